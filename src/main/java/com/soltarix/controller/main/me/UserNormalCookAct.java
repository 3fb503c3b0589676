/*
 * Shows ordinary cookbooks in a pull-to-refresh grid or list and pages through them. With no "uid"
 * extra it shows the signed-in user's own cookbooks in four radio tabs: released, checking,
 * check-failed and not-replied messages. With a "uid" extra it shows only that user's released
 * cookbooks and hides the tabs. Tab changes, pulls and returns from child screens fire
 * CookHttpClient requests, and the onEventMainThread handlers take the replies and fill the
 * adapters. The shared fields currentPage, loadedPage and numCount carry the paging state between
 * request and reply, and isLastPage reads them to decide when to stop pulling up.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.controller.main.social.SocialUploadCookAct;
import com.soltarix.http.CookHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookGetMyOrdinaryCookbookNotReply;
import com.soltarix.model.CookGetMyOrdinaryCookbookRelease;
import com.soltarix.model.CookGetOrdinaryCookbookReleaseByUid;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用户发布的普通菜谱
 * */
public class UserNormalCookAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_usernormalcook_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_usernormalcook_ibSerach)
    private ImageButton ibSearch;
    @ViewInject(R.id.act_usernormalcook_tvCookNum)
    private TextView tvCookNum;
    @ViewInject(R.id.act_usernormalcook_rgCollect)
    private RadioGroup rgCollect;
    @ViewInject(R.id.act_usernormalcook_rbReleased)
    private RadioButton rbReleased;
    @ViewInject(R.id.act_usernormalcook_rbChecking)
    private RadioButton rbChecking;
    @ViewInject(R.id.act_usernormalcook_rbCheckFail)
    private RadioButton rbCheckFail;
    @ViewInject(R.id.act_usernormalcook_rbNotReply)
    private RadioButton rbReplied;
    @ViewInject(R.id.act_usernormalcook_gvCollecting)
    private PullToRefreshGridView pullToRefreshGridView;
    private MyGvAdapter adapter;
    /**
     * Backing list for the grid adapter; it is cleared when the first page arrives and appended to
     * when later pages arrive.
     */
    private List<Common.HotCook> hotCooks = new ArrayList<>();

    /**
     * Page of the request in flight. It is raised before a pull-up request and read by the
     * adapters' addList to decide between replacing and appending.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Grid tab code: 4 for released (21 per page, status argument 1), 7 for checking (20 per page,
     * status 0), 8 for check-failed (20 per page, status 3). The pull handlers, item clicks, row
     * binding and search all branch on it.
     */
    private int type;
    private GridView gridView;
    /**
     * Zero means the signed-in user's own cookbooks, loaded by token. Any other value loads that
     * user's released cookbooks by id.
     */
    private int uid;
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;
    @ViewInject(R.id.act_usernormalcook_layoutNotReply)
    private RelativeLayout layoutNotReply;
    @ViewInject(R.id.act_usernormalcook_layoutNotReply_btnHistoryMsg)
    private Button btnHistoryMsg;
    @ViewInject(R.id.act_usernormalcook_lvNotReply)
    private PullToRefreshListView pullToRefreshListView;

    /**
     * Backing list for the not-replied message list, indexed the same way as the click handler's
     * position - 1.
     */
    private List<Common.HotCook> notReplyList = new ArrayList<>();
    private MyAdapter myNotReplyAdapter;

    private String cookName;
    /**
     * Index in notReplyList of the message last opened. onActivityResult uses it to drop that row
     * once the detail screen reports it handled.
     */
    private int operateId;
    /**
     * Total count from the latest successful reply of any tab. isLastPage compares it against the
     * pages loaded so far.
     */
    private int numCount;
    private int cookbookId;

    @ViewInject(R.id.act_usernormalcook_layoutgv)
    private RelativeLayout layoutGv;
    /**
     * When set and uid is 0, the screen opens on the not-replied tab instead of the released tab.
     */
    private boolean isMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_usernormalcook);
        // Injection must run after setContentView and before initView, because initView uses every
        // @ViewInject field.
        x.view().inject(this);
        initView();
    }


    private void initView() {
        ibSearch.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        btnHistoryMsg.setOnClickListener(this);
        // This listener is registered before the setChecked calls further down, so checking the
        // first tab also fires its initial load.
        rgCollect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Both page counters are reset, so a failed first load rewinds to page 1 and not
                // to the previous tab's page.
                currentPage = 1;
                loadedPage = 1;
                hotCooks.clear();
                // On the first check, triggered from initView, the grid adapter is still null
                // because it is created only after the initial tab is chosen.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                switch (checkedId) {
                    case R.id.act_usernormalcook_rbReleased:
                        // Released tab. Without a uid it asks for page 1 with status argument 1
                        // and 21 items. With a uid it asks by user id and leaves the layout
                        // visibility as it is.
                        type = 4;
                        ibSearch.setVisibility(View.VISIBLE);
                        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                        if (uid != 0) {
                            CookHttpClient.getOrdinaryCookbookReleaseByUid(UserNormalCookAct.this, uid, currentPage, 21, "");
                        } else {
                            layoutNotReply.setVisibility(View.GONE);
                            layoutGv.setVisibility(View.VISIBLE);
                            CookHttpClient.getMyOrdinaryCookbookRelease(UserNormalCookAct.this, UserPrefrences.getToken(UserNormalCookAct.this), 1, 21, "", 1);
                        }
                        break;
                    case R.id.act_usernormalcook_rbChecking:
                        // Checking tab: status argument 0 and 20 items per page.
                        type = 7;
                        ibSearch.setVisibility(View.VISIBLE);
                        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                        layoutNotReply.setVisibility(View.GONE);
                        layoutGv.setVisibility(View.VISIBLE);
                        CookHttpClient.getMyOrdinaryCookbookRelease(UserNormalCookAct.this, UserPrefrences.getToken(UserNormalCookAct.this), 1, 20, "", 0);
                        break;
                    case R.id.act_usernormalcook_rbCheckFail:
                        // Check-failed tab: status argument 3 and 20 items per page.
                        type = 8;
                        ibSearch.setVisibility(View.VISIBLE);
                        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                        layoutNotReply.setVisibility(View.GONE);
                        layoutGv.setVisibility(View.VISIBLE);
                        CookHttpClient.getMyOrdinaryCookbookRelease(UserNormalCookAct.this, UserPrefrences.getToken(UserNormalCookAct.this), 1, 20, "", 3);
                        break;
                    // Not-replied tab. It swaps the grid container for the message list and does
                    // not change type, so type keeps the previous grid tab's value.
                    case R.id.act_usernormalcook_rbNotReply:
                        ibSearch.setVisibility(View.GONE);
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        layoutNotReply.setVisibility(View.VISIBLE);
                        layoutGv.setVisibility(View.GONE);
                        CookHttpClient.getMyOrdinaryCookbookNotReply(UserNormalCookAct.this, UserPrefrences.getToken(UserNormalCookAct.this), 1, 20);
                        break;
                    default:
                        break;
                }
            }
        });
        // Reads the intent extras before choosing the initial tab, because the choice below
        // depends on uid and isMessage.
        if (getIntent() != null) {
            uid = getIntent().getIntExtra("uid", 0);
            isMessage = getIntent().getBooleanExtra("message", false);
        }
        // Another user's page. The tab bar and the non-released tabs are hidden, so only the
        // released grid is shown.
        if (uid != 0) {
            rgCollect.setVisibility(View.GONE);
            // Checking fires the listener above, which takes the uid branch and requests that
            // user's first page.
            rbReleased.setChecked(true);
            rbChecking.setVisibility(View.GONE);
            rbCheckFail.setVisibility(View.GONE);
            type = 4;
        } else {
            if (isMessage) {
                rbReplied.setChecked(true);
            } else {
                rbReleased.setChecked(true);
            }
        }

        // The refreshable GridView is fetched only after the initial tab has been checked, so the
        // first request can be issued before any adapter is attached.
        gridView = pullToRefreshGridView.getRefreshableView();

        adapter = new MyGvAdapter();
        gridView.setAdapter(adapter);



        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down reloads page 1 of the current tab. The reply then goes through
                // addList, which clears the list because currentPage is 1.
                currentPage = 1;
                pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                if (uid != 0) {
                    CookHttpClient.getOrdinaryCookbookReleaseByUid(UserNormalCookAct.this, uid, 1, 21, "");
                } else {
                    if (type == 4) {
                        CookHttpClient.getMyOrdinaryCookbookRelease(UserNormalCookAct.this, UserPrefrences.getToken(UserNormalCookAct.this), 1, 21, "", 1);
                    } else if (type == 7) {
                        CookHttpClient.getMyOrdinaryCookbookRelease(UserNormalCookAct.this, UserPrefrences.getToken(UserNormalCookAct.this), currentPage, 20, "", 0);
                    } else if (type == 8) {
                        CookHttpClient.getMyOrdinaryCookbookRelease(UserNormalCookAct.this, UserPrefrences.getToken(UserNormalCookAct.this), currentPage, 20, "", 3);
                    }
                }

                // The refresh indicator is released right after the request is sent. The reply
                // handler releases it again when data arrives.
                pullToRefreshGridView.onRefreshComplete();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // isLastPage is checked before currentPage is raised. Example: 45 items at 21 per
                // page on page 2 gives 45 > 42, so page 3 is loaded. On page 3, 45 > 63 fails, so
                // pulling up only resets the mode to PULL_FROM_START.
                if (isLastPage(numCount, type == 4 ? 21 : 20)) {
                    pullToRefreshGridView.onRefreshComplete();
                    pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // The page is raised before the request, so addList appends the reply. If the
                    // reply is an error, the handler rewinds currentPage to loadedPage.
                    currentPage++;
                    if (uid != 0) {
                        CookHttpClient.getOrdinaryCookbookReleaseByUid(UserNormalCookAct.this, uid, currentPage, 21, "");
                    } else {
                       if (type == 4) {
                            CookHttpClient.getMyOrdinaryCookbookRelease(UserNormalCookAct.this, UserPrefrences.getToken(UserNormalCookAct.this), currentPage, 21, "", 1);
                        } else if (type == 7) {
                            CookHttpClient.getMyOrdinaryCookbookRelease(UserNormalCookAct.this, UserPrefrences.getToken(UserNormalCookAct.this), currentPage, 20, "", 0);
                        } else if (type == 8) {
                            CookHttpClient.getMyOrdinaryCookbookRelease(UserNormalCookAct.this, UserPrefrences.getToken(UserNormalCookAct.this), currentPage, 20, "", 3);
                        }
                    }
                }
            }
        });

        // Text view shown by the grid while its adapter is empty.
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("这里很空，下拉刷新试试");
        pullToRefreshGridView.setEmptyView(tv);

        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Released items open the detail screen with request 2222. Checking and
                // check-failed items open the edit screen with request 1111, unless the item has
                // isDaren 1, which only shows a toast.
                if (type == 4) {
                    startActivityForResult(new Intent(UserNormalCookAct.this, CookBookDetailAct.class)
                            .putExtra("cookbookId", hotCooks.get(i).getCookbookId()), 2222);
                } else {
                    if (hotCooks.get(i).getIsDaren() == 1) {
                        ToastUtils.show(UserNormalCookAct.this, "达人请在管理后台修改~");
                    } else {
                        startActivityForResult(new Intent(UserNormalCookAct.this, SocialUploadCookAct.class)
                                .putExtra("cookbookId", hotCooks.get(i).getCookbookId()), 1111);
                    }
                }
            }
        });

        myNotReplyAdapter = new MyAdapter();
        pullToRefreshListView.setAdapter(myNotReplyAdapter);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down on the message list reloads page 1 of the not-replied list, 20 per
                // page.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                CookHttpClient.getMyOrdinaryCookbookNotReply(UserNormalCookAct.this, UserPrefrences.getToken(UserNormalCookAct.this), 1, 20);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Same last-page test as the grid, fixed at 20 per page and using the numCount
                // from the latest reply.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    currentPage++;
                    CookHttpClient.getMyOrdinaryCookbookNotReply(UserNormalCookAct.this, UserPrefrences.getToken(UserNormalCookAct.this), currentPage, 20);
                }
            }
        });

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is reduced by one to index notReplyList. The same index is
                // kept in operateId so the returned result can remove that row.
                operateId = position - 1;
                startActivityForResult(new Intent(UserNormalCookAct.this, CookBookDetailAct.class)
                        .putExtra("cookbookId", notReplyList.get(position - 1).getCookbookId()), 4444);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The detail screen, opened from the message list, reports through "isOperateMsg" that the
        // message was handled. The row is removed at once and page 1 is then reloaded.
        if (resultCode == RESULT_OK && requestCode == 4444) {
            boolean isOperateMsg = data.getBooleanExtra("isOperateMsg", false);
            if (isOperateMsg) {
                notReplyList.remove(operateId);
                myNotReplyAdapter.notifyDataSetChanged();
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                CookHttpClient.getMyOrdinaryCookbookNotReply(UserNormalCookAct.this, UserPrefrences.getToken(this), 1, 20);
            }
        }

        // Returning from the detail or edit screen of a released item reloads page 1 of the own
        // released list. Another user's list is left untouched.
        if (resultCode == RESULT_OK && requestCode == 2222) {
            currentPage = 1;
            if (uid == 0) {
                CookHttpClient.getMyOrdinaryCookbookRelease(UserNormalCookAct.this, UserPrefrences.getToken(this), 1, 21, "", 1);
            }
        }

        // Returning from the edit screen reloads page 1 of whichever review tab, checking or
        // check-failed, is current.
        if (resultCode == RESULT_OK && requestCode == 1111) {//编辑信息
            currentPage = 1;
            if (type == 7) {
                CookHttpClient.getMyOrdinaryCookbookRelease(UserNormalCookAct.this, UserPrefrences.getToken(this), currentPage, 20, "", 0);
            } else if (type == 8) {
                CookHttpClient.getMyOrdinaryCookbookRelease(UserNormalCookAct.this, UserPrefrences.getToken(this), currentPage, 20, "", 3);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reply to the request by user id. Code 0 carries a page of data, code 1 means nothing to
     * show, and any other code is an error whose message is toasted.
     */
    public void onEventMainThread(CookGetOrdinaryCookbookReleaseByUid event) {
        // The refresh indicator is released before the null check, so a null event still ends the
        // pull.
        pullToRefreshGridView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread:          CookGetOrdinaryCookbookReleaseByUid");
            if (event.code == 0) {
                layoutEmpty.setVisibility(View.GONE);
                // The total is stored before isLastPage is called below. Example: a total of 15
                // with 21 per page means one page only, so pull-up is disabled.
                numCount = event.getData().getTotalCount();
                // addList replaces the list when currentPage is 1 and appends otherwise.
                adapter.addList(event.getData().getNodes());
                loadedPage = currentPage;
                tvCookNum.setText("数量：" + event.getData().getTotalCount());
                if (isLastPage(numCount, 21)) {
                    pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else if (event.code == 1) {
                hotCooks.clear();
                adapter.notifyDataSetChanged();
                layoutEmpty.setVisibility(View.VISIBLE);
            } else {
                // An error undoes the page raised for this request, so the next pull-up asks for
                // the same page again.
                currentPage = loadedPage;
                ToastUtils.show(this, "" + event.message);
            }
        }
    }

    public void onEventMainThread(CookGetMyOrdinaryCookbookRelease event) {
        // The count resets to 0 first unless an error leaves items shown, so a non-zero code
        // leaves "0" displayed instead of the previous tab's number.
        if (hotCooks.isEmpty() || event != null && event.code == 1) {
            tvCookNum.setText("数量：0");
        }
        pullToRefreshGridView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread:          CookGetMyOrdinaryCookbookRelease");
            // A successful page stores the total, adds the nodes through addList and marks
            // currentPage as loaded.
            if (event.code == 0) {
                layoutEmpty.setVisibility(View.GONE);
                numCount = event.getData().getTotalCount();
                adapter.addList(event.getData().getNodes());
                loadedPage = currentPage;
                tvCookNum.setText("数量：" + event.getData().getTotalCount());
                // The page size passed here must match the size used in the request: 21 for
                // released, 20 otherwise. If they differed, the last-page test would stop too
                // early or too late.
                if (isLastPage(numCount, type == 4 ? 21 : 20)) {
                    pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else if (event.code == 1) {
                hotCooks.clear();
                adapter.notifyDataSetChanged();
                layoutEmpty.setVisibility(View.VISIBLE);
            } else {
                currentPage = loadedPage;
                ToastUtils.show(this, "" + event.message);
            }
        }
    }

    /**
     * code 1 empties the not-replied list and shows the empty layout.
     */
    public void onEventMainThread(CookGetMyOrdinaryCookbookNotReply event) {
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread:          CookGetMyOrdinaryCookbookNotReply");
            // Same flow as the grid replies, but it fills the message list. It shows no count and
            // tests against 20 per page.
            if (event.code == 0) {
                layoutEmpty.setVisibility(View.GONE);
                numCount = event.getData().getTotalCount();
                myNotReplyAdapter.addList(event.getData().getNodes());
                loadedPage = currentPage;
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else if (event.code == 1) {
                notReplyList.clear();
                myNotReplyAdapter.notifyDataSetChanged();
                layoutEmpty.setVisibility(View.VISIBLE);
            } else {
                currentPage = loadedPage;
                ToastUtils.show(this, "" + event.message);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Search receives the current type and uid, so it can search the same tab and user.
        switch (view.getId()) {
            case R.id.act_usernormalcook_back:
                finish();
                break;
            case R.id.act_usernormalcook_ibSerach:
                startActivity(new Intent(UserNormalCookAct.this, UserBookSearchAct.class).putExtra("type", type).putExtra("uid", uid));
                break;
            case R.id.act_usernormalcook_layoutNotReply_btnHistoryMsg:
                startActivity(new Intent(UserNormalCookAct.this, UserHistoryMsgAct.class));
                break;
        }
    }

    /**
     * Returns true when everything fits on one page or when the pages loaded so far already cover
     * the total. Example: 40 items at 20 per page on page 2 gives 40 > 40 false, so it returns
     * true; on page 1 it gives 40 > 20, so it returns false.
     */
    private boolean isLastPage(int totalNum, int numPage) {
        if (totalNum <= numPage) {
            return true;
        }
        if (totalNum > currentPage * numPage) {
            return false;
        }
        return true;
    }

    /**
     * Grid adapter over hotCooks. It reads the activity's type and uid to decide whether each cell
     * shows an edit button.
     */
    class MyGvAdapter extends BaseAdapter {
        private BitmapUtils bitmapUtils;

        public MyGvAdapter() {
            bitmapUtils = new BitmapUtils(UserNormalCookAct.this);
        }

        /**
         * Whether to replace or append depends on currentPage at the moment the reply arrives, not
         * on the page that was requested.
         */
        public void addList(List<Common.HotCook> list) {
            if (currentPage == 1) {
                hotCooks.clear();
            }
            hotCooks.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return hotCooks.size();
        }

        @Override
        public Object getItem(int position) {
            return hotCooks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(UserNormalCookAct.this).inflate(R.layout.activity_collect_item2, null);
                viewHolder = new ViewHolder();
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.activity_collect_item_tvName);
                viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.activity_collect_item_ivPic);
                viewHolder.ibEdit = (ImageButton) convertView.findViewById(R.id.activity_collect_item_ibEdit);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvName.setText(hotCooks.get(position).getCkName());
            // The edit button appears only on the user's own released items whose isDaren is 0. It
            // is hidden otherwise, because recycled cells may still have it visible.
            if (type == 4 && uid == 0 && hotCooks.get(position).getIsDaren() == 0) {
                viewHolder.ibEdit.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ibEdit.setVisibility(View.GONE);
            }
            // The click listener is set again on every bind, so a recycled cell opens the item at
            // its current position. Request 2222 makes onActivityResult reload the released list.
            viewHolder.ibEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(UserNormalCookAct.this, SocialUploadCookAct.class)
                            .putExtra("cookbookId", hotCooks.get(position).getCookbookId()), 2222);
                }
            });
            // Images are centre-cropped, show a solid colour while loading and a fallback picture
            // on error, and are cached on disk in full.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .error(R.mipmap.pic_none)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(UserNormalCookAct.this).load(hotCooks.get(position).getImage()).apply(options).into(viewHolder.ivPic);
            return convertView;
        }

        class ViewHolder {
            TextView tvName;
            ImageButton ibEdit;
            ImageView ivPic;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * List adapter for not-replied messages, backed by notReplyList.
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * Replaces the notReplyList reference itself, so after this call the click handler and
         * onActivityResult work on the passed list.
         */
        public void setList(List<Common.HotCook> list) {
            notReplyList = list;
            notifyDataSetChanged();
        }

        /**
         * Like the grid's addList: it replaces the list on page 1 and appends on later pages.
         */
        public void addList(List<Common.HotCook> list) {
            if (currentPage == 1) {
                notReplyList.clear();
            }
            notReplyList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return notReplyList.size();
        }

        @Override
        public Object getItem(int position) {
            return notReplyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Rows are inflated without a parent and reused through the ViewHolder kept in the
                // view's tag.
                convertView = LayoutInflater.from(UserNormalCookAct.this).inflate(R.layout.activity_cookbookclassifydetail_item2, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans);
                holder.tvContent = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .error(R.mipmap.pic_none)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(UserNormalCookAct.this).load(notReplyList.get(position).getImage()).apply(options).into(holder.ivPic);
            holder.tvName.setText(notReplyList.get(position).getCkName());
            // The second line shows the sender's nickname followed by a fixed suffix announcing
            // that they left a message.
            holder.tvContent.setText(notReplyList.get(position).getNickName() + "给你留言了");
            return convertView;
        }

        public class ViewHolder {
            TextView tvName;
            TextView tvContent;
            ImageView ivPic;
        }
    }

}
