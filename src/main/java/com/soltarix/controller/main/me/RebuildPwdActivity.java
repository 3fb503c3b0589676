/*
 * Resets the password for the phone number passed as the "mobile" extra. The two fields are
 * compared as entry and confirmation, and a matching non-empty value is sent to
 * UserHttpClient.rebuildPwd. onEventMainThread(UserRebuildPwd) shows the server message on a
 * non-zero code and finishes with RESULT_OK when the verify result is 0.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.UserRebuildPwd;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 重置密码
 */
public class RebuildPwdActivity extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.activity_rebuildpwd_etPwd1)
    private EditText etOldPwd;
    @ViewInject(R.id.activity_rebuildpwd_etPwd2)
    private EditText etNewPwd;
    @ViewInject(R.id.activity_rebuildpwd_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_rebuildpwd_btnSave)
    private Button btnSave;
    /**
     * Phone number from the "mobile" extra; it is null when the extra is absent and is still sent
     * as it is.
     */
    private String cell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebuild);
        x.view().inject(this);
        init();
    }

    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            cell = intent.getStringExtra("mobile");
        }
        ibBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_rebuildpwd_back:
                finish();
                break;
            case R.id.activity_rebuildpwd_btnSave:
                // The match check runs before the empty check, so two empty fields pass it and get
                // the enter-password prompt, while "abc" and "abd" get the mismatch prompt.
                if (!etNewPwd.getText().toString().equals(etOldPwd.getText().toString())) {
                    ToastUtils.show(this, "请检查密码是否一致");
                } else if (TextUtils.isEmpty(etOldPwd.getText().toString())) {
                    ToastUtils.show(this, "请输入密码");
                } else {
                    UserHttpClient.rebuildPwd(this, cell, etNewPwd.getText().toString());
                }
                break;
        }
    }

    public void onEventMainThread(UserRebuildPwd result) {
        if (null != result) {
            Log.e("dd", "onEventMainThread: ");

            if (result.code != 0) {
                ToastUtils.show(this, result.message + "");
            } else {
                // Any other verify result keeps the screen open and shows no message.
                if (result.getRebuildPwdData().getVerifyResult() == 0) {
                    ToastUtils.show(this, "重置密码成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }
}
