/*
 * Searches health-food entries by the text in etInput and shows the results, twenty per request,
 * in an XListView with pull-to-refresh and load-more. A search starts from the keyboard's search
 * action or the search button; both clear the list, reset the page counters and request page 1
 * through HomeHttpClient.getSearchHealthFood. Replies arrive as HomeSearchHealthFood events in
 * onEventMainThread, which stores the total count and passes the nodes to MyAdapter.addList; a
 * failed reply rolls currentPage back to loadedPage. Refresh and load-more re-read the current
 * text, so later pages query whatever the box holds at that moment.
 */
package com.soltarix.controller.main.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.DetailPageActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeSearchHealthFood;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索保健食材
 */
public class HealthFoodSearchActivity extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.activity_search_healthfood_tabLayout_ibBack)
    private ImageButton ibBack; // 返回按钮

    @ViewInject(R.id.activity_search_healthfood_tabLayout_ibSerach)
    private ImageButton ibSearch; // 查找按钮

    @ViewInject(R.id.activity_search_healthfood_layoutSearch_et)
    private EditText etInput; // 输入框

    @ViewInject(R.id.activity_search_healthfood_listview)
    private XListView xListView; // 构造XListView

    /**
     * The activity owns this list, and MyAdapter and the item click handler read and change it. It
     * is cleared before every new search.
     */
    private List<Common.SearchHealthFood> searchHealthFoodList = new ArrayList<>(); // 搜索数据集合

    private MyAdapter adapter; // 适配器

    private int currentPage = 1; // 当前页
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;

    /**
     * Holds the total result count from the last successful reply. It is 0 until then, so
     * load-more stays off before the first reply.
     */
    private int sumPage; // 数据总数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_healthfood);
        x.view().inject(this); // xUtils注解方式
        initView();
    }

    public void initView() {
        ibBack.setOnClickListener(this);
        ibSearch.setOnClickListener(this);

        adapter = new MyAdapter();
        xListView.setAdapter(adapter);

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query. Any other editor action still falls
                // through to hide the keyboard and is reported as handled by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Clearing and notifying first empties the visible list at once, before the
                    // reply is handled.
                    searchHealthFoodList.clear();
                    adapter.notifyDataSetChanged();
                    currentPage = 1;
                    // Both counters go back to 1, so the reply replaces the list rather than
                    // extending it, and a failure rolls back to page 1.
                    loadedPage = 1;
                    HomeHttpClient.getSearchHealthFood(HealthFoodSearchActivity.this, 1, 20, 2, etInput.getText().toString());
                }
                // The decor view's window token is used so the keyboard closes for the whole
                // window, whatever view has focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                return true;
            }
        });

        // listView点击事件
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows are indexed by position directly here. When the entry has a special image,
                // that image is sent to the detail page; otherwise the normal image is sent. Only
                // the title, link and image are passed.
                if (!TextUtils.isEmpty(searchHealthFoodList.get(position).getImageSpecial())) {
                    startActivity(new Intent(HealthFoodSearchActivity.this, DetailPageActivity.class)
                            .putExtra("title", searchHealthFoodList.get(position).getTitle())
                            .putExtra("linkUrl", searchHealthFoodList.get(position).getLinkUrl())
                            .putExtra("image", searchHealthFoodList.get(position).getImageSpecial())
                    );
                } else {
                    startActivity(new Intent(HealthFoodSearchActivity.this, DetailPageActivity.class)
                            .putExtra("title", searchHealthFoodList.get(position).getTitle())
                            .putExtra("linkUrl", searchHealthFoodList.get(position).getLinkUrl())
                            .putExtra("image", searchHealthFoodList.get(position).getImage())
                    );
                }
            }
        });
        // 下拉刷新，上拉加载
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Requests page 1 like a fresh search with the text now in the box, but leaves
                // loadedPage unchanged. currentPage is reset so that addList replaces the list
                // when the reply is handled.
                HomeHttpClient.getSearchHealthFood(HealthFoodSearchActivity.this, 1, 20, 2, etInput.getText().toString());
                currentPage = 1;
                if (sumPage > 20)
                    xListView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore() {
                // The check runs before incrementing. With 30 results and currentPage 1, neither
                // 30 <= 20 holds, so page 2 is requested. The next pull, with currentPage 2, gives
                // 30 <= 40 and disables load-more.
                if (isLastPage(sumPage, 20)) {
                    xListView.setPullLoadEnable(false);
                } else {
                    currentPagePlus();
                    HomeHttpClient.getSearchHealthFood(HealthFoodSearchActivity.this, currentPage, 20, 2, etInput.getText().toString());

                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case R.id.activity_search_healthfood_tabLayout_ibBack:
                finish();
                break;
            // 查找按钮
            case R.id.activity_search_healthfood_tabLayout_ibSerach:
                // These are the same steps as the keyboard search action, so both entry points
                // leave the list and counters in the same state.
                searchHealthFoodList.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                loadedPage = 1;
                HomeHttpClient.getSearchHealthFood(this, 1, 20, 2, etInput.getText().toString());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                break;
        }
    }

    public void onEventMainThread(HomeSearchHealthFood event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            // A non-zero code is a failure: the message is shown, currentPage returns to the last
            // page shown so a retry asks for the same page, and the spinners stop.
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
                currentPage = loadedPage;
                onLoad();
            } else {
                // The count only turns on load-more here; the load-more handler uses it to decide
                // when to stop.
                sumPage = event.getSerachHealthFoodData().getTotalCount();
                if (sumPage > 20)
                    xListView.setPullLoadEnable(true);
                adapter.addList(event.getSerachHealthFoodData().getNodes());
                // Recorded after addList, so loadedPage always names a page whose rows are on
                // screen.
                loadedPage = currentPage;

            }
        }

    }

    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        // This is reached on every reply, directly on failure or through addList on success.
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

    public boolean isLastPage(int pNum, int pAmount) {
        // Returns true when the whole result fits in one page or when the pages loaded so far
        // reach the total. For example, 41 results at 20 per page with currentPage 2 gives 41 <=
        // 40, which is false, so one more page remains.
        return pNum <= pAmount || pNum <= currentPage * pAmount;

    }

    // 适配器
    public class MyAdapter extends BaseAdapter {
        /**
         * Created with the activity as context when the adapter is built, and reused for every
         * row.
         */
        public BitmapUtils bitmapUtils = new BitmapUtils(HealthFoodSearchActivity.this);

        public void setList(List<Common.SearchHealthFood> _list) {
            // This replaces the activity's field itself, so getCount and the click handler see the
            // new list.
            searchHealthFoodList = _list;
            notifyDataSetChanged();
        }

        public void addList(List<Common.SearchHealthFood> _list) {
            if (currentPage == 1) // 如果是第一次请求。清空原有数据
                searchHealthFoodList.clear();
            // currentPage is 1 for new searches and refreshes, so only load-more replies are
            // appended.
            searchHealthFoodList.addAll(_list);
            Log.e("dd", "addList: .........." + searchHealthFoodList.size());
            notifyDataSetChanged();
            onLoad(); //　　获取完数据后，停止刷新加载
        }

        @Override
        public int getCount() {
            return searchHealthFoodList.size();
        }

        @Override
        public Object getItem(int position) {
            return searchHealthFoodList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(HealthFoodSearchActivity.this).inflate(R.layout.activity_cookbookclassifydetail_item, null);
                holder = new ViewHolder();
                holder.ivPic = ((ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic));
                holder.tvName = ((TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans));
                holder.tvContent = ((TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each call asks BitmapUtils to load the row's image into the possibly recycled view.
            // On success the bitmap is given rounded corners of radius 20.
            bitmapUtils.display(holder.ivPic, searchHealthFoodList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                    imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 20f));
                }

                @Override
                public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                }
            });
            // The text is set on every call, so a recycled row never keeps the previous result's
            // title or introduction.
            holder.tvName.setText(searchHealthFoodList.get(position).getTitle());
            holder.tvContent.setText(searchHealthFoodList.get(position).getIntroduction());

            return convertView;
        }

        public class ViewHolder {
            ImageView ivPic;
            TextView tvName;
            TextView tvContent;
        }
    }

}
