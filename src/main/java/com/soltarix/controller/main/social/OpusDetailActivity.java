/*
 * Shows one work as a header view above a paged, pull-to-refresh list of its comments, with a
 * comment bar and owner tools. initView sends the work request and the first comment page request
 * together, and SocialHttpClient replies arrive as events. setOpus fills the header, and comment
 * replies are paged into commentList through MyCommentAdapter.addItems, which also records
 * loadedPage. Sending or deleting a comment reloads page 1, editing the work reloads the header,
 * and deleting the work leaves the screen. The like state and comment count first loaded are kept
 * so that onBackPressed can tell the caller what changed.
 */
package com.soltarix.controller.main.social;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.soltarix.controller.main.me.ConcernAct;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialDeleteOpus;
import com.soltarix.model.SocialDeleteOpusComment;
import com.soltarix.model.SocialGetOpusCommentList;
import com.soltarix.model.SocialGetOpusInfo;
import com.soltarix.model.SocialSubmitOpusComment;
import com.soltarix.util.SocialUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.util.emoji.EmojiUtils;
import com.soltarix.view.FlowLayout;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 作品详情: the work "opusId" with its author, pictures, text, tags, recipe and likes, its comments
 * below and a comment bar. This class is opened for the user's own works, whose owner may also
 * edit and delete them here; OpusDetailAct2 shows the works of others.
 * Leaving always returns RESULT_OK with isOperateZan/operateZan (1 like removed, 2 like added),
 * isOperateComment (change of the comment count), operateComment/operateCommentUser (the newest
 * comment), isOperateDelete, isOperatePublish and isReadZan.
 */
public class OpusDetailActivity extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_opusdetail_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_opusdetail_ibEdit)
    private ImageButton ibEdit;
    @ViewInject(R.id.act_opusdetail_ibDelete)
    private ImageButton ibDelete;
    @ViewInject(R.id.act_opusdetail_ibShare)
    private ImageButton ibShare;
    @ViewInject(R.id.act_opusdetail_listview)
    private PullToRefreshListView pullToRefreshListView;
    @ViewInject(R.id.layout_comment_bar_btnAt)
    private Button btnAt;
    @ViewInject(R.id.layout_comment_bar_etComment)
    private EditText etComment;
    @ViewInject(R.id.layout_comment_bar_btnSend)
    private Button btnSend;

    private CircleImageView ivHead;
    private ImageView ivLevel;
    private TextView tvName, tvTime, tvContent, tvCookbook, tvZanSum, tvCommentSum;
    private LinearLayout layoutImages;
    private FlowLayout flowTag;
    private CheckBox cbZan;

    /**
     * One BitmapUtils instance serves the header and every comment row. Its default images are set
     * again before each group of display calls, because that setting is shared by all of them.
     */
    private BitmapUtils bitmapUtils;
    private MyCommentAdapter commentAdapter;
    private List<Common.OpusComment> commentList = new ArrayList<>();
    /**
     * Null until the first info reply. The share, author and like handlers check it before using
     * it.
     */
    private SocialGetOpusInfo.SocialGetOpusInfoData opus;
    private int opusId;
    /**
     * The comment page last requested; addItems and isLastPage both read it.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    private int numCount;
    /**
     * The like state and comment count first loaded, -1 until then; the result reports the
     * difference.
     */
    private int firstIsLaud = -1, firstCount = -1;
    /**
     * The uids picked with the @ button since the last comment, joined by commas.
     */
    private String uidSerialize = "";
    /**
     * These flags are only ever set to true, and are reported to the caller on leaving.
     */
    private boolean isOperateDelete, isOperatePublish, isReadZan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_opusdetail);
        x.view().inject(this);
        initView();
    }

    /**
     * Whether the owner's edit and delete buttons may show (for a work whose isMe is 1).
     */
    protected boolean showOwnerTools() {
        return true;
    }

    private void initView() {
        bitmapUtils = new BitmapUtils(this);
        opusId = getIntent().getIntExtra("opusId", 0);
        View head = LayoutInflater.from(this).inflate(R.layout.act_opusdetail_head, null);
        ivHead = (CircleImageView) head.findViewById(R.id.act_opusdetail_head_ivHead);
        ivLevel = (ImageView) head.findViewById(R.id.act_opusdetail_head_ivLevel);
        tvName = (TextView) head.findViewById(R.id.act_opusdetail_head_tvName);
        tvTime = (TextView) head.findViewById(R.id.act_opusdetail_head_tvTime);
        layoutImages = (LinearLayout) head.findViewById(R.id.act_opusdetail_head_layoutImages);
        tvContent = (TextView) head.findViewById(R.id.act_opusdetail_head_tvContent);
        flowTag = (FlowLayout) head.findViewById(R.id.act_opusdetail_head_flowTag);
        tvCookbook = (TextView) head.findViewById(R.id.act_opusdetail_head_tvCookbook);
        cbZan = (CheckBox) head.findViewById(R.id.act_opusdetail_head_cbZan);
        tvZanSum = (TextView) head.findViewById(R.id.act_opusdetail_head_tvZanSum);
        tvCommentSum = (TextView) head.findViewById(R.id.act_opusdetail_head_tvCommentSum);
        head.findViewById(R.id.act_opusdetail_head_layoutUser).setOnClickListener(this);
        tvCookbook.setOnClickListener(this);
        cbZan.setOnClickListener(this);
        tvZanSum.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        ibEdit.setOnClickListener(this);
        ibDelete.setOnClickListener(this);
        ibShare.setOnClickListener(this);
        btnAt.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        // The header is added before setAdapter, because ListView on older platform versions only
        // accepts header views added before an adapter is set.
        pullToRefreshListView.getRefreshableView().addHeaderView(head);
        commentAdapter = new MyCommentAdapter();
        pullToRefreshListView.setAdapter(commentAdapter);
        // Both directions start enabled; a reply whose page reaches numCount later turns pull up
        // off.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down turns pull up back on and reloads page 1, which replaces the whole
                // comment list.
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                loadFirstPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example with 35 comments: after page 1, 35 > 20, so page 2 is requested. After
                // page 2, 35 <= 40, so pulling up only stops the spinner and is turned off.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    currentPage++;
                    SocialHttpClient.getOpusCommentList(OpusDetailActivity.this, UserPrefrences.getToken(OpusDetailActivity.this), currentPage, 20, opusId);
                }
            }
        });
        // The work info and the first comment page are requested together, and either reply may
        // come first.
        SocialHttpClient.getOpusInfo(this, UserPrefrences.getToken(this), opusId);
        loadFirstPage();
    }

    private void loadFirstPage() {
        currentPage = 1;
        SocialHttpClient.getOpusCommentList(this, UserPrefrences.getToken(this), 1, 20, opusId);
    }

    private boolean isLastPage(int totalNum, int numPage) {
        // The first test treats one page or fewer as the last page whatever currentPage is, for
        // example 12 comments in pages of 20.
        return totalNum <= numPage || totalNum <= currentPage * numPage;
    }

    public void onEventMainThread(SocialGetOpusInfo event) {
        if (event != null) {
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // A failed reply leaves the header as it was and only shows the message.
                setOpus(event.getOpusInfoData());
            }
        }
    }

    private void setOpus(final SocialGetOpusInfo.SocialGetOpusInfoData data) {
        opus = data;
        // Only the first loaded like state is kept. A reload after editing therefore still lets
        // onBackPressed compare against the state when the screen opened.
        if (firstIsLaud == -1) {
            firstIsLaud = data.getIsLaud();
        }
        // The avatar defaults cover the author picture and the level icon. The level icon is
        // loaded only when the reply includes one.
        bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
        bitmapUtils.display(ivHead, data.getUserImage());
        if (!TextUtils.isEmpty(data.getLevelIcon())) {
            bitmapUtils.display(ivLevel, data.getLevelIcon());
        }
        tvName.setText(data.getNickName());
        tvTime.setText(data.getCreateTime());
        tvContent.setText(EmojiUtils.unicode2Emoji(data.getContent()));

        // The header's pictures and tags are rebuilt from scratch on every info reply, so a reload
        // after an edit does not duplicate them.
        layoutImages.removeAllViews();
        if (data.getOpusImages() != null) {
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
            for (int i = 0; i < data.getOpusImages().size(); i++) {
                // Copied into a final local so that each picture's click opens the viewer at its
                // own index within the full list.
                final int position = i;
                ImageView iv = (ImageView) LayoutInflater.from(this).inflate(R.layout.act_opusdetail_image, layoutImages, false);
                bitmapUtils.display(iv, data.getOpusImages().get(i).getOpusImage());
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(OpusDetailActivity.this, TolargeActivity.class)
                                .putExtra("images", (Serializable) data.getOpusImages()).putExtra("position", position));
                    }
                });
                layoutImages.addView(iv);
            }
        }

        flowTag.removeAllViews();
        flowTag.setHorizontalSpacing(12.0F);
        if (data.getTagList() != null) {
            for (final Common.OpusTag tag : data.getTagList()) {
                Button btn = (Button) LayoutInflater.from(this).inflate(R.layout.layout_fixedtag, flowTag, false);
                btn.setText("#" + tag.getTagName());
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(OpusDetailActivity.this, TagSearchOpusAct.class)
                                .putExtra("tagId", tag.getTagId()).putExtra("tagName", tag.getTagName()));
                    }
                });
                flowTag.addView(btn);
            }
        }

        // The cookbook row shows only when the reply has both a non-zero id and a name; clicking
        // it opens that cookbook.
        if (data.getCookbookId() != 0 && !TextUtils.isEmpty(data.getCookbookName())) {
            tvCookbook.setVisibility(View.VISIBLE);
            tvCookbook.setText("#" + data.getCookbookName());
        } else {
            tvCookbook.setVisibility(View.GONE);
        }
        // The like state and count come from the server here; later taps change them locally.
        cbZan.setChecked(data.getIsLaud() == 1);
        tvZanSum.setText("" + data.getLauds());
        // Edit and delete show only when showOwnerTools allows it and the server marks the work
        // with isMe 1; OpusDetailAct2 hides them even then. The comment long press uses ibDelete's
        // visibility as its owner test.
        int owner = showOwnerTools() && data.getIsMe() == 1 ? View.VISIBLE : View.GONE;
        ibEdit.setVisibility(owner);
        ibDelete.setVisibility(owner);
    }

    public void onEventMainThread(SocialGetOpusCommentList event) {
        // The refresh spinner stops on every reply, including failures and null events.
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            if (event.code == 0) {
                numCount = event.getData().getTotalCount();
                // addItems replaces the list for page 1 and appends for later pages.
                commentAdapter.addItems(event.getData().getNodes());
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else if (event.code == 1) {
                // Code 1: no comments.
                numCount = 0;
                // Passing an empty list through addItems clears the rows when page 1 was asked
                // for, so a deleted last comment disappears.
                commentAdapter.addItems(new ArrayList<Common.OpusComment>());
            } else {
                // Sets the page back so the failed page is asked for again; the count label and
                // firstCount stay unchanged.
                currentPage = loadedPage;
                ToastUtils.show(this, "" + event.message);
                return;
            }
            // firstCount is fixed by the first successful reply, and later reloads change only
            // numCount. For example, 5 at first and 6 after sending one comment gives
            // isOperateComment 1 on leaving.
            if (firstCount == -1) {
                firstCount = numCount;
            }
            tvCommentSum.setText(getString(R.string.social_home_comment_count, numCount));
        }
    }

    public void onEventMainThread(SocialSubmitOpusComment event) {
        if (event != null) {
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                ToastUtils.show(this, R.string.social_home_comment_sent);
                // The text and the picked @ uids are cleared only on success, so a failed send
                // keeps the draft.
                etComment.setText("");
                uidSerialize = "";
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                // Reloading page 1 brings in the new comment and updates numCount.
                loadFirstPage();
            }
        }
    }

    public void onEventMainThread(SocialDeleteOpusComment event) {
        if (event != null) {
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // Page 1 is reloaded so both the removed row and the count update.
                loadFirstPage();
            }
        }
    }

    public void onEventMainThread(SocialDeleteOpus event) {
        if (event != null) {
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                isOperateDelete = true;
                // Leaves through onBackPressed so that the result carries isOperateDelete.
                onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_opusdetail_ibBack:
                onBackPressed();
                break;
            case R.id.act_opusdetail_ibEdit:
                // Request code 2001; onActivityResult reloads the info when the edit screen
                // reports a publish.
                startActivityForResult(new Intent(this, PublicActivity.class).putExtra("opusId", opusId), 2001);
                break;
            case R.id.act_opusdetail_ibDelete:
                // The confirmation dialog is not shown while the activity is finishing, since its
                // window is being torn down.
                if (!isFinishing()) {
                    new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setMessage(R.string.social_home_delete_opus)
                            .setNegativeButton(R.string.social_cancel, null)
                            .setPositiveButton(R.string.social_delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletion is requested only after confirmation; the
                                    // SocialDeleteOpus event handles the reply.
                                    SocialHttpClient.deleteOpus(OpusDetailActivity.this, UserPrefrences.getToken(OpusDetailActivity.this), opusId);
                                }
                            }).create().show();
                }
                break;
            case R.id.act_opusdetail_ibShare:
                if (opus != null) {
                    // The first picture, or an empty string when there are none, is shared with
                    // the text and the work's link.
                    String image = opus.getOpusImages() != null && opus.getOpusImages().size() > 0 ? opus.getOpusImages().get(0).getOpusImage() : "";
                    SocialUtils.setShare(this, getString(R.string.social_home_share_opus), opus.getContent(), image, opus.getLinkUrl(), 2);
                }
                break;
            case R.id.act_opusdetail_head_layoutUser:
                if (opus != null) {
                    startActivity(new Intent(this, ChefMessageAct.class).putExtra("uid", opus.getUid()).putExtra("name", opus.getNickName()));
                }
                break;
            case R.id.act_opusdetail_head_tvCookbook:
                startActivity(new Intent(this, CookBookDetailAct.class).putExtra("cookbookId", opus.getCookbookId()));
                break;
            case R.id.act_opusdetail_head_cbZan:
                // submitOpusLaud opens the login screen for a guest, whose tap then changes
                // nothing.
                if (opus == null || TextUtils.isEmpty(UserPrefrences.getToken(this))) {
                    // The check box has already toggled itself before this listener runs, so for a
                    // guest, or before the info has loaded, the tap is undone here.
                    cbZan.setChecked(!cbZan.isChecked());
                } else {
                    // For a signed-in user the count moves by one at once without waiting for the
                    // server; for example, 7 likes become 8 on checking.
                    opus.setIsLaud(cbZan.isChecked() ? 1 : 0);
                    opus.setLauds(opus.getLauds() + (cbZan.isChecked() ? 1 : -1));
                    tvZanSum.setText("" + opus.getLauds());
                }
                if (opus != null) {
                    // Once the info has loaded, the request is sent for guests too.
                    SocialHttpClient.submitOpusLaud(this, UserPrefrences.getToken(this), opusId);
                }
                break;
            case R.id.act_opusdetail_head_tvZanSum:
                // Request code 2222 opens the list of users who liked the work; its isReadZan
                // answer is merged on return.
                startActivityForResult(new Intent(this, ConcernAct.class).putExtra("type", 5).putExtra("opusId", opusId), 2222);
                break;
            case R.id.layout_comment_bar_btnAt:
                // Request code 3001; the picked user comes back as a name and a uid.
                startActivityForResult(new Intent(this, UserCommentAct.class).putExtra("opusId", opusId), 3001);
                break;
            case R.id.layout_comment_bar_btnSend:
                // A blank or whitespace-only comment is refused. Otherwise the untrimmed text is
                // sent with its emoji encoded, along with the picked uids.
                if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                    ToastUtils.show(this, R.string.social_enter_comment);
                } else {
                    SocialHttpClient.submitOpusComment(this, UserPrefrences.getToken(this), opusId,
                            EmojiUtils.emoji2Unicode(etComment.getText().toString()), uidSerialize);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with data is handled here; the share library below receives every result.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 2001 && data.getBooleanExtra("isOperatePublish", false)) {
                isOperatePublish = true;
                SocialHttpClient.getOpusInfo(this, UserPrefrences.getToken(this), opusId);
            } else if (requestCode == 2222) {
                // Using OR keeps isReadZan true once any visit has reported it.
                isReadZan = isReadZan || data.getBooleanExtra("isReadZan", false);
            } else if (requestCode == 3001) {
                etComment.append("@" + data.getStringExtra("name") + " ");
                // The uids are comma-separated, with no leading comma before the first one:
                // picking uid 12 and then 34 gives "12,34".
                uidSerialize += (uidSerialize.length() == 0 ? "" : ",") + data.getIntExtra("uid", 0);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that shares started from this screen can receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // A like counts as changed only when the state on leaving differs from the first load; for
        // example, liking and then unliking reports false.
        boolean isOperateZan = opus != null && firstIsLaud != -1 && opus.getIsLaud() != firstIsLaud;
        intent.putExtra("isOperateZan", isOperateZan);
        // 2 when the work is liked on leaving, otherwise 1, including when nothing changed or the
        // info never loaded.
        intent.putExtra("operateZan", opus != null && opus.getIsLaud() == 1 ? 2 : 1);
        // Stays 0 if no comment reply ever succeeded.
        intent.putExtra("isOperateComment", firstCount == -1 ? 0 : numCount - firstCount);
        // Sent only when comments are shown, and taken from the first row of the list.
        if (commentList.size() > 0) {
            intent.putExtra("operateComment", EmojiUtils.unicode2Emoji(commentList.get(0).getContent()));
            intent.putExtra("operateCommentUser", commentList.get(0).getNickName());
        }
        intent.putExtra("isOperateDelete", isOperateDelete);
        intent.putExtra("isOperatePublish", isOperatePublish);
        intent.putExtra("isReadZan", isReadZan);
        // The result is RESULT_OK whichever path leads here, including after a deletion.
        setResult(RESULT_OK, intent);
        finish();
    }

    private class MyCommentAdapter extends BaseAdapter {

        private void addItems(List<Common.OpusComment> _list) {
            // Reads the activity's currentPage, so page 1 drops the old rows. loadedPage is
            // updated here as well, which gives the rollback point for failed requests.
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The ViewHolder keeps the four views so that recycled rows skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(OpusDetailActivity.this).inflate(R.layout.layout_comment_item, parent, false);
                holder = new ViewHolder();
                holder.ivHead = (CircleImageView) convertView.findViewById(R.id.layout_comment_item_ivHead);
                holder.tvName = (TextView) convertView.findViewById(R.id.layout_comment_item_tvName);
                holder.tvContent = (TextView) convertView.findViewById(R.id.layout_comment_item_tvContent);
                holder.tvTime = (TextView) convertView.findViewById(R.id.layout_comment_item_tvTime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Common.OpusComment comment = commentList.get(position);
            // Set back to the avatar defaults, since the header may have left the picture defaults
            // configured.
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.display(holder.ivHead, comment.getUserImage());
            holder.tvName.setText(comment.getNickName());
            holder.tvContent.setText(EmojiUtils.unicode2Emoji(comment.getContent()));
            holder.tvTime.setText(comment.getCreateTime());
            // The listeners are set on every bind because a recycled row may now show a different
            // comment.
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(OpusDetailActivity.this, ChefMessageAct.class)
                            .putExtra("uid", comment.getUid()).putExtra("name", comment.getNickName()));
                }
            });
            // Long press deletes the user's own comments, and any comment on the owner's work.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // ibDelete's visibility is used as the test for owning the work; no dialog is
                    // built while the activity is finishing.
                    if ((comment.getIsMe() == 1 || ibDelete.getVisibility() == View.VISIBLE) && !isFinishing()) {
                        new AlertDialog.Builder(OpusDetailActivity.this, AlertDialog.THEME_HOLO_LIGHT).setMessage(R.string.social_home_delete_comment)
                                .setNegativeButton(R.string.social_cancel, null)
                                .setPositiveButton(R.string.social_delete, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SocialHttpClient.deleteOpusComment(OpusDetailActivity.this,
                                                UserPrefrences.getToken(OpusDetailActivity.this), opusId, comment.getOpusCommentId());
                                    }
                                }).create().show();
                    }
                    // Returns true for every long press, even when no dialog opens, so the press
                    // is consumed.
                    return true;
                }
            });
            return convertView;
        }

        class ViewHolder {
            CircleImageView ivHead;
            TextView tvName;
            TextView tvContent;
            TextView tvTime;
        }
    }
}
