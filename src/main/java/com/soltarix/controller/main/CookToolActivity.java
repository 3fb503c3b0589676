/*
 * Lists the cookers of one type, 20 per page, with pull-to-refresh and load-more, and opens a
 * detail page for a tapped cooker. The type id and the screen title come from the intent. Requests
 * go to CookPlanSubmitApi.getCooker, and the CookGetCooker reply reaches onEventMainThread, which
 * stores the total and passes the cookers to addCookers. The fields page, loadedPage and total
 * keep the paging state: a reply for page 1 replaces the list, a later page appends to it, and a
 * failure rolls page back to loadedPage.
 */
package com.soltarix.controller.main;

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
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.http.CookPlanSubmitApi;
import com.soltarix.model.Common;
import com.soltarix.model.CookGetCooker;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.xlistview.XListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class CookToolActivity extends BaseEventActivity {

    @ViewInject(R.id.activity_cooktool_listview)
    private XListView listView;
    @ViewInject(R.id.activity_cooktool_tablayout_tvTitle)
    private TextView titleView;
    @ViewInject(R.id.activity_cooktool_tablayout_back)
    private ImageButton backButton;

    private CookerAdapter adapter;
    private List<Common.Cooker> cookers = new ArrayList<Common.Cooker>();
    /**
     * Cooker count from the last successful reply; it decides whether load-more is enabled and
     * when isLastPage ends paging.
     */
    private int total;

    private String title;
    private int cookerTypeId;

    private int page = 1;//列表页码
    // Last page whose reply was shown; restored into page when a request fails.
    private int loadedPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooktool);
        x.view().inject(this);
        initView();
    }

    public void initView() {

        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("name");
            // A missing or empty name keeps the title text from the layout.
            if (title != null && !TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            // A missing extra defaults to 0, and then no first request is made; a pull-to-refresh
            // still sends a request with id 0.
            cookerTypeId = intent.getIntExtra("cookerTypeId", 0);
            if (cookerTypeId != 0) {
                CookPlanSubmitApi.getCooker(CookToolActivity.this, 1, 20, cookerTypeId);
            }
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Kept off until a reply reports more than 20 cookers.
        listView.setPullLoadEnable(false);
        adapter = new CookerAdapter();
        listView.setAdapter(adapter);

        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                Log.e("dd", "onRefresh: ");
                CookPlanSubmitApi.getCooker(CookToolActivity.this, 1, 20, cookerTypeId);
                // The reply is handled later, so page is 1 by the time addCookers checks it, and
                // the list is replaced rather than appended to.
                setPage(1);
                if (total > 20) {
                    listView.setPullLoadEnable(true);
                }


            }

            @Override
            public void onLoadMore() {
                Log.e("dd", "onLoadMore: ");

                // Checked before advancing: with total 50, page 2 gives 50 <= 40, false, so page 3
                // is requested; at page 3, 50 <= 60 stops loading.
                if (isLastPage(total, 20)) {
                    listView.setPullLoadEnable(false);
                } else {
                    nextPage();
                    CookPlanSubmitApi.getCooker(CookToolActivity.this, getPage(), 20, cookerTypeId);

                }

            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("dd", "onItemClick: " + position);
                // The position is shifted by one to index cookers, which assumes one row sits
                // ahead of the first cooker; the detail page gets the screen title and the
                // cooker's link.
                startActivity(new Intent(CookToolActivity.this, DetailPageActivity.class)
                        .putExtra("title", title)
                        .putExtra("linkUrl", cookers.get(position - 1).getLinkUrl()));


            }
        });


    }

    private void onLoadFinished() {
        listView.stopRefresh();
        listView.stopLoadMore();
        String absTime = "刚刚";
        listView.setRefreshTime(absTime);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void nextPage() {
        page++;
    }

    public int getPage() {
        return page;
    }

    public boolean isLastPage(int totalResult, int pageSize) {
        // For example, a total of exactly 20 counts as the last page at once, so load-more never
        // advances past page 1.
        return totalResult <= pageSize ? true : totalResult <= getPage() * pageSize;
    }


    public void onEventMainThread(CookGetCooker event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                // Rolling back keeps a failed load-more from skipping a page on the next attempt.
                page = loadedPage;
                ToastUtils.show(CookToolActivity.this, event.message + "");
                onLoadFinished();
            } else {
                total = event.getData().getTotal();
                if (total > 20) {
                    listView.setPullLoadEnable(true);
                }
                // addCookers also stops the refresh and load-more indicators, and page is recorded
                // into loadedPage only after the adapter has used it.
                adapter.addCookers(event.getData().getCookers());
                loadedPage = page;

            }
        }
    }


    public class CookerAdapter extends BaseAdapter {

        com.lidroid.xutils.BitmapUtils bitmapUtils = new com.lidroid.xutils.BitmapUtils(
                (CookToolActivity.this));

        /**
         * Replaces the list reference itself, unlike addCookers, and neither checks page nor stops
         * the indicators.
         */
        public void setCookers(List<Common.Cooker> cookers) {
            CookToolActivity.this.cookers = cookers;
            notifyDataSetChanged();
        }

        public void addCookers(List<Common.Cooker> cookers) {
            // Page 1 means a first load or a refresh, so the old rows are dropped; for later pages
            // the new cookers follow the existing ones.
            if (page == 1) {
                CookToolActivity.this.cookers.clear();
            }
            CookToolActivity.this.cookers.addAll(cookers);
            notifyDataSetChanged();
            onLoadFinished();
        }


        @Override
        public int getCount() {
            return cookers.size();
        }

        @Override
        public Object getItem(int position) {
            return cookers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CookerViewHolder cookerViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CookToolActivity.this).inflate(R.layout.activity_cooktool_item, null);
                cookerViewHolder = new CookerViewHolder();
                cookerViewHolder.pic = (ImageView) convertView.findViewById(R.id.activity_cooktool_item_ivPic);
                cookerViewHolder.name = (TextView) convertView.findViewById(R.id.activity_cooktool_item_tvName);
                convertView.setTag(cookerViewHolder);
            } else {
                cookerViewHolder = (CookerViewHolder) convertView.getTag();
            }
            cookerViewHolder.name.setText(cookers.get(position).getName());
            // The same placeholder image is shown while loading and after a failed load, and it is
            // set again on every getView.
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01);
            bitmapUtils.display(cookerViewHolder.pic, cookers.get(position).getPic());
            return convertView;
        }

        class CookerViewHolder {
            ImageView pic;
            TextView name;
        }
    }

}
