/*
 * Shows cookbook counts either for the current user or for another user whose uid comes in the
 * launching Intent. On every resume it picks a request by uid. A uid of 0 or one equal to the
 * stored uid fetches the user's own counts with the token, including the released count and
 * message flags. Any other uid fetches only that user's two totals. The two onEventMainThread
 * handlers fill the matching views, and the buttons open UserSmartCookAct or UserNormalCookAct
 * with the same uid.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.CookHttpClient;
import com.soltarix.model.CookGetMyCookbookCount;
import com.soltarix.model.UsergetCookbookCountByUid;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 【作用】我的做法
 */
public class UserCookAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_usercook_back)
    private ImageButton ibBack;//返回
    @ViewInject(R.id.act_usercook_tvNormalRealse)
    private TextView tvNormalRealse;//我的做法发布数量
    @ViewInject(R.id.act_usercook_ibNormalCook)
    private ImageButton ibNormalCook;//我的做法
    @ViewInject(R.id.act_usercook_ibNormalCookMsg)
    private ImageButton ibNormalCookMsg;//消息
    @ViewInject(R.id.act_usercook_tvNormalSum)
    private TextView tvNormalCount;//我的做法总数
    @ViewInject(R.id.act_usercook_ibSmartCook)
    private ImageButton ibSmartCook;//我的智能做法
    @ViewInject(R.id.act_usercook_ibSmartCookMsg)
    private ImageButton ibSmartCookMsg;//消息
    @ViewInject(R.id.act_usercook_tvSmartSum)
    private TextView tvSmartCount;//我的智能做法总数
    /**
     * Stays 0 when the Intent has no uid extra; onResume treats 0 as the current user.
     */
    private int uid;
    /**
     * Message flags from the own-count response; a value above zero shows the matching message
     * button, otherwise it is hidden.
     */
    private int intelligenceHasMessage;
    private int ordinaryHasMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_usercook);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        ibSmartCook.setOnClickListener(this);
        ibNormalCook.setOnClickListener(this);
        ibNormalCookMsg.setOnClickListener(this);
        ibSmartCookMsg.setOnClickListener(this);
        if (getIntent() != null) {
            uid = getIntent().getIntExtra("uid", 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are fetched on every resume, so they refresh after returning from the screens
        // opened here. The released label is visible only for the user's own counts, since only
        // that response sets its text.
        if (uid == 0 || uid == UserPrefrences.getUid(this)) {
            tvNormalRealse.setVisibility(View.VISIBLE);
            CookHttpClient.getMyCookbookCount(this, UserPrefrences.getToken(this));
        } else {
            tvNormalRealse.setVisibility(View.INVISIBLE);
            CookHttpClient.getCookbookCountByUid(this, uid);
        }

    }

    /**
     * Fills all three count labels and both message buttons from the own-count response; on
     * failure it shows the message and leaves the views as they were.
     */
    public void onEventMainThread(CookGetMyCookbookCount event) {
        if (event == null) return;
        Log.e("dd", "onEventMainThread:          CookGetMyCookbookCount");
        if (event.code != 0) {//失败
            ToastUtils.show(this, "" + event.message);
        } else {
            tvSmartCount.setText("" + event.getData().getIntelligenceCookbookNum());
            tvNormalCount.setText("" + event.getData().getOrdinaryCookbookNum());
            tvNormalRealse.setText("（已发布 " + event.getData().getOrdinaryCookbookNumRelease() + "）");
            intelligenceHasMessage = event.getData().getIntelligenceHasMessage();
            ordinaryHasMessage = event.getData().getOrdinaryHasMessage();
            if (intelligenceHasMessage > 0) {
                ibSmartCookMsg.setVisibility(View.VISIBLE);
            } else {
                ibSmartCookMsg.setVisibility(View.GONE);
            }
            if (ordinaryHasMessage > 0) {
                ibNormalCookMsg.setVisibility(View.VISIBLE);
            } else {
                ibNormalCookMsg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets only the two totals; the released label stays invisible, and the message buttons keep
     * whatever visibility they already had.
     */
    public void onEventMainThread(UsergetCookbookCountByUid event) {
        if (event == null) return;
        Log.e("dd", "onEventMainThread:          UsergetCookbookCountByUid");
        if (event.code != 0) {//失败
            ToastUtils.show(this, "" + event.message);
        } else {
            tvSmartCount.setText("" + event.getData().getIntelligenceCookbookNum());
            tvNormalCount.setText("" + event.getData().getOrdinaryCookbookNum());

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_usercook_back://返回
                finish();
                break;
            case R.id.act_usercook_ibSmartCook://我的智能做法
                startActivity(new Intent(UserCookAct.this, UserSmartCookAct.class).putExtra("uid", uid));
                break;
            case R.id.act_usercook_ibSmartCookMsg://智能做法消息
                // Opens the same screen as the smart cookbook button but adds a boolean message
                // extra set to true.
                startActivity(new Intent(UserCookAct.this, UserSmartCookAct.class).putExtra("uid", uid).putExtra("message", true));
                break;
            case R.id.act_usercook_ibNormalCook://我的做法
                startActivity(new Intent(UserCookAct.this, UserNormalCookAct.class).putExtra("uid", uid));
                break;
            case R.id.act_usercook_ibNormalCookMsg://我的做法消息
                // Opens the same screen as the ordinary cookbook button but adds a boolean message
                // extra set to true.
                startActivity(new Intent(UserCookAct.this, UserNormalCookAct.class).putExtra("uid", uid).putExtra("message", true));
                break;
        }
    }
}
