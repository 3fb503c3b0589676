/*
 * Hosts a web storefront in a WebView and connects it to native screens, login, sharing, payment
 * and image upload. initView reads the page URL, title, toolbar switches and share data from the
 * launching Intent, configures the WebView, and registers two JavaScript bridges plus a
 * WebViewClient that turns certain in-host links into native screen launches. Pages call the
 * "Android" bridge to ask for a token, a unionid, a payment or a photo upload. The results come
 * back later through the onEventMainThread overloads or onActivityResult, which hand them to the
 * page by loading a return URL, calling a page script function or reloading. The fields
 * payResultUrl, linkUrl, unionid and the two file-chooser callbacks are shared between the bridge
 * thread, these handlers and the activity callbacks.
 */
package com.soltarix.controller.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.controller.main.me.GoodsDetailAct;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.controller.main.social.OpusDetailAct2;
import com.soltarix.controller.main.social.OpusDetailActivity;
import com.soltarix.event.WXPayEvent;
import com.soltarix.http.ShopHttpClient;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.ShopGetAlipaySdk;
import com.soltarix.model.ShopGetWxpaySdk;
import com.soltarix.model.UserUploadHead;
import com.soltarix.util.FileUtils;
import com.soltarix.util.SocialUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.util.pay.PayResult;
import com.soltarix.view.ProgressWebView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.net.URI;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Every instance is configured only by its launching Intent, so the cart, home and loadWeb actions
 * each open a fresh StoreShopAct with new extras instead of reusing this one.
 */
public class StoreShopAct extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_storeshop_webView)
    private ProgressWebView webView;
    @ViewInject(R.id.act_storeshop_tablayout)
    private RelativeLayout layoutTab;
    @ViewInject(R.id.act_storeshop_tablayout_tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.act_storeshop_tablayout_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_storeshop_tablayout_ibChart)
    private ImageButton ibChart;
    @ViewInject(R.id.act_storeshop_tablayout_ibHome)
    private ImageButton ibHome;
    @ViewInject(R.id.act_storeshop_tablayout_ibshare)
    private ImageButton ibShare;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper; uploadImg uses it to leave the JavaScript bridge thread before building a popup.
     */
    private Handler mHandlerJs = new Handler();
    /**
     * Tag for Alipay results that payV2 sends to mHandler; handleMessage only reacts to this
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Assigned only in appPay's WeChat branch, so appPay must run before a ShopGetWxpaySdk
     * response arrives, because that handler calls api.sendReq.
     */
    private IWXAPI api;

    /**
     * Toolbar switches read from the Intent in initView; hasNav defaults to true and the other
     * three default to false.
     */
    private boolean hasNav, hasShare, hasCart, hasBack;
    /**
     * Return URL from the latest payment-order response; it is loaded into the WebView once WeChat
     * or Alipay reports success.
     */
    private String payResultUrl;
    private String shareUrl;
    private String shareTitle;
    private String shareDescribe;
    private String shareImage;
    /**
     * Current page URL: starts as the "loadUrl" extra, is replaced on every http or https
     * navigation, and is the fallback share URL.
     */
    private String linkUrl;
    private String title;
    /**
     * Keeps the launch URL, because linkUrl changes as the user navigates.
     */
    private String firstUrl;

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    /**
     * Any app that handles ACTION_VIEW may take the URL; if none does, the exception is only
     * logged and the WebView stays on its page.
     */
    private void openExternal(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Log.e("dd", "openExternal: " + e.getMessage());
        }
    }


    /**
     * Result code 0 means success and loads payResultUrl, -1 means failure and -2 means cancel;
     * any other code is ignored. The WeChat order handler also calls this directly with -1 when
     * the request cannot be sent.
     */
    public void onEventMainThread(WXPayEvent event) {
        Log.e("dd", ".........onEventMainThread:..........WXPayEvent ");
        if (event != null) {
            if (event.isPayResult() == 0) {
                webView.loadUrl(payResultUrl);
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            } else if (event.isPayResult() == -1) {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            } else if (event.isPayResult() == -2) {
                Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_storeshop);
        // Fills the @ViewInject fields, so it must run before initView, which dereferences them.
        org.xutils.x.view().inject(this);
        initView();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        ibBack.setOnClickListener(this);
        ibShare.setOnClickListener(this);
        ibChart.setOnClickListener(this);
        ibHome.setOnClickListener(this);
        // Each extra is read once here; onNewIntent stores a new Intent but does not run this
        // again.
        if (getIntent() != null) {
            linkUrl = getIntent().getStringExtra("loadUrl");
            firstUrl = linkUrl;
            title = getIntent().getStringExtra("title");
            hasNav = getIntent().getBooleanExtra("hasNav", true);
            hasShare = getIntent().getBooleanExtra("hasShare", false);
            hasCart = getIntent().getBooleanExtra("hasCart", false);
            hasBack = getIntent().getBooleanExtra("hasBack", false);
            shareUrl = getIntent().getStringExtra("shareUrl");
            shareTitle = getIntent().getStringExtra("shareTitle");
            shareDescribe = getIntent().getStringExtra("shareDescribe");
            shareImage = getIntent().getStringExtra("shareImage");
            // title may be null here; onPageFinished then fills it from the page's document title.
            tvTitle.setText(title);
            Log.e("dd", "....................linkUrl............... " + linkUrl);

            if (hasNav) {
                Log.e("dd", "............initView:..............hasNav ");
                layoutTab.setVisibility(View.VISIBLE);
            } else {
                Log.e("dd", "............initView:..............hasNav..NO ");
                layoutTab.setVisibility(View.GONE);
            }
            if (hasShare) {
                ibShare.setVisibility(View.VISIBLE);
            } else {
                ibShare.setVisibility(View.GONE);
            }
            if (hasCart) {
                ibChart.setVisibility(View.VISIBLE);
            } else {
                ibChart.setVisibility(View.GONE);
            }
            if (hasBack) {
                ibHome.setVisibility(View.VISIBLE);
            } else {
                ibHome.setVisibility(View.GONE);
            }

        }
        // The bridges registered below only work with JavaScript enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false); //支持缩放，默认为true。是下面那个的前提。
        webView.getSettings().setBuiltInZoomControls(false); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setUseWideViewPort(false);
        // Mixed content mode exists only from API 21; older versions keep their default handling.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Replaces the whole default user agent with a fixed string, so pages see only this value.
        webView.getSettings().setUserAgentString("AndroidVendorTaste");
        // Exposes the @JavascriptInterface methods of AndroidAndJSInterface to page scripts as
        // window.Android.
        webView.addJavascriptInterface(new AndroidAndJSInterface(), "Android"); //HTML与Android通讯
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj"); //HTML与Android通讯
        webView.loadUrl(linkUrl);
        //处理页面点击事件
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("dd", "shouldOverrideUrlLoading:           " + url);
                if (url.contains("vendor.example")) {
                    String aMethod = "";
                    String aType = "";
                    int aId = 0;
                    String[] urls = url.split("/");
                    // Fewer than ten segments leaves aMethod empty, so the link skips the native
                    // branches.
                    if (urls.length - 10 >= 0) {
                        aMethod = urls[urls.length - 5];
                        aType = urls[urls.length - 3];
                        try {
                            // Cuts five characters from the last segment ("42.html" becomes "42");
                            // a non-numeric or too-short segment throws, the exception is
                            // swallowed, and aId stays 0.
                            aId = Integer.parseInt(urls[urls.length - 1].substring(0, urls[urls.length - 1].length() - 5));
                        } catch (Exception e) {
                        }
                    }
                    if (aMethod.equals("app")) { //操作app
                        if (aType.equals("user")) { //主页
                            // Request code 1111 makes onActivityResult reload this page when the
                            // profile screen returns.
                            startActivityForResult(new Intent(StoreShopAct.this, ChefMessageAct.class).putExtra("uid", aId), 1111);
                        } else if (aType.equals("cookbook")) { //菜谱
                            startActivity(new Intent(StoreShopAct.this, CookBookDetailAct.class).putExtra("cookbookId", aId));
                        } else if (aType.equals("opus")) { //作品
                            // The viewer's own opus opens OpusDetailActivity and anyone else's
                            // opens OpusDetailAct2.
                            if (UserPrefrences.getUid(StoreShopAct.this) == aId) {
                                startActivity(new Intent(StoreShopAct.this, OpusDetailActivity.class).putExtra("opusId", aId));
                            } else {
                                startActivity(new Intent(StoreShopAct.this, OpusDetailAct2.class).putExtra("opusId", aId));
                            }
                        } else if (aType.equals("gift")) {
                            startActivity(new Intent(StoreShopAct.this, GoodsDetailAct.class).putExtra("goodsId", aId));
                        }
                    } else if (aMethod.equals("h5")) { //操作H5
                        // The full URL is passed on, so DetailPageActivity receives the same link
                        // the page tried to open.
                        startActivity(new Intent(StoreShopAct.this, DetailPageActivity.class).putExtra("linkUrl", url));
                    }
                    if (aMethod.equals("app") || aMethod.equals("h5")) {
                        return true;
                    }
                }
                // Every remaining URL is consumed: http(s) is loaded in this WebView by hand so
                // linkUrl tracks it, and other schemes go to an external app.
                if (isWebUrl(url)) {
                    linkUrl = url;
                    view.loadUrl(linkUrl);
                } else {
                    openExternal(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("dd", "onPageFinished: ........." + view.getTitle());
                // Only fills an empty title; once set from the first page, later pages leave the
                // toolbar title unchanged.
                if (TextUtils.isEmpty(title)) {
                    title = view.getTitle();
                    tvTitle.setText(title);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.e("dd", ".......onReceivedError...............");
            }

        };
        webView.setWebViewClient(webViewClient);

        //处理文件选择
        webView.setWebChromeClient(new WebChromeClient() {

            // Each older overload offers only images through an ACTION_GET_CONTENT chooser,
            // whatever acceptType asks for.
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);

            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // A pending request is closed with null before it is replaced, so the earlier
                // chooser call ends with no file.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                // The chooser Intent comes from the page's file input parameters, so its accepted
                // types follow the page.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // If no app can pick files, the callback is dropped and false tells WebView
                    // that no chooser was shown.
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }
        });

    }

    /*---------处理按键--------*/
    @Override
    public void onBackPressed() {
        // Closes the whole activity instead of going back in WebView history; RESULT_OK reaches an
        // opener that used code 1111, which then reloads.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.e("dd", "................onNewIntent: ................");
        super.onNewIntent(intent);
        // Only replaces the stored Intent; the page and toolbar keep what initView set from the
        // first Intent.
        if (intent != null) {
            setIntent(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_storeshop_tablayout_back:
                onBackPressed();
                break;
            case R.id.act_storeshop_tablayout_ibChart:
                // Opens the cart in a new instance; no toolbar extras are passed, so the
                // navigation bar shows and the share, cart and home buttons are hidden.
                startActivity(new Intent(StoreShopAct.this, StoreShopAct.class)
                        .putExtra("title", "购物车")
                        .putExtra("loadUrl", "https://shop.vendor.example/Cart/cart.html"));
                break;
            case R.id.act_storeshop_tablayout_ibshare:
                // Missing share values are filled with defaults and kept in the fields, so a later
                // share() from the page uses them too.
                if (TextUtils.isEmpty(shareImage)) {
                    shareImage = "https://img.vendor.example/images/logo.png";
                }
                if (TextUtils.isEmpty(shareUrl)) {
                    // Falls back to the page currently shown, not the launch URL.
                    shareUrl = linkUrl;
                }
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = "示例商城";
                }
                SocialUtils.setShare(this, shareTitle, shareDescribe, shareImage, shareUrl);
                break;
            case R.id.act_storeshop_tablayout_ibHome: //回到首页
                Log.e("dd", "........onClick:........ibHome.. ");
                // NEW_TASK with CLEAR_TOP asks Android to drop activities above an existing
                // instance when it returns to the home page.
                startActivity(new Intent(StoreShopAct.this, StoreShopAct.class)
                        .putExtra("loadUrl", "https://shop.vendor.example/Index/index.html")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
        }

    }

    /**
     * 微信授权回调
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //开始授权
            Toast.makeText(StoreShopAct.this.getApplicationContext(), "开始授权", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String userID = "111";
            String userName = "";
            String userHeadImage = "";
            if (data != null) {
                userID = data.get("uid");
                unionid = data.get("unionid");
                String openid = data.get("openid");
                userHeadImage = data.get("iconurl");
                userName = data.get("name");
                UserPrefrences.setUnionId(StoreShopAct.this, unionid);
                UserHttpClient.bindLogin(StoreShopAct.this, UserPrefrences.getToken(StoreShopAct.this),
                        1, userID, userName, userHeadImage, 0, 0, openid, unionid);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            //授权出错
            Toast.makeText(StoreShopAct.this.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            //授权中取消
            Toast.makeText(StoreShopAct.this.getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * javascript交互桥
     */
    //定义JavaScript方法
    public class AndroidAndJSInterface {

        // JS调用的Java函数
        @JavascriptInterface
        public String getToken() {
            Log.e("dd", "......................getToken:................ ");
            return UserPrefrences.getToken(StoreShopAct.this);
        }

        @JavascriptInterface
        public String getUnionid() {  //获取unionid，未登录时跳转登录并返回空串
            if (TextUtils.isEmpty(UserPrefrences.getToken(StoreShopAct.this))) {
                startActivityForResult(new Intent(StoreShopAct.this, SmartLoginActivity.class), 1111);
                return "";
            } else {
                if (!TextUtils.isEmpty(UserPrefrences.getUnionId(StoreShopAct.this))) {
                    unionid = UserPrefrences.getUnionId(StoreShopAct.this);
                } else {
                    UMShareAPI.get(StoreShopAct.this).getPlatformInfo(StoreShopAct.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                }
            }
            Log.e("dd", "getUnionid: .............................." + unionid);
            return unionid;
        }

        @JavascriptInterface
        public void share() { //分享
            Log.e("dd", "......................share:................ ");
            SocialUtils.setShare(StoreShopAct.this, shareTitle, shareDescribe, shareImage, shareUrl);
        }

        @JavascriptInterface
        public void loadWeb(String title, String linkUrl, boolean hasNav, boolean hasShare, boolean hasCart, boolean hasBack, String shareLink, String shareTitle, String shareDescribe, String shareImg) {
            Log.e("dd", "....................loadWeb: .........................");
            startActivityForResult(new Intent(StoreShopAct.this, StoreShopAct.class)
                            .putExtra("title", title).putExtra("loadUrl", linkUrl)
                            .putExtra("hasNav", hasNav).putExtra("hasShare", hasShare)
                            .putExtra("hasCart", hasCart).putExtra("hasBack", hasBack)
                            .putExtra("shareUrl", shareLink).putExtra("shareTitle", shareTitle)
                            .putExtra("shareDescribe", shareDescribe).putExtra("shareImage", shareImg)
                    , 1111);
        }

        @JavascriptInterface
        public void closeWeb() {
            Log.e("dd", "....................closeWeb: .........................");
            setResult(RESULT_OK);
            finish();
        }

        @JavascriptInterface
        public void hidNav() {
            Log.e("dd", "....................hidNav: .........................");
            layoutTab.post(new Runnable() {
                @Override
                public void run() {
                    layoutTab.setVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void appPay(String order, String payWay) {
            if (payWay.equals("weixin")) {
                Log.e("dd", "....................appPay: .............weixin............" + order);
                // The API object must exist before the order response arrives, because
                // ShopGetWxpaySdk sends the payment request through it.
                api = WXAPIFactory.createWXAPI(StoreShopAct.this, "YOUR_WECHAT_APP_ID");
                ShopHttpClient.getWxpaySdk(StoreShopAct.this, UserPrefrences.getToken(StoreShopAct.this), Integer.parseInt(order));
            } else if (payWay.equals("alipayMobile")) {
                Log.e("dd", "....................appPay: .............alipayMobile............" + Integer.parseInt(order));
                ShopHttpClient.getAlipaySdk(StoreShopAct.this, UserPrefrences.getToken(StoreShopAct.this), Integer.parseInt(order));
            }
        }

        @JavascriptInterface
        public void uploadImg() {
            mHandlerJs.post(new Runnable() {
                @Override
                public void run() {
                    new PopupWindows(StoreShopAct.this, webView);
                }
            });
        }

        @JavascriptInterface
        public void reloadView() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            });
        }

        @JavascriptInterface
        public void loginApp(String name, String pwd) {
            Log.e("dd", "..............loginApp: ................");
            UserHttpClient.loginV3(StoreShopAct.this, name, pwd, "", "", 0, "", "", "");
        }
    }

    /*---------支付宝--------*/
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(StoreShopAct.this, "支付成功", Toast.LENGTH_SHORT).show();
                        webView.loadUrl(payResultUrl);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(StoreShopAct.this, "支付取消", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(StoreShopAct.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * A non-zero code shows the server message. Otherwise payment starts and the return URL is
     * stored; payV2 only starts a thread whose result is handled on this same main thread, so
     * payResultUrl is set before handleMessage can run.
     */
    public void onEventMainThread(ShopGetAlipaySdk event) {  //订单
        if (event != null) {
            Log.e("dd", "onEventMainThread:     ShopGetAlipaySdk");
            if (event.code != 0) {
                ToastUtils.show(StoreShopAct.this, event.message + "");
            } else {
                final String orderInfo = event.getData().getSdk();
                payV2(orderInfo);
                payResultUrl = event.getData().getReturnUrl();
            }
        }
    }

    /**
     * Copies the server-signed fields into a PayReq and stores the return URL first, so the
     * WXPayEvent success path can load it.
     */
    public void onEventMainThread(ShopGetWxpaySdk event) {  //订单 微信
        if (event != null) {
            Log.e("dd", "onEventMainThread:     ShopGetWxpaySdk");
            if (event.code != 0) {
                ToastUtils.show(StoreShopAct.this, event.message + "");
            } else {
                payResultUrl = event.getData().getReturnUrl();
                PayReq request = new PayReq();
                request.appId = event.getData().getAppid();
                request.partnerId = event.getData().getPartnerid();
                request.prepayId = event.getData().getPrepayid();
                request.nonceStr = event.getData().getNoncestr();
                request.timeStamp = event.getData().getTimestamp();
                request.packageValue = event.getData().getPackage();
                request.sign = event.getData().getSign();
                request.extData = "app data"; // optional
                // A rejected send is reported through the same path as a failed payment, as result
                // -1.
                if (!api.sendReq(request)) onEventMainThread(new WXPayEvent(-1)); // no WeChat app took the request
            }
        }
    }

    /**
     * These request codes differ from TAKE_PICTURE, SELECT_PICTURE, CROP_PICTURE and 1111, so each
     * onActivityResult branch reacts only to its own request.
     */
    private static final int FILECHOOSER_RESULTCODE = 1001;
    private static final int REQUEST_SELECT_FILE = 1002;
    private ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> uploadMessage;
    private String unionid;

    /**
     * Parses a page's HTML with Jsoup and copies the content of the first meta named shareUrl into
     * linkUrl, and a non-empty description meta into shareDescribe.
     */
    private void getHtmlContent(String htmlStr) {
        Document doc = Jsoup.parse(htmlStr);
        if (doc.select("meta[name=shareUrl]") != null)
            linkUrl = doc.select("meta[name=shareUrl]").get(0).attr("content");
        String pageDescription = "";
        if (doc.select("meta[name=description]") != null) {
            pageDescription = doc.select("meta[name=description]").get(0).attr("content");
            Log.e("dd", "getHtmlContent: .........pageDescription........" + pageDescription);
        }
        if (!TextUtils.isEmpty(pageDescription))
            shareDescribe = pageDescription;
    }


    /**
     * A successful upload calls the page function tttaaa with the image path, placed inside single
     * quotes of a javascript: URL.
     */
    public void onEventMainThread(UserUploadHead event) {  //上传图片的返回结果
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserUploadHead");
            if (event.code != 0) {
                ToastUtils.show(StoreShopAct.this, event.message + "");
            } else {
                if (event.getUploadHeadData().getImagePath() != null) {
                    String img = event.getUploadHeadData().getImagePath();
                    webView.loadUrl("javascript:tttaaa('" + img + "')");
                }
            }
        }
    }

    /*---------图片上传--------*/
    public static final int TAKE_PICTURE = 1;
    public static final int SELECT_PICTURE = 2;
    public static final int CROP_PICTURE = 3;
    /**
     * Computed once when the class loads; the crop step writes its result here and setPicToView
     * uploads from it.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//temp file
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);

    /**
     * Asks a crop activity to write a 300 by 300 JPEG to imageUri instead of returning it in the
     * Intent ("return-data" false), and grants read access to the source URI.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");// 设置裁剪
        intent.putExtra("aspectX", 9998);// aspectX aspectY 是宽高的比例
        intent.putExtra("aspectY", 9999);
        intent.putExtra("outputX", 300);//outputX outputY 是裁剪图片宽高
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT >= 21) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                uploadMessage = null;
            }
        } else {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage)
                    return;
                // A cancelled or empty pick answers null, which tells WebView that no file was
                // chosen.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
        switch (requestCode) {
            // The camera wrote devswitchimage.jpg, the same file PopupWindows named; from API 23
            // it is passed as a FileProvider content URI under the authority package name plus
            // ".provider".
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        Uri fileUri = FileProvider.getUriForFile(StoreShopAct.this,
                                getApplicationContext().getPackageName() + ".provider",
                                new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg"));
                        startPhotoZoom(fileUri);
                    } else
                        startPhotoZoom(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg")));
                }
                break;
            case SELECT_PICTURE:
                try {
                    // A cancelled pick gives null data; the resulting NullPointerException is
                    // caught and the flow stops.
                    startPhotoZoom(data.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case CROP_PICTURE:
                // Only a successful crop uploads; the file at imageUri is sent.
                if (resultCode == RESULT_OK)
                    setPicToView(imageUri);
                break;
            // Every screen opened with code 1111 (profile, login, loadWeb) makes this page reload
            // when it returns, whatever its result code.
            case 1111:
                Log.e("dd", ".........onActivityResult:......reload... ");
                webView.reload();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Saves the bitmap from the "data" extra to img/head1.jpg under external storage and uploads
     * that file; it does nothing if the Intent has no extras.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separator + "img" + File.separator + "head1.jpg";
            File file = new File(fileName);
            FileUtils.saveBitmapToFile(this, fileName, photo);
            Log.e("dd", "setPicToView: " + file.length());
            UserHttpClient.uploadHead(this, UserPrefrences.getToken(this), file);
        }
    }

    /**
     * Converts the URI to a File through java.net.URI, which accepts only file: URIs; any other
     * URI throws, and the error is only logged.
     */
    private void setPicToView(Uri uri) {
        Log.e("dd", "setPicToView: ...................");
        if (uri != null) {
            try {
                File fileImg = new File(new URI(uri.toString()));
                UserHttpClient.uploadHead(this, UserPrefrences.getToken(this), fileImg);
            } catch (Exception e) {
                Log.e("dd", "setPicToView: " + e.getMessage());
            }
        }
    }

    /**
     * Shows itself as soon as it is built: a full-screen popup anchored at the bottom with camera,
     * gallery and cancel buttons. It passes 0.5 to backgroundAlpha while open and 1 on dismiss.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(final Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindow, null);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            ColorDrawable dw = new ColorDrawable(000000000);
            setBackgroundDrawable(dw);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(StoreShopAct.this, (float)0.5);//0.0-1.0
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(StoreShopAct.this, (float)1);
                }
            });
            update();
            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            // The camera writes its photo to devswitchimage.jpg, which the TAKE_PICTURE branch
            // crops; from API 23 the file is given as a FileProvider content URI, before that as a
            // plain file URI.
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                    Intent cameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT >= 23) {
                        Uri fileUri = FileProvider.getUriForFile(StoreShopAct.this,
                                getApplicationContext().getPackageName() + ".provider",
                                new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg"));
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    } else
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment
                                        .getExternalStorageDirectory(), "devswitchimage.jpg")));
                    cameraIntent.putExtra("orientation", 0);
                    startActivityForResult(cameraIntent, TAKE_PICTURE);
                }
            });
            // Picks from the media store's external images; the chosen URI goes to the
            // SELECT_PICTURE branch for cropping.
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            null);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    startActivityForResult(intent, SELECT_PICTURE);

                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Registered as local_obj; showSource has an empty body, so page calls to it have no effect.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
        }
    }

    /**
     * PayTask.payV2 blocks until the payment finishes, so it runs on a new thread and hands the
     * result map to mHandler as an SDK_PAY_FLAG message for handling on the main thread.
     */
    public void payV2(final String out_trade_no) {
        final String orderInfo = out_trade_no;//封装后台返回的支付信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(StoreShopAct.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
