/*
 * Hosts the app's main tab screen: a RadioGroup switches among lazily created fragments, and each
 * switch hides the current fragment and adds or shows the chosen one in R.id.linear_home. Launch
 * intents carry exit, logout and invite flags, which pushMessage reads from onCreate and from
 * every onResume; onNewIntent replaces the intent and re-arms the exit flag. The onEventMainThread
 * handlers take the response events for the requests started here: static resources, invitation,
 * last version and cook collection. They store data in preferences, show toasts or dialogs, or
 * start the update chain. That chain runs showUpdateDialog, then downFile on a worker thread, then
 * down or downFailed on the UI handler, then update, which checks the APK signature before
 * starting the installer. The two PopupWindow subclasses are full-screen overlays that dim the
 * window through backgroundAlpha while they are open.
 */
package com.soltarix.controller.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltarix.App.R;
import com.soltarix.SCApplication;
import com.soltarix.config.HomePrefrences;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.cooker.CookTipAct;
import com.soltarix.controller.main.diy.DiyTypeFragment;
import com.soltarix.controller.main.home.HomePageFragment;
import com.soltarix.controller.main.me.CaptureActivity;
import com.soltarix.controller.main.me.MeFragment;
import com.soltarix.controller.main.me.LoginActivity;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.controller.main.social.PublicActivity;
import com.soltarix.controller.main.social.SocialFragment;
import com.soltarix.dialog.CustomDialog;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.Const;
import com.soltarix.model.CookSubmitCollection;
import com.soltarix.model.HomeAcceptAnInvitation;
import com.soltarix.model.HomeGetStaticResources;
import com.soltarix.model.UserGetLastVersion;
import com.soltarix.util.PackageManagerUtils;
import com.soltarix.util.PermissionUtil;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.pulltorefresh.PullToRefreshObservableScrollView;
import com.soltarix.window.MyWindowManager;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xutils.common.util.LogUtil;

public class HomeActivity extends BaseEventActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Indexes into mFrag. Slot FRAG_SMARTCHOOSE is never filled by onCheckedChanged; the
     * rb_smartchoose tab keeps its fragment in slot FRAG_DIY.
     */
    private static final int FRAG_HOMEPAGE = 0;
    private static final int FRAG_SMARTCHOOSE = 1;
    private static final int FRAG_ISHARE = 2;
    private static final int FRAG_PERSONCENTER = 3;
    private static final int FRAG_DIY = 4;
    /**
     * One fragment per tab, created on first selection and then only hidden or shown. Slot 3 (the
     * personal-center fragment) is removed and set to null on exit, logout, invite and
     * back-on-home, so the next visit builds a fresh instance.
     */
    private Fragment[] mFrag = {null, null, null, null,null};
    /**
     * The fragment now visible; each tab switch hides it before showing the target, so at most one
     * fragment is visible.
     */
    private Fragment mCurrentFragment = null;

    /**
     * A new transaction is begun on every checked change and committed at most once, inside the
     * branch for the chosen tab.
     */
    private FragmentTransaction ft;
    private boolean withLogout = true;
    private RadioGroup homeRg;
    private ImageButton ibTop, ibCamera,ibKnowed;
    private RadioButton rbHome, rbShare;
    /**
     * Limits the exit branch of pushMessage to once per intent. onResume calls pushMessage on
     * every resume, so without this guard the token would be cleared and login reopened each time.
     * onNewIntent sets it back to true.
     */
    private boolean isFrist = true;
    /**
     * Filled from the current intent's extras by pushMessage, defaulting to false when absent.
     */
    private boolean exit, logout;
    private RelativeLayout layoutGuide;
    private PullToRefreshObservableScrollView scrollView;

    private ProgressDialog pBar;
    public static AlertDialog.Builder alertBuild = null;
    public static AlertDialog dialog = null;
    /**
     * Set each time a PopupWindows is built; filled from the clipboard or from a scan result
     * returned under request 2222.
     */
    private EditText etCodePop;
    private Button btnDiy;
    private boolean isInvite;
    /**
     * The invite popup created most recently, whether by onWindowFocusChanged or by the home tab;
     * it is dismissed when an invitation succeeds.
     */
    private PopupWindows popupWindows;
    /**
     * Built when the activity is constructed on the main thread, so down and downFailed can post
     * from the download thread back to the UI.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_home);
        // Starts the version request; the reply arrives in onEventMainThread(UserGetLastVersion),
        // which may open the update dialog.
        UserHttpClient.getLastVersion(this, 2);
        rbHome = findViewById(R.id.rb_homepage);
        rbShare = findViewById(R.id.rb_ishare);
        ibTop = findViewById(R.id.fragment_homepage_ibTop);
        ibCamera = findViewById(R.id.fragment_homepage_ibCamera);
        // Clears the to-top flag so the home tab first shows rbHome instead of ibTop (see the
        // rb_homepage branch of onCheckedChanged).
        UserPrefrences.setToTop(HomeActivity.this, false);
        homeRg = findViewById(R.id.rg_home);
        // The listener is registered before the home button is checked, so that check runs
        // onCheckedChanged and adds the home fragment.
        homeRg.setOnCheckedChangeListener(this);
        // Only on a fresh creation is the home tab forced.
        if (savedInstanceState == null) {
            ((RadioButton) findViewById(R.id.rb_homepage)).setChecked(true);
        }
        // Handles extras the activity was launched with. onResume repeats this call, and isFrist
        // keeps the exit branch from running twice.
        if (getIntent()!=null){
            pushMessage(getIntent());
        }


        layoutGuide = findViewById(R.id.layoutGuide);
        ibKnowed = findViewById(R.id.ibKnowed);
        // The guide overlay stays visible until ibKnowed is tapped, which stores the first-home
        // flag so the overlay does not return.
        if (!UserPrefrences.getFirstHome(HomeActivity.this)) {
            layoutGuide.setVisibility(View.VISIBLE);
            // Setting a null listener still makes the overlay clickable, so taps on it do not
            // reach the views underneath.
            layoutGuide.setOnClickListener(null);
            ibKnowed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserPrefrences.setFirstHome(HomeActivity.this, true);//如果不是首次了
                    layoutGuide.setVisibility(View.GONE);
                    // The ad image saved by onEventMainThread(HomeGetStaticResources) decides
                    // whether the ad dialog follows the guide. An empty value means no dialog.
                    String advgetImageld = HomePrefrences.getAdvgetImage(HomeActivity.this);
                    if (!advgetImageld.isEmpty()) {
                        UserPrefrences.setFirstAdv(HomeActivity.this, true);
                        CustomDialog.Builder dialog = new CustomDialog.Builder(HomeActivity.this,HomeActivity.this);
                        dialog.create().show();
                    }             }
            });
        }

        ibCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a token, publishing opens at once. Without one, login starts under request
                // 3, and onActivityResult opens PublicActivity when login returns RESULT_OK.
                if (!TextUtils.isEmpty(UserPrefrences.getToken(HomeActivity.this))) {
                    HomeActivity.this.startActivity(new Intent(HomeActivity.this, PublicActivity.class));
                } else {
                    startActivityForResult(new Intent(HomeActivity.this, SmartLoginActivity.class), 3);
                }
            }
        });
        // The reply is stored in HomePrefrences by onEventMainThread(HomeGetStaticResources).
        HomeHttpClient.getStaticResources(this);
    }

    /**
     * Runs each time the window regains focus, so every popup clears its preference flag as it is
     * shown; otherwise it would reappear after each dialog or activity returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus){
            // The stored one-time ad JSON is set to "" before the popup is built, so it shows once
            // per stored value.
            if (!TextUtils.isEmpty(HomePrefrences.getOneADV(HomeActivity.this)) && !this.isFinishing()) {
                HomePrefrences.setOneADV(HomeActivity.this, "");
                new PopupWindowActivity(HomeActivity.this,homeRg);
            }else if (UserPrefrences.getIsInvitation(HomeActivity.this)==1&& !this.isFinishing()){
            // The invite popup is shown and the stored flag reset to 0. The timer-over popup below
            // is checked only in this invitation branch, when MyWindowManager reports isPlay.
            if (UserPrefrences.getIsInvitation(HomeActivity.this)==1&& !this.isFinishing()){
                popupWindows = new PopupWindows(this, homeRg);
                UserPrefrences.setIsInvitation(this,0);
            }
                MyWindowManager windowManager=MyWindowManager.getInstance(this.getApplicationContext());
                if (windowManager.isPlay()&&!this.isFinishing()){
                    new PopupWindowsTimerOver(this, this.getWindow().getDecorView());
                }
            }

        }
    }

    /**
     * On failure the server message is shown. On success only the first pop entry is stored, field
     * by field, in HomePrefrences.
     */
    public void onEventMainThread(HomeGetStaticResources event) {

        if (event != null) {
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // The same image is stored under two keys; the AdvgetImagel key is the one the
                // guide's ibKnowed handler reads.
                if (event.getDate().getPop()!=null&&event.getDate().getPop().size()>0) {
                    HomePrefrences.setNeedLogin(this,event.getDate().getPop().get(0).getNeedLogin());
                    HomePrefrences.setPopType(this,event.getDate().getPop().get(0).getPopType());
                    HomePrefrences.setAdvurl(this,event.getDate().getPop().get(0).getImage());
                    HomePrefrences.setAdvLinkUrl(this,event.getDate().getPop().get(0).getLinkUrl());
                    HomePrefrences.setAdvTitle(this,event.getDate().getPop().get(0).getTitle());
                    HomePrefrences.setAdvgetImagel(this,event.getDate().getPop().get(0).getImage());
                    HomePrefrences.setAdvertisementId(this,event.getDate().getPop().get(0).getAdvertisementId());
                    HomePrefrences.setAdvIntroduction(this,event.getDate().getPop().get(0).getIntroduction());
                    HomePrefrences.setAdvIsSnapshot(this,event.getDate().getPop().get(0).getIsSnapshot());
                    HomePrefrences.setAdvSnapshotImage(this,event.getDate().getPop().get(0).getSnapshotImage());
                }else {
                    // An absent or empty pop list resets the ad id to 0 and sets popType and
                    // needLogin to 2.
                    HomePrefrences.setAdvertisementId(this, 0);
                    HomePrefrences.setPopType(this,2);
                    HomePrefrences.setNeedLogin(this,2);
                }
            }

        }
    }

    /**
     * Reply to the submit button in PopupWindows. On success the current invite popup is dismissed
     * and a confirmation toast shown.
     */
    public void onEventMainThread(HomeAcceptAnInvitation event) {

        if (event != null) {
            Log.e("dd", "onEventMainThread:     HomeAcceptAnInvitation" );
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                popupWindows.dismiss();
                ToastUtils.show(this, "邀请码提交成功");
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Three exclusive branches, tried in order: exit, logout, invite. Each one removes the
     * personal-center fragment and checks the home tab. Checking an already checked button does
     * not fire onCheckedChanged.
     */
    public void pushMessage(Intent intent) {
        exit = intent.getBooleanExtra("exit", false);
        logout = intent.getBooleanExtra("logout", false);
        isInvite =intent.getBooleanExtra("isInvite",false);
        // Exit runs once per intent: it clears the token, sets isFrist to false, and posts
        // EX_TYPE_OPEN_LOGINACTIVITY so mHandler starts login after this call returns.
        if (exit && isFrist) {
            Log.e("dd", "pushMessage: .......2" );

            // commitAllowingStateLoss lets the removal go through even when this runs after the
            // state has been saved.
            if (mFrag[3]!=null){
                getSupportFragmentManager().beginTransaction().remove(mFrag[3]).commitAllowingStateLoss();
                mFrag[3]=null;
            }
            ((RadioButton) findViewById(R.id.rb_homepage)).setChecked(true);
            UserPrefrences.setToken(this,"");
            isFrist = false;
            Message message = Message.obtain();
            message.what = Const.EX_TYPE_OPEN_LOGINACTIVITY;
            mHandler.sendMessage(message);

        } else if (logout&&UserPrefrences.getLogout(this)) {
            // Needs both the intent extra and the stored logout flag. Clearing the stored flag
            // keeps later resumes with the same intent from repeating this.
            Log.e("dd", "pushMessage: ........logout" );
            UserPrefrences.setLogout(this,false);
            if (mFrag[3]!=null){
                Log.e("dd", "pushMessage: ........logout.............remove" );
                getSupportFragmentManager().beginTransaction().remove(mFrag[3]).commitAllowingStateLoss();
                mFrag[3]=null;
            }
            ((RadioButton) findViewById(R.id.rb_homepage)).setChecked(true);

        } else if (isInvite&&UserPrefrences.getIsInvitation(this)==1) {
            // Only the local flag is cleared here; the stored invitation flag stays 1 until an
            // invite popup is actually shown.
            isInvite=false;
            if (mFrag[3]!=null){
                getSupportFragmentManager().beginTransaction().remove(mFrag[3]).commitAllowingStateLoss();
                mFrag[3]=null;
            }
            ((RadioButton) findViewById(R.id.rb_homepage)).setChecked(true);
        }
        Log.e("dd", "pushMessage: over" );

    }

    /**
     * Compares the installed versionCode with the server's versionCode string. For example,
     * installed 12 with server "13" opens the dialog, while "12" does nothing. A non-numeric
     * string makes parseInt throw NumberFormatException.
     */
    public void onEventMainThread(UserGetLastVersion event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: .....UserGetLastVersion");
            if (event.code == 0) {
                int packageVersionCode = PackageManagerUtils.getPackageInfo(this).versionCode;
                int lastVersionCode = Integer.parseInt(event.getLastVersionData().getVersionCode());

                if (packageVersionCode < lastVersionCode) {
                    showUpdateDialog(event.getLastVersionData().getVersionNo(), event.getLastVersionData().getVersionContent(), event.getLastVersionData().getVersionUrl());
                }
            }
        }
    }

    /**
     * After a successful cook-collection upload, a dialog offers to view the result. Both buttons
     * clear the stored curve points and steps.
     */
    public void onEventMainThread(CookSubmitCollection event) {
        if (event != null) {
            Log.e("zxf", "onEventMainThread: .....CookSubmitCollection");
            if (event.code != 0) {
                ToastUtils.show(this, event.message + "");
            } else {
                // Read before the dialog opens, so the id captured is the one stored when the
                // upload succeeded.
                final int tempCookbookId = UserPrefrences.getCookbookId(this);
                AlertDialog.Builder dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                dialog.setMessage("上传成功点击查看数据").setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.create().dismiss();
                        UserPrefrences.setCurvepoints(HomeActivity.this, "");
                        UserPrefrences.setCurvesteps(HomeActivity.this, "");
                    }
                }).setPositiveButton("查看", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // CLEAR_TOP with SINGLE_TOP reuses a CookTipAct already on the stack.
                        // tempDiagramId is parsed from a string, so a non-numeric value throws
                        // here.
                        startActivity(new Intent(HomeActivity.this, CookTipAct.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("tempDiagramId", Integer.parseInt(event.getData().getTempDiagramId())).putExtra("cookbookId", tempCookbookId));
                        UserPrefrences.setCurvepoints(HomeActivity.this, "");
                        UserPrefrences.setCurvesteps(HomeActivity.this, "");

                    }
                }).create().show();

            }
        }
    }




    /**
     * Only EX_TYPE_OPEN_LOGINACTIVITY is handled. Request 3001 has no case in onActivityResult, so
     * only UMShareAPI receives its result.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case Const.EX_TYPE_OPEN_LOGINACTIVITY:
                    // The switchUser extra goes to SmartLoginActivity.
                    startActivityForResult(new Intent(HomeActivity.this, SmartLoginActivity.class).putExtra("switchUser", true), 3001);
                    Log.e("dd", "handleMessage: ............EX_TYPE_OPEN_LOGINACTIVITY" );
                    break;
                default:
                    break;

            }

        }
    };

    /**
     * pushMessage runs on every resume against the intent in effect, which onNewIntent may have
     * replaced.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            pushMessage(intent);
        }

        UserPrefrences.getCurvepoints(HomeActivity.this);
        UserPrefrences.getCurvesteps(HomeActivity.this);
        UserPrefrences.getCookbookId(HomeActivity.this);
    }

    /**
     * Android calls this before onResume, so setIntent makes the next pushMessage see the new
     * extras. Resetting isFrist lets a new exit request run again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("dd", "onNewIntent: " );
        if (intent!=null){
            isFrist = true;
            setIntent(intent);
        }
    }

    /**
     * Only RESULT_OK results act on the tab or popup state. Canceled logins leave the tab
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            String result;
            switch (requestCode) {
                case LoginActivity.REQUEST_FROM_MAIN_SY:
                    Log.e("dd", "onActivityResult: ..........REQUEST_FROM_MAIN_SY" );
                    ((RadioButton) findViewById(R.id.rb_homepage)).setChecked(true);
                    break;
                // Scan result from the invite popup's camera button. etCodePop is the field of the
                // popup built most recently.
                case 2222:
                    result = data.getStringExtra("result");
                    etCodePop.setText(result);
                    break;
                // Login started by the camera button succeeded, so publishing continues.
                case 3:
                    startActivity(new Intent(HomeActivity.this, PublicActivity.class));
                    break;
                // Login started from the personal tab succeeded. Checking that tab again now
                // passes the login check in onCheckedChanged and shows MeFragment.
                case LoginActivity.REQUEST_FROM_MAIN_ME:
                    Log.e("dd", "onActivityResult: ..........REQUEST_FROM_MAIN_ME" );
                    ((RadioButton) findViewById(R.id.rb_personcenter)).setChecked(true);
                    break;
                default:
                    break;
            }


        }
        // Every result, whatever its code, is forwarded so share callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * RadioGroup reports -1 when the selection is cleared, and that case is ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        LogUtil.d("onCheckedChanged");
        if (checkedId > -1 && group != null && group != null) {
            ft = getSupportFragmentManager().beginTransaction();
            if (checkedId == R.id.rb_smartchoose) {
                // The non-home tabs restore rbHome and hide ibTop after 200 ms. The rb_ishare tab
                // also swaps rbShare (INVISIBLE, keeping its space) for ibCamera.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rbHome.setVisibility(View.VISIBLE);
                        ibTop.setVisibility(View.GONE);
                    }
                }, 200);
                rbShare.setVisibility(View.VISIBLE);
                ibCamera.setVisibility(View.GONE);

                if (mCurrentFragment != null) {
                    ft.hide(mCurrentFragment);
                }

                // Lazy creation: the first visit adds the fragment, and later visits only show it,
                // so its view state survives tab switches.
                if (mFrag[FRAG_DIY] == null) {
                    mFrag[FRAG_DIY] = DiyTypeFragment.newInstance();
                    ft.add(R.id.linear_home, mFrag[FRAG_DIY]).commitAllowingStateLoss();
                } else {
                    ft.show(mFrag[FRAG_DIY]).commitAllowingStateLoss();
                }
                mCurrentFragment = mFrag[FRAG_DIY];


            } else if (checkedId == R.id.rb_ishare) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rbHome.setVisibility(View.VISIBLE);
                        ibTop.setVisibility(View.GONE);
                    }
                }, 200);
                rbShare.setVisibility(View.INVISIBLE);
                ibCamera.setVisibility(View.VISIBLE);
                if (mCurrentFragment != null) {
                    ft.hide(mCurrentFragment);
                }

                if (mFrag[FRAG_ISHARE] == null) {
                    mFrag[FRAG_ISHARE] = SocialFragment.newInstance();
                    ft.add(R.id.linear_home, mFrag[FRAG_ISHARE]).commitAllowingStateLoss();
                } else {
                    ft.show(mFrag[FRAG_ISHARE]).commitAllowingStateLoss();
                }
                mCurrentFragment = mFrag[FRAG_ISHARE];


            } else if (checkedId == R.id.rb_homepage) {
                // When the to-top flag is set, rbHome gives way to ibTop on the home tab.
                if (UserPrefrences.getToTop(this)) {
                    rbHome.setVisibility(View.INVISIBLE);
                    ibTop.setVisibility(View.VISIBLE);
                }

                rbShare.setVisibility(View.VISIBLE);
                ibCamera.setVisibility(View.GONE);
                // Selecting home shows the invite popup when the stored flag is 1, then resets the
                // flag so it shows once.
                if (UserPrefrences.getIsInvitation(this)==1&& !this.isFinishing()){
                    popupWindows = new PopupWindows(this, homeRg);
                    UserPrefrences.setIsInvitation(this,0);
                }

                if (mCurrentFragment != null) {
                    ft.hide(mCurrentFragment);
                }
                if (mFrag[FRAG_HOMEPAGE] == null) {
                    mFrag[FRAG_HOMEPAGE] = HomePageFragment.newInstance();
                    ft.add(R.id.linear_home, mFrag[FRAG_HOMEPAGE]).commitAllowingStateLoss();
                } else {
                    ft.show(mFrag[FRAG_HOMEPAGE]).commitAllowingStateLoss();
                }
                mCurrentFragment = mFrag[FRAG_HOMEPAGE];
            } else if (checkedId == R.id.rb_personcenter) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rbHome.setVisibility(View.VISIBLE);
                        ibTop.setVisibility(View.GONE);
                    }
                }, 200);
                rbShare.setVisibility(View.VISIBLE);
                ibCamera.setVisibility(View.GONE);
                // When logged out, the selection is moved back to another tab and login is started
                // with REQUEST_FROM_MAIN_ME. The transaction begun above is never committed in this
                // branch. setChecked re-enters this method for the tab it checks.
                if (SCApplication.getInstance().getUserLogin() == null && TextUtils.isEmpty(UserPrefrences.getToken(this))) {
                    if (mCurrentFragment !=null && mFrag[FRAG_HOMEPAGE] == mCurrentFragment) {
                        ((RadioButton) findViewById(R.id.rb_homepage)).setChecked(true);
                    } else if (mCurrentFragment !=null && mFrag[FRAG_DIY] == mCurrentFragment) {
                        ((RadioButton) findViewById(R.id.rb_smartchoose)).setChecked(true);
                    } else {
                        ((RadioButton) findViewById(R.id.rb_ishare)).setChecked(true);
                    }

                    startActivityForResult(new Intent(this, SmartLoginActivity.class), LoginActivity.REQUEST_FROM_MAIN_ME);

                } else {
                    if (mCurrentFragment != null) {
                        ft.hide(mCurrentFragment);
                    }
                    if (mFrag[FRAG_PERSONCENTER] == null) {
                        mFrag[FRAG_PERSONCENTER] = MeFragment.newInstance();
                        ft.add(R.id.linear_home, mFrag[FRAG_PERSONCENTER]).commitAllowingStateLoss();
                    } else {

                        ft.show(mFrag[FRAG_PERSONCENTER]).commitAllowingStateLoss();
                    }
                    mCurrentFragment = mFrag[FRAG_PERSONCENTER];
                }


            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back on any other tab returns to home. Back on home asks for confirmation before
        // leaving.
        if (homeRg.getCheckedRadioButtonId() != R.id.rb_homepage) {
            ((RadioButton) findViewById(R.id.rb_homepage)).setChecked(true);

        } else {
            // The personal-center fragment is dropped even if the user then declines to exit.
            if (mFrag[3]!=null){
                getSupportFragmentManager().beginTransaction().remove(mFrag[3]).commitAllowingStateLoss();
                mFrag[3]=null;
            }
            // A dialog cannot be shown on a finishing activity's window, hence the check.
            if (!this.isFinishing()) {
                new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                        .setMessage("你确定要离开我吗？").setNegativeButton("才不", null).setPositiveButton("是滴", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HomeActivity.this.finish();
                        SCApplication.getInstance().exitApp();
                    }
                }).create().show();
            }
        }
    }

    /**
     * Disconnects RongIM and removes the AdvLinkUrl key from the home preferences.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongIM.getInstance().disconnect();
        HomePrefrences.clearHomePrefrences(this,"AdvLinkUrl");
        Log.e("dd", "....................onDestroy: ......................");

    }

    /**
     * from 2 removes the personal-center fragment and returns to home. from 1 only removes the
     * fragment. Other values do nothing.
     */
    public void onLogout(int from) {
        if (from == 2) {
            if (mFrag[3]!=null){
                getSupportFragmentManager().beginTransaction().remove(mFrag[3]).commitAllowingStateLoss();
                mFrag[3]=null;
            }
            ((RadioButton) findViewById(R.id.rb_homepage)).setChecked(true);
        } else if (from == 1) {
            if (mFrag[3]!=null){
                getSupportFragmentManager().beginTransaction().remove(mFrag[3]).commitAllowingStateLoss();
                mFrag[3]=null;
            }
        }
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it. The positive button builds
     * the horizontal progress dialog that downFile shows and updates.
     */
    private void showUpdateDialog(final String version, String detail, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);

        builder.setTitle("更新").setMessage(("发现新版本：" + version + "\n" + detail)).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pBar = new ProgressDialog(HomeActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                pBar.setTitle("正在下载");
                pBar.setMessage("请稍候...");
                pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downFile(url);
            }
        }).setCancelable(false);
        Dialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Needs pBar set first, as showUpdateDialog does. The Handler is created on the calling UI
     * thread, so progress messages from the worker thread update pBar there.
     */
    void downFile(final String url) {
        ProgressDialog progressDialog = pBar;
        progressDialog.show();
        Handler hand = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                HomeActivity.this.pBar.setProgress(message.arg1);
                return true;
            }
        });

        // Streams the response to soltarix.apk in external storage in 1 KB chunks. It calls down
        // on completion and downFailed on any IOException; ClientProtocolException is a subclass,
        // so it is caught first.
        new Thread() {

            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try {
                    response = client.execute(get);

                    HttpEntity entity = response.getEntity();
                    long length = entity.getContentLength();
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    try {
                    if (is != null) {

                        File file = new File(Environment.getExternalStorageDirectory(), "soltarix.apk");

                        fileOutputStream = new FileOutputStream(file);

                        byte[] buf = new byte[1024];
                        int ch;
                        int count = 0;
                        while ((ch = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                            count += ch;
                            Message mess = Message.obtain();
                            // The float division keeps the percentage from truncating to 0. For
                            // example, 1,024,000 of 2,048,000 bytes gives 50.
                            mess.arg1 = (int) (count / (float) length * 100);
                            hand.sendMessage(mess);


                        }

                    }
                    fileOutputStream.flush();
                    } finally {
                        // The nested finally closes the input stream even if closing the output
                        // stream throws.
                        try {
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        } finally {
                            if (is != null) {
                                is.close();
                            }
                        }
                    }
                    // Called only after both streams are closed, so the installer reads a complete
                    // file.
                    down();


                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    downFailed();
                } catch (IOException e) {
                    e.printStackTrace();
                    downFailed();
                }

            }
        }.start();

    }

    /**
     * Posts to the UI handler because pBar and the install intent must be touched on the main
     * thread.
     */
    void down() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pBar.cancel();
                update();
            }
        });

    }

    private void downFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pBar.cancel();
                ToastUtils.show(HomeActivity.this, "下载失败");
            }
        });
    }

    /**
     * Returns true only when the archive parses, has signatures, uses this app's package name, and
     * has signatures equal in count, order and content to the installed package's. Any missing
     * piece returns false.
     */
    public static boolean isSignedLikeInstalled(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void update() {
        File apkFile = new File(Environment.getExternalStorageDirectory(), "soltarix.apk");
        // A failed check deletes the file and shows a toast instead of starting the installer.
        if (!isSignedLikeInstalled(this, apkFile)) {
            apkFile.delete();
            ToastUtils.show(this, "安装包校验失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //版本在7.0以上是不能直接通过uri访问的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces any flags, leaving only the read grant, which the installer needs
            // to open the content URI from FileProvider.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(this, "com.soltarix.App.provider", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Before API 24 a file URI is accepted, and NEW_TASK is set on this path.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);


    }

    /**
     * Sets the alpha of the whole activity window: 0.5 while a popup is open and 1 on dismiss.
     */
    @Override
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public class PopupWindowActivity extends PopupWindow{
    /**
     * Full-screen popup for the stored activity ad; the constructor shows it right away. Tapping
     * the image dismisses it and opens DetailPageActivity with the ad's link, title, image,
     * introduction and snapshot fields; ibClose only dismisses.
     */
    @SuppressLint("ClickableViewAccessibility")
    public PopupWindowActivity(final Context mContext, View parent){
        View view=View.inflate(mContext,R.layout.layout_pop_activitys,null);
        CardView layoutCard=view.findViewById(R.id.layout_pop_activitys_layoutBac);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(view);
        this.showAtLocation(parent, Gravity.TOP,0,0);
        backgroundAlpha(HomeActivity.this,0.5f);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(HomeActivity.this,1f);
            }
        });
        this.update();
        final ImageButton ibClose=view.findViewById(R.id.layout_pop_activitys_ibClose);
        ImageView iv=view.findViewById(R.id.layout_pop_activitys_iv);
        Gson gson=new Gson();
        // Parses the JSON stored under the PopAct key. onWindowFocusChanged builds this popup only
        // when its one-time ad value is non-empty.
        final Common.PopAct pop=gson.fromJson(HomePrefrences.getPopAct(HomeActivity.this),new TypeToken<Common.PopAct>(){
        }.getType());

        // Center-cropped, with a transparent placeholder, pic_none on error, and disk caching of
        // both source and result.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.transparent).error(R.mipmap.pic_none).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(HomeActivity.this).load(pop.getImage()).apply(options).into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                    HomeActivity.this.startActivity(new Intent(HomeActivity.this, DetailPageActivity.class).putExtra("linkUrl",pop.getLinkUrl()).putExtra("share",pop.getTitle()).putExtra("image",pop.getImage()).putExtra("introduction",pop.getIntroduction()).putExtra("isSnapshot",pop.getIsSnapshot()).putExtra("snapshotImage",pop.getSnapshotImage()));

            }
        });
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}



    public interface RefreshOnclick{
        void refresh();
    }
    /**
     * Invite-code popup that slides in from the top, prefills a code from the clipboard, submits
     * it, or scans one with the camera. It writes etCodePop on the activity, so the scan result in
     * onActivityResult lands in this popup's field.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_invitecode, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_top_in));
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.setContentView(view);
            this.showAtLocation(parent, Gravity.TOP, 0, 0);
            backgroundAlpha(HomeActivity.this, 0.5f);
            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(HomeActivity.this, 1f);
                }
            });
            this.update();
            ClipboardManager cmb = (ClipboardManager) HomeActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
            String inviteCode = "";
            // getText returns null for non-text clips, and the String cast throws on styled text.
            // The catch leaves the code as "".
            if (cmb.getPrimaryClip() != null && cmb.getPrimaryClip().getItemCount() > 0) {
                try {
                    inviteCode = (String) cmb.getPrimaryClip().getItemAt(0).getText();
                } catch (Exception e) {

                }
            }
            etCodePop = view.findViewById(R.id.layout_invitecode_etInviteCode);
            // Only a clip of exactly 6 characters is prefilled; for example "A1B2C3" fills the
            // field, while "A1B2C3 " (7 characters) does not.
            if (inviteCode != null && inviteCode.length() == 6) {
                etCodePop.setText(inviteCode);
            }


            ImageButton ibScan = view.findViewById(R.id.layout_invitecode_ibScan);
            ImageButton ibClose = view.findViewById(R.id.layout_invitecode_ibClosed);
            Button btnSubmit = view.findViewById(R.id.layout_invitecode_btnSubmit);
            ibScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the token, the field text as entered and the stored code type. The
                    // reply arrives in onEventMainThread(HomeAcceptAnInvitation).
                    HomeHttpClient.acceptAnInvitation(HomeActivity.this, UserPrefrences.getToken(HomeActivity.this), etCodePop.getText().toString(), UserPrefrences.getCodeType(HomeActivity.this));

                }
            });
            // Opens CaptureActivity with from=1 under request 2222 only after the permission
            // results come back granted.
            ibScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtil.requestPermission(HomeActivity.this, Const.permissions2, Const.permissionNames2,new PermissionUtil.PermissionResultListener(){
                        @Override
                        public void permissionResult(boolean result) {
                            if (result){
                                PermissionUtil.requestPermission(HomeActivity.this, Const.permissions2, Const.permissionNames2,new PermissionUtil.PermissionResultListener(){
                                    @Override
                                    public void permissionResult(boolean result) {
                                        if (result){
                                            HomeActivity.this.startActivityForResult(new Intent(HomeActivity.this, CaptureActivity.class).putExtra("from", 1), 2222);                                        }
                                    }
                                });
                            }
                        }
                    });
                    }
            });
            ibClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }



}
