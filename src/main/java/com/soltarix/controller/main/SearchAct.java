/*
 * Searches cookbooks or food combinations and shows the results in a pull-to-refresh list, 20
 * items per request. The launching intent's flag picks the request: 1 calls
 * HomeHttpClient.getBookCombine with cookbookTypeId, 2 calls getFoodCombine with ingredientId, and
 * any other value sends nothing. A search starts from the keyboard's search action, the search
 * button, a pull-down or a voice result, and a pull-up asks for the next page. The two
 * onEventMainThread handlers store the total count and append or replace rows through
 * MySearchAdapter. On an error they roll currentPage back to loadedPage. foodBookList is shared by
 * the activity, the adapter and the item click listener.
 */
package com.soltarix.controller.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.soltarix.controller.main.home.CookBookDetailAct;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.controller.main.social.SocialWishAct;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetBookCombine;
import com.soltarix.model.HomeGetFoodCombine;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SearchAct extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.act_search_tabLayout_ibBack)
    private ImageButton ibBack;// 返回箭头

    @ViewInject(R.id.act_search_tabLayout_ibSerach)
    private ImageButton ibSearch;//查询按钮

    @ViewInject(R.id.act_search_ibWish)
    private ImageButton ibWish;//许愿按钮

    @ViewInject(R.id.act_search_layoutSearch_ibVoice)
    private ImageButton ibVoice;//语音按钮

    @ViewInject(R.id.act_search_layoutSearch_et)
    private EditText etInput;//输入框

    //空布局
    @ViewInject(R.id.layoutEmpty)
    private RelativeLayout layoutEmpty;

    /**
     * Stays null until a search is made; the first load in initView sends an empty string instead.
     */
    private String search;//需要的搜索字符串

    @ViewInject(R.id.act_search_listview)
    private PullToRefreshListView pullToRefreshListView;

    /**
     * Total from the last successful reply. It is 0 before any reply, and isLastPage treats 0 as
     * the last page.
     */
    private int numCount;//总搜索数量

    private MySearchAdapter searchAdapter;

    /**
     * Backs the adapter. The item click reads it with an offset of one for the list header.
     */
    private List<Common.FoodBook> foodBookList = new ArrayList<>();

    /**
     * Overwritten in initView from the intent extra, which defaults to 0, so this initial 1 only
     * holds when getIntent() is null.
     */
    private int flag = 1;//进入到厨房类别，要是1时，是菜谱列表的

    //当前页码
    private int currentPage = 1;
    // Last page whose reply was shown; restored into currentPage when a request fails.
    private int loadedPage = 1;

    //菜谱分类 id 与食材 id
    private int cookbookTypeId;
    /**
     * Both ids come from intent extras that default to 0, and each is sent unchanged with every
     * request of its kind.
     */
    private int ingredientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        // Must follow setContentView, so the injected views exist before initView uses them.
        x.view().inject(this);
        initView();
    }

    public void initView() {
        ibBack.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
        ibVoice.setOnClickListener(this);
        ibWish.setOnClickListener(this);
        if (getIntent() != null) {
            flag = getIntent().getIntExtra("flag", 0);
            cookbookTypeId = getIntent().getIntExtra("cookbookTypeId", 0);
            ingredientId = getIntent().getIntExtra("ingredientId", 0);
            // First load with empty search text. Flag 1 passes currentPage, which is still 1 here,
            // and flag 2 passes a literal 1.
            if (flag == 1) {
                //网络访问获取数据
                HomeHttpClient.getBookCombine(SearchAct.this, currentPage, 20, cookbookTypeId, "");
            } else if (flag == 2) {
                HomeHttpClient.getFoodCombine(SearchAct.this, 1, 20, ingredientId, "");
            }
        }

        //ListView数据适配器
        searchAdapter = new MySearchAdapter();
        pullToRefreshListView.setAdapter(searchAdapter);

        //设置刷新模式
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // position counts the list's header row, so tapping position 1 opens foodBookList index 0.
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //跳转菜谱详情，列表头部占一个位置
                SearchAct.this.startActivity(new Intent(SearchAct.this, CookBookDetailAct.class).putExtra("cookbookId", foodBookList.get(position - 1).getCookbookId()));
            }
        });

        //输入框事件监听
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, but true is returned for
                // every action, so all of them are consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Rows are cleared before the request so old results vanish at once. Both
                    // pages are reset, so the reply's addList starts a new list and a failure
                    // rolls back to page 1.
                    foodBookList.clear();
                    searchAdapter.notifyDataSetChanged();
                    search = etInput.getText().toString();
                    //当前页码
                    currentPage = 1;
                    loadedPage = 1;
                    // Re-enables pull-up, which the handlers turn off once the previous search
                    // reached its last page.
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    //确定搜索开始
                    if (flag == 1) {
                        HomeHttpClient.getBookCombine(SearchAct.this, 1, 20, cookbookTypeId, search);
                    } else if (flag == 2) {
                        HomeHttpClient.getFoodCombine(SearchAct.this, 1, 20, ingredientId, search);

                    }
                }
                return true;
            }
        });

        //添加刷新方式
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets only currentPage and keeps loadedPage, so a failed refresh restores the
                // page last shown. The old rows stay until addList clears them for page 1.
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                //确定搜索开始
                if (flag == 1) {
                    HomeHttpClient.getBookCombine(SearchAct.this, 1, 20, cookbookTypeId, search);
                } else if (flag == 2) {
                    HomeHttpClient.getFoodCombine(SearchAct.this, 1, 20, ingredientId, search);

                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, numCount 45 at currentPage 2 gives 45 <= 40, which is false, so
                // page 3 is requested. At page 3 it gives 45 <= 60, which is true, so pull-up
                // stops.
                if (isLastPage(numCount, 20)) {
                    // No request is sent on this branch, so the pull indicator has to be closed
                    // here. Pull-up is then switched off.
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    currentPagePlus();
                    if (flag == 1) {
                        HomeHttpClient.getBookCombine(SearchAct.this, currentPage, 20, cookbookTypeId, search);
                    } else if (flag == 2) {
                        HomeHttpClient.getFoodCombine(SearchAct.this, currentPage, 20, ingredientId, search);
                    }
                }
            }
        });
    }

    //控件点击事件
    public void onClick(View v) {
        switch (v.getId()) {
            //返回箭头
            case R.id.act_search_tabLayout_ibBack:
                finish();
                break;
            //开始搜索点击事件
            case R.id.act_search_tabLayout_ibSerach:
                // Resets currentPage but leaves the rows and loadedPage. The rows are replaced
                // only when a page-1 reply reaches addList.
                search = etInput.getText().toString();
                //当前页码
                currentPage = 1;
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                if (flag == 1) {
                    HomeHttpClient.getBookCombine(this, 1, 20, cookbookTypeId, search);
                } else if (flag == 2) {
                    HomeHttpClient.getFoodCombine(this, 1, 20, ingredientId, search);
                }

                break;

            //语音开始
            case R.id.act_search_layoutSearch_ibVoice:
                // Request code 8001 is the one onActivityResult matches to read the spoken text
                // back.
                startActivityForResult(new Intent(SearchAct.this, VoiceSearchActivity.class).putExtra("flag", 2).putExtra("type", 1), 8001);
                break;

            //许愿
            case R.id.act_search_ibWish:
                // Wishing needs a non-empty token. Without one, login is started as a plain
                // activity, not for a result.
                if (!TextUtils.isEmpty(UserPrefrences.getToken(this))) {
                    startActivityForResult(new Intent(SearchAct.this, SocialWishAct.class), 2222);
                } else {
                    startActivity(new Intent(this, SmartLoginActivity.class));
                }
                break;
        }
    }

    /**
     * Handles a cookbook reply. The keyboard is hidden, the refresh indicator ended and the list
     * shown before the event is checked, so these steps happen even for a null event.
     */
    public void onEventMainThread(HomeGetBookCombine event) {
        //关闭软键盘
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        pullToRefreshListView.onRefreshComplete();
        pullToRefreshListView.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        if (event == null) {
            return;
        }
        Log.e("dd", "onEventMainThread: HomeGetBookCombine");
        // Code 1 shows the empty layout and returns without touching the page. Any other error
        // restores currentPage to loadedPage, for example 3 back to 2, so the next pull-up asks
        // for page 3 again.
        if (event.code != 0) {
            if (event.code == 1) {
                layoutEmpty.setVisibility(View.VISIBLE);
                pullToRefreshListView.setVisibility(View.GONE);
                return;
            }
            currentPage = loadedPage;
            ToastUtils.show(SearchAct.this, "" + event.message);
        } else {
            // This total drives isLastPage for later pull-ups and for the check just below.
            numCount = event.getBookCombineData().getTotalCount();

            // Checked with the page just received. For example, a total of 20 makes page 1 the
            // last one, so only pull-down remains.
            if (isLastPage(numCount, 20)) {//判断是不是最后一页
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            searchAdapter.addList(event.getBookCombineData().getNodes());
            // Recorded only after a successful reply, so it always names a page that is actually
            // shown.
            loadedPage = currentPage;
        }

    }

    /**
     * Handles the food-combination reply in the same way as the cookbook reply, but reads
     * getCookBookData for the total and the nodes.
     */
    public void onEventMainThread(HomeGetFoodCombine event) {
        //关闭软键盘
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        pullToRefreshListView.onRefreshComplete();
        pullToRefreshListView.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        if (event == null) {
            return;
        }
        Log.e("dd", "onEventMainThread: HomeGetFoodCombine");

        if (event.code != 0) {
            if (event.code == 1) {
                layoutEmpty.setVisibility(View.VISIBLE);
                pullToRefreshListView.setVisibility(View.GONE);
                return;
            }
            // Same rollback as the cookbook reply: the failed page is requested again on the next
            // pull-up.
            currentPage = loadedPage;
            ToastUtils.show(SearchAct.this, "" + event.message);
        } else {
            numCount = event.getCookBookData().getTotalCount();

            if (isLastPage(numCount, 20)) {//判断是不是最后一页
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            searchAdapter.addList(event.getCookBookData().getNodes());
            loadedPage = currentPage;
        }
    }

    /**************************
     * 分页选择
     ***************************/
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Called by pull-up before the next page is requested. The handlers undo this step on failure.
     */
    public void currentPagePlus() {
        this.currentPage++;
    }

    public int getCurrentPage() {
        return currentPage;
    }


    /**
     * Returns true when the total fits in one page of waterfallnum, or when the currentPage pages
     * loaded so far cover it. A total of 0 therefore counts as the last page.
     */
    public boolean isLastPage(int total, int waterfallnum) {
        if (total <= waterfallnum) {
            return true;
        } else if (total <= currentPage * waterfallnum) {
            return true;
        } else {
            return false;
        }
    }

    //处理语音搜索返回的内容
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a voice result with RESULT_OK is handled. data must carry a non-null "search"
        // extra, because its length places the cursor.
        if (resultCode == RESULT_OK && requestCode == 8001) {
            currentPage = 1;
            loadedPage = 1;
            foodBookList.clear();
            searchAdapter.notifyDataSetChanged();
            search = data.getStringExtra("search");
            etInput.setText(search);
            // Puts the cursor after the inserted text.
            etInput.setSelection(search.length());
            // 确定搜索开始
            if (flag == 1) {
                HomeHttpClient.getBookCombine(this, 1, 20, cookbookTypeId, search);
            } else if (flag == 2) {
                HomeHttpClient.getFoodCombine(this, 1, 20, ingredientId, search);
            }

        }
    }

    //ListView数据适配器
    private class MySearchAdapter extends BaseAdapter {

        /**
         * One instance per adapter. Its placeholder images are set again before each display call.
         */
        BitmapUtils bitmapUtils;

        public MySearchAdapter() {
            super();
            bitmapUtils = new BitmapUtils(SearchAct.this);
        }

        public void setList(List<Common.FoodBook> _list) {
            // Replaces the list reference itself, so the activity and the click listener see the
            // new list as well.
            foodBookList = _list;
            notifyDataSetChanged();
        }

        public void addList(List<Common.FoodBook> _list) {
            // Page 1 replaces all rows and later pages append. For example, page 2 with 20 nodes
            // takes 20 rows to 40.
            if (currentPage == 1) {
                foodBookList.clear();
            }
            foodBookList.addAll(_list);
            notifyDataSetChanged();
        }

        public int getCount() {

            return foodBookList.size();
        }

        public Object getItem(int id) {

            return foodBookList.get(id);
        }

        public long getItemId(int id) {

            // The row's position serves as its id.
            return id;
        }


        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchAct.this).inflate(R.layout.activity_cookbookclassifydetail_item2, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvMeans);
                holder.tvContent = (TextView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_tvContent);
                holder.ivNormal = (ImageView) convertView.findViewById(R.id.activity_cookbookclassifydetail_item_ibNormal);

                convertView.setTag(holder);
            } else {
                // A recycled row reuses the holder stored in its tag, which avoids repeated
                // findViewById calls.
                holder = (ViewHolder) convertView.getTag();
            }
            // The tag holds the image address last bound to this ImageView, so an unchanged
            // address skips reloading. The name, introduction and marker are set on every bind.
            if (holder.ivPic.getTag() == null || !holder.ivPic.getTag().equals(foodBookList.get(position).getImage())) {
                holder.ivPic.setTag(foodBookList.get(position).getImage());
                // Placeholders are set before display, so the image shows pic_none while loading
                // and after a failed load.
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_none);
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_none);
                bitmapUtils.display(holder.ivPic, foodBookList.get(position).getImage());
            }
                holder.tvName.setText(foodBookList.get(position).getName());


                holder.tvContent.setText(foodBookList.get(position).getIntroduction());

                // Type 1 shows the ivNormal marker. Other types hide it, which matters because
                // rows are recycled and may carry the old state.
                if (foodBookList.get(position).getType() == 1) {
                    holder.ivNormal.setVisibility(View.VISIBLE);
                } else {
                    holder.ivNormal.setVisibility(View.GONE);
                }
            return convertView;
        }

        class ViewHolder {
            ImageView ivPic, ivNormal;
            TextView tvName, tvContent;
        }
    }

    /**
     * Sets the alpha of the given activity's window and adds FLAG_DIM_BEHIND, then applies the
     * changed attributes.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 关闭软键盘
     */
    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        // The soft keyboard is hidden only when the input method manager reports that it is
        // active.
        if (isOpen) {
            imm.hideSoftInputFromWindow(SearchAct.this.getWindow().getDecorView()
                    .getWindowToken(), 2);
        }
    }


}
