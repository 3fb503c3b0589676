/*
 * Checks that a login input's form entity holds only the fields whose setters ran, in the exact
 * order expected, with a null password sent as the literal text null.
 */
package com.soltarix.model;

import static org.junit.Assert.assertEquals;

import org.apache.http.util.EntityUtils;
import org.junit.Test;

public class ModelInputTest {

    @Test
    public void inputSendsOnlyTheFieldsWhoseSettersRanAndNullAsText() throws Exception {
        UserLogin.Input input = new UserLogin.Input();
        input.setUserName("13800000000");
        input.setPasswd(null);

        assertEquals("userName=13800000000&pwd=null", EntityUtils.toString(input.buildEntity()));
    }
}
