/*
 * Static constants: an application name, the pref_temp_images preference key and MAX_IMAGE_SIZE of
 * 4.
 */
package com.soltarix.multiphotopicker.util;

public class CustomConstants {
    public static final String APPLICATION_NAME = "myApp";
    public static final String PREF_TEMP_IMAGES = "pref_temp_images";
    public final static int MAX_IMAGE_SIZE = 4;
}
