/*
 * Searches foods by typed or spoken text and lists the results 20 per page in a pull-to-refresh
 * list. A new search comes from the keyboard action, the search button or a voice result. It
 * resets currentPage to 1, empties the list and calls HomeHttpClient.getSearchFood. The reply
 * arrives later in onEventMainThread, which passes the rows to MyFoodAdapter.addList. Pulling down
 * reloads page 1 of the same query, and pulling up asks for currentPage + 1 until isLastPage
 * holds. addList reads currentPage to choose between replacing and appending, so currentPage must
 * be set before each request.
 */
package com.soltarix.controller.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.controller.main.home.FoodClassifyDetailActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeSearchFood;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 食材搜索界面
 */
public class FoodSearchActivity extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.activity_foodsearch_tabLayout_ibBack)
    private ImageButton ibBack;// 返回
    @ViewInject(R.id.activity_foodsearch_tabLayout_ibSerach)
    private ImageButton ibSearch;// 搜索
    @ViewInject(R.id.activity_foodsearch_layoutSearch_et)
    private EditText etInput;// 输入框
    @ViewInject(R.id.activity_foodsearch_layoutSearch_ibVoice)
    private ImageButton ibVoice;// 语音
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;// 空
    @ViewInject(R.id.activity_foodsearch_listview)
    private PullToRefreshListView pullToRefreshListView;// 列表控件
    /**
     * Built once in initView; it reads and writes the activity's searchFoodList rather than a list
     * of its own.
     */
    private MyFoodAdapter foodAdapter;
    /**
     * Rows shown by the list; emptied on each new search and then filled or extended by
     * MyFoodAdapter.addList.
     */
    private List<Common.SearchFood> searchFoodList = new ArrayList<>();
    /**
     * Page last requested, starting at 1; pull-up raises it before the request so the reply is
     * appended.
     */
    private int currentPage = 1;
    /**
     * Query of the latest search, reused by pull-down and pull-up so they page through the same
     * results.
     */
    private String search;// 搜索内容
    /**
     * Total count from the last successful reply, which isLastPage compares against currentPage
     * times 20.
     */
    private int sumPage;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_foodsearch);
        x.view().inject(this);
        initView();
    }

    /**
     * Called from onCreate after injection, since every view field used here is filled by it.
     */
    public void initView() {
        ibBack.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
        ibVoice.setOnClickListener(this);
        foodAdapter = new MyFoodAdapter();
        pullToRefreshListView.setAdapter(foodAdapter);
        // BOTH lets a pull-down reload and a pull-up load the next page; a last page later narrows
        // this to PULL_FROM_START.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions here count the list's leading refresh header row, so position - 1
                // indexes searchFoodList and the first food row is position 1.
                startActivity(new Intent(FoodSearchActivity.this, FoodClassifyDetailActivity.class)
                                .putExtra("name", searchFoodList.get(position - 1).getName())
                                .putExtra("ingredientId", searchFoodList.get(position - 1).getIngredientId())
                                .putExtra("image", searchFoodList.get(position - 1).getImage())
                );
            }
        });

        etInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query, but any editor action still hides the
                // keyboard and is consumed by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentPage = 1;
                    // Emptying the list first clears the screen at once, and currentPage = 1 makes
                    // addList replace rather than append when the reply comes.
                    searchFoodList.clear();
                    foodAdapter.notifyDataSetChanged();
                    // Restores pull-up, which an earlier last page may have switched off.
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    search = etInput.getText().toString();
                    HomeHttpClient.getSearchFood(FoodSearchActivity.this, 1, 20, search);
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(FoodSearchActivity.this
                            .getWindow().getDecorView().getWindowToken(), 0);
                }
                return true;
            }
        });

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is not cleared here; addList drops the old rows when the page-1 reply
                // arrives, so they stay visible until then.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                HomeHttpClient.getSearchFood(FoodSearchActivity.this, 1, 20, search);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is checked before currentPage is raised, so on the last page no request
                // is sent and pull-up is simply switched off.
                if (isLastPage(sumPage, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // Raised before the request so that addList appends the reply and isLastPage
                    // counts this page.
                    currentPage = currentPage + 1;
                    HomeHttpClient.getSearchFood(FoodSearchActivity.this, currentPage, 20, search);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_foodsearch_tabLayout_ibBack:
                finish();
                break;
            case R.id.activity_foodsearch_tabLayout_ibSerach:
                // Same reset as the keyboard search action: page 1, an empty list and pull-up
                // restored, then the request, then the keyboard is hidden.
                currentPage = 1;
                searchFoodList.clear();
                foodAdapter.notifyDataSetChanged();
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                search = etInput.getText().toString();
                HomeHttpClient.getSearchFood(this, 1, 20, search);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(FoodSearchActivity.this
                            .getWindow().getDecorView().getWindowToken(), 0);
                }

                break;
            case R.id.activity_foodsearch_layoutSearch_ibVoice:
                // Request code 8001 is matched in onActivityResult, which runs the spoken text as
                // a new search.
                startActivityForResult(new Intent(this, VoiceSearchActivity.class)
                                .putExtra("flag", 2)
                                .putExtra("type", 2),
                        8001);
                break;
        }

    }

    /**
     * Receives the search reply on the main thread and first ends the refresh animation. A nonzero
     * code swaps in the empty layout, and a toast shows the server message unless the code is 1. A
     * zero code stores the total count and passes the rows to addList. Pull-up is then turned off
     * once the loaded pages cover that total.
     */
    public void onEventMainThread(HomeSearchFood baseEvent) {
        pullToRefreshListView.onRefreshComplete();
        layoutEmpty.setVisibility(View.GONE);
        pullToRefreshListView.setVisibility(View.VISIBLE);

        if (baseEvent != null) {
            Log.e("dd", "onEventMainThread: ");
            if (baseEvent.code != 0) {
                layoutEmpty.setVisibility(View.VISIBLE);
                pullToRefreshListView.setVisibility(View.GONE);
                if (baseEvent.code != 1) {
                    ToastUtils.show(FoodSearchActivity.this, "" + baseEvent.message);
                }
            } else {
                sumPage = baseEvent.getSerachFoodData().getTotalCount();
                foodAdapter.addList(baseEvent.getSerachFoodData().getNodes());
                if (isLastPage(sumPage, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    /**
     * 判断是否为最后一页
     *
     * @param totalNum  总数
     * @param numPerPage    每页个数
     */
    public boolean isLastPage(int totalNum, int numPerPage) {
        // Example with 20 per page: a total of 15 fits one page, so this is true. A total of 45 is
        // not the last page at page 2, since 40 < 45, but is at page 3, since 60 ≥ 45.
        if (totalNum <= numPerPage) {
            return true;
        } else if (totalNum <= currentPage * numPerPage) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the current results as they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8001:// 语音搜索返回
                    currentPage = 1;
                    searchFoodList.clear();
                    foodAdapter.notifyDataSetChanged();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    search = data.getStringExtra("search");
                    // The spoken text is put in the input box with the cursor at its end, so a
                    // later button search sends the same query.
                    etInput.setText(search);
                    etInput.setSelection(search.length());
                    HomeHttpClient.getSearchFood(this, 1, 20, search);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows searchFoodList from the enclosing activity, so it reacts only to changes to that field
     * followed by notifyDataSetChanged.
     */
    public class MyFoodAdapter extends BaseAdapter {
        public BitmapUtils bitmapUtils;

        public MyFoodAdapter() {
            // One BitmapUtils instance loads the images for every row.
            bitmapUtils = new BitmapUtils(FoodSearchActivity.this);
        }

        /**
         * Replaces the activity's list with the given one; the search paths use addList instead.
         */
        public void setList(List<Common.SearchFood> _list) {
            searchFoodList = _list;
            notifyDataSetChanged();
        }

        public void addList(List<Common.SearchFood> _list) {
            // Page 1 means a new search or a pull-down reload, so earlier rows are dropped; later
            // pages are appended after them.
            if (currentPage == 1) {
                searchFoodList.clear();
            }
            searchFoodList.addAll(_list);
            Log.e("dd", "addList: .........." + searchFoodList.size());
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return searchFoodList.size();
        }

        @Override
        public Object getItem(int position) {
            return searchFoodList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates the layout once and keeps its three views in a ViewHolder tag;
            // recycled rows reuse them without lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(FoodSearchActivity.this).inflate(R.layout.activity_foodsearch_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans);
                holder.tvContent = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The ImageView tag holds the URL it last showed, so a recycled row with the same URL
            // is not loaded again. Name and introduction are set for every row.
            if (holder.ivPic.getTag() == null || !holder.ivPic.getTag().equals(searchFoodList.get(position).getImage())) {
                holder.ivPic.setTag(searchFoodList.get(position).getImage());
                bitmapUtils.display(holder.ivPic, searchFoodList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                        // Loaded bitmaps are shown with rounded corners of radius 20; a failed
                        // load leaves the image view unchanged.
                        imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 20));
                    }

                    @Override
                    public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {
                    }
                });
            }
            holder.tvName.setText(searchFoodList.get(position).getName());
            holder.tvContent.setText(searchFoodList.get(position).getIntroduction());

            return convertView;
        }

        /**
         * Holds the looked-up views of one row, stored as that row's tag.
         */
        public class ViewHolder {
            ImageView ivPic;
            TextView tvName, tvContent;
        }
    }

}
