/*
 * Runs the red-packet task screen. It shows three tasks (share, publish a work, invite friends),
 * each with a button and a status text, plus the reward amount. Each onResume sends two requests
 * with the stored token: one for the task state and one for the user info. The two
 * onEventMainThread handlers take the replies. They fill in the reward and the done marks, and
 * they save the share text, the invite link and the profile fields. Each task button first checks
 * for a token and opens SmartLoginActivity when there is none. Returning from any opened screen
 * runs onResume again, so both requests are sent again.
 */
package com.soltarix.controller.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.config.HomePrefrences;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.controller.main.social.PublicActivity;
import com.soltarix.dialog.InviteDialog;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.RedTaskState;
import com.soltarix.model.UserGetUserInfoV3;
import com.soltarix.util.SocialUtils;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 红包任务界面
 */
public class RedPacketActivity extends BaseEventActivity implements View.OnClickListener {
    /**
     * These views are bound by x.view().inject in onCreate, so they stay null until that call has
     * run.
     */
    @ViewInject(R.id.act_redpacket_tablayout_back)
    private ImageButton act_redpacket_tablayout_back;

    @ViewInject(R.id.btn_plan)
    private Button btn_plan;

    @ViewInject(R.id.btn_post)
    private Button btn_post;

    @ViewInject(R.id.btn_invite)
    private Button btn_invite;

    @ViewInject(R.id.rl_red)
    private RelativeLayout rl_red;

    @ViewInject(R.id.tv_red_money)
    private TextView tv_red_money;

    @ViewInject(R.id.tv_plan)
    private TextView tv_plan;


    @ViewInject(R.id.tv_post)
    private TextView tv_post;

    @ViewInject(R.id.tv_invite)
    private TextView tv_invite;

    //用户邀请链接
    private String tempurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pop_red);
        // Must follow setContentView, because injection looks the annotated ids up in the layout
        // just set, and initView needs the bound buttons.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        act_redpacket_tablayout_back.setOnClickListener(this);
        btn_plan.setOnClickListener(this);
        btn_post.setOnClickListener(this);
        btn_invite.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // The requests are sent here rather than in onCreate, so the counts and the link reload
        // each time the screen comes back from sharing, publishing or login.
        super.onResume();
        //网络访问获取红包中任务的完成情况
        HomeHttpClient.getRedTaskState(this, UserPrefrences.getToken(this));
        //网络访问获取用户邀请连接
        UserHttpClient.getUserInfoV3(this, UserPrefrences.getToken(this));
    }

    //控件点击事件
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_redpacket_tablayout_back:
                finish();
                break;

            //分享任务
            case R.id.btn_plan:
                // A non-empty token counts as logged in. The same check guards all three task
                // buttons, and each one otherwise starts SmartLoginActivity with request code 3.
                if (!TextUtils.isEmpty(UserPrefrences.getToken(this))) {
                    //跳转到分享的界面中
                    String redPacketShare = HomePrefrences.getRedPacketShare(this);
                    String advTitle = HomePrefrences.getAdvTitle(RedPacketActivity.this);

                    // The share text is the value last saved by the RedTaskState handler, so
                    // before its first successful reply it is whatever was stored earlier.
                    SocialUtils.setShare(RedPacketActivity.this, advTitle, redPacketShare, 7);
                } else {
                    startActivityForResult(new Intent(this, SmartLoginActivity.class), 3);
                }
                break;

            //发布作品跳转
            case R.id.btn_post:
                if (!TextUtils.isEmpty(UserPrefrences.getToken(this))) {
                    startActivity(new Intent(this, PublicActivity.class));
                } else {
                    startActivityForResult(new Intent(this, SmartLoginActivity.class), 3);
                }
                break;

            //邀请好友
            case R.id.btn_invite:
                if (!TextUtils.isEmpty(UserPrefrences.getToken(this))) {
                    InviteDialog.Builder builder = new InviteDialog.Builder(this, RedPacketActivity.this);
                    // tempurl is null until a UserGetUserInfoV3 reply with code 0 arrives, and the
                    // dialog gets whatever tempurl holds at click time.
                    builder.setTempUrl(tempurl);
                    builder.create().show();
                } else {
                    startActivityForResult(new Intent(this, SmartLoginActivity.class), 3);
                }
                break;
        }
    }

    //获取用户个人信息
    public void onEventMainThread(UserGetUserInfoV3 event) {
        // A null event is ignored. A non-zero code only shows the server message and leaves
        // tempurl and the stored profile fields unchanged.
        if (event == null) {
            return;
        }
        if (event.code != 0) {
            ToastUtils.show(RedPacketActivity.this, "" + event.message);
        } else {
            //整个界面就使用一个链接就行了
            tempurl = event.getData().getMyUrl();

            //head Image
            UserPrefrences.setImage(RedPacketActivity.this, event.getData().getImage());
            //my QR code
            UserPrefrences.setMyQrcode(RedPacketActivity.this, event.getData().getMyQrcode());
            //my Code
            UserPrefrences.setMyCode(RedPacketActivity.this, event.getData().getMyCode());
        }
    }


    //网络获取任务完成情况的
    public void onEventMainThread(RedTaskState event) {
        // Handles the reply to getRedTaskState. A null event is ignored, and a non-zero code only
        // shows the message.
        if (event == null) {
            return;
        }
        if (event.code != 0) {
            ToastUtils.show(RedPacketActivity.this, "" + event.message);
        } else {
            // Saved before the views update, so a later tap on the share button uses this reply's
            // share text.
            HomePrefrences.setRedPacketShare(RedPacketActivity.this, event.getData().getRedPacketShare());
            //1:代表是，其余值代表其他
            String temp = String.valueOf(event.getData().getRewards());
            // The reward is shown exactly as String.valueOf renders the returned value, with no
            // formatting.
            tv_red_money.setText(temp);
            // Only a flag of 1 changes a status text. Any other value leaves the current text, so
            // a task shown as done stays done for the life of this screen.
            if (event.getData().getIsShare() == 1) {
                tv_plan.setText("已完成（1/1）");
            }
            if (event.getData().getIsOpus() == 1) {
                tv_post.setText("已完成（1/1）");
            }
            if (event.getData().getIsInvite() == 1) {
                tv_invite.setText("已完成（1/1）");
            }
        }
    }
}
