/*
 * Lists all master users in a pull-to-refresh list, ten per page, each row with a follow check box
 * and a grid of the user's cookbook pictures. Paging follows one path: onViewCreated requests page
 * 1, pull-down reloads page 1, and pull-up requests currentPage + 1 until isLastPage is true.
 * onEventMainThread then fills masterUserList, or rolls currentPage back on failure. Tapping a
 * user opens ChefMessageAct for a result and remembers the row in oprateedId, and onActivityResult
 * marks that row as followed when the returned intent says so.
 */
package com.soltarix.controller.main.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialGetAllMasterUser;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.AutoGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MasterFragment2 extends BaseEventFragment {

    @ViewInject(R.id.fragment_master2_listview)
    private PullToRefreshListView pullToRefreshListView;

    private  MasterAdapter   masterAdapter;
    /**
     * Rows for the list; cleared by a page-1 reply, extended by each later page, and indexed by
     * oprateedId in onActivityResult.
     */
    private List<Common.MasterUser>  masterUserList =  new ArrayList<>();
    /**
     * Page most recently requested; set to 1 on pull-down, raised before each pull-up request, and
     * read by isLastPage and addItems.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total count from the last successful reply; 0 before one arrives, which isLastPage counts as
     * a single page.
     */
    private int numCount;
    /**
     * Position of the row whose user screen was opened last; onActivityResult updates that row, so
     * it has to still point at the same user when the result comes back.
     */
    private int oprateedId;
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;

    /**
     * Builds the fragment with the category stored as a Serializable argument under "key".
     */
    public static  MasterFragment2    newInstance(Common.CategoriesBean categoriesBean){
        Bundle bundle =  new  Bundle();
        bundle.putSerializable("key", categoriesBean);
        MasterFragment2  fragment =  new  MasterFragment2();
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_master2, null);
        x.view().inject(mBaseActivity);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        masterAdapter  =  new     MasterAdapter();
        pullToRefreshListView.setAdapter(masterAdapter);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Requests the first ten users right away; currentPage is already 1, so the reply replaces
        // the list.
        SocialHttpClient.getAllMasterUser(getActivity(),1,10, UserPrefrences.getToken(getActivity()));
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset first so that the reply's addItems clears the old rows rather than
                // appending.
                currentPage  =  1;
                // Turns pull-up back on after an earlier last page had limited the list to
                // pull-down.
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                SocialHttpClient.getAllMasterUser(getActivity(),1,10, UserPrefrences.getToken(getActivity()));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Once all rows are loaded, for example a total of 18 with currentPage 2, the
                // spinner is stopped and pull-up is turned off with no request.
                if (isLastPage(numCount,10)){
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                else {
                    // Raised before the request; a failed reply restores it from loadedPage, so
                    // the same page is asked for next time.
                    currentPage++;
                    SocialHttpClient.getAllMasterUser(getActivity(),currentPage,10, UserPrefrences.getToken(getActivity()));
                }
            }
        });
    }

    /**
     * Stops the refresh spinner for every reply and rolls the page back on a null event or a
     * non-zero code; only a zero code touches the rows.
     */
    public void  onEventMainThread (SocialGetAllMasterUser event){
        pullToRefreshListView.onRefreshComplete();
        if (event==null || event.code!=0){
            currentPage = loadedPage;
        }
        if (event==null){
            return;
        }

        Log.e("dd", "onEventMainThread: SocialGetAllMasterUser" );
        if (event.code!=0){
            // Code 1 shows the empty layout; any other failure code shows the server message as a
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
            // Saved before adding rows so the last-page check below uses this reply's total.
            numCount  =  event.getData().getTotalCount();
            masterAdapter.addItems(event.getData().getNodes());
            // Recorded only after the rows are shown, giving later failures a page to fall back
            // to.
            loadedPage = currentPage;


            // With a total of 23, pages 1 and 2 keep pull-up on (23 > 10, 23 > 20) and page 3
            // turns it off (23 <= 30).
            if (isLastPage(numCount,10)){
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }


    }

    private  class   MasterAdapter  extends BaseAdapter {

        /**
         * Shared loader; default images are set just before each display so the avatar and the
         * level icon each get their own placeholder.
         */
        BitmapUtils bitmapUtils =  new BitmapUtils(getActivity());

        /**
         * A reply for page 1 replaces all rows and later pages are appended; the list is then
         * redrawn.
         */
        private  void  addItems(List<Common.MasterUser>  _list){
           if (currentPage==1){
               masterUserList.clear();
           }
            masterUserList.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return masterUserList.size();
        }

        @Override
        public Object getItem(int position) {
            return masterUserList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Views are looked up once per inflated row and kept in the tag for recycling.
            if (convertView==null){
                convertView=        LayoutInflater.from(getActivity()).inflate(R.layout.fragment_master2_item, null);
                viewHolder = new ViewHolder();
                viewHolder.layoutCook = (RelativeLayout) convertView.findViewById(R.id.fragment_master2_item_layoutCook);
                viewHolder.layoutUser = (RelativeLayout) convertView.findViewById(R.id.fragment_master2_item_layoutUser);
                viewHolder.ivHead = (CircleImageView) convertView.findViewById(R.id.fragment_master2_item_ivHead);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.fragment_master2_item_tvName);
                viewHolder.ivChef = (ImageView) convertView.findViewById(R.id.fragment_master2_item_ivChef);
                viewHolder.cbConcern = (CheckBox) convertView.findViewById(R.id.fragment_master2_item_cbConcern);
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.fragment_master2_item_tvContent);
                viewHolder.gridView = (AutoGridView) convertView.findViewById(R.id.fragment_master2_item_gridView);
                convertView.setTag(viewHolder);
            }else {
                viewHolder= (ViewHolder) convertView.getTag();
            }



            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.display(viewHolder.ivHead,masterUserList.get(position).getUserImage());

            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.line_sec003);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.line_sec003);
            bitmapUtils.display(viewHolder.ivChef,masterUserList.get(position).getLevelIcon());
            viewHolder.tvName.setText(masterUserList.get(position).getNickName());

            // The check state is set on every bind so a recycled row never shows the previous
            // user's follow state.
            if (masterUserList.get(position).getIsFollow()==1){
                viewHolder.cbConcern.setChecked(true);
            }else {
                viewHolder.cbConcern.setChecked(false);
            }
            viewHolder.tvContent.setText(masterUserList.get(position).getSignature());

            // A new grid adapter on each bind shows this user's cookbook pictures; a null cookbook
            // list gives an empty grid.
            MyGvAdapter gvAdapter  =  new MyGvAdapter();
            viewHolder.gridView.setAdapter(gvAdapter);
            gvAdapter.setList(masterUserList.get(position).getCookbooks());
            viewHolder.layoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembers the row so onActivityResult knows which user to mark as followed
                    // when request 1111 returns.
                    oprateedId =  position;
                    startActivityForResult(new Intent(getActivity(), ChefMessageAct.class).putExtra("uid",masterUserList.get(position).getUid()),1111);
                }
            });

            // Sends the follow request and stores the new check state in the row's isFollow value.
            viewHolder.cbConcern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    masterUserList.get(position).setIsFollow(((CheckBox) v).isChecked() ? 1 : 0);
                    UserHttpClient.submitAttention(getActivity(), UserPrefrences.getToken(getActivity()),masterUserList.get(position).getUid());
                }
            });
            // Both the cookbook block and any grid cell open the user's cookbook list with the uid
            // and nickname; the cell index pos is not used.
            viewHolder.layoutCook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), SocialUserCookAct.class).putExtra("uid",masterUserList.get(position).getUid()).putExtra("userName",masterUserList.get(position).getNickName()));
                }
            });

            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    startActivity(new Intent(getActivity(), SocialUserCookAct.class).putExtra("uid",masterUserList.get(position).getUid()).putExtra("userName",masterUserList.get(position).getNickName()));
                }
            });
            return convertView;
        }


        class   ViewHolder{
            RelativeLayout layoutUser;
               RelativeLayout layoutCook;
            CircleImageView   ivHead;
            TextView  tvName;
            ImageView  ivChef;
            CheckBox   cbConcern;
            TextView   tvContent;
            AutoGridView   gridView;
        }
    }

    /**
     * True once totalNum fits into one page of numPage or into currentPage full pages; for
     * example, a total of 15 on page 2 gives 15 <= 20.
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

    /**
     * Feeds one row's cookbook grid; its list is set after the adapter is attached, and getCount
     * returns 0 until then or while the list is null.
     */
    private  class   MyGvAdapter  extends BaseAdapter {
        private List<Common.FoodBook> list;
        BitmapUtils bitmapUtils =  new BitmapUtils(getActivity());

        private void   setList(List<Common.FoodBook> _list){
            list  =   _list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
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
            ViewHolder viewHolder;
            if (convertView==null){
                convertView=        LayoutInflater.from(getActivity()).inflate(R.layout.fragmnent_master2_item_gv, null);
                viewHolder = new ViewHolder();
                viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.fragmnent_master2_item_gv_ivPic);
                convertView.setTag(viewHolder);
            }else {
                viewHolder= (ViewHolder) convertView.getTag();
            }

            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_none);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_none);
            // Each cell shows the cookbook image at its position, with pic_none while loading or
            // on failure.
            bitmapUtils.display(viewHolder.ivPic,list.get(position).getImage());

            return convertView;
        }

        class   ViewHolder{
            ImageView   ivPic;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful return from the user screen started with request code 1111 is handled
        // here.
        if (resultCode==Activity.RESULT_OK&&requestCode==1111){

            if (data!=null){
                // The user screen reports through the isOperate extra whether a follow action was
                // taken; a missing extra counts as false.
                boolean     isOperateCooncern =  data.getBooleanExtra("isOperate",false);

                if (isOperateCooncern){
                    Common.MasterUser   masterUser =   masterUserList.get(oprateedId);
                    // The row is marked followed and the list redrawn so its check box shows
                    // checked; the value is set to 1, not toggled.
                    masterUser.setIsFollow(1);
                    masterUserList.set(oprateedId,masterUser);
                    masterAdapter.notifyDataSetChanged();

                }

            }

        }
        // Passed on to the base fragment for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
