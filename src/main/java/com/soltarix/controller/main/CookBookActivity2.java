/*
 * Shows a two-pane recipe category browser. The left list holds top-level categories, fetched once
 * with ApiRequester.getBookClassify. The right pull-to-refresh grid holds the sub-categories of
 * the selected category, fetched 21 at a time with ApiRequester.getBook2Classify. Replies come
 * back through the two onEventMainThread overloads, which fill the list adapter and append to the
 * grid adapter. The grid adapter reads and writes the activity's gridItems and pageNo directly, so
 * pageNo must be 1 whenever a fresh first page is requested, or the reply is appended to stale
 * items. Tapping a grid cell opens CookBookClassifyDetailActivity for that sub-category.
 */
package com.soltarix.controller.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.api.ApiRequester;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetbook2Classify;
import com.soltarix.model.HomeGetbookClassify;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜谱分类类别
 */
public class CookBookActivity2 extends BaseEventActivity implements View.OnClickListener {

    /**
     * Left column of top-level categories; its rows are built by ClassifyListAdapter over
     * classifyItems.
     */
    @ViewInject(R.id.activity_cookbook2_listView)
    private ListView classifyList;

    /**
     * Right column; wraps the GridView so a pull from either edge triggers a reload or the next
     * page.
     */
    @ViewInject(R.id.activity_cookbook2_autoGridView)
    private PullToRefreshGridView recipeGrid;

    /**
     * Inner GridView taken from recipeGrid in initView; the adapter and the cell click listener
     * are attached to it rather than to the wrapper.
     */
    private GridView gridView;
    //搜索按钮
    @ViewInject(R.id.activity_cookbook2_tablayout_search)
    private ImageButton searchButton;

    //退出按钮
    @ViewInject(R.id.activity_cookbook2_tablayout_back)
    private ImageButton backButton;

    public com.soltarix.controller.adapter.ClassifyListAdapter classifyListAdapter;

    /**
     * Categories shown on the left; replaced by the list from each successful HomeGetbookClassify
     * reply and indexed by position when a row is tapped.
     */
    public List<Common.CookBookClassify> classifyItems = new ArrayList<>();
    /**
     * Sub-categories shown in the grid; this same list object is handed to ClassifyGridAdapter,
     * which clears and fills it as pages arrive.
     */
    public List<Common.CookBookClassify> gridItems = new ArrayList<>();

    public ClassifyGridAdapter gridAdapter;

    /**
     * Total sub-category count from the last successful reply; hasNoMore compares it with pageNo
     * times the page size of 21.
     */
    private int totalCount;
    /**
     * Page most recently requested, starting at 1; pull-up increments it before the request, and
     * an error reply rolls it back to loadedPage.
     */
    private int pageNo = 1;
    // Last page whose reply was shown; restored into pageNo when a request fails.
    private int loadedPage = 1;

    /**
     * Row currently highlighted in the left list; null until the first tap, when the first visible
     * child is taken as the previous selection.
     */
    public View selectedView;

    /**
     * Category id sent with every grid request; starts at 1 to match the first request made in
     * initView.
     */
    private int selectedTypeId = 1;  // 根据类型查找


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbook2);

        // Fills the @ViewInject fields; must run after setContentView and before initView, which
        // uses all of them.
        x.view().inject(this);

        initView();
    }

    public void initView(){

        gridView = recipeGrid.getRefreshableView();

        recipeGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                // Pull-down reloads page 1 of the current category. Resetting pageNo makes
                // appendItems replace the grid contents instead of adding to them. Mode BOTH
                // re-enables pull-up if an earlier pull-up had switched it off.
                ApiRequester.getBook2Classify(CookBookActivity2.this, 1, 21, selectedTypeId);
                pageNo = 1;
                recipeGrid.setMode(PullToRefreshBase.Mode.BOTH);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Example with totalCount 50: at pageNo 1 and 2 more remain, so pageNo becomes 2
                // and then 3 and each page is requested; at pageNo 3 the check sees 50 <= 63, ends
                // the refresh and allows only pull-down from then on.
                if (hasNoMore(totalCount, 21)){
                    //没有更多了
                    recipeGrid.onRefreshComplete();
                    recipeGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else {
                    pageNo++;
                    ApiRequester.getBook2Classify(CookBookActivity2.this, pageNo, 21, selectedTypeId);
                }
            }
        });
        //设置空视图
        TextView emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("这里很空，下拉刷新试试");
        // Shown in place of the grid whenever the adapter has no items, including before the first
        // reply.
        recipeGrid.setEmptyView(emptyView);
        //加载分类
        ApiRequester.getBookClassify(this, 0, 0, 0);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        //listView的适配器
        classifyListAdapter = new com.soltarix.controller.adapter.ClassifyListAdapter(classifyItems, this);
        classifyList.setAdapter(classifyListAdapter);

        // Marks row 0 as selected before any data arrives, matching the first grid request for
        // category id 1 below.
        classifyListAdapter.setSelectedPosition(0);
        //Gridview的适配器
        ApiRequester.getBook2Classify(this, 1, 21, 1);
        gridAdapter = new ClassifyGridAdapter(this, gridItems);
        gridView.setAdapter(gridAdapter);

        classifyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选中的选项
                if (selectedView == null) {
                    // With no earlier tap, the first visible row counts as the previous selection,
                    // since row 0 was preselected; getChildAt counts visible rows, so after
                    // scrolling this is the top visible row.
                    selectedView = classifyList.getChildAt(0);
                }
                // Un-highlights the previous row: hides its marker and resets its text colour and
                // background to the unselected colours.
                selectedView.findViewById(R.id.activity_cookbook2_listView_view).setVisibility(View.INVISIBLE);
                TextView textView = (TextView) (selectedView.findViewById(R.id.activity_cookbook2_listView_tv));
                if (textView != null)
                    textView.setTextColor(getResources().getColor(R.color.c3));

                selectedView.setBackgroundColor(getResources().getColor(R.color.white));

                // Highlights the tapped row with the marker, the selected text colour and
                // background, then remembers it for the next tap.
                view.findViewById(R.id.activity_cookbook2_listView_view).setVisibility(View.VISIBLE);

                TextView textView2 = (TextView) (view.findViewById(R.id.activity_cookbook2_listView_tv));
                textView2.setTextColor(getResources().getColor(R.color.oeange));
                view.setBackgroundColor(getResources().getColor(R.color.c4));

                selectedView = view;
                classifyListAdapter.setSelectedPosition(position);

                //显示右边点击行
                gridItems.clear();
                // Switching category starts the grid from scratch before page 1 is requested. It
                // empties the list, resets both page counters to 1, stores the new category id and
                // re-enables pull-up.
                pageNo = 1;
                loadedPage = 1;
                selectedTypeId = classifyItems.get(position).getId();
                recipeGrid.setMode(PullToRefreshBase.Mode.BOTH);
                ApiRequester.getBook2Classify(CookBookActivity2.this, 1, 21, selectedTypeId);
                // Re-attaches the same adapter, so the grid redraws from the emptied list while
                // the request is pending.
                recipeGrid.setAdapter(gridAdapter);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the recipe list for the tapped sub-category; "title" and "cookbookTypeId"
                // are the extra keys CookBookClassifyDetailActivity reads.
                startActivity(new Intent(CookBookActivity2.this, CookBookClassifyDetailActivity.class)
                        .putExtra("title", gridItems.get(position).getName())
                        .putExtra("cookbookTypeId", gridItems.get(position).getId()));
            }
        });
    }


    /**
     * True when there is no next page: either everything fits on one page, or the pages up to
     * pageNo already cover count. A count of 0 always gives true. It reads the field pageNo, not a
     * parameter.
     */
    private boolean hasNoMore(int count, int pageSize){
        if (count <= pageSize || count <= pageNo * pageSize){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //退出
            case R.id.activity_cookbook2_tablayout_back:
                finish();
                break;
            //搜索
            case R.id.activity_cookbook2_tablayout_search:
                startActivity(new Intent(CookBookActivity2.this, CookSearchActivity.class));
                break;

            default:
                break;
        }
    }

    //左边分类列表的数据
    public void onEventMainThread(HomeGetbookClassify homeGetbookClassify) {
        // A null event is ignored; code 0 means success, and anything else shows the server
        // message as a toast.
        if (homeGetbookClassify != null) {
            Log.e("dd", "onEventMainThread: ");
            if (homeGetbookClassify.code == 0) {
                //显示
                classifyItems = homeGetbookClassify.getData().getList();
                classifyListAdapter.setItems(homeGetbookClassify.getData().getList());


            } else {
                ToastUtils.show(this, "" + homeGetbookClassify.message);
            }
        }
    }

    //点击右边显示的数据
    public void onEventMainThread(HomeGetbook2Classify homeGetbook2Classify) {
        // Ends the refresh animation before checking the reply, so it stops on success, on error
        // and on a null event alike.
        recipeGrid.onRefreshComplete();
        if (homeGetbook2Classify != null) {
            Log.e("dd", "onEventMainThread: ");
            if (homeGetbook2Classify.code == 0) {
                totalCount = homeGetbook2Classify.getData().getTotal();
                // appendItems clears first when pageNo is 1, so a first-page reply replaces the
                // grid and later pages extend it.
                gridAdapter.appendItems(homeGetbook2Classify.getData().getList());
                // Success records the requested page as loaded.
                loadedPage = pageNo;
            } else {
                // Error example: loadedPage is 2, pull-up made pageNo 3, the request fails, and
                // pageNo returns to 2, so the next pull-up asks for page 3 again.
                pageNo = loadedPage;
                ToastUtils.show(this, "" + homeGetbook2Classify.message);
            }
        }
    }


    /**
     * Grid adapter over the activity's gridItems field; it keeps no list of its own, so the grid
     * shows whatever gridItems holds after the next notifyDataSetChanged.
     */
    public class ClassifyGridAdapter extends BaseAdapter {

        public Context context;

        public com.lidroid.xutils.BitmapUtils imageLoader;

        public ClassifyGridAdapter(Context context, List<Common.CookBookClassify> classifyItems) {
            this.context = context;
            // Points gridItems at the given list; initView passes gridItems itself, so the same
            // object is kept.
            gridItems = classifyItems;
            imageLoader = new com.lidroid.xutils.BitmapUtils(context);
        }

        /**
         * Replaces the list object outright and redraws; unlike appendItems it ignores pageNo.
         */
        public void setItems(List<Common.CookBookClassify> classifyItems) {
            gridItems = classifyItems;
            notifyDataSetChanged();
        }

        /**
         * Clears before adding only when pageNo is 1. Example: pageNo 1 with 21 items leaves 21;
         * pageNo 2 with 21 more leaves 42.
         */
        public void appendItems(List<Common.CookBookClassify> classifyItems) {
            if (pageNo == 1) {
                gridItems.clear();
            }
            gridItems.addAll(classifyItems);
            notifyDataSetChanged();
        }



        @Override
        public int getCount() {
            return gridItems.size();
        }

        @Override
        public Object getItem(int position) {
            return gridItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycles cells with a view holder: a new cell is inflated and its two views are
            // looked up once and stored as the tag; reused cells read them back from the tag.
            ClassifyViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_classify_item, null);
                viewHolder = new ClassifyViewHolder();

                viewHolder.picView = (ImageView) convertView.findViewById(R.id.fragment_classify_item_iv_pic);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.fragment_classify_item_tv_name);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ClassifyViewHolder) convertView.getTag();
            }

            //加载GridView图片
            imageLoader.display(viewHolder.picView, gridItems.get(position).getImage(), new com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                    // Shows a rounded-corner copy of the loaded bitmap, made by
                    // ImageUtils.roundCorners.
                    imageView.setImageBitmap(ImageUtils.roundCorners(bitmap));
                }

                @Override
                public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                }
            });
            // Concatenating with an empty string means a null name is shown as the text null
            // rather than passed as null to setText.
            viewHolder.nameView.setText("" + gridItems.get(position).getName());

            return convertView;
        }


        /**
         * Holds the image and name views of one grid cell, so getView looks them up only when a
         * cell is inflated.
         */
        class ClassifyViewHolder {
            ImageView picView;
            TextView nameView;
        }

    }


}
