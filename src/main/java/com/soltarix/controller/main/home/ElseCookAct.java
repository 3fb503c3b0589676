/*
 * Shows one user's cookbooks for a given cookbook id as a list paged 20 rows at a time. Rows are
 * loaded through HomeHttpClient.getCookbookByUid and refreshed by pulling either end of the list.
 * Each reply comes back as a CookGetCookbookByUid event in onEventMainThread, which replaces or
 * appends rows through the adapter and decides whether pulling up may continue. currentPage,
 * loadedPage and numCount are shared by the pull callbacks, the event handler and the adapter, and
 * addList relies on currentPage still holding the requested page when that page's reply arrives.
 * Tapping a row opens CookBookDetailAct.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookGetCookbookByUid;
import com.soltarix.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ElseCookAct extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_elsecook_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_elsecook_listview)
    private PullToRefreshListView pullToRefreshListView;
    private MyHotCookAdapter hotCookAdapter;
    private List<Common.HotCook> hotCookList = new ArrayList<>();
    /**
     * Page most recently requested. It starts at 1 because initView asks for page 1, a pull-up
     * increments it and a pull-down resets it to 1.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * The initial 18 is overwritten in initView by the "uid" extra, which falls back to 0 when the
     * extra is missing.
     */
    private int uid = 18;
    private int cookbookId;
    /**
     * Total row count from the last successful reply. It stays 0 until then, which makes
     * isLastPage true and blocks pull-up before any data arrives.
     */
    private int numCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_elsecook);
        x.view().inject(this);
        initView();
    }

    /**
     * Shown only when a reply carries code 1, and hidden again by the next successful reply.
     */
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;

    private void initView() {
        ibBack.setOnClickListener(this);
        if (getIntent() != null) {
            uid = getIntent().getIntExtra("uid", 0);
            cookbookId = getIntent().getIntExtra("cookbookId", 0);
        }
        hotCookAdapter = new MyHotCookAdapter();
        pullToRefreshListView.setAdapter(hotCookAdapter);
        // BOTH enables pull-down refresh and pull-up paging. It is narrowed to PULL_FROM_START
        // once the last page is reached.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        HomeHttpClient.getCookbookByUid(this, 1, 20, UserPrefrences.getToken(this), uid, cookbookId);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting here makes addList clear the old rows when the page 1 reply arrives.
                // Restoring BOTH re-enables paging that the last page had switched off.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                HomeHttpClient.getCookbookByUid(ElseCookAct.this, 1, 20, UserPrefrences.getToken(ElseCookAct.this), uid, cookbookId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the page already shown. With 45 rows, page 1 gives 45 > 20 and 45 > 20, so
                // page 2 is fetched; after page 3, 45 <= 60 stops further requests. The pull is
                // ended by hand here because no reply will come to end it.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    currentPage++;
                    HomeHttpClient.getCookbookByUid(ElseCookAct.this, currentPage, 20, UserPrefrences.getToken(ElseCookAct.this), uid, cookbookId);
                }
            }
        });
    }

    /**
     * A total of zero, or one no larger than a page, counts as a single page. Otherwise the list
     * ends once currentPage pages cover totalNum, so 40 rows at 20 per page end on page 2.
     */
    private boolean isLastPage(int totalNum, int numPerPage) {
        if (totalNum <= numPerPage || totalNum <= currentPage * numPerPage) {
            return true;
        } else {
            return false;
        }
    }

    public void onEventMainThread(CookGetCookbookByUid event) {
        // Stops the refresh indicator for every reply, successful or not, before the result is
        // examined.
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread:         CookGetCookbookByUid");
            if (event.code != 0) {
                // A failed pull-up page goes back to the previous page so it is requested again.
                currentPage = loadedPage;
                // Code 1 is treated as no data and shows the empty layout instead of a toast. Rows
                // already listed stay in place.
                if (event.code == 1) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(this, event.message + "");
                }
            } else {
                layoutEmpty.setVisibility(View.GONE);
                numCount = event.getData().getTotalCount();
                // Page 1 replaces the rows and later pages append, as decided in addList from
                // currentPage.
                hotCookAdapter.addList(event.getData().getNodes());
                loadedPage = currentPage;
                // Checking here, after numCount is updated, switches off pull-up as soon as the
                // final page loads instead of waiting for another pull.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_elsecook_back:
                finish();
                break;
        }
    }

    /**
     * Reads and writes the activity's hotCookList directly rather than keeping its own copy.
     */
    private class MyHotCookAdapter extends BaseAdapter {
        private BitmapUtils bitmapUtils = new BitmapUtils(ElseCookAct.this);

        /**
         * Swaps the list reference, so later addList calls work on the list passed in.
         */
        public void setList(List<Common.HotCook> _list) {
            hotCookList = _list;
            notifyDataSetChanged();
        }

        public void addList(List<Common.HotCook> _list) {
            // A reply for page 1 replaces everything; any other page is appended to the rows
            // shown.
            if (currentPage == 1) {
                hotCookList.clear();
            }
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
            ViewHolder holder;
            // Views are looked up once per inflated row and read back from the tag when the row is
            // recycled.
            if (convertView == null) {
                convertView = LayoutInflater.from(ElseCookAct.this).inflate(R.layout.act_hotcook_item, null);
                holder = new ViewHolder();
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.act_hotcook_item_layout);
                holder.layoutUser = (LinearLayout) convertView.findViewById(R.id.act_hotcook_item_layoutUser);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_hotcook_item_ivPic);
                holder.ibVideo = (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibVideo);
                holder.ibNormal = (ImageButton) convertView.findViewById(R.id.act_hotcook_item_ibNormal);
                holder.tvCkName = (TextView) convertView.findViewById(R.id.act_hotcook_item_tvCkName);
                holder.tvCkContent = (TextView) convertView.findViewById(R.id.act_hotcook_item_tvCkContent);
                holder.tvName = (TextView) convertView.findViewById(R.id.act_hotcook_item_tvName);
                holder.ivHead = (CircleImageView) convertView.findViewById(R.id.act_hotcook_item_ivHead);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvCkName.setText(hotCookList.get(position).getCkName());
            holder.tvCkContent.setText(hotCookList.get(position).getFeature());
            holder.tvName.setVisibility(View.GONE);
            holder.ivHead.setVisibility(View.GONE);
            // Each visibility is set in both branches because a recycled row may still carry the
            // state of the item it showed before. The video badge appears when getCkVideo is
            // non-empty, and ibNormal when the type is 1.
            if (!TextUtils.isEmpty(hotCookList.get(position).getCkVideo())) {
                holder.ibVideo.setVisibility(View.VISIBLE);
            } else {
                holder.ibVideo.setVisibility(View.GONE);
            }
            if (hotCookList.get(position).getType() == 1) {
                holder.ibNormal.setVisibility(View.VISIBLE);
            } else {
                holder.ibNormal.setVisibility(View.GONE);
            }
            // Images are cropped to fill, show a colour while loading and pic_none when loading
            // fails, and both source and resized images are cached on disk.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6)
                    .error(R.mipmap.pic_none).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(ElseCookAct.this).load(hotCookList.get(position).getImage()).apply(options).into(holder.ivPic);
            // The listener is replaced on every bind so that a recycled row opens the item at its
            // current position. The detail screen receives the name as title, the cookbook id, and
            // the type as cookType.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ElseCookAct.this, CookBookDetailAct.class)
                            .putExtra("title", hotCookList.get(position).getCkName())
                            .putExtra("cookbookId", hotCookList.get(position).getCookbookId())
                            .putExtra("cookType", hotCookList.get(position).getType()));
                }
            });
            return convertView;
        }

        class ViewHolder {
            RelativeLayout layout;
            LinearLayout layoutUser;
            ImageView ivPic;
            ImageButton ibVideo;
            ImageButton ibNormal;
            TextView tvCkName;
            TextView tvCkContent;
            TextView tvName;
            CircleImageView ivHead;
        }
    }
}
