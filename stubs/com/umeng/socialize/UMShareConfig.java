package com.umeng.socialize;

// Stand-in for Umeng's UMShareConfig: no share or sign-in service runs here, so these settings have
// no effect.
public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }

    public void isOpenShareEditActivity(boolean open) {
    }

    public void setSinaAuthType(int type) {
    }

    public void setShareToLinkedInFriendScope(int scope) {
    }
}
