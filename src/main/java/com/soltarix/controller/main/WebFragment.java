/*
 * Shows one web page in a WebView under a TitleBar. Callers build it with a newInstance overload
 * that packs a title, a url and up to five flags into arguments. onCreate copies those into
 * fields, and onViewCreated sets up the title-bar actions, the WebView and a delayed load of the
 * url when the network is up. The inner CallBack client drives the LoadingLayout and hides the
 * WebView after a load error, and onKey sends the hardware back key from the WebView to the host
 * activity. Search mode forces the right action on and makes it a search button.
 */
package com.soltarix.controller.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltarix.App.R;
import com.soltarix.util.NetworkUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.LoadingLayout;
import com.soltarix.view.TitleBar;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("SetJavaScriptEnabled")
public class WebFragment extends BaseFragment implements View.OnKeyListener, DownloadListener {
    @ViewInject(R.id.titlebar)
    private TitleBar mTitleBar;
    @ViewInject(R.id.web_webview)
    private WebView mWebView;
    @ViewInject(R.id.loading_layout)
    private LoadingLayout mLoadingLayout;

    /**
     * These defaults stay in place only when the fragment has no arguments; otherwise onCreate
     * overwrites every one of them.
     */
    private String mUrl = "";
    private String mTitle = "";
    private Boolean mHasLeftAction = true;
    private Boolean mHasRightAction = false;
    private Boolean mNeedChangeTitle = false;// 加载成功后是不是需要改变标题
    private Boolean mIsSearch = false;

    public interface OnOpenActivityListener {
        /**
         * open activity with a webview
         *
         * @param title
         * @param url
         * @param hasLeftAction
         */
        void onOpenActivity(String title, String url, boolean hasLeftAction);
    }

    public interface OnCloseListener {
        /**
         * close activity
         */
        void onCloseActivity();
    }

    public interface OnNotifyLoginListener {
        void onNotifyLogin();
    }

    public WebFragment() {
    }

    /**
     * The overloads differ only in how many flags the caller sets. Each writes all seven keys and
     * fills unpassed flags with the defaults (left action on, the rest off), so onCreate always
     * finds every key.
     */
    public static WebFragment newInstance(String title, String url) {
        WebFragment f = new WebFragment();
        Bundle bundle = new Bundle();

        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("hasLeftAction", true);
        bundle.putBoolean("hasRightAction", false);
        bundle.putBoolean("needChangeTitle", false);
        bundle.putBoolean("hasJSAction", false);
        bundle.putBoolean("isSearch", false);
        f.setArguments(bundle);
        return f;
    }

    public static WebFragment newInstance(String title, String url, boolean hasLeftAction) {
        WebFragment f = new WebFragment();
        Bundle bundle = new Bundle();

        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("hasLeftAction", hasLeftAction);
        bundle.putBoolean("hasRightAction", false);
        bundle.putBoolean("needChangeTitle", false);
        bundle.putBoolean("hasJSAction", false);
        bundle.putBoolean("isSearch", false);
        f.setArguments(bundle);
        return f;
    }

    public static WebFragment newInstance(String title, String url, boolean hasLeftAction, boolean hasRightAction) {
        WebFragment f = new WebFragment();
        Bundle bundle = new Bundle();

        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("hasLeftAction", hasLeftAction);
        bundle.putBoolean("hasRightAction", hasRightAction);
        bundle.putBoolean("needChangeTitle", false);
        bundle.putBoolean("hasJSAction", false);
        bundle.putBoolean("isSearch", false);
        f.setArguments(bundle);
        return f;
    }


    public static WebFragment newInstance(String title, String url, boolean hasLeftAction, boolean hasRightAction, boolean needChangeTitle) {
        WebFragment f = new WebFragment();
        Bundle bundle = new Bundle();

        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("hasLeftAction", hasLeftAction);
        bundle.putBoolean("hasRightAction", hasRightAction);
        bundle.putBoolean("needChangeTitle", needChangeTitle);
        bundle.putBoolean("hasJSAction", false);
        bundle.putBoolean("isSearch", false);
        f.setArguments(bundle);
        return f;
    }

    public static WebFragment newInstance(String title, String url, boolean hasLeftAction, boolean hasRightAction, boolean needChangeTitle, boolean hasJsAction) {
        WebFragment f = new WebFragment();
        Bundle bundle = new Bundle();

        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("hasLeftAction", hasLeftAction);
        bundle.putBoolean("hasRightAction", hasRightAction);
        bundle.putBoolean("needChangeTitle", needChangeTitle);
        bundle.putBoolean("hasJSAction", hasJsAction);
        bundle.putBoolean("isSearch", false);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Full form, used by WebActivity, which forwards its intent extras one for one.
     */
    public static WebFragment newInstance(String title, String url, boolean hasLeftAction, boolean hasRightAction, boolean needChangeTitle, boolean hasJsAction, boolean isSearch) {
        WebFragment f = new WebFragment();
        Bundle bundle = new Bundle();

        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("hasLeftAction", hasLeftAction);
        bundle.putBoolean("hasRightAction", hasRightAction);
        bundle.putBoolean("needChangeTitle", needChangeTitle);
        bundle.putBoolean("hasJSAction", hasJsAction);
        bundle.putBoolean("isSearch", isSearch);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title and url can still be null here if a caller passed null to newInstance.
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            mUrl = getArguments().getString("url");
            mHasLeftAction = getArguments().getBoolean("hasLeftAction");
            mHasRightAction = getArguments().getBoolean("hasRightAction");
            mNeedChangeTitle = getArguments().getBoolean("needChangeTitle");
            mIsSearch = getArguments().getBoolean("isSearch");
            // Search mode turns on the right action even when the caller passed false;
            // onViewCreated then chooses the search icon instead of the share label.
            if (mIsSearch)
                mHasRightAction = true;
            LogUtil.d("mUrl:" + mUrl);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root view gets no layout params from a container; the
        // @ViewInject fields must be filled before onViewCreated uses them.
        return inflater.inflate(R.layout.fragment_web_layout, null);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTitleBar.setTitle(mTitle);
        // The back arrow uses the host activity's back handling, the same path onKey takes for the
        // hardware back key.
        if (mHasLeftAction) {
            mTitleBar.setLeftAction(new TitleBar.AbstractAction(R.mipmap.title_return) {
                @Override
                public void performAction(View view) {
                    mBaseActivity.onBackPressed();
                }
            });

        }
        // In normal mode the right action is a share label that passes the page title, the url and
        // a fixed icon address to share. In search mode it opens a new WebActivity on the search
        // page with a localized title and default flags.
        if (mHasRightAction) {
            if (!mIsSearch)
                mTitleBar.setRightAction(new TitleBar.AbstractAction(getString(R.string.share)) {
                    @Override
                    public void performAction(View view) {
                        share(mTitle, "分享", "https://img.cookerapp.example/images/logo.png", mUrl);
                    }
                });
            else
                mTitleBar.setRightAction(new TitleBar.AbstractAction(R.mipmap.title_find_icon) {
                    @Override
                    public void performAction(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("url", "https://app.cookerapp.example/mobile/search.aspx");
                        intent.putExtra("title", getString(R.string.search));
                        intent.setClass(mBaseActivity, WebActivity.class);
                        startActivity(intent);
                    }
                });
        }

        // JavaScript is enabled and built-in zoom controls are off. CallBack handles navigation
        // and loading state, while this fragment receives key and download events.
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new CallBack());
        mWebView.setOnKeyListener(WebFragment.this);
        mWebView.setDownloadListener(this);
        mWebView.setBackgroundColor(getResources().getColor(R.color.white));
        // The network is checked once, here. When it is up, the url loads 300 ms later; when it is
        // down, nothing is loaded and only a toast is shown.
        if (NetworkUtils.isConnected(mBaseActivity)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(mUrl);
                }
            },300);

        } else {
            ToastUtils.show(mBaseActivity, "网络访问错误，请稍后重试");
        }

    }


    private void share(String title, String mes, String icon, String url) {
    }

    /**
     * isError records whether the current load failed. onReceivedError sets it, onPageStarted
     * clears it, and onPageFinished reads it before clearing it. All UI changes in these callbacks
     * happen only while the fragment is visible.
     */
    private class CallBack extends WebViewClient {
        private boolean isError = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d("shouldOverrideUrlLoading " + url);
            mWebView.loadUrl(url);
            return false;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.d("started " + url);
            if (isVisible()) {
                isError = false;
                mLoadingLayout.showLoadingText(getString(R.string.tips_loading));
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.d("finished " + url);
            if (isVisible()) {
                if (!isError) {
                    view.setVisibility(View.VISIBLE);
                    if (mNeedChangeTitle) {
                        mTitleBar.setTitle(view.getTitle());
                    }
                }
                isError = false;
                mLoadingLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtil.e("error " + failingUrl + " " + description);
            if (isVisible()) {
                isError = true;
                view.setVisibility(View.GONE);
                ToastUtils.show(mBaseActivity, getString(R.string.tips_loading_error));
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mBaseActivity.onBackPressed();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        LogUtil.d("onDownloadStart " + url);
    }
}
