/*
 * Each key is read and written by one getter/setter pair through the same string literal, so
 * renaming a key on only one side loses the saved value. Getters return an empty string when the
 * key was never written.
 */
package com.soltarix.config;

import android.content.Context;

import com.soltarix.util.PreferencesUtils;

/**
 * The home page's last answers, kept so that the page can show them before the new ones arrive:
 * lists as JSON, the two entry images as URLs. Static accessors over one file, PREFERENCES_NAME.
 */
public class CachePrefrences {

    /**
     * Differs from HomePrefrences' PREFERENCES_HOME, so the two classes' keys never collide, even
     * where the names match.
     */
    public static final String PREFERENCES_NAME = "PREFERENCES_CACHE";

    public static String getHomeAdList(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "homeAdList", "");
    }

    /**
     * Overwrites the previous list; the caller passes the JSON already serialised.
     */
    public static void setHomeAdList(Context context, String json) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "homeAdList", json);
    }

    public static String getGoodsList(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "goodsList", "");
    }

    public static void setGoodsList(Context context, String json) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "goodsList", json);
    }

    public static String getNewList(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "newList", "");
    }

    public static void setNewList(Context context, String json) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "newList", json);
    }

    public static String getHotList(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "hotList", "");
    }

    public static void setHotList(Context context, String json) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "hotList", json);
    }

    public static String getHomeOpus(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "homeOpus", "");
    }

    /**
     * Holds a single image URL rather than JSON, unlike the list keys above.
     */
    public static void setHomeOpus(Context context, String image) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "homeOpus", image);
    }

    public static String getHomeDynamicState(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "homeDynamicState", "");
    }

    public static void setHomeDynamicState(Context context, String image) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "homeDynamicState", image);
    }
}
