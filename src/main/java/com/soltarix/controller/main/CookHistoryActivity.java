/*
 * Lists the user's past cooking records, 20 per page, with pull-to-refresh and load-more, and
 * opens a detail screen for a tapped record. Each request goes to CookingRecordApi, and its reply
 * arrives in onEventMainThread, which stores the total and hands the records to the adapter. The
 * fields page, loadedPage, total and records are shared between the list listener, the event
 * handler and the adapter: a reply for page 1 replaces the list and any other page appends to it.
 * A failed reply rolls page back to the last page shown. Static helpers turn a count of seconds
 * into display text.
 */
package com.soltarix.controller.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.data.UserSession;
import com.soltarix.http.CookingRecordApi;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetCookingRecord;
import com.soltarix.util.BitmapUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.xlistview.XListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class CookHistoryActivity extends BaseEventActivity implements View.OnClickListener {

    private XListView listView;
    private CookingRecordAdapter adapter;
    @ViewInject(R.id.activity_cookhistory_back)
    private ImageButton backButton;
    private int page = 1;//列表页码
    // Last page whose reply was shown; restored into page when a request fails.
    private int loadedPage = 1;
    /**
     * Record count from the last successful reply; it drives isLastPage and whether load-more is
     * enabled.
     */
    private int total;
    private int pageSize;
    /**
     * Owned by the activity but filled and read by the adapter; its order is the server's order,
     * page after page.
     */
    private List<Common.CookingRecord> records = new ArrayList<Common.CookingRecord>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookhistory);
        x.view().inject(this);
        listView = (XListView) findViewById(R.id.activity_cookhistory_listview);
        initView();
    }

    public void initView() {
        backButton.setOnClickListener(this);

        // Load-more stays off until a reply reports more than 20 records in total.
        listView.setPullLoadEnable(false);
        CookingRecordApi.getCookingRecord(this, UserSession.getUserId(this), 1, 20);
        adapter = new CookingRecordAdapter();
        listView.setAdapter(adapter);

        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {

                CookingRecordApi.getCookingRecord(CookHistoryActivity.this, UserSession.getUserId(CookHistoryActivity.this), 1, 20);
                // setRecords reads page when the reply arrives, so page must already be 1 by then
                // for the list to be cleared instead of appended to.
                setPage(1);

                // Uses the total from the previous reply, since the refresh reply has not arrived
                // yet.
                if (total > 20) {
                    listView.setPullLoadEnable(true);
                }


            }

            @Override
            public void onLoadMore() {


                // The check uses the current page before it is advanced: with total 45, page 2
                // gives 45 <= 40, false, so page 3 is requested; at page 3, 45 <= 60 ends loading.
                if (isLastPage(total, 20)) {
                    listView.setPullLoadEnable(false);
                } else {
                    // The page is advanced before the request so that the reply is treated as a
                    // new page; if the request fails, onEventMainThread rolls it back to
                    // loadedPage.
                    nextPage();

                    CookingRecordApi.getCookingRecord(CookHistoryActivity.this, UserSession.getUserId(CookHistoryActivity.this), getPage(), 20);

                }

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The click position is shifted by one to index records, which assumes the list
                // places one row ahead of the first record.
                startActivity(new Intent(CookHistoryActivity.this, CookHistoryDetailActivity2.class)
                        .putExtra("cookingRecordId", records.get(position - 1).getCookingRecordId())
                        .putExtra("cookbookId",records.get(position - 1).getCookbookId()));


            }
        });
    }

    /**
     * Stops both the refresh and load-more indicators and labels the refresh time "刚刚" ("just
     * now"). It runs after a page arrives or the server answers with an error code.
     */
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
        // A total that fits in one page is always the last page; otherwise the current page is the
        // last once page times pageSize reaches the total, e.g. total 40 with size 20 is last at
        // page 2.
        return totalResult <= pageSize ? true : totalResult <= getPage() * pageSize;
    }

    public void onEventMainThread(UserGetCookingRecord event) {
        if (event != null) {
            if (event.code != 0) {
                // Without this rollback, a failed load-more would leave page advanced and the next
                // attempt would skip a page.
                page = loadedPage;
                ToastUtils.show(CookHistoryActivity.this, event.message + "");
                onLoadFinished();
            } else {
                total = event.getData().getTotal();
                // Load-more is only switched on here; it is switched off again in onLoadMore once
                // isLastPage holds.
                if (total > 20) {
                    listView.setPullLoadEnable(true);
                }
                // setRecords also stops the refresh and load-more indicators, so the success path
                // needs no separate onLoadFinished call.
                adapter.setRecords(event.getData().getRecords());
                // Set after the adapter has used page, so it records the page that is now on
                // screen.
                loadedPage = page;
            }
        }
    }


    public static String formatSeconds(int time) {
        // Under a minute shows seconds only; otherwise minutes and remaining seconds, e.g. 125
        // gives "2分5秒".
        return time < 60 ? time + "秒" : time / 60 + "分" + time % 60 + "秒";
    }

    /**
     * 格式化 时+分+秒
     */
    public static String formatDuration(int seconds) {
        String result;
        // Zero and negative durations both show "00:00".
        if (seconds <= 0) {
            result = "00:00";
        } else {
            int minutes = seconds / 60;
            // Under an hour uses mm:ss, e.g. 125 seconds gives "02:05".
            if (minutes < 60) {
                seconds = seconds % 60;
                result = padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
            } else {
                int hours = minutes / 60;
                // 100 hours or more (360000 seconds and up) is capped at the fixed text
                // "99:59:59".
                if (hours > 99) {
                    result = "99:59:59";
                } else {
                    minutes = minutes % 60;
                    // The seconds left over are computed from the original total: 3725 gives hours
                    // 1, minutes 62 % 60 = 2, seconds 3725 - 3600 - 120 = 5, shown as "01:02:05".
                    seconds = seconds - (hours * 3600) - (minutes * 60);
                    result = padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
                }
            }
        }
        return result;
    }

    /**
     * 不足两位补0
     */
    public static String padTwoDigits(int val) {
        // Only 0 to 9 get a leading zero; negative values and values of 10 or more are returned as
        // plain digits, e.g. -5 stays "-5".
        if (val >= 0 && val < 10) {
            return "0" + Integer.toString(val);
        } else {
            return val + "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_cookhistory_back:
                finish();
                break;
        }
    }


    /**
     * Reads and writes the activity's records list directly, so the list and the adapter's count
     * always agree after notifyDataSetChanged.
     */
    public class CookingRecordAdapter extends BaseAdapter {

        com.lidroid.xutils.BitmapUtils bitmapUtils = new com.lidroid.xutils.BitmapUtils(
                (CookHistoryActivity.this));


        /**
         * Clearing depends on the activity's page field, not on the incoming list: page 1 replaces
         * the contents and any later page appends.
         */
        public void setRecords(List<Common.CookingRecord> records) {
            if (page == 1) {
                CookHistoryActivity.this.records.clear();
            }
            CookHistoryActivity.this.records.addAll(records);
            notifyDataSetChanged();
            onLoadFinished();
        }


        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CookingRecordViewHolder recordViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CookHistoryActivity.this).inflate(R.layout.activity_cookhistory_item, null);
                recordViewHolder = new CookingRecordViewHolder();
                recordViewHolder.pic = (ImageView) convertView.findViewById(R.id.activity_cookhistory_item_ivPic);
                recordViewHolder.name = (TextView) convertView.findViewById(R.id.activity_cookhistory_item_tvCookName);
                recordViewHolder.content = (TextView) convertView.findViewById(R.id.activity_cookhistory_item_tvCookContent);
                recordViewHolder.time = (TextView) convertView.findViewById(R.id.activity_cookhistory_item_tvCookTime);
                recordViewHolder.grade = (TextView) convertView.findViewById(R.id.activity_cookhistory_item_tvGrade);
                convertView.setTag(recordViewHolder);
            } else {
                recordViewHolder = (CookingRecordViewHolder) convertView.getTag();
            }
            // The default images are set again on every getView; the same placeholder is used
            // while loading and after a failure.
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
            bitmapUtils.display(recordViewHolder.pic, records.get(position).getPic(),
                    new com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<ImageView>() {
                        @Override
                        public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                            // smaller screens get a smaller corner radius
                            Display display = getWindowManager().getDefaultDisplay();
                            int width = display.getWidth();
                            int height = display.getHeight();
                            // Both dimensions must be within the limits, and they follow the
                            // current orientation: 720x1280 gets radius 20, while 1080x1920, or
                            // 1280x720 in landscape, gets 30.
                            if (width <= 720 && height <= 1280) {
                                container.setImageBitmap(BitmapUtils.toRoundCorner(bitmap, 20.0f));
                            } else {
                                container.setImageBitmap(BitmapUtils.toRoundCorner(bitmap, 30.0f));
                            }


                        }

                        @Override
                        public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

                        }
                    });


            recordViewHolder.name.setText(records.get(position).getName());
            recordViewHolder.content.setText(records.get(position).getContent());
            // Time and grade are shown as raw numbers through string concatenation; the formatting
            // helpers of this class are not applied here.
            recordViewHolder.time.setText(records.get(position).getTime() + "");
            recordViewHolder.grade.setText(records.get(position).getGrade() + "");
            return convertView;
        }


        public class CookingRecordViewHolder {

            ImageView pic;
            TextView name;
            TextView content;
            TextView time;
            TextView grade;

        }
    }
}
