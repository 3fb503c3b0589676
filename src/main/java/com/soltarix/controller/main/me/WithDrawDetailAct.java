/*
 * Shows one withdrawal record. The record id comes from the intent; the activity requests the
 * record by that id and token and fills the views when the UserGetWithDrawInfo event arrives. The
 * status code selects the image for the final step. The help button opens the phone dialer.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.UserGetWithDrawInfo;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WithDrawDetailAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_withdrawdetail_tablayout_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_withdrawdetail_tvFail)
    private TextView tvFail;
    // 金额
    @ViewInject(R.id.act_withdrawdetail_tvMoney)
    private TextView tvMoney;
    // 申请时间
    @ViewInject(R.id.act_withdrawdetail_tvTime1)
    private TextView tvTime1;
    // 申请时间2
    @ViewInject(R.id.act_withdrawdetail_tvTime2)
    private TextView tvTime2;
    // 转账时间
    @ViewInject(R.id.act_withdrawdetail_tvTime3)
    private TextView tvTime3;
    // 转账说明
    @ViewInject(R.id.act_withdrawdetail_tvProcessEnd)
    private TextView tvProcessEnd;
    // 图片
    @ViewInject(R.id.act_withdrawdetail_ivProcessEnd)
    private ImageView ivProcessEnd;
    @ViewInject(R.id.act_withdrawdetail_btnHelp)
    private Button btnHelp;

    /**
     * Read from the extra "currencyExchangeId"; it stays 0 when the extra is absent, and 0 is then
     * sent in the request.
     */
    private int currencyExchangeId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_withdrawdetail);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        btnHelp.setOnClickListener(this);
        if (getIntent() !=null)
            currencyExchangeId = getIntent().getIntExtra("currencyExchangeId",0);//兑换Id
        UserHttpClient.getWithDrawInfo(this,UserPrefrences.getToken(this),currencyExchangeId);
    }

    public void onEventMainThread(UserGetWithDrawInfo event) {
        if (event != null) {
            Log.e("dd","onEventMainThread: UserGetWithDrawInfo");
            // A non-zero code shows the server message as a toast and returns, leaving the
            // layout's default texts.
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
                return;
            }

            tvMoney.setText(""+event.getData().getAmount());
            tvTime1.setText(event.getData().getCreateTime());
            // Both the first and the second time views show the creation time.
            tvTime2.setText(event.getData().getCreateTime());
            tvTime3.setText(event.getData().getPayTime());
            tvProcessEnd.setText(event.getData().getPayRemark());
            // The failure line is set only for a non-empty reason; otherwise tvFail keeps whatever
            // text the layout gives it.
            if (!TextUtils.isEmpty(event.getData().getFailReason()))
                tvFail.setText("失败原因："+event.getData().getFailReason());

            // Status 4 shows center_hodding3_true, statuses 2, 3 and 5 show center_tx_fail, and
            // any other value, e.g. 1, shows center_hodding3_false.
            if (event.getData().getStatus() == 4){
                ivProcessEnd.setImageResource(R.mipmap.center_hodding3_true);
            }else if (event.getData().getStatus() == 2 || event.getData().getStatus() == 3 || event.getData().getStatus() == 5){
                ivProcessEnd.setImageResource(R.mipmap.center_tx_fail);
            }else {
                ivProcessEnd.setImageResource(R.mipmap.center_hodding3_false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.act_withdrawdetail_tablayout_back:
                finish();
                break;
            case R.id.act_withdrawdetail_btnHelp://拨打客服
                // ACTION_DIAL only fills the number into the dialer; the user still has to place
                // the call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
                break;
        }
    }
}
