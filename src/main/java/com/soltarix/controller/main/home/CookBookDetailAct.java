/*
 * Shows one recipe in detail, chosen by the cookbookId intent extra, and lets the user collect,
 * share, plan, time, convert units, delete and comment on it. initView fires the detail and works
 * requests. The detail handler then fills every section, stores the values that the snapshot and
 * share popups reuse later, and only then fires the comment and similar/other-recipe requests,
 * because those need uid and isOfficial from the detail reply. Each response type has its own
 * onEventMainThread overload, and the inner adapters read list fields that those handlers and
 * setList calls replace. Child screens report back through onActivityResult by request code, and
 * every inner popup dims the window through backgroundAlpha while it is open.
 */
package com.soltarix.controller.main.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.HomeActivity;
import com.soltarix.controller.main.cooker.EvaluateAct;
import com.soltarix.controller.main.cooker.ReportAct;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.controller.main.social.OpusDetailAct2;
import com.soltarix.controller.main.social.OpusDetailActivity;
import com.soltarix.controller.main.social.TagSearchAct;
import com.soltarix.http.CookHttpClient;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookDeleteCookbook;
import com.soltarix.model.CookDeleteCookbookComment;
import com.soltarix.model.CookGetCookbookByUid;
import com.soltarix.model.CookGetOpusListByCookbook;
import com.soltarix.model.CookGetSimilarCookbook;
import com.soltarix.model.CookGetVolumeList;
import com.soltarix.model.CookSubmitPlan;
import com.soltarix.model.HomeGetCookbookInfoV2;
import com.soltarix.model.SocialGetCookbookCommentList;
import com.soltarix.model.UserGetCookbookPlanV2;
import com.soltarix.util.AndtoidRomUtil;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.SnapUtils;
import com.soltarix.util.SocialUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.util.emoji.EmojiUtils;
import com.soltarix.view.CalendarView1;
import com.soltarix.view.FlowLayout;
import com.soltarix.view.HeadZoomScrollView;
import com.soltarix.view.scrollView.HorizontalListView;
import com.soltarix.view.wheel.widget.OnWheelChangedListener;
import com.soltarix.view.wheel.widget.WheelView;
import com.soltarix.view.wheel.widget.adapters.ArrayWheelAdapter;
import com.soltarix.view.wheel.widget.adapters.NumericWheelAdapter;
import com.soltarix.view.xlistview.MyListViewInScro;
import com.soltarix.window.MyService;
import com.soltarix.window.MyWindowManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * All header buttons and section layouts registered in initView share this one listener, and
 * onClick dispatches on the clicked view's id.
 */
public class CookBookDetailAct extends BaseEventActivity implements View.OnClickListener {


    @ViewInject(R.id.act_cookbookdetail_ibVideo)
    private ImageButton ibVideo;
    /**
     * The scroll offset drives the header restyling in initView, and the header image ivPic is set
     * as the zoom view of this scroll view.
     */
    @ViewInject(R.id.act_cookbookdetail_scrollview)
    private HeadZoomScrollView pullToRefreshObservableScrollView;
    //菜谱地址

    private String linkUrl;
    @ViewInject(R.id.act_cookbookdetail_layoutTab)
    private RelativeLayout layoutTab;
    @ViewInject(R.id.act_cookbookdetail_layoutTab_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_cookbookdetail_layoutTab_ibPlan)
    private ImageButton ibPlan;
    @ViewInject(R.id.act_cookbookdetail_layoutTab_view)
    private View viewTab;
    @ViewInject(R.id.act_cookbookdetail_layoutTab_ibShare)
    private ImageButton ibShare;
    @ViewInject(R.id.act_cookbookdetail_layoutTab_ibTime)
    private ImageButton ibTime;
    @ViewInject(R.id.act_cookbookdetail_layoutTab_ibAnswer)
    private ImageButton ibAnswer;
    @ViewInject(R.id.act_cookbookdetail_layoutTab_ibDelete)
    private ImageButton ibDelete;

    @ViewInject(R.id.act_cookbookdetail_ibCurve)
    private ImageButton ibLookCurve;
    /**
     * These display values are copied from the detail reply so that initSnap and the share popup
     * can rebuild the recipe card without the reply object.
     */
    private String userName;
    private String userImage;
    private String imageUrl;
    private String chefImage;
    private String ckTime;
    private String ckTaste;
    private String ckCraft;
    private String cookName;

    @ViewInject(R.id.tvCooking2)
    private TextView tvLookCurve;

    @ViewInject(R.id.act_cookbookdetail_layoutFoodList_ibTranslate)
    private ImageButton ibTranslate;
    private BitmapUtils bitmapUtils;
    /**
     * Read once from the intent and only forwarded to LookCurveAct; defaults to 0 when the extra
     * is absent.
     */
    private int shareUid;
    /**
     * When true, onBackPressed routes to HomeActivity instead of returning a result to a caller.
     */
    private boolean isOutSideLaunch;
    @ViewInject(R.id.act_cookbookdetail_layoutCamera_ibCamera)
    private ImageButton ibCamera;

    private String ckVideo;
    /**
     * Stays false until the first successful detail reply has been applied. The collect checkbox
     * listener ignores changes while it is false, so the setChecked call that restores the server
     * state does not send a collect request.
     */
    private boolean isInited;


    @ViewInject(R.id.act_cookbookdetail_layout_cookgrade)
    private RelativeLayout layoutGrade;

    @ViewInject(R.id.act_cookbookdetail_layout_tvGrade)
    private TextView tvGrade;

    @ViewInject(R.id.act_cookbookdetail_ivFloat)
    private ImageView ivFloat;


    //------------------------------------------ 用户信息
    @ViewInject(R.id.act_cookbookdetail_layoutUser)
    private LinearLayout layoutUser;
    @ViewInject(R.id.act_cookbookdetail_layoutUser_ivHead)
    private CircleImageView ivHead;
    @ViewInject(R.id.act_cookbookdetail_layoutUser_ivChefSign)
    private ImageView ivChefSign;
    @ViewInject(R.id.act_cookbookdetail_layoutUser_tvName)
    private TextView tvUserName;
    @ViewInject(R.id.act_cookbookdetail_ivPic)
    private ImageView ivPic;
    @ViewInject(R.id.act_cookbookdetail_tvCookName)
    private TextView tvCookName;
    @ViewInject(R.id.act_cookbookdetail_tvCookContent)
    private TextView tvCookContent;
    @ViewInject(R.id.act_cookbookdetail_cbSave)
    private CheckBox cbCollected;

    @ViewInject(R.id.act_cookbookdetail_flowIcon)
    private FlowLayout flowIcon;


    @ViewInject(R.id.viewTool)
    private View viewTool;

    @ViewInject(R.id.tvTool)
    private TextView tvTool;

    @ViewInject(R.id.act_cookbookdetail_lvTool)
    private MyListViewInScro lvTool;

    @ViewInject(R.id.act_cookbookdetail_layoutTip)
    private LinearLayout layoutTip;

    @ViewInject(R.id.act_cookbookdetail_tvTipContent)
    private TextView tvTip;

    @ViewInject(R.id.act_cookbookdetail_lvFoodList)
    private MyListViewInScro lvFoodList;

    @ViewInject(R.id.tvCookReady)
    private TextView tvCookReady;

    @ViewInject(R.id.act_cookbookdetail_lvCookReady)
    private MyListViewInScro lvCookReady;

    @ViewInject(R.id.act_cookbookdetail_layoutCooking)
    private RelativeLayout layoutCooking;

    @ViewInject(R.id.act_cookbookdetail_lvCooking)
    private MyListViewInScro lvCooking;
    @ViewInject(R.id.act_cookbookdetail_layoutMessage)
    private RelativeLayout layoutMessage;
    @ViewInject(R.id.act_cookbookdetail_lvMessage)
    private MyListViewInScro lvMessage;
    @ViewInject(R.id.act_cookbookdetail_layoutStudy)
    private RelativeLayout layoutStudy;
    @ViewInject(R.id.act_cookbookdetail_lvStudy)
    private HorizontalListView lvStudy;
    @ViewInject(R.id.act_cookbookdetail_layoutElseCook)
    private RelativeLayout layoutElseCook;
    @ViewInject(R.id.act_cookbookdetail_lvElseCook)
    private HorizontalListView lvElseCook;
    @ViewInject(R.id.tvElseCook)
    private TextView tvElseCook;

    @ViewInject(R.id.act_cookbookdetail_layout3_tvTime)
    private TextView tvTime;
    @ViewInject(R.id.act_cookbookdetail_layout3_tvTaste)
    private TextView tvTaste;
    @ViewInject(R.id.act_cookbookdetail_layout3_tvCraft)
    private TextView tvCraft;


    /**
     * Replaced with a new instance on every comment row bind, so it only ever refers to the reply
     * adapter of the most recently bound comment.
     */
    private MyMsgAdapter myMsgAdapter;
    private MyCommentAdapter commentAdapter;
    private MyStudyCookAdapter studyCookAdapter;
    private MySimilarCookAdapter similarCookAdapter;

    /**
     * The list fields start empty and the detail handler swaps them for the reply's lists. The
     * adapters read these fields directly rather than keeping copies, so swapping a field and
     * resetting the adapter is enough to refresh a section.
     */
    private List<Common.BookDetail> bookDetailList = new ArrayList<>();
    private MyToolAdapter myToolAdapter;
    private List<Common.CookReadyFood> readyFoodList = new ArrayList<>();
    private MyFoodAdapter myFoodAdapter;
    private List<Common.CookReadyStep> readyStepList = new ArrayList<>();
    private List<Common.CookReadyStep> cookStepList = new ArrayList<>();
    private MyReadAdapter myReadAdapter;
    private MyCookAdapter myCookAdapter;
    //学做该菜谱
    private List<Common.FollowOpus> opusList = new ArrayList<>();
    /**
     * Replaced by MySimilarCookAdapter.setList with the nodes of either the similar-recipe or the
     * same-author reply, and indexed by the lvElseCook selection listener.
     */
    private List<Common.HotCook> similarList = new ArrayList<>();
    /**
     * Written by the collect listener, but not read anywhere in the shown code.
     */
    private boolean isColleted;
    /**
     * Set when the user taps the avatar or like box inside a works item, so that the next
     * item-selected callback on lvStudy is consumed without opening the work.
     */
    private boolean isFoucs;
    /**
     * Becomes true the first time the user unchecks collect and is never reset, then returned to
     * the caller as the "isOperate" extra.
     */
    private boolean isOperateCollect;
    /**
     * Taken from the message screen's result (request 4001) and passed back to this screen's
     * caller as "isOperateMsg".
     */
    private boolean isOpearteMsg;
    /**
     * 1 when the server reports that the recipe belongs to the current user; it gates the delete
     * button, the comment reply buttons and the isMe extra given to the message screen.
     */
    private int isMe;
    private int uid;
    private String tagSerialize;
    /**
     * Read from the intent in initView, defaulting to 0, and sent with every request and child
     * screen launched from this activity.
     */
    private int cookbookId;
    private DisplayMetrics metric;
    private View viewSnap;
    private int isOfficial;
    /**
     * Copied from the detail reply only when cookingRecordId is nonzero, and then used in the
     * share titles.
     */
    private int grade;
    /**
     * A nonzero value from the detail reply shows the grade row and switches the share title to
     * the user's grade; 0 means no record.
     */
    private int cookingRecordId;
    /**
     * Holds plan dates as digits only, for example YYYY-MM-DD reduced to YYYYMMDD by merge, and is
     * handed to the calendar view as its selected days.
     */
    private List<String> selectedDates = new ArrayList<String>();


    /**
     * The plan popup is rebuilt for every opening, in onClick or for result 4002, and is closed
     * from both buttons set up in initWindow.
     */
    public PopupWindow popupWindow;
    public View popView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cookbookdetail);
        // Views must be injected before initView runs, because initView immediately attaches
        // listeners and adapters to the injected fields.
        x.view().inject(this);
        initView();
        // bitmapUtils is not touched inside initView itself; its first readers are the detail
        // handler and initSnap.
        bitmapUtils = new BitmapUtils(this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The wake lock is only created here; onResume acquires it and onPause releases it, so the
        // screen stays on only while this activity is in the foreground.
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        // metric is filled once with the screen size, and replyImage later reads its widthPixels.
        metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        ibBack.setOnClickListener(this);
        ibPlan.setOnClickListener(this);
        ibShare.setOnClickListener(this);
        ibTime.setOnClickListener(this);
        ibAnswer.setOnClickListener(this);
        ibDelete.setOnClickListener(this);
        ibVideo.setOnClickListener(this);
        ibCamera.setOnClickListener(this);


        layoutUser.setOnClickListener(this);
        ibLookCurve.setOnClickListener(this);
        ibTranslate.setOnClickListener(this);

        layoutMessage.setOnClickListener(this);

        layoutStudy.setOnClickListener(this);
        layoutElseCook.setOnClickListener(this);

        layoutGrade.setOnClickListener(this);

        ivFloat.setOnClickListener(this);

        // The spacing applies to the tag buttons that setTag adds to flowIcon once the detail
        // reply arrives.
        flowIcon.setHorizontalSpacing(12);
        flowIcon.setVerticalSpacing(12);

        // Missing extras fall back to 0, 0 and false. A cookbookId of 0 is still sent to the
        // server as is.
        if (getIntent() != null) {
            cookbookId = getIntent().getIntExtra("cookbookId", 0);
            shareUid = getIntent().getIntExtra("shareUid", 0);
            isOutSideLaunch = getIntent().getBooleanExtra("isOutSideLaunch", false);
        }

        ivPic.setFocusable(true);
        ivPic.setFocusableInTouchMode(true);
        ivPic.requestFocus();
        commentAdapter = new MyCommentAdapter(this);
        lvMessage.setAdapter(commentAdapter);
        studyCookAdapter = new MyStudyCookAdapter(this);
        lvStudy.setAdapter(studyCookAdapter);
        lvStudy.requestFocusFromTouch();
        similarCookAdapter = new MySimilarCookAdapter(this);
        lvElseCook.setAdapter(similarCookAdapter);
        // The detail and works requests are independent and go out together. The comment and
        // similar-recipe requests are only fired from the detail handler, because they depend on
        // its reply.
        HomeHttpClient.getCookbookInfoV2(this,//通过cookbookId查询菜谱详情
                cookbookId, UserPrefrences.getToken(this));
        HomeHttpClient.getOpusListByCookbook(this,//通过cookbookId查询相关作品
                1, 6, UserPrefrences.getToken(this), cookbookId);
        //收藏菜谱
        cbCollected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both checking and unchecking send the same collect request, so the server is
                // expected to toggle the state. The isInited guard keeps the programmatic
                // setChecked in the detail handler from sending a request.
                if (isInited) {
                    CookHttpClient.sumbitCookCollect(CookBookDetailAct.this,//收藏或取消收藏某个菜谱

                            UserPrefrences.getToken(CookBookDetailAct.this), cookbookId);
                    if (isChecked) {
                        isColleted = true;
                    } else {
                        isColleted = false;
                        isOperateCollect = true;
                    }
                }
            }
        });

        //顶部切换界面
        pullToRefreshObservableScrollView.setZoomView(ivPic);
        // Once the scroll offset passes the header image's measured height, the bar turns opaque
        // white with dark icons; otherwise it stays transparent with light icons. For example,
        // with a 400 px image, t = 401 switches to white and t = 400 stays transparent.
        pullToRefreshObservableScrollView.setOnScrollListener(new HeadZoomScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                if (t > ivPic.getMeasuredHeight()) {
                    layoutTab.setBackgroundColor(Color.parseColor("#ffffff"));
                    viewTab.setBackgroundColor(Color.parseColor("#eeeeee"));
                    ibBack.setImageResource(R.mipmap.back_black);
                    ibTime.setImageResource(R.mipmap.cpxq_time_black);
                    ibAnswer.setImageResource(R.mipmap.answer_02);
                    ibDelete.setImageResource(R.mipmap.delete33_gray);
                    ibPlan.setImageResource(R.mipmap.cpxq_calendar_black);
                    ibShare.setImageResource(R.mipmap.cpxq_share_black);
                } else {
                    layoutTab.setBackgroundColor(Color.parseColor("#00000000"));
                    viewTab.setBackgroundColor(Color.parseColor("#00000000"));
                    ibBack.setImageResource(R.mipmap.return_02);
                    ibTime.setImageResource(R.mipmap.cpxq_time);
                    ibPlan.setImageResource(R.mipmap.cpxq_calendar);
                    ibAnswer.setImageResource(R.mipmap.answer_01);
                    ibDelete.setImageResource(R.mipmap.delete3);
                    ibShare.setImageResource(R.mipmap.cpxq_share);
                }
            }
        });

        //学做
        lvStudy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item-selected callback acts as the tap handler here. If a tap inside the
                // item set isFoucs, this one selection is consumed and the flag is cleared.
                // Otherwise the position is saved in operateId so the like state returned under
                // request 1111 can be applied to the right item. Works owned by the user (isMe 1)
                // open OpusDetailActivity; all others open OpusDetailAct2.
                if (!isFoucs) {
                    operateId = position;
                    if (opusList.get(position).getIsMe() == 1) {
                        startActivityForResult(new Intent(CookBookDetailAct.this, OpusDetailActivity.class).putExtra("opusId", opusList.get(position).getOpusId()), 1111);
                    } else {
                        startActivityForResult(new Intent(CookBookDetailAct.this, OpusDetailAct2.class).putExtra("opusId", opusList.get(position).getOpusId()), 1111);
                    }
                } else {
                    isFoucs = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //相似菜谱、其他菜谱
        lvElseCook.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Opens another instance of this same activity for the chosen recipe without
                // requesting a result, so the current one stays on the back stack.
                startActivity(new Intent(CookBookDetailAct.this, CookBookDetailAct.class).putExtra("cookbookId", similarList.get(position).getCookbookId()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //分享截屏
    private void initSnap() {
        // Builds an off-screen recipe card from the stored display fields, which SnapUtils later
        // renders for screenshot sharing. It must run after those fields are set, which is why the
        // detail handler calls it last.
        viewSnap = LayoutInflater.from(this).inflate(R.layout.layout_snapshoot_cookbook, null);
        ImageView ivPic = (ImageView) viewSnap.findViewById(R.id.layout_snapshoot_cookbook_ivPic);
        TextView tvCkName = (TextView) viewSnap.findViewById(R.id.layout_snapshoot_cookbook_tvCkName);
        CircleImageView ivUser = (CircleImageView) viewSnap.findViewById(R.id.layout_snapshoot_cookbook_layoutUser_ivHead);
        TextView tvName = (TextView) viewSnap.findViewById(R.id.layout_snapshoot_cookbook_layoutUser_tvName);
        ImageView ivChef = (ImageView) viewSnap.findViewById(R.id.layout_snapshoot_cookbook_layoutUser_ivChefSign);
        TextView tvTime = (TextView) viewSnap.findViewById(R.id.layout_snapshoot_cookbook_layoutTaste_tvTime);
        // These two assign the activity's tvTaste and tvCraft fields rather than locals, so after
        // the first call the fields point at the snapshot's text views, and a later detail reply
        // writes taste and craft there.
        tvTaste = (TextView) viewSnap.findViewById(R.id.layout_snapshoot_cookbook_layoutTaste_tvTaste);
        tvCraft = (TextView) viewSnap.findViewById(R.id.layout_snapshoot_cookbook_layoutTaste_tvCraft);
        bitmapUtils.display(ivPic, imageUrl);
        tvCkName.setText(cookName);
        tvName.setText(userName);
        bitmapUtils.display(ivUser, userImage);
        bitmapUtils.display(ivChef, chefImage);
        tvTime.setText(ckTime);
        tvTaste.setText(ckTaste);
        tvCraft.setText(ckCraft);
    }

    @Override
    public void onBackPressed() {
        // When the screen was launched from outside, the user is sent back to HomeActivity,
        // clearing anything above it, and no result is set. In all other cases the caller receives
        // whether collect or messages were changed.
        if (isOutSideLaunch) {
            startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("isOperate", isOperateCollect);
            intent.putExtra("isOperateMsg", isOpearteMsg);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_cookbookdetail_ibVideo:
                startActivity(new Intent(this, VideoActivity.class).putExtra("ckVideo", ckVideo).putExtra("shareUrl", linkUrl));
                break;
            case R.id.act_cookbookdetail_layout_cookgrade:
                // The grade row and the curve button below both open LookCurveAct with the same
                // three extras.
                startActivity(new Intent(this, LookCurveAct.class).putExtra("cookbookId", cookbookId).putExtra("cookingRecordId", cookingRecordId).putExtra("shareUid", shareUid));
                break;
            case R.id.act_cookbookdetail_layoutUser:
                startActivity(new Intent(this, ChefMessageAct.class).putExtra("uid", uid));
                break;
            case R.id.act_cookbookdetail_layoutFoodList_ibTranslate:
                // Only the volume list is requested here; the conversion popup opens in the
                // CookGetVolumeList handler once the data has arrived.
                CookHttpClient.getVolumeList(this);
                break;
            case R.id.act_cookbookdetail_ibCurve:
                startActivity(new Intent(this, LookCurveAct.class).putExtra("cookbookId", cookbookId).putExtra("cookingRecordId", cookingRecordId).putExtra("shareUid", shareUid));
                break;
            case R.id.act_cookbookdetail_layoutStudy:
                // Request 6666 makes onActivityResult reload the works strip when the study screen
                // returns RESULT_OK.
                startActivityForResult(new Intent(this, StudyCookAct.class).putExtra("cookbookId", cookbookId), 6666);
                break;
            case R.id.act_cookbookdetail_layoutCamera_ibCamera:
                startActivity(new Intent(CookBookDetailAct.this, EvaluateAct.class).putExtra("cookbookId", cookbookId).putExtra("flag", 1));
                break;
            case R.id.act_cookbookdetail_layoutMessage:
                // Request 4001 makes onActivityResult store the message flag and reload the first
                // page of comments.
                startActivityForResult(new Intent(this, CookMessageAct.class).putExtra("cookbookId", cookbookId).putExtra("isMe", isMe), 4001);
                break;

            case R.id.act_cookbookdetail_layoutElseCook:
                // isOfficial comes from the detail reply. Official recipes list similar recipes;
                // others list the same author's recipes, which is why uid is passed.
                if (isOfficial == 1) {
                    startActivity(new Intent(this, SimilarCookAct.class).putExtra("cookbookId", cookbookId));
                } else {
                    startActivity(new Intent(this, ElseCookAct.class).putExtra("uid", uid).putExtra("cookbookId", cookbookId));
                }
                break;
            case R.id.act_cookbookdetail_layoutTab_ibBack:
                onBackPressed();
                break;
            case R.id.act_cookbookdetail_layoutTab_ibShare:
                // A token counts as logged in only when it is non-null and non-empty. Without one,
                // the login screen opens without a result code, so sharing does not resume after
                // login.
                if (UserPrefrences.getToken(this) != null && !TextUtils.isEmpty(UserPrefrences.getToken(this))) {
                    new PopupWindowsShare(this, pullToRefreshObservableScrollView);
                } else {
                    startActivity(new Intent(this, SmartLoginActivity.class));
                }
                break;

            case R.id.act_cookbookdetail_layoutTab_ibPlan:
                // Without a login, request 4002 reopens this popup from onActivityResult after the
                // user logs in.
                if (UserPrefrences.getToken(this) != null && !TextUtils.isEmpty(UserPrefrences.getToken(this))) {
                    if (!this.isFinishing()) {
                        initWindow();
                        WindowManager windowManager = getWindowManager();
                        Display display = windowManager.getDefaultDisplay();
                        int screenWidth = display.getWidth();
                        int screenHeight = display.getHeight();
                        Log.e("dd", "onClick:    " + screenWidth + "..........." + screenHeight);
                        // The popup takes the full width and 1000/1280 of the screen height. A
                        // 1920 px tall screen gives 1920 * 1000 / 1280 = 1500 px. Multiplying
                        // before dividing keeps the integer result exact for heights that are
                        // multiples of 1.28.
                        popupWindow = new PopupWindow(popView, screenWidth, screenHeight * 1000 / 1280, true);
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                        popupWindow.showAsDropDown(v, -10, 0);
                        // The window is dimmed to half alpha while the popup is open, and the
                        // dismiss listener restores full alpha however the popup is closed.
                        backgroundAlpha(this, 0.5f);
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                backgroundAlpha(CookBookDetailAct.this, 1f);
                            }
                        });
                        popupWindow.update();
                    }
                } else {
                    startActivityForResult(new Intent(this, SmartLoginActivity.class), 4002);
                }

                break;
            case R.id.act_cookbookdetail_layoutTab_ibTime:
                // While the floating timer window is showing, this button offers to cancel it;
                // otherwise it opens the timer picker.
                MyWindowManager manager = MyWindowManager.getInstance(getApplicationContext());
                if (manager.isUpdate()) {
                    new PopupWindowsTimerCancel(this, pullToRefreshObservableScrollView);
                } else {
                    new PopupWindowsTimer(this, pullToRefreshObservableScrollView);
                }
                break;
            case R.id.act_cookbookdetail_layoutTab_ibAnswer:
                startActivity(new Intent(this, CookAnswerAct.class).putExtra("cookbookId", cookbookId));
                break;
            case R.id.act_cookbookdetail_layoutTab_ibDelete:
                new AlertDialog.Builder(this, 3)
                        .setMessage("是否确定要删除菜谱？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This only sends the delete request. The screen closes in the
                                // CookDeleteCookbook handler once the server answers with code 0.
                                CookHttpClient.deleteCookbook(CookBookDetailAct.this, UserPrefrences.getToken(CookBookDetailAct.this), cookbookId);
                            }
                        })
                        .create()
                        .show();
                break;
            case R.id.act_cookbookdetail_ivFloat:
                // Without a login, request 2001 opens CookReadyAct from onActivityResult after the
                // login succeeds.
                if (UserPrefrences.getToken(this) != null && !TextUtils.isEmpty(UserPrefrences.getToken(this))) {
                    startActivity(new Intent(this, CookReadyAct.class).putExtra("cookbookId", cookbookId).putExtra("cookName", cookName));

                } else {
                    startActivityForResult(new Intent(this, SmartLoginActivity.class), 2001);
                }
                break;
        }
    }


    /**
     * On a nonzero code only a toast with the message and code is shown: no fields are filled,
     * isInited stays false and no follow-up requests are fired.
     */
    public void onEventMainThread(HomeGetCookbookInfoV2 event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(this, event.message + event.code);
            } else {
                isMe = event.getData().getIsMe();
                // The delete button is shown only for the user's own recipe when getType() is 0
                // and getIsDaren() is 0; every other combination hides it.
                if (isMe == 1 && event.getData().getType() == 0 && event.getData().getIsDaren() == 0) {
                    ibDelete.setVisibility(View.VISIBLE);
                } else {
                    ibDelete.setVisibility(View.GONE);
                }
                imageUrl = event.getData().getImage();
                linkUrl = event.getData().getLinkUrl();
                cookingRecordId = event.getData().getCookingRecordId();
                ckVideo = event.getData().getCkVideo();
                if (!TextUtils.isEmpty(event.getData().getCkVideo())) {
                    ibVideo.setVisibility(View.VISIBLE);
                } else {
                    ibVideo.setVisibility(View.GONE);
                }
                // The grade row appears only when a cooking record exists, and grade is stored
                // only in that case, so it keeps its previous value otherwise.
                if (event.getData().getCookingRecordId() != 0) {
                    layoutGrade.setVisibility(View.VISIBLE);
                    tvGrade.setText(event.getData().getGrade() + "");
                    grade = event.getData().getGrade();
                } else {
                    layoutGrade.setVisibility(View.GONE);
                }
                bitmapUtils.display(ivChefSign, event.getData().getLevelIcon());
                // The placeholder images are set after the chef badge has been displayed, so they
                // apply to the header image and to later loads through this bitmapUtils, not to
                // the badge.
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                bitmapUtils.display(ivPic, event.getData().getImage());
                tvCookName.setText(event.getData().getName());
                cookName = event.getData().getName();
                tvCookContent.setText("\t\t" + event.getData().getIntroduction());
                // Official recipes hide the author row and label the lower strip as similar
                // recipes; other recipes show the author and label it as the author's other
                // recipes. The same flag later chooses which list request is sent.
                if (event.getData().getIsOfficial() == 1) {
                    layoutUser.setVisibility(View.GONE);
                    tvElseCook.setText("相似菜谱");
                } else {
                    layoutUser.setVisibility(View.VISIBLE);
                    tvElseCook.setText("其他菜谱");
                }
                bitmapUtils.display(ivHead, event.getData().getUserImage());
                tvUserName.setText(event.getData().getNickName());
                tvTime.setText(event.getData().getTime());
                tvTaste.setText(event.getData().getTaste());
                tvCraft.setText(event.getData().getCraft());
                userName = event.getData().getNickName();
                userImage = event.getData().getUserImage();
                chefImage = event.getData().getLevelIcon();
                ckTime = event.getData().getTime();
                ckTaste = event.getData().getTaste();
                ckCraft = event.getData().getCraft();
                // This runs while isInited is still false, so the checkbox listener does not turn
                // restoring the server state into a collect request.
                if (event.getData().getIsCollection() == 1) {
                    cbCollected.setChecked(true);
                } else {
                    cbCollected.setChecked(false);
                }
                // setTag appends one button per tag to flowIcon without clearing it first, so a
                // second detail reply would add the tags again.
                tagSerialize = setTag(event.getData().getTagList());

                // Each list is replaced with the reply's list and a fresh adapter is attached. The
                // size() checks that follow require the reply lists to be non-null.
                bookDetailList = event.getData().getTools();
                myToolAdapter = new MyToolAdapter();
                lvTool.setAdapter(myToolAdapter);
                if (bookDetailList.size() == 0) {
                    lvTool.setVisibility(View.GONE);
                    tvTool.setVisibility(View.GONE);
                    viewTool.setVisibility(View.GONE);
                } else {
                    lvTool.setVisibility(View.VISIBLE);
                    tvTool.setVisibility(View.VISIBLE);
                    viewTool.setVisibility(View.VISIBLE);
                }
                // The ingredient section has no empty check, so its header stays visible even when
                // the list is empty.
                readyFoodList = event.getData().getIngredientList();
                myFoodAdapter = new MyFoodAdapter();
                lvFoodList.setAdapter(myFoodAdapter);

                readyStepList = event.getData().getReadStep();
                myReadAdapter = new MyReadAdapter();
                lvCookReady.setAdapter(myReadAdapter);
                if (readyStepList.size() == 0) {
                    tvCookReady.setVisibility(View.GONE);
                    lvCookReady.setVisibility(View.GONE);
                } else {
                    tvCookReady.setVisibility(View.VISIBLE);
                    lvCookReady.setVisibility(View.VISIBLE);
                }

                cookStepList = event.getData().getCookStep();
                myCookAdapter = new MyCookAdapter();
                lvCooking.setAdapter(myCookAdapter);
                if (cookStepList.size() == 0) {
                    layoutCooking.setVisibility(View.GONE);
                    lvCooking.setVisibility(View.GONE);
                } else {
                    layoutCooking.setVisibility(View.VISIBLE);
                    lvCooking.setVisibility(View.VISIBLE);
                }


                // The floating cook button and the curve entry are shown only for recipes whose
                // getType() is 1.
                if (event.getData().getType() == 1) {
                    ivFloat.setVisibility(View.VISIBLE);
                    ibLookCurve.setVisibility(View.VISIBLE);
                    tvLookCurve.setVisibility(View.VISIBLE);
                } else {
                    ivFloat.setVisibility(View.GONE);
                    ibLookCurve.setVisibility(View.GONE);
                    tvLookCurve.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(event.getData().getTips())) {
                    layoutTip.setVisibility(View.VISIBLE);
                    tvTip.setText(event.getData().getTips());
                } else {
                    layoutTip.setVisibility(View.GONE);
                }
                // uid and isOfficial must be stored before the requests below, which read them,
                // and before any tap on the lower strip's header.
                uid = event.getData().getUid();
                isOfficial = event.getData().getIsOfficial();
                // Fetches only the first page with two comments for the preview; the full list
                // lives in CookMessageAct.
                SocialHttpClient.getCookbookCommentList(this,//分页查询菜谱评论
                        1, 2, cookbookId, UserPrefrences.getToken(this));
                if (isOfficial == 1) {
                    HomeHttpClient.getSimilarCookbook(this,//查询相似菜谱
                            1, 6, UserPrefrences.getToken(this), cookbookId);
                } else {
                    HomeHttpClient.getCookbookByUid(this,//根据uid查询该用户的其他菜谱
                            1, 6, UserPrefrences.getToken(this), uid, cookbookId);
                }
                // The snapshot card is built last, after every stored display field has been
                // filled. isInited is set after that, so collect toggles only start sending
                // requests once the whole screen is populated.
                initSnap();
                isInited = true;
            }
        }
    }

    public void onEventMainThread(SocialGetCookbookCommentList event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialGetCookbookCommentList");
            if (event.code != 0) {
                // Code 1 clears the preview list; any other nonzero code is ignored and leaves the
                // current comments on screen.
                if (event.code == 1) {
                    commentAdapter.setItem(null);
                }
            } else {
                commentAdapter.setItem(event.getCookbookCommentListData().getNodes());
            }
        }
    }

    //删除自己的菜谱
    public void onEventMainThread(CookDeleteCookbook event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: CookDeleteCookbook");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                ToastUtils.show(this, "" + event.message);
                // A successful delete returns operateDelete = true to the caller and closes the
                // screen; a failure only shows the server message.
                Intent intent = new Intent();
                intent.putExtra("operateDelete", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    //删除评论
    public void onEventMainThread(CookDeleteCookbookComment event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: CookDeleteCookbookComment");
            // After a successful delete the two-comment preview is fetched again rather than
            // removing the row locally.
            if (event.code == 0) {
                SocialHttpClient.getCookbookCommentList(this,//分页查询菜谱评论
                        1, 2, cookbookId, UserPrefrences.getToken(this));
            }
        }
    }


    //学做该过菜谱的人
    public void onEventMainThread(CookGetOpusListByCookbook event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: CookGetOpusListByCookbook");
            // Code 1 hides the works section entirely; other error codes show a toast and keep it
            // visible.
            if (event.code != 0) {
                if (event.code == 1) {
                    layoutStudy.setVisibility(View.GONE);
                    lvStudy.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(this, event.message + event.code);
                }
            } else {
                studyCookAdapter.setList(event.getData().getNodes());
            }
        }
    }

    //根据ID查询其他菜谱
    public void onEventMainThread(CookGetCookbookByUid event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: CookGetCookbookByUid");
            // Shares similarCookAdapter and the code 1 hiding rule with the similar-recipe handler
            // below; which one answers depends on the isOfficial branch in the detail handler.
            if (event.code != 0) {
                if (event.code == 1) {
                    layoutElseCook.setVisibility(View.GONE);
                    lvElseCook.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(this, event.message + event.code);
                }
            } else {
                similarCookAdapter.setList(event.getData().getNodes());
            }
        }
    }

    //查询相似菜谱
    public void onEventMainThread(CookGetSimilarCookbook event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread:         CookGetSimilarCookbook");
            // Unlike the handler above, the error toast here shows only the message, without the
            // code.
            if (event.code != 0) {
                if (event.code == 1) {
                    layoutElseCook.setVisibility(View.GONE);
                    lvElseCook.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(this, "" + event.message);
                }
            } else {
                similarCookAdapter.setList(event.getData().getNodes());
            }
        }
    }

    /**
     * 计量单位列表
     */
    public void onEventMainThread(CookGetVolumeList event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: CookGetVolumeList");
            if (event.code != 0) {
                ToastUtils.show(this, event.message + event.code);
            } else {
                // The volume list must be stored before the popup is built, because
                // PopupWindowsVolume reads volumeList in its constructor to fill its three wheels.
                volumeList = event.getData().getNodes();
                new PopupWindowsVolume(this, ivPic);
            }
        }
    }

    /**
     * 添加用户计划
     */
    public void onEventMainThread(CookSubmitPlan event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread:    计划");
            if (event.code == 0) {

                // Only a zero code together with a result of 0 gives feedback; any other outcome
                // is silent.
                if (event.getSubmitPlanData().getResult() == 0) {
                    ToastUtils.show(this, "保存成功，可在首页标题栏查看和管理菜篮子");
                }

            }
        }
    }

    /**
     * Holds the nodes of the last plan reply; it is only read inside the handler below.
     */
    private List<Common.UserPlan> userPlen;

    /**
     * 查询用户计划的时间
     */
    public void onEventMainThread(UserGetCookbookPlanV2 event) {
        // The dates are cleared before the null check, so even an empty or failed reply leaves no
        // stale dates for the next calendar.
        selectedDates.clear();
        if (event != null) {
            Log.e("dd", "UserGetCookbookPlanV2:    计划");
            if (event.code == 0) {
                // The static flag is set on every successful plan reply and is never reset in the
                // shown code.
                isDeletePlan = true;
                userPlen = event.getCookbookPlanV2Data().getNodes();
                // A null node list is treated as empty. Each plan time goes through merge, so it
                // must contain at least three dash-separated parts.
                for (Common.UserPlan userplan : userPlen != null ? userPlen : new ArrayList<Common.UserPlan>()) {
                    Log.e("dd", "onEventMainThread:          " + userplan.getPlanTime());
                    selectedDates.add(merge(userplan.getPlanTime().toString()));
                }
                calendar.setSelectedDates(selectedDates);
                calendar.invalidate();
                // The earliest reachable month becomes the year and month of the last node's plan
                // time, so backward paging stops there instead of at the month the popup opened
                // in. This handler dereferences calendar, which exists because the request is only
                // fired from initWindow after calendar is assigned.
                if (userPlen != null && userPlen.size() > 0) {
                    minStrs = getYearandMonth(userPlen.get(userPlen.size() - 1).getPlanTime());
                    Log.e("dd", "initWindow: strs  " + minStrs[0] + minStrs[1] + "  " + maxStrs[0] + maxStrs[1]);

                }
            }
        }
    }

    /**
     * Created in initView and held for the activity's lifetime; the two lifecycle methods below
     * pair acquire with release.
     */
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;

    /**
     * Each resume acquires the lock and each pause releases it, keeping the acquire and release
     * calls balanced across pauses.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (wakeLock != null)
            wakeLock.acquire();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    /**
     * Static, so its value survives across instances of this activity. Within the shown code it is
     * only written, in the plan handler.
     */
    public static boolean isDeletePlan = false;

    /**
     * Concatenates the first three dash-separated parts, so YYYY-MM-DD becomes YYYYMMDD. Anything
     * after the third part is dropped, and fewer than three parts throws
     * ArrayIndexOutOfBoundsException.
     */
    public String merge(String str) {
        String[] strs = str.split("-");
        return strs[0] + strs[1] + strs[2];
    }

    /**
     * Adds one clickable button per tag to flowIcon, each opening TagSearchAct with that tag, and
     * returns the names joined with commas. Tags A and B produce "A,B". A null or empty list adds
     * nothing and returns an empty string.
     */
    private String setTag(List<Common.OpusTag> tagList) {
        StringBuilder sb = new StringBuilder();
        String s1 = "";
        if (tagList != null && tagList.size() > 0) {
            for (final Common.OpusTag tag : tagList) {
                Button btn = (Button) LayoutInflater.from(this).inflate(R.layout.layout_cookdetail_tag, flowIcon, false);
                btn.setText("#" + tag.getTagName());
                sb.append(tag.getTagName() + ",");
                flowIcon.addView(btn);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(CookBookDetailAct.this, TagSearchAct.class)
                                .putExtra("tagId", tag.getTagId())
                                .putExtra("tagName", tag.getTagName()));
                    }
                });
            }
            // Removes the trailing comma left by the loop: "A,B," becomes "A,B".
            s1 = sb.length() > 0 ? sb.toString().substring(0, sb.toString().length() - 1) : "";
        }
        return s1;
    }


    /**
     * Produces one column of the unit table: flag 1, 2 or 3 picks the matching value of every row,
     * so row i of all three wheels describes the same amount. Any other flag leaves every entry
     * null.
     */
    private String[] arrayToString(List<Common.Volume> _list, int flag) {
        String[] strs = new String[_list.size()];
        for (int i = 0; i < _list.size(); i++) {
            if (flag == 1) {
                strs[i] = _list.get(i).getValue1();
            } else if (flag == 2) {
                strs[i] = _list.get(i).getValue2();
            } else if (flag == 3) {
                strs[i] = _list.get(i).getValue3();
            }
        }
        return strs;
    }


    /**
     * Assigned in initWindow and read by the month buttons and the plan reply handler. Because it
     * is replaced on every popup opening, the handler always updates the calendar that is
     * currently shown.
     */
    private CalendarView1 calendar;
    /**
     * Both arrays hold {year, month}. minStrs is the backward limit and maxStrs is the base month
     * of the forward limit.
     */
    private int[] minStrs = new int[2];
    private int[] maxStrs = new int[2];

    /**
     * Filled by the volume list handler immediately before the conversion popup is built.
     */
    List<Common.Volume> volumeList = new ArrayList<Common.Volume>();

    /**
     * Inflates a new plan popup view each time and wires its month navigation and submit buttons.
     * The caller creates the PopupWindow around popView afterwards, so popupWindow refers to the
     * new window by the time any button is tapped.
     */
    public void initWindow() {

        popView = LayoutInflater.from(this).inflate(R.layout.layout_addplan, null);
        calendar = (CalendarView1) popView.findViewById(R.id.calendar);
        Button btnBack = (Button) popView.findViewById(R.id.layout_addplan_btnBack);
        Button btnSure = (Button) popView.findViewById(R.id.layout_addplan_btnSure);
        final TextView tvTime = (TextView) popView.findViewById(R.id.layout_addplan_tvTime);
        ImageButton ibLeft = (ImageButton) popView.findViewById(R.id.layout_addplan_ibForwardMonth);
        ImageButton ibRight = (ImageButton) popView.findViewById(R.id.layout_addplan_ibNextMonth);
        tvTime.setText(calendar.getDate());
        int[] strs = getYearandMonth(calendar.getDate());
        // Both limits start as the same array, the month the calendar opens in. The plan reply
        // later replaces minStrs with a new array, which separates the two.
        minStrs = strs;
        maxStrs = strs;
        // The reply sets the already planned days on the calendar and may move the backward limit
        // to the last plan's month.
        UserHttpClient.getCookBookPlanV2(this, UserPrefrences.getToken(this),//查看用户计划
                cookbookId);

        ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Paging back is refused only when the shown year and month exactly equal minStrs;
                // the calendar's own date decides where it starts.
                int[] strs = getYearandMonth(calendar.getDate());
                if (strs[0] == minStrs[0] && strs[1] == minStrs[1]) {
                    ToastUtils.show(CookBookDetailAct.this, "啊哦，不能再往前啦");
                } else {
                    calendar.setLastMonth();
                    tvTime.setText(calendar.getDate());
                }
            }
        });
        ibRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] strs = getYearandMonth(calendar.getDate());
                // The forward limit compares month minus one with maxStrs. This allows exactly one
                // step past the month the popup opened in: opened in month 5, the user can move to
                // month 6, and the next tap there hits 6 - 1 == 5 and stops. Months are counted
                // across years, so December to January is also one step.
                if (strs[0] * 12 + strs[1] - 1 == maxStrs[0] * 12 + maxStrs[1]) {
                    ToastUtils.show(CookBookDetailAct.this, "啊哦，不能再往后啦");
                } else {
                    calendar.setNextMonth();
                    tvTime.setText(calendar.getDate());
                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes before the request is sent, and nothing is submitted when no
                // dates were picked, because serializeList returns an empty string for an empty
                // list.
                popupWindow.dismiss();
                if (!TextUtils.isEmpty(serializeList(calendar.getmSumbitDates()))) {
                    Log.e("dd", "onClick: ........." + serializeList(calendar.getmSumbitDates()) + "..." + cookbookId);
                    CookHttpClient.submitPlan(CookBookDetailAct.this, UserPrefrences.getToken(CookBookDetailAct.this), cookbookId,
                            serializeList(calendar.getmSumbitDates()));
                }
            }
        });

    }


    public int[] getYearandMonth(String date) {

        // Reads fixed positions: characters 0 to 3 are the year and characters 5 to 6 are the
        // month, so whatever character sits at index 4 is skipped. A shorter or non-numeric string
        // throws.
        int[] strs = {Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7))};
        return strs;
    }

    public String serializeList(List<String> strList) {
        StringBuilder sb = new StringBuilder();
        for (String str : strList) {
            sb.append(str + ",");
        }
        // Joins the items with commas and cuts the trailing one, so ["a", "b"] becomes "a,b" and
        // an empty list gives "".
        return sb != null && !TextUtils.isEmpty(sb.toString()) ? sb.toString().substring(0, sb.toString().length() - 1) : "";
    }


    /**
     * Index into opusList of the last opened work, set by the lvStudy selection listener and used
     * for request 1111. It stays correct only while opusList is not replaced in between.
     */
    private int operateId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here; super and the share SDK below still receive
        // every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1111:
                    // operateZan says which way the like changed and isOperateZan says whether it
                    // changed at all. Code 1 removes a like and code 2 adds one, so 5 likes with
                    // code 2 becomes 6 and isLaud 1. Other codes store the item back unchanged.
                    int operateZan = data.getIntExtra("operateZan", 0);
                    boolean isOperateZan = data.getBooleanExtra("isOperateZan", false);
                    Common.FollowOpus followOpus = opusList.get(operateId);
                    if (isOperateZan) {
                        if (operateZan == 1 && isOperateZan) {
                            followOpus.setLauds(followOpus.getLauds() - 1);
                            followOpus.setIsLaud(0);
                        } else if (operateZan == 2 && isOperateZan) {
                            followOpus.setLauds(followOpus.getLauds() + 1);
                            followOpus.setIsLaud(1);
                        }
                        opusList.set(operateId, followOpus);
                        studyCookAdapter.notifyDataSetChanged();
                    }
                    break;
                case 4001:
                    // The returned flag overwrites the previous one, and the comment preview is
                    // always refreshed afterwards.
                    isOpearteMsg = data.getBooleanExtra("isOperateMsg", false);
                    SocialHttpClient.getCookbookCommentList(this,//分页查询菜谱评论
                            1, 2, cookbookId, UserPrefrences.getToken(this));
                    break;
                case 2001:
                    // Resumes the floating cook button's action after a login that was started
                    // with request 2001.
                    startActivity(new Intent(this, CookReadyAct.class).putExtra("cookbookId", cookbookId).putExtra("cookName", cookName));
                    break;
                case 4002:
                    // Repeats the plan popup from onClick after login, but anchors it to ibShare
                    // and uses the popup image as its background instead of a transparent one.
                    if (!this.isFinishing()) {
                        initWindow();
                        WindowManager windowManager = getWindowManager();
                        Display display = windowManager.getDefaultDisplay();
                        int screenWidth = display.getWidth();
                        int screenHeight = display.getHeight();
                        Log.e("dd", "onClick:    " + screenWidth + "..........." + screenHeight);
                        popupWindow = new PopupWindow(popView, screenWidth, screenHeight * 1000 / 1280, true);
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.mipmap.popup));
                        popupWindow.showAsDropDown(ibShare, -10, 0);
                        backgroundAlpha(this, 0.5f);
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                backgroundAlpha(CookBookDetailAct.this, 1f);
                            }
                        });
                        popupWindow.update();
                    }
                    break;
                case 6666:
                    // Reloads the first six works after the study screen returns, with the same
                    // paging as initView.
                    HomeHttpClient.getOpusListByCookbook(this,//通过cookbookId查询相关作品
                            1, 6, UserPrefrences.getToken(this), cookbookId);
                    break;
            }
        }
        // The share SDK gets every result, whatever the request code, so that share callbacks
        // started from the share popup can complete.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    // 设置屏幕背景透明度
    @Override
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Alpha 0.5 dims the whole activity window and 1 restores it; every popup calls this on
        // open and from its dismiss listener. FLAG_DIM_BEHIND is added on each call and never
        // cleared.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    // 把头图以动画方式恢复为屏幕宽度、16:9的尺寸
    @SuppressLint("NewApi")
    public void replyImage() {
        // Animates the header image from its current layout size to full screen width at a 16:9
        // height over 200 ms. A 1080 px wide screen gives a target of 1080 * 9 / 16 = 607 px,
        // because integer division drops the .5.
        final ViewGroup.LayoutParams lp = ivPic.getLayoutParams();
        final float w = ivPic.getLayoutParams().width;
        final float h = ivPic.getLayoutParams().height;
        final float newW = metric.widthPixels;
        final float newH = metric.widthPixels * 9 / 16;
        ValueAnimator anim = ObjectAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                // Linear interpolation between the start and target size. Starting from 1200 x 900
                // toward 1080 x 607, at 0.5 the image is 1140 x 753, because the cast truncates
                // 753.5.
                lp.width = (int) (w - (w - newW) * cVal);
                lp.height = (int) (h - (h - newH) * cVal);
                ivPic.setLayoutParams(lp);
            }
        });
        anim.start();
    }


    /**
     * Reads the activity's bookDetailList field directly, so setList and the detail handler both
     * change what it shows; it has no list of its own.
     */
    public class MyToolAdapter extends BaseAdapter {
        BitmapUtils bitmapUtil = new BitmapUtils(CookBookDetailAct.this);

        public void setList(List<Common.BookDetail> _bookDetails) {
            bookDetailList = _bookDetails;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return bookDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            return bookDetailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CookBookDetailAct.this).inflate(R.layout.activity_cookbookdetail_tool, null);
                holder = new ViewHolder();
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.activity_cookbookdetail_layout1_listview_layout);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.activity_cookbookdetail_layout1_listview_ivPic);
                holder.tvTool = (TextView) convertView.findViewById(R.id.activity_cookbookdetail_layout1_listview_tvTool);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each bind reloads the image and resets the click listener, so a recycled row always
            // opens the tool at its current position.
            bitmapUtil.display(holder.ivPic, bookDetailList.get(position).getImage());
            holder.tvTool.setText(bookDetailList.get(position).getToolName());

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(CookBookDetailAct.this, CookToolActivity.class)
                            .putExtra("name", bookDetailList.get(position).getToolName())
                            .putExtra("goodsTypeId", bookDetailList.get(position).getGoodsTypeId()));
                }
            });
            return convertView;
        }

        class ViewHolder {
            RelativeLayout layout;
            ImageView ivPic;
            TextView tvTool;
        }
    }

    //食材列表
    private class MyFoodAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return readyFoodList.size();
        }

        @Override
        public Object getItem(int position) {
            return readyFoodList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CookBookDetailAct.this).inflate(R.layout.act_cookbookdetail_food_item, null);
                holder = new ViewHolder();
                holder.btnFoodName = (TextView) convertView.findViewById(R.id.act_cookbookdetail_food_item_btnFoodName);
                holder.viewTag = convertView.findViewById(R.id.act_cookbookdetail_food_item_ViewTag);
                holder.viewTag.setVisibility(View.GONE);
                holder.tvWeight = (TextView) convertView.findViewById(R.id.act_cookbookdetail_food_item_tvWeight);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.btnFoodName.setText(readyFoodList.get(position).getIngredientName());
            holder.tvWeight.setText(readyFoodList.get(position).getWeight());
            // Main ingredients (isMain 1) get the highlight color and paint flags 8, and the rest
            // get grey and flags 0. Both branches reset the style so a recycled row does not keep
            // the previous one. Only main ingredients react to the click below.
            if (readyFoodList.get(position).getIsMain() == 1) {
                holder.btnFoodName.setTextColor(Color.parseColor("#fe4c15"));
                holder.btnFoodName.getPaint().setFlags(8);
                holder.viewTag.setVisibility(View.GONE);
            } else {
                holder.btnFoodName.setTextColor(Color.parseColor("#666666"));
                holder.btnFoodName.getPaint().setFlags(0);
                holder.viewTag.setVisibility(View.GONE);
            }
            holder.btnFoodName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (readyFoodList.get(position).getIsMain() == 1) {
                        startActivity(new Intent(CookBookDetailAct.this, CookFunctionActivity.class).putExtra("ingredientId", readyFoodList.get(position).getIngredientId())
                                .putExtra("ingredientName", readyFoodList.get(position).getIngredientName()));
                    }
                }
            });
            return convertView;
        }


        class ViewHolder {
            TextView btnFoodName;
            View viewTag;
            TextView tvWeight;
        }
    }


    //准备步骤
    private class MyReadAdapter extends BaseAdapter {
        /**
         * Preparation steps use their own BitmapUtils with the placeholder reset on every bind, so
         * each loading or failed step image shows the same picture.
         */
        private BitmapUtils bitmapUtils = new BitmapUtils(CookBookDetailAct.this);


        @Override
        public int getCount() {
            return readyStepList.size();
        }

        @Override
        public Object getItem(int position) {
            return readyStepList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CookBookDetailAct.this).inflate(R.layout.act_cookbookdetail_cook_item, null);
                holder = new ViewHolder();
                holder.tvCurragePage = (TextView) convertView.findViewById(R.id.act_cookbookdetail_cook_item_tvCurrentPage);
                holder.tvSumPage = (TextView) convertView.findViewById(R.id.act_cookbookdetail_cook_item_tvSumPage);
                holder.tvContent = (TextView) convertView.findViewById(R.id.act_cookbookdetail_cook_item_tvContent);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_cookbookdetail_cook_item_ivPic);
                holder.ibVideo = (ImageButton) convertView.findViewById(R.id.act_cookbookdetail_cook_item_ibVideo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvContent.setText(readyStepList.get(position).getStepInfo());
            // Shows the step number and total, so the third of five steps displays 3 and 5.
            holder.tvCurragePage.setText("" + (position + 1));
            holder.tvSumPage.setText("" + readyStepList.size());
            // A step with a tipsId of 0 has no video; otherwise the button opens VideoActivity
            // with the step's tipsId and stepId.
            if (readyStepList.get(position).getTipsId() == 0) {
                holder.ibVideo.setVisibility(View.GONE);
            } else {
                holder.ibVideo.setVisibility(View.VISIBLE);
            }
            holder.ibVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(CookBookDetailAct.this, VideoActivity.class).putExtra("tipsId",
                            readyStepList.get(position).getTipsId()).putExtra("stepId", readyStepList.get(position).getStepId()));
                }
            });
            if (!TextUtils.isEmpty(readyStepList.get(position).getImage())) {
                holder.ivPic.setVisibility(View.VISIBLE);
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                bitmapUtils.display(holder.ivPic, readyStepList.get(position).getImage());
            } else {
                holder.ivPic.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvCurragePage;
            TextView tvSumPage;
            TextView tvContent;
            ImageView ivPic;
            ImageButton ibVideo;
        }
    }

    //烹饪步骤
    private class MyCookAdapter extends BaseAdapter {

        /**
         * Same row layout and behavior as the preparation adapter, but bound to cookStepList.
         */
        private BitmapUtils bitmapUtils = new BitmapUtils(CookBookDetailAct.this);

        @Override
        public int getCount() {
            return cookStepList.size();
        }

        @Override
        public Object getItem(int position) {
            return cookStepList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CookBookDetailAct.this).inflate(R.layout.act_cookbookdetail_cook_item, null);
                holder = new ViewHolder();
                holder.tvCurragePage = (TextView) convertView.findViewById(R.id.act_cookbookdetail_cook_item_tvCurrentPage);
                holder.tvSumPage = (TextView) convertView.findViewById(R.id.act_cookbookdetail_cook_item_tvSumPage);
                holder.tvContent = (TextView) convertView.findViewById(R.id.act_cookbookdetail_cook_item_tvContent);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_cookbookdetail_cook_item_ivPic);
                holder.ibVideo = (ImageButton) convertView.findViewById(R.id.act_cookbookdetail_cook_item_ibVideo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvContent.setText(cookStepList.get(position).getStepInfo());
            holder.tvCurragePage.setText("" + (position + 1));
            holder.tvSumPage.setText("" + cookStepList.size());
            if (cookStepList.get(position).getTipsId() == 0) {
                holder.ibVideo.setVisibility(View.GONE);
            } else {
                holder.ibVideo.setVisibility(View.VISIBLE);
            }
            holder.ibVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(CookBookDetailAct.this, VideoActivity.class).putExtra("tipsId",
                            cookStepList.get(position).getTipsId()).putExtra("stepId", cookStepList.get(position).getStepId()));
                }
            });
            if (!TextUtils.isEmpty(cookStepList.get(position).getImage())) {
                holder.ivPic.setVisibility(View.VISIBLE);
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                bitmapUtils.display(holder.ivPic, cookStepList.get(position).getImage());
            } else {
                holder.ivPic.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvCurragePage;
            TextView tvSumPage;
            TextView tvContent;
            ImageView ivPic;
            ImageButton ibVideo;
        }
    }

    /**
     * Shows the comment preview. A null list counts as empty, which is how the code 1 reply clears
     * the section.
     */
    private class MyCommentAdapter extends BaseAdapter {
        private Context mContext;

        private BitmapUtils bitmapUtils;

        MyCommentAdapter(Context _Context) {
            mContext = _Context;
            bitmapUtils = new BitmapUtils(mContext);
        }

        private List<Common.CookComment> list;

        private void setItem(List<Common.CookComment> _list) {
            list = _list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CookBookDetailAct.this).inflate(R.layout.act_cookbookdetail_comment_item, null);
                holder = new ViewHolder();
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.act_cookbookdetail_commment_item_layout);
                holder.layoutUser = (RelativeLayout) convertView.findViewById(R.id.act_cookbookdetail_commment_item_layoutUser);
                holder.tvName = (TextView) convertView.findViewById(R.id.act_cookbookdetail_commment_item_tvName);
                holder.ivHead = (CircleImageView) convertView.findViewById(R.id.act_cookbookdetail_commment_item_ivHead);
                holder.tvContent = (TextView) convertView.findViewById(R.id.act_cookbookdetail_commment_item_tvContent);
                holder.cbZan = (CheckBox) convertView.findViewById(R.id.act_cookbookdetail_commment_item_cbZan);
                holder.tvZanSum = (TextView) convertView.findViewById(R.id.act_cookbookdetail_commment_item_tvZanSum);
                holder.tvTime = (TextView) convertView.findViewById(R.id.act_cookbookdetail_commment_item_tvTime);
                holder.btnReport = (Button) convertView.findViewById(R.id.act_cookbookdetail_commment_item_btnReport);
                holder.btnReply = (Button) convertView.findViewById(R.id.act_cookbookdetail_commment_item_btnReply);
                holder.listViewInScro = (MyListViewInScro) convertView.findViewById(R.id.act_cookbookdetail_commment_item_lvMsg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(list.get(position).getNickName());
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.display(holder.ivHead, list.get(position).getUserImage());
            if (list.get(position).getIsLaud() == 1) {
                holder.cbZan.setChecked(true);
            } else {
                holder.cbZan.setChecked(false);
            }
            // Reply buttons depend on the activity-level isMe, meaning the recipe owner may reply
            // to any comment, not on who wrote the comment.
            if (isMe == 1) {
                holder.btnReply.setVisibility(View.VISIBLE);
            } else {
                holder.btnReply.setVisibility(View.GONE);
            }
            String temp = EmojiUtils.unicode2Emoji(list.get(position).getContent());
            holder.tvContent.setText(temp);
            holder.tvZanSum.setText("" + list.get(position).getLauds());
            holder.tvTime.setText(list.get(position).getCreateTime());
            holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only comments whose getIsMe() is 1 offer deletion, and no dialog is built
                    // once the activity is finishing. The listener returns true either way, so a
                    // long press never falls through to a click.
                    if (list.get(position).getIsMe() == 1 && !CookBookDetailAct.this.isFinishing()) {
                        new AlertDialog.Builder(CookBookDetailAct.this, 3)
                                .setMessage("是否删除评论？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Sends the delete request for this comment; the
                                        // CookDeleteCookbookComment handler reloads the preview on
                                        // success.
                                        dialog.cancel();
                                        //删除评论；
                                        CookHttpClient.deleteCookbookComment(CookBookDetailAct.this, UserPrefrences.getToken(CookBookDetailAct.this), cookbookId, list.get(position).getCookbookCommentId());
                                    }
                                })
                                .create()
                                .show();
                    }
                    return true;
                }
            });
            holder.layoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(CookBookDetailAct.this, ChefMessageAct.class).putExtra("uid", list.get(position).getUid()).putExtra("name", list.get(position).getNickName()));
                }
            });
            holder.btnReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(CookBookDetailAct.this, ReportAct.class).putExtra("cookbookCommentId", list.get(position).getCookbookCommentId()));
                }
            });
            holder.btnReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(CookBookDetailAct.this, CookMessageAct.class).putExtra("cookbookId", cookbookId).putExtra("position", position).putExtra("isMe", 1), 4001);
                }
            });
            holder.cbZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count shown changes at once from the displayed text, plus one when
                    // checked and minus one when unchecked, while the server toggles the like. The
                    // comment object is not updated, so a later rebind shows the values stored in
                    // the list again.
                    if (holder.cbZan.isChecked()) {
                        holder.tvZanSum.setText("" + (Integer.parseInt(holder.tvZanSum.getText().toString()) + 1));
                    } else {
                        holder.tvZanSum.setText("" + (Integer.parseInt(holder.tvZanSum.getText().toString()) - 1));
                    }
                    CookHttpClient.submitCookbookCommentLaud(CookBookDetailAct.this, UserPrefrences.getToken(CookBookDetailAct.this), list.get(position).getCookbookCommentId());
                }
            });
            // Each bind creates a new reply adapter for the nested list, filled with this
            // comment's replies, so a null reply list shows nothing.
            myMsgAdapter = new MyMsgAdapter(mContext);
            holder.listViewInScro.setAdapter(myMsgAdapter);
            myMsgAdapter.setItems(list.get(position).getReplyList());
            return convertView;
        }

        private class ViewHolder {
            RelativeLayout layout;
            RelativeLayout layoutUser;
            TextView tvName;
            CircleImageView ivHead;
            TextView tvContent;
            CheckBox cbZan;
            TextView tvZanSum;
            Button btnReport;
            Button btnReply;
            TextView tvTime;
            MyListViewInScro listViewInScro;
        }
    }


    /**
     * Displays the replies under one comment, with its content and time; like the comment adapter,
     * a null list counts as empty.
     */
    private class MyMsgAdapter extends BaseAdapter {
        private Context mContext;

        MyMsgAdapter(Context _context) {
            mContext = _context;
        }

        private List<Common.Reply> list;

        private void setItems(List<Common.Reply> _list) {
            list = _list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.act_cookbookdetail_msg_item, null);
                holder = new ViewHolder();
                holder.tvContent = (TextView) convertView.findViewById(R.id.act_cookbookdetail_msg_item_tvContent);
                holder.tvTime = (TextView) convertView.findViewById(R.id.act_cookbookdetail_msg_item_tvTime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvContent.setText(list.get(position).getContent());
            holder.tvTime.setText(list.get(position).getCreateTime());
            return convertView;
        }

        private class ViewHolder {
            TextView tvContent;
            TextView tvTime;
        }
    }


    /**
     * Backs the horizontal works strip. setList replaces the opusList field itself, which the
     * lvStudy selection listener and result 1111 then index.
     */
    private class MyStudyCookAdapter extends BaseAdapter {
        private Context mContext;

        private BitmapUtils bitmapUtils;

        MyStudyCookAdapter(Context _Context) {
            mContext = _Context;
            bitmapUtils = new BitmapUtils(mContext);
        }

        private void setList(List<Common.FollowOpus> _List) {
            opusList = _List;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return opusList == null ? 0 : opusList.size();
        }

        @Override
        public Object getItem(int position) {
            return opusList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.act_cookbookdetail_studycook_item, null);
                holder = new ViewHolder();
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.act_cookbookdeatil_studycook_item_layout);
                holder.layoutUser = (LinearLayout) convertView.findViewById(R.id.act_cookbookdeatil_studycook_item_layoutUser);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_cookbookdeatil_studycook_item_ivPic);
                holder.ivHead = (CircleImageView) convertView.findViewById(R.id.act_cookbookdeatil_studycook_item_ivHead);
                holder.tvName = (TextView) convertView.findViewById(R.id.act_cookbookdeatil_studycook_item_tvName);
                holder.tvZanSum = (TextView) convertView.findViewById(R.id.act_cookbookdeatil_studycook_item_tvZanSum);
                holder.cbZan = (CheckBox) convertView.findViewById(R.id.act_cookbookdeatil_studycook_item_cbZan);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(opusList.get(position).getNickName());
            holder.tvZanSum.setText("" + opusList.get(position).getLauds());
            if (opusList.get(position).getIsLaud() == 1) {
                holder.cbZan.setChecked(true);
            } else {
                holder.cbZan.setChecked(false);
            }
            // The placeholder is switched before each load: avatar images for the head, and the
            // other picture for the work image.
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.display(holder.ivHead, opusList.get(position).getUserImage());
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01);
            bitmapUtils.display(holder.ivPic, opusList.get(position).getImage());
            holder.layoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the tap so the item-selected callback it also triggers on lvStudy does
                    // not open the work.
                    isFoucs = true;
                    startActivity(new Intent(CookBookDetailAct.this, ChefMessageAct.class).putExtra("uid", opusList.get(position).getUid()).putExtra("name", opusList.get(position).getNickName()));
                }
            });

            holder.cbZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isFoucs = true;
                    SocialHttpClient.submitOpusLaud(CookBookDetailAct.this, UserPrefrences.getToken(CookBookDetailAct.this), opusList.get(position).getOpusId());
                    Common.FollowOpus followOpus = opusList.get(position);
                    // Updates the shown count and the list item together, so a rebind keeps the
                    // change: 5 shown plus a check gives 6, with lauds 6 and isLaud 1.
                    if (holder.cbZan.isChecked()) {
                        holder.tvZanSum.setText("" + (Integer.parseInt(holder.tvZanSum.getText().toString()) + 1));
                        followOpus.setLauds(Integer.parseInt(holder.tvZanSum.getText().toString()));
                        followOpus.setIsLaud(1);
                    } else {
                        holder.tvZanSum.setText("" + (Integer.parseInt(holder.tvZanSum.getText().toString()) - 1));
                        followOpus.setLauds(Integer.parseInt(holder.tvZanSum.getText().toString()));
                        followOpus.setIsLaud(0);
                    }
                    opusList.set(position, followOpus);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            RelativeLayout layout;
            LinearLayout layoutUser;
            ImageView ivPic;
            TextView tvZanSum;
            CheckBox cbZan;
            CircleImageView ivHead;
            TextView tvName;
        }
    }


    /**
     * 相似菜谱适配器
     */
    private class MySimilarCookAdapter extends BaseAdapter {
        /**
         * Each loaded image is drawn with 20-pixel rounded corners by the load callback; on
         * failure the callback does nothing.
         */
        private Context mContext;

        private BitmapUtils bitmapUtils;

        MySimilarCookAdapter(Context _Context) {
            mContext = _Context;
            bitmapUtils = new BitmapUtils(mContext);
        }

        private void setList(List<Common.HotCook> _List) {
            similarList = _List;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return similarList == null ? 0 : similarList.size();
        }

        @Override
        public Object getItem(int position) {
            return similarList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.act_cookbookdetail_similar_item, null);
                holder = new ViewHolder();
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.act_cookbookdeatil_similar_item_layout);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_cookbookdeatil_similar_item_ivPic);
                holder.tvCkName = (TextView) convertView.findViewById(R.id.act_cookbookdeatil_similar_item_tvCkName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_none);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_none);
            bitmapUtils.display(holder.ivPic, similarList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                    imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 20f));
                }

                @Override
                public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                }
            });
            holder.tvCkName.setText(similarList.get(position).getCkName());
            return convertView;
        }

        private class ViewHolder {
            RelativeLayout layout;
            ImageView ivPic;
            TextView tvCkName;

        }
    }


    /**
     * 显示倒计时
     */
    public class PopupWindowsTimer extends PopupWindow implements OnWheelChangedListener {
        /**
         * The second wheel offers only these values; onChanged maps the wheel index back through
         * this array, so index 2 means 30 seconds.
         */
        String[] seconds = {"0", "10", "30", "45"};
        private int minute;
        private int second;
        private WheelView wheelViewMinute;
        private WheelView wheelViewSecond;

        /**
         * minute and second stay 0 until a wheel changes, which matches both wheels opening on
         * their first entry.
         */
        @SuppressWarnings("deprecation")
        public PopupWindowsTimer(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_pop_timer, null);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            //点击外部关闭
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            // 0000000 is an octal literal equal to 0, so the background is fully transparent. A
            // background is set so that touches outside the popup can close it.
            this.setBackgroundDrawable(new ColorDrawable(0000000));
            this.setContentView(view);
            showAtLocation(parent, Gravity.CENTER, 0, 0);
            backgroundAlpha(CookBookDetailAct.this, 0.5f);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(CookBookDetailAct.this, 1f);
                }
            });
            update();
            ImageButton ibClose = (ImageButton) view.findViewById(R.id.layout_pop_timer_layout_ibClose);
            Button btnStart = (Button) view.findViewById(R.id.layout_pop_timer_layout_btnStrat);
            wheelViewMinute = (WheelView) view.findViewById(R.id.layout_pop_timer_layout_wheelMinute);
            wheelViewSecond = (WheelView) view.findViewById(R.id.layout_pop_timer_layout_wheelSecond);
            wheelViewMinute.addChangingListener(this);
            wheelViewSecond.addChangingListener(this);
            // The minute wheel covers 0 to 60 inclusive, so at most 60 minutes and 45 seconds can
            // be picked.
            wheelViewMinute.setViewAdapter(new NumericWheelAdapter(CookBookDetailAct.this, 0, 60, "%d "));
            wheelViewSecond.setViewAdapter(new ArrayWheelAdapter<String>(CookBookDetailAct.this, seconds));
            wheelViewMinute.setVisibleItems(5);
            wheelViewSecond.setVisibleItems(3);
            //关闭
            ibClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            //开始
            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A zero total is rejected with a toast. Otherwise the floating window starts
                    // with the total in seconds, so 5 minutes and 45 seconds gives 345.
                    if (minute == 0 && second == 0) {
                        ToastUtils.show(CookBookDetailAct.this, "请先选择计时时间！");
                    } else {

                        // On MIUI a hint about the floating window permission is shown, but the
                        // timer still starts right after it.
                        if (AndtoidRomUtil.isMIUI()) {
                            ToastUtils.show(CookBookDetailAct.this, "如果悬浮框未开启请在手机设置->应用权限管理->显示悬浮框 中开启悬浮框权限设置");
                        }
                        MyWindowManager windowManager = MyWindowManager.getInstance(getApplicationContext());
                        windowManager.show(minute * 60 + second);
                        PopupWindowsTimer.this.dismiss();

                    }
                }
            });
        }

        @TargetApi(23)
        public void askForPermission() {
            // When overlays are not allowed, opens the system overlay settings for this package
            // with request code 5555; otherwise starts the floating timer just like the start
            // button.
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                Toast.makeText(CookBookDetailAct.this, "当前无权限，请授权！", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 5555);
            } else {
                MyWindowManager windowManager = MyWindowManager.getInstance(getApplicationContext());
                windowManager.show(minute * 60 + second);

            }
        }

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The minute wheel's index is the minute itself, because its numeric adapter starts at
            // 0; the second wheel's index has to be looked up in seconds.
            if (wheel == wheelViewMinute) {
                minute = newValue;
            } else if (wheel == wheelViewSecond) {
                second = Integer.parseInt(seconds[newValue]);
            }
        }
    }


    /**
     * 取消倒计时
     */
    public class PopupWindowsTimerCancel extends PopupWindow {

        /**
         * Shown while a timer is running. Confirming stops MyService, removes the floating window
         * and closes this popup.
         */
        private int minute;
        private int second;
        private WheelView wheelViewMinute;
        private WheelView wheelViewSecond;

        @SuppressWarnings("deprecation")
        public PopupWindowsTimerCancel(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_pop_timer_cancel, null);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            //点击外部关闭
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setBackgroundDrawable(new ColorDrawable(0000000));
            this.setContentView(view);
            showAtLocation(parent, Gravity.CENTER, 0, 0);
            backgroundAlpha(CookBookDetailAct.this, 0.5f);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(CookBookDetailAct.this, 1f);
                }
            });
            update();
            Button btnCancel = (Button) view.findViewById(R.id.layout_pop_timer_cancel_layout_btnCancel);
            Button btnSure = (Button) view.findViewById(R.id.layout_pop_timer_cancel_layout_btnSure);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CookBookDetailAct.this, MyService.class);
                    stopService(intent);
                    MyWindowManager manager = MyWindowManager.getInstance(getApplicationContext());
                    manager.dismiss();
                    dismiss();
                }
            });
        }
    }

    /**
     * 分享
     */
    public class PopupWindowsShare extends PopupWindow {
        /**
         * The first two entries share a rendered image of the snapshot card; the other four share
         * a link card with text. The tap handlers read viewSnap, linkUrl, cookName, imageUrl and
         * grade, so they depend on the detail reply having been handled.
         */
        public PopupWindowsShare(final Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.layout_pop_share, null);
            // Fades the content in when the popup opens; the dismiss listener plays the fade-out
            // and restores the window alpha.
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            //点击外部关闭
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setBackgroundDrawable(new ColorDrawable(0000000));
            this.setContentView(view);
            showAtLocation(parent, Gravity.CENTER, 0, 0);
            backgroundAlpha(CookBookDetailAct.this, 0.5f);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_out));
                    backgroundAlpha(CookBookDetailAct.this, 1f);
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

            //微信截图
            layoutShareWxkz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("dd", "onClick:......................111 ");

                    // Renders the off-screen card built by initSnap at the screen's width and
                    // height, and shares that bitmap with the recipe link.
                    Bitmap bitmap = SnapUtils.getViewBitmap(viewSnap, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
                    Log.e("dd", "onClick:......................222 ");
                    SocialUtils.setOwnShare(CookBookDetailAct.this, SHARE_MEDIA.WEIXIN, bitmap, linkUrl, 1);
                    dismiss();
                }
            });
            layoutSharePyqKz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //分享朋友圈
                    Bitmap bitmap =SnapUtils.getViewBitmap(viewSnap, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
                    SocialUtils.setOwnShare(CookBookDetailAct.this, SHARE_MEDIA.WEIXIN_CIRCLE, bitmap, linkUrl, 1);
                    dismiss();
                }
            });

            //微信好友
            layoutShareWeixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no cooking record the title is the recipe name. Otherwise it is the
                    // current user's name with their grade, and the text suggests cooking it as
                    // well. The same split repeats for each link target below.
                    if (cookingRecordId == 0) {
                        SocialUtils.setOwnShare(CookBookDetailAct.this, SHARE_MEDIA.WEIXIN, cookName, cookName + "看起来超级好吃，推荐你也尝尝吧。", imageUrl, linkUrl, 1);

                    } else {
                        SocialUtils.setOwnShare(CookBookDetailAct.this, SHARE_MEDIA.WEIXIN, UserPrefrences.getUserName(CookBookDetailAct.this) + "烹饪成绩:" + grade + "级", cookName + "看起来超级好吃，推荐你也做一下吧。", imageUrl, linkUrl, 1);
                    }
                    dismiss();
                }
            });
            //微信朋友圈
            layoutSharePyq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cookingRecordId == 0) {
                        SocialUtils.setOwnShare(CookBookDetailAct.this, SHARE_MEDIA.WEIXIN_CIRCLE, cookName, cookName + "看起来超级好吃，推荐你也尝尝吧。", imageUrl, linkUrl, 1);
                    } else {
                        SocialUtils.setOwnShare(CookBookDetailAct.this, SHARE_MEDIA.WEIXIN_CIRCLE, UserPrefrences.getUserName(CookBookDetailAct.this) + "烹饪成绩:" + grade + "级", cookName + "看起来超级好吃，推荐你也做一下吧。", imageUrl, linkUrl, 1);

                    }
                    dismiss();
                }
            });
            //QQ好友
            layoutShareQQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cookingRecordId == 0) {
                        SocialUtils.setOwnShare(CookBookDetailAct.this, SHARE_MEDIA.QQ, cookName, cookName + "看起来超级好吃，推荐你也尝尝吧。", imageUrl, linkUrl, 1);
                    } else {
                        SocialUtils.setOwnShare(CookBookDetailAct.this, SHARE_MEDIA.QQ, UserPrefrences.getUserName(CookBookDetailAct.this) + "烹饪成绩:" + grade + "级", cookName + "看起来超级好吃，推荐你也做一下吧。", imageUrl, linkUrl, 1);
                    }
                    dismiss();

                }
            });
            //微博
            layoutShareWb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cookingRecordId == 0) {
                        SocialUtils.setOwnShare(CookBookDetailAct.this, SHARE_MEDIA.SINA, cookName, cookName + "看起来超级好吃，推荐你也尝尝吧。", imageUrl, linkUrl, 1);
                    } else {
                        SocialUtils.setOwnShare(CookBookDetailAct.this, SHARE_MEDIA.SINA, UserPrefrences.getUserName(CookBookDetailAct.this) + "烹饪成绩:" + grade + "级", cookName + "看起来超级好吃，推荐你也做一下吧。", imageUrl, linkUrl, 1);
                    }
                    dismiss();
                }
            });


            // A tap on the outer area, outside the share options, closes the popup.
            layoutSharePop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }


    /**
     * 计量单位换算滚轮
     */
    public class PopupWindowsVolume extends PopupWindow implements OnWheelChangedListener {

        /**
         * Three wheels show the three columns of volumeList and are kept on the same row, so any
         * row gives one amount in three units.
         */
        WheelView wheel1;
        WheelView wheel2;
        WheelView wheel3;
        ArrayWheelAdapter adapter1;
        ArrayWheelAdapter adapter2;
        ArrayWheelAdapter adapter3;
        int pCurrent;

        @SuppressWarnings("deprecation")
        public PopupWindowsVolume(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_pop_volume, null);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            //点击外部关闭
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setBackgroundDrawable(new ColorDrawable(0000000));
            this.setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(CookBookDetailAct.this, 0.5f);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(CookBookDetailAct.this, 1f);
                }
            });
            update();

            wheel1 = (WheelView) view.findViewById(R.id.layout_pop_volume_wheel1);
            wheel2 = (WheelView) view.findViewById(R.id.layout_pop_volume_wheel2);
            wheel3 = (WheelView) view.findViewById(R.id.layout_pop_volume_wheel3);
            Button btnClosed = (Button) view.findViewById(R.id.layout_pop_volume_btnClosed);
            btnClosed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            wheel1.addChangingListener(this);
            wheel2.addChangingListener(this);
            wheel3.addChangingListener(this);

            // The adapters are built from the volumeList that the handler stored just before
            // creating this popup.
            adapter1 = new ArrayWheelAdapter<String>(CookBookDetailAct.this, arrayToString(volumeList, 1));
            adapter2 = new ArrayWheelAdapter<String>(CookBookDetailAct.this, arrayToString(volumeList, 2));
            adapter3 = new ArrayWheelAdapter<String>(CookBookDetailAct.this, arrayToString(volumeList, 3));
            wheel1.setViewAdapter(adapter1);
            wheel2.setViewAdapter(adapter2);
            wheel3.setViewAdapter(adapter3);
            wheel1.setVisibleItems(5);
            wheel2.setVisibleItems(5);
            wheel3.setVisibleItems(5);
        }

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateWheel(wheel);
        }

        private void updateWheel(WheelView wheel) {
            // Moving any wheel moves the other two to the same index, so the three values shown
            // always come from the same volumeList row.
            pCurrent = wheel.getCurrentItem();
            wheel1.setCurrentItem(pCurrent);
            wheel2.setCurrentItem(pCurrent);
            wheel3.setCurrentItem(pCurrent);
        }


    }


}
