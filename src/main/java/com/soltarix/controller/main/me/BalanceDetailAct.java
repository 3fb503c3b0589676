/*
 * Shows the signed-in user's wallet entries as a paged pull-to-refresh list, 20 per page. Requests
 * go out through UserHttpClient from initView and the two pull handlers, and each reply arrives in
 * onEventMainThread. That handler appends rows to or replaces rows in the shared
 * currencyExchangeList and decides whether pull-up stays enabled. currentPage, loadedPage and
 * numCount are the shared paging state: the pull handlers move currentPage before a request, and
 * the reply handler either confirms it or rolls it back. The adapter draws each entry, uses a
 * second layout for entries that carry a sub-list, and opens a detail screen for entries with a
 * positive exchange id.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetWalletlList;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 余额明细界面
 */

public class BalanceDetailAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_balancedetail_listview)
    private PullToRefreshListView pullToRefreshListView;

    private MyCurrencyAdapter currencyAdapter;
    /**
     * Backing store for the adapter; it is cleared only when a page-1 reply arrives, and every
     * other successful reply is appended to it.
     */
    private List<Common.CurrencyExchange> currencyExchangeList = new ArrayList<>();
    /**
     * Page that the pending or latest request asks for; it starts at 1 to match the first request
     * made in initView.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Total entry count from the latest successful reply; it stays 0 until then, so a pull-up
     * before the first reply is treated as the last page by isLastPage.
     */
    private int numCount;

    private int totalIntegral;
    private String linkUrl;

    @ViewInject(R.id.act_balancedetail_tablayout_back)
    private ImageButton ibBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_balancedetail);
        // Injection must run after setContentView so the @ViewInject fields find their views, and
        // before initView uses them.
        x.view().inject(this);
        initView();
    }
    private void initView() {
        ibBack.setOnClickListener(this);
        currencyAdapter = new MyCurrencyAdapter();
        pullToRefreshListView.setAdapter(currencyAdapter);
        String token = UserPrefrences.getToken(this);
        // Requests page 1 with 20 rows; addList clears the list for this reply because currentPage
        // is still 1.
        UserHttpClient.getMyWalletList(this, token, 1, 20);

        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes addList replace rather than append, and setting BOTH
                // undoes the PULL_FROM_START mode set once the last page was reached.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                String token = UserPrefrences.getToken(BalanceDetailAct.this);
                UserHttpClient.getMyWalletList(BalanceDetailAct.this, token, 1, 20);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Checked against the page already loaded, before incrementing: with 45 entries,
                // currentPage 2 gives 45 > 40, so page 3 is requested; after that reply,
                // currentPage 3 gives 45 > 60 false and pull-up is turned off.
                if (isLastPage(numCount, 20)) {
                    // No request is made on this path, so no reply would stop the spinner; it has
                    // to be stopped here.
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    // Incremented before the request so addList sees a page above 1 and appends; a
                    // failed reply restores the value from loadedPage.
                    currentPage++;
                    String token = UserPrefrences.getToken(BalanceDetailAct.this);
                    UserHttpClient.getMyWalletList(BalanceDetailAct.this, token, currentPage, 20);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_balancedetail_tablayout_back: {
                finish();
                break;
            }
        }
    }
        private class MyCurrencyAdapter extends BaseAdapter{
            /**
             * Called only for successful replies, and relies on currentPage still holding the page
             * of the request that produced this list.
             */
            private void addList(List<Common.CurrencyExchange> list) {
                if (currentPage == 1)
                    currencyExchangeList.clear();
                currencyExchangeList.addAll(list);
                notifyDataSetChanged();
            }

            @Override
            public int getCount() {
                return currencyExchangeList.size();
            }

            @Override
            public Object getItem(int position) {
                return currencyExchangeList.get(position);
            }

            @Override
            //item的地址，索引
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                // Rows are recycled, so the code below sets visibility and text in both branches
                // to clear what a previous entry left in the view.
                if (convertView == null) {
                    convertView = LayoutInflater.from(BalanceDetailAct.this).inflate(R.layout.act_balancedetail_lv_item, null);
                    holder = new ViewHolder();
                    holder.layout = (LinearLayout) convertView.findViewById(R.id.act_balance_lv_item_layout);
                    holder.tvDate = (TextView) convertView.findViewById(R.id.act_balance_lv_item_tvDate);
                    holder.tvContent = (TextView) convertView.findViewById(R.id.act_balance_lv_item_tvContent);
                    holder.tvPrice1 = (TextView) convertView.findViewById(R.id.act_balance_lv_item_tvMoney1);
                    holder.tvPrice2 = (TextView) convertView.findViewById(R.id.act_balance_lv_item_tvMoney2);
                    holder.layoutTip = (RelativeLayout) convertView.findViewById(R.id.act_balance_lv_item_layoutTip);
                    holder.tvTip = (TextView) convertView.findViewById(R.id.act_balance_lv_item_tvTip);
                    holder.ibCheck = (ImageButton) convertView.findViewById(R.id.act_balance_lv_item_ibCheck);
                    holder.layoutFail = (LinearLayout) convertView.findViewById(R.id.act_balance_lv_item_layoutContent);
                    holder.tvRemark2 = (TextView) convertView.findViewById(R.id.act_balance_lv_item_layoutContent_tvRemark2);
                    holder.tvRemark3 = (TextView) convertView.findViewById(R.id.act_balance_lv_item_layoutContent_tvRemark3);
                    holder.tvDate2 = (TextView) convertView.findViewById(R.id.act_balance_lv_item_layoutContent_tvDate);
                    convertView.setTag(holder);


                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Alternates the background by position: even rows are white and odd rows are
                // light grey.
                if (position % 2 == 0) {
                    holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    holder.layout.setBackgroundColor(Color.parseColor("#eeeeee"));
                }
                holder.tvDate.setText(currencyExchangeList.get(position).getDate());
                holder.tvContent.setText(currencyExchangeList.get(position).getRemark());


                    // A positive amount is prefixed with a plus sign, a negative one keeps its own
                    // minus sign, and zero gets no sign.
                    if (currencyExchangeList.get(position).getAmount()>0){
                        holder.tvPrice1.setText("+" + currencyExchangeList.get(position).getAmount());
                        holder.tvPrice2.setText("+" + currencyExchangeList.get(position).getAmount());}
                    else {
                        holder.tvPrice1.setText(""+currencyExchangeList.get(position).getAmount());
                        holder.tvPrice2.setText(""+currencyExchangeList.get(position).getAmount());
                    }
                holder.tvTip.setText(currencyExchangeList.get(position).getStatus());
                // A positive exchange id shows the status tip block in place of tvPrice1; the
                // click handler below uses the same test to decide whether a tap opens the detail
                // screen.
                if (currencyExchangeList.get(position).getCurrencyExchangeId() > 0) {
                    holder.layoutTip.setVisibility(View.VISIBLE);
                    holder.tvPrice1.setVisibility(View.GONE);
                } else {
                    holder.layoutTip.setVisibility(View.GONE);
                    holder.tvPrice1.setVisibility(View.VISIBLE);
                }
                // Entries with a non-empty sub-list switch to the two-part layout. tvDate,
                // tvRemark3 and tvPrice2 are filled from the first sub-entry only. The entry's own
                // date and remark move to tvDate2 and tvRemark2, and tvTip shows the entry's
                // amount instead of its status.
                if (currencyExchangeList.get(position).getSubList()!= null&&currencyExchangeList.get(position).getSubList().size()>0) {
                    holder.layoutFail.setVisibility(View.VISIBLE);
                    holder.tvContent.setVisibility(View.GONE);
                    holder.tvDate2.setText("("+currencyExchangeList.get(position).getDate()+")");
                    holder.tvRemark2.setText(currencyExchangeList.get(position).getRemark());
                    holder.tvDate.setText(currencyExchangeList.get(position).getSubList().get(0).getDate());
                    holder.tvRemark3.setText(currencyExchangeList.get(position).getSubList().get(0).getRemark());

                    if (currencyExchangeList.get(position).getAmount()>0)
                        holder.tvTip.setText("+"+currencyExchangeList.get(position).getAmount());
                    else holder.tvTip.setText(""+currencyExchangeList.get(position).getAmount());

                    if (currencyExchangeList.get(position).getSubList().get(0).getAmount()>0)
                        holder.tvPrice2.setText("+"+ currencyExchangeList.get(position).getSubList().get(0).getAmount());
                    else holder.tvPrice2.setText(""+currencyExchangeList.get(position).getSubList().get(0).getAmount());

                }else {
                    holder.layoutFail.setVisibility(View.GONE);
                    holder.tvContent.setVisibility(View.VISIBLE);
                    // Rewrites date, remark and status, because a recycled view may still hold the
                    // sub-entry values written by the other branch.
                    holder.tvDate.setText(currencyExchangeList.get(position).getDate());
                    holder.tvContent.setText(currencyExchangeList.get(position).getRemark());
                    if (currencyExchangeList.get(position).getAmount()>0)
                        holder.tvPrice2.setText("+"+ currencyExchangeList.get(position).getAmount());
                    holder.tvTip.setText(currencyExchangeList.get(position).getStatus());
                }


                // A new listener is set on each bind, so the captured position matches the entry
                // this recycled row currently shows.
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (currencyExchangeList.get(position).getCurrencyExchangeId() > 0) {
                            // Passes the exchange id under the key currencyExchangeId for
                            // WithDrawDetailAct to read.
                            startActivity(new Intent(BalanceDetailAct.this, WithDrawDetailAct.class)
                                    .putExtra("currencyExchangeId", currencyExchangeList.get(position).getCurrencyExchangeId()));
                        }
                    }
                });
                return convertView;
            }

        /**
         * Caches the row's child views in the view tag, so findViewById runs only when a row is
         * first inflated.
         */
        class ViewHolder {
            LinearLayout layout;
            TextView tvDate;
            TextView tvContent;
            TextView tvPrice1;
            TextView tvPrice2;
            RelativeLayout layoutTip;
            TextView tvTip;
            ImageButton ibCheck;
            LinearLayout layoutFail;
            TextView tvRemark2;
            TextView tvRemark3;
            TextView tvDate2;
        }
    }
    /**
     * Stops the spinner first, whatever the outcome. A non-zero code rolls currentPage back to
     * loadedPage and shows the server message. Code 0 stores the total, hands the nodes to
     * addList, confirms the page in loadedPage and turns off pull-up once isLastPage holds.
     */
    public void onEventMainThread(UserGetWalletlList event) {
        pullToRefreshListView.onRefreshComplete();
        if (event != null) {
            Log.e("dd","onEventMainThread: UserGetWalletlList");
            if (event.code != 0) {
                currentPage = loadedPage;
                ToastUtils.show(BalanceDetailAct.this, event.message + "");
            } else {
                numCount = event.getData().getTotalCount();
                currencyAdapter.addList(event.getData().getNodes());
                loadedPage = currentPage;
                if (isLastPage(numCount , 20))
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }
    /**
     * Returns true unless there is more than one page and entries remain beyond currentPage pages
     * of numPage. For example, a total of 20 with numPage 20 is the last page at once, while a
     * total of 21 is not the last page at page 1.
     */
    private boolean isLastPage(int totalNum, int numPage) {
        return !(totalNum > numPage && totalNum > currentPage * numPage);
    }

}
