/*
 * Registers a new account from a phone number, a password and an SMS verification code. The
 * get-code button starts a 60-second CountDownTimer that disables and relabels the button, then
 * asks UserHttpClient for a code. The save button resets that timer and sends register2. The
 * onEventMainThread overloads handle each response: a nonzero code shows the server message, and
 * success returns the phone and password to the caller as the activity result before finishing.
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
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.UserGetVerifyCode;
import com.soltarix.model.UserRegister;
import com.soltarix.model.UserRegister2;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RegisterActivity extends BaseEventActivity implements View.OnClickListener {
    /**
     * Holds the verification code taken from a successful UserGetVerifyCode response.
     */
    private String checkCode;
    @ViewInject(R.id.activity_register_btnGetcode)
    private Button btnGetCode;
    @ViewInject(R.id.activity_register_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_register_etTel)
    private EditText etCell;
    @ViewInject(R.id.activity_register_etPwd)
    private EditText etPwd;
    @ViewInject(R.id.activity_register_etCode)
    private EditText etCode;
    @ViewInject(R.id.activity_changepwd_btnSave)
    private Button btnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Injection must follow setContentView so the @ViewInject fields find their views; init
        // relies on them being set.
        x.view().inject(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any further onTick from writing to the button after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    public void init() {
        ibBack.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    /**
     * Counts down 60 seconds in one-second ticks, showing the whole seconds left; for example,
     * 45300 ms remaining shows "45" before the resend-wait text.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setTextColor(getResources().getColor(R.color.c3));
            btnGetCode.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            // onFinish is also called directly from onClick and after a failed code request, so
            // cancel is needed here to stop a countdown that is still running.
            timer.cancel();
            btnGetCode.setTextColor(getResources().getColor(R.color.oeange));
            btnGetCode.setText("获取验证码");
            btnGetCode.setEnabled(true);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_register_back:
                finish();
                break;
            case R.id.activity_register_btnGetcode:
                // The button stays disabled until onFinish runs, either after 60 seconds or early
                // on failure, which blocks repeated code requests.
                timer.start();
                btnGetCode.setEnabled(false);
                etCode.requestFocus();
                etCode.setFocusable(true);
                UserHttpClient.getVerifyCode(this, etCell.getText().toString(), 1);
                break;
            case R.id.activity_changepwd_btnSave:
                // Resetting the countdown before registering lets the user request a new code if
                // registration fails.
                timer.onFinish();
                UserHttpClient.register2(this, etCell.getText().toString(), etPwd.getText().toString(), etCode.getText().toString(), 0, "", "", "", "", 0, "", "");
                break;
        }
    }

    /**
     * If code is zero but verifyResult is nonzero, neither branch runs, so the screen stays open
     * with no message.
     */
    public void onEventMainThread(UserRegister event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else if (event.getRegisterData().getVerifyResult() == 0) {
                ToastUtils.show(this, "注册成功");
                Intent intent = new Intent();
                // These extras let the caller fill its login form with the newly registered
                // credentials.
                intent.putExtra("mobile", etCell.getText().toString());
                intent.putExtra("pwd", etPwd.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    public void onEventMainThread(UserRegister2 event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserRegister2");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // The credentials are saved first, and then the stored taste and cookbook
                // preferences are submitted with the saved token.
                UserPrefrences.setCellPhone(this, etCell.getText().toString());
                UserPrefrences.setPassword(this, etPwd.getText().toString());
                UserHttpClient.submitUserTasteCraftTypeV2(this, UserPrefrences.getToken(this), UserPrefrences.getTaste(this),
                        UserPrefrences.getIsRelationRegion(this), UserPrefrences.getCookbookTypeId(this));
                ToastUtils.show(this, "注册成功");
                Intent intent = new Intent();
                intent.putExtra("mobile", etCell.getText().toString());
                intent.putExtra("pwd", etPwd.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    public void onEventMainThread(UserGetVerifyCode event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
                // A failed code request resets the countdown at once, so the user can retry
                // without waiting a full minute.
                timer.onFinish();
            } else
                checkCode = event.getVerifyCodeData().getVerifyCode();
        }
    }
}
