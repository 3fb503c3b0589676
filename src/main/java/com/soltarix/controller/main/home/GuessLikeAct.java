/*
 * Shows a paged, pull-to-refresh list of recipes fetched through HomeHttpClient.getAreYouLikeV3
 * for the type id passed in the intent, fifteen per request. Requests start in initView and in the
 * pull callbacks, and each reply arrives in onEventMainThread, which adds rows through the adapter
 * and updates the paging state. The activity and its inner adapter share hotCookList and
 * currentPage. The adapter clears the list only when a reply is handled while currentPage is 1.
 * Tapping a row opens the recipe detail, and tapping the author area opens that user's page.
 */
package com.soltarix.controller.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetAreYouLikeV3;
import com.soltarix.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 您可能喜欢-详情页
 */

public class GuessLikeAct extends BaseEventActivity {

    //用来承载数据
    private List<Common.HotCook> hotCookList = new ArrayList<>();
    /**
     * Filled by x.view().inject in onCreate and null until that call, so nothing may touch it
     * earlier.
     */
    @ViewInject(R.id.activity_guessLike_gridview)
    private PullToRefreshListView pullToRefreshListView;
    @ViewInject(R.id.activity_guessLike_tabLayout_back)
    private ImageButton ibBack;
    /**
     * Built in initView after the first request is sent; onEventMainThread calls it, so it must
     * exist before any reply is handled.
     */
    private GuessLikeAdapter adapter;
    //当前页数
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * The ListView inside pullToRefreshListView; the adapter and the item click listener are set
     * on it rather than on the wrapper.
     */
    private ListView listView;
    /**
     * Read from the intent extra of the same name and sent unchanged with every request; it
     * becomes null if the extra is missing.
     */
    private String tasteCraftTypeId = "";
    /**
     * Total row count from the last successful reply. It is 0 until then, which makes isLastPage
     * return true, so pull-up does nothing before the first reply.
     */
    private int numCount;//总共的数据个数
    /**
     * Taken from each successful reply and sent only with the requests for page 2 and later;
     * page-1 requests use the overload without it.
     */
    private int tasteCraftId;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // setContentView must run before inject so the annotated fields can be found in this
        // layout.
        setContentView(R.layout.activity_guesslike);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        listView = pullToRefreshListView.getRefreshableView();

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (getIntent() != null) {
            tasteCraftTypeId = getIntent().getStringExtra("tasteCraftTypeId");
        }

        Log.e("dd", "initView:............ " + tasteCraftTypeId);

        //设置下拉刷新
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // On pull-down, page 1 is requested again and currentPage is reset so that its reply
        // replaces the rows instead of adding to them; BOTH turns pull-up back on after a last
        // page has switched it off.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                HomeHttpClient.getAreYouLikeV3(GuessLikeAct.this, 1, 15, UserPrefrences.getToken(GuessLikeAct.this), tasteCraftTypeId, 2, UserPrefrences
                        .getCookbookTypeId(GuessLikeAct.this));
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example with numCount 40: at currentPage 2, 40 > 30, so page 3 is requested; at
                // currentPage 3, 40 <= 45, so pull-up only stops the spinner and is switched off.
                if (isLastPage(numCount, 15)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // currentPage moves ahead before the reply comes back; if the request fails,
                    // onEventMainThread sets it back to loadedPage so the same page is asked for
                    // next time.
                    currentPage += 1;
                    HomeHttpClient.getAreYouLikeV3(GuessLikeAct.this, currentPage, 15, UserPrefrences.getToken(GuessLikeAct
                            .this), tasteCraftTypeId, 2, UserPrefrences
                            .getCookbookTypeId(GuessLikeAct.this),tasteCraftId);
                }
            }
        });

        //当数据为空的时候添加一个text
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("这里很空，下拉刷新试试");
        // The list shows this text whenever the adapter has no rows, including before the first
        // reply.
        pullToRefreshListView.setEmptyView(tv);
        // First load: page 1, fifteen rows.
        HomeHttpClient.getAreYouLikeV3(GuessLikeAct.this, 1, 15, UserPrefrences.getToken(GuessLikeAct.this), tasteCraftTypeId, 2, UserPrefrences
                .getCookbookTypeId(GuessLikeAct.this));


        adapter = new GuessLikeAdapter(hotCookList, GuessLikeAct.this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The position counts the header row the pull-to-refresh list puts above the
                // items, hence i - 1 to index hotCookList.
                startActivity(new Intent(GuessLikeAct.this, CookBookDetailAct.class).putExtra("cookbookId", hotCookList.get(i - 1)
                        .getCookbookId()));
            }
        });
    }

    /**
     * Returns true when all rows fit in one page or when the pages loaded so far (currentPage *
     * numPerPage) already cover totalNum; for example, totalNum 10 with 15 per page is the last
     * page at page 1.
     */
    private boolean isLastPage(int totalNum, int numPerPage) {
        if (totalNum <= numPerPage || totalNum <= (currentPage * numPerPage)) {
            return true;
        } else {
            return false;
        }
    }

    public void onEventMainThread(HomeGetAreYouLikeV3 event) {
        // Stops the refresh spinner first, whatever the reply holds.
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                // Sets back a page that pull-up moved ahead, so it is retried; message + "" shows
                // the text "null" when the reply has no message.
                currentPage = loadedPage;
                ToastUtils.show(GuessLikeAct.this, event.message + "");
            } else {
                numCount = event.getData().getTotalCount();
                tasteCraftId = event.getData().getTasteCraftId();
                // Replaces the rows when currentPage is 1 and adds to them otherwise.
                adapter.addCookBookList(event.getData().getNodes());
                // Records the page just shown as the value to return to after a later failure.
                loadedPage = currentPage;
                // Switches pull-up off as soon as the last page is in, so the user is not offered
                // a load that would do nothing.
                if (isLastPage(numCount, 15)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        } else {
            // A null event is handled like a failure: the page count is set back.
            currentPage = loadedPage;
        }
    }

    /**
     * 列表的适配器
     */
    private class GuessLikeAdapter extends BaseAdapter {
        public Context mContext;
        //图片工具类
        public BitmapUtils bitmapUtils;

        public GuessLikeAdapter(List<Common.HotCook> _cookBookList, Context _mContext) {
            // Writes the activity's hotCookList field; the activity passes that same list, so both
            // work on one list object.
            hotCookList = _cookBookList;
            mContext = _mContext.getApplicationContext();
            bitmapUtils = new BitmapUtils(mContext);
        }

        //对数据重新赋值
        public void setCookBookList(List<Common.HotCook> _list) {
            // Replaces the outer field, so the item click listener reads the new list too.
            hotCookList = _list;
            notifyDataSetChanged();
        }

        //继续添加
        public void addCookBookList(List<Common.HotCook> _list) {
            // currentPage 1 means a first load or a pull-down, so the old rows are dropped;
            // otherwise rows are added, e.g. a page-2 reply of 15 nodes grows 15 rows to 30.
            if (currentPage == 1) {
                hotCookList.clear();
            }
            hotCookList.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return hotCookList.size();
        }

        @Override
        public Object getItem(int i) {
            return hotCookList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and its views are looked up once, then the
            // holder is kept in the tag and reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(GuessLikeAct.this).inflate(R.layout.act_guesslike_item1, null);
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

            //缓冲
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .error(R.mipmap.pic_none)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            // Glide center-crops the cover, shows a flat color while loading and pic_none on
            // error, and caches both the source and the resized image on disk.
            Glide.with(GuessLikeAct.this).load(hotCookList.get(position).getImage()).apply(options).into(holder.ivPic);
            holder.tvCkName.setText(hotCookList.get(position).getCkName());
            holder.tvCkContent.setText(hotCookList.get(position).getTaste());

            // Each badge is set both to visible and to gone, because a recycled row still carries
            // the previous item's visibility.
            if (hotCookList.get(position).getIsFirst() == 1) {
                holder.ibFirst.setVisibility(View.VISIBLE);
            } else {
                holder.ibFirst.setVisibility(View.GONE);
            }
            if (hotCookList.get(position).getIsBoutique() == 1) {
                holder.ibBoutique.setVisibility(View.VISIBLE);
            } else {
                holder.ibBoutique.setVisibility(View.GONE);
            }
            if (hotCookList.get(position).getType() == 1) {
                holder.ibNormal.setVisibility(View.VISIBLE);
            } else {
                holder.ibNormal.setVisibility(View.GONE);
            }
            // This must stay after the type check, since a cooked item shows ibCook and hides
            // ibNormal even when type is 1.
            if (hotCookList.get(position).getIsCooked() == 1) {
                holder.ibCook.setVisibility(View.VISIBLE);
                holder.ibNormal.setVisibility(View.GONE);
            } else {
                holder.ibCook.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(hotCookList.get(position).getCkVideo())) {
                holder.ibVideo.setVisibility(View.VISIBLE);
            } else {
                holder.ibVideo.setVisibility(View.GONE);
            }

            // Official items hide the whole author area, including its avatar and click target.
            if (hotCookList.get(position).getIsOfficial() == 1) {
                holder.layoutUser.setVisibility(View.GONE);
            } else {
                holder.layoutUser.setVisibility(View.VISIBLE);
            }

            // Both avatar placeholders are set on the shared BitmapUtils just before display, so
            // this call uses them.
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);

            bitmapUtils.display(holder.ivHead, hotCookList.get(position).getUserImage());
            //控制点击事件 进入个人中心
            holder.tvUserName.setText(hotCookList.get(position).getNickName());
            // The listener is replaced on every bind so that it uses this row's position, not the
            // position the recycled view showed before.
            holder.layoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(GuessLikeAct.this, ChefMessageAct.class).putExtra("uid", hotCookList.get(position)
                            .getUid()).putExtra("name", hotCookList.get(position).getNickName()));
                }
            });

            return convertView;
        }

        /**
         * Holds a row's views so that getView looks them up only when the row is first inflated.
         */
        class ViewHolder {
            ImageView ivPic;
            TextView tvCkName;
            TextView tvCkContent;
            LinearLayout layoutUser;
            TextView tvUserName;
            CircleImageView ivHead;
            ImageButton ibVideo;//视频的图标
            ImageButton ibBoutique;//精品的图标
            ImageButton ibFirst;//首发的图标
            ImageButton ibCook;
            ImageButton ibNormal;
        }
    }
}
