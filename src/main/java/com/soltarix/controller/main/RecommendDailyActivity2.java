/*
 * Shows daily recommended recipes as a paged list of 20 per page, with pull-down refresh and
 * pull-up loading. initViews requests page 1; pull-down asks for page 1 again, and pull-up moves
 * pageIndex forward and asks for that page. Replies land in onEventMainThread. A success records
 * the total, turns on pull-up when more than 20 exist, hands the nodes to FoodBookAdapter and
 * marks the page as loaded. A failure puts pageIndex back to the last loaded page. The adapter
 * reads and writes the activity's foodBooks and pageIndex directly.
 */
package com.soltarix.controller.main;

import android.content.Context;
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
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.controller.main.home.CookBookDetailActivity3;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetRecommed;
import com.soltarix.view.LoadingLayout;
import com.soltarix.view.xlistview.XListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能介绍：推荐日常菜谱界面
 */
public class RecommendDailyActivity2 extends BaseEventActivity {

    @ViewInject(R.id.activity_recommenddaily_tabLayout_back)
    private ImageButton backButton;//返回按钮
    @ViewInject(R.id.activity_recommenddaily_lv)
    private XListView listView;//下拉刷新
    private LoadingLayout loadingLayout;
    public FoodBookAdapter adapter;//推荐日常-adapter
    public List<Common.FoodBook> foodBooks = new ArrayList<>();//菜谱列表
    /**
     * The 1-based page most recently requested; appendFoods replaces rows rather than appending
     * them while it is 1.
     */
    private int pageIndex = 1;//页码计数-index
    // Last page whose reply was shown; restored into pageIndex when a request fails.
    private int loadedPage = 1;
    /**
     * Total from the latest successful reply; compared with 20 and with pageIndex to control
     * pull-up.
     */
    private int totalCount;//推荐日常-菜谱数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend2);
        x.view().inject(this);
        initViews();
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        listView.setPullRefreshEnable(true);//允许下拉刷新
        // Pull-up stays off until a reply reports more than 20 recipes.
        listView.setPullLoadEnable(false);//首先设置不允许上拉加载
        HomeHttpClient.getRecommedDialy(this, pageIndex, 0, 0, null, null, 0, 1);//调取推荐日常-菜谱
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new FoodBookAdapter(foodBooks, this);
        listView.setAdapter(adapter);

        //pull-to-refresh
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                HomeHttpClient.getRecommedDialy(RecommendDailyActivity2.this, 1, 0, 0, null, null, 0, 1);
                setPageIndex(1);
                if (totalCount > 20) {
                    listView.setPullLoadEnable(true);
                }
            }

            @Override
            public void onLoadMore() {
                if (isLoadComplete(totalCount, 20)) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                    nextPage();
                    Log.e("dd", "onLoadMore: " + pageIndex);
                    HomeHttpClient.getRecommedDialy(RecommendDailyActivity2.this, pageIndex, 0, 0, null, null, 0, 1);
                }

            }
        });

        //listview点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is one ahead of foodBooks in this list: a tap reported as 1 reads
                // foodBooks.get(0).
                startActivity(new Intent(RecommendDailyActivity2.this, CookBookDetailActivity3.class)
                        .putExtra("title", foodBooks.get(position - 1).getName())
                        .putExtra("cookbookId", foodBooks.get(position - 1).getCookbookId())
                        .putExtra("cookType", foodBooks.get(position - 1).getCookType()));
            }
        });
    }

    /*
     * 完成刷新后的回调
     */
    private void finishRefresh() {
        // Stops both indicators and stamps the refresh time; reached after every reply, success or
        // failure.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /*
     * setPageIndex-设置页码
     * nextPage-下一页
     * getPageIndex-获取页码
     * isLoadComplete-分页加载完成
     */
    public void setPageIndex(int index) {
        pageIndex = index;
    }

    public void nextPage() {
        pageIndex += 1;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * True when one page holds everything or when pageIndex pages of deliverCount cover
     * totalCount; for example, 20 of 20 is done at once, and 41 is done only from page 3.
     */
    public boolean isLoadComplete(int totalCount, int deliverCount) {
        if (totalCount <= deliverCount || totalCount <= pageIndex * deliverCount)
            return true;
        else
            return false;
    }

    /*
     * onEventMainThread-服务器请求结果Listener
     */
    public void onEventMainThread(HomeGetRecommed event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                // Rolls back to the last page shown. Example: page 2 is loaded, pull-up moves to 3
                // and the reply fails, so pageIndex returns to 2 and the next pull-up asks for 3
                // again. After a failed refresh it likewise returns to the page loaded before.
                pageIndex = loadedPage;
                ToastUtils.show(RecommendDailyActivity2.this, "" + event.message);
                finishRefresh();
            } else {
                Log.e("dd", "onEventMainThread: adapter");
                totalCount = event.getCookBookData().getTotalCount();
                if (totalCount > 20) {
                    listView.setPullLoadEnable(true);
                }
                adapter.appendFoods(event.getCookBookData().getNodes());
                // Marks this page as shown so that a later failure can fall back to it.
                loadedPage = pageIndex;
            }
        }
    }

    /**
     * Rows come from the activity's foodBooks field; the application context is used for inflation
     * and image loading.
     */
    public class FoodBookAdapter extends BaseAdapter {
        public BitmapUtils bitmapUtils;
        public Context context;

        public FoodBookAdapter(List<Common.FoodBook> list, Context context) {
            this.context = context.getApplicationContext();
            bitmapUtils = new BitmapUtils(this.context);
        }

        public void refreshFoods(List<Common.FoodBook> list) {
            notifyDataSetChanged();
            finishRefresh();
        }

        public void appendFoods(List<Common.FoodBook> list) {
            // Page 1 means a first load or a refresh, so the old rows are removed before the new
            // ones are added; later pages are appended.
            if (pageIndex == 1)
                foodBooks.clear();
            foodBooks.addAll(list);
            notifyDataSetChanged();
            finishRefresh();
        }

        @Override
        public int getCount() {
            return foodBooks.size();
        }

        @Override
        public Object getItem(int position) {
            return foodBooks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FoodBookViewHolder holder;
            // Inflates the row once and caches its views in a holder tag for recycled rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_recommenddaily_item, null);
                holder = new FoodBookViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.activity_recommenddaily_item_iv_ipc);
                holder.nameView = (TextView) convertView.findViewById(R.id.activity_recommenddaily_item_tv_cookName);
                holder.featherView = (TextView) convertView.findViewById(R.id.activity_recommenddaily_item_tv_cookFeather);
                convertView.setTag(holder);
            } else {
                holder = (FoodBookViewHolder) convertView.getTag();
            }
            // Sets the placeholder images BitmapUtils uses for loading and for failure. The
            // success callback rounds the image's corners with radius 20f, and the failure
            // callback sets nothing.
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
            bitmapUtils.display(holder.imageView, foodBooks.get(position).getImage(),
                    new BitmapLoadCallBack<ImageView>() {
                        @Override
                        public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                            container.setImageBitmap(ImageUtils.toRoundCorner(bitmap, 20f));
                        }

                        @Override
                        public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

                        }
                    });
            holder.nameView.setText(foodBooks.get(position).getName());
            holder.featherView.setText(foodBooks.get(position).getFeature());
            return convertView;
        }

        /**
         * Holds one row's views so that recycled rows skip findViewById.
         */
        public class FoodBookViewHolder {
            public ImageView imageView;
            public TextView nameView;
            public TextView featherView;
        }
    }
}
