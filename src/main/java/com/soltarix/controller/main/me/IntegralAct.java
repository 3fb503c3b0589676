/*
 * Shows the user's point balance and a grid of goods that can be bought with points, loaded twenty
 * per page. initView sends the first gift-list and balance requests and wires the gestures:
 * pull-down reloads page 1 and the balance, and pull-up asks for the next page. Replies arrive as
 * UserGetGiftList and UserGetMyIntegral events on the main thread, which fill the adapter, the
 * balance text and the rule link. currentPage, loadedPage and numCount are shared by the listener,
 * the handler and isLastPage, so currentPage must be set before each request is sent. Results from
 * the goods detail and exchange record screens trigger partial or full refreshes.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.DetailPageActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetGiftList;
import com.soltarix.model.UserGetMyIntegral;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.AutoGridView;
import com.soltarix.view.pulltorefresh.PullToRefreshBase;
import com.soltarix.view.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 积分兑换
 */

public class IntegralAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_integral_srcollview)
    private PullToRefreshScrollView pullToRefreshScrollView;
    @ViewInject(R.id.act_integral_gv)
    private AutoGridView gridView;
    @ViewInject(R.id.act_integral_tablayout_back)
    private ImageButton ibBack;

    private MyGoodsAdapter goodsAdapter;

    /**
     * Backing list for the grid adapter; it is cleared only when a page-1 reply arrives and is
     * appended to otherwise.
     */
    private List<Common.Goods> goodsList = new ArrayList<>();
    /**
     * Page of the request last sent; addList reads it to choose between replacing and appending.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total reported by the last successful gift-list reply; it stays zero until then, so
     * isLastPage returns true before any reply.
     */
    private int numCount;
    /**
     * Grid position of the goods last opened in the detail screen, or -1 before any;
     * onActivityResult uses it to lower that item's stock.
     */
    private int operateId = -1;
    @ViewInject(R.id.act_integral_tvIntegral)
    private TextView tvIntergral;
    @ViewInject(R.id.act_integral_layoutIntegral)
    private RelativeLayout layoutIntegral;                              //积分记录
    /**
     * Balance from the last successful balance reply, passed on to the detail screen.
     */
    private int myIntegral;
    @ViewInject(R.id.act_integral_layoutExchangeRecode)
    private LinearLayout layoutIntegralExchange;                              //兑换记录
    @ViewInject(R.id.act_integral_layoutIntegralRuler)
    private LinearLayout layoutIntegralRuler;                              //积分规则
    /**
     * Rule page address from the balance reply; it is null until that reply arrives, and the rules
     * row opens it.
     */
    private String linkUrl;
    @ViewInject(R.id.act_integral_layoutGift)
    private LinearLayout layoutGift;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_integral);
        // Injection must follow setContentView so the annotated fields find their views, and must
        // precede initView, which uses them.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        layoutIntegral.setOnClickListener(this);
        layoutIntegralExchange.setOnClickListener(this);
        layoutIntegralRuler.setOnClickListener(this);


        goodsAdapter = new MyGoodsAdapter();
        gridView.setAdapter(goodsAdapter);

        // The first request uses page 1, matching the initial currentPage, so its reply replaces
        // the list.
        UserHttpClient.getGiftList(this, 1, 20);


        pullToRefreshScrollView.setFocusable(true);
        pullToRefreshScrollView.setFocusableInTouchMode(true);
        pullToRefreshScrollView.requestFocus();
        UserHttpClient.getMyIntegral(IntegralAct.this, UserPrefrences.getToken(IntegralAct.this));
        //添加监听器
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Reset before sending so addList clears the old items when the reply comes in;
                // the mode is restored in case a last page had limited it to pull-down.
                currentPage = 1;
                pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                UserHttpClient.getGiftList(IntegralAct.this, 1, 20);
                UserHttpClient.getMyIntegral(IntegralAct.this, UserPrefrences.getToken(IntegralAct.this));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With numCount 45 and currentPage 3, 45 <= 60, so no request is sent and pull-up
                // is turned off.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    return;
                }
                // Incremented before sending; if the reply carries an error, the handler rolls it
                // back to loadedPage.
                ++currentPage;
                UserHttpClient.getGiftList(IntegralAct.this, currentPage, 20);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the position so onActivityResult knows which item's stock to reduce.
                operateId = position;
                startActivityForResult(new Intent(IntegralAct.this, GoodsDetailAct.class)
                        .putExtra("goodsId", goodsList.get(position).getGoodsId())
                        .putExtra("myIntegral", myIntegral)
                        .putExtra("isCoupon", goodsList.get(position).getIsCoupon()), 1111);
            }
        });
    }

    public void onEventMainThread(UserGetMyIntegral event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetMyIntegral");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                myIntegral = event.getData().getIntegral();
                tvIntergral.setText(event.getData().getIntegral() + "");
                linkUrl = event.getData().getLinkUrl();
            }
        }
    }


    public void onEventMainThread(UserGetGiftList event) {
        // Stops the refresh indicator first, whatever the reply holds.
        pullToRefreshScrollView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetGiftList");
            if (event.code != 0) {
                // Undoes the page advance from pull-up so the next pull-up asks for the same page
                // again; for example, with page 2 shown and page 3 failing, currentPage returns to
                // 2.
                currentPage = loadedPage;
                ToastUtils.show(this, "" + event.message);
            } else {
                numCount = event.getData().getTotalCount();
                // addList replaces the items when currentPage is 1 and appends them otherwise.
                goodsAdapter.addList(event.getData().getNodes());
                loadedPage = currentPage;
                // Once the shown pages cover the total, only pull-down stays enabled.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    return;
                }
            }
        }
    }

    /**
     * True when one page holds everything or the pages up to currentPage cover the total; with 45
     * items at 20 per page it is false on pages 1 and 2 and true on page 3.
     */
    private boolean isLastPage(int totalNum, int numPage) {
        return totalNum <= numPage || totalNum <= (currentPage * numPage);
    }

    /**
     * Grid adapter over goodsList that recycles item views through a ViewHolder kept in each
     * view's tag.
     */
    private class MyGoodsAdapter extends BaseAdapter {

        BitmapUtils bitmapUtils = new BitmapUtils(IntegralAct.this);

        private void addList(List<Common.Goods> list) {
            if (currentPage == 1) {
                goodsList.clear();
            }
            goodsList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Child views are inflated and looked up only for a new row; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(IntegralAct.this).inflate(R.layout.act_integral_gv_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_integral_gv_item_ivPic);
                holder.ivSoldout = (ImageView) convertView.findViewById(R.id.act_integral_gv_item_ivSoldout);
                holder.tvGoodName = (TextView) convertView.findViewById(R.id.act_integral_gv_item_tvName);
                holder.tvGoodIntegral = (TextView) convertView.findViewById(R.id.act_integral_gv_item_tvIntegral);
                holder.tvGoodPrice = (TextView) convertView.findViewById(R.id.act_integral_gv_item_tvGoodPrice);
                holder.tvGoodRemain = (TextView) convertView.findViewById(R.id.act_integral_gv_item_tvRemianGoods);
                convertView.setTag(holder);
            } else {
                holder = (IntegralAct.MyGoodsAdapter.ViewHolder) convertView.getTag();
            }
            holder.tvGoodName.setText(goodsList.get(position).getGoodsName());
            holder.tvGoodIntegral.setText(goodsList.get(position).getExchangeIntegral() + " 积分");
            holder.tvGoodPrice.setText("¥" + goodsList.get(position).getMarketPrice());
            holder.tvGoodRemain.setText(goodsList.get(position).getStoreCount() + "");
            // A stock of zero shows the sold-out badge; the else branch is needed because a
            // recycled view may still be showing it.
            if (goodsList.get(position).getStoreCount() == 0) {
                holder.ivSoldout.setVisibility(View.VISIBLE);
            } else {
                holder.ivSoldout.setVisibility(View.GONE);
            }


            // The placeholder for loading and for failure is set before each display call.
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
            bitmapUtils.display(holder.ivPic, goodsList.get(position).getImage());

            return convertView;
        }

        class ViewHolder {
            ImageView ivPic, ivSoldout;
            TextView tvGoodIntegral;
            TextView tvGoodName;
            TextView tvGoodPrice;
            TextView tvGoodRemain;
        }

    }

    /**
     * Request 1111 comes back from the goods detail screen and 2222 from the exchange record
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            boolean isSucessed = data.getBooleanExtra("isSucessed", false);
            // After a successful exchange, the opened item's stock is cut by one in place rather
            // than by reloading the list, and only the balance is fetched again.
            if (operateId != -1 && isSucessed) {
                Common.Goods goods = goodsList.get(operateId);
                goods.setStoreCount(goods.getStoreCount() - 1);
                goodsList.set(operateId, goods);
                goodsAdapter.notifyDataSetChanged();
                //刷新
                UserHttpClient.getMyIntegral(IntegralAct.this, UserPrefrences.getToken(IntegralAct.this));
            }
        }
        if (requestCode == 2222 && resultCode == RESULT_OK) {
            boolean isSucessed = data.getBooleanExtra("isSucessed", false);
            // A success reported by the record screen reloads the balance and page 1, resetting
            // paging as pull-down does.
            if (isSucessed){
                UserHttpClient.getMyIntegral(IntegralAct.this, UserPrefrences.getToken(IntegralAct.this));
                currentPage = 1;
                pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                UserHttpClient.getGiftList(IntegralAct.this, 1, 20);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, and the points row opens the points history with flag 1. The
        // record row opens for result 2222 so that changes there refresh this screen. The rules
        // row opens linkUrl in the detail page.
        switch (v.getId()) {
            case R.id.act_integral_tablayout_back:
                finish();
                break;
            case R.id.act_integral_layoutIntegral:
                Intent intentIntegral = new Intent(this, UserIntegralAct.class).putExtra("flag",1);
                startActivity(intentIntegral);
                break;
            case R.id.act_integral_layoutExchangeRecode:
                Intent intentExchange = new Intent(this, IntegralExchangeAct.class);
                startActivityForResult(intentExchange,2222);
                break;
            case R.id.act_integral_layoutIntegralRuler:
                Intent intentRuler = new Intent(this, DetailPageActivity.class).putExtra("linkUrl", linkUrl).putExtra("title", "积分规则").putExtra("share", "积分规则").putExtra("image","https://img.recipehub.example/images/logo.png");
                startActivity(intentRuler);
                break;
        }
    }
}
