/*
 * Lists the recipes of one category, named by the "title" and "cookbookTypeId" intent extras. It
 * shows 20 per page with XListView refresh and load-more, and opens CookBookDetailAct for a tapped
 * row. initView requests page 1 through HomeHttpClient.getBookCombine, and HomeGetBookCombine
 * events reaching onEventMainThread carry each page. MyAdapter.addList adds the page to
 * cookBookClassifyDetailList, clearing it first when currentPage is 1. currentPage, loadedPage and
 * totalPage are shared by the XListView listener, the event handler and the adapter, and onLoad
 * stops both XListView indicators once a reply is handled.
 */
package com.soltarix.controller.main.home;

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
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.SearchAct;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetBookCombine;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CookBookClassifyDetailActivity extends BaseEventActivity{

    @ViewInject(R.id.activity_cookbookclassifydetail_tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.activity_cookbookclassifydetail_back)
    private ImageButton btnBack;
    @ViewInject(R.id.activity_cookbookclassifydetail_btnMenu)
    private ImageButton btnMenu;
    @ViewInject(R.id.activity_cookbookclassifydetail_ibSearch)
    private ImageButton ibSearch;



    @ViewInject(R.id.activity_cookbookclassifydetail_listview)
    private XListView xListView;
    private MyAdapter adapter;
    private String title;
    /**
     * Category id from the intent; 0 when the extra is absent.
     */
    private int cookbookTypeId;
    /**
     * Rows shown by MyAdapter; the item click handler reads them by index as well.
     */
    private List<Common.FoodBook> cookBookClassifyDetailList = new ArrayList<>();
    /**
     * Page most recently requested, counting from 1.
     */
    private int currentPage=1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage=1;
    /**
     * Holds the total item count from the latest successful reply, not a page count; it is
     * compared against the page size of 20.
     */
    private int totalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbookclassifydetail);
        x.view().inject(this);
        initView();
    }

    public void initView(){
        btnMenu.setVisibility(View.GONE);
        // Load-more starts off and is switched on only once a reply or a refresh finds more than
        // 20 items.
        xListView.setPullLoadEnable(false);
        Intent intent = getIntent();
        if(intent!=null){
            title = intent.getStringExtra("title");
            cookbookTypeId = intent.getIntExtra("cookbookTypeId",0);
        }

        // The first page is requested only when a title came with the intent.
        if(title!=null){
            Log.e("dd", "initView: "+title);
            tvTitle.setText(title);
            HomeHttpClient.getBookCombine(this,1,20,cookbookTypeId,"");
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new MyAdapter();
        xListView.setAdapter(adapter);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                Log.e("dd", "onRefresh: ");
                HomeHttpClient.getBookCombine(CookBookClassifyDetailActivity.this,1,20,cookbookTypeId,"");
                // Back at page 1, the reply replaces the rows; load-more is re-enabled if the last
                // known total exceeds one page.
                currentPage=1;
                if(totalPage>20){
                    xListView.setPullLoadEnable(true);
                }
            }

            @Override
            public void onLoadMore() {
                Log.e("dd", "onLoadMore: ");
                // Example with 45 items: at page 2, 45 <= 40 is false, so page 3 is requested; at
                // page 3 isLastPage holds and load-more is turned off.
                if (isLastPage(totalPage, 20)) {
                    xListView.setPullLoadEnable(false);

                } else {
                    currentPagePlus();
                    HomeHttpClient.getBookCombine(CookBookClassifyDetailActivity.this,currentPage,20,cookbookTypeId,"");
                }
            }
        });

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one ahead of list indexes, so position - 1 picks the row; position
                // 1 is the first recipe. Its name, cookbook id and type go to CookBookDetailAct.
                startActivity(new Intent(CookBookClassifyDetailActivity.this, CookBookDetailAct.class)
                .putExtra("title",cookBookClassifyDetailList.get(position-1).getName())
                .putExtra("cookbookId",cookBookClassifyDetailList.get(position-1).getCookbookId())
                .putExtra("cookType",cookBookClassifyDetailList.get(position-1).getType())

                );
            }
        });


        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search starts with flag 1 and the current category id.
                startActivity(new Intent(CookBookClassifyDetailActivity.this,SearchAct.class).putExtra("flag",1).putExtra("cookbookTypeId",cookbookTypeId));
            }
        });
    }

    /**
     * Ends both the refresh and the load-more indicators and updates the refresh-time label.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    /**
     * Public access to the page counter.
     */
    public void setCurrentPage(int page){
        currentPage = page;
    }

    public void currentPagePlus(){
        currentPage++;
    }


    public int getCurrentPage(){
        return currentPage;
    }

    /**
     * 是否最後一頁
     * @param totalCount
     * @param pageSize
     * @return
     */
    public boolean isLastPage(int totalCount, int pageSize) {
        // Same rule as the grid screen: true when one page holds everything or currentPage *
        // pageSize reaches totalCount.
        if (totalCount <= pageSize) {
            return true;
        }
        return totalCount <= currentPage * pageSize;
    }



    public void onEventMainThread(HomeGetBookCombine event) {
        if(event!=null){
            Log.e("dd", "onEventMainThread: ");
            // On failure the message is shown and currentPage rolls back to loadedPage, so a retry
            // asks for the same page. onLoad is called here because addList, which normally ends
            // the indicators, does not run.
            if (event.code != 0) {
                ToastUtils.show(this, ""+event.message);
                currentPage = loadedPage;
                onLoad();
            } else {
                totalPage = event.getBookCombineData().getTotalCount();
                // Load-more is enabled whenever the total exceeds one page of 20.
                if (totalPage>20){
                    xListView.setPullLoadEnable(true);
                }
                adapter.addList(event.getBookCombineData().getNodes());
                // loadedPage advances only after the rows have been added.
                loadedPage = currentPage;
            }
        }
    }


    /**
     * Adapter over the activity's list; addList also ends the refresh and load-more indicators
     * through onLoad.
     */
    public class MyAdapter extends BaseAdapter{
        public BitmapUtils bitmapUtils = new BitmapUtils(CookBookClassifyDetailActivity.this);
        public void setList(List<Common.FoodBook> list){
            cookBookClassifyDetailList = list;
            notifyDataSetChanged();
        }

        public void addList(List<Common.FoodBook> list){
            // Page 1 replaces the rows, and later pages append to them.
            if(currentPage==1){
                cookBookClassifyDetailList.clear();
            }
            cookBookClassifyDetailList.addAll(list);
            notifyDataSetChanged();
            onLoad();
        }

        @Override
        public int getCount() {
            return cookBookClassifyDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            return cookBookClassifyDetailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView==null){
                // API level 21 and above inflates the item2 layout, older versions the other one;
                // the holder looks up the same ids in both.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    convertView = LayoutInflater.from(CookBookClassifyDetailActivity.this).inflate(R.layout.activity_cookbookclassifydetail_item2, null);
                }
                else {
                    convertView = LayoutInflater.from(CookBookClassifyDetailActivity.this).inflate(R.layout.activity_cookbookclassifydetail_item, null);
                }
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans);
                holder.tvContent = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent);
                holder.ivNormal = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ibNormal);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The image tag holds the URL this recycled row is already bound to. When it matches,
            // the image is left as it is.
            if (holder.ivPic.getTag()!=null&&cookBookClassifyDetailList.get(position).getImage().equals(holder.ivPic.getTag())){
                Log.e("dd", "getView: ..............."+ cookBookClassifyDetailList.get(position).getImage());
            }
            else {

                // Storing the URL in the tag lets a later bind of the same URL skip the reload;
                // the loaded image is shown with corners rounded at radius 12.
                holder.ivPic.setTag(cookBookClassifyDetailList.get(position).getImage());
                bitmapUtils.display(holder.ivPic, cookBookClassifyDetailList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                        imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 12));
                    }

                    @Override
                    public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                    }
                });
            }

            holder.tvName.setText(cookBookClassifyDetailList.get(position).getName());
            holder.tvContent.setText(cookBookClassifyDetailList.get(position).getIntroduction());
            // Type 1 shows the badge. Both branches set visibility because a recycled row keeps
            // whatever it had before.
            if(cookBookClassifyDetailList.get(position).getType()==1){
                holder.ivNormal.setVisibility(View.VISIBLE);
            }
            else {
                holder.ivNormal.setVisibility(View.GONE);
            }

            return convertView;
        }

        public class ViewHolder{
            ImageView ivPic;
            TextView tvName;
            TextView tvContent;
            ImageView ivNormal;
        }
    }

}
