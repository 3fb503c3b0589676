/*
 * Shows a pull-to-refresh list of cookbook specials, fetched 20 at a time through
 * HomeHttpClient.getCookbookSpecial, and opens BookSpacialActivity for a tapped row. A pull down
 * asks for page 1 again and a pull up asks for currentPage + 1; each reply arrives in
 * onEventMainThread, which hands the nodes to MyAdapter. currentPage, loadedPage and numCount are
 * shared by the pull listeners, the reply handler and the adapter. addList reads currentPage to
 * decide between clearing and appending, so currentPage must still hold the requested page when
 * the reply is handled. Once the total count shows the last page is on screen, pull up is switched
 * off until the next pull down.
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
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetCookbookSpecial;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OldThemeAct extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_oldtheme_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_oldtheme_listview)
    private PullToRefreshListView pullToRefreshListView;

    /**
     * Rows shown by MyAdapter and read by the item click listener; addList clears it only when
     * currentPage is 1 and otherwise appends to it.
     */
    private List<Common.BookSpecial>list=new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Page being requested or shown, starting at 1. It is raised before a pull-up request is sent
     * and set back to loadedPage if that request fails.
     */
    private int currentPage=1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage=1;
    /**
     * Total number of items from the last successful reply, not a page count. It is 0 until the
     * first reply, and isLastPage treats 0 as the last page, so an early pull up sends nothing.
     */
    private int numCount;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(com.soltarix.App.R.layout.act_oldtheme);
        x.view().inject(this);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        ibBack.setOnClickListener(this);
        adapter=new MyAdapter();
        pullToRefreshListView.setAdapter(adapter);

        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Asks for the first page of 20 items; the 20 matches the page size passed to isLastPage
        // below.
        HomeHttpClient.getCookbookSpecial(OldThemeAct.this,1,20,1);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                         @Override
                                                         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                             // The tapped position is one past the index in list,
                                                             // so position 1 opens list entry 0.
                                                             OldThemeAct.this.startActivity( new Intent(OldThemeAct.this,
                                                                     BookSpacialActivity.class).putExtra("cookbookSpecialId",list.get(position-1).getCookbookSpecialId()));
                                                         }
                                                     });

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before the request so that addList, which runs when the reply arrives,
                // clears the old rows instead of appending page 1 after them.
                currentPage=1;
                // Turns pull up back on, because a reply that reached the last page left only
                // PULL_FROM_START.
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                HomeHttpClient.getCookbookSpecial(OldThemeAct.this,1,20,1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(isLastPage(numCount,20)){
                    // No request is sent on this branch, so no reply will stop the indicator; it
                    // has to be stopped here.
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//解决请求数据最后一页后重复请求问题
                } else {
                    // Raised before the request so the reply is stored as this page; a failed
                    // reply puts loadedPage back.
                    currentPage++;
                    HomeHttpClient.getCookbookSpecial(OldThemeAct.this,currentPage, 20, 1);
                }
            }
        });
    }
    /**
     * 判断是否是最后一页
     */
    private boolean isLastPage(int totalNum,int numPage) {
        // With 45 items and 20 per page: on page 1, 45 <= 20 fails twice; on page 2, 45 <= 40
        // fails; on page 3, 45 <= 60 holds, so page 3 is the last. The first test alone catches
        // any total of 20 or less.
        return ((totalNum<=numPage)||(totalNum<=currentPage*numPage));
    }

    public void onEventMainThread(HomeGetCookbookSpecial event) {
        // Stops the pull indicator for error and success replies alike.
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            if (event.code!= 0) {
                Log.e("dd", "onEventMainThread: HomeGetCookbookSpecial");
                ToastUtils.show(this, ""+event.message);
                // Rolls back a failed pull up, so the next pull up asks for the same page again.
                currentPage = loadedPage;
            } else {
                numCount=event.getCookbookSpecialData().getTotalCount();
                // Must run before loadedPage changes, while currentPage still holds this reply's
                // page.
                adapter.addList(event.getCookbookSpecialData().getNodes());
                loadedPage = currentPage;
                // After the last page arrives only pull down stays on, which stops repeated
                // pull-up requests.
                if(isLastPage(numCount,20)){
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.act_oldtheme_ibBack://返回
                finish();
                break;
        }
    }

    private class MyAdapter extends BaseAdapter{
        /**
         * One BitmapUtils for the adapter, used for the image of every row.
         */
        public BitmapUtils bitmapUtils=new BitmapUtils(OldThemeAct.this);
        public MyAdapter() {
            super();
        }

        /**
         * Points the activity's list field at the given list instead of copying the rows into it.
         */
        public void setList(List<Common.BookSpecial> _list) {
            list = _list;
            notifyDataSetChanged();
        }

        public void addList(List<Common.BookSpecial> _list) {
            if(currentPage==1){
                list.clear();
            }
            list.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view gets its child views looked up once and kept as a ViewHolder in its
            // tag; a recycled view reuses them.
            if (convertView == null) {
                convertView = LayoutInflater.from(OldThemeAct.this).inflate(R.layout.act_oldtheme_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_oldtheme_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.act_oldtheme_item_tvName);
                holder.tvContent = (TextView) convertView.findViewById(R.id.act_oldtheme_item_tvContent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The image URL kept as the tag decides whether the image is reloaded. The texts are
            // always set.
            if (holder.ivPic.getTag() == null || !holder.ivPic.getTag().equals(list.get(position).getImage())) {
                holder.ivPic.setTag(list.get(position).getImage());
                bitmapUtils.display(holder.ivPic, list.get(position).getImage());
            }
            holder.tvName.setText(list.get(position).getTitle());
            holder.tvContent.setText(list.get(position).getFeature());
            return convertView;
        }

        /**
         * Child views of one row, cached in the row view's tag.
         */
        public class ViewHolder {
            ImageView ivPic;
            TextView tvContent;
            TextView tvName;
        }
    }
}
