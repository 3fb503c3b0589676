/*
 * Hosts a web page in a WebView and bridges it to native features: pages can ask for the login
 * token and union id, start social shares, save images and open file choosers. Link navigation
 * stays inside the WebView and is counted in tips, so the back key steps through page history
 * before it finishes the activity. After each load, an injected script sends the page HTML back
 * through local_obj to getHtmlContent. The meta tags in that HTML set the share button's
 * visibility, the share text and the share link. The token and union id calls only answer pages
 * whose scheme, host and port match the first URL loaded.
 */
package com.soltarix.controller.main;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.SocialUtils;
import com.soltarix.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class JsAct extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_js_tablayout)
    private RelativeLayout  layoutTab;
    @ViewInject(R.id.act_js_tablayout_back)
    private ImageButton     ibBack;
    @ViewInject(R.id.act_js_tablayout_share)
    private ImageButton     ibShare;
    @ViewInject(R.id.act_js_tablayout_tvTitle)
    private TextView        tvTitle;
    @ViewInject(R.id.act_js_webView)
    private WebView         webView;

    /**
     * Title of the last finished page; it is shown in the bar and used as the share title.
     */
    private String          title;
    /**
     * Link used by the share button and checked by onBackPressed. It starts as the "loadUrl"
     * extra, is replaced on each in-WebView navigation, and is then replaced by a page's shareUrl
     * meta tag when one exists.
     */
    private String          linkUrl;
    /**
     * Link navigations not yet undone by back presses; while it is above zero, back goes to the
     * previous page instead of finishing.
     */
    private int             tips;
    /**
     * Share description from the last non-empty description meta tag; a page without one keeps the
     * previous value.
     */
    private String          content;
    /**
     * Value returned by getUnionid, filled from preferences or by umAuthListener's onComplete.
     */
    private String          unionid;
    /**
     * First URL loaded; its origin is the reference isStartOrigin compares against.
     */
    private String          startUrl;
    /**
     * Volatile because onPageStarted writes it on the UI thread while bridge methods read it on
     * WebView's JavaScript thread.
     */
    private volatile String currentUrl;
    /**
     * Pending single-URI callback from the openFileChooser overloads, answered in the pre-Lollipop
     * branch of onActivityResult.
     */
    private ValueCallback<Uri>    mUploadMessage;
    /**
     * Pending multi-URI callback from onShowFileChooser; only one is kept at a time and it is
     * cleared once answered.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Request codes that onActivityResult uses to send a chooser result to the matching callback.
     */
    private final static int FILECHOOSER_RESULTCODE = 1001;
    private final static int REQUEST_SELECT_FILE = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_js);
        // Fills the @ViewInject fields; initView uses them right away, so this has to run first.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        ibShare.setOnClickListener(this);

        if (getIntent()!=null) {
            linkUrl = getIntent().getStringExtra("loadUrl");
        }
        startUrl = linkUrl;
        currentUrl = linkUrl;
        // JavaScript is needed for both bridge objects and for the HTML-reading script injected in
        // onPageFinished.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        // Replaces the whole default user agent string rather than appending to it.
        webView.getSettings().setUserAgentString("AndroidAichenTaste");
        // Both bridges are added before the first loadUrl because WebView only exposes an added
        // object to pages loaded after it.
        webView.addJavascriptInterface(new AndroidAndJSInterface(), "Android");
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        webView.loadUrl(linkUrl);
        WebViewClient webViewClient = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView and returning true stops any other app
                // from handling it. Each one is also recorded as the share link and counted for
                // the back key.
                tips ++;
                Log.e("dd", "shouldOverrideUrlLoading:           "+url);
                linkUrl = url;
                view.loadUrl(url);// 加载新的url 
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Set when a page starts, so bridge calls from the new page are checked against
                // that page's own origin.
                currentUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            //在页面加载结束时调用。我们希望显示网页的标题，而不是URL。
            public void onPageFinished(WebView view, String url) {
                Log.e("dd", "onPageFinished: ........."+view.getTitle() );
                title = view.getTitle();
                // After the title is shown, the next script passes the html element's inner HTML,
                // prefixed with '<head>', to local_obj.showSource, which hands it to
                // getHtmlContent.
                tvTitle.setText(title);
                //调用js中的函数：showSource()
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+" +
                        "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Load errors are only logged; the title, share state and counters stay as they
                // were.
                Log.e("dd", ".......onReceivedError...............");
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            // The three openFileChooser overloads are not declared in the public WebChromeClient
            // API. Each one stores the single-URI callback and opens an image-only chooser under
            // FILECHOOSER_RESULTCODE.
            protected void openFileChooser(ValueCallback uploadMsg , String acceptType )
            {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                JsAct.this.startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // A callback still pending from an earlier chooser is cancelled with null before
                // the new one replaces it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;

                // Built from the page's file input as WebView reports it, such as its accept
                // types.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                }
                catch (ActivityNotFoundException e) {
                    // If no app can handle the intent, the callback is dropped and false tells
                    // WebView that no chooser was shown.
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(),"Cannot Open File Chooser",Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)    {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                JsAct.this.startActivityForResult(Intent.createChooser(intent, "File Browser"),FILECHOOSER_RESULTCODE);
            }
            protected void openFileChooser(ValueCallback<Uri> uploadMsg)    {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                JsAct.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"),FILECHOOSER_RESULTCODE);
            }


        });
    }

    /**
     * Compares scheme and host without regard to case, and port exactly. Empty input, or a start
     * URL with no scheme or host, gives false. Uri.getPort returns -1 when no port is written, so
     * a start URL without a port and a page URL ending in :443 do not match even when both are
     * https.
     */
    private boolean isStartOrigin(String url) {
        if (TextUtils.isEmpty(startUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri start = Uri.parse(startUrl);
        Uri page = Uri.parse(url);
        return start.getScheme() != null && start.getHost() != null
                && start.getScheme().equalsIgnoreCase(page.getScheme())
                && start.getHost().equalsIgnoreCase(page.getHost())
                && start.getPort() == page.getPort();
    }

    //获取HTML源码
    final class InJavaScriptLocalObj {
        /**
         * Called by the script injected in onPageFinished on WebView's JavaScript thread, not the
         * UI thread, so getHtmlContent must post its view changes.
         */
        @JavascriptInterface
        public void showSource(String html) {
            getHtmlContent(html);


        }
    }

    @Override
    public void onBackPressed() {
        Log.e("dd", "onBackPressed: ......................"+tips );
        // Steps back in WebView history while tips is positive and the share link is not the fixed
        // share-centre page. Otherwise the activity finishes. For example, after two link taps
        // tips goes from 2 to 1 to 0 over two back presses, and the third press finishes.
        if(!linkUrl.equals("https://shop.cookerhub.example/ShareCenter") && tips > 0){
            webView.goBack();
        }else{
            finish();
        }
        tips--;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.act_js_tablayout_back:
                onBackPressed();
                break;
            case R.id.act_js_tablayout_share:
                // Shares the page title, its description meta text and linkUrl, with a fixed logo
                // image.
                SocialUtils.setShare(JsAct.this,title,content,"https://img.cookerhub.example/images/logo.png",linkUrl );


                break;
        }
    }
    //获取html内容
    private void  getHtmlContent(String html){
        // Parses the HTML sent by showSource. The description tag sets content only when it is
        // non-empty, the share tag controls the share button, and the shareUrl tag replaces
        // linkUrl.
        Document document = Jsoup.parse(html);
        String pageDescription = "";
        if ( !document.select("meta[name=description]").isEmpty() ) {
            //获取description属性的内容
            Log.e("dd", "getHtmlContent: .........pageDescription........"+pageDescription);
            pageDescription = document.select("meta[name=description]").get(0).attr("content");
            Log.e("dd", "getHtmlContent: .........pageDescription........"+pageDescription);
            if(!TextUtils.isEmpty(pageDescription)){
                content = pageDescription;
            }
        }
        // The button is hidden first for every page. View posts run in order on the UI thread, so
        // a VISIBLE posted below lands after this and wins.
        ibShare.post(new Runnable() {
            @Override
            public void run() {
                ibShare.setVisibility(View.GONE);
            }
        });

        if ( !document.select("meta[name=share]").isEmpty() ) {
            String pageShare = document.select("meta[name=share]").get(0).attr("content");
                Log.e("dd", "getHtmlContent: .........pageShare........"+pageShare);
            // Only the exact string "1" shows the button; values such as "true" or " 1" hide it.
            if(pageShare.equals("1")){
                ibShare.post(new Runnable() {
                    @Override
                    public void run() {
                        ibShare.setVisibility(View.VISIBLE);
                    }
                });
            }else{
                ibShare.post(new Runnable() {
                    @Override
                    public void run() {
                        ibShare.setVisibility(View.GONE);

                    }
                });
            }
        }else {
            ibShare.post(new Runnable() {
                @Override
                public void run() {
                    ibShare.setVisibility(View.GONE);
                }
            });
        }
        // The share link follows shareUrl even when it differs from the page address, and
        // onBackPressed compares this value too.
        if ( !document.select("meta[name=shareUrl]").isEmpty() ) {
            linkUrl = document.select("meta[name=shareUrl]").get(0).attr("content");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On Lollipop and later only REQUEST_SELECT_FILE is answered, through parseResult, which
        // gives null on cancel. Below Lollipop the single-URI callback gets data.getData() only
        // for RESULT_OK and null otherwise.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                // Cleared after answering so onShowFileChooser has nothing left to cancel and the
                // next chooser starts fresh.
                uploadMessage = null;
            }
        }else {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage) {
                    return;
                }
                Uri result = null;
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
        // Every result also goes to the superclass and to UMShareAPI, which completes share and
        // authorization flows started from this activity.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(JsAct.this).onActivityResult(requestCode, resultCode, data);



    }
    

    /**
     * 这个内部类是用于JS调用Java代码方法
     */
    public class AndroidAndJSInterface {
        /**
         * Exposed to pages as window.Android. getToken returns "" when the current page's origin
         * differs from startUrl. It also returns "" when no token is stored, and in that case it
         * opens SmartLoginActivity. Otherwise it returns the stored token.
         */
        @JavascriptInterface
        public String getToken() {
            String token = "";
            if (!isStartOrigin(currentUrl)) {
                return token;
            }
            if (TextUtils.isEmpty(UserPrefrences.getToken(JsAct.this))) {
                    startActivity(new Intent(JsAct.this, SmartLoginActivity.class));
            } else {
                token = UserPrefrences.getToken(JsAct.this);
            }
            return token;
        }
        /**
         * Uses the same origin and login checks as getToken. A stored union id is copied into
         * unionid. Without one, getPlatformInfo starts an asynchronous authorization, and this
         * call returns unionid as it stands: null unless an earlier lookup or onComplete has set
         * it.
         */
        @JavascriptInterface
        public String getUnionid() {
            String result = "";
            if (!isStartOrigin(currentUrl)) {
                return result;
            }
            if (TextUtils.isEmpty(UserPrefrences.getToken(JsAct.this))) {
                startActivity(new Intent(JsAct.this, SmartLoginActivity.class));
            } else {
                if (!TextUtils.isEmpty(UserPrefrences.getUnionId(JsAct.this))){
                    unionid = UserPrefrences.getUnionId(JsAct.this);
                }else {
                    UMShareAPI.get(JsAct.this).getPlatformInfo(JsAct.this, SHARE_MEDIA.WEIXIN, umAuthListener);

                }
                Log.e("dd", "getUnionid: .............................."+unionid );
                result = unionid;
            }
            return result;
        }

        /**
         * shareTo picks the target: "all" opens the general share through setShare. "weixin",
         * "moments", "qq" and "weibo" map to SHARE_MEDIA WEIXIN, WEIXIN_CIRCLE, QQ and SINA
         * through setOwnShare. type picks the payload: "h5Url" sends title, description, image and
         * link; "imgUrl" sends shareUrl alone, plus the title for "all". "imgBase64" decodes
         * shareUrl into a Bitmap and skips the share if decoding fails. Any other shareTo or type
         * value does nothing.
         */
        @JavascriptInterface
        public void share(String shareTo,String type,String shareUrl,String shareTitle,String shareDescribe,String shareImage) {
            Log.e("js", "...........share: .................."+shareTo+type+shareUrl+shareTitle+shareDescribe+shareImage  );
            if(shareTo.equals("all")){
                if(type.equals("h5Url")){
                    SocialUtils.setShare(JsAct.this,shareTitle,shareDescribe,shareImage,shareUrl);
                }else if(type.equals("imgUrl")){
                    SocialUtils.setShare(JsAct.this, shareTitle, shareUrl);
                }else if(type.equals("imgBase64")){
                    Bitmap bm =  ImageUtils.stringtoBitmap(shareUrl);
                    if (bm!=null) {
                        SocialUtils.setShare(JsAct.this, shareTitle, bm);
                    }
                }
            }else if(shareTo.equals("weixin")){
                if(type.equals("h5Url")){
                    SocialUtils.setOwnShare(JsAct.this,SHARE_MEDIA.WEIXIN, shareTitle,shareDescribe,shareImage,shareUrl);
                }else if(type.equals("imgUrl")){
                    SocialUtils.setOwnShare(JsAct.this,SHARE_MEDIA.WEIXIN,shareUrl);
                }else if(type.equals("imgBase64")){
                    Bitmap bm =  ImageUtils.stringtoBitmap(shareUrl);
                    if (bm!=null) {
                        SocialUtils.setOwnShare(JsAct.this,SHARE_MEDIA.WEIXIN, bm);
                    }
                }
            }else if(shareTo.equals("moments")){
                if(type.equals("h5Url")){
                    SocialUtils.setOwnShare(JsAct.this,SHARE_MEDIA.WEIXIN_CIRCLE, shareTitle,shareDescribe,shareImage,shareUrl);
                }else if(type.equals("imgUrl")){
                    SocialUtils.setOwnShare(JsAct.this,SHARE_MEDIA.WEIXIN_CIRCLE,shareUrl);
                }else if(type.equals("imgBase64")){
                    Bitmap bm =  ImageUtils.stringtoBitmap(shareUrl);
                    if (bm!=null) {
                        SocialUtils.setOwnShare(JsAct.this,SHARE_MEDIA.WEIXIN_CIRCLE, bm);
                    }
                }
            }else if(shareTo.equals("qq")){
                if(type.equals("h5Url")){
                    SocialUtils.setOwnShare(JsAct.this,SHARE_MEDIA.QQ, shareTitle,shareDescribe,shareImage,shareUrl);
                }else if(type.equals("imgUrl")){
                    SocialUtils.setOwnShare(JsAct.this,SHARE_MEDIA.QQ,shareUrl);
                }else if(type.equals("imgBase64")){
                    Bitmap bm =  ImageUtils.stringtoBitmap(shareUrl);
                    if (bm!=null) {
                        SocialUtils.setOwnShare(JsAct.this,SHARE_MEDIA.QQ, bm);
                    }
                }
            }else if (shareTo.equals("weibo")){
                if(type.equals("h5Url")){
                    SocialUtils.setOwnShare(JsAct.this,SHARE_MEDIA.SINA, shareTitle,shareDescribe,shareImage,shareUrl);
                }else if(type.equals("imgUrl")){
                    SocialUtils.setOwnShare(JsAct.this,SHARE_MEDIA.SINA,shareUrl);
                }else if(type.equals("imgBase64")){
                    Bitmap bm =  ImageUtils.stringtoBitmap(shareUrl);
                    if (bm!=null) {
                        SocialUtils.setOwnShare(JsAct.this,SHARE_MEDIA.SINA, bm);
                    }
                }

            }
        }
        /**
         * Logs the page's message and shows it as a toast.
         */
        @JavascriptInterface
        public void video(String message) {
            Log.e("js", "video:   i want to look look "+message );
            ToastUtils.show(JsAct.this, message);
        }

        /**
         * Returns 1 when imageUrl decodes to a Bitmap and a WEIXIN share was started. Returns 0
         * when decoding gives null.
         */
        @JavascriptInterface
        public int shareToChat(String imageUrl) {
            int suce = 0;
            Bitmap bm =  ImageUtils.stringtoBitmap(imageUrl);
            if (bm!=null) {
                SocialUtils.setOwnShare(JsAct.this,SHARE_MEDIA.WEIXIN, bm);
                suce = 1;
            }
            return suce;
        }

        /**
         * shareTo 1 shares imageUrl to WEIXIN, and 2 opens the general share with an empty title.
         * The return value is 1 for every shareTo, including values that do nothing.
         */
        @JavascriptInterface
        public int shareToUrl(String imageUrl,int shareTo) {
            if(shareTo == 1){
                SocialUtils.setOwnShare(JsAct.this,SHARE_MEDIA.WEIXIN, imageUrl);
            }else if(shareTo == 2){
                SocialUtils.setShare(JsAct.this, "", imageUrl);

            }
            return 1;
        }

        /**
         * For type "0", the decoded bitmap is written to MediaStore. Only when insertImage returns
         * a URI are the success toast and media-scan broadcast posted to the UI thread; a null
         * bitmap or a failed insert returns silently. For type "1", the bitmap goes to the general
         * share instead.
         */
        @JavascriptInterface
        public void saveImage(String imageUrl,String type) {
            Bitmap bm =  ImageUtils.stringtoBitmap(imageUrl);
            if(type.equals("0")){
                if (bm == null || MediaStore.Images.Media.insertImage(getContentResolver(), bm, "", "") == null) {
                    return;
                }
                ibShare.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(JsAct.this,"图片保存成功");
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                        Log.e("dd", "run:           图片保存成功" );
                    }
                });
            }else if(type.equals("1")){
                SocialUtils.setShare(JsAct.this, "分享系统", bm);
            }
        }
    }
    //友盟授权回调（获取微信用户信息并绑定）
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
            // Sets unionid from the returned map, then binds this third-party account to the
            // logged-in token with appType 1. Each key is read with toString(), so all five keys
            // must be present in the map.
            if (data!=null) {
                Log.e("dd", "onComplete: .." + data.toString());
                int appType = 1;
                String appId = data.get("uid").toString();
                String openid = data.get("openid").toString();
                unionid = data.get("unionid").toString();
                String appImage = data.get("iconurl").toString();
                String appNickname = data.get("name").toString();
                UserHttpClient.bindLogin(JsAct.this, UserPrefrences.getToken(JsAct.this),
                        appType, appId, appNickname, appImage, 0, 0, openid,unionid);


            }
        }

        // Failure and cancel only show a toast; unionid keeps its old value, which getUnionid goes
        // on returning.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();

        }
    };

}
