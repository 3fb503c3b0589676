package com.umeng.socialize.bean;

// Stand-in for Umeng's SHARE_MEDIA: the platforms the app shares to or signs in with.
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
