/*
 * Shows the details of one points exchange order. initView reads orderId and isCoupon from the
 * starting intent and requests the order. The reply arrives as a UserGetExchangeInfo event, which
 * fills the views and stores goodsId, myIntegral and isOnline. Tapping the goods opens
 * GoodsDetailAct for a result; its isSucessed flag is kept and handed back to the caller when this
 * screen closes.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.UserGetExchangeInfo;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ExchangeDetailAct extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_exchangedetail_tablayout_tvName)
    private TextView tvTitle;
    @ViewInject(R.id.act_exchangedetail_tablayout_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_exchangedetail_layoutProcess_ivProcess)
    private ImageView ivProcess;
    @ViewInject(R.id.act_exchangedetail_layoutProcess_tvProcess)
    private TextView tvProcess;
    @ViewInject(R.id.act_exchangedetail_tvName)
    private TextView tvName;
    @ViewInject(R.id.act_exchangedetail_tvTel)
    private TextView tvTel;
    @ViewInject(R.id.act_exchangedetail_tvAddress)
    private TextView tvAddress;
    @ViewInject(R.id.act_exchangedetail_layoutGoods)
    private RelativeLayout layoutGoods;
    @ViewInject(R.id.act_exchangedetail_layoutGoods_ivPic)
    private ImageView ivGoodImage;
    @ViewInject(R.id.act_exchangedetail_layoutGoods_tvName)
    private TextView tvGoodName;
    @ViewInject(R.id.act_exchangedetail_layoutGoods_tvIntegral)
    private TextView tvGoodIntegral;
    @ViewInject(R.id.act_exchangedetail_layoutGoods_tvDate)
    private TextView tvGoodTime;
    @ViewInject(R.id.act_exchangedetail_tvApplyTime)
    private TextView tvApplyTime;
    @ViewInject(R.id.act_exchangedetail_tvOrderId)
    private TextView tvOrderId;
    @ViewInject(R.id.act_exchangedetail_tvCare)
    private TextView tvCare;
    @ViewInject(R.id.act_exchangedetail_tvType)
    private TextView tvType;
    @ViewInject(R.id.act_exchangedetail_layoutAddress)
    private RelativeLayout layoutAddress;
    @ViewInject(R.id.act_exchangedetail_layoutProcess_tvFail)
    private TextView tvFail;

    /**
     * Order to fetch; it is 0 when the intent carries no orderId extra.
     */
    private int orderId;
    /**
     * myIntegral, isOnline and goodsId come from the reply and stay 0 until it arrives, so a tap
     * on the goods before then is refused with the off-shelf message.
     */
    private int myIntegral;
    private int isOnline;
    private int goodsId;
    private BitmapUtils bitmapUtils;
    /**
     * Whether the goods screen reported success; it stays false unless request 1111 returns it,
     * and it is sent back in onBackPressed.
     */
    boolean isSucessed;
    /**
     * A value of 1 selects the coupon layout in onEventMainThread; any other value, including the
     * default 0, selects the delivery layout.
     */
    private int isCoupon;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_exchangedetail);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        layoutGoods.setOnClickListener(this);
        bitmapUtils = new BitmapUtils(this);
        if (getIntent() != null) {
            orderId = getIntent().getIntExtra("orderId", 0);
            isCoupon = getIntent().getIntExtra("isCoupon", 0);
        }
        Log.e("dd", "initView: ................." + orderId);
        // Requests the order with the stored token; the reply is handled in onEventMainThread.
        UserHttpClient.getExchangeInfo(this, UserPrefrences.getToken(this), orderId);

    }

    public void onEventMainThread(UserGetExchangeInfo event) {

        if (event != null) {
            Log.e("dd", "onEventMainThread:        UserGetExchangeInfo");
            // A non-zero code only shows the server message, and the views keep their layout
            // defaults.
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                tvTitle.setText(event.getData().getGoodsName());
                tvProcess.setText(event.getData().getStatus());
                // The same BitmapUtils loads both images, so the defaults are set again before
                // each display: place for the status image and pic_02 for the goods image.
                bitmapUtils.configDefaultLoadingImage(R.mipmap.place);
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.place);
                bitmapUtils.display(ivProcess, event.getData().getStatusImage());
                tvName.setText(event.getData().getConsignee());
                tvTel.setText(event.getData().getMobile());
                tvAddress.setText(event.getData().getAddress());
                myIntegral = event.getData().getUserIntegral();
                isOnline = event.getData().getIsOnline();
                goodsId = event.getData().getGoodsId();

                tvGoodName.setText(event.getData().getGoodsName());
                tvGoodIntegral.setText("" + event.getData().getIntegral());
                tvApplyTime.setText("申请时间：" + event.getData().getDate());
                tvOrderId.setText("订单编号：" + event.getData().getOrderSn());
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                bitmapUtils.display(ivGoodImage, event.getData().getImage());
                // Status ids 3 and 5 show the failure reason; for other ids tvFail keeps its
                // layout visibility.
                if (event.getData().getStatusId() == 3 || event.getData().getStatusId() == 5) {
                    tvFail.setVisibility(View.VISIBLE);//显示失败原因
                    tvFail.setText(event.getData().getFailReason());
                }
                // Coupon orders hide the address block and show the coupon tips and end time;
                // other orders show the address and tips and hide the end time.
                if (isCoupon == 1) {
                    layoutAddress.setVisibility(View.GONE);
                    tvType.setText("兑换流程");
                    // The tips text carries a backslash followed by n, and replacing each such
                    // pair with a real newline makes it break lines on screen.
                    tvCare.setText(event.getData().getCouponTips().replace("\\n","\n"));
                    tvGoodTime.setVisibility(View.VISIBLE);
                    tvGoodTime.setText(event.getData().getEndTime());
                } else {
                    layoutAddress.setVisibility(View.VISIBLE);
                    tvType.setText("注意事项");
                    tvCare.setText(event.getData().getTips().replace("\\n","\n"));
                    tvGoodTime.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with the isSucessed flag to the caller on every exit, including the
        // on-screen back button, which calls this method.
        Intent intent = new Intent();
        intent.putExtra("isSucessed", isSucessed);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_exchangedetail_tablayout_back:
                onBackPressed();
                break;
            case R.id.act_exchangedetail_layoutGoods:
                // isOnline 0 marks the goods as unavailable, and 0 is also its value before the
                // reply arrives.
                if (isOnline == 0) {
                    ToastUtils.show(this, "当前商品已下架");
                } else {
                    // Request code 1111 ties this launch to the check in onActivityResult;
                    // myIntegral is passed along with the goods id.
                    startActivityForResult(new Intent(this, GoodsDetailAct.class).putExtra("goodsId", goodsId).putExtra("myIntegral", myIntegral), 1111);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 1111 that carries data updates isSucessed; other
        // results leave it unchanged.
        if (requestCode == 1111 && resultCode == RESULT_OK && data != null) {
            isSucessed = data.getBooleanExtra("isSucessed", false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
