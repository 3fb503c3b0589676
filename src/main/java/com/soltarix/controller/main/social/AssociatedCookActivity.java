/*
 * Screen for picking one cookbook: it lists the user's footprints or all cookbooks, switched by
 * the radio group, each optionally filtered by search text. Requests go out through UserHttpClient
 * and CookHttpClient, and replies come back as events to the onEventMainThread overloads. These
 * read flag to drop replies for the other source and feed MyAdapter. currentPage, loadedPage and
 * numCount, shared by the listeners, handlers and adapters, drive paging of 20 rows per page.
 * Tapping a row returns its cookbookId and cookbookName as the activity result and closes the
 * screen.
 */
package com.soltarix.controller.main.social;

import android.app.Activity;
import android.content.Context;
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
import android.widget.RadioGroup;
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
import com.soltarix.http.CookHttpClient;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common.CollectCook;
import com.soltarix.model.Common.SearchBook;
import com.soltarix.model.CookGetCookbookAll;
import com.soltarix.model.HomeSearchBook;
import com.soltarix.model.UserGetFootprintList;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 关联菜谱界面
 *
 */
public class AssociatedCookActivity extends BaseEventActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.activity_associatedcook_back)
    private ImageButton ibBack;//返回

    @ViewInject(R.id.activity_associatedcook_rg)
    private RadioGroup rg;//单选按钮组

    @ViewInject(R.id.activity_associatedcook_etCook)
    private EditText etCook;//搜索菜谱

    @ViewInject(R.id.activity_associatedcook_listview1)
    private PullToRefreshListView pullToRefreshListView;//listview

    /**
     * Inner list of the pull-to-refresh wrapper; item clicks are attached here, so positions
     * include the refresh header.
     */
    private ListView listView;
    private MyAdapter myAdapter;
    /**
     * Backing rows for every MyAdapter instance; new adapters are built on each mode change but
     * read this same field.
     */
    private List<CollectCook> collectCooks = new ArrayList<>();
    private List<SearchBook> searchBookList = new ArrayList<>();
    private MyBookAdapter myBookAdapter;

    /**
     * Page most recently requested: it is reset to 1 for a new mode, search or pull-down, and
     * raised before each pull-up request. MyAdapter.addList clears the rows when it is 1.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    private String search;
    /**
     * Total row count from the last successful reply, used by isLastPage to decide whether pull-up
     * may fetch more.
     */
    private int numCount;
    private int flag = 1;//标志 1：足迹 2：菜谱 3：搜索足迹 4：搜索菜谱

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_associatedcook);
        // Fills the @ViewInject fields; initView dereferences them, so it must run after this.
        x.view().inject(this);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        ibBack.setOnClickListener(this);
        rg.setOnCheckedChangeListener(this);
        listView = pullToRefreshListView.getRefreshableView();
        myAdapter = new MyAdapter();
        pullToRefreshListView.setAdapter(myAdapter);
        // First load matches the default flag 1: page 1 of footprints, 20 rows, no search text.
        UserHttpClient.getFootprintList(this, UserPrefrences.getToken(this), 1, 20, "");
        etCook.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a query, but every editor action still hides the
                // keyboard below and returns true, consuming the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search = etCook.getText().toString();
                    // Footprint modes (1, 3) become searched footprints (3), and cookbook modes
                    // (2, 4) become searched cookbooks (4); empty text still switches mode.
                    if (flag == 1 || flag == 3) {
                        flag = 3;
                        collectCooks.clear();
                        currentPage = 1;
                        loadedPage = 1;
                        // Clearing the rows and setting a fresh adapter empties the list right
                        // away, before the reply for page 1 arrives.
                        myAdapter = new MyAdapter();
                        pullToRefreshListView.setAdapter(myAdapter);
                        UserHttpClient.getFootprintList(AssociatedCookActivity.this, UserPrefrences.getToken(AssociatedCookActivity.this), 1, 20, search);
                    } else if (flag == 2 || flag == 4) {
                        flag = 4;
                        collectCooks.clear();
                        currentPage = 1;
                        loadedPage = 1;
                        myAdapter = new MyAdapter();
                        pullToRefreshListView.setAdapter(myAdapter);
                        CookHttpClient.getCookbookAll(AssociatedCookActivity.this, 1, 20, search);
                    }
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }

                return true;
            }
        });

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and restores BOTH mode, since reaching the last
                // page narrows it to PULL_FROM_START.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                if (flag == 1) {
                    UserHttpClient.getFootprintList(AssociatedCookActivity.this, UserPrefrences.getToken(AssociatedCookActivity.this), 1, 20, "");
                } else if (flag == 2) {
                    CookHttpClient.getCookbookAll(AssociatedCookActivity.this, 1, 20, "");
                } else if (flag == 3) {
                    UserHttpClient.getFootprintList(AssociatedCookActivity.this, UserPrefrences.getToken(AssociatedCookActivity.this), 1, 20, search);
                } else if (flag == 4) {
                    CookHttpClient.getCookbookAll(AssociatedCookActivity.this, 1, 20, search);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // At the end of the data no request is sent; the spinner is stopped and pull-up is
                // disabled until the next pull-down.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // Raised before the request; if the reply reports an error, the handler resets
                    // it to loadedPage. Example: loadedPage 2, request page 3, error, currentPage
                    // returns to 2.
                    currentPage++;
                    if (flag == 1) {
                        UserHttpClient.getFootprintList(AssociatedCookActivity.this, UserPrefrences.getToken(AssociatedCookActivity.this), currentPage, 20, "");
                    } else if (flag == 2) {
                        CookHttpClient.getCookbookAll(AssociatedCookActivity.this, currentPage, 20, "");
                    } else if (flag == 3) {
                        UserHttpClient.getFootprintList(AssociatedCookActivity.this, UserPrefrences.getToken(AssociatedCookActivity.this), currentPage, 20, search);
                    } else if (flag == 4) {
                        CookHttpClient.getCookbookAll(AssociatedCookActivity.this, currentPage, 20, search);
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The pull-to-refresh header occupies position 0 of the inner list, so row i of
                // collectCooks is at position i+1.
                intent.putExtra("cookbookId", collectCooks.get(position - 1).getCookbookId());
                intent.putExtra("cookbookName", collectCooks.get(position - 1).getCookbookName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 判断是否是最后一页
     *
     * @param totalNum 总条数
     * @param numPage  每页的数目
     * @return 判断结果 true 是 false 不是
     */
    private boolean isLastPage(int totalNum, int numPage) {
        // Example with totalNum 45 and 20 per page: page 1 gives 45<=20 false; page 2 gives 45<=40
        // false; page 3 gives 45<=60 true. A total of 0 is always last.
        return totalNum <= numPage || totalNum <= currentPage * numPage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_associatedcook_back://返回
                finish();
                break;
        }
    }

    /**
     * 足迹 网络请求处理
     */
    public void onEventMainThread(UserGetFootprintList event) {
        // Only the footprint modes (1 and 3) accept this reply, so a footprint reply arriving
        // after a switch to cookbooks is dropped.
        if (flag == 2 || flag == 4) {
            return;
        }
        // The spinner stops before the event is checked, so it also ends on a null or failed
        // reply.
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetFootprintList");
            if (event.code != 0) {
                // Failure rolls the page back so the next pull-up asks for the same page again; a
                // null message shows as "null" through the string concatenation.
                currentPage = loadedPage;
                ToastUtils.show(this, event.message + "");
            } else {
                // Success stores the total, appends or replaces the rows (page 1 replaces),
                // records the page as loaded and disables pull-up once the end is reached.
                numCount = event.getData().getTotalCount();
                myAdapter.addList(event.getData().getNodes());
                loadedPage = currentPage;
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    /**
     * 菜谱 网络请求处理
     */
    public void onEventMainThread(CookGetCookbookAll event) {
        // Mirror of the footprint handler: only the cookbook modes (2 and 4) accept this reply.
        if (flag == 1 || flag == 3) {
            return;
        }
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: CookGetCookbookAll");
            if (event.code != 0) {
                currentPage = loadedPage;
                ToastUtils.show(this, event.message + "");
            } else {
                numCount = event.getData().getTotalCount();
                myAdapter.addList(event.getData().getNodes());
                loadedPage = currentPage;
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    /**
     * 搜索条目 网络请求处理
     */
    public void onEventMainThread(HomeSearchBook event) {
        // Unlike the two handlers above, this one checks no flag and leaves currentPage and
        // loadedPage unchanged; it feeds the SearchBook list through myBookAdapter.
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: HomeSearchBook");
            if (event.code != 0) {
                ToastUtils.show(this, event.message + "");
            } else {
                numCount = event.getSerachBookData().getTotalCount();
                myBookAdapter.addList(event.getSerachBookData().getNodes());
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Either button clears the search text and resets paging and the list before loading page
        // 1 of its source; other ids are ignored.
        switch (checkedId) {
            case R.id.activity_associatedcook_rbFoot://查看足迹
                collectCooks.clear();
                etCook.setText("");
                flag = 1;
                currentPage = 1;
                loadedPage = 1;
                myAdapter = new MyAdapter();
                pullToRefreshListView.setAdapter(myAdapter);
                UserHttpClient.getFootprintList(AssociatedCookActivity.this, UserPrefrences.getToken(AssociatedCookActivity.this), 1, 20, "");
                break;
            case R.id.activity_associatedcook_rbAll://查看菜谱
                collectCooks.clear();
                etCook.setText("");
                flag = 2;
                currentPage = 1;
                loadedPage = 1;
                myAdapter = new MyAdapter();
                pullToRefreshListView.setAdapter(myAdapter);
                CookHttpClient.getCookbookAll(AssociatedCookActivity.this, 1, 20, "");
                break;
        }
    }

    public class MyAdapter extends BaseAdapter {
        /**
         * Each adapter instance creates its own BitmapUtils, and a new MyAdapter is made on each
         * mode change or search.
         */
        public BitmapUtils bitmapUtils = new BitmapUtils(AssociatedCookActivity.this);

        /**
         * 设置数据
         *
         * @param _list 数据
         */
        public void setList(List<CollectCook> _list) {
            // Replaces the activity's list reference itself, so later clears and appends act on
            // the list passed in.
            collectCooks = _list;
            notifyDataSetChanged();
        }

        /**
         * 增加数据，第一页时先清空原有数据
         *
         * @param _list 数据
         */
        public void addList(List<CollectCook> _list) {
            // Reads the activity's currentPage: page 1 replaces the rows and later pages append.
            // Example: page 1 with 20 rows gives 20, page 2 with 20 more gives 40, and after a
            // pull-down the next reply replaces them.
            if (currentPage == 1) {
                collectCooks.clear();
            }
            collectCooks.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return collectCooks.size();
        }

        @Override
        public Object getItem(int position) {
            return collectCooks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // API 21 and above use the item2 layout and older versions the other one; both
                // must define the three ids looked up below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    convertView = LayoutInflater.from(AssociatedCookActivity.this).inflate(R.layout.activity_cookbookclassifydetail_item2, null);
                } else {
                    convertView = LayoutInflater.from(AssociatedCookActivity.this).inflate(R.layout.activity_cookbookclassifydetail_item, null);
                }
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans);
                holder.tvContent = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The image tag holds the URL last requested for this view, so a recycled row reloads
            // only when its URL differs. A null URL leaves the tag null, so such rows request
            // again on every bind.
            if (holder.ivPic.getTag() == null || !holder.ivPic.getTag().equals(collectCooks.get(position).getImage())) {
                holder.ivPic.setTag(collectCooks.get(position).getImage());
                bitmapUtils.display(holder.ivPic, collectCooks.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                        // The loaded bitmap is replaced by a rounded-corner copy made by
                        // ImageUtils with radius argument 12.
                        imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 12));
                    }

                    // On failure the view keeps whatever image it showed before, possibly from a
                    // recycled row.
                    @Override
                    public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                    }
                });
            }
            // Name and ingredients are set for every row, whether or not the image URL changed.
            holder.tvName.setText(collectCooks.get(position).getCookbookName());
            holder.tvContent.setText(collectCooks.get(position).getIngredient());
            return convertView;
        }

        public class ViewHolder {
            ImageView ivPic;//图片
            TextView tvName;//名称
            TextView tvContent;//介绍
        }
    }

    /**
     * Same row layout and image caching as MyAdapter, but over searchBookList, showing each
     * SearchBook's name and introduction.
     */
    public class MyBookAdapter extends BaseAdapter {
        public BitmapUtils bitmapUtils = new BitmapUtils(AssociatedCookActivity.this);

        /**
         * 设置数据
         *
         * @param _list 数据
         */
        public void setList(List<SearchBook> _list) {
            searchBookList = _list;
            notifyDataSetChanged();
        }

        /**
         * 增加数据，第一页时先清空原有数据
         *
         * @param _list 数据
         */
        public void addList(List<SearchBook> _list) {
            // Same page-1 rule as MyAdapter.addList, applied to searchBookList.
            if (currentPage == 1) {
                searchBookList.clear();
            }
            searchBookList.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return searchBookList.size();
        }

        @Override
        public Object getItem(int position) {
            return searchBookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    convertView = LayoutInflater.from(AssociatedCookActivity.this).inflate(R.layout.activity_cookbookclassifydetail_item2, null);
                } else {
                    convertView = LayoutInflater.from(AssociatedCookActivity.this).inflate(R.layout.activity_cookbookclassifydetail_item, null);
                }
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans);
                holder.tvContent = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Here the name and introduction are set inside the URL-change branch, so they are
            // written only when the row's image URL differs from the tag.
            if (holder.ivPic.getTag() == null || !holder.ivPic.getTag().equals(searchBookList.get(position).getImage())) {
                holder.ivPic.setTag(searchBookList.get(position).getImage());
                bitmapUtils.display(holder.ivPic, searchBookList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                        imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 12));
                    }

                    @Override
                    public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                    }
                });
                holder.tvName.setText(searchBookList.get(position).getName());
                holder.tvContent.setText(searchBookList.get(position).getIntroduction());
            }
            return convertView;
        }

        public class ViewHolder {
            ImageView ivPic;//图片
            TextView tvName;//名称
            TextView tvContent;//介绍
        }
    }


}
