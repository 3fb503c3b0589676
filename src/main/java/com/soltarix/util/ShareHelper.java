package com.soltarix.util;

import android.content.Context;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * The share service of the older share SDK: one service, so content set here is what the
 * caller's service then opens the share board with.
 */
public class ShareHelper {

    private static final String DESCRIPTOR = "com.umeng.share";
    private static final UMSocialService SERVICE = new UMSocialService();

    public static String getDescriptor() {
        return DESCRIPTOR;
    }

    public static UMSocialService getSocialService(String descriptor, Context context) {
        return SERVICE;
    }

    public static UMSocialService getService(String descriptor, Context context) {
        return getSocialService(descriptor, context);
    }

    /**
     * Text "title content targetUrl" with the image at imageUrl.
     */
    public static void setShareContent(Context context, String title, String content, String imageUrl, String targetUrl) {
        UMSocialService service = getSocialService(DESCRIPTOR, context);
        service.setShareContent(title + " " + content + " " + targetUrl);
        service.setShareMedia(new UMImage(context, imageUrl));
    }
}
