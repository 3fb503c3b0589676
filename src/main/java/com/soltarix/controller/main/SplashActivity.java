/*
 * Startup screen that picks where the app goes next, signs the user in again, and shows a timed
 * start-page ad. onCreate stores a route code in flag from saved preferences and starts the login,
 * static-resource and ad requests. The onEventMainThread overloads receive those results. The ad
 * handler shows a GIF or a still image, then startTime counts down and routes by flag. A tap on
 * the skip area also routes by flag. A tap on the ad opens a detail screen for result, and
 * onActivityResult routes on when it returns OK. flag, the ad fields, timer and isInApp are the
 * state these paths share.
 */
package com.soltarix.controller.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.config.HomePrefrences;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.controller.main.me.GoodsDetailAct;
import com.soltarix.controller.main.me.UserDnaBeforeAct;
import com.soltarix.controller.main.social.OpusDetailAct2;
import com.soltarix.controller.main.social.OpusDetailActivity;
import com.soltarix.controller.main.social.SocialWishDetailAct;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.Const;
import com.soltarix.model.HomeGetStartPageAdvert;
import com.soltarix.model.HomeGetStaticResources;
import com.soltarix.model.UserGetUserTasteCraftTypeV2;
import com.soltarix.model.UserloginV3;
import com.soltarix.util.PackageManagerUtils;
import com.soltarix.util.PermissionUtil;
import com.soltarix.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pl.droidsonroids.gif.GifImageView;

public class SplashActivity extends BaseEventActivity {
    @ViewInject(R.id.activity_splash_background)
    private ImageView layout;
    /**
     * Route code set by gotoActivity: 1 when phone and password are stored, 2 when a third-party
     * openid and app type are stored, 3 when neither is, 4 when the stored guide version differs
     * from the current version name. Every routing switch sends 1 to 3 to gotoMain and 4 to
     * gotoGuide, and 0 stays until gotoActivity runs.
     */
    private int flag;
    BitmapUtils bitmapUtils;
    /**
     * Ad length in seconds, taken from the first ad node; startTime multiplies it by 1000 for the
     * countdown.
     */
    private int adTime;//广告时间
    /**
     * Copied from the first ad node. aType and aId choose the clickJump target, and a non-empty
     * adLinkUrl is what enables taps on the ad views.
     */
    private String adImage, aType, aId, adLinkUrl, adTitle, adIntroduction, adGif;
    @ViewInject(R.id.activity_splash_tvTime)
    private TextView tvTime;
    /**
     * The one running countdown; startTime cancels any earlier one before replacing it, and taps
     * cancel it before leaving.
     */
    private CountDownTimer timer;
    /**
     * Set true as soon as any ad response arrives, so the delayed retry scheduled in onResume does
     * not ask again.
     */
    private boolean isInApp;
    @ViewInject(R.id.activity_splash_linear)
    private LinearLayout linear;
    @ViewInject(R.id.activity_splash_gif)
    private GifImageView gif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_layout);
        x.view().inject(this);

        // Only when the activity is not its task's root and was started with the launcher category
        // and MAIN action does it finish. The already running task then comes forward instead of a
        // second splash starting.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // Runtime permissions exist only from API 23; request code 123 is not inspected in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
        bitmapUtils = new BitmapUtils(this);
        // The tap acts only once an ad with a link has loaded; cancelling first stops onFinish
        // from routing while the ad detail is open.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(adLinkUrl)) {
                    if (timer != null) {
                        timer.cancel();//取消倒计时
                    }
                    clickJump();
                }
            }
        });
        // Same handling as the still image, for the GIF view used when a GIF ad is shown.
        gif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(adLinkUrl)) {
                    if (timer != null) {
                        timer.cancel();//取消倒计时
                    }
                    clickJump();
                }
            }
        });
        // Skip area: cancels the countdown and routes at once by flag; with flag 0 nothing
        // happens.
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timer != null) {
                    timer.cancel();
                }
                if (flag == 1) {
                    gotoMain();
                } else if (flag == 2) {
                   gotoMain();
                } else if (flag == 3) {
                    gotoMain();
                } else if (flag == 4) {
                    gotoGuide();
                }
            }
        });

        // The ad request runs 800 ms after PermissionUtil reports, whether the result is true or
        // false.
        PermissionUtil.requestPermission(this, Const.permissions, Const.permissionNames, new PermissionUtil.PermissionResultListener() {
            @Override
            public void permissionResult(boolean result) {
                Log.e("dd", "............permissionResult: ............");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //开启广告
                        HomeHttpClient.getStartAd(SplashActivity.this);

                    }
                }, 800);

            }
        });

        //获取静态资源
        HomeHttpClient.getStaticResources(this);

        // Must run before the login block below, which reads the flag it sets.
        gotoActivity();//判断跳转途径

        // Flag 1 signs in with the stored phone and password; flag 2 uses the stored third-party
        // values, and Integer.parseInt throws NumberFormatException if the stored app type is not
        // numeric. Flags 3 and 4 send no login.
        if (flag == 1) {//手机号登录
            UserHttpClient.loginV3(SplashActivity.this, UserPrefrences.getCellPhone(this), UserPrefrences.getPassword(this), "",
                    "", 0, "", "", "");//密码登录V3
        } else if (flag == 2) {//第三方登录
            UserHttpClient.loginV3(SplashActivity.this, "", "", "", "",
                    Integer.parseInt(UserPrefrences.getAppType(this)), UserPrefrences.getOpenid(this), UserPrefrences.getAppId(this), UserPrefrences.getUnionId(this));//第三方登录V3
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to the superclass; routing waits on the ad response, not on the permission
        // answer.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    /**
     * Compares the stored guide version with the app's version name. A match means the guide was
     * already seen, so the switch status is reset to true and the token is cleared before a login
     * is chosen. For example, an empty phone with an openid and app type present gives 2. Any
     * mismatch, including a first run, gives 4.
     */
    private void gotoActivity() {
        String version = PackageManagerUtils.getVersionName(getApplicationContext());

        if (UserPrefrences.getGuideVersion(getApplicationContext()).equals(version)) {
            UserPrefrences.setSwitchStatus(this,true);
            UserPrefrences.setToken(this,"");

                if (!TextUtils.isEmpty(UserPrefrences.getCellPhone(this))&&!TextUtils.isEmpty(UserPrefrences.getPassword(this))) {
                    flag = 1;
                } else {
                    if (!TextUtils.isEmpty(UserPrefrences.getOpenid(this)) && !TextUtils.isEmpty(UserPrefrences.getAppType(this))) {
                        flag = 2;
                    }else {
                        flag = 3;
                    }
                }
        } else {
            //跳转到引导页
            flag =4;

        }
    }


    /**
     * Zero delay: SplashTask only moves the launch to onPostExecute, which starts GuideActivity
     * and finishes.
     */
    private void gotoGuide() {
        new SplashTask(0, GuideActivity.class).execute();// 启动任务
    }

    /**
     * An empty stored taste sends the user to the taste setup screen, otherwise home. Taste is
     * written by the UserGetUserTasteCraftTypeV2 handler, so the result depends on whether that
     * response arrived before routing.
     */
    private void gotoMain() {
        if (TextUtils.isEmpty(UserPrefrences.getTaste(this))){
            startActivity(new Intent(this, UserDnaBeforeAct.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }else {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }

    }

    /**
     * Start-page ad result; marking isInApp here stops the onResume retry from sending a second
     * request.
     */
    public void onEventMainThread(HomeGetStartPageAdvert event) {//开启广告

        boolean permission = true;
        if (event != null) {
            isInApp = true;
            Log.e("dd", "onEventMainThread: " + event.code + event.message);
            // A non-zero code means no ad is shown: the skip area is hidden and the screen routes
            // straight away by flag, with no countdown.
            if (event.code != 0) {

                linear.setVisibility(View.GONE);
                //开启线程休眠
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(300);
                        } catch (Exception e) {
                        }
                    }
                }).start();//开启线程

                if (flag == 1) {//手机号登录
                    gotoMain();
                } else if (flag == 2) {//第三方登录
                    gotoMain();
                } else if (flag == 3) {//未登录
                    gotoMain();
                }else if (flag == 4) {//引导页
                    gotoGuide();
                }

            } else {
                // Code 0 path reads only the first node; an empty node list would throw
                // IndexOutOfBoundsException at get(0).
                Log.e("dd", "onEventMainThread:HomeGetStartPageAdvert ......" + event.getData().getNodes().get(0).getImage());
                adTime = event.getData().getNodes().get(0).getTimes();
                aType = event.getData().getNodes().get(0).getaType();
                aId = event.getData().getNodes().get(0).getaId();
                Log.e("dd", "onEventMainThread: ,,,,,,,,,adTime,,,," +adTime);
                adImage = event.getData().getNodes().get(0).getImage();

                adGif=  event.getData().getNodes().get(0).getImageGif();
                adLinkUrl = event.getData().getNodes().get(0).getLinkUrl();
                adTitle = event.getData().getNodes().get(0).getTitle();
                adIntroduction = event.getData().getNodes().get(0).getIntroduction();
                //先判断权限
                if (getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "com.soltarix.App")
                        != PackageManager.PERMISSION_GRANTED) {
                    // The GIF is used only when adGif is non-empty and the package holds
                    // WRITE_EXTERNAL_STORAGE; otherwise the still image from adImage is shown in
                    // layout.
                    permission = false;
                }
                if (!TextUtils.isEmpty(adGif)&&permission){
                    Log.e("dd", "onEventMainThread:HomeGetStartPageAdvert       permission"+adGif);
                    gif.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                    // Both success and failure show the skip area and start the countdown, so a
                    // broken GIF still leads to routing after adTime seconds. Returning false lets
                    // Glide carry on with its own display of the result.
                    Glide.with(SplashActivity.this).load(adGif).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            linear.setVisibility(View.VISIBLE);
                            startTime(adTime);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            linear.setVisibility(View.VISIBLE);
                            startTime(adTime);
                            return false;
                        }
                    }).into(gif);
                }else{
                    Log.e("dd", "onEventMainThread:HomeGetStartPageAdvert      "+ adImage);
                    gif.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    // This callback replaces the default display, so onLoadCompleted sets the
                    // bitmap on the view itself before starting the countdown; a failed load still
                    // starts it.
                    bitmapUtils.display(layout, event.getData().getNodes().get(0).getImage(), new BitmapLoadCallBack<ImageView>() {
                        @Override
                        public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                            imageView.setImageBitmap(bitmap);
                            linear.setVisibility(View.VISIBLE);
                            startTime(adTime);
                        }

                        @Override
                        public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {
                            linear.setVisibility(View.VISIBLE);
                            startTime(adTime);
                        }
                    });

                }
            }
        }
    }

    /**
     * Login result: once a non-empty token is stored, the taste data is requested with it, and
     * that result is handled by the next method.
     */
    public void onEventMainThread(UserloginV3 event) {//用户登录信息
        if (event != null) {
            if (!TextUtils.isEmpty(UserPrefrences.getToken(this))){
                UserHttpClient.getUserTasteCraftTypeV2(this, UserPrefrences.getToken(this));
            }
            Log.e("dd", "onEventMainThread:      splash  login");
        }
    }
    /**
     * On code 0 this stores the region flag and the taste ids as one comma-joined string, which
     * gotoMain later checks for emptiness.
     */
    public void onEventMainThread(UserGetUserTasteCraftTypeV2 event) {//用户口味信息
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetUserTasteCraftTypeV2");
            if (event.code == 0) {
                int isRelationRegion = event.getData().getIsRelationRegion();
                List<Common.UserTasteCraft> userTasteCraftList = event.getData().getNodes();
                UserPrefrences.setIsRelationRegion(this, isRelationRegion);
                UserPrefrences.setTaste(this, traverseTaste(userTasteCraftList));
            }
        }
    }

    /**
     * Static resources: a non-zero code only shows the message in a toast. Code 0 stores the home
     * images and, from the pop list, only its first entry.
     */
    public void onEventMainThread(HomeGetStaticResources event) {
        if (event != null) {
            Log.e("zxf","onEventMainThread:SplashActivity         HomeGetStaticResources");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                HomePrefrences.setPastSpecialImg(this, event.getDate().getPastSpecialImg());//往期特辑
                HomePrefrences.setSimulationCooking(this, event.getDate().getSimulationCooking());//模拟烹饪
                HomePrefrences.setRedPacketMan(this, event.getDate().getRedPacketMan());//我要赚钱
                HomePrefrences.setRedPacketShare(this, event.getDate().getRedPacketShare());//我要分享
                Log.e("zxf","onEventMainThread:SplashActivity         set");
                if (event.getDate().getPop()!=null&&event.getDate().getPop().size()>0){
                    Gson gson=new Gson();
                    // The first pop entry is kept whole as Gson JSON, and its main fields are also
                    // stored one by one.
                    String json=gson.toJson(event.getDate().getPop().get(0));
                    HomePrefrences.setPopAct(this,json);//弹窗活动存入
                    HomePrefrences.setNeedLogin(this,event.getDate().getPop().get(0).getNeedLogin());//是否需要登录
                    HomePrefrences.setPopType(this,event.getDate().getPop().get(0).getPopType());//弹窗类型
                    HomePrefrences.setAdvurl(this,event.getDate().getPop().get(0).getImage());//图片
                    HomePrefrences.setAdvLinkUrl(this,event.getDate().getPop().get(0).getLinkUrl());//链接地址
                    HomePrefrences.setAdvTitle(this,event.getDate().getPop().get(0).getTitle());//标题
                    HomePrefrences.setAdvgetImagel(this,event.getDate().getPop().get(0).getImage());//图片
                    HomePrefrences.setAdvertisementId(this, event.getDate().getPop().get(0).getAdvertisementId()); //弹窗活动id
                    HomePrefrences.setAdvIntroduction(this, event.getDate().getPop().get(0).getIntroduction()); //简介
                    HomePrefrences.setAdvIsSnapshot(this, event.getDate().getPop().get(0).getIsSnapshot()); //是否截图
                    HomePrefrences.setAdvSnapshotImage(this, event.getDate().getPop().get(0).getSnapshotImage()); //截图图片
                }else {
                    // With no pop entry, fixed defaults are stored: id 0, popType 2, needLogin 2.
                    HomePrefrences.setAdvertisementId(this, 0);
                    HomePrefrences.setPopType(this, 2);//弹窗类型
                    HomePrefrences.setNeedLogin(this, 2);//是否需要登录
                }
            }
        }
    }

    /**
     * 异步任务：延时后跳转到目标页面<br>
     */
    class SplashTask extends AsyncTask<Void, Void, Void> {
        /**
         * Delay in milliseconds before the launch; gotoGuide passes 0.
         */
        long sleepTime;
        /**
         * Screen to open; onPostExecute accepts only HomeActivity or GuideActivity.
         */
        Class<?> targetClass;

        public SplashTask(long sleepTime, Class<?> targetClass) {
            this.sleepTime = sleepTime;
            this.targetClass = targetClass;
        }

        /**
         * Sleeps off the main thread; an interrupt is swallowed and the launch still happens.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(sleepTime);
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Runs on the main thread after the sleep. Any target other than the two accepted classes
         * starts nothing and leaves the splash open.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            //启动定向
            if (targetClass == HomeActivity.class || targetClass == GuideActivity.class) {
                startActivity(new Intent(SplashActivity.this, targetClass));
                finish();
            }
        }
    }

    /**
     * Joins each item's taste-craft type id with commas and strips the trailing comma. For ids 3
     * and 7, "3,7," becomes "3,7". An empty list gives "", so gotoMain sends the user to taste
     * setup.
     */
    private String traverseTaste(List<Common.UserTasteCraft> userTastes) {
        StringBuilder sbTaste = new StringBuilder();
        String strTaste;
        for (Common.UserTasteCraft userTaste : userTastes
                ) {
            Log.e("dd", "traverseTaste: " + userTaste.getName());
            sbTaste.append(userTaste.getTasteCraftTypeId() + ",");
        }

        if (!TextUtils.isEmpty(sbTaste.toString())) {
            strTaste = sbTaste.toString().substring(0, sbTaste.toString().length() - 1);

        } else {
            strTaste = "";
        }
        return strTaste;

    }

    /**
     * Cancels any earlier timer so two load callbacks cannot run two countdowns. The total is
     * adTime*1000 ms with a tick every 1000 ms; adTime 5 gives 5000 ms.
     */
    private void startTime(int adTime) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(adTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Whole seconds left by integer division; 3999 ms shows "3s".
                tvTime.setText((millisUntilFinished / 1000) + "s");
            }

            // The reference is cleared so later taps see no timer, then routing follows flag as in
            // the skip handler.
            @Override
            public void onFinish() {
                if (timer != null) {
                    timer.cancel();//倒计时结束，跳转主页
                    timer = null;
                }
                if (flag == 1) {//手机号登录
                    gotoMain();
                } else if (flag == 2) {//第三方登录
                    gotoMain();
                } else if (flag == 3) {//未登录
                    gotoMain();
                }else if (flag == 4) {//引导页
                    gotoGuide();
                }
            }
        }.start();
    }

    /**
     * Each resume schedules a check 4500 ms later that asks for the ad again only if no ad
     * response has arrived yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                    if (!isInApp){
                        HomeHttpClient.getStartAd(SplashActivity.this);
                    }
            }
        }, 4500);

    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Request code 1111 is used by every clickJump launch. On RESULT_OK the screen routes by flag,
     * and any other flag value goes to gotoMain. Any other result code leaves the splash open, its
     * countdown already cancelled by the tap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("dd", ".........onActivityResult:............. ");
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            if (flag == 1) {//手机号登录
                gotoMain();
            } else if (flag == 2) {//第三方登录
                gotoMain();
            } else if (flag == 3) {//未登录
                gotoMain();
            }else if (flag == 4) {//引导页
                gotoGuide();
            }else {
                gotoMain();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * aType picks the screen. For the typed targets, aId is parsed with Integer.parseInt and
     * throws NumberFormatException if it is not numeric. "h5" passes aId itself as the link, and
     * every unknown type uses adLinkUrl. Each launch is for result so onActivityResult can route
     * afterwards.
     */
    private void clickJump() {
        if (aType.equals("user")) {//个人页
            int id = Integer.parseInt(aId);
            startActivityForResult(new Intent(this, ChefMessageAct.class).putExtra("uid", id), 1111);
        } else if (aType.equals("cookbook")) {//菜谱详情
            int id = Integer.parseInt(aId);
            startActivityForResult(new Intent(this, CookBookDetailAct.class).putExtra("cookbookId", id), 1111);
        } else if (aType.equals("opus")) {//作品详情
            int id = Integer.parseInt(aId);
            // An opus owned by the stored user opens OpusDetailActivity; anyone else's opens
            // OpusDetailAct2.
            if (UserPrefrences.getUid(this) == id) {
                startActivityForResult(new Intent(this, OpusDetailActivity.class).putExtra("opusId", id), 1111);

            } else {
                startActivityForResult(new Intent(this, OpusDetailAct2.class).putExtra("opusId", id), 1111);

            }
        } else if (aType.equals("gift")) {//商品详情
            int id = Integer.parseInt(aId);
            startActivityForResult(new Intent(this, GoodsDetailAct.class).putExtra("goodsId", id), 1111);
        } else if (aType.equals("goods")) {//商品详情
            int id = Integer.parseInt(aId);
            startActivityForResult(new Intent(this, GoodsDetailAct.class).putExtra("goodsId", id), 1111);

        } else if (aType.equals("wish")) {//许愿详情
            int id = Integer.parseInt(aId);
            startActivityForResult(new Intent(this, SocialWishDetailAct.class).putExtra("wishId", id), 1111);
        } else if (aType.equals("h5")) {//跳出h5内置浏览器
            startActivityForResult(new Intent(this, DetailPageActivity.class)
                    .putExtra("title", "详情")
                    .putExtra("linkUrl", aId)
                    .putExtra("share", adTitle)
                    .putExtra("introduction", adIntroduction)
                    .putExtra("flag", 1)
                    .putExtra("image", adImage), 1111);
        } else {//h5
            startActivityForResult(new Intent(this, DetailPageActivity.class)
                    .putExtra("title", "详情")
                    .putExtra("linkUrl", adLinkUrl)
                    .putExtra("share", adTitle)
                    .putExtra("introduction", adIntroduction)
                    .putExtra("flag", 1)
                    .putExtra("image", adImage), 1111);
        }
    }

    /**
     * Download target shared between the worker thread in downFile and its handler.
     */
    private File file;

    /**
     * Streams url into a fixed file on external storage on a new thread. A Handler built on the
     * calling thread's looper then shows the file in the GIF view, reveals the skip area and
     * starts the timer. It must be called from a thread with a Looper, and after startTime has set
     * timer.
     */
    void downFile(final String url) {
        Handler hander = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                gif.setImageURI(Uri.fromFile(file));
                linear.setVisibility(View.VISIBLE);
                timer.start();
                return true;
            }
        });
        new Thread(new Runnable() {
            public void run() {
                OutputStream output = null;
                InputStream input = null;
                HttpURLConnection conn = null;
                try {
                    // 1.获取文件的url路径
                    URL httpurl = new URL(url);
                    // 2.使用文件的url ,获取网络链接
                    conn = (HttpURLConnection) httpurl.openConnection();
                    // 3.准备读写文件 (output写, input读)
                    String SDCard = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // Fixed path under the external storage root, so each download overwrites the
                    // previous banner.gif.
                    String pathName = SDCard + "/" + "file" + "/" + "banner.gif";
                    file = new File(pathName);    // 保存文件路径
                    input = conn.getInputStream();
                    conn.getContentLength();
                    Log.e("dd", "run: ..." + pathName);

                    // The folder and file are created only when missing; FileOutputStream
                    // truncates an existing file anyway.
                    if (!file.exists()) {
                        Log.e("dd", "onClick: ------------------no exist");

                        String dir = SDCard + "/" + "file";
                        new File(dir).mkdir();  // 新建文件夹
                        file.createNewFile();  // 新建文件

                    }
                    output = new FileOutputStream(file);    // 写操作
                    // 4.每次最多读取1024字节
                    byte[] buffer = new byte[1024];
                    // Copies in chunks of at most 1024 bytes until read returns -1 at end of
                    // stream.
                    int len = 0;                // 读取到的数据长度
                    while ((len = input.read(buffer)) != -1) {
                        output.write(buffer, 0, len);   // 一边读一边写
                    }
                    output.flush();         // 刷新缓冲

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // 5.关闭IO
                    try {
                        // The display message is sent whenever the output stream was opened and
                        // closed, even if copying stopped early on an IOException.
                        if (output != null) {
                            output.close();     // 关闭流
                            hander.sendEmptyMessage(0);
                        }
                        Log.e("dd", "onClick: .............success");
                    } catch (IOException e) {
                        Log.e("dd", "onClick: .............fail");
                        e.printStackTrace();
                    }
                    try {
                        if (input != null) {
                            input.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The connection is released last, after both streams are closed.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
