/*
 * Shows a paged list of users and lets the viewer follow or unfollow each one; the "type" extra
 * picks the list: the signed-in user's fans or follows, another user's fans or follows, or the
 * users who liked a work. Requests go out through UserHttpClient or SocialHttpClient with a page
 * size of 20, and each reply arrives at the matching onEventMainThread overload, which passes the
 * nodes to MyAdapter.addItems. The pull listeners, the reply handlers and isLastPage share
 * currentPage, loadedPage and numCount. A page number is advanced before a request and rolled back
 * when the reply fails. Tapping an avatar opens a profile screen whose result flips that row's
 * follow flag, and signing in from a row reloads page one.
 */
package com.soltarix.controller.main.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialGetOpusLaudUserList;
import com.soltarix.model.UserGetMyFansList;
import com.soltarix.model.UserGetMyFollowingList;
import com.soltarix.model.UserGetUserFansList;
import com.soltarix.model.UserGetUserFollowingList;
import com.soltarix.model.UserSubmitAttention;
import com.soltarix.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 关注、粉丝类
 */
public class ConcernAct extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_concern_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_concern_tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.act_concern_listview)
    private PullToRefreshListView pullToRefreshListView;
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;

    private MyAdapter myAdapter;
    /**
     * Which list to show: 1 my fans, 2 my follows, 3 and 4 fans and follows of uid, 5 users who
     * liked opusId; any other value sends no request at all.
     */
    private int type;
    /**
     * Target user for types 3 and 4 only.
     */
    private int uid;
    /**
     * Liked work for type 5 only.
     */
    private int opusId;
    /**
     * Rows drawn by MyAdapter; onActivityResult and the row click handlers read and change this
     * same list, addressed by row index.
     */
    private List<Common.AtUser> list = new ArrayList<>();
    /**
     * Page of the request in flight or the last one loaded; when it is 1, the next reply replaces
     * the list instead of appending to it.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total row count from the last successful reply; isLastPage compares it with the pages loaded
     * so far.
     */
    private int numCount;
    /**
     * Row index whose avatar was tapped, read back when the profile screen returns with request
     * code 1111.
     */
    private int operateId;
    /**
     * Direction of the last follow-button toggle, used only to pick the toast text when the
     * UserSubmitAttention reply arrives.
     */
    private boolean isFollowed;
    /**
     * Sent back to the caller in onBackPressed; nothing in this class changes it from true.
     */
    private boolean isReadZan = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_concern);
        // Injection must run after setContentView so the @ViewInject fields exist before initView
        // uses them.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);

        // Missing extras default to 0, so with no type the screen keeps its layout title and sends
        // no request.
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
            uid = getIntent().getIntExtra("uid", 0);
            opusId = getIntent().getIntExtra("opusId", 0);
        }

        // 1:粉丝；2：关注
        if (type == 1) {
            tvTitle.setText("我的粉丝");
            // The first load asks for page 1, matching currentPage's starting value, so the reply
            // replaces the empty list.
            UserHttpClient.getMyFansList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), 1, 20);
        } else if (type == 2) {
            tvTitle.setText("我的关注");
            UserHttpClient.getMyFollowingList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), 1, 20);
        } else if (type == 3) {
            tvTitle.setText("粉丝");
            UserHttpClient.getUserFansList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), 1, 20, uid, "");
        } else if (type == 4) {
            tvTitle.setText("关注");
            UserHttpClient.getUserFollowingList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), 1, 20, uid, "");
        } else if (type == 5) {
            tvTitle.setText("点赞的人");
            SocialHttpClient.getOpusLaudUserList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), 1, 20, opusId);
        }

        myAdapter = new MyAdapter(this);
        pullToRefreshListView.setAdapter(myAdapter);
        // BOTH allows pull-down to reload and pull-up for the next page; the reply handlers narrow
        // it to PULL_FROM_START once the last page is in.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 before the request makes addItems clear the old rows when the
                // reply lands; the mode is restored because an earlier last page may have turned
                // pull-up off.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                if (type == 1) {
                    UserHttpClient.getMyFansList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), 1, 20);
                } else if (type == 2) {
                    UserHttpClient.getMyFollowingList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), 1, 20);
                } else if (type == 3) {
                    UserHttpClient.getUserFansList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), 1, 20, uid, "");
                } else if (type == 4) {
                    UserHttpClient.getUserFollowingList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), 1, 20, uid, "");
                } else if (type == 5) {
                    SocialHttpClient.getOpusLaudUserList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), 1, 20, opusId);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 如果是最后一页，则隐藏底部加载更多
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // Advanced before the request so the reply handler and addItems see the page
                    // being fetched; a failed reply restores it from loadedPage.
                    currentPage++;
                    // 1:粉丝；2：关注
                    if (type == 1) {
                        UserHttpClient.getMyFansList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), currentPage, 20);
                    } else if (type == 2) {
                        UserHttpClient.getMyFollowingList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), currentPage, 20);
                    } else if (type == 3) {
                        UserHttpClient.getUserFansList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), currentPage, 20, uid, "");
                    } else if (type == 4) {
                        UserHttpClient.getUserFollowingList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), currentPage, 20, uid, "");
                    } else if (type == 5) {
                        SocialHttpClient.getOpusLaudUserList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), currentPage, 20, opusId);
                    }
                }

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1111 comes from an avatar tap; when the profile screen reports isOperate, the
        // row at operateId flips its follow flag so getView redraws the button without a reload.
        if (requestCode == 1111 && resultCode == RESULT_OK && null != data) {
            boolean isOperate = data.getBooleanExtra("isOperate", false);
            if (isOperate) {
                Common.AtUser atUser = list.get(operateId);
                if (atUser.getIsFollow() == 1) {
                    atUser.setIsFollow(0);
                } else {
                    atUser.setIsFollow(1);
                }
                list.set(operateId, atUser);
                myAdapter.notifyDataSetChanged();
            }
        }
        // 未登录-》登录
        if (requestCode == 2222 && resultCode == RESULT_OK
                && !TextUtils.isEmpty(UserPrefrences.getToken(ConcernAct.this))) {
            currentPage = 1;
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            if (type == 1) {
                UserHttpClient.getMyFansList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), 1, 20);
            } else if (type == 2) {
                UserHttpClient.getMyFollowingList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), 1, 20);
            } else if (type == 3) {
                UserHttpClient.getUserFansList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), 1, 20, uid, "");
            } else if (type == 4) {
                UserHttpClient.getUserFollowingList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), 1, 20, uid, "");
            } else if (type == 5) {
                SocialHttpClient.getOpusLaudUserList(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), 1, 20, opusId);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 请求返回之后返回是否是最后一页
     */
    private boolean isLastPage(int totalNum, int numPage) {
        // True when all rows fit on one page or the pages loaded so far cover the total. With a
        // page size of 20 and 45 rows, page 1 gives false (45 > 20), page 2 false (45 > 40) and
        // page 3 true (45 <= 60); a total of 0 is always true.
        if (totalNum <= numPage || totalNum <= currentPage * numPage) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reply for type 1. onRefreshComplete runs first so the pull indicator stops on every outcome.
     * Code 0 is success, code 1 shows the empty layout and any other code shows the server
     * message; every nonzero code rolls currentPage back so the next pull-up asks for the same
     * page again.
     */
    public void onEventMainThread(UserGetMyFansList response) {
        pullToRefreshListView.onRefreshComplete();
        if (response != null) {
            Log.e("dd", "onEventMainThread:     UserGetMyFansList");
            if (response.code != 0) {
                currentPage = loadedPage;
                if (response.code == 1) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(ConcernAct.this, response.message + "");
                }
            } else {
                layoutEmpty.setVisibility(View.GONE);
                // The server's title replaces the one initView set.
                tvTitle.setText(response.getData().getTitle());
                numCount = response.getData().getTotalCount();
                myAdapter.addItems(response.getData().getNodes());
                // Checked after addItems against the current page, so pull-up is turned off once
                // this reply completes the list.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    /**
     * Same handling as the fans reply, for type 2.
     */
    public void onEventMainThread(UserGetMyFollowingList response) {
        pullToRefreshListView.onRefreshComplete();
        if (response != null) {
            Log.e("dd", "onEventMainThread:     UserGetMyFollowingList");
            if (response.code != 0) {
                currentPage = loadedPage;
                if (response.code == 1) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(ConcernAct.this, response.message + "");
                }
            } else {
                layoutEmpty.setVisibility(View.GONE);
                tvTitle.setText(response.getData().getTitle());
                numCount = response.getData().getTotalCount();
                myAdapter.addItems(response.getData().getNodes());
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    /**
     * Same handling as the fans reply, for type 3.
     */
    public void onEventMainThread(UserGetUserFansList response) {
        pullToRefreshListView.onRefreshComplete();
        if (response != null) {
            Log.e("dd", "onEventMainThread:     UserGetUserFansList");
            if (response.code != 0) {
                currentPage = loadedPage;
                if (response.code == 1) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(ConcernAct.this, response.message + "");
                }
            } else {
                layoutEmpty.setVisibility(View.GONE);
                tvTitle.setText(response.getData().getTitle());
                numCount = response.getData().getTotalCount();
                myAdapter.addItems(response.getData().getNodes());
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    /**
     * Same handling as the fans reply, for type 4.
     */
    public void onEventMainThread(UserGetUserFollowingList response) {
        pullToRefreshListView.onRefreshComplete();
        if (response != null) {
            Log.e("dd", "onEventMainThread:     UserGetUserFollowingList");
            if (response.code != 0) {
                currentPage = loadedPage;
                if (response.code == 1) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(ConcernAct.this, response.message + "");
                }
            } else {
                layoutEmpty.setVisibility(View.GONE);
                tvTitle.setText(response.getData().getTitle());
                numCount = response.getData().getTotalCount();
                myAdapter.addItems(response.getData().getNodes());
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    /**
     * Reply for type 5; unlike the other list replies, it keeps the title initView set.
     */
    public void onEventMainThread(SocialGetOpusLaudUserList response) {
        pullToRefreshListView.onRefreshComplete();
        if (response != null) {
            Log.e("dd", "onEventMainThread:     SocialGetOpusLaudUserList");
            if (response.code != 0) {
                currentPage = loadedPage;
                if (response.code == 1) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(ConcernAct.this, response.message + "");
                }
            } else {
                layoutEmpty.setVisibility(View.GONE);
                numCount = response.getData().getTotalCount();
                myAdapter.addItems(response.getData().getNodes());
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    /**
     * Reply to the follow button: result 1 shows a toast whose text depends on isFollowed, which
     * the click set before sending. The row's flag was already changed locally and is left as it
     * is here.
     */
    public void onEventMainThread(UserSubmitAttention response) {
        if (response != null) {
            Log.e("dd", "onEventMainThread:     UserSubmitAttention");
            if (response.code != 0) {
                ToastUtils.show(ConcernAct.this, response.message + "");
            } else {
                if (response.getData().getResult() == 1){
                    if (isFollowed){
                        ToastUtils.show(ConcernAct.this,"添加关注成功");
                    }else{
                        ToastUtils.show(ConcernAct.this,"取消关注成功");
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 返回的状态标识，是否需要刷新
        Intent intent = new Intent();
        // Passes isReadZan back with RESULT_OK so the opener can decide whether to refresh; both
        // the back key and the back button end here.
        intent.putExtra("isReadZan",isReadZan);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_concern_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Draws the rows and owns the page-merge rule; it reads and writes the activity's list,
     * currentPage and loadedPage fields directly.
     */
    private class MyAdapter extends BaseAdapter {

        private Context mContext;
        private BitmapUtils bitmapUtils;

        MyAdapter(Context ctx) {
            mContext = ctx;
            bitmapUtils = new BitmapUtils(mContext);
        }

        private void setItems(List<Common.AtUser> newsList) {
            list = newsList;
            notifyDataSetChanged();
        }

        /**
         * On page 1 the list is cleared first, so a pull-down or login reload replaces the rows
         * while later pages append. Setting loadedPage here marks the page as shown, and the reply
         * handlers fall back to it on failure.
         */
        private void addItems(List<Common.AtUser> newsList) {
            if (currentPage == 1) {
                list.clear();
            }
            list.addAll(newsList);
            loadedPage = currentPage;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows instead of throwing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Row views are reused; the holder keeps the three child views so findViewById runs
            // only when a row is first inflated.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.act_concern_item, null);
                holder = new ViewHolder();
                holder.ivHead = (CircleImageView) view.findViewById(R.id.act_concern_item_ivHead);
                holder.tvName = (TextView) view.findViewById(R.id.act_concern_item_tvName);
                holder.ibConcern = (ImageButton) view.findViewById(R.id.act_concern_item_ibConcern);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tvName.setText(list.get(i).getNickName());
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.defaultavatar)
                    .error(R.mipmap.defaultavatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // The default avatar shows while the image loads and when loading fails; the result is
            // cached on disk.
            Glide.with(ConcernAct.this).load(list.get(i).getUserImage()).apply(options).into(holder.ivHead);
            // The viewer's own row gets no follow button.
            if (list.get(i).getIsMe() == 1) {
                holder.ibConcern.setVisibility(View.GONE);
            } else {
                holder.ibConcern.setVisibility(View.VISIBLE);
            }
            // Signed-out viewers always see the red image, even on rows the server marks as
            // followed.
            if (!TextUtils.isEmpty(UserPrefrences.getToken(ConcernAct.this)) && list.get(i).getIsFollow() == 1) {
                holder.ibConcern.setImageResource(R.mipmap.guanzhu_gree);
            } else {
                holder.ibConcern.setImageResource(R.mipmap.guanzhu_red);
            }
            holder.ibConcern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When signed out, nothing is sent; the login screen opens with request 2222
                    // and onActivityResult reloads after a successful sign-in.
                    if (TextUtils.isEmpty(UserPrefrences.getToken(ConcernAct.this))) {
                        startActivityForResult(new Intent(ConcernAct.this, SmartLoginActivity.class), 2222);
                    } else {
                        // 先在本地切换关注状态
                        if (list.get(i).getIsFollow() == 0) {
                            Common.AtUser atUser = list.get(i);
                            atUser.setIsFollow(1);
                            list.set(i, atUser);
                            isFollowed = true;
                        } else {
                            Common.AtUser atUser = list.get(i);
                            atUser.setIsFollow(0);
                            list.set(i, atUser);
                            isFollowed = false;
                        }
                        // The list redraws before the request so the button image changes at once;
                        // isFollowed keeps the new state for the toast in the UserSubmitAttention
                        // handler.
                        MyAdapter.this.notifyDataSetChanged();
                        // 关注
                        UserHttpClient.submitAttention(ConcernAct.this, UserPrefrences.getToken(ConcernAct.this), list.get(i).getUid());
                    }
                }
            });

            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Remembers the row so onActivityResult can update it when the profile screen
                    // returns with 1111.
                    operateId = i;
                    startActivityForResult(new Intent(ConcernAct.this, ChefMessageAct.class)
                            .putExtra("uid", list.get(i).getUid())
                            .putExtra("name", list.get(i).getNickName()), 1111);
                }
            });

            return view;
        }

        class ViewHolder {
            CircleImageView ivHead;
            TextView tvName;
            ImageButton ibConcern;
        }
    }
}
