/*
 * Lets the user pick another user to share a cooking record with. On open it requests a default
 * friend list. A keyword search then replaces that list with paged results of 20 per page, loaded
 * through pull-to-refresh. Each list's reply arrives as its own event type (CookSubmitCookFriend,
 * CookGetSearchUserList). Both handlers fill the shared atUsers list through
 * MyUserAdapter.addItems. Once search is set, late default-list replies are ignored. Tapping a
 * user who is not the current user sends submitShareCurve with the cookbook and record ids from
 * the intent, and a successful CookSubmitShareCurve reply closes the screen.
 */
package com.soltarix.controller.main.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.soltarix.http.CookHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookGetSearchUserList;
import com.soltarix.model.CookSubmitCookFriend;
import com.soltarix.model.CookSubmitShareCurve;
import com.soltarix.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CookFriendSearchAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_cookfriendsearch_ibBack)
    private ImageButton ibBack;

    @ViewInject(R.id.act_cookfriendsearch_layoutSearch_ibVoice)
    private ImageButton ibVoice;
    @ViewInject(R.id.act_cookfriendsearch_layoutSearch_et)
    private EditText etInput;
    @ViewInject(R.id.act_cookfriendsearch_ibSerach)
    private ImageButton ibSearch;



    @ViewInject(R.id.act_cookfriendsearch_listview)
    private PullToRefreshListView pullToRefreshListView;

    private MyUserAdapter userAdapter;
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;

    /**
     * Shared by the adapter, both list handlers and the click listener; it holds either the
     * default friends or the current search results.
     */
    private List<Common.AtUser> atUsers = new ArrayList<>();

    private int currentPage = 1; // 当前页
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total search result count from the last successful search reply; used by isLastPage.
     */
    private int numCount;
    /**
     * Null until the first search; its being non-null is what makes the default friend list reply
     * be ignored.
     */
    private String search;
    private int cookbookId;//菜谱Id
    private int cookingRecordId;//菜谱记录Id


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_cookfriendsearch);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
        if (getIntent() != null) {
            // Both ids default to 0 when the extras are missing, and they are sent as they are in
            // the share request.
            cookbookId = getIntent().getIntExtra("cookbookId", 0);
            cookingRecordId = getIntent().getIntExtra("cookingRecordId", 0);
            Log.e("dd", "initView: ........."+cookbookId+"...."+cookingRecordId);
        }
        userAdapter = new MyUserAdapter(this);
        pullToRefreshListView.setAdapter(userAdapter);
        // Pulling is disabled for the default friend list; a search turns on both directions
        // because only search results are paged.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Requests the default friend list as soon as the screen opens; its reply is handled by
        // the CookSubmitCookFriend handler.
        CookHttpClient.submitCookFriend(CookFriendSearchAct.this, UserPrefrences.getToken(CookFriendSearchAct.this),cookingRecordId);
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a search, but returning true consumes
                // every editor action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Clears the visible list at once and resets both page counters, so the first
                    // reply is added as page 1 and a failure rolls back to page 1.
                    atUsers.clear();
                    userAdapter.notifyDataSetChanged();
                    search = etInput.getText().toString();
                    currentPage = 1; // 当前页
                    loadedPage = 1;
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    CookHttpClient.getSearchUserList(CookFriendSearchAct.this, 1, 20, search, UserPrefrences.getToken(CookFriendSearchAct.this));
                }
                return true;
            }
        });
        // 搜索
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // loadedPage is not reset here, so a failed pull-down reply restores currentPage
                // to the last page loaded.
                currentPage = 1; // 当前页
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                CookHttpClient.getSearchUserList(CookFriendSearchAct.this, 1, 20, search, UserPrefrences.getToken(CookFriendSearchAct.this));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stops at the last page without a request; the spinner is ended here because no
                // reply will arrive to end it.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    currentPage++;
                    CookHttpClient.getSearchUserList(CookFriendSearchAct.this, currentPage, 20, search, UserPrefrences.getToken(CookFriendSearchAct.this));
                }
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is reduced by one before indexing atUsers, because the
                // pull-to-refresh ListView places its header row at position 0.
                if (atUsers.get(position-1).getIsMe() == 1) {
                    ToastUtils.show(CookFriendSearchAct.this,"亲，不能分享给自己咯！");
                } else {
                    // Shares the record using the chosen user's uid together with the cookbook and
                    // record ids taken from the intent.
                    CookHttpClient.submitShareCurve(CookFriendSearchAct.this, UserPrefrences.getToken(CookFriendSearchAct.this),atUsers.get(position-1).getUid(),cookbookId, cookingRecordId);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_cookfriendsearch_ibBack:
                finish();
                break;
            case R.id.act_cookfriendsearch_ibSerach:
                // Same reset and first-page request as the keyboard search action.
                atUsers.clear();
                userAdapter.notifyDataSetChanged();
                currentPage = 1; // 当前页
                loadedPage = 1;
                search = etInput.getText().toString();
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                CookHttpClient.getSearchUserList(CookFriendSearchAct.this, 1, 20, search, UserPrefrences.getToken(CookFriendSearchAct.this));
                break;
        }
    }

    /**
     * 分享给好友
     */
    public void onEventMainThread(CookSubmitShareCurve event) {
        // On success the screen closes after the toast; on failure it stays open so another user
        // can be chosen.
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: CookSubmitShareCurve");
            if (event.code != 0) {
                ToastUtils.show(CookFriendSearchAct.this, "" + event.message);
            } else {
                ToastUtils.show(CookFriendSearchAct.this, "分享成功");
                finish();
            }
        }
    }

    /**
     * 默认获取好友列表
     */
    public void onEventMainThread(CookSubmitCookFriend event) {
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: CookSubmitCookFriend");
            // Once a search has been made, a default-list reply that arrives late must not
            // overwrite the search results.
            if (search != null) {
                return;
            }
            if (event.code != 0) {
                // Code 1 reveals the empty layout instead of showing the server message.
                if (event.code ==1){
                    layoutEmpty.setVisibility(View.VISIBLE);
                    ToastUtils.show(CookFriendSearchAct.this,"");
                }else {
                    ToastUtils.show(CookFriendSearchAct.this, "" + event.message);
                }
            } else {
                layoutEmpty.setVisibility(View.GONE);
                // currentPage is still 1 here, so addItems replaces any existing items.
                userAdapter.addItems(event.getData().getNodes());
            }
        }
    }

    /**
     * 搜索用户  根据关键字
     */
    public void onEventMainThread(CookGetSearchUserList event) {
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: CookGetSearchUserList");
            if (event.code != 0) {
                // Rolls back to the last page that was shown, so the next pull-up requests the
                // failed page again.
                currentPage = loadedPage;
                ToastUtils.show(CookFriendSearchAct.this, "" + event.message);
            } else {
                layoutEmpty.setVisibility(View.GONE);
                // Stored for isLastPage; with 45 results the third page (3 × 20 = 60 ≥ 45)
                // switches pull-up off.
                numCount = event.getData().getTotalCount();
                userAdapter.addItems(event.getData().getNodes());
                loadedPage = currentPage;
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    /**
     * True once the loaded pages cover totalNum, or when everything fits on one page.
     */
    private boolean isLastPage(int totalNum, int numPage) {
        return totalNum <= numPage || totalNum <= currentPage * numPage;
    }

    private class MyUserAdapter extends BaseAdapter {

        private Context mContext;
        private BitmapUtils bitmapUtils;

        MyUserAdapter(Context _Context) {
            this.mContext = _Context;
            bitmapUtils = new BitmapUtils(mContext);
        }

        private void setItems(List<Common.AtUser> _list) {
            atUsers = _list;
            notifyDataSetChanged();
        }

        /**
         * Page 1 replaces the contents and later pages append; this depends on currentPage
         * matching the page of the reply.
         */
        private void addItems(List<Common.AtUser> _list) {
            if (currentPage == 1) {
                atUsers.clear();
            }
            atUsers.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list so the ListView can still be drawn.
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
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(CookFriendSearchAct.this).inflate(R.layout.act_usercomment_item, null);
                holder = new ViewHolder();
                holder.ivHead = (CircleImageView) convertView.findViewById(R.id.act_usercomment_item_ivHead);
                holder.tvName = (TextView) convertView.findViewById(R.id.act_usercomment_item_tvName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Placeholders are set before each display, so the default avatar shows while loading
            // and when loading fails.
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
