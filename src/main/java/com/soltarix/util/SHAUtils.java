package com.soltarix.util;

public class SHAUtils {

    /**
     * SHA-1 of the string's UTF-8 bytes as 40 lowercase hex digits.
     */
    public static String SHA(String text) {
        return MD5Utils.digest("SHA-1", text);
    }
}
