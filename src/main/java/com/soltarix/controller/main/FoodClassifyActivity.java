/*
 * Shows a list of food categories beside a pull-to-refresh grid of the foods in the selected
 * category. Each ApiRequester call is answered through an onEventMainThread handler:
 * HomeGetFoodClassify fills the category list and HomeGetFoodClassify2 fills the grid. Paging
 * state is shared between the pull listeners and the foods handler. pageIndex is the page last
 * asked for, loadedPage is the last page shown, and totalCount is the server's total.
 * FoodAdapter.addFoods replaces the list when pageIndex is 1 and appends otherwise, so every
 * page-1 request must also set pageIndex back to 1. Tapping a food opens
 * FoodClassifyDetailActivity with its name and id.
 */
package com.soltarix.controller.main;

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
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.api.ApiRequester;
import com.soltarix.utils.BitmapUtils;
import com.soltarix.utils.ToastUtils;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetFoodClassify;
import com.soltarix.model.HomeGetFoodClassify2;
import com.soltarix.view.xgridview.XGridBaseAdapter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 食物分类
 */
public class FoodClassifyActivity extends BaseEventActivity implements View.OnClickListener{

    @ViewInject(R.id.activity_foodclassify_tablayout_back)
    private ImageButton backButton;
    @ViewInject(R.id.activity_foodclassify_tablayout_search)
    private ImageButton searchButton;
    @ViewInject(R.id.activity_foodclassify_listView)
    private ListView categoryListView;
    @ViewInject(R.id.activity_foodclassify_GridView)
    private PullToRefreshGridView refreshGridView;


    /**
     * Inner GridView taken from refreshGridView; the adapter and the item clicks are attached to
     * it, not to the wrapper.
     */
    private GridView gridView;
    /**
     * Replaced as a whole by each successful category reply; getCount of CategoryAdapter and the
     * category click both index into it.
     */
    private List<Common.FoodClassify> categories = new ArrayList<>();
    /**
     * Backing list of FoodAdapter and the list the grid click reads from; a category change clears
     * it before the new page arrives.
     */
    private List<Common.ClassifyFood> foods = new ArrayList<>();
    public CategoryAdapter categoryAdapter;
    public FoodAdapter foodAdapter;

    private RadioButton  selectedRadio = null;
    /**
     * Page size is fixed at 21 in every request here, so page n covers items 21*(n-1)+1 to 21*n.
     */
    private int pageIndex = 1 ;
    // Last page whose reply was shown; restored into pageIndex when a request fails.
    private int loadedPage = 1 ;
    /**
     * Total count from the last successful foods reply; isLastPage compares it against the pages
     * loaded so far.
     */
    private int totalCount;

    /**
     * Starts at 1 to match the first request in initView, which asks for category 1 before any
     * category has been tapped.
     */
    private int categoryId = 1 ;
    /**
     * Category row currently drawn as selected; null until the first tap, which then starts from
     * row 0.
     */
    private  View selectedView ;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foodclassify);
        x.view().inject(this);
        initView();
    }
    public void initView(){

        gridView = refreshGridView.getRefreshableView();
        refreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down always reloads page 1 of the current category. Mode BOTH re-enables
                // pull-up, which the last-page branch below turns off.
                ApiRequester.getClassifyFoods(FoodClassifyActivity.this,1,21, categoryId);
                pageIndex = 1 ;
                refreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // For example, with totalCount 50 and pageIndex 2, 50 <= 42 is false, so page 3 is
                // requested. With pageIndex 3, 50 <= 63 is true. No request is sent, so the
                // refresh must be completed here, and pull-up is switched off.
                if(isLastPage(totalCount,21)){
                    refreshGridView.onRefreshComplete();
                    refreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                else{
                    // The page is advanced before its reply comes back; if the reply fails, the
                    // foods handler puts pageIndex back to loadedPage.
                    pageIndex++ ;
                    ApiRequester.getClassifyFoods(FoodClassifyActivity.this,pageIndex,21, categoryId);
                }

            }
        });

        // Shown by the grid whenever the foods list is empty, for example before the first reply
        // or after a category change.
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("这里很空，下拉刷新试试");
        refreshGridView.setEmptyView(textView);

        // Asynchronous; its reply arrives as HomeGetFoodClassify, and the list stays empty until
        // then.
        ApiRequester.getFoodClassify(this);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);


         categoryAdapter = new CategoryAdapter();
         categoryListView.setAdapter(categoryAdapter);
        // Only stores the position; getView itself paints row 0 as selected the first time it is
        // inflated.
        categoryAdapter.setSelectedPosition(0);
        // First page of category 1, matching the initial categoryId.
        ApiRequester.getClassifyFoods(this, 1,21 , 1 );
        foodAdapter = new FoodAdapter();
        gridView.setAdapter(foodAdapter);


        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(selectedView == null){
                    // CategoryAdapter caches one view per position and ignores convertView. This
                    // call therefore returns the same row-0 view that is on screen, which makes
                    // un-highlighting it below take effect.
                    selectedView = categoryAdapter.getView(0, null, categoryListView);
                }


                // Moves the highlight: the old row gets the indicator hidden and plain colours,
                // and the tapped row gets the indicator shown and the selected colours.
                selectedView.findViewById(R.id.activity_foodclassify_lv_view).setVisibility(View.INVISIBLE);
                TextView textView = (TextView) selectedView.findViewById(R.id.activity_foodclassify_lv_tv);
                textView.setTextColor(getResources().getColor(R.color.c3));
                textView.setBackgroundColor(getResources().getColor(R.color.white));
                view.findViewById(R.id.activity_foodclassify_lv_view).setVisibility(View.VISIBLE);
                TextView textView1 = (TextView) view.findViewById(R.id.activity_foodclassify_lv_tv);
                textView1.setTextColor(getResources().getColor(R.color.oeange));
                textView1.setBackgroundColor(getResources().getColor(R.color.c4));

                selectedView = view ;

                // The category id is read from categories by the tapped position, so the list must
                // already hold the reply that built these rows.
                foods.clear();
                categoryId = categories.get(position).getId();
                // a new category starts again from its first page
                pageIndex = 1 ;
                loadedPage = 1 ;
                refreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                ApiRequester.getClassifyFoods(FoodClassifyActivity.this, 1,21 , categoryId );

                // Re-attaching the adapter makes the grid re-read the cleared list at once,
                // because foods.clear() was not followed by a change notification.
                gridView.setAdapter(foodAdapter);

            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Extras "name" and "ingredientId" are the keys FoodClassifyDetailActivity reads;
                // position indexes foods directly because the grid has no header rows.
                startActivity(new Intent(FoodClassifyActivity.this,FoodClassifyDetailActivity.class).putExtra("name",foods.get(position).getName()).putExtra("ingredientId",foods.get(position).getId()));
            }
        });

    }

    /**
     * True when everything fits in one page, or when pageIndex full pages already reach the total.
     * With pageSize 21, a total of 21 stops at once, and a total of 22 stops once pageIndex is 2
     * (22 <= 42).
     */
    private boolean isLastPage(int total,int pageSize){
        if(total <= pageSize || (total <= pageSize*pageIndex) )
            return true;
       return false;
    }

    public void onEventMainThread(HomeGetFoodClassify event) {
        // A null event is ignored.
        if(event != null)
        {
            Log.e("dd", "onEventMainThread: " );
            if (event.code == 0) {
                categories = event.getData().getList();
                // setCategories also assigns the activity's list and notifies, so the row views
                // pick up the new names.
                categoryAdapter.setCategories(event.getData().getList());
            }
            else
                ToastUtils.show(FoodClassifyActivity.this, ""+event.message);
        }
    }

    public void onEventMainThread(HomeGetFoodClassify2 event) {
        // Completed first so the pull indicator stops whether the reply succeeded, failed or was
        // null.
        refreshGridView.onRefreshComplete();
        if(event != null)
        {
            Log.e("dd", "onEventMainThread: " );
            if (event.code == 0) {
                // On success the total is updated, and the page is merged: replaced on page 1,
                // appended otherwise. pageIndex is then recorded as the last page shown.
                totalCount = event.getData().getTotal();
                foodAdapter.addFoods(event.getData().getList());
                loadedPage = pageIndex ;
            }
            else {
                // On failure, pageIndex falls back to the last page that loaded, so the next
                // pull-up asks for the failed page again.
                pageIndex = loadedPage ;
                ToastUtils.show(FoodClassifyActivity.this, ""+event.message);
            }
        }
    }
    @Override
    public void onClick(View view) {

        // Back closes this screen; search opens FoodSearchActivity.
        switch (view.getId()){
            case R.id.activity_foodclassify_tablayout_back:
                 finish();
                break;
            case R.id.activity_foodclassify_tablayout_search:
                 startActivity(new Intent(this,FoodSearchActivity.class));
                break;
        }
    }

    /**
     * Category rows are inflated once per position and kept in viewCache. Highlight colours set on
     * a view in onItemClick therefore stay with that row instead of moving to a recycled view.
     */
    class CategoryAdapter extends BaseAdapter{
        private HashMap<Integer,View> viewCache = new HashMap<>();
        private  int selectedPosition;

        public CategoryAdapter() {
        }

        /**
         * Writes the activity's categories field, the same list getCount and getView read.
         */
        public void setCategories(List<Common.FoodClassify> categories) {

            FoodClassifyActivity.this.categories = categories;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {

            View rootView = null;
            final  CategoryViewHolder categoryViewHolder ;
            if(viewCache.get(position) == null){
                rootView = LayoutInflater.from(FoodClassifyActivity.this).inflate(R.layout.activity_foodclassify_lv, null);
                categoryViewHolder = new CategoryViewHolder();
                categoryViewHolder.divider = rootView.findViewById(R.id.activity_foodclassify_lv_view);
                categoryViewHolder.nameText = (TextView) rootView.findViewById(R.id.activity_foodclassify_lv_tv);
                viewCache.put(position,rootView);
                rootView.setTag(categoryViewHolder);
                // The initial highlight is applied only when a row is first inflated; after that
                // only onItemClick changes row colours.
                if(position == 0){
                    categoryViewHolder.nameText.setBackgroundColor(getResources().getColor(R.color.c4));
                    categoryViewHolder.divider.setVisibility(View.VISIBLE);
                    categoryViewHolder.nameText.setTextColor(getResources().getColor(R.color.oeange));
                }
                else{
                    categoryViewHolder.nameText.setBackgroundColor(getResources().getColor(R.color.white));
                    categoryViewHolder.divider.setVisibility(View.INVISIBLE);
                    categoryViewHolder.nameText.setTextColor(getResources().getColor(R.color.c3));
                }

            }
            else{
                rootView = viewCache.get(position);
                categoryViewHolder = (CategoryViewHolder) rootView.getTag();
            }
            // The name is reset on every call, so cached rows still show the current list's names.
            categoryViewHolder.nameText.setText(categories.get(position).getName());

            return rootView;
        }



        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }


        class CategoryViewHolder{
            TextView nameText;
            View divider;
        }
    }

    /**
     * Reads and writes the activity's foods list directly, so any change to that list is shared
     * with the grid click handler.
     */
    public class FoodAdapter extends XGridBaseAdapter{


        public com.lidroid.xutils.BitmapUtils bitmapUtils = new com.lidroid.xutils.BitmapUtils(FoodClassifyActivity.this);

        public void setFoods(List<Common.ClassifyFood> foods){
            FoodClassifyActivity.this.foods = foods;

            notifyDataSetChanged();

        }

        public void addFoods(List<Common.ClassifyFood> data){
                // Relies on pageIndex being 1 for pull-down, first load and category changes, so
                // those replies replace the list instead of appending.
                if(pageIndex == 1) {
                    foods.clear();
                }
                foods.addAll(data);


            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return foods.size();
        }

        @Override
        public Object getItem(int position) {
            return foods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View rootView ;
            FoodViewHolder foodViewHolder ;
            // Standard holder reuse: a new row is inflated only when the grid has none to recycle,
            // and the holder is kept in the view's tag.
            if(convertView == null){
                rootView  = LayoutInflater.from(FoodClassifyActivity.this).inflate(R.layout.fragment_classify_item, null);
                foodViewHolder = new FoodViewHolder();
                foodViewHolder.image = (ImageView) rootView.findViewById(R.id.fragment_classify_item_iv_pic);
                foodViewHolder.name = (TextView) rootView.findViewById(R.id.fragment_classify_item_tv_name);
                rootView.setTag(foodViewHolder);
            }
            else{
                rootView = convertView;
                foodViewHolder = (FoodViewHolder) convertView.getTag();
            }


            // The image loads asynchronously; on success the bitmap passes through the app's
            // BitmapUtils.transform before being shown, and on failure the image view is left as
            // it was.
            bitmapUtils.display(foodViewHolder.image, foods.get(position).getImageUrl(),new com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<ImageView>() {

                @Override
                public void onLoadFailed(ImageView view, String url, Drawable drawable) {

                }

                @Override
                public void onLoadCompleted(ImageView view, String url, Bitmap bitmap,
                                     BitmapDisplayConfig configuration, BitmapLoadFrom from) {
                    view.setImageBitmap(BitmapUtils.transform(bitmap));
                }

            });

            // String concatenation turns a null name into the text "null" rather than throwing.
            foodViewHolder.name.setText(""+foods.get(position).getName());

            return rootView;
        }

        class FoodViewHolder {
            ImageView image;
            TextView name;
        }
    }
}
