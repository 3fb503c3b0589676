/*
 * Shows one gift's details and runs its points exchange. initView reads goodsId, myIntegral and
 * isCoupon from the Intent and requests the gift info. The UserGetGiftInfo handler fills the views
 * and stores goodsName, image and exchangeIntegral, which later screens receive as extras.
 * Pressing exchange either exchanges a coupon directly or first looks up a default delivery
 * address, and the result handlers chain on to AddressBuildAct, AddressExistAct or
 * ExchangeSuccessAct2. Request codes 2001 and 2002 bring those screens back to onActivityResult,
 * and isSucessed carries the outcome back to the caller.
 */
package com.soltarix.controller.main.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.UserExchangeIntegral;
import com.soltarix.model.UserGetDefaultAddressInfo;
import com.soltarix.model.UserGetGiftInfo;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GoodsDetailAct extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_goodsdetail_tablayout_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_goodsdetail_ivPic)
    private ImageView ivPic;
    @ViewInject(R.id.act_goodsdetail_tvProductDescribe)
    private TextView tvGoodsDescribe;
    @ViewInject(R.id.act_goodsdetail_tablayout_tvName)
    private TextView tvTitle;
    @ViewInject(R.id.locate)
    private View vLocate;
    @ViewInject(R.id.act_goodsdetail_tvGoodPrice)
    private TextView tvGoodPrice;
    @ViewInject(R.id.act_goodsdetail_tvRemianGoods)
    private TextView tvGoodsRemain;
    @ViewInject(R.id.act_goodsdetail_tvIntegral)
    private TextView tvIntegral;
    @ViewInject(R.id.act_goodsdetail_tvGoodName)
    private TextView tvGoodName;
    @ViewInject(R.id.act_goodsdetail_tvExchange)
    private TextView tvExchange;
    @ViewInject(R.id.act_goodsdetail_tvCare)
    private TextView tvCare;
    @ViewInject(R.id.act_goodsdetail_btnExchange)
    private Button btnExchange;

    private BitmapUtils bitmapUtils;

    private int goodsId;
    private String goodsName;
    private String image;
    private int myIntegral;
    private int exchangeIntegral;
    private int isCoupon;
    /**
     * Set to true when a coupon exchange succeeds or when a 2002 result reports success, and
     * returned to the caller from onBackPressed.
     */
    private boolean isSucessed;
    private String describe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goodsdetail);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        btnExchange.setOnClickListener(this);
        bitmapUtils = new BitmapUtils(this);

        if (getIntent() != null) {
            // Missing extras default to 0; with isCoupon at 0, the exchange button takes the
            // address path.
            goodsId = getIntent().getIntExtra("goodsId", 0);
            myIntegral = getIntent().getIntExtra("myIntegral", 0);
            isCoupon = getIntent().getIntExtra("isCoupon", 0);
        }

        // goodsId is sent as read above, so 0 is requested when the extra is absent.
        UserHttpClient.getGiftInfo(this, goodsId);
    }

    //获取礼品详情
    public void onEventMainThread(UserGetGiftInfo event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetGiftInfo");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                goodsName = event.getData().getGoodsName();
                image = event.getData().getImage();
                exchangeIntegral = event.getData().getExchangeIntegral();
                tvTitle.setText(event.getData().getGoodsName());
                tvGoodName.setText(event.getData().getGoodsName());
                tvGoodPrice.setText("¥" + event.getData().getMarketPrice());
                tvGoodsRemain.setText(event.getData().getStoreCount() + "");
                tvIntegral.setText(event.getData().getExchangeIntegral() + "");
                tvGoodsDescribe.setText(event.getData().getGoodsRemark());
                tvExchange.setText(event.getData().getExchangeTips());
                // Turns each two-character backslash-n sequence in the tips into a real line
                // break, so a server string holding one such pair displays on two lines.
                tvCare.setText(event.getData().getTips().replace("\\n","\n"));
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                bitmapUtils.display(ivPic, event.getData().getImage());

                // When stock is zero, the button is greyed, relabelled and disabled, so it no
                // longer triggers onClick.
                if (event.getData().getStoreCount() == 0) {
                    btnExchange.setBackgroundColor(Color.parseColor("#adadad"));
                    btnExchange.setText("抢光啦");
                    btnExchange.setClickable(false);
                    btnExchange.setEnabled(false);
                }
            }
        }
    }

    //获取默认收货地址
    public void onEventMainThread(UserGetDefaultAddressInfo event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetDefaultAddressInfo");
            if (event.code != 0) {
                // Code 1 is handled as having no default address: the user goes to AddressBuildAct
                // (flag 1) under request 2001, and a RESULT_OK from there leads on to
                // AddressExistAct.
                if (event.code == 1) {
                    startActivityForResult(new Intent(this, AddressBuildAct.class).putExtra("flag", 1), 2001);
                } else {
                    ToastUtils.show(this, "" + event.message);
                }
            } else {
                // With an address found, the gift's stored fields are handed to AddressExistAct
                // under 2002, and its RESULT_OK is then checked for isSucessed.
                startActivityForResult(new Intent(GoodsDetailAct.this, AddressExistAct.class).putExtra("goodsId", goodsId)
                        .putExtra("goodsName", goodsName).putExtra("image", image).putExtra("exchangeIntegral", exchangeIntegral), 2002);
            }
        }
    }

    //兑换礼品
    public void onEventMainThread(UserExchangeIntegral event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserExchangeIntegral");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // Only result 1 counts as success; any other value leaves the screen unchanged and
                // shows no message.
                if (event.getData().getResult() == 1) {
                    isSucessed = true;
                    describe = event.getData().getDescribe();
                    // This also uses 2002, so the success screen's true isSucessed finishes this
                    // activity through the same onActivityResult branch.
                    startActivityForResult(new Intent(this, ExchangeSuccessAct2.class).putExtra
                            ("goodsId", goodsId).putExtra("goodsName", goodsName).putExtra("image", image).
                            putExtra("exchangeIntegral", exchangeIntegral).putExtra("careThings", event.getData().getCouponTips().replace("\\n","\n"))
                            .putExtra("endTime", event.getData().getEndTime()), 2002);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2001 && resultCode == RESULT_OK) {
            startActivityForResult(new Intent(GoodsDetailAct.this, AddressExistAct.class).putExtra("goodsId", goodsId)
                    .putExtra("goodsName", goodsName).putExtra("image", image).putExtra("exchangeIntegral", exchangeIntegral), 2002);
        }
        if (requestCode == 2002 && resultCode == RESULT_OK) {
            // Both AddressExistAct and ExchangeSuccessAct2 return under 2002; only a true flag
            // closes this screen, otherwise the detail screen stays open.
            isSucessed = data.getBooleanExtra("isSucessed", false);
            if (isSucessed) {
                Log.e("dd", "onActivityResult: ..............true");
                Intent mData = new Intent();
                mData.putExtra("isSucessed", isSucessed);
                setResult(RESULT_OK, mData);
                this.finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK even when nothing was exchanged, with isSucessed false in that case,
        // so the caller must read the flag and not just the result code.
        Intent data = new Intent();
        data.putExtra("isSucessed", isSucessed);
        setResult(RESULT_OK, data);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_goodsdetail_tablayout_back:
                onBackPressed();
                break;
            case R.id.act_goodsdetail_btnExchange:
                // Points are compared with the cost taken from the gift info; for example,
                // myIntegral 80 against exchangeIntegral 100 shows the not-enough-points toast and
                // sends no request.
                if (myIntegral < exchangeIntegral) {
                    ToastUtils.show(this, "当前积分不足!");
                } else {
                    if (isCoupon == 1) {
                        // Coupons skip the address lookup, and the exchange result arrives in the
                        // UserExchangeIntegral handler.
                        UserHttpClient.exchangeIntegral(this, UserPrefrences.getToken(this), 0, goodsId, 1);
                    } else {
                        UserHttpClient.getDefaultAddressInfo(this, UserPrefrences.getToken(this));
                    }
                }
                break;
        }
    }

    /**
     * A focusable popup dropped below vLocate that shows the describe text, passes 0.5f to
     * backgroundAlpha while it is open, and ends the activity when dismissed.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.layout_pop_exchangesucess, null);

            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);
            // A transparent background drawable is set together with setOutsideTouchable, so a
            // touch outside the popup can dismiss it.
            setBackgroundDrawable(new ColorDrawable(0));
            setContentView(view);

            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int width = display.getWidth();
            display.getHeight();
            // The x offset scales 350 px of a 1080-px-wide screen; on a 720 px screen, -720 * 350
            // / 1080 gives -233 after integer division.
            showAsDropDown(vLocate, -width * 350 / 1080, 0);
            backgroundAlpha(GoodsDetailAct.this, 0.5f);

            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing passes 1f back to backgroundAlpha and then runs onBackPressed,
                    // which returns isSucessed and finishes the activity.
                    backgroundAlpha(GoodsDetailAct.this, 1f);
                    onBackPressed();
                }
            });

            update();

            TextView tvDescibe = (TextView) view.findViewById(R.id.layout_pop_exchangesucess_tvDescribe);
            // describe comes from the last successful exchange result; before one arrives it is
            // null.
            tvDescibe.setText(describe);
        }


    }
}
