/*
 * Lists the recipes in one sub-category, whose title and id arrive in the launching Intent, in a
 * pull-to-refresh XListView loaded 20 at a time through ApiRequester.getBookCombine. Each reply
 * reaches onEventMainThread. It records the total, turns load-more on when the total exceeds 20,
 * and hands the page to FoodBookAdapter. The adapter replaces foodBooks when page is 1 and appends
 * otherwise, then stops the list's refresh indicators. The page and loadedPage fields keep the
 * request position so that a failed page can be retried, and tapping a row opens
 * CookBookDetailActivity3 for that recipe.
 */
package com.soltarix.controller.main;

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
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.api.ApiRequester;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetBookCombine;
import com.soltarix.view.xlistview.XListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜谱种类详情
 */
public class CookBookClassifyDetailActivity extends BaseEventActivity{

    //返回
    @ViewInject(R.id.activity_cookbookclassifydetail_back)
    private ImageButton backButton;

    //标题
    @ViewInject(R.id.activity_cookbookclassifydetail_tvTitle)
    private TextView titleView;

    //菜单
    @ViewInject(R.id.activity_cookbookclassifydetail_btnMenu)
    private ImageButton menuButton;

    //菜谱列表
    @ViewInject(R.id.activity_cookbookclassifydetail_listview)
    private XListView listView;

    private FoodBookAdapter adapter;

    /**
     * Recipes shown in the list; the adapter reads and writes this field directly.
     */
    private List<Common.FoodBook> foodBooks = new ArrayList<>();

    /**
     * Total from the latest successful reply; it decides whether load-more is enabled and whether
     * another page exists.
     */
    private int totalCount;
    /**
     * Page most recently requested; nextPage bumps it before a load-more request, and it is rolled
     * back to loadedPage when a reply reports an error.
     */
    private int page = 1;
    // Last page whose reply was shown; restored into page when a request fails.
    private int loadedPage = 1;

    private String title;
    private int cookbookTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbookclassifydetail);

        x.view().inject(this);

        initView();
    }

    public void initView(){
        menuButton.setVisibility(View.GONE);
        // Load-more stays off until a reply shows more than 20 recipes.
        listView.setPullLoadEnable(false);

        Intent intent = getIntent();
        if (intent != null){
            title = intent.getStringExtra("title");
            // Defaults to 0 when the Intent carries no id.
            cookbookTypeId = intent.getIntExtra("cookbookTypeId", 0);
        }
        // Without a title no first page is requested, and the list stays empty until a pull-down
        // refresh.
        if (title != null){
            Log.e("dd", "initView: "+title);
            titleView.setText(title);
            ApiRequester.getBookCombine(this, 1, 20, cookbookTypeId);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new FoodBookAdapter();
        listView.setAdapter(adapter);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                Log.e("dd", "onRefresh: " );
                // Refresh requests page 1 and resets page, so appendItems replaces rather than
                // adds; load-more is turned back on if the known total spans more than one page.
                ApiRequester.getBookCombine(CookBookClassifyDetailActivity.this, 1, 20, cookbookTypeId);
                page = 1;
                if (totalCount > 20){
                    listView.setPullLoadEnable(true);
                }
            }

            @Override
            public void onLoadMore() {
                Log.e("dd", "onLoadMore: ");
                // Example with totalCount 45: at page 1 and 2 more remain, so pages 2 and 3 are
                // requested; at page 3, 45 <= 60 and load-more is switched off.
                if (hasNoMore(totalCount, 20)){
                    listView.setPullLoadEnable(false);
                }else {
                    nextPage();
                    ApiRequester.getBookCombine(CookBookClassifyDetailActivity.this, page, 20, cookbookTypeId);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one more than the foodBooks index, hence position-1 for
                // all three extras passed to CookBookDetailActivity3.
                startActivity(new Intent(CookBookClassifyDetailActivity.this, CookBookDetailActivity3.class)
                        .putExtra("title",foodBooks.get(position-1).getTitle())
                        .putExtra("cookbookId",foodBooks.get(position-1).getId())
                        .putExtra("cookType", foodBooks.get(position-1).getCookType()));
            }
        });
    }

    /**
     * Ends both pull indicators and sets the refresh-time label to a fixed text; called after each
     * successful page and on an error reply.
     */
    private void stopRefreshing(){
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void nextPage(){
        this.page++;
    }

    public int getPage() {
        return page;
    }

    /**
     * True when no further page exists: the total fits on one page, or the pages up to page
     * already cover it. A total of 0 always gives true.
     */
    public boolean hasNoMore(int count, int pageSize){
        if (count <= pageSize || count <= page * pageSize){
            return true;
        }else {
            return false;
        }
    }

    /**
     * A null event is ignored; code 0 is success, and anything else shows the message as a toast.
     */
    public void onEventMainThread(HomeGetBookCombine homeGetBookCombine){
        if (homeGetBookCombine != null){
            Log.e("dd", "onEventMainThread: ");
            if (homeGetBookCombine.code == 0){
                totalCount = homeGetBookCombine.getData().getTotal();
                // Only enables load-more; switching it off happens in onLoadMore.
                if (totalCount > 20){
                    listView.setPullLoadEnable(true);
                }
                adapter.appendItems(homeGetBookCombine.getData().getList());
                // Success records the requested page as loaded.
                loadedPage = page;
            }else {
                // On error the counter returns to the last loaded page, for example from 3 back to
                // 2, so the next load-more asks for page 3 again.
                page = loadedPage;
                stopRefreshing();
                ToastUtils.show(this, ""+homeGetBookCombine.message);
            }
        }
    }

    /**
     * Adapter over the activity's foodBooks field; it keeps no list of its own.
     */
    public class FoodBookAdapter extends BaseAdapter {

        public com.lidroid.xutils.BitmapUtils imageLoader;

        public FoodBookAdapter() {
            imageLoader = new com.lidroid.xutils.BitmapUtils(CookBookClassifyDetailActivity.this);
        }

        public void setItems(List<Common.FoodBook> list){
            foodBooks = list;
            notifyDataSetChanged();
        }

        /**
         * Clears first only when page is 1, so a refresh replaces the rows and later pages extend
         * them. It also stops the indicators, since successful replies end here.
         */
        public void appendItems(List<Common.FoodBook> list){
            if (page == 1){
                foodBooks.clear();
            }
            foodBooks.addAll(list);
            notifyDataSetChanged();
            stopRefreshing();
        }

        @Override
        public int getCount() {
            return foodBooks.size();
        }

        @Override
        public Object getItem(int position) {
            return foodBooks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View holder reuse: the three views are looked up once per inflated row and stored as
            // the tag.
            FoodBookViewHolder foodBookViewHolder = null;
            if (convertView == null){
                convertView = LayoutInflater.from(CookBookClassifyDetailActivity.this).inflate(R.layout.activity_cookbookclassifydetail_item,null);
                foodBookViewHolder = new FoodBookViewHolder();
                foodBookViewHolder.picView = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic);
                foodBookViewHolder.meansView = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans);
                foodBookViewHolder.contentView = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent);
                convertView.setTag(foodBookViewHolder);
            }else {
                foodBookViewHolder = (FoodBookViewHolder) convertView.getTag();
            }

            imageLoader.display(foodBookViewHolder.picView, foodBooks.get(position).getImage(), new com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                    // Shows a rounded-corner copy of the loaded image, passing 20.0F to
                    // ImageUtils.roundCorners.
                    imageView.setImageBitmap(ImageUtils.roundCorners(bitmap, 20.0F));
                }

                @Override
                public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                }
            });

            foodBookViewHolder.meansView.setText(foodBooks.get(position).getTitle());
            foodBookViewHolder.contentView.setText(foodBooks.get(position).getContent());
            return convertView;
        }

        /**
         * Holds one row's image, title and content views.
         */
        public class FoodBookViewHolder{
            ImageView picView ;
            TextView meansView;
            TextView contentView;
        }
    }
}
