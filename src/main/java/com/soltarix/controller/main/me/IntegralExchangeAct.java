/*
 * Lists the user's exchange records with pull-to-refresh, twenty per page, and reports back to its
 * caller whether a record changed. initView requests page 1 with the user's token and wires the
 * gestures: pull-down reloads page 1 and pull-up asks for the next page. UserGetExchangeList
 * events fill the adapter or, on an error code, swap the list for a message view. currentPage and
 * numCount are shared by the listener, the event handler and isLastPage. Each row opens a detail
 * screen, whose reported success reloads page 1 and sets isSucessed, which onBackPressed returns
 * as the result.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetExchangeList;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 已兑换列表
 */
public class IntegralExchangeAct extends BaseEventActivity implements View.OnClickListener{

    @ViewInject(R.id.act_integralexchange_tablayout_back)
    private ImageButton ibBack;
    /**
     * Page of the request last sent; addList clears the records when it is 1.
     */
    private int currentPage = 1;
    /**
     * Total from the last successful reply; it is zero before that, which makes isLastPage true.
     */
    private int numCount;

    @ViewInject(R.id.act_integralexchange_listview)
    private PullToRefreshListView pullToRefreshListView;

    private MyExchageAdapter exchageAdapter;
    private List<Common.ExchangeRecord> exchangeRecords = new ArrayList<>();
    /**
     * Shown in place of the list when a reply carries an error code.
     */
    @ViewInject(R.id.act_integralexchange_layoutEmpty)
    private RelativeLayout layoutEmpty;  //整个空布局
    @ViewInject(R.id.act_integralexchange_layoutEmpty_tvMsg)
    private TextView tvMsg;  //空布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_integralexchange);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        exchageAdapter = new MyExchageAdapter();
        pullToRefreshListView.setAdapter(exchageAdapter);

        // The first request uses page 1, matching the initial currentPage, so its reply replaces
        // the list.
        UserHttpClient.getExchangeList(this,UserPrefrences.getToken(this),1,20);
        //添加监听器
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before sending so the reply replaces the list; the mode is restored in
                // case a last page had turned off pull-up.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                UserHttpClient.getExchangeList(IntegralExchangeAct.this,UserPrefrences.getToken(IntegralExchangeAct.this),1,20);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stops without a request once all records are shown; for example, 30 records at
                // page 2 gives 30 <= 40.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    return;
                }
                // Incremented before the request so that addList appends the reply.
                ++currentPage;
                UserHttpClient.getExchangeList(IntegralExchangeAct.this,UserPrefrences.getToken(IntegralExchangeAct.this),currentPage,20);
            }
        });
    }

    public void onEventMainThread(UserGetExchangeList event) {
        // Ends the refresh indicator for every reply.
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetExchangeList");
            // An error code hides the list and shows the reply's message in its place.
            if (event.code != 0) {
                layoutEmpty.setVisibility(View.VISIBLE);
                tvMsg.setText(event.message);
                pullToRefreshListView.setVisibility(View.GONE);
            } else {
                // On success the list is made visible again, in case an earlier error had hidden
                // it.
                layoutEmpty.setVisibility(View.GONE);
                pullToRefreshListView.setVisibility(View.VISIBLE);
                numCount = event.getData().getTotalCount();
                exchageAdapter.addList(event.getData().getNodes());
                // Once the pages cover the total, only pull-down stays enabled.
                if (isLastPage(numCount, 20)) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    return;
                }
            }
        }
    }

    /**
     * True when one page holds all records or currentPage pages of numPage cover the total; 45
     * records give false on pages 1 and 2 and true on page 3.
     */
    private boolean isLastPage(int totalNum, int numPage) {
        return totalNum <= numPage || totalNum <= (currentPage * numPage);
    }

    private class MyExchageAdapter extends BaseAdapter{

        private BitmapUtils bitmapUtils = new BitmapUtils(IntegralExchangeAct.this);

        MyExchageAdapter() {
        }

        /**
         * Replaces the records on page 1 and appends them on later pages, then redraws the list.
         */
        private void addList(List<Common.ExchangeRecord> list) {
            if (currentPage == 1) {
                exchangeRecords.clear();
            }
            exchangeRecords.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return exchangeRecords.size();
        }

        @Override
        public Object getItem(int position) {
            return exchangeRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and looks up child views only for a new row; recycled rows take their
            // holder from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(IntegralExchangeAct.this).inflate(R.layout.act_integralexchange_item,null);
                holder = new ViewHolder();
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.act_integralexchange_item_layout);                      //点击
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_integralexchange_item_ivPic);                              //图片
                holder.tvGoodName = (TextView) convertView.findViewById(R.id.act_integralexchange_item_tvName);                         //商品名称
                holder.tvGoodTime = (TextView) convertView.findViewById(R.id.act_integralexchange_item_tvDate);                         //日期
                holder.tvGoodIntegral = (TextView) convertView.findViewById(R.id.act_integralexchange_item_tvIntegral);                 //积分
                holder.tvGoodStatus = (TextView) convertView.findViewById(R.id.act_integralexchange_item_tvProcess);                    //状态
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvGoodName.setText(exchangeRecords.get(position).getGoodsName());
            holder.tvGoodTime.setText(exchangeRecords.get(position).getDate());
            holder.tvGoodIntegral.setText(exchangeRecords.get(position).getIntegral() + "");
            holder.tvGoodStatus.setText(exchangeRecords.get(position).getStatus());

            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
            bitmapUtils.display(holder.ivPic, exchangeRecords.get(position).getImage());

            // The listener is set on every bind so that a recycled row opens the record now at its
            // position; the detail screen answers through request 1111.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(IntegralExchangeAct.this, ExchangeDetailAct.class).putExtra("orderId",exchangeRecords.get(position).getOrderId()).putExtra("isCoupon",exchangeRecords.get(position).getIsCoupon()),1111);
                }
            });
            return convertView;
        }

        class ViewHolder {
            RelativeLayout layout;
            ImageView ivPic;
            TextView tvGoodName,tvGoodTime,tvGoodIntegral,tvGoodStatus;
        }
    }
    /**
     * Returns RESULT_OK together with the flag, so the caller's 2222 branch refreshes only when
     * isSucessed is true.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isSucessed",isSucessed);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_integralexchange_tablayout_back:
                // The back button goes through onBackPressed so that the result is set before
                // finishing.
                onBackPressed();
                break;
        }
    }

    /**
     * Flag from the most recent detail screen result, handed back to the caller on back.
     */
    private boolean isSucessed;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A success from the record detail screen reloads page 1 with paging reset, as pull-down
        // does.
        if (requestCode == 1111 && resultCode == RESULT_OK && data != null) {
            isSucessed = data.getBooleanExtra("isSucessed", false);
            if (isSucessed){
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                //已兑换
                UserHttpClient.getExchangeList(IntegralExchangeAct.this,UserPrefrences.getToken(IntegralExchangeAct.this),1,20);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
