/*
 * Checks that UserPrefrences returns empty strings for phone and password before anything is
 * saved, and returns the saved values afterwards. It also checks that the password entry in the
 * preferences file differs from the password that was set.
 */
package com.soltarix.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserPrefrencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void phoneAndPasswordAreStoredEncryptedAndReadBack() {
        assertEquals("", UserPrefrences.getCellPhone(context));
        assertEquals("", UserPrefrences.getPassword(context));

        UserPrefrences.setCellPhone(context, "13800000000");
        UserPrefrences.setPassword(context, "secret1");

        // Reads the raw SP_PASSWORD entry from the PREFERENCES_NAME file, bypassing the getter, so
        // the check sees the stored form and not the decoded one.
        String stored = context.getSharedPreferences(UserPrefrences.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(UserPrefrences.SP_PASSWORD, "");
        assertNotEquals("secret1", stored);
        assertEquals("13800000000", UserPrefrences.getCellPhone(context));
        assertEquals("secret1", UserPrefrences.getPassword(context));
    }
}
