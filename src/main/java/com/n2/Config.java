/*
 * Builds the app's fixed settings and file locations. Every path helper starts from
 * getLocalPathRoot, which picks the app's external cache directory when external storage is
 * flagged as mounted writable and that directory can be read and written. Otherwise it picks the
 * internal cache directory. The root always ends in a separator, so each helper just appends a
 * name. getBaseUrl and getQiniuZone let JVM system properties redirect the API server and the
 * Qiniu upload host, and JID builds a user's chat address from the base domain.
 */
package com.n2;

import android.content.Context;
import android.os.Environment;

import com.qiniu.android.common.Zone;

import java.io.File;

public class Config {
    /**
     * Both storage flags are read once when the class loads, so a later mount or unmount is seen
     * only after setHasExternalStorage is called.
     */
    private static boolean hasExternalStorage = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    private static boolean isReadOnlyStorage = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);

    public static final boolean DEBUG = false;
    public static final boolean LOCALHOST = false;

    public static final int TEMP_TEST = 10;
    public static final int AUDIO_FORMAT = 1;
    public static final int SAMPLE_RATE = 8000;
    public static final int CHANNELS = 1;


    /* 录音时间 + 提示文字的时间延迟 */
    public static final int TIP_DELAY = 15;
    /* 录制语音的最小时间 */
    public static final int MIN_RECORD_TIME = 3;
    /* 录制语音最大时间 */
    public static final int MAX_RECORD_TIME = 60;

    public static final String BASE_DOMAIN = "cooker.example";

    final public static String APP_ID = "0";
    final public static String ABOUTME_URL = "https://wap.vendor.example";
    final public static String BASE_URL = "https://app.vendor.example";
    final public static String STORE_URL = "https://mshop.store.example/mobile/index.aspx";
    final public static String LOCALHOST_APIURL = "http://localhost:9001/api/";

    final public static String LOCAL_FILE_PREFIX = "http://hdlocal";
    final public static String CAMERA_DIR = "/dcim/";
    final public static String JPEG_FILE_PREFIX = "IMG_";
    final public static String JPEG_FILE_SUFFIX = ".jpg";


    public static String getLocalPathRoot(Context context) {
        String localPathRoot = null;
        // Mounted writable storage can still leave the external directory unusable, so it is
        // probed with canRead and canWrite, and the internal cache is used when either check
        // fails.
        if (hasExternalStorage && !isReadOnlyStorage) {
            localPathRoot = getExternalLocalPathRoot(context);
            File localPathDir = new File(localPathRoot);
            if (!localPathDir.canRead() || !localPathDir.canWrite()) {
                localPathRoot = getInternalLocalPathRoot(context);
            }
        } else {
            localPathRoot = getInternalLocalPathRoot(context);
        }
        return localPathRoot;
    }
    public static String getCachedFilesPath(Context context) {
        String path = getLocalPathRoot(context);
        // No separator is added because the root already ends with one, e.g. a root of "/x/cache/"
        // gives "/x/cache/data".
        return path + "data";
    }

    public static void setHasExternalStorage(boolean has) {
        hasExternalStorage = has;
        // The read-only flag is refreshed only when storage is reported present; otherwise it
        // keeps its old value, which getLocalPathRoot then does not consult.
        if (has) {
            isReadOnlyStorage = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
        }
    }

    public static String getExternalLocalPathRoot(Context context) {
        String path = null;
        File externalDir = context.getExternalCacheDir();
        // getExternalCacheDir can return null, and then the Android/data/<package>/cache/ path
        // under the external storage root is built by hand; both branches end with a separator.
        if (externalDir == null) {
            path = Environment.getExternalStorageDirectory() + "/Android/data/"
                    + context.getPackageName() + "/cache/";
        } else {
            path = externalDir.getPath() + File.separator;
        }
        return path;
    }

    public static String getInternalLocalPathRoot(Context context) {
        File f = context.getCacheDir();
        return f.getPath() + File.separator;
    }

    public static String getRecordPath(Context context) {
        String path = getLocalPathRoot(context);
        return path + "record" + ".3gp";
    }

    public static String getPhotoPath(Context context) {
        String path = getLocalPathRoot(context);
        return path + "photo.jpg";
    }

    public static String getScreenImagePath(Context context) {
        String path = getLocalPathRoot(context);
        return path + "screenimg";
    }

    public static String getAlbumDir(Context context) {
        String path = getLocalPathRoot(context);
        return path + "photos";
    }

    /**
     * The given thunmDir is appended to the storage root unchanged, with no separator added
     * between them.
     */
    public static String getThumbDir(Context context, String thunmDir) {
        String path = getLocalPathRoot(context);
        return path + thunmDir;
    }

    public static String getVoiceDir(Context context) {
        String path = getLocalPathRoot(context);
        return path + "voices";
    }

    public static String getBubbleBgDir(Context context) {
        String path = getLocalPathRoot(context);
        return path + "bvbg";
    }

    public static String getGifDir(Context context) {
        String path = getLocalPathRoot(context);
        return path + "gif";
    }

    public static String getDownloadBubbleDir(Context context) {
        String path = getLocalPathRoot(context);
        return path + "mall/bubble";
    }

    public static String getDownloadSmileyDir(Context context) {
        String path = getLocalPathRoot(context);
        return path + "mall/smiley";
    }

    public static String getVoicePath(Context context) {
        File dir = new File(getVoiceDir(context));
        // mkdir creates only the voices directory itself, so it relies on the root already
        // existing.
        if (!dir.exists()) {

            dir.mkdir();
        }

        String path = getVoiceDir(context);
        // The millisecond timestamp varies the name per call, e.g.
        // "<root>voices/v_1700000000000.3gp".
        return path + "/v_" + System.currentTimeMillis() + ".3gp";
    }

    public static String getBugReportPath(Context context) {
        String path = getLocalPathRoot(context);
        return path + "crash";
    }

    public static String getBaseDomain() {
        return BASE_DOMAIN;
    }

    /**
     * The API server's base URL: the JVM system property "soltarix.baseUrl" when it is set, else
     * BASE_URL.
     */
    public static String getBaseUrl() {
        return System.getProperty("soltarix.baseUrl", BASE_URL);
    }

    /**
     * The zone Qiniu uploads go to: when the JVM system property "soltarix.qiniuUpHost" is set, a zone
     * whose upload host is that URL as given (e.g. http://127.0.0.1:8080), else the given zone.
     */
    public static Zone getQiniuZone(Zone zone) {
        // Without the property the caller's zone is returned unchanged.
        final String upHost = System.getProperty("soltarix.qiniuUpHost");
        if (upHost == null) {
            return zone;
        }
        // The replacement zone ignores the token, HTTPS flag and frozen domain, and always returns
        // the configured host. It never freezes a domain and reports every pre-query as successful
        // at once, with no lookup.
        return new Zone() {
            @Override
            public String upHost(String token, boolean useHttps, String frozenDomain) {
                return upHost;
            }

            @Override
            public void frozenDomain(String upHostUrl) {
            }

            @Override
            public void preQuery(String token, QueryHandler complete) {
                complete.onSuccess();
            }

            @Override
            public boolean preQuery(String token) {
                return true;
            }
        };
    }

    public static String JID(String userId) {
        return userId + "@im." + getBaseDomain() + "/android";
    }
}
