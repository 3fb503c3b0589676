/*
 * Shows one cookbook special: its title, an introduction and a paged list of recipes inside a
 * pull-to-refresh scroll view. initView reads the special id from the intent and requests page 1
 * with 20 items. Pulling up from the end increments CurrnetPage and requests the next page.
 * onEventMainThread stops the refresh indicator, then either rolls the page counter back on an
 * error or fills the header, sets the pull mode and passes the nodes to MyAdapter.addList. Both
 * the adapter and the row click listener read the shared bookSpecialInfos list, so a row position
 * maps straight to the recipe to open.
 */
package com.soltarix.controller.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetCookbookSpecialInfo;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.pulltorefresh.PullToRefreshBase;
import com.soltarix.view.pulltorefresh.PullToRefreshScrollView;
import com.soltarix.view.xlistview.MyListViewInScro;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 类描述：专辑明细
 */

public class BookSpacialActivity extends BaseEventActivity implements View.OnClickListener{

    @ViewInject(R.id.activity_bookspecial_back)
    private ImageButton ibBack;
    /**
     * 专辑名
     */
    @ViewInject(R.id.activity_bookspecial_tvTitle)
    private TextView tvTitle;
    /**
     * 简介
     */
    @ViewInject(R.id.activity_bookspecial_tvIntroduction)
    private TextView tvIntroduction;
    /**
     * 专辑菜谱
     */
    @ViewInject(R.id.activity_bookspecial_lv)
    private MyListViewInScro myListViewInScro;
    private MyAdapter myAdapter;
    /**滑动控件*/
    @ViewInject(R.id.activity_bookspecial_scrollview)
    private PullToRefreshScrollView scrollView;

    /**
     * Read from the "cookbookSpecialId" extra; stays 0 when the extra is missing, and that 0 is
     * still sent with every request.
     */
    private int cookbookSpecialId;
    /**
     * 菜谱集合
     */
    public List<Common.BookSpecialInfo> bookSpecialInfos = new ArrayList<>();
    /**
     * Page counter shared by the pull-up listener, the error rollback, isLastPage and
     * MyAdapter.addList, which clears the list only while it equals 1.
     */
    private int CurrnetPage=1;
    /**
     * Last total count reported by the server, which isLastPage compares against the pages loaded
     * so far.
     */
    private int numCount=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookspecial);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        if(getIntent()!=null){
            cookbookSpecialId=getIntent().getIntExtra("cookbookSpecialId",0);
        }
        // The first load asks for page 1 with 20 items, the same page size that isLastPage
        // assumes.
        HomeHttpClient.getCookbookSpecialInfo(this,1,20,cookbookSpecialId, UserPrefrences.getToken(this));
        myAdapter=new MyAdapter();
        myListViewInScro.setAdapter(myAdapter);
        myListViewInScro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes bookSpecialInfos directly, which holds because the adapter
                // reports that list's size and items.
                startActivity(new Intent(BookSpacialActivity.this,CookBookDetailAct.class)
                        .putExtra("cookbookId",bookSpecialInfos.get(position).getCookbookId())
                        .putExtra("cookType",bookSpecialInfos.get(position).getType()));
            }
        });
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The counter moves forward before the request, so an error result has to undo it,
                // which onEventMainThread does.
                CurrnetPage++;
                HomeHttpClient.getCookbookSpecialInfo2(BookSpacialActivity.this,CurrnetPage,20,cookbookSpecialId, UserPrefrences.getToken(BookSpacialActivity.this));
            }
        });
    }
    public void onEventMainThread(HomeGetCookbookSpecialInfo event){
        // Runs before the null and code checks so the pull indicator stops even on a failed or
        // empty result.
        scrollView.onRefreshComplete();
        if(event!=null){
            Log.e("dd", "onEventMainThread: HomeGetCookbookSpecialInfo" );
            if(event.code!=0){
                ToastUtils.show(this,""+event.message);
                // Undoing the increment lets the next pull-up ask for the same page again, and the
                // check keeps the counter from going below 1.
                if(CurrnetPage>1){
                    CurrnetPage--;
                }
            }else {
                tvTitle.setText(event.getCookbookSpecialInfoData().getTitle());
                // The leading spaces indent the first line of the introduction text.
                tvIntroduction.setText("        "+event.getCookbookSpecialInfoData().getIntroduction());
                numCount=event.getCookbookSpecialInfoData().getTotalCount();
                Log.e("dd", "onEventMainThread:          "+numCount);
                // Pull-up is switched off once every record fits in the pages loaded so far;
                // otherwise only pulling from the end stays enabled.
                if(isLastPage(numCount,20)){
                    scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                }else {
                    scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                // Only the first load moves focus to the introduction, so pages appended later
                // leave focus where it is.
                if(CurrnetPage==1){
                    tvIntroduction.setFocusable(true);
                    tvIntroduction.setFocusableInTouchMode(true);
                    tvIntroduction.requestFocus();
                }
                myAdapter.addList(event.getCookbookSpecialInfoData().getNodes());
            }
        }
    }
    /**
     * Treats the list as complete when the total fits in one page or in all pages loaded so far.
     * For example, with a total of 45 and a limit of 20, page 2 gives 45 > 40, so false, and page
     * 3 gives 45 <= 60, so true. A total of 0 is also treated as the last page.
     */
    public boolean isLastPage(int num,int LimitNum){
        if(num<=LimitNum || num<=(CurrnetPage*LimitNum)){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_bookspecial_back:
                finish();
                break;
        }

    }

    public class MyAdapter extends BaseAdapter {

        /**
         * Loads the avatar images; recipe pictures go through Glide in getView instead.
         */
        private BitmapUtils bitmapUtils = new BitmapUtils(BookSpacialActivity.this);

        /**
         * 需要添加数据
         * @param list
         */
        public void addList(List<Common.BookSpecialInfo> list){
            // Page 1 replaces the list; later pages append. The counter only drops back after a
            // failed page, never below 1, so clearing happens only on the first load.
            if (CurrnetPage == 1){
                bookSpecialInfos.clear();
            }
            bookSpecialInfos.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return bookSpecialInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return bookSpecialInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            // A new row view is inflated only when no recycled view is passed in; a recycled view
            // brings its ViewHolder back through its tag.
            if(convertView==null){
                holder=new ViewHolder();
                convertView= LayoutInflater.from(BookSpacialActivity.this).inflate(R.layout.activity_bookspecial_item,null);
                holder.tvName=convertView.findViewById(R.id.activity_bookspecial_item_tvName);
                holder.tvFeatrue=convertView.findViewById(R.id.activity_bookspecial_item_tvIntroduction);
                holder.imageView=convertView.findViewById(R.id.activity_bookspecial_item_ivPic);
                holder.layoutUser=convertView.findViewById(R.id.activity_bookspecial_item_layoutUser);
                holder.ivHead=convertView.findViewById(R.id.activity_bookspecial_item_ivHead);
                holder.tvNickName=convertView.findViewById(R.id.activity_bookspecial_item_tvNickName);
                holder.ibFirst=convertView.findViewById(R.id.activity_bookspecial_item_ibFirst);
                holder.ibBoutique=convertView.findViewById(R.id.activity_bookspecial_item_ibBoutique);
                holder.ibCook=convertView.findViewById(R.id.activity_bookspecial_item_ibCook);
                holder.ibNormal=convertView.findViewById(R.id.activity_bookspecial_item_ibNormal);
                convertView.setTag(holder);
            }else {
                holder= (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(bookSpecialInfos.get(position).getName());
            holder.tvFeatrue.setText(bookSpecialInfos.get(position).getFeature());
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .error(R.mipmap.pic_none)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(BookSpacialActivity.this).load(bookSpecialInfos.get(position).getImage()).apply(options).into(holder.imageView);
            // Every badge gets an explicit visibility in both branches, because a recycled row
            // would otherwise keep the badges of the recipe it showed before.
            if(bookSpecialInfos.get(position).getIsFirst()==1){
                holder.ibFirst.setVisibility(View.VISIBLE);
            }else {
                holder.ibFirst.setVisibility(View.GONE);
            }
            if(bookSpecialInfos.get(position).getIsBoutique()==1){
                holder.ibBoutique.setVisibility(View.VISIBLE);
            }else {
                holder.ibBoutique.setVisibility(View.GONE);
            }
            if(bookSpecialInfos.get(position).getType()==1){
                holder.ibNormal.setVisibility(View.VISIBLE);
            }else {
                holder.ibNormal.setVisibility(View.GONE);
            }
            // This check must follow the type check: a cooked recipe shows ibCook and hides
            // ibNormal even when its type is 1.
            if(bookSpecialInfos.get(position).getIsCooked()==1){
                holder.ibCook.setVisibility(View.VISIBLE);
                holder.ibNormal.setVisibility(View.GONE);
            }else {
                holder.ibCook.setVisibility(View.GONE);
            }
            // The author area is hidden for official recipes and shown for all other recipes.
            if(bookSpecialInfos.get(position).getIsOfficial()==1){
                holder.layoutUser.setVisibility(View.GONE);
            }else {
                holder.layoutUser.setVisibility(View.VISIBLE);
            }
            holder.tvNickName.setText(bookSpecialInfos.get(position).getNickName());
            // The placeholder and failure avatar are set again on every bind, before display is
            // called.
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.display(holder.ivHead,bookSpecialInfos.get(position).getUserImage());
            // A new listener is attached on every bind, so a recycled row opens the user of its
            // current position and not the user it showed earlier.
            holder.layoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(BookSpacialActivity.this,ChefMessageAct.class)
                            .putExtra("uid",bookSpecialInfos.get(position).getUid())
                    .putExtra("name",bookSpecialInfos.get(position).getNickName()));
                }
            });
            return convertView;
        }
        class ViewHolder{
            TextView tvName;
            TextView tvFeatrue;
            ImageView imageView;
            LinearLayout layoutUser;
            CircleImageView ivHead;
            TextView tvNickName;
            ImageButton ibFirst;
            ImageButton ibBoutique;
            ImageButton ibCook;
            ImageButton ibNormal;
        }
    }
}
