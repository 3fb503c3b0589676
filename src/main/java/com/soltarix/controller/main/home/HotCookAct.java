/*
 * Shows a paged list of weekly hot recipes under a banner image and a description, all inside a
 * pull-to-refresh scroll view. initView asks for page 1, and each pull-up raises currentPage
 * before it asks for the next page of 20. Replies reach onEventMainThread, which fills the header
 * and uses the total count to decide whether more pages remain. It then hands the rows to the
 * adapter. The adapter reads the shared currentPage to choose between replacing and appending
 * rows, so currentPage must already name the delivered page when a reply arrives.
 */
package com.soltarix.controller.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetweeklyHotCookbook;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.xlistview.MyListViewInScro;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 每周热门菜谱
 * 
 */
public class HotCookAct extends BaseEventActivity implements View.OnClickListener{

    @ViewInject(R.id.act_hotcook_back)
    private ImageButton ibBack;

    @ViewInject(R.id.act_hotcook_ivTop)
    private ImageView ivTop;

    @ViewInject(R.id.act_hotcook_tvContent)
    private TextView tvContent;

    @ViewInject(R.id.act_hotcook_lv)
    private MyListViewInScro xListView;

    @ViewInject(R.id.act_hotcook_scrollview)
    private PullToRefreshScrollView scrollView;

    /**
     * Keeps no list of its own: it reads and appends to hotCookList, which the item and user click
     * handlers also index by row position.
     */
    private MyHotCookAdapter hotCookAdapter;

    /**
     * Used only for the banner; the adapter builds a separate instance, so the avatar defaults it
     * sets never replace the banner's placeholder.
     */
    private BitmapUtils bitmapUtils;

    private List<Common.HotCook> hotCookList = new ArrayList<>();

    /** 当前页数 */
    private int currentPage = 1;

    /**
     * 总记录数
     */
    private int totalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hotcook);

        // The annotated view fields are looked up in the layout just set, so injection must follow
        // setContentView and come before initView, which uses those fields at once.
        x.view().inject(this);

        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);

        bitmapUtils = new BitmapUtils(this);
        // The first request asks for page 1 with 20 rows, the same page size later passed to
        // isLastPage.
        HomeHttpClient.getWeeklyHotCookbook2(this,currentPage, 20, UserPrefrences.getToken(HotCookAct.this));
        hotCookAdapter = new MyHotCookAdapter();
        xListView.setAdapter(hotCookAdapter);

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(HotCookAct.this,CookBookDetailAct.class).putExtra("title",hotCookList.get(position).getCkName())
                .putExtra("cookbookId",hotCookList.get(position).getCookbookId()));
            }
        });
        // Both directions are offered until the first reply arrives; onEventMainThread then
        // narrows the mode to pull-from-end or turns pulling off.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // The page is raised before the request so that addList, which reads currentPage
                // when the reply lands, appends instead of clearing; a failed reply lowers it
                // again.
                currentPage++;
                HomeHttpClient.getWeeklyHotCookbook(HotCookAct.this, currentPage, 20, UserPrefrences.getToken(HotCookAct.this));
            }
        });
    }

    /**
     * 设置当前页数
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * 设置当前页数的累加
     */
    public void currentPagePlus() {
        this.currentPage++;
    }

    /**
     * 得到当前页数
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * 判断是否到了最后一页
     */
    public boolean isLastPage(int totalNum, int pageSize) {
        // True when all records fit on one page or the pages loaded so far cover them. With 45
        // records and pages of 20, page 2 gives 45 <= 40, which is false, and page 3 gives 45 <=
        // 60, which is true.
        if (totalNum <= pageSize || totalNum <= (currentPage * pageSize)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles each weekly hot cookbook reply, whether it is for the first page or a later one.
     */
    public void onEventMainThread(HomeGetweeklyHotCookbook event) {
        // The spinner stops before any check, so it also stops on a null or failed reply.
        scrollView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: "+"        HomeGetweeklyHotCookbook" );

            if (event.code == 0) {
                tvContent.setText("\t\t"+event.getData().getDescribe());

                // Holds the total number of records, not of pages, because isLastPage compares it
                // with currentPage times 20.
                totalPage = event.getData().getTotalCount();

                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                bitmapUtils.display(ivTop, event.getData().getBanner());

                // At the last page pulling is switched off altogether; otherwise only pull-up
                // remains available.
                if (isLastPage(totalPage, 20)) {
                    scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }

                // Focus moves to the description only after the first page: requesting focus
                // inside a scroll view scrolls to that view, and doing it on later pages would
                // jump the user back up.
                if (currentPage == 1) {
                    tvContent.setFocusable(true);
                    tvContent.setFocusableInTouchMode(true);
                    tvContent.requestFocus();
                }
                // Whether these rows replace or extend the list is decided inside addList from
                // currentPage.
                hotCookAdapter.addList(event.getData().getNodes());
            } else {
                ToastUtils.show(HotCookAct.this,""+event.message);
                // A failed later page is requested again on the next pull.
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_hotcook_back:
                finish();
                break;
        }
    }

    /**
     * Binds hotCookList rows to recycled item views, keeping a separate BitmapUtils so the avatar
     * placeholders set here do not change the banner's.
     */
    private class MyHotCookAdapter extends BaseAdapter {

        private BitmapUtils bitmapUtils;

        MyHotCookAdapter () {
            bitmapUtils = new BitmapUtils(HotCookAct.this);
        }

        public void setList(List<Common.HotCook> _list) {
            hotCookList = _list;
            notifyDataSetChanged();
        }

        public void addList(List<Common.HotCook> _list) {
            // Page 1 means a fresh load, so earlier rows are dropped; any later page is appended
            // after them.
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
        public Object getItem(int position) {
            return hotCookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row view is inflated and its children looked up once, then kept in the view's
            // tag so that recycled views skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(HotCookAct.this).inflate(R.layout.act_hotcook_item,null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_hotcook_item_ivPic);
                holder.ibVideo = (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibVideo);
                holder.ibFirst = (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibFirst);
                holder.ibBoutique = (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibBoutique);
                holder.ibNormal = (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibNormal);
                holder.ibCook = (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibCook);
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

            // Each badge is set to visible or gone in both branches, since a recycled view would
            // otherwise keep the previous row's badges.
            if (hotCookList.get(position).getIsFirst() == 1) { // 新发布
                holder.ibFirst.setVisibility(View.VISIBLE);
            } else {
                holder.ibFirst.setVisibility(View.GONE);
            }

            if (hotCookList.get(position).getIsBoutique() == 1) { // 精品菜谱
                holder.ibBoutique.setVisibility(View.VISIBLE);
            } else {
                holder.ibBoutique.setVisibility(View.GONE);
            }

            if (hotCookList.get(position).getType() == 1) {
                holder.ibNormal.setVisibility(View.VISIBLE);
            } else {
                holder.ibNormal.setVisibility(View.GONE);
            }

            // This runs after the type check, so a cooked recipe shows the cook badge and hides
            // the normal badge even when its type is 1.
            if (hotCookList.get(position).getIsCooked() == 1) { // 会做的菜
                holder.ibCook.setVisibility(View.VISIBLE);
                holder.ibNormal.setVisibility(View.GONE);
            } else {
                holder.ibCook.setVisibility(View.GONE);
            }

            if (hotCookList.get(position).getIsOfficial() == 1) { // 官方发布的菜谱不显示发布人
                holder.layoutUser.setVisibility(View.GONE);
            } else {
                holder.layoutUser.setVisibility(View.VISIBLE);
            }

            // 视频
            if (!TextUtils.isEmpty(hotCookList.get(position).getCkVideo())) {
                holder.ibVideo.setVisibility(View.VISIBLE);
            } else {
                holder.ibVideo.setVisibility(View.GONE);
            }

            // The defaults are set right before each display call because they belong to the whole
            // BitmapUtils instance, not to a single image.
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.display(holder.ivHead,hotCookList.get(position).getUserImage());

            // Glide shows a colour placeholder while loading and a fallback picture on error, and
            // caches on disk.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .error(R.mipmap.pic_none)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(HotCookAct.this).load(hotCookList.get(position).getImage()).apply(options).into(holder.ivPic);

            // A new listener is set on every bind so that the captured position matches the row
            // this view shows now, not the row it was first built for.
            holder.layoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(HotCookAct.this,ChefMessageAct.class).putExtra("uid",hotCookList.get(position).getUid())
                            .putExtra("name",hotCookList.get(position).getNickName()));
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView ivPic;
            ImageButton ibFirst, ibBoutique, ibNormal, ibVideo,ibCook;
            TextView tvCkName, tvCkContent;

            LinearLayout layoutUser;
            TextView tvName;
            CircleImageView ivHead;
        }
    }
}
