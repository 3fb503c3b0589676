/*
 * Defines a follow method that page JavaScript can call through the WebView bridge; its body does
 * nothing.
 */
package com.soltarix.controller.main;

import android.webkit.JavascriptInterface;

/**
 * Android和H5交互，H5回调Android方法定义
 */
public class AndroidAndJSInterface {

    @JavascriptInterface
    public void follow() {

    }
}
