/*
 * Checks where the launch leads, depending on what earlier runs stored. Each test gets a fresh
 * AppDriver, stopped afterwards, and sets preferences first. passSplash then launches the splash,
 * waits through its countdown and returns the activity it opened. tabShows checks a home tab's
 * content.
 */
package com.soltarix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.GuideActivity;
import com.soltarix.controller.main.HomeActivity;
import com.soltarix.controller.main.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The start: splash, guide, login and the home screen's four tabs, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Launches the splash and waits out its ad countdown; returns the screen it leads to. */
    private Activity passSplash() {
        driver.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Eight seconds, so the countdown has ended before follow reads the next activity.
        driver.wait(Duration.ofSeconds(8));
        return driver.follow();
    }

    /** A later run of this version: the guide was seen and the taste chosen. */
    private void seenGuideAndTaste() {
        // Without these the splash leads to GuideActivity, as the first test expects.
        UserPrefrences.setGuideVersion(driver.app, "1.0");
        UserPrefrences.setTaste(driver.app, "1");
    }

    @Test
    public void firstRunOfAVersionShowsTheGuide() {
        assertTrue(passSplash() instanceof GuideActivity);
    }

    @Test
    public void laterRunGoesFromSplashToHomeFilledFromTheServer() {
        seenGuideAndTaste();
        Activity home = passSplash();

        assertTrue(home instanceof HomeActivity);
        List<String> texts = AppDriver.texts(home);
        assertTrue(texts.toString(), texts.contains("红烧肉"));
    }

    @Test
    public void savedPhoneAndPasswordLogInBeforeHome() {
        driver.register("13800001234", "secret1");
        // An empty token with a saved phone and password is the case in which the start signs in
        // by itself. The non-empty token afterwards shows it did.
        UserPrefrences.setToken(driver.app, "");
        UserPrefrences.setCellPhone(driver.app, "13800001234");
        UserPrefrences.setPassword(driver.app, "secret1");
        seenGuideAndTaste();

        Activity home = passSplash();

        assertTrue(home instanceof HomeActivity);
        assertFalse(UserPrefrences.getToken(driver.app).isEmpty());
        assertEquals("13800001234", UserPrefrences.getCellPhone(driver.app));
    }

    @Test
    public void fourTabsEachShowWhatTheServerReturns() {
        driver.register("13800005678", "secret1");
        UserPrefrences.setCellPhone(driver.app, "13800005678");
        UserPrefrences.setPassword(driver.app, "secret1");
        seenGuideAndTaste();
        Activity home = passSplash();

        assertTrue(tabShows(home, R.id.rb_homepage, "番茄炒蛋"));
        assertTrue(tabShows(home, R.id.rb_ishare, "戚风蛋糕"));
        assertTrue(tabShows(home, R.id.rb_smartchoose, "香辣"));
        // The Me tab is expected to show 用户 plus the phone's last four digits, 5678 here.
        assertTrue(tabShows(home, R.id.rb_personcenter, "用户5678"));
    }

    private boolean tabShows(Activity home, int id, String text) {
        ((RadioButton) home.findViewById(id)).setChecked(true);
        // Tab content comes from the server after the click, so until keeps checking the screen's
        // texts, and its answer is what the test asserts.
        return driver.until(() -> AppDriver.texts(home).contains(text));
    }
}
