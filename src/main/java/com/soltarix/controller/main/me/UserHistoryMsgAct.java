/*
 * Shows pages of cookbook entries, twenty per page, each naming a user who left the signed-in user
 * a message; tapping a row opens CookBookDetailAct for its cookbookId. initView loads page 1,
 * pull-down reloads page 1, and pull-up requests currentPage + 1 until isLastPage reports the end.
 * The reply handler passes each page to MyAdapter, which clears the shared list on page 1 and
 * appends otherwise. The handler records loadedPage so that a failed request can roll currentPage
 * back.
 */
package com.soltarix.controller.main.me;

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
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.http.CookHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookGetMyIntelligenceCookbookReplied;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserHistoryMsgAct extends BaseEventActivity implements View.OnClickListener{

    @ViewInject(R.id.act_userHistoryMsg_back)
    private ImageButton ibBack;//返回
    
    @ViewInject(R.id.act_userHistoryMsg_listview)
    private PullToRefreshListView pullToRefreshListView;

    private MyAdapter adapter;
    /**
     * Read directly by MyAdapter and changed only through addList or setList, each of which calls
     * notifyDataSetChanged.
     */
    private List<Common.HotCook> list = new ArrayList<>();
    private int currentPage = 1;//当前页
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total from the latest code-0 reply; while it is still 0, isLastPage reports the end and
     * pull-up sends no request.
     */
    private int numCount;//数据总数

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_userhistorymsg);
        x.view().inject(this);
        initView();
    }

    private void initView(){
        ibBack.setOnClickListener(this);

        adapter = new MyAdapter();
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Starts at page 1 with the stored token, matching the initial currentPage, so the first
        // reply clears the list rather than appending to it.
        CookHttpClient.getMyIntelligenceCookbookReplied(this,UserPrefrences.getToken(this),1,20);

        // Subtracts 1 from the clicked position to index list before reading its cookbookId.
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView,View view,int position,long id){
                 //跳转菜谱详情页面,带过去这个类型的cookBookId值
                 startActivity(new Intent(UserHistoryMsgAct.this, CookBookDetailAct.class)
                        .putExtra("cookbookId",list.get(position-1).getCookbookId()));
            }
        });
        
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before sending so addList replaces the rows; BOTH re-enables pull-up after
                // a last-page switch.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                CookHttpClient.getMyIntelligenceCookbookReplied(UserHistoryMsgAct.this, UserPrefrences.getToken(UserHistoryMsgAct.this), 1, 20);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For numCount 30 at page 1, the checks 30 <= 20 and 30 <= 20 both fail, so page 2
                // is requested; at page 2, 30 <= 40 ends paging.
                if (isLastPage(numCount, 20)) {
                    // No request is sent on this branch, so the refresh must be completed here to
                    // stop the indicator.
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    return;
                } else {
                    // Advanced before sending so addList appends the reply; a failed reply resets
                    // it to loadedPage.
                    currentPage = currentPage + 1;
                    CookHttpClient.getMyIntelligenceCookbookReplied(UserHistoryMsgAct.this, UserPrefrences.getToken(UserHistoryMsgAct.this), currentPage, 20);
                }
            }
        });

    }

    /**
     * The second argument is the page size. Returns true once currentPage pages of that size cover
     * numCount, and also when numCount is at most one page.
     */
    private boolean isLastPage(int numCount, int pageNumber) {
        boolean b = true;
        if (numCount <= pageNumber) {
            b = true;
        } else if (numCount <= currentPage * pageNumber) {
            b = true;
        } else {
            b = false;
        }
        return b;
    }
    
    /**
     * Any non-null reply ends the refresh indicator and is logged; a null event only ends the
     * indicator and leaves currentPage unchanged.
     */
    public void onEventMainThread(CookGetMyIntelligenceCookbookReplied event) {
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: CookGetMyIntelligenceCookbookReplied");
             if (event.code == 0) {
                 // numCount is set before the isLastPage check below so the check sees the new
                 // total; on the last page the list switches to pull-down only.
                 numCount=event.getData().getTotalCount();
                 adapter.addList(event.getData().getNodes());
                 loadedPage = currentPage;
                 if (isLastPage(numCount, 20))
                     pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    
            } else {
                 // Rolling back to loadedPage lets the next pull-up request the same page again;
                 // for example, a failed page 4 leaves currentPage at 3.
                 currentPage = loadedPage;
                 ToastUtils.show(this,event.message+"");
             }
        }
    }
    
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.act_userHistoryMsg_back:
                finish();
                break;
        }
    }

/**
 * Binds rows from the activity's list and reads its currentPage; its one BitmapUtils instance
 * loads every row image.
 */
private class MyAdapter extends BaseAdapter{

    public BitmapUtils bitmapUtils;

    public MyAdapter(){
        this.bitmapUtils = new BitmapUtils(UserHistoryMsgAct.this);
    }

    /**
     * Swaps in the given list object itself, so the adapter and later addList calls work on that
     * object.
     */
    public void setList(List<Common.HotCook> _list){
        list = _list;
        notifyDataSetChanged();
    }

    /**
     * Clears before appending only while currentPage is 1, so a pull-down reply replaces the rows
     * and later pages extend them.
     */
    public void addList(List<Common.HotCook> _list){
        if (currentPage == 1)
            list.clear();
        list.addAll(_list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount(){
        return list.size();
    }

    @Override
    public Object getItem(int position){
        return list.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent){
        ViewHolder holder = null;
        if (convertView == null){
            // API 21 and above inflate item2 and older versions the other item layout; the holder
            // lookups below need the same ids in both.
            if (Build.VERSION.SDK_INT >= 21) {
                convertView = LayoutInflater.from(UserHistoryMsgAct.this).inflate(R.layout.activity_cookbookclassifydetail_item2, null);
            } else {
                convertView = LayoutInflater.from(UserHistoryMsgAct.this).inflate(R.layout.activity_cookbookclassifydetail_item, null);
            }
            holder = new ViewHolder();
            holder.ivPic = ((ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic));
            holder.tvName = ((TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans));
            holder.tvContent = ((TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent));
            // Caching the holder in the tag lets recycled rows skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The URL tag skips reloading a recycled row that already shows this image. The texts are
        // set on every bind.
        if (holder.ivPic.getTag() == null || !holder.ivPic.getTag().equals(list.get(position).getImage())){
            holder.ivPic.setTag(list.get(position).getImage());
            bitmapUtils.display(holder.ivPic, list.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView imageView,String s,Bitmap bitmap,BitmapDisplayConfig bitmapDisplayConfig,BitmapLoadFrom bitmapLoadFrom){
                    // Shows the bitmap with its corners rounded at radius 12.
                    imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap,12));//设置圆角半径
                }

                // On failure nothing is set, and the URL tag stays, so rebinding this row to the
                // same URL does not retry the load.
                @Override
                public void onLoadFailed(ImageView imageView,String s,Drawable drawable){

                }
            });
        }
        holder.tvName.setText(list.get(position).getCkName());
        // The second line shows the nickname followed by fixed Chinese text meaning "left you a
        // message".
        holder.tvContent.setText(list.get(position).getNickName()+"给你留过言");
        return convertView;
    }

    public class ViewHolder{
        ImageView ivPic;
        TextView tvName,tvContent;
    }
  }
}
