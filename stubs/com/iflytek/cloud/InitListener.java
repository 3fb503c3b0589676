package com.iflytek.cloud;

// Stand-in for iFlytek's InitListener: told the code a speech engine started with.
public interface InitListener {
    void onInit(int code);
}
