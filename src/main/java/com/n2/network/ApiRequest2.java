/*
 * Performs one HTTP call per instance against Config.getBaseUrl() and turns the JSON reply into a
 * typed result or a failure callback. A caller builds the request with one of the callApi
 * overloads, which store it in mHttpRequest and start the task with execute(""). onPreExecute
 * shows a progress dialog and starts the timer, doInBackground runs the request and parses "code",
 * "message" and "data", and onPostExecute closes the dialog, saves cookies and calls onSuccess or
 * onFail. Cookies, the User-Agent base string and the last-request timings are static or come from
 * shared SystemSettings, so they carry over between instances.
 */
package com.n2.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.dialog.PictureDialog;
import com.n2.Config;
import com.n2.SystemSettings;
import com.n2.util.GsonHelper;
import com.n2.util.Helper;
import com.soltarix.SCApplication;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.HomeActivity;
import com.soltarix.model.Common;
import com.soltarix.util.DeviceUtils;
import com.soltarix.util.MD5Utils;
import com.soltarix.util.PackageManagerUtils;
import com.soltarix.util.SHAUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;
import org.xutils.common.util.LogUtil;

public class ApiRequest2<T> extends ApiAsyncTask {
    /**
     * Result codes returned by doInBackground and checked in onPostExecute. Only
     * HTTP_NETWORK_SUCCESS leads to looking at the server's code; every other value ends in
     * onFail(-1, ...) with a network message, so these numbers never reach onFail themselves.
     */
    private static final int IO_EXCEPTION_ERROR = -4;
    private static final int PARSE_EXCEPTION_ERROR =-3;
    private static final int HTTP_NETWORK_FAIL = -2;
    private static final int HTTP_NETWORK_SUCCESS = 0;
    private static final int UNKNOWN_ERROR = -1;
    private static final int DEFAULT_SOCKET_TIMEOUT = 20000;

    private static final String ENCODING_GZIP = "gzip";
    private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";

    /**
     * Static, so the figures come from whichever instance finished last and are sent in the
     * User-Agent of the next request, as in "t(850,0,0)" after an 850 ms round trip.
     */
    private static long mLastRequestDuration = 0;
    private static long mLastNetDuration = 0;
    private static long mLastParserDuration = 0;
    /**
     * Business codes compared with the "code" field of the reply, not with the task result.
     * FORCE_UPDATE shares the value -4 with IO_EXCEPTION_ERROR but the two are never compared with
     * each other.
     */
    public static final int FORCE_UPDATE = -4;
    public static final int NOT_LOGIN = 1015;//未登陆
    public static final int SERVICE_MAINTAINCE= -4004;
    public static final int SERVICE_MESSAGE = -6;


    /**
     * Parsed in doInBackground and read in onPostExecute; -1 when the reply has no usable "code".
     */
    private int mCode;
    private String mMessage;
    //error data is json
    private String mData;
    private int mFrom;

    private HttpRequestBase mHttpRequest;

    private WeakReference<Context> mOwner;
    private DefaultHttpClient mHttpClient;
    private WeakReference<Fragment> mFragment;
    private boolean mIsCheckNet;
    private boolean mNeedCookie;
    private WeakReference<Activity> mBaseActivity;
    private static final String HEADER_IMEI = "IMEI";

    private String mProgressMessage;
    private boolean mIsShowingSND; //showSystemNotifyDialog

    private long mRequestStartTime;

    /**
     * Built from the whole reply object, not only its "data" member, and passed to onSuccess only
     * when mCode is 0.
     */
    private T mResponseData;

    private static String mUserAgent = "AiChenSmart:Android";

    private String mUpdateUrl;
    private ProgressDialog dialog;

    private PictureDialog dialog2;

    public static void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    public ApiRequest2(Context owner) {
        this(owner, true);
    }

    public ApiRequest2(Fragment fragment) {
        this(fragment, true);
    }

    /**
     * mNeedCookie is set before init so the shared cookie store is attached; setNeedCookie after
     * construction only changes whether cookies are written back in onPostExecute.
     */
    public ApiRequest2(Context owner, boolean isCheckNet) {
        mOwner = null;
        mFragment = null;
        mNeedCookie = true;
        init(owner, isCheckNet);
    }

    /**
     * The owner context is taken from the fragment's activity at construction time; the fragment
     * itself is kept only to skip callbacks once it is detached.
     */
    public ApiRequest2(Fragment fragment, boolean isCheckNet) {
        mOwner = null;
        mFragment = null;
        mNeedCookie = true;
        if (null == fragment) {
            throw new IllegalArgumentException("null fragment");
        }
        mFragment = new WeakReference<Fragment>(fragment);
        init(fragment.getActivity(), isCheckNet);
    }

    private void init(Context owner, boolean isCheckNet) {
        if (null != owner) {
            mOwner = new WeakReference<Context>(owner);
        }
        mIsCheckNet = isCheckNet;
        //超时设置
        HttpParams httpParams = new BasicHttpParams();
        ConnManagerParams.setTimeout(httpParams, DEFAULT_SOCKET_TIMEOUT);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        HttpConnectionParams.setSoTimeout(httpParams, DEFAULT_SOCKET_TIMEOUT);
        HttpConnectionParams.setConnectionTimeout(httpParams, DEFAULT_SOCKET_TIMEOUT);
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        mHttpClient = MyHttpClient.getNewHttpClient();
        // Adds the gzip Accept-Encoding and the IMEI device-id header to each request unless the
        // request already carries them.
        mHttpClient.addRequestInterceptor(new HttpRequestInterceptor() {
            public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
                if (!request.containsHeader(HEADER_ACCEPT_ENCODING)) {
                    request.addHeader(HEADER_ACCEPT_ENCODING, ENCODING_GZIP);
                }
                if (!request.containsHeader(HEADER_IMEI)) {
                    request.addHeader(HEADER_IMEI, DeviceUtils.getDeviceId(mOwner.get()));
                }
            }
        });

        // When the response's Content-Encoding lists gzip, its entity is replaced so that
        // getContent returns the inflated stream the JSON parser reads.
        mHttpClient.addResponseInterceptor(new HttpResponseInterceptor() {
            public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
                HttpEntity entity = response.getEntity();
                if (null != entity) {
                    Header header = entity.getContentEncoding();
                    if (null != header) {
                        HeaderElement[] headerElements = header.getElements();
                        for (HeaderElement e : headerElements) {
                            if (e.getName().equalsIgnoreCase(ENCODING_GZIP)) {
                                response.setEntity(new InflatingEntity(entity));
                                break;
                            }
                        }
                    }
                }
            }
        });

        // Reuses the cookie store held by SystemSettings, so session cookies from earlier requests
        // are sent with this one.
        if (mNeedCookie) {
            SystemSettings settings = SystemSettings.getInstance();
            if (null != settings) {
                CookieStore store = settings.getCookieStore();
                if (null != store) {
                    mHttpClient.setCookieStore(store);
                }
            }
        }

    }

    public void setNeedCookie(boolean needCookie) {
        mNeedCookie = needCookie;
    }

    public void callApi(String apiName, String reqMode, Common.HttpEntityBuilder input) {
        callApi(apiName, reqMode, input, null, null);
    }

    /**
     * Builds a request for the given method; "GET", "PUT" and "DELETE" append the builder's params
     * to the URL, while "POST" and any unknown mode put the builder's entity in the body.
     */
    public void callApi(String apiName, String reqMode, Common.HttpEntityBuilder input, Activity base, String progressMessage) {
        mBaseActivity = new WeakReference<Activity>(base);
        mProgressMessage = progressMessage;
        String url = Config.getBaseUrl() + apiName;
        // The _from query is added before the builder's params, so with mFrom 3 the URL starts
        // "base+api?_from=3" and buildParams is appended after it.
        if (mFrom != 0) {
            url += "?_from="+mFrom;
        }
        LogUtil.d("callAPi : " + url);
        HttpRequestBase httpReq = null;
        if (reqMode.equals("GET")) {
            if (input.buildParams() != null) {
                url += input.buildParams();
            }
            httpReq = new HttpGet(url);
        } else if (reqMode.equals("POST")) {
            httpReq = new HttpPost(url);
            try {
                HttpEntity reqEntity = input.buildEntity();
                ((HttpPost) httpReq).setEntity(reqEntity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (reqMode.equals("PUT")) {
            if (input.buildParams() != null) {
                url += input.buildParams();
            }
            httpReq = new HttpPut(url);
        } else if (reqMode.equals("DELETE")) {
            if (input.buildParams() != null) {
                url += input.buildParams();
            }
            httpReq = new HttpDelete(url);
        } else {//默认请求方式是post
            httpReq = new HttpPost(url);
            try {
                HttpEntity reqEntity = input.buildEntity();
                ((HttpPost) httpReq).setEntity(reqEntity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Reports the previous request's timings, giving for example "AiChenSmart:Android
        // t(850,0,0) AndroidAichenTaste".
        String ua = " t(" + mLastRequestDuration + "," + mLastNetDuration + "," + mLastParserDuration + ")";
        httpReq.setHeader("User-Agent", mUserAgent + ua+" AndroidAichenTaste");
        //请求参数

        mHttpRequest = httpReq;

        this.execute("");
    }

    public void callApi(String apiName, Common.HttpEntityBuilder input) {
        callApi(apiName, input, null, null);
    }


    /**
     * Always sends a POST whose path carries the app version, the request time in seconds and a
     * hash of both.
     */
    public void callApi(String apiName, Common.HttpEntityBuilder input, Activity base, String progressMessage) {
        mBaseActivity = new WeakReference<Activity>(base);
        mProgressMessage = progressMessage;

        versionName = PackageManagerUtils.getPackageInfo(mOwner.get()).versionName;
        versionCode = "" +PackageManagerUtils.getPackageInfo(mOwner.get()).versionCode;
        // Seconds since the epoch, so 1234567 ms becomes "1234"; the same string is hashed and
        // placed in the "st" segment, so both must come from this one value.
        currentTime = "" +System.currentTimeMillis()/1000;
        // Chained hash: SHA of the version name, then MD5 of it plus the time, then MD5 of time,
        // the first MD5 and the SHA, in that order; for versionCode 12 the path is
        // "/v/12/s/<s2>/st/<seconds>/t/2".
        String s = SHAUtils.SHA(versionName);
        String s1 = MD5Utils.MD5(s + currentTime);
        String s2 = MD5Utils.MD5(currentTime + s1 + s);
        String lastUrl ="/v/"+versionCode+"/s/"+s2+"/st/"+currentTime+"/t/2";
        Log.e("dd", "callApi: "+lastUrl );
        String url = Config.getBaseUrl() + apiName+lastUrl;

        if (mFrom != 0) {
            url += "?_from="+mFrom;
        }
        LogUtil.d("callAPi : " + url);
        Log.e("dd", "callApi: "+url );
        HttpPost httpReq = new HttpPost(url);
        String ua = " t(" + mLastRequestDuration + "," + mLastNetDuration + "," + mLastParserDuration + ")";
        httpReq.setHeader("User-Agent", mUserAgent + ua);
        try {
            HttpEntity reqEntity = input.buildEntity();
            httpReq.setEntity(reqEntity);

        //请求参数
        mHttpRequest = httpReq;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.execute("");
    }


    public void setFrom(int from) {
        mFrom = from;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog is shown only while the owner context is still reachable.
        if (mOwner != null && mOwner.get() != null) {
            showPleaseDialog(mOwner.get());
        }
        // Start of the span stored in mLastRequestDuration by onPostExecute.
        mRequestStartTime = System.currentTimeMillis();

        if (mBaseActivity != null && mBaseActivity.get() != null) {

        }
    }

    @Override
    protected Integer doInBackground(String... s) {
        try {
            HttpResponse httpResponse = mHttpClient.execute(mHttpRequest);
            Log.e("dd", "doInBackground: "+httpResponse.getStatusLine().getStatusCode() );
            // Any status other than 200 is treated as a network failure and the body is not read.
            if (httpResponse == null || httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                return HTTP_NETWORK_FAIL;
            }

            // With a gzip reply this is the length reported by the wrapped compressed entity, not
            // the inflated size.
            long contentLen = httpResponse.getEntity().getContentLength();
            Helper.logv("api request contentLen:" + contentLen);
            InputStream is = httpResponse.getEntity().getContent();

            InputStreamReader reader = new InputStreamReader(is, "utf-8");
            JsonObject jsonObj;
            try {
                // The reply must be a JSON object; any other top-level value fails the cast and
                // falls to the generic catch, giving UNKNOWN_ERROR.
                jsonObj = (JsonObject) new JsonParser().parse(reader);
            } finally {
                reader.close();
            }
            mCode = GsonHelper.getAsInt(jsonObj.get("code"), -1);
            mMessage = GsonHelper.getAsString(jsonObj.get("message"), "");
            Log.e("dd", "doInBackground: "+mMessage );
            if (mCode == 0) {
                Log.e("dd", "doInBackground: "+jsonObj.get("data").toString() );
                // The type argument is read from the superclass, so a caller must subclass with a
                // concrete class, as in new ApiRequest2<Foo>(ctx){...}; a direct instance or a
                // parameterized argument fails the cast and yields UNKNOWN_ERROR.
                ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
                Gson gson = new Gson();
                mResponseData = gson.fromJson(jsonObj, (Class<T>) pt.getActualTypeArguments()[0]);
            } else {
                // For a nonzero code, "data" is kept only when present and not an empty object,
                // which decides which onFail overload runs later.
                final JsonElement jsonData = jsonObj.get("data");
                if (null != jsonData) {
                    String str = jsonData.toString();
                    if (null != str && !str.equals("{}")) {
                        mData = str;
                    }
                }

                if (mCode == ApiRequest2.FORCE_UPDATE) {

                }
            }
            // Success here means the HTTP exchange and parsing worked; the server's own code is
            // judged in onPostExecute.
            return HTTP_NETWORK_SUCCESS;
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (ClientProtocolException e1) {
            e1.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
            return PARSE_EXCEPTION_ERROR;
        } catch (IOException e) {
            e.printStackTrace();
            return IO_EXCEPTION_ERROR;
        } catch (Exception e) {
            e.printStackTrace();
            return UNKNOWN_ERROR;
        }
        return UNKNOWN_ERROR;
    }


    @Override
    protected void onPostExecute(Integer result) {

        // The dialog is closed before any early return, so it never stays open when callbacks are
        // skipped.
        dismissDialog();
        mLastRequestDuration = System.currentTimeMillis() - mRequestStartTime;
        if (mBaseActivity != null && mBaseActivity.get() != null) {

        }
        // If the owner context has been collected the method returns before saving cookies or
        // calling any callback.
        if (mOwner != null) {
            Context context = mOwner.get();
            if (null == context) {
                return;
            }
            //缓存cookie
            if (mNeedCookie) {
                SystemSettings settings = SystemSettings.getInstance();
                // Writes the client's cookies back to SystemSettings so the next instance's init
                // picks them up.
                settings.setCookieStore(mHttpClient.getCookieStore());

            }
        }
        if (null != mFragment) {
            final Fragment f = mFragment.get();
            // Callbacks are skipped once the fragment is detached, has no view, or its activity is
            // gone or finishing.
            if (null == f || !f.isAdded() || null == f.getView() || null == f.getActivity() || f.getActivity().isFinishing()) {
                return;
            }
        }
        if (result == HTTP_NETWORK_SUCCESS) {
            if (mCode == 0) {
                onSuccess(mResponseData);
            } else {
                // For a logged-out reply the server message is replaced: one text when the app
                // still holds a logged-in user, another when only a stored token remains.
                if (mCode == ApiRequest2.NOT_LOGIN) {
                    if (SCApplication.getInstance() != null && SCApplication.getInstance().getUserLogin() != null) {
                        mMessage = "当前账号已在其它设备登录,本地已经下线";
                    }else if(mOwner != null && mOwner.get() != null && !TextUtils.isEmpty(UserPrefrences.getToken(mOwner.get()))){
                        mMessage = "初始化登录";
                    }
                }

                if (null != mData) {
                    onFail(mCode,mMessage,mData);
                }else {
                    onFail(mCode, mMessage);

                }
                // After onFail, the same two cases restart HomeActivity on top of the stack; only
                // the logged-in-user case adds the "kickLogin" extra with "1".
                if (mCode == ApiRequest2.NOT_LOGIN && mOwner != null && mOwner.get() != null) {
                    if(SCApplication.getInstance() != null && SCApplication.getInstance().getUserLogin() != null){
                        Log.e("dd", "onPostExecute:        正常情况下被踢掉");
                        mOwner.get().startActivity(new Intent(mOwner.get(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                |Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("kickLogin","1"));
                    }else if(!TextUtils.isEmpty(UserPrefrences.getToken(mOwner.get())))
                    {
                        Log.e("dd", "onPostExecute:        内存不足时\u8869踢掉");
                        mOwner.get().startActivity(new Intent(mOwner.get(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                |Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }
                }
            }
        } else if (mIsCheckNet && null != mOwner && null != mOwner.get() && !Helper.isNetworkConnected(mOwner.get())) {
            onFail(-1, "当前网络不可用，请稍后再试一下吧");
        } else {
            onFail(-1, "网络访问错误，请稍后重试");
        }
    }

    /**
     * Runs on the task's completion side with the object parsed in doInBackground; subclasses
     * override it to use the result.
     */
    protected void onSuccess(T data) {

    }

    protected void onFail(int code, String message) {
        onFail(code, message, null);
    }

    /**
     * Base routing for business failures: NOT_LOGIN goes to gotoLogin and FORCE_UPDATE,
     * SERVICE_MAINTAINCE and SERVICE_MESSAGE go to showSystemNotifyDialog; a subclass override
     * replaces this unless it calls super.
     */
    protected void onFail(int code, String message, String data) {
        if (code == ApiRequest2.NOT_LOGIN) {
            gotoLogin(message);
        } else if (code == ApiRequest2.FORCE_UPDATE || code == ApiRequest2.SERVICE_MAINTAINCE || code == ApiRequest2.SERVICE_MESSAGE) {
            showSystemNotifyDialog(code, message, data);
        }
    }

    private void gotoLogin(String message) {
    }

    private void showSystemNotifyDialog(int code, String message, String data) {
    }

    /**
     * Closes any dialog left from an earlier call before creating a new one, so dialog2 refers to
     * at most one open dialog.
     */
    protected void showPleaseDialog(Context mContext){
        dismissDialog();
        dialog2 = new PictureDialog(mContext);
        dialog2.show();
    }
    protected void dismissDialog(){
        // Exceptions while dismissing are printed and not rethrown, so onPostExecute always
        // continues to the callbacks.
        try {
            if(dialog2!=null&&dialog2.isShowing()){
                dialog2.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a gzip-encoded entity; other methods such as content length still delegate to the
     * wrapped entity.
     */
    private static class InflatingEntity extends HttpEntityWrapper {
        public InflatingEntity(HttpEntity wrapped) {
            super(wrapped);
        }

        @Override
        public InputStream getContent() throws IOException {
            // Each call wraps a fresh stream from the wrapped entity, so the content should be
            // read once through one call.
            InputStream is= new GZIPInputStream(wrappedEntity.getContent());
            return is;
        }
    }

    /**
     * Set in the signed callApi and used only to build that request's path.
     */
    private String versionCode;
    private String versionName;
    private String currentTime;

}
