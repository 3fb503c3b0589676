/*
 * Shows a paged, pull-to-refresh list of wishes, 20 per page, and keeps it in step with the
 * screens opened from it. initView asks SocialHttpClient for page 1, pull-down asks for page 1
 * again, and pull-up asks for the next page. Each reply is handled in onEventMainThread, which
 * passes the nodes to MyWishAdapter.addList: page 1 replaces wishList and later pages are
 * appended. currentPage, loadedPage and numCount are shared by the refresh listener, the reply
 * handler, isLastPage and addList, so currentPage must name the page being requested when its
 * reply arrives. Tapping a row, or its thank or unlike button, records the row in operateId and
 * starts a screen for a result; onActivityResult then edits that wishList entry in place, and the
 * row is redrawn with the layout for its new status.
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
import com.soltarix.controller.main.DetailPageActivity;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialGetWishList;
import com.soltarix.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @function: wish square activity
 */

public class SocialWishSquareAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_wishsquare_ibBack)
    private ImageButton ibBack;

    /**
     * Shown when the list reply has code 1 and hidden again after a successful reply; nothing else
     * changes its visibility.
     */
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;

    /**
     * wishList index of the row whose detail or thank screen was last opened. onActivityResult
     * applies the returned changes at this index, so it must still point at the same wish when the
     * result comes back.
     */
    private int operateId;

    @ViewInject(R.id.act_wishsquare_listview)
    private PullToRefreshListView pullToRefreshListView;

    @ViewInject(R.id.act_wishsquare_ibHelp)
    private ImageButton ibHelp;
    private MyWishAdapter wishAdapter;
    /**
     * Total number of wishes reported by the last successful reply, compared with the loaded pages
     * in isLastPage. It stays 0 until the first reply, so a pull-up before then counts as the last
     * page and only closes the indicator.
     */
    private int numCount;
    /**
     * Backing data for the adapter. The activity also removes and edits entries directly and must
     * call notifyDataSetChanged afterwards.
     */
    private List<Common.Wish> wishList = new ArrayList<Common.Wish>();
    /**
     * Page most recently requested. When its reply arrives, addList reads it to choose between
     * replacing and appending, and isLastPage reads it as the number of pages loaded.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_wishsquare);
        // Fills the @ViewInject fields from the layout just set. It must come after setContentView
        // and before initView, which uses those fields.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        ibHelp.setOnClickListener(this);
        // BOTH enables pull-down refresh and pull-up paging. The mode drops to PULL_FROM_START
        // once the last page is reached and is restored on pull-down.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        wishAdapter = new MyWishAdapter(this);
        pullToRefreshListView.setAdapter(wishAdapter);
        // First request for page 1 with page size 20, matching the initial currentPage; the reply
        // fills the list in onEventMainThread.
        SocialHttpClient.getWishList(this, 1, 20, UserPrefrences.getToken(this));

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes addList clear the old rows when this reply arrives. The
                // mode is set back to BOTH in case an earlier last page turned pull-up off.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                SocialHttpClient.getWishList(SocialWishSquareAct.this, 1, 20, UserPrefrences.getToken(SocialWishSquareAct.this));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No request is sent past the last page. The refresh indicator is closed here
                // because no reply will come to close it.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // currentPage is advanced before the request so that the reply is appended,
                    // and a failed reply rolls it back to loadedPage. Example: loadedPage 2,
                    // pull-up sets 3, an error reply resets it to 2, and the next pull-up asks for
                    // page 3 again.
                    ++currentPage;
                    SocialHttpClient.getWishList(SocialWishSquareAct.this, currentPage, 20, UserPrefrences.getToken(SocialWishSquareAct.this));
                }
            }
        });

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list reports positions one ahead of wishList, so position 1 is wishList
                // index 0. The same index is stored for onActivityResult.
                operateId = position - 1;
                // Request code 1111 routes the detail screen's result to the first branch of
                // onActivityResult.
                startActivityForResult(
                        new Intent(SocialWishSquareAct.this, SocialWishDetailAct.class)
                                .putExtra("wishId", wishList.get(position - 1).getWishId())
                                .putExtra("wishStatus", wishList.get(position - 1).getStatus())
                        , 1111
                );
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the detail screen: each true flag changes the wish at operateId. A status
        // change can move the row to another view type, because getItemViewType is recomputed once
        // the adapter is notified.
        if (requestCode == 1111 && resultCode == RESULT_OK && data != null) {
            boolean operateReceive = data.getBooleanExtra("operateReceive", false);
            if (operateReceive) {
                Common.Wish wish = wishList.get(operateId);
                wish.setStatus(1);
                // A newly received wish gets the current user's id, name and picture as receiver,
                // plus fixed text in the receive-time field, so its TYPE_2 row can show them
                // before any reload.
                wish.setReceiveUid(UserPrefrences.getUid(SocialWishSquareAct.this));
                wish.setReceiveNickName(UserPrefrences.getUserName(SocialWishSquareAct.this));
                wish.setReceiveUserImage(UserPrefrences.getUserImage(SocialWishSquareAct.this));
                wish.setReceiveCreateTime("刚刚接受了任务");
                wishList.set(operateId, wish);
                wishAdapter.notifyDataSetChanged();
            }

            boolean operateDelete = data.getBooleanExtra("operateDelete", false);
            if (operateDelete) {
                // Removing shifts every later row up by one index.
                wishList.remove(operateId);
                wishAdapter.notifyDataSetChanged();
            }

            boolean operateThank = data.getBooleanExtra("operateThank", false);
            if (operateThank) {
                Common.Wish wish = wishList.get(operateId);
                // Status 4 maps to TYPE_3, so the row switches to the finished layout and its
                // thank and unlike buttons hide, since those buttons need status 2.
                wish.setStatus(4);
                wishList.set(operateId, wish);
                wishAdapter.notifyDataSetChanged();
            }
        }

        // Result of the thank screen, started with type 1 from a TYPE_3 row.
        if (requestCode == 9002 && resultCode == RESULT_OK && data != null) {
            boolean operateThank = data.getBooleanExtra("operateThank", false);
            if (operateThank) {
                Common.Wish wish = wishList.get(operateId);
                wish.setStatus(4);
                wishList.set(operateId, wish);
                wishAdapter.notifyDataSetChanged();
            }
        }

        // Result of the screen started with type 2 from the unlike button. Status 5 keeps the row
        // in TYPE_3 and makes tvUnlike visible.
        if (requestCode == 9003 && resultCode == RESULT_OK && data != null) {
            boolean operateThank = data.getBooleanExtra("operateThank", false);
            if (operateThank) {
                Common.Wish wish = wishList.get(operateId);
                wish.setStatus(5);
                wishList.set(operateId, wish);
                wishAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_wishsquare_ibBack:
                onBackPressed();
                break;
            case R.id.act_wishsquare_ibHelp:
                // Opens the rules page in DetailPageActivity, passing a title, a share label and
                // the page link as extras.
                startActivity(new Intent(this, DetailPageActivity.class)
                        .putExtra("title", "心愿墙规则")
                        .putExtra("share", "心愿规则")
                        .putExtra("linkUrl",
                                "https://wap.recipe-portal.example/Information/show/information_id/335"));
                break;
            default:
                break;
        }
    }

    /**
     * 根据数据总数、页数判断是否是最后一页
     */
    private boolean isLastPage(int totalCount, int pageSize) {
        // Uses the shared currentPage as the number of pages loaded. Example with pageSize 20 and
        // totalCount 45: pages 1 and 2 give false (45 > 20, 45 > 40), and page 3 gives true (45 <=
        // 60). A totalCount from 0 to 20 is always the last page.
        if (totalCount <= pageSize || totalCount <= currentPage * pageSize) {
            return true;
        }
        return false;
    }


    /**
     * 获取心愿列表
     */
    public void onEventMainThread(final SocialGetWishList event) {
        // Closes the refresh indicator for every reply, including a null or failed one, so the
        // list never stays in the loading state.
        pullToRefreshListView.onRefreshComplete();
        // A page that did not load is not counted, so the next pull-up asks for it again.
        if (event == null || event.code != 0) {
            currentPage = loadedPage;
        }
        if (event != null) {
            Log.e("dd", "onEventMainThread:         SocialGetWishList");
            if (event.code == 0) {
                layoutEmpty.setVisibility(View.GONE);
                numCount = event.getData().getTotalCount();
                // addList replaces the rows when currentPage is 1 and appends them otherwise.
                // loadedPage is updated afterwards so that later failures roll back to this page.
                wishAdapter.addList(event.getData().getNodes());
                loadedPage = currentPage;
                // Once this page reaches the total, pull-up is turned off until the next
                // pull-down.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else if (event.code == 1) {
                // Code 1 shows the empty layout but leaves wishList as it was. Like any other
                // non-zero code, it has already rolled currentPage back.
                layoutEmpty.setVisibility(View.VISIBLE);
            } else {
                // Other codes show the server's message. A null message appears as the text null,
                // because of the string concatenation.
                ToastUtils.show(SocialWishSquareAct.this, "" + event.message);
            }
        }
    }

    /**
     * Adapter over the activity's wishList, with three row layouts chosen by wish status. It
     * shares currentPage with the activity to decide how addList merges a page.
     */
    private class MyWishAdapter extends BaseAdapter {
        Context mContext;
        BitmapUtils bitmapUtils;
        LayoutInflater inflater;

        final int TYPE_1 = 0;
        final int TYPE_2 = 1;
        final int TYPE_3 = 2;

        MyWishAdapter(Context _context) {
            mContext = _context;
            // One BitmapUtils serves all rows, so its default images are set again before each
            // display call in getView.
            bitmapUtils = new BitmapUtils(mContext);
            inflater = LayoutInflater.from(mContext);
        }

        public void addList(List<Common.Wish> _list) {
            // Page 1 means a first load or a pull-down, so the old rows are dropped. An empty
            // page-1 list therefore leaves the list empty.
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
        public int getItemViewType(int position) {
            // status 0 -> open, 1 -> received, 2/4/5 -> finished; anything else shows as open
            return wishList.get(position).getStatus() == 0 ? TYPE_1
                    : wishList.get(position).getStatus() == 1 ? TYPE_2
                    : wishList.get(position).getStatus() == 2 ? TYPE_3
                    : wishList.get(position).getStatus() == 4 ? TYPE_3
                    : wishList.get(position).getStatus() == 5 ? TYPE_3 : TYPE_1;
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of TYPE constants and be greater than the largest one. The
            // list recycles convertView only between rows of the same type, which keeps the tag
            // casts below matching.
            return 3;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewHolder1 holder1 = null;
            viewHolder2 holder2 = null;
            viewHolder3 holder3 = null;
            int type = getItemViewType(position);
            // A new row inflates the layout for its type and caches its child views in a holder
            // kept as the view's tag; a recycled row reuses that holder.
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
                        holder3.tvUnlike = (TextView) convertView.findViewById(R.id.act_socialsquare_item3_tvUnLike);
                        holder3.btnThank = (Button) convertView.findViewById(R.id.act_socialsquare_item3_btnThank);
                        holder3.btnUnLike = (Button) convertView.findViewById(R.id.act_socialsquare_item3_btnUnLike);
                        holder3.ivCkImage = (ImageView) convertView.findViewById(R.id.act_socialsquare_item3_ivCkImage);
                        holder3.tvCkName2 = (TextView) convertView.findViewById(R.id.act_socialsquare_item3_tvCkName);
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

            // Binding runs for new and recycled rows alike, so every visibility and listener is
            // reset here rather than left over from the row's earlier wish.
            switch (type) {
                case TYPE_1:
                    holder1.tvCkName.setText(wishList.get(position).getTitle());
                    holder1.tvUserName.setText(wishList.get(position).getNickName());
                    holder1.tvCreatTime.setText(wishList.get(position).getCreateTime());
                    // Avatar defaults are set again here because a TYPE_3 row may have left pic_02
                    // as the default.
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
                    bitmapUtils.display(holder1.ivUserImage, wishList.get(position).getUserImage());
                    // The receive button shows only when getIsMe() is 0.
                    if (wishList.get(position).getIsMe() == 0 ) {
                        holder1.btnReceive.setVisibility(View.VISIBLE);
                    }else {
                        holder1.btnReceive.setVisibility(View.GONE);
                    }

                    // Listeners capture this call's final position, so each rebind replaces the
                    // listener left by the row's previous wish.
                    holder1.ivUserImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(SocialWishSquareAct.this, ChefMessageAct.class)
                                    .putExtra("uid", wishList.get(position).getReleaseUid()));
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

                    // Receiver fields come from the wish. After a receive in onActivityResult,
                    // they hold the current user's data.
                    holder2.tvReceiveUserName.setText(wishList.get(position).getReceiveNickName());
                    holder2.tvReceiveTime.setText(wishList.get(position).getReceiveCreateTime());
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
                    bitmapUtils.display(holder2.ivReceiveUserImage, wishList.get(position).getReceiveUserImage());

                    holder2.ivUserImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(SocialWishSquareAct.this, ChefMessageAct.class)
                                    .putExtra("uid", wishList.get(position).getReleaseUid()));
                        }
                    });

                    holder2.ivReceiveUserImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(SocialWishSquareAct.this, ChefMessageAct.class)
                                    .putExtra("uid", wishList.get(position).getReceiveUid()));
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

                    // tvCkName2 and ivCkImage show the wish's ck data, using pic_02 as the loading
                    // and failure image instead of the avatar.
                    holder3.tvCkName2.setText(wishList.get(position).getCkName());
                    bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                    bitmapUtils.display(holder3.ivCkImage, wishList.get(position).getCkImage());

                    // Thank and unlike buttons appear only for status 2 with getIsMe() equal to 1.
                    // After either result, the status becomes 4 or 5 and the buttons hide.
                    if (wishList.get(position).getStatus() == 2 && wishList.get(position).getIsMe() == 1) {
                        holder3.btnThank.setVisibility(View.VISIBLE);
                        holder3.btnUnLike.setVisibility(View.VISIBLE);
                    } else {
                        holder3.btnThank.setVisibility(View.GONE);
                        holder3.btnUnLike.setVisibility(View.GONE);
                    }

                    if (wishList.get(position).getStatus() == 5) {
                        holder3.tvUnlike.setVisibility(View.VISIBLE);
                    } else {
                        holder3.tvUnlike.setVisibility(View.GONE);
                    }

                    holder3.btnThank.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stores the index without the minus one used for row clicks, because
                            // position here already indexes wishList.
                            operateId = position;
                            startActivityForResult(new Intent(SocialWishSquareAct.this, SocialThankAct.class).putExtra("wishId", wishList.get(position).getWishId()).putExtra("type", 1), 9002);

                        }
                    });

                    holder3.btnUnLike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            operateId = position;
                            // Request 9003 and type 2 set the unlike path apart from thanking; its
                            // result sets status 5.
                            startActivityForResult(new Intent(SocialWishSquareAct.this, SocialThankAct.class).putExtra("wishId", wishList.get(position).getWishId()).putExtra("type", 2), 9003);
                        }
                    });

                    holder3.ivUserImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(SocialWishSquareAct.this, ChefMessageAct.class)
                                    .putExtra("uid", wishList.get(position).getReleaseUid()));
                        }
                    });

                    holder3.ivReceiveUserImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(SocialWishSquareAct.this, ChefMessageAct.class)
                                    .putExtra("uid", wishList.get(position).getReceiveUid()));
                        }
                    });

                    break;
            }
            return convertView;
        }
    }


    /**
     * Holder for TYPE_1 rows: the poster's name, time, title and picture, plus the receive button.
     */
    class viewHolder1 {
        TextView tvUserName;
        TextView tvCreatTime;
        TextView tvCkName;
        Button btnReceive;
        CircleImageView ivUserImage;
    }

    /**
     * Holder for TYPE_2 rows, which adds the receiver's name, time and picture to the poster's
     * fields.
     */
    class viewHolder2 {
        TextView tvUserName;
        TextView tvCreatTime;
        TextView tvCkName;
        CircleImageView ivUserImage;

        TextView tvReceiveUserName;
        TextView tvReceiveTime;
        CircleImageView ivReceiveUserImage;
    }

    /**
     * Holder for TYPE_3 rows. tvCkName and tvCkName2 are different views: the first shows the wish
     * title and the second the ck name.
     */
    class viewHolder3 {
        TextView tvUserName;
        TextView tvCreatTime;
        TextView tvReceiveUserName;
        TextView tvReceiveTime;
        CircleImageView ivUserImage;
        CircleImageView ivReceiveUserImage;
        Button btnThank;
        Button btnUnLike;
        TextView tvUnlike;
        ImageView ivCkImage;
        TextView tvCkName;
        TextView tvCkName2;
    }

}
