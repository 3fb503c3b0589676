/*
 * Confirms an exchange of points for a goods item. The goods name, image and points come from the
 * launch intent, and the default delivery address is fetched at once. Tapping the address row
 * opens AddressManagerAct, and the id it returns is fetched into the same address fields. The
 * confirm button sends the current addressId and goodsId; on a successful exchange the button is
 * greyed out and ExchangeSuccessAct opens. Coming back from that screen with RESULT_OK closes this
 * one, and every exit goes through onBackPressed, which reports isSucessed to the caller.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.UserExchangeIntegral;
import com.soltarix.model.UserGetAddressInfo;
import com.soltarix.model.UserGetDefaultAddressInfo;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddressExistAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_addressexist_tablayout_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_addressExist_btnSure)
    private Button btnSure;
    @ViewInject(R.id.act_addressexist_layoutUser)
    private RelativeLayout layoutUser;
    @ViewInject(R.id.act_addressexist_tvName)
    private TextView tvName;
    @ViewInject(R.id.act_addressexist_tvTel)
    private TextView tvTel;
    @ViewInject(R.id.act_addressexist_tvAddress)
    private TextView tvAddress;
    @ViewInject(R.id.act_addressexist_layoutGoods_ivPic)
    private ImageView ivGood;
    @ViewInject(R.id.act_addressexist_layoutGoods_tvName)
    private TextView tvGoodName;
    @ViewInject(R.id.act_addressexist_layoutGoods_tvIntegral)
    private TextView tvGoodIntegral;
    @ViewInject(R.id.locate)
    private View vLocate;

    private BitmapUtils bitmapUtils;

    private int goodsId;

    private String goodName;
    private int goodIntegral;
    private String goodsImage;
    private String consignee;
    private String mobile;
    private String address;
    /**
     * Stays 0 until an address result arrives. The exchange request sends whatever value it holds
     * at the time of the tap.
     */
    private int addressId;
    /**
     * Text from a successful exchange, shown by PopupWindows.
     */
    private String describe;

    /**
     * Set only after an exchange result of 1, and sent back to the caller by onBackPressed.
     */
    private boolean isSucessed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_addressexist);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        layoutUser.setOnClickListener(this);

        bitmapUtils = new BitmapUtils(this);

        if (getIntent() != null) {
            goodsId = getIntent().getIntExtra("goodsId", 0);
            goodName = getIntent().getStringExtra("goodsName");
            goodsImage = getIntent().getStringExtra("image");
            goodIntegral = getIntent().getIntExtra("exchangeIntegral", 0);
        }

        tvGoodName.setText(goodName);
        // The points are shown as the number followed by the suffix, so 500 becomes "500积分". A
        // missing extra shows 0.
        tvGoodIntegral.setText(goodIntegral + "积分");

        // The same pic_02 resource is shown while the goods image loads and when loading fails.
        bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
        bitmapUtils.display(ivGood, goodsImage);

        // 获取默认地址信息
        UserHttpClient.getDefaultAddressInfo(this, UserPrefrences.getToken(AddressExistAct.this));
    }

    // 获取默认地址信息
    public void onEventMainThread(final UserGetDefaultAddressInfo event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetDefaultAddressInfo");
            // A nonzero code is ignored here with no message, so the address row stays as it was.
            if (event.code == 0) {
                addressId = event.getData().getAddressId();
                consignee = event.getData().getConsignee();
                mobile = event.getData().getMobile();
                address = event.getData().getAddress();

                tvName.setText(consignee);
                tvTel.setText(mobile);
                tvAddress.setText(address);
            }
        }
    }

    // 获取地址管理信息
    public void onEventMainThread(final UserGetAddressInfo event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetAddressInfo");
            if (event.code == 0) {
                addressId = event.getData().getAddressId();
                consignee = event.getData().getConsignee();
                mobile = event.getData().getMobile();
                address = event.getData().getAddress();

                tvName.setText(consignee);
                tvTel.setText(mobile);
                // Unlike the default-address result, this shows the region names before the street
                // address, joined with no separator. The address field still keeps only the street
                // part, and that is the part passed on to ExchangeSuccessAct.
                tvAddress.setText(event.getData().getProvinceStr() + event.getData().getCityStr() + event.getData().getDistrictStr() + address);
            }
        }
    }

    // 立即兑换
    public void onEventMainThread(final UserExchangeIntegral event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserExchangeIntegral");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // A zero code with any result other than 1 does nothing, so the button stays
                // active.
                if (event.getData().getResult() == 1) {// 兑换成功
                    isSucessed = true;
                    describe = event.getData().getDescribe();
                    // Greying out and disabling the button blocks a second exchange request for
                    // the same item.
                    btnSure.setBackgroundColor(Color.parseColor("#cccccc"));
                    btnSure.setClickable(false);
                    btnSure.setEnabled(false);
                    // Request code 2001 lets onActivityResult close this screen when the success
                    // screen returns RESULT_OK. In the tips text, each literal backslash-n pair is
                    // turned into a real line break.
                    startActivityForResult(new Intent(AddressExistAct.this, ExchangeSuccessAct.class).putExtra("goodsId", goodsId)
                            .putExtra("goodsName", goodName).putExtra("image", goodsImage).putExtra("exchangeIntegral", goodIntegral)
                            .putExtra("consignee", consignee).putExtra("mobile", mobile).putExtra("address", address)
                            .putExtra("careThings", event.getData().getTips().replace("\\n", "\n")).putExtra("orderId", event.getData().getOrderSn()), 2001);
                }


            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result code is always RESULT_OK. The caller tells a success from a back-out only by
        // the isSucessed extra.
        Intent intent = new Intent();
        intent.putExtra("isSucessed", isSucessed);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_addressexist_tablayout_back:
                onBackPressed();
                break;
            case R.id.act_addressexist_layoutUser:
                // Request code 2003: the chosen address id comes back in onActivityResult.
                startActivityForResult(new Intent(AddressExistAct.this, AddressManagerAct.class), 2003);
                break;
            case R.id.act_addressExist_btnSure:
                // 兑换积分商品
                UserHttpClient.exchangeIntegral(this, UserPrefrences.getToken(AddressExistAct.this), addressId, goodsId, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 2001 result ends here through onBackPressed; isSucessed was set before the success
        // screen opened, so the caller receives true. For 2003, a nonzero addressId fetches that
        // address, and a missing intent or an id of 0 refetches the default address.
        if (requestCode == 2001) {
            if (resultCode == RESULT_OK) {
                onBackPressed();
            }
        }
        if (requestCode == 2003) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    int addressId = data.getIntExtra("addressId", 0);
                    if (addressId != 0) {
                        UserHttpClient.getAddressinfo(this, UserPrefrences.getToken(AddressExistAct.this), addressId);
                    } else {
                        UserHttpClient.getDefaultAddressInfo(this, UserPrefrences.getToken(AddressExistAct.this));
                    }
                } else {
                    UserHttpClient.getDefaultAddressInfo(this, UserPrefrences.getToken(AddressExistAct.this));
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 自定义PopupWindow
    public class PopupWindows extends PopupWindow {

        /**
         * Shows the exchange description in a wrap-content popup dropped below vLocate and shifted
         * left by 350/1080 of the screen width. For example, the shift is -350 px on a 1080 px
         * screen and -233 px on a 720 px screen after integer division. Dismissing the popup
         * restores the background alpha and leaves the screen through onBackPressed.
         */
        @SuppressWarnings("deprecation")
        public PopupWindows(Context mContext, View parent) {
            // 实例化PopupWindow
            View view = View.inflate(mContext, R.layout.layout_pop_exchangesucess, null);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.layout_pop_exchangesucess_linear);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(0));
            setContentView(view);

            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int screenWidth = display.getWidth();
            display.getHeight();
            showAsDropDown(vLocate, screenWidth * (-350) / 1080, 0);


            // 设置背景颜色变暗
            backgroundAlpha(AddressExistAct.this, 0.5f);
            // 设置弹出窗体消失背景颜色复原
            setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(AddressExistAct.this, 1f);
                    onBackPressed();
                }
            });

            update();

            TextView tvDescibe = (TextView) view.findViewById(R.id.layout_pop_exchangesucess_tvDescribe);

            tvDescibe.setText(describe);


        }
    }

}
