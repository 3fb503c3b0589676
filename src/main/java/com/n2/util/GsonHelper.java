package com.n2.util;

import com.google.gson.JsonElement;

public class GsonHelper {

    /**
     * The element as an int; defValue when it is missing, null, or not a number.
     */
    public static int getAsInt(JsonElement element, int defValue) {
        if (element == null || element.isJsonNull())
            return defValue;
        try {
            return element.getAsInt();
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    /**
     * The element as a string; defValue when it is missing, null, or not a single value.
     */
    public static String getAsString(JsonElement element, String defValue) {
        if (element == null || element.isJsonNull())
            return defValue;
        try {
            return element.getAsString();
        } catch (RuntimeException e) {
            return defValue;
        }
    }
}
