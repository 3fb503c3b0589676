/*
 * Hosts a single WebFragment. It reads a title, a url and five display flags from the launching
 * intent and puts the fragment built from them into web_content. When flags are missing, the left
 * action is shown and the other four are off.
 */
package com.soltarix.controller.main;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.soltarix.App.R;
import com.soltarix.App.BaseActivity;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_layout);

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        boolean hasLeftAction = getIntent().getBooleanExtra("hasLeftAction", true);
        boolean hasRightAction = getIntent().getBooleanExtra("hasRightAction", false);// 是否显示右边的按钮，分享按钮或者搜索按钮
        boolean needChangeTitle = getIntent().getBooleanExtra("needChangeTitle", false);// 加载成功后是不是需要改变标题
        boolean hasJSAction = getIntent().getBooleanExtra("hasJSAction", false);
        boolean isSearch = getIntent().getBooleanExtra("isSearch", false);

        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // is saved; the cost is that the change may be lost when state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.web_content,
                WebFragment.newInstance(title, url, hasLeftAction, hasRightAction, needChangeTitle, hasJSAction, isSearch)).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
