package com.umeng.socialize.media;

// Stand-in for Umeng's UMWeb: a web link to share.
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
