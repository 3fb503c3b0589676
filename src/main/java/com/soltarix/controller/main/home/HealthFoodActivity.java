/*
 * Shows a paged list of health-food entries, fetched twenty at a time through
 * HomeHttpClient.getFreshMan, in an XListView with pull-to-refresh and load-more. Requests start
 * from initView and the list listeners. Replies come back as HomeGetFreshMan events to
 * onEventMainThread, which stores the total count, turns on load-more when it exceeds twenty, and
 * hands the nodes to the inner adapter. The activity and the adapter share currentPage, loadedPage
 * and healthFoodList: currentPage decides whether a reply replaces or extends the list, and
 * loadedPage lets a failed request roll currentPage back.
 */
package com.soltarix.controller.main.home;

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
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.DetailPageActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetFreshMan;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 保健食材菜单
 */
public class HealthFoodActivity extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.activity_healthfood_tabLayout_ibBack)
    private ImageButton ibBack; // 返回按钮

    @ViewInject(R.id.activity_healthfood_tabLayout_ibSearch)
    private ImageButton ibSeaarch; // 查找按钮

    @ViewInject(R.id.activity_healthFood_listView)
    private XListView xListView; // ListView,主显示区域

    /**
     * The activity and the adapter share this list; the adapter mutates it and the item click
     * handler indexes into it.
     */
    private List<Common.FreshMan> healthFoodList = new ArrayList<>(); // 健康食材数据集合

    private int currentPage = 1; // 当前页
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;

    private HealthFoodAdapter adapter;

    /**
     * Holds the total entry count from the last successful reply, not a page count, and is
     * compared with the page size of twenty. It stays 0 until the first reply, so load-more stays
     * off until then.
     */
    private int totalPage; // 数据总数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthfood);
        x.view().inject(this); // 注解工具注入方式
        initView();
    }

    public void initView() {

        // Load-more starts disabled; onEventMainThread turns it on once a reply reports more than
        // twenty entries.
        xListView.setPullLoadEnable(false);
        // The first request passes page argument 0 and twenty per page. currentPage is still 1, so
        // when the reply is handled addHealthFoodList replaces the list instead of appending.
        HomeHttpClient.getFreshMan(this, 0, 20, 2);
        ibBack.setOnClickListener(this);
        ibSeaarch.setOnClickListener(this);

        adapter = new HealthFoodAdapter(this, healthFoodList);
        xListView.setAdapter(adapter);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                HomeHttpClient.getFreshMan(HealthFoodActivity.this, 0, 20, 2);
                // addHealthFoodList checks currentPage when the reply is handled, so resetting it
                // to 1 makes the refresh reply replace the list rather than extend it.
                currentPage = 1;
                // Turns load-more back on right away if the last successful reply reported more
                // than twenty entries.
                if (totalPage > 20)
                    xListView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore() {
                // The check runs before incrementing. With 45 entries and currentPage 2, 45 <= 40
                // is false, so page 3 is requested. On the next pull currentPage 3 gives 45 <= 60,
                // and load-more is switched off.
                if (isLastPage(totalPage, 20)) {
                    xListView.setPullLoadEnable(false);
                } else {
                    currentPagePlus();
                    HomeHttpClient.getFreshMan(HealthFoodActivity.this, currentPage, 20, 2);
                }
            }
        });

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is shifted down by one before indexing healthFoodList, so the row
                // at position 1 opens entry 0. The title, image, introduction and flag are fixed;
                // only the link and share text come from the entry.
                startActivity(new Intent(HealthFoodActivity.this, DetailPageActivity.class)
                        .putExtra("title", "健康饮食")
                        .putExtra("linkUrl", healthFoodList.get(position - 1).getLinkUrl())
                        .putExtra("share", "健康饮食—" + healthFoodList.get(position - 1).getTitle())
                        .putExtra("image", "http://img.cookware.example/images/healthy_diet.png")
                        .putExtra("introduction", "食疗养生,健康养生,春夏秋冬四季饮食养生小常识，365天无私奉献")
                        .putExtra("flag", 4)
                );
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.activity_healthfood_tabLayout_ibBack:
                finish();
                break;
            // 查找按钮
            case R.id.activity_healthfood_tabLayout_ibSearch:
                startActivity(new Intent(this, HealthFoodSearchActivity.class));
                break;

        }
    }

    // listView停止刷新，加载更多
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        // This runs after every reply, on failure directly and on success through
        // addHealthFoodList, so neither spinner stays visible.
        xListView.setRefreshTime("刚刚");
    }

    public void setCurrentPage(int newPage) {
        this.currentPage = newPage;
    }

    public void currentPagePlus() {
        this.currentPage = this.currentPage + 1;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    /**
     * Returns true when everything fits on one page or when the pages up to currentPage already
     * cover totalNum. For example, 60 entries at 20 per page with currentPage 3 gives 60 <= 60,
     * which is true.
     */
    public boolean isLastPage(int totalNum, int numPerPage) {
        if (totalNum <= numPerPage)
            return true;
        return totalNum <= currentPage * numPerPage;
    }

    public void onEventMainThread(HomeGetFreshMan event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            // A non-zero code is a failure: the message is shown, currentPage returns to the last
            // page actually shown so the next load-more asks for that page again, and the spinners
            // stop.
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
                currentPage = loadedPage;
                onLoad();
            } else {
                // On success addHealthFoodList updates the list and stops the spinners. loadedPage
                // moves forward only after the page is displayed.
                totalPage = event.getFreshManData().getTotalCount();
                if (totalPage > 20)
                    xListView.setPullLoadEnable(true);
                adapter.addHealthFoodList(event.getFreshManData().getNodes());
                loadedPage = currentPage;
            }
        }
    }


    //    ------------ 健康食材适配器------------
    public class HealthFoodAdapter extends BaseAdapter {
        public Context mContext;
        /**
         * One BitmapUtils per adapter, created in the constructor and reused by every getView
         * call.
         */
        public BitmapUtils bitmapUtils;

        // 设置数据，不分页时使用
        public void setHealthFoodList(List<Common.FreshMan> _heathFoodList) {
            // This replaces the activity's field itself, so the item click handler and getCount
            // see the new list too.
            healthFoodList = _heathFoodList;
            notifyDataSetChanged();
        }

        // 添加数据，分页时使用
        public void addHealthFoodList(List<Common.FreshMan> _heathFoodList) {
            if (currentPage == 1) // 如果是第一次请求。清空原有数据
                healthFoodList.clear();
            // An empty reply on page 1 leaves an empty list; on later pages it adds nothing but
            // still stops the spinners.
            healthFoodList.addAll(_heathFoodList);
            notifyDataSetChanged();
            onLoad(); //　　获取完数据后，停止刷新加载
        }

        /**
         * The list argument is not kept; the adapter reads the activity's healthFoodList field, so
         * getCount and getView follow whatever that field holds.
         */
        public HealthFoodAdapter(Context mContext, List<Common.FreshMan> healthFoodList) {
            this.mContext = mContext;
            bitmapUtils = new BitmapUtils(mContext);
        }

        @Override
        public int getCount() {
            return healthFoodList.size();
        }

        @Override
        public Object getItem(int position) {
            return healthFoodList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {

//                添加布局
                convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_healthfood_item, null);
//                创建viewHolder
                holder = new ViewHolder();

//                通过布局对象找view对象
                holder.iv_pic = ((ImageView) convertView.findViewById(R.id.activity_healthFood_item_iv_pic));
                holder.tv_mean = ((TextView) convertView.findViewById(R.id.activity_healthFood_item_tv_means));
                holder.tv_content = ((TextView) convertView.findViewById(R.id.activity_healthFood_item_tv_content));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //显示图片:先判断图片是否存在,滚动时解决错位
            if (holder.iv_pic.getTag() == null || !holder.iv_pic.getTag().equals(healthFoodList.get(position).getImage())) {// 第一次请求或图片有更改
                holder.iv_pic.setTag(healthFoodList.get(position).getImage());
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01);
                // On success the bitmap is redrawn with rounded corners of radius 20 before it is
                // set.
                bitmapUtils.display(holder.iv_pic, healthFoodList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                        imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 20f));
                    }

                    @Override
                    public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                    }
                });
            }
            // The text is set on every call, so a recycled row never keeps the previous entry's
            // title or introduction.
            holder.tv_mean.setText(healthFoodList.get(position).getTitle());
            holder.tv_content.setText(healthFoodList.get(position).getIntroduction());

            return convertView;
        }

        class ViewHolder {
            ImageView iv_pic;
            TextView tv_mean;
            TextView tv_content;
        }
    }

}
