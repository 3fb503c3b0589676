/*
 * Lists the users who commented on a work, a cookbook or a wish, and returns the tapped user's uid
 * and nickname to the caller. The first non-zero Intent id picks the item type. Pages of 20 are
 * requested through SocialHttpClient, and replies arrive as events on the main thread, with one
 * handler per item type passing the nodes to the adapter. The refresh callbacks and the handlers
 * share currentPage, loadedPage and numCount. Pulling down resets to page 1, pulling up moves to
 * the next page, and a failed reply rolls the page number back.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialGetCookbookCommentUserList;
import com.soltarix.model.SocialGetOpusCommentUserList;
import com.soltarix.model.SocialGetWishCommentUserList;
import com.soltarix.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 评论用户列表
 */
public class UserCommentAct extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_usercomment_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_usercomment_listview)
    private PullToRefreshListView pullToRefreshListView;
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;
    private MyUserAdapter userAdapter;
    /**
     * The shared list that the adapter shows. addItems clears it on page 1 and appends to it on
     * later pages.
     */
    private List<Common.AtUser> atUsers = new ArrayList<>();
    /**
     * One-based page most recently requested. It is raised before a load-more request, so it can
     * run ahead of loadedPage until the reply arrives.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total count from the last successful reply. Before any reply it is 0, which makes isLastPage
     * true.
     */
    private int numCount;
    /**
     * Only the first non-zero id is used, checked in the order opus, cookbook, wish. A missing
     * extra reads as 0.
     */
    private int opusId, cookbookId, wishId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_usercomment);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        if (getIntent() != null) {
            opusId = getIntent().getIntExtra("opusId", 0);//作品
            cookbookId = getIntent().getIntExtra("cookbookId", 0);//菜谱
            wishId = getIntent().getIntExtra("wishId", 0);//Wish
        }
        userAdapter = new MyUserAdapter(this);
        pullToRefreshListView.setAdapter(userAdapter);
        // BOTH allows pull-down refresh and pull-up loading. The handlers narrow it to
        // PULL_FROM_START once the last page is loaded.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // First page of 20. If all three ids are 0, no request is sent and the list stays empty.
        if (opusId != 0) {
            SocialHttpClient.getOpusCommentUserList(this, 1, 20, opusId, UserPrefrences.getToken(this));
        } else if (cookbookId != 0) {
            SocialHttpClient.getCookbookCommentUserList(this, 1, 20, cookbookId, UserPrefrences.getToken(this));
        } else if (wishId != 0) {
            Log.e("dd", "initView:... " + wishId);

            SocialHttpClient.getWishCommentUserList(this, 1, 20, wishId, UserPrefrences.getToken(this));
        }
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position - 1 skips the header row that the pull-to-refresh list puts before the
                // data rows, so row 1 maps to atUsers[0].
                intent.putExtra("uid", atUsers.get(position - 1).getUid());
                intent.putExtra("name", atUsers.get(position - 1).getNickName());
                // -1 equals Activity.RESULT_OK, and the uid and name extras above go back to the
                // caller.
                setResult(-1, intent);
                finish();
            }
        });
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to page 1, so the next addItems clears the old rows. The mode is reset to
                // BOTH because an earlier last page may have turned pull-up off.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                if (opusId != 0) {
                    SocialHttpClient.getOpusCommentUserList(UserCommentAct.this, 1, 20, opusId, UserPrefrences.getToken(UserCommentAct.this));
                } else if (cookbookId != 0) {
                    SocialHttpClient.getCookbookCommentUserList(UserCommentAct.this, 1, 20, cookbookId, UserPrefrences.getToken(UserCommentAct.this));
                } else if (wishId != 0) {
                    SocialHttpClient.getWishCommentUserList(UserCommentAct.this, 1, 20, wishId, UserPrefrences.getToken(UserCommentAct.this));
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no more pages, the gesture is ended at once and pull-up is turned off, with
                // no request sent.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // The page is raised before the request. On success, addItems copies it into
                    // loadedPage. On failure, the handler resets it from loadedPage.
                    currentPage++;
                    if (opusId != 0) {
                        SocialHttpClient.getOpusCommentUserList(UserCommentAct.this, currentPage, 20, opusId, UserPrefrences.getToken(UserCommentAct.this));
                    } else if (cookbookId != 0) {
                        SocialHttpClient.getCookbookCommentUserList(UserCommentAct.this, currentPage, 20, cookbookId, UserPrefrences.getToken(UserCommentAct.this));
                    } else if (wishId != 0) {
                        SocialHttpClient.getWishCommentUserList(UserCommentAct.this, currentPage, 20, wishId, UserPrefrences.getToken(UserCommentAct.this));
                    }
                }
            }
        });
    }

    /**
     * 判断是否为最后一页
     */
    private boolean isLastPage(int totalNum, int numPage) {
        // Example with 45 items and pages of 20: page 1 checks 45 ≤ 20 and then 45 ≤ 20, so it is
        // false. Page 2 checks 45 ≤ 40, still false. Page 3 checks 45 ≤ 60, which is true. A total
        // of 20 or fewer is always the last page.
        return (totalNum <= numPage) || totalNum <= currentPage * numPage;
    }

    public void onEventMainThread(SocialGetOpusCommentUserList event) {
        // Ends the refresh indicator whatever the reply is, including a null event.
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialGetOpusCommentUserList");
            // A non-zero code undoes a page raise that failed. Only this handler shows the empty
            // view, and only for code 1. Any other code shows the server message.
            if (event.code != 0) {
                currentPage = loadedPage;
                if (event.code == 1) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(this, "" + event.message);
                }

            } else {
                // Hides the empty view in case an earlier code-1 reply showed it.
                layoutEmpty.setVisibility(View.GONE);
                numCount = event.getData().getTotalCount();
                // The reply data is assumed to be present when the code is 0. The nodes are
                // appended, or they replace the list if currentPage is 1.
                userAdapter.addItems(event.getData().getNodes());
                //加载更多完成
                if (isLastPage(numCount, 20)) {
                    // After this, pull-up stays off until a pull-down refresh sets BOTH again.
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    public void onEventMainThread(SocialGetCookbookCommentUserList event) {
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialGetCookbookCommentUserList");
            if (event.code != 0) {
                // Unlike the opus handler, every error here shows the message as a toast, and the
                // empty view is never shown.
                currentPage = loadedPage;
                ToastUtils.show(this, "" + event.message);
            } else {
                numCount = event.getCookbookCommentUserListData().getTotalCount();
                userAdapter.addItems(event.getCookbookCommentUserListData().getNodes());
                //加载更多完成
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    public void onEventMainThread(SocialGetWishCommentUserList event) {
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialGetWishCommentUserList");
            if (event.code != 0) {
                // Same rollback and toast as the cookbook handler.
                currentPage = loadedPage;
                ToastUtils.show(this, "" + event.message);
            } else {
                numCount = event.getData().getTotalCount();
                userAdapter.addItems(event.getData().getNodes());
                //加载更多完成
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_usercomment_back://返回
                finish();
                break;
            default:
                break;
        }
    }

    private class MyUserAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * The adapter has its own BitmapUtils, separate from the helper-built one used elsewhere.
         */
        private BitmapUtils bitmapUtils;

        MyUserAdapter(Context context) {
            this.mContext = context;
            bitmapUtils = new BitmapUtils(mContext);
        }

        private void setItems(List<Common.AtUser> list) {
            // Replaces the shared list reference, and does not update loadedPage.
            atUsers = list;
            notifyDataSetChanged();
        }

        private void addItems(List<Common.AtUser> list) {
            // currentPage is checked here, so a refresh that sets it to 1 replaces the rows and a
            // load-more appends them. Recording loadedPage last marks this page as successfully
            // shown.
            if (currentPage == 1) {
                atUsers.clear();
            }
            atUsers.addAll(list);
            loadedPage = currentPage;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Guards against setItems being given null.
            return atUsers == null ? 0 : atUsers.size();
        }

        @Override
        public Object getItem(int position) {
            return atUsers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // A new row is inflated only when no recycled view is available. Its child views
                // are cached in a ViewHolder kept in the view's tag.
                convertView = LayoutInflater.from(UserCommentAct.this).inflate(R.layout.act_usercomment_item, null);
                holder = new ViewHolder();
                holder.ivHead = (CircleImageView) convertView.findViewById(R.id.act_usercomment_item_ivHead);
                holder.tvName = (TextView) convertView.findViewById(R.id.act_usercomment_item_tvName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The default avatar is shown while the image loads and if it fails. Both placeholders
            // are set again before each row's load.
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.display(holder.ivHead, atUsers.get(position).getUserImage());
            holder.tvName.setText(atUsers.get(position).getNickName());
            return convertView;
        }

        class ViewHolder {
            CircleImageView ivHead;
            TextView tvName;
        }
    }
}
