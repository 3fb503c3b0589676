package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

// Stand-in for Umeng's older UMSocialService: sharing is an outside service that can't be reached
// here, so openShare reports a failed post (any status but 200) to its listener.
public class UMSocialService {
    private static final int STATUS_FAILED = -1;

    private String shareContent;
    private UMImage shareMedia;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareMedia(UMImage shareMedia) {
        this.shareMedia = shareMedia;
    }

    public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(null, STATUS_FAILED, null);
    }
}
