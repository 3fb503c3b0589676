/*
 * Shows a paged list of tips in a pull-to-refresh list, and a tap opens VideoActivity with the
 * chosen tip's id. Pages of 20 are requested through HomeHttpClient.getTipsList, and each
 * HomeGetTipsList reply reaches onEventMainThread, which hands its nodes to the adapter.
 * currentPage, loadedPage and numCount are shared between the refresh listener and the reply
 * handler. The listener sets or advances currentPage before a request. The handler then reads it
 * to decide whether to replace or append rows and whether pull-up stays enabled.
 */
package com.soltarix.controller.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.controller.main.home.VideoActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetTipsList;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @describe 小知识列表界面
 */
public class TipsActivity extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;
    @ViewInject(R.id.activity_tips_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_tips_listview)
    private PullToRefreshListView listView;
    private MyLvAdapter lvAdapter;
    /**
     * Backing list for MyLvAdapter; it is emptied only when a page-1 reply arrives, so old rows
     * stay visible while a refresh is in flight.
     */
    private List<Common.Tips> tipsList = new ArrayList<>();
    /**
     * 1-based page of the request last sent; isLastPage and addList read it when the reply comes
     * back.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total tip count from the latest successful reply; it stays 0 until then, and 0 makes
     * isLastPage return true.
     */
    private int numCount;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_tips);
        // Runs after setContentView so the @ViewInject fields are bound before init touches them.
        x.view().inject(this);
        init();
    }

    private void init() {
        ibBack.setOnClickListener(this);
        lvAdapter = new MyLvAdapter();
        listView.setAdapter(lvAdapter);
        // The first page is requested while currentPage is still 1, so its reply fills the list
        // through the replace branch of addList.
        HomeHttpClient.getTipsList(this, 1, 20);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts one row ahead of the data rows, so position - 1 indexes
                // tipsList.
                startActivity(new Intent(TipsActivity.this, VideoActivity.class)
                        .putExtra("tipsId", tipsList.get(position - 1).getTipsId()));
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting currentPage before the request makes addList clear old rows when the
                // reply lands, and mode BOTH turns pull-up back on after a last page had disabled
                // it.
                currentPage = 1;
                listView.setMode(PullToRefreshBase.Mode.BOTH);//开启双向刷新
                HomeHttpClient.getTipsList(TipsActivity.this, currentPage,
                        20);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With numCount 45 and currentPage 2 this checks 45 <= 40, which is false, so page
                // 3 is requested.
                if (isLastPage(numCount, 20)) {
                    // No request is sent on this branch, so the spinner is stopped here rather
                    // than in onEventMainThread.
                    listView.onRefreshComplete();
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//可继续下拉刷新，不能再上拉刷新
                } else {
                    // The page is advanced before the request so the reply is appended; if the
                    // reply is an error, onEventMainThread sets it back to loadedPage.
                    currentPage++;
                    HomeHttpClient.getTipsList(TipsActivity.this, currentPage,
                            20);
                }
            }
        });
    }

    //true，不可上拉加载
    private boolean isLastPage(int totalNum, int numPage) {
        // The first test covers a total that fits in one page, and the second compares the total
        // with the rows requested so far. Example: a total of 20 returns true at once; a total of
        // 45 at currentPage 3 gives 45 <= 60, which is true.
        return totalNum <= numPage || totalNum <= currentPage * numPage;
    }

    /**
     * 获取小知识列表
     */
    public void onEventMainThread(HomeGetTipsList event) {
        // Runs before any branch, so the refresh indicator stops on success, empty result, error
        // and a null event alike.
        listView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread:       HomeGetTipsList");
            if (event.code == 0) {
                layoutEmpty.setVisibility(View.GONE);
                // numCount is stored before the isLastPage check below, which combines it with the
                // page this reply answers.
                numCount = event.getTipsListData().getTotalCount();
                lvAdapter.addList(event.getTipsListData().getNodes());
                // Records the page now on screen so that a later failed request can roll
                // currentPage back to it.
                loadedPage = currentPage;
                if (isLastPage(numCount, 20)) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//可继续下拉刷新，不能再上拉刷新
                }
            } else if (event.code == 1) {
                // Code 1 only reveals the empty layout; existing rows and numCount are left as
                // they were.
                layoutEmpty.setVisibility(View.VISIBLE);
            } else {
                // A failed page is requested again on the next pull-up.
                currentPage = loadedPage;
                ToastUtils.show(this, "" + event.message);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_tips_back://返回
                finish();
                break;
        }
    }

    private class MyLvAdapter extends BaseAdapter {
        private BitmapUtils bitmapUtils = new BitmapUtils(TipsActivity.this);

        private void addList(List<Common.Tips> _list) {
            // Page 1 replaces all rows and any later page appends, which relies on currentPage
            // still matching the page of the reply.
            if (currentPage == 1) {
                tipsList.clear();
            }
            tipsList.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tipsList.size();
        }

        @Override
        public Object getItem(int position) {
            return tipsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(TipsActivity.this).inflate(R.layout.activity_tips_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.activity_tips_item_ivPic);
                holder.ibStart = (ImageButton) convertView.findViewById(R.id.activity_tips_item_ibStart);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.activity_tips_item_tvTitle);
                holder.tvTime = (TextView) convertView.findViewById(R.id.activity_tips_item_tvTime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The image URL is kept as the ImageView tag, so a row is reloaded only when its URL
            // differs. Title and duration are set on every call.
            if (holder.ivPic.getTag() == null || !holder.ivPic.getTag().equals(tipsList.get(position).getImage())) {
                holder.ivPic.setTag(tipsList.get(position).getImage());
                // Loading and failure placeholders share one drawable and are set again before
                // each display call.
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);  //图片加载失败
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                bitmapUtils.display(holder.ivPic, tipsList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                        // The loaded bitmap is shown with corners rounded at radius 20. On failure
                        // nothing is done, so the configured failure image remains.
                        imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 20f));
                    }

                    @Override
                    public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                    }
                });
            }
            holder.tvTitle.setText(tipsList.get(position).getTitle());
            holder.tvTime.setText(tipsList.get(position).getDuration());
            return convertView;
        }

        class ViewHolder {
            ImageView ivPic;
            ImageButton ibStart;
            TextView tvTitle;
            TextView tvTime;
        }
    }
}
