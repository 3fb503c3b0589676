/*
 * Shows a paged, pull-to-refresh list of cooking records for the date given in the launching
 * intent, requesting 20 records at a time through UserHttpClient. Replies come back through
 * onEventMainThread, which passes each page to the inner adapter, stores the total record count
 * and turns off pull-up once the last page is loaded. currentPage is shared by the refresh
 * listener, the reply handler and addList: it decides whether the list is replaced or appended to,
 * and it is reset to loadedPage when a request fails. Tapping a row opens CookHistoryAct for that
 * record, and static helpers turn second counts into display text.
 */
package com.soltarix.controller.main.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetCookingCourseList;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CookHistoryActivity extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.activity_cookhistory_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_cookhistory_layoutEmpty)
    private RelativeLayout layoutEmpty;
    @ViewInject(R.id.activity_cookhistory_listview)
    private PullToRefreshListView pullToRefreshListView;
    private CookHistoryAdapter cookHistoryAdapter;
    /**
     * Backing data for the adapter; the item-click handler also reads from it.
     */
    private List<Common.CookCourse> cookHistoryList = new ArrayList<>();
    /**
     * Page of the most recent request; pull-down sets it to 1 and pull-up increments it before the
     * request is sent.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Holds the total record count from the reply, not a page count; isLastPage compares it with
     * currentPage * 20.
     */
    private int totalPage;
    /**
     * Read from the "date" extra and sent with every request; it stays null if the intent has no
     * such extra.
     */
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookhistory);
        // Must run before initView, because the @ViewInject fields are null until injection fills
        // them.
        x.view().inject(this);
        initView();
    }

    public void initView() {
        ibBack.setOnClickListener(this);
        if (null != getIntent()) {
            date = getIntent().getStringExtra("date");
        }
        Log.e("dd", "initView:                              " + date);
        // Initial request for page 1, with 20 records per page, matching the page size used by
        // isLastPage.
        UserHttpClient.getCookingCourseList(this, UserPrefrences.getToken(this), currentPage, 20, date);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        cookHistoryAdapter = new CookHistoryAdapter();
        pullToRefreshListView.setAdapter(cookHistoryAdapter);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                // Setting currentPage to 1 makes addList clear the old rows, and Mode.BOTH turns
                // pull-up back on after a previous last-page reply disabled it.
                UserHttpClient.getCookingCourseList(CookHistoryActivity.this, UserPrefrences.getToken(CookHistoryActivity.this), 1, 20, date);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // If the last page is already loaded, pull-up is disabled instead of sending a
                // request; otherwise the next page is requested.
                if (isLastPage(totalPage, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    currentPage++;
                    UserHttpClient.getCookingCourseList(CookHistoryActivity.this, UserPrefrences.getToken(CookHistoryActivity.this), currentPage, 20, date);
                }
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List-view positions are one higher than indexes in cookHistoryList, so position
                // - 1 selects the tapped record.
                Log.e("dd", "onItemClick: ............" + cookHistoryList.get(position - 1).getCookbookId());
                startActivity(new Intent(CookHistoryActivity.this, CookHistoryAct.class).putExtra("cookingRecordId", cookHistoryList.get(position - 1).getCookingRecordId()));
            }
        });
    }

    /**
     * True when every record fits within the pages loaded so far. With 45 records: on page 2, 45
     * <= 40 is false, so more remain; on page 3, 45 <= 60 is true. A total of 0, or any total up
     * to 20, counts as the last page at once.
     */
    public boolean isLastPage(int totalNum, int numPerPage) {
        if (totalNum <= numPerPage || totalNum <= currentPage * numPerPage) {
            return true;
        } else {
            return false;
        }
    }

    public void onEventMainThread(UserGetCookingCourseList event) {
        // The refresh indicator is stopped before the reply is checked, so it also ends on error
        // codes and on a null event.
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            // Code 0 is data, code 1 shows the empty layout in place of the list, and any other
            // code shows the server message and undoes the page step.
            if (event.code == 0) {
                totalPage = event.getData().getTotalCount();
                cookHistoryAdapter.addList(event.getData().getNodes());
                // loadedPage changes only on success. If a pull-up for page 3 fails, currentPage
                // goes back to 2, and the next pull-up requests page 3 again.
                loadedPage = currentPage;
                // Checked after each successful page, so pull-up is switched off as soon as the
                // final page arrives.
                if (isLastPage(totalPage, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else if (event.code == 1) {
                layoutEmpty.setVisibility(View.VISIBLE);
                pullToRefreshListView.setVisibility(View.INVISIBLE);
            } else {
                ToastUtils.show(this, "" + event.message);
                currentPage = loadedPage;
            }
        } else {
            currentPage = loadedPage;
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

    public class CookHistoryAdapter extends BaseAdapter {
        BitmapUtils bitmapUtils = new BitmapUtils(CookHistoryActivity.this);

        public void addList(List<Common.CookCourse> _list) {
            // A page-1 reply replaces the list, which covers both the first load and pull-down
            // refresh; later pages are appended.
            if (currentPage == 1) {
                cookHistoryList.clear();
            }
            cookHistoryList.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return cookHistoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return cookHistoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(CookHistoryActivity.this).inflate(R.layout.activity_cookhistory_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.activity_cookhistory_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.activity_cookhistory_item_tvCookName);
                holder.tvTime = (TextView) convertView.findViewById(R.id.activity_cookhistory_item_tvCookTime);
                holder.tvGrade = (TextView) convertView.findViewById(R.id.activity_cookhistory_item_tvGrade);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The tag records the image URL last requested for this recycled ImageView. A new load
            // starts only when the row now shows a different URL, so rows scrolled back into view
            // are not reloaded.
            if (holder.ivPic.getTag() == null || holder.ivPic.getTag().equals(cookHistoryList.get(position).getImage()) == false) {
                holder.ivPic.setTag(cookHistoryList.get(position).getImage());
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                // The callback sets the bitmap itself, so the image is drawn only in its rounded
                // form.
                bitmapUtils.display(holder.ivPic, cookHistoryList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView imageView, String imageUrl, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                        // 获取屏幕管理器
                        WindowManager windowManager = getWindowManager();
                        // 获取屏幕大小
                        Display display = windowManager.getDefaultDisplay();
                        // 得到屏幕宽度
                        int screenWidth = display.getWidth();
                        // 得到屏幕高度
                        int screenHeight = display.getHeight();
                        // Corner radius is 20 on screens up to 720 by 1280 and 30 on larger
                        // screens. For example, a 1080-wide screen gets 30.
                        if (screenWidth <= 720 && screenHeight <= 1280) {
                            imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 20.0F));
                        } else {
                            imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 30.0F));
                        }
                    }

                    @Override
                    public void onLoadFailed(ImageView imageView, String imageUrl, Drawable drawable) {

                    }
                });
            }
            holder.tvName.setText(cookHistoryList.get(position).getCkName());
            // Concatenating with an empty string turns the date and grade values into text for
            // setText.
            holder.tvTime.setText(cookHistoryList.get(position).getCookDate() + "");
            holder.tvGrade.setText(cookHistoryList.get(position).getGrade() + "");
            return convertView;
        }

        public class ViewHolder {
            ImageView ivPic;
            TextView tvName;
            TextView tvTime;
            TextView tvGrade;
        }
    }

    /**
     * Renders seconds as text with Chinese unit suffixes, with no hour part. For example, 45 gives
     * "45秒" and 75 gives "1分15秒" (1 * 60 + 15). Negative values take the first branch unchanged.
     */
    public static String toTime(int time) {
        String timeStr;
        if (time < 60) {
            timeStr = time + "秒";
        } else {
            int min = time / 60;
            int sec = time % 60;
            timeStr = min + "分" + sec + "秒";
        }
        return timeStr;
    }

    /**
     * 秒数转换为时分秒
     */
    public static String secToTime(int second) {
        // Builds mm:ss, or hh:mm:ss once there is a full hour. 125 gives minute 2 and "02:05".
        // 3725 gives minute 62, then hour 1, minute 2 and seconds 3725 - 3600 - 120 = 5, so
        // "01:02:05".
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int secondTem;
        // Zero and negative input both show "00:00".
        if (second <= 0) {
            timeStr = "00:00";
        } else {
            minute = second / 60;
            if (minute < 60) {
                secondTem = second % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(secondTem);
            } else {
                hour = minute / 60;
                // Anything above 99 hours is capped at "99:59:59", so the hour field never grows
                // past two digits.
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                secondTem = second - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(secondTem);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 to two digits, so 5 becomes "05". Values of 10 or more, and negative values, are
     * returned unchanged.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }
}
