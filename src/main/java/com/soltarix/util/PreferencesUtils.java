/*
 * Typed get and set helpers over SharedPreferences. getInstance picks the file: a null or empty
 * name means the app's default preferences, and any other name means a private file of that name.
 * Every overload without a name passes an empty string, so it works on the default file. Reads and
 * writes log the key and value through xUtils LogUtil; the encrypted pair instead hands values to
 * AESUtils and logs only the key. Writes use commit, so each one is written synchronously before
 * the call returns.
 */
package com.soltarix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.xutils.common.util.LogUtil;

import java.util.Map;

public class PreferencesUtils {

	public static SharedPreferences getInstance(Context context, String preferencesName) {
		SharedPreferences preferences;
		if (TextUtils.isEmpty(preferencesName)) {
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
		} else {
			// MODE_PRIVATE limits the file to this app. Within one process, the same name always
			// returns the same SharedPreferences object.
			preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		}
		return preferences;
	}

	public static boolean get(Context context, String key, boolean defValue) {
		return get(context, "", key, defValue);
	}

	public static boolean get(Context context, String preferencesName, String key, boolean defValue) {
		SharedPreferences preferences = getInstance(context, preferencesName);
		// SharedPreferences is typed: reading a key stored as another type, such as an int read
		// with getBoolean, throws ClassCastException. Each key must be read with the same overload
		// type it was written with.
		boolean obj = preferences.getBoolean(key, defValue);
		LogUtil.d("get " + key + " : " + obj + " , default is :" + defValue);
		return obj;
	}

	public static float get(Context context, String key, float defValue) {
		return get(context, "", key, defValue);
	}

	public static float get(Context context, String preferencesName, String key, float defValue) {
		SharedPreferences preferences = getInstance(context, preferencesName);
		float obj = preferences.getFloat(key, defValue);
		LogUtil.d("get " + key + " : " + obj + " , default is :" + defValue);
		return obj;
	}

	/**
	 * Java picks the overload from the static type of defValue: a literal 1 reads an int, 1L a
	 * long and 1f a float. Mixing these for one key runs into the type rule above.
	 */
	public static int get(Context context, String key, int defValue) {
		return get(context, "", key, defValue);
	}

	public static int get(Context context, String preferencesName, String key, int defValue) {
		SharedPreferences preferences = getInstance(context, preferencesName);
		int obj = preferences.getInt(key, defValue);
		LogUtil.d("get " + key + " : " + obj + " , default is :" + defValue);
		return obj;
	}

	public static long get(Context context, String key, long defValue) {
		return get(context, "", key, defValue);
	}

	public static long get(Context context, String preferencesName, String key, long defValue) {
		SharedPreferences preferences = getInstance(context, preferencesName);
		long obj = preferences.getLong(key, defValue);
		LogUtil.d("get " + key + " : " + obj + " , default is :" + defValue);
		return obj;
	}

	public static String get(Context context, String key, String defValue) {
		return get(context, "", key, defValue);
	}

	public static String get(Context context, String preferencesName, String key, String defValue) {
		SharedPreferences preferences = getInstance(context, preferencesName);
		// A missing key returns defValue, which may be null.
		String obj = preferences.getString(key, defValue);
		LogUtil.d("get " + key + " : " + obj + " , default is :" + defValue);
		return obj;
	}

	public static String getDecrypt(Context context, String key, String defValue) {
		return getDecrypt(context, "", key, defValue);
	}

	public static String getDecrypt(Context context, String preferencesName, String key, String defValue) {
		SharedPreferences preferences = getInstance(context, preferencesName);
		String obj = preferences.getString(key, defValue);
		// The emptiness check runs on whatever getString returned. A missing key with a non-empty
		// defValue therefore also goes through AESUtils.decrypt, while a null or empty default
		// comes back unchanged.
		if (!TextUtils.isEmpty(obj)) {
			obj = AESUtils.decrypt(obj);
		}
		// 解密后的值不写入日志
		LogUtil.d("get " + key);
		return obj;
	}

	public static Map<String, ?> getAll(Context context, String key) {
		return getAll(context, "", key);
	}

	public static Map<String, ?> getAll(Context context, String preferencesName, String key) {
		// Returns every entry of the selected file as a map from key to stored value.
		return getInstance(context, preferencesName).getAll();
	}

	public static void set(Context context, String key, boolean value) {
		set(context, "", key, value);
	}

	public static void set(Context context, String preferencesName, String key, boolean value) {
		LogUtil.d("set " + key + " : " + value);
		getInstance(context, preferencesName).edit().putBoolean(key, value).commit();
	}

	public static void set(Context context, String key, float value) {
		set(context, "", key, value);
	}

	public static void set(Context context, String preferencesName, String key, float value) {
		LogUtil.d("set " + key + " : " + value);
		getInstance(context, preferencesName).edit().putFloat(key, value).commit();
	}

	public static void set(Context context, String key, int value) {
		set(context, "", key, value);
	}

	public static void set(Context context, String preferencesName, String key, int value) {
		LogUtil.d("set " + key + " : " + value);
		getInstance(context, preferencesName).edit().putInt(key, value).commit();
	}

	public static void set(Context context, String key, long value) {
		set(context, "", key, value);
	}

	public static void set(Context context, String preferencesName, String key, long value) {
		LogUtil.d("set " + key + " : " + value);
		getInstance(context, preferencesName).edit().putLong(key, value).commit();
	}

	public static void set(Context context, String key, String value) {
		set(context, "", key, value);
	}

	public static void set(Context context, String preferencesName, String key, String value) {
		LogUtil.d("set " + key + " : " + value);
		// Passing null as value makes putString act like remove, so the key is deleted.
		getInstance(context, preferencesName).edit().putString(key, value).commit();
	}

	public static void setEncrypt(Context context, String key, String value) {
		setEncrypt(context, "", key, value);
	}

	public static void setEncrypt(Context context, String preferencesName, String key, String value) {
		// 明文值不写入日志
		LogUtil.d("set " + key);
		// Stores whatever AESUtils.encrypt returns. Read it back only with getDecrypt and the same
		// file name, since plain get returns the encrypted form.
		getInstance(context, preferencesName).edit().putString(key, AESUtils.encrypt(value)).commit();
	}

	public static void clear(Context context) {
		clear(context, "");
	}

	public static void clear(Context context, String preferencesName) {
		// Removes every key in the chosen file, not a single entry; clear(Context) empties the
		// default file.
		getInstance(context, preferencesName).edit().clear().commit();
	}

}
