/*
 * Every accessor is a one-line call into PreferencesUtils on the PREFERENCES_HOME file, keyed by a
 * string literal that its getter and setter repeat. The int getters carry the defaults that tell
 * callers nothing was saved: 0 for the id and flags, 2 for the need-login and pop-type settings.
 * clearHomePrefrences is the one method here that drops a single key, after which that key's
 * getter falls back to its default; for example, getNeedLogin gives 2 again once "NeedLogin" is
 * removed.
 */
package com.soltarix.config;

import android.content.Context;

import com.soltarix.util.PreferencesUtils;

/**
 * Home-page settings from the server's static resources and red-packet task state: the pop-up
 * activity ad and the images of the home entries. Static accessors over one file, PREFERENCES_NAME.
 */
public class HomePrefrences {

    /**
     * Differs from CachePrefrences' file name, so both classes can use the same key strings
     * without overwriting each other.
     */
    public static final String PREFERENCES_NAME = "PREFERENCES_HOME";

    /**
     * Removes one value, named by its key (e.g. "AdvLinkUrl"); the others stay.
     */
    public static void clearHomePrefrences(Context context, String key) {
        // commit() writes before returning, on the calling thread, and its boolean result is
        // dropped.
        PreferencesUtils.getInstance(context, PREFERENCES_NAME).edit().remove(key).commit();
    }

    public static String getAdvLinkUrl(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "AdvLinkUrl", "");
    }

    public static void setAdvLinkUrl(Context context, String linkUrl) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "AdvLinkUrl", linkUrl);
    }

    public static String getAdvTitle(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "AdvTitle", "");
    }

    public static void setAdvTitle(Context context, String title) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "AdvTitle", title);
    }

    public static String getAdvIntroduction(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "AdvIntroduction", "");
    }

    public static void setAdvIntroduction(Context context, String introduction) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "AdvIntroduction", introduction);
    }

    public static String getAdvSnapshotImage(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "AdvSnapshotImage", "");
    }

    public static void setAdvSnapshotImage(Context context, String snapshotImage) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "AdvSnapshotImage", snapshotImage);
    }

    /**
     * The ad's image; "" when no pop-up ad was saved.
     */
    public static String getAdvgetImage(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "AdvgetImage", "");
    }

    /**
     * Writes the same "AdvgetImage" key that getAdvgetImage reads, though the method names differ.
     */
    public static void setAdvgetImagel(Context context, String image) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "AdvgetImage", image);
    }

    public static void setAdvurl(Context context, String url) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "Advurl", url);
    }

    /**
     * 0 when no pop-up ad is saved; the red-packet entry belongs to ad 245.
     */
    public static int getAdvertisementId(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "AdvertisementId", 0);
    }

    /**
     * Stored through the int overload, so it is read back as an int, as getAdvertisementId does.
     */
    public static void setAdvertisementId(Context context, int id) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "AdvertisementId", id);
    }

    /**
     * Reads the "AdvIsSnapshot" key that setAdvIsSnapshot writes; the shared key, not the method
     * names, ties the pair together.
     */
    public static int getIsSnapshot(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "AdvIsSnapshot", 0);
    }

    public static void setAdvIsSnapshot(Context context, int isSnapshot) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "AdvIsSnapshot", isSnapshot);
    }

    /**
     * 1: the ad needs a login, 0: it opens directly, 2 (also when nothing is saved): no ad.
     */
    public static int getNeedLogin(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "NeedLogin", 2);
    }

    /**
     * Values other than the documented 0, 1 and 2 are stored as given, and the getter applies no
     * range check.
     */
    public static void setNeedLogin(Context context, int needLogin) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "NeedLogin", needLogin);
    }

    /**
     * 1: one-time pop-up, 0: pop-up on every visit, 2 (also when nothing is saved): none.
     */
    public static int getPopType(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "PopType", 2);
    }

    /**
     * Works like setNeedLogin: popType gets no range check.
     */
    public static void setPopType(Context context, int popType) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "PopType", popType);
    }

    /**
     * Defaults to 0 when the key has never been written.
     */
    public static int getOneType(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "OneType", 0);
    }

    /**
     * The first pop entry as JSON (a Common.PopAct).
     */
    public static String getPopAct(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "PopAct", "");
    }

    /**
     * Expects JSON the caller has already serialised; getPopAct hands back the same string for the
     * caller to parse.
     */
    public static void setPopAct(Context context, String json) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "PopAct", json);
    }

    /**
     * A string kept under its own key, apart from the int PopType setting.
     */
    public static void setPopTemp(Context context, String popTemp) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "PopTemp", popTemp);
    }

    /**
     * Stored as a string under "TempLogin", unlike the int NeedLogin flag.
     */
    public static void setTempLogin(Context context, String tempLogin) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "TempLogin", tempLogin);
    }

    /**
     * A one-shot ad: HomeActivity shows it once when this is not empty and then clears it.
     */
    public static String getOneADV(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "OneADV", "");
    }

    public static void setOneADV(Context context, String oneAdv) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "OneADV", oneAdv);
    }

    /**
     * Like the other image getters, returns an empty string until a URL is saved.
     */
    public static String getPastSpecialImg(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "PastSpecialImg", "");
    }

    public static void setPastSpecialImg(Context context, String image) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "PastSpecialImg", image);
    }

    public static String getSimulationCooking(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "SimulationCooking", "");
    }

    public static void setSimulationCooking(Context context, String image) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "SimulationCooking", image);
    }

    public static void setRedPacketMan(Context context, String image) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "RedPacketMan", image);
    }

    public static String getRedPacketShare(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "RedPacketShare", "");
    }

    public static void setRedPacketShare(Context context, String redPacketShare) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "RedPacketShare", redPacketShare);
    }

    /**
     * Written through the float overload, so the fractional part is kept: 1.5 stays 1.5.
     */
    public static void setrewards(Context context, float rewards) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "rewards", rewards);
    }

    /**
     * The three red-packet task flags (isOpus, isShare, isInvite) each have their own int key and
     * are written independently.
     */
    public static void setisOpus(Context context, int isOpus) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "isOpus", isOpus);
    }

    public static void setisShare(Context context, int isShare) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "isShare", isShare);
    }

    public static void setisInvite(Context context, int isInvite) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "isInvite", isInvite);
    }
}
