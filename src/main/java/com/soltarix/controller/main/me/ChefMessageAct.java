/*
 * Loads a user's public profile and the first page of their works together, then fills the header
 * from the profile event and adds pages of ten works from the works event. Paging is tracked by
 * currentPage, which is advanced before each request and rolled back to loadedPage when a reply
 * fails. numCount from the server decides when pulling up stops. Follow taps go through
 * submitAttention, whose event updates isFollow and the fan count locally. Each handler ignores
 * events while the page is not in front, and finish compares the final follow state with the first
 * one received.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.social.OpusDetailAct2;
import com.soltarix.controller.main.social.OpusDetailActivity;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialGetOpusListByUser;
import com.soltarix.model.UserGetUserInfoPublic;
import com.soltarix.model.UserSubmitAttention;
import com.soltarix.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * A user's page: their profile, counts of cookbooks, works, followings and fans, a follow button
 * and their published works. Opened with the "uid" extra (and optionally "name"); it always closes
 * with RESULT_OK and "isOperate", true when the follow state was changed here.
 */
public class ChefMessageAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_chefmessage_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_chefmessage_tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.act_chefmessage_ibSearch)
    private ImageButton ibSearch;
    @ViewInject(R.id.act_chefmessage_ivHead)
    private CircleImageView ivHead;
    @ViewInject(R.id.act_chefmessage_ivLevel)
    private ImageView ivLevel;
    @ViewInject(R.id.act_chefmessage_tvName)
    private TextView tvName;
    @ViewInject(R.id.act_chefmessage_tvSign)
    private TextView tvSign;
    @ViewInject(R.id.act_chefmessage_btnFollow)
    private Button btnFollow;
    @ViewInject(R.id.act_chefmessage_layoutCook)
    private LinearLayout layoutCook;
    @ViewInject(R.id.act_chefmessage_tvCookNum)
    private TextView tvCookNum;
    @ViewInject(R.id.act_chefmessage_tvOpusNum)
    private TextView tvOpusNum;
    @ViewInject(R.id.act_chefmessage_layoutFollow)
    private LinearLayout layoutFollow;
    @ViewInject(R.id.act_chefmessage_tvFollowNum)
    private TextView tvFollowNum;
    @ViewInject(R.id.act_chefmessage_layoutFans)
    private LinearLayout layoutFans;
    @ViewInject(R.id.act_chefmessage_tvFansNum)
    private TextView tvFansNum;
    @ViewInject(R.id.act_chefmessage_listview)
    private PullToRefreshListView pullToRefreshListView;
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;

    /**
     * Id of the user shown; 0 when the extra is missing.
     */
    private int uid;
    /**
     * Follow state from the server; 1 is read as following by showFollow and by the fan count
     * update.
     */
    private int isFollow;
    /**
     * Fan count kept locally, so a follow change can adjust the shown number without reloading the
     * profile.
     */
    private int fans;
    /**
     * The follow state the profile first arrived with, -1 before it has arrived.
     */
    private int firstFollow = -1;
    /**
     * True while this page is in front. Screens opened from it (another user's page, the search,
     * the follow lists) post the same events, which this page must not take as its own.
     */
    private boolean isShown;
    /**
     * Works in list order; list row i holds opusList entry i minus one because of the refresh
     * header.
     */
    private List<Common.Opus> opusList = new ArrayList<>();
    private MyOpusAdapter opusAdapter;
    /**
     * Page being requested, ten works per page; page 1 means the list is rebuilt.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total works reported by the server; compared with currentPage * 10 to tell whether more
     * pages exist.
     */
    private int numCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chefmessage);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        layoutCook.setOnClickListener(this);
        layoutFollow.setOnClickListener(this);
        layoutFans.setOnClickListener(this);
        if (getIntent() != null) {
            uid = getIntent().getIntExtra("uid", 0);
            String name = getIntent().getStringExtra("name");
            if (!TextUtils.isEmpty(name)) {
                tvTitle.setText(name);
            }
        }
        // no follow button on one's own page
        if (uid == UserPrefrences.getUid(this)) {
            btnFollow.setVisibility(View.GONE);
        }
        opusAdapter = new MyOpusAdapter();
        pullToRefreshListView.setAdapter(opusAdapter);
        // BOTH allows pulling down to reload and pulling up for the next page; the mode drops to
        // PULL_FROM_START once the last page is in.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A reload resets to page 1, restores pulling up, and also refreshes the profile
                // so the counts and follow state match the server.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                UserHttpClient.getUserInfoPublic(ChefMessageAct.this, UserPrefrences.getToken(ChefMessageAct.this), uid);
                SocialHttpClient.getOpusListByUser(ChefMessageAct.this, 1, 10, uid, UserPrefrences.getToken(ChefMessageAct.this), "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, with 23 works and page 3 loaded, 23 <= 30, so no request is sent
                // and pulling up is turned off. With page 2 loaded, 23 > 20, so page 3 is
                // requested.
                if (numCount <= currentPage * 10) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // Advanced before the request so that the reply handler and addList see the
                    // page being loaded.
                    currentPage++;
                    SocialHttpClient.getOpusListByUser(ChefMessageAct.this, currentPage, 10, uid, UserPrefrences.getToken(ChefMessageAct.this), "");
                }
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header takes position 0
                Common.Opus opus = opusList.get(position - 1);
                // Works with isMe 1 open in OpusDetailActivity and all others in OpusDetailAct2.
                startActivity(new Intent(ChefMessageAct.this, opus.getIsMe() == 1 ? OpusDetailActivity.class : OpusDetailAct2.class)
                        .putExtra("opusId", opus.getOpusId()));
            }
        });
        // Both requests go out together; the replies fill separate parts of the screen, so they
        // may arrive in either order.
        UserHttpClient.getUserInfoPublic(this, UserPrefrences.getToken(this), uid);
        SocialHttpClient.getOpusListByUser(this, 1, 10, uid, UserPrefrences.getToken(this), "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opening another screen from here pauses this one, so that screen's replies to the same
        // event types are ignored until this page is back in front.
        isShown = true;
    }

    @Override
    protected void onPause() {
        isShown = false;
        super.onPause();
    }

    public void onEventMainThread(UserGetUserInfoPublic event) {
        if (event == null || !isShown) return;
        Log.e("dd", "onEventMainThread:     UserGetUserInfoPublic");
        if (event.code != 0) {
            ToastUtils.show(this, "" + event.message);
            return;
        }
        UserGetUserInfoPublic.UserGetUserInfoPublicData data = event.getData();
        tvTitle.setText(data.getNickName());
        tvName.setText(data.getNickName());
        tvSign.setText(TextUtils.isEmpty(data.getSignature()) ? getString(R.string.me_signature) : data.getSignature());
        tvCookNum.setText("" + data.getCookbookCount());
        tvOpusNum.setText("" + data.getOpusCount());
        tvFollowNum.setText("" + data.getFollowing());
        fans = data.getFans();
        tvFansNum.setText("" + fans);
        isFollow = data.getIsFollow();
        // Only the first successful profile sets the baseline, so a pull-down reload does not move
        // what finish compares against.
        if (firstFollow == -1) {
            firstFollow = isFollow;
        }
        showFollow();
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.defaultavatar).error(R.mipmap.defaultavatar);
        Glide.with(this).load(data.getImage()).apply(options).into(ivHead);
        Glide.with(this).load(data.getLevelIcon()).into(ivLevel);
    }

    public void onEventMainThread(SocialGetOpusListByUser event) {
        if (event == null || !isShown) return;
        // The refresh indicator stops on every reply, whether it succeeded or failed.
        pullToRefreshListView.onRefreshComplete();
        Log.e("dd", "onEventMainThread:     SocialGetOpusListByUser");
        if (event.code == 0) {
            layoutEmpty.setVisibility(View.GONE);
            numCount = event.getData().getTotalCount();
            // addList clears the rows first when currentPage is 1, so a reload replaces the list
            // while later pages append to it.
            opusAdapter.addList(event.getData().getNodes());
            // Remembers the last page shown, so a failed next-page request can step currentPage
            // back to it.
            loadedPage = currentPage;
            if (numCount <= currentPage * 10) {
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else if (event.code == 1) {
            // Both failure branches undo the page advance, so the next pull up asks for the same
            // page again; code 1 also shows the empty view.
            currentPage = loadedPage;
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            currentPage = loadedPage;
            ToastUtils.show(this, "" + event.message);
        }
    }

    public void onEventMainThread(UserSubmitAttention event) {
        if (event == null || !isShown) return;
        Log.e("dd", "onEventMainThread:     UserSubmitAttention");
        if (event.code != 0) {
            ToastUtils.show(this, "" + event.message);
            return;
        }
        // Only a real change adjusts the fans. With isFollow 0, a reply of 1 adds one fan; a reply
        // of 0 changes nothing, so repeated replies cannot make the count drift.
        if (isFollow != event.getData().getIsAttention()) {
            isFollow = event.getData().getIsAttention();
            fans += isFollow == 1 ? 1 : -1;
            tvFansNum.setText("" + fans);
            showFollow();
        }
    }

    private void showFollow() {
        btnFollow.setText(isFollow == 1 ? R.string.me_unfollow : R.string.me_follow);
    }

    @Override
    public void finish() {
        // isOperate is false when no profile ever arrived (firstFollow still -1) or when a follow
        // and an unfollow cancelled out.
        setResult(RESULT_OK, new Intent().putExtra("isOperate", firstFollow != -1 && firstFollow != isFollow));
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_chefmessage_back:
                finish();
                break;
            case R.id.act_chefmessage_ibSearch:
                startActivity(new Intent(this, UserSearchAct.class).putExtra("uid", uid));
                break;
            case R.id.act_chefmessage_btnFollow:
                // without a token submitAttention opens the login screen instead
                UserHttpClient.submitAttention(this, UserPrefrences.getToken(this), uid);
                break;
            case R.id.act_chefmessage_layoutCook:
                startActivity(new Intent(this, UserCookAct.class).putExtra("uid", uid));
                break;
            case R.id.act_chefmessage_layoutFollow:
                // ConcernAct type 4: the user's followings, type 3: the user's fans
                startActivity(new Intent(this, ConcernAct.class).putExtra("type", 4).putExtra("uid", uid));
                break;
            case R.id.act_chefmessage_layoutFans:
                startActivity(new Intent(this, ConcernAct.class).putExtra("type", 3).putExtra("uid", uid));
                break;
        }
    }

    /**
     * 作品适配器
     */
    private class MyOpusAdapter extends BaseAdapter {

        private void addList(List<Common.Opus> _list) {
            // Page 1 replaces the list and other pages append; the method reads currentPage, so it
            // must run before the page number changes again.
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated with a null parent, so the row root's layout params from the XML are
                // not applied.
                convertView = LayoutInflater.from(ChefMessageAct.this).inflate(R.layout.act_chefmessage_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_chefmessage_item_ivPic);
                holder.tvCommentSum = (TextView) convertView.findViewById(R.id.act_chefmessage_item_tvCommentSum);
                holder.tvZanSum = (TextView) convertView.findViewById(R.id.act_chefmessage_item_tvZanSum);
                holder.tvOpusName = (TextView) convertView.findViewById(R.id.act_chefmessage_item_tvOpusName);
                holder.tvOpusContent = (TextView) convertView.findViewById(R.id.act_chefmessage_item_tvOpusContent);
                holder.ibCurve = (ImageButton) convertView.findViewById(R.id.act_chefmessage_item_ibCurve);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Common.Opus opus = opusList.get(position);
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.pic_02).error(R.mipmap.pic_02);
            Glide.with(ChefMessageAct.this).load(opus.getImage()).apply(options).into(holder.ivPic);
            holder.tvOpusContent.setText(opus.getContent());
            holder.tvCommentSum.setText(opus.getComments() + "");
            holder.tvZanSum.setText(opus.getLauds());
            // The curve button shows for any non-zero isCooked value.
            holder.ibCurve.setVisibility(opus.getIsCooked() != 0 ? View.VISIBLE : View.GONE);
            // Rows are recycled, so the name view is hidden explicitly when there is no name;
            // otherwise a reused row would keep an earlier work's name.
            if (!TextUtils.isEmpty(opus.getCkName())) {
                holder.tvOpusName.setVisibility(View.VISIBLE);
                holder.tvOpusName.setText(opus.getCkName());
            } else {
                holder.tvOpusName.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvOpusName;
            TextView tvOpusContent;
            TextView tvCommentSum;
            TextView tvZanSum;
            ImageView ivPic;
            ImageButton ibCurve;
        }
    }
}
