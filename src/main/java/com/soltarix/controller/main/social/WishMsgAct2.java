/*
 * Shows a paged, pull-to-refresh list of the current user's wishes, ten per page, rendered in one
 * of three row layouts depending on each wish's status. Requests go out through
 * SocialHttpClient.getMyWishList with the stored token. Replies come back as SocialGetMyWishList
 * events to onEventMainThread, which fills the shared wishList through the adapter. currentPage,
 * loadedPage and numCount together drive paging: the page counter is moved forward before a
 * request, and rolled back when the reply reports an error. Tapping a row opens the wish detail,
 * and a returned delete flag removes that row locally.
 */
package com.soltarix.controller.main.social;

import android.content.Context;
import android.content.Intent;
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
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialGetMyWishList;
import com.soltarix.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WishMsgAct2 extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.fragment_wishmsg_tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.fragment_wishmsg_back)
    private ImageButton ibBack;
    @ViewInject(R.id.fragment_wishmsg_listview)
    private PullToRefreshListView pullToRefreshListView;
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;
    private MyWishAdapter wishAdapter;
    /**
     * Backing data for MyWishAdapter, the item-click handler and onActivityResult; its indices are
     * list positions minus one.
     */
    private List<Common.Wish> wishList = new ArrayList<Common.Wish>();
    /**
     * Page most recently requested. MyWishAdapter.addList reads it to decide between replacing and
     * appending, so it must already hold the requested page when the reply arrives.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total wish count reported by the last successful reply; used with a page size of 10 by
     * isLastPage.
     */
    private int numCount;
    /**
     * Index into wishList of the row last opened in detail, kept so onActivityResult knows which
     * entry to remove.
     */
    private int operateId;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.fragment_wishmsg1);
        // Injection has to follow setContentView so the @ViewInject fields resolve to views in
        // this layout; initView dereferences them immediately.
        x.view().inject(this);
        initView();
    }

    private void initView() {

        ibBack.setOnClickListener(this);
        tvTitle.setText("与我相关的心愿");
        // BOTH enables pull-down (reload) and pull-up (next page); the mode is narrowed to
        // PULL_FROM_START once the last page is known.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        wishAdapter = new MyWishAdapter(this);
        pullToRefreshListView.setAdapter(wishAdapter);
        // First load is page 1 with 10 items; currentPage already starts at 1, so addList will
        // replace the list when the reply arrives.
        SocialHttpClient.getMyWishList(this, 1, 10, UserPrefrences.getToken(this));
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Reset to page 1 before the request so the reply replaces the list instead of
                // appending. Re-enable pull-up in case an earlier last-page check turned it off.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                SocialHttpClient.getMyWishList(WishMsgAct2.this, 1, 10, UserPrefrences.getToken(WishMsgAct2.this));
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // When every page is already loaded, the refresh is ended at once and pull-up is
                // turned off, so no request is sent.
                if (isLastPage(numCount, 10)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // The counter is advanced before the request. If the reply carries a nonzero
                    // code, onEventMainThread restores it from loadedPage.
                    currentPage++;
                    SocialHttpClient.getMyWishList(WishMsgAct2.this, currentPage, 10, UserPrefrences.getToken(WishMsgAct2.this));
                }
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // List positions are one ahead of wishList indices here, hence position - 1. For
                // example, the first wish is reported at position 1.
                operateId = position - 1;
                startActivityForResult(new Intent(WishMsgAct2.this, SocialWishDetailAct.class)
                                .putExtra("wishId", wishList.get(position - 1).getWishId())
                                .putExtra("wishStatus", wishList.get(position - 1).getStatus())
                        , 1111);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_wishmsg_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1111 matches the request code used when opening SocialWishDetailAct; other results just
        // fall through to super.
        if (requestCode == 1111 && resultCode == RESULT_OK && data != null) {
            boolean operateDelete = data.getBooleanExtra("operateDelete", false);
            if (operateDelete) {
                // Removes the opened row locally without refetching; numCount is left as reported
                // by the server.
                wishList.remove(operateId);
                wishAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A page counts as last if everything fits on one page, or if currentPage pages already cover
     * the total. Example with numPage 10 and totalNum 25: at currentPage 2, 25 <= 20 is false, so
     * more remains; at page 3, 25 <= 30 is true.
     */
    private boolean isLastPage(int totalNum, int numPage) {
        if (totalNum <= numPage || totalNum <= currentPage * numPage) {
            return true;
        }
        return false;
    }

    /**
     * Receives list replies. A code of 0 is success, 1 is treated as no data, and any other code
     * shows the server message as a toast.
     */
    public void onEventMainThread(SocialGetMyWishList event) {
        // Ends the refresh spinner first, whatever the outcome, so a failed or empty reply never
        // leaves the list stuck refreshing.
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread:         SocialGetMyWishList");
            if (event.code != 0) {
                if (event.code == 1) {
                    // Only a first-page empty reply wipes the rows. An empty reply for a later
                    // page keeps what is already shown.
                    if (currentPage == 1) {
                        wishList.clear();
                        wishAdapter.notifyDataSetChanged();
                        loadedPage = 1;
                    }
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(this, "" + event.message);
                }
                // Rolls back the pre-incremented page counter. For example, if page 3 fails after
                // page 2 was shown, currentPage returns to 2 and the next pull-up asks for page 3
                // again.
                currentPage = loadedPage;
            } else {
                layoutEmpty.setVisibility(View.GONE);
                // numCount must be updated before the isLastPage check below, because that check
                // uses it.
                numCount = event.getData().getTotalCount();
                // addList runs while currentPage still names the page just received: page 1
                // replaces the rows, later pages append.
                wishAdapter.addList(event.getData().getNodes());
                // Records this page as shown, so a later failed request can fall back to it.
                loadedPage = currentPage;
                // Disables pull-up right after loading when the total is covered. For example, a
                // total of 8 on page 1 turns it off at once.
                if (isLastPage(numCount, 10))
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    /**
     * View lookups for the status-0 row layout (act_socialsquare_item1), cached as the row's tag
     * so recycled rows skip findViewById.
     */
    class viewHolder1 {
        TextView tvCkName;
        CircleImageView ivUserImage;
        TextView tvUserName;
        TextView tvCreatTime;
        ImageView ivStatus;
        Button btnReceive;

    }

    /**
     * View lookups for the status-1 layout, which adds the receiving user's avatar, name and time.
     */
    class viewHolder2 {
        TextView tvCkName;
        CircleImageView ivUserImage;
        TextView tvUserName;
        TextView tvCreatTime;
        ImageView ivStatus;
        CircleImageView ivReceiveUserImage;
        TextView tvReceiveUserName;
        TextView tvReceiveTime;

    }

    /**
     * View lookups for the third layout: the status-1 fields plus a thank button and a second name
     * and image pair.
     */
    class viewHolder3 {
        TextView tvCkName;
        CircleImageView ivUserImage;
        TextView tvUserName;
        TextView tvCreatTime;
        ImageView ivStatus;
        CircleImageView ivReceiveUserImage;
        TextView tvReceiveUserName;
        TextView tvReceiveTime;
        Button btnThank;
        ImageView ivCkImage;
        TextView tvCkName2;

    }

    /**
     * Inner adapter over the activity's wishList. It shares currentPage with the activity, which
     * is how addList tells a reload from a next page.
     */
    private class MyWishAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater inflater;
        BitmapUtils bitmapUtils;
        /**
         * These values double as view-type ids, so they must stay within 0 to getViewTypeCount() -
         * 1.
         */
        final int TYPE_1 = 0;
        final int TYPE_2 = 1;
        final int TYPE_3 = 2;

        MyWishAdapter(Context _context) {
            mContext = _context;
            bitmapUtils = new BitmapUtils(mContext);
            inflater = LayoutInflater.from(mContext);
        }

        /**
         * Clears before adding only when the current page is 1. An empty _list still refreshes the
         * view.
         */
        public void addList(List<Common.Wish> _list) {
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

        /**
         * Maps status to layout: 0 gives TYPE_1, 1 gives TYPE_2, and 2, 4 and 5 give TYPE_3. Any
         * other status, for example 3, falls back to 0, which is TYPE_1.
         */
        @Override
        public int getItemViewType(int position) {
            return wishList.get(position).getStatus() == 0 ? TYPE_1 :
                    (
                            wishList.get(position).getStatus() == 1 ? TYPE_2 :
                                    (
                                            wishList.get(position).getStatus() == 2 ? TYPE_3 :
                                                    (
                                                            wishList.get(position).getStatus() == 4 ? TYPE_3 :
                                                                    (
                                                                            wishList.get(position).getStatus() == 5 ? TYPE_3 :
                                                                                    0
                                                                    )
                                                    )
                                    )
                    )
                    ;
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of distinct values getItemViewType can return, here 3. The
            // list uses it to keep recycled rows separated by type.
            return 3;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewHolder1 holder1 = null;
            viewHolder2 holder2 = null;
            viewHolder3 holder3 = null;
            int type = getItemViewType(position);

            // A recycled convertView always comes from the same view type, so the else branch can
            // cast its tag to the matching holder.
            if (convertView == null) {
                switch (type) {
                    case TYPE_1:
                        convertView = inflater.inflate(R.layout.act_socialsquare_item1, parent, false);
                        holder1 = new viewHolder1();
                        holder1.tvCkName = (TextView) convertView.findViewById(R.id.act_socialsquare_item_tvCkName);
                        holder1.btnReceive = (Button) convertView.findViewById(R.id.act_socialsquare_item_BtnReceive);
                        holder1.ivUserImage = (CircleImageView) convertView.findViewById(R.id.act_socialsquare_item_ivUserImage);
                        holder1.tvUserName = (TextView) convertView.findViewById(R.id.act_socialsquare_item_tvUserName);
                        holder1.tvCreatTime = (TextView) convertView.findViewById(R.id.act_socialsquare_item_tvCreatTime);
                        holder1.ivStatus = (ImageView) convertView.findViewById(R.id.act_socialsquare_item_ivStatus);
                        convertView.setTag(holder1);
                        break;
                    case TYPE_2:
                        convertView = inflater.inflate(R.layout.act_socialsquare_item2, parent, false);
                        holder2 = new viewHolder2();
                        holder2.tvCkName = (TextView) convertView.findViewById(R.id.act_socialsquare_item_tvCkName);
                        holder2.ivUserImage = (CircleImageView) convertView.findViewById(R.id.act_socialsquare_item_ivUserImage);
                        holder2.tvUserName = (TextView) convertView.findViewById(R.id.act_socialsquare_item_tvUserName);
                        holder2.tvCreatTime = (TextView) convertView.findViewById(R.id.act_socialsquare_item_tvCreatTime);
                        holder2.ivReceiveUserImage = (CircleImageView) convertView.findViewById(R.id.act_socialsquare_item2_ivReceiveUserImage);
                        holder2.tvReceiveUserName = (TextView) convertView.findViewById(R.id.act_socialsquare_item2_tvReceiveUserName);
                        holder2.tvReceiveTime = (TextView) convertView.findViewById(R.id.act_socialsquare_item2_tvReceiveTime);
                        holder2.ivStatus = (ImageView) convertView.findViewById(R.id.act_socialsquare_item2_ivStatus);
                        convertView.setTag(holder2);
                        break;
                    case TYPE_3:
                        convertView = inflater.inflate(R.layout.act_socialsquare_item3, parent, false);
                        holder3 = new viewHolder3();
                        holder3.tvCkName = (TextView) convertView.findViewById(R.id.act_socialsquare_item_tvCkName);
                        holder3.ivUserImage = (CircleImageView) convertView.findViewById(R.id.act_socialsquare_item_ivUserImage);
                        holder3.tvUserName = (TextView) convertView.findViewById(R.id.act_socialsquare_item_tvUserName);
                        holder3.tvCreatTime = (TextView) convertView.findViewById(R.id.act_socialsquare_item_tvCreatTime);
                        holder3.ivReceiveUserImage = (CircleImageView) convertView.findViewById(R.id.act_socialsquare_item3_ivReceiveUserImage);
                        holder3.tvReceiveUserName = (TextView) convertView.findViewById(R.id.act_socialsquare_item3_tvReceiveUserName);
                        holder3.tvReceiveTime = (TextView) convertView.findViewById(R.id.act_socialsquare_item3_tvReceiveTime);
                        holder3.btnThank = (Button) convertView.findViewById(R.id.act_socialsquare_item3_btnThank);
                        holder3.ivCkImage = (ImageView) convertView.findViewById(R.id.act_socialsquare_item3_ivCkImage);
                        holder3.tvCkName2 = (TextView) convertView.findViewById(R.id.act_socialsquare_item3_tvCkName);
                        holder3.ivStatus = (ImageView) convertView.findViewById(R.id.act_socialsquare_item3_ivStatus);
                        convertView.setTag(holder3);
                        break;
                }
            } else {
                switch (type) {
                    case TYPE_1:
                        holder1 = (viewHolder1) convertView.getTag();
                        break;
                    case TYPE_2:
                        holder2 = (viewHolder2) convertView.getTag();
                        break;
                    case TYPE_3:
                        holder3 = (viewHolder3) convertView.getTag();
                        break;
                }
            }
            // Binding runs on every call, new or recycled, so every field is overwritten and stale
            // data from a reused row never shows.
            switch (type) {
                case TYPE_1:
                    holder1.tvCkName.setText(wishList.get(position).getTitle());
                    holder1.tvUserName.setText(wishList.get(position).getNickName());
                    holder1.tvCreatTime.setText(wishList.get(position).getCreateTime());
                    // These defaults are set on the single shared BitmapUtils instance. They are
                    // therefore reset before each display call, so every image gets its own
                    // placeholder.
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
                    bitmapUtils.display(holder1.ivUserImage, wishList.get(position).getUserImage());
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.i_i_helped);
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.i_i_helped);
                    bitmapUtils.display(holder1.ivStatus, wishList.get(position).getStatusImage());
                    // This layout's receive button is always hidden in this list, and the status
                    // image is shown instead.
                    holder1.btnReceive.setVisibility(View.GONE);
                    holder1.ivStatus.setVisibility(View.VISIBLE);
                    // Listeners are reattached on each bind so a recycled row captures its current
                    // position, not the one it was first created for.
                    holder1.ivUserImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Avatar taps open ChefMessageAct for the wish's publisher, via
                            // getReleaseUid.
                            startActivity(new Intent(WishMsgAct2.this, ChefMessageAct.class).putExtra("uid", wishList.get(position).getReleaseUid()));

                        }
                    });
                    break;
                case TYPE_2:
                    holder2.tvCkName.setText(wishList.get(position).getTitle());
                    holder2.tvUserName.setText(wishList.get(position).getNickName());
                    holder2.tvCreatTime.setText(wishList.get(position).getCreateTime());
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
                    bitmapUtils.display(holder2.ivUserImage, wishList.get(position).getUserImage());
                    holder2.tvReceiveUserName.setText(wishList.get(position).getReceiveNickName());
                    holder2.tvReceiveTime.setText(wishList.get(position).getReceiveCreateTime());
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
                    bitmapUtils.display(holder2.ivReceiveUserImage, wishList.get(position).getReceiveUserImage());
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.i_i_helped);
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.i_i_helped);
                    bitmapUtils.display(holder2.ivStatus, wishList.get(position).getStatusImage());
                    holder2.ivStatus.setVisibility(View.VISIBLE);
                    holder2.ivUserImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(WishMsgAct2.this, ChefMessageAct.class).putExtra("uid", wishList.get(position).getReleaseUid()));

                        }
                    });
                    // The receiver's avatar opens the same profile screen but passes
                    // getReceiveUid.
                    holder2.ivReceiveUserImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(WishMsgAct2.this, ChefMessageAct.class).putExtra("uid", wishList.get(position).getReceiveUid()));

                        }
                    });
                    break;
                case TYPE_3:
                    holder3.tvCkName.setText(wishList.get(position).getTitle());
                    holder3.tvUserName.setText(wishList.get(position).getNickName());
                    holder3.tvCreatTime.setText(wishList.get(position).getCreateTime());
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
                    bitmapUtils.display(holder3.ivUserImage, wishList.get(position).getUserImage());
                    holder3.tvReceiveUserName.setText(wishList.get(position).getReceiveNickName());
                    holder3.tvReceiveTime.setText(wishList.get(position).getReceiveCreateTime());
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
                    bitmapUtils.display(holder3.ivReceiveUserImage, wishList.get(position).getReceiveUserImage());
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.i_i_helped);
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.i_i_helped);
                    bitmapUtils.display(holder3.ivStatus, wishList.get(position).getStatusImage());
                    // TYPE_3 rows also carry a second name and image, with pic_02 as the
                    // placeholder.
                    holder3.tvCkName2.setText(wishList.get(position).getCkName());
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                    bitmapUtils.display(holder3.ivCkImage, wishList.get(position).getCkImage());
                    // As with TYPE_1, the action button stays hidden and the status image is
                    // shown.
                    holder3.btnThank.setVisibility(View.GONE);
                    holder3.ivStatus.setVisibility(View.VISIBLE);
                    holder3.ivUserImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(WishMsgAct2.this, ChefMessageAct.class).putExtra("uid", wishList.get(position).getReleaseUid()));

                        }
                    });
                    holder3.ivReceiveUserImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(WishMsgAct2.this, ChefMessageAct.class).putExtra("uid", wishList.get(position).getReceiveUid()));

                        }
                    });
                    break;

            }


            // Returns the view that was inflated or recycled above, now holding this position's
            // data.
            return convertView;
        }

    }
}
