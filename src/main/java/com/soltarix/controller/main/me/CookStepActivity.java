/*
 * Shows a paged history of the user's cooking records in a pull-to-refresh list and lets the user
 * share a link. Pages of 20 are requested through UserHttpClient, and each reply arrives later as
 * a UserGetCookingCourse event in onEventMainThread, which appends the nodes through the adapter
 * and updates the totals. currentPage, loadedPage and numCount are shared between the refresh
 * listener and the event handler: the listener advances currentPage before a request, and the
 * handler either keeps that page or rolls it back. Tapping a row opens CookHistoryActivity for
 * that record's date.
 */
package com.soltarix.controller.main.me;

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
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.home.CookHistoryActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetCookingCourse;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.SocialUtils;
import com.soltarix.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements OnClickListener so that the back and share buttons, both registered in initView, are
 * handled in onClick.
 */
public class CookStepActivity extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.activity_cookstep_listview)
    private PullToRefreshListView pullToRefreshListView;

    @ViewInject(R.id.activity_cookstep_back)
    private ImageButton ibBack;

    @ViewInject(R.id.activity_cookstep_ibShare)
    private ImageButton ibShare;

    @ViewInject(R.id.activity_cookstep_tvSum)
    private TextView tvSum;
    @ViewInject(R.id.activity_cookstep_ivBottom)
    private ImageView ivBottom;

    private MyLvAdapter lvAdapter;
    private ListView listView;
    /**
     * Backing list read by MyLvAdapter; addList appends each page's nodes here and clears it first
     * when page 1 is loaded.
     */
    private List<Common.UserCookStep> userCookStepList = new ArrayList<>();
    private int currentPage = 1;// 当前页码
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;

    /**
     * Total record count from the latest successful reply, used by isLastPage to decide whether
     * another page exists; it stays 0 until such a reply arrives.
     */
    private int numCount;
    /**
     * Share link from the latest successful reply; it stays null until a reply with code 0
     * arrives.
     */
    private String linkUrl;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_cookstep);
        // Fields marked with ViewInject are filled here, so this must run after setContentView and
        // before initView touches them.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        ibShare.setOnClickListener(this);
        listView = pullToRefreshListView.getRefreshableView();
        lvAdapter = new MyLvAdapter();
        pullToRefreshListView.setAdapter(lvAdapter);
        // BOTH allows a pull-down to reload and a pull-up to fetch the next page; it is narrowed
        // to PULL_FROM_START once the last page is shown.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Initial load of page 1 with 20 rows; currentPage already starts at 1, so the reply is
        // treated as a fresh first page.
        UserHttpClient.getCookingCourse(this, UserPrefrences.getToken(this), 1, 20);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes addList clear the old rows when the reply arrives, and
                // restoring BOTH re-enables pull-up after a last page switched it off.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                UserHttpClient.getCookingCourse(CookStepActivity.this, UserPrefrences.getToken(CookStepActivity.this), 1, 20);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When the loaded pages already cover numCount, no request is sent, so no event
                // will arrive; the refresh animation is therefore stopped here directly.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // The page number is advanced before the request; if the reply fails,
                    // onEventMainThread puts it back to loadedPage.
                    currentPage++;
                    UserHttpClient.getCookingCourse(CookStepActivity.this, UserPrefrences.getToken(CookStepActivity.this), currentPage, 20);
                }
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions here are one higher than data indexes, so position 1 shows index
                // 0; with 3 records, positions 1 to 3 open a record and a later position such as a
                // footer is ignored.
                if (position < userCookStepList.size() + 1) {
                    startActivity(new Intent(CookStepActivity.this, CookHistoryActivity.class)
                            .putExtra("date", userCookStepList.get(position - 1).getCookDate()));
                }
            }
        });

    }

    /**
     * Returns true when all records fit in one page or the pages up to currentPage cover them.
     * Example with totalNum 45 and numPage 20: on page 1, 45 exceeds both 20 and 1*20, so the
     * result is false; on page 3, 45 <= 60, so the result is true.
     */
    private boolean isLastPage(int totalNum, int numPage) {
        if (totalNum <= numPage) {
            return true;
        }

        if (totalNum <= currentPage * numPage) {
            return true;
        }
        return false;
    }

    /**
     * Adapter over userCookStepList that keeps one built view per position instead of reusing
     * convertView, and alternates between two row layouts.
     */
    private class MyLvAdapter extends BaseAdapter {
        /**
         * Cache of built row views keyed by list position; a view is created once for its position
         * and returned again on later calls.
         */
        HashMap<Integer, View> hashMap = new HashMap<>();
        /**
         * Loads each row's picture from its image URL; its default images are set again before
         * every display.
         */
        private BitmapUtils bitmapUtils = new BitmapUtils(CookStepActivity.this);

        /**
         * 设置列表内容
         */
        private void setList(List<Common.UserCookStep> _list) {
            userCookStepList = _list;
            notifyDataSetChanged();
        }

        /**
         * 在列表后面添加内容
         */
        private void addList(List<Common.UserCookStep> _list) {
            // On page 1 the existing rows are dropped, so a pull-down refresh replaces the list
            // instead of appending to it; later pages are appended.
            if (currentPage == 1) {
                userCookStepList.clear();
            }
            userCookStepList.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return userCookStepList.size();
        }

        @Override
        public Object getItem(int position) {
            return userCookStepList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // A row is inflated only the first time its position is requested; later calls reuse
            // the cached view and take its ViewHolder from the tag.
            if (hashMap.get(position) == null) {
                holder = new ViewHolder();
                // Even positions use act_cookstep_item1 and odd ones use act_cookstep_item2, so
                // position 4 gets item1 and position 5 gets item2.
                if (position % 2 == 0) {
                    view = LayoutInflater.from(CookStepActivity.this).inflate(R.layout.act_cookstep_item1, null);
                } else if (position % 2 == 1) {
                    view = LayoutInflater.from(CookStepActivity.this).inflate(R.layout.act_cookstep_item2, null);
                }
                holder.layout = (RelativeLayout) view.findViewById(R.id.act_cookstep_item_layout);
                holder.tvSum = (TextView) view.findViewById(R.id.act_cookstep_item_tvSum);
                holder.tvYear = (TextView) view.findViewById(R.id.act_cookstep_item_tvDate);
                holder.ivDate1 = (ImageView) view.findViewById(R.id.act_cookstep_item_ivdate1);
                holder.ivDate2 = (ImageView) view.findViewById(R.id.act_cookstep_item_ivdate2);
                holder.ivDate3 = (ImageView) view.findViewById(R.id.act_cookstep_item_ivdate3);
                holder.ivDate4 = (ImageView) view.findViewById(R.id.act_cookstep_item_ivdate4);
                holder.ivPic = (ImageView) view.findViewById(R.id.act_cookstep_item_ivPic);
                view.setTag(holder);
                hashMap.put(position, view);
            } else {
                view = hashMap.get(position);
                holder = (ViewHolder) view.getTag();
            }
            // The picture's tag records the position it was last bound to, so the texts, digit
            // images and image load run only when the view is new or was bound to another
            // position.
            if (holder.ivPic.getTag() == null || (int) holder.ivPic.getTag() != position) {
                holder.ivPic.setTag(position);
                holder.tvSum.setText("" + userCookStepList.get(position).getNum());
                holder.tvYear.setText(userCookStepList.get(position).getY());
                // Each of the four fields M1, M2, D1 and D2 is drawn as an image chosen by
                // matchImage.
                holder.ivDate1.setImageResource(matchImage(userCookStepList.get(position).getM1()));
                holder.ivDate2.setImageResource(matchImage(userCookStepList.get(position).getM2()));
                holder.ivDate3.setImageResource(matchImage(userCookStepList.get(position).getD1()));
                holder.ivDate4.setImageResource(matchImage(userCookStepList.get(position).getD2()));
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_none);
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_none);
                bitmapUtils.display(holder.ivPic, userCookStepList.get(position).getImage(),
                        new BitmapLoadCallBack<ImageView>() {
                            @Override
                            public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                                // The loaded bitmap is shown as a copy with its corners rounded at
                                // radius 18.
                                container.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 18.0F));
                            }

                            @Override
                            public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                            }
                        });
            }

            return view;
        }

        class ViewHolder {
            RelativeLayout layout;
            TextView tvSum;
            TextView tvYear;
            ImageView ivDate1;
            ImageView ivDate2;
            ImageView ivDate3;
            ImageView ivDate4;
            ImageView ivPic;
        }
    }

    /**
     * Handles the reply to each getCookingCourse request. The refresh animation is stopped first
     * in every case, including a null event.
     */
    public void onEventMainThread(UserGetCookingCourse event) {
        pullToRefreshListView.onRefreshComplete();
        // A missing or failed reply rolls currentPage back to the last page actually shown, so the
        // next pull-up asks for the same page again. Example: loadedPage is 2, a pull-up sets
        // currentPage to 3, the reply fails, and currentPage returns to 2.
        if (event == null || event.code != 0) {
            currentPage = loadedPage;
        }
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetCookingCourse");
            if (event.code != 0) {
                // Code 1 replaces the bottom image with a list footer image; the footer count
                // check keeps the footer from being added twice.
                if (event.code == 1) {
                    ivBottom.setVisibility(View.INVISIBLE);
                    ImageView imageView = new ImageView(this);
                    imageView.setImageResource(R.mipmap.prlc_pic_bottom1);
                    if (listView.getFooterViewsCount() == 0) {
                        listView.addFooterView(imageView);
                    }
                }
                ToastUtils.show(this, "" + event.message);
            } else {
                // tvSum shows totalNum, while paging uses the separate totalCount field.
                tvSum.setText("" + event.getData().getTotalNum());
                numCount = event.getData().getTotalCount();
                linkUrl = event.getData().getLinkUrl();
                lvAdapter.addList(event.getData().getNodes());
                // loadedPage advances only after the nodes are shown, which makes this page the
                // rollback point for later failures.
                loadedPage = currentPage;
                // Pull-up is switched off when this page reaches the total; the user can still
                // pull down to reload.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // With fewer than 3 records the bottom image is hidden and shown as a list footer
                // instead, added at most once; otherwise the bottom image stays visible.
                if (event.getData().getTotalCount() < 3) {
                    ivBottom.setVisibility(View.INVISIBLE);
                    ImageView imageView = new ImageView(this);
                    imageView.setImageResource(R.mipmap.prlc_pic_bottom1);
                    if (listView.getFooterViewsCount() == 0) {
                        listView.addFooterView(imageView);
                    }
                } else {
                    ivBottom.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Maps a one-digit string to its digit image, so "7" gives num7; any other string falls back
     * to the gang image.
     */
    private int matchImage(String str) {
        int intgerImage = R.mipmap.gang;
        switch (str) {
            case "0":
                intgerImage = R.mipmap.num0;
                break;
            case "1":
                intgerImage = R.mipmap.num1;
                break;
            case "2":
                intgerImage = R.mipmap.num2;
                break;
            case "3":
                intgerImage = R.mipmap.num3;
                break;
            case "4":
                intgerImage = R.mipmap.num4;
                break;
            case "5":
                intgerImage = R.mipmap.num5;
                break;
            case "6":
                intgerImage = R.mipmap.num6;
                break;
            case "7":
                intgerImage = R.mipmap.num7;
                break;
            case "8":
                intgerImage = R.mipmap.num8;
                break;
            case "9":
                intgerImage = R.mipmap.num9;
                break;
        }
        return intgerImage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_cookstep_back:
                finish();
                break;
            // Shares a fixed title, text and icon URL together with the linkUrl from the latest
            // successful reply.
            case R.id.activity_cookstep_ibShare:
                SocialUtils.setShare(this, "倾倒众生的美食界大佬炼成记", "战绩累累，横扫众生的厨艺，你怕了吗？", "https://img.app.example/images/logo.png"
                        , linkUrl, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK so that a share started from onClick can finish
        // its flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
