/*
 * Shows a paged list of store goods for one goods type and opens a shop page when a row is tapped.
 * init reads the title and type id from the launching intent, requests page 1 of 20 items, and
 * wires pull-to-refresh and load-more to further CookHttpClient requests. Replies arrive as
 * CookGetGoodsList events in onEventMainThread, which records the total count and the loaded page
 * and passes the nodes to the adapter. The activity and adapter share storeGoodList and
 * currentPage, and addList reads currentPage when a reply arrives to choose between replacing and
 * appending rows.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.StoreShopAct;
import com.soltarix.http.CookHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookGetGoodsList;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 烹调工具
 */
public class CookToolActivity extends BaseEventActivity {
    @ViewInject(R.id.activity_cooktool_tablayout_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_cooktool_listview)
    private XListView xListView;
    @ViewInject(R.id.activity_cooktool_tablayout_tvTitle)
    private TextView tvTitle;
    private List<Common.StoreGood> storeGoodList = new ArrayList<>();
    private MyLvAdapter lvAdapter;
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Replaced by the intent's "goodsTypeId" extra whenever an intent is present, with 0 when that
     * extra is missing, so 28 applies only without an intent.
     */
    private int goodsTypeId = 28;
    private String title;
    /**
     * Holds the total item count from the last successful reply, not a page count; it is compared
     * against the page size of 20.
     */
    private int totalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooktool);
        x.view().inject(this);
        init();
    }

    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
           title = intent.getStringExtra("name");
            if (title!=null&&!TextUtils.isEmpty(title)){
                tvTitle.setText(title);
            }
            goodsTypeId = intent.getIntExtra("goodsTypeId", 0);

        }
        CookHttpClient.getGoodsList(this, 1, 20, goodsTypeId);

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Load-more stays off until a reply reports more than 20 items, so a single-page list
        // never offers it.
        xListView.setPullLoadEnable(false);
        lvAdapter = new MyLvAdapter();
        xListView.setAdapter(lvAdapter);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                Log.e("dd", "onRefresh: ");
                // currentPage is reset to 1 so that addList clears the old rows instead of
                // appending the fresh first page after them.
                CookHttpClient.getGoodsList(CookToolActivity.this, 1, 20, goodsTypeId);

                currentPage = 1;
                // Uses the count from the previous reply, turning load-more back on after reaching
                // the last page had switched it off.
                if (totalPage > 20) {
                    xListView.setPullLoadEnable(true);
                }
            }

            @Override
            public void onLoadMore() {
                Log.e("dd", "onLoadMore: ");
                // Example with 45 items: at page 2, 45 <= 40 is false, so page 3 is requested; at
                // page 3, 45 <= 60 is true, so load-more is switched off and no request is made.
                if (isLastPage(totalPage, 20)) {
                    xListView.setPullLoadEnable(false);
                } else {
                    currentPagePlus();
                    CookHttpClient.getGoodsList(CookToolActivity.this, currentPage, 20, goodsTypeId);
                }
            }
        });

    }

    /**
     * Ends whichever indicator is active, refresh or load-more, and stamps the header; reached
     * after each handled reply, through addList on success or directly on failure.
     */
    private void onLoad() {

        xListView.stopRefresh();
        xListView.stopLoadMore();
        // 刷新时间
        xListView.setRefreshTime("刚刚");
    }

    /**
     * 设置起始页码
     *
     * @param newPage 页码
     */
    public void setCurrentPage(int newPage) {
        currentPage = newPage;
    }

    public void currentPagePlus() {

        currentPage++;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * 判断当前页是否已是最后一页。
     *
     * @param totalNum   总条数
     * @param pageCounts 每页条数
     * @return true：最后一页，false，不是最后一页
     */
    public boolean isLastPage(int totalNum, int pageCounts) {
        // The first test covers lists that fit in one page whatever currentPage is; the second
        // checks whether the pages already requested cover every item.
        return totalNum <= pageCounts || totalNum <= currentPage * pageCounts;
    }

    /**
     * A null event is ignored and leaves the indicators running.
     */
    public void onEventMainThread(CookGetGoodsList _cookGetGoodsList) {
        if (_cookGetGoodsList != null) {
            Log.e("dd", "onEventMainThread: ........CookGetGoodsList");
            if (_cookGetGoodsList.code != 0) {
                ToastUtils.show(this, "" + _cookGetGoodsList.message);
                // Undoes the increment made in onLoadMore, so the next load-more asks for the
                // failed page again.
                currentPage = loadedPage;
                onLoad();
            } else {
                totalPage = _cookGetGoodsList.getData().getTotalCount();
                // Only enables load-more here; switching it off happens in onLoadMore once the
                // last page is reached.
                if (totalPage > 20) {
                    xListView.setPullLoadEnable(true);
                }
                lvAdapter.addList(_cookGetGoodsList.getData().getNodes());
                // Set only after the rows are added, so a later failure falls back to the last
                // page actually shown.
                loadedPage = currentPage;
            }
        }

    }

    public class MyLvAdapter extends BaseAdapter {
        BitmapUtils bitmapUtils = new BitmapUtils(CookToolActivity.this);

        /**
         * Replaces the shared list reference rather than copying into it, so later addList calls
         * change the list passed in.
         */
        public void setList(List<Common.StoreGood> _list) {
            storeGoodList = _list;
            notifyDataSetChanged();
        }

        public void addList(List<Common.StoreGood> _list) {
            // Page 1 means a first load or a refresh, so existing rows are dropped; any other page
            // appends after them.
            if (currentPage == 1) {
                storeGoodList.clear();
            }
            storeGoodList.addAll(_list);
            notifyDataSetChanged();
            onLoad();
        }

        @Override
        public int getCount() {
            return storeGoodList.size();
        }

        @Override
        public Object getItem(int position) {
            return storeGoodList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder stored in the view tag avoids repeated findViewById lookups; every field
            // and the click listener are rebound on each call so a recycled row never keeps
            // another position's data.
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CookToolActivity.this).inflate(R.layout.act_cooktool_item2, null);
                holder = new ViewHolder();
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.act_cooktool_item2_layout);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_cooktool_item2_ivPic);
                holder.tvGoodsName = (TextView) convertView.findViewById(R.id.act_cooktool_item2_tvGoodsName);
                holder.tvGoodsDescribe = (TextView) convertView.findViewById(R.id.act_cooktool_item2_tvGoodsDescribe);
                holder.tvGoodsPrice = (TextView) convertView.findViewById(R.id.act_cooktool_item2_tvGoodsPrice);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvGoodsName.setText(storeGoodList.get(position).getGoodsName());
            holder.tvGoodsDescribe.setText(storeGoodList.get(position).getGoodsRemark());
            holder.tvGoodsPrice.setText("¥ " + storeGoodList.get(position).getShopPrice());
            // The same placeholder serves while loading and on failure; the item's image URL is
            // then loaded into the recycled ImageView.
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01);
            bitmapUtils.display(holder.ivPic, storeGoodList.get(position).getImage());

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the item's shop URL in StoreShopAct with navigation, cart and share
                    // turned on, passing the item's share title and description.
                    startActivity(new Intent(CookToolActivity.this, StoreShopAct.class).putExtra("loadUrl", storeGoodList.get(position).getShopUrl())
                            .putExtra("hasNav", true).putExtra("hasCart", true).putExtra("hasShare", true)
                            .putExtra("shareTitle", storeGoodList.get(position).getShareTitle())
                            .putExtra("shareDescribe", storeGoodList.get(position).getShareDescribe()));
                }
            });
            return convertView;
        }

        class ViewHolder {
            RelativeLayout layout;
            ImageView ivPic;
            TextView tvGoodsName;
            TextView tvGoodsDescribe;
            TextView tvGoodsPrice;
        }
    }
}
