/*
 * Shows recipes similar to the one whose id comes in the launching intent, as a pull-to-refresh
 * list fetched 20 at a time through HomeHttpClient.getSimilarCookbook. initView sends the first
 * request and wires pull-down to reload page 1 and pull-up to request the next page.
 * onEventMainThread takes each reply, feeds MyHotCookAdapter and decides whether pull-up stays
 * enabled. The listener, the reply handler and the adapter share currentPage, loadedPage, numCount
 * and hotCookList. Because addList clears the list only when currentPage is 1, currentPage must be
 * set before each request is sent.
 */
package com.soltarix.controller.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.soltarix.model.CookGetSimilarCookbook;
import com.soltarix.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 相似的菜谱
 */
public class SimilarCookAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_similarcook_listview)
    private PullToRefreshListView pullToRefreshListView;
    @ViewInject(R.id.act_similarcook_back)
    private ImageButton ibBack;
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;

    /**
     * Read by the adapter and the row click listeners; page-1 replies replace its contents and
     * later pages append to it.
     */
    private List<Common.HotCook> hotCookList = new ArrayList<>();
    private MyHotCookAdapter hotCookAdapter;
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total item count from the latest successful reply, 0 before any; isLastPage compares it with
     * the pages loaded so far.
     */
    private int numCount;
    /**
     * Overwritten in initView by the intent extra, which falls back to 0 when absent, so this
     * value stands only if getIntent() returns null.
     */
    private int cookbookId = 517;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_similarcook);
        x.view().inject(this);

        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        if(getIntent()!=null){
            cookbookId = getIntent().getIntExtra("cookbookId", 0);
        }

        hotCookAdapter = new MyHotCookAdapter();
        pullToRefreshListView.setAdapter(hotCookAdapter);
        // BOTH allows pull-down and pull-up; it narrows to PULL_FROM_START once the last page is
        // reached.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        //初始化数据
        HomeHttpClient.getSimilarCookbook(this, 1, 20, UserPrefrences.getToken(this), cookbookId);


        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes addList clear the list when the reply arrives, and BOTH re-enables
                // pull-up if the last page had turned it off.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                HomeHttpClient.getSimilarCookbook(SimilarCookAct.this, 1, 20, UserPrefrences.getToken(SimilarCookAct.this), cookbookId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No request is sent here, so no reply will close the indicator; it is closed at
                // once and pull-up is switched off.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // Advanced before sending; a failed reply rolls it back to loadedPage.
                    currentPage++;
                    HomeHttpClient.getSimilarCookbook(SimilarCookAct.this, currentPage, 20, UserPrefrences.getToken(SimilarCookAct.this), cookbookId);
                }
            }
        });
    }

    /**
     * True when currentPage is the final page of totalNum items at numPage each. With 45 items and
     * 20 per page: page 1 gives false, page 2 gives false (45 > 40), page 3 gives true (45 <= 60).
     * A total of 0 counts as last.
     */
    private boolean isLastPage(int totalNum, int numPage) {
        if (totalNum <= numPage || totalNum <= currentPage * numPage) {
            return true;
        }

        return false;
    }

    /**
     * Closes the indicator first so it stops on every outcome. Code 0 is success, and code 1 shows
     * the empty layout. Any other code shows the message and restores currentPage to loadedPage,
     * leaving the list unchanged.
     */
    public void onEventMainThread(CookGetSimilarCookbook event) {
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread:         CookGetSimilarCookbook");
            if (event.code != 0) {
                if (event.code == 1) {
                    //数据为空
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(SimilarCookAct.this, "" + event.message);
                    currentPage = loadedPage;
                }
            } else {
                layoutEmpty.setVisibility(View.GONE);
                numCount = event.getData().getTotalCount();
                // addList reads currentPage to choose between replacing and appending, so it must
                // run while currentPage still holds the requested page, before it is recorded as
                // loaded.
                hotCookAdapter.addList(event.getData().getNodes());
                loadedPage = currentPage;
                // Checked after numCount is updated, so a first page that already holds every item
                // disables pull-up straight away.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_similarcook_back:
                finish();
                break;

            default:
                break;
        }
    }

    private class MyHotCookAdapter extends BaseAdapter {
        private BitmapUtils bitmapUtils = new BitmapUtils(SimilarCookAct.this);

        /**
         * Swaps in the given list itself, so later addList calls change that list.
         */
        public void setList(List<Common.HotCook> _list) {
            hotCookList = _list;
            notifyDataSetChanged();
        }

        /**
         * Clears only on page 1, so a pull-down reply replaces the rows and later pages append
         * after them.
         */
        public void addList(List<Common.HotCook> _list) {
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

        /**
         * Reuses a recycled row through its ViewHolder. Every text, visibility, image and listener
         * is then set again, because the recycled row may still show another item.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SimilarCookAct.this).inflate(R.layout.act_hotcook_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_hotcook_item_ivPic);
                holder.ibVideo = (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibVideo);
                holder.ibNormal = (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibNormal);
                holder.tvCkName = (TextView) convertView.findViewById(R.id.act_hotcook_item_tvCkName);
                holder.tvCkContent = (TextView) convertView.findViewById(R.id.act_hotcook_item_tvCkContent);
                holder.tvName = (TextView) convertView.findViewById(R.id.act_hotcook_item_tvName);
                holder.ivHead = (CircleImageView) convertView.findViewById(R.id.act_hotcook_item_ivHead);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Looked up on every call, not cached at inflation like the other views.
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.act_hotcook_item_layout);
            holder.layoutUser = (LinearLayout) convertView.findViewById(R.id.act_hotcook_item_layoutUser);

            holder.tvCkName.setText(hotCookList.get(position).getCkName());
            holder.tvCkContent.setText(hotCookList.get(position).getFeature());
            holder.tvName.setText(hotCookList.get(position).getNickName());
            // The video marker shows only for a non-empty video URL, the other marker only for
            // type 1, and the author area is hidden when isOfficial is 1.
            if (!TextUtils.isEmpty(hotCookList.get(position).getCkVideo())) {
                holder.ibVideo.setVisibility(View.VISIBLE);
            } else {
                holder.ibVideo.setVisibility(View.GONE);
            }
            if (hotCookList.get(position).getType() == 1) {
                holder.ibNormal.setVisibility(View.VISIBLE);
            } else {
                holder.ibNormal.setVisibility(View.GONE);
            }
            if (hotCookList.get(position).getIsOfficial() == 1) {
                holder.layoutUser.setVisibility(View.GONE);
            } else {
                holder.layoutUser.setVisibility(View.VISIBLE);
            }
            // Loading and failure both fall back to the default avatar; these settings live on the
            // shared BitmapUtils, so they are applied before each display.
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.display(holder.ivHead, hotCookList.get(position).getUserImage());

            // The picture is cropped to fill, shows a plain color while loading and pic_none on
            // error, and is disk-cached in both original and transformed forms.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .error(R.mipmap.pic_none)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(SimilarCookAct.this).load(hotCookList.get(position).getImage()).apply(options).into(holder.ivPic);

            // The listener captures this call's final position, so a recycled row opens the item
            // it now shows, passing its name, cookbook id and type.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SimilarCookAct.this, CookBookDetailAct.class)
                            .putExtra("title", hotCookList.get(position).getCkName())
                            .putExtra("cookbookId", hotCookList.get(position).getCookbookId())
                            .putExtra("cookType", hotCookList.get(position).getType())
                    );
                }
            });

            holder.layoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SimilarCookAct.this, ChefMessageAct.class)
                            .putExtra("uid", hotCookList.get(position).getUid())
                            .putExtra("name", hotCookList.get(position).getNickName())
                    );
                }
            });

            return convertView;
        }

        class ViewHolder {
            RelativeLayout layout;
            ImageView ivPic;
            ImageButton ibVideo;
            ImageButton ibNormal;
            TextView tvCkName;
            TextView tvCkContent;
            TextView tvName;
            CircleImageView ivHead;
            LinearLayout layoutUser;
        }
    }
}
