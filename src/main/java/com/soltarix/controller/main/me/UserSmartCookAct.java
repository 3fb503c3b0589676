/*
 * Shows cookbook lists in one of two views. A pull-to-refresh grid holds the not collected,
 * collected and released kinds, and a pull-to-refresh list holds cookbooks with unanswered
 * messages. The radio group sets type, resets paging and calls load, which picks one
 * CookHttpClient request from uid and type. Replies come back as events, and the handlers drop
 * replies that arrive while the screen is hidden; the grid handlers also drop replies for another
 * type. The paging state (currentPage, loadedPage, numCount) is shared by both views and by the
 * adapters' addList, so page 1 replaces a list and later pages append to it. Opening a message row
 * returns through onActivityResult, which removes that row and reloads.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.http.CookHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookGetIntelligenceCookbookReleaseByUid;
import com.soltarix.model.CookGetMyIntelligenceCookbookCollected;
import com.soltarix.model.CookGetMyIntelligenceCookbookNotCollected;
import com.soltarix.model.CookGetMyIntelligenceCookbookNotReply;
import com.soltarix.model.CookGetMyIntelligenceCookbookRelease;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 智能菜谱: one's own smart cookbooks as not collected (type 1), collected (type 2), released
 * (type 3) and not replied messages, or the released smart cookbooks of the user given by "uid".
 */
public class UserSmartCookAct extends BaseEventActivity implements View.OnClickListener {

    /**
     * Set when curve data has been submitted (CookTipAct); the list reloads on the next resume.
     */
    public static boolean isSumbit;

    @ViewInject(R.id.act_usersmartcook_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_usersmartcook_ibSerach)
    private ImageButton ibSearch;
    @ViewInject(R.id.act_usersmartcook_tvCookNum)
    private TextView tvCookNum;
    @ViewInject(R.id.act_usersmartcook_rgCollect)
    private RadioGroup rgCollect;
    @ViewInject(R.id.act_usersmartcook_rbNotCollected)
    private RadioButton rbNotCollected;
    @ViewInject(R.id.act_usersmartcook_rbReleased)
    private RadioButton rbReleased;
    @ViewInject(R.id.act_usersmartcook_rbNotReply)
    private RadioButton rbNotReply;
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;
    @ViewInject(R.id.act_usersmartcook_layoutgv)
    private RelativeLayout layoutGv;
    @ViewInject(R.id.act_usersmartcook_gv)
    private PullToRefreshGridView pullToRefreshGridView;
    @ViewInject(R.id.act_usersmartcook_layoutNotReply)
    private RelativeLayout layoutNotReply;
    @ViewInject(R.id.act_usersmartcook_layoutNotReply_btnHistoryMsg)
    private Button btnHistoryMsg;
    @ViewInject(R.id.act_usersmartcook_lvNotReply)
    private PullToRefreshListView pullToRefreshListView;

    /**
     * Backing list of the grid adapter. This same object is cleared on a tab change and filled by
     * MyAdapter.addList, so the grid always sees the current rows.
     */
    private List<Common.HotCook> hotCooks = new ArrayList<>();
    /**
     * Backing list of the message adapter, shared in the same way. operateId is an index into this
     * list.
     */
    private List<Common.HotCook> notReplyList = new ArrayList<>();
    private MyAdapter gvAdapter;
    private MyAdapter notReplyAdapter;
    /**
     * 1 not collected, 2 collected, 3 released, 0 the not replied messages.
     */
    private int type;
    /**
     * Non-zero only when another user's page was asked for. In that case every load requests that
     * user's released list, whatever type holds.
     */
    private int uid;
    /**
     * The page asked for next. It is moved forward before a request and set back to loadedPage
     * when the reply fails.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total item count from the last successful reply. isLastPage compares it with currentPage
     * times the page size.
     */
    private int numCount;
    /**
     * Index into notReplyList of the row opened for answering, used when the detail screen
     * returns.
     */
    private int operateId;
    /**
     * True while this screen is in front: the search opened from it posts the same list events.
     */
    private boolean isShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_usersmartcook);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
        btnHistoryMsg.setOnClickListener(this);
        // The grid and the list each get their own adapter over their own backing list; isMsg
        // picks the row layout.
        gvAdapter = new MyAdapter(hotCooks, false);
        pullToRefreshGridView.setAdapter(gvAdapter);
        // A plain text view serves as the grid's empty view, which the widget shows while the
        // adapter has no rows.
        TextView tv = new TextView(this);
        tv.setText(R.string.me_nothing_here_yet);
        pullToRefreshGridView.setEmptyView(tv);
        notReplyAdapter = new MyAdapter(notReplyList, true);
        pullToRefreshListView.setAdapter(notReplyAdapter);

        // One listener serves both widgets, because load and isLastPage depend on type and not on
        // which widget was pulled.
        PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pulling down reloads from page 1 and turns pull up back on, since reaching the
                // last page may have turned it off.
                currentPage = 1;
                refreshView.setMode(PullToRefreshBase.Mode.BOTH);
                load();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Past the last page, pulling up only stops the spinner and turns pull up off;
                // otherwise the next page is requested. For example, with 45 items in pages of 21,
                // page 2 covers 42, so page 3 is fetched; page 3 covers 63, so pulling up then
                // stops.
                if (isLastPage()) {
                    refreshView.onRefreshComplete();
                    refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    currentPage++;
                    load();
                }
            }
        };
        pullToRefreshGridView.setOnRefreshListener(refreshListener);
        pullToRefreshListView.setOnRefreshListener(refreshListener);

        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's position is used directly as an index into hotCooks.
                startActivity(new Intent(UserSmartCookAct.this, CookBookDetailAct.class)
                        .putExtra("cookbookId", hotCooks.get(position).getCookbookId()));
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list's pull-to-refresh header takes position 0
                operateId = position - 1;
                // Request code 4444 routes the answer back to onActivityResult. Position 1 opens
                // notReplyList item 0.
                startActivityForResult(new Intent(UserSmartCookAct.this, CookBookDetailAct.class)
                        .putExtra("cookbookId", notReplyList.get(operateId).getCookbookId()), 4444);
            }
        });

        rgCollect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id selects type 0, the message list.
                if (checkedId == R.id.act_usersmartcook_rbNotCollected) {
                    type = 1;
                } else if (checkedId == R.id.act_usersmartcook_rbCollected) {
                    type = 2;
                } else if (checkedId == R.id.act_usersmartcook_rbReleased) {
                    type = 3;
                } else {
                    type = 0;
                }
                // Type 0 shows the message list in place of the grid. It also hides search, which
                // the other tabs open with their type.
                layoutNotReply.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
                layoutGv.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
                ibSearch.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
                // A tab change resets both page counters and empties the grid at once, so old rows
                // are not shown while the new tab loads. Both widgets get pull up back before page
                // 1 is requested.
                currentPage = 1;
                loadedPage = 1;
                hotCooks.clear();
                gvAdapter.notifyDataSetChanged();
                pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                load();
            }
        });

        // Checking a button here fires the change listener above, and that listener makes the
        // first load. uid is read first, so that first load already takes the by-uid branch.
        if (getIntent() != null) {
            uid = getIntent().getIntExtra("uid", 0);
            // another user's page shows only the released list, loaded by uid
            if (uid != 0) {
                rgCollect.setVisibility(View.GONE);
                rbReleased.setChecked(true);
            } else if (getIntent().getBooleanExtra("message", false)) {
                rbNotReply.setChecked(true);
            } else {
                rbNotCollected.setChecked(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShown = true;
        // isSumbit is static so that another screen can set it. It is cleared before page 1 is
        // reloaded, so the reload happens only once.
        if (isSumbit) {
            isSumbit = false;
            currentPage = 1;
            load();
        }
    }

    @Override
    protected void onPause() {
        // Cleared before the superclass pause, so events posted while the search screen is in
        // front are ignored here.
        isShown = false;
        super.onPause();
    }

    /**
     * Page size is 21 for the grid requests and 20 for messages, and isLastPage uses the same
     * sizes. The uid check comes first, so another user's page never sends the token-based
     * requests.
     */
    private void load() {
        String token = UserPrefrences.getToken(this);
        if (uid != 0) {
            CookHttpClient.getIntelligenceCookbookReleaseByUid(this, uid, currentPage, 21, "");
        } else if (type == 1) {
            CookHttpClient.getMyIntelligenceCookbookNotCollected(this, token, currentPage, 21, "");
        } else if (type == 2) {
            CookHttpClient.getMyIntelligenceCookbookCollected(this, token, currentPage, 21, "");
        } else if (type == 3) {
            CookHttpClient.getMyIntelligenceCookbookRelease(this, token, currentPage, 21, "");
        } else {
            CookHttpClient.getMyIntelligenceCookbookNotReply(this, token, currentPage, 20);
        }
    }

    private boolean isLastPage() {
        // True once the pages loaded so far cover numCount. For example, 20 messages fit in page 1
        // (20 <= 1 * 20) but 21 do not. With numCount 0 it is always true.
        return numCount <= currentPage * (type == 0 ? 20 : 21);
    }

    public void onEventMainThread(CookGetMyIntelligenceCookbookNotCollected event) {
        // The type test drops replies for a tab the user has since left. On a failed reply no data
        // is read, and the count passed on is 0.
        if (event != null && type == 1) {
            showPage(event.code, event.message, event.code == 0 ? event.getData().getTotalCount() : 0, event.code == 0 ? event.getData().getNodes() : null);
        }
    }

    public void onEventMainThread(CookGetMyIntelligenceCookbookCollected event) {
        if (event != null && type == 2) {
            showPage(event.code, event.message, event.code == 0 ? event.getData().getTotalCount() : 0, event.code == 0 ? event.getData().getNodes() : null);
        }
    }

    public void onEventMainThread(CookGetMyIntelligenceCookbookRelease event) {
        // Released replies are used only on one's own page; another user's page uses the by-uid
        // event below.
        if (event != null && type == 3 && uid == 0) {
            showPage(event.code, event.message, event.code == 0 ? event.getData().getTotalCount() : 0, event.code == 0 ? event.getData().getNodes() : null);
        }
    }

    public void onEventMainThread(CookGetIntelligenceCookbookReleaseByUid event) {
        if (event != null && uid != 0) {
            showPage(event.code, event.message, event.code == 0 ? event.getData().getTotalCount() : 0, event.code == 0 ? event.getData().getNodes() : null);
        }
    }

    public void onEventMainThread(CookGetMyIntelligenceCookbookNotReply event) {
        // This handler checks isShown but not type, so its replies apply whenever this screen is
        // in front.
        if (event == null || !isShown) return;
        pullToRefreshListView.onRefreshComplete();
        Log.e("dd", "onEventMainThread:          CookGetMyIntelligenceCookbookNotReply");
        if (event.code == 0) {
            layoutEmpty.setVisibility(View.GONE);
            numCount = event.getData().getTotalCount();
            notReplyAdapter.addList(event.getData().getNodes());
            // Records the page now shown, which is the rollback point for a later request that
            // fails.
            loadedPage = currentPage;
            if (isLastPage()) {
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else if (event.code == 1) {
            // Code 1 means there are no messages: the list is emptied and the empty layout is
            // shown.
            notReplyList.clear();
            notReplyAdapter.notifyDataSetChanged();
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            // Any other code moves the page counter back, so the next pull up asks for the same
            // page again.
            currentPage = loadedPage;
            ToastUtils.show(this, "" + event.message);
        }
    }

    /**
     * One page of a grid list: code 0 adds it, code 1 means the list is empty, any other code
     * shows the server message.
     */
    private void showPage(int code, String message, int totalCount, List<Common.HotCook> nodes) {
        // Replies that arrive while this screen is hidden, such as those meant for the search
        // screen, are dropped before any widget changes.
        if (!isShown) return;
        pullToRefreshGridView.onRefreshComplete();
        // The count label changes on success or on an empty result. On an error it changes only
        // when nothing is shown yet, and then shows 0. An error while paging keeps the earlier
        // count.
        if (code == 0 || code == 1 || hotCooks.isEmpty()) {
            tvCookNum.setText(getString(R.string.me_count, totalCount));
        }
        if (code == 0) {
            layoutEmpty.setVisibility(View.GONE);
            numCount = totalCount;
            // addList clears the grid when this reply was for page 1. nodes may be null, in which
            // case it adds nothing.
            gvAdapter.addList(nodes);
            loadedPage = currentPage;
            if (isLastPage()) {
                pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else if (code == 1) {
            // Code 1 empties the grid whatever page was asked for, then shows the empty layout.
            hotCooks.clear();
            gvAdapter.notifyDataSetChanged();
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            currentPage = loadedPage;
            ToastUtils.show(this, "" + message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // a message answered on the detail screen leaves the not replied list
        if (resultCode == RESULT_OK && requestCode == 4444 && data != null
                && data.getBooleanExtra("isOperateMsg", false)) {
            // The answered row is removed at once so the list updates without waiting. Page 1 is
            // then reloaded and replaces the whole list.
            notReplyList.remove(operateId);
            notReplyAdapter.notifyDataSetChanged();
            currentPage = 1;
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            load();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_usersmartcook_back:
                finish();
                break;
            case R.id.act_usersmartcook_ibSerach:
                // Search receives the current type and uid so it can run the same list requests.
                // Its replies are the same events, which this screen skips while isShown is false.
                startActivity(new Intent(this, UserBookSearchAct.class).putExtra("type", type).putExtra("uid", uid));
                break;
            case R.id.act_usersmartcook_layoutNotReply_btnHistoryMsg:
                startActivity(new Intent(this, UserHistoryMsgAct.class));
                break;
        }
    }

    /**
     * The grid of cookbooks, or (isMsg) the list of cookbooks with a message not yet replied.
     */
    private class MyAdapter extends BaseAdapter {
        private final List<Common.HotCook> list;
        private final boolean isMsg;

        MyAdapter(List<Common.HotCook> list, boolean isMsg) {
            this.list = list;
            this.isMsg = isMsg;
        }

        /**
         * Page 1 replaces the list, later pages append.
         */
        void addList(List<Common.HotCook> nodes) {
            // Reads the activity's currentPage, so it must run before currentPage moves on for the
            // next request. Page 1 discards the rows of any earlier tab or load.
            if (currentPage == 1) {
                list.clear();
            }
            if (nodes != null) {
                list.addAll(nodes);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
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
            if (convertView == null) {
                // Each adapter always uses the same layout, chosen by isMsg, so a recycled view
                // always matches the rows it is bound to.
                convertView = LayoutInflater.from(UserSmartCookAct.this).inflate(isMsg
                        ? R.layout.activity_cookbookclassifydetail_item2 : R.layout.activity_collect_item2, null);
            }
            Common.HotCook hotCook = list.get(position);
            ImageView ivPic;
            if (isMsg) {
                ivPic = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic);
                ((TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans)).setText(hotCook.getCkName());
                ((TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent))
                        .setText(getString(R.string.me_left_you_a_message, hotCook.getNickName()));
            } else {
                ivPic = (ImageView) convertView.findViewById(R.id.activity_collect_item_ivPic);
                ((TextView) convertView.findViewById(R.id.activity_collect_item_tvName)).setText(hotCook.getCkName());
            }
            // Images are centre-cropped, with a plain colour placeholder while loading and a stock
            // picture if loading fails.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6).error(R.mipmap.pic_none);
            Glide.with(UserSmartCookAct.this).load(hotCook.getImage()).apply(options).into(ivPic);
            return convertView;
        }
    }
}
