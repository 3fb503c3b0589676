/*
 * Shows the signed-in user's cookbook browsing footprints in a pull-to-refresh list, twenty rows
 * per page, and lets the user clear them all after a confirmation. initView requests page 1 with
 * the stored token. Pulling down requests page 1 again, and pulling up requests currentPage + 1
 * until isLastPage reports the end. The onEventMainThread handlers take the replies: they feed
 * pages to MyAdapter through the shared list, update numCount and loadedPage, and switch the list
 * to pull-down only on the last page. A clear reply empties the list and shows the empty layout.
 */
package com.soltarix.controller.main.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserDeleteCookbookFootprint;
import com.soltarix.model.UserGetFootprintList;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人中心--》我的---》浏览足迹
 */
public class UserFootAct extends BaseEventActivity implements View.OnClickListener{
    
    @ViewInject(R.id.act_userfoot_back)
    private ImageButton ibBack;//返回
    
    @ViewInject(R.id.act_userfoot_btnClear)
    private Button btnClear;//清空按钮
    
    @ViewInject(R.id.act_userfoot_listview)
    private PullToRefreshListView pullToRefreshListView;
    
    private MyAdapter adapter;
    /**
     * Shared by the activity and MyAdapter: the adapter reads rows from it and the reply handlers
     * clear or extend it, so every change must be followed by notifyDataSetChanged.
     */
    private List<Common.CollectCook> list=new ArrayList<>();
    /**
     * Advanced before a load-more request is sent, so it names the page in flight; addList clears
     * the list only while it is 1.
     */
    private int currentPage = 1;//当前页
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total count from the latest code-0 reply; it stays 0 until then, which makes isLastPage
     * report the end, so a pull-up before the first page arrives sends no request.
     */
    private int numCount;//数据总数
    
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_userfoot);
        x.view().inject(this);
        initView();
    }

    private void initView(){
        ibBack.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        
        adapter=new MyAdapter();
        pullToRefreshListView.setAdapter(adapter);
        // BOTH allows pull-down refresh and pull-up loading; the mode drops to PULL_FROM_START
        // once the last page is reached.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Loads page 1 of 20 rows; currentPage already starts at 1, so addList treats the reply as
        // a fresh first page.
        UserHttpClient.getFootprintList(this, UserPrefrences.getToken(this), 1, 20, "");
        
        // The handler subtracts 1 from the clicked position to index list, then passes that
        // entry's cookbookId to CookBookDetailAct.
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                //跳转菜谱详情页面,带过去这个类型的cookBookId值
                startActivity(new Intent(UserFootAct.this, CookBookDetailAct.class)
                        .putExtra("cookbookId",list.get(position-1).getCookbookId()));
            }
        });
        
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting currentPage before the reply arrives makes addList clear the old rows
                // instead of appending, and BOTH re-enables pull-up if the last page had turned it
                // off.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                UserHttpClient.getFootprintList(UserFootAct.this, UserPrefrences.getToken(UserFootAct.this), 1, 20, "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses currentPage before it is incremented: with numCount 45, at page 2 the check
                // 45 <= 40 fails, so page 3 is requested; at page 3, 45 <= 60 ends paging.
                if (isLastPage(numCount, 20)) {
                    // No request is sent on this branch, so no reply would end the loading
                    // indicator; it has to be completed here.
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    return;
                } else {
                    // Incremented before sending so addList sees the page being loaded; a failed
                    // reply rolls it back from loadedPage.
                    currentPage = currentPage + 1;
                    UserHttpClient.getFootprintList(UserFootAct.this, UserPrefrences.getToken(UserFootAct.this), currentPage, 20, "");
                }
            }
        });
        
    }

    /**
     * Returns true once currentPage pages of the given size (the second argument, always 20 here)
     * cover numCount; a numCount of 0 or of exactly one full page also counts as the last page.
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
     * A null reply or any code other than 0 or 1 rolls currentPage back to loadedPage, so the next
     * pull-up retries the same page; for example, a failed request for page 3 leaves currentPage
     * at 2.
     */
    public void onEventMainThread(UserGetFootprintList event) {
        // Called first so the loading indicator ends on every outcome, including a null event.
        pullToRefreshListView.onRefreshComplete();
        if (event == null || (event.code != 0 && event.code != 1))
            currentPage = loadedPage;
        if (event != null) {
            // Code 0 carries a page. numCount is updated before the isLastPage check below, so the
            // check uses the new total.
            if (event.code == 0) {
                layoutEmpty.setVisibility(View.GONE);
                numCount=event.getData().getTotalCount();
                adapter.addList(event.getData().getNodes());
                loadedPage = currentPage;
                if (isLastPage(numCount, 20))
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    
            } else if (event.code == 1) {
                // Code 1 is shown as no footprints through the empty layout; currentPage keeps its
                // value.
                layoutEmpty.setVisibility(View.VISIBLE);
            } else {
                Log.e("dd", "onEventMainThread: UserGetFootprintList");
                // Appending "" turns a null message into the text "null" instead of passing null
                // to the toast.
                ToastUtils.show(this, event.message + "");
            }
        }
    }
    
    /**
     * The list is emptied and the empty layout shown only for a reply with code 0. Any other
     * code shows an error toast.
     */
    public void onEventMainThread(UserDeleteCookbookFootprint event) {
        if(event!=null){
            if(event.code!=0){
                Log.e("dd", "onEventMainThread: UserDeleteCookbookFootprint");
                ToastUtils.show(this,event.message+"");
            } else {
                //清空成功
                list.clear();
                // The adapter reads this same list, so it must be notified before the cleared rows
                // leave the screen.
                adapter.notifyDataSetChanged();
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.act_userfoot_back:
                finish();
                break;
            case R.id.act_userfoot_btnClear:
                
                // The dialog is built only while the activity is not finishing. Cancel closes it
                // without action. Confirm sends the delete request with the stored token and
                // leaves the list untouched; the UserDeleteCookbookFootprint handler does the
                // clearing.
                if (!isFinishing()) {
                    new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setMessage("真的要清空浏览足迹吗？")
                            .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    UserHttpClient.deleteCookbookFootprint(UserFootAct.this, UserPrefrences.getToken(UserFootAct.this));
                                }
                            }).create().show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Renders rows straight from the activity's list and reads its currentPage; one BitmapUtils
     * instance loads every row image.
     */
    private class MyAdapter extends BaseAdapter{

        public BitmapUtils bitmapUtils;

        public MyAdapter(){
            this.bitmapUtils = new BitmapUtils(UserFootAct.this);
        }

        /**
         * Replaces the activity's list reference rather than copying rows, so later addList calls
         * modify the passed list.
         */
        public void setList(List<Common.CollectCook> _list){
            list = _list;
            notifyDataSetChanged();
        }

        /**
         * On page 1 the old rows are dropped first, so a pull-down refresh replaces the list;
         * later pages are appended.
         */
        public void addList(List<Common.CollectCook> _list){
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
                // API 21 and above use the item2 layout and older versions the other one; both
                // must contain the three view ids looked up below.
                if (Build.VERSION.SDK_INT >= 21) {
                    convertView = LayoutInflater.from(UserFootAct.this).inflate(R.layout.activity_cookbookclassifydetail_item2, null);
                } else {
                    convertView = LayoutInflater.from(UserFootAct.this).inflate(R.layout.activity_cookbookclassifydetail_item, null);
                }
                holder = new ViewHolder();
                holder.ivPic = ((ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic));
                holder.tvName = ((TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans));
                holder.tvContent = ((TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent));
                // The holder is stored as the row's tag so recycled rows skip the findViewById
                // calls.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The image tag holds the URL last bound to this view. The image is reloaded only when
            // its URL differs; the text is always rebound.
            if (holder.ivPic.getTag() == null || !holder.ivPic.getTag().equals(list.get(position).getImage())){
                holder.ivPic.setTag(list.get(position).getImage());
                bitmapUtils.display(holder.ivPic, list.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView imageView,String s,Bitmap bitmap,BitmapDisplayConfig bitmapDisplayConfig,BitmapLoadFrom bitmapLoadFrom){
                        // The loaded bitmap is shown with its corners rounded by ImageUtils at
                        // radius 12 rather than as loaded.
                        imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap,12));//设置圆角半径
                    }

                    @Override
                    public void onLoadFailed(ImageView imageView,String s,Drawable drawable){

                    }
                });
            }
            // Name and ingredient text come from the same list entry as the image.
            holder.tvName.setText(list.get(position).getCookbookName());
            holder.tvContent.setText(list.get(position).getIngredient());
            return convertView;
        }

        public class ViewHolder{
            ImageView ivPic;
            TextView tvName,tvContent;
        }
    }
}
