/*
 * Keeps the signed-in user's profile, location, selections and one-time UI flags in a single named
 * preferences store, using pairs of static getters and setters that each read or write one key
 * through PreferencesUtils. Every call passes a Context and the shared PREFERENCES_NAME, so all
 * values live in one store and the class itself holds no state. Most values pass through
 * unchanged. The cell phone and password go through AESUtils on the way in and out, and the
 * coordinates, city id and update states are kept as text and parsed back into numbers. When
 * nothing has been saved, each read falls back to that key's own default, so a getter works even
 * if its setter has never run.
 */
package com.soltarix.config;

import android.content.Context;
import android.text.TextUtils;

import com.soltarix.util.AESUtils;
import com.soltarix.util.PreferencesUtils;

/**
 * Every member is static and there are no instance fields, so callers use it without creating an
 * object and each call goes straight to the preferences store.
 */
public class UserPrefrences {

    /**
     * Every accessor below passes this name, so changing it makes all of them address a different
     * store from the one already written on installed devices.
     */
    public static final String PREFERENCES_NAME = "PREFERENCES_USER";

    /**
     * These constants and the inline literals further down are the persisted names of saved
     * values. Renaming any of them makes its getter return the default instead of what was stored
     * under the old name.
     */
    public static final String LOGIN_STATUS = "LOGIN_STATUS";
    public static final String GUIDE_VERSION = "GUIDE_VERSION";
    public static final String FRAG_ID = "FRAG_ID";
    /**
     * Holds the output of AESUtils.encrypt rather than the raw number. Within this class only
     * getCellPhone and setCellPhone use the key, so any other reader would have to decrypt the
     * value itself.
     */
    public static final String SP_CELLPHONE = "SP_CELLPHONE";
    /**
     * Holds the output of AESUtils.encrypt. Only getPassword and setPassword use this key here.
     */
    public static final String SP_PASSWORD = "SP_PASSWORD";
    public static final String SP_TOKEN = "SP_TOKEN";
    public static final String SP_PUSHMESSAGE_CHANNEL_ID = "SP_PUSHMESSAGE_CHANNEL_ID";
    public static final String SP_PUSHMESSAGE_USER_ID = "SP_PUSHMESSAGE_USER_ID";
    public static final String SP_GEO_LNG = "SP_GEO_LNG";
    public static final String SP_GEO_LAT = "SP_GEO_LAT";
    public static final String SP_GEO_CITY = "SP_GEO_CITY";
    public static final String SP_GEO_CITY_CODE = "SP_GEO_CITY_CODE";
    public static final String SP_GEO_COUNTY = "SP_GEO_COUNTY";
    public static final String SP_CITY = "SP_CITY";
    public static final String SP_CITY_ID = "SP_CITY_ID";
    public static final String SP_CITY_LIST = "SP_CITY_LIST";
    public static final String SP_COMMUNITY_NAME = "SP_COMMUNITY_NAME";
    public static final String SP_COMMUNITY_ID = "SP_COMMUNITY_ID";
    public static final String SP_UPDATE_MAIN_FEATURE_STATE = "SP_UPDATE_MAIN_FEATURE_STATE";
    public static final String SP_UPDATE_STORE_STATE = "SP_UPDATE_STORE_STATE";


    /**
     * Reads with an empty default and decrypts only when the text is non-empty. TextUtils.isEmpty
     * is true for both null and "", so an unset key returns "" without calling AESUtils.decrypt.
     * Otherwise the result is whatever decrypt returns for the stored text.
     */
    public static String getCellPhone(Context context) {
        String cellPhone = PreferencesUtils.get(context, PREFERENCES_NAME, SP_CELLPHONE, "");
        if (!TextUtils.isEmpty(cellPhone)) {
            cellPhone = AESUtils.decrypt(cellPhone);
        }
        return cellPhone;
    }

    /**
     * Non-empty input is encrypted before it is written, so the store does not hold it in the form
     * it was given. Null or "" skips encryption and is written as is, and getCellPhone then
     * returns it unchanged. Writing this key by any other route without encrypting would make
     * getCellPhone decrypt plain text.
     */
    public static void setCellPhone(Context context, String cellPhone) {
        if (!TextUtils.isEmpty(cellPhone)) {
            cellPhone = AESUtils.encrypt(cellPhone);
        }
        PreferencesUtils.set(context, PREFERENCES_NAME, SP_CELLPHONE, cellPhone);
    }

    /**
     * Follows the same decrypt-when-non-empty path as getCellPhone, but on SP_PASSWORD. Here the
     * local named cellPhone carries the password text.
     */
    public static String getPassword(Context context) {
        String cellPhone = PreferencesUtils.get(context, PREFERENCES_NAME, SP_PASSWORD, "");
        if (!TextUtils.isEmpty(cellPhone)) {
            cellPhone = AESUtils.decrypt(cellPhone);
        }
        return cellPhone;
    }

    /**
     * Mirrors setCellPhone for SP_PASSWORD. Non-empty input is encrypted, null or empty input is
     * written as given, and the parameter carries the password.
     */
    public static void setPassword(Context context, String cellPhone) {
        if (!TextUtils.isEmpty(cellPhone)) {
            cellPhone = AESUtils.encrypt(cellPhone);
        }
        PreferencesUtils.set(context, PREFERENCES_NAME, SP_PASSWORD, cellPhone);
    }


    /**
     * Longitude is kept as text and parsed here. An unset key yields the "0" default, so 0.0 is
     * returned both for an unsaved location and for a saved longitude of zero. Double.parseDouble
     * needs numeric text, which setGeoLng supplies.
     */
    public static double getGeoLng(Context context) {
        return Double.parseDouble(PreferencesUtils.get(context, PREFERENCES_NAME, SP_GEO_LNG, "0"));
    }

    /**
     * Writes String.valueOf(lng); for example, 116.397 is stored as "116.397", and getGeoLng
     * parses that back to the same double.
     */
    public static void setGeoLng(Context context, double lng) {
        PreferencesUtils.set(context, PREFERENCES_NAME, SP_GEO_LNG, String.valueOf(lng));
    }


    /**
     * Same text-to-double path as getGeoLng, on SP_GEO_LAT, with 0.0 returned when nothing has
     * been saved.
     */
    public static double getGeoLat(Context context) {
        return Double.parseDouble(PreferencesUtils.get(context, PREFERENCES_NAME, SP_GEO_LAT, "0"));
    }

    /**
     * Writes String.valueOf(lat), the numeric text that getGeoLat parses.
     */
    public static void setGeoLat(Context context, double lat) {
        PreferencesUtils.set(context, PREFERENCES_NAME, SP_GEO_LAT, String.valueOf(lat));
    }

    /**
     * The SP_GEO_CITY key is separate from SP_CITY, so setCity does not change what this returns,
     * and setGeoCity does not change getCity.
     */
    public static String getGeoCity(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, SP_GEO_CITY, "");
    }

    public static void setGeoCity(Context context, String city) {
        PreferencesUtils.set(context, PREFERENCES_NAME, SP_GEO_CITY, city);
    }


    /**
     * Returns "" until setGeoCityCode has written a value. This key is independent of SP_CITY_ID.
     */
    public static String getGeoCityCode(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, SP_GEO_CITY_CODE, "");
    }

    public static void setGeoCityCode(Context context, String cityCode) {
        PreferencesUtils.set(context, PREFERENCES_NAME, SP_GEO_CITY_CODE, cityCode);
    }




    /**
     * Reads the SP_CITY key, independent of the geo city, and returns "" when unset.
     */
    public static String getCity(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, SP_CITY, "");
    }

    public static void setCity(Context context, String city) {
        PreferencesUtils.set(context, PREFERENCES_NAME, SP_CITY, city);
    }


    /**
     * Parses the stored text as an int. An unset key gives "0", so 0 means no city id has been
     * saved. It reads back the zero-prefixed form that setCityId writes.
     */
    public static int getCityId(Context context) {
        return Integer.parseInt(PreferencesUtils.get(context, PREFERENCES_NAME, SP_CITY_ID, "0"));
    }

    /**
     * Stores "0" followed by the number, so 25 is written as "025"; getCityId returns 25 because
     * Integer.parseInt accepts leading zeros. The concatenation also turns the int into the text
     * form under which this key is read.
     */
    public static void setCityId(Context context, int city) {
        PreferencesUtils.set(context, PREFERENCES_NAME, SP_CITY_ID, "0" + city);
    }


    public static String getCommunityName(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, SP_COMMUNITY_NAME, "");
    }

    public static void setCommunityName(Context context, String name) {
        PreferencesUtils.set(context, PREFERENCES_NAME,SP_COMMUNITY_NAME, name);
    }


    /**
     * Unlike the city id, this is stored and read as an int. It returns -1 when nothing has been
     * saved, so callers can tell an unset id from an id of 0.
     */
    public static int getCommunityId(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, SP_COMMUNITY_ID, -1);
    }

    public static void setCommunityId(Context context, int id) {
        PreferencesUtils.set(context, PREFERENCES_NAME, SP_COMMUNITY_ID, id);
    }



    /**
     * Returns "" until a version string has been saved, and otherwise the exact text passed to
     * setGuideVersion.
     */
    public static String getGuideVersion(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, GUIDE_VERSION, "");
    }

    public static void setGuideVersion(Context context, String version) {
        PreferencesUtils.set(context, PREFERENCES_NAME, GUIDE_VERSION, version);
    }


    /**
     * Writes the int as is under FRAG_ID. getFragId reads it back with the int overload.
     */
    public static void setFragId(Context context, int id) {
        PreferencesUtils.set(context, PREFERENCES_NAME, FRAG_ID, id);
    }

    /**
     * Returns -1 until setFragId has run.
     */
    public static int getFragId(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, FRAG_ID, -1);
    }

    /**
     * This key is an inline literal rather than a constant, so setMyCode and this getter must keep
     * the same spelling to refer to the same value.
     */
    public static String getMyCode(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "MyCode", "");
    }

    public static void setMyCode(Context context, String value) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "MyCode", value);
    }

    public static String getMyUrl(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "MyUrl", "");
    }

    public static void setMyUrl(Context context, String value) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "MyUrl", value);
    }

    public static String getMyQrcode(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "MyQrcode", "");
    }

    public static void setMyQrcode(Context context, String value) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "MyQrcode", value);
    }

    public static String getImage(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "Image", "");
    }

    public static void setImage(Context context, String value) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "Image", value);
    }

    /**
     * Writes an int under LOGIN_STATUS. getLoginStatus reads it with an int default.
     */
    public static void setLoginStatus(Context context, int ver) {
        PreferencesUtils.set(context, PREFERENCES_NAME, LOGIN_STATUS, ver);
    }

    /**
     * Returns -1 before any status has been saved, which sets it apart from every value a caller
     * has written other than -1.
     */
    public static int getLoginStatus(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, LOGIN_STATUS, -1);
    }

    /**
     * Returns the single string exactly as setCityList stored it. Nothing is parsed here, so the
     * format is whatever the caller wrote.
     */
    public static String getCityList(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, SP_CITY_LIST, "");
    }

    public static void setCityList(Context context, String cityList) {
        PreferencesUtils.set(context, PREFERENCES_NAME, SP_CITY_LIST, cityList);
    }

    /**
     * Returns the push channel id saved by setChannelId, or "" when none has been saved.
     */
    public static String getChannelId(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, SP_PUSHMESSAGE_CHANNEL_ID, "");
    }
    public static void setChannelId(Context context, String channelId) {
        PreferencesUtils.set(context, PREFERENCES_NAME, SP_PUSHMESSAGE_CHANNEL_ID, channelId);
    }

    /**
     * Uses SP_PUSHMESSAGE_USER_ID, a different key from the "uid" read by getUid, so the two ids
     * are saved and read separately. Both return 0 when unset.
     */
    public static int getUserId(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, SP_PUSHMESSAGE_USER_ID, 0);
    }
    public static void setUserId(Context context, int userId) {
        PreferencesUtils.set(context, PREFERENCES_NAME, SP_PUSHMESSAGE_USER_ID, userId);
    }

    /**
     * The token bypasses AESUtils, so the stored text equals the value given to setToken. Returns
     * "" when unset.
     */
    public static String getToken(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, SP_TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        PreferencesUtils.set(context, PREFERENCES_NAME, SP_TOKEN, token);
    }



    public static String getReferrals(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "referrals", "");
    }

    public static void setReferrals(Context context, String value) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "referrals", value);
    }

    /**
     * Returns 0 when never set. The value is stored as an int under the inline key "IsInvitation".
     */
    public static int getIsInvitation(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "IsInvitation", 0);
    }

    public static void setIsInvitation(Context context, int value) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "IsInvitation", value);
    }

    public static int getCodeType(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "codeType", 0);
    }

    public static void setCodeType(Context context, int value) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "codeType", value);
    }

    /**
     * Reads the "uid" key, which is independent of getUserId, and returns 0 when unset.
     */
    public static int getUid(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "uid", 0);
    }

    public static void setUid(Context context, int value) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "uid", value);
    }

    public static String getUserImage(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "userImage", "");
    }

    public static void setUserImage(Context context, String value) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "userImage", value);
    }

    /**
     * 主功能更新状态
     */
    public static void setUpdateMainFeatureState(Context context, int state) {
        // Writes "0" plus the state, so 2 becomes "02", which getUpdateMainFeatureState parses
        // back to 2.
        PreferencesUtils.set(context, PREFERENCES_NAME, SP_UPDATE_MAIN_FEATURE_STATE, "0" + state);
    }

    /**
     * An unset key yields "0" and therefore 0. Integer.parseInt reads back the zero-prefixed text
     * written by the setter.
     */
    public static int getUpdateMainFeatureState(Context context) {
        return Integer.parseInt(PreferencesUtils.get(context, PREFERENCES_NAME, SP_UPDATE_MAIN_FEATURE_STATE, "0"));
    }

    /**
     * 商家更新状态
     */
    public static void setUpdateStoreState(Context context, int state) {
        // Same zero-prefixed text form as the main feature state, on SP_UPDATE_STORE_STATE; for
        // example, 1 is stored as "01".
        PreferencesUtils.set(context, PREFERENCES_NAME, SP_UPDATE_STORE_STATE, "0" + state);
    }

    /**
     * Parses the stored text back to an int, and returns 0 when nothing has been saved.
     */
    public static int getUpdateStoreState(Context context) {
        return Integer.parseInt(PreferencesUtils.get(context, PREFERENCES_NAME, SP_UPDATE_STORE_STATE, "0"));
    }

    /**
     * Writes under the lowercase literal "headpic", which getHeadPic must match exactly.
     */
    public static void setHeadPic(Context context, String headPic) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "headpic", headPic);
    }

    public static String getHeadPic(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "headpic", "");
    }

    public static void setUserChef(Context context, String userChef) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "userChef", userChef);
    }

    public static String getUserChef(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "userChef", "");
    }

    public static void setUserName(Context context, String username) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "username", username);
    }

    public static String getUserName(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "username", "");
    }

    /**
     * Writes an int under "levelType". getLevelType pairs with it and has its own default.
     */
    public static void setLevelType(Context context, int levelType) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "levelType", levelType);
    }

    /**
     * Defaults to 1 rather than 0, so an unset level reads as 1.
     */
    public static int getLevelType(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "levelType", 1);
    }

    /**
     * Writes the int under "timer"; getTimer returns 0 until this has run.
     */
    public static void setTimer(Context context, int timer) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "timer", timer);
    }

    public static int getTimer(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "timer", 0);
    }

    /**
     * This setter and getCreatTime share the literal key "craetTime". Either one must keep that
     * exact spelling to reach the same value.
     */
    public static void setCreatTime(Context context, String creatTime) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "craetTime",creatTime);
    }

    public static String getCreatTime(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "craetTime", "");
    }

    /**
     * The "sex" string and the "sexFlag" int are stored under separate keys, and writing one
     * leaves the other unchanged.
     */
    public static void setSex(Context context, String sex) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "sex", sex);
    }

    public static String getSex(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "sex", "");
    }

    public static void setSexFlag(Context context, int sexFlag) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "sexFlag", sexFlag);
    }

    /**
     * Defaults to 1 when no flag has been saved.
     */
    public static int getSexFlag(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "sexFlag", 1);
    }

    /**
     * Writes under the literal "devideVersion", which getDevideVersion reads with the same
     * spelling.
     */
    public static void setDevideVersion(Context context, String devideVersion) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "devideVersion", devideVersion);
    }

    public static String getDevideVersion(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "devideVersion", "");
    }

    public static void setDeviceAddress(Context context, String deviceAddress) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "deviceAddress", deviceAddress);
    }

    public static String getDeviceAddress(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "deviceAddress", "");
    }

    public static void setStatus(Context context, int status) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "status", status);
    }

    /**
     * Defaults to 1, so an unset status reads the same as a saved status of 1.
     */
    public static int getStatus(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "status", 1);
    }

    /**
     * Stored through the boolean overload. getIsPlan returns false until this has run.
     */
    public static void setIsPlan(Context context, boolean isPlan) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "isPlan", isPlan);
    }

    public static boolean getIsPlan(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "isPlan", false);
    }

    /**
     * The "taste" string is separate from the "tasteStatus" boolean written by setTasteStatus.
     */
    public static void setTaste(Context context, String taste) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "taste", taste);
    }

    public static String getTaste(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "taste", "");
    }

    public static void setIsRelationRegion(Context context, int isRelationRegion) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "isRelationRegion", isRelationRegion);
    }

    /**
     * Returns 0 when never set.
     */
    public static int getIsRelationRegion(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "isRelationRegion", 0);
    }

    /**
     * Writes to "cookbookTypeId", a key independent of the "cookbookId" used by setCookbookId.
     */
    public static void setCookbookTypeId(Context context, int cookbookTypeId) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "cookbookTypeId", cookbookTypeId);
    }

    public static int getCookbookTypeId(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "cookbookTypeId", 0);
    }

    public static void setCraft(Context context, String craft) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "craft", craft);
    }

    public static String getCraft(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "craft", "");
    }

    /**
     * Boolean flag, stored independently of the taste text, that returns false until set.
     */
    public static void setTasteStatus(Context context, boolean tasteStatus) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "tasteStatus", tasteStatus);
    }

    public static boolean getTasteStatus(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "tasteStatus", false);
    }

    public static void setSwitchStatus(Context context, boolean switchStatus) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "switchStatus", switchStatus);
    }

    public static boolean getSwitchStatus(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "switchStatus", false);
    }

    /**
     * Boolean under "logout". getLogout returns false until it is written.
     */
    public static void setLogout(Context context, boolean logout) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "logout", logout);
    }

    public static boolean getLogout(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "logout", false);
    }

    public static void setJumped(Context context, boolean jumped) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "jumped", jumped);
    }

    public static boolean getJumped(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "jumped", false);
    }

    /**
     * Writes its argument, although the parameter is named jumped, under "closed". That key is
     * independent of the "jumped" key written by setJumped.
     */
    public static void setClosed(Context context, boolean jumped) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "closed", jumped);
    }

    public static boolean getClosed(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "closed", false);
    }

    /**
     * Writes under the literal "firstHomev2", which getFirstHome must use verbatim. The getter
     * returns false until this has run.
     */
    public static void setFirstHome(Context context, boolean jumped) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "firstHomev2", jumped);
    }

    public static boolean getFirstHome(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "firstHomev2", false);
    }

    /**
     * Writes under "FirstAdv", which getFirstAdv must match, capital letters included.
     */
    public static void setFirstAdv(Context context, boolean jumped) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "FirstAdv", jumped);
    }

    public static boolean getFirstAdv(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "FirstAdv", false);
    }

    public static void setFirstDetail(Context context, boolean jumped) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "firstDetail", jumped);
    }

    public static boolean getFirstDetail(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "firstDetail", false);
    }

    /**
     * Stores the flag under the key "shopList" rather than a name starting with "first".
     * getFirstShopList reads that same key.
     */
    public static void setFirstShopList(Context context, boolean jumped) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "shopList", jumped);
    }

    public static boolean getFirstShopList(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "shopList", false);
    }

    /**
     * Boolean under "firstRegister", false until set.
     */
    public static void setFirstRegister(Context context, boolean jumped) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "firstRegister", jumped);
    }

    public static boolean getFirstRegister(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "firstRegister", false);
    }

    /**
     * Writes the openid string as given. getOpenid returns "" until it is saved.
     */
    public static void setOpenid(Context context, String openid) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "openid", openid);
    }

    public static String getOpenid(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "openid", "");
    }

    public static void setAppType(Context context, String appType) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "appType", appType);
    }

    public static String getAppType(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "appType", "");
    }

    /**
     * Stores the text under "appId", separate from "appType" and "unionId".
     */
    public static void setAppId(Context context, String appId) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "appId", appId);
    }

    public static String getAppId(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "appId", "");
    }

    public static void setUnionId(Context context, String unionId) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "unionId", unionId);
    }

    public static String getUnionId(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "unionId", "");
    }

    public static void setToTop(Context context, boolean toTop) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "toTop", toTop);
    }

    public static boolean getToTop(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "toTop", false);
    }

    /**
     * Returns nothing processed: the curve point text is stored and read back exactly as passed.
     */
    public static void setCurvepoints(Context context, String curvepoints) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "curvepoints", curvepoints);
    }

    public static String getCurvepoints(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "curvepoints", "");
    }

    /**
     * Stores the curve step text unchanged under "curvesteps".
     */
    public static void setCurvesteps(Context context, String curvesteps) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "curvesteps", curvesteps);
    }

    public static String getCurvesteps(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "curvesteps", "");
    }

    public static void setCookName(Context context, String cookName) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "cookName", cookName);
    }

    public static String getCookName(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "cookName", "");
    }

    /**
     * Writes an int under "cookbookId". getCookbookId pairs with it.
     */
    public static void setCookbookId(Context context, int cookbookId) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "cookbookId", cookbookId);
    }

    /**
     * Defaults to 1 when no cookbook id has been saved.
     */
    public static int getCookbookId(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "cookbookId", 1);
    }

    /**
     * Boolean under "isBridSpecial", false until set.
     */
    public static void setIsBridSpecial(Context context, boolean isBridSpecial) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "isBridSpecial", isBridSpecial);
    }

    public static boolean getIsBridSpecial(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "isBridSpecial", false);
    }

    /**
     * Writes its argument, named isBridSpecial, under "isFirstShare". That key is independent of
     * the "isBridSpecial" key.
     */
    public static void setIsFirstShare(Context context, boolean isBridSpecial) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "isFirstShare", isBridSpecial);
    }

    /**
     * The only boolean getter here whose default is true, so it reads true until something stores
     * false.
     */
    public static boolean getIsFirstShare(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "isFirstShare", true);
    }

    /**
     * Stores the bird data text unchanged under "birdData".
     */
    public static void setBirdData(Context context, String birdData) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "birdData", birdData);
    }

    public static String getBirdData(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "birdData", "");
    }

    /**
     * Stores the shop URL text as given. getShopUrl returns "" when it has not been saved.
     */
    public static void setShopUrl(Context context, String shopUrl) {
        PreferencesUtils.set(context, PREFERENCES_NAME, "shopUrl", shopUrl);
    }

    public static String getShopUrl(Context context) {
        return PreferencesUtils.get(context, PREFERENCES_NAME, "shopUrl", "");
    }



}
