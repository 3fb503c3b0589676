/*
 * Lists the cookbooks that use one ingredient, whose name and id come from the launching intent.
 * It loads them in pages of 20 through getFoodCombine, and HomeGetFoodCombine replies replace or
 * extend the list. XListView's refresh and load-more callbacks share pageIndex, loadedPage and
 * totalCount with that reply handler. The menu button builds a popup whose three buttons open the
 * first three ingredient-function entries. Those entries are fetched each time the popup is built
 * and arrive as HomeGetIngredientFunction. Tapping a cookbook opens CookBookDetailActivity3 with
 * its title, id and cook type.
 */
package com.soltarix.controller.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.api.ApiRequester;
import com.soltarix.utils.BitmapUtils;
import com.soltarix.utils.ToastUtils;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetFoodCombine;
import com.soltarix.model.HomeGetIngredientFunction;
import com.soltarix.view.xlistview.XListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 食物分类详情
 */
public class FoodClassifyDetailActivity extends BaseEventActivity{

    @ViewInject(R.id.activity_cookbookclassifydetail_back)
    private ImageButton backButton;
    @ViewInject(R.id.activity_cookbookclassifydetail_btnMenu)
    private ImageButton menuButton;
    @ViewInject(R.id.activity_cookbookclassifydetail_tvTitle)
    private TextView titleView;
    @ViewInject(R.id.activity_cookbookclassifydetail_listview)
    private XListView listView;
    private BookAdapter bookAdapter;

    private List<Common.FoodBook> books =new ArrayList<>();
    /**
     * Empty until a function reply arrives; each popup button checks its size before indexing.
     */
    private List<Common.FoodFunction> functions =new ArrayList<>();
    private String  ingredientName;
    /**
     * Defaults to 0 when the intent has no "ingredientId" extra.
     */
    private int ingredientId;
    /**
     * Requests here always use a page size of 20; pageIndex is the page last asked for.
     */
    private int pageIndex = 1;
    // Last page whose reply was shown; restored into pageIndex when a request fails.
    private int loadedPage = 1;
    /**
     * Total from the last successful reply; it decides whether load-more is enabled.
     */
    private int totalCount;
    /**
     * Rebuilt on every menu tap by showPopWindow, then wrapped in a new popupWindow.
     */
    private View popupView;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbookclassifydetail);
        x.view().inject(this);
        initView();
    }

    public void initView(){
        // Load-more stays off until a reply reports more than 20 items.
        listView.setPullLoadEnable(false);

        Intent intent= getIntent();
        if(intent != null) {
             ingredientName = intent.getStringExtra("name");
             ingredientId = intent.getIntExtra("ingredientId",0);
        }

        // Without a name, nothing is requested and the list stays empty.
        if(ingredientName != null){
            Log.e("dd", "initView: "+ingredientName );
            titleView.setText(ingredientName);
            ApiRequester.getFoodCombine(this, 1,20,ingredientId);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Must run before the PopupWindow is built, because it creates the popupView
                // passed to the constructor; it also sends the function request.
                showPopWindow();
                // The popup size is chosen from the display's pixel size. A 480x800 screen gives
                // 200x200, and exactly 720x1280 gives 250x330. A 1440x2560 screen gives 460x600. A
                // 1080x1920 screen is not strictly larger than 1080x1920, so it falls to the
                // default 400x400.
                Display display = getWindowManager().getDefaultDisplay();
                        int W = display.getWidth();
                        int H = display.getHeight();
                        if(W < 600 && H < 1000){
                            popupWindow = new PopupWindow(popupView, 200, 200,
                                    true);

                        }
                        else if(W == 720 && H == 1280){
                            popupWindow = new PopupWindow(popupView, 250, 330,
                                    true);
                        }
                        else if(W > 1080 && H > 1920){
                            popupWindow = new PopupWindow(popupView, 460, 600,
                                    true);
                        }
                        else {
                            popupWindow = new PopupWindow(popupView,400,400,
                                    true);
                        }



                        // Outside touches dismiss the popup; a background drawable is set with
                        // them.
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(true);
                /*popupWindow的背景，这里使用一张图片来设置*/
                        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.popup));

                        popupWindow.showAsDropDown(view, 0, 0 );
                        // The activity window is faded to half while the popup is open, and the
                        // dismiss listener puts it back to full.
                        setWindowAlpha(FoodClassifyDetailActivity.this,0.5f);
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {

                                setWindowAlpha(FoodClassifyDetailActivity.this,1f);
                            }
                        });
                        //设置状态变化的时候，可以调用这个方法更新
                        popupWindow.update();
            }
        });

        bookAdapter = new BookAdapter();

        listView.setAdapter(bookAdapter);


        listView.setXListViewListener(new XListView.XListViewListener() {

            @Override
            public void onRefresh() {
                Log.e("dd", "onRefresh: " );
                // Refresh always reloads page 1. Load-more is turned back on when the known total
                // needs more than one page.
                ApiRequester.getFoodCombine(FoodClassifyDetailActivity.this, 1,20,ingredientId);
                pageIndex = 1 ;
                if(totalCount > 20)
                    listView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore() {
                Log.e("dd", "onLoadMore: " );
               // For example, with totalCount 45 and pageIndex 3, 45 <= 60 is true, so load-more
               // is switched off instead of requesting page 4.
               if(isLastPage(totalCount,20)){
                   listView.setPullLoadEnable(false);
               }
               else{
                   // Advances the page before requesting it; a failed reply resets pageIndex to
                   // loadedPage.
                   nextPage();
                   ApiRequester.getFoodCombine(FoodClassifyDetailActivity.this,getPageIndex(),20,ingredientId);
               }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of books, so position 1 maps to books[0].
                Log.e("dd", "onItemClick: "+books.get(position-1).getCookbookId());
                startActivity(new Intent(FoodClassifyDetailActivity.this,CookBookDetailActivity3.class).putExtra("title",books.get(position-1).getTitle()).putExtra("cookbookId",books.get(position-1).getCookbookId()).putExtra("cookType",books.get(position-1).getCookType()));
            }
        });

    }


    /**
     * Stops both the refresh and load-more indicators and sets the refresh-time label; called
     * after every reply, success or failure.
     */
    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }
    public void setPageIndex(int pageIndex){
        this.pageIndex = pageIndex ;
    }

    public void nextPage(){
        this.pageIndex++ ;
    }
    public int getPageIndex(){
        return pageIndex;
    }

    /**
     * True when one page holds everything or pageIndex full pages of pageSize already reach the
     * total; with pageSize 20, a total of 41 stops at pageIndex 3.
     */
    public boolean isLastPage(int total,int pageSize){
        if(total <= pageSize || (total <= pageSize*pageIndex) )
            return true;
        return false;
    }

    public void onEventMainThread(HomeGetFoodCombine event) {
        if(event != null)
        {
            Log.e("dd", "onEventMainThread: " );
            if (event.code == 0) {

                // On success, load-more is enabled for totals over one page. addBooks merges the
                // page and calls finishRefresh, then pageIndex is recorded as shown.
                totalCount = event.getData().getTotal();
                if(totalCount > 20)
                    listView.setPullLoadEnable(true);
                bookAdapter.addBooks(event.getData().getList());
                loadedPage = pageIndex;
            }
            else {
                ToastUtils.show(FoodClassifyDetailActivity.this, ""+event.message);
                // On failure, the page counter falls back to the last page shown, and the
                // indicators are stopped here because addBooks is not reached.
                pageIndex = loadedPage;
                finishRefresh();
            }
        }
    }

    public void onEventMainThread(HomeGetIngredientFunction event) {
        if(event != null)
        {
            Log.e("dd", "onEventMainThread: " );
            if (event.code == 0) {

                // Replaces the whole list; the popup buttons read entries 0, 1 and 2 from it when
                // tapped.
                functions = event.getData().getList();
            }
            else
                ToastUtils.show(FoodClassifyDetailActivity.this, ""+event.message);
        }
    }
    public void showPopWindow(){
        // A fresh view is inflated on each call, so button listeners never carry over between
        // popups.
        popupView = LayoutInflater.from(this).inflate(R.layout.layout_popwindow,null);
        Button button1 = (Button) popupView.findViewById(R.id.layout_popwindow_btn1);
        Button button2= (Button) popupView.findViewById(R.id.layout_popwindow_btn2);
        Button button3 = (Button) popupView.findViewById(R.id.layout_popwindow_btn3);
        // Sent every time the popup is built; a button tapped before this reply arrives uses
        // whatever list the previous reply left, or the empty initial list.
        ApiRequester.getIngredientFunction(this, ingredientId);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs the dismiss listener, which restores the window alpha
                // before the next screen opens.
                popupWindow.dismiss();
                // With fewer than one entry, this button only closes the popup; the next two
                // buttons apply the same check for two and three entries.
                if(functions.size() <= 0)
                    return;
                startActivity(new Intent(FoodClassifyDetailActivity.this,DetailPageActivity.class).putExtra("title",functions.get(0).getTitle()).putExtra("linkUrl",functions.get(0).getLinkUrl()));
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if(functions.size() <= 1)
                    return;
                startActivity(new Intent(FoodClassifyDetailActivity.this,DetailPageActivity.class).putExtra("title",functions.get(1).getTitle()).putExtra("linkUrl",functions.get(1).getLinkUrl()));
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if(functions.size() <= 2)
                    return;
                startActivity(new Intent(FoodClassifyDetailActivity.this,DetailPageActivity.class).putExtra("title",functions.get(2).getTitle()).putExtra("linkUrl",functions.get(2).getLinkUrl()));
            }
        });
    }

    /*
        设置添加屏幕的背景透明度
     */
    public void setWindowAlpha(Activity context , float alpha) {
        // Alpha applies to the whole activity window, with FLAG_DIM_BEHIND added; passing 1f
        // restores it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Reads and writes the activity's books list, the same list the item click indexes with
     * position - 1.
     */
    public class BookAdapter extends BaseAdapter {

        public com.lidroid.xutils.BitmapUtils bitmapUtils = new com.lidroid.xutils.BitmapUtils(FoodClassifyDetailActivity.this);
        public void setBooks(List<Common.FoodBook> books){
            FoodClassifyDetailActivity.this.books = books;

            notifyDataSetChanged();

        }

        public void addBooks(List<Common.FoodBook> data){
            // Page 1 replaces the list and later pages append, so refresh must leave pageIndex at
            // 1 before its reply is handled.
            if(pageIndex == 1) {
                FoodClassifyDetailActivity.this.books.clear();
            }
            FoodClassifyDetailActivity.this.books.addAll(data);
            notifyDataSetChanged();
            // Stopping the indicators here covers the success path of the reply handler.
            finishRefresh();
        }
        @Override
        public int getCount() {
            return books.size();
        }

        @Override
        public Object getItem(int position) {
            return books.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View rootView ;
            BookViewHolder foodViewHolder ;
            // Standard holder reuse: a new row is inflated only when the list has none to recycle.
            if(convertView == null){
                rootView  = LayoutInflater.from(FoodClassifyDetailActivity.this).inflate(R.layout.activity_cookbookclassifydetail_item, null);
                foodViewHolder = new BookViewHolder();
                foodViewHolder.image = (ImageView) rootView.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic);
                foodViewHolder.meansText = (TextView) rootView.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans);
                foodViewHolder.contentText = (TextView) rootView.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent);
                rootView.setTag(foodViewHolder);
            }
            else{
                rootView = convertView;
                foodViewHolder = (BookViewHolder) convertView.getTag();
            }


            // The image loads asynchronously; on success it is shown with corners rounded at
            // radius 20 by the app's BitmapUtils, and a failure leaves the view as it was.
            bitmapUtils.display(foodViewHolder.image, books.get(position).getImageUrl(),new com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<ImageView>() {

                @Override
                public void onLoadFailed(ImageView view, String url, Drawable drawable) {

                }

                @Override
                public void onLoadCompleted(ImageView view, String url, Bitmap bitmap,
                              BitmapDisplayConfig configuration, BitmapLoadFrom from) {
                    view.setImageBitmap(BitmapUtils.roundCorner(bitmap,20.0F));
                }

            });

            // meansText shows the cookbook title and contentText shows its content.
            foodViewHolder.meansText.setText(books.get(position).getTitle());

            foodViewHolder.contentText.setText(books.get(position).getContent());
            return rootView;
        }

        public class BookViewHolder {
            ImageView image;
            TextView meansText;
            TextView contentText;
        }
    }
}
