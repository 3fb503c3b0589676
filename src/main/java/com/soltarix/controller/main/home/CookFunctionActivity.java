/*
 * Shows web pages about one ingredient's functions inside a WebView, with three radio buttons that
 * switch between the pages. It uses the ingredient id and name from the intent to request the data
 * through HomeHttpClient.getFoodFunction. The HomeGetIngredientFunction reply stores the returned
 * list and opens its first page. The radio listener then maps the refuse, good and buy buttons to
 * list positions 0, 1 and 2.
 */
package com.soltarix.controller.main.home;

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
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetIngredientFunction;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CookFunctionActivity extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.activity_cookfunction_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_cookfunction_webview)
    private WebView webView;
    @ViewInject(R.id.activity_cookfunction_rbfoodGood)
    private RadioButton rbfoodGood;
    @ViewInject(R.id.activity_cookfunction_rbfoodRefuse)
    private RadioButton rbfoodRefuse;
    @ViewInject(R.id.activity_cookfunction_rbfoodBuy)
    private RadioButton rbfoodBuy;
    @ViewInject(R.id.activity_cookfunction_tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.activity_cookfunction_rg)
    private RadioGroup rg;
    private int ingredientId;
    /**
     * Empty until the reply arrives, so the size checks make the radio buttons do nothing before
     * then.
     */
    private List<Common.FoodFunction> foodFunctionList = new ArrayList<>();
    private String ingredientName;
    private String cookName;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_cookfunction);
        x.view().inject(this);
        init();
    }

    private void init() {
        ibBack.setOnClickListener(this);
        if (getIntent() != null) {
            ingredientId = getIntent().getIntExtra("ingredientId", 0);
            ingredientName = getIntent().getStringExtra("ingredientName");
            tvTitle.setText(ingredientName);
            Log.e("dd", "init:              " + ingredientId);
            // Sends the request only when an intent exists; the id defaults to 0 if the extra is
            // missing.
            HomeHttpClient.getFoodFunction(CookFunctionActivity.this, ingredientId);
        }
        // 设置WebView属性，能够执行Javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        // Loads every followed link in this same WebView instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("dd", "shouldOverrideUrlLoading:           " + url);
                view.loadUrl(url);

                return true;
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each button reads a fixed index (refuse 0, good 1, buy 2), so the server must
                // return the pages in that order.
                switch (i) {
                    case R.id.activity_cookfunction_rbfoodRefuse:
                        if (foodFunctionList.size() > 0 && foodFunctionList.get(0) != null)
                            webView.loadUrl(foodFunctionList.get(0).getLinkUrl());
                        break;
                    case R.id.activity_cookfunction_rbfoodGood:
                        if (foodFunctionList.size() > 1 && foodFunctionList.get(1) != null)
                            webView.loadUrl(foodFunctionList.get(1).getLinkUrl());
                        break;
                    case R.id.activity_cookfunction_rbfoodBuy:
                        if (foodFunctionList.size() > 2 && foodFunctionList.get(2) != null)
                            webView.loadUrl(foodFunctionList.get(2).getLinkUrl());
                        break;

                }
            }
        });

    }

    public void onEventMainThread(HomeGetIngredientFunction event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // Replaces the list the radio handlers read, then opens page 0 as the first view
                // whatever button is checked.
                foodFunctionList = event.getIngredientFunctionData().getNodes();
                if (foodFunctionList.size() > 0 && foodFunctionList.get(0) != null)
                    webView.loadUrl(foodFunctionList.get(0).getLinkUrl());
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_cookfunction_back:
                finish();
                break;
        }
    }
}
