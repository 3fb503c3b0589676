/*
 * Shows the user's collected cookbooks in a paged pull-to-refresh list and requests page one of 20
 * with an empty keyword as soon as the view is set up. Results arrive as UserGetCollectionList
 * events in onEventMainThread. It toggles an empty view, records the total and lets MyAdapter
 * replace or append rows depending on currentPage. Pull-down reloads page one, and pull-up asks
 * for the next page until isLastPage reports everything loaded. A cookbook is opened for a result,
 * and a detail screen that reports a change triggers a reload from page one; the search button
 * opens UserCollectSearchAct.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetCollectionList;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 【作用】收藏
 */
public class UserCollectionAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_usercollection_back)
    private ImageButton ibBack;//返回
    /**
     * Shown when the server reports an empty collection and hidden again on any successful result.
     */
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;//空视图
    @ViewInject(R.id.act_usercollection_ibSerach)
    private ImageButton ibSearch;//搜索
    @ViewInject(R.id.act_usercollection_listview)
    private PullToRefreshListView pullToRefreshListView;
    private MyAdapter adapter;

    /**
     * Rows shown by MyAdapter; addList clears it on page one and appends on later pages.
     */
    private List<Common.CollectCook> list = new ArrayList<>();
    /**
     * Total from the latest successful response. It starts at 0, so a pull-up before any result is
     * treated as the last page.
     */
    private int numCount;//数据总数量
    /**
     * 1-based page of the most recent request; read by addList and isLastPage.
     */
    private int currentPage = 1;//当前页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_usercollection);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
        adapter = new MyAdapter();
        pullToRefreshListView.setAdapter(adapter);
        // Starts in mode BOTH; onEventMainThread narrows it to pull-down only once the last page
        // is reached.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Page one of 20 is requested with an empty keyword before the listeners below are
        // attached.
        UserHttpClient.getCollectionList(this, UserPrefrences.getToken(this), 1, 20, "");

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Request code 4032 lets onActivityResult recognise the detail screen's reply. One
                // is subtracted from the position because the pull-to-refresh list puts its header
                // row before the data rows.
                startActivityForResult(new Intent(UserCollectionAct.this, CookBookDetailAct.class).putExtra("cookbookId"
                        , list.get(position - 1).getCookbookId()), 4032);
            }
        });
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
                // Resets to page one and restores pull-up, so addList replaces the rows when the
                // reply arrives.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                UserHttpClient.getCollectionList(UserCollectionAct.this, UserPrefrences.getToken(UserCollectionAct.this), 1, 20, "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉加载更多
                // When everything is loaded, the spinner is stopped and pull-up is turned off
                // instead of sending another request.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    return;
                }
                // currentPage advances before the reply arrives; a failure reply steps it back.
                currentPage+=1;
                UserHttpClient.getCollectionList(UserCollectionAct.this, UserPrefrences.getToken(UserCollectionAct.this), currentPage, 20, "");
            }
        });
    }

    /**
     * page is the page size. Example: count 20 gives 20 <= 20, so one page is the last. With count
     * 41 at currentPage 2, 41 <= 40 is false, so one more pull-up is allowed.
     */
    private boolean isLastPage(int count, int page) {
        return count <= page || count <= (currentPage * page);
    }

    /**
     * Handles each collection-list result. Code 0 is success, code 1 means the collection is
     * empty, and any other code is a failure whose message is shown.
     */
    public void onEventMainThread(UserGetCollectionList event) {
        // Stops the refresh indicator for every result, including null and errors.
        pullToRefreshListView.onRefreshComplete();
        if (event == null)
            return;
        Log.e("dd", "onEventMainThread: UserGetCollectionList");
        if (event.code != 0) {
            if (event.code == 1) {//空
                // For an empty reply, the empty view is shown and the rows cleared so no stale
                // items remain.
                layoutEmpty.setVisibility(View.VISIBLE);
                list.clear();
                adapter.notifyDataSetChanged();
            } else {//失败
                // Undoes a failed pull-up's page advance so the same page is retried next time.
                if (currentPage > 1)
                    currentPage -= 1;
                ToastUtils.show(this, "" + event.message);
            }
            return;
        }
        // A successful result hides the empty view before rows are added.
        layoutEmpty.setVisibility(View.GONE);
        // numCount is stored before isLastPage below, so the check uses this response's total.
        numCount = event.getData().getTotalCount();
        adapter.addList(event.getData().getNodes());
        if (isLastPage(numCount, 20)) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_usercollection_back://返回
                finish();
                break;
            case R.id.act_usercollection_ibSerach://搜索
                startActivity(new Intent(UserCollectionAct.this, UserCollectSearchAct.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on an OK result for request 4032 whose isOperate extra is true; it then
        // restores pull-up, resets to page one and reloads.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4032) {
                boolean isOperate = data.getBooleanExtra("isOperate", false);
                if (isOperate) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    currentPage = 1;
                    UserHttpClient.getCollectionList(UserCollectionAct.this, UserPrefrences.getToken(this), 1, 20, "");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adapter over the activity's list field; each row shows a cookbook image, its name and its
     * ingredients.
     */
    private class MyAdapter extends BaseAdapter {
        public BitmapUtils bitmapUtils;

        public MyAdapter() {
            this.bitmapUtils = new BitmapUtils(UserCollectionAct.this);
        }

        public void setList(List<Common.CollectCook> list) {
            UserCollectionAct.this.list = list;
            notifyDataSetChanged();
        }

        public void addList(List<Common.CollectCook> list) {
            // On page one the previous rows are dropped first, so the response replaces them;
            // later pages append.
            if (currentPage == 1)
                UserCollectionAct.this.list.clear();
            UserCollectionAct.this.list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // API 21 and above use a different item layout; both must define the three view
                // ids found below.
                if (Build.VERSION.SDK_INT>=21){
                    convertView = LayoutInflater.from(UserCollectionAct.this).inflate(R.layout.activity_cookbookclassifydetail_item2, null);
                }else {
                    convertView = LayoutInflater.from(UserCollectionAct.this).inflate(R.layout.activity_cookbookclassifydetail_item, null);
                }
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans);
                holder.tvContent = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The image URL is kept as the view's tag. A recycled view tagged with the same URL
            // skips the image reload; the text is always rebound.
            if (holder.ivPic.getTag() == null || !holder.ivPic.getTag().equals(list.get(position).getImage())) {
                //网络图片
                holder.ivPic.setTag(list.get(position).getImage());
                bitmapUtils.display(holder.ivPic, list.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                                                BitmapDisplayConfig config, BitmapLoadFrom from) {
                        // Loaded bitmaps get rounded corners with radius 12 before they are set;
                        // the failure callback does nothing.
                        Bitmap output = ImageUtils.toRoundedCornerBitmap(bitmap, 12);
                        container.setImageBitmap(output);
                    }

                    @Override
                    public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

                    }
                });
            }
            holder.tvName.setText(list.get(position).getCookbookName());
            holder.tvContent.setText(list.get(position).getIngredient());

            return convertView;
        }

        public class ViewHolder {
            ImageView ivPic;
            TextView tvName;
            TextView tvContent;
        }
    }
}
