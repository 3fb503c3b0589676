/*
 * Text cache kept in files, one per URL, named by the URL's MD5 under subfolders of a cache root
 * that is resolved lazily from the external cache path. writeUrlCache stores text in that file.
 * readUrlCache returns the text only while the file's age stays within a timeout, either given by
 * the caller or chosen by network type. The timeouts and the root directory are static fields
 * shared by every caller, and their setters change all later reads.
 */
package com.soltarix.util;

import android.content.Context;
import android.text.TextUtils;

import org.xutils.common.util.LogUtil;

import java.io.File;

public class CacheUtils {

    /**
     * 两种网络状态的缓存时间
     */
    private static int CONFIG_CACHE_MOBILE_TIMEOUT = 1000 * 60 * 60;
    /**
     * In milliseconds: 3,600,000 (one hour) for mobile and 600,000 (ten minutes) for Wi-Fi.
     */
    private static int CONFIG_CACHE_WIFI_TIMEOUT = 1000 * 60 * 10;

    /**
     * Empty means not yet resolved; getCacheDir fills it on first use.
     */
    private static String CACHE_DIR = "";

    public static int getMobileTimeOut(Context context) {
        return CONFIG_CACHE_MOBILE_TIMEOUT;
    }

    public static void setMobileTimeOut(Context context, int value) {
        CONFIG_CACHE_MOBILE_TIMEOUT = value;
    }

    public static int getWifiTimeOut(Context context) {
        return CONFIG_CACHE_WIFI_TIMEOUT;
    }

    public static void setWifiTimeOut(Context context, int value) {
        CONFIG_CACHE_WIFI_TIMEOUT = value;
    }

    public static String getCacheDir(Context context) {
        // Resolved once and then reused; setting it back to empty makes the next call resolve it
        // again.
        if (TextUtils.isEmpty(CACHE_DIR)) {
            CACHE_DIR = FileUtils.getExternalCachePath(context);
        }
        return CACHE_DIR;
    }

    public static void setCacheDir(Context context, String cacheDir) {
        CACHE_DIR = cacheDir;
    }

    public static String getCacheDataDir(Context context) {
        return getCacheDir(context) + File.separator + "data";
    }

    public static String getCacheTmpDir(Context context) {
        return getCacheDir(context) + File.separator + "tmp";
    }

    public static String getCacheFileDir(Context context) {
        return getCacheDir(context) + File.separator + "file";
    }

    public static String getCacheApkDir(Context context) {
        return getCacheDir(context) + File.separator + "apk";
    }

    public static String getCacheImgDir(Context context) {
        return getCacheDir(context) + File.separator + "img";
    }

    public static String readUrlCache(Context context, String url) {
        return readUrlCache(context, getCacheDataDir(context), url);
    }

    public static String readUrlCache(Context context, String cacheDir, String url) {
        // A timeout of 0 selects the network-based limits in the four-argument method.
        return readUrlCache(context, cacheDir, url, 0);
    }

    public static String readUrlCache(Context context, String cacheDir, String url, long cacheTimeOut) {
        String jsonText = null;
        if (context == null || url == null)
            return jsonText;

        // The hash gives a fixed-length name with no path separators, whatever characters the URL
        // contains.
        File urlFile = new File(cacheDir + File.separator + getCacheEnCodeString(url));
        if (urlFile.exists() && urlFile.isFile()) {
            // This is negative when the file's modified time lies in the future.
            long diffTime = System.currentTimeMillis() - urlFile.lastModified();
            LogUtil.d(urlFile.getAbsolutePath() + " expiredTime:" + diffTime / 1000 / 60 + "min");

            // 0: 无网络, 4: WiFi, 其余为移动网络
            int currentNetWorkType = NetworkUtils.getNetWorkType(context);
            // With an explicit limit, the text is stale when it is older than the limit, or when
            // there is no network and its timestamp is in the future. For example, a limit of
            // 300000 and a file 360000 ms old returns null.
            if (cacheTimeOut > 0) {
                // 判断当前缓存是否已经失效
                if ((currentNetWorkType == 0 && diffTime < 0) ||
                        (diffTime > cacheTimeOut))
                    return null;
            } else {
                // 判断当前缓存是否已经失效
                if ((currentNetWorkType == 0 && diffTime < 0) ||
                        (currentNetWorkType == 4 && diffTime > CONFIG_CACHE_WIFI_TIMEOUT) ||
                        (currentNetWorkType < 4 && diffTime > CONFIG_CACHE_MOBILE_TIMEOUT))
                    return null;
            }

            // Reached only for a fresh file that exists; a missing file leaves the result null.
            jsonText = FileUtils.readTextFile(urlFile);
            LogUtil.d("readUrlCache : " + url + " , from " + urlFile.getAbsolutePath());
        }

        return jsonText;
    }

    public static void writeUrlCache(Context context, String jsonText, String url) {
        writeUrlCache(getCacheDataDir(context), jsonText, url);
    }

    public static void writeUrlCache(String cacheDir, String jsonText, String url) {
        File urlFile = new File(cacheDir + File.separator + getCacheEnCodeString(url));
        FileUtils.writeTextFile(jsonText, urlFile);
        LogUtil.d("writeUrlCache : " + url + " , into " + urlFile.getAbsolutePath());
    }

    protected static String getCacheEnCodeString(String url) {
        return (url != null) ? MD5Utils.MD5(url) : null;
    }

    public static void clearAll(Context context) {
        clearCacheDir(getCacheDir(context));
    }

    public static void clearCacheDir(String cacheDir) {
        // Given the root, this covers the data, tmp, file, apk and img subfolders together.
        FileUtils.deleteAllFiles(new File(cacheDir));
    }
}
