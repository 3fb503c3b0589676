/*
 * Shows the user's messages as a paged pull-to-refresh list. Requests go out through
 * SocialHttpClient with page size 10 and the stored token, and each reply comes back to
 * onEventMainThread, which fills the shared wishList through the adapter. currentPage, loadedPage
 * and numCount link the two sides: a page number is advanced before asking and rolled back to
 * loadedPage if the reply fails. Tapping a row opens either a cooking record or a wish detail, and
 * the detail screen can report a deletion back through onActivityResult, which removes the row
 * remembered in operateId.
 */
package com.soltarix.controller.main.social;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.home.CookHistoryAct;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialGetMyMessage;
import com.soltarix.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WishMsgAct1 extends BaseEventActivity implements View.OnClickListener{
    @ViewInject(R.id.fragment_wishmsg_tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.fragment_wishmsg_back)
    private ImageButton ibBack;

    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;

    @ViewInject(R.id.fragment_wishmsg_listview)
    private PullToRefreshListView pullToRefreshListView;
    private MyWishAdapter wishAdapter;
    /**
     * Backing list shared by the adapter, the item click listener and onActivityResult; adapter
     * positions index straight into it.
     */
    private List<Common.WishMsg> wishList=new ArrayList<>();
    private int currentPage=1;// 当前页
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage=1;
    /**
     * Total count reported by the last successful reply; isLastPage compares it with currentPage
     * times the page size.
     */
    private int numCount;//总数
    /**
     * Index into wishList of the row opened for detail, used by onActivityResult to remove that
     * row after a delete.
     */
    private int operateId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wishmsg1);
        // Injection must run before initView, because the annotated view fields are null until it
        // does.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        tvTitle.setText("我的消息");

        wishAdapter = new MyWishAdapter();
        pullToRefreshListView.setAdapter(wishAdapter);
        // BOTH allows pull-down to reload and pull-up to fetch the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // First load asks for page 1, matching the initial currentPage of 1.
        SocialHttpClient.getMyMessage(WishMsgAct1.this, 1, 10, UserPrefrences.getToken(WishMsgAct1.this));
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes addItems replace the list instead of appending, and makes
                // isLastPage count from the start.
                currentPage = 1;
                // Turns pull-up back on in case an earlier last-page reply had limited the list to
                // pull-from-start.
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                SocialHttpClient.getMyMessage(WishMsgAct1.this, 1, 10,UserPrefrences.getToken(WishMsgAct1.this));
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // With numCount 25 and currentPage 3, 25 <= 30 is true, so no request is made and
                // pull-up is switched off. With currentPage 2, 25 <= 20 is false, so page 3 is
                // requested.
                if (isLastPage(numCount, 10)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // The page is advanced before the reply arrives; onEventMainThread sets it
                    // back to loadedPage if the reply is not a success.
                    currentPage++;
                    SocialHttpClient.getMyMessage(WishMsgAct1.this, currentPage, 10,UserPrefrences.getToken(WishMsgAct1.this));
                }
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position runs one ahead of the wishList index, so position - 1 picks
                // the tapped item. Type 12 rows open the cooking record with its id, sharer uid
                // and nickname.
                if (wishList.get(position - 1).getType() == 12) {
                    startActivity(new Intent(WishMsgAct1.this, CookHistoryAct.class)
                            .putExtra("cookingRecordId", wishList.get(position - 1).getWishId())
                            .putExtra("shareUid", wishList.get(position - 1).getShareUid())
                            .putExtra("shareName", wishList.get(position - 1).getNickName()));
                } else {
                    // Request code 1111 ties the detail screen's result back to this row in
                    // onActivityResult.
                    operateId = position - 1;
                    startActivityForResult(new Intent(WishMsgAct1.this, SocialWishDetailAct.class)
                            .putExtra("wishId", wishList.get(position - 1).getWishId()), 1111);
                }

            }
        });
    }
    public void onEventMainThread(SocialGetMyMessage event) {
        // Ends the refresh animation before any branch, so it stops on success, empty and error
        // replies alike.
        pullToRefreshListView.onRefreshComplete();
        if (null != event) {
            Log.e("dd", "onEventMainThread: SocialGetMyMessage");
            if (0 != event.code) {
                // Code 1 means no data. The list is cleared only on a page-1 request, so an empty
                // later page keeps the rows already shown.
                if (1 == event.code) {
                    // 数据为空
                    if (currentPage == 1) {
                        wishList.clear();
                        wishAdapter.notifyDataSetChanged();
                        loadedPage = 1;
                    }
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(WishMsgAct1.this, "" + event.message);
                }
                // Example: with loadedPage 2, a pull-up sets currentPage to 3. If that reply
                // fails, currentPage goes back to 2, so the next pull-up asks for page 3 again.
                currentPage = loadedPage;

            } else {
                layoutEmpty.setVisibility(View.GONE);
                Log.e("dd", "onEventMainThread:               "+event.getData().getTotalCount());
                numCount = event.getData().getTotalCount();
                // addItems reads currentPage: page 1 replaces the rows and later pages append.
                wishAdapter.addItems(event.getData().getNodes());
                loadedPage = currentPage;

                // 判断是否为最后一页
                if (isLastPage(numCount, 10)) {
                    // 最后一页
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }

    }

    /**
     * Returns true when the total fits in one page or the pages requested so far cover it. A total
     * of 0 or 10 returns true at once; a total of 11 needs currentPage 2.
     */
    private boolean isLastPage(int totalNum, int numPage) {
        if (totalNum <= numPage || totalNum <= currentPage * numPage) {
            return true;
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_wishmsg_back:
                onBackPressed();
                break;
        }
    }

    private class MyWishAdapter extends BaseAdapter {

        private BitmapUtils bitmapUtils;
        MyWishAdapter() {
            // 实例化对象
            bitmapUtils = new BitmapUtils(WishMsgAct1.this);
        }
        /**
         * Must run while currentPage still holds the page this reply belongs to, since that value
         * decides between clearing and appending.
         */
        private void addItems(List<Common.WishMsg> _list) {
            if (currentPage == 1) {
                wishList.clear();
            }
            wishList.addAll(_list);
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return wishList.size();
        }

        @Override
        public Object getItem(int position) {
            return wishList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(WishMsgAct1.this).inflate(R.layout.fragment_wishmsg_item1, null);
                holder = new ViewHolder();
                holder.ivUserImage = (CircleImageView) convertView.findViewById(R.id.fragment_wishmsg_item1_ivUserImage);
                holder.tvUserName = (TextView) convertView.findViewById(R.id.fragment_wishmsg_item1_tvUserName);
                holder.tvCreatTime = (TextView) convertView.findViewById(R.id.fragment_wishmsg_item1_tvCreatTime);
                holder.tvCkName = (TextView) convertView.findViewById(R.id.fragment_wishmsg_item1_tvCkName);
                holder.tvWishType = (TextView) convertView.findViewById(R.id.fragment_wishmsg_item1_tvWishType);
                holder.ivStatus = (ImageView) convertView.findViewById(R.id.fragment_wishmsg_item1_ivStatus);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvUserName.setText(wishList.get(position).getNickName());
            holder.tvCreatTime.setText(wishList.get(position).getCreateTime());
            holder.tvCkName.setText(wishList.get(position).getTitle());
            // The placeholders are reset on every bind because type-10 rows switch them to another
            // image, and that setting stays on the shared BitmapUtils.
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.display(holder.ivUserImage, wishList.get(position).getUserImage());
            // Views are recycled, so each branch sets visibility, the type label and the status
            // image again. Otherwise a row could keep the hidden avatar or status icon of an
            // earlier type-10 row.
            if(wishList.get(position).getType() == 10){
                holder.ivUserImage.setVisibility(View.GONE);
                holder.tvUserName.setVisibility(View.GONE);
                holder.tvWishType.setText("");
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.i_i_helped);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.i_i_helped);
                bitmapUtils.display(holder.ivStatus, wishList.get(position).getStatusImage());

            }else if(wishList.get(position).getType()==12) {
                holder.ivUserImage.setVisibility(View.VISIBLE);
                holder.tvUserName.setVisibility(View.VISIBLE);
                holder.tvWishType.setText("烹饪曲线");
                holder.ivStatus.setImageDrawable(null);
            }else{
                holder.ivUserImage.setVisibility(View.VISIBLE);
                holder.tvUserName.setVisibility(View.VISIBLE);
                holder.tvWishType.setText("心愿单");
                holder.ivStatus.setImageDrawable(null);
            }
            // The listener is set again on every bind so that the captured position matches the
            // row now in this recycled view.
            holder.ivUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(WishMsgAct1.this,ChefMessageAct.class).putExtra("uid",wishList.get(position).getUid()));
                }
            });
            return convertView;
        }

        class ViewHolder {
            CircleImageView ivUserImage;
            TextView tvUserName;
            TextView tvCreatTime;
            TextView tvCkName;
            TextView tvWishType;
            ImageView ivStatus;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a detail screen opened with 1111 that returned OK with data can remove a row. The
        // flag defaults to false, so a missing extra leaves the list unchanged.
        if(requestCode == 1111 && resultCode == RESULT_OK && data != null){
            boolean operateDelete = data.getBooleanExtra("operateDelete", false);
            if(operateDelete) {
                wishList.remove(operateId);
                wishAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
