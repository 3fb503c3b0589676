/*
 * Holds one process-wide record of app, device and session details, and moves login cookies
 * between the HTTP client's CookieStore and the WebView CookieManager. getInstance creates the
 * instance lazily from the application object, and the constructor fills in version, brand and
 * model. setup must run before the device id, device token, SIM operator, MAC address and time
 * zone stop being null. The in-memory cookie store is built on first demand from the WebView
 * cookies for the base URL, can be replaced through setCookieStore, and can be copied back into
 * the WebView with syncCookieToCookieManager.
 */
package com.n2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.soltarix.SCApplication;

import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * 缓存系统通用配置信息
 */
public class SystemSettings {
    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static SystemSettings shareInstance;

    public boolean isUpdate = true;

    private String m_appVersion;
    private String m_appVesrionCode;
    private String m_channelId;
    private String m_equipmentId;
    private String m_systemVersion;
    private String m_cellBrand;
    private String m_cellModel;
    private String m_channelName;

    private Context mContext;

    private String m_deviceToken;
    private String m_timeZone;
    private String m_simOperatorName;
    private String m_macAddr;

    private final String COOKIE_NAME_ID = "hd";
    private CookieStore mCookieStore;

    public final static int METEDATA_TYPE_APPLICATION = 1;
    public final static int METEDATA_TYPE_ACTIVITY = 2;
    public final static int METEDATA_TYPE_SERVICE = 3;
    public final static int METEDATA_TYPE_RECEIVER = 4;

    private SystemSettings() {
        mContext = SCApplication.getInstance();
        getManifest();
        m_systemVersion = "android " + Build.VERSION.RELEASE;
        m_cellBrand = Build.BRAND;

        m_cellModel = Build.MODEL;
        // On a device whose model is "sdk", the version string becomes "sdk" instead of "android
        // <release>".
        if (m_cellModel.equals("sdk")) {
            m_systemVersion = m_cellModel;
        }
    }

    /**
     * synchronized keeps concurrent first calls from building two instances.
     */
    public static synchronized SystemSettings getInstance() {
        if (shareInstance == null) {
            shareInstance = new SystemSettings();
        }

        return shareInstance;
    }

    public void setup() {
        // Creating the CookieSyncManager here means later CookieSyncManager.getInstance().sync()
        // calls have an instance to use.
        CookieSyncManager.createInstance(mContext);

        getDeviceInfo();
    }

    public String getAppVersion() {
        return m_appVersion;
    }

    public String getAppId() {
        return Config.APP_ID;
    }

    public String getChannelId() {
        return m_channelId;
    }

    public String getChannelName() {
        return m_channelName;
    }

    public String getEquipmentId() {
        return m_equipmentId;
    }

    public String getSystemVersion() {
        return m_systemVersion;
    }

    public String getCellBrand() {
        return m_cellBrand;
    }

    public String getCellModel() {
        return m_cellModel;
    }

    public String getDeviceToken() {
        return m_deviceToken;
    }

    public String getTimeZone() {
        return m_timeZone;
    }

    public String getAppVesrionCode() {
        return m_appVesrionCode;
    }

    public String getSimOperatorName() {
        return m_simOperatorName;
    }

    public String getMacAddr() {
        return m_macAddr;
    }


    private void getManifest() {
        try {
            // Flag 0 asks only for basic package info, and only the version name and code are read
            // from it; if the package is not found, both stay null.
            PackageInfo pf = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);

            m_appVersion = pf.versionName;
            m_appVesrionCode = pf.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    private void getDeviceInfo() {
        TelephonyManager tm = (TelephonyManager) mContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The device token below is copied from this value, so the two are always equal.
        m_equipmentId = tm.getDeviceId();
        m_simOperatorName = tm.getSimOperator();
        // A missing or empty SIM operator code is stored as "none", so this getter never returns
        // null or empty text after setup.
        if (m_simOperatorName == null || m_simOperatorName.length() == 0) {
            m_simOperatorName = "none";
        }

        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo wifiInfo = wifi.getConnectionInfo();

            if (wifiInfo != null) {
                m_macAddr = wifiInfo.getMacAddress();
            }
        }

        // An unavailable Wi-Fi manager, connection info or MAC address all end up as an empty
        // string rather than null.
        if (m_macAddr == null) {
            m_macAddr = "";
        }

        m_deviceToken = m_equipmentId;
        // Stored in zone ID form, such as "Asia/Shanghai".
        m_timeZone = TimeZone.getDefault().getID();
    }


    public void setCookieStore(CookieStore cookieStore) {
        mCookieStore = cookieStore;
    }

    public CookieStore getCookieStore() {

        // The first access imports the WebView cookies. syncCookieFromCookieManager always
        // installs a store, even an empty one, so this runs once unless setCookieStore(null)
        // clears it.
        if (mCookieStore == null) {
            syncCookieFromCookieManager(Config.getBaseUrl());
        }

        return mCookieStore;
    }

    /**
     * Goes through getCookieStore, so it triggers the lazy WebView import. The first cookie named
     * "token" wins, and "" is returned when there is none.
     */
    public String getTocken() {
        String tk = "";
        SystemSettings netSettings = SystemSettings.getInstance();
        CookieStore cookieStore = netSettings.getCookieStore();
        if (cookieStore != null) {
            List<Cookie> cookies = cookieStore.getCookies();
            Iterator<Cookie> iterator = cookies.iterator();
            while (iterator.hasNext()) {
                Cookie cookie = iterator.next();

                if (cookie.getName().equals("token")) {
                    tk = cookie.getValue();
                    break;
                }
            }
        }
        return tk;
    }

    public void syncCookieToCookieManager(String url) {
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();

        if (mCookieStore != null) {
            List<Cookie> cookies = mCookieStore.getCookies();
            Iterator<Cookie> itr = cookies.iterator();
            while (itr.hasNext()) {
                Cookie cookie = itr.next();
                // A cookie without a domain is written with only a path, e.g. "sid=abc; path=/".
                // With a domain it becomes "sid=abc; domain=app.example; path=/". Each is set
                // against the given url.
                String clientCokkieStr = cookie.getDomain() == null
                        ? String.format("%s=%s; path=%s", cookie.getName(), cookie.getValue(), cookie.getPath())
                        : String.format("%s=%s; domain=%s; path=%s", cookie.getName(),
                        cookie.getValue(), cookie.getDomain(), cookie.getPath());
                cookieManager.setCookie(url, clientCokkieStr);
            }

            // Cookies are flushed to storage only when there was a store to copy.
            CookieSyncManager.getInstance().sync();
        }
    }

    public void syncCookieFromCookieManager(String url) {
        Log.e("dd", "...........syncCookieFromCookieManager: .........");
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();

        // The returned header holds only name=value pairs, so imported cookies carry no domain and
        // get a fixed path of "/".
        String cookie = cookieManager.getCookie(Config.getBaseUrl());
        BasicCookieStore cookieStore = new BasicCookieStore();
        Log.e("dd", "...........syncCookieFromCookieManager: .........");
        // The cookie header has the form "a=1; b=2". It is split on ";" and then on "=". Entries
        // without "=" are skipped, and all the text after the first "=" is kept as
        // the value.
        if (cookie != null && cookie.length() > 0) {
            String[] cookies = cookie.split(";");

            String cookieName;
            String cookieValue;
            for (int i = 0; i < cookies.length; i++) {
                // A limit of 2 keeps any later "=" in the value, e.g. " token=ab=c" gives the name
                // "token" and the value "ab=c".
                String[] cookieVal = cookies[i].split("=", 2);
                if (cookieVal.length >= 2) {
                    cookieName = cookieVal[0].trim();
                    cookieValue = cookieVal[1].trim();

                    BasicClientCookie clientCookie = new BasicClientCookie(cookieName, cookieValue);
                    clientCookie.setPath("/");
                    cookieStore.addCookie(clientCookie);
                }
            }
        }

        // The previous store is replaced, not merged, and an empty header yields an empty store.
        setCookieStore(cookieStore);
    }

    public void removeCookiesFor(final String domain) {
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        String domainCookies = cookieManager.getCookie(domain);
        if (domainCookies != null) {
            for (String entry : domainCookies.split(";")) {
                // Each cookie is expired by setting an empty value with a 1970 expiry on path "/".
                // An entry without "=" is used whole as the name.
                String name = entry.split("=", 2)[0].trim();
                cookieManager.setCookie(domain, name + "=; expires=Thu, 01 Jan 1970 00:00:00 GMT; path=/");
            }
        }
        CookieSyncManager.getInstance().sync();
    }

    public void clearCookies() {
        if (mCookieStore != null) {
            // The store object is emptied but kept, so getCookieStore does not re-import from the
            // WebView afterwards.
            mCookieStore.clear();
        }

        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        // Every WebView cookie, for all domains, is removed and the change is synced.
        cookieManager.removeAllCookie();

        CookieSyncManager.getInstance().sync();
    }

    public String getIdCookieValue() {
        // Unlike getTocken, this reads mCookieStore directly, so it returns "" before any store
        // exists instead of importing one; the first cookie named "hd" wins.
        if (mCookieStore != null) {
            List<Cookie> cookies = mCookieStore.getCookies();
            Iterator<Cookie> iterator = cookies.iterator();
            while (iterator.hasNext()) {
                Cookie cookie = iterator.next();

                if (cookie.getName().equals(COOKIE_NAME_ID)) {
                    return cookie.getValue();
                }
            }
        }

        return "";
    }

    public  boolean isSDCardExist(){
        // Checked live on each call, unlike the storage flags that Config reads once at class
        // load.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

}
