/*
 * Links a third-party app account, passed in through intent extras, either to an existing account
 * by logging in or to a newly registered one. A radio group switches between the login form and
 * the registration form. The registration side uses the same 60-second verification-code countdown
 * as RegisterActivity. A successful login triggers a bindLogin request that carries the login
 * token and the third-party details, while registering sends those details through register2 along
 * with the checkbox flag. The onEventMainThread overloads handle each response and, on success,
 * save the phone, password and third-party identity in UserPrefrences.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserBindLogin;
import com.soltarix.model.UserRegister2;
import com.soltarix.model.UserloginV3;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RegisterActivity2 extends BaseEventActivity implements View.OnClickListener {
    /**
     * Third-party account details, read from the intent in init and passed on to bindLogin,
     * register2 and UserPrefrences.
     */
    private String checkCode, openid, unionid, appId, appNickname, appImage, appType;
    /**
     * isUserAppInfo starts at 1, is switched between 1 and 0 by cbDige, and its current value is
     * sent with register2.
     */
    private int isUserAppInfo = 1, isBind;

    @ViewInject(R.id.activity_register2_rg)
    private RadioGroup radioGroup;
    @ViewInject(R.id.activity_register2_layoutReg)
    private RelativeLayout layoutReg;
    @ViewInject(R.id.activity_register2_layoutDige)
    private RelativeLayout layoutDige;
    @ViewInject(R.id.activity_register2_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_register_btnGetcode)
    private Button btnGetCode2;
    /**
     * btnSure sends the login request for the existing-account form, and btnSure2 sends the
     * registration request.
     */
    @ViewInject(R.id.activity_login_btnSave)
    private Button btnSure;
    @ViewInject(R.id.activity_changepwd_btnSave)
    private Button btnSure2;

    /**
     * etCell and etPwd belong to the login form, while etCell2, etPwd2 and etCode2 belong to the
     * registration form; each response handler reads from its own form's fields.
     */
    @ViewInject(R.id.activity_login_etTel)
    private EditText etCell;
    @ViewInject(R.id.activity_login_etPwd)
    private EditText etPwd;
    @ViewInject(R.id.activity_register_etTel)
    private EditText etCell2;
    @ViewInject(R.id.activity_register_etPwd)
    private EditText etPwd2;
    @ViewInject(R.id.activity_register_etCode)
    private EditText etCode2;
    @ViewInject(R.id.activity_register2_layoutDige_ivHead)
    private ImageView ivHead;
    @ViewInject(R.id.activity_register2_layoutDige_tvName)
    private TextView tvName;
    @ViewInject(R.id.activity_register2_layoutDige_cb)
    private CheckBox cbDige;
    private BitmapUtils bitmapUtils;

    private List<Common.UserTaste> userTasteList = new ArrayList<>();
    private List<Common.UserCraft> userCraftList = new ArrayList<>();
    /**
     * Works like RegisterActivity's countdown: 60 one-second ticks showing the whole seconds left,
     * with onFinish also called directly to reset the button early.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode2.setTextColor(getResources().getColor(R.color.c3));
            btnGetCode2.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            timer.cancel();
            btnGetCode2.setTextColor(getResources().getColor(R.color.oeange));
            btnGetCode2.setText("获取验证码");
            btnGetCode2.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        x.view().inject(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching btnGetCode2 after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    private void init() {
        bitmapUtils = new BitmapUtils(this);
        if (getIntent() != null) {
            // The app type arrives as an int and is kept as a string, so a missing extra gives
            // "-1". The UserloginV3 handler parses it back with Integer.parseInt, while register2
            // sends the string itself.
            appType = getIntent().getIntExtra("appType", -1) + "";
            appId = getIntent().getStringExtra("appId");
            openid = getIntent().getStringExtra("openid");
            unionid = getIntent().getStringExtra("unionid");
            appImage = getIntent().getStringExtra("appImage");
            appNickname = getIntent().getStringExtra("appNickname");
        }
        tvName.setText(appNickname);
        // The same image is configured for both the loading and load-failed states of the head
        // view.
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01);
        bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01);
        bitmapUtils.display(ivHead, appImage, new BitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                // A loaded bitmap is passed through ImageUtils.toRoundBitmap before it is set on
                // the view.
                container.setImageBitmap(ImageUtils.toRoundBitmap(bitmap));
            }

            @Override
            public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

            }
        });
        ibBack.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        btnGetCode2.setOnClickListener(this);
        btnSure2.setOnClickListener(this);
        // Each radio button shows one of the two layouts and hides the other, so only one form is
        // visible at a time.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                switch (i) {
                    case R.id.activity_register2_rbReg:
                        layoutDige.setVisibility(View.VISIBLE);
                        layoutReg.setVisibility(View.GONE);
                        break;
                    case R.id.activity_register2_rbDige:
                        layoutDige.setVisibility(View.GONE);
                        layoutReg.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        cbDige.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the checkbox into the 1/0 flag that register2 expects.
                if (isChecked)
                    isUserAppInfo = 1;
                else
                    isUserAppInfo = 0;
            }
        });
    }

    /**
     * On success, this submits the stored taste and cookbook preferences, then requests bindLogin
     * with the token from this response plus the third-party details. The result is set and the
     * activity finishes right after that request is sent, without waiting for the UserBindLogin
     * response.
     */
    public void onEventMainThread(UserloginV3 event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread:   登录");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                UserHttpClient.submitUserTasteCraftTypeV2(this, UserPrefrences.getToken(this), UserPrefrences.getTaste(this),
                        UserPrefrences.getIsRelationRegion(this), UserPrefrences.getCookbookTypeId(this));
                ToastUtils.show(this, "登录成功");
                UserHttpClient.bindLogin(this, event.getData().getToken(), Integer.parseInt(appType), appId, appNickname, appImage,
                        0, 0, openid, unionid);
                setResult(RESULT_OK);
                Log.e("dd", "onEventMainThread: .........login  RESULT_OK");
                finish();
            }
        }
    }

    /**
     * On a successful bind, this saves the login form's phone and password together with the
     * third-party identity and profile fields in UserPrefrences.
     */
    public void onEventMainThread(UserBindLogin event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread:   绑定");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                Log.e("dd", "onEventMainThread:   绑定成功");
                UserPrefrences.setCellPhone(this, etCell.getText().toString());
                UserPrefrences.setPassword(this, etPwd.getText().toString());
                UserPrefrences.setOpenid(this, appId);
                UserPrefrences.setAppType(this, appType);
                UserPrefrences.setAppId(this, openid);
                UserPrefrences.setUnionId(this, unionid);
                UserPrefrences.setHeadPic(this, appImage);
                UserPrefrences.setUserName(this, appNickname);
            }
        }
    }

    /**
     * On success, this saves the registration form's credentials and the third-party details, then
     * submits the stored preferences with the saved token. It finishes with RESULT_OK and no
     * result data, unlike RegisterActivity, which returns the phone and password.
     */
    public void onEventMainThread(UserRegister2 event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                UserPrefrences.setCellPhone(this, etCell2.getText().toString());
                UserPrefrences.setPassword(this, etPwd2.getText().toString());
                UserPrefrences.setOpenid(this, appId);
                UserPrefrences.setAppType(this, appType);
                UserPrefrences.setAppId(this, openid);
                UserPrefrences.setUnionId(this, unionid);
                UserPrefrences.setHeadPic(this, appImage);
                UserPrefrences.setUserName(this, appNickname);
                UserHttpClient.submitUserTasteCraftTypeV2(this, UserPrefrences.getToken(this), UserPrefrences.getTaste(this),
                        UserPrefrences.getIsRelationRegion(this), UserPrefrences.getCookbookTypeId(this));
                ToastUtils.show(this, "注册成功");
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_register2_back:
                finish();
                break;
            case R.id.activity_register_btnGetcode:
                // Disabling the button right away blocks repeat requests until the countdown ends
                // or is reset.
                timer.start();
                btnGetCode2.setEnabled(false);
                etCode2.requestFocus();
                etCode2.setFocusable(true);
                UserHttpClient.getVerifyCode(this, etCell2.getText().toString(), 1);
                break;
            case R.id.activity_login_btnSave:
                UserHttpClient.loginV3(this, etCell.getText().toString(), etPwd.getText().toString(), "1.0", "",
                        0, "", "", "");
                break;
            case R.id.activity_changepwd_btnSave:
                // Resetting the countdown before registering lets the user request another code if
                // registration fails.
                timer.onFinish();
                // Sends the registration form values along with the third-party details and the
                // current isUserAppInfo flag.
                UserHttpClient.register2(this, etCell2.getText().toString(), etPwd2.getText().toString(), etCode2.getText().toString()
                        , 1, appType, appId, appNickname, appImage, isUserAppInfo, openid, unionid);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Joins the taste ids into a comma-separated string.
    private String traverseTaste(List<Common.UserTaste> list) {
        // For example, ids 3 and 7 build "3,7,", and the trailing comma is cut to give "3,7"; an
        // empty list leaves the builder empty, so "" is returned.
        StringBuilder sbTaste = new StringBuilder();
        String strTaste = "";
        for (Common.UserTaste userTaste : list) {
            Log.e("dd", "traverseTaste: " + userTaste.getName());
            sbTaste.append(userTaste.getTasteCraftId() + ",");
        }
        if (!TextUtils.isEmpty(sbTaste.toString()))
            strTaste = sbTaste.toString().substring(0, sbTaste.toString().length() - 1);
        return strTaste;
    }

    // Joins the craft ids into a comma-separated string.
    private String traverseCraft(List<Common.UserCraft> list) {
        // Built the same way as traverseTaste: each id gets a trailing comma, and the last comma
        // is removed only when something was appended.
        StringBuilder sbCraft = new StringBuilder();
        String strCraft = "";
        for (Common.UserCraft userCraft : list) {
            Log.e("dd", "traverseTaste: " + userCraft.getName());
            sbCraft.append(userCraft.getTasteCraftId() + ",");
        }
        if (!TextUtils.isEmpty(sbCraft.toString()))
            strCraft = sbCraft.toString().substring(0, sbCraft.toString().length() - 1);
        return strCraft;
    }
}
