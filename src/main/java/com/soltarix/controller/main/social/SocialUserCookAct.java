/*
 * Lists the dishes published by one user, taken from the uid and userName extras, in a
 * pull-to-refresh list loaded 20 per page. Pulling down reloads page 1. Pulling up asks for
 * currentPage + 1 unless isLastPage says numCount is already covered. Each CookGetCookbookByUid
 * reply goes through onEventMainThread, which hands the rows to the adapter and records totalCount
 * and the shown page. It then turns off pull-up at the last page. The inner adapter renders the
 * shared hotCookList and opens CookBookDetailAct for a tapped row.
 */
package com.soltarix.controller.main.social;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookGetCookbookByUid;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SocialUserCookAct extends BaseEventActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_socialusercook);
        x.view().inject(this);
        initView();
    }

    @ViewInject(R.id.act_socialusercook_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_socialusercook_tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.act_socialusercook_listview)
    private PullToRefreshListView pullToRefreshListView;
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;
    private MyHotCookAdapter hotCookAdapter;
    /**
     * Shared by the activity and the adapter: addList and setList change it, and getView reads it
     * by position.
     */
    private List<Common.HotCook> hotCookList = new ArrayList<>();
    /**
     * The page being requested. It is advanced before a load-more request is sent, so it runs
     * ahead of loadedPage until the reply arrives.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total item count from the last successful reply. It stays 0 until the first one, and 0 makes
     * isLastPage return true.
     */
    private int numCount;
    private int uid;
    private String userName;

    private void initView() {
        ibBack.setOnClickListener(this);

        if (getIntent() != null) {
            uid = getIntent().getIntExtra("uid", 0);
            userName = getIntent().getStringExtra("userName");
            tvTitle.setText(userName);
        }

        hotCookAdapter = new MyHotCookAdapter();
        pullToRefreshListView.setAdapter(hotCookAdapter);
        // BOTH allows pull-down refresh and pull-up load-more. The mode is narrowed to
        // PULL_FROM_START once the last page is reached.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Initial load of page 1 with 20 items. currentPage already starts at 1, so addList treats
        // the reply as a fresh list.
        HomeHttpClient.getCookbookByUid(this, 1, 20, UserPrefrences.getToken(this),uid,0);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets to page 1 and re-enables pull-up, because an earlier load may have
                // narrowed the mode at the last page.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                HomeHttpClient.getCookbookByUid(SocialUserCookAct.this, 1, 20, UserPrefrences.getToken(SocialUserCookAct.this),uid,0);            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Checked with the current page before incrementing. With numCount 45, page 2
                // gives 45 <= 40, which is false, so page 3 is requested; on the next pull 45 <=
                // 60 is true and loading stops.
                if (isLastPage(numCount, 20)) {
                    // No request is sent in this branch, so no reply would end the refresh
                    // animation; it is ended here instead.
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    currentPage++;
                    HomeHttpClient.getCookbookByUid(SocialUserCookAct.this, currentPage, 20, UserPrefrences.getToken(SocialUserCookAct.this),uid,0);
                }
            }
        });
    }

    public void onEventMainThread(CookGetCookbookByUid event) {
        // Ends the refresh indicator for every reply, including failures and a null event.
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread:         CookGetCookbookByUid");
            if (event.code != 0) {
                // Rolls back a failed load-more so that the next pull asks for the same page
                // again.
                currentPage = loadedPage;
                // Code 1 shows the empty layout instead of a toast. Any other nonzero code shows
                // the server message.
                if (event.code == 1) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(this, "" + event.message);
                }
            } else {
                layoutEmpty.setVisibility(View.GONE);
                numCount = event.getData().getTotalCount();
                // addList reads currentPage to decide between replacing and appending, so
                // currentPage must still hold the requested page here.
                hotCookAdapter.addList(event.getData().getNodes());
                // Recorded only after the rows are added, so loadedPage always names the last page
                // actually shown.
                loadedPage = currentPage;
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_socialusercook_ibBack:
                finish();
                break;

        }
    }

    /**
     * Returns true when everything fits on one page or the pages fetched so far (currentPage times
     * numPage) cover totalNum. For example, totalNum 0 or 20 is last at once, while totalNum 41 is
     * last only at page 3.
     */
    private boolean isLastPage(int totalNum, int numPage) {
        if (totalNum <= numPage) {
            return true;
        } else if (totalNum <= (currentPage * numPage)) {
            return true;
        } else
            return false;
    }

    private class MyHotCookAdapter extends BaseAdapter {
        private BitmapUtils bitmapUtils;

        MyHotCookAdapter() {
            bitmapUtils = new BitmapUtils(SocialUserCookAct.this);
        }

        public void setList(List<Common.HotCook> _list) {
            hotCookList = _list;
            notifyDataSetChanged();
        }

        public void addList(List<Common.HotCook> _list) {
            // A page-1 reply (the initial load or a pull-down) replaces the list. Later pages
            // append to it.
            if (currentPage == 1) hotCookList.clear();
            hotCookList.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return hotCookList.size();
        }

        @Override
        public Object getItem(int position) {
            return hotCookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and their child views cached in a ViewHolder tag, so recycled
            // rows skip findViewById.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(SocialUserCookAct.this).inflate(R.layout.act_socialusercook_item, null);
                holder = new ViewHolder();
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.act_socialusercook_item_layout);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_socialusercook_item_ivPic);
                holder.ibVideo = (ImageButton) convertView.findViewById(R.id.act_socialusercook_item_ibVideo);
                holder.tvCkName = (TextView) convertView.findViewById(R.id.act_socialusercook_item_tvCkName);
                holder.tvTime = (TextView) convertView.findViewById(R.id.act_socialusercook_item_tvTime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The tag holds the image URL the row was last bound to, so the image is reloaded only
            // when the URL differs. Text, video button and click target are rebound on every call.
            if (holder.ivPic.getTag() == null || !holder.ivPic.getTag().equals(hotCookList.get(position).getImage())) {
                holder.ivPic.setTag(hotCookList.get(position).getImage());

                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                bitmapUtils.display(holder.ivPic,
                        hotCookList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                            @Override
                            public void onLoadCompleted(ImageView imageView, String arg1, Bitmap bitmap, BitmapDisplayConfig arg3, BitmapLoadFrom arg4) {
                                // Rounds the corners with radius 20 before showing the bitmap,
                                // replacing the library's plain display of the loaded image.
                                imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(
                                        bitmap, 20));
                            }

                            @Override
                            public void onLoadFailed(ImageView arg0, String arg1, Drawable arg2) {

                            }
                        });
            }
            holder.tvCkName.setText(hotCookList.get(position).getCkName());
            holder.tvTime.setText(hotCookList.get(position).getCreateTime());
            // The video button is shown only for dishes with a non-empty video value, and hidden
            // otherwise so recycled rows do not keep it.
            if (!TextUtils.isEmpty(hotCookList.get(position).getCkVideo())) {
                holder.ibVideo.setVisibility(View.VISIBLE);
            } else {
                holder.ibVideo.setVisibility(View.GONE);
            }

            // The listener is set again on each bind, so a recycled row opens the dish at its
            // current position. The title, cookbook id and type are read at click time.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(SocialUserCookAct.this, CookBookDetailAct.class)
                            .putExtra("title", hotCookList.get(position).getCkName())
                            .putExtra("cookbookId", hotCookList.get(position).getCookbookId())
                            .putExtra("cookType", hotCookList.get(position).getType()));
                }
            });

            return convertView;
        }

        class ViewHolder {
            RelativeLayout layout;
            ImageView ivPic;
            ImageButton ibVideo;
            TextView tvCkName;
            TextView tvTime;
        }
    }
}
