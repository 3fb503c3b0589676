/*
 * Shows a single wish with its header and a paged comment list, and sends the user's take, delete,
 * like, thanks and comment actions to the server. Requests go out through SocialHttpClient, and
 * each reply comes back as an event to one of the onEventMainThread overloads, which then updates
 * the header or the list. Comments load 20 per page: currentPage, loadedPage and numCount decide
 * whether a reply replaces or extends commentList and whether pull-up is still allowed. The header
 * fields stay empty and wish stays null until the first successful wish-info reply.
 */
package com.soltarix.controller.main.social;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialGetWishCommentList;
import com.soltarix.model.SocialGetWishInfo;
import com.soltarix.model.SocialReceiveWish;
import com.soltarix.model.SocialSubmitWishComment;
import com.soltarix.model.SoicalDeleteWish;
import com.soltarix.util.ToastUtils;
import com.soltarix.util.emoji.EmojiUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 心愿详情: the wish "wishId" (its author, the dish wished for, main ingredients and remark, who took
 * it and the recipe they made), its likes and comments, and a comment bar. Others may take an open
 * wish (status 0); the author may delete it, and thank or dislike the recipe once made (status 2)
 * through SocialThankAct. Leaving returns RESULT_OK with operateReceive, operateDelete and
 * operateThank.
 */
public class SocialWishDetailAct extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_socialwishdetail_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_socialwishdetail_ibDelete)
    private ImageButton ibDelete;
    @ViewInject(R.id.act_socialwishdetail_listview)
    private PullToRefreshListView pullToRefreshListView;
    @ViewInject(R.id.layout_comment_bar_btnAt)
    private Button btnAt;
    @ViewInject(R.id.layout_comment_bar_etComment)
    private EditText etComment;
    @ViewInject(R.id.layout_comment_bar_btnSend)
    private Button btnSend;

    private CircleImageView ivUserImage, ivReceiveUserImage;
    private TextView tvUserName, tvCreatTime, tvTitle, tvMainFood, tvRemark, tvReceiveUserName, tvReceiveTime, tvCkName, tvZanSum, tvCommentSum;
    private LinearLayout layoutReceive, layoutCook;
    private ImageView ivCkImage;
    private CheckBox cbZan;
    private Button btnReceive, btnThank, btnUnLike;

    private BitmapUtils bitmapUtils;
    private MyCommentAdapter commentAdapter;
    /**
     * Rows shown by MyCommentAdapter; addItems replaces them when page 1 loads and appends to them
     * for later pages.
     */
    private List<Common.WishComment> commentList = new ArrayList<>();
    /**
     * Null until setWish runs, so click handlers that read it must be able to run before the
     * wish-info reply arrives.
     */
    private SocialGetWishInfo.SocialGetWishInfoData wish;
    /**
     * Taken from the "wishId" intent extra, defaulting to 0 when the extra is absent; sent with
     * every request this screen makes.
     */
    private int wishId;
    /**
     * Page most recently requested. Its value when a reply arrives decides whether addItems clears
     * the list, and it is bumped before a pull-up request is sent.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total comment count reported by the server. For example, 45 comments with currentPage 2
     * gives 45 > 40, so a pull-up still loads page 3.
     */
    private int numCount;
    /**
     * Comma-separated uids of users picked through the @ button, such as "12,34"; sent with the
     * comment and reset after a successful send.
     */
    private String uidSerialize = "";
    /**
     * Set only after the server confirms a take, a delete or a thanks, and returned to the caller
     * by onBackPressed.
     */
    private boolean operateReceive, operateDelete, operateThank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_socialwishdetail);
        // Injection must run before initView, which registers listeners on the injected buttons
        // and list.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        bitmapUtils = new BitmapUtils(this);
        wishId = getIntent().getIntExtra("wishId", 0);
        // Inflated without a parent because the list adds it as a header below.
        View head = LayoutInflater.from(this).inflate(R.layout.act_socialwishdetail_head, null);
        ivUserImage = (CircleImageView) head.findViewById(R.id.act_socialwishdetail_head_ivUserImage);
        tvUserName = (TextView) head.findViewById(R.id.act_socialwishdetail_head_tvUserName);
        tvCreatTime = (TextView) head.findViewById(R.id.act_socialwishdetail_head_tvCreatTime);
        btnReceive = (Button) head.findViewById(R.id.act_socialwishdetail_head_btnReceive);
        tvTitle = (TextView) head.findViewById(R.id.act_socialwishdetail_head_tvTitle);
        tvMainFood = (TextView) head.findViewById(R.id.act_socialwishdetail_head_tvMainFood);
        tvRemark = (TextView) head.findViewById(R.id.act_socialwishdetail_head_tvRemark);
        layoutReceive = (LinearLayout) head.findViewById(R.id.act_socialwishdetail_head_layoutReceive);
        ivReceiveUserImage = (CircleImageView) head.findViewById(R.id.act_socialwishdetail_head_ivReceiveUserImage);
        tvReceiveUserName = (TextView) head.findViewById(R.id.act_socialwishdetail_head_tvReceiveUserName);
        tvReceiveTime = (TextView) head.findViewById(R.id.act_socialwishdetail_head_tvReceiveTime);
        layoutCook = (LinearLayout) head.findViewById(R.id.act_socialwishdetail_head_layoutCook);
        ivCkImage = (ImageView) head.findViewById(R.id.act_socialwishdetail_head_ivCkImage);
        tvCkName = (TextView) head.findViewById(R.id.act_socialwishdetail_head_tvCkName);
        cbZan = (CheckBox) head.findViewById(R.id.act_socialwishdetail_head_cbZan);
        tvZanSum = (TextView) head.findViewById(R.id.act_socialwishdetail_head_tvZanSum);
        tvCommentSum = (TextView) head.findViewById(R.id.act_socialwishdetail_head_tvCommentSum);
        btnThank = (Button) head.findViewById(R.id.act_socialwishdetail_head_btnThank);
        btnUnLike = (Button) head.findViewById(R.id.act_socialwishdetail_head_btnUnLike);
        ivUserImage.setOnClickListener(this);
        ivReceiveUserImage.setOnClickListener(this);
        layoutCook.setOnClickListener(this);
        btnReceive.setOnClickListener(this);
        btnThank.setOnClickListener(this);
        btnUnLike.setOnClickListener(this);
        cbZan.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        ibDelete.setOnClickListener(this);
        btnAt.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        // Added before setAdapter because ListView on releases before API 19 only accepts header
        // views added before the adapter.
        pullToRefreshListView.getRefreshableView().addHeaderView(head);
        commentAdapter = new MyCommentAdapter();
        pullToRefreshListView.setAdapter(commentAdapter);
        // BOTH allows pull-down to reload page 1 and pull-up to fetch the next page; it drops to
        // PULL_FROM_START once no page is left.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restores pull-up, which an earlier last-page reply may have turned off.
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                loadFirstPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Nothing is left to fetch. With numCount 45 and currentPage 3, 45 <= 60, so the
                // refresh indicator is only closed and pull-up is turned off.
                if (numCount <= 20 || numCount <= currentPage * 20) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // Incremented before sending so the reply is appended; if the request fails,
                    // the reply handler rolls this back to loadedPage.
                    currentPage++;
                    SocialHttpClient.getWishCommentList(SocialWishDetailAct.this, UserPrefrences.getToken(SocialWishDetailAct.this), wishId, currentPage, 20);
                }
            }
        });
        // Wish info and comments are requested together, and their replies are handled by separate
        // event methods.
        SocialHttpClient.getWishInfo(this, UserPrefrences.getToken(this), wishId);
        loadFirstPage();
    }

    /**
     * Resetting to page 1 makes addItems clear the old rows when the reply arrives; reused after a
     * sent comment and after a thanks.
     */
    private void loadFirstPage() {
        currentPage = 1;
        SocialHttpClient.getWishCommentList(this, UserPrefrences.getToken(this), wishId, 1, 20);
    }

    /**
     * Handles wish-info replies, which come at start-up, after a take and after a thanks. Any
     * nonzero code only shows the server's message.
     */
    public void onEventMainThread(SocialGetWishInfo event) {
        if (event != null) {
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                setWish(event.getData());
            }
        }
    }

    /**
     * Status 0 hides the taker row and is the only status that shows the take button, and only to
     * someone other than the author (isMe 0). The thank and dislike buttons appear only for the
     * author at status 2. The delete icon uses INVISIBLE rather than GONE, so the title bar keeps
     * its space.
     */
    private void setWish(SocialGetWishInfo.SocialGetWishInfoData data) {
        wish = data;
        // One BitmapUtils serves both avatars and the recipe picture, so the default images are
        // set again before each group of displays; the recipe branch below switches them to
        // pic_02.
        bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
        bitmapUtils.display(ivUserImage, data.getUserImage());
        tvUserName.setText(data.getNickName());
        tvCreatTime.setText(data.getCreateTime());
        tvTitle.setText(data.getTitle());
        tvMainFood.setText(label(R.string.social_home_wish_ingredient, data.getIngredient()));
        tvRemark.setText(label(R.string.social_home_wish_remark, data.getRemark()));
        if (data.getStatus() != 0) {
            layoutReceive.setVisibility(View.VISIBLE);
            // Uses the avatar defaults set at the top of this method, before the recipe branch
            // changes them.
            bitmapUtils.display(ivReceiveUserImage, data.getReceiveUserImage());
            tvReceiveUserName.setText(data.getReceiveNickName());
            tvReceiveTime.setText(data.getReceiveCreateTime());
        } else {
            layoutReceive.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getCkName())) {
            layoutCook.setVisibility(View.VISIBLE);
            tvCkName.setText(data.getCkName());
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
            bitmapUtils.display(ivCkImage, data.getCkImage());
        } else {
            layoutCook.setVisibility(View.GONE);
        }
        // isLaud 1 means the current user has already liked the wish.
        cbZan.setChecked(data.getIsLaud() == 1);
        tvZanSum.setText("" + data.getLauds());
        btnReceive.setVisibility(data.getStatus() == 0 && data.getIsMe() == 0 ? View.VISIBLE : View.GONE);
        ibDelete.setVisibility(data.getIsMe() == 1 ? View.VISIBLE : View.INVISIBLE);
        int judge = data.getStatus() == 2 && data.getIsMe() == 1 ? View.VISIBLE : View.GONE;
        btnThank.setVisibility(judge);
        btnUnLike.setVisibility(judge);
    }

    /**
     * "label: value", with the label styled as in SocialThankAct.
     */
    private SpannableStringBuilder label(int labelId, String value) {
        // A null value leaves only the label. With a 3-character label and the value "egg", the
        // span covers characters 0 to 3 and "egg" stays unstyled.
        String label = getString(labelId);
        SpannableStringBuilder builder = new SpannableStringBuilder(label + (value == null ? "" : value));
        builder.setSpan(new TextAppearanceSpan(this, R.style.style2), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public void onEventMainThread(SocialGetWishCommentList event) {
        // Closes the refresh indicator first, so it stops on every reply, including failures.
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            if (event.code == 0) {
                numCount = event.getData().getTotalCount();
                commentAdapter.addItems(event.getData().getNodes());
                // For example, a total of 35 after page 2 gives 35 <= 40, so pull-up is turned
                // off.
                if (numCount <= currentPage * 20) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else if (event.code == 1) {
                // Code 1: no comments.
                numCount = 0;
                // The empty list still goes through addItems, so on page 1 the old rows are
                // cleared and loadedPage is updated.
                commentAdapter.addItems(new ArrayList<Common.WishComment>());
            } else {
                // On failure, the page number rolls back so the next pull-up asks for the same
                // page again; the count text is left unchanged.
                currentPage = loadedPage;
                ToastUtils.show(this, "" + event.message);
                return;
            }
            // Reached for both code 0 and code 1; numCount fills the count placeholder of the
            // string.
            tvCommentSum.setText(getString(R.string.social_home_comment_count, numCount));
        }
    }

    /**
     * After a successful send, the input and the picked uids are cleared, the keyboard is hidden,
     * and page 1 is reloaded so the new comment shows.
     */
    public void onEventMainThread(SocialSubmitWishComment event) {
        if (event != null) {
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                etComment.setText("");
                uidSerialize = "";
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                loadFirstPage();
            }
        }
    }

    /**
     * After a successful take, the wish info is fetched again so setWish shows the taker row and
     * hides the take button.
     */
    public void onEventMainThread(SocialReceiveWish event) {
        if (event != null) {
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                operateReceive = true;
                SocialHttpClient.getWishInfo(this, UserPrefrences.getToken(this), wishId);
            }
        }
    }

    /**
     * Sets the flag before onBackPressed, which puts it in the result and finishes the screen.
     */
    public void onEventMainThread(SoicalDeleteWish event) {
        if (event != null) {
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                operateDelete = true;
                onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_socialwishdetail_ibBack:
                onBackPressed();
                break;
            case R.id.act_socialwishdetail_ibDelete:
                // Skips the dialog while the activity is finishing, since showing a window then
                // can fail.
                if (!isFinishing()) {
                    new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setMessage(R.string.social_home_delete_wish)
                            .setNegativeButton(R.string.social_cancel, null)
                            .setPositiveButton(R.string.social_delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The reply arrives as a SoicalDeleteWish event.
                                    SocialHttpClient.deleteWish(SocialWishDetailAct.this, UserPrefrences.getToken(SocialWishDetailAct.this), wishId);
                                }
                            }).create().show();
                }
                break;
            case R.id.act_socialwishdetail_head_ivUserImage:
                // Skipped until the wish-info reply has filled wish.
                if (wish != null) {
                    startActivity(new Intent(this, ChefMessageAct.class).putExtra("uid", wish.getReleaseUid()));
                }
                break;
            case R.id.act_socialwishdetail_head_ivReceiveUserImage:
                startActivity(new Intent(this, ChefMessageAct.class).putExtra("uid", wish.getReceiveUid()));
                break;
            case R.id.act_socialwishdetail_head_layoutCook:
                // cookbookId comes as a string and is parsed only when it is non-empty and made of
                // digits, so parseInt never sees letters or an empty string.
                if (!TextUtils.isEmpty(wish.getCookbookId()) && TextUtils.isDigitsOnly(wish.getCookbookId())) {
                    startActivity(new Intent(this, CookBookDetailAct.class).putExtra("cookbookId", Integer.parseInt(wish.getCookbookId())));
                }
                break;
            case R.id.act_socialwishdetail_head_btnReceive:
                // The reply arrives as a SocialReceiveWish event; note that here the wish id comes
                // before the token.
                SocialHttpClient.receiveWish(this, wishId, UserPrefrences.getToken(this));
                break;
            case R.id.act_socialwishdetail_head_btnThank:
                // Thanks (type 1) uses request code 9002 and dislike (type 2) uses 9003;
                // onActivityResult tells the two apart by code.
                startActivityForResult(new Intent(this, SocialThankAct.class).putExtra("wishId", wishId).putExtra("type", 1), 9002);
                break;
            case R.id.act_socialwishdetail_head_btnUnLike:
                startActivityForResult(new Intent(this, SocialThankAct.class).putExtra("wishId", wishId).putExtra("type", 2), 9003);
                break;
            case R.id.act_socialwishdetail_head_cbZan:
                // The CheckBox has already toggled itself before onClick runs, so here it is
                // toggled back when nothing is loaded or the user has no token.
                if (wish == null || TextUtils.isEmpty(UserPrefrences.getToken(this))) {
                    cbZan.setChecked(!cbZan.isChecked());
                    ToastUtils.show(this, R.string.social_home_login_first);
                } else {
                    // Updated locally before the request, so a wish with 5 likes shows 6 as soon
                    // as it is checked and 5 again when unchecked.
                    wish.setIsLaud(cbZan.isChecked() ? 1 : 0);
                    wish.setLauds(wish.getLauds() + (cbZan.isChecked() ? 1 : -1));
                    tvZanSum.setText("" + wish.getLauds());
                    SocialHttpClient.submitWishLaud(this, UserPrefrences.getToken(this), wishId);
                }
                break;
            case R.id.layout_comment_bar_btnAt:
                // Request 3001 picks a user to mention; the name and uid come back in
                // onActivityResult.
                startActivityForResult(new Intent(this, UserCommentAct.class).putExtra("wishId", wishId), 3001);
                break;
            case R.id.layout_comment_bar_btnSend:
                // Text that is only whitespace is rejected, but the untrimmed text is sent, with
                // emoji converted by emoji2Unicode; the adapter reverses this with unicode2Emoji.
                if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                    ToastUtils.show(this, R.string.social_enter_comment);
                } else {
                    SocialHttpClient.submitWishComment(this, UserPrefrences.getToken(this), wishId,
                            EmojiUtils.emoji2Unicode(etComment.getText().toString()), uidSerialize, 0);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results that carry data are handled here; every result still reaches super
        // below.
        if (resultCode == RESULT_OK && data != null) {
            if ((requestCode == 9002 || requestCode == 9003) && data.getBooleanExtra("operateThank", false)) {
                // The callers read operateThank as thanked (status 4); a dislike only reloads.
                operateThank = operateThank || requestCode == 9002;
                // Reloads the header so it shows the wish's new status.
                SocialHttpClient.getWishInfo(this, UserPrefrences.getToken(this), wishId);
                // the thanks were posted as a comment while this screen was below SocialThankAct
                loadFirstPage();
            } else if (requestCode == 3001) {
                // Adds "@name " to the input and the uid to uidSerialize: "" becomes "12", then
                // "12,34". A missing uid extra adds 0.
                etComment.append("@" + data.getStringExtra("name") + " ");
                uidSerialize += (uidSerialize.length() == 0 ? "" : ",") + data.getIntExtra("uid", 0);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Every exit goes through here, whether by the back key, ibBack or a finished delete, so
        // the caller always receives the three flags; finish is called directly instead of super.
        Intent intent = new Intent();
        intent.putExtra("operateReceive", operateReceive);
        intent.putExtra("operateDelete", operateDelete);
        intent.putExtra("operateThank", operateThank);
        setResult(RESULT_OK, intent);
        finish();
    }

    private class MyCommentAdapter extends BaseAdapter {

        /**
         * Reads the activity's currentPage: page 1 replaces the rows and later pages append.
         * Setting loadedPage records the last page that loaded.
         */
        private void addItems(List<Common.WishComment> _list) {
            if (currentPage == 1) {
                commentList.clear();
            }
            commentList.addAll(_list);
            loadedPage = currentPage;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return commentList.size();
        }

        @Override
        public Object getItem(int position) {
            return commentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no ids of their own, so the position is used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches the row views only when no recycled row is given; otherwise it
            // reuses the holder stored in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(SocialWishDetailAct.this).inflate(R.layout.layout_comment_item, parent, false);
                holder = new ViewHolder();
                holder.ivHead = (CircleImageView) convertView.findViewById(R.id.layout_comment_item_ivHead);
                holder.tvName = (TextView) convertView.findViewById(R.id.layout_comment_item_tvName);
                holder.tvContent = (TextView) convertView.findViewById(R.id.layout_comment_item_tvContent);
                holder.tvTime = (TextView) convertView.findViewById(R.id.layout_comment_item_tvTime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Common.WishComment comment = commentList.get(position);
            // Avatar defaults are set again on every row, because setWish may have left pic_02 as
            // the default.
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.display(holder.ivHead, comment.getUserImage());
            holder.tvName.setText(comment.getNickName());
            holder.tvContent.setText(EmojiUtils.unicode2Emoji(comment.getContent()));
            holder.tvTime.setText(comment.getCreateTime());
            // A new listener is set on each bind so the captured comment matches the row's current
            // position after recycling.
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SocialWishDetailAct.this, ChefMessageAct.class)
                            .putExtra("uid", comment.getUid()).putExtra("name", comment.getNickName()));
                }
            });
            return convertView;
        }

        /**
         * Holds a row's views so recycled rows skip findViewById.
         */
        class ViewHolder {
            CircleImageView ivHead;
            TextView tvName;
            TextView tvContent;
            TextView tvTime;
        }
    }
}
