/*
 * Lets the user search their collected cookbooks by keyword and shows the matches in a paged
 * pull-to-refresh list. A search can start from the keyboard's search action or from the search
 * button. Either way it clears the rows, resets to page one and asks UserHttpClient for 20 items
 * with the keyword; later pages reuse the same stored keyword. Results arrive as
 * UserGetCollectionList events in onEventMainThread, which records the total, lets MyAdapter
 * replace or append rows and turns off pull-up once the last page is in. currentPage is shared by
 * the listeners, isLastPage, the event handler and MyAdapter.addList, so it must be set before
 * each request.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import android.widget.ListView;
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
 * 【作用】收藏搜索
 */
public class UserCollectSearchAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_usercollectsearch_tabLayout_ibBack)
    private ImageButton ibBack;//返回

    @ViewInject(R.id.act_usercollectsearch_tabLayout_ibSerach)
    private ImageButton ibSearch;//搜索

    @ViewInject(R.id.act_usercollectsearch_listview)
    private PullToRefreshListView pullToRefreshListView;
    @ViewInject(R.id.act_usercollectsearch_layoutSearch_et)
    private EditText etInput;
    /**
     * Rows shown by MyAdapter; emptied at the start of each new search and filled by addList.
     */
    private List<Common.CollectCook> list = new ArrayList<>();
    /**
     * Total from the latest successful response. It starts at 0, so a pull-up before any result
     * counts as the last page (0 <= 20).
     */
    private int numCount;//数据总数量
    /**
     * 1-based page of the most recent request; when it is 1, addList replaces the rows instead of
     * appending.
     */
    private int currentPage = 1;//当前页码
    private MyAdapter adapter;
    /**
     * Keyword captured when a search starts; pull refreshes reuse it, so text typed without
     * searching again is not applied. It is null until the first search.
     */
    private String search;//搜索关键词

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_usercollectsearch);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
        adapter = new MyAdapter();
        pullToRefreshListView.setAdapter(adapter);

        // Only the keyboard's search action starts a search, but true is returned for every
        // action, so all editor actions are consumed here.
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//处理软键盘搜索
                    // Clearing and notifying first empties the screen at once; mode BOTH
                    // re-enables pull-up in case an earlier search had reached its last page.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    currentPage = 1;
                    search = etInput.getText().toString();
                    UserHttpClient.getCollectionList(UserCollectSearchAct.this, UserPrefrences.getToken(UserCollectSearchAct.this), 1, 20, search);
                }
                return true;
            }
        });

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One is subtracted from the clicked position before indexing list, because the
                // pull-to-refresh list places its header row ahead of the data rows.
                startActivity(new Intent(UserCollectSearchAct.this, CookBookDetailAct.class).putExtra("cookbookId"
                        , list.get(position - 1).getCookbookId()));
            }
        });

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
                // Reloads page one with the stored keyword; because currentPage is 1, addList will
                // replace the rows rather than append.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                UserHttpClient.getCollectionList(UserCollectSearchAct.this, UserPrefrences.getToken(UserCollectSearchAct.this), 1, 20,search);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉加载更多
                // When everything is already loaded, the spinner is stopped and pull-up is
                // switched off instead of sending a request.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    return;
                }
                // currentPage advances before the reply arrives; onEventMainThread steps it back
                // if the request fails.
                currentPage+=1;
                UserHttpClient.getCollectionList(UserCollectSearchAct.this, UserPrefrences.getToken(UserCollectSearchAct.this), currentPage, 20, search);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_usercollectsearch_tabLayout_ibBack://返回
                finish();
                break;
            case R.id.act_usercollectsearch_tabLayout_ibSerach://搜索
                // Same reset-and-search steps as the keyboard search action, reading the keyword
                // fresh from the input.
                currentPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                search = etInput.getText().toString();
                UserHttpClient.getCollectionList(UserCollectSearchAct.this, UserPrefrences.getToken(UserCollectSearchAct.this), 1, 20, search);
                break;
        }
    }

    /**
     * page is the page size. Returns true when count fits in one page, or in the currentPage pages
     * loaded so far. Example with count 45 and page 20: at currentPage 2, 45 <= 40 is false, so
     * more remains; at currentPage 3, 45 <= 60 is true.
     */
    private boolean isLastPage(int count, int page) {
        return count <= page || count <= (currentPage * page);
    }

    /**
     * Handles each collection-list result. Code 0 is success, code 1 means no matches and clears
     * the rows, and any other code is a failure whose message is shown.
     */
    public void onEventMainThread(UserGetCollectionList event) {
        // 隐藏软键盘
        View view = getWindow().peekDecorView();
        // The keyboard is hidden before any other check, so it closes even for a null or failed
        // result.
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Stops the refresh indicator for every result, including errors.
        pullToRefreshListView.onRefreshComplete();
        if (event == null)
            return;
        Log.e("dd", "onEventMainThread: UserGetCollectionList");
        if (event.code != 0) {
            if (event.code == 1) {//空
                list.clear();
                adapter.notifyDataSetChanged();
            } else {//失败
                // Undoes the page advance from a failed pull-up, so the next pull-up asks for the
                // same page again.
                if (currentPage > 1)
                    currentPage -= 1;
                ToastUtils.show(this, "" + event.message);
            }
            return;
        }
        // numCount must be set before isLastPage below, so that the check uses this response's
        // total.
        numCount = event.getData().getTotalCount();
        adapter.addList(event.getData().getNodes());
        // Disables pull-up when the page just added completes the total.
        if (isLastPage(numCount, 20)) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Adapter over the activity's list field; each row shows a cookbook image, its name and its
     * ingredients.
     */
    private class MyAdapter extends BaseAdapter {
        public BitmapUtils bitmapUtils;

        public MyAdapter() {
            this.bitmapUtils = new BitmapUtils(UserCollectSearchAct.this);
        }

        public void setList(List<Common.CollectCook> list) {
            UserCollectSearchAct.this.list = list;
            notifyDataSetChanged();
        }

        public void addList(List<Common.CollectCook> list) {
            // On page one the old rows are dropped first, so a page-one response replaces the list
            // and later pages append to it.
            if (currentPage == 1)
                UserCollectSearchAct.this.list.clear();
            UserCollectSearchAct.this.list.addAll(list);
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
                // API 21 and above inflate a different item layout; both layouts must contain the
                // three view ids looked up below.
                if (Build.VERSION.SDK_INT>=21){
                    convertView = LayoutInflater.from(UserCollectSearchAct.this).inflate(R.layout.activity_cookbookclassifydetail_item2, null);
                }else {
                    convertView = LayoutInflater.from(UserCollectSearchAct.this).inflate(R.layout.activity_cookbookclassifydetail_item, null);
                }
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans);
                holder.tvContent = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The image URL is kept as the ImageView tag. A recycled row already tagged with the
            // same URL skips reloading, while any other row starts a new load and retags.
            if (holder.ivPic.getTag() == null || !holder.ivPic.getTag().equals(list.get(position).getImage())) {
                //网络图片
                holder.ivPic.setTag(list.get(position).getImage());
                bitmapUtils.display(holder.ivPic, list.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                                                BitmapDisplayConfig config, BitmapLoadFrom from) {
                        // Each loaded bitmap gets rounded corners with radius 12 before display;
                        // the failure callback does nothing.
                        Bitmap output = ImageUtils.toRoundedCornerBitmap(bitmap, 12);
                        container.setImageBitmap(output);
                    }

                    @Override
                    public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

                    }
                });
            }
            // Text is rebound on every call, even when the image load was skipped.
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
