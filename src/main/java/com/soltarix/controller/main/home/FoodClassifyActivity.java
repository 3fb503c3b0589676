/*
 * Shows food categories in a left-hand list and the foods of the selected category in a
 * pull-to-refresh grid paged 21 at a time. initView asks HomeHttpClient for the category list and
 * for page 1 of category 2. The replies arrive as HomeGetFoodClassify and HomeGetFoodClassify2
 * events in the two onEventMainThread handlers, which fill MyListAdapter and MyGvAdapter. Clicking
 * a category moves the highlight to that row, resets paging and requests its first page; pulling
 * the grid down reloads page 1, and pulling up fetches the next page until isLastPage says the
 * total is covered. currentPage, loadedPage, numCount and ingredientTypeId are shared by the pull
 * callbacks, the click handler, the event handler and addCookBookList.
 */
package com.soltarix.controller.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.FoodSearchActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetFoodClassify;
import com.soltarix.model.HomeGetFoodClassify2;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.xgridview.PagingBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FoodClassifyActivity extends BaseEventActivity implements View.OnClickListener {
    private View mView;//设置mview，便于修改gridview数据时改变listview内或几表的状态
    private GridView gridView;
    public MyListAdapter myListAdapter;
    public MyGvAdapter gvadapter;
    /**
     * Categories in list order. A row's position indexes this list to find the ingredientTypeId to
     * load.
     */
    private List<Common.FoodClassify> foodClassifies = new ArrayList<Common.FoodClassify>();
    /**
     * Foods shown in the grid, replaced on page 1 and extended on later pages by addCookBookList.
     */
    private List<Common.ClassifyFood> classifyFoodList = new ArrayList<Common.ClassifyFood>();
    @ViewInject(R.id.activity_foodclassify_listView)
    private ListView listView;
    @ViewInject(R.id.activity_foodclassify_GridView)
    private PullToRefreshGridView pullToRefreshGridView;
    @ViewInject(R.id.activity_foodclassify_tablayout_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_foodclassify_tablayout_search)
    private ImageButton ibSearch;
    private RadioButton mRadioButton = null;

    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Category whose foods are loaded. It starts at 2 and becomes the clicked category's id, and
     * every page request, including those from pulls, uses it.
     */
    private int ingredientTypeId = 2;
    /**
     * Total food count from the last successful grid reply. It is 0 until then, which makes
     * isLastPage block pull-up.
     */
    private int numCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foodclassify);
        x.view().inject(this);
        initView();
    }

    public void initView() {

        // Items and item clicks go on the inner GridView, while modes, pull listeners and the
        // empty view go on the pull-to-refresh wrapper.
        gridView = pullToRefreshGridView.getRefreshableView();
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                // Page 1 is requested before currentPage is reset. The reply is handled later in
                // onEventMainThread, by which time currentPage is 1, so addCookBookList clears the
                // old foods.
                HomeHttpClient.getClassifyFood(FoodClassifyActivity.this, 1, 21, ingredientTypeId);
                currentPage = 1;
                pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Checks the pages already shown before incrementing. With 50 foods, page 2 gives
                // 50 > 42, so page 3 is fetched; after that, 50 <= 63 ends paging. At that point
                // the pull must be completed by hand, since no request is made.
                if (isLastPage(numCount, 21)) {
                    pullToRefreshGridView.onRefreshComplete();
                    pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    currentPage++;
                    HomeHttpClient.getClassifyFood(FoodClassifyActivity.this, currentPage, 21, ingredientTypeId);
                }
            }
        });
        // Built in code and shown by the wrapper whenever the grid adapter has no items, for
        // example right after a category click clears the foods.
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("这里很空，下拉刷新试试");
        pullToRefreshGridView.setEmptyView(tv);
        HomeHttpClient.getFoodClassify(this);
        ibBack.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
        myListAdapter = new MyListAdapter();
        listView.setAdapter(myListAdapter);
        myListAdapter.setMySelection(0);
        HomeHttpClient.getClassifyFood(this, 1, 21, ingredientTypeId);
        gvadapter = new MyGvAdapter();
        gridView.setAdapter(gvadapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before any click, row 0 carries the highlight set in getView, so row 0's kept
                // view stands in as the previous selection.
                if (mView == null) {//初始状态，设置默认值。
                    mView = myListAdapter.map.get(0);
                }
                // Removes the highlight from the previously selected row, then gives the clicked
                // row the same colours that getView gives row 0.
                mView.findViewById(R.id.activity_foodclassify_lv_view).setVisibility(View.INVISIBLE);
                TextView textView = (TextView) mView.findViewById(R.id.activity_foodclassify_lv_tv);
                textView.setTextColor(getResources().getColor(R.color.c3));
                textView.setBackgroundColor(getResources().getColor(R.color.white));

                View v = view.findViewById(R.id.activity_foodclassify_lv_view);
                v.setVisibility(View.VISIBLE);
                TextView tv1 = (TextView) view.findViewById(R.id.activity_foodclassify_lv_tv);
                tv1.setTextColor(getResources().getColor(R.color.oeange));
                tv1.setBackgroundColor(getResources().getColor(R.color.c4));
                mView = view;
                // Clearing here empties the grid before the new category's reply arrives.
                // currentPage and loadedPage both go back to 1, so the reply replaces rather than
                // appends, and a failed request restores page 1.
                classifyFoodList.clear();
                currentPage = 1;
                loadedPage = 1;
                ingredientTypeId = foodClassifies.get(position).getIngredientTypeId();
                // Re-enables pull-up in case the previous category had reached its last page.
                pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                HomeHttpClient.getClassifyFood(FoodClassifyActivity.this, 1, 21, ingredientTypeId);
                // Setting the same adapter again makes the grid rebuild from the cleared list and
                // start from its first item.
                gridView.setAdapter(gvadapter);

            }
        });
        // Positions index classifyFoodList, which matches the grid because the adapter reads that
        // same list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(FoodClassifyActivity.this, FoodClassifyDetailActivity.class)
                        .putExtra("name", classifyFoodList.get(position).getName())
                        .putExtra("ingredientId", classifyFoodList.get(position).getIngredientId())
                        .putExtra("image", classifyFoodList.get(position).getImage()));
            }
        });


    }

    /**
     * A total of 0, or one of at most a page, counts as one page. Otherwise paging ends once
     * currentPage pages of numPerPage reach totalNum, so 42 foods at 21 per page end on page 2.
     */
    private boolean isLastPage(int totalNum, int numPerPage) {
        if (totalNum <= numPerPage || totalNum <= currentPage * numPerPage) {
            return true;
        } else {
            return false;
        }
    }

    public void onEventMainThread(HomeGetFoodClassify event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(this, event.message + "");
            } else {
                // Stores the list and passes the same list to setList, which assigns
                // foodClassifies again and refreshes the category rows.
                foodClassifies = event.getFoodClassifyData().getNodes();
                myListAdapter.setList(event.getFoodClassifyData().getNodes());
            }
        }
    }

    public void onEventMainThread(HomeGetFoodClassify2 event) {
        // Ends the pull indicator for every reply before checking its code.
        pullToRefreshGridView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                // A failed page request puts currentPage back to the last page shown, so the next
                // pull-up asks for the same page again.
                currentPage = loadedPage;
                ToastUtils.show(this, event.message + "");
            } else {
                // The switch to start-only mode is not made here. It happens on the next pull-up,
                // when isLastPage sees the new total.
                numCount = event.getFoodClassify2Data().getTotalCount();
                gvadapter.addCookBookList(event.getFoodClassify2Data().getNodes());
                loadedPage = currentPage;

            }
        }
    }

    /**
     * Back closes the screen; search opens FoodSearchActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_foodclassify_tablayout_back:
                finish();
                break;
            case R.id.activity_foodclassify_tablayout_search:
                startActivity(new Intent(this, FoodSearchActivity.class));
                break;
        }
    }

    /**
     * Left-hand category list. Each position's row view is inflated once and kept in map, so a row
     * keeps its highlight between scrolls and the click handler can reach row 0's view.
     */
    class MyListAdapter extends BaseAdapter {

        private int index;
        /**
         * Views keyed by position. convertView is never used, so each category keeps its own view
         * for the adapter's lifetime.
         */
        private HashMap<Integer, View> map = new HashMap<Integer, View>();

        public MyListAdapter() {
        }

        public void setList(List<Common.FoodClassify> _foodClassifies) {
            foodClassifies = _foodClassifies;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return foodClassifies.size();
        }

        @Override
        public Object getItem(int position) {
            return foodClassifies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // Highlight colours are set only when a row is first inflated: row 0 highlighted, the
            // others plain. Later changes are made directly on the kept views by the list click
            // handler.
            if (map.get(position) == null) {
                view = LayoutInflater.from(FoodClassifyActivity.this).inflate(R.layout.activity_foodclassify_lv, null);
                holder = new ViewHolder();

                holder.viewBack = view.findViewById(R.id.activity_foodclassify_lv_view);

                holder.tv = (TextView) view.findViewById(R.id.activity_foodclassify_lv_tv);
                map.put(position, view);
                view.setTag(holder);
                if (position == 0) {
                    holder.tv.setBackgroundColor(getResources().getColor(R.color.c4));
                    holder.viewBack.setVisibility(View.VISIBLE);
                    holder.tv.setTextColor(getResources().getColor(R.color.oeange));
                } else {
                    holder.tv.setBackgroundColor(getResources().getColor(R.color.white));
                    holder.viewBack.setVisibility(View.INVISIBLE);
                    holder.tv.setTextColor(getResources().getColor(R.color.c3));
                }
            } else {
                view = map.get(position);
                holder = (ViewHolder) view.getTag();

            }
            // Text is refreshed on each call, so a reloaded category list shows the new names in
            // the kept views.
            holder.tv.setText(foodClassifies.get(position).getName());
            return view;
        }


        public void setMySelection(int _index) {
            index = _index;
            notifyDataSetChanged();
        }

        class ViewHolder {

            View viewBack;
            TextView tv;

        }
    }

    /**
     * Grid of foods for the current category, reading and writing the activity's classifyFoodList.
     */
    public class MyGvAdapter extends PagingBaseAdapter {
        public BitmapUtils bitmapUtils = new BitmapUtils(FoodClassifyActivity.this);

        /**
         * Replaces the list reference outright, so addCookBookList then works on the list passed
         * in.
         */
        public void setCookBookList(List<Common.ClassifyFood> _cookBooks) {

            classifyFoodList = _cookBooks;

            notifyDataSetChanged();

        }

        public void addCookBookList(List<Common.ClassifyFood> _cookBooks) {

            // A reply for page 1 replaces the foods; any later page is appended.
            if (currentPage == 1) {
                classifyFoodList.clear();
            }
            classifyFoodList.addAll(_cookBooks);
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return classifyFoodList.size();
        }

        @Override
        public Object getItem(int position) {
            return classifyFoodList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // Views are found once per inflated cell and read back from the tag when the cell is
            // recycled.
            if (convertView == null) {
                view = LayoutInflater.from(FoodClassifyActivity.this).inflate(R.layout.fragment_classify_item, null);
                holder = new ViewHolder();
                holder.iv_pic = (ImageView) view.findViewById(R.id.fragment_classify_item_iv_pic);
                holder.tv_name = (TextView) view.findViewById(R.id.fragment_classify_item_tv_name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // pic_01 serves as both the loading and the failure image before the food's image is
            // loaded into the cell.
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01);
            bitmapUtils.display(holder.iv_pic, classifyFoodList.get(position).getImage());
            holder.tv_name.setText("" + classifyFoodList.get(position).getName());
            return view;
        }


        class ViewHolder {
            ImageView iv_pic;
            TextView tv_name;
        }
    }


}
