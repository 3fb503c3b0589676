/*
 * Shows the signed-in user's personal center and routes taps on it to other screens. Whenever the
 * fragment resumes while visible or is unhidden, it asks UserHttpClient for the profile. The
 * UserGetUserInfoV3 handler then fills the views, caches values in UserPrefrences, and keeps name,
 * date, image, code and share links in fields that the popups read later. A single onClick switch
 * sends most taps on by view id, some of them behind a permission check. Two popup classes show
 * the invite code and a medal application form, dimming the window while open; the form shares the
 * medal list and id-to-checked map with MyPopAdapter.
 */
package com.soltarix.controller.main.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventFragment;
import com.soltarix.controller.main.DetailPageActivity;
import com.soltarix.controller.main.JsAct;
import com.soltarix.controller.main.social.OpusEditActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.Const;
import com.soltarix.model.UserGetApplyData;
import com.soltarix.model.UserGetUserInfoV3;
import com.soltarix.model.UsersubmitApplyMedal;
import com.soltarix.util.PermissionUtil;
import com.soltarix.util.SocialUtils;
import com.soltarix.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人中心
 */
public class MeFragment extends BaseEventFragment implements View.OnClickListener {

    @ViewInject(R.id.fragment_me_ivHead)
    private CircleImageView ivHead;
    @ViewInject(R.id.fragment_me_tvName)
    private TextView tvName;
    @ViewInject(R.id.fragment_me_tvSign)
    private TextView tvSign;
    @ViewInject(R.id.fragment_me_tvDate)
    private TextView tvDate;
    @ViewInject(R.id.fragment_me_ivChefSign)
    private ImageView ivChef;
    @ViewInject(R.id.fragment_me_layoutCookNum)
    private LinearLayout layoutCookNum;
    @ViewInject(R.id.fragment_me_layoutCookNum_tv)
    private TextView tvCookNum;

    @ViewInject(R.id.fragment_me_layoutProject)
    private LinearLayout layoutProjectNum;
    @ViewInject(R.id.fragment_me_layoutProject_tv)
    private TextView tvProjectNum;

    @ViewInject(R.id.fragment_me_layoutConcern)
    private LinearLayout layoutConcernNum;
    @ViewInject(R.id.fragment_me_layoutConcern_tv)
    private TextView tvConcernNum;

    @ViewInject(R.id.fragment_me_layoutFans)
    private LinearLayout layoutFansNum;
    @ViewInject(R.id.fragment_me_layoutFans_tv)
    private TextView tvFansNum;

    @ViewInject(R.id.fragment_me_layoutWallet)
    private LinearLayout layoutWallet;
    @ViewInject(R.id.fragment_me_layoutIntegral1)
    private LinearLayout layoutIntegral1;
    @ViewInject(R.id.fragment_me_rbCookStep)
    private RadioButton rbCookStep;
    @ViewInject(R.id.fragment_me_rbSave)
    private RadioButton rbSave;
    @ViewInject(R.id.fragment_me_rbCookDialy)
    private RadioButton rbCookDialy;
    @ViewInject(R.id.fragment_me_rbDNA)
    private RadioButton rbDna;
    @ViewInject(R.id.fragment_me_rbDevice)
    private RadioButton rbDevice;
    @ViewInject(R.id.fragment_me_rbExperience)
    private RadioButton rbExperience;
    @ViewInject(R.id.fragment_me_rbCodeVertity)
    private RadioButton rbCheck;
    @ViewInject(R.id.fragment_me_rbAdvice)
    private RadioButton rbAdvice;
    @ViewInject(R.id.fragment_me_rbHelp)
    private RadioButton rbHelp;
    @ViewInject(R.id.fragment_me_rbDail)
    private RadioButton rbDail;

    @ViewInject(R.id.fragment_me_rbShareSystem)
    private RadioButton rbShareSystem;//分享系统

    // 浮层
    private TextView tvNamePop;

    private TextView tvDatePop;

    private CircleImageView ivHeadPop;

    private ImageView ivCookPop;

    ImageButton ibSharePop;

    private Button btnEditPop, btnFinishPop, btnApplyPop;

    private TextView tvCodePop;

    private ImageView ivCodePop;

    private GridView gvPop;

    private EditText etPop;

    private PopupWindow popupWindow;

    private View popView;

    /**
     * Shared loader for the head and level icons. Its default placeholders stay as last
     * configured, so the profile handler sets them before loading a new URL. The cached-icon
     * branch sets none and reuses whatever was set last.
     */
    private BitmapUtils bitmapUtils;

    @ViewInject(R.id.fragment_me_layoutInvite)
    private RelativeLayout layoutInvite;

    /**
     * name, date, imageUrl, myCode, myQrcode and myUrl hold values from the last successful
     * profile response. Both invite-code builders read them, so they are null until the first
     * profile arrives.
     */
    private String name;

    private String date;

    private String imageUrl;

    private String myCode;

    private String myQrcode;

    private String myUrl;

    private String code;

    @ViewInject(R.id.fragment_me_layoutInvite_tv)
    private TextView tvInvite;

    @ViewInject(R.id.fragment_me_rg1)
    private RadioGroup rg1;

    @ViewInject(R.id.fragment_me_rg2)
    private RadioGroup rg2;

    @ViewInject(R.id.fragment_me_layoutGetIntegral)
    private RelativeLayout layoutGetIntegral;

    @ViewInject(R.id.fragment_me_layoutApply)
    private RelativeLayout layoutApply;

    @ViewInject(R.id.fragment_me_layoutGetIntegral_tvSubTitle)
    private TextView tvIntegralSubTitle;

    @ViewInject(R.id.fragment_me_layoutGetIntegral_tvTitle)
    private TextView tvIntegralTitle;

    @ViewInject(R.id.fragment_me_ibSetting)
    private ImageButton ibSetting;

    @ViewInject(R.id.fragment_me_ibPublic)
    private ImageButton ibPublic;

    @ViewInject(R.id.fragment_me_scrollView)
    private ScrollView scrollView;

    @ViewInject(R.id.viewLocate)
    private View vLocate;

    @ViewInject(R.id.viewLocate2)
    private View vLocate2;

    /**
     * Null until the first successful profile response; the get-integral tap does nothing while it
     * is null.
     */
    private Common.InvitationConfig invitationConfig;

    /**
     * Root view returned from onCreateView; it is passed as the parent argument when the
     * invite-code popup is built.
     */
    private View parentView;

    private RadioGroup rgPop;

    /**
     * 申请类型：2 专家，3 厨师
     */
    private int applyType = 2;

    /**
     * Replaced by a new adapter each time PopupWindows3 is built.
     */
    private MyPopAdapter popAdapter;

    // 勋章信息List
    private List<Common.UserMedal> medalList = new ArrayList<>();

    /**
     * Medal id to checked state. MyPopAdapter.getView writes an entry each time it binds a row,
     * and travelMap reads it, so only rows bound at least once appear. A repeated id keeps the
     * latest bind.
     */
    private HashMap<Integer, Boolean> mapMedal = new HashMap<>();

    /**
     * Comma-joined checked medal ids from the last Apply tap, sent as the medal list of the
     * submission.
     */
    private String medalIdSerialize;

    /**
     * Page URL from the profile; opened in JsAct by the share-system entry.
     */
    private String shareSystemUrl;

    /**
     * 1 makes the share-system entry visible and lets its tap open shareSystemUrl; any other value
     * hides it and ignores taps.
     */
    private int isShareMan;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_me, null);
        // initView dereferences the @ViewInject fields right away, so the xUtils injection here
        // must have filled them before onViewCreated runs.
        x.view().inject(mBaseActivity);

        return parentView;
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the base fragment's setup is done before listeners are attached to
        // the injected views.
        initView();
    }

    /**
     * Routes most clickable views to this fragment's onClick switch and creates the shared bitmap
     * loader.
     */
    private void initView() {
        bitmapUtils = new BitmapUtils(getActivity());

        ivHead.setOnClickListener(this);
        ibSetting.setOnClickListener(this);
        ibPublic.setOnClickListener(this);
        ivChef.setOnClickListener(this);
        layoutConcernNum.setOnClickListener(this);
        layoutCookNum.setOnClickListener(this);
        layoutProjectNum.setOnClickListener(this);
        layoutFansNum.setOnClickListener(this);

        layoutWallet.setOnClickListener(this);
        layoutIntegral1.setOnClickListener(this);
        rbCookStep.setOnClickListener(this);
        rbSave.setOnClickListener(this);
        rbCookDialy.setOnClickListener(this);
        rbDna.setOnClickListener(this);
        rbDevice.setOnClickListener(this);
        rbExperience.setOnClickListener(this);
        rbCheck.setOnClickListener(this);

        rbAdvice.setOnClickListener(this);
        rbHelp.setOnClickListener(this);
        rbDail.setOnClickListener(this);
        rbShareSystem.setOnClickListener(this);

        layoutInvite.setOnClickListener(this);
        layoutGetIntegral.setOnClickListener(this);
        layoutApply.setOnClickListener(this);

        // A view keeps only its last click listener, so this replaces the one set for ivHead
        // above. Head taps open the profile editor instead of reaching onClick.
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 4001 gets no handling of its own; onActivityResult passes every
                // result straight to the share SDK.
                startActivityForResult(new Intent(getActivity(), PersonMessageActivityV2.class), 4001);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is false when the fragment has been hidden by a transaction. In that case no
        // request is sent here, and onHiddenChanged refreshes the profile once it is shown again.
        if (isVisible()) {
            UserHttpClient.getUserInfoV3(getActivity(), UserPrefrences.getToken(getActivity()));
        } else {
            Log.e("dd", "onResume: .............!isVisible().." );
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only on becoming shown, which covers tab switches that never pass through
        // onResume.
        if (!hidden) {
            UserHttpClient.getUserInfoV3(getActivity(), UserPrefrences.getToken(getActivity()));
        }
    }

    /**
     * Applies a profile response. A non-zero code only shows the server message. On success the
     * page and UserPrefrences are updated together, so other screens see the same uid, referrals,
     * image and codes.
     */
    public void onEventMainThread(UserGetUserInfoV3 event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread:     UserGetUserInfoV3");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
            } else {

                // 引用码
                UserPrefrences.setUserId(getActivity(), event.getData().getUid());
                UserPrefrences.setReferrals(getActivity(), event.getData().getReferrals());
                // A non-empty referral code means one has already been entered, so the
                // enter-referral row is hidden; empty or null shows it.
                if (!TextUtils.isEmpty(event.getData().getReferrals())) {
                    layoutInvite.setVisibility(View.GONE);
                } else {
                    layoutInvite.setVisibility(View.VISIBLE);
                }

                // 显示申请勋章入口
                if (event.getData().getLevelType() != 1) {
                    layoutApply.setVisibility(View.GONE);
                } else {
                    layoutApply.setVisibility(View.VISIBLE);
                }

                // 昵称
                name = event.getData().getNickName();
                // An empty nickname leaves the previous text in place, whereas an empty signature
                // falls back to a placeholder label below.
                if (!TextUtils.isEmpty(name)) {
                    tvName.setText(name);
                }
                // 个性签名
                if (!TextUtils.isEmpty(event.getData().getSignature())) {
                    tvSign.setText(event.getData().getSignature());
                } else {
                    tvSign.setText("个性签名");
                }
                // 注册时间
                date = event.getData().getCreateTime();
                tvDate.setText(event.getData().getCreateTime());

                // 用户头像
                imageUrl = event.getData().getImage();
                UserPrefrences.setImage(getActivity(), imageUrl);

                // 等级icon
                if (!event.getData().getLevelIcon().equals(UserPrefrences.getUserChef(getActivity()))) {
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.line_sec003);
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.line_sec003);
                    bitmapUtils.display(ivChef, event.getData().getLevelIcon());
                    UserPrefrences.setUserChef(getActivity(), event.getData().getLevelIcon());
                } else {
                    bitmapUtils.display(ivChef, UserPrefrences.getUserChef(getActivity()));
                }

                // 头像
                if (event.getData().getImage().equals(UserPrefrences.getHeadPic(getActivity())) && !TextUtils.isEmpty(UserPrefrences.getHeadPic(getActivity()))) {
                    bitmapUtils.display(ivHead, UserPrefrences.getHeadPic(getActivity()));
                } else {
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
                    bitmapUtils.display(ivHead, event.getData().getImage());
                    UserPrefrences.setHeadPic(getActivity(), event.getData().getImage());
                }
                // cookbookCount作品数
                tvCookNum.setText("" + event.getData().getCookbookCount());
                // opusCount 项目数
                tvProjectNum.setText("" + event.getData().getOpusCount());
                // following 关注数
                tvConcernNum.setText("" + event.getData().getFollowing());
                // fans 粉丝数
                tvFansNum.setText("" + event.getData().getFans());

                // 引用码相关
                invitationConfig = event.getData().getInvitationConfig();
                // Only codeType 1 sets the title and subtitle; other types keep the layout's text
                // and make the get-integral tap open the invite-code popup instead.
                if (invitationConfig.getCodeType() == 1) {
                    tvIntegralTitle.setText(invitationConfig.getTitle());
                    tvIntegralSubTitle.setText(invitationConfig.getSubTitle());
                }

                myCode = event.getData().getMyCode();
                UserPrefrences.setMyCode(getActivity(), myCode);
                myQrcode = event.getData().getMyQrcode();
                UserPrefrences.setMyQrcode(getActivity(), myQrcode);
                myUrl = event.getData().getMyUrl();
                UserPrefrences.setMyUrl(getActivity(), myUrl);


                isShareMan = event.getData().getIsShareMan();
                // INVISIBLE instead of GONE keeps the entry's space in its row, so the other
                // entries do not shift.
                if (isShareMan == 1) {
                    rbShareSystem.setVisibility(View.VISIBLE);
                } else {
                    rbShareSystem.setVisibility(View.INVISIBLE);
                }

                shareSystemUrl = event.getData().getShareSystemUrl();
            }
        }
    }

    /**
     * Dispatches taps by view id. Most cases start a screen, and a few pass extras the target
     * reads, such as type, flag, from or loadUrl. Ids not listed fall to default and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_me_ibSetting:
                startActivity(new Intent(getActivity(), CenterSettingActivity.class));
                break;
            case R.id.fragment_me_ibPublic:
                startActivity(new Intent(getActivity(), OpusEditActivity.class));
                break;
            case R.id.fragment_me_ivChefSign:
                // 奖牌
                startActivity(new Intent(getActivity(), UserMedalAct.class));
                break;
            case R.id.fragment_me_layoutCookNum:
                // 作品
                startActivity(new Intent(getActivity(), UserCookAct.class));
                break;
            case R.id.fragment_me_layoutProject:
                // 项目
                startActivity(new Intent(getActivity(), UserOpusAct.class));
                break;
            case R.id.fragment_me_layoutConcern:
                // The same ConcernAct serves both lists: type 2 for the following count and type 1
                // for the fans count.
                startActivity(new Intent(getActivity(), ConcernAct.class).putExtra("type", 2));
                break;
            case R.id.fragment_me_layoutFans:
                startActivity(new Intent(getActivity(), ConcernAct.class).putExtra("type", 1));
                break;
            case R.id.fragment_me_layoutWallet:
                startActivity(new Intent(getActivity(), UserWalletAct.class));
                break;
            case R.id.fragment_me_layoutIntegral1:
                startActivity(new Intent(getActivity(), IntegralAct.class));
                break;
            case R.id.fragment_me_rbCookStep:
                // 烹饪流程
                startActivity(new Intent(getActivity(), CookStepActivity.class));
                break;
            case R.id.fragment_me_rbSave:
                startActivity(new Intent(getActivity(), UserCollectionAct.class));
                break;
            case R.id.fragment_me_rbCookDialy:
                startActivity(new Intent(getActivity(), UserFootAct.class));
                break;
            case R.id.fragment_me_rbDNA:
                // DNA档案
                startActivity(new Intent(getActivity(), UserDnaAct.class).putExtra("flag", true));
                break;
            case R.id.fragment_me_rbDevice:
                startActivity(new Intent(getActivity(), CenterDeviceActivity.class));
                break;
            case R.id.fragment_me_rbExperience:
                // 体验馆
                startActivity(new Intent(getActivity(), VirtualCookActivity.class));
                break;
            case R.id.fragment_me_rbCodeVertity:
                // 扫码校验
                PermissionUtil.requestPermission(getActivity(), Const.permissions2, Const.permissionNames2, new PermissionUtil.PermissionResultListener() {
                    @Override
                    public void permissionResult(boolean isPass) {
                        if (isPass) {
                            PermissionUtil.requestPermission(getActivity(), Const.permissions2, Const.permissionNames2, new PermissionUtil.PermissionResultListener() {
                                @Override
                                public void permissionResult(boolean isPass) {
                                    if (isPass) {
                                        startActivity(new Intent(getActivity(), CaptureActivity.class).putExtra("from", 2));
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.fragment_me_rbAdvice:
                // 意见反馈
                startActivity(new Intent(getActivity(), AdviceBackActivity.class));
                break;
            case R.id.fragment_me_rbHelp:
                // 帮助
                startActivity(new Intent(getActivity(), HelpActivity.class));
                break;
            case R.id.fragment_me_rbDail:
                // The dialog appears only after the permission check passes and while the activity
                // is not finishing. Building a dialog on a finishing activity could fail when its
                // window is added.
                PermissionUtil.requestPermission(getActivity(), Const.permissions3, Const.permissionNames3, new PermissionUtil.PermissionResultListener() {
                    @Override
                    public void permissionResult(boolean isPass) {
                        if (isPass) {
                            if (!getActivity().isFinishing()) {
                                // 服务热线
                                new AlertDialog.Builder(getActivity(), 3)
                                        .setMessage("                 4000000000")
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // ACTION_DIAL opens the dialer with the number
                                                // filled in and does not place the call itself.
                                                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(dialIntent);
                                            }

                                        }
                                        ).create().show();
                            }
                        }
                    }
                });
                break;
            case R.id.fragment_me_rbShareSystem:
                // 分享系统
                if (isShareMan == 1) {
                    startActivity(new Intent(getActivity(), JsAct.class).putExtra("loadUrl", shareSystemUrl));
                }
                break;
            case R.id.fragment_me_layoutApply:
                // 申请勋章
                UserHttpClient.getApplyMedalData(getActivity(), UserPrefrences.getToken(getActivity()));
                break;
            case R.id.fragment_me_layoutInvite:
                // 填写引用码
                if (TextUtils.isEmpty(UserPrefrences.getReferrals(getActivity()))) {

                    UserPrefrences.setIsInvitation(getActivity(),1);


                    final RadioButton mRadioButton = (RadioButton) getActivity().
                            findViewById(R.id.rb_homepage);
                    mRadioButton.setChecked(true);
                }
                break;
            case R.id.fragment_me_layoutGetIntegral:
                // 跳转分享奖励界面
                if (invitationConfig == null) {
                    break;
                }
                // codeType 1 opens the web detail page with the config's app URL, share URL, title
                // and body plus flag 9. Any other type shows the invite-code popup built from the
                // cached profile fields.
                if (invitationConfig.getCodeType() == 1) {
                    startActivity(new Intent(getActivity(), DetailPageActivity.class)
                            .putExtra("linkUrl", invitationConfig.getAppUrl())
                            .putExtra("shareUrl",invitationConfig.getLinkUrl())
                            .putExtra("share",invitationConfig.getShareTitle())
                            .putExtra("introduction",invitationConfig.getShareBody())
                            .putExtra("flag",9)

                    );
                } else {
                    new MeFragment.PopupWindows1(getActivity(), parentView);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Success opens UserApplyAct; failure shows the server message.
     */
    public void onEventMainThread(UserGetApplyData event) {
        Log.e("dd", "onEventMainThread: UserGetApplyData" );
        if (event != null) {
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
            } else {
                startActivity(new Intent(getActivity(), UserApplyAct.class));
            }
        }
    }

    /**
     * A non-zero code shows the server message. A successful response shows a toast only when
     * result is 1, and other results pass silently.
     */
    public void onEventMainThread(UsersubmitApplyMedal event) {
        Log.e("dd", "onEventMainThread: UsersubmitApplyMedal" );
        if (event != null) {
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
            } else {
                if (event.getData().getResult() == 1) {
                    ToastUtils.show(getActivity(), "提交申请成功");
                }

            }
        }
    }

    /**
     * 遍历Map，将已选中的id序列化成字符串，用逗号分开。
     */

    private String travelMap(HashMap<Integer, Boolean> map) {
        String strMedal;
        Iterator it = map.entrySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (it.hasNext()) {
            Map.Entry ety = (Map.Entry) it.next();
            Boolean status = (Boolean) ety.getValue();
            if (status) {
                int id = (int) ety.getKey();
                sb.append(id + ",");
            }
        }
        if (TextUtils.isEmpty(sb.toString())) {
            strMedal = "";
        } else {
            // Removes the trailing comma left by the loop; reached only when at least one id was
            // appended, so the length is at least two.
            strMedal = sb.toString().substring(0, sb.toString().length() - 1);
        }
        return strMedal;
    }

    /**
     * Inflates the invite-code layout into popView and fills it from the cached profile fields.
     * The local loader shadows the shared one, so the placeholders configured here do not change
     * the main page's loader.
     */
    public void initWindow() {
        BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
        popView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_usercode, null);
        ivHeadPop = (CircleImageView) popView.findViewById(R.id.layout_usercode_ivHead);
        tvNamePop = (TextView) popView.findViewById(R.id.layout_usercode_tvName);
        tvDatePop = (TextView) popView.findViewById(R.id.layout_usercode_tvDate);
        ivCodePop = (ImageView) popView.findViewById(R.id.layout_usercode_ivCode);
        tvCodePop = (TextView) popView.findViewById(R.id.layout_usercode_tvCode);
        ibSharePop = (ImageButton) popView.findViewById(R.id.layout_usercode_ibShare);

        // 数据配置
        tvNamePop.setText(name);
        tvDatePop.setText(date);

        // Placeholders are set just before each display call, so the head uses the avatar image
        // and the QR code uses the empty picture.
        bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
        bitmapUtils.display(ivHeadPop, imageUrl);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_none);
        bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_none);
        bitmapUtils.display(ivCodePop, myQrcode);

        tvCodePop.setText(myCode);

        ibSharePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares myUrl with fixed title, text and logo; the final 4 is passed through to
                // SocialUtils unchanged.
                SocialUtils.setShare(getActivity(), "邀请好友", "快和我一起加入爱妻知味,赢积分换好礼", "https://img.app.example/images/logo.png", myUrl, 4);
            }
        });
    }

    /**
     * Popup that shows the invite code, opened from the get-integral row when codeType is not 1.
     * It is shown inside its own constructor, then its views are filled. The lookups here
     * overwrite the fragment's popup view fields.
     */
    public class PopupWindows1 extends PopupWindow {
        public PopupWindows1(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.layout_usercode_new, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_top_in));

            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // Focusable lets the popup take key events, such as the back key that dismisses it.
            setFocusable(true);

            // 设置可以点击窗口外边窗口消失
            setOutsideTouchable(true);
            // Outside touches dismiss the window together with a background drawable; a zero color
            // value gives a fully transparent one.
            ColorDrawable dw = new ColorDrawable(0X0000000);
            setBackgroundDrawable(dw);
            setContentView(view);

            // 计算宽高
            WindowManager manager1 = getActivity().getWindowManager();
            Display display = manager1.getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();

            // The x offset scales with screen width. A 1080 px width gives 1080 * -480 / 1080 =
            // -480 and a 720 px width gives -320, shifting the popup left of vLocate by the same
            // fraction of the screen.
            showAsDropDown(vLocate, width * -480 / 1080, 0);

            // Dims the whole activity window while the popup is open; the dismiss listener
            // restores full opacity, however the popup closes.
            backgroundAlpha(getActivity(), 0.5f);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(getActivity(), 1f);
                }
            });
            update();

            BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
            ivHeadPop = (CircleImageView) view.findViewById(R.id.layout_usercode_ivHead);
            tvNamePop = (TextView) view.findViewById(R.id.layout_usercode_tvName);
            tvDatePop = (TextView) view.findViewById(R.id.layout_usercode_tvDate);
            ivCodePop = (ImageView) view.findViewById(R.id.layout_usercode_ivCode);
            tvCodePop = (TextView) view.findViewById(R.id.layout_usercode_tvCode);
            ibSharePop = (ImageButton) view.findViewById(R.id.layout_usercode_ibShare);
            TextView tvContent = (TextView) view.findViewById(R.id.layout_usercode_tvContent);
            SpannableStringBuilder spannableString = new SpannableStringBuilder("\t\t好友接受您的邀请下载爱妻知味APP,注册并成功登陆后输入或扫描您的邀请码，会增加您的经验和积分值哦~");
            // Applies style1 to the characters from index 28 up to, but not including, 38. The
            // indexes are fixed against this literal, so editing the text moves the styled range.
            spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.style1), 28, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);

            // 数据配置
            tvNamePop.setText(name);
            tvDatePop.setText(date);

            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.display(ivHeadPop, imageUrl);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_none);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_none);
            bitmapUtils.display(ivCodePop, myQrcode);

            tvCodePop.setText(myCode);

            ibSharePop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SocialUtils.setShare(getActivity(), "邀请好友", "快和我一起加入爱妻知味,赢积分换好礼", "https://img.app.example/images/logo.png", myUrl, 4);
                }
            });
        }

    }

    /**
     * Medal application popup anchored at vLocate2. The expert choice (applyType 2) shows the
     * medal grid, and the cook choice (applyType 3) shows an image instead. Apply submits the
     * email text, the checked medal ids and the type through UserHttpClient. The result arrives in
     * the UsersubmitApplyMedal handler.
     */
    public class PopupWindows3 extends PopupWindow {
        public PopupWindows3(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.layout_pop_applymedal, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);

            // 设置可以点击窗口外边窗口消失
            setOutsideTouchable(true);

            // A drawable background is set here too, so outside touches can dismiss this popup.
            setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popcode));

            setContentView(view);

            // 计算宽高
            WindowManager manager = getActivity().getWindowManager();
            Display display = manager.getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();

            showAsDropDown(vLocate2, width * -480 / 1080, 0);

            backgroundAlpha(getActivity(), 0.5f);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(getActivity(), 1f);
                }
            });
            update();

            rgPop = (RadioGroup) view.findViewById(R.id.layout_pop_applymedal_rg);
            ivCookPop = (ImageView) view.findViewById(R.id.layout_pop_applymedal_ivCook);
            etPop = (EditText) view.findViewById(R.id.layout_pop_applymedal_etEmail);
            btnEditPop = (Button) view.findViewById(R.id.layout_pop_applymedal_btnEdit);
            btnFinishPop = (Button) view.findViewById(R.id.layout_pop_applymedal_btnFinish);
            btnApplyPop = (Button) view.findViewById(R.id.layout_pop_applymedal_btnApply);
            gvPop = (GridView) view.findViewById(R.id.layout_pop_applymedal_gv);

            // A new adapter is made for each popup, and medal rows come from whatever list is
            // later passed to its setList.
            popAdapter = new MyPopAdapter();
            gvPop.setAdapter(popAdapter);

            gvPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A new row is built from the current data, so its box starts at the item's
                    // selected state and toggle yields the flipped state. That state is written
                    // back to the shared list, and the refresh rebinds the visible rows, which
                    // updates mapMedal through getView.
                    View layout = popAdapter.getView(position, null, null);
                    CheckBox cb = (CheckBox) layout.findViewById(R.id.layout_pop_medalapply_item_cb);
                    cb.toggle();
                    Log.e("dd", "onItemClick:           ");
                    // 记录选中项
                    if (cb.isChecked()) {
                        // 修改数据源
                        Common.UserMedal medal = medalList.get(position);
                        medal.setSelected(true);
                        medalList.set(position, medal);
                    } else {
                        Common.UserMedal medal = medalList.get(position);
                        medal.setSelected(false);
                        medalList.set(position, medal);
                    }

                    popAdapter.notifyDataSetChanged();
                }
            });

            rgPop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // applyType is a fragment field, so the last choice carries over to the next
                    // popup; with no change it stays at its initial 2.
                    switch (checkedId) {
                        case R.id.layout_pop_applymedal_rbExpert:
                            ivCookPop.setVisibility(View.GONE);
                            gvPop.setVisibility(View.VISIBLE);
                            applyType = 2;
                            break;
                        case R.id.layout_pop_applymedal_rbCook:
                            ivCookPop.setVisibility(View.VISIBLE);
                            gvPop.setVisibility(View.GONE);
                            applyType = 3;
                            break;
                    }
                }
            });

            btnFinishPop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finish locks the email field with a white background and swaps the Finish
                    // button for Edit; Edit restores the input background and re-enables the
                    // field.
                    etPop.setBackgroundColor(Color.parseColor("#ffffff"));
                    etPop.setEnabled(false);
                    btnFinishPop.setVisibility(View.GONE);
                    btnEditPop.setVisibility(View.VISIBLE);
                }
            });

            btnEditPop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etPop.setBackground(getResources().getDrawable(R.drawable.shape_addlabel));
                    etPop.setEnabled(true);
                    btnFinishPop.setVisibility(View.VISIBLE);
                    btnEditPop.setVisibility(View.GONE);
                }
            });

            btnApplyPop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the checked ids from mapMedal, which getView fills, not from
                    // medalList.
                    medalIdSerialize = travelMap(mapMedal);

                    Log.e("dd", "onClick: ..........medalIdSerialize......." + medalIdSerialize);
                    // Expert applications require at least one checked medal. An empty selection
                    // only shows a toast and keeps the popup open. Cook applications are sent
                    // without that check, using whatever ids were serialized.
                    if (applyType == 2) {
                        if (TextUtils.isEmpty(medalIdSerialize)) {
                            ToastUtils.show(getActivity(), "请选择您要申请的勋章");
                        } else {
                            UserHttpClient.submitMedalApply(getActivity(), UserPrefrences.getToken(getActivity()), etPop.getText().toString(), medalIdSerialize, applyType, "", "", "");
                            dismiss();
                        }

                    } else {
                        UserHttpClient.submitMedalApply(getActivity(), UserPrefrences.getToken(getActivity()), etPop.getText().toString(), medalIdSerialize, applyType, "", "", "");
                        dismiss();
                    }

                }
            });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the share SDK so a share started from this page, through
        // SocialUtils, receives its callback.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Changes the alpha of the activity's whole window and adds the dim-behind flag. Callers pass
     * 0.5 when a popup opens and 1 when it closes, and the flag stays set afterwards.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Grid adapter for the medal application popup. Each row is a checkbox bound to an item's name
     * and selected state. Binding also records the state in mapMedal, which the Apply button
     * serializes.
     */
    private class MyPopAdapter extends BaseAdapter {
        private List<Common.UserMedal> list;

        /**
         * Also points the fragment's medalList at the same list, so the click handler's updates
         * are what this adapter shows after notifyDataSetChanged.
         */
        private void setList(List<Common.UserMedal> _list) {
            this.list = _list;
            medalList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Treats a list never set as empty, so the grid shows no rows instead of failing.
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
            // Rows are inflated once and reused through the holder stored in the view's tag; a
            // reused row only gets new text and a new checked state.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop_medalapply_item, null);
                holder = new ViewHolder();
                holder.cb = (CheckBox) convertView.findViewById(R.id.layout_pop_medalapply_item_cb);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.cb.setText(list.get(position).getMedalName());
            if (list.get(position).isSelected()) {
                holder.cb.setChecked(true);
            } else {
                holder.cb.setChecked(false);
            }

            // This is where the checked state reaches mapMedal, keyed by medal id. Apply sees a
            // change only after the row has been rebound.
            mapMedal.put(list.get(position).getMedalId(), holder.cb.isChecked());

            return convertView;
        }

        class ViewHolder {
            CheckBox cb;

        }
    }

    ;


}
