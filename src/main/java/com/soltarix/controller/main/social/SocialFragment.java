/*
 * Drives the social tab: a header showing the current meal period, a scrolling banner of the
 * newest wishes, a horizontal row of chef users, a horizontal strip of recommended works that ends
 * in a "more" tile, and a two-column staggered feed of works loaded 16 at a time under a
 * pull-to-refresh layout. Requests go out through SocialHttpClient, and their replies come back as
 * typed objects to the onEventMainThread overloads, which fill the lists and notify the adapters.
 * The current-time reply is the hub: it sets tagId and type, resets currentPage to 1, and only
 * then asks for the recommendations and the first feed page, so both the first show and a
 * pull-to-refresh pass through it. Detail screens opened from the feed or the strip report like,
 * comment and delete changes back through onActivityResult, which patches the row at operateId.
 * Buttons that need a login open the login screen with a request code and, on success, continue to
 * the screen the user first asked for.
 */
package com.soltarix.controller.main.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventFragment;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.controller.main.me.UserMedalAct;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialGetCurrentTime;
import com.soltarix.model.SocialGetMasterUser;
import com.soltarix.model.SocialGetMyNewMessageCount;
import com.soltarix.model.SocialGetNewWishList;
import com.soltarix.model.SocialGetOpusList;
import com.soltarix.model.SocialGetSmartOpusList;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.ScrollBanner;
import com.soltarix.view.recyclerview.ExStaggeredGridLayoutManager2;
import com.soltarix.view.recyclerview.SpacesItemDecoration;
import com.soltarix.view.scrollView.HorizontalListView;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Also serves as the click listener for the three top buttons; see onClick for how each one is
 * gated on the login token.
 */
public class SocialFragment extends BaseEventFragment implements View.OnClickListener {

    @ViewInject(R.id.fragment_social_layoutSocial)
    private RelativeLayout layoutShare;
    @ViewInject(R.id.fragment_social_layoutMaster)
    private RelativeLayout layoutMaster;
    @ViewInject(R.id.fragment_social_layoutSocial_ivIcon)
    private ImageView ivIcon;
    @ViewInject(R.id.fragment_social_layoutSocial_tvTime)
    private TextView tvTime;
    @ViewInject(R.id.fragment_social_ibWish)
    private ImageButton ibWish;
    @ViewInject(R.id.fragment_social_ibMsg)
    private ImageButton ibMsg;
    @ViewInject(R.id.fragment_social_ibSetting)
    private ImageButton ibSettting;
    @ViewInject(R.id.fragment_social_lvSmartOpus)
    private HorizontalListView lvSmartOpus;
    @ViewInject(R.id.fragment_social_tvEmpty)
    private TextView tvEmpty;
    @ViewInject(R.id.fragment_social_layoutMsg)
    private ScrollBanner layoutMsg;
    @ViewInject(R.id.fragment_social_horizontalList)
    private HorizontalListView horizontalListView;//主厨
    @ViewInject(R.id.refreshlayout)
    private MaterialRefreshLayout materialRefreshLayout;
    @ViewInject(R.id.fragment_social_recycler)
    private RecyclerView recyclerView;

    private RecyclerAdapter adapter;
    /**
     * Shared Glide options for work pictures in both the recommendation strip and the feed: centre
     * crop, a flat colour while loading, a fallback picture on error, and disk caching of both the
     * source and the transformed image.
     */
    RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.color.color_f6)
            .error(R.mipmap.pic_none)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Replaced wholesale by each successful chef-list reply; MyMasterAdapter reads this field
     * directly, so swapping the reference and notifying is enough to redraw the row.
     */
    private List<Common.MasterUser> masterUserList = new ArrayList<>();
    /**
     * Backing list of the staggered feed: cleared when page 1 arrives and appended for later
     * pages. An empty list is what makes onResume and onHiddenChanged request the meal period
     * again, and with it the feed.
     */
    private List<Common.Opus> opusList = new ArrayList<>();
    /**
     * Set by clicks on the like area or the user area inside a strip item, so that the selection
     * event for the same item does not also open a detail screen.
     */
    private boolean isClicked;
    /**
     * Meal period from the current-time reply; it picks the header icon and label and is passed to
     * SocialActivity.
     */
    private int type;
    private MySmartAdapter mSmartAdapter;
    private MyMasterAdapter masterAdapter;
    /**
     * Recommendation list. After setList it always ends with one blank Opus that stands for the
     * "more" tile, so its last index is never a real work.
     */
    private List<Common.Opus> mOpuses = new ArrayList<>();
    /**
     * Starts at 1 until the first current-time reply replaces it; sent with every feed and
     * recommendation request and passed to SocialActivity.
     */
    private int tagId = 1;//早晚餐标记
    /**
     * 1-based feed page most recently requested; addList and isLastPage read it when the reply
     * arrives.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total number of feed works reported by the last successful feed reply, used for the
     * last-page test.
     */
    private int numCount;
    /**
     * Index of the row whose detail screen was opened last. The feed (request 1111) and the strip
     * (request 2222) both write it, so it indexes whichever list started the most recent detail
     * screen.
     */
    private int operateId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ishare, null);
        x.view().inject(mBaseActivity);
        return view;
    }

    /**
     * Plain factory: no arguments are put into a bundle, so all state comes from the network
     * replies.
     */
    public static SocialFragment newInstance() {
        SocialFragment socialFragment = new SocialFragment();
        return socialFragment;
    }

    /**
     * When the tab comes back into view, it refreshes the wish banner, the message count (only
     * when a login token exists) and, if the feed is still empty, the meal period. Becoming hidden
     * does nothing beyond super.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            SocialHttpClient.getNewWishList(getActivity());
            if (!TextUtils.isEmpty(UserPrefrences.getToken(getActivity()))) {
                SocialHttpClient.getMyNewMessageCount(getActivity(), UserPrefrences.getToken(getActivity()));
            }
            // The current-time reply reloads both the strip and feed page 1. Limiting it to an
            // empty feed keeps the pages already loaded and their scroll state when the user
            // merely switches tabs.
            if (opusList != null && opusList.size() == 0) {
                SocialHttpClient.getCurrentTime(getActivity());//早晚餐标记
            }

        }

    }

    /**
     * Same requests as onHiddenChanged, but only while the fragment is visible, so a hidden tab
     * resuming with its activity sends nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            SocialHttpClient.getNewWishList(getActivity());
            if (!TextUtils.isEmpty(UserPrefrences.getToken(getActivity()))) {
                SocialHttpClient.getMyNewMessageCount(getActivity(), UserPrefrences.getToken(getActivity()));
            }
            if (opusList != null && opusList.size() == 0) {
                SocialHttpClient.getCurrentTime(getActivity());//早晚餐标记
            }

        }
    }

    /**
     * Wires the three header areas, then initview sets up the lists and sends the first requests;
     * the injected views must already be bound at this point.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //分享
        layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("dd", "onClick: ...................");
                // Passes the meal period and tagId so the share screen knows which meal it is for;
                // request code 4444 reaches only super and the share SDK in onActivityResult.
                startActivityForResult(new Intent(getActivity(), SocialActivity.class).putExtra("type", type).putExtra("tagId", tagId), 4444);
            }
        });
        layoutMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token the login screen is started without a request code, so a
                // successful login does not continue on to the chef list.
                if (!TextUtils.isEmpty(UserPrefrences.getToken(getActivity()))) {
                    startActivityForResult(new Intent(getActivity(), SocialMasterAct.class), 5555);
                } else {
                    startActivity(new Intent(getActivity(), SmartLoginActivity.class));
                }

            }
        });
        layoutMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(UserPrefrences.getToken(getActivity()))) {
                    startActivity(new Intent(getActivity(), SocialWishSquareAct.class));

                } else {
                    // With code 3004, a successful login continues to the wish square in
                    // onActivityResult.
                    startActivityForResult(new Intent(getActivity(), SmartLoginActivity.class), 3004);
                }

            }
        });
        initview();


    }

    /**
     * Builds the adapters and listeners and requests chefs, the banner and the message count. The
     * feed and recommendations are not requested here; they follow the current-time reply, which
     * onResume, onHiddenChanged and a pull-to-refresh ask for.
     */
    private void initview() {
        //顶部三个按钮
        ibSettting.setOnClickListener(this);
        ibMsg.setOnClickListener(this);
        ibWish.setOnClickListener(this);
        masterAdapter = new MyMasterAdapter();
        horizontalListView.setAdapter(masterAdapter);
        mSmartAdapter = new MySmartAdapter();
        lvSmartOpus.setAdapter(mSmartAdapter);
        /**
         * 初始化数据
         *
         */
        SocialHttpClient.getMasterUser(getActivity(), 1, 6, UserPrefrences.getToken(getActivity()));//主厨列表
        SocialHttpClient.getNewWishList(getActivity());//最新心愿单
        if (!TextUtils.isEmpty(UserPrefrences.getToken(getActivity()))) {
            SocialHttpClient.getMyNewMessageCount(getActivity(), UserPrefrences.getToken(getActivity()));
        }

        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Load-more may have been turned off when the last page arrived, so a full refresh
                // turns it back on before reloading from page 1.
                materialRefreshLayout.setLoadMore(true);
                onRefresh2();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Incremented before the request; addList and isLastPage read currentPage when the
                // reply arrives to decide clearing and the last page.
                currentPage++;
                SocialHttpClient.getOpusList(getActivity(), currentPage, 16, tagId, UserPrefrences.getToken(getActivity()), 0);
            }

            @Override
            public void onfinish() {
                super.onfinish();

            }
        });
        adapter = new RecyclerAdapter();
        // Two vertical columns whose item heights vary with each picture's aspect ratio (see
        // onBindViewHolder), with 10 units of spacing between items.
        recyclerView.setLayoutManager(new ExStaggeredGridLayoutManager2(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        recyclerView.setAdapter(adapter);
        // Nested scrolling is off so the grid does not run its own nested scroll inside the
        // surrounding page.
        recyclerView.setNestedScrollingEnabled(false);
        // The chef row reports taps as item selections; i indexes masterUserList, whose uid is
        // handed to the chef profile screen.
        horizontalListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                startActivity(new Intent(getActivity(), ChefMessageAct.class).putExtra("uid", masterUserList.get(i).getUid()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        lvSmartOpus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A click on an inner view sets isClicked first; that suppresses navigation for
                // the selection that follows.
                if (!isClicked) {
                    // The last index is the blank "more" tile added by setList, which opens the
                    // share screen with cookbookType 1 instead of a detail page.
                    if (i == mOpuses.size() - 1) {
                        startActivityForResult(new Intent(getActivity(), SocialActivity.class).putExtra("type", type).putExtra("tagId", tagId).putExtra("cookbookType", 1), 4444);
                    } else {
                        // Stored so the 2222 result can patch the same row of mOpuses.
                        operateId = i;
                        // isMe 1 opens the owner's detail screen; any other value opens the
                        // viewer's detail screen. Both report back under 2222.
                        if (mOpuses.get(i).getIsMe() == 1) {//我的作品
                            startActivityForResult(new Intent(getActivity(), OpusDetailActivity.class).putExtra("opusId", mOpuses.get(i).getOpusId()), 2222);
                        } else {
                            startActivityForResult(new Intent(getActivity(), OpusDetailAct2.class).putExtra("opusId", mOpuses.get(i).getOpusId()), 2222);
                        }

                    }
                }
                // Reset on every selection, so only the single selection that follows an inner
                // click is skipped.
                isClicked = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * True when everything fits on one page or the pages loaded so far cover the total. With 40
     * works and a page size of 16: page 1 gives 40 <= 16 and 40 <= 16, both false; page 2 gives 40
     * <= 32, false; page 3 gives 40 <= 48, true, so load-more is turned off.
     */
    private boolean isLastPage(int totalNum, int numPage) {
        if (totalNum <= numPage || totalNum <= currentPage * numPage) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Full reload: the page goes back to 1 and the chefs, meal period, banner and, when logged in,
     * the message count are requested again. The meal-period reply then reloads the strip and feed
     * page 1, which clears the old feed.
     */
    private void onRefresh2() {
        currentPage = 1;
        SocialHttpClient.getMasterUser(getActivity(), 1, 6, UserPrefrences.getToken(getActivity()));//主厨列表
        SocialHttpClient.getCurrentTime(getActivity());//早晚餐标记
        SocialHttpClient.getNewWishList(getActivity());//最新心愿单
        if (!TextUtils.isEmpty(UserPrefrences.getToken(getActivity()))) {
            SocialHttpClient.getMyNewMessageCount(getActivity(), UserPrefrences.getToken(getActivity()));
        }

    }

    /**
     * Each top button opens its screen when a token exists; otherwise it opens login with its own
     * code (3001 to 3003), and onActivityResult continues to the same screen after a successful
     * login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_social_ibSetting:
                if (!TextUtils.isEmpty(UserPrefrences.getToken(getActivity()))) {
                    startActivity(new Intent(getActivity(), UserMedalAct.class).putExtra("flag", 2));
                } else {
                    startActivityForResult(new Intent(getActivity(), SmartLoginActivity.class), 3001);
                }
                break;
            case R.id.fragment_social_ibMsg://心愿信
                if (!TextUtils.isEmpty(UserPrefrences.getToken(getActivity()))) {
                    // hasNewMsg comes from the last message-count reply; it stays false if no
                    // reply has arrived yet.
                    startActivity(new Intent(getActivity(), WishMsgAct1.class).putExtra("hasNewMsg", hasNewMsg));
                } else {
                    startActivityForResult(new Intent(getActivity(), SmartLoginActivity.class), 3002);
                }

                break;
            case R.id.fragment_social_ibWish://心愿单
                if (!TextUtils.isEmpty(UserPrefrences.getToken(getActivity()))) {
                    startActivity(new Intent(getActivity(), WishMsgAct2.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), SmartLoginActivity.class), 3003);
                }
                break;
        }
    }

    /**
     * Mirrors the message-count reply: true when the count is above zero. The message screen
     * receives it and onActivityResult reuses it.
     */
    private boolean hasNewMsg;


    /**
     * Code 0 shows the banner with the new nodes and starts it scrolling; code 1 hides it; any
     * other code leaves the banner as it was.
     */
    public void onEventMainThread(SocialGetNewWishList event) {
        if (event != null) {

            Log.e("dd", "onEventMainThread: SocialGetNewWishList");
            if (event.code == 0) {
                layoutMsg.setVisibility(View.VISIBLE);
                layoutMsg.setList(event.getData().getNodes());
                layoutMsg.startScroll();


            } else if (event.code == 1) {
                layoutMsg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A count above zero switches the icon to the red variant and records hasNewMsg. A non-zero
     * reply code leaves both the icon and the flag unchanged.
     */
    public void onEventMainThread(SocialGetMyNewMessageCount event) {
        if (event != null) {

            Log.e("dd", "onEventMainThread: SocialGetMyNewMessageCount");
            if (event.code == 0) {
                if (event.getData().getTotalCount() > 0) {
                    ibMsg.setImageResource(R.mipmap.information_red);
                    hasNewMsg = true;
                } else {
                    ibMsg.setImageResource(R.mipmap.information_num);
                    hasNewMsg = false;
                }

            }
        }
    }

    public void onEventMainThread(SocialGetOpusList event) {
        // Both spinners are stopped before anything else, so they also stop on an error reply or a
        // null event.
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialGetOpusList");
            if (event.code != 0) {
                // Example: pages 1 to 3 loaded, so loadedPage is 3. Load-more sets currentPage to
                // 4; if that reply fails, currentPage goes back to 3 and the next load-more asks
                // for page 4 again.
                currentPage = loadedPage;
                ToastUtils.show(getActivity(), "" + event.message);
            } else {
                numCount = event.getOpusListData().getTotalCount();
                // addList clears the feed first only when currentPage is 1, so a refresh replaces
                // the feed and load-more appends to it.
                adapter.addList(event.getOpusListData().getNodes());
                loadedPage = currentPage;
                // Page size 16 must match the size sent in getOpusList.
                if (isLastPage(numCount, 16)) {
                    materialRefreshLayout.setLoadMore(false);
                }
            }
        }
    }

    /**
     * On success the strip adopts the reply's nodes, and setList appends the "more" tile; on error
     * only a toast is shown and the old strip stays.
     */
    public void onEventMainThread(SocialGetSmartOpusList event) {
        if (event != null) {

            Log.e("dd", "onEventMainThread: SocialGetSmartOpusList");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
            } else {
                mSmartAdapter.setList(event.getData().getNodes());

            }

        }
    }


    /**
     * Hub of the loading chain: a successful reply fixes the meal period and then requests both
     * the strip and feed page 1 with the new tagId.
     */
    public void onEventMainThread(SocialGetCurrentTime event) {

        if (event != null) {

            Log.e("dd", "onEventMainThread: SocialGetCurrentTime");
            if (event.code != 0) {
                // On failure no strip or feed request goes out, so the lists keep their current
                // contents.
                currentPage = loadedPage;
                ToastUtils.show(getActivity(), "" + event.message);
            } else {
                tagId = event.getCurrentTimeData().getTagId();
                // Reset before the feed request so that, when page 1 arrives, addList sees page 1
                // and clears the old feed.
                currentPage = 1;
                // Strip: page 1 with 6 items. Feed: page 1 with 16 items, the same page size that
                // isLastPage is given.
                SocialHttpClient.getSmartOpusList(getActivity(), 1, 6, tagId, UserPrefrences.getToken(getActivity()), 1);//智能推荐
                SocialHttpClient.getOpusList(getActivity(), 1, 16, tagId, UserPrefrences.getToken(getActivity()), 0);//瀑布流
                type = event.getCurrentTimeData().getType();

                // Type 1 shows the sun icon and the breakfast label, 2 the noon icon and the lunch
                // label, and any other value the night icon and the dinner label.
                if (type == 1) {
                    ivIcon.setImageResource(R.mipmap.share_sun1);
                    tvTime.setText("早餐");
                } else if (type == 2) {
                    ivIcon.setImageResource(R.mipmap.share_noon1);
                    tvTime.setText("午餐");
                } else {
                    ivIcon.setImageResource(R.mipmap.share_night1);
                    tvTime.setText("晚餐");
                }
            }
        }
    }

    public void onEventMainThread(SocialGetMasterUser event) {
        if (event != null) {

            Log.e("dd", "onEventMainThread: SocialGetMasterUser");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
            } else {
                // Replaces the list reference the adapter reads, so the notify call that follows
                // is what redraws the row.
                masterUserList = event.getData().getNodes();
                masterAdapter.notifyDataSetChanged();
            }

        }

    }


    /**
     * Adapter for the chef row. It has no list of its own and reads the fragment's masterUserList
     * on every call.
     */
    private class MyMasterAdapter extends BaseAdapter {
        /**
         * Used only for the level badge; the avatar goes through Glide.
         */
        private BitmapUtils bitmapUtils = new BitmapUtils(getActivity());

        private void setList(List<Common.MasterUser> _List) {
            masterUserList = _List;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {

            return masterUserList.size();
        }

        @Override
        public Object getItem(int position) {
            return masterUserList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragmnet_social_horizontal_item, null);
                holder = new ViewHolder();
                holder.ivHead = (CircleImageView) convertView.findViewById(R.id.fragment_social_horizontal_item_ivHead);
                holder.tvName = (TextView) convertView.findViewById(R.id.fragment_social_horizontal_item_tvName);
                holder.ivChef = (ImageView) convertView.findViewById(R.id.fragment_social_horizontal_item_ivChef);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The default avatar serves both as the loading and the failure image for the round
            // head picture.
            RequestOptions option = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.defaultavatar)
                    .error(R.mipmap.defaultavatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(getActivity())
                    .load(masterUserList.get(position).getUserImage())
                    .apply(option)
                    .into(holder.ivHead);
            // Default images are set before each display call because the loader's defaults are
            // shared settings of this instance.
            bitmapUtils.configDefaultLoadingImage(R.mipmap.place);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.place);
            bitmapUtils.display(holder.ivChef, masterUserList.get(position).getLevelIcon());

            holder.tvName.setText(masterUserList.get(position).getNickName());
            return convertView;
        }

        class ViewHolder {
            CircleImageView ivHead;
            TextView tvName;
            ImageView ivChef;

        }
    }

    /**
     * Adapter for the recommendation strip. Real works occupy every index but the last, which is
     * the "more" tile.
     */
    private class MySmartAdapter extends BaseAdapter {
        BitmapUtils bitmapUtils = new BitmapUtils(getActivity());

        public MySmartAdapter() {
        }

        /**
         * Keeps the reply's list object itself and appends a blank Opus to it. Example: a reply
         * with 6 works gives 7 items, and index 6 draws the "more" tile.
         */
        private void setList(List<Common.Opus> _list) {
            mOpuses = _list;
            Common.Opus opus = new Common.Opus();
            mOpuses.add(opus);
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return mOpuses.size();
        }

        @Override
        public Object getItem(int position) {
            return mOpuses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_social_item_smartopus, null);
                holder = new ViewHolder();
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.fragment_social_item_smartopus_layout);
                holder.layoutUser = (RelativeLayout) convertView.findViewById(R.id.fragment_social_item_smartopus_layoutUser);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.fragment_social_item_smartopus_ivPic);
                holder.ibCurve = (ImageButton) convertView.findViewById(R.id.fragment_social_item_smartopus_ibCurve);
                holder.ivHead = (CircleImageView) convertView.findViewById(R.id.fragment_social_item_smartopus_ivHead);
                holder.ivSign = (ImageView) convertView.findViewById(R.id.fragment_social_item_smartopus_ivSign);
                holder.tvName = (TextView) convertView.findViewById(R.id.fragment_social_item_smartopus_tvName);
                holder.tvCookName = (TextView) convertView.findViewById(R.id.fragment_social_item_smartopus_tvCookName);
                holder.layoutZan = (LinearLayout) convertView.findViewById(R.id.fragment_social_item_smartopus_layoutZan);
                holder.tvZan = (TextView) convertView.findViewById(R.id.fragment_social_item_smartopus_tvZan);
                holder.cbZan = (CheckBox) convertView.findViewById(R.id.fragment_social_item_smartopus_cbZan);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The "more" tile shows only its picture; the user, like and cook-name areas are
            // hidden.
            if (position == mOpuses.size() - 1) {
                holder.ivPic.setImageResource(R.mipmap.znzp_more);
                holder.layoutUser.setVisibility(View.GONE);
                holder.layoutZan.setVisibility(View.GONE);
                holder.tvCookName.setVisibility(View.GONE);
            } else {
                // Rows are recycled, so a row that last showed the "more" tile must have these
                // areas made visible again.
                holder.layoutUser.setVisibility(View.VISIBLE);
                holder.layoutZan.setVisibility(View.VISIBLE);
                holder.tvCookName.setVisibility(View.VISIBLE);
                Glide.with(getActivity())
                        .load(mOpuses.get(position).getImage())
                        .apply(options)
                        .into(holder.ivPic);

                if (mOpuses.get(position).getIsCooked() != 0) {
                    holder.ibCurve.setVisibility(View.VISIBLE);
                } else {
                    holder.ibCurve.setVisibility(View.GONE);
                }
                // isLaud values other than 0 and 1 leave the checkbox in whatever state the
                // recycled row had.
                if (mOpuses.get(position).getIsLaud() == 1) {
                    holder.cbZan.setChecked(true);
                } else if (mOpuses.get(position).getIsLaud() == 0) {
                    holder.cbZan.setChecked(false);
                }
                // Copied into final locals so the listeners below refer to this row's work and
                // position.
                final int opusId = mOpuses.get(position).getOpusId();
                final int pos = position;
                final ViewHolder holder1 = holder;
                holder.layoutZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the click so the selection event for this item does not also open
                        // its detail screen.
                        isClicked = true;
                        if (TextUtils.isEmpty(UserPrefrences.getToken(getActivity()))) {
                            startActivity(new Intent(getActivity(), SmartLoginActivity.class));
                        } else {
                            Common.Opus opus = mOpuses.get(pos);
                            // Toggles the like locally before the request: a shown count of "12"
                            // becomes "13" with isLaud 1, or "11" with isLaud 0 when unliking, and
                            // the new text is also stored into the work's lauds.
                            if (opus.getIsLaud() == 0) {
                                holder1.cbZan.setChecked(true);
                                holder1.tvZan.setText("" + (Integer.parseInt(holder1.tvZan.getText().toString()) + 1));
                                opus.setLauds("" + Integer.parseInt(holder1.tvZan.getText().toString()));
                                opus.setIsLaud(1);
                            } else {
                                holder1.cbZan.setChecked(false);
                                holder1.tvZan.setText("" + (Integer.parseInt(holder1.tvZan.getText().toString()) - 1));
                                opus.setLauds("" + Integer.parseInt(holder1.tvZan.getText().toString()));
                                opus.setIsLaud(0);
                            }
                            // Stores the same object back, so a later bind shows the toggled state
                            // without waiting for the server.
                            mOpuses.set(pos, opus);
                            SocialHttpClient.submitOpusLaud(getActivity(), UserPrefrences.getToken(getActivity()), opusId);
                        }
                    }
                });
                // Level type 1 shows the placeholder image; any other type loads the work's level
                // icon.
                if (mOpuses.get(position).getLevelType() != 1) {
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.place);
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.place);
                    bitmapUtils.display(holder.ivSign, mOpuses.get(position).getLevelIcon());
                } else {
                    holder.ivSign.setImageResource(R.mipmap.place);
                }

                Glide.with(getActivity())
                        .load(mOpuses.get(position).getImage())
                        .apply(options)
                        .into(holder.ivPic);

                holder.tvName.setText(mOpuses.get(position).getNickName());
                if (!TextUtils.isEmpty(mOpuses.get(position).getCkName())) {
                    holder.tvCookName.setVisibility(View.VISIBLE);
                    holder.tvCookName.setText(mOpuses.get(position).getCkName());
                } else {

                    holder.tvCookName.setVisibility(View.GONE);
                }

                // This text is what the like handler parses, so it must hold a plain integer.
                holder.tvZan.setText("" + mOpuses.get(position).getLauds());
                holder.layoutUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the click so the item selection does not also open the detail
                        // screen, then opens the author's profile with uid and nickname.
                        isClicked = true;
                        startActivity(new Intent(getActivity(), ChefMessageAct.class).putExtra("uid", mOpuses.get(pos).getUid()).putExtra("name", mOpuses.get(pos).getNickName()));

                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            RelativeLayout layout;
            RelativeLayout layoutUser;
            ImageView ivPic;
            ImageButton ibCurve;
            CircleImageView ivHead;
            ImageView ivSign;
            TextView tvName;
            TextView tvCookName;
            LinearLayout layoutZan;
            TextView tvZan;
            CheckBox cbZan;
        }
    }

    /**
     * Holder for a feed item; it looks up every child view once per inflated item.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        RelativeLayout layoutUser;
        ImageView ivPic;
        ImageButton ibCurve;
        CircleImageView ivHead;
        ImageView ivSign;
        TextView tvName;
        TextView tvCookName;
        LinearLayout layoutZan;
        TextView tvZan;
        CheckBox cbZan;

        public MyViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.fragment_ishare_lv_item_layout);
            layoutUser = (RelativeLayout) itemView.findViewById(R.id.fragment_ishare_lv_item_layoutUser);
            ivPic = (ImageView) itemView.findViewById(R.id.fragment_ishare_lv_item_ivPic);
            ibCurve = (ImageButton) itemView.findViewById(R.id.fragment_ishare_lv_item__ibCurve);
            ivHead = (CircleImageView) itemView.findViewById(R.id.fragment_ishare_lv_item_ivHead);
            ivSign = (ImageView) itemView.findViewById(R.id.fragment_ishare_lv_item_ivSign);
            tvName = (TextView) itemView.findViewById(R.id.fragment_ishare_lv_item_tvName);
            tvCookName = (TextView) itemView.findViewById(R.id.fragment_ishare_lv_item_tvCookName);
            layoutZan = (LinearLayout) itemView.findViewById(R.id.fragment_ishare_lv_item_layoutZan);
            tvZan = (TextView) itemView.findViewById(R.id.fragment_ishare_lv_item_tvZan);
            cbZan = (CheckBox) itemView.findViewById(R.id.fragment_ishare_lv_item_cbZan);
        }
    }

    /**
     * Adapter for the staggered feed, backed by opusList.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<MyViewHolder> {
        BitmapUtils bitmapUtils = new BitmapUtils(getActivity());

        /**
         * Page 1 replaces the feed and later pages append. The whole feed is redrawn, so the grid
         * takes the new item count.
         */
        private void addList(List<Common.Opus> _list) {
            if (currentPage == 1) {
                opusList.clear();
            }
            opusList.addAll(_list);
            notifyDataSetChanged();
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ishare_lv_item, null));

            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
            // Defaults are set here and set again before each display call below, because the
            // badge and the avatar need different fallback images from the same loader.
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01);
            // The picture's height follows the work's aspect ratio at half the screen width minus
            // 60. Example: a width of 1080 gives 540 - 60 = 480; for a 600 x 900 image the height
            // is 480 * 900 / 600 = 720.
            WindowManager wm = getActivity().getWindowManager();
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            ViewGroup.LayoutParams lp = myViewHolder.ivPic.getLayoutParams();
            lp.height = ((width / 2 - 60) * opusList.get(position).getImageHeight()) / opusList.get(position).getImageWidth();
            myViewHolder.ivPic.setLayoutParams(lp);
            Glide.with(getActivity())
                    .load(opusList.get(position).getImage())
                    .apply(options)
                    .into(myViewHolder.ivPic);
            if (opusList.get(position).getIsCooked() != 0) {
                myViewHolder.ibCurve.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.ibCurve.setVisibility(View.GONE);
            }
            if (opusList.get(position).getIsLaud() == 1) {
                myViewHolder.cbZan.setChecked(true);
            } else if (opusList.get(position).getIsLaud() == 0) {
                myViewHolder.cbZan.setChecked(false);
            }
            final int opusId = opusList.get(position).getOpusId();
            final int pos = position;
            // Same local like toggle as in the strip: the count text is parsed, shifted by one,
            // written back into the work, and then the like is submitted.
            myViewHolder.layoutZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(UserPrefrences.getToken(getActivity()))) {
                        startActivity(new Intent(getActivity(), SmartLoginActivity.class));
                    } else {
                        Common.Opus opus = opusList.get(pos);
                        if (opus.getIsLaud() == 0) {
                            myViewHolder.cbZan.setChecked(true);
                            myViewHolder.tvZan.setText("" + (Integer.parseInt(myViewHolder.tvZan.getText().toString()) + 1));
                            opus.setLauds("" + Integer.parseInt(myViewHolder.tvZan.getText().toString()));
                            opus.setIsLaud(1);
                        } else {
                            myViewHolder.cbZan.setChecked(false);
                            myViewHolder.tvZan.setText("" + (Integer.parseInt(myViewHolder.tvZan.getText().toString()) - 1));
                            opus.setLauds("" + Integer.parseInt(myViewHolder.tvZan.getText().toString()));
                            opus.setIsLaud(0);
                        }
                        opusList.set(pos, opus);
                        SocialHttpClient.submitOpusLaud(getActivity(), UserPrefrences.getToken(getActivity()), opusId);
                    }
                }
            });
            // Level type 1 shows the placeholder image; any other type loads the work's level
            // icon.
            if (opusList.get(position).getLevelType() != 1) {
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.place);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.place);
                bitmapUtils.display(myViewHolder.ivSign, opusList.get(position).getLevelIcon());
            } else {
                myViewHolder.ivSign.setImageResource(R.mipmap.place);
            }

            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.display(myViewHolder.ivHead, opusList.get(position).getUserImage());

            myViewHolder.tvName.setText(opusList.get(position).getNickName());
            if (!TextUtils.isEmpty(opusList.get(position).getCkName())) {
                myViewHolder.tvCookName.setVisibility(View.VISIBLE);
                myViewHolder.tvCookName.setText(opusList.get(position).getCkName());
            } else {

                myViewHolder.tvCookName.setVisibility(View.GONE);
            }

            myViewHolder.tvZan.setText("" + opusList.get(position).getLauds());
            // Remembers the position for the 1111 result; isMe 1 opens the owner's detail screen,
            // anything else the viewer's.
            myViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    operateId = pos;
                    if (opusList.get(pos).getIsMe() == 1) {//我的作品
                        startActivityForResult(new Intent(getActivity(), OpusDetailActivity.class).putExtra("opusId", opusId), 1111);
                    } else {
                        startActivityForResult(new Intent(getActivity(), OpusDetailAct2.class).putExtra("opusId", opusId), 1111);
                    }
                }
            });
            // Opens the author's profile with uid and nickname.
            myViewHolder.layoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ChefMessageAct.class).putExtra("uid", opusList.get(pos).getUid()).putExtra("name", opusList.get(pos).getNickName()));

                }
            });

        }

        @Override
        public int getItemCount() {
            return opusList.size();
        }
    }

    /**
     * Acts on codes 3001 to 3004 (continuing after a login) and on 1111 and 2222 (changes made on
     * a detail screen), and only when the result is RESULT_OK; every result also reaches super and
     * the share SDK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 3001) {
            startActivity(new Intent(getActivity(), UserMedalAct.class).putExtra("flag", 2));
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 3002) {
            startActivity(new Intent(getActivity(), WishMsgAct1.class).putExtra("hasNewMsg", hasNewMsg));
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 3003) {
            startActivity(new Intent(getActivity(), WishMsgAct2.class));
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 3004) {
            startActivity(new Intent(getActivity(), SocialWishSquareAct.class));

        }
        // The feed's detail screen reports a like change with isOperateZan and its direction with
        // operateZan: 1 undoes a like and 2 adds one. Example: lauds "5" with operateZan 2 becomes
        // "6" and isLaud 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 1111) {//瀑布流
            boolean isOperateZan = data.getBooleanExtra("isOperateZan", false);
            int operateZan = data.getIntExtra("operateZan", 0);
            int isOperateComment = data.getIntExtra("isOperateComment", 0);
            String operateComment = data.getStringExtra("operateComment");
            boolean isOperateDelete = data.getBooleanExtra("isOperateDelete", false);
            Common.Opus followOpus = opusList.get(operateId);
            if (operateZan == 1 && isOperateZan) {
                followOpus.setLauds("" + (Integer.parseInt(followOpus.getLauds()) - 1));
                followOpus.setIsLaud(0);
            } else if (operateZan == 2 && isOperateZan) {
                followOpus.setLauds("" + (Integer.parseInt(followOpus.getLauds()) + 1));
                followOpus.setIsLaud(1);
            }
            // The isOperateComment extra, 0 when absent, is applied with + to the stored comments
            // value, whether or not the like changed.
            followOpus.setComments(followOpus.getComments() + isOperateComment);
            opusList.set(operateId, followOpus);
            // The row is updated first and then removed, so a delete discards any change made
            // above. The rows below are rebound with their new positions.
            if (isOperateDelete) {
                opusList.remove(operateId);
                adapter.notifyItemRemoved(operateId);
                adapter.notifyItemRangeChanged(operateId, opusList.size() - operateId);
            }
            // Only a like change or a delete redraws here; a change to comments alone updates the
            // data and shows at the next bind of that row.
            if (isOperateZan) {
                adapter.notifyItemChanged(operateId);

            }

        }
        // Same rules for the strip, but operateId indexes mOpuses. BaseAdapter has no per-item
        // notify, so the whole strip is redrawn.
        if (resultCode == Activity.RESULT_OK && requestCode == 2222) {//智能推荐
            boolean isOperateZan = data.getBooleanExtra("isOperateZan", false);
            int operateZan = data.getIntExtra("operateZan", 0);
            int isOperateComment = data.getIntExtra("isOperateComment", 0);
            String operateComment = data.getStringExtra("operateComment");
            boolean isOperateDelete = data.getBooleanExtra("isOperateDelete", false);
            Common.Opus followOpus = mOpuses.get(operateId);
            if (operateZan == 1 && isOperateZan) {
                followOpus.setLauds("" + (Integer.parseInt(followOpus.getLauds()) - 1));
                followOpus.setIsLaud(0);
            } else if (operateZan == 2 && isOperateZan) {
                followOpus.setLauds("" + (Integer.parseInt(followOpus.getLauds()) + 1));
                followOpus.setIsLaud(1);
            }
            followOpus.setComments(followOpus.getComments() + isOperateComment);
            mOpuses.set(operateId, followOpus);
            if (isOperateDelete) {
                mOpuses.remove(operateId);
                mSmartAdapter.notifyDataSetChanged();
            }
            if (isOperateZan) {
                mSmartAdapter.notifyDataSetChanged();
            }
        }
        // Every result is also passed on, including codes handled above, so the share SDK can
        // complete its own callbacks.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Sets the activity window's alpha and turns on dimming behind it; for example, 0.5f makes the
     * window half transparent and 1f makes it fully opaque again.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
