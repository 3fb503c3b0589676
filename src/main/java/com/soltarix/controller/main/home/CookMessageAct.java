/*
 * Shows the comments on one cookbook in a pull-to-refresh list loaded 20 at a time, and lets the
 * user post a comment, reply to one, like one, report one or delete their own. Requests go out
 * through SocialHttpClient or CookHttpClient, and three onEventMainThread handlers react to the
 * comment-list, new-comment and reply results by updating the shared list, currentPage, loadedPage
 * and numCount. The outer list is the only data store: MyCommentAdapter reads and changes it
 * directly, and each comment row shows its replies through a nested MyMsgAdapter. isReply and
 * cookbookCommentId decide which request the send button makes. They are set by a row's reply
 * button or by the opening intent. The back press returns whether a reply succeeded.
 */
package com.soltarix.controller.main.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.soltarix.controller.main.cooker.ReportAct;
import com.soltarix.controller.main.me.ChefMessageAct;
import com.soltarix.http.CookHttpClient;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SocialGetCookbookCommentList;
import com.soltarix.model.SocialSubmitCookbookComment;
import com.soltarix.model.SocialsubmitCookbookCommentReply;
import com.soltarix.util.ToastUtils;
import com.soltarix.util.emoji.EmojiUtils;
import com.soltarix.view.xlistview.MyListViewInScro;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CookMessageAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;
    @ViewInject(R.id.act_cookmessage_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_cookmessage_etComment)
    private EditText etMessage;
    @ViewInject(R.id.act_cookmessage_btnSend)
    private Button btnSend;
    @ViewInject(R.id.act_cookmessage_listview)
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Backing data for MyCommentAdapter, which clears it on page 1, appends later pages to it and
     * removes deleted rows from it directly.
     */
    private List<Common.CookComment> list = new ArrayList<>();

    private MyCommentAdapter commentAdapter;
    private MyMsgAdapter myMsgAdapter;
    private String uidSerializ;

    /**
     * Cookbook whose comments are listed. It is sent with every list, comment, reply and delete
     * request, and is 0 when the intent extra is absent.
     */
    private int cookbookId;
    /**
     * Comment being replied to. It is set together with isReply by a row's reply button or by the
     * delayed intent check, and the send button reads it.
     */
    private int cookbookCommentId;

    /**
     * When 1, every row shows its reply button. It comes from the isMe extra and defaults to 0.
     */
    private int isMe;
    /**
     * When true, the send button makes the reply request instead of a new comment. It is cleared
     * only after a reply succeeds.
     */
    private boolean isReply;
    /**
     * Page requested most recently, counting from 1. addItem treats page 1 as a replacement of the
     * list rather than an append.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;

    /**
     * Total number of comments from the last successful list response. isLastPage compares it
     * against currentPage * 20.
     */
    private int numCount;

    private int position = -1;//回复消息还是评论消息，如果有值则是回复消息

    /**
     * Set after a successful reply and handed back as the isOperateMsg result extra in
     * onBackPressed.
     */
    private boolean isOperateMsg;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_cookmessage);
        // Fills the @ViewInject fields from the layout. initView uses those fields, so this
        // injection has to run first.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        // Missing extras fall back to cookbook 0, no reply target (-1) and isMe 0.
        if (getIntent() != null) {
            cookbookId = getIntent().getIntExtra("cookbookId", 0);
            position = getIntent().getIntExtra("position", -1);
            isMe = getIntent().getIntExtra("isMe", 0);
        }

        commentAdapter = new MyCommentAdapter(this);
        pullToRefreshListView.setAdapter(commentAdapter);
        // BOTH lets a pull down reload page 1 and a pull up load the next page. The mode is
        // narrowed to PULL_FROM_START once the last page is reached.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        SocialHttpClient.getCookbookCommentList(CookMessageAct.this, 1, 20, cookbookId, UserPrefrences.getToken(this));

        // After one second, if the caller passed a row index and that row is already loaded, reply
        // mode starts for that comment as its reply button would start it. The check runs once. If
        // the first page has not arrived by then, or the index lies beyond the rows loaded, the
        // screen stays in comment mode.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (position != -1 && position < list.size()) {
                    isReply = true;
                    cookbookCommentId = list.get(position).getCookbookCommentId();
                    etMessage.setHint("回复" + list.get(position).getNickName());
                    etMessage.requestFocus();
                    etMessage.setFocusable(true);//设置输入框可聚集
                    //打开软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//显示软键盘
                    imm.showSoftInput(etMessage, 0);
                }
            }
        }, 1000);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 before the request makes addItem replace the list when the
                // response arrives. The mode goes back to BOTH in case an earlier last page had
                // turned pull-up off.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                SocialHttpClient.getCookbookCommentList(CookMessageAct.this, 1, 20, cookbookId, UserPrefrences.getToken(CookMessageAct.this));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The check uses the page already shown. With 45 comments, page 2 gives 45 <= 40,
                // which is false, so page 3 is requested. On page 3, 45 <= 60 is true, so pull-up
                // is switched off.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    currentPage++;
                    SocialHttpClient.getCookbookCommentList(CookMessageAct.this, currentPage, 20, cookbookId, UserPrefrences.getToken(CookMessageAct.this));
                }
            }
        });
    }

    /**
     * True when no further page exists: either everything fits on one page, or the pages loaded so
     * far (currentPage times numPage) cover the total. A total of 0 counts as the last page.
     */
    private boolean isLastPage(int totalNum, int numPage) {
        return totalNum <= numPage || (totalNum <= currentPage * numPage);
    }


    /**
     * Handles the result of submitting a reply. On code 0 it leaves reply mode, clears the input
     * and its hint, hides the keyboard and reloads page 1 so the new reply appears. Code 1 is
     * ignored, and any other code is shown together with its message.
     */
    public void onEventMainThread(SocialsubmitCookbookCommentReply event) {
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialsubmitCookbookCommentReply");
            if (event.code == 0) {
                isReply = false;
                isOperateMsg = true;
                ToastUtils.show(CookMessageAct.this, "回复成功");
                etMessage.setText("");
                etMessage.setHint("");
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
                // Page 1 makes addItem replace the list instead of appending to it.
                currentPage = 1;
                SocialHttpClient.getCookbookCommentList(CookMessageAct.this, 1, 20, cookbookId, UserPrefrences.getToken(CookMessageAct.this));
            } else if (event.code == 1) {
            } else {
                ToastUtils.show(CookMessageAct.this, event.message + event.code);
            }
        }
    }

    /**
     * Handles a page of comments. Any non-zero code rolls currentPage back to the last page that
     * loaded, so a failed pull-up asks for the same page again next time. On code 0 the page is
     * merged through addItem and loadedPage records it. Code 1 shows the empty view.
     */
    public void onEventMainThread(SocialGetCookbookCommentList event) {
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialGetCookbookCommentList");
            if (event.code != 0) {
                currentPage = loadedPage;
            }
            if (event.code == 0) {
                layoutEmpty.setVisibility(View.GONE);
                // numCount has to be updated before the isLastPage check below, which reads it.
                numCount = event.getCookbookCommentListData().getTotalCount();
                commentAdapter.addItem(event.getCookbookCommentListData().getNodes());
                loadedPage = currentPage;
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else if (event.code == 1) {
                layoutEmpty.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.show(CookMessageAct.this, "" + event.message);
            }
        }
    }


    /**
     * Handles the result of posting a new comment. The keyboard is hidden first whatever the
     * outcome, and peekDecorView returns null while the window has no decor yet, hence the check.
     * Only code 0 with result 1 counts as published. Other results are silent, and non-zero codes
     * are shown.
     */
    public void onEventMainThread(SocialSubmitCookbookComment event) {
        /** 隐藏软键盘 */
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialSubmitCookbookComment");
            if (event.code == 0) {
                if (event.getCookbookCommentData().getResult() == 1) {
                    ToastUtils.show(CookMessageAct.this, "发布成功");
                    etMessage.setText("");
                    currentPage = 1;
                    loadedPage = 1;
                    // Clearing here empties the list on screen until the reload arrives. Resetting
                    // loadedPage as well means a failed reload rolls back to page 1.
                    list.clear();
                    commentAdapter.notifyDataSetChanged();
                    SocialHttpClient.getCookbookCommentList(CookMessageAct.this, 1, 20, cookbookId, UserPrefrences.getToken(CookMessageAct.this));

                }
            } else {
                ToastUtils.show(CookMessageAct.this, event.message + event.code);
            }
        }

    }

    //回复消息适配
    private class MyMsgAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * Replies of a single comment. It stays null until setItems runs, and getCount treats null
         * as no rows.
         */
        private List<Common.Reply> list;

        MyMsgAdapter(Context _context) {
            this.mContext = _context;
        }

        /**
         * Replaces the reference instead of copying, so the adapter shows the comment's own reply
         * list.
         */
        private void setItems(List<Common.Reply> _list) {
            this.list = _list;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through ViewHolder, so the findViewById lookups run only when a row is
         * first inflated.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.act_cookbookdetail_msg_item, null);
                holder = new ViewHolder();
                holder.tvContent = (TextView) convertView.findViewById(R.id.act_cookbookdetail_msg_item_tvContent);
                holder.tvTime = (TextView) convertView.findViewById(R.id.act_cookbookdetail_msg_item_tvTime);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvContent.setText(list.get(position).getContent());

            holder.tvTime.setText(list.get(position).getCreateTime());
            return convertView;
        }

        class ViewHolder {
            TextView tvContent;
            TextView tvTime;

        }
    }


    /**
     * Binds the activity's list to comment rows, with avatar, like state, like count and the row
     * actions. It holds no list of its own.
     */
    private class MyCommentAdapter extends BaseAdapter {
        MyCommentAdapter(Context _Context) {
            this.mContext = _Context;
            bitmapUtils = new BitmapUtils(mContext);
        }

        private Context mContext;
        private BitmapUtils bitmapUtils;

        /**
         * Points the activity's list at the given list instead of copying it.
         */
        private void setItem(List<Common.CookComment> _list) {
            CookMessageAct.this.list = _list;

            notifyDataSetChanged();
        }

        /**
         * Relies on currentPage: page 1 means a fresh load, so old rows are dropped before the new
         * ones are added. Later pages are appended, so page 2 fills rows 20 to 39.
         */
        private void addItem(List<Common.CookComment> _list) {
            if (currentPage == 1) {
                list.clear();
            }
            CookMessageAct.this.list.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CookMessageAct.this).inflate(R.layout.act_cookbookdetail_comment_item, null);
                holder = new ViewHolder();
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.act_cookbookdetail_commment_item_layout);
                holder.layoutUser = (RelativeLayout) convertView.findViewById(R.id.act_cookbookdetail_commment_item_layoutUser);
                holder.tvName = (TextView) convertView.findViewById(R.id.act_cookbookdetail_commment_item_tvName);
                holder.ivHead = (CircleImageView) convertView.findViewById(R.id.act_cookbookdetail_commment_item_ivHead);
                holder.tvContent = (TextView) convertView.findViewById(R.id.act_cookbookdetail_commment_item_tvContent);
                holder.cbZan = (CheckBox) convertView.findViewById(R.id.act_cookbookdetail_commment_item_cbZan);
                holder.tvZanSum = (TextView) convertView.findViewById(R.id.act_cookbookdetail_commment_item_tvZanSum);
                holder.tvTime = (TextView) convertView.findViewById(R.id.act_cookbookdetail_commment_item_tvTime);
                holder.btnReport = (Button) convertView.findViewById(R.id.act_cookbookdetail_commment_item_btnReport);
                holder.btnReply = (Button) convertView.findViewById(R.id.act_cookbookdetail_commment_item_btnReply);

                holder.listViewInScro = (MyListViewInScro) convertView.findViewById(R.id.act_cookbookdetail_commment_item_lvMsg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(list.get(position).getNickName());
            // The default avatar is shown while the image loads and if it fails to load.
            bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
            bitmapUtils.display(holder.ivHead, list.get(position).getUserImage());

            //填充从接口获取数据
            if (list.get(position).getIsLaud() == 1) {//是否点赞了 0-否 1-是
                holder.cbZan.setChecked(true);
            } else {
                holder.cbZan.setChecked(false);
            }
            // The activity-wide isMe value decides this, so all rows show or hide the reply button
            // together.
            if (isMe == 1) {
                holder.btnReply.setVisibility(View.VISIBLE);
            } else {
                holder.btnReply.setVisibility(View.GONE);
            }
            //解码后的评论表情
            String str = EmojiUtils.unicode2Emoji(list.get(position).getContent());
            holder.tvContent.setText(str);
            holder.tvZanSum.setText("" + list.get(position).getLauds());
            holder.tvTime.setText(list.get(position).getCreateTime());
            // A long press offers deletion only on the user's own comments (getIsMe() == 1), and
            // only while the activity is not finishing.
            holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //长按显示删除对话框
                    if (list.get(position).getIsMe() == 1) {//表示自己的评论
                        if (!isFinishing()) {
                            new AlertDialog.Builder(CookMessageAct.this, AlertDialog.THEME_HOLO_LIGHT)
                                    .setMessage("是否删除评论？")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int arg1) {
                                            dialog.cancel();
                                            // The delete request is sent and the row is removed
                                            // locally at once, without waiting for a server
                                            // result.
                                            CookHttpClient.deleteCookbookComment(CookMessageAct.this, UserPrefrences.getToken(CookMessageAct.this), cookbookId, list.get(position).getCookbookCommentId());
                                            list.remove(position);
                                            commentAdapter.notifyDataSetChanged();
                                        }
                                    }).create().show();
                        }
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
            holder.layoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//个人主页
                    // Opens the commenter's profile screen with their uid and nickname.
                    startActivity(new Intent(CookMessageAct.this, ChefMessageAct.class)
                            .putExtra("uid", list.get(position).getUid())
                            .putExtra("name", list.get(position).getNickName()));
                }
            });
            holder.btnReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the report screen for this comment.
                    startActivity(new Intent(CookMessageAct.this, ReportAct.class)
                            .putExtra("cookbookCommentId", list.get(position).getCookbookCommentId()));
                }
            });
            holder.btnReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Enters reply mode for this row, as the delayed intent check does, and brings
                    // up the keyboard on the input.
                    isReply = true;
                    cookbookCommentId = list.get(position).getCookbookCommentId();

                    etMessage.setHint("回复" + list.get(position).getNickName());
                    etMessage.requestFocus();
                    etMessage.setFocusable(true);//设置输入框可聚集
                    //打开软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//显示软键盘
                    imm.showSoftInput(etMessage, 0);
                }
            });
            holder.cbZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onClick runs after the checkbox has toggled, so checked means the user has
                    // just liked the comment. A shown count of 5 becomes 6, and unchecking takes
                    // it back down. The number is parsed from the text bound from getLauds, and
                    // the same laud request is sent in both directions.
                    if (holder.cbZan.isChecked()) {
                        holder.tvZanSum.setText("" + (Integer.parseInt(holder.tvZanSum.getText().toString()) + 1));
                    } else {
                        holder.tvZanSum.setText("" + (Integer.parseInt(holder.tvZanSum.getText().toString()) - 1));
                    }
                    //评论的点赞
                    CookHttpClient.submitCookbookCommentLaud(CookMessageAct.this, UserPrefrences.getToken(CookMessageAct.this),
                            list.get(position).getCookbookCommentId());

                }
            });

            //回复评论的消息适配
            myMsgAdapter = new MyMsgAdapter(mContext);
            // Each bind creates a new reply adapter for this row's nested list. The myMsgAdapter
            // field ends up holding the adapter of the row bound last.
            holder.listViewInScro.setAdapter(myMsgAdapter);
            myMsgAdapter.setItems(list.get(position).getReplyList());

            return convertView;
        }

        class ViewHolder {
            RelativeLayout layout;
            RelativeLayout layoutUser;
            TextView tvName;
            TextView tvTime;
            TextView tvContent;
            TextView tvZanSum;
            CircleImageView ivHead;
            CheckBox cbZan;
            Button btnReport;
            Button btnReply;

            MyListViewInScro listViewInScro;
        }
    }

    /**
     * Finishes with RESULT_OK and the isOperateMsg extra, so the caller can tell whether a reply
     * was posted. Both the system back key and the back button end here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isOperateMsg", isOperateMsg);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_cookmessage_back:
                onBackPressed();
                break;
            case R.id.act_cookmessage_btnSend:
                // The text is encoded with EmojiUtils.emoji2Unicode, the counterpart of the
                // unicode2Emoji decoding used when rows are shown.
                String temp = EmojiUtils.emoji2Unicode(etMessage.getText().toString());
                if (isReply) { //判断是回复消息还是评论
                    // The reply is attached to the comment chosen earlier through
                    // cookbookCommentId.
                    SocialHttpClient.submitCookbookCommentReply(CookMessageAct.this, UserPrefrences.getToken(this), cookbookId, cookbookCommentId, temp);
                } else {
                    SocialHttpClient.submitCookbookComment(CookMessageAct.this, UserPrefrences.getToken(this), cookbookId, temp, uidSerializ);
                }
                break;
        }
    }
}
