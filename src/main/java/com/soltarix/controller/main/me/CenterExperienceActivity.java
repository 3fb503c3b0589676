/*
 * Shows a screen with a back button that closes it and a button that opens VirtualCookActivity;
 * onCreate injects both views with xUtils before initView wires them to the shared onClick.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能 进入美食体验模式
 */
public class CenterExperienceActivity extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.activity_centerexperience_back)
    private ImageButton ibBack;//返回按钮
    @ViewInject(R.id.activity_centerexperience_btn)
    private Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centerexperience);
        x.view().inject(this);
        initView();
    }

    public void initView() {
        ibBack.setOnClickListener(CenterExperienceActivity.this);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_centerexperience_back:
                finish();
                break;
            case R.id.activity_centerexperience_btn:
                // The screen is not finished, so going back from VirtualCookActivity returns here.
                startActivity(new Intent(CenterExperienceActivity.this, VirtualCookActivity.class));
                break;
        }
    }
}
