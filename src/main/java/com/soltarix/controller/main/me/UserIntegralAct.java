/*
 * Shows the user's integral total and a paged history of integral records in a pull-to-refresh
 * list, 20 records per page. initView asks UserHttpClient for page 1 with the stored token.
 * Pull-down asks for page 1 again and pull-up asks for the next page. onEventMainThread takes each
 * UserGetIntegralList reply, updates the total and the rule link, and hands the records to the
 * adapter. currentPage, loadedPage and numCount are shared by the pull handlers, the reply handler
 * and the adapter. currentPage must hold the requested page before its reply arrives, because
 * addList clears the list only when it is 1.
 */
package com.soltarix.controller.main.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.soltarix.controller.main.DetailPageActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetIntegralList;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserIntegralAct extends BaseEventActivity implements View.OnClickListener
{

    @ViewInject(R.id.act_userintegral_back)
    private ImageButton ibBack;
    @ViewInject(R.id.act_userintegral_layoutIntegral)
    private RelativeLayout layoutIntegral;
    @ViewInject(R.id.act_userintegral_layoutIntegral_layoutRuler_tvIntegralSum)
    private TextView tvIntegral;
    @ViewInject(R.id.act_userintegral_layoutIntegral_layoutRuler_ibIntegralRuler)
    private ImageButton ibIntergralRuler;
    @ViewInject(R.id.act_userintegral_layoutIntegral_listview)
    private PullToRefreshListView pullToRefreshListView;
    private MyIntegralAdapter integralAdapter;
    /**
     * Total record count from the last successful reply, which isLastPage compares with the pages
     * loaded so far. It stays 0 until a reply arrives, so any earlier pull-up counts as reaching
     * the last page.
     */
    private int numCount;
    private List<Common.Integral> integralList = new ArrayList<>();
    /**
     * Page most recently requested, starting at 1. Pull-down sets it to 1 and pull-up increments
     * it before sending the request.
     */
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;
    /**
     * Rule page link from the last successful reply, passed on to DetailPageActivity; it is null
     * until a reply arrives.
     */
    private String integralUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_userintegral);
        x.view().inject(this);
        initView();
    }

    private void initView()
    {
        ibBack.setOnClickListener(this);
        ibIntergralRuler.setOnClickListener(this);
        // BOTH allows pull-down and pull-up. Pull-up is switched off with PULL_FROM_START once the
        // last page is reached, and is switched back on by pull-down.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        integralAdapter = new MyIntegralAdapter();
        pullToRefreshListView.setAdapter(integralAdapter);
        // First page of 20 records; currentPage is already 1, so the reply replaces the list.
        UserHttpClient.getIntegralList(this, UserPrefrences.getToken(this), 1, 20);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                currentPage = 1;
                // Re-enables pull-up in case reaching an earlier last page had turned it off.
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                UserHttpClient.getIntegralList(UserIntegralAct.this, UserPrefrences.getToken(UserIntegralAct.this), 1, 20);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // This tests the page already shown, before incrementing. With 45 records, after
                // page 2 the check is 45 <= 40, which is false, so page 3 is requested. After page
                // 3 it is 45 <= 60, which is true, and the spinner is just stopped.
                if (isLastPage(numCount, 20))
                {
                    // No request is sent here, so no reply will stop the spinner started by the
                    // gesture; it has to be stopped directly.
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                else
                {
                    currentPage++;
                    UserHttpClient.getIntegralList(UserIntegralAct.this, UserPrefrences.getToken(UserIntegralAct.this), currentPage, 20);
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.act_userintegral_back:
                finish();
                break;
            case R.id.act_userintegral_layoutIntegral_layoutRuler_ibIntegralRuler:
                // Opens the rule page from the last reply's link, with a fixed title, share text
                // and image for DetailPageActivity.
                startActivity(new Intent(this, DetailPageActivity.class)
                        .putExtra("linkUrl", integralUrl)
                        .putExtra("title", "积分规则")
                        .putExtra("share", "积分")
                        .putExtra("image", "https://img.brand.example/images/logo.png"));
                break;
        }
    }

    public void onEventMainThread(UserGetIntegralList event)
    {
        // Stopped first so the spinner ends even for a null or failed reply.
        pullToRefreshListView.onRefreshComplete();
        Log.e("dd", "onEventMainThread: UserGetIntegralList");
        if (event == null)
            return;
        if (event.code != 0)
        {
            // Code 1 is handled as an empty result: the list is cleared instead of showing an
            // error.
            if (event.code == 1)
            {
                integralList.clear();
                integralAdapter.notifyDataSetChanged();
            }
            else
            {
                ToastUtils.show(this, "" + event.message);
                // Any other failure rolls the page back, so the next pull-up asks for the same
                // page again.
                currentPage = loadedPage;
            }
        }
        else
        {
            integralUrl = event.getData().getLinkUrl();
            tvIntegral.setText("" + event.getData().getTotalIntegral());
            numCount = event.getData().getTotalCount();
            // Replaces the list when currentPage is 1 and appends otherwise.
            integralAdapter.addList(event.getData().getNodes());
            loadedPage = currentPage;
            // Turns off pull-up once the records shown cover numCount.
            if (isLastPage(numCount, 20))
            {
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    /**
     * True when every record fits in one page, or when pages 1 to currentPage cover totalNum. With
     * numPage 20, totals of 0 or 20 are last on page 1, and 45 is last only from page 3.
     */
    private boolean isLastPage(int totalNum, int numPage)
    {
        if (totalNum <= numPage ||
                totalNum <= currentPage * numPage)
        {
            return true;
        }
        return false;
    }

    /**
     * bgAlpha:背景不透明度
     */
    @Override
    public void backgroundAlpha(Activity context, float bgAlpha)
    {
        // Sets the window's alpha attribute and adds FLAG_DIM_BEHIND. The new alpha takes effect
        // only when the attributes are written back with setAttributes.
        WindowManager.LayoutParams lp = context.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;// 0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }


    /**
     * Adapter over the activity's integralList; it holds no list of its own, so changes made to
     * that list elsewhere need notifyDataSetChanged.
     */
    private class MyIntegralAdapter extends BaseAdapter
    {
        public void addList(List<Common.Integral> _list)
        {
            // Page 1 means a fresh load from initView or pull-down, so old records are dropped
            // instead of being shown twice.
            if (currentPage == 1)
            {
                integralList.clear();
            }
            integralList.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return integralList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return integralList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // Rows are inflated once and then reused, and the holder stored in the tag saves
            // repeated findViewById calls.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(UserIntegralAct.this).inflate(R.layout.act_userintegral_item, null);
                holder = new ViewHolder();
                holder.layout = (LinearLayout) convertView.findViewById(R.id.act_userintegral_item_layout);
                holder.tvGetDate = (TextView) convertView.findViewById(R.id.act_userintegral_item_tvGetDate);
                holder.tvGetContent = (TextView) convertView.findViewById(R.id.act_userintegral_item_tvGetContent);
                holder.tvIntegral = (TextView) convertView.findViewById(R.id.act_userintegral_item_tvIntegral);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both branches set a colour because a reused row keeps the colour of its last
            // position: even rows are white and odd rows light grey.
            if (position % 2 == 0)
            {
                holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            else
            {
                holder.layout.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
            holder.tvGetDate.setText(integralList.get(position).getDate());
            holder.tvGetContent.setText(integralList.get(position).getRemark());
            holder.tvIntegral.setText("" + integralList.get(position).getAmount());
            return convertView;
        }

        class ViewHolder
        {
            LinearLayout layout;
            TextView tvGetDate;
            TextView tvGetContent;
            TextView tvIntegral;
        }
    }
}
