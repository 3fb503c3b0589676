/*
 * Shows the confirmation after a points exchange request, built only from intent extras: goods
 * name, image and points, consignee, phone, address, notes and order number. No request is made,
 * and closing the screen returns RESULT_OK to the caller.
 */
package com.soltarix.controller.main.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 申请成功界面（积分兑换时）
 */

public class ExchangeSuccessAct extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_exchangesuccess_tablayout_tvName)
    private TextView tvTitle;
    @ViewInject(R.id.act_exchangesuccess_tablayout_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_exchangesuccess_layoutGoods_ivPic)
    private ImageView ivGoodImage;
    @ViewInject(R.id.act_exchangesuccess_layoutGoods_tvName)
    private TextView tvGoodName;
    @ViewInject(R.id.act_exchangesuccess_layoutGoods_tvIntegral)
    private TextView tvGoodIntegral;
    @ViewInject(R.id.act_exchangesuccess_layoutGoods_tvDate)
    private TextView tvGoodTime;
    @ViewInject(R.id.act_exchangesuccess_tvOrderNum)
    private TextView tvOrderNum;
    @ViewInject(R.id.act_exchangesuccess_tvName)
    private TextView tvName;
    @ViewInject(R.id.act_exchangesuccess_tvTel)
    private TextView tvTel;
    @ViewInject(R.id.act_exchangesuccess_tvAddress)
    private TextView tvAddress;
    @ViewInject(R.id.act_exchangesuccess_tvCareThings)
    private TextView tvCareThings;
    @ViewInject(R.id.act_exchangesuccess_layoutProcess_tv2)
    private TextView tvProcess;
    @ViewInject(R.id.act_exchangesuccess_layoutAddress)
    private RelativeLayout layoutAddress;
    @ViewInject(R.id.act_exchangesuccess_layoutGoods)
    private RelativeLayout layoutGoods;

    private BitmapUtils bitmapUtils;
    private String consignee;
    private String mobile;
    private String address;
    private int goodIntegral;
    private String careThings;
    private String goodName;
    private String goodsImage;
    /**
     * Read as a string extra, while ExchangeDetailAct reads its orderId as an int.
     */
    private String orderId;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_exchange_success);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        bitmapUtils = new BitmapUtils(this);
        // All views are filled only inside this check, so without an intent they keep their layout
        // defaults.
        if (getIntent() != null) {
            consignee = getIntent().getStringExtra("consignee");
            mobile = getIntent().getStringExtra("mobile");
            address = getIntent().getStringExtra("address");
            goodName = getIntent().getStringExtra("goodsName");
            goodsImage = getIntent().getStringExtra("image");
            // exchangeIntegral defaults to 0 when absent, so the points line then shows 0.
            goodIntegral = getIntent().getIntExtra("exchangeIntegral", 0);
            careThings = getIntent().getStringExtra("careThings");
            orderId = getIntent().getStringExtra("orderId");
            tvGoodName.setText(goodName);
            // The goods name is also used as the page title.
            tvTitle.setText(goodName);
            tvGoodIntegral.setText("" + goodIntegral);
            // pic_01 is set as the default image both while the picture loads and if the load
            // fails.
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01);
            bitmapUtils.display(ivGoodImage, goodsImage);
            tvName.setText(consignee);
            tvAddress.setText(address);
            tvTel.setText(mobile);
            tvCareThings.setText(careThings);
            tvOrderNum.setText("订单号："+orderId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_exchangesuccess_tablayout_back:
                // The back button goes through onBackPressed, so both ways out set the same
                // result.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is returned with no data intent on every exit.
        setResult(RESULT_OK);
        finish();
    }
}
