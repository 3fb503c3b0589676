/*
 * Shows the confirmation screen after a successful gift exchange, filling its views from the
 * Intent extras that GoodsDetailAct sets (goodsName, image, exchangeIntegral, careThings,
 * endTime). onCreate must inflate the layout and run x.view().inject before initView, because
 * initView uses the injected views. Leaving by the back button or the system back key returns
 * RESULT_OK with isSucessed set to true. GoodsDetailAct reads that flag under request code 2002
 * and closes itself too.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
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

public class ExchangeSuccessAct2 extends BaseEventActivity implements View.OnClickListener{
    @ViewInject(R.id.act_exchangesuccess_tablayout_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_exchangesuccess_tablayout_tvName)
    private TextView tvTitle;
    @ViewInject(R.id.act_exchangesuccess_layoutGoods)
    private RelativeLayout layoutGoods;
    @ViewInject(R.id.act_exchangesuccess_layoutGoods_ivPic)
    private ImageView ivGoodImage;
    @ViewInject(R.id.act_exchangesuccess_layoutGoods_tvName)
    private TextView tvGoodName;
    @ViewInject(R.id.act_exchangesuccess_layoutGoods_tvIntegral)
    private TextView tvGoodIntegral;
    @ViewInject(R.id.act_exchangesuccess_layoutGoods_tvDate)
    private TextView tvGoodTime;
    @ViewInject(R.id.act_exchangesuccess_tvTips)
    private TextView tvTips;

    private BitmapUtils bitmapUtils;

    private String goodsName;
    private String goodsUrl;
    private int goodsIntegral;

    private String careThings;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_exchange_success2);
        x.view().inject(this);
        initView();
    }

    private void initView(){
        ibBack.setOnClickListener(this);

        bitmapUtils = new BitmapUtils(this);

        if (getIntent()!=null){
            goodsName = getIntent().getStringExtra("goodsName");
            goodsUrl = getIntent().getStringExtra("image");
            // A missing exchangeIntegral extra falls back to 0, so the points label then reads
            // "0".
            goodsIntegral = getIntent().getIntExtra("exchangeIntegral",0);
            careThings = getIntent().getStringExtra("careThings");
            endTime = getIntent().getStringExtra("endTime");

            tvGoodName.setText(goodsName);
            tvTitle.setText(goodsName);
            tvGoodIntegral.setText(""+ goodsIntegral);
            // Both placeholders are configured before display so they apply to this load: pic_01
            // shows while the image is loading and if the URL fails.
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01);
            bitmapUtils.display(ivGoodImage,goodsUrl);
            tvGoodTime.setText(endTime);
            tvTips.setText(careThings);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.act_exchangesuccess_tablayout_back:
                 // The back button goes through onBackPressed, so both ways out return the same
                 // result.
                 onBackPressed();
                break;
        }
    }

    /**
     * Always reports success, because isSucessed is hard-coded to true whichever way the user
     * leaves.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("isSucessed",true);
        setResult(RESULT_OK, data);
        this.finish();
    }
}
