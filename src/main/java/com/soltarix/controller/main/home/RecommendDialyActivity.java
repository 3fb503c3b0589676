/*
 * Shows daily recommended recipes in a list inside a pull-to-refresh scroll view and opens
 * CookBookDetailActivity3 for a tapped recipe. The first page comes from
 * HomeHttpClient.getRecommedDialy in initView, and each pull up asks for the next page through
 * getRecommedDialy2. Every reply lands in onEventMainThread, which sets the pull mode from the
 * reported total and hands the nodes to RecommendListAdapter. currentPage is shared by the pull
 * listener, the reply handler and the adapter. It is raised before a request, lowered again when a
 * later page fails, and read by addFookBookList to choose between clearing and appending. The
 * adapter draws each recipe image with rounded corners.
 */
package com.soltarix.controller.main.home;

import android.content.Context;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetRecommed;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.LoadingLayout;
import com.soltarix.view.pulltorefresh.PullToRefreshBase;
import com.soltarix.view.pulltorefresh.PullToRefreshScrollView;
import com.soltarix.view.xlistview.MyListViewInScro;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 每日推荐食谱
 */
public class RecommendDialyActivity extends BaseEventActivity{

    @ViewInject(R.id.activity_recommenddaily_lv)
    private MyListViewInScro xListView;
    public RecommendListAdapter recommendListAdapter;
    @ViewInject(R.id.activity_recommenddaily_tabLayout_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_recommenddaily_tvContent)
    private TextView tvContent;
    @ViewInject(R.id.activity_recommenddaily_scroll)
    private PullToRefreshScrollView scrollView;

    /**
     * Rows shown by recommendListAdapter; the click listener indexes it directly with the list
     * position.
     */
    public List<Common.FoodBook> cookBookList = new ArrayList<>();
    private LoadingLayout loadingLayout;
    /**
     * Page being requested or shown, starting at 1. It is changed by the pull-up listener, the
     * reply handler and the setter and increment methods below.
     */
    private int currentPage=1;
    /**
     * Despite its name, this holds the total item count from the last successful reply. isLastPage
     * compares it against pages of 20.
     */
    private int totalPage;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_recommend3);
        x.view().inject(this);
        initView();
    }

    public void initView() {
        // Requests page currentPage, which is still 1 at this point.
        HomeHttpClient.getRecommedDialy(RecommendDialyActivity.this,currentPage,0,0,null,null,0,1);

        recommendListAdapter = new RecommendListAdapter(this);
        xListView.setAdapter(recommendListAdapter);
        /**
         * 返回按钮
         */
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendDialyActivity.this.finish();
            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the name, id and type of the tapped recipe; the click position is used as
                // the index into cookBookList unchanged.
                RecommendDialyActivity.this.startActivity(new Intent(RecommendDialyActivity.this,
                        CookBookDetailActivity3.class).putExtra("title", cookBookList.get(position).getName())
                        .putExtra("cookbookId", cookBookList.get(position).getCookbookId())
                        .putExtra("cookType", cookBookList.get(position).getType()));
            }
        });
        // Both directions stay on until the first reply, which then sets the mode from the total.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Raised before the request so the reply is stored as this page; a failed reply
                // lowers it again.
                currentPage++;
                HomeHttpClient.getRecommedDialy2(RecommendDialyActivity.this, currentPage,0,0,null,null,0,1);
            }
        });
    }

    public void setCurrentPage(int newPage)
    {
        this.currentPage = newPage;
    }

    /**
     * Same step the pull-up listener takes before it asks for the next page.
     */
    public void currentPagePlus()
    {
        this.currentPage++;
    }

    public int getCurrentPage()
    {
        return this.currentPage;
    }

    /**
     * 是否是最后一页
     *
     * @param totalPage 总条数
     * @param limitNum  每页多少条数据
     */
    public boolean isLastPage(int totalPage, int limitNum)
    {
        //当currentpage = 1并且totalpage小于等于limitNum时，也可以判定为最后一页。
        return (totalPage <= limitNum) || (totalPage <= currentPage * limitNum);
    }
    /**
     * Receives HomeGetRecommed replies for the first page and for later pages. It stops the scroll
     * view's refresh indicator first, whatever the outcome.
     */
    public void onEventMainThread(HomeGetRecommed event) {
        scrollView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code!= 0) {
                ToastUtils.show(this, ""+event.message);
                // A failed later page lowers currentPage so that the next pull up retries it; page
                // 1 is never lowered below 1.
                if (currentPage > 1) {
                    currentPage--;
                }
            } else {
                Log.e("dd", "onEventMainThread: adapter");
                totalPage = event.getCookBookData().getTotalCount();
                // Example with 45 items: after pages 1 and 2 pull up stays on, and after page 3
                // (45 <= 60) pulling is turned off. Any total of 20 or less turns it off after the
                // first reply.
                if (isLastPage(totalPage, 20))
                {
                    // After the last page no pull is possible. The other branch allows only pull
                    // up, so pull down is available only before the first reply.
                    scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else
                {
                    scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                // Focus moves to tvContent on the first page only; a ScrollView scrolls a child
                // that takes focus into view.
                if (currentPage == 1) {
                    tvContent.setFocusable(true);
                    tvContent.setFocusableInTouchMode(true);
                    tvContent.requestFocus();
                }
                // Runs after the mode change, while currentPage still holds the page of this
                // reply, which addFookBookList reads.
                recommendListAdapter.addFookBookList(event.getCookBookData().getNodes());
            }
        }
    }

    public class RecommendListAdapter extends BaseAdapter {
        public Context mContext;
        public BitmapUtils bitmapUtils;

        /**
         * Stores the application context rather than the given one, and builds the BitmapUtils
         * from it.
         */
        public RecommendListAdapter(Context _mContext) {
            this.mContext = _mContext.getApplicationContext();
            bitmapUtils = new BitmapUtils(mContext);
        }

        public void setFookBookList(List<Common.FoodBook> _list) {
            notifyDataSetChanged();
        }

        /**
         * When currentPage is 1 the old rows are dropped first, so a page-1 reply replaces the
         * list and later pages are appended.
         */
        public void addFookBookList(List<Common.FoodBook> _list) {
            if(currentPage==1){
                cookBookList.clear();
            }
            cookBookList.addAll(_list);
            notifyDataSetChanged();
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // API 21 and above inflate activity_recommenddaily_item2, and older versions
                // inflate activity_recommenddaily_item. Both layouts must contain the three ids
                // looked up below.
                if(Build.VERSION.SDK_INT >= 21){
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_recommenddaily_item2, null);
                }else{
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_recommenddaily_item, null);
                }
                holder = new ViewHolder();
                holder.iv_pic = (ImageView) convertView.findViewById(R.id.activity_recommenddaily_item_iv_ipc);
                holder.tv_cookName = (TextView) convertView.findViewById(R.id.activity_recommenddaily_item_tv_cookName);
                holder.tv_cookFeather = (TextView) convertView.findViewById(R.id.activity_recommenddaily_item_tv_cookFeather);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The image is rebound only when its tag differs from the item's image URL. Name and
            // feature are set for every row.
            if(holder.iv_pic.getTag() != null && cookBookList.get(position).getImage().equals(holder.iv_pic.getTag())){
                Log.e("dd", "getView: ..............."+cookBookList.get(position).getImage());
            }else{
                holder.iv_pic.setTag(cookBookList.get(position).getImage());
                // The placeholder and failure images are set on the shared BitmapUtils at every
                // rebind, before display starts.
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                bitmapUtils.display(holder.iv_pic, cookBookList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                        // Shows the result of ImageUtils.toRoundedCornerBitmap with radius 20 in
                        // place of the loaded bitmap.
                        imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 20));
                    }

                    @Override
                    public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                    }
                });
            }
            holder.tv_cookName.setText(cookBookList.get(position).getName());
            holder.tv_cookFeather.setText(cookBookList.get(position).getFeature());
            return convertView;
        }

        /**
         * Child views of one row, cached in the row view's tag.
         */
        public class ViewHolder {
            public ImageView iv_pic;
            public TextView tv_cookName;
            public TextView tv_cookFeather;
        }
    }
}
