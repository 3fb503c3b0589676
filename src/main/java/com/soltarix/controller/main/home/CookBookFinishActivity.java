/*
 * Shows the recipes that match a set of chosen ingredients as a paged, pull-to-refresh grid, and
 * opens the recipe detail screen when a cell is tapped. The ingredient string comes from the
 * launching intent and is sent with each page request through SmartHttpClient.makeCookBook, 20
 * items per page. Replies arrive as SmartgetIntelligenceBook events. The handler records the total
 * count, adds the page through the adapter and turns off pull-up once the last page is reached.
 * currentPage, loadedPage and numCount are shared by the refresh listener, the event handler and
 * the adapter, so a change to one must keep the others consistent.
 */
package com.soltarix.controller.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.SmartHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.SmartgetIntelligenceBook;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CookBookFinishActivity extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.activity_cookbookfinish_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_cookbookfinish_gridView)
    private PullToRefreshGridView autoGridView;
    private GridView gridView;
    private MyGvAdapter gvAdapter;
    /**
     * Backing list for the grid; the adapter reads it and the item click listener indexes it by
     * grid position, so both must see the same list object.
     */
    private List<Common.IntelligenceBook> intelligenceBookList = new ArrayList<>();
    /**
     * Serialized ingredient ids from the intent; reused unchanged for every page and refresh
     * request.
     */
    private String ingredientIdSerialize;
    private int numCount; // 菜谱总数
    /**
     * Also decides in addList whether a reply replaces the grid (page 1) or is appended to it.
     */
    private int currentPage = 1; // 当前页
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_cookbookfinish);
        x.view().inject(this);
        initView();
    }

    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            ingredientIdSerialize = intent.getStringExtra("ingredientIdSerialize");
            if (ingredientIdSerialize != null && !TextUtils.isEmpty(ingredientIdSerialize)) {
                Log.e("dd", "initView: " + ingredientIdSerialize);
                // Loads page 1 only when the extra is non-empty; otherwise the grid stays empty
                // and shows the empty view until a pull-down.
                SmartHttpClient.makeCookBook(this, 1, 20, ingredientIdSerialize);
            }
        }
        gridView = autoGridView.getRefreshableView();
        autoGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down reloads page 1; resetting currentPage to 1 makes addList clear the old
                // items when the reply arrives.
                SmartHttpClient.makeCookBook(CookBookFinishActivity.this, 1, 20, ingredientIdSerialize);
                currentPage = 1; // 当前页
                // Re-enables pull-up, which is switched to PULL_FROM_START once the last page has
                // been loaded.
                autoGridView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Checked before incrementing, so no request is made past the last page; the
                // spinner is stopped here because no reply event will come to stop it.
                if (isLastPage(numCount, 20)) {
                    autoGridView.onRefreshComplete();
                    autoGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    currentPage++;
                    SmartHttpClient.makeCookBook(CookBookFinishActivity.this, currentPage, 20, ingredientIdSerialize);
                }
            }
        });
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("这里很空，下拉刷新试试");
        // The programmatic TextView replaces the grid whenever the adapter has no items.
        autoGridView.setEmptyView(tv);
        gvAdapter = new MyGvAdapter();
        autoGridView.setAdapter(gvAdapter);
        autoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no header row, so the click position indexes intelligenceBookList
                // directly.
                startActivity(new Intent(CookBookFinishActivity.this, CookBookDetailAct.class)
                        .putExtra("title", intelligenceBookList.get(position).getName())
                        .putExtra("cookbookId", intelligenceBookList.get(position).getCookbookId())
                        .putExtra("cookType", intelligenceBookList.get(position).getType()));
            }
        });
        ibBack.setOnClickListener(this);
    }

    /**
     * True when the pages up to currentPage already cover totalNum; with totalNum 45 and numPage
     * 20, page 2 gives 45 <= 40, false, and page 3 gives 45 <= 60, true.
     */
    private boolean isLastPage(int totalNum, int numPage) {
        return totalNum <= numPage || totalNum <= currentPage * numPage;
    }

    public void onEventMainThread(SmartgetIntelligenceBook event) {
        // Stops the refresh spinner first, so it ends on both success and failure replies.
        autoGridView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                // On failure the page counter rolls back to the last page that was shown, so the
                // next pull-up asks for the same page again.
                currentPage = loadedPage;
                ToastUtils.show(this, "" + event.message);
            } else {
                // The total count drives isLastPage both here and in the pull-up handler.
                numCount = event.getIntelligenceBookData().getTotalCount();
                gvAdapter.addList(event.getIntelligenceBookData().getNodes());
                // Recorded only after the page is added, making loadedPage the rollback target for
                // a later failure.
                loadedPage = currentPage;
                if (isLastPage(numCount, 20)) {
                    autoGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    class ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvTime;
    }

    public class MyGvAdapter extends BaseAdapter {

        /**
         * One loader shared by all cells, so the default images configured in getView apply to
         * every display call.
         */
        private BitmapUtils bitmapUtils = new BitmapUtils(CookBookFinishActivity.this);

        public void setList(List<Common.IntelligenceBook> _intelligenceBooks) {
            intelligenceBookList = _intelligenceBooks;
            notifyDataSetChanged();

        }

        /**
         * Page 1 replaces the list and later pages append; this relies on currentPage already
         * holding the page of the reply being added.
         */
        public void addList(List<Common.IntelligenceBook> _intelligenceBooks) {
            if (currentPage == 1) {
                intelligenceBookList.clear();
            }
            intelligenceBookList.addAll(_intelligenceBooks);
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return intelligenceBookList.size();
        }

        @Override
        public Object getItem(int position) {
            return intelligenceBookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(CookBookFinishActivity.this).inflate(R.layout.activity_cookbookfinish_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.activity_cookbookfinish_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.activity_cookbookfinish_item_tvName);
                holder.tvTime = (TextView) convertView.findViewById(R.id.activity_cookbookfinish_item_tvTime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The image view's tag holds the URL it was last bound to. The bitmap is set only
            // when a recycled cell is shown for a different URL, which avoids reloading the same
            // image while scrolling. Both texts are set every time.
            if (holder.ivPic.getTag() == null || !holder.ivPic.getTag().equals(intelligenceBookList.get(position).getImage())) {
                holder.ivPic.setTag(intelligenceBookList.get(position).getImage());
                // The same placeholder is used while loading and on failure.
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01);
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01);
                bitmapUtils.display(holder.ivPic, intelligenceBookList.get(position).getImage());
            }
            holder.tvName.setText(intelligenceBookList.get(position).getName());
            holder.tvTime.setText(intelligenceBookList.get(position).getTime());
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; it closes the screen.
        switch (v.getId()) {
            case R.id.activity_cookbookfinish_back:
                finish();
                break;
        }
    }
}
