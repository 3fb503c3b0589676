/*
 * Login screen that sends the typed phone number and password to UserHttpClient.login and reports
 * the outcome to the activity that started it for a result. A send tap hides the error line and
 * shows a loading dialog. Later, onEventMainThread(UserLogin) dismisses the dialog and then either
 * shows the server's error text or, when the returned sid matches the stored community id,
 * finishes with RESULT_OK. Back always finishes with RESULT_CANCELED.
 */
package com.soltarix.controller.main.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.dialog.LoadingDialogFragment;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.UserLogin;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.ClearEditText;
import com.soltarix.view.TitleBar;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 登录
 */
public class LoginActivity extends BaseEventActivity {

	/**
	 * 请求码
	 */
	public static final int REQUEST_FROM_FOLLOW_SHOP = 1014;
	public static final int REQUEST_FROM_SHARE_STORE = 1015;
	public static final int REQUEST_FROM_FOLLOW_GOODS = 1016;
	public static final int REQUEST_FROM_SHARE_GOODS = 1017;
	public static final int REQUEST_FROM_BUY = 1018;
	public static final int REQUEST_FROM_ADD_TO_CART = 1019;
	public static final int REQUEST_FROM_MAIN_SY = 1020;
	public static final int REQUEST_FROM_MAIN_RED = 1020;

	public static final int REQUEST_FROM_MAIN_HOME_REPAIR = 1001;// 点击智能报修返回登录
	public static final int REQUEST_FROM_MAIN_ME = 1002;// 点击我返回登录

	public static final int REQUEST_FROM_MAIN_HOME_CALL_PROPERTY = 1003;// 点击呼叫物业返回登录
	public static final int REQUEST_FROM_MAIN_HOME_LOSTFOUND = 1004;// 点击失物招领返回登录
	public static final int REQUEST_FROM_MAIN_HOME_ADVICE = 1005; // 点击提出意见返回登录
	public static final int REQUEST_FROM_MAIN_HOME_HOUSEKEEPING = 1006; // 点击家政中心返回登录
	public static final int REQUEST_FROM_MAIN_HOME_EXPRESS = 1007; // 点击领取快递返回登录
	public static final int REQUEST_FROM_MAIN_STORE = 1008;
	public static final int REQUEST_FROM_WEB = 1009; // 点击返回登录

	public static final int REQUEST_FROM_KICKOUT_LOGIN = 1010; // 被踢出登录后返回登录
	public static final int REQUEST_FROM_MAIN_HOME_MESSAGE = 1011; // 点击消息返回登录
	public static final int REQUEST_FROM_MAIN_HOME_COMMUNITY = 1012; // 点击更换小区返回登录
	public static final int REQUEST_FROM_MAIN_CART = 1013; // 点击更购物车返回登录

	/*** 自定义的TitleBar **/
	@ViewInject(R.id.titlebar)
	private TitleBar mTitleBar;

	// 手机号
	@ViewInject(R.id.login_cellphone)
	private ClearEditText mCellPhoneEditText;

	// 密码
	@ViewInject(R.id.login_password)
	private ClearEditText mPasswordEditText;

	@ViewInject(R.id.login_error_tips)
	private TextView mLoginErrorTips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_layout);
		// Injection has to follow setContentView because it binds the @ViewInject fields and
		// @Event handlers to views of the inflated layout; before this call those fields are still
		// null.
		x.view().inject(this);

		mTitleBar.setLeftAction(new TitleBar.BackAction(this));

	}

	@Event(value = R.id.login_signup_text)
	private void onLoginSignupClick(View view) {
	}

	@Event(value = R.id.login_get_password_text)
	private void onLoginGetPasswordClick(View view) {
	}

	@Event(value = R.id.login_send)
	private void onSendButtonClick(View view) {
		// 登录验证
		mLoginErrorTips.setVisibility(View.INVISIBLE);
		// The dialog covers the wait for the request and is dismissed only in onEventMainThread;
		// both inputs are sent exactly as typed, with no trimming and no empty check.
		LoadingDialogFragment.newInstance(R.string.tips_logining).show(getSupportFragmentManager());
		UserHttpClient.login(this, mCellPhoneEditText.getText().toString(), mPasswordEditText.getText().toString());
	}

	@Override
	public void onBackPressed() {
		// Setting RESULT_CANCELED before finishing lets the caller's onActivityResult tell a
		// backed-out login apart from a successful one.
		setResult(RESULT_CANCELED);
		finish();
	}

	public void onEventMainThread(UserLogin event) {
		// A null event is ignored, so any loading dialog stays on screen.
		if (null != event) {
			LoadingDialogFragment.dismissCurrent(getSupportFragmentManager());
			// Any non-zero error keeps the screen open and shows the server's dsp text; code 10041
			// appends a prompt to set a password first, and "" + dsp turns a null dsp into the
			// text "null".
			if (event.error != 0) {
				mLoginErrorTips.setVisibility(View.VISIBLE);
				if (event.error == 10041) {
					mLoginErrorTips.setText(event.dsp + "请先设置密码");
				} else {
					mLoginErrorTips.setText("" + event.dsp);
				}

			} else {
				// A sid that differs from the stored community id shows the loading dialog again
				// and leaves the screen open without setting a result; only a matching id leads to
				// RESULT_OK and finish.
				if (event.getData().getSid() != UserPrefrences.getCommunityId(this)) {// 小区id不同
					LoadingDialogFragment.newInstance(R.string.tips_logining).show(getSupportFragmentManager());
				} else {
					ToastUtils.show(this, R.string.tips_login_success);
					setResult(RESULT_OK);
					finish();
					// Runs after finish so the closing transition uses the hold and fade-out
					// animations.
					overridePendingTransition(R.anim.easy_hold, R.anim.easy_fade_out);
				}
			}
		}
	}

}
