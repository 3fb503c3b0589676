/*
 * Shows cookbooks for collection in a grid with two tabs, 21 per page, with pull-down to reload
 * and pull-up for the next page. The radio group sets the tab in isCollection, and load sends the
 * matching request. A reply event for the tab still shown goes through showPage into books, which
 * MyGvAdapter draws. currentPage and numCount decide when pull-up stops. The static isSumbit flag
 * makes onResume reload and offer cached curve data.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.http.CookHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookGetCookBooked;
import com.soltarix.model.CookGetCookBooking;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 采集: the cookbooks to collect curve data for (BookManagerActivity), as not yet collected and
 * collected.
 */
public class CollectActivity extends BaseEventActivity {

    /**
     * Set when collection data was submitted or saved to the cache (CookTipAct,
     * CollectCacheActivity): on the next resume the lists reload and cached data is offered for
     * upload.
     */
    public static boolean isSumbit;

    @ViewInject(R.id.activity_collect_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_collect_rg)
    private RadioGroup rg;
    @ViewInject(R.id.activity_collect_rbCollecting)
    private RadioButton rbCollecting;
    @ViewInject(R.id.activity_collect_gv)
    private PullToRefreshGridView pullToRefreshGridView;
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;

    /**
     * Backs the grid. It is cleared when the tab changes, on a code 1 reply and before page 1 is
     * added; otherwise each page is appended.
     */
    private List<Common.CoohBook> books = new ArrayList<>();
    private MyGvAdapter adapter;
    /**
     * 0 not yet collected, 1 collected.
     */
    private int isCollection;
    /**
     * One-based page last requested. Pull-down, a tab change and resume reset it to 1.
     */
    private int currentPage = 1;
    /**
     * Total count from the last code 0 reply. Paging stops once currentPage * 21 reaches it.
     */
    private int numCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new MyGvAdapter();
        pullToRefreshGridView.setAdapter(adapter);
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down restarts at page 1 and turns pull-up back on, since showPage may have
                // left only PULL_FROM_START.
                currentPage = 1;
                pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                load();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // All pages are loaded when the total fits in the pages fetched. With numCount 50,
                // page 2 gives 42, so page 3 is asked for; on page 3, 63 covers it and pull-up is
                // switched off instead.
                if (numCount <= currentPage * 21) {
                    // The refresh gesture must be ended here, since no request goes out whose
                    // reply would end it.
                    pullToRefreshGridView.onRefreshComplete();
                    pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    currentPage++;
                    load();
                }
            }
        });
        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(CollectActivity.this, CookBookDetailAct.class)
                        .putExtra("cookbookId", books.get(position).getCookbookId()));
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any button other than rbCollecting picks the collected tab.
                isCollection = checkedId == R.id.activity_collect_rbCollecting ? 0 : 1;
                currentPage = 1;
                // The old tab's items are cleared at once so they do not show under the new tab
                // while its first page loads.
                books.clear();
                adapter.notifyDataSetChanged();
                pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                load();
            }
        });
        // When this changes the checked button, the listener above makes the first load; onCreate
        // does not load anything else itself.
        rbCollecting.setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isSumbit) {
            // The flag is cleared first so the reload and cache prompt run once per submit, not on
            // every later resume.
            isSumbit = false;
            currentPage = 1;
            load();
            // A non-empty cached curve-point string opens the cache screen over this one.
            if (!TextUtils.isEmpty(UserPrefrences.getCurvepoints(this))) {
                startActivity(new Intent(this, CollectCacheActivity.class));
            }
        }
    }

    private void load() {
        if (isCollection == 0) {
            // Both tabs ask for 21 items; the fourth argument is 0 for the not-collected list and
            // 1 for the collected one. Only the request is sent here; the page appears when its
            // reply event arrives.
            CookHttpClient.getCookBooking(this, currentPage, 21, 0, UserPrefrences.getToken(this));
        } else {
            CookHttpClient.getCookBooked(this, currentPage, 21, 1, UserPrefrences.getToken(this));
        }
    }

    public void onEventMainThread(CookGetCookBooking event) {
        // Replies for a tab no longer shown are dropped, so a late answer cannot fill the wrong
        // list.
        if (event != null && isCollection == 0) {
            Log.e("dd", "onEventMainThread:          CookGetCookBooking");
            showPage(event.code, event.message, event.getData().getTotalCount(), event.getData().getNodes());
        }
    }

    public void onEventMainThread(CookGetCookBooked event) {
        if (event != null && isCollection == 1) {
            Log.e("dd", "onEventMainThread:          CookGetCookBooked");
            // Total and nodes are read only on code 0; other codes pass 0 and null.
            showPage(event.code, event.message, event.code == 0 ? event.getData().getTotalCount() : 0, event.code == 0 ? event.getData().getNodes() : null);
        }
    }

    /**
     * code 0 adds the page, code 1 means the list is empty, any other code shows the server message.
     */
    private void showPage(int code, String message, int totalCount, List<Common.CoohBook> nodes) {
        // The pull gesture is ended for every code, errors included.
        pullToRefreshGridView.onRefreshComplete();
        if (code == 0) {
            layoutEmpty.setVisibility(View.GONE);
            numCount = totalCount;
            // Page 1 replaces the list so a reload does not duplicate items.
            if (currentPage == 1) {
                books.clear();
            }
            if (nodes != null) {
                books.addAll(nodes);
            }
            adapter.notifyDataSetChanged();
            // Same end-of-list test as pull-up, so receiving the last page disables pull-up right
            // away.
            if (numCount <= currentPage * 21) {
                pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else if (code == 1) {
            books.clear();
            adapter.notifyDataSetChanged();
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.show(this, "" + message);
        }
    }

    private class MyGvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return books.size();
        }

        @Override
        public Object getItem(int position) {
            return books.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Only a null convertView is inflated; a reused row has both name and image set
                // again on each call.
                convertView = LayoutInflater.from(CollectActivity.this).inflate(R.layout.activity_collect_item2, null);
            }
            ((TextView) convertView.findViewById(R.id.activity_collect_item_tvName)).setText(books.get(position).getCkName());
            // The grey colour shows while the image loads and pic_none if it fails.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6).error(R.mipmap.pic_none);
            Glide.with(CollectActivity.this).load(books.get(position).getImage()).apply(options)
                    .into((ImageView) convertView.findViewById(R.id.activity_collect_item_ivPic));
            return convertView;
        }
    }
}
