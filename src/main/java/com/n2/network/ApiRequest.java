/*
 * Runs one HTTP call against the configured base URL as an async task and turns the server's JSON
 * reply (code, message, data) into typed success or failure callbacks. A constructor builds a
 * client whose interceptors add gzip and device headers to requests and unwrap gzip replies. A
 * callApi overload then builds the request, puts the previous request's timing into the User-Agent
 * and calls execute. doInBackground reads the reply and deserializes it into T when the code is
 * zero; onPostExecute passes the outcome to onSuccess or onFail unless the owning context or
 * fragment is gone. Subclasses override those hooks and need a concrete type argument for T.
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
import com.n2.Config;
import com.n2.util.GsonHelper;
import com.n2.util.Helper;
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

public class ApiRequest<T> extends ApiAsyncTask {
    /**
     * 服务器指定强制跟新code消息
     */
    public static final int FORCE_UPDATE = -4;
    public static final int SERVICE_MAINTAINCE = -4004;

    public static final int SERVICE_MESSAGE = -6;


    /**
     * 用户登录身份已过期
     */
    public static final int NOT_LOGIN = 1015;

    /**
     * 未知错误
     */
    private final static int UNKNOWN_ERROR = -1;
    /**
     * 网络请求失败
     */
    private final static int HTTP_NETWORK_FAIL = -2;
    /**
     * 解析错误
     */
    private final static int PARSE_EXCEPTION_ERROR = -3;
    /**
     * Io错误
     */
    private final static int IO_EXCEPTION_ERROR = -4;

    /**
     * Zero is both the doInBackground result for a readable 200 reply and the server's success
     * code, so onPostExecute compares both httpStatus and mCode against it.
     */
    private final static int HTTP_NETWORK_SUCCESS = 0;

    /**
     * Milliseconds, so connect, socket and pool-wait limits are each 20 seconds.
     */
    private static final int DEFAULT_SOCKET_TIMEOUT = 20000;

    private static final String ENCODING_GZIP = "gzip";
    private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";

    private static final String HEADER_IMEI = "IMEI";
    /**
     * Static, so each request reports the timing from whichever request finished last in the
     * process; it is sent in the User-Agent suffix " t(request,net,parser)".
     */
    private static long mLastRequestDuration = 0L;
    private static long mLastNetDuration = 0L;
    private static long mLastParserDuration = 0L;
    /**
     * Shared by all instances; setUserAgent changes the prefix for every later request.
     */
    private static String mUserAgent = "AiChenSmart:Android";

    private String versionName;


    private String versionCode;


    private String currentTime;

    private ProgressDialog dialog;

    private boolean mIsShowingSND;// 是否正在显示系统通知，false:未显示,true:正在显示

    /**
     * Weak references keep the task from holding a screen alive; once they are cleared,
     * onPostExecute returns without calling any callback.
     */
    private WeakReference<Context> mOwner = null;
    private WeakReference<Fragment> mFragment = null;
    private long mRequestStartTime;

    private WeakReference<Activity> mBaseActivity;
    private String mProgressMessage;
    private boolean mIsCheckNet;
    private String mUpdateUrl;
    private int mCode;
    private String mMessage;
    /**
     * Set only when the server code is zero; otherwise onFail receives mMessage and, when present,
     * the raw data text in mData.
     */
    private T mResponseData;
    private int mFrom;
    private String mData;

    private boolean mNeedCookie = true;

    private HttpRequestBase mHttpRequest;
    private DefaultHttpClient mHttpClient;

    /**
     * Affects requests built after the call, because callApi reads mUserAgent when setting the
     * header.
     */
    public static void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    public ApiRequest(Context owner) {
        this(owner, true);
    }

    public ApiRequest(Fragment fragment) {
        this(fragment, true);
    }


    public ApiRequest(Context owner, boolean checkNet) {
        init(owner, checkNet);
    }

    /**
     * The fragment's activity becomes the owner context, and the fragment reference makes
     * onPostExecute skip callbacks once it is detached, has no view or its activity is finishing.
     */
    public ApiRequest(Fragment fragment, boolean checkNet) {
        if (fragment == null)
            throw new IllegalArgumentException("null fragment");

        mFragment = new WeakReference<Fragment>(fragment);
        init(fragment.getActivity(), checkNet);
    }

    /**
     * A null context leaves mOwner null; the request interceptor and the signed callApi both read
     * mOwner.get(), so they need a non-null context.
     */
    private void init(Context context, boolean checkNet) {
        if (context != null)
            mOwner = new WeakReference<Context>(context);

        mIsCheckNet = checkNet;

        final HttpParams params = new BasicHttpParams();
        ConnManagerParams.setTimeout(params, DEFAULT_SOCKET_TIMEOUT);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setSoTimeout(params, DEFAULT_SOCKET_TIMEOUT);
        HttpConnectionParams.setConnectionTimeout(params, DEFAULT_SOCKET_TIMEOUT);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        mHttpClient = MyHttpClient.getNewHttpClient();
        // Headers are added only when the request lacks them, so a value the caller already set is
        // kept.
        mHttpClient.addRequestInterceptor(new HttpRequestInterceptor() {
            @Override
            public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
                if (!request.containsHeader(HEADER_ACCEPT_ENCODING)) {
                    request.addHeader(HEADER_ACCEPT_ENCODING, ENCODING_GZIP);
                }

                if (!request.containsHeader(HEADER_IMEI)) {
                    request.addHeader(HEADER_IMEI, DeviceUtils.getDeviceId(mOwner.get()));
                }
            }
        });
        // Replaces the entity only if the Content-Encoding header lists gzip (matched
        // case-insensitively), so plain replies are read unchanged.
        mHttpClient.addResponseInterceptor(new HttpResponseInterceptor() {
            @Override
            public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
                final HttpEntity entity = response.getEntity();
                if (entity == null) {
                    return;
                }
                final Header encoding = entity.getContentEncoding();
                if (encoding != null) {
                    for (HeaderElement element : encoding.getElements()) {
                        if (element.getName().equalsIgnoreCase(ENCODING_GZIP)) {
                            response.setEntity(new InflatingEntity(response.getEntity()));
                            break;
                        }
                    }
                }
            }
        });
    }

    public void setNeedCookie(boolean needCookie) {
        mNeedCookie = needCookie;
    }

    public void callApi(String apiName, String method, Common.HttpEntityBuilder inputBuilder) {
        callApi(apiName, method, inputBuilder, null, null);
    }

    /**
     * GET, PUT and DELETE add the builder's params to the URL; POST and any unrecognised method
     * string send them as the request body. For example, with mFrom 3 and apiName "user/info", a
     * GET goes to the base URL plus "user/info?_from=3" followed by the builder's params.
     */
    public void callApi(String apiName, String method, Common.HttpEntityBuilder inputBuilder, Activity base, String progressDialogMessage) {
        mBaseActivity = new WeakReference<Activity>(base);
        mProgressMessage = progressDialogMessage;

        String url = Config.getBaseUrl() + apiName;

        // A zero mFrom, the default, adds no _from query.
        if (mFrom != 0)
            url += "?_from=" + mFrom;
        LogUtil.d("callAPi : " + url);
        HttpRequestBase httpReq;
        if (method.equals(HttpGet.METHOD_NAME)) {
            if (inputBuilder.buildParams() != null) {
                url += inputBuilder.buildParams();
            }
            httpReq = new HttpGet(url);
        } else if (method.equals(HttpPost.METHOD_NAME)) {
            httpReq = new HttpPost(url);
            try {
                HttpEntity requestParams = inputBuilder.buildEntity();
                ((HttpPost) httpReq).setEntity(requestParams);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (method.equals(HttpPut.METHOD_NAME)) {
            if (inputBuilder.buildParams() != null)
                url += inputBuilder.buildParams();
            httpReq = new HttpPut(url);
        } else if (method.equals(HttpDelete.METHOD_NAME)) {
            if (inputBuilder.buildParams() != null)
                url += inputBuilder.buildParams();
            httpReq = new HttpDelete(url);
        } else {
            httpReq = new HttpPost(url);
            try {
                HttpEntity requestParams = inputBuilder.buildEntity();
                ((HttpPost) httpReq).setEntity(requestParams);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // mLastRequestDuration is measured in onPostExecute, so if the previous request took 350
        // ms the suffix starts " t(350,".
        String headValue = " t(" + mLastRequestDuration + "," + mLastNetDuration + "," + mLastParserDuration + ")";
        httpReq.setHeader("User-Agent", mUserAgent + headValue);

        mHttpRequest = httpReq;
        execute("");
    }

    public void callApi(String apiName, Common.HttpEntityBuilder inputBuilder) {
        callApi(apiName, inputBuilder, null, null);
    }

    /**
     * Always POST. The URL gets a path suffix built from the app version and the current time in
     * seconds, so each call gives a different suffix. The hash is MD5 of currentTime, then MD5 of
     * (SHA of versionName plus currentTime), then SHA of versionName, all joined in that order.
     * With versionCode 12 and time 1000 the suffix is "/v/12/s/<hash>/st/1000/t/2".
     */
    public void callApi(String apiName, Common.HttpEntityBuilder inputBuilder, Activity base, String progressDialogMessage) {
        mBaseActivity = new WeakReference<Activity>(base);
        mProgressMessage = progressDialogMessage;
        // The package info is read from the owner context, so this overload needs a non-null
        // owner.
        versionName = PackageManagerUtils.getPackageInfo(mOwner.get()).versionName;
        versionCode = PackageManagerUtils.getPackageInfo(mOwner.get()).versionCode + "";
        currentTime = System.currentTimeMillis() / 1000 + "";

        String md5 = MD5Utils.MD5(currentTime + MD5Utils.MD5(SHAUtils.SHA(versionName) + currentTime) + SHAUtils.SHA(versionName));
        String token = "/v/" + versionCode + "/s/" + md5 + "/st/" + currentTime + "/t/2";
        Log.e("dd", "callApi: " + token);
        String url = Config.getBaseUrl() + apiName + token;
        if (mFrom != 0)
            url += "?_from=" + mFrom;
        LogUtil.d("callAPi : " + url);
        Log.e("dd", "callApi: " + url);
        HttpPost httpPost = new HttpPost(url);

        String headValue = " t(" + mLastRequestDuration + "," + mLastNetDuration + "," + mLastParserDuration + ")";
        httpPost.setHeader("User-Agent", mUserAgent + headValue + " AndroidAichenTaste");
        try {
            HttpEntity requestParams = inputBuilder.buildEntity();
            httpPost.setEntity(requestParams);
            // Assigned only after the body is built; if buildEntity throws, mHttpRequest keeps its
            // earlier value.
            mHttpRequest = httpPost;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e("dd", "callApi: " + e.getMessage());
        }

        execute("");
    }

    /**
     * Adds "?_from=" plus the value to the URL of later callApi calls.
     */
    public void setFrom(int from) {
        mFrom = from;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Start time for mLastRequestDuration, which onPostExecute computes.
        mRequestStartTime = System.currentTimeMillis();
        if (mBaseActivity != null && mBaseActivity.get() != null) {
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        HttpResponse response = null;
        try {
            response = mHttpClient.execute(mHttpRequest);
            Log.e("dd", "doInBackground: " + response.getStatusLine().getStatusCode());
            if (response != null) {
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    final long contentLen = response.getEntity().getContentLength();
                    Helper.logv("api request contentLen:" + contentLen);
                    final InputStream is = response.getEntity().getContent();
                    InputStreamReader isr = new InputStreamReader(is, "utf-8");
                    JsonObject ob = new JsonParser().parse(isr).getAsJsonObject();
                    Log.e("dd", "doInBackground111: " + ob.get("data"));
                    // A missing "code" reads as -1, which differs from HTTP_NETWORK_SUCCESS and so
                    // is passed on to onFail.
                    mCode = GsonHelper.getAsInt(ob.get("code"), -1);
                    mMessage = GsonHelper.getAsString(ob.get("message"), "");
                    Log.e("dd", "doInBackground: " + mMessage +"           "+mCode);
                    if (mCode == HTTP_NETWORK_SUCCESS) {
                        // The type argument comes from the generic superclass, so T is resolved
                        // only for a subclass such as new ApiRequest<Foo>(ctx){}; a raw instance
                        // or a parameterized T fails the cast and ends up as UNKNOWN_ERROR.
                        ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
                        Gson gson = new Gson();
                        // The whole reply object, not just its "data" member, is mapped onto T.
                        mResponseData = (T) gson.fromJson(ob, (Class) pt.getActualTypeArguments()[0]);
                    } else {
                        JsonElement element = ob.get("data");
                        if (element != null) {
                            String data = element.toString();
                            if (data != null) {
                                // An empty object counts as no data, so onFail is called without
                                // the data argument.
                                if (!data.equals("{}")) {
                                    mData = data;
                                }
                            }
                        }
                        if (mCode == FORCE_UPDATE) {
                        }
                    }
                    return HTTP_NETWORK_SUCCESS;
                } else {
                    return HTTP_NETWORK_FAIL;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
            return PARSE_EXCEPTION_ERROR;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("dd", "doInBackground:............UNKNOWN_ERROR4 " + e.getMessage());
            return IO_EXCEPTION_ERROR;
        } catch (Exception e) {
            e.printStackTrace();
            return UNKNOWN_ERROR;
        } finally {
            // Consuming the entity in every path lets the client release the connection, even when
            // parsing failed partway.
            if (response != null && response.getEntity() != null) {
                try {
                    response.getEntity().consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return UNKNOWN_ERROR;
    }

    @Override
    protected void onPostExecute(Integer httpStatus) {

        // Recorded before the owner checks, so it also updates when the callbacks are skipped.
        mLastRequestDuration = System.currentTimeMillis() - mRequestStartTime;


        if (mBaseActivity != null && mBaseActivity.get() != null) {
        }

        if (mOwner != null) {
            Context owner = mOwner.get();
            if (owner == null)
                return;
        }

        if (mFragment != null) {
            Fragment f = mFragment.get();
            if (f == null || !f.isAdded() || f.getView() == null ||
                    f.getActivity() == null || f.getActivity().isFinishing())
                return;
        }
        if (httpStatus == HTTP_NETWORK_SUCCESS) {
            if (mCode == HTTP_NETWORK_SUCCESS) {
                this.onSuccess(mResponseData);
            } else {

                if (mCode == NOT_LOGIN) {
                    Log.e("dd", "onPostExecute: 当前账号已在其它设备登录");

                    // The notice replaces the server message only when a token is stored, meaning
                    // the user was logged in locally.
                    if (mOwner != null && mOwner.get() != null) {
                        if (!TextUtils.isEmpty(UserPrefrences.getToken(mOwner.get())))
                            mMessage = "当前账号已在其它设备登录,本地已经下线";

                    }
                }

                // The three-argument form is used only when the reply carried non-empty data.
                if (mData != null) {
                    onFail(mCode, mMessage, mData);
                } else {
                    onFail(mCode, mMessage);
                }

                // Runs after onFail so subclass handling sees the error first; CLEAR_TOP with
                // SINGLE_TOP brings back an existing HomeActivity instead of stacking a new one.
                if (mCode == NOT_LOGIN && mOwner != null && mOwner.get() != null) {

                    Log.e("dd", "onPostExecute11: ............正常情况下被踢掉");

                    mOwner.get()
                            .startActivity(
                                    new Intent(mOwner.get(), HomeActivity.class)
                                            .putExtra("exit", true).setFlags(
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
            }
        } else {

            // With checking on and no connection, the offline message is sent and the generic
            // message is skipped.
            if (mIsCheckNet)
                if (mOwner != null && mOwner.get() != null && !Helper.isNetworkConnected(mOwner.get())) {
                    onFail(UNKNOWN_ERROR, "当前网络不可用，请稍后再试一下吧");
                    return;
                }
            onFail(UNKNOWN_ERROR, "网络访问错误，请稍后重试");
        }
    }

    protected void onSuccess(T result) {
    }

    protected void onFail(int code, String result) {
        onFail(code, result, null);
    }

    /**
     * The default routes login expiry to gotoLogin and the update, maintenance and message codes
     * to showSystemNotifyDialog; overrides that do not call super lose this routing.
     */
    protected void onFail(int code, String result, String data) {
        if (code == NOT_LOGIN) {
            gotoLogin(result);
        } else if (code == FORCE_UPDATE || code == SERVICE_MAINTAINCE || code == SERVICE_MESSAGE) {
            showSystemNotifyDialog(code, result, data);
        }
    }

    private void gotoLogin(String message) {
    }

    private void showSystemNotifyDialog(int code, String message, final String data) {
    }

    /**
     * Each getContent call wraps a fresh read of the underlying stream in a GZIPInputStream, so
     * the caller receives decompressed bytes while content length and headers come from the
     * wrapped entity.
     */
    private static class InflatingEntity extends HttpEntityWrapper {

        public InflatingEntity(HttpEntity wrapped) {
            super(wrapped);
        }

        @Override
        public InputStream getContent() throws IOException {
            return new GZIPInputStream(wrappedEntity.getContent());
        }
    }
}
