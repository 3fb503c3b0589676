/*
 * Shows a web page inside a WebView and links that page to native screens. The URL comes from
 * intent extras or, for an outside launch, from the path of the intent's data URI.
 * shouldOverrideUrlLoading loads each navigation in this WebView itself and counts it in tips,
 * which onBackPressed uses to decide between going back in the page and closing the screen. Some
 * URL shapes on the app's domain open native screens instead of loading. The "Android" bridge lets
 * pages follow users, read the token, share, upload an avatar and open app pages. After each page
 * finishes, its HTML is sent back through "local_obj" and parsed for share metadata. Several
 * fields are shared between the UI thread and the JavaScript bridge thread: linkUrl, pageUrl,
 * isSucess and isAttention.
 */
package com.soltarix.controller.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.controller.main.home.VideoActivity;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.controller.main.me.GoodsDetailAct;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.controller.main.me.UserWalletAct;
import com.soltarix.controller.main.social.OpusDetailAct2;
import com.soltarix.controller.main.social.OpusDetailActivity;
import com.soltarix.controller.main.social.PublicActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.UserSubmitAttention;
import com.soltarix.model.UserSubmitShare;
import com.soltarix.model.UserUploadHead;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.SocialUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.ProgressWebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.File;
import java.net.URI;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 详情页
 */
public class DetailPageActivity extends BaseEventActivity implements View.OnClickListener {
    /**
     * Request codes handled in onActivityResult; they are kept apart from FILECHOOSER_RESULTCODE
     * (1001), REQUEST_SELECT_FILE (1002) and the login request code 1111 that follow uses.
     */
    public static final int TAKE_PICTURE = 1;
    public static final int SELECT_PICTURE = 2;
    public static final int CROP_PICTURE = 3;
    public static final int REFRESH_WEB = 4;

    /**
     * These views are filled by x.view().inject in onCreate, so they are null until that call has
     * run.
     */
    @ViewInject(R.id.activity_detailpage_tablayout)
    private RelativeLayout layoutTitle;
    @ViewInject(R.id.activity_detailpage_tablayout_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_detailpage_tablayout_tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.activity_detailpage_tablayout_share)
    private ImageButton ibShare;
    @ViewInject(R.id.activity_detailpage_webView)
    private ProgressWebView webView;

    /**
     * When no "title" extra is given, onPageFinished fills this in once from the first page that
     * finishes, and later pages do not change it.
     */
    private String title;
    /**
     * The current URL. It is set from the intent, replaced on every intercepted navigation and
     * overwritten by a page's shareUrl meta tag; the share button and the 4-argument JavaScript
     * share read it.
     */
    private String linkUrl;
    /**
     * Counts navigations loaded through shouldOverrideUrlLoading; onBackPressed goes back in the
     * WebView only while this is above zero.
     */
    private int tips;
    private String shareTitle = "";
    private String shareUrl;
    /**
     * Holds the URL from the intent before any deep-link or token change, so onBackPressed can
     * tell when the page has returned to where it started.
     */
    private String firstUrl;
    private String introduction;

    /**
     * A value of 9 hides the title bar. In onClick, every flag value leads to the same share call.
     */
    private int flag;
    /**
     * Written by onEventMainThread(UserSubmitAttention) on the main thread and returned by follow
     * on the bridge thread. The write happens before the volatile write to isSucess, so a reader
     * that sees isSucess true also sees this value.
     */
    private int isAttention;
    /**
     * A completion flag that follow polls. Only the attention event handler sets it to true, and
     * follow resets it before each request.
     */
    private volatile boolean isSucess;
    private String adv = "";
    /**
     * Replaced in initView by the "image" extra, which may be null; onClick restores this default
     * when the value is empty.
     */
    private String shareImage = "https://img.kitchenhub.example/images/logo.png";
    /**
     * True when the intent carried a data URI with a non-empty path. Back then returns to
     * HomeActivity instead of walking the WebView history.
     */
    private boolean isOutSideLaunch;
    private View mErrorView;
    boolean mIsErrorPage;

    private int sourceId;
    /**
     * When this is 1, the share button shares snapshotImage through the local setShare with type 5
     * instead of the page link.
     */
    private int isSnapshot;  //是否分享快照
    private String snapshotImage; //快照图片
    /**
     * Set on the UI thread in onPageStarted and read on the JavaScript bridge thread by follow and
     * getToken, which is why it is volatile.
     */
    private volatile String pageUrl; //当前主页面地址

    private static boolean isOwnSite(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.US);
        host = host.toLowerCase(Locale.US);
        return ("http".equals(scheme) || "https".equals(scheme))
                && (host.equals("kitchenhub.example") || host.endsWith(".kitchenhub.example"));
    }

    /**
     * The order matters: the layout must be set before injection so the injected views exist, and
     * initView needs those injected views.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_detailpage);
        x.view().inject(this);
        initView();
    }

    /**
     * Example with tips at 0: the user taps a link, tips becomes 1 and linkUrl becomes the new
     * URL. Back then calls goBack and tips drops to 0. The next back finishes the activity with
     * RESULT_OK. tips is decremented on every path, including the path that finishes.
     */
    public void onBackPressed() {
        if (isOutSideLaunch) {
            // CLEAR_TOP together with SINGLE_TOP reuses an existing HomeActivity and removes the
            // activities above it, instead of stacking a new home screen on top.
            startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        } else {
            Log.e("dd", "onBackPressed: ......................" + tips);
            // Going back is skipped when linkUrl equals one fixed address or is still the first
            // URL, even if tips is positive.
            if (tips > 0 && !linkUrl.equals("http://z.m.jd.com/project/details/87236.html?from=jr_search&amp;type=0")
                    && (!linkUrl.equals(firstUrl))) {
                webView.goBack();
            } else {
                setResult(RESULT_OK);
                finish();
            }
            tips--;
        }
    }

    //添加js交互接口
    private Handler mHandlerJs = new Handler();

    /**
     * 响应点击事件
     */
    @Override
    public void onClick(View v) {
        // The back button goes through onBackPressed so it follows the same WebView-history rule
        // as the hardware back key. The share button picks the snapshot board or the link share
        // based on isSnapshot.
        switch (v.getId()) {
            case R.id.activity_detailpage_tablayout_back:
                onBackPressed();
                break;

            case R.id.activity_detailpage_tablayout_share://分享
                // The "image" extra may be missing, which leaves this null, so the default logo is
                // put back before sharing.
                if (TextUtils.isEmpty(shareImage)) {
                    shareImage = "https://img.kitchenhub.example/images/logo.png";
                }
                if(isSnapshot==1){
                    setShare(this,shareTitle,snapshotImage,5);
                }else{
                    if (flag == 1) {
                        SocialUtils.setShare(this, shareTitle, introduction, shareImage, linkUrl, 3);
                    } else if (flag == 2) {
                        SocialUtils.setShare(this, shareTitle, introduction, shareImage, linkUrl, 3);
                    } else if (flag == 3) {
                        SocialUtils.setShare(this, shareTitle, introduction, shareImage, linkUrl, 3);
                    } else if (flag == 4) {
                        SocialUtils.setShare(this, shareTitle, introduction, shareImage, linkUrl, 3);
                    } else {
                        SocialUtils.setShare(this, shareTitle, introduction, shareImage, linkUrl, 3);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reads the extras, applies an outside-launch target, configures the WebView and its two
     * bridges, loads the first URL, and then installs the WebViewClient and WebChromeClient.
     */
    @SuppressLint("ShowToast")
    @SuppressWarnings("unused")
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            linkUrl = intent.getStringExtra("linkUrl");
            // firstUrl is copied here, before the deep-link override or the token suffix can
            // change linkUrl.
            firstUrl = linkUrl;
            adv = intent.getStringExtra("Adv");
            shareTitle = intent.getStringExtra("share");
            shareUrl = intent.getStringExtra("shareUrl");
            flag = intent.getIntExtra("flag", 0);
            introduction = intent.getStringExtra("introduction");
            shareImage = intent.getStringExtra("image");
            sourceId = getIntent().getIntExtra("sourceId", 0);
            isSnapshot=getIntent().getIntExtra("isSnapshot",0);
            snapshotImage=getIntent().getStringExtra("snapshotImage");
        }
        if (intent != null && intent.getData() != null) {
            String path = intent.getData().getPath();
            Log.e("dd", "................initView:.......path... " + path);
            if (!TextUtils.isEmpty(path)) {
                isOutSideLaunch = true;
                String target = path.substring(1, path.length());
                if (isOwnSite(target)) {
                    linkUrl = target;
                }
            }
        }

        if (title != null && !TextUtils.isEmpty(title))
            tvTitle.setText(title);
        // Share calls receive shareTitle directly, so a missing "share" extra is turned into an
        // empty string here.
        if (shareTitle == null) {
            shareTitle = "";
        }
        if (flag == 9) {
            layoutTitle.setVisibility(View.GONE);
        }

        ibBack.setOnClickListener(this);
        ibShare.setOnClickListener(this);

        // WebView加载web资源
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        // Replaces the whole default user-agent string, so pages see only this value.
        webView.getSettings().setUserAgentString("AndroidKitchenHub");

        // Only methods marked @JavascriptInterface are reachable from page script. Both objects
        // stay attached for every page this WebView loads, and follow and getToken return early
        // unless pageUrl passes isOwnSite.
        webView.addJavascriptInterface(new AndroidAndJSInterface(), "Android");
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        // Every load goes to the network and ignores cached copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (linkUrl != null && !TextUtils.isEmpty(linkUrl)) {
            // The stored token is appended only to own-site URLs that contain "sendtoken/1", and
            // only when a token exists. For example, ".../sendtoken/1" becomes
            // ".../sendtoken/1/token/abc" for the token abc.
            if ((linkUrl.contains("sendtoken/1")) && isOwnSite(linkUrl) && !TextUtils.isEmpty(UserPrefrences.getToken(this))) {
                linkUrl += "/token/" + UserPrefrences.getToken(this);
            }
            webView.loadUrl(linkUrl);
        } else {
            // The fallback home page, used when neither the extra nor the deep link supplied a
            // URL.
            webView.loadUrl("http://www.kitchenhub.example/");
        }
        WebViewClient webViewClient = new WebViewClient() {
            // Returns true on every path, so WebView never navigates by itself; plain links are
            // loaded here again with view.loadUrl and counted in tips. linkUrl is updated before
            // routing, even for URLs that open a native screen.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("dd", "shouldOverrideUrlLoading:           " + url);
                linkUrl = url;

                // A plain substring test on the domain, not isOwnSite. Routing needs at least 10
                // "/"-separated segments: the method is the 5th from the end, the type the 3rd
                // from the end, and the id is the last segment minus its final 5 characters. For
                // example, segments [https:, "", host, a, b, c, d, app, x, user, y, 123.html] give
                // method app, type user and id 123.
                if (url.contains("kitchenhub.example")) {
                    String[] urls = url.split("/");
                    String aMethod = "";
                    String aType = "";
                    int aId = 0;
                    if (urls.length - 10 >= 0) {
                        aMethod = urls[urls.length - 5];
                        aType = urls[urls.length - 3];

                        // A last segment that is not a number followed by 5 characters leaves aId
                        // at 0, with no error.
                        try {
                            aId = Integer.parseInt(urls[urls.length - 1].substring(0, urls[urls.length - 1].length() - 5));
                        } catch (Exception e) {
                        }
                    }

                    // An "app" URL is always consumed; a type other than the four listed opens
                    // nothing.
                    if (aMethod.equals("app")) {

                        Log.e("dd", "aMethod: ........app.............." + aId);
                        if (aType.equals("user")) {     //厨师
                            startActivity(new Intent(DetailPageActivity.this, ChefMessageAct.class).putExtra("uid", aId));
                        } else if (aType.equals("cookbook")) {  //菜谱
                            startActivity(new Intent(DetailPageActivity.this, CookBookDetailAct.class).putExtra("cookbookId", aId));
                        } else if (aType.equals("opus")) {      //作品
                            // The stored uid is compared with the parsed id to choose between the
                            // two opus screens.
                            if (UserPrefrences.getUid(DetailPageActivity.this) == aId) {
                                startActivity(new Intent(DetailPageActivity.this, OpusDetailActivity.class).putExtra("opusId", aId));
                            } else {
                                startActivity(new Intent(DetailPageActivity.this, OpusDetailAct2.class).putExtra("opusId", aId));
                            }
                        } else if (aType.equals("gift")) {      //商品
                            startActivity(new Intent(DetailPageActivity.this, GoodsDetailAct.class).putExtra("goodsId", aId));
                        }
                        return true;
                    } else if (aMethod.equals("h5")) {          //h5地址
                        startActivity(new Intent(DetailPageActivity.this, DetailPageActivity.class).putExtra("linkUrl", url));
                        return true;
                    } else if (aMethod.equals("share")) {       //分享
                        SocialUtils.setShare(DetailPageActivity.this, shareTitle, introduction, "https://img.kitchenhub.example/images/logo.png", shareUrl, 4);
                        return true;
                    } else {
                        // Loading the URL here, rather than returning false, keeps tips in step
                        // with the WebView history that onBackPressed walks back through.
                        tips++;
                        Log.e("dd", "shouldOverrideUrlLoading: ........" + tips);
                        view.loadUrl(url);
                        return true;
                    }
                } else {
                    tips++;
                    Log.e("dd", "shouldOverrideUrlLoading: ........" + tips);
                    view.loadUrl(url);
                    return true;
                }

            }

            // Records the main-frame URL as each load begins, so bridge calls made during or after
            // the load are checked against the page that actually issued them.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            //重写onPageFinished方法
            @Override
            public void onPageFinished(WebView view, String url) {
                // The title bar and the share title come from the page title only when no title
                // was supplied. The injected script then hands the html element's content, wrapped
                // in a head tag, to local_obj.showSource for getHtmlContent to parse.
                Log.e("dd", "onPageFinished: ........." + view.getTitle() + "..." + url);
                if (TextUtils.isEmpty(title)) {
                    title = view.getTitle();
                    shareTitle = view.getTitle();
                    tvTitle.setText(title);
                }
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+" +
                        "document.getElementsByTagName('html')[0].innerHTML+'</head>');");

            }

            // This overload is the WebResourceRequest form. Only failures of the main document
            // show the error page; failed images or scripts leave the page as it is.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.e("dd", ".......onReceivedError...............");

                if (request.isForMainFrame()) {
                    showErrorPage();
                }
            }
        };
        webView.setWebViewClient(webViewClient);
        // The openFileChooser variants carry no @Override and store their callback in
        // mUploadMessage, which onActivityResult answers only below API 21. onShowFileChooser uses
        // uploadMessage, which is answered at API 21 and above.
        webView.setWebChromeClient(new WebChromeClient() {

            // Restricts the chooser to images through ACTION_GET_CONTENT, whatever acceptType the
            // page asked for.
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }


            // For Android 5.0
            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A pending callback is answered with null before it is replaced, so the earlier
                // request does not stay unanswered.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                // The intent is built from the page's accept types. If no activity can handle it,
                // the callback is cleared and false tells WebView that the chooser was not opened.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            // Same flow as the two-argument form; the capture hint is ignored.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);

            }

            // Single-argument form; its result also comes back under FILECHOOSER_RESULTCODE.
            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

        });
    }

    //显示错误页面
    protected void showErrorPage() {
        // Keeps only the first child of the WebView's parent and places the error view at index 1
        // at full size. In a RelativeLayout, later children draw over earlier ones, so the error
        // view covers the page.
        RelativeLayout webParentView = (RelativeLayout) webView.getParent();
        initErrorPage();
        if (webParentView != null) {
            while (webParentView.getChildCount() > 1) {
                webParentView.removeViewAt(1);
                Log.e("dd", "showErrorPage: ......." + webParentView.getChildCount());
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webParentView.addView(mErrorView, 1, lp);
        }
        mIsErrorPage = true;
    }

    //初始化错误页面
    protected void initErrorPage() {
        // The error view is inflated once and reused on every later error. Retry reloads the page
        // and removes every child after the first from the error view's parent, which takes the
        // error view out.
        if (mErrorView == null) {
            mErrorView = View.inflate(this, R.layout.activity_url_error, null);
            Button btn = (Button) mErrorView.findViewById(R.id.online_error_btn_retry);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("dd", "onClick: .........reload.................." + linkUrl);
                    webView.reload();
                    RelativeLayout webParentView = (RelativeLayout) mErrorView.getParent();
                    if (webParentView != null) {
                        while (true) {
                            if (!(webParentView.getChildCount() > 1)) break;
                            webParentView.removeViewAt(1);
                            Log.e("dd", "showErrorPage: ......." + webParentView.getChildCount());
                        }
                        webParentView.addView(webView);
                    }
                }
            });
            // Setting a null listener still marks the view clickable, so taps on the error page
            // are consumed instead of reaching the WebView underneath.
            mErrorView.setOnClickListener(null);
        }
    }

    /**
     * Callback for the openFileChooser variants, answered with one URI or null.
     */
    private ValueCallback<Uri> mUploadMessage;
    private static final int FILECHOOSER_RESULTCODE = 1001;

    /**
     * Callback for onShowFileChooser. It must be answered exactly once, either here in
     * onActivityResult or with null when it is replaced.
     */
    public ValueCallback<Uri[]> uploadMessage;
    private final static int REQUEST_SELECT_FILE = 1002;


    /**
     * Built once when the class loads, from the external storage directory at that moment.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
    /**
     * The same URI is the crop output in startPhotoZoom and the input to setPicToView when
     * CROP_PICTURE returns.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);


    /**
     * Avatar flow: camera or gallery leads to crop, and crop leads to upload. The file-chooser
     * callbacks are answered next, by SDK level, and then the result is passed to super and to the
     * share SDK. The early returns in the chooser block skip those last two calls.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {

        Log.e("dd", "onActivityResult: ...." + requestCode + "...." + resultCode);
        switch (requestCode) {

            // The camera wrote to devswitchimage.jpg, the same file PopupWindows named. From API
            // 23 the file is passed to the cropper as a FileProvider content URI, and
            // getUriForFile throws if no provider with that authority covers the file.
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Uri imageContentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg"));
                        startPhotoZoom(imageContentUri);
                    } else {
                        startPhotoZoom(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg")));
                    }
                }
                break;
            // The result code is not checked here. When the picker is cancelled, data is null and
            // the NullPointerException is caught and printed, so nothing is cropped.
            case SELECT_PICTURE:
                try {
                    startPhotoZoom(data.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            // The cropper returns no data; the image is read from imageUri, which startPhotoZoom
            // passed as EXTRA_OUTPUT.
            case CROP_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    setPicToView(imageUri);
                }
                break;
            // Pages opened by loadAppPage come back here with any result code and trigger a
            // reload. The case falls into default, which only breaks.
            case REFRESH_WEB:
                webView.reload();
            default:
                break;
        }


        // parseResult turns a cancelled or empty result into null. Below API 21 a null value is
        // sent when data is missing or the result is not OK.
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
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }


        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the share SDK can finish shares whose result is delivered back to
        // this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 保存裁剪之后的图片数据
     *
     */
    @SuppressWarnings("unused")
    private void setPicToView(Uri uri) {
        // The Android URI string is turned into a java.net.URI to build a File, which works for
        // file: URIs. Any exception from the conversion or the upload call shows the "上传失败" toast.
        // A finished upload is reported as a UserUploadHead event.
        Log.e("dd", "setPicToView: ...................");
        if (uri != null) {
            try {
                File file = new File(new URI(uri.toString()));
                UserHttpClient.uploadHead(this, UserPrefrences.getToken(this), file);
            } catch (Exception e) {
                Log.e("dd", "setPicToView: " + e.getMessage());
                ToastUtils.show(this, "上传失败");
            }
        }

    }

    /**
     * 打开系统裁剪功能，裁剪结果写入imageUri
     */
    @SuppressWarnings("deprecation")
    public void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a 300×300 JPEG written to imageUri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 9998);
        intent.putExtra("aspectY", 9999);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data off, the cropped bitmap is not returned in the result; it exists only
        // in the file at imageUri.
        intent.putExtra("return-data", false);
        // Grants read access on the source URI, which the cropper needs to open a FileProvider
        // content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_PICTURE);
    }

    /**
     * 屏幕的弹出框
     */
    public class PopupWindows extends PopupWindow {
        /**
         * The popup shows itself as soon as it is constructed. The bridge's uploadImg creates it
         * on the main thread through mHandlerJs. The three buttons start the camera, the gallery
         * picker or close the popup.
         */
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindow, null);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            // Full-screen size with a transparent background; together with focusable and
            // outside-touchable, a tap outside the panel dismisses the popup.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // backgroundAlpha is called with 0.5 when the popup opens and with 1 in the dismiss
            // listener, so every way of closing the popup undoes the first call.
            backgroundAlpha(DetailPageActivity.this, 0.5f);
            setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    backgroundAlpha(DetailPageActivity.this, 1f);
                }
            });
            update();
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                    Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // Both branches point at the same devswitchimage.jpg that the TAKE_PICTURE
                    // case reads back, as a content URI from API 23 and a file URI before that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Uri imageContentUri = FileProvider.getUriForFile(DetailPageActivity.this, getApplicationContext().getPackageName() + ".provider", new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg"));
                        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageContentUri);
                    } else {
                        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "devswitchimage.jpg")));
                    }

                    takeIntent.putExtra("orientation", 0);
                    startActivityForResult(takeIntent, TAKE_PICTURE);
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                    // The picked image comes back under SELECT_PICTURE and goes straight to
                    // cropping.
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                    pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(pickIntent, SELECT_PICTURE);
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
     * 供js调用的android接口
     */
    public class AndroidAndJSInterface {
        /**
         * Methods in this class run on WebView's JavaScript bridge thread, not the UI thread.
         * follow blocks that thread while it waits, and uploadImg hands its UI work to the main
         * thread.
         */
        @SuppressLint("SetJavaScriptEnabled")

        @JavascriptInterface
        public int follow(int uid) {                    //关注他人
            // Pages outside the app's domain get 0 and cause no request.
            if (!isOwnSite(pageUrl)) {
                return 0;
            }
            if (uid != 0) {
                // Clearing the flag first keeps a true value left over from an earlier follow from
                // ending this wait at once.
                isSucess = false;
                // Without a token, the login screen opens under request 1111 and the method
                // returns the current isAttention without waiting.
                if (TextUtils.isEmpty(UserPrefrences.getToken(DetailPageActivity.this))) {
                    startActivityForResult(new Intent(DetailPageActivity.this, SmartLoginActivity.class), 1111);
                } else {
                    UserHttpClient.submitAttention(DetailPageActivity.this, UserPrefrences.getToken(DetailPageActivity.this), uid);
                    // Polls every 500 ms until onEventMainThread(UserSubmitAttention) sets
                    // isSucess. That handler runs on the main thread, so it can run while this
                    // bridge thread sleeps. For example, a reply with isAttention 1 makes follow
                    // return 1 to the page; an error code ends the wait with isAttention
                    // unchanged.
                    while (true) {
                        if (!isSucess) {
                            try {
                                Thread.sleep(500);
                            } catch (Exception e) {
                            }
                        } else {
                            break;
                        }
                    }
                }
                Log.e("dd", "follow: ..................." + isAttention);
                return isAttention;
            } else {
                return 0;
            }
        }

        /**
         * Returns an empty string to pages outside the app's domain. With no stored token, it
         * opens the login screen, sets RESULT_OK and returns an empty string; otherwise it returns
         * the stored token.
         */
        @JavascriptInterface
        public String getToken() {          //获取令牌
            Log.e("dd", "..............getToken: .............");
            if (!isOwnSite(pageUrl)) {
                return "";
            }
            if (TextUtils.isEmpty(UserPrefrences.getToken(DetailPageActivity.this))) {
                startActivity(new Intent(DetailPageActivity.this, SmartLoginActivity.class));
                setResult(RESULT_OK);
                return "";
            } else {
                return UserPrefrences.getToken(DetailPageActivity.this);
            }
        }

        /**
         * shareTo chooses "all" or one of four SHARE_MEDIA targets, and type chooses the payload.
         * For "imgUrl" and "imgBase64", shareUrl carries the image URL or the Base64 text. An
         * unknown shareTo or type, or Base64 that decodes to no bitmap, shares nothing.
         */
        @JavascriptInterface
        public void share(String shareTo, String type, String shareUrl, String shareTitle, String shareDescribe, String shareImage) {//分享平台 分享类型 图片地址 分享标题 分享描述 缩略图
            Log.e("zxf", "...........share: .................." + shareTo + type + shareUrl + shareTitle + shareDescribe + shareImage);

            if (shareTo.equals("all")) {            //分享给全部平台
                if (type.equals("h5Url")) {         //h5地址
                    SocialUtils.setShare(DetailPageActivity.this, shareTitle, shareDescribe, shareImage, shareUrl);
                } else if (type.equals("imgUrl")) {//图片地址
                    SocialUtils.setShare(DetailPageActivity.this, shareTitle, shareUrl);
                } else if (type.equals("imgBase64")) {//base64图片地址
                    Bitmap bm = ImageUtils.stringtoBitmap(shareUrl);
                    if (bm != null) {
                        SocialUtils.setShare(DetailPageActivity.this, shareTitle, bm);
                    }
                }
            } else if (shareTo.equals("weixin")) {  //分享到微信
                if (type.equals("h5Url")) {         //h5地址
                    SocialUtils.setOwnShare(DetailPageActivity.this, SHARE_MEDIA.WEIXIN, shareTitle, shareDescribe, shareImage, shareUrl);
                } else if (type.equals("imgUrl")) {//图片地址
                    SocialUtils.setOwnShare(DetailPageActivity.this, SHARE_MEDIA.WEIXIN, shareUrl);
                } else if (type.equals("imgBase64")) {//base64图片地址
                    Bitmap bm = ImageUtils.stringtoBitmap(shareUrl);
                    if (bm != null) {
                        SocialUtils.setOwnShare(DetailPageActivity.this, SHARE_MEDIA.WEIXIN, bm);
                    }
                }
            } else if (shareTo.equals("moments")) { //分享到朋友圈
                if (type.equals("h5Url")) {         //h5地址
                    SocialUtils.setOwnShare(DetailPageActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, shareTitle, shareDescribe, shareImage, shareUrl);
                } else if (type.equals("imgUrl")) {//图片地址
                    SocialUtils.setOwnShare(DetailPageActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl);
                } else if (type.equals("imgBase64")) {//base64图片地址
                    Bitmap bm = ImageUtils.stringtoBitmap(shareUrl);
                    if (bm != null) {
                        SocialUtils.setOwnShare(DetailPageActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, bm);
                    }
                }
            } else if (shareTo.equals("qq")) {      //分享到qq
                if (type.equals("h5Url")) {         //h5地址
                    SocialUtils.setOwnShare(DetailPageActivity.this, SHARE_MEDIA.QQ, shareTitle, shareDescribe, shareImage, shareUrl);
                } else if (type.equals("imgUrl")) {//图片地址
                    SocialUtils.setOwnShare(DetailPageActivity.this, SHARE_MEDIA.QQ, shareUrl);
                } else if (type.equals("imgBase64")) {//base64图片地址
                    Bitmap bm = ImageUtils.stringtoBitmap(shareUrl);
                    if (bm != null) {
                        SocialUtils.setOwnShare(DetailPageActivity.this, SHARE_MEDIA.QQ, bm);
                    }
                }
            } else if (shareTo.equals("weibo")) {   //分享到微博
                if (type.equals("h5Url")) {         //h5地址
                    SocialUtils.setOwnShare(DetailPageActivity.this, SHARE_MEDIA.SINA, shareTitle, shareDescribe, shareImage, shareUrl);
                } else if (type.equals("imgUrl")) {//图片地址
                    SocialUtils.setOwnShare(DetailPageActivity.this, SHARE_MEDIA.SINA, shareUrl);
                } else if (type.equals("imgBase64")) {//base64图片地址
                    Bitmap bm = ImageUtils.stringtoBitmap(shareUrl);
                    if (bm != null) {
                        SocialUtils.setOwnShare(DetailPageActivity.this, SHARE_MEDIA.SINA, bm);
                    }
                }
            }
        }

        /**
         * The page calls this overload with four arguments and the one above with six.
         */
        @JavascriptInterface
        public void share(String shareUrl, String shareTitle, String shareDescribe, String shareImage) {
            Log.e("zxf", "...........share: ..................url" + shareUrl + "title" + shareTitle + "describe" + shareDescribe + "image" + shareImage);
            // With no URL from the page, it falls back to the activity title, the default logo and
            // linkUrl, which a shareUrl meta tag may already have replaced.
            if (!TextUtils.isEmpty(shareUrl)) {
                SocialUtils.setShare(DetailPageActivity.this, shareTitle, shareDescribe, shareImage, shareUrl);
            } else {
                SocialUtils.setShare(DetailPageActivity.this, title, shareDescribe, "https://img.kitchenhub.example/images/logo.png", linkUrl);
            }
        }

        @JavascriptInterface
        public void uploadImg() {                                               //头像上传
            // mHandlerJs was created when the activity object was built, on the main thread, so
            // posting to it moves the popup creation off the bridge thread.
            mHandlerJs.post(new Runnable() {    //使用handler的post方法
                @Override
                public void run() {
                    new PopupWindows(DetailPageActivity.this, webView);
                }
            });
        }

        /**
         * Id 1 opens RedPacketActivity and id 2 opens the wallet; other ids are ignored. Both
         * screens start under REFRESH_WEB, so the page reloads when they return.
         */
        @JavascriptInterface
        public void loadAppPage(int id) {      //跳转app页面
            switch (id) {
                case 1:
                    startActivityForResult(new Intent(DetailPageActivity.this, RedPacketActivity.class), REFRESH_WEB);
                    break;
                case 2:
                    startActivityForResult(new Intent(DetailPageActivity.this, UserWalletAct.class), REFRESH_WEB);
                    break;
                default:
                    break;
            }
        }

        /**
         * Opens the video screen with the id the page passes as tipsId.
         */
        @JavascriptInterface
        public void video(int tipsId) {     //跳转视频页面
            Log.e("zxf", "video:   i want to look look " + tipsId);
            startActivity(new Intent(DetailPageActivity.this, VideoActivity.class).putExtra("tipsId", tipsId));
        }

        /**
         * Same as the one-argument form, plus id 3, which opens PublicActivity with specialId.
         * Page script chooses the overload by how many arguments it passes.
         */
        @JavascriptInterface
        public void loadAppPage(int id, int specialId) {      //跳转app页面
            switch (id) {
                case 1:
                    startActivityForResult(new Intent(DetailPageActivity.this, RedPacketActivity.class), REFRESH_WEB);
                    break;
                case 2:
                    startActivityForResult(new Intent(DetailPageActivity.this, UserWalletAct.class), REFRESH_WEB);
                    break;
                case 3:
                    startActivityForResult(new Intent(DetailPageActivity.this, PublicActivity.class).putExtra("specialId", specialId), REFRESH_WEB);
                    break;
                default:
                    break;
            }
        }
    }

    final class InJavaScriptLocalObj {

        /**
         * Runs on the bridge thread and writes linkUrl and introduction through getHtmlContent.
         */
        @JavascriptInterface
        public void showSource(String html) {
            getHtmlContent(html);
        }

        public void loadAppPage() {
        }
    }

    /**
     * Ends follow's wait in both branches. On an error code, the server message is toasted and
     * isAttention keeps its previous value.
     */
    public void onEventMainThread(UserSubmitAttention event) {  //刷新关注
        if (event != null) {
            Log.e("dd", "onEventMainThread:   UserSubmitAttention");
            if (event.code != 0) {
                ToastUtils.show(this, event.message);
                isSucess = true;
            } else {
                // Written before isSucess, so the polling thread reads the new value once it sees
                // the flag.
                isAttention = event.getData().getIsAttention();
                isSucess = true;
            }
        }
    }

    /**
     * On success, calls the page's getShareNum() so the share count it shows is refreshed; on
     * failure, only the message is toasted.
     */
    public void onEventMainThread(UserSubmitShare event) {  //刷新分享数
        if (event != null) {
            Log.e("dd", "onEventMainThread:   UserSubmitShare");
            if (event.code != 0) {
                ToastUtils.show(this, event.message);
            } else {
                webView.loadUrl("javascript:getShareNum()");
            }
        }
    }

    /**
     * On success, passes the uploaded image path to the page's tttaaa function; a null path makes
     * no call.
     */
    public void onEventMainThread(UserUploadHead event) { //刷新头像
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserUploadHead");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else if (event.getUploadHeadData().getImagePath() != null) {
                Log.e("dd", ".............onEventMainThread: .........");
                String img = event.getUploadHeadData().getImagePath();
                // The path is placed inside a single-quoted JavaScript string literal.
                webView.loadUrl("javascript:tttaaa('" + img + "')");
            }
        }
    }

    /**
     * 解析html内容，读取分享地址和描述
     *
     * @param html
     */
    private void getHtmlContent(String html) {
        // Called with the HTML from showSource after each page finishes.
        Document document = Jsoup.parse(html);

        // A shareUrl meta tag replaces linkUrl, so the share button and the 4-argument share use
        // the page's declared link instead of the address in the bar.
        if (document.select("meta[name=shareUrl]") != null && document.select("meta[name=shareUrl]").size() > 0) {
            linkUrl = document.select("meta[name=shareUrl]").get(0).attr("content");
        }
        if (document.select("meta[name=description]") != null && document.select("meta[name=description]").size() > 0) {
            String pageDescription = document.select("meta[name=description]").get(0).attr("content");
            // The description fills introduction only when it is empty, so an "introduction" extra
            // wins. For example, with no extra, the first page's description "Soup" sticks and
            // later pages' descriptions are only logged.
            if (TextUtils.isEmpty(introduction)) {
                introduction = pageDescription;
            }
            Log.e("dd", "description:" + pageDescription);
        }
    }


    /**
     * Opens a share board with four SHARE_MEDIA targets for one image and the title text. A
     * successful share is reported to the server with the given type; onClick passes 5 for
     * snapshots. The title parameter hides the field of the same name.
     */
    private void setShare(final Activity activity, String title, String imageUrl, final int type) {
        //设置第三方参数
        SocialUtils.setParams(activity);
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);
        config.setCancelButtonVisibility(false);
        // A missing snapshot image falls back to the default logo, so the board always has an
        // image to send.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "https://img.kitchenhub.example/images/logo.png";
        }
        UMImage umImage = new UMImage(activity, imageUrl);

        // The image is compressed by scaling and encoded as PNG before it is sent.
        umImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        umImage.compressFormat = Bitmap.CompressFormat.PNG;

        new ShareAction(activity).withMedia(umImage)
                .withText(title)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)

                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        ToastUtils.show(activity, "开始分享");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.show(activity, "分享成功");
                        // Maps the target to the name sent to the server; any other target sends
                        // an empty string.
                        String shareTo = "";
                        switch (share_media) {
                            case WEIXIN:          //微信
                                shareTo = "weixin";
                                break;
                            case WEIXIN_CIRCLE:   //朋友圈
                                shareTo = "weixin_circle";
                                break;
                            case QQ:              //qq
                                shareTo = "qq";
                                break;
                            case SINA:            //微博
                                shareTo = "weibo";
                                break;
                            default:
                        }
                        // The stored token is sent as it is, even when the user is not logged in.
                        UserHttpClient.submitShare(activity, UserPrefrences.getToken(activity), shareTo, "", type);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.e("dd", "onError:...... " + throwable.getMessage());
                        ToastUtils.show(activity, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.show(activity, "取消分享");
                    }
                }).open(config);
    }
}
