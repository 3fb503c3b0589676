/*
 * Builds xUtils BitmapUtils instances and keeps one lazily created shared instance, guarded by a
 * lock. The first call to getBitmapUtils that creates the shared instance fixes its loading and
 * failure placeholders; later calls return that same object whatever ids they pass. newBitmapUtils
 * always makes a separate instance. getBitmapDisplayConfig builds the placeholder config and, when
 * given a max size, applies it to the shared instance.
 */
package com.soltarix.util;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;

public class BitmapUtilsHelper {

    private BitmapUtilsHelper() {}

    /**
     * Set once inside the LOCK_OBJECT block and never cleared afterwards.
     */
    private static BitmapUtils mBitmapUtils;
    private static Object LOCK_OBJECT = new Object();

    public static String DISK_CACHE_PATH = null;

    public static BitmapUtils getBitmapUtils(Context appContext) {
        // Passing -1 for both ids means no default display config is applied.
        return getBitmapUtils(appContext, DISK_CACHE_PATH, -1, -1);
    }

    public static BitmapUtils getBitmapUtils(Context appContext, int ic_loader, int ic_failed) {
        return getBitmapUtils(appContext, null, ic_loader, ic_failed);
    }

    public static BitmapUtils getBitmapUtils(
            Context appContext,
            String diskCachePath,
            int ic_loader, int ic_failed) {

        // Checking and assigning under the lock lets only one instance be built when several
        // threads make the first call at once.
        synchronized (LOCK_OBJECT) {
            if (mBitmapUtils == null) {
                mBitmapUtils = newBitmapUtils(appContext, diskCachePath, ic_loader, ic_failed);
            }
        }

        return mBitmapUtils;
    }

    public static BitmapUtils newBitmapUtils(Context appContext, int ic_loader, int ic_failed) {
        return newBitmapUtils(appContext, null, ic_loader, ic_failed);
    }

    public static BitmapUtils newBitmapUtils(Context appContext, String diskCachePath, int ic_loader, int ic_failed) {
        BitmapUtils bitmapUtils = new BitmapUtils(appContext);

        // Ids of 0 or less count as absent, so the default config is replaced only when at least
        // one placeholder is given.
        if (ic_loader > 0 || ic_failed > 0)
            bitmapUtils.configDefaultDisplayConfig(getBitmapDisplayConfig(appContext, ic_loader, ic_failed, null));

        return bitmapUtils;
    }

    public static BitmapDisplayConfig getBitmapDisplayConfig(Context appContext,
                                                             int ic_loader,
                                                             int ic_failed,
                                                             BitmapSize bitmapMaxSize) {
        BitmapDisplayConfig bitmapDisplayConfig = new BitmapDisplayConfig();
        if (ic_loader > 0)
            bitmapDisplayConfig.setLoadingDrawable(appContext.getResources().getDrawable(ic_loader));
        if (ic_failed > 0)
            bitmapDisplayConfig.setLoadFailedDrawable(appContext.getResources().getDrawable(ic_failed));
        // The max size goes onto the shared instance, not onto the returned config. If that
        // instance does not exist yet, it is created here with these placeholder ids.
        if (bitmapMaxSize != null)
            getBitmapUtils(appContext, DISK_CACHE_PATH, ic_loader, ic_failed).configDefaultBitmapMaxSize(bitmapMaxSize);
        return bitmapDisplayConfig;
    }

}
