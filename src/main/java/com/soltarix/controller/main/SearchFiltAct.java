/*
 * Runs a keyword search screen that shows cookbooks, users or followed cookbooks in one
 * pull-to-refresh list, with a bottom popup to switch between the three. Every query path sends a
 * CookHttpClient request with a page number, page size 20, the current text and the stored token.
 * The query paths are the starting intent, the keyboard search action, a voice result, the pull
 * gestures and a popup choice. The matching onEventMainThread handler then appends the returned
 * nodes through the adapter for the active mode. All these paths share the fields flag,
 * currentPage, search and numCount: flag picks the request and adapter, currentPage decides
 * whether an adapter clears before appending, and numCount with currentPage decides whether more
 * pages can be pulled. A follow toggle in the user list changes the row at once and then goes to
 * the server.
 */
package com.soltarix.controller.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.controller.main.social.SocialWishAct;
import com.soltarix.http.CookHttpClient;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookGetCookbookSearchListV2;
import com.soltarix.model.CookGetSearchUserList;
import com.soltarix.model.CookSearchMyFollowCookbookList;
import com.soltarix.model.UserSubmitAttention;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SearchFiltAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_searchfilt_listview)
    private PullToRefreshListView pullToRefreshListView;
    @ViewInject(R.id.act_searchfilt_tabLayout_ibSerach)
    private ImageButton ibSearch;
    @ViewInject(R.id.act_searchfilt_tabLayout_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_searchfilt_tabLayout_ibFilt)
    private ImageButton ibFilt;
    @ViewInject(R.id.act_searchfilt_layoutSearch_ibVoice)
    private ImageButton ibVoice;
    @ViewInject(R.id.act_searchfilt_layoutSearch_et)
    private EditText etInput;
    @ViewInject(R.id.act_searchfilt_ibWish)
    private ImageButton ibWish;
    @ViewInject(R.id.act_searchfilt_tabLayout_ibWish)
    private ImageButton ibWish2;
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;   //菜谱
    @ViewInject(R.id.layoutEmpty2)
    private RelativeLayout layoutEmpty2;  //搜索

    private String search; //搜索内容
    private MyBookAdapter bookAdapter;//书列表适配器
    /**
     * The activity owns all three lists and the adapters read and write them directly; each
     * adapter only uses the list for its own mode.
     */
    private List<Common.BookSearch> searchBookList = new ArrayList<Common.BookSearch>();
    private List<Common.AtUser> atUserList = new ArrayList<Common.AtUser>(); //搜索到的用户
    private List<Common.HotCook> hotCookList = new ArrayList<Common.HotCook>(); //我关注的菜谱
    private int flag = 1; // 回调标志位 1：查菜谱 2：查厨师  3：已关注菜谱
    private MyUserAdapter userAdapter;   //搜索好友的适配器
    private MyFollowBookAdapter followBookAdapter;  //我关注的菜谱适配器
    /**
     * Page most recently requested, starting at 1. Adapters clear their list when a response
     * arrives while this is 1, so resetting it before a first-page request makes the response
     * replace the rows rather than extend them.
     */
    private int currentPage = 1;
    /**
     * Total result count from the last successful response, used with currentPage by isLastPage to
     * stop loading more pages.
     */
    private int numCount;
    /**
     * Set by a user row's follow button to the state it just switched to, and read by the
     * UserSubmitAttention handler to pick which success message to show.
     */
    private boolean isFollowed;
    /**
     * Row index of the user whose avatar was tapped, so the 1111 result can toggle the follow
     * state of that same row.
     */
    private int operateId;

    @Override
    protected void onCreate(Bundle arg0) {
        // The layout must be set before x.view().inject binds the @ViewInject fields, and initView
        // uses those fields, so these three calls must run in this order.
        super.onCreate(arg0);
        setContentView(R.layout.act_searchfilt);
        x.view().inject(this);
        initView();
    }

    public void initView() {
        // A search term in the starting intent fills the box, hides the keyboard and requests the
        // first page of cookbooks right away; with no term the list stays empty until the user
        // searches.
        if (getIntent() != null) {
            search = getIntent().getStringExtra("search");
            if (search != null && !TextUtils.isEmpty(search)) {
                etInput.setText(search);
                etInput.setSelection(search.length());
                //失去焦点
                etInput.clearFocus();
                //关闭键盘
                closeInputMethod();
                CookHttpClient.getCookbookSearchListV2(this, 1, 20, search, UserPrefrences.getToken(this));
            }
        }
        ibBack.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
        ibVoice.setOnClickListener(this);
        ibFilt.setOnClickListener(this);
        ibWish.setOnClickListener(this);
        ibWish2.setOnClickListener(this);
        bookAdapter = new MyBookAdapter();
        pullToRefreshListView.setAdapter(bookAdapter);
        // BOTH lets the user pull down to reload page 1 and pull up to load the next page; the
        // response handlers narrow it to PULL_FROM_START once the last page is reached.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header row in position, so the data index is
                // position - 1. In user mode (flag 2) a row tap does nothing, because the avatar
                // and follow button have their own listeners.
                if (flag == 1) {
                    startActivity(new Intent(SearchFiltAct.this, CookBookDetailAct.class).putExtra("cookbookId", searchBookList.get(position - 1).getCookbookId()));
                } else if (flag == 3) {
                    startActivity(new Intent(SearchFiltAct.this, CookBookDetailAct.class).putExtra("cookbookId", hotCookList.get(position - 1).getCookbookId()));
                }
            }
        });
        //软键盘
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A keyboard search restarts the current mode from page 1. All three lists are
                // emptied and every existing adapter is refreshed, so no stale rows show while the
                // new request is pending.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentPage = 1;
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    searchBookList.clear();
                    atUserList.clear();
                    hotCookList.clear();
                    bookAdapter.notifyDataSetChanged();
                    // userAdapter and followBookAdapter only exist after the popup has chosen
                    // their mode, hence the null checks.
                    if (userAdapter != null) userAdapter.notifyDataSetChanged();
                    if (followBookAdapter != null) followBookAdapter.notifyDataSetChanged();
                    search = etInput.getText().toString();
                    if (flag == 1) {
                        CookHttpClient.getCookbookSearchListV2(SearchFiltAct.this, 1, 20, search, UserPrefrences.getToken(SearchFiltAct.this));
                    } else if (flag == 2) {
                        CookHttpClient.getSearchUserList(SearchFiltAct.this, 1, 20, search, UserPrefrences.getToken(SearchFiltAct.this));
                    } else if (flag == 3) {
                        CookHttpClient.searchMyFollowCookbookList(SearchFiltAct.this, 1, 20, search, UserPrefrences.getToken(SearchFiltAct.this));
                    }

                }
                // Returning true for every action marks it as handled, so the editor does no
                // default processing for any action.
                return true;
            }
        });

        // OnRefreshListener2 gives separate callbacks for pulling down from the start and pulling
        // up from the end.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads page 1 with the current search text. With currentPage back at
                // 1, the adapter replaces its rows when the response arrives. The mode is reopened
                // to BOTH in case an earlier last page narrowed it.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                if (flag == 1) {
                    CookHttpClient.getCookbookSearchListV2(SearchFiltAct.this, 1, 20, search, UserPrefrences.getToken(SearchFiltAct.this));
                } else if (flag == 2) {
                    CookHttpClient.getSearchUserList(SearchFiltAct.this, 1, 20, search, UserPrefrences.getToken(SearchFiltAct.this));
                } else if (flag == 3) {
                    CookHttpClient.searchMyFollowCookbookList(SearchFiltAct.this, 1, 20, search, UserPrefrences.getToken(SearchFiltAct.this));
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Checks numCount against the pages already loaded before advancing. Example: with
                // 45 results and currentPage 2, 45 > 40, so page 3 is requested. Once currentPage
                // is 3, 45 <= 60, so further pulls just end the refresh and turn off pulling from
                // the end.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    currentPage++;
                    if (flag == 1) {
                        CookHttpClient.getCookbookSearchListV2(SearchFiltAct.this, currentPage, 20, search, UserPrefrences.getToken(SearchFiltAct.this));
                    } else if (flag == 2) {
                        CookHttpClient.getSearchUserList(SearchFiltAct.this, currentPage, 20, search, UserPrefrences.getToken(SearchFiltAct.this));
                    } else if (flag == 3) {
                        CookHttpClient.searchMyFollowCookbookList(SearchFiltAct.this, currentPage, 20, search, UserPrefrences.getToken(SearchFiltAct.this));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_searchfilt_tabLayout_ibBack:
                finish();
                break;
            // The search icon always requests page 1 of cookbooks, whatever the current mode.
            case R.id.act_searchfilt_tabLayout_ibSerach:
                searchBookList.clear();
                search = etInput.getText().toString();
                CookHttpClient.getCookbookSearchListV2(this, 1, 20, search, UserPrefrences.getToken(this));
                break;
            case R.id.act_searchfilt_tabLayout_ibFilt:
                //关闭软键盘
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                new PopupWindows(this, etInput);
                break;
            case R.id.act_searchfilt_layoutSearch_ibVoice:
                // onActivityResult handles the voice screen's result under request code 8001 and
                // takes its "search" extra as the new query.
                startActivityForResult(new Intent(this, VoiceSearchActivity.class).putExtra("flag", 2).putExtra("type", 1), 8001);
                break;
            case R.id.act_searchfilt_ibWish:
                // Both wish buttons open the wish screen with the current search text when a token
                // is stored, and the login screen otherwise. This one also finishes the activity
                // right after starting the wish screen.
                if (!TextUtils.isEmpty(UserPrefrences.getToken(this))) {
                    startActivityForResult(new Intent(this, SocialWishAct.class).putExtra("wishName", search), 2222);
                    finish();
                } else startActivity(new Intent(this, SmartLoginActivity.class));
                break;
            case R.id.act_searchfilt_tabLayout_ibWish:
                if (!TextUtils.isEmpty(UserPrefrences.getToken(this))) {
                    startActivityForResult(new Intent(this, SocialWishAct.class).putExtra("wishName", search), 2222);
                } else startActivity(new Intent(this, SmartLoginActivity.class));
                break;
        }
    }

    /**
     * Handles a cookbook search response. Code 0 is success, code 1 shows the cookbook empty
     * layout in place of the list, and any other code shows the server message. On success, type 1
     * opens a detail page built from the first node instead of listing results. Any other type
     * appends the nodes and swaps the search icon for the filter and wish icons.
     */
    public void onEventMainThread(CookGetCookbookSearchListV2 event) {
        //关闭软键盘
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Ends the pull gesture's refreshing state on every response, whether it succeeded or not.
        pullToRefreshListView.onRefreshComplete();
        pullToRefreshListView.setVisibility(View.VISIBLE);
        if (event != null) {
            Log.e("dd", "onEventMainThread: CookGetCookbookSearchListV2");
            if (event.code != 0) {
                ibWish2.setVisibility(View.GONE);
                if (event.code == 1) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                    pullToRefreshListView.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(this, event.message + "");
                }
            } else {
                //调起H5页面
                if (event.getData().getType() == 1) {

                    // Reading get(0) requires at least one node whenever type is 1.
                    String title = event.getData().getNodes().get(0).getTitle();
                    String introduction = event.getData().getNodes().get(0).getIntroduction();
                    String linkUrl = event.getData().getNodes().get(0).getLinkUrl();
                    String snapshotImage = event.getData().getNodes().get(0).getSnapshotImage();
                    int isSnapshot = event.getData().getNodes().get(0).getIsSnapshot();
                    Log.e("search", "search...........share: ..................url" + linkUrl + "...title" + title + "...introduction"
                            + introduction + "...isSnapshot" + isSnapshot + "...snapshotImage" + snapshotImage);
                    startActivity(new Intent(this, DetailPageActivity.class)
                            .putExtra("linkUrl", linkUrl)
                            .putExtra("share", title)
                            .putExtra("introduction", introduction)
                            .putExtra("isSnapshot", isSnapshot)
                            .putExtra("snapshotImage", snapshotImage)
                    );
                } else {
                    layoutEmpty.setVisibility(View.GONE);
                    layoutEmpty2.setVisibility(View.GONE);
                    ibSearch.setVisibility(View.GONE);
                    ibFilt.setVisibility(View.VISIBLE);
                    ibWish2.setVisibility(View.VISIBLE);
                    numCount = event.getData().getTotalCount();
                    // Once the loaded pages cover the total, pulling up is turned off. Example: a
                    // totalCount of 15 is at most 20, so even the first page turns it off.
                    if (isLastPage(numCount, 20)) {
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                    }
                    bookAdapter.addList(event.getData().getNodes());
                }
            }
        }
    }

    //关注用户
    public void onEventMainThread(UserSubmitAttention event) {
        ibWish2.setVisibility(View.GONE);
        if (event != null) {
            Log.e("dd", "onEventMainThread:     UserSubmitAttention");
            if (event.code != 0) {
                ToastUtils.show(this, event.message + "");
            } else {
                if (event.getData().getResult() == 1) {
                    if (isFollowed) {
                        ToastUtils.show(this, "添加关注成功");
                    } else {
                        ToastUtils.show(this, "取消关注成功");
                    }
                }
            }
        }
    }

    /**
     * Handles a user search response like the cookbook one, but it uses layoutEmpty2 for code 1,
     * always hides the wish icon and appends through userAdapter. userAdapter is never null here,
     * because user requests are only sent while flag is 2, and only the popup's user button sets
     * that after creating the adapter.
     */
    public void onEventMainThread(CookGetSearchUserList event) {
        //关闭软键盘
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        pullToRefreshListView.onRefreshComplete();
        pullToRefreshListView.setVisibility(View.VISIBLE);
        ibWish2.setVisibility(View.GONE);
        if (event != null) {
            Log.e("dd", "onEventMainThread: CookGetSearchUserList");
            if (event.code != 0) {
                if (event.code == 1) {
                    layoutEmpty2.setVisibility(View.VISIBLE);
                    pullToRefreshListView.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(this, event.message + "");
                }
            } else {
                layoutEmpty.setVisibility(View.GONE);
                layoutEmpty2.setVisibility(View.GONE);
                ibSearch.setVisibility(View.GONE);
                ibFilt.setVisibility(View.VISIBLE);

                numCount = event.getData().getTotalCount();
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                }
                userAdapter.addItems(event.getData().getNodes());
            }
        }
    }

    //我关注的菜谱
    public void onEventMainThread(CookSearchMyFollowCookbookList event) {
        //关闭软键盘
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        pullToRefreshListView.onRefreshComplete();
        pullToRefreshListView.setVisibility(View.VISIBLE);
        if (event != null) {
            Log.e("dd", "onEventMainThread: CookSearchMyFollowCookbookList");
            if (event.code != 0) {

                if (event.code == 1) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                    pullToRefreshListView.setVisibility(View.GONE);
                } else {
                    ToastUtils.show(this, event.message + "");
                }
            } else {
                layoutEmpty.setVisibility(View.GONE);
                layoutEmpty2.setVisibility(View.GONE);
                ibSearch.setVisibility(View.GONE);
                ibFilt.setVisibility(View.VISIBLE);
                numCount = event.getData().getTotalCount();
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                }
                followBookAdapter.addList(event.getData().getNodes());
            }
        }
    }

    /**
     * Accessors for currentPage; the adapters' clear-on-page-1 rule depends on the value set
     * through them.
     */
    public void setCurrentPage(int newPage) {
        currentPage = newPage;
    }

    public void currentPagePlus() {
        currentPage++;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * True when every result fits in one page, or when the pages up to currentPage already cover
     * totalNum. Example: for totalNum 41 and numPerPage 20 it is false at currentPage 2 (41 > 40)
     * and true at 3 (41 <= 60). A totalNum of 0 always counts as the last page.
     */
    public boolean isLastPage(int totalNum, int numPerPage) {
        if (totalNum <= numPerPage || totalNum <= (currentPage * numPerPage))
            return true;
        else return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A voice result restarts the current mode at page 1 with the returned text, clearing all
        // lists first as the keyboard search does. The "search" extra must be present, since its
        // length is read for the cursor.
        if (resultCode == RESULT_OK && requestCode == 8001) {
            currentPage = 1;
            searchBookList.clear();
            atUserList.clear();
            hotCookList.clear();
            bookAdapter.notifyDataSetChanged();
            if (userAdapter != null) userAdapter.notifyDataSetChanged();
            if (followBookAdapter != null) followBookAdapter.notifyDataSetChanged();
            search = data.getStringExtra("search");
            etInput.setText(search);
            etInput.setSelection(search.length());
            if (flag == 1) {
                CookHttpClient.getCookbookSearchListV2(this, currentPage, 20, search, UserPrefrences.getToken(this));
            } else if (flag == 2) {
                CookHttpClient.getSearchUserList(this, currentPage, 20, search, UserPrefrences.getToken(this));
            } else if (flag == 3) {
                CookHttpClient.searchMyFollowCookbookList(this, currentPage, 20, search, UserPrefrences.getToken(this));
            }
        }
        //关注 回退 更新数据
        if (resultCode == RESULT_OK && requestCode == 1111) {
            // When the profile screen reports isOperate, the follow state of the row at operateId
            // is flipped locally and redrawn instead of reloading the list.
            boolean isOperate = data.getBooleanExtra("isOperate", false);
            if (isOperate) {
                Common.AtUser atUser = atUserList.get(operateId);
                if (atUser.getIsFollow() == 1) {
                    atUser.setIsFollow(0);
                } else {
                    atUser.setIsFollow(1);
                }
                atUserList.set(operateId, atUser);
                userAdapter.notifyDataSetChanged();
            }
        }
        // Request 2222 comes from the wish screen and from the login started by a row's follow
        // button. In user mode the user list is reloaded from page 1.
        if (resultCode == RESULT_OK && requestCode == 2222 && flag == 2) {
            currentPage = 1;
            CookHttpClient.getSearchUserList(this, currentPage, 20, search, UserPrefrences.getToken(this));
        }
    }

    /**
     * A full-screen popup that appears as soon as it is constructed, dims the activity while open
     * and offers the three search modes plus cancel. Choosing a mode sets flag, empties that
     * mode's list, resets the page, attaches a fresh adapter and requests page 1.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.layout_search_filt, null);
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.layout_search_filt_linear);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            // Color 0 is fully transparent, so only the inflated layout shows over the dimmed
            // activity.
            setBackgroundDrawable(new ColorDrawable(0));
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // The activity drops to half alpha while the popup is open. The dismiss listener
            // restores full alpha whether a button or an outside touch closed it.
            backgroundAlpha(SearchFiltAct.this, (float) 0.5);
            setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    backgroundAlpha(SearchFiltAct.this, (float) 1);
                }
            });
            update();

            Button bt1 = (Button) view
                    .findViewById(R.id.layout_search_filt_btnCook);
            Button bt2 = (Button) view
                    .findViewById(R.id.layout_search_filt_btnUser);
            Button bt3 = (Button) view
                    .findViewById(R.id.layout_search_filt_btnConcern);
            Button bt4 = (Button) view
                    .findViewById(R.id.layout_search_filt_btnCancle);
            //判断颜色
            if (flag == 1) {
                bt1.setTextColor(Color.parseColor("#fe4c15"));
                bt2.setTextColor(Color.parseColor("#666666"));
                bt3.setTextColor(Color.parseColor("#666666"));
            } else if (flag == 2) {
                bt1.setTextColor(Color.parseColor("#666666"));
                bt2.setTextColor(Color.parseColor("#fe4c15"));
                bt3.setTextColor(Color.parseColor("#666666"));
            } else if (flag == 3) {
                bt1.setTextColor(Color.parseColor("#666666"));
                bt2.setTextColor(Color.parseColor("#666666"));
                bt3.setTextColor(Color.parseColor("#fe4c15"));
            }
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Attaching a new adapter switches the rows to this mode's data. The pull mode
                    // goes back to BOTH and page 1 is requested with currentPage at 1, so the
                    // response replaces the rows.
                    flag = 1;
                    searchBookList.clear();
                    currentPage = 1;
                    search = etInput.getText().toString();
                    bookAdapter = new MyBookAdapter();
                    pullToRefreshListView.setAdapter(bookAdapter);
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    CookHttpClient.getCookbookSearchListV2(SearchFiltAct.this, 1, 20, search, UserPrefrences.getToken(SearchFiltAct.this));
                    PopupWindows.this.dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag = 2;
                    atUserList.clear();
                    currentPage = 1;
                    search = etInput.getText().toString();
                    // This is the only place a user adapter is created, which is why the user
                    // response handler can rely on userAdapter.
                    userAdapter = new MyUserAdapter(SearchFiltAct.this);
                    pullToRefreshListView.setAdapter(userAdapter);
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    CookHttpClient.getSearchUserList(SearchFiltAct.this, 1, 20, search, UserPrefrences.getToken(SearchFiltAct.this));
                    PopupWindows.this.dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag = 3;
                    hotCookList.clear();
                    currentPage = 1;
                    search = etInput.getText().toString();
                    // This is the only place the followed-cookbook adapter is created, which the
                    // matching response handler relies on.
                    followBookAdapter = new MyFollowBookAdapter();
                    pullToRefreshListView.setAdapter(followBookAdapter);
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    CookHttpClient.searchMyFollowCookbookList(SearchFiltAct.this, 1, 20, search, UserPrefrences.getToken(SearchFiltAct.this));
                    PopupWindows.this.dismiss();
                }
            });
            bt4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupWindows.this.dismiss();
                }
            });
        }
    }

    @Override
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Sets the alpha of the given activity's whole window: 0.5 dims it behind the popup and 1
        // restores it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 关闭软键盘
     */
    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // isActive only tells whether the input method is active at all; HIDE_NOT_ALWAYS then
        // hides the keyboard unless it was forced open.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Binds atUserList to rows with an avatar, a nickname and a follow button. It works on the
     * activity's list directly, so toggles made here are seen by onActivityResult.
     */
    private class MyUserAdapter extends BaseAdapter {

        private Context mContext;
        private BitmapUtils bitmapUtils;

        MyUserAdapter(Context _Context) {
            mContext = _Context;
            bitmapUtils = new BitmapUtils(mContext);

        }

        /**
         * Replaces the activity's list reference with the given list itself, so later changes to
         * that list show in the rows.
         */
        private void setItems(List<Common.AtUser> _list) {
            atUserList = _list;
            notifyDataSetChanged();
        }

        private void addItems(List<Common.AtUser> _list) {
            // On page 1 the old rows are dropped first, so a new search or pull-down replaces the
            // list; later pages are appended. Example: 20 rows are shown and page 2 returns 20
            // more, giving 40.
            if (currentPage == 1) atUserList.clear();
            atUserList.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 if setItems ever stored a null list.
            return atUserList == null ? 0 : atUserList.size();
        }

        @Override
        public Object getItem(int position) {
            return atUserList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.act_concern_item, null);
                holder = new ViewHolder();
                holder.ivHead = (CircleImageView) convertView.findViewById((R.id.act_concern_item_ivHead));
                holder.tvName = (TextView) convertView.findViewById((R.id.act_concern_item_tvName));
                holder.ibConcern = (ImageButton) convertView.findViewById((R.id.act_concern_item_ibConcern));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(atUserList.get(position).getNickName());
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.defaultavatar)
                    .error(R.mipmap.defaultavatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(SearchFiltAct.this).load(atUserList.get(position).getUserImage()).apply(options).into(holder.ivHead);
            // Rows with isMe 1 get no follow button; every other row shows it, which also resets a
            // recycled row.
            if (atUserList.get(position).getIsMe() == 1) holder.ibConcern.setVisibility(View.GONE);
            else holder.ibConcern.setVisibility(View.VISIBLE);
            // The followed icon shows only when a token is stored and isFollow is 1; without a
            // token, every row shows the other icon.
            if (!TextUtils.isEmpty(UserPrefrences.getToken(SearchFiltAct.this)) && atUserList.get(position).getIsFollow() == 1) {
                holder.ibConcern.setImageResource(R.mipmap.guanzhu_gree);
            } else
                holder.ibConcern.setImageResource(R.mipmap.guanzhu_red);
            holder.ibConcern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a token, the login screen starts under request 2222, and its result
                    // reloads the user list in onActivityResult.
                    if (TextUtils.isEmpty(UserPrefrences.getToken(SearchFiltAct.this))) {
                        startActivityForResult(new Intent(SearchFiltAct.this, SmartLoginActivity.class), 2222);
                    } else {
                        // The row's state is flipped and redrawn before the server call, and
                        // isFollowed records the new state for the response message.
                        if (atUserList.get(position).getIsFollow() == 0) {
                            Common.AtUser atUser = atUserList.get(position);
                            atUser.setIsFollow(1);
                            atUserList.set(position, atUser);
                            isFollowed = true;
                        } else {
                            Common.AtUser atUser = atUserList.get(position);
                            atUser.setIsFollow(0);
                            atUserList.set(position, atUser);
                            isFollowed = false;
                        }
                        notifyDataSetChanged();
                        UserHttpClient.submitAttention(SearchFiltAct.this, UserPrefrences.getToken(SearchFiltAct.this), atUserList.get(position).getUid());
                    }
                }
            });
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // operateId remembers this row, so the 1111 result from the profile screen
                    // toggles the same row.
                    operateId = position;
                    startActivityForResult(new Intent(SearchFiltAct.this, ChefMessageAct.class).putExtra("uid", atUserList.get(position).getUid()).putExtra("name", atUserList.get(position).getNickName()), 1111);
                }
            });
            return convertView;
        }

        class ViewHolder {
            CircleImageView ivHead;
            TextView tvName;
            ImageButton ibConcern;
        }
    }

    /**
     * Binds searchBookList rows with a picture, a name and an introduction, loading the pictures
     * through Glide.
     */
    private class MyBookAdapter extends BaseAdapter {
        public BitmapUtils bitmapUtils = new BitmapUtils(SearchFiltAct.this);

        public MyBookAdapter() {
        }

        public void setList(List<Common.BookSearch> _list) {
            searchBookList = _list;
            notifyDataSetChanged();
        }

        public void addList(List<Common.BookSearch> _list) {
            // Uses the same page-1 rule as the user adapter: page 1 replaces the rows and later
            // pages are appended.
            if (currentPage == 1) searchBookList.clear();
            searchBookList.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            return searchBookList.size();
        }

        @Override
        public Object getItem(int position) {

            return searchBookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // API 21 and above inflate the item2 layout and older versions the other one; both
                // must hold the same view ids, since the holder looks them up the same way.
                if (Build.VERSION.SDK_INT >= 21)
                    convertView = LayoutInflater.from(SearchFiltAct.this).inflate(R.layout.activity_cookbookclassifydetail_item2, null);
                else
                    convertView = LayoutInflater.from(SearchFiltAct.this).inflate(R.layout.activity_cookbookclassifydetail_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans);
                holder.tvContent = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent);
                holder.ivNormal = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ibNormal);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            // The placeholder and error image are both pic_none, and DiskCacheStrategy.ALL caches
            // both the source and the transformed image on disk.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.pic_none)
                    .error(R.mipmap.pic_none)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(SearchFiltAct.this).load(searchBookList.get(position).getImage()).apply(options).into(holder.ivPic);
            holder.tvName.setText(searchBookList.get(position).getCkName());
            holder.tvContent.setText(searchBookList.get(position).getIntroduction());
            // Type 1 shows the ivNormal marker; any other type hides it, which also clears the
            // marker on a recycled row.
            if (searchBookList.get(position).getType() == 1) {
                holder.ivNormal.setVisibility(View.VISIBLE);
            } else {
                holder.ivNormal.setVisibility(View.GONE);
            }
            return convertView;
        }

        public class ViewHolder {
            ImageView ivPic;
            TextView tvName;
            TextView tvContent;
            ImageView ivNormal;
        }
    }

    /**
     * Binds hotCookList rows, putting the cookbook name in the name line and the nickname in the
     * content line. Images load through xUtils BitmapUtils and get rounded corners before display.
     */
    private class MyFollowBookAdapter extends BaseAdapter {
        public BitmapUtils bitmapUtils = new BitmapUtils(SearchFiltAct.this);

        public MyFollowBookAdapter() {
        }

        public void setList(List<Common.HotCook> _list) {
            hotCookList = _list;
            notifyDataSetChanged();
        }

        public void addList(List<Common.HotCook> _list) {
            // Same page-1 rule as the other adapters: page 1 replaces the rows and later pages are
            // appended.
            if (currentPage == 1) hotCookList.clear();
            hotCookList.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            return hotCookList.size();
        }

        @Override
        public Object getItem(int position) {

            return hotCookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                if (Build.VERSION.SDK_INT >= 21)
                    convertView = LayoutInflater.from(SearchFiltAct.this).inflate(R.layout.activity_cookbookclassifydetail_item2, null);
                else
                    convertView = LayoutInflater.from(SearchFiltAct.this).inflate(R.layout.activity_cookbookclassifydetail_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans);
                holder.tvContent = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent);
                holder.ivNormal = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ibNormal);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The image URL is kept as the view's tag, so a row already bound to the same URL is
            // not loaded again. The name, nickname and marker are rebound on every call.
            if (holder.ivPic.getTag() == null || !holder.ivPic.getTag().equals(hotCookList.get(position).getImage())) {
                holder.ivPic.setTag(hotCookList.get(position).getImage());
                bitmapUtils.display(holder.ivPic, hotCookList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                        // Setting the bitmap in the callback means the rounded version, with
                        // corner radius 12, is what shows instead of the plain loaded image.
                        imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 12));
                    }

                    @Override
                    public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                    }
                });
            }
            holder.tvName.setText(hotCookList.get(position).getCkName());
            holder.tvContent.setText(hotCookList.get(position).getNickName());
            // Type 1 shows the marker and any other type hides it, so a recycled row never keeps a
            // stale marker.
            if (hotCookList.get(position).getType() == 1) {
                holder.ivNormal.setVisibility(View.VISIBLE);
            } else {
                holder.ivNormal.setVisibility(View.GONE);
            }
            return convertView;
        }

        public class ViewHolder {
            ImageView ivPic;
            TextView tvName;
            TextView tvContent;
            ImageView ivNormal;

        }
    }
}
