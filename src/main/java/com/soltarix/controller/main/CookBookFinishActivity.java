/*
 * Shows the recipes that match a set of chosen ingredients in a pull-to-refresh grid, loaded 20 at
 * a time with SmartRequester.getIntelligenceBook. The ingredients arrive as the
 * "ingredientIdSerialize" string extra. Replies arrive in onEventMainThread, which stores the
 * total and passes the page to IntelligenceBookAdapter. The adapter replaces intelligenceBooks
 * when page is 1 and appends otherwise. The page and loadedPage fields track which page to ask for
 * next and roll back after an error, and tapping a cell opens CookBookDetailActivity3 for that
 * recipe.
 */
package com.soltarix.controller.main;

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
import com.soltarix.App.R;
import com.soltarix.api.SmartRequester;
import com.soltarix.util.ToastUtils;
import com.soltarix.model.Common;
import com.soltarix.model.SmartgetIntelligenceBook;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据所选食材查找到的菜谱列表
 */
public class CookBookFinishActivity extends BaseEventActivity implements View.OnClickListener{

    @ViewInject(R.id.activity_cookbookfinish_gridView)
    private PullToRefreshGridView recipeGrid;

    //返回按钮
    @ViewInject(R.id.activity_cookbookfinish_back)
    private ImageButton backButton;

    private GridView gridView;

    private IntelligenceBookAdapter adapter;

    /**
     * Recipes shown in the grid; the adapter reads and writes this field directly.
     */
    private List<Common.IntelligenceBook> intelligenceBooks = new ArrayList<>();

    /**
     * Total from the latest successful reply; hasNoMore compares it with page times 20.
     */
    private int totalCount;
    /**
     * Page most recently requested; pull-up increments it before requesting, and an error reply
     * restores it from loadedPage.
     */
    private int page = 1;
    // Last page whose reply was shown; restored into page when a request fails.
    private int loadedPage = 1;

    /**
     * Serialized ingredient ids from the Intent, sent unchanged with every request.
     */
    private String ingredientIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbookfinish);

        x.view().inject(this);

        initView();
    }

    public void initView(){
        Intent intent = getIntent();
        if (intent != null){
            ingredientIds = intent.getStringExtra("ingredientIdSerialize");
            // The first page is requested only for a non-empty id string; otherwise the grid shows
            // its empty view.
            if (ingredientIds != null && !TextUtils.isEmpty(ingredientIds)){
                Log.e("dd", "initView: "+ingredientIds );
                SmartRequester.getIntelligenceBook(this, 1, 20, ingredientIds);
            }
        }
        gridView = recipeGrid.getRefreshableView();

        recipeGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                // Pull-down reloads page 1. Resetting page makes appendItems replace the grid, and
                // mode BOTH re-enables pull-up after it was limited to pull-down.
                SmartRequester.getIntelligenceBook(CookBookFinishActivity.this, 1, 20, ingredientIds);
                page = 1;
                recipeGrid.setMode(PullToRefreshBase.Mode.BOTH);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Example with totalCount 45: at page 1 and 2 more remain, so pages 2 and 3 are
                // requested; at page 3, 45 <= 60, so the refresh ends and only pull-down stays
                // allowed.
                if (hasNoMore(totalCount, 20)){
                    //没有更多了
                    recipeGrid.onRefreshComplete();
                    recipeGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else {
                    page++;
                    SmartRequester.getIntelligenceBook(CookBookFinishActivity.this, page, 20, ingredientIds);
                }
            }
        });
        //设置空视图
        TextView emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("这里很空，下拉刷新试试");
        recipeGrid.setEmptyView(emptyView);
        //加载
        adapter = new IntelligenceBookAdapter();
        recipeGrid.setAdapter(adapter);
        // The adapter and the click listener are set on the wrapper itself, and the click position
        // indexes intelligenceBooks directly.
        recipeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped recipe's title, cookbookId and cook type under the same extra
                // keys that CookBookClassifyDetailActivity uses for CookBookDetailActivity3.
                startActivity(new Intent(CookBookFinishActivity.this, CookBookDetailActivity3.class)
                        .putExtra("title", intelligenceBooks.get(position).getTitle())
                        .putExtra("cookbookId", intelligenceBooks.get(position).getCookbookId())
                        .putExtra("cookType", intelligenceBooks.get(position).getCookType()));
            }
        });

        backButton.setOnClickListener(this);
    }

    /**
     * True when no next page exists: the total fits in one page, or the pages up to page already
     * cover it. A total of 0 gives true.
     */
    private boolean hasNoMore(int count, int pageSize){
        if (count <= pageSize || count <= page * pageSize){
            return true;
        }else {
            return false;
        }
    }

    public void onEventMainThread(SmartgetIntelligenceBook smartgetIntelligenceBook) {
        // Ends the refresh animation before looking at the reply, so it stops on success, on error
        // and on a null event.
        recipeGrid.onRefreshComplete();
        if (smartgetIntelligenceBook != null) {
            Log.e("dd", "onEventMainThread: ");
            if (smartgetIntelligenceBook.code == 0) {
                totalCount = smartgetIntelligenceBook.getData().getTotal();
                // First-page replies replace the grid contents, and later ones extend it.
                adapter.appendItems(smartgetIntelligenceBook.getData().getList());
                loadedPage = page;
            } else {
                ToastUtils.show(this, "" + smartgetIntelligenceBook.message);
                // Error example: loadedPage is 2, page was bumped to 3, the reply fails, and page
                // goes back to 2, so the next pull-up retries page 3.
                page = loadedPage;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_cookbookfinish_back:
                finish();
                break;
        }
    }

    /**
     * Grid adapter over the activity's intelligenceBooks field; it holds only the image loader.
     */
    public class IntelligenceBookAdapter extends BaseAdapter{

        private com.lidroid.xutils.BitmapUtils imageLoader = new com.lidroid.xutils.BitmapUtils(CookBookFinishActivity.this);

        public void setItems(List<Common.IntelligenceBook> items){
            intelligenceBooks = items;
            notifyDataSetChanged();
        }

        /**
         * Clears before adding only when page is 1. Example: page 1 with 20 items leaves 20; page
         * 2 with 5 more leaves 25.
         */
        public void appendItems(List<Common.IntelligenceBook> items){
            if (page == 1){
                intelligenceBooks.clear();
            }
            intelligenceBooks.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return intelligenceBooks.size();
        }

        @Override
        public Object getItem(int position) {
            return intelligenceBooks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cell reuse: a new cell is inflated and its three views are stored in a
            // FinishViewHolder tag; a reused cell reads them back.
            FinishViewHolder holder = null;
            if (convertView == null){
                convertView = LayoutInflater.from(CookBookFinishActivity.this).inflate(R.layout.activity_cookbookfinish_item,null);
                holder = new FinishViewHolder();

                holder.picView = (ImageView) convertView.findViewById(R.id.activity_cookbookfinish_item_ivPic);
                holder.nameView = (TextView) convertView.findViewById(R.id.activity_cookbookfinish_item_tvName);
                holder.timeView = (TextView) convertView.findViewById(R.id.activity_cookbookfinish_item_tvTime);

                convertView.setTag(holder);

            } else {
                holder = (FinishViewHolder) convertView.getTag();
            }
            // Sets the same placeholder image for loading and for failure before each display
            // call; the image is shown without the rounding the other adapters apply.
            imageLoader.configDefaultLoadingImage(R.mipmap.pic_01);
            imageLoader.configDefaultLoadFailedImage(R.mipmap.pic_01);
            imageLoader.display(holder.picView, intelligenceBooks.get(position).getImage());
            holder.nameView.setText(intelligenceBooks.get(position).getTitle());
            holder.timeView.setText(intelligenceBooks.get(position).getTime());
            return convertView;
        }
    }

    /**
     * Holds one grid cell's image, name and time views.
     */
    class FinishViewHolder{
        ImageView picView;
        TextView nameView;
        TextView timeView;
    }
}
