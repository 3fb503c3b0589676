/*
 * Drives the home screen: a pull-to-refresh scroll page with an ad carousel, a looping goods
 * pager, horizontal lists of new recipes and themed specials, a hot-recipe list and a
 * guess-you-like list. When the view is created, each section is first filled from JSON cached in
 * CachePrefrences; refresh() then fires HomeHttpClient requests. The replies arrive as EventBus
 * events handled by the onEventMainThread overloads, which rewrite the cache and pass new lists to
 * the inner adapters. Those adapters read the fragment's list fields directly, so each setter
 * swaps a field and notifies. Preference flags decide reloads, the popup, the red-packet button
 * and login gating.
 */
package com.soltarix.controller.main.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.SCApplication;
import com.soltarix.config.CachePrefrences;
import com.soltarix.config.HomePrefrences;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventFragment;
import com.soltarix.controller.main.BookSearchAct;
import com.soltarix.controller.main.DetailPageActivity;
import com.soltarix.controller.main.JsAct;
import com.soltarix.controller.main.StoreShopAct;
import com.soltarix.controller.main.TipsActivity;
import com.soltarix.controller.main.VoiceSearchActivity;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.controller.main.me.ShopListActivity;
import com.soltarix.controller.main.me.LoginActivity;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.controller.main.me.VirtualCookActivity;
import com.soltarix.controller.main.social.DynamicStateActivity;
import com.soltarix.controller.main.social.OpusEditActivity;
import com.soltarix.dialog.CustomDialog;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.DialogShow;
import com.soltarix.model.HomeDelAreYouLikeV3;
import com.soltarix.model.HomeGetAreYouLikeV3;
import com.soltarix.model.HomeGetCookbookPlanNum;
import com.soltarix.model.HomeGetCookbookSpecial;
import com.soltarix.model.HomeGetGoodsRecommend;
import com.soltarix.model.HomeGetHomeMessage;
import com.soltarix.model.HomeGetHomeOpusByTag;
import com.soltarix.model.HomeGetad;
import com.soltarix.model.HomeGetweeklyHotCookbook;
import com.soltarix.model.HomeGetweeklyNewCookbook;
import com.soltarix.model.RedpacketMan;
import com.soltarix.model.SocialGetCurrentTime;
import com.soltarix.util.BitmapUtilsHelper;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.fab.ObservableScrollView;
import com.soltarix.view.jazzyviewpager.JazzyViewPager;
import com.soltarix.view.pulltorefresh.PullToRefreshBase;
import com.soltarix.view.pulltorefresh.PullToRefreshObservableScrollView;
import com.soltarix.view.scrollView.HorizontalListView;
import com.soltarix.view.viewpagerindicator.CirclePageIndicator;
import com.soltarix.view.xlistview.MyListViewInScro;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Acts as its own RadioGroup listener, so the category shortcut buttons in rg_homeFrag all go
 * through onCheckedChanged. Besides its own layout, it also reads and toggles two views that
 * belong to the host activity: the to-top button and the home tab.
 */
public class HomePageFragment extends BaseEventFragment implements RadioGroup.OnCheckedChangeListener {

    private int numCount = 0;
    @ViewInject(R.id.fragment_homepage_layout_serach)
    private RelativeLayout serachLayout;
    @ViewInject(R.id.linear_featureTheme)
    private RelativeLayout layoutSpecial;
    @ViewInject(R.id.linear_recommendeddaily)
    private RelativeLayout recommengLayout;
    @ViewInject(R.id.linear_guessLike)
    private RelativeLayout guessLikeLayout;
    @ViewInject(R.id.fragment_homepage_ibShare)
    private ImageButton ibShare;
    @ViewInject(R.id.fragment_homepage_ibVoice)
    private ImageButton ibVoice;
    @ViewInject(R.id.fragment_homepage_ibPlan)
    private ImageButton ibPlan;
    /**
     * The red-packet button is found by findViewById in onCreateView, not injected, and starts
     * hidden. Only initView or a RedpacketMan event shows it, and only when the stored
     * advertisement id equals the value those checks compare against.
     */
    public ImageButton imgbtn_redman;
    @ViewInject(R.id.fragment_homepage_ibClose)
    private ImageButton ibClose;
    @ViewInject(R.id.btnGuessLike)
    private Button btnGuessLike;
    /**
     * Virtual-cook banner. onResume hides it while the Closed preference is set, and the close
     * dialog hides it immediately when confirmed.
     */
    @ViewInject(R.id.layout_vitualcook)
    private RelativeLayout layoutVietual;
    @ViewInject(R.id.view22)
    private View viewVirtual;
    private List<Common.FoodBook> recommedDailys = new ArrayList<Common.FoodBook>();
    /**
     * Backing list for GuessLikeAdapter. setCookBookList replaces it as a whole; the
     * HomeDelAreYouLikeV3 callback patches the single element at deletePos in place.
     */
    private List<Common.HotCook> guesslikes = new ArrayList<Common.HotCook>();
    /**
     * Special themes. The last element is drawn, and handled on selection, as the entry to past
     * themes rather than as a normal theme.
     */
    private List<Common.BookSpecial> bookSpecials = new ArrayList<Common.BookSpecial>();
    /**
     * Backing list for MyHotCookAdapter. The hot-cook callback and setList both replace this
     * reference, and item clicks read it by position, so it must stay in step with what the list
     * shows.
     */
    private List<Common.HotCook> hotCookList = new ArrayList<Common.HotCook>();

    private ViewPager goodVp;
    private MyGoodsRecommendAdapter goodsRecommendAdapter;
    public View view;
    @ViewInject(R.id.lv_featureTheme)
    private HorizontalListView lvSpecial;
    @ViewInject(R.id.lv_recommendeddaily)
    private MyListViewInScro myListViewInScro;
    /**
     * Shared loader obtained from BitmapUtilsHelper. Its default loading and failure images are
     * set again before each display call, because otherwise a call would inherit whatever
     * placeholders the previous caller set.
     */
    private BitmapUtils mBitmapUtils;
    @ViewInject(R.id.fragment_homepage_ivWeeklyTheme)
    private ImageView ivWeeklyTheme;
    /**
     * A loader owned by the fragment, used for the place and avatar images and the weekly theme
     * banner. Like the shared loader, it is configured immediately before each display call.
     */
    private BitmapUtils bitmapUtils;
    private MyHotCookAdapter hotCookAdapter;
    private GuessLikeAdapter adapterGv;
    private BookSpecilaAdapter bookSpecilaAdapter;
    @ViewInject(R.id.home_ad_viewpager)
    private JazzyViewPager mHomeAdPager;
    @ViewInject(R.id.home_ad_indicator)
    private CirclePageIndicator mLinePageIndicator;
    private HomeAdListAdapter mHomeAdAdapter;
    @ViewInject(R.id.rg_homeFrag)
    private RadioGroup mHomeFragRg;
    private RadioButton rbHome;
    private boolean isRefresh;
    /**
     * Builder for the custom popup. onCreateView creates it, and each DialogShow event replaces it
     * with a fresh builder before showing.
     */
    private CustomDialog.Builder dialog;
    public ImageButton imgbtn_close;
    /**
     * Set to the display height in pixels in onViewCreated. Example: on a 1920-pixel display,
     * scrolling to t = 1920 swaps the home tab for the to-top button, and t = 1919 swaps them
     * back.
     */
    private int mScrollThreshold;
    //下拉刷新控件
    @ViewInject(R.id.home_scroll)
    private PullToRefreshObservableScrollView scrollView;
    //滚动式内部View
    private ScrollView scroChildView;
    @ViewInject(R.id.fragment_homepage_layoutPlace)
    private RelativeLayout layoutPlace;
    @ViewInject(R.id.lv_newcookWeekly)
    private HorizontalListView lvNewCook;//新鲜玩法
    @ViewInject(R.id.lv_goodsRecommend)
    private JazzyViewPager lvGoodsRecommend;
    /**
     * Lives in the host activity's layout, so it is fetched through getActivity() rather than from
     * this fragment's view.
     */
    private ImageButton ibTop;
    @ViewInject(R.id.linear_newcookWeekly)
    private RelativeLayout layoutNewCook;
    @ViewInject(R.id.fragment_homepage_tvMsg)
    private TextView tvMsg;
    @ViewInject(R.id.fragment_homepage_tvPlanNum)
    private TextView tvPlanNum;
    @ViewInject(R.id.fragment_homepage_ivVirtualcook)
    private ImageView ivVirtualcook;
    @ViewInject(R.id.fragment_homepage_ivPlaceHead)
    private CircleImageView ivPlaceHead;
    @ViewInject(R.id.fragment_homepage_tvTag)
    private TextView tvTag;
    @ViewInject(R.id.fragment_homepage_ivPlace)
    private ImageView ivPlace;
    @ViewInject(R.id.gv_guessLike)
    private MyListViewInScro autoGridView;
    @ViewInject(R.id.fragment_homepage_ivProject)
    private ImageView ivOpus;
    private MyNewCookAdapter newCookAdapter;//新鲜玩法
    private List<Common.HotCook> newCookList = new ArrayList<Common.HotCook>();//新鲜玩法
    /**
     * Taste filter sent with every guess-you-like request and passed to GuessLikeAct. It starts at
     * this literal and is overwritten by the stored taste whenever that value is non-empty.
     */
    private String tasteSerialize = "45";
    /**
     * Position from the last successful home-message reply. It is forwarded to
     * DynamicStateActivity when a logged-in user taps the place image.
     */
    private int locatePos;
    private static String imgSize = "COOKBOOK_LIKE_540X310";

    private int scrollY = 0;
    // 待替换的猜你喜欢条目位置，-1 表示无
    private int deletePos = -1;
    // 上一次的滚动位置
    private int temp = 0;

    /**
     * Inflates the layout with no parent, so the root takes no layout params from a container. It
     * then looks up the refreshable scroll view and two host-activity views and builds the popup
     * builder. Last, it wires the red-packet button and runs initView.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, null);                       //找到刷新控件
        scrollView = (PullToRefreshObservableScrollView) view.findViewById(R.id.home_scroll);  //获取滚动试控件
        scroChildView = scrollView.getRefreshableView();
        // Both lookups go through getActivity(), so the fragment must already be attached to its
        // activity when this runs.
        ibTop = (ImageButton) getActivity().findViewById(R.id.fragment_homepage_ibTop);
        rbHome = (RadioButton) getActivity().findViewById(R.id.rb_homepage);
        dialog = new CustomDialog.Builder(getActivity(), getActivity());
        imgbtn_redman = (ImageButton) view.findViewById(R.id.imgbtn_redman);
        // Kept hidden until initView or a RedpacketMan event decides otherwise.
        imgbtn_redman.setVisibility(View.GONE);
        imgbtn_redman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the NeedLogin preference at 1, the advert opens only for a logged-in user,
                // meaning either an in-memory login or a stored token; otherwise the login screen
                // opens. At 0 the advert opens directly. Any other value makes the tap do nothing.
                int is_deleted = HomePrefrences.getNeedLogin(getActivity());
                if (is_deleted == 1) {
                    if (SCApplication.getInstance().getUserLogin() != null || !TextUtils.isEmpty(UserPrefrences.getToken(getActivity()))) {
                        // Posting RedpacketMan(true) reaches this fragment's own handler, which
                        // makes the button visible again when the stored advertisement id matches.
                        EventBus.getDefault().post(new RedpacketMan(true));

                        // Link, title, image, introduction and snapshot settings all come from
                        // HomePrefrences and go to DetailPageActivity as extras under these keys.
                        String LinkUrl = HomePrefrences.getAdvLinkUrl(getActivity());
                        String AdvTitle = HomePrefrences.getAdvTitle(getActivity());
                        String AdvgetImage = HomePrefrences.getAdvgetImage(getActivity());
                        String AdvIntroduction = HomePrefrences.getAdvIntroduction(getActivity());
                        int IsSnapshot = HomePrefrences.getIsSnapshot(getActivity());
                        String AdvSnapshotImage = HomePrefrences.getAdvSnapshotImage(getActivity());
                        startActivity(new Intent(getActivity(), DetailPageActivity.class)
                                .putExtra("Adv", "adv")
                                .putExtra("linkUrl", LinkUrl)
                                .putExtra("share", AdvTitle)
                                .putExtra("image", AdvgetImage)
                                .putExtra("introduction", AdvIntroduction)
                                .putExtra("isSnapshot", IsSnapshot)
                                .putExtra("snapshotImage", AdvSnapshotImage));
                    } else {
                        // Started from the activity, so the result for REQUEST_FROM_MAIN_SY goes to
                        // the activity's onActivityResult, not this fragment's.
                        getActivity().startActivityForResult(new Intent(getActivity(), SmartLoginActivity.class), LoginActivity.REQUEST_FROM_MAIN_SY);
                        Log.e("zxf", "initView:     去登录" + is_deleted);
                    }
                } else if (is_deleted == 0) {
                    EventBus.getDefault().post(new RedpacketMan(true));
                    String LinkUrl = HomePrefrences.getAdvLinkUrl(getActivity());
                    String AdvTitle = HomePrefrences.getAdvTitle(getActivity());
                    String AdvgetImage = HomePrefrences.getAdvgetImage(getActivity());
                    String AdvIntroduction = HomePrefrences.getAdvIntroduction(getActivity());
                    int IsSnapshot = HomePrefrences.getIsSnapshot(getActivity());
                    String AdvSnapshotImage = HomePrefrences.getAdvSnapshotImage(getActivity());
                    startActivity(new Intent(getActivity(), DetailPageActivity.class)
                            .putExtra("Adv", "adv")
                            .putExtra("linkUrl", LinkUrl)
                            .putExtra("share", AdvTitle)
                            .putExtra("image", AdvgetImage)
                            .putExtra("introduction", AdvIntroduction)
                            .putExtra("isSnapshot", IsSnapshot)
                            .putExtra("snapshotImage", AdvSnapshotImage));
                }
            }
        });
        // Must come after imgbtn_redman and dialog are assigned, because initView uses both.
        this.initView();
        //注解相关
        x.view().inject(mBaseActivity);
        return view;
    }

    //初始化
    private void initView() {
        // Nothing happens unless the FirstHome preference is true. With PopType 1, the dialog
        // shows once, guarded by FirstAdv; on later calls the red-packet button shows instead, but
        // only for the matching advertisement id. PopType 0 shows the dialog on every call, and
        // any other value shows none.
        if (!UserPrefrences.getFirstHome(getActivity())) {
            Log.e("zxf", "initView:     getFirstHome");
        } else {
            int openDialog = HomePrefrences.getPopType(getActivity());
            HomePrefrences.getOneType(getActivity());
            if (openDialog == 1) {
                if (!UserPrefrences.getFirstAdv(getActivity()) && UserPrefrences.getFirstHome(getActivity())) {
                    // FirstAdv is stored before the dialog is shown, so the one-time popup is
                    // already marked as seen even if the user dismisses it at once.
                    UserPrefrences.setFirstAdv(getActivity(), true);
                    imgbtn_redman.setVisibility(View.GONE);
                    Log.e("zxf", "initView:     一次性弹窗第一次");
                    dialog.create().show();
                } else if (HomePrefrences.getAdvertisementId(getActivity()) == 245) {
                    imgbtn_redman.setVisibility(View.VISIBLE);
                }
            } else if (openDialog == 0) {
                imgbtn_redman.setVisibility(View.GONE);
                Log.e("zxf", "initView:     一次性弹窗第n次");
                dialog.create().show();
            } else {
                Log.e("zxf", "initView:     没有弹窗");
            }
        }
    }

    /**
     * No arguments are needed, because all state comes from preferences and network replies rather
     * than from a Bundle.
     */
    public static HomePageFragment newInstance() {
        HomePageFragment f = new HomePageFragment();
        return f;
    }

    /**
     * Wires every click and item listener, binds each adapter to its list, draws sections from
     * cache, then calls refresh() and arms pull-to-refresh. The adapters must be created before
     * the cache block, because that block calls their setters.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBitmapUtils = BitmapUtilsHelper.getBitmapUtils(mBaseActivity);
        bitmapUtils = new BitmapUtils(getActivity());
        mHomeFragRg.setOnCheckedChangeListener(this);
        mHomeAdPager.setFocusable(true);
        mHomeAdPager.setFocusableInTouchMode(true);
        mHomeAdPager.requestFocus();
        ibShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), OpusEditActivity.class));
            }
        });

        ibVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), VoiceSearchActivity.class).putExtra("flag", 1).putExtra("type", 1));
            }
        });

        ivOpus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects the host activity's share tab instead of starting a new activity.
                RadioButton rbTab = (RadioButton) getActivity().findViewById(R.id.rb_ishare);
                rbTab.setChecked(true);
            }
        });
        ivPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user goes straight to the dynamic screen at locatePos. Anyone else
                // logs in under request 1001, and onActivityResult then opens the dynamic screen
                // without a position extra.
                if (!TextUtils.isEmpty(UserPrefrences.getToken(getActivity()))) {
                    startActivity(new Intent(getActivity(), DynamicStateActivity.class).putExtra("position",
                            locatePos));
                } else {
                    startActivityForResult(new Intent(getActivity(), SmartLoginActivity.class), 1001);
                }
            }
        });
        ivVirtualcook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), VirtualCookActivity.class));
            }
        });

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation is built only while the activity is not finishing, because
                // showing a window on a finishing activity can fail.
                if (!getActivity().isFinishing()) {
                    new AlertDialog.Builder(getActivity(), 3)
                            .setMessage("确认关闭模拟烹饪体验吗？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialogInterface,
                                        int i) {
                                    // Confirming hides the banner and its divider and stores
                                    // Closed, which onResume reads to keep both hidden on later
                                    // visits.
                                    layoutVietual.setVisibility(View.GONE);
                                    viewVirtual.setVisibility(View.GONE);
                                    UserPrefrences.setClosed(getActivity(), true);
                                }
                            }).create().show();
                }
            }
        });

        ibTop.setVisibility(View.GONE);
        ibTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting to the scroll view defers fullScroll until any layout work already
                // queued on it has run.
                scroChildView.post(new Runnable() {
                    @Override
                    public void run() {
                        scroChildView.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
                // Brings back the home tab that the scroll listener replaced with this button.
                ibTop.setVisibility(View.GONE);
                rbHome.setVisibility(View.VISIBLE);
                UserPrefrences.setToTop(getActivity(), true);
            }
        });
        ibPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a token, the plan list opens under request 4002, whose result re-fetches
                // the plan count. Without one, login opens under request 4001, and a successful
                // login chains straight into the plan list in onActivityResult.
                if (UserPrefrences.getToken(getActivity()) != null
                        && !TextUtils.isEmpty(UserPrefrences.getToken(getActivity()))) {
                    startActivityForResult(new Intent(getActivity(), ShopListActivity.class),
                            4002);
                } else {
                    startActivityForResult(new Intent(getActivity(), SmartLoginActivity.class),
                            4001);
                }
            }
        });
        // One full display height in pixels; the scroll listener compares the offset t against
        // this value.
        mScrollThreshold = mBaseActivity.getWindowManager().getDefaultDisplay().getHeight();
        scrollView.getRefreshableView().setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                int dy = t - temp;  // 屏幕滑动后的高度-屏幕滑动前的高度  20-40，滑动后变过才是正值  40-20 负值
                // Evaluated on every scroll callback, so the ToTop preference always mirrors
                // whether the offset is at least one screen height.
                if (t >= mScrollThreshold) {
                    // show "scroll to top" button
                    ibTop.setVisibility(View.VISIBLE);
                    rbHome.setVisibility(View.INVISIBLE);
                    UserPrefrences.setToTop(getActivity(), true);
                } else {
                    // hide "scroll to top" button
                    ibTop.setVisibility(View.GONE);
                    rbHome.setVisibility(View.VISIBLE);
                    UserPrefrences.setToTop(getActivity(), false);
                }
                // While a guess-you-like row is marked by deletePos, its delete overlay is hidden
                // once the row leaves view. Moving down, that happens when the offset into the
                // list passes the row's bottom; moving up, when it falls below the row's top minus
                // one screen height. Example: list top 3000, row bottom 400, t = 3500 moving down
                // gives 500 > 400, so the overlay is hidden.
                if (deletePos != -1) {
                    if (autoGridView.getChildAt(deletePos) != null) {
                        WindowManager wm = getActivity().getWindowManager();
                        Display display = wm.getDefaultDisplay();
                        display.getWidth();
                        int screenHeigh = display.getHeight();

                        if (((dy > 0) && (t - autoGridView.getTop() > autoGridView.getChildAt(deletePos).getBottom())) || ((dy < 0) && (t - autoGridView.getTop() < (autoGridView.getChildAt(deletePos).getTop() - screenHeigh)))) {
                            RelativeLayout layout = (RelativeLayout) autoGridView.getChildAt(deletePos).findViewById(R.id.activity_guessLike_layoutDelete);
                            layout.setVisibility(View.GONE);
                        }

                    }

                }
                // Stored last, so the next callback measures dy against this offset.
                temp = t;
            }
        });


        serachLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), BookSearchAct.class));
                }
            }
        });

        layoutSpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), OldThemeAct.class));
            }
        });

        ivWeeklyTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SpecialThemeAct.class));
            }
        });

        recommengLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), HotCookAct.class));
                }
            }
        });

        guessLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), GuessLikeAct.class)
                            .putExtra("tasteCraftTypeId", tasteSerialize));
                }
            }
        });

        btnGuessLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests page 1 of 20 guess-you-like items with the current taste filter; the
                // reply is handled by the HomeGetAreYouLikeV3 handler.
                HomeHttpClient.getAreYouLikeV3(getActivity(), 1, 20, UserPrefrences.getToken(getActivity()), tasteSerialize, 1,
                        UserPrefrences.getCookbookTypeId(getActivity()));
            }
        });
        LogUtil.d("HomeFragment onViewCreated ");

        //-----------------------------ad pager---------------------------
        mHomeAdAdapter = new HomeAdListAdapter(mBaseActivity);
        // The indicator tracks the ad pager and auto-scrolls it. Both pager adapters call
        // notifyDataSetChanged on it after their data changes.
        mHomeAdPager.setAdapter(mHomeAdAdapter);
        mLinePageIndicator.setViewPager(mHomeAdPager);
        mLinePageIndicator.setAutoScroll(true);
        //-----------------------------recommend goods---------------------------
        goodsRecommendAdapter = new MyGoodsRecommendAdapter(getActivity());
        lvGoodsRecommend.setAdapter(goodsRecommendAdapter);
        // Keeps five pages on each side of the current one in memory, so goods pages close by are
        // not inflated again while swiping.
        lvGoodsRecommend.setOffscreenPageLimit(5); //设置缓存数量
        //--new cook---------
        newCookAdapter = new MyNewCookAdapter();
        lvNewCook.setAdapter(newCookAdapter);
        layoutNewCook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NewCookWeeklyAct.class));
            }
        });
        lvNewCook.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Opens the recipe detail for the selected new recipe, identified by the
                // cookbookId read from newCookList at that position.
                startActivity(new Intent(getActivity(), CookBookDetailAct.class).putExtra("cookbookId",
                        newCookList.get(position).getCookbookId()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //--hot cook
        hotCookAdapter = new MyHotCookAdapter();
        myListViewInScro.setAdapter(hotCookAdapter);
        // Both the recipe name, sent as the title, and its cookbookId are read from hotCookList at
        // the tapped position.
        myListViewInScro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), CookBookDetailAct.class).putExtra("title",
                        hotCookList.get(position).getCkName()).putExtra("cookbookId",
                        hotCookList.get(position).getCookbookId()));
            }
        });
        //----special theme
        bookSpecilaAdapter = new BookSpecilaAdapter();
        lvSpecial.setAdapter(bookSpecilaAdapter);
        lvSpecial.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The final entry is the past-themes tile, so it opens the theme archive. Example:
                // with 4 entries, position 3 opens OldThemeAct, and positions 0 to 2 open
                // BookSpacialActivity with their own cookbookSpecialId.
                if (position == bookSpecials.size() - 1) {
                    startActivity(new Intent(getActivity(), OldThemeAct.class));
                } else {
                    startActivity(new Intent(getActivity(), BookSpacialActivity.class).putExtra("cookbookSpecialId",
                            bookSpecials.get(position).getCookbookSpecialId()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // guess you like
        adapterGv = new GuessLikeAdapter();
        autoGridView.setAdapter(adapterGv);
        autoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), CookBookDetailAct.class).putExtra("cookbookId",
                        guesslikes.get(position).getCookbookId()));
            }
        });
        // Cleared here because the refresh() below loads everything anyway. onResume and
        // onHiddenChanged reload only after another screen sets this preference to 1 again.
        UserPrefrences.setUpdateMainFeatureState(mBaseActivity, 0);
        //加载缓存
        //----Ad
        if (!TextUtils.isEmpty(CachePrefrences.getHomeAdList(mBaseActivity))) {
            Gson gson = new Gson();
            List<Common.Ad> list = gson.fromJson(CachePrefrences.getHomeAdList(mBaseActivity), new TypeToken<List<Common.Ad>>() {
            }.getType());
            mHomeAdAdapter.setItems(list);
            Log.e("dd", "......onViewCreated: ................ad cache");
        }
        //----Recommend goods
        if (!TextUtils.isEmpty(CachePrefrences.getGoodsList(mBaseActivity))) {
            Gson gson = new Gson();
            // Goods are stored and read back as the same Ad type that the goods pager adapter
            // takes.
            List<Common.Ad> list = gson.fromJson(CachePrefrences.getGoodsList(mBaseActivity), new TypeToken<List<Common.Ad>>() {
            }.getType());
            goodsRecommendAdapter.setItems(list);
        }
        //---new cook
        if (!TextUtils.isEmpty(CachePrefrences.getNewList(mBaseActivity))) {
            Gson gson = new Gson();
            List<Common.HotCook> list = gson.fromJson(CachePrefrences.getNewList(mBaseActivity), new TypeToken<List<Common.HotCook>>() {
            }.getType());
            newCookAdapter.setList(list);
        }
        //----hot cook
        if (!TextUtils.isEmpty(CachePrefrences.getHotList(mBaseActivity))) {
            Gson gson = new Gson();
            List<Common.HotCook> list = gson.fromJson(CachePrefrences.getHotList(mBaseActivity), new TypeToken<List<Common.HotCook>>() {
            }.getType());
            hotCookAdapter.setList(list);
        }
        //----opus
        if (!TextUtils.isEmpty(CachePrefrences.getHomeOpus(mBaseActivity))) {
            // The tag holds the cached URL, so the opus callback skips reloading when the network
            // returns the same image.
            ivOpus.setTag(CachePrefrences.getHomeOpus(mBaseActivity));
            mBitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_none);
            mBitmapUtils.configDefaultLoadingImage(R.mipmap.pic_none);
            mBitmapUtils.display(ivOpus, CachePrefrences.getHomeOpus(mBaseActivity));
        }
        //----place
        if (!TextUtils.isEmpty(CachePrefrences.getHomeDynamicState(mBaseActivity))) {
            ivPlace.setTag(CachePrefrences.getHomeDynamicState(mBaseActivity));
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.home_pic_attention);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.home_pic_attention);
            bitmapUtils.display(ivPlace, CachePrefrences.getHomeDynamicState(mBaseActivity));
        }


        // Starts every home request; each reply arrives later as an event handled on the main
        // thread.
        refresh();

//进入主界面 下拉刷新
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ObservableScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                isRefresh = true;
                // Every data callback calls onRefreshComplete before checking its event, so the
                // spinner stops at the first reply to arrive, whether it succeeded or failed.
                refresh();
                scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
            }
        });

    }

    //分页
    private int inPage(int pos) {
        // Pages of 20: positions up to 20 map to page 1, and any larger position maps to page 2.
        // Example: 20 gives 1, 21 gives 2, 45 also gives 2.
        return (pos <= 20) ? 1 : 2;
    }

    //刷新数据
    private void refresh() {
        // Shows the virtual-cook image and adopts the stored taste when it is non-empty. It then
        // requests every section: guess-you-like page 1 of 20, ads, home message, opus, plan
        // count, goods, hot recipes page 1 of 2, new recipes page 1 of 8, and specials page 1 of
        // 20. These calls only start requests; results come back through the event handlers, in
        // any order.
        mBitmapUtils.configDefaultShowOriginal(false);
        mBitmapUtils.display(ivVirtualcook, HomePrefrences.getSimulationCooking(getActivity()));
        if (!TextUtils.isEmpty(UserPrefrences.getTaste(getActivity()))) {
            tasteSerialize = UserPrefrences.getTaste(getActivity());
        }
        HomeHttpClient.getAreYouLikeV3(getActivity(), 1, 20, UserPrefrences.getToken(getActivity()), tasteSerialize, 1,
                UserPrefrences.getCookbookTypeId(getActivity())); //猜你喜欢
        HomeHttpClient.getAd(getActivity());
        HomeHttpClient.getHomeMessage(getActivity(), UserPrefrences.getToken(getActivity()));
        HomeHttpClient.getHomeOpusByTag(getActivity());
        HomeHttpClient.getCookbookPlanNum(getActivity(), UserPrefrences.getToken(getActivity()));
        HomeHttpClient.getGoodsRecommend(getActivity(), UserPrefrences.getToken(getActivity()));
        HomeHttpClient.getWeeklyHotCookbook(getActivity(), 1, 2,
                UserPrefrences.getToken(getActivity()));
        HomeHttpClient.getWeeklyNewCookbook(getActivity(), 1, 8,
                UserPrefrences.getToken(getActivity()));
        HomeHttpClient.getCookbookSpecial(getActivity(), 1, 20, 3);
    }

    /**
     * Only while visible: if another screen set UpdateMainFeatureState to 1, the flag is reset to
     * 0 first, so one request causes one reload. The home message is fetched on every visible
     * resume. On every resume, the close button follows Jumped and the virtual-cook banner follows
     * Closed.
     */
    @Override
    public void onResume() {
        Log.e("dd", "onResume:         homepage");
        super.onResume();
        if (this.isVisible()) {
            //自动更新推荐菜谱和猜你喜欢
            if (UserPrefrences.getUpdateMainFeatureState(mBaseActivity) == 1) {
                // 将状态变为无
                UserPrefrences.setUpdateMainFeatureState(mBaseActivity, 0);
                Log.e("dd", "onResume:           refresh()");
                refresh();
            }
            HomeHttpClient.getHomeMessage(getActivity(), UserPrefrences.getToken(getActivity()));
        }
        if (!UserPrefrences.getJumped(getActivity())) {
            ibClose.setVisibility(View.GONE);
        } else {
            ibClose.setVisibility(View.VISIBLE);
        }
        if (UserPrefrences.getClosed(getActivity())) {
            layoutVietual.setVisibility(View.GONE);
            viewVirtual.setVisibility(View.GONE);
        } else {
            layoutVietual.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs when a hide/show transaction reveals this fragment again. It reloads everything on the
     * same UpdateMainFeatureState flag. Then, if TasteStatus is set, it requests guess-you-like
     * again and clears that flag, so a taste change triggers exactly one reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (UserPrefrences.getUpdateMainFeatureState(mBaseActivity) == 1) {
                // 将状态变为无
                UserPrefrences.setUpdateMainFeatureState(mBaseActivity, 0);
                refresh();
            }
            // 已设置口味置为无
            if (UserPrefrences.getTasteStatus(getActivity())) {
                // The stored taste is adopted only when both taste and craft are non-empty;
                // otherwise the previous filter is sent again.
                if (!TextUtils.isEmpty(UserPrefrences.getTaste(getActivity())) && !TextUtils.isEmpty(UserPrefrences.getCraft(getActivity()))) {
                    tasteSerialize = UserPrefrences.getTaste(getActivity());
                }
                HomeHttpClient.getAreYouLikeV3(getActivity(), 1, 20, UserPrefrences.getToken(getActivity()), tasteSerialize, 1,
                        UserPrefrences.getCookbookTypeId(getActivity()));
                scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                UserPrefrences.setTasteStatus(getActivity(), false);
            }
            HomeHttpClient.getHomeMessage(getActivity(), UserPrefrences.getToken(getActivity()));
        }
    }


    // 收到事件时弹窗
    public void onEventMainThread(DialogShow event) {
        // A null event or isShow false does nothing; true builds a new dialog from a fresh builder
        // and shows it.
        if (event != null) {
            if (event.isShow) {
                dialog = new CustomDialog.Builder(getActivity(), getActivity());
                dialog.create().show();
            }
        }
    }

    // 红包人出现和隐藏
    public void onEventMainThread(RedpacketMan event) {
        // True shows the button only for the matching stored advertisement id; false always hides
        // it. The button's own tap handler posts true.
        if (event != null) {
            if (event.isShow) {
                int is_deleted0 = HomePrefrences.getAdvertisementId(getActivity());
                if (is_deleted0 == 245) {
                    imgbtn_redman.setVisibility(View.VISIBLE);
                }
            } else if (!event.isShow) {
                imgbtn_redman.setVisibility(View.GONE);
            }
        }

    }

    //首页广告数据获取回调
    public void onEventMainThread(HomeGetad event) {
        // A non-zero code shows the server message and leaves the carousel as it was. Zero caches
        // the ad list as JSON and replaces the carousel pages.
        if (event != null) {
            if (event.code != 0) {
                ToastUtils.show(mBaseActivity, "" + event.message);
            } else {
                Gson gson = new Gson();
                CachePrefrences.setHomeAdList(mBaseActivity, gson.toJson(event.getData().getAd()));
                mHomeAdAdapter.setItems(event.getData().getAd());
            }
        }
    }

    //获取首页计划数量回调
    public void onEventMainThread(HomeGetCookbookPlanNum event) {
        // A count of 0 hides the badge, any other count is shown as its text, and a failed reply
        // leaves the badge unchanged.
        if (event != null) {
            Log.e("dd", "onEventMainThread:      HomeGetCookbookPlanNum");
            if (event.code == 0) {
                if (event.getData().getCookbookPlanNum() == 0) {
                    tvPlanNum.setVisibility(View.GONE);
                } else {
                    tvPlanNum.setVisibility(View.VISIBLE);
                    tvPlanNum.setText("" + event.getData().getCookbookPlanNum());
                }
            }
        }
    }

    //获取首页晒单标签回调
    public void onEventMainThread(SocialGetCurrentTime event) {
        // Reached after the opus request fails, because that handler then asks for the current
        // time. The returned tag is shown with the 作品 suffix appended.
        if (event != null) {
            Log.e("dd", "onEventMainThread:      SocialGetCurrentTime");
            if (event.code == 0) {
                tvTag.setText(event.getCurrentTimeData().getTag() + "作品");
            }
        }
    }

    //获取首页晒单信息回调
    public void onEventMainThread(HomeGetHomeOpusByTag event) {
        // Failure falls back to requesting the current time for the tag. Success caches the image
        // URL and redraws the opus picture only when its URL differs from the view's tag, then
        // shows the server's tag text.
        if (event != null) {
            Log.e("dd", "onEventMainThread:      HomeGetHomeOpusByTag");
            if (event.code != 0) {
                SocialHttpClient.getCurrentTime(getActivity());
            } else {
                CachePrefrences.setHomeOpus(mBaseActivity, event.getData().getImage());
                if (ivOpus.getTag() == null || !ivOpus.getTag().equals(event.getData().getImage())) {
                    ivOpus.setTag(event.getData().getImage());
                    mBitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_none);
                    mBitmapUtils.configDefaultLoadingImage(R.mipmap.pic_none);
                    mBitmapUtils.display(ivOpus, event.getData().getImage());
                }
                tvTag.setText(event.getData().getTag());
            }
        }
    }

    //获取首页动态信息回调
    public void onEventMainThread(HomeGetHomeMessage event) {
        // Caches the place image and shows the message text and place layout only when the reply
        // has a user avatar. It saves the position for the place tap and redraws the avatar and
        // place images only when their URLs changed.
        if (event != null) {
            Log.e("dd", "onEventMainThread:      HomeGetHomeMessage");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
            } else {
                CachePrefrences.setHomeDynamicState(mBaseActivity, event.getData().getImage());
                if (!TextUtils.isEmpty(event.getData().getUserImage())) { // 有头像
                    tvMsg.setVisibility(View.VISIBLE);
                    layoutPlace.setVisibility(View.VISIBLE);
                } else { // 无头像
                    tvMsg.setVisibility(View.GONE);
                    layoutPlace.setVisibility(View.GONE);
                }
                locatePos = event.getData().getPosition();
                // Each view's tag holds the last URL drawn into it, so repeated refreshes
                // returning the same images do not reload them.
                if (ivPlaceHead.getTag() == null
                        || !ivPlaceHead.getTag().equals(event.getData().getUserImage())) {
                    ivPlaceHead.setTag(event.getData().getUserImage());
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.place);
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.place);
                    bitmapUtils.display(ivPlaceHead, event.getData().getUserImage());
                }
                if (ivPlace.getTag() == null || !ivPlace.getTag().equals(event.getData().getImage())) {
                    ivPlace.setTag(event.getData().getImage());
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.home_pic_attention);
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.home_pic_attention);
                    bitmapUtils.display(ivPlace, event.getData().getImage());
                }
                Log.e("dd", "onEventMainThread: " + event.getData().getImage());
            }
        }
    }

    //获取首页推荐
    public void onEventMainThread(HomeGetGoodsRecommend event) {
        // 滑动视图刷新完成
        scrollView.onRefreshComplete();
        // Success caches the goods nodes as JSON and rebuilds the looping pager; failure shows the
        // server message.
        if (event != null) {
            Log.e("dd", "onEventMainThread:        HomeGetGoodsRecommend");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
            } else {
                Gson gson = new Gson();
                CachePrefrences.setGoodsList(mBaseActivity, gson.toJson(event.getData().getNodes()));
                goodsRecommendAdapter.setItems(event.getData().getNodes());
            }
        }
    }

    //获取首页新菜谱回调
    public void onEventMainThread(HomeGetweeklyNewCookbook event) {
        // 滑动视图刷新完成
        scrollView.onRefreshComplete();
        // setList replaces newCookList, the same field the new-recipe selection handler reads.
        if (event != null) {
            Log.e("dd", "onEventMainThread:         HomeGetweeklyNewCookbook");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
            } else {
                Gson gson = new Gson();
                CachePrefrences.setNewList(mBaseActivity, gson.toJson(event.getData().getNodes()));
                newCookAdapter.setList(event.getData().getNodes());
            }
        }
    }

    //获取首页热门菜谱回调
    public void onEventMainThread(HomeGetweeklyHotCookbook event) {
        // 滑动视图刷新完成
        scrollView.onRefreshComplete();
        // hotCookList is assigned here and again by setList, which also notifies the list.
        if (event != null) {
            Log.e("dd", "onEventMainThread:         HomeGetweeklyHotCookbook");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
            } else {
                Gson gson = new Gson();
                CachePrefrences.setHotList(mBaseActivity, gson.toJson(event.getData().getNodes()));
                hotCookList = event.getData().getNodes();
                hotCookAdapter.setList(hotCookList);
            }
        }
    }

    //获取隐藏推荐菜谱信息回调
    public void onEventMainThread(HomeDelAreYouLikeV3 event) {
        // Acts only while deletePos marks a row. It copies the replacement recipe's fields into
        // the existing HotCook at that index, then updateView redraws that one row instead of
        // rebinding the whole list.
        if (event != null) {
            Log.e("dd", "onEventMainThread:   HomeDelAreYouLikeV3");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
            } else if (deletePos != -1) {
                Common.HotCook hotCook = guesslikes.get(deletePos);
                hotCook.setCookbookId(event.getData().getCookbookId());
                hotCook.setCkName(event.getData().getCkName());
                hotCook.setTaste(event.getData().getTaste());
                hotCook.setImage(event.getData().getImage());
                hotCook.setIsOfficial(event.getData().getIsOfficial());
                hotCook.setUid(event.getData().getUid());
                hotCook.setNickName(event.getData().getNickName());
                hotCook.setUserImage(event.getData().getUserImage());
                hotCook.setLevelIcon(event.getData().getLevelIcon());
                hotCook.setType(event.getData().getType());
                hotCook.setIsBoutique(event.getData().getIsBoutique());
                hotCook.setIsCooked(event.getData().getIsCooked());
                hotCook.setIsFirst(event.getData().getIsFirst());

                guesslikes.set(deletePos, hotCook);
                adapterGv.updateView(deletePos);
            }
        }
    }

    //获取首页活动专题信息回调
    public void onEventMainThread(HomeGetCookbookSpecial event) {
        // 滑动视图刷新完成
        scrollView.onRefreshComplete();
        // Replaces bookSpecials, and when the list is non-empty loads the weekly banner from the
        // last entry's image. It then notifies the adapter, which reads the field directly.
        if (event != null) {
            Log.e("dd", "onEventMainThread:         HomeGetCookbookSpecial");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
            } else {
                bookSpecials = event.getCookbookSpecialData().getNodes();
                if (bookSpecials.size() > 0) {
                    Log.e("dd", "onEventMainThread:    " + bookSpecials.get(0).getType() + bookSpecials.get(0).getTitle());
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_none);
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_none);
                    bitmapUtils.display(ivWeeklyTheme, bookSpecials.get(bookSpecials.size() - 1).getImage());
                }
                bookSpecilaAdapter.notifyDataSetChanged();
            }
        }
    }

    //获取首页推荐菜谱获取信息回调
    public void onEventMainThread(HomeGetAreYouLikeV3 event) {
        // 滑动视图刷新完成
        scrollView.onRefreshComplete();
        // Success replaces the guess-you-like list; failure keeps the current rows and shows the
        // message.
        if (event != null) {
            Log.e("dd", "onEventMainThread:       HomeGetAreYouLikeV3");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
            } else {
                adapterGv.setCookBookList(event.getData().getNodes());
            }
        }

    }

    /**
     * Each shortcut opens its screen, then clears the check so the same button fires again on the
     * next tap. clearCheck calls this listener once more with -1, which reaches the default branch
     * and does nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group != null) {
            switch (checkedId) {
                case R.id.rb_cookbookClassify:
                    startActivity(new Intent(getActivity(), BookClassifyActivity.class));
                    group.clearCheck();
                    break;
                case R.id.rb_foodClassify:
                    startActivity(new Intent(getActivity(), FoodClassifyActivity.class));
                    group.clearCheck();
                    break;
                case R.id.rb_freshman:
                    startActivity(new Intent(getActivity(), KitchenHistoryActivity.class));
                    group.clearCheck();
                    break;
                case R.id.rb_littletips:
                    startActivity(new Intent(getActivity(), TipsActivity.class));
                    group.clearCheck();
                    break;
                default:
                    break;
            }
        }

    }

    // 动态页返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK. 4001, login from the plan button, continues to the plan list as
        // 4002. 4002 re-fetches the plan count, and 3001 reloads every section. 1001, login from
        // the place image, opens the dynamic screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4001:
                    startActivityForResult(new Intent(getActivity(), ShopListActivity.class),
                            4002);
                    break;
                case 4002:
                    HomeHttpClient.getCookbookPlanNum(getActivity(), UserPrefrences.getToken(getActivity()));
                    break;
                case 3001:
                    Log.e("dd", "onActivityResult: ...........................home  RESULT_OK");
                    refresh();
                    break;
                case 1001:
                    startActivity(new Intent(getActivity(), DynamicStateActivity.class));
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity mContext, float bgAlpha) {
        // Writes the alpha into the given activity's window attributes and turns on dimming behind
        // the window. Example: 0.5f makes the window half transparent, and 1f restores full
        // opacity.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    // 推荐商品适配器
    private class MyGoodsRecommendAdapter extends PagerAdapter {

        /**
         * Looping pager for recommended goods. getCount reports six times the real size, and each
         * page maps back to an item by position modulo size. Pages are inflated with the
         * application context.
         */
        private Context mContext;
        private List<Common.Ad> list;

        public MyGoodsRecommendAdapter(Context cx) {
            mContext = cx.getApplicationContext();
        }

        public void setItems(List<Common.Ad> list) {
            this.list = list;
            this.notifyDataSetChanged();
            mLinePageIndicator.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Example: 3 goods give 18 pages, and page 7 shows item 7 % 3 = 1. Until setItems
            // supplies a list, the pager has no pages.
            return list == null ? 0 : (list.size() * 6);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == (View) obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_lv_goodsrecommend, null);
            ImageView iv = (ImageView) view.findViewById(R.id.fragment_home_lv_goodsrecommend_ivPic);
            // The same modulo mapping as getCount, so every looped page shows a real item.
            String pic_url = list.get(position % list.size()).getPic();
            if (!TextUtils.isEmpty(pic_url)) {
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6).error(R.mipmap.pic_none)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(getActivity()).load(pic_url).apply(options).into(iv);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Common.Ad ad = list.get(position % list.size());
                    // Ads typed share open their link in JsAct. Any other type opens the store
                    // page with navigation, cart and share enabled, using the ad's title and
                    // introduction as share text.
                    if (ad != null && ad.getType().equals("share")) {
                        startActivity(new Intent(getActivity(), JsAct.class)
                                .putExtra("loadUrl", ad.getLinkUrl()));
                    } else {
                        startActivity(new Intent(getActivity(), StoreShopAct.class)
                                .putExtra("hasNav", true)
                                .putExtra("hasCart", true)
                                .putExtra("hasShare", true)
                                .putExtra("shareTitle", ad.getTitle())
                                .putExtra("shareDescribe", ad.getIntroduction())
                                .putExtra("loadUrl", ad.getLinkUrl()));
                    }
                }
            });
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added; isViewFromObject matches pages by
            // identity.
            container.removeView((View) object);
        }
    }

    //new cook
    private class MyNewCookAdapter extends BaseAdapter {

        /**
         * Adapter for the horizontal new-recipe list over the fragment's newCookList. A null list
         * counts as zero items.
         */
        public void setList(List<Common.HotCook> _list) {
            newCookList = _list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return newCookList == null ? 0 : newCookList.size();
        }

        @Override
        public Object getItem(int position) {
            return newCookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mBaseActivity).inflate(R.layout.fragment_homepage_lvnewcook_item, null);
                holder = new ViewHolder();
                holder.layout = (RelativeLayout) view.findViewById(R.id.fragment_homepage_lvnewcook_item_layout);
                holder.ivPic = (ImageView) view.findViewById(R.id.fragment_homepage_lvnewcook_item_ivPic);
                holder.ibFirst = (ImageButton) view.findViewById(R.id.fragment_homepage_lvnewcook_item_ibFirst);
                holder.ibBoutique = (ImageButton) view.findViewById(R.id.fragment_homepage_lvnewcook_item_ibBoutique);
                holder.ibNormal = (ImageButton) view.findViewById(R.id.fragment_homepage_lvnewcook_item_ibNormal);
                holder.ibCook = (ImageButton) view.findViewById(R.id.fragment_homepage_lvnewcook_item_ibCook);
                holder.ibVideo = (ImageButton) view.findViewById(R.id.fragment_homepage_lvnewcook_item_ibVideo);
                holder.tvCkName = (TextView) view.findViewById(R.id.fragment_homepage_lvnewcook_item_tvCkName);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6).error(R.mipmap.pic_none)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(getActivity()).load(newCookList.get(position).getImage()).apply(options).into(holder.ivPic);
            holder.tvCkName.setText(newCookList.get(position).getCkName());

            //是否是首发
            if (newCookList.get(position).getIsFirst() == 1) {
                holder.ibFirst.setVisibility(View.VISIBLE);
            } else {
                holder.ibFirst.setVisibility(View.GONE);
            }
            //是否是精品
            if (newCookList.get(position).getIsBoutique() == 1) {
                holder.ibBoutique.setVisibility(View.VISIBLE);
            } else {
                holder.ibBoutique.setVisibility(View.GONE);
            }
            //是官方还是非官方
            if (newCookList.get(position).getType() == 1) { // 1官方
                holder.ibNormal.setVisibility(View.VISIBLE);
            } else { // 0用户
                holder.ibNormal.setVisibility(View.GONE);
            }

            //是否是择优
            if (newCookList.get(position).getIsCooked() == 1) {
                // Checked after the type badge, so a cooked recipe hides the official badge even
                // when its type is 1. Example: type 1 with isCooked 1 ends with only the cook
                // badge visible.
                holder.ibCook.setVisibility(View.VISIBLE);
                holder.ibNormal.setVisibility(View.GONE);
            } else {
                holder.ibCook.setVisibility(View.GONE);
            }

            //是否有视频
            if (!TextUtils.isEmpty(newCookList.get(position).getCkVideo())) {
                // Shown for any recipe with a non-empty video URL.
                holder.ibVideo.setVisibility(View.VISIBLE);
            } else {
                holder.ibVideo.setVisibility(View.GONE);
            }

            return view;
        }

        class ViewHolder {
            RelativeLayout layout;
            ImageView ivPic;
            ImageButton ibFirst, ibBoutique, ibNormal, ibCook, ibVideo;
            TextView tvCkName;
        }

    }

    //hot cook listview adapter
    private class MyHotCookAdapter extends BaseAdapter {
        /**
         * A loader of its own for author avatars, so setting the avatar placeholder here does not
         * change the defaults other sections rely on.
         */
        BitmapUtils bitmapUtils = new BitmapUtils(mBaseActivity);

        public void setList(List<Common.HotCook> _list) {
            hotCookList = _list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return hotCookList.size();
        }

        @Override
        public Object getItem(int position) {
            return hotCookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Holder pattern: child views are looked up once per inflated row and reused through
            // the tag when the list recycles convertView.
            if (convertView == null) {
                convertView = LayoutInflater.from(mBaseActivity).inflate(R.layout.act_hotcook_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_hotcook_item_ivPic);
                holder.ibFirst = (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibFirst);
                holder.ibBoutique = (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibBoutique);
                holder.ibNormal = (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibNormal);
                holder.ibCook = (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibCook);
                holder.ibVideo = (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibVideo);
                holder.tvCkName = (TextView) convertView.findViewById(R.id.act_hotcook_item_tvCkName);
                holder.tvCkContent = (TextView) convertView.findViewById(R.id.act_hotcook_item_tvCkContent);
                holder.layoutUser = (LinearLayout) convertView.findViewById(R.id.act_hotcook_item_layoutUser);
                holder.tvName = (TextView) convertView.findViewById(R.id.act_hotcook_item_tvName);
                holder.ivHead = (CircleImageView) convertView.findViewById(R.id.act_hotcook_item_ivHead);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvCkName.setText(hotCookList.get(position).getCkName());
            holder.tvCkContent.setText(hotCookList.get(position).getFeature());
            holder.tvName.setText(hotCookList.get(position).getNickName());

            //是否是首发
            if (hotCookList.get(position).getIsFirst() == 1) {
                holder.ibFirst.setVisibility(View.VISIBLE);
            } else {
                holder.ibFirst.setVisibility(View.GONE);
            }
            //是否是精品
            if (hotCookList.get(position).getIsBoutique() == 1) {
                holder.ibBoutique.setVisibility(View.VISIBLE);
            } else {
                holder.ibBoutique.setVisibility(View.GONE);
            }
            //是官方还是非官方
            if (hotCookList.get(position).getType() == 1) { // 1官方
                holder.ibNormal.setVisibility(View.VISIBLE);
            } else { // 0用户
                holder.ibNormal.setVisibility(View.GONE);
            }

            //是否是择优
            if (hotCookList.get(position).getIsCooked() == 1) {
                holder.ibCook.setVisibility(View.VISIBLE);
                holder.ibNormal.setVisibility(View.GONE);
            } else {
                holder.ibCook.setVisibility(View.GONE);
            }

            //是否是用户菜谱
            if (hotCookList.get(position).getIsOfficial() == 1) { // 1 官方菜谱
                // Official recipes hide the author strip. User recipes show the avatar and
                // nickname, and tapping the strip opens that chef's page.
                holder.layoutUser.setVisibility(View.GONE);
            } else {// 0 用户菜谱
                holder.layoutUser.setVisibility(View.VISIBLE);
            }

            //是否有视频
            if (!TextUtils.isEmpty(hotCookList.get(position).getCkVideo())) {
                holder.ibVideo.setVisibility(View.VISIBLE);
            } else {
                holder.ibVideo.setVisibility(View.GONE);
            }
            //获取头像
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.display(holder.ivHead, hotCookList.get(position).getUserImage());

            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6).error(R.mipmap.pic_none)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(getActivity()).load(hotCookList.get(position).getImage()).apply(options).into(holder.ivPic);
            //主厨信息
            holder.layoutUser.setOnClickListener(new View.OnClickListener() {
                // The listener is set again on every bind, so a recycled row opens the chef of its
                // current position.
                @Override
                public void onClick(View v) {
                    //跳转主厨号
                    startActivity(new Intent(getActivity(), ChefMessageAct.class).putExtra("uid",
                            hotCookList.get(position).getUid()).putExtra("name",
                            hotCookList.get(position).getNickName()));
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView ivPic;
            ImageButton ibFirst, ibBoutique, ibNormal, ibCook, ibVideo;
            TextView tvCkName, tvCkContent, tvName;
            LinearLayout layoutUser;
            CircleImageView ivHead;
        }
    }

    //homepagefrag lv special adapter
    public class BookSpecilaAdapter extends BaseAdapter {

        private BitmapUtils bitmapUtils;

        {
            // The instance initializer builds the loader from the activity when the adapter is
            // constructed.
            bitmapUtils = new BitmapUtils(getActivity());
        }

        @Override
        public int getCount() {
            return bookSpecials.size();
        }

        @Override
        public Object getItem(int i) {
            return bookSpecials.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.fragment_homepage_lvspecial_item2, null);
                viewHolder.imageView = (ImageView) view
                        .findViewById(R.id.fragment_homepage_lvspecial_item_iv);
                viewHolder.layout = (LinearLayout) view
                        .findViewById(R.id.fragment_homepage_lvspecial_item_layout);
                viewHolder.tvTitle = (TextView) view.findViewById(R.id.fragment_homepage_lvspecial_item_tvTitle);
                viewHolder.tvFeature = (TextView) view.findViewById(R.id.fragment_homepage_lvspecial_item_tvFeature);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The last entry is the past-themes tile: its text layout is hidden and its picture
            // comes from HomePrefrences rather than from the entry. Example: with 5 specials,
            // index 4 shows the stored image, and indices 0 to 3 show their own home image, title
            // and feature.
            if (i == (bookSpecials.size() - 1)) {
                viewHolder.layout.setVisibility(View.GONE);
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_none);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_none);
                bitmapUtils.display(viewHolder.imageView, HomePrefrences.getPastSpecialImg(getActivity()));
            } else {
                viewHolder.layout.setVisibility(View.VISIBLE);
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_none);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_none);
                bitmapUtils.display(viewHolder.imageView, bookSpecials.get(i).getImageHome());
                viewHolder.tvFeature.setText(bookSpecials.get(i).getFeature());
                viewHolder.tvTitle.setText(bookSpecials.get(i).getTitle());
            }

            return view;
        }

        class ViewHolder {
            ImageView imageView;
            LinearLayout layout;
            TextView tvTitle, tvFeature;
        }
    }

    // guesslike adapter
    public class GuessLikeAdapter extends BaseAdapter {
        /**
         * Adapter over guesslikes. getView binds full rows, and updateView rebinds a single
         * visible row in place.
         */
        public BitmapUtils bitmapUtils = new BitmapUtils(getActivity());

        public void setCookBookList(List<Common.HotCook> _list) {
            guesslikes = _list;
            notifyDataSetChanged();
        }

        public void updateView(final int itemIndex) {
            // Converts an adapter index to a child index by subtracting the first visible
            // position. Example: item 5 with first visible 2 uses child 3. A negative difference
            // means the row is above the visible window, so nothing is drawn.
            int visiblePosition = autoGridView.getFirstVisiblePosition();
            Log.e("dd", "updateView:             " + visiblePosition);
            if (itemIndex - visiblePosition >= 0) {
                final View view = autoGridView.getChildAt(itemIndex - visiblePosition);
                Log.e("dd", "updateView: ................" + itemIndex);
                ViewHolder holder;
                holder = (ViewHolder) view.getTag();

                // Finds each child view again and stores it on the existing holder, then repeats
                // getView's binding for this one row.
                holder.ivPic = (ImageView) view.findViewById(R.id.act_guesslike_item_ivPic);
                holder.tvCkName = (TextView) view.findViewById(R.id.act_guesslike_item_tvCkName);
                holder.tvCkContent = (TextView) view.findViewById(R.id.act_guesslike_item_tvCkTaste);
                holder.layoutUser = (LinearLayout) view.findViewById(R.id.act_guesslike_item_layoutUser);
                holder.tvUserName = (TextView) view.findViewById(R.id.act_guesslike_item_tvUserName);
                holder.ivHead = (CircleImageView) view.findViewById(R.id.act_guesslike_item_ivHead);
                holder.ibVideo = (ImageButton) view.findViewById(R.id.act_guesslike_item_ibVideo);
                holder.ibFirst = (ImageButton) view.findViewById(R.id.act_guesslike_item_ibFirst);
                holder.ibBoutique = (ImageButton) view.findViewById(R.id.act_guesslike_item_ibBoutique);
                holder.ibCook = (ImageButton) view.findViewById(R.id.act_guesslike_item_ibCook);
                holder.ibNormal = (ImageButton) view.findViewById(R.id.act_guesslike_item_ibNormal);
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6).error(R.mipmap.pic_none)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(getActivity()).load(guesslikes.get(itemIndex).getImage()).apply(options).into(holder.ivPic);
                holder.tvCkName.setText(guesslikes.get(itemIndex).getCkName());
                holder.tvCkContent.setText(guesslikes.get(itemIndex).getTaste());

                //是否是首发
                if (guesslikes.get(itemIndex).getIsFirst() == 1) {
                    holder.ibFirst.setVisibility(View.VISIBLE);
                } else {
                    holder.ibFirst.setVisibility(View.GONE);
                }
                //是否是精品
                if (guesslikes.get(itemIndex).getIsBoutique() == 1) {
                    holder.ibBoutique.setVisibility(View.VISIBLE);
                } else {
                    holder.ibBoutique.setVisibility(View.GONE);
                }
                //是官方还是非官方
                if (guesslikes.get(itemIndex).getType() == 1) { // 1官方
                    holder.ibNormal.setVisibility(View.VISIBLE);
                } else { // 0用户
                    holder.ibNormal.setVisibility(View.GONE);
                }
                //是否是择优
                if (guesslikes.get(itemIndex).getIsCooked() == 1) {
                    holder.ibCook.setVisibility(View.VISIBLE);
                    holder.ibNormal.setVisibility(View.GONE);
                } else {
                    holder.ibCook.setVisibility(View.GONE);
                }
                //是否有视频
                if (!TextUtils.isEmpty(guesslikes.get(itemIndex).getCkVideo())) {
                    holder.ibVideo.setVisibility(View.VISIBLE);
                } else {
                    holder.ibVideo.setVisibility(View.GONE);
                }

                //是否是用户菜谱
                if (guesslikes.get(itemIndex).getIsOfficial() == 1) { // 1 官方菜谱
                    holder.layoutUser.setVisibility(View.GONE);
                } else {// 0 用户菜谱
                    holder.layoutUser.setVisibility(View.VISIBLE);
                }

                bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
                bitmapUtils.display(holder.ivHead, guesslikes.get(itemIndex).getUserImage());

                holder.tvUserName.setText(guesslikes.get(itemIndex).getNickName());

                // itemIndex is final, so the chef link always reads the same row this call redrew.
                holder.layoutUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), ChefMessageAct.class)
                                .putExtra("uid", guesslikes.get(itemIndex).getUid())
                                .putExtra("name", guesslikes.get(itemIndex).getNickName()));
                    }
                });
            }
        }

        class ViewHolder {
            ImageView ivPic;
            CircleImageView ivHead;
            TextView tvCkName, tvUserName, tvCkContent;
            LinearLayout layoutUser;
            ImageButton ibVideo, ibFirst, ibBoutique, ibCook, ibNormal;

        }


        @Override
        public int getCount() {
            return guesslikes.size();
        }

        @Override
        public Object getItem(int position) {
            return guesslikes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Child views are found once per inflated row and kept in the tagged holder for
            // recycled rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.act_guesslike_item1, null);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_guesslike_item_ivPic);
                holder.tvCkName = (TextView) convertView.findViewById(R.id.act_guesslike_item_tvCkName);
                holder.tvCkContent = (TextView) convertView.findViewById(R.id.act_guesslike_item_tvCkTaste);
                holder.layoutUser = (LinearLayout) convertView.findViewById(R.id.act_guesslike_item_layoutUser);
                holder.tvUserName = (TextView) convertView.findViewById(R.id.act_guesslike_item_tvUserName);
                holder.ivHead = (CircleImageView) convertView.findViewById(R.id.act_guesslike_item_ivHead);
                holder.ibVideo = (ImageButton) convertView.findViewById(R.id.act_guesslike_item_ibVideo);
                holder.ibFirst = (ImageButton) convertView.findViewById(R.id.act_guesslike_item_ibFirst);
                holder.ibBoutique = (ImageButton) convertView.findViewById(R.id.act_guesslike_item_ibBoutique);
                holder.ibCook = (ImageButton) convertView.findViewById(R.id.act_guesslike_item_ibCook);
                holder.ibNormal = (ImageButton) convertView.findViewById(R.id.act_guesslike_item_ibNormal);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6).error(R.mipmap.pic_none)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(getActivity()).load(guesslikes.get(position).getImage()).apply(options).into(holder.ivPic);
            holder.tvCkName.setText(guesslikes.get(position).getCkName());
            holder.tvCkContent.setText(guesslikes.get(position).getTaste());

            //是否是首发
            if (guesslikes.get(position).getIsFirst() == 1) {
                holder.ibFirst.setVisibility(View.VISIBLE);
            } else {
                holder.ibFirst.setVisibility(View.GONE);
            }
            //是否是精品
            if (guesslikes.get(position).getIsBoutique() == 1) {
                holder.ibBoutique.setVisibility(View.VISIBLE);
            } else {
                holder.ibBoutique.setVisibility(View.GONE);
            }
            //是官方还是非官方
            if (guesslikes.get(position).getType() == 1) { // 1官方
                holder.ibNormal.setVisibility(View.VISIBLE);
            } else { // 0用户
                holder.ibNormal.setVisibility(View.GONE);
            }

            //是否是择优
            if (guesslikes.get(position).getIsCooked() == 1) {
                // Applied after the type badge, so the cook badge replaces the official badge when
                // both flags are 1.
                holder.ibCook.setVisibility(View.VISIBLE);
                holder.ibNormal.setVisibility(View.GONE);
            } else {
                holder.ibCook.setVisibility(View.GONE);
            }

            //是否有视频
            if (!TextUtils.isEmpty(guesslikes.get(position).getCkVideo())) {
                holder.ibVideo.setVisibility(View.VISIBLE);
            } else {
                holder.ibVideo.setVisibility(View.GONE);
            }

            //是否是用户菜谱
            if (guesslikes.get(position).getIsOfficial() == 1) { // 1 官方菜谱
                holder.layoutUser.setVisibility(View.GONE);
            } else {// 0 用户菜谱
                holder.layoutUser.setVisibility(View.VISIBLE);
            }

            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.display(holder.ivHead, guesslikes.get(position).getUserImage());

            holder.tvUserName.setText(guesslikes.get(position).getNickName());

            // Rebound on each call, so a recycled row opens the chef of the position it now shows.
            holder.layoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ChefMessageAct.class)
                            .putExtra("uid", guesslikes.get(position).getUid())
                            .putExtra("name", guesslikes.get(position).getNickName()));
                }
            });
            return convertView;
        }
    }

    /**
     * Ad carousel adapter: one ImageView page per ad, with no looping. The count stays zero until
     * setItems supplies a list.
     */
    private class HomeAdListAdapter extends PagerAdapter {
        private List<Common.Ad> list;
        private Context mContext;


        public HomeAdListAdapter(Context cx) {
            mContext = cx.getApplicationContext();
        }

        public void setItems(List<Common.Ad> list) {
            this.list = list;
            this.notifyDataSetChanged();
            mLinePageIndicator.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == (View) obj;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            ImageView iv = new ImageView(mContext);
            // Each page takes the pager's own layout params, and FIT_XY stretches the picture to
            // fill them.
            iv.setLayoutParams(container.getLayoutParams());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            String pic_url = list.get(position).getPic();
            if (!TextUtils.isEmpty(pic_url)) {
                // The shared loader's defaults switch to the ad placeholder before each display,
                // because other sections set different placeholders on the same instance.
                mBitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                mBitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                mBitmapUtils.display(iv, pic_url);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Common.Ad ad = list.get(position);
                    // A tap navigates only when the link is non-empty and not "#"; otherwise it is
                    // ignored. The share image is imageSpecial when present, else the ad's banner
                    // picture.
                    if (ad != null && !TextUtils.isEmpty(ad.getLinkUrl())
                            && !ad.getLinkUrl().equals("#")) {
                        Log.e("dd", "onClick:.................. " + ad.getIntroduction());
                        if (!TextUtils.isEmpty(ad.getImageSpecial())) {
                            startActivity(new Intent(mBaseActivity,
                                    DetailPageActivity.class)
                                    .putExtra("title", "详情")
                                    .putExtra("linkUrl", ad.getLinkUrl())
                                    .putExtra("share", ad.getTitle())
                                    .putExtra("flag", 1)
                                    .putExtra("introduction", ad.getIntroduction())
                                    .putExtra("image", ad.getImageSpecial()));
                        } else {
                            startActivity(new Intent(mBaseActivity,
                                    DetailPageActivity.class)
                                    .putExtra("title", "详情")
                                    .putExtra("linkUrl", ad.getLinkUrl())
                                    .putExtra("share", ad.getTitle())
                                    .putExtra("flag", 1)
                                    .putExtra("introduction", ad.getIntroduction())
                                    .putExtra("image", ad.getPic()));
                        }
                    }

                }
            });
            ((ViewPager) container).addView(iv, 0);
            // The returned view is the key that isViewFromObject and destroyItem receive for this
            // page.
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
