/*
 * Shows the user's wishes in a pull-to-refresh list that loads ten at a time through
 * SocialHttpClient and receives each reply in onEventMainThread. Pull-down resets currentPage to 1
 * and asks for page 1. Pull-up advances currentPage unless isLastPage, checked against the
 * server's total, says nothing is left. A successful reply goes through MyWishAdapter.addList,
 * which replaces wishList on page 1 and appends otherwise, while a failed reply rolls currentPage
 * back to loadedPage. MyWishAdapter picks one of three row layouts from each wish's status, and a
 * tapped row opens SocialWishDetailAct, whose delete result removes that row here.
 */
package com.soltarix.controller.main.social;

import android.app.Activity;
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
import com.soltarix.model.SocialGetMyWishList;
import com.soltarix.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WishMsgFragment2 extends BaseEventFragment {

    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;
    @ViewInject(R.id.fragment_wishmsg_listview)
    private PullToRefreshListView pullToRefreshListView;


    /**
     * Built in initView and shared with the event handler, which feeds it each successful page.
     */
    private MyWishAdapter wishAdapter;
    /**
     * Backing rows for the adapter, in server order, page after page; the adapter reads it
     * directly and so does the item-click handler.
     */
    private List<Common.Wish> wishList = new ArrayList<>();
    /**
     * Page asked for by the latest request, starting at 1; both addList and isLastPage read it, so
     * it must be updated before a request goes out.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Server's total wish count from the last successful reply. It stays 0 until then, and
     * isLastPage(0, 10) is true, so a pull-up before any reply only ends the refresh.
     */
    private int numCount;
    /**
     * wishList index of the row last opened in the detail screen, kept so onActivityResult knows
     * which row to drop.
     */
    private int operateId;

    /**
     * Builds the fragment with the category bean stored in its arguments under "key".
     */
    public static WishMsgFragment2 newInstance(Common.CategoriesBean categoriyBean) {
        Bundle args = new Bundle();
        args.putSerializable("key", categoriyBean);
        WishMsgFragment2 fragment = new WishMsgFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wishmsg1, null);
        x.view().inject(mBaseActivity);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Sets up both pull directions, attaches the adapter and fires the first page-1 request, so
     * currentPage's initial value of 1 matches the request.
     */
    private void initView() {

        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        wishAdapter = new MyWishAdapter(getActivity());
        pullToRefreshListView.setAdapter(wishAdapter);
        // First load uses the same page size, 10, that isLastPage assumes everywhere.
        SocialHttpClient.getMyWishList(getActivity(), 1, 10, UserPrefrences.getToken(getActivity()));
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes addList replace the list rather than append when the
                // reply arrives.
                currentPage = 1;
                // Turns pull-up back on, because an earlier last page may have narrowed the mode
                // to pull-down only.
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                SocialHttpClient.getMyWishList(getActivity(), 1, 10, UserPrefrences.getToken(getActivity()));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // With nothing left, the refresh is ended at once; otherwise the pull-up spinner
                // would wait for a reply that never comes.
                if (isLastPage(numCount, 10)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // Incremented before the request; if the reply fails, onEventMainThread
                    // restores loadedPage so the same page is asked for again on the next pull-up.
                    currentPage++;
                    SocialHttpClient.getMyWishList(getActivity(), currentPage, 10, UserPrefrences.getToken(getActivity()));
                }

            }
        });

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The list view's positions run one ahead of wishList indices, so position 1 is
                // wishList entry 0; the same offset is applied to the extras below.
                operateId = position - 1;
                // Request code 1111 is the one onActivityResult checks; the detail screen gets the
                // wish's id and status.
                startActivityForResult(new Intent(getActivity(), SocialWishDetailAct.class)
                        .putExtra("wishId", wishList.get(position - 1).getWishId())
                        .putExtra("wishStatus", wishList.get(position - 1).getStatus()), 1111);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the detail screen with data is handled; any other result
        // leaves the list as it is.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK && data != null) {
            boolean operateDelete = data.getBooleanExtra("operateDelete", false);
            if (operateDelete) {
                // Relies on operateId still pointing at the opened row, so the list must not have
                // been reloaded or reordered in between.
                wishList.remove(operateId);
                wishAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True when the total fits in one page or when the pages up to currentPage already cover it.
     * Example with 25 wishes and page size 10: on page 2, 25 <= 20 is false, so more remain; on
     * page 3, 25 <= 30 is true.
     */
    private boolean isLastPage(int totalNum, int numPage) {
        if (totalNum <= numPage || totalNum <= currentPage * numPage)
            return true;
        return false;
    }

    /**
     * Handles each wish-list reply: code 0 carries a page of data, code 1 means no wishes, and any
     * other code, or a null event, is a failure.
     */
    public void onEventMainThread(SocialGetMyWishList event) {
        // Ends the spinner first, whatever the reply, so neither pull direction is left hanging.
        pullToRefreshListView.onRefreshComplete();
        // Code 1 to a pull-down means the list is now empty: the old rows go and page 1 counts as
        // loaded.
        if (event != null && event.code == 1 && currentPage == 1) {
            wishList.clear();
            wishAdapter.notifyDataSetChanged();
            loadedPage = 1;
        }
        if (event == null || event.code != 0) {
            // Example: loadedPage 2, a pull-up raises currentPage to 3, the reply fails, and
            // currentPage drops back to 2 so page 3 is requested again.
            currentPage = loadedPage;
        }
        if (event != null) {
            Log.e("dd", "onEventMainThread:         SocialGetMyWishList");
            if (event.code != 0) {
                // Code 1 is treated as "no wishes" and shows the empty layout. Any other non-zero
                // code shows the server message.
                if (event.code == 1) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(getActivity(),""+event.message);
                }
            } else {
                layoutEmpty.setVisibility(View.GONE);
                // Total count, page rows and loadedPage are updated together only on success,
                // keeping isLastPage and the rollback in step.
                numCount = event.getData().getTotalCount();
                wishAdapter.addList(event.getData().getNodes());
                loadedPage = currentPage;
                // Once the last page is shown, pull-up is disabled until a pull-down turns it back
                // on.
                if (isLastPage(numCount, 10)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }


    /**
     * Row views for status 0 and unknown statuses, holding a poster and the wish title; its
     * receive button is always hidden when bound.
     */
    class viewHolder1 {
        TextView tvUserName;
        TextView tvCreatTime;
        TextView tvCkName;
        ImageView ivStatus;
        CircleImageView ivUserImage;
        Button btnReceive;
    }

    /**
     * Row views for status 1, adding the receiving user's name, time and avatar.
     */
    class viewHolder2 {
        TextView tvUserName;
        TextView tvCreatTime;
        TextView tvCkName;
        ImageView ivStatus;
        CircleImageView ivUserImage;
        TextView tvReceiveUserName;
        TextView tvReceiveTime;
        CircleImageView ivReceiveUserImage;
    }

    /**
     * Row views for statuses 2, 4 and 5, adding the receiver plus a second name and image from the
     * wish's ck fields; its thank button is hidden when bound.
     */
    class viewHolder3 {
        TextView tvUserName;
        TextView tvCreatTime;
        TextView tvCkName;
        ImageView ivStatus;
        CircleImageView ivUserImage;
        TextView tvReceiveUserName;
        TextView tvReceiveTime;
        CircleImageView ivReceiveUserImage;
        Button btnThank;

        ImageView ivCkImage;
        TextView tvCkName2;
    }

    /**
     * Binds wishList to the three row layouts, reading the outer fragment's list and currentPage
     * rather than keeping its own copy.
     */
    private class MyWishAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater inflater;

        BitmapUtils bitmapUtils;
        /**
         * These three values must stay 0 to getViewTypeCount() - 1, as the ListView requires for
         * recycling.
         */
        final int TYPE_1 = 0;
        final int TYPE_2 = 1;
        final int TYPE_3 = 2;

        MyWishAdapter(Context _context) {
            this.mContext = _context;
            // One BitmapUtils is shared by every row, so its default images must be set again
            // before each display call.
            bitmapUtils = new BitmapUtils(mContext);
            this.inflater = LayoutInflater.from(mContext);
        }

        /**
         * Page 1 replaces the current rows and later pages append, so currentPage must already
         * name the page this list belongs to.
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
            // Row position doubles as the id; nothing stable from the wish is used.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Maps status to layout: 0 gives TYPE_1, 1 gives TYPE_2, 2, 4 and 5 give TYPE_3, and
            // any other status, such as 3, falls back to TYPE_1.
            return wishList.get(position).getStatus() == 0 ? TYPE_1 : wishList.get(position).getStatus() == 1 ? TYPE_2 : wishList.get(position).getStatus() == 2 ? TYPE_3 :
                    wishList.get(position).getStatus() == 4 ? TYPE_3 : wishList.get(position).getStatus() == 5 ? TYPE_3 : TYPE_1;

        }

        @Override
        public int getViewTypeCount() {
            // Matches the three TYPE values, so a recycled convertView always comes from a row of
            // the same type and its tag holds the matching holder class.
            return 3;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            viewHolder1 holder1 = null;
            viewHolder2 holder2 = null;
            viewHolder3 holder3 = null;
            int type = getItemViewType(position);

            // A fresh view is inflated for its type, its children are looked up once and the
            // holder is stored as the tag; a recycled view only has its holder read back.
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
                    default:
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
                    default:
                        break;
                }
            }

            switch (type) {
                case TYPE_1:
                    holder1.tvCkName.setText(wishList.get(position).getTitle());
                    holder1.tvUserName.setText(wishList.get(position).getNickName());
                    holder1.tvCreatTime.setText(wishList.get(position).getCreateTime());
                    // The loading and failure placeholders are set right before each display,
                    // because the shared BitmapUtils would otherwise use whatever the previous
                    // image configured.
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
                    bitmapUtils.display(holder1.ivUserImage, wishList.get(position).getUserImage());
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.i_i_helped);
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.i_i_helped);
                    bitmapUtils.display(holder1.ivStatus, wishList.get(position).getStatusImage());
                    holder1.btnReceive.setVisibility(View.GONE);
                    holder1.ivStatus.setVisibility(View.VISIBLE);
                    // Listeners are set again on every bind, so a recycled view opens the profile
                    // of the row it now shows rather than the one it showed before.
                    holder1.ivUserImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), ChefMessageAct.class).putExtra("uid", wishList.get(position).getReleaseUid()));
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

                    // Receiver fields are bound the same way as the poster's, each with its own
                    // placeholder reset before the image loads.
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
                            startActivity(new Intent(getActivity(), ChefMessageAct.class).putExtra("uid", wishList.get(position).getReleaseUid()));
                        }
                    });
                    holder2.ivReceiveUserImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The receiver's avatar opens that user's profile through the receive
                            // uid, while the poster's avatar uses the release uid.
                            startActivity(new Intent(getActivity(), ChefMessageAct.class).putExtra("uid", wishList.get(position).getReceiveUid()));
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
                    // Only this layout shows the wish's ck name and image, with its own
                    // placeholder image for the ck picture.
                    holder3.tvCkName2.setText(wishList.get(position).getCkName());
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                    bitmapUtils.display(holder3.ivCkImage, wishList.get(position).getCkImage());
                    // Hides the thank button and shows the status image on every bind, so both are
                    // reset on recycled views too.
                    holder3.btnThank.setVisibility(View.GONE);
                    holder3.ivStatus.setVisibility(View.VISIBLE);
                    holder3.ivUserImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), ChefMessageAct.class).putExtra("uid", wishList.get(position).getReleaseUid()));
                        }
                    });
                    holder3.ivReceiveUserImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), ChefMessageAct.class).putExtra("uid", wishList.get(position).getReceiveUid()));
                        }
                    });
                    break;
                default:
                    break;

            }


            // For a type outside the three cases the view is neither created nor bound, but that
            // cannot happen since getItemViewType returns only these three values.
            return convertView;
        }
    }
}
