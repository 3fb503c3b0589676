/*
 * Entry menu for creating content, with buttons to close, publish a work, open drafts or upload a
 * cookbook. Each action except close needs a non-empty stored token; without one it opens
 * SmartLoginActivity for a result, using request code 1001, 1002 or 1003 for the action.
 * onActivityResult then repeats that action once login returns RESULT_OK. After starting a target
 * screen it finishes itself, so Back from the target skips this menu. Cookbook upload also
 * requires level type 1; other users get a toast instead.
 */
package com.soltarix.controller.main.social;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @title 新增发表
 */

public class OpusEditActivity extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_opusedit_ibClose)
    private ImageButton ibClose;

    @ViewInject(R.id.act_opusedit_ibDrafts)
    private ImageButton ibDrafts;

    @ViewInject(R.id.act_opusedit_ibEdit)
    private ImageButton ibEdit;

    @ViewInject(R.id.act_opusedit_ibEditCook)
    private ImageButton ibEditCook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_opusedit);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibClose.setOnClickListener(this);
        ibEdit.setOnClickListener(this);
        ibEditCook.setOnClickListener(this);
        ibDrafts.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_opusedit_ibClose:
                finish();
                break;
            case R.id.act_opusedit_ibEdit:
                // A non-empty token counts as signed in; the token is not checked any further
                // here.
                if (!TextUtils.isEmpty(UserPrefrences.getToken(this))) {
                    startActivity(new Intent(this, PublicActivity.class));
                    // Finishing here removes the menu from the back stack once the editor is open.
                    finish();
                } else {
                    startActivityForResult(new Intent(this, SmartLoginActivity.class), 1001);
                }
                break;
            case R.id.act_opusedit_ibDrafts:
                if (!TextUtils.isEmpty(UserPrefrences.getToken(this))) {
                    startActivity(new Intent(this, OpusDraftAct.class));
                    finish();
                } else {
                    startActivityForResult(new Intent(this, SmartLoginActivity.class), 1002);
                }
                break;
            case R.id.act_opusedit_ibEditCook:
                if (!TextUtils.isEmpty(UserPrefrences.getToken(this))) {
                    // Only level type 1 may upload from the app; the toast tells other users to
                    // upload cookbooks through the management backend.
                    if (UserPrefrences.getLevelType(this) == 1) {
                        startActivity(new Intent(this, SocialUploadCookAct.class).putExtra("flagFrom", 2));
                        finish();
                    } else {
                        ToastUtils.show(this, "达人请在管理后台上传菜谱~");
                    }
                } else {
                    startActivityForResult(new Intent(this, SmartLoginActivity.class), 1003);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login continues the pending action; cancelling leaves the menu open.
        // The token is not re-read, but the level type is checked again for 1003.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    startActivity(new Intent(this, PublicActivity.class));
                    finish();
                    break;
                case 1002:
                    startActivity(new Intent(this, OpusDraftAct.class));
                    finish();
                    break;
                case 1003:
                    if (UserPrefrences.getLevelType(this) == 1) {
                        startActivity(new Intent(this, SocialUploadCookAct.class).putExtra("flagFrom", 2));
                        finish();
                    } else {
                        ToastUtils.show(this, "达人请在管理后台上传菜谱~");
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
