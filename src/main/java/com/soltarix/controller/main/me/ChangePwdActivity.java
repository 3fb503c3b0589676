/*
 * Password-change screen: the user requests a verification code for the stored phone number, which
 * starts a 60-second countdown on the request button, then submits the new password together with
 * the code. Both requests go through UserHttpClient with the stored token and phone, and their
 * results return as UserGetVerifyCodeInChangePwd and UserChangePwd events.
 */
package com.soltarix.controller.main.me;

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
import com.soltarix.model.UserChangePwd;
import com.soltarix.model.UserGetVerifyCodeInChangePwd;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 修改密码
 * 
 */
public class ChangePwdActivity extends BaseEventActivity implements
		View.OnClickListener {

	@ViewInject(R.id.activity_changepwd_back)
	private ImageButton ibBack;
	@ViewInject(R.id.activity_changepwd_etNewpwd)
	private EditText etPwd;
	@ViewInject(R.id.activity_changepwd_btnGetcode)
	private Button btnGetCode;
	@ViewInject(R.id.activity_changepwd_etCode)
	private EditText etCode;
	@ViewInject(R.id.activity_changepwd_btnSave)
	private Button btnSave;
	private String checkCode;
	/**
	 * Counts 60 seconds in 1-second ticks; onTick shows the whole seconds left, so 42000 ms left
	 * shows 42. onFinish restores the button and is also called directly to end the countdown
	 * early.
	 */
	private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
		
		@Override
		public void onTick(long millisUntilFinished) {
			btnGetCode.setTextColor(getResources().getColor(R.color.c3));
			btnGetCode.setText((millisUntilFinished / 1000) + "秒后可重发");
		}
		
		@Override
		public void onFinish() {
			// Needed when onFinish is called directly, since that call alone does not stop a
			// running timer.
			timer.cancel();
			btnGetCode.setTextColor(getResources().getColor(R.color.oeange));
			btnGetCode.setText("获取验证码");
			btnGetCode.setEnabled(true);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepwd);
		// Fills the @ViewInject fields, so it must follow setContentView and come before initView.
		x.view().inject(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Stops ticks from updating the button after the activity is destroyed.
		timer.cancel();
		super.onDestroy();
	}

	public void initView() {
		ibBack.setOnClickListener(this);
		btnGetCode.setOnClickListener(this);
		btnSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_changepwd_back:
			finish();
			break;
		case R.id.activity_changepwd_btnGetcode:
			// 获取验证码
			timer.start();
			// The button stays disabled until onFinish re-enables it.
			btnGetCode.setEnabled(false);
			etCode.requestFocus();
			etCode.setFocusable(true);
			UserHttpClient
			.getVerifyCodeInChangePwd(
					ChangePwdActivity.this,
					UserPrefrences.getToken(ChangePwdActivity.this),
					UserPrefrences.getCellPhone(ChangePwdActivity.this), 2);
			break;
		case R.id.activity_changepwd_btnSave:
			// 保存
			timer.onFinish();
					UserHttpClient.changePwd(ChangePwdActivity.this, UserPrefrences.getToken(ChangePwdActivity.this),
							UserPrefrences.getCellPhone(ChangePwdActivity.this), etPwd.getText().toString(), etCode
									.getText().toString());
			break;

		}
	}
	public void onEventMainThread(UserGetVerifyCodeInChangePwd event){
		if(event != null){
			Log.e("dd", "onEventMainThread: ");
			if(event.code != 0){
				ToastUtils.show(ChangePwdActivity.this, event.message + "");
				// After a failed request the user can ask for a code again right away.
				timer.onFinish();
			}else{
				checkCode = event.getUserGetVerifyCodeInChangePwdData().getVerifyCode();
			}
		}
	}
	
	public void onEventMainThread(UserChangePwd event){
		if(event != null){
			Log.e("dd", "onEventMainThread: ");
			if(event.code != 0){
				ToastUtils.show(ChangePwdActivity.this, event.message + "");
			}else{
				// Only a verifyResult of 0 stores the new password locally and closes the screen;
				// other values leave the form open without a message.
				if(event.getChangePwdData().getVerifyResult() == 0){
					UserPrefrences.setPassword(ChangePwdActivity.this, etPwd.getText().toString());
					ToastUtils.show(ChangePwdActivity.this, "密码修改成功");
					finish();
				}
			}
		}
	}
}
