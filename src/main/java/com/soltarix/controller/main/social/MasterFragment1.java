/*
 * Shows the current user's followed master users in a pull-to-refresh list, ten per page.
 * onViewCreated builds the adapter and requests page 1 through SocialHttpClient. Pulling down asks
 * for page 1 again, and pulling up asks for the next page until isLastPage says the total is
 * covered. Replies reach onEventMainThread, which records the total count and hands the nodes to
 * the adapter, or rolls currentPage back to loadedPage on failure. The adapter and the handler
 * share followMasterUserList and currentPage: a reply for page 1 replaces the list, and any later
 * page is appended.
 */
package com.soltarix.controller.main.social;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventFragment;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialGetMyFollowMasterUser;
import com.soltarix.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MasterFragment1 extends BaseEventFragment {


    @ViewInject(R.id.fragment_master1_listview)
    private PullToRefreshListView pullToRefreshListView;


    /**
     * Built in onViewCreated and bound to the list there; it reads and fills followMasterUserList.
     */
    private MyMasterAdapter masterAdapter;

    /**
     * Backing rows for the adapter; starts empty, is cleared when a page-1 reply arrives and grows
     * by each later page.
     */
    private List<Common.FollowMasterUser> followMasterUserList = new ArrayList<>();


    /**
     * Page most recently requested: 1 after a pull-down, raised by one before each pull-up
     * request, and read by both isLastPage and addItems.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total number of followed users from the last successful reply; 0 until one arrives, which
     * isLastPage treats as a single page, so an early pull-up just stops.
     */
    private int numCount;

    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;

    /**
     * Builds the fragment with the given category stored as a Serializable argument under "key".
     */
    public static  MasterFragment1 newInstance(Common.CategoriesBean categoriesBean){
        Bundle bundle =  new  Bundle();
        bundle.putSerializable("key", categoriesBean);
        MasterFragment1  fragment =  new  MasterFragment1();
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_master1, null);
        x.view().inject(mBaseActivity);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        masterAdapter =  new MyMasterAdapter();
        pullToRefreshListView.setAdapter(masterAdapter);
        // BOTH lets the user pull down to reload and pull up for more; it is narrowed to
        // PULL_FROM_START once the last page is reached.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Loads the first page of ten as soon as the view exists; currentPage already starts at 1,
        // so the reply replaces the list.
        SocialHttpClient.getMyFollowMasterUser(getActivity(),1,10, UserPrefrences.getToken(getActivity()));
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 before the reply arrives makes addItems clear the old rows
                // instead of appending to them.
                currentPage  =  1;
                // Turns pull-up back on in case an earlier last-page check had switched it off.
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                SocialHttpClient.getMyFollowMasterUser(getActivity(),1,10, UserPrefrences.getToken(getActivity()));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // With numCount 25 and currentPage 3, 25 <= 30 means every row is shown, so the
                // spinner is stopped and pull-up is disabled without a request.
                if (isLastPage(numCount,10)){
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                else {
                    // Raised before the call so the reply's addItems sees a page above 1 and
                    // appends; a failed reply puts it back to loadedPage.
                    currentPage++;
                    SocialHttpClient.getMyFollowMasterUser(getActivity(),currentPage,10, UserPrefrences.getToken(getActivity()));
                }


            }
        });
    }


    /**
     * Handles a follow-list reply: stops the refresh spinner in every case, treats a null event or
     * a non-zero code as a failure, and treats a zero code as data.
     */
    public void   onEventMainThread(SocialGetMyFollowMasterUser  event){

        pullToRefreshListView.onRefreshComplete();

        if (event==null){
            // Undoes the page increment of a failed pull-up so the next pull-up asks for the same
            // page again.
            currentPage = loadedPage;
            return;
        }
        Log.e("dd", "onEventMainThread: SocialGetMyFollowMasterUser" );
        if (event.code!=0){
            currentPage = loadedPage;
            // Code 1 shows the empty layout; any other non-zero code shows the server message as a
            // toast.
            if (event.code==1){
                //为空
                layoutEmpty.setVisibility(View.VISIBLE);
            }else {
                ToastUtils.show(getActivity(),""+event.message);
            }
        }else {
            //成功
            layoutEmpty.setVisibility(View.GONE);
            Log.e("dd", "onEventMainThread:               "+event.getData().getTotalCount() );
            // Stored before addItems so the last-page check below uses this reply's total.
            numCount  =  event.getData().getTotalCount();
            // addItems reads currentPage to choose between replacing and appending.
            masterAdapter.addItems(event.getData().getNodes());
            // Only a reply that was shown moves loadedPage forward, so later failures roll back to
            // this page.
            loadedPage = currentPage;

            // After page 1 with a total of 8, 8 <= 10 ends paging at once; with 25, pages 1 and 2
            // leave pull-up on and page 3 turns it off.
            if (isLastPage(numCount,10)){
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

        }

    }


    /**
     * True when totalNum rows fit in the pages fetched so far: either everything fits on one page
     * of numPage rows, or currentPage full pages reach totalNum.
     */
    private boolean isLastPage(int totalNum,int numPage){
        if (totalNum<=numPage){
            return  true;
        }

        if (totalNum<=currentPage*numPage){
            return  true;
        }
        return  false;
    }

    private  class   MyMasterAdapter extends BaseAdapter {

        /**
         * One loader for all rows; its default images are reset before each display call, so every
         * image slot gets its own placeholder and failure image.
         */
        BitmapUtils bitmapUtils = new BitmapUtils(getActivity());

        /**
         * Replaces the rows when the reply is for page 1 and appends otherwise, then redraws the
         * list.
         */
        private  void  addItems(List<Common.FollowMasterUser>  _list){
            if (currentPage==1){
                followMasterUserList.clear();
            }
            followMasterUserList.addAll(_list);
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return followMasterUserList.size();
        }

        @Override
        public Object getItem(int position) {
            return followMasterUserList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates the row and caches its views only for a new row; recycled rows reuse the
            // ViewHolder stored in the tag.
            if (convertView==null){
                convertView=        LayoutInflater.from(getActivity()).inflate(R.layout.fragment_master1_item, null);
                viewHolder = new ViewHolder();
                viewHolder.layoutUser = (RelativeLayout) convertView.findViewById(R.id.fragment_master1_item_layoutUser);
                viewHolder.ivHead = (CircleImageView) convertView.findViewById(R.id.fragment_master1_item_ivHead);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.fragment_master1_item_tvName);
                viewHolder.ivChef = (ImageView) convertView.findViewById(R.id.fragment_master1_item_ivChef);
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.fragment_master1_item_tvTime);
                viewHolder.layoutCook = (RelativeLayout) convertView.findViewById(R.id.fragment_master1_item_layoutCook);
                viewHolder.tvCkName = (TextView) convertView.findViewById(R.id.fragment_master1_item_tvCkName);
                viewHolder.ivCkPic = (ImageView) convertView.findViewById(R.id.fragment_master1_item_ivCook);
                convertView.setTag(viewHolder);
            }else {
                viewHolder= (ViewHolder) convertView.getTag();
            }
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.display(viewHolder.ivHead,followMasterUserList.get(position).getUserImage());

            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.line_sec003);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.line_sec003);
            bitmapUtils.display(viewHolder.ivChef,followMasterUserList.get(position).getLevelIcon());
            viewHolder.tvName.setText(followMasterUserList.get(position).getNickName());

            viewHolder.tvTime.setText(followMasterUserList.get(position).getCreateTime());

            // The cookbook block is shown only when the user has a cookbook name, and hidden again
            // on recycled rows that had one.
            if (!TextUtils.isEmpty(followMasterUserList.get(position).getCkName())){
                viewHolder.layoutCook.setVisibility(View.VISIBLE);
                viewHolder.tvCkName.setText(followMasterUserList.get(position).getCkName());
            }else {
                viewHolder.layoutCook.setVisibility(View.GONE);
                //没有菜谱
            }

            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_none);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_none);
            bitmapUtils.display(viewHolder.ivCkPic,followMasterUserList.get(position).getImage());

            // Listeners are set on every bind so they capture this row's position rather than the
            // one a recycled view last showed.
            viewHolder.layoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ChefMessageAct.class).putExtra("uid",followMasterUserList.get(position).getUid()).putExtra("name",followMasterUserList.get(position).getNickName()));
                }
            });
            // The cookbook picture and the cookbook block both open the same cookbook detail,
            // passing this row's cookbook id.
            viewHolder.ivCkPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), CookBookDetailAct.class).putExtra("cookbookId",followMasterUserList.get(position).getCookbookId()));
                }
            });
            viewHolder.layoutCook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), CookBookDetailAct.class).putExtra("cookbookId",followMasterUserList.get(position).getCookbookId()));

                }
            });

            return convertView;
        }

        /**
         * Holds the row's child views so getView looks them up only once per inflated row.
         */
        class   ViewHolder{
           RelativeLayout layoutUser;
           CircleImageView   ivHead;
           TextView tvName;
           ImageView ivChef;
           TextView tvTime;
           RelativeLayout layoutCook;
           TextView tvCkName;
           ImageView ivCkPic;
        }
    }
}
