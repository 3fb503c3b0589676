/*
 * Searches one user's content, chosen by the "uid" extra, in one of three modes: published works,
 * followed users or fans. The active mode is held in flag and switched from the filter popup. A
 * query can start from the keyboard's search key, the search button, voice search or pull-down.
 * Each sends a page request through SocialHttpClient or UserHttpClient, and the matching
 * onEventMainThread overload takes the response, stores the total and fills the shared list
 * through the active adapter. The fields currentPage, search, numCount and operateId link paging,
 * follow toggles and results that come back from detail screens.
 */
package com.soltarix.controller.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.VoiceSearchActivity;
import com.soltarix.controller.main.social.OpusDetailAct2;
import com.soltarix.controller.main.social.OpusDetailActivity;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialGetOpusListByUser;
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
 * 用户个人搜索
 */
public class UserSearchAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_usersearch_tabLayout_ibBack)   private ImageButton ibBack;
    @ViewInject(R.id.act_usersearch_tabLayout_ibSerach) private ImageButton ibSearch;
    @ViewInject(R.id.act_usersearch_tabLayout_ibFilt)   private ImageButton ibFilt;
    @ViewInject(R.id.act_usersearch_layoutSearch_ibVoice) private ImageButton ibVoice;
    @ViewInject(R.id.act_usersearch_listview)           private PullToRefreshListView pullToRefreshListView;
    @ViewInject(R.id.act_usersearch_layoutSearch_et)    private EditText etInput;
    @ViewInject(R.id.layoutEmpty)                       private RelativeLayout layoutEmpty;   //空

    /**
     * Read from the "uid" extra in initView, and 0 when the extra is missing. Every request for
     * all three modes is scoped to this user.
     */
    private int uid; // 用户UID
    /**
     * These three lists hold the rows for modes 1, 2 and 3. The adapters read them straight from
     * these fields and keep no copies, so clearing a list here and calling notifyDataSetChanged
     * empties what the user sees.
     */
    private List<Common.Opus> opusList = new ArrayList<>();
    private List<Common.AtUser> followList = new ArrayList<>();
    private List<Common.AtUser> fansList = new ArrayList<>();

    private int flag = 1;       //筛选类型，1：发布作品，2：关注，3：粉丝
    /**
     * Starts at 1. Each new search or mode switch sets it back to 1, and only pull-up raises it.
     * addList and addItems replace the list when it is 1 and append otherwise, so it must be set
     * before the response arrives.
     */
    private int currentPage = 1;    //当前页码
    private MyOpusAdapter opusAdapter;
    private MyFollowAdapter followAdapter;
    private MyFansAdapter fansAdapter;
    private String search;      //搜索关键字
    /**
     * Total item count from the latest successful response of whichever mode is active. isLastPage
     * compares it with currentPage to decide whether pull-up may load more.
     */
    private int numCount;
    /**
     * Direction of the last follow-button tap: true after a row was switched to followed, false
     * after it was unfollowed. Only the UserSubmitAttention handler reads it, to choose which
     * success toast to show.
     */
    private boolean isFollowed;
    /**
     * Set just before a detail or profile screen starts, so onActivityResult can find the row to
     * patch. getView of the works list also uses it to force a reload of that row's image.
     */
    private int operateId;      //当前操作的列表位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_usersearch);
        // Injection fills the @ViewInject fields, so it must run after setContentView and before
        // initView uses any of them.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        ibFilt.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
        ibVoice.setOnClickListener(this);
        if (getIntent() != null) {
            uid = getIntent().getIntExtra("uid", 0);
        }
        // Mode 1 is the default, so the works adapter is attached first. The follow and fans
        // adapters are created later, when the filter popup switches to their mode.
        opusAdapter = new MyOpusAdapter();
        pullToRefreshListView.setAdapter(opusAdapter);

        // The keyboard's search action starts a fresh query in the current mode. The page goes
        // back to 1, all three lists are cleared and the visible adapter is refreshed before page
        // 1 is requested, with 10 works or 20 users per page. Returning true consumes every editor
        // action, not only search.
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {  //监听软键盘搜索按钮
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentPage = 1;
                    opusList.clear();
                    followList.clear();
                    fansList.clear();
                    search = etInput.getText().toString();
                    if (flag == 1) {
                        opusAdapter.notifyDataSetChanged();
                        SocialHttpClient.getOpusListByUser(UserSearchAct.this, 1, 10, uid, UserPrefrences.getToken(UserSearchAct.this), search);
                    } else if (flag == 2) {
                        followAdapter.notifyDataSetChanged();
                        UserHttpClient.getUserFollowingList(UserSearchAct.this, UserPrefrences.getToken(UserSearchAct.this), 1, 20, uid, search);
                    } else if (flag == 3) {
                        fansAdapter.notifyDataSetChanged();
                        UserHttpClient.getUserFansList(UserSearchAct.this, UserPrefrences.getToken(UserSearchAct.this), 1, 20, uid, search);
                    }
                }
                return true;
            }
        });

        // Pull-down reloads page 1 with the current keyword. The response handler then replaces
        // the list, because currentPage is 1 again.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                // Pull-up may have been switched off on a last page. A refresh turns it back on
                // until the new total shows otherwise.
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                if (flag == 1) {
                    SocialHttpClient.getOpusListByUser(UserSearchAct.this, 1, 10, uid, UserPrefrences.getToken(UserSearchAct.this), search);
                } else if (flag == 2) {
                    UserHttpClient.getUserFollowingList(UserSearchAct.this, UserPrefrences.getToken(UserSearchAct.this), 1, 20, uid, search);
                } else if (flag == 3) {
                    UserHttpClient.getUserFansList(UserSearchAct.this, UserPrefrences.getToken(UserSearchAct.this), 1, 20, uid, search);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // This check uses the active mode's page size. On the last page no request is sent,
                // so the spinner must be stopped here and pull-up switched off.
                if (isLastPage(numCount, flag == 1 ? 10 : 20)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // The page number is raised before the request. That way the handler appends
                    // rather than replaces, and isLastPage later measures against the pages now
                    // loaded.
                    currentPage++;
                    if (flag == 1) {
                        SocialHttpClient.getOpusListByUser(UserSearchAct.this, currentPage, 10, uid, UserPrefrences.getToken(UserSearchAct.this), search);
                    } else if (flag == 2) {
                        UserHttpClient.getUserFollowingList(UserSearchAct.this, UserPrefrences.getToken(UserSearchAct.this), currentPage, 20, uid, search);
                    } else if (flag == 3) {
                        UserHttpClient.getUserFansList(UserSearchAct.this, UserPrefrences.getToken(UserSearchAct.this), currentPage, 20, uid, search);
                    }
                }
            }
        });
    }

    /**
     * True when all totalNum items fit in the pages loaded so far. With 10 per page, a total of 25
     * gives false on page 2 (25 > 20) and true on page 3 (25 <= 30). A total of 8 is already true
     * on page 1 by the first test.
     */
    public boolean isLastPage(int totalNum, int numPerPage) {
        return totalNum <=  numPerPage || totalNum <=  (currentPage * numPerPage);
    }

    /**
     * 根据用户ID获取用户发布的作品
     * @param data
     */
    public void onEventMainThread(SocialGetOpusListByUser data) {
        // Handles the works-list response. It hides the keyboard and stops the refresh spinner
        // whatever the outcome. Code 0 records the total, replaces or appends rows and sets the
        // pull modes. Code 1 shows the empty layout, and any other code shows the server message
        // as a toast.
        View view = UserSearchAct.this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // This runs before the null check, so the spinner stops even when no data came back.
        pullToRefreshListView.onRefreshComplete();

        if (data != null) {
            Log.e("dd", "onEventMainThread:     SocialGetOpusListByUser");
            if (data.code == 0) {
                layoutEmpty.setVisibility(View.GONE);
                numCount = data.getData().getTotalCount();
                opusAdapter.addList(data.getData().getNodes());
                // A page size of 10 matches the works request. For example, a total of 12 leaves
                // pull-up on (BOTH) after page 1 and switches it to PULL_FROM_START after page 2.
                if (isLastPage(numCount, 10)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else if (data.code == 1){
                layoutEmpty.setVisibility(View.VISIBLE);
            } else {
                // Appending "" turns a null message into the text "null" instead of passing null.
                ToastUtils.show(UserSearchAct.this, data.message + "");
            }
        }

    }

    /**
     * 根据用户ID获取用户的粉丝接口
     * @param data
     */
    public void onEventMainThread(UserGetUserFansList data) {
        // Same flow as the works handler, but for fans with a page size of 20. Rows go through
        // fansAdapter.addItems, which replaces the list on page 1 and appends on later pages.
        View view = UserSearchAct.this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        pullToRefreshListView.onRefreshComplete();

        if (data != null) {
            Log.e("dd", "onEventMainThread:     UserGetUserFansList");
            if (data.code == 0) {
                layoutEmpty.setVisibility(View.GONE);
                numCount = data.getData().getTotalCount();
                fansAdapter.addItems(data.getData().getNodes());
                // Example: a total of 45 at 20 per page keeps pull-up on through page 2 (45 > 40)
                // and turns it off on page 3 (45 <= 60).
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else if (data.code == 1){
                layoutEmpty.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.show(UserSearchAct.this, data.message + "");
            }
        }
    }

    /**
     * 根据用户ID获取用户的关注接口
     * @param data
     */
    public void onEventMainThread(UserGetUserFollowingList data) {
        // Same flow as the fans handler, applied to followed users through followAdapter.addItems,
        // with 20 rows per page.
        View view = UserSearchAct.this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        pullToRefreshListView.onRefreshComplete();

        if (data != null) {
            Log.e("dd", "onEventMainThread:     UserGetUserFollowingList");
            if (data.code == 0) {
                layoutEmpty.setVisibility(View.GONE);
                numCount = data.getData().getTotalCount();
                followAdapter.addItems(data.getData().getNodes());
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            } else if (data.code == 1){
                layoutEmpty.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.show(UserSearchAct.this, data.message + "");
            }
        }
    }

    /**
     * 用户添加关注接口
     * @param data
     */
    public void onEventMainThread(UserSubmitAttention data) {
        // Reports the outcome of a follow or unfollow sent from either user list. The row was
        // already flipped locally before the request, so this handler only shows a toast. A code 0
        // with a result other than 1 shows nothing and leaves the local flip as it is.
        if (data != null) {
            Log.e("dd", "onEventMainThread:     UserSubmitAttention");
            if (data.code == 0) {
                if (data.getData().getResult() == 1) {
                    // isFollowed holds the direction of the tap that sent this request.
                    if (isFollowed) {
                        ToastUtils.show(UserSearchAct.this, "添加关注成功");
                    } else {
                        ToastUtils.show(UserSearchAct.this, "取消关注成功");
                    }
                }
            } else {
                ToastUtils.show(UserSearchAct.this, data.message + "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routes the four header buttons by view id.
        switch (v.getId()) {
            case R.id.act_usersearch_tabLayout_ibBack:
                finish();
                break;
            // Restarts the active mode's list from page 1.
            case R.id.act_usersearch_tabLayout_ibSerach:
                // Only the works list is cleared here. The followed and fans rows are replaced
                // when the page-1 response arrives, because their addItems clears the list while
                // currentPage is 1.
                currentPage = 1;
                opusList.clear();
                search = etInput.getText().toString();
                if (flag == 1) {
                    opusAdapter.notifyDataSetChanged();
                    SocialHttpClient.getOpusListByUser(UserSearchAct.this, currentPage, 10, uid, UserPrefrences.getToken(UserSearchAct.this), search);
                } else if (flag == 2) {
                    UserHttpClient.getUserFollowingList(UserSearchAct.this, UserPrefrences.getToken(UserSearchAct.this), currentPage, 20, uid, search);
                } else if (flag == 3) {
                    UserHttpClient.getUserFansList(UserSearchAct.this, UserPrefrences.getToken(UserSearchAct.this), currentPage, 20, uid, search);
                }
                break;
            case R.id.act_usersearch_tabLayout_ibFilt:
                // Hides the keyboard, then builds the filter popup. Constructing PopupWindows also
                // shows it, so nothing else needs to be called.
                View view = UserSearchAct.this.getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                new PopupWindows(UserSearchAct.this, etInput);
                break;
            case R.id.act_usersearch_layoutSearch_ibVoice:
                // Opens voice search. Its result comes back to onActivityResult under request code
                // 8001, with the recognised text in the "search" extra.
                startActivityForResult(new Intent(UserSearchAct.this, VoiceSearchActivity.class)
                        .putExtra("flag", 2)
                        .putExtra("type", 1), 8001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch needs RESULT_OK and its own request code: 8001 for voice search, 1111 for
        // the work detail, 2222 for a followed user's page and 3333 for a fan's page.
        super.onActivityResult(requestCode, resultCode, data);
        //语音搜索
        if (resultCode == RESULT_OK && requestCode == 8001) {
            // Voice text is treated like a typed search. It is copied into the box with the cursor
            // at its end, every list is cleared and page 1 of the current mode is requested.
            currentPage = 1;
            opusList.clear();
            followList.clear();
            fansList.clear();
            search = data.getStringExtra("search");
            etInput.setText(search);
            etInput.setSelection(search.length());
            if (flag == 1) {
                opusAdapter.notifyDataSetChanged();
                SocialHttpClient.getOpusListByUser(UserSearchAct.this, currentPage, 10, uid, UserPrefrences.getToken(UserSearchAct.this), search);
            } else if (flag == 2) {
                followAdapter.notifyDataSetChanged();
                UserHttpClient.getUserFollowingList(UserSearchAct.this, UserPrefrences.getToken(UserSearchAct.this), currentPage, 20, uid, search);
            } else if (flag == 3) {
                fansAdapter.notifyDataSetChanged();
                UserHttpClient.getUserFansList(UserSearchAct.this, UserPrefrences.getToken(UserSearchAct.this), currentPage, 20, uid, search);
            }
        }

        //作品
        if (resultCode == RESULT_OK && requestCode == 1111) {
            // The detail screen reports like and comment changes, so the row can be patched
            // without a reload. operateZan 1 removes one like and clears isLaud, and 2 adds one
            // and sets isLaud; each applies only when isOperateZan is true. isOperateComment is a
            // count added to the comment total.
            boolean isOperateZan = data.getBooleanExtra("isOperateZan", false);
            int operateZan = data.getIntExtra("operateZan", 0);
            int isOperateComment = data.getIntExtra("isOperateComment", 0);
            data.getStringExtra("operateComment");
            // operateId was set when this row's image was tapped, so it points at the work that
            // opened the detail screen.
            Common.Opus followOpus = opusList.get(operateId);
            if (operateZan == 1 && isOperateZan) {
                // Likes are stored as a string, so they are parsed, adjusted and turned back into
                // text. For example, "7" becomes "6" when operateZan is 1.
                followOpus.setLauds((Integer.parseInt(followOpus.getLauds()) - 1) + "");
                followOpus.setIsLaud(0);
            }
            if (operateZan == 2 && isOperateZan) {
                followOpus.setLauds((Integer.parseInt(followOpus.getLauds()) + 1) + "");
                followOpus.setIsLaud(1);
            }
            // Example: 4 comments with isOperateComment 2 gives 6.
            followOpus.setComments((followOpus.getComments() + isOperateComment));
            opusList.set(operateId, followOpus);
            opusAdapter.notifyDataSetChanged();
        }

        //关注
        if (resultCode == RESULT_OK && requestCode == 2222) {
            // When the profile screen reports a change, the row's follow flag is flipped locally:
            // 1 becomes 0, and any other value becomes 1.
            boolean isOperate = data.getBooleanExtra("isOperate", false);
            if (isOperate) {
                Common.AtUser atUser = followList.get(operateId);
                if (atUser.getIsFollow() == 1) {
                    atUser.setIsFollow(0);
                } else {
                    atUser.setIsFollow(1);
                }
                followList.set(operateId, atUser);
                followAdapter.notifyDataSetChanged();
            }
        }

        //粉丝
        if (resultCode == RESULT_OK && requestCode == 3333) {
            // Same flip as for the followed list, applied to the fans row at operateId.
            boolean isOperate = data.getBooleanExtra("isOperate", false);
            if (isOperate) {
                Common.AtUser atUser = fansList.get(operateId);
                if (atUser.getIsFollow() == 1) {
                    atUser.setIsFollow(0);
                } else {
                    atUser.setIsFollow(1);
                }
                fansList.set(operateId, atUser);
                fansAdapter.notifyDataSetChanged();
            }
        }

    }


    //设置屏幕背景透明效果
    @Override
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Dims the whole activity window to bgAlpha by setting the window's alpha and adding
        // FLAG_DIM_BEHIND. The popup passes 0.5 when it opens and 1 to restore.
        final WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }




    /**
     * Hides the soft keyboard only when the input method reports that it is active. The flag value
     * 2 is InputMethodManager.HIDE_NOT_ALWAYS.
     */
    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen= imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(UserSearchAct.this.getWindow().getDecorView().getWindowToken(), 2);
        }
    }

    /**
     * 筛选弹窗
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Builds a full-screen, focusable popup from the filter layout and shows it at the bottom
         * of parent at once. Outside touches are enabled, and a fully transparent ColorDrawable is
         * set as the background, so the popup itself adds no visible backdrop.
         */
        public PopupWindows(Context mContext, View parent) {
            final View view = View.inflate(mContext, R.layout.layout_usersearch_filt, null);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.layout_usersearch_filt_linear);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0);
            setBackgroundDrawable(dw);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // The window is dimmed to half while the popup is open. The dismiss listener brings it
            // back to full opacity however the popup closes, whether by a button or an outside
            // touch.
            backgroundAlpha(UserSearchAct.this, 0.5f);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(UserSearchAct.this, 1f);
                }
            });
            update();
            Button bt1 = (Button) view.findViewById(R.id.layout_usersearch_filt_btnOpus);
            Button bt2 = (Button) view.findViewById(R.id.layout_usersearch_filt_btnFollow);
            Button bt3 = (Button) view.findViewById(R.id.layout_usersearch_filt_btnFans);
            Button bt4 = (Button) view.findViewById(R.id.layout_usersearch_filt_btnCancle);
            // The button for the active mode gets the accent colour and the other two are grey, so
            // the popup shows which mode is selected.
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

            // Each mode button sets flag, clears that mode's list, sets the page to 1 and takes
            // the current text as the keyword. It then attaches a fresh adapter for the mode and
            // requests page 1 before closing the popup. Swapping the adapter is what changes the
            // row layout the list shows.
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag = 1;
                    opusList.clear();
                    currentPage = 1;
                    search = etInput.getText().toString();
                    opusAdapter = new MyOpusAdapter();
                    pullToRefreshListView.setAdapter(opusAdapter);
                    SocialHttpClient.getOpusListByUser(UserSearchAct.this, currentPage, 10, uid, UserPrefrences.getToken(UserSearchAct.this), search);
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag = 2;
                    followList.clear();
                    currentPage = 1;
                    search = etInput.getText().toString();
                    followAdapter = new MyFollowAdapter(UserSearchAct.this);
                    pullToRefreshListView.setAdapter(followAdapter);
                    UserHttpClient.getUserFollowingList(UserSearchAct.this, UserPrefrences.getToken(UserSearchAct.this), 1, 20, uid, search);
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag = 3;
                    fansList.clear();
                    currentPage = 1;
                    search = etInput.getText().toString();
                    fansAdapter = new MyFansAdapter(UserSearchAct.this);
                    pullToRefreshListView.setAdapter(fansAdapter);
                    UserHttpClient.getUserFansList(UserSearchAct.this, UserPrefrences.getToken(UserSearchAct.this), 1, 20, uid, search);
                    dismiss();
                }
            });
            bt4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * 作品适配器
     */
    private class MyOpusAdapter extends BaseAdapter {
        /**
         * One BitmapUtils per adapter instance. The default loading and failure image is set again
         * before each display call.
         */
        private BitmapUtils bitmapUtils = new BitmapUtils(UserSearchAct.this);
        /**
         * Page 1 replaces the list and later pages append, based on currentPage at the moment the
         * response is handled.
         */
        private void addList(List<Common.Opus> _list) {
            if (currentPage == 1) {
                opusList.clear();
            }
            opusList.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return opusList.size();
        }

        @Override
        public Object getItem(int position) {
            return opusList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position serves as the id, since rows have no stable ids of their own.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Rows are inflated without a parent, so the inflater does not apply the row
                // root's XML layout parameters.
                convertView = LayoutInflater.from(UserSearchAct.this).inflate(R.layout.act_chefmessage_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_chefmessage_item_ivPic);
                holder.tvCommentSum = (TextView) convertView.findViewById(R.id.act_chefmessage_item_tvCommentSum);
                holder.tvZanSUm = (TextView) convertView.findViewById(R.id.act_chefmessage_item_tvZanSum);
                holder.tvOpusName = (TextView) convertView.findViewById(R.id.act_chefmessage_item_tvOpusName);
                holder.tvOpusContent = (TextView) convertView.findViewById(R.id.act_chefmessage_item_tvOpusContent);
                holder.ibComment = (ImageButton) convertView.findViewById(R.id.act_chefmessage_item_ibComment);
                holder.ibCurve = (ImageButton) convertView.findViewById(R.id.act_chefmessage_item_ibCurve);
                holder.ibZan = (ImageButton) convertView.findViewById(R.id.act_chefmessage_item_ibZan);
                // Storing the holder as the tag lets recycled rows skip the findViewById calls.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The image is reloaded only when its tag differs from the item's image, or when the
            // row is at operateId. Text, counts and the click listener are bound every time.
            if (holder.ivPic.getTag() == null || !holder.ivPic.getTag().equals(opusList.get(position).getImage()) || position == operateId) {
                holder.ivPic.setTag(opusList.get(position).getImage());
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                bitmapUtils.display(holder.ivPic, opusList.get(position).getImage());
            }
                holder.tvOpusContent.setText(opusList.get(position).getContent());

                holder.tvCommentSum.setText(opusList.get(position).getComments() + "");
                holder.tvZanSUm.setText(opusList.get(position).getLauds());
                if (opusList.get(position).getIsCooked() != 0) {
                    holder.ibCurve.setVisibility(View.VISIBLE);
                } else {
                    holder.ibCurve.setVisibility(View.GONE);
                }
                // tvOpusName is hidden when ckName is null or empty, and shown with that text
                // otherwise.
                if (!TextUtils.isEmpty(opusList.get(position).getCkName())) {
                    holder.tvOpusName.setVisibility(View.VISIBLE);
                    holder.tvOpusName.setText(opusList.get(position).getCkName());
                } else {
                    holder.tvOpusName.setVisibility(View.GONE);
                }

                // A new listener is set on every bind, so the captured position always matches the
                // row on screen. isMe 1 opens OpusDetailActivity and any other value opens
                // OpusDetailAct2. Both return under request code 1111.
                holder.ivPic.setOnClickListener(new View.OnClickListener() { // 图片点击
                    @Override
                    public void onClick(View v) {
                        operateId = position;
                        if (opusList.get(position).getIsMe() == 1) {
                            startActivityForResult(new Intent(UserSearchAct.this, OpusDetailActivity.class)
                                    .putExtra("opusId", opusList.get(position).getOpusId()), 1111);
                        } else {
                            startActivityForResult(new Intent(UserSearchAct.this, OpusDetailAct2.class)
                                    .putExtra("opusId", opusList.get(position).getOpusId()), 1111);
                        }
                    }
                });
            return convertView;
        }

        /**
         * Holds the child views found for one row, so recycled rows reuse them.
         */
        class ViewHolder {
            TextView tvOpusName;
            TextView tvOpusContent; //文字
            TextView tvCommentSum;  //评论数
            TextView tvZanSUm;  //赞数
            ImageView ivPic;    //图片
            ImageButton ibCurve;    //curve
            ImageButton ibComment;  //评论
            ImageButton ibZan;      //赞
        }
    }

    /**
     * 关注适配器
     */
    private class MyFollowAdapter extends BaseAdapter {
        /**
         * Shows followed users from the activity's followList. Each row can flip its follow state
         * in place and send the change to the server.
         */
        private Context mContext;
        private BitmapUtils bitmapUtils;

        MyFollowAdapter(Context _Context) {
            this.mContext = _Context;
            bitmapUtils = new BitmapUtils(mContext);
        }

        /**
         * Points the shared followList field at the given list itself rather than copying it, then
         * refreshes.
         */
        private void setItems(List<Common.AtUser> _list) {
            followList = _list;
            notifyDataSetChanged();
        }

        /**
         * Page 1 replaces the rows and later pages append, decided by currentPage when the
         * response is handled.
         */
        private void addItems(List<Common.AtUser> _list) {
            if (currentPage == 1) {
                followList.clear();
            }
            followList.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Null-safe, so a null list passed to setItems shows an empty list.
            return followList == null ? 0 : followList.size();
        }

        @Override
        public Object getItem(int position) {
            return followList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.act_concern_item, null);
                holder = new ViewHolder();
                holder.ivHead = (CircleImageView) convertView.findViewById(R.id.act_concern_item_ivHead);
                holder.tvName = (TextView) convertView.findViewById(R.id.act_concern_item_tvName);
                holder.ibConcern = (ImageButton) convertView.findViewById(R.id.act_concern_item_ibConcern);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(followList.get(position).getNickName());

            //头像
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.defaultavatar)
                    .error(R.mipmap.defaultavatar).diskCacheStrategy(DiskCacheStrategy.ALL);
            // Glide loads the avatar with a centre crop, shows the default avatar as placeholder
            // and on error, and caches both the source and the transformed image on disk.
            Glide.with(UserSearchAct.this).load(followList.get(position).getUserImage()).apply(options).into(holder.ivHead);

            //关注icon
            if (followList.get(position).getIsMe() == 1) {
                // The follow button is hidden on the row for the current user (isMe 1).
                holder.ibConcern.setVisibility(View.GONE);
            } else {
                holder.ibConcern.setVisibility(View.VISIBLE);
            }
            // Logged-out users always see the unfollowed icon. The green icon appears only when a
            // token is present and isFollow is 1.
            if (!TextUtils.isEmpty(UserPrefrences.getToken(UserSearchAct.this))) {
                if (followList.get(position).getIsFollow() == 1) {
                    holder.ibConcern.setImageResource(R.mipmap.guanzhu_gree);
                } else {
                    holder.ibConcern.setImageResource(R.mipmap.guanzhu_red);
                }
            } else {
                holder.ibConcern.setImageResource(R.mipmap.guanzhu_red);
            }

            holder.ibConcern.setOnClickListener(new View.OnClickListener() {    //关注/取消关注
                @Override
                public void onClick(View v) {
                    // Without a token, the tap opens login and changes nothing. Otherwise isFollow
                    // flips before the server answers, and isFollowed records the new direction
                    // for the response toast. submitAttention is then sent with the row's uid, and
                    // the same call is used to follow and to unfollow.
                    if (TextUtils.isEmpty(UserPrefrences.getToken(UserSearchAct.this))) {
                        startActivity(new Intent(UserSearchAct.this, SmartLoginActivity.class));
                    } else {
                        if (followList.get(position).getIsFollow() == 0) {
                            Common.AtUser atUser = followList.get(position);
                            atUser.setIsFollow(1);
                            followList.set(position, atUser);
                            isFollowed = true;
                        } else {
                            Common.AtUser atUser = followList.get(position);
                            atUser.setIsFollow(0);
                            followList.set(position, atUser);
                            isFollowed = false;
                        }
                        notifyDataSetChanged();
                        UserHttpClient.submitAttention(UserSearchAct.this, UserPrefrences.getToken(UserSearchAct.this), followList.get(position).getUid());
                    }
                }
            });

            holder.ivHead.setOnClickListener(new View.OnClickListener() {   //头像点击
                @Override
                public void onClick(View v) {
                    // operateId ties the later 2222 result to this row.
                    operateId = position;
                    startActivityForResult(new Intent(UserSearchAct.this, ChefMessageAct.class)
                            .putExtra("uid", followList.get(position).getUid())
                            .putExtra("name", followList.get(position).getNickName()), 2222);
                }
            });

            return convertView;
        }

        class ViewHolder {
            ImageButton ibConcern;  //关注button
            CircleImageView ivHead; //头像
            TextView tvName;    //昵称
        }
    }

    /**
     * 粉丝适配器
     */
    private class MyFansAdapter extends BaseAdapter {
        /**
         * Shows fans from the activity's fansList, with the same follow toggle and profile opening
         * as the followed list.
         */
        private Context mContext;
        private BitmapUtils bitmapUtils;

        MyFansAdapter(Context _Context) {
            this.mContext = _Context;
            bitmapUtils = new BitmapUtils(mContext);
        }

        private void setItems(List<Common.AtUser> _list) {
            // Points the shared fansList field at the given list itself rather than copying it,
            // then refreshes.
            fansList = _list;
            notifyDataSetChanged();
        }

        private void addItems(List<Common.AtUser> _list) {
            if (currentPage == 1) {
                fansList.clear();
            }
            fansList.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fansList == null ? 0 : fansList.size();
        }

        @Override
        public Object getItem(int position) {
            return fansList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.act_concern_item, null);
                holder = new ViewHolder();
                holder.ivHead = (CircleImageView) convertView.findViewById(R.id.act_concern_item_ivHead);
                holder.tvName = (TextView) convertView.findViewById(R.id.act_concern_item_tvName);
                holder.ibConcern = (ImageButton) convertView.findViewById(R.id.act_concern_item_ibConcern);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(fansList.get(position).getNickName());

            // Avatars here load through BitmapUtils, with the default avatar while loading and on
            // failure, rather than through Glide.
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.display(holder.ivHead, fansList.get(position).getUserImage());

            if (fansList.get(position).getIsMe() == 1) {
                holder.ibConcern.setVisibility(View.GONE);
            } else {
                holder.ibConcern.setVisibility(View.VISIBLE);
            }

            // Green only when logged in and isFollow is 1. Every other case shows the red icon.
            if (!TextUtils.isEmpty(UserPrefrences.getToken(UserSearchAct.this)) && fansList.get(position).getIsFollow() == 1) {
                holder.ibConcern.setImageResource(R.mipmap.guanzhu_gree);
            } else {
                holder.ibConcern.setImageResource(R.mipmap.guanzhu_red);
            }


            holder.ibConcern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same optimistic toggle as the followed list, applied to fansList. A missing
                    // token opens login, and otherwise the row flips, isFollowed records the
                    // direction and submitAttention sends the fan's uid.
                    if (TextUtils.isEmpty(UserPrefrences.getToken(UserSearchAct.this))) {
                        startActivity(new Intent(UserSearchAct.this, SmartLoginActivity.class));
                    } else {
                        if (fansList.get(position).getIsFollow() == 0) {
                            Common.AtUser atUser = fansList.get(position);
                            atUser.setIsFollow(1);
                            fansList.set(position, atUser);
                            isFollowed = true;
                        } else {
                            Common.AtUser atUser = fansList.get(position);
                            atUser.setIsFollow(0);
                            fansList.set(position, atUser);
                            isFollowed = false;
                        }
                        notifyDataSetChanged();
                        UserHttpClient.submitAttention(UserSearchAct.this, UserPrefrences.getToken(UserSearchAct.this), fansList.get(position).getUid());
                    }
                }
            });
            holder.ivHead.setOnClickListener(new View.OnClickListener() {   //头像点击
                @Override
                public void onClick(View v) {
                    // operateId ties the later 3333 result to this row.
                    operateId = position;
                    startActivityForResult(new Intent(UserSearchAct.this, ChefMessageAct.class)
                            .putExtra("uid", fansList.get(position).getUid())
                            .putExtra("name", fansList.get(position).getNickName()), 3333);
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageButton ibConcern;  //关注button
            CircleImageView ivHead; //头像
            TextView tvName;    //昵称
        }
    }



}
