/*
 * Searches health food entries by keyword and shows them as a paged, pull-to-refresh list of 20
 * per page. The keyboard search action and the search button both reset to page 1, empty the list
 * and send a request through ApiRequester. Pull-down asks for page 1 again, and pull-up asks for
 * the next page. Replies arrive in onEventMainThread, which records the total, enables pull-up
 * when more than 20 exist and hands the rows to HealthFoodAdapter. The activity and the adapter
 * share pageIndex and foodList: appendFoods replaces the list only while pageIndex is 1, so
 * pageIndex has to be set before the reply is handled.
 */
package com.soltarix.controller.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.request.ApiRequester;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.model.Common;
import com.soltarix.model.HomeSearchHealthFood;
import com.soltarix.view.xlistview.XListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能介绍：健康搜索界面
 */
public class HealthFoodSearchActivity extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.activity_search_healthfood_tabLayout_ibBack)
    private ImageButton ibBack;//返回按钮
    @ViewInject(R.id.activity_search_healthfood_tabLayout_ibSerach)
    private ImageButton ibSearch;//搜索按钮
    @ViewInject(R.id.activity_search_healthfood_layoutSearch_et)
    private EditText searchEditText;//搜索框
    @ViewInject(R.id.activity_search_healthfood_listview)
    private XListView listView;//下拉刷新-listview
    /**
     * Created in initViews; it reads and writes the enclosing activity's foodList and pageIndex
     * rather than keeping its own copy.
     */
    private HealthFoodAdapter adapter;
    /**
     * Taken from each successful reply; it decides whether pull-up is switched on and when paging
     * is finished.
     */
    private int totalCount;//搜索结果总数
    private List<Common.SearchHealthFood> foodList = new ArrayList<>();//搜索结果列表
    /**
     * The 1-based page most recently requested; appendFoods reads it to choose between replacing
     * and appending rows.
     */
    private int pageIndex = 1;//页码index

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_healthfood);
        // Fills the @ViewInject fields; initViews dereferences them, so it has to come after this
        // call.
        x.view().inject(this);
        initViews();
    }

    public void initViews() {
        ibBack.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
        adapter = new HealthFoodAdapter();
        listView.setAdapter(adapter);
        //搜索功能
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //这里强制搜素第一页
                    setPageIndex(1);
                    foodList.clear();
                    adapter.notifyDataSetChanged();
                    // Asks for page 1, 20 per page. The clear above empties the list at once, and
                    // pageIndex is reset so the response replaces the list.
                    ApiRequester.searchHealthFood(HealthFoodSearchActivity.this, 1, 20, 2, searchEditText.getText().toString());
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                return true;
            }
        });
        //listView-点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the tapped row's title and linkUrl, read straight from foodList at that
                // position, to DetailPageActivity.
                startActivity(new Intent(HealthFoodSearchActivity.this, DetailPageActivity.class)
                        .putExtra("title", foodList.get(position).getTitle())
                        .putExtra("linkUrl", foodList.get(position).getLinkUrl()));
            }
        });
        //listView-下拉刷新、上拉加载
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                ApiRequester.searchHealthFood(HealthFoodSearchActivity.this, 1, 20, 2, searchEditText.getText().toString());
                setPageIndex(1);
                if (totalCount>20){
                    listView.setPullLoadEnable(true);
                }
            }

            @Override
            public void onLoadMore() {
                if (isLoadComplete(totalCount, 20)) {
                    listView.setPullLoadEnable(false);
                } else {
                    nextPage();
                    ApiRequester.searchHealthFood(HealthFoodSearchActivity.this, pageIndex, 20, 2,searchEditText.getText().toString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_search_healthfood_tabLayout_ibBack:
                finish();
                break;
            case R.id.activity_search_healthfood_tabLayout_ibSerach:
                //这里强制搜索第一页
                setPageIndex(1);
                foodList.clear();
                adapter.notifyDataSetChanged();
                ApiRequester.searchHealthFood(HealthFoodSearchActivity.this, 1, 20, 2, searchEditText.getText().toString());
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                break;
        }
    }

    /**
     * Runs on the main thread for each search response. A nonzero code shows the message, steps
     * pageIndex back from a failed later page and stops the indicators, and
     * "" + turns a null message into the text "null". Pull-up is only ever enabled here; turning
     * it off is left to onLoadMore.
     */
    public void onEventMainThread(HomeSearchHealthFood event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(HealthFoodSearchActivity.this, "" + event.message);
                if (pageIndex > 1) {
                    setPageIndex(pageIndex - 1);
                }
                finishRefresh();
            } else {
                // On success the total drives pull-up: more than 20 results means at least a
                // second page exists.
                totalCount=event.getData().getTotal();
                if (totalCount>20){
                    listView.setPullLoadEnable(true);
                }
                adapter.appendFoods(event.getData().getList());
            }
        }
    }

    /*
     * 完成上拉加载、结束下拉刷新
     */
    private void finishRefresh() {
        // Ends both the pull-down and pull-up indicators and stamps the refresh time; reached
        // after every reply, directly on failure and through appendFoods on success.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /*
     * 此处是对listView请求数据和完成加载逻辑的控制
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
     * Paging is done when everything fits in one page or when the pages requested so far,
     * pageIndex times deliverCount, cover the total. Example: a total of 20 with a page size of 20
     * is done at once; a total of 41 is done only from page 3, since 60 >= 41.
     */
    public boolean isLoadComplete(int totalCount, int deliverCount) {
        if (totalCount <= deliverCount || totalCount <= pageIndex * deliverCount)
            return true;
        else
            return false;
    }

    /**
     * 健康食品搜索结果-listView-adapter
     */
    public class HealthFoodAdapter extends BaseAdapter {

        /**
         * Loads row images asynchronously, using the activity as its context.
         */
        public BitmapUtils bitmapUtils;

        public HealthFoodAdapter() {
            bitmapUtils = new BitmapUtils(HealthFoodSearchActivity.this);
        }

        public void setFoods(List<Common.SearchHealthFood> list) {
            foodList = list;
            notifyDataSetChanged();
        }

        public void appendFoods(List<Common.SearchHealthFood> list) {
            // pageIndex 1 means a fresh search or refresh, so old rows are dropped before the new
            // page is added; later pages are appended. It also stops the list's indicators.
            if (pageIndex == 1)
                foodList.clear();
            foodList.addAll(list);
            Log.e("dd", "addList: .........." + foodList.size());
            notifyDataSetChanged();
            finishRefresh();
        }

        @Override
        public int getCount() {
            return foodList.size();
        }

        @Override
        public Object getItem(int position) {
            return foodList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions; the rows carry no stable id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HealthFoodViewHolder holder;
            // Inflates the row once and caches its views in a holder set as the tag; recycled
            // views reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(HealthFoodSearchActivity.this).inflate(R.layout.activity_cookbookclassifydetail_item, null);
                holder = new HealthFoodViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic);
                holder.meansView = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans);
                holder.contentView = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent);
                convertView.setTag(holder);
            } else {
                holder = (HealthFoodViewHolder) convertView.getTag();
            }
            // Starts an async load of this row's image and rounds it with a 20f corner radius when
            // it arrives; the failure callback sets nothing.
            bitmapUtils.display(holder.imageView, foodList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                    container.setImageBitmap(ImageUtils.toRoundCorner(bitmap, 20f));
                }

                @Override
                public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

                }
            });
            holder.meansView.setText(foodList.get(position).getTitle());
            holder.contentView.setText(foodList.get(position).getContent());
            return convertView;
        }

        /**
         * Holds one row's views so that recycled rows skip findViewById.
         */
        public class HealthFoodViewHolder {
            ImageView imageView;
            TextView meansView;
            TextView contentView;
        }
    }
}
