/*
 * Shows the user's wallet and keeps it current by requesting the wallet data on create, on every
 * resume, and again after the withdrawal screen returns RESULT_OK. Each reply arrives as a
 * UserGetMyWallet event handled on the main thread. A successful reply fills the balance, income
 * and article views and caches four values. The withdraw button hands those cached values to
 * UserWithDrawAct as intent extras.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.UserGetMyWallet;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 余额
 *
 */
public class UserWalletAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_userwallet_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_userwallet_tvBalance)
    private TextView tvBalance;
    @ViewInject(R.id.act_userwallet_tvIncome)
    private TextView tvIncome;
    @ViewInject(R.id.act_userwallet_tvArticleTitle)
    private TextView tvArticleTitle;
    @ViewInject(R.id.act_userwallet_tvArticleContent)
    private TextView tvArticleContent;
    @ViewInject(R.id.act_userwallet_btnLookDetail)
    private Button btnLookDetail;
    @ViewInject(R.id.act_userwallet_btnWithdraw)
    private Button btnWithdraw;
    @ViewInject(R.id.act_userwallet_layout)
    private RelativeLayout layoutTab;
    @ViewInject(R.id.act_userwallet_layoutNormal)
    private RelativeLayout layoutNormal;
    @ViewInject(R.id.act_userwallet_viewTab)
    private View viewTab;

    /**
     * Cached from the last successful reply and sent as extras to the withdraw screen; if withdraw
     * is tapped before any reply arrives, they go out as "" and 0.
     */
    private String amountArr = "";
    private float balance = 0;
    private float rewards = 0;
    private float total = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_userwallet);
        // Injection must follow setContentView so the @ViewInject fields resolve before initView
        // uses them.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        btnLookDetail.setOnClickListener(this);
        btnWithdraw.setOnClickListener(this);
        // The request is keyed by the stored token; its result comes back through
        // onEventMainThread rather than a return value.
        UserHttpClient.getMyWallet(this, UserPrefrences.getToken(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen comes to the foreground, so values changed elsewhere show
        // up on return.
        UserHttpClient.getMyWallet(this,UserPrefrences.getToken(this));
    }

    public void onEventMainThread(UserGetMyWallet event) {
        if (event != null) {
            Log.e("dd","onEventMainThread: UserGetMyWallet");
            // A non-zero code shows the server message as a toast and returns early, leaving the
            // views and cached values as they were.
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
                return;
            }
            amountArr = event.getData().getAmountArr();
            // The currency value is only cached for the withdraw screen; the balance view below
            // shows total instead.
            balance = event.getData().getCurrency();
            rewards =event.getData().getRewards();
            total = event.getData().getTotal();
            tvBalance.setText(""+event.getData().getTotal());
            tvIncome.setText(event.getData().getTotalIncome()+" 元");
            tvArticleTitle.setText("— "+event.getData().getArticleTitle()+"—");
            tvArticleContent.setText(event.getData().getArticleContent());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.act_userwallet_ibBack:
                finish();
                break;
            case R.id.act_userwallet_btnLookDetail://查看收益明细
                startActivity(new Intent(this,BalanceDetailAct.class));
                break;
            case R.id.act_userwallet_btnWithdraw://提现
                // Request code 1111 is the one matched in onActivityResult.
                startActivityForResult(new Intent(UserWalletAct.this,UserWithDrawAct.class).putExtra("rewards",rewards).putExtra("total",total).putExtra("amountArr",amountArr).putExtra("balance",balance),1111);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refetches only when the withdraw screen finishes with RESULT_OK; other results fall
        // through to the superclass.
        if (requestCode == 1111&&resultCode == RESULT_OK){
            UserHttpClient.getMyWallet(this,UserPrefrences.getToken(this));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
