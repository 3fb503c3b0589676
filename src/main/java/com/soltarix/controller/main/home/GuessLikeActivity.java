/*
 * Shows a paged, pull-to-refresh list of recipes fetched through HomeHttpClient.getGuessLike for
 * the taste and craft passed in the intent, twenty per request. Requests start in initView and in
 * the pull callbacks; replies arrive in onEventMainThread, which adds rows through the adapter and
 * updates the paging state. The activity and its inner adapter share foodBookList and currentPage,
 * and the adapter clears the list only when a reply is handled while currentPage is 1. Tapping a
 * row opens CookBookDetailActivity3, and rows for recipes already cooked also pass their cooking
 * record.
 */
package com.soltarix.controller.main.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetGuessLike;
import com.soltarix.util.CropUtils;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 您可能喜欢-详情页
 */
public class GuessLikeActivity extends BaseEventActivity {

    //用来承载数据
    private List<Common.FoodBook> foodBookList = new ArrayList<>();
    /**
     * Filled by x.view().inject in onCreate, after setContentView, and null before that.
     */
    @ViewInject(R.id.activity_guessLike_gridview)
    private PullToRefreshListView autoGridView;
    @ViewInject(R.id.activity_guessLike_tabLayout_back)
    private ImageButton ibBack;
    /**
     * Must exist before the first reply reaches onEventMainThread, which calls addCookBookList on
     * it.
     */
    private GuessLikeAdapter adapter;
    //当前页数
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * The ListView inside autoGridView; the adapter and the item click listener are set on it.
     */
    private ListView gridView;
    /**
     * taste and craft are read from intent extras and sent unchanged with every request; each
     * becomes null if its extra is missing.
     */
    private String taste = "";
    private String craft = "";
    /**
     * Total from the last successful reply. It is 0 until then, so isLastPage returns true and
     * pull-up does nothing before the first reply.
     */
    private int numCount;//总共的数据个数

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_guesslike);
        x.view().inject(this);
        initView();
    }
    public void initView() {

        Intent intent = getIntent();
        if (intent != null) {
            taste   = intent.getStringExtra("taste");
            craft   = intent.getStringExtra("craft");
        }

        gridView = autoGridView.getRefreshableView();

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置下拉刷新
        autoGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 is requested again and currentPage is reset so that its reply replaces
                // the rows; BOTH turns pull-up back on after a last page has switched it off.
                HomeHttpClient.getGuessLike(GuessLikeActivity.this, UserPrefrences.getToken(GuessLikeActivity.this), 1, 20,0,taste,craft,0,0,2);
                currentPage = 1;
                autoGridView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example with numCount 50: at currentPage 2, 50 > 40, so page 3 is requested; at
                // page 3, 50 <= 60, so pull-up only stops the spinner and is switched off.
                if (isLastPage(numCount, 20)) {
                    autoGridView.onRefreshComplete();
                    autoGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // currentPage moves ahead before the reply comes back; a failed reply sets it
                    // back to loadedPage.
                    currentPage += 1;
                    HomeHttpClient.getGuessLike(GuessLikeActivity.this, UserPrefrences.getToken(GuessLikeActivity.this), currentPage, 20,0,taste,craft,0,0,2);
                }
            }
        });
        //当数据为空的时候添加一个text
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("这里很空，下拉刷新试试");
        // The list shows this text whenever the adapter has no rows, including before the first
        // reply.
        autoGridView.setEmptyView(tv);
        // First load: page 1, twenty rows.
        HomeHttpClient.getGuessLike(GuessLikeActivity.this, UserPrefrences.getToken(GuessLikeActivity.this), 1, 20, 0,taste,craft,0,0,2);
        adapter = new GuessLikeAdapter(foodBookList, GuessLikeActivity.this);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position counts the pull-to-refresh header row, hence i - 1. Cooked recipes
                // also pass their cooking record id, and both branches tell the detail screen
                // which case applies through isCooked.
                if(foodBookList.get(i-1).getIsCooked()>0){//已经做过了
                    Log.e("dd", "onItemClick:              getIsCooked()>0      "+foodBookList.get(i-1).getCookingRecordId());
                    startActivity(new Intent(GuessLikeActivity.this, CookBookDetailActivity3.class).putExtra("cookbookId", foodBookList.get(i-1).getCookbookId()).
                            putExtra("cookType", foodBookList.get(i-1).getType())
                            .putExtra("cookingRecordId", foodBookList.get(i-1).getCookingRecordId()).putExtra("isCooked", true));
                }else {

                    startActivity(new Intent(GuessLikeActivity.this, CookBookDetailActivity3.class).putExtra("cookbookId", foodBookList.get(i-1).getCookbookId())
                            .putExtra("cookType", foodBookList.get(i-1).getType()).putExtra("isCooked", false));
                }
            }
        });
    }
    /**
     * Returns true when all rows fit in one page or when currentPage * numPerPage already covers
     * totalNum; for example, 15 rows with 20 per page is the last page at page 1.
     */
    private boolean isLastPage(int totalNum, int numPerPage) {
        if (totalNum <= numPerPage || totalNum <= (currentPage * numPerPage)) {
            return true;
        } else {
            return false;
        }
    }
    public void onEventMainThread(HomeGetGuessLike event) {
        // Stops the refresh spinner whatever the reply holds.
        autoGridView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                // Sets back a page that pull-up moved ahead, so the next pull asks for it again.
                currentPage = loadedPage;
                ToastUtils.show(GuessLikeActivity.this, event.message + "");
            } else {
                numCount = event.getCookBookData().getTotalCount();
                // Replaces the rows when currentPage is 1 and adds to them otherwise.
                adapter.addCookBookList(event.getCookBookData().getNodes());
                loadedPage = currentPage;
            }
        }
    }

    /**
     * 列表的适配器
     */
    public class GuessLikeAdapter extends BaseAdapter {
        public Context mContext;
        //图片工具类
        public BitmapUtils bitmapUtils;

        public GuessLikeAdapter(List<Common.FoodBook> _cookBookList, Context _mContext) {
            // Assigns the activity's foodBookList; the activity passes that same list, so both
            // share one object.
            foodBookList = _cookBookList;
            mContext = _mContext.getApplicationContext();
            bitmapUtils = new BitmapUtils(mContext);
        }

        //对数据重新赋值
        public void setCookBookList(List<Common.FoodBook> _list) {
            // Replaces the outer field, so the click listener reads the new list too.
            foodBookList = _list;
            notifyDataSetChanged();
        }

        //继续添加
        public void addCookBookList(List<Common.FoodBook> _list) {
            // A page-1 reply drops the old rows; otherwise rows are added, e.g. a page-2 reply of
            // 20 nodes grows 20 rows to 40.
            if (currentPage == 1) {
                foodBookList.clear();
            }
            foodBookList.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return foodBookList.size();
        }

        @Override
        public Object getItem(int i) {
            return foodBookList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: views are looked up once when a row is inflated and are kept in
            // the holder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                // The row layout depends on the platform version: item3 from Lollipop on and item4
                // below it. Both layouts must carry the ids looked up next.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_guesslike_item3, null);

                } else {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_guesslike_item4,  null);
                }
                holder.iv_pic = (ImageView) convertView.findViewById(R.id.activity_guessLike_gridview_iv_pic);
                holder.tv_cookName = (TextView) convertView.findViewById(R.id.activity_guessLike_gridview_tv_cookName);
                holder.tv_cookTaste = (TextView) convertView.findViewById(R.id.activity_guessLike_gridview_tv_cookTaste);
               holder.tv_isCooked = (TextView) convertView.findViewById(R.id.activity_guessLike_gridview_tvIscooked);
                holder.tv_isCommon = (TextView) convertView.findViewById(R.id.activity_guessLike_gridview_tvIsCommon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The tag holds the image URL last bound to this row. When the recycled row already
            // shows the same URL, the image is not loaded again.
            if (holder.iv_pic.getTag() == null || !holder.iv_pic.getTag().equals(foodBookList.get(position).getImage())) {
                holder.iv_pic.setTag(foodBookList.get(position).getImage());
                //网络加载设置
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01);
                bitmapUtils.display(holder.iv_pic, foodBookList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {

                    @Override
                    public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {


                        // The callback sets the bitmap itself: from Lollipop on it is shown as
                        // loaded, and below that it goes through CropUtils.fillet first.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            imageView.setImageBitmap(CropUtils.fillet(1, bitmap, 65));
                        }
                    }
                    @Override
                    public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                    }
                });
            }
                holder.tv_cookName.setText(foodBookList.get(position).getName());
                holder.tv_cookTaste.setText(foodBookList.get(position).getTaste());
                   // Both labels are set to visible or gone each time, because recycled rows keep
                   // the previous item's visibility. The cooked label shows for any isCooked above
                   // 0, and the common label only for type 0.
                   if(foodBookList.get(position).getIsCooked()>0){
                        holder.tv_isCooked.setVisibility(View.VISIBLE);
                    }else {
                        holder.tv_isCooked.setVisibility(View.GONE);
                    }
                if(foodBookList.get(position).getType()==0){
                    holder.tv_isCommon.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_isCommon.setVisibility(View.GONE);
                }

            return convertView;
        }

        /**
         * Holds a row's views, looked up once per inflated row; getView fills its fields through
         * findViewById.
         */
        class ViewHolder {
            @ViewInject(R.id.activity_guessLike_gridview_iv_pic)
            public ImageView iv_pic;
            @ViewInject(R.id.activity_guessLike_gridview_tv_cookName)
            public TextView tv_cookName;
            @ViewInject(R.id.activity_guessLike_gridview_tv_cookTaste)
            public TextView tv_cookTaste;
            public TextView tv_isCooked;
            public TextView tv_isCommon;
        }
    }


}
