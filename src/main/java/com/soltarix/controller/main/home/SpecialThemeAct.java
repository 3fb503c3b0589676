/*
 * Lists weekly themes in a pull-to-refresh grid fetched 21 at a time through
 * HomeHttpClient.getSpecialByWeek. initView sends the first request and wires pull-down to reload
 * page 1 and pull-up to request the next page. onEventMainThread receives each reply and passes it
 * to MyWeekAdapter. The adapter and the reply handler share weekThemeList and currentPage, and
 * addList clears the list only when currentPage is 1. Tapping a cell opens that theme's page.
 */
package com.soltarix.controller.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetSpecialByWeek;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 专题
 */
public class SpecialThemeAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_specialtheme_gridview)
    private PullToRefreshGridView pullToRefreshGridView;
    @ViewInject(R.id.act_specialtheme_tablayout_back)
    private ImageButton ibBack;

    /**
     * Read by the adapter and the item click listener; replaced on page 1 and appended to on later
     * pages.
     */
    private List<Common.WeekTheme> weekThemeList = new ArrayList<>();
    private MyWeekAdapter weekAdapter;
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total count from the last successful reply, 0 before any; it decides when pull-up is turned
     * off.
     */
    private int numCount;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_spcailtheme);
        x.view().inject(this);

        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);

        weekAdapter = new MyWeekAdapter();
        pullToRefreshGridView.setAdapter(weekAdapter);
        //获取数据
        HomeHttpClient.getSpecialByWeek(this, 1, 21);
        // BOTH allows pull-down and pull-up; PULL_FROM_START later disables pull-up at the last
        // page.
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Page 1 makes addList replace the grid's contents; BOTH re-enables pull-up in
                // case the last page had turned it off.
                currentPage = 1;
                pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                HomeHttpClient.getSpecialByWeek(SpecialThemeAct.this, 1, 21);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // No request is sent, so no reply will close the indicator; it is closed here and
                // pull-up is disabled.
                if (isLastPage(numCount, 21)) {
                    pullToRefreshGridView.onRefreshComplete();
                    pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // Advanced before sending; a failed reply puts it back to loadedPage.
                    currentPage++;
                    HomeHttpClient.getSpecialByWeek(SpecialThemeAct.this, currentPage, 21);
                }
            }
        });

        // The click position indexes weekThemeList directly; the theme page gets that entry's
        // advertisement id and title.
        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(SpecialThemeAct.this, WeekThemeActivity.class)
                        .putExtra("advertisementId", weekThemeList.get(position).getAdvertisementId())
                        .putExtra("title", weekThemeList.get(position).getTitle()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_specialtheme_tablayout_back:
                finish();
                break;

            default:
                break;
        }
    }

    public void onEventMainThread(HomeGetSpecialByWeek event) {
        // Closed before anything else so the indicator stops whether the reply succeeded or not.
        pullToRefreshGridView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread:          HomeGetSpecialByWeek");
            // Any nonzero code shows the message and steps back a pull-up page, and the existing
            // items stay on screen.
            if (event.code != 0) {
                currentPage = loadedPage;
                ToastUtils.show(SpecialThemeAct.this, "" + event.message);
            } else {
                numCount = event.getData().getTotalCount();
                // Runs while currentPage still holds the requested page and before loadedPage is
                // updated, since addList uses currentPage to choose between replacing and
                // appending.
                weekAdapter.addList(event.getData().getNodes());
                loadedPage = currentPage;
                // With 21 per page and a total of 50, page 2 keeps pull-up (50 > 42) and page 3
                // turns it off (50 <= 63).
                if (isLastPage(numCount, 21)) {
                    pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    /**
     * True when a single page holds all totalNum items, or when the pages up to currentPage at
     * numPage each do; a total of 0 counts as last.
     */
    private boolean isLastPage(int totalNum, int numPage) {
        if (totalNum <= numPage || totalNum <= currentPage * numPage) {
            return true;
        }

        return false;
    }

    private class MyWeekAdapter extends BaseAdapter {
        private BitmapUtils bitmapUtils = new BitmapUtils(SpecialThemeAct.this);

        MyWeekAdapter() {
        }

        /**
         * Swaps in the given list itself, so later addList calls change that list.
         */
        private void setList(List<Common.WeekTheme> _list) {
            weekThemeList = _list;
            notifyDataSetChanged();
        }

        /**
         * Page 1 clears first so a pull-down reply replaces the old themes.
         */
        private void addList(List<Common.WeekTheme> _list) {
            if (currentPage == 1) {
                weekThemeList.clear();
            }

            weekThemeList.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return weekThemeList.size();
        }

        @Override
        public Object getItem(int position) {
            return weekThemeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycles cells through the ViewHolder kept in the view tag.
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SpecialThemeAct.this).inflate(R.layout.act_specialtheme_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_specialtheme_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.act_specialtheme_item_tvName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The image URL stored as the view tag decides whether to rebind. The title is always
            // updated, and the image only when a row's URL differs from the one it last showed.
            holder.tvName.setText(weekThemeList.get(position).getTitle());
            if (holder.ivPic.getTag() == null || !holder.ivPic.getTag().equals(weekThemeList.get(position).getImage())) {
                holder.ivPic.setTag(weekThemeList.get(position).getImage());
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_none);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_none);
                bitmapUtils.display(holder.ivPic, weekThemeList.get(position).getImage());
            }

            return convertView;
        }

        class ViewHolder {
            ImageView ivPic;
            TextView tvName;
        }
    }
}
