/*
 * Shows the cooking functions of one cookbook in a WebView, with three radio buttons that switch
 * between the pages the server returns. The cookbook id and the displayed title are both cut from
 * the "linkUrl" intent extra. The id goes to ApiRequester.getIngredientFunction, and the reply
 * reaches onEventMainThread, which replaces foodFunctions and opens its first URL. After that,
 * each radio check loads the URL at a fixed index of that shared list.
 */
package com.soltarix.controller.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.http.ApiRequester;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetIngredientFunction;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class CookFunctionActivity extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.activity_cookfunction_webview)
    private WebView webView;
    @ViewInject(R.id.activity_cookfunction_tvTitle)
    private TextView titleView;
    @ViewInject(R.id.activity_cookfunction_back)
    private ImageButton backButton;


    /**
     * 菜谱处理点集合
     */
    @ViewInject(R.id.activity_cookfunction_rg)
    private RadioGroup radioGroup;
    @ViewInject(R.id.activity_cookfunction_rbfoodRefuse)
    private RadioButton refuseRadio;
    @ViewInject(R.id.activity_cookfunction_rbfoodBuy)
    private RadioButton buyRadio;
    @ViewInject(R.id.activity_cookfunction_rbfoodGood)
    private RadioButton goodRadio;
    /**
     * Starts empty, so radio checks made before the server reply find no entry and load nothing;
     * the reply replaces the whole list rather than adding to it.
     */
    private List<Common.FoodFunction> foodFunctions = new ArrayList<Common.FoodFunction>();

    private int cookId;
    private String title;
    private String pendingUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookfunction);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        backButton.setOnClickListener(this);


        if (getIntent() != null) {
            String linkUrl = getIntent().getStringExtra("linkUrl");
             Log.e("dd", "init:              " + linkUrl);
            // The last path segment is the title and the third from last is the id: for a link
            // ending in /57/x/Soup, cookId is 57 and title is Soup; Integer.parseInt throws
            // NumberFormatException if that segment is not digits.
            String[] linkUrlArray = linkUrl.split("/");
            cookId = Integer.parseInt(linkUrlArray[linkUrlArray.length - 3]);
            title = linkUrlArray[linkUrlArray.length - 1];
            try {
                // The title is percent-encoded in the URL; if decoding throws, the error is only
                // logged and the title view keeps the layout's text.
                titleView.setText(URLDecoder.decode(title, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.e("dd", "init:              " + cookId);
            //请求菜谱功能
            ApiRequester.getIngredientFunction(this, cookId);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        // Loading the URL in the same view and returning true keeps every followed link inside
        // this WebView instead of handing it to another browser app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.e("dd", "shouldOverrideUrlLoading:           " + url );
                view.loadUrl(url);
                return true;
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button maps to a fixed list index (refuse 0, good 1, buy 2), and the size
                // check skips a button whose index the server list does not reach, e.g. a
                // two-entry list leaves the buy button inert.
                switch (checkedId) {
                    case R.id.activity_cookfunction_rbfoodRefuse:
                        if (foodFunctions.size() > 0) {
                            if (foodFunctions.get(0) != null)
                            webView.loadUrl(foodFunctions.get(0).getUrl());
                        }

                        break;
                    case R.id.activity_cookfunction_rbfoodGood:
                        if (foodFunctions.size() > 1) {
                            if (foodFunctions.get(1) != null)
                            webView.loadUrl(foodFunctions.get(1).getUrl());
                        }

                        break;
                    case R.id.activity_cookfunction_rbfoodBuy:
                        //购买
                        if (foodFunctions.size() > 2) {
                            if (foodFunctions.get(2) != null)
                            webView.loadUrl(foodFunctions.get(2).getUrl());
                        }

                        break;
                }
            }
        });
    }

    public void onEventMainThread(HomeGetIngredientFunction event) {
        if (event != null) {
            Log.e("dd","onEventMainThread: " );
            if (event.code != 0) {

                // A non-zero code means failure: the message is shown (a null message appears as
                // "null" through the string concatenation) and the current list and page stay as
                // they are.
                ToastUtils.show(CookFunctionActivity.this, event.message + "");

            } else {
                // Only the first function is loaded automatically; the checked radio button is not
                // changed to match it.
                foodFunctions = event.getData().getFunctions();

                if (foodFunctions.size() > 0) {
                    if (foodFunctions.get(0) != null)
                    webView.loadUrl(foodFunctions.get(0).getUrl());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_cookfunction_back:
                finish();
                break;

        }
    }
}
