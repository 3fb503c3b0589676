/*
 * Shows a two-column staggered grid of shared dishes for one time-of-day tag (tagId 1–3) and one
 * recipe type (cookbookType), loaded 16 items per page. The radio buttons, pull-to-refresh,
 * load-more and the filter popup all call SocialHttpClient.getOpusList. The reply reaches
 * onEventMainThread(SocialGetOpusList), which passes its nodes to RecyclerAdapter.addList; that
 * method replaces or appends depending on currentPage. currentPage is the page last requested and
 * loadedPage the last page shown, so a failed reply can roll currentPage back. A row click stores
 * its position in operateId and opens a detail screen with request code 1111, and onActivityResult
 * applies the returned like, comment and delete changes to that row.
 */
package com.soltarix.controller.main.social;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialGetOpusList;
import com.soltarix.model.SocialGetTagInfo;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.recyclerview.EmptyRecyclerView;
import com.soltarix.view.recyclerview.ExStaggeredGridLayoutManager2;
import com.soltarix.view.recyclerview.SpacesItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The activity is its own radio-group listener and click listener: the three radio buttons choose
 * tagId, and the two image buttons either leave or open the search/filter popup.
 */
public class SocialActivity extends BaseEventActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    @ViewInject(R.id.activity_social_rg)
    private RadioGroup rg;
    @ViewInject(R.id.activity_social_rbMoring)
    private RadioButton rbMoring;
    @ViewInject(R.id.activity_social_rbAfternoon)
    private RadioButton rbAfternoon;
    @ViewInject(R.id.activity_social_rbNight)
    private RadioButton rbNight;
    @ViewInject(R.id.activity_social_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_social_tabLayout_ibFilt)
    private ImageButton ibSearch;
    @ViewInject(R.id.activity_social_layoutTop_iv)
    private ImageView iv;
    @ViewInject(R.id.activity_social_layoutTop_tvDesicribe)
    private TextView tvDesicribe;//提示语
    @ViewInject(R.id.activity_social_layoutTop_tvTime)
    private TextView tvDate;
    @ViewInject(R.id.activity_social_recyler)
    private EmptyRecyclerView recyclerView;//内容列表
    @ViewInject(R.id.activity_social_tvEmpty)
    private TextView tvEmpty;
    @ViewInject(R.id.refreshlayout)
    private MaterialRefreshLayout materialRefreshLayout;

    public static boolean isDeleted = false;//内容是否被删除
    private List<Common.Opus> opusList = new ArrayList<>();
    /**
     * Replaced as a whole by a successful tag-info reply. onCheckedChanged reads indices 0 to 2
     * only when it holds more than two entries, so until the reply arrives the tips text is left
     * unchanged.
     */
    private List<Common.TagInfo> tagInfos = new ArrayList<>();//问候语的list
    /**
     * Time-of-day tag sent with every list request. It starts from the intent extra and is then
     * set by whichever radio button is checked.
     */
    private int tagId = 1;
    /**
     * Chooses which radio button init checks: 1, 2 or 3. Any other value checks none.
     */
    private int type = 1;//判断是几点进入的参数
    private int currentTime;
    /**
     * Page number of the latest request. addList clears the list when this is 1 and appends for
     * any other value.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;

    /**
     * Total item count from the last successful reply, compared against pages loaded in
     * isLastPage.
     */
    private int numCount;//总数
    /**
     * Adapter position of the row last clicked. It is set before the detail screen opens and is
     * used as the opusList index when that screen returns.
     */
    private int operateId; //被操作的position

    private RecyclerAdapter adapter;
    private boolean isOperateZan;//是否操作赞
    /**
     * Recipe type filter sent with every list request. It comes from the intent (default 1), is
     * replaced by the filter popup buttons, and decides which of those buttons is coloured as
     * selected.
     */
    private int cookbookType; //菜谱类型

    /**
     * setContentView must run before inject so the views exist to be found, and init needs the
     * injected fields.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_social);
        x.view().inject(this);
        init();
    }

    /**
     * Wires the listeners, asks for the greeting tips, sets up the grid and reads the intent
     * extras. The radio listener is registered before the buttons are checked at the end, so that
     * checking one triggers the first list request.
     */
    private void init() {
        ibBack.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
        rg.setOnCheckedChangeListener(this);
        // Requested before the list, so onCheckedChanged can fill in the tips text once this reply
        // has filled tagInfos.
        SocialHttpClient.getTagInfo(this);
        adapter = new RecyclerAdapter();

        recyclerView.setLayoutManager(new ExStaggeredGridLayoutManager2(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Each extra falls back to 1 when it is absent.
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 1);
            tagId = getIntent().getIntExtra("tagId", 1);
            cookbookType = getIntent().getIntExtra("cookbookType", 1);// 0全部，1智能，2普通
            currentTime = tagId;
        }
        // When setChecked changes the checked button, the group calls onCheckedChanged. That call
        // sets tagId from the button, overriding the tagId extra, and makes the first page-1
        // request.
        if (type == 1) {
            rbMoring.setChecked(true);
        } else if (type == 2) {
            rbAfternoon.setChecked(true);
        } else if (type == 3) {
            rbNight.setChecked(true);
        }

        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //下拉刷新
                materialRefreshLayout.setLoadMore(true);
                // Resetting to 1 makes addList replace the list rather than append to it.
                // loadedPage is left unchanged until the reply succeeds.
                currentPage = 1;
                SocialHttpClient.getOpusList(SocialActivity.this, 1, 16, tagId, UserPrefrences.getToken(SocialActivity.this), cookbookType);
            }

            @Override
            public void onfinish() {
                super.onfinish();
            }

            // If this request fails, the reply handler sets currentPage back to loadedPage, so the
            // next load-more asks for the same page again.
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //刷新到加载更多
                currentPage++;
                // currentPage is already advanced here, so addList appends.
                SocialHttpClient.getOpusList(SocialActivity.this, currentPage, 16, tagId, UserPrefrences.getToken(SocialActivity.this), cookbookType);
            }
        });

    }

    /**
     * 判断是否是最后一页
     */
    private boolean isLastPage(int numCount, int pageSize) {
        // The page is last when the total fits in one page or in the pages loaded so far. With
        // numCount 40 and pageSize 16: page 2 gives 40 <= 32, false, so there are more pages; page
        // 3 gives 40 <= 48, true. With numCount 10 the first test is true at once.
        return numCount <= pageSize || numCount <= currentPage * pageSize;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // Each button sets tagId, the header image and, once tagInfos is filled, the tips at index
        // 0, 1 or 2. Afterwards the list is emptied and page 1 of the new tag is requested.
        switch (i) {
            case R.id.activity_social_rbMoring:
                tagId = 1;
                iv.setImageResource(R.mipmap.share_morning);
                if (tagInfos.size() > 2) {
                    tvDesicribe.setText(tagInfos.get(0).getTips());
                }
                break;
            case R.id.activity_social_rbAfternoon:
                iv.setImageResource(R.mipmap.share_noon);
                tagId = 2;
                if (tagInfos.size() > 2) {
                    tvDesicribe.setText(tagInfos.get(1).getTips());
                }
                break;
            case R.id.activity_social_rbNight:
                iv.setImageResource(R.mipmap.share_night);
                tagId = 3;
                if (tagInfos.size() > 2) {
                    tvDesicribe.setText(tagInfos.get(2).getTips());
                }
                break;
        }
        //点击进行数据请求
        currentPage = 1;
        // Reset together with currentPage so that a failed reply rolls back to page 1, not to a
        // page of the previous tag.
        loadedPage = 1;
        // Cleared before the request, so the grid stays empty until the reply for the new tag
        // arrives.
        opusList.clear();
        adapter.notifyDataSetChanged();
        recyclerView.setEmptyView(tvEmpty);
        SocialHttpClient.getOpusList(this, 1, 16, tagId, UserPrefrences.getToken(this), cookbookType);

    }


    /**
     * 问候语列表请求
     */
    public void onEventMainThread(SocialGetTagInfo event) {
        // Only code 0 replaces tagInfos; any other code, or a null event, keeps the old list.
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialGetTagInfo");
            if (event.code == 0) {
                tagInfos = event.getData().getNodes();
            }
        }
    }


    /**
     * 分享列表请求
     */
    public void onEventMainThread(SocialGetOpusList event) {
        // Both indicators are stopped first, so they end whatever the outcome, including a null
        // event.
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialGetOpusList11");
            if (event.code != 0) {
                tvEmpty.setVisibility(View.GONE);
                // Code 1 means there is no data, so the grid is emptied instead of showing items
                // left from the previous tag or type.
                if (event.code == 1) {// 没有数据
                    opusList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // For any other error code, currentPage returns to the last page shown, so a
                    // failed load-more can be retried with the same page number.
                    currentPage = loadedPage;
                    ToastUtils.show(this, "" + event.message);
                }
            } else {
                tvEmpty.setVisibility(View.GONE);
                tvDesicribe.setText(event.getOpusListData().getTips());
                // Stored for isLastPage below.
                numCount = event.getOpusListData().getTotalCount();
                tvDate.setText(event.getOpusListData().getDate());
                // addList reads currentPage, which still holds the requested page, to decide
                // between replacing and appending.
                adapter.addList(event.getOpusListData().getNodes());
                // Recorded only after a successful reply; this is the value the error branch rolls
                // back to.
                loadedPage = currentPage;
                // Page size 16 must match the size sent with getOpusList. Load-more is on again
                // whenever the tag or type shown has further pages.
                materialRefreshLayout.setLoadMore(!isLastPage(numCount, 16));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the row-click launch with request code 1111 are applied; any other
        // result just goes to super.
        if (resultCode == RESULT_OK && requestCode == 1111) {
            boolean isOperateZan = data.getBooleanExtra("isOperateZan", false);//true点赞
            int operateZan = data.getIntExtra("operateZan", 0);//1表示删除了赞，2表示增加了赞
            int isOperateComment = data.getIntExtra("isOperateComment", 0);//0表示无评论
            boolean isOperateDelete = data.getBooleanExtra("isOperateDelete", false);//true 删除

            data.getStringExtra("operateComment");

            // The row object is changed in place. With lauds "12" and isOperateZan true,
            // operateZan 1 makes it "11" with isLaud 0, and operateZan 2 makes it "13" with isLaud
            // 1; lauds must hold a number or parseInt throws. The comment count then has
            // isOperateComment added to it.
            Common.Opus followOpus = opusList.get(operateId);
            //赞
            if (operateZan == 1 && isOperateZan) {
                //减1
                followOpus.setLauds(String.valueOf(Integer.parseInt(followOpus.getLauds()) - 1));
                followOpus.setIsLaud(0);
            } else if (operateZan == 2 && isOperateZan) {
                //加1
                followOpus.setLauds(String.valueOf(Integer.parseInt(followOpus.getLauds()) + 1));
                followOpus.setIsLaud(1);

            }
            followOpus.setComments(followOpus.getComments() + isOperateComment);
            opusList.set(operateId, followOpus);

            // The row is updated first and removed afterwards if it was deleted. The following
            // rows shift up and are rebound, so their listeners hold their new positions.
            if (isOperateDelete) {
                opusList.remove(operateId);
                adapter.notifyItemRemoved(operateId);
                adapter.notifyItemRangeChanged(operateId, opusList.size() - operateId);
            }

            // A like change rebinds only this position, so the count and check box are redrawn
            // from the updated model.
            if (isOperateZan) {
                adapter.notifyItemChanged(operateId);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Every exit, whether by back key or back button, reports RESULT_OK to the screen that
        // started this one.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_social_back:
                onBackPressed();
                break;
            case R.id.activity_social_tabLayout_ibFilt://弹出筛选框
                // The popup shows itself in its constructor, so creating it is enough; it is
                // anchored on ibBack.
                new PopupWindows(SocialActivity.this, ibBack);
                break;
        }
    }

    /**
     * Reads and writes the activity's opusList directly, so the item count always matches that
     * list.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<MyViewHolder> {
        /**
         * One loader is shared by all rows. Its default images are set again just before each
         * display call, so every call uses the defaults set right before it.
         */
        BitmapUtils bitmapUtils = new BitmapUtils(SocialActivity.this);

        /**
         * Clears and refills the list on page 1, appends on any later page, then redraws
         * everything.
         */
        private void addList(List<Common.Opus> _list) {
            if (currentPage == 1) {
                opusList.clear();
            }
            opusList.addAll(_list);
            // On page 1 the list was cleared first, so the new items replace the old ones; the
            // whole list is redrawn, so the view takes the new item count.
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(SocialActivity.this).inflate(R.layout.fragment_ishare_lv_item, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
            // These defaults are replaced before this loader's first display call below.
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01); // 加载失败的图片
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01); // 正在加载的图片
            WindowManager wm = SocialActivity.this.getWindowManager();
            Display display = wm.getDefaultDisplay();
            // The screen width is used to size the image, since each of the two columns gets about
            // half of it.
            int width = display.getWidth();
            display.getHeight();
            ViewGroup.LayoutParams lp = myViewHolder.ivPic.getLayoutParams();
            int height1 = opusList.get(position).getImageHeight();
            // Scales half the screen width minus 60 by the image's height/width ratio. For
            // example, width 1080 and a 600×800 image give ((540 − 60) × 800) / 600 = 640 pixels.
            lp.height = (((width / 2) - 60) * height1) / opusList.get(position).getImageWidth();
            myViewHolder.ivPic.setLayoutParams(lp);

            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .error(R.mipmap.pic_none)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Glide centre-crops the picture into the height just set, with a placeholder colour
            // while loading and an error image on failure.
            Glide.with(SocialActivity.this).load(opusList.get(position).getImage()).apply(options).into(myViewHolder.ivPic);

            // ibCurve is shown for any non-zero isCooked value.
            if (opusList.get(position).getIsCooked() != 0) {
                myViewHolder.ibCurve.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.ibCurve.setVisibility(View.GONE);
            }
            // An isLaud other than 0 or 1 leaves the check box as the recycled holder had it.
            if (opusList.get(position).getIsLaud() == 1) {
                myViewHolder.cbZan.setChecked(true);
            } else if (opusList.get(position).getIsLaud() == 0) {
                myViewHolder.cbZan.setChecked(false);
            }

            // The position is captured when the row is bound. Rows that shift must therefore be
            // rebound, which onActivityResult does after a delete.
            final int pos = position;
            final int opusId = opusList.get(position).getOpusId();
            //赞，没有登录点击状态不会被选中
            myViewHolder.layoutZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without a token the user is sent to log in and the like state is left
                    // unchanged.
                    if (TextUtils.isEmpty(UserPrefrences.getToken(SocialActivity.this))) {
                        startActivity(new Intent(SocialActivity.this, SmartLoginActivity.class));
                    } else {
                        Common.Opus opus = opusList.get(pos);
                        // Toggles from the count shown on screen: an unliked row showing "7"
                        // becomes checked with "8", and a liked one becomes unchecked with "6".
                        // The model's lauds and isLaud are updated to match.
                        if (opus.getIsLaud() == 0) {
                            myViewHolder.cbZan.setChecked(true);
                            myViewHolder.tvZan.setText(Integer.parseInt(myViewHolder.tvZan.getText().toString()) + 1 + "");
                            opus.setLauds(Integer.parseInt(myViewHolder.tvZan.getText().toString()) + "");
                            opus.setIsLaud(1);
                        } else {
                            myViewHolder.cbZan.setChecked(false);
                            myViewHolder.tvZan.setText(Integer.parseInt(myViewHolder.tvZan.getText().toString()) - 1 + "");
                            opus.setLauds(Integer.parseInt(myViewHolder.tvZan.getText().toString()) + "");
                            opus.setIsLaud(0);
                        }
                        opusList.set(pos, opus);
                        // The server is told only after the row has already changed locally.
                        SocialHttpClient.submitOpusLaud(SocialActivity.this, UserPrefrences.getToken(SocialActivity.this), opusId);
                    }
                }
            });

            //用户的等级标识
            if (opusList.get(position).getLevelType() != 1) {
                // Rows whose levelType is not 1 load their level icon from the URL; type 1 gets
                // the place image directly.
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.place); // 加载失败的图片
                bitmapUtils.configDefaultLoadingImage(R.mipmap.place); // 正在加载
                bitmapUtils.display(myViewHolder.ivSign, opusList.get(position).getLevelIcon());
            } else {
                myViewHolder.ivSign.setImageResource(R.mipmap.place);
            }
            // The avatar has its own defaults, set after the level-icon ones so they do not affect
            // each other.
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar); // 加载失败的图片
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar); // 正在加载
            bitmapUtils.display(myViewHolder.ivHead, opusList.get(position).getUserImage());
            myViewHolder.tvName.setText(opusList.get(position).getNickName());

            // TextUtils.isEmpty treats null as empty, so a missing recipe name hides the view.
            if (!TextUtils.isEmpty(opusList.get(position).getCkName())) {
                myViewHolder.tvCookName.setVisibility(View.VISIBLE);
                myViewHolder.tvCookName.setText(opusList.get(position).getCkName());
            } else {
                myViewHolder.tvCookName.setVisibility(View.GONE);
            }

            // The like click parses this text as an integer, so lauds must be numeric.
            myViewHolder.tvZan.setText("" + opusList.get(position).getLauds());

            myViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recorded before launch so onActivityResult knows which row the result is
                    // about.
                    operateId = pos;
                    // Both detail screens use request code 1111, so onActivityResult handles
                    // results from either one.
                    if (opusList.get(pos).getIsMe() == 1) {//isMe是0表示不是自己的opus，1表示是自己的opus
                        startActivityForResult(new Intent(SocialActivity.this, OpusDetailActivity.class).putExtra("opusId", opusId), 1111);
                    } else {
                        startActivityForResult(new Intent(SocialActivity.this, OpusDetailAct2.class).putExtra("opusId", opusId), 1111);
                    }
                }
            });
            // Opens the author's page, passing the author's uid and nickname from the model.
            myViewHolder.layoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(SocialActivity.this, ChefMessageAct.class)
                            .putExtra("uid", opusList.get(pos).getUid())
                            .putExtra("name", opusList.get(pos).getNickName()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return opusList.size();
        }


    }


    /**
     * Looks up the child views once per holder, so each bind only sets values on them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        RelativeLayout layoutUser;
        ImageView ivPic;
        ImageButton ibCurve;
        CircleImageView ivHead;
        ImageView ivSign;//用户的等级标识
        TextView tvName;
        TextView tvCookName;//菜谱名称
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
     * 弹框：筛选或搜索
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Builds a full-screen popup and shows it at once. It dims the activity by calling
         * backgroundAlpha with 0.5 and restores 1 when dismissed.
         */
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_pop_opus, null);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_pop_opus_layout);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable, so the popup takes key input, including the back key, while it is open.
            setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0000000000);
            setBackgroundDrawable(dw);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(SocialActivity.this, (float) 0.5); //0.0-1.0
            setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    backgroundAlpha(SocialActivity.this, (float) 1);
                }
            });
            update();

            // Filter closes this popup and then opens the second, filter popup; search closes it
            // and opens SocialSearchAct.
            Button btnFilter = (Button) view.findViewById(R.id.layout_pop_opus_btnFilter);
            Button btnSearch = (Button) view.findViewById(R.id.layout_pop_opus_btnSearch);
            btnFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    new PopupWindowsFilter(SocialActivity.this, ibBack);
                }
            });
            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    startActivity(new Intent(SocialActivity.this, SocialSearchAct.class));
                }
            });
            // A tap on the root layout, outside the buttons, closes the popup.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    /**
     * 弹框筛选下的筛选
     */
    public class PopupWindowsFilter extends PopupWindow {
        /**
         * Second popup with the same full-screen, dimming setup as the first, plus a fade-in on
         * its inner panel.
         */
        public PopupWindowsFilter(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.layout_pop_opus_filter, null);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_pop_opus_filter_layout);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.layout_pop_opus_filter_linear);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0000000000);
            setBackgroundDrawable(dw);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(SocialActivity.this, (float) 0.5); //0.0-1.0
            setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    backgroundAlpha(SocialActivity.this, (float) 1);
                }
            });
            update();

            Button btnCancel = (Button) view.findViewById(R.id.layout_pop_opus_filter_btnCancle);
            Button btnAll = (Button) view.findViewById(R.id.layout_pop_opus_filter_btnAll);
            Button btnSmart = (Button) view.findViewById(R.id.layout_pop_opus_filter_btnSmart);
            Button btnNormal = (Button) view.findViewById(R.id.layout_pop_opus_filter_btnNormal);
            // The button matching cookbookType gets "#fe4c15" and the other two "#666666". Any
            // other value keeps the layout's own colours.
            if (cookbookType == 0) {
                btnAll.setTextColor(Color.parseColor("#fe4c15"));
                btnSmart.setTextColor(Color.parseColor("#666666"));
                btnNormal.setTextColor(Color.parseColor("#666666"));
            } else if (cookbookType == 1) {
                btnAll.setTextColor(Color.parseColor("#666666"));
                btnSmart.setTextColor(Color.parseColor("#fe4c15"));
                btnNormal.setTextColor(Color.parseColor("#666666"));
            } else if (cookbookType == 2) {
                btnAll.setTextColor(Color.parseColor("#666666"));
                btnSmart.setTextColor(Color.parseColor("#666666"));
                btnNormal.setTextColor(Color.parseColor("#fe4c15"));
            }
            /**
             * 取消按钮
             */
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }

            });
            /**
             * 按钮点击选择
             */

            btnAll.setOnClickListener(new View.OnClickListener() {
                // Sets cookbookType to 0 and requests page 1. The list is not cleared here;
                // addList replaces it when the reply arrives, because currentPage is 1.
                @Override
                public void onClick(View view) {
                    dismiss();
                    cookbookType = 0;
                    currentPage = 1;
                    SocialHttpClient.getOpusList(SocialActivity.this, 1, 16, tagId,
                            UserPrefrences.getToken(SocialActivity.this),
                            cookbookType);
                }
            });
            btnSmart.setOnClickListener(new View.OnClickListener() {
                // Same flow as the button above, with cookbookType 1.
                @Override
                public void onClick(View view) {
                    dismiss();
                    cookbookType = 1;
                    currentPage = 1;
                    SocialHttpClient.getOpusList(SocialActivity.this, 1, 16, tagId,
                            UserPrefrences.getToken(SocialActivity.this),
                            cookbookType);
                }
            });
            btnNormal.setOnClickListener(new View.OnClickListener() {
                // Same flow again, with cookbookType 2.
                @Override
                public void onClick(View view) {
                    dismiss();
                    cookbookType = 2;
                    currentPage = 1;
                    SocialHttpClient.getOpusList(SocialActivity.this, 1, 16, tagId,
                            UserPrefrences.getToken(SocialActivity.this),
                            cookbookType);
                }
            });
        }
    }
}
