/*
 * Runs a password-recovery step. The user requests a verification code for a phone number and
 * enters it, and the server checks it through UserHttpClient, with results arriving in the two
 * onEventMainThread handlers. The timer field drives a 60-second resend countdown on the get-code
 * button, and its onFinish also serves as the reset that re-enables the button. After a successful
 * check the activity opens RebuildPwdActivity with request code 1004; when that returns RESULT_OK,
 * it passes RESULT_OK back and finishes.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.UserCheckVerifyCode;
import com.soltarix.model.UserGetVerifyCode;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FindPwdActivity extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.activity_findpwd_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_findpwd_etTel)
    private EditText etCell;
    @ViewInject(R.id.activity_findpwd_btnGetcode)
    private Button btnGetCode;
    @ViewInject(R.id.activity_findpwd_etCode)
    private EditText etCode;
    @ViewInject(R.id.activity_findpwd_btnSave)
    private Button btnNext;

    private String checkCode;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_findpwd);
        x.view().inject(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further ticks from updating the button after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    public void init() {
        ibBack.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_findpwd_back:
                this.finish();
                break;
            case R.id.activity_findpwd_btnGetcode:
                // The button stays disabled until the countdown ends or a failure event calls
                // timer.onFinish, which blocks repeat requests during the 60 seconds.
                timer.start();
                btnGetCode.setEnabled(false);
                etCode.requestFocus();
                etCode.setFocusable(true);
                UserHttpClient.getVerifyCode(FindPwdActivity.this, etCell.getText().toString(), 3);
                break;
            case R.id.activity_findpwd_btnSave:
                // Calling onFinish directly cancels the countdown and restores the get-code button
                // before the check request is sent.
                timer.onFinish();
                UserHttpClient.checkVerifyCode(FindPwdActivity.this, etCell.getText().toString(), etCode.getText().toString(), 3);
                break;
            default:
                break;
        }
    }

    //获取验证码
    public void onEventMainThread(UserGetVerifyCode event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
                // A failed request resets the button at once, so the user does not wait out the
                // countdown.
                timer.onFinish();
            } else {
                checkCode = event.getVerifyCodeData().getVerifyCode();
            }
        }
    }

    //校验验证码
    public void onEventMainThread(UserCheckVerifyCode event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // The phone number is read from etCell again at this point, so it is whatever the
                // field holds when the success event arrives.
                startActivityForResult(new Intent(this, RebuildPwdActivity.class)
                        .putExtra("mobile", etCell.getText().toString()), 1004);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1004:
                    setResult(RESULT_OK);
                    FindPwdActivity.this.finish();
                    break;
            }
        }
    }

    /**
     * Counts down 60000 ms in 1000 ms steps, and each tick shows whole seconds left; for example,
     * 42500 ms left gives 42500 / 1000 = 42.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setTextColor(getResources().getColor(R.color.c3));
            btnGetCode.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            // cancel is needed because onFinish is also called by hand while the countdown may
            // still be running.
            timer.cancel();
            btnGetCode.setTextColor(getResources().getColor(R.color.oeange));
            btnGetCode.setText("获取验证码");
            btnGetCode.setEnabled(true);
        }
    };

}
