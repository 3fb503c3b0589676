/*
 * Shows the user's wish messages as a paged list, ten per request, with pull-down to reload page 1
 * and pull-up to fetch the next page through SocialHttpClient.getMyMessage. Replies arrive as
 * SocialGetMyMessage events in onEventMainThread. That method fills or clears wishList, stores the
 * server total, records the last page that loaded, and turns pull-up off once the total is
 * covered. The refresh listener, the event handler, isLastPage and the adapter's addItems all
 * share currentPage, loadedPage and numCount. Tapping a row opens the wish detail, and if the
 * detail reports a deletion, that row is removed when it returns.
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
import com.soltarix.model.Common;
import com.soltarix.model.SocialGetMyMessage;
import com.soltarix.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WishMsgFragment1 extends BaseEventFragment {


    @ViewInject(R.id.fragment_wishmsg_listview)
    private PullToRefreshListView pullToRefreshListView;

    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;

    /**
     * Rows behind the adapter; list view click positions run one ahead of the indexes here.
     */
    private List<Common.WishMsg> wishList = new ArrayList<>();

    private MyWishAdapter wishAdapter;

    /**
     * Page number sent with the next request, starting at 1; the page size passed everywhere in
     * this fragment is 10.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;

    //item的操作标志
    private int operateId;
    //总数量
    private int numCount;

    public static WishMsgFragment1 newInstance(Common.CategoriesBean s) {
        Bundle args = new Bundle();
        args.putSerializable("key",s);
        WishMsgFragment1 fragment = new WishMsgFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wishmsg1, null);
        x.view().inject(mBaseActivity);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wishAdapter = new MyWishAdapter();
        pullToRefreshListView.setAdapter(wishAdapter);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // Loads page 1 as soon as the view exists; the rows appear only when onEventMainThread
        // handles the reply.
        SocialHttpClient.getMyMessage(getActivity(), 1, 10, UserPrefrences.getToken(getActivity()));

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 makes addItems replace the rows, and mode BOTH undoes an
                // earlier switch to PULL_FROM_START so pull-up works again.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                SocialHttpClient.getMyMessage(getActivity(), currentPage, 10, UserPrefrences.getToken(getActivity()));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Checked before incrementing: with 25 items and currentPage 2, 25 <= 20 is false,
                // so page 3 is requested; after that, 25 <= 30 is true, so later pull-ups only
                // stop the spinner and disable pull-up.
                if (isLastPage(numCount, 10)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    currentPage++;
                    SocialHttpClient.getMyMessage(getActivity(), currentPage, 10, UserPrefrences.getToken(getActivity()));
                }
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position minus one is the row's index in wishList; it is kept so a deletion
                // reported on return removes this row.
                operateId = position - 1;//获取标记

                // Request code 1111 is the one onActivityResult checks.
                startActivityForResult(new Intent(getActivity(), SocialWishDetailAct.class).putExtra("wishId", wishList.get(position - 1).getWishId()), 1111);

            }
        });
    }


    public void onEventMainThread(SocialGetMyMessage event) {
        //停止刷新
        pullToRefreshListView.onRefreshComplete();
        // Code 1 to a pull-down means the list is now empty: the old rows go and page 1 counts as
        // loaded.
        if (event != null && event.code == 1 && currentPage == 1) {
            wishList.clear();
            wishAdapter.notifyDataSetChanged();
            loadedPage = 1;
        }
        // On a null event or any non-zero code the request counts as not made: if page 2 loaded
        // and page 3 failed, currentPage goes back to 2 and the next pull-up asks for page 3
        // again.
        if (event == null || event.code != 0) {
            currentPage = loadedPage;
        }
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialGetMyMessage");
            if (event.code != 0) {
                // Code 1 shows the empty layout; any other non-zero code only shows the server
                // message.
                if (event.code == 1) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(getActivity(), event.message + "");
                }

            } else {
                layoutEmpty.setVisibility(View.GONE);
                Log.e("dd", "onEventMainThread:               " + event.getData().getTotalCount());
                // numCount is what isLastPage compares against from now on.
                numCount = event.getData().getTotalCount();
                // addItems replaces the rows when currentPage is 1 and appends them otherwise.
                wishAdapter.addItems(event.getData().getNodes());
                // Set only on success, so this is the page that later failures roll back to.
                loadedPage = currentPage;
                // When this reply reaches the total, pull-up is disabled right away rather than on
                // the next pull.
                if (isLastPage(numCount, 10)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                boolean operateDelete = data.getBooleanExtra("operateDelete", false);
                if (operateDelete) {
                    // operateId is the index saved when the row was tapped.
                    wishList.remove(operateId);
                    wishAdapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * True when everything fits on one page or pages 1 to currentPage already cover totalNum;
     * before any successful reply numCount is 0, so it is true.
     */
    private boolean isLastPage(int totalNum, int numPage) {
        return totalNum <= numPage || totalNum <= (currentPage * numPage);
    }
    private class MyWishAdapter extends BaseAdapter {
        /**
         * A single loader serves all rows, so its default images are shared settings that each row
         * sets before displaying.
         */
        private BitmapUtils bitmapUtils = new BitmapUtils(getActivity());

        /**
         * Called only from the code 0 branch of onEventMainThread; clearing on page 1 keeps a
         * pull-down from duplicating rows.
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
            // The row position doubles as its id; rows have no separate id here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a layout is inflated only when no old view is offered, and its
            // child views are cached in a ViewHolder tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wishmsg_item1, null);
                holder = new ViewHolder();

                holder.ivUserImage = (CircleImageView) convertView.findViewById(R.id.fragment_wishmsg_item1_ivUserImage);
                holder.tvUserName = (TextView) convertView.findViewById(R.id.fragment_wishmsg_item1_tvUserName);
                holder.tvCreatTime = (TextView) convertView.findViewById(R.id.fragment_wishmsg_item1_tvCreatTime);
                holder.tvCkName = (TextView) convertView.findViewById(R.id.fragment_wishmsg_item1_tvCkName);
                holder.ivStatus = (ImageView) convertView.findViewById(R.id.fragment_wishmsg_item1_ivStatus);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvUserName.setText(wishList.get(position).getNickName());
            holder.tvCreatTime.setText(wishList.get(position).getCreateTime());
            holder.tvCkName.setText(wishList.get(position).getTitle());

            // The avatar fallbacks are set again because a type-10 row drawn earlier switched the
            // shared defaults to the status image.
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.display(holder.ivUserImage, wishList.get(position).getUserImage());

            // Type 10 rows hide the avatar and name and show a status image; the else branch
            // clears that image and restores visibility because a recycled view may come from a
            // type-10 row.
            if (wishList.get(position).getType() == 10) {
                holder.ivUserImage.setVisibility(View.GONE);
                holder.tvUserName.setVisibility(View.GONE);
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.i_i_helped);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.i_i_helped);
                bitmapUtils.display(holder.ivStatus, wishList.get(position).getStatusImage());
            } else {
                holder.ivStatus.setImageDrawable(null);
                holder.ivUserImage.setVisibility(View.VISIBLE);
                holder.tvUserName.setVisibility(View.VISIBLE);
            }
            //个人头像
            holder.ivUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, so the tap opens the profile for the row
                    // currently shown in this view.
                    startActivity(new Intent(getActivity(), ChefMessageAct.class).putExtra("uid", wishList.get(position).getUid()));
                }
            });
            return convertView;
        }
        /**
         * Caches a row's views so findViewById runs only when the row is first inflated.
         */
        class ViewHolder {
            CircleImageView ivUserImage;
            TextView tvUserName;
            TextView tvCreatTime;
            TextView tvCkName;
            ImageView ivStatus;
        }
    }

}
