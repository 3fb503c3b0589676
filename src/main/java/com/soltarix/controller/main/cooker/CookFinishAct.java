/*
 * Shows the result screen after a cooking run and lets the user share it. initView reads the
 * score, percentage, picture, dish name, work id and link from the launching Intent, fills the
 * visible views, and then initSnap fills a detached layout with the same values plus the user's
 * avatar and name. The share button opens PopupWindowsShare. Its first two buttons render that
 * detached layout to a bitmap and share it as an image. The other four share a link card built
 * from the same fields. onActivityResult passes results back to the Umeng share SDK.
 */
package com.soltarix.controller.main.cooker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.util.SnapUtils;
import com.soltarix.util.SocialUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*烹饪完成*/
public class CookFinishAct extends BaseEventActivity implements View.OnClickListener{

    /**
     * Created first in initView and reused by initSnap, so initSnap must not run before initView
     * has created it.
     */
    private BitmapUtils bitmapUtils;
    /**
     * Never null after initView, because a missing or empty extra is replaced by the default link,
     * which the share handlers compare against.
     */
    private String linkUrl;
    private String describe;
    /**
     * Defaults to 0 when the Intent carries no grade.
     */
    private int grade;
    private int percent;
    /**
     * Shown only on the detached snapshot layout, not on the screen itself.
     */
    private String percentText;
    private String image;
    private String ckName;
    /**
     * Stays 0 when absent, and then link shares never get the per-work suffix.
     */
    private int opusId;

    /**
     * Inflated without a parent and never attached to the window, so it exists only to be rendered
     * into a share bitmap.
     */
    private View viewSnap;

    @ViewInject(R.id.act_cookfinish_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_cookfinish_ibShare)
    private ImageButton ibShare;

    @ViewInject(R.id.act_cookfinish_ivPic)
    private ImageView ivPic;
    @ViewInject(R.id.act_cookfinish_layoutGrade_tv1)
    private TextView tv1;
    @ViewInject(R.id.act_cookfinish_tvGrade)
    private TextView tvGrade;
    @ViewInject(R.id.act_cookfinish_tvPercent)
    private TextView tvPercent;
    @ViewInject(R.id.act_cookfinish_tvDescibe)
    private TextView tvDescibe;
    private Bitmap shareBm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cookfinish2);
        // Must run before initView, because the injected view fields are null until xUtils binds
        // them.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        bitmapUtils = new BitmapUtils(this);
        ibBack.setOnClickListener(this);
        ibShare.setOnClickListener(this);

        // Missing string extras come back null and missing int extras come back 0, which later
        // checks rely on.
        if (getIntent() != null) {
            linkUrl = getIntent().getStringExtra("linkUrl");
            describe = getIntent().getStringExtra("describe");
            grade = getIntent().getIntExtra("grade", 0);
            percent = getIntent().getIntExtra("percent", 0);
            percentText = getIntent().getStringExtra("percentText");
            image = getIntent().getStringExtra("image");
            ckName = getIntent().getStringExtra("ckName");
            opusId = getIntent().getIntExtra("opusId", 0);
        }
        Log.e("dd", "initView: ..........linkUrl..." + linkUrl);
        if (linkUrl == null || TextUtils.isEmpty(linkUrl)) {
            linkUrl = "https://www.cookshare.example/";
        }
        // The same placeholder covers both the loading and the failed state.
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_none);
        bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_none);
        bitmapUtils.display(ivPic, image);
        // The extra label appears only from grade 2 upward: grade 1 hides it and grade 3 shows it.
        if (grade > 1) {
            tv1.setVisibility(View.VISIBLE);
        } else {
            tv1.setVisibility(View.GONE);
        }
        // Concatenating with an empty string makes the value text, because setText(int) would
        // treat the number as a resource id.
        tvGrade.setText("" + grade);
        // For example, percent 85 is shown as "85%".
        tvPercent.setText(percent + "%");
        // A null or empty description keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(describe)) {
            tvDescibe.setText(describe);
        }

        // Runs last because it copies the fields read from the Intent above.
        initSnap();

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_cookfinish_ibBack:
                finish();
                break;
            case R.id.act_cookfinish_ibShare:
                // The popup shows itself from its constructor, anchored to the window of ibBack,
                // and no reference is kept because it dismisses itself.
                new PopupWindowsShare(this, ibBack);
                break;
        }
    }

    /*分享截屏*/
    private void initSnap() {
        viewSnap = LayoutInflater.from(this).inflate(R.layout.layout_snapshoot_cookfinish, null);
        ImageView ivPic = (ImageView) viewSnap.findViewById(R.id.layout_snapshoot_cookfinish_ivPic);
        CircleImageView ivHead = (CircleImageView) viewSnap.findViewById(R.id.layout_snapshoot_cookfinish_ivUser);
        TextView tvUserName = (TextView) viewSnap.findViewById(R.id.layout_snapshoot_cookfinish_tvUserName);
        TextView tvCkName = (TextView) viewSnap.findViewById(R.id.layout_snapshoot_cookfinish_tvCkName);
        TextView tvGrade = (TextView) viewSnap.findViewById(R.id.layout_snapshoot_cookfinish_tvGrade);
        TextView tvPercent = (TextView) viewSnap.findViewById(R.id.layout_snapshoot_cookfinish_tvPercent);
        TextView tvPercentDescribe = (TextView) viewSnap.findViewById(R.id.layout_snapshoot_cookfinish_tvPercentDescribe);

        bitmapUtils.display(ivPic, image);
        bitmapUtils.display(ivHead, UserPrefrences.getUserImage(this));
        tvUserName.setText(UserPrefrences.getUserName(this));
        tvCkName.setText(ckName);
        tvGrade.setText("" + grade);
        tvPercent.setText(percent + "%");
        tvPercentDescribe.setText(percentText);
    }

    /**
     * Covers the whole screen with a transparent background. The tapped panel chooses between an
     * image share of the rendered snapshot and a link share for each platform.
     */
    public class PopupWindowsShare extends PopupWindow {
        public PopupWindowsShare(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_pop_share, null);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.layout_pop_share_layout1);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            // Focus plus outside touch lets the back key or a tap outside the content close the
            // popup.
            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            setContentView(view);
            showAtLocation(parent, Gravity.CENTER, 0, 0);
            // Dims the activity to half while the popup is open. The dismiss listener restores
            // full opacity, and every button below ends in dismiss, so each path restores it.
            backgroundAlpha(CookFinishAct.this,0.5f);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(CookFinishAct.this,1f);
                }
            });
            update();
            RelativeLayout layoutSharePop = (RelativeLayout) view.findViewById(R.id.layout_pop_share_layout);
            LinearLayout layoutShareWxkz = (LinearLayout) view.findViewById(R.id.layout_pop_share_layoutShareWxkz);
            LinearLayout layoutSharePyqKz = (LinearLayout) view.findViewById(R.id.layout_pop_share_layoutSharePyqkz);
            LinearLayout layoutShareWeixin = (LinearLayout) view.findViewById(R.id.layout_pop_share_layoutShareWx);
            LinearLayout layoutSharePyq = (LinearLayout) view.findViewById(R.id.layout_pop_share_layoutSharePyq);
            LinearLayout layoutShareQQ = (LinearLayout) view.findViewById(R.id.layout_pop_share_layoutShareQQ);
            LinearLayout layoutShareWb = (LinearLayout) view.findViewById(R.id.layout_pop_share_layoutShareWb);

            // The first two panels share the rendered snapshot as an image, with linkUrl passed
            // alongside, instead of a link card.
            layoutShareWxkz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Renders viewSnap at the display's width and height on each click, so the
                    // bitmap always reflects the values set in initSnap.
                    Bitmap bitmap = SnapUtils.getViewBitmap(viewSnap, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
                    SocialUtils.setOwnShare(CookFinishAct.this, SHARE_MEDIA.WEIXIN, bitmap, linkUrl,1);
                    dismiss();
                }
            });
            layoutSharePyqKz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = SnapUtils.getViewBitmap(viewSnap, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
                    SocialUtils.setOwnShare(CookFinishAct.this, SHARE_MEDIA.WEIXIN_CIRCLE, bitmap, linkUrl,1);
                    dismiss();
                }
            });
            // The link card title joins the user name, a score label and the grade, the text names
            // the dish, and the thumbnail is the dish image.
            layoutShareWeixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link gets the work suffix only when a work id was given and the link is
                    // not the default. For example, link L with opusId 42 becomes "L/opus_id/42",
                    // and otherwise plain L is sent.
                    if (opusId != 0 && !linkUrl.equals("https://www.cookshare.example/")) {
                        SocialUtils.setOwnShare(CookFinishAct.this, SHARE_MEDIA.WEIXIN, UserPrefrences.getUserName(CookFinishAct.this) + "烹饪成绩:" + grade + "级", ckName + "看起来超级好吃，推荐你也做一下吧。", image, linkUrl + "/opus_id/" + opusId,1);
                    } else {
                        SocialUtils.setOwnShare(CookFinishAct.this, SHARE_MEDIA.WEIXIN, UserPrefrences.getUserName(CookFinishAct.this) + "烹饪成绩:" + grade + "级", ckName + "看起来超级好吃，推荐你也做一下吧。", image, linkUrl, 1);
                    }
                    dismiss();
                }
            });
            layoutSharePyq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (opusId != 0 && !linkUrl.equals("https://www.cookshare.example/")) {
                        SocialUtils.setOwnShare(CookFinishAct.this, SHARE_MEDIA.WEIXIN_CIRCLE, UserPrefrences.getUserName(CookFinishAct.this) + "烹饪成绩:" + grade + "级", ckName + "看起来超级好吃，推荐你也做一下吧。", image, linkUrl + "/opus_id/" + opusId,1);
                    } else {
                        SocialUtils.setOwnShare(CookFinishAct.this, SHARE_MEDIA.WEIXIN_CIRCLE, UserPrefrences.getUserName(CookFinishAct.this) + "烹饪成绩:" + grade + "级", ckName + "看起来超级好吃，推荐你也做一下吧。", image, linkUrl, 1);
                    }
                    dismiss();
                }
            });
            // QQ and Weibo below follow the same link rule and differ only in the platform
            // constant.
            layoutShareQQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (opusId != 0 && !linkUrl.equals("https://www.cookshare.example/")) {
                        SocialUtils.setOwnShare(CookFinishAct.this, SHARE_MEDIA.QQ, UserPrefrences.getUserName(CookFinishAct.this)+"烹饪成绩:" + grade + "级", ckName + "看起来超级好吃，推荐你也做一下吧。", image, linkUrl + "/opus_id/" + opusId,1);
                    }else {
                        SocialUtils.setOwnShare(CookFinishAct.this, SHARE_MEDIA.QQ, UserPrefrences.getUserName(CookFinishAct.this)+"烹饪成绩:" + grade + "级", ckName + "看起来超级好吃，推荐你也做一下吧。", image, linkUrl,1);
                    }
                    dismiss();
                }
            });
            layoutShareWb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (opusId != 0 && !linkUrl.equals("https://www.cookshare.example/")) {
                        SocialUtils.setOwnShare(CookFinishAct.this, SHARE_MEDIA.SINA, UserPrefrences.getUserName(CookFinishAct.this)+"烹饪成绩:" + grade + "级", ckName + "看起来超级好吃，推荐你也做一下吧。", image, linkUrl + "/opus_id/" + opusId,1);
                    } else {
                        SocialUtils.setOwnShare(CookFinishAct.this, SHARE_MEDIA.SINA, UserPrefrences.getUserName(CookFinishAct.this)+"烹饪成绩:" + grade + "级", ckName + "看起来超级好吃，推荐你也做一下吧。", image, linkUrl, 1);
                    }
                    dismiss();
                }
            });
            // A tap on the full-screen root, outside the button panel, just closes the popup.
            layoutSharePop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng share SDK needs these results to finish share flows started from this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
