/*
 * Login screen that signs a user in either by phone and password or through a WeChat, Weibo or QQ
 * authorisation via UMShareAPI, sending both kinds through UserHttpClient.loginV3. The server's
 * reply comes back as a UserloginV3 event in onEventMainThread, not as a return value, so the
 * fields set before the request (isThird, appType, appId, openid, unionid, picture and nickname)
 * are the shared state the reply handler reads. On success the activity stores preferences,
 * submits the taste settings and finishes with RESULT_OK. A third-party reply with code 1009
 * instead opens RegisterActivity2 with the captured platform data, and its OK result closes this
 * screen.
 */
package com.soltarix.controller.main.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.soltarix.App.R;
import com.soltarix.config.HomePrefrences;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.DetailPageActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserloginV3;
import com.soltarix.util.SocialUtils;
import com.soltarix.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SmartLoginActivity extends BaseEventActivity implements View.OnClickListener{

	@ViewInject(R.id.activity_login_etTel)
	private EditText etCell;

	@ViewInject(R.id.activity_login_etPwd)
	private EditText etPwd;

	@ViewInject(R.id.activity_login_btnRegister)
	private Button btnRegister;
	@ViewInject(R.id.activity_login_btnForgetpwd)
	private Button btnForgetPwd;
	@ViewInject(R.id.activity_login_btnSave)
	private Button btnSure;
	@ViewInject(R.id.activity_login_back)
	private ImageButton ibBack;

	@ViewInject(R.id.activity_login_rbWx)
	private RadioButton rbWx;
	@ViewInject(R.id.activity_login_rbWb)
	private RadioButton rbWb;
	@ViewInject(R.id.activity_login_rbQQ)
	private RadioButton rbQQ;
	@ViewInject(R.id.activity_login_rgLogin)
	private RadioGroup radioGroup;

	@ViewInject(R.id.activity_login_layoutUserRuler)
	private LinearLayout layoutUserRuler; //用户协议


	/**
	 * Read from the launching intent and written to UserPrefrences.setSwitchStatus only after a
	 * successful login.
	 */
	private boolean switchUser;

	/**
	 * Intent extra "from"; the value 1 hides the register and forgot-password buttons, and any
	 * other value shows them.
	 */
	private int from;

	/**
	 * Request codes; onActivityResult acts only on REQUEST_REGISTER and REQUEST_REGISTER2.
	 */
	public static final int REQUEST_REGISTER = 1001;
	public static final int REQUEST_FORGETPWD = 1002;

	public static final int REQUEST_FINDPWD = 1003; //找回密码
	public static final int REQUEST_REBUILDPWD = 1004; //重置密码
	public static final int REQUEST_CHANGEPWD = 1005; //修改密码

	private List<Common.UserTaste> userTasteList = new ArrayList<Common.UserTaste>();
	private List<Common.UserCraft> userCraftList = new ArrayList<Common.UserCraft>();

	private String role;

	private String token;

	private boolean isThird;//是否是网络登录

	private String  appId;//第三方平台id
	private String  unionid;//第三方平台unionid
	private String  openid;//第三方平台openid
	private String  appImage;
	private String  appNickname;

	private int  appType;//0代表自己  1代表微信  2代表qq,3代表微博
	public static final int REQUEST_REGISTER2 = 1011;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		x.view().inject(this);
		init();
	}

	public void init() {
		btnForgetPwd.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		ibBack.setOnClickListener(this);
		rbQQ.setOnClickListener(this);
		rbWb.setOnClickListener(this);
		rbWx.setOnClickListener(this);
		layoutUserRuler.setOnClickListener(this);

		if (getIntent() != null) {
			switchUser = getIntent().getBooleanExtra("switchUser", false);
			from = getIntent().getIntExtra("from", 0);
		}

		if(from ==1){ //不显示注册和忘记密码

			btnRegister.setVisibility(View.GONE);
			btnForgetPwd.setVisibility(View.GONE);
		}


		// Prefills the fields only when both the stored phone and password are non-empty, so a
		// half-saved pair never fills just one field.
		if (!TextUtils.isEmpty(UserPrefrences.getCellPhone(this)) && !TextUtils.isEmpty(UserPrefrences.getPassword(this))) {
			etCell.setText(UserPrefrences.getCellPhone(this));
			etPwd.setText(UserPrefrences.getPassword(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_login_back:
				finish();
				break;
			case R.id.activity_login_btnSave:
				// Clears the third-party markers left by an earlier authorisation, so the reply
				// handler neither saves stale platform data (it checks unionid) nor routes a 1009
				// reply to third-party registration (it checks isThird).
				isThird = false;
				unionid = null;
				// Phone login passes appType 0 and empty third-party ids, the reverse of the call
				// in onComplete.
				UserHttpClient.loginV3(this, etCell.getText().toString(), etPwd.getText().toString(),"1.0", "",0,"","","");
				break;
			case R.id.activity_login_btnRegister:
				startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
				break;
			case R.id.activity_login_btnForgetpwd:
				startActivityForResult(new Intent(this, FindPwdActivity.class), REQUEST_FORGETPWD);
				break;
			case R.id.activity_login_layoutUserRuler://使用者协议
				startActivity(new Intent(this, DetailPageActivity.class).
						putExtra("linkUrl",  "https://wap.vendor.example/Information/show/information_id/357").
						putExtra("share","用户使用协议"));
				break;
			case R.id.activity_login_rbWx:
				SocialUtils.setParams(this);
				Toast.makeText(getApplicationContext(), "开始授权", Toast.LENGTH_SHORT).show();
				// The authorisation result arrives later in umAuthListener; the platform's return
				// is routed to the SDK through onActivityResult.
				UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);

				break;
			case R.id.activity_login_rbWb:
				Toast.makeText(getApplicationContext(), "开始授权", Toast.LENGTH_SHORT).show();
				UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);
				Log.e("dd", "onCheckedChanged: .......wb2");
				break;
			case R.id.activity_login_rbQQ:
				SocialUtils.setParams(this);
				Toast.makeText(getApplicationContext(), "开始授权", Toast.LENGTH_SHORT).show();
				UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
				break;
		}
	}


	/**
	 * Callback for all three platforms; only onComplete with non-null data starts a server login,
	 * and errors or cancels just show a toast.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
			if (data != null) {
				Log.e("dd", "onComplete: .." + data.keySet());
				// The platform is chosen from which radio button is checked, not from the platform
				// argument; if none is checked, the data fields and appType keep their previous
				// values before loginV3 is still called.
				if (rbWx.isChecked()) {
					appType = 1;
					appId = data.get("uid");
					unionid = data.get("unionid");
					openid = data.get("openid");
					appImage = data.get("iconurl");
					appNickname = data.get("name");
				} else if (rbWb.isChecked()) {
					appType = 3;
					appId = data.get("uid");
					unionid = data.get("unionid");
					openid = data.get("openid");
					appImage = data.get("iconurl");
					appNickname = data.get("name");
				} else if (rbQQ.isChecked()) {
					appType = 2;
					appId = data.get("uid");
					unionid = data.get("unionid");
					openid = data.get("openid");
					appImage = data.get("iconurl");
					appNickname = data.get("name");
				}

				// Marks the pending login as third-party so a 1009 reply leads to registration
				// instead of an error toast.
				isThird = true;
				// Both home preference values are blanked before each third-party login request.
				HomePrefrences.setPopTemp(SmartLoginActivity.this, "");
				HomePrefrences.setTempLogin(SmartLoginActivity.this, "");
				// Phone, password and version go out empty, so the server identifies the user only
				// by appType and the platform ids.
				UserHttpClient.loginV3(SmartLoginActivity.this, "", "", "", "", appType, appId, openid, unionid);
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
		}
	};

	public void onEventMainThread(UserloginV3 event) {
		if (event != null) {
			Log.e("dd", "onEventMainThread:   登录");
			// Code 0 means success; every other code falls to the else branch.
			if (event.code == 0) {
				UserPrefrences.setSwitchStatus(SmartLoginActivity.this, switchUser);

				// Third-party profile data is saved only when a unionid was captured; phone login
				// cleared unionid, so it never overwrites these values.
				if (!TextUtils.isEmpty(unionid)) {
					UserPrefrences.setOpenid(this, appId);
					UserPrefrences.setAppType(this, "" + appType);
					UserPrefrences.setAppId(this, openid);
					UserPrefrences.setUnionId(this,unionid);
					UserPrefrences.setHeadPic(this, appImage);
					UserPrefrences.setUserName(this, appNickname);
				}

				// Sends the locally stored taste, region flag and cookbook type with the token,
				// which must already be in UserPrefrences when this handler runs.
				UserHttpClient.submitUserTasteCraftTypeV2(this, UserPrefrences.getToken(this), UserPrefrences.getTaste(this), UserPrefrences.getIsRelationRegion(this), UserPrefrences.getCookbookTypeId(this));

				ToastUtils.show(this, "登录成功");
				// Both branches set RESULT_OK and finish, so the value of from makes no difference
				// here.
				if (from == 1) {
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					Log.e("dd", "onEventMainThread: .........login  RESULT_OK");
					setResult(Activity.RESULT_OK);
					finish();
				}

			} else {
				// 1009 leads to registration only for a third-party attempt; isThird is reset
				// first so a repeated 1009 event does not open the registration screen twice.
				if (event.code==1009 && isThird){
					isThird = false;
					startActivityForResult(new Intent(this, RegisterActivity2.class).
							putExtra("appType",appType).
							putExtra("appId", appId).
							putExtra("openid", openid).
							putExtra("unionid", unionid).
							putExtra("appImage", appImage).
							putExtra("appNickname", appNickname),REQUEST_REGISTER2);
				}else{
					ToastUtils.show(this, "" + event.message);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An OK from RegisterActivity closes this screen only when it returned data, while
		// RegisterActivity2 closes it on any OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_REGISTER:
					if (data != null)
						finish();
					break;
				case REQUEST_REGISTER2:
					finish();
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, including cancelled ones, is handed to UMShareAPI so the SDK can finish
		// authorisation and call umAuthListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Joins the taste ids with commas and trims the last comma, e.g. ids 3 and 7 give "3,7"; an
	 * empty list gives an empty string.
	 */
	private String traverseTaste(List<Common.UserTaste> userTastes) {
		StringBuilder sbTaste = new StringBuilder();
		String strTaste;
		for (Common.UserTaste userTaste : userTastes) {
			Log.e("dd", "traverseTaste: " + userTaste.getName());
			sbTaste.append(userTaste.getTasteCraftId() + ",");
		}
		if (!TextUtils.isEmpty(sbTaste.toString())) {
			strTaste = sbTaste.toString().substring(0, sbTaste.toString().length() - 1);
		} else {
			strTaste = "";
		}

		return strTaste;
	}

	/**
	 * Same joining as traverseTaste but over craft ids; one craft with id 5 yields "5".
	 */
	private String traverseCraft(List<Common.UserCraft> userCrafts) {
		StringBuilder sbCraft = new StringBuilder();
		String strCraft;
		for (Common.UserCraft userCraft : userCrafts) {
			Log.e("dd", "traverseTaste: " + userCraft.getName());
			sbCraft.append(userCraft.getTasteCraftId() + ",");
		}
		if (!TextUtils.isEmpty(sbCraft.toString())) {
			strCraft = sbCraft.toString().substring(0, sbCraft.toString().length() - 1);
		} else {
			strCraft = "";
		}
		return strCraft;
	}


}
