/*
 * Shows recipe categories in a side list and, for the chosen category, a pull-to-refresh grid of
 * items that opens CookBookClassifyDetailActivity when an item is tapped. initView wires the views
 * and sends the first two HomeHttpClient requests. HomeGetbookClassify and HomeGetbook2Classify
 * events reaching the two onEventMainThread methods carry the categories and the grid pages. The
 * grid's paging state (currentPage, loadedPage, numCount, cookbookTypeId) is shared by the pull
 * listeners, the list click handler, the reply handler and ClassifyAdapter.addCookBookList. That
 * method clears the list only when currentPage is 1, so a page-1 reply replaces the grid and later
 * pages append to it.
 */
package com.soltarix.controller.main.home;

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
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.controller.adapter.CookBookClassifyAdapter;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.CookSearchActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetbook2Classify;
import com.soltarix.model.HomeGetbookClassify;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CookBookActivity2 extends BaseEventActivity implements View.OnClickListener{

    @ViewInject(R.id.activity_cookbook2_autoGridView)
    private PullToRefreshGridView autoGridView;
    /**
     * The GridView inside autoGridView, taken in initView; the item click listener and the adapter
     * are attached to it rather than to the wrapper.
     */
    private GridView gridView;
    @ViewInject(R.id.activity_cookbook2_listView)
    private ListView listView;

    @ViewInject(R.id.activity_cookbook2_tablayout_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_cookbook2_tablayout_search)
    private ImageButton ibSearch;

    public CookBookClassifyAdapter adapter;
    public ClassifyAdapter gvadapter;
    /**
     * Categories behind the side list; a clicked row is looked up here by position, so this list
     * is replaced whenever the adapter's category data is replaced.
     */
    public List<Common.CookBookClassify> cookBookClassifys = new ArrayList<>();
    /**
     * Grid items; the same list object is handed to ClassifyAdapter, so clearing or appending here
     * changes what the grid shows after notifyDataSetChanged.
     */
    public List<Common.CookBookClassify> cookBookList = new ArrayList<>();

    /**
     * Page most recently requested for the grid, counting from 1.
     */
    private int currentPage=1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage=1;
    /**
     * Page size for grid requests; the literal 21 in initView and the list click handler uses the
     * same value.
     */
    private int fixedPageSize=21;
    /**
     * Category whose items the grid shows; starts at 1 to match the first request in initView.
     */
    private int cookbookTypeId=1;
    /**
     * Total item count from the latest successful grid reply; isLastPage compares pages against
     * it.
     */
    private int numCount;

    /**
     * Side-list row currently highlighted; null until the first click.
     */
    public View mView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbook2);
        x.view().inject(this);
        initView();
    }

    public void initView(){
        gridView = autoGridView.getRefreshableView();

        autoGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            /**
             * 下拉刷新的时候回调
             * @param refreshView
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                //http操作更新数据
                HomeHttpClient.getCookBook2Classify(CookBookActivity2.this,1, fixedPageSize,cookbookTypeId);
                // With currentPage back at 1, addCookBookList clears the grid before adding the
                // reply's items. Mode BOTH turns pull-up back on after it was limited on the last
                // page.
                currentPage = 1;
                autoGridView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            /**
             * 上拉加载更多的时候回调
             * @param refreshView
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // When everything is loaded, the indicator is stopped at once and pull-up is
                // switched off (PULL_FROM_START) until a pull-down or a category change restores
                // BOTH.
                if (isLastPage(numCount, fixedPageSize)) {
                    autoGridView.onRefreshComplete();
                    autoGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    currentPage++;
                    HomeHttpClient.getCookBook2Classify(CookBookActivity2.this,currentPage, fixedPageSize,cookbookTypeId);
                }
            }
        });

        // Placeholder text the grid shows while the adapter holds no items.
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("这里很空，下拉刷新试试");
        autoGridView.setEmptyView(tv);

        // Asks for the categories; a successful HomeGetbookClassify reply fills the side list.
        HomeHttpClient.getCookBookClassify(this,0,0,0);

        ibBack.setOnClickListener(this);
        ibSearch.setOnClickListener(this);

        adapter = new CookBookClassifyAdapter(cookBookClassifys,this);
        listView.setAdapter(adapter);
        // Row 0 starts selected, matching the page-1 request for type id 1 on the next line.
        adapter.setMySelection(0);
        HomeHttpClient.getCookBook2Classify(this,1,21,1);
        gvadapter = new ClassifyAdapter(this, cookBookList);
        gridView.setAdapter(gvadapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {

                    // On the first click no row has been tracked yet, so the list's first visible
                    // child is taken as the highlighted row to reset.
                    if (mView == null) {
                        mView = listView.getChildAt(0);
                        //设置第一次进来时,第0条默认选中
                    }
                    // Resets the previous row's marker, text colour and background, then gives the
                    // clicked row the selected look.
                    mView.findViewById(R.id.activity_cookbook2_listView_view).setVisibility(View.INVISIBLE);
                    TextView tv = (TextView) mView.findViewById(R.id.activity_cookbook2_listView_tv);

                    if(tv!=null) {
                        tv.setTextColor(getResources().getColor(R.color.c3));
                    }
                    mView.setBackgroundColor(getResources().getColor(R.color.white));
                    View view2 = view.findViewById(R.id.activity_cookbook2_listView_view);
                    view2.setVisibility(View.VISIBLE);
                    TextView tv1 = (TextView) view.findViewById(R.id.activity_cookbook2_listView_tv);
                    tv1.setTextColor(getResources().getColor(R.color.oeange));
                    view.setBackgroundColor(getResources().getColor(R.color.c4));
                    mView = view;
                    adapter.setMySelection(position);
                    // Switching category clears the grid and resets both page counters, so a
                    // failed reply falls back to page 1. It also turns pull-up back on and
                    // requests page 1 of the new category.
                    cookBookList.clear();
                    cookbookTypeId = cookBookClassifys.get(position).getCookbookTypeId();
                    currentPage = 1;
                    loadedPage = 1;
                    autoGridView.setMode(PullToRefreshBase.Mode.BOTH);
                    HomeHttpClient.getCookBook2Classify(CookBookActivity2.this,1,21,cookbookTypeId);
                    // Rebinds the grid adapter on the pull-to-refresh view.
                    autoGridView.setAdapter(gvadapter);
                }
            });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped item's title and type id as the "title" and "cookbookTypeId"
                // extras that CookBookClassifyDetailActivity reads.
                startActivity(new Intent(CookBookActivity2.this, CookBookClassifyDetailActivity.class)
                .putExtra("title",cookBookList.get(position).getTitle())
                .putExtra("cookbookTypeId",cookBookList.get(position).getCookbookTypeId()));
            }
        });



    }

    /**
     * 是否最後一頁
     * @param totalCount
     * @param pageSize
     * @return
     */
    private boolean isLastPage(int totalCount, int pageSize) {
        // True when all items fit in one page, or when the pages up to currentPage already cover
        // totalCount. Example with total 50 and size 21: at currentPage 2, 50 <= 42 is false, so
        // page 3 is requested; at currentPage 3, 50 <= 63 is true.
        if (totalCount <= pageSize) {
            return true;
        }
        return totalCount <= currentPage * pageSize;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_cookbook2_tablayout_back:
                finish();
                break;
            case R.id.activity_cookbook2_tablayout_search:
                startActivity(new Intent(this, CookSearchActivity.class));
                break;
        }
    }

    /**
     * On a non-zero code the message is shown. Otherwise the nodes are stored, so that clicks
     * index the same rows the adapter shows.
     */
    public void onEventMainThread(HomeGetbookClassify event) {
        if(event!=null){
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(this, ""+event.message);
            } else {
                cookBookClassifys = event.getClassifyData().getNodes();
                adapter.setCookBookClassify2List(event.getClassifyData().getNodes());
            }
        }
    }

    public void onEventMainThread(HomeGetbook2Classify event) {
        // The pull indicator is stopped first, so it ends even when the reply is null or failed.
        autoGridView.onRefreshComplete();
        if(event!=null){
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                // A failed page rolls back to the last shown page, so the next pull-up asks for
                // the same page again. For example, with page 2 shown, a failed page 3 leaves
                // currentPage at 2.
                currentPage = loadedPage;
                ToastUtils.show(this, ""+event.message);
            } else {
                numCount=event.getClassifyData().getTotalCount();
                gvadapter.addCookBookList(event.getClassifyData().getNodes());
                // loadedPage advances only after the page's items have been added.
                loadedPage = currentPage;
            }
        }
    }

    /**
     * Grid adapter that reads and writes the activity's cookBookList instead of keeping a list of
     * its own.
     */
    public class ClassifyAdapter extends BaseAdapter {
        public Context mContext;

        /**
         * Replaces the activity's list reference, so the grid click handler also reads the new
         * list.
         */
        public void setCookBookList(List<Common.CookBookClassify> list){
            cookBookList = list;
            notifyDataSetChanged();
        }

        public void addCookBookList(List<Common.CookBookClassify> list){
            // Page 1 replaces the contents, and later pages append to them.
            if(currentPage==1){
                cookBookList.clear();
            }
            cookBookList.addAll(list);
            notifyDataSetChanged();

        }


        public ClassifyAdapter(Context context, List<Common.CookBookClassify> list) {
            mContext = context;
            cookBookList=list;
            // One image loader per adapter, shared by every row.
            bitmapUtils = new com.lidroid.xutils.BitmapUtils(context);
        }

        @Override
        public int getCount() {
            return cookBookList.size();
        }

        @Override
        public Object getItem(int position) {
            return cookBookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public com.lidroid.xutils.BitmapUtils bitmapUtils;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
           // Rows are inflated once and then reused; the ViewHolder kept in the tag avoids
           // repeated findViewById lookups.
           ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_classify_item, null);
                holder = new ViewHolder();
                holder.iv_pic = (ImageView) convertView.findViewById(R.id.fragment_classify_item_iv_pic);
                holder.tv_name = (TextView) convertView.findViewById(R.id.fragment_classify_item_tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

                // Loads the row's image through bitmapUtils and, once it arrives, shows it cropped
                // round by ImageUtils.toRoundBitmap.
                bitmapUtils.display(holder.iv_pic, cookBookList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                        imageView.setImageBitmap(ImageUtils.toRoundBitmap(bitmap));
                    }

                    @Override
                    public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                    }
                });

            // Appending "" makes a null title display as the text "null".
            holder.tv_name.setText(cookBookList.get(position).getTitle() + "");

            return convertView;
        }

        class ViewHolder {
            ImageView iv_pic;
            TextView tv_name;
        }

    }
}
