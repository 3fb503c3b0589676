/*
 * A screen for picking ingredients, up to six at a time, either from a category list with a paged
 * grid or from a paged search result list, and then opening CookBookFinishActivity with the picked
 * ids. Each pick becomes a chip inserted at the front of layoutAddFood, and that strip's last
 * child is kept apart from the chips: the chip listener and pruning loops stop before it and the
 * clear button keeps it. HTTP requests are answered through the three onEventMainThread handlers,
 * which fill the shared food lists and re-tick rows whose ids are marked true in hashMap. The
 * three adapters cache one inflated view per position, so getView(i, null, null) hands back the
 * view already on screen, and the click handlers change those cached views directly.
 */
package com.soltarix.controller.main.diy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.anim.ShoppingCartAnim;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.home.CookBookFinishActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.http.SmartHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetFoodClassify2;
import com.soltarix.model.HomeSearchFood;
import com.soltarix.model.SmartGetFoodClassify;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述:DIY
 */
public class DiyAct extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.fragment_diy_back)
    private ImageButton ibBack;//返回
    @ViewInject(R.id.fragment_diy_et)
    private EditText et;//搜索
    @ViewInject(R.id.fragment_diy_listview)
    private ListView listView;//ListView
    @ViewInject(R.id.fragment_diy_gridview)
    private PullToRefreshGridView xGridView;//Grivview
    @ViewInject(R.id.fragment_diy_btnClear)
    private Button btnClear;//清空
    @ViewInject(R.id.fragment_diy_layoutDiy)
    private RelativeLayout layoutDiy;//DIY
    @ViewInject(R.id.fragment_diy_layoutSearch)
    private RelativeLayout layoutSearch;//搜索
    /**
     * Rows returned by the search, filled by MySearchLvAdapter.addList and emptied when a new
     * query is submitted; index k here is shown at list position k + 1.
     */
    private List<Common.SearchFood> searchFoodList = new ArrayList<>();//搜索到的食材的列表
    @ViewInject(R.id.fragment_diy_searchLv)
    private PullToRefreshListView pullSearchLv;//搜索到的食材ListView
    /**
     * The ListView inside pullSearchLv; its click positions run one ahead of searchFoodList
     * indexes, which is why the search click handler reads index i - 1.
     */
    private ListView searchLv;//上面被拉升框拉升的searchLv
    public MyLvAdapter lvAdapter;

    public SmartChooseGvAdapter gvAdapter;
    /**
     * Category rows for the left list; the category event handler replaces this reference, so list
     * position i maps straight to smartFoodList.get(i).
     */
    private List<Common.SmartFood> smartFoodList = new ArrayList<>();//分类食材列表
    /**
     * Ingredients of the chosen category, shared by the grid adapter and the event and click
     * handlers; it is cleared when a category is clicked and when page 1 arrives.
     */
    private List<Common.ClassifyFood> classifyFoodList = new ArrayList<>();//分类食材下面的食材
    /**
     * Selection by ingredient id. A deselect stores false rather than removing the key, so
     * traverse and the re-tick loops check the value as well as the key, and only refresh2 empties
     * it.
     */
    private HashMap<Integer, Boolean> hashMap = new HashMap<>();//记录食材选择情况，键为食材id，值为是否选择
    /**
     * Selection by ingredient name, read by the pruning loops that drop every chip whose label is
     * not a name mapped to true.
     */
    private HashMap<String, Boolean> map = new HashMap<>();//记录食材选择情况，键为食材name，值为是否选择
    private GridView gridView;
    @ViewInject(R.id.fragment_diy_layoutAddfood)
    private LinearLayout layoutAddFood;
    private List<Common.ClassifyFood> selectedFood = new ArrayList<>();
    @ViewInject(R.id.fragment_diy_ibClosed)
    private ImageButton ibClosed;

    /**
     * Category row currently drawn highlighted; null means no row has been clicked since the last
     * reset, and the click handler then treats cached row 0 as the one to un-highlight.
     */
    private View mView;
    /**
     * Read only by the make button: while false, a strip holding just its trailing child counts as
     * having no ingredients.
     */
    private boolean isDelete = false;

    /**
     * Total item count reported for the current category, compared with mCurrentPage * 12 in
     * isLastPage.
     */
    private int numCount;//刷新数据时的总数
    /**
     * Current grid page, starting at 1; addList also reads it, and page 1 makes it replace
     * classifyFoodList instead of appending.
     */
    private int mCurrentPage = 1;//刷新数据时的页数
    /**
     * Category whose grid is loaded, 2 by default and after each refresh, reused by load-more
     * requests.
     */
    private int ingredientTypeId = 2;//食材分类选择的食材分类的id

    /**
     * Query text captured when the search was submitted, so load-more requests keep asking for it
     * even if the edit text changes later.
     */
    private String search;//搜索框里的搜索内容
    /**
     * Search page counter for 20-row pages; page 1 makes MySearchLvAdapter.addList replace rows
     * instead of appending.
     */
    private int searchCurrentPage = 1;
    private int searchNumCount;
    private MySearchLvAdapter searchLvAdapter;
    private BitmapUtils bitmapUtil;
    @ViewInject(R.id.fragment_diy_btnMake)
    private Button btnMake;
    /**
     * Screen coordinates filled by getLocationOnScreen: formLoacte from the ticked grid checkbox
     * and toLoacte from the chip; the log lines read them.
     */
    private int[] formLoacte = new int[2];
    private int[] toLoacte = new int[2];
    /**
     * Number of grid picks whose chip is waiting on the 500 ms delayed add; the grid limit check
     * adds it to the child count so pending chips count toward six.
     */
    private int addAnim;//正在进行的添加动画的计数器
    /**
     * Most recent fly-in animation; onLowMemory clears its root views.
     */
    private ShoppingCartAnim cartAnimation;//添加食材的动画

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_diy);
        // Fills the @ViewInject fields, so it has to run before initView touches any of them.
        x.view().inject(this);
        initView();
    }

    /**
     * Wires every listener and starts the first two requests: the category list and page 1 of
     * category 2. The search, category, grid and make handlers all share the selection maps and
     * the chip strip.
     */
    private void initView() {
        ibBack.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        ibClosed.setOnClickListener(this);
        //上面的食材显示
        pullSearchLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//初始没有头，只有脚便于加载更多
        // Category list request; the answer comes back in onEventMainThread(SmartGetFoodClassify),
        // which hands it to lvAdapter.
        SmartHttpClient.getFoodClassify(DiyAct.this, 1);
        bitmapUtil = new BitmapUtils(DiyAct.this);
        lvAdapter = new MyLvAdapter();
        // Row 0 is drawn highlighted when the adapter first inflates it.
        lvAdapter.setMySelection(0);
        listView.setAdapter(lvAdapter);
        // Requests page 1 with 12 items of category 2; onEventMainThread(HomeGetFoodClassify2)
        // appends the result to the grid.
        HomeHttpClient.getClassifyFood(DiyAct.this, 1, 12, 2);
        ingredientTypeId = 2;
        gvAdapter = new SmartChooseGvAdapter(DiyAct.this);
        xGridView.setAdapter(gvAdapter);
        searchLv = pullSearchLv.getRefreshableView();
        // Only the search action starts a query. Every action, search or not, hides the keyboard
        // and returns true, so the editor takes no default action.
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Resetting the rows and the page before the request makes the first response
                    // replace the list rather than append to it.
                    searchFoodList.clear();
                    searchCurrentPage = 1;
                    search = et.getText().toString();

                    pullSearchLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//初始没有头，只有脚便于加载更多
                    // Page 1 with 20 rows; the same size is used by the load-more call and by
                    // isLastPage2.
                    HomeHttpClient.getSearchFood(DiyAct.this, 1, 20, search);
                    layoutSearch.setVisibility(View.VISIBLE);
                    layoutDiy.setVisibility(View.INVISIBLE);
                    // A fresh adapter drops the row views cached for the previous query, whose
                    // positions would no longer match searchFoodList.
                    searchLvAdapter = new MySearchLvAdapter();
                    pullSearchLv.setAdapter(searchLvAdapter);
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                return true;
            }
        });
        // Pull-down only ends the refresh and returns to footer-only mode. Pull-up loads the next
        // 20 rows unless the last page is already shown.
        pullSearchLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullSearchLv.onRefreshComplete();
                pullSearchLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//初始没有头，只有脚便于加载更多
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With 45 results on page 2, 45 <= 40 is false, so page 3 is requested; on page 3,
                // 45 <= 60 holds and loading more is switched off.
                if (isLastPage2(searchNumCount, 20)) {
                    pullSearchLv.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    searchCurrentPage++;
                    HomeHttpClient.getSearchFood(DiyAct.this, searchCurrentPage, 20, search);
                }
            }
        });
        // Toggles a search result in and out of the selection and keeps the checkbox, both maps
        // and the chip strip in step. It then closes the search panel, so each pick returns to the
        // category view.
        searchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("dd", "onItemClick: ......................");

                // Because the adapter caches views by position, this returns the row already on
                // screen, and toggling its checkbox changes what the user sees.
                CheckBox checkBox = (CheckBox) searchLvAdapter.getView(i - 1, null, null)
                        .findViewById(R.id.fragment_diy_searchlv_item_cbSelected);
                final TextView tvName = (TextView) searchLvAdapter.getView(i - 1, null, null)
                        .findViewById(R.id.fragment_diy_searchlv_item_tvName);
                boolean isChecked = false;
                checkBox.toggle();
                isChecked = checkBox.isChecked();
                // The chip made the first time this row was ticked, stored on the checkbox tag; it
                // is reused when the row is ticked again.
                View layout = (View) checkBox.getTag();
                // Seven children means six chips plus the trailing child. The toggle is undone and
                // neither map is updated.
                if (layoutAddFood.getChildCount() == 7 && isChecked) {//没有空间放了
                    ToastUtils.show(DiyAct.this, "调皮，最多6个不能再多啦 ~");
                    checkBox.setChecked(false);
                    isChecked = false;
                } else if (layoutAddFood.getChildCount() == 6 && isChecked) {//还差一个
                    et.setVisibility(View.INVISIBLE);
                    ImageView ivPlus = (ImageView) layoutAddFood.getChildAt(4)
                            .findViewById(R.id.layout_smartchoose_ivPlus);
                    ivPlus.setVisibility(View.INVISIBLE);
                    hashMap.put(searchFoodList.get(i - 1).getIngredientId(), checkBox.isChecked());
                    map.put(searchFoodList.get(i - 1).getName(), checkBox.isChecked());
                } else if (layoutAddFood.getChildCount() == 7 && !isChecked) {//之前7个减掉1个
                    et.setVisibility(View.VISIBLE);
                    ImageView ivPlus = (ImageView) layoutAddFood.getChildAt(5)
                            .findViewById(R.id.layout_smartchoose_ivPlus);
                    ivPlus.setVisibility(View.VISIBLE);
                    hashMap.put(searchFoodList.get(i - 1).getIngredientId(), checkBox.isChecked());
                    map.put(searchFoodList.get(i - 1).getName(), checkBox.isChecked());
                } else {
                    hashMap.put(searchFoodList.get(i - 1).getIngredientId(), checkBox.isChecked());
                    map.put(searchFoodList.get(i - 1).getName(), checkBox.isChecked());
                }
                // The search row's checkbox is only shown while ticked.
                if (isChecked) {
                    Log.e("dd", "onItemClick:                   VISIBLE   " + tvName.getText().toString());
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    Log.e("dd", "onItemClick:                   INVISIBLE   " + tvName.getText().toString());
                    checkBox.setVisibility(View.INVISIBLE);
                }
                if (isChecked) {
                    if (layout == null) {
                        Log.e("dd", "onItemClick:                layout==null");
                        // The chip tags hold the id, name and row checkbox so that a tap on the
                        // chip can clear the selection without going back to the list.
                        layout = LayoutInflater.from(DiyAct.this).inflate(R.layout.layout_smartchoose_choose, null);
                        ImageView iv = (ImageView) layout.findViewById(R.id.layout_smartchoose_iv);
                        TextView tv = (TextView) layout.findViewById(R.id.layout_smartchoose_tv);
                        ImageView ivPlus = (ImageView) layout.findViewById(R.id.layout_smartchoose_ivPlus);
                        bitmapUtil.display(iv, searchFoodList.get(i - 1).getImage());
                        tv.setText(searchFoodList.get(i - 1).getName());
                        checkBox.setTag(layout);
                        layout.setTag(R.id.activity_freshman_rb_cookSkill, searchFoodList.get(i - 1).getIngredientId());
                        layout.setTag(R.id.activity_freshman_rb_shopSkill, searchFoodList.get(i - 1).getName());
                        layout.setTag(R.id.fragment_diy_gv_cb, checkBox);
                        // New chips go in at index 0, which keeps the trailing child last.
                        layoutAddFood.addView(layout, 0);
                        layout.getLocationOnScreen(toLoacte);
                        Log.e("dd", "onItemClick:   .." + formLoacte[0] + "..." + formLoacte[1] + "...." +
                                toLoacte[0] + "....." + toLoacte[1]);
                    } else {
                        Log.e("dd", "onItemClick:                layout!=null");
                        ImageView ivPlus = (ImageView) layout.findViewById(R.id.layout_smartchoose_ivPlus);
                        layoutAddFood.addView(layout, 0);
                        layout.getLocationOnScreen(toLoacte);
                        Log.e("dd", "onItemClick:   .." + formLoacte[0] + "..." + formLoacte[1] + "...." +
                                toLoacte[0] + "....." + toLoacte[1]);
                    }
                } else {
                    // On untick, the chip linked to this row is taken out of the strip.
                    layoutAddFood.removeView(layout);
                }
                // Listeners are reattached to every chip after each change, trailing child
                // excluded. Tapping a chip removes it, sets its id and name to false, and unticks
                // the matching rows in the search list and the grid through their cached views.
                for (int j = 0; j < layoutAddFood.getChildCount() - 1; j++) {
                    layoutAddFood.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            layoutAddFood.removeView(v);
                            // A count of 6 after removal means the strip was full, so the edit
                            // text and the plus icon on child 4 are restored.
                            if (layoutAddFood.getChildCount() == 6) {
                                et.setVisibility(View.VISIBLE);
                                ImageView ivPlus = (ImageView) layoutAddFood.getChildAt(4)
                                        .findViewById(R.id.layout_smartchoose_ivPlus);
                                ivPlus.setVisibility(View.VISIBLE);
                            }
                            CheckBox cb = (CheckBox) v.getTag(R.id.fragment_diy_gv_cb);
                            hashMap.put((Integer) v.getTag(R.id.activity_freshman_rb_cookSkill), false);
                            map.put((String) v.getTag(R.id.activity_freshman_rb_shopSkill), false);
                            if (cb != null) {
                                cb.setChecked(false);
                                cb.setVisibility(View.INVISIBLE);
                            }
                            // Several search rows can share the id; each match is unticked and
                            // hidden.
                            for (int k = 0; k < searchFoodList.size(); k++) {
                                if (searchFoodList.get(k).getIngredientId() == (Integer) v
                                        .getTag(R.id.activity_freshman_rb_cookSkill)) {
                                    View view = searchLvAdapter.getView(k, null, null);
                                    Log.e("dd", "onEventMainThread:222 " + searchFoodList.get(k).getIngredientId());
                                    CheckBox cb2 = (CheckBox) view
                                            .findViewById(R.id.fragment_diy_searchlv_item_cbSelected);
                                    if (cb2 != null) {
                                        cb2.setChecked(false);
                                        cb2.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                            // The grid is checked as well, because the same ingredient may also be
                            // ticked in the current category.
                            for (int k = 0; k < classifyFoodList.size(); k++) {
                                if (classifyFoodList.get(k).getIngredientId() == (Integer) v
                                        .getTag(R.id.activity_freshman_rb_cookSkill)) {
                                    View view = gvAdapter.getView(k, null, null);
                                    Log.e("dd",
                                            "onEventMainThread111: " + classifyFoodList.get(k).getIngredientId() +
                                                    "..." + k);
                                    CheckBox cb2 = (CheckBox) view.findViewById(R.id.fragment_diy_gv_cb);
                                    ImageView ivSelected2 = (ImageView) view.findViewById(R.id.fragment_diy_gv_ivSelected);
                                    if (ivSelected2 != null && cb2 != null) {
                                        ivSelected2.setVisibility(View.INVISIBLE);
                                        cb2.setChecked(false);
                                    }
                                }
                            }
                        }
                    });
                }
                // Pruning pass: a chip stays only if its label equals a name mapped to true in
                // map. For example, a chip reading egg is removed once map holds egg -> false.
                for (int j = 0; j < layoutAddFood.getChildCount() - 1; j++) {
                    Log.e("dd", "onItemClick: linearSize" + layoutAddFood.getChildCount());
                    View chip = layoutAddFood.getChildAt(j);
                    TextView tv = (TextView) chip.findViewById(R.id.layout_smartchoose_tv);
                    Iterator iter2 = map.entrySet().iterator();
                    boolean b = false;
                    while (iter2.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter2.next();
                        if ((boolean) entry.getValue() && tv.getText().toString().equals((String) entry.getKey())) {
                            b = true;
                        }
                    }
                    if (!b) {
                        layoutAddFood.removeView(chip);
                    }
                }
                // Leaving the search panel reloads the category side through refresh1, which keeps
                // both selection maps.
                if( layoutSearch!=null&&layoutSearch.getVisibility()==View.VISIBLE){
                    Log.e("dd","onItemClick: ...............searchLv.getVisibility()");
                    layoutSearch.setVisibility(View.GONE);
                    layoutDiy.setVisibility(View.VISIBLE);
                    refresh1();
                }
            }
        });
        //食材分类选择
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("dd", "onItemClick: ..................................");
                // Picking a category restarts grid paging at page 1 and turns load-more back on,
                // since the previous category may have switched it off.
                mCurrentPage = 1;
                xGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                // On the first click no earlier row is recorded, so the cached row 0 is taken as
                // the row to un-highlight.
                if (mView == null) {
                    // On the first click no earlier row is recorded, so the cached row 0 is taken
                    // as the row to un-highlight.
                    mView = lvAdapter.getView(0, null, null);
                }
                ImageView iv1 = (ImageView) mView.findViewById(R.id.fragment_diy_lv_ivSelected);
                iv1.setVisibility(View.INVISIBLE);
                TextView tv1 = (TextView) mView.findViewById(R.id.fragment_diy_lv_tvName);
                tv1.setTextColor(getResources().getColor(R.color.c2));
                tv1.setTextSize(15);
                ImageView iv2 = (ImageView) view.findViewById(R.id.fragment_diy_lv_ivSelected);
                iv2.setVisibility(View.VISIBLE);
                TextView tv2 = (TextView) view.findViewById(R.id.fragment_diy_lv_tvName);
                tv2.setTextColor(getResources().getColor(R.color.oeange));
                tv2.setTextSize(18);
                mView = view;
                classifyFoodList.clear();
                // The category list has no header row, so i indexes smartFoodList directly.
                ingredientTypeId = smartFoodList.get(i).getIngredientTypeId();
                // A new grid adapter drops the cell views cached by position for the old category;
                // page 1 then refills classifyFoodList.
                gvAdapter = new SmartChooseGvAdapter(DiyAct.this);
                xGridView.setAdapter(gvAdapter);
                HomeHttpClient.getClassifyFood(DiyAct.this, 1, 12, ingredientTypeId);
            }
        });
        //下面的食材显示
        gridView = xGridView.getRefreshableView();
        // Footer-only mode, so only pulling up at the end of the grid triggers loading.
        xGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Pull-down does nothing. Pull-up requests the next 12 items of the current category, or
        // stops loading if isLastPage says the last page is shown.
        xGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // With numCount 30 on page 2, 30 <= 24 is false, so page 3 is requested; once page
                // 3 is shown, 30 <= 36 holds.
                if (isLastPage(numCount, 12)) {
                    Log.e("dd", "onPullUpToRefresh: isLastPage" + numCount);
                    // No request is sent here, so the refresh has to be ended locally; otherwise
                    // the grid event handler ends it.
                    xGridView.onRefreshComplete();
                    xGridView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    Log.e("dd", "onPullUpToRefresh: page>1");
                    mCurrentPage++;
                    HomeHttpClient.getClassifyFood(DiyAct.this, mCurrentPage, 12, ingredientTypeId);
                }
            }
        });
        // Toggles a grid ingredient. A new chip flies in through ShoppingCartAnim and joins the
        // strip 500 ms later, and a removed chip leaves after the same delay.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("dd", "onItemClick: .........." + classifyFoodList.get(i).getName());
                // The four getView calls all return the same cached cell view for position i.
                final CheckBox checkBox = (CheckBox) gvAdapter.getView(i, null, null)
                        .findViewById(R.id.fragment_diy_gv_cb);
                ImageView ivPIc = (ImageView) gvAdapter.getView(i, null, null).findViewById(R.id.fragment_diy_gv_ivPic);
                final ImageView ivSelected = (ImageView) gvAdapter.getView(i, null, null)
                        .findViewById(R.id.fragment_diy_gv_ivSelected);
                TextView tvName = (TextView) gvAdapter.getView(i, null, null).findViewById(R.id.fragment_diy_gv_tvName);
                Log.e("dd", "onItemClick: ....tvName......" + tvName.getText().toString());
                boolean isChecked = false;
                checkBox.toggle();
                isChecked = checkBox.isChecked();
                checkBox.getLocationOnScreen(formLoacte);
                View layout = (View) checkBox.getTag();
                // Pending adds count toward the limit: one chip on screen (2 children) plus 5
                // pending adds gives 7, so a seventh pick is refused.
                if (layoutAddFood.getChildCount() + addAnim == 7 && isChecked) {//没有空间放了
                    ToastUtils.show(DiyAct.this, "调皮，最多6个不能再多啦 ~");
                    checkBox.setChecked(false);
                    isChecked = false;
                } else if (layoutAddFood.getChildCount() == 6 && isChecked) {//还差一个
                    et.setVisibility(View.INVISIBLE);
                    ImageView ivPlus
                            = (ImageView) layoutAddFood.getChildAt(4).findViewById(R.id.layout_smartchoose_ivPlus);
                    ivPlus.setVisibility(View.INVISIBLE);
                    hashMap.put(classifyFoodList.get(i).getIngredientId(), checkBox.isChecked());
                    map.put(classifyFoodList.get(i).getName(), checkBox.isChecked());
                } else if (layoutAddFood.getChildCount() == 7 && !isChecked) {//之前7个减掉1个
                    et.setVisibility(View.VISIBLE);
                    ImageView ivPlus
                            = (ImageView) layoutAddFood.getChildAt(5).findViewById(R.id.layout_smartchoose_ivPlus);
                    ivPlus.setVisibility(View.VISIBLE);
                    hashMap.put(classifyFoodList.get(i).getIngredientId(), checkBox.isChecked());
                    map.put(classifyFoodList.get(i).getName(), checkBox.isChecked());
                } else {
                    hashMap.put(classifyFoodList.get(i).getIngredientId(), checkBox.isChecked());
                    map.put(classifyFoodList.get(i).getName(), checkBox.isChecked());
                }
                // The grid cell's selected marker follows the checkbox state.
                if (isChecked) {
                    ivSelected.setVisibility(View.VISIBLE);
                } else {
                    ivSelected.setVisibility(View.INVISIBLE);
                }
                //添加动画有关代码
                if (isChecked) {
                    // The chip is built now but added only after the delay; meanwhile addAnim
                    // counts it as pending.
                    if (layout == null) {
                        Log.e("dd", "onItemClick:                layout==null");
                        layout = LayoutInflater.from(DiyAct.this).inflate(R.layout.layout_smartchoose_choose, null);
                        ImageView iv = (ImageView) layout.findViewById(R.id.layout_smartchoose_iv);
                        TextView tv = (TextView) layout.findViewById(R.id.layout_smartchoose_tv);
                        ImageView ivPlus
                                = (ImageView) layout.findViewById(R.id.layout_smartchoose_ivPlus);
                        bitmapUtil.display(iv, classifyFoodList.get(i).getImage());
                        tv.setText(classifyFoodList.get(i).getName());
                        checkBox.setTag(layout);
                        layout.setTag(R.id.activity_freshman_rb_cookSkill, classifyFoodList.get(i).getIngredientId());
                        layout.setTag(R.id.activity_freshman_rb_shopSkill, classifyFoodList.get(i).getName());
                        layout.setTag(R.id.fragment_diy_gv_cb, checkBox);
                        // The extra tags let a chip tap reset this grid cell's marker and
                        // checkbox.
                        layout.setTag(R.id.fragment_diy_gv_tvName, tvName);
                        layout.setTag(R.id.fragment_diy_gv_ivPic, ivPIc);
                        layout.setTag(R.id.fragment_diy_gv_ivSelected, ivSelected);
                        layout.getLocationOnScreen(toLoacte);
                        addAnim++;
                        final View layoutAdd = layout;
                        // Each pick makes its own animation; the field keeps the latest one for
                        // onLowMemory.
                        cartAnimation = new ShoppingCartAnim(DiyAct.this);
                        ImageView buyImg = cartAnimation.getBuyImg();
                        BitmapUtils bitmapUtils = new BitmapUtils(DiyAct.this);
                        bitmapUtils.display(buyImg, classifyFoodList.get(i).getImage());
                        WindowManager wm = DiyAct.this.getWindowManager();
                        Display display = wm.getDefaultDisplay();
                        display.getWidth();
                        // Screen height is passed to the animation, which runs from the clicked
                        // cell toward the strip's current first child.
                        int maxHeight = display.getHeight();
                        cartAnimation.startAnim(view, layoutAddFood.getChildAt(0), maxHeight);
                        // The Handler is made on the main thread during the click, so the delayed
                        // add runs there, 500 ms after the animation starts.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The add and the pending-count decrement happen only if the chip
                                // has no parent yet; ViewGroup.addView rejects a view that already
                                // has one.
                                if (layoutAdd.getParent() == null) {
                                    addAnim--;
                                    layoutAddFood.addView(layoutAdd, 0);
                                }
                            }
                        }, 500);
                    } else {
                        Log.e("dd", "onItemClick:                layout!=null");
                        ImageView ivPlus
                                = (ImageView) layout.findViewById(R.id.layout_smartchoose_ivPlus);
                        // For a reused chip, the plus icon is hidden when the strip is already
                        // full and shown otherwise.
                        if (layoutAddFood.getChildCount() == 7) {
                            ivPlus.setVisibility(View.INVISIBLE);
                        } else {
                            ivPlus.setVisibility(View.VISIBLE);
                        }
                        layout.getLocationOnScreen(toLoacte);
                        Log.e("dd", "onItemClick:   .." + formLoacte[0] + "..." + formLoacte[1] + "...." +
                                toLoacte[0] + "....." + toLoacte[1]);
                        addAnim++;
                        final View layoutAdd = layout;
                        cartAnimation = new ShoppingCartAnim(DiyAct.this);
                        ImageView buyImg = cartAnimation.getBuyImg();
                        BitmapUtils bitmapUtils = new BitmapUtils(DiyAct.this);
                        bitmapUtils.display(buyImg, classifyFoodList.get(i).getImage());
                        WindowManager wm = DiyAct.this.getWindowManager();
                        Display display = wm.getDefaultDisplay();
                        display.getWidth();
                        int maxHeight = display.getHeight();
                        cartAnimation.startAnim(view, layoutAddFood.getChildAt(0), maxHeight);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (layoutAdd.getParent() == null) {
                                    addAnim--;
                                    layoutAddFood.addView(layoutAdd, 0);
                                }
                            }
                        }, 500);
                    }
                } else {
                    Log.e("dd", "onItemClick: ..................remove");
                    final View layoutAdd = layout;
                    // Removal is delayed by 500 ms too, matching the add path.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutAddFood.removeView(layoutAdd);
                        }
                    }, 500);
                }
                // Same chip-tap behaviour as in the search handler, and the tags saved on grid
                // chips also let it reset the source cell directly.
                for (int j = 0; j < layoutAddFood.getChildCount() - 1; j++) {
                    layoutAddFood.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("dd", "onClick: ........................." + layoutAddFood.getChildCount());
                            layoutAddFood.removeView(v);
                            if (layoutAddFood.getChildCount() == 6) {
                                et.setVisibility(View.VISIBLE);
                                ImageView ivPlus
                                        = (ImageView) layoutAddFood.getChildAt(4).findViewById(R.id.layout_smartchoose_ivPlus);
                                ivPlus.setVisibility(View.VISIBLE);
                            }
                            CheckBox cb = (CheckBox) v.getTag(R.id.fragment_diy_gv_cb);
                            ImageView iv = (ImageView) v.getTag(R.id.fragment_diy_gv_ivPic);
                            TextView tv = (TextView) v.getTag(R.id.fragment_diy_gv_tvName);
                            ImageView ivS = (ImageView) v.getTag(R.id.fragment_diy_gv_ivSelected);
                            if (ivS != null && cb != null) {
                                ivS.setVisibility(View.INVISIBLE);
                                cb.setChecked(false);
                            }
                            hashMap.put((Integer) v.getTag(R.id.activity_freshman_rb_cookSkill), false);
                            map.put((String) v.getTag(R.id.activity_freshman_rb_shopSkill), false);
                            for (int k = 0; k < classifyFoodList.size(); k++) {
                                if (classifyFoodList.get(k).getIngredientId() == (Integer) v
                                        .getTag(R.id.activity_freshman_rb_cookSkill)) {
                                    View view = gvAdapter.getView(k, null, null);
                                    Log.e("dd",
                                            "onEventMainThread111: " + classifyFoodList.get(k).getIngredientId() +
                                                    "..." + k);
                                    CheckBox cb2 = (CheckBox) view.findViewById(R.id.fragment_diy_gv_cb);
                                    ImageView ivSelected2 = (ImageView) view.findViewById(R.id.fragment_diy_gv_ivSelected);
                                    if (ivSelected2 != null && cb2 != null) {
                                        ivSelected2.setVisibility(View.INVISIBLE);
                                        cb2.setChecked(false);
                                    }
                                }
                            }
                            for (int k = 0; k < searchFoodList.size(); k++) {
                                if (searchFoodList.get(k).getIngredientId() == (Integer) v
                                        .getTag(R.id.activity_freshman_rb_cookSkill)) {
                                    View view = searchLvAdapter.getView(k, null, null);
                                    Log.e("dd", "onEventMainThread:222 " + searchFoodList.get(k).getIngredientId());
                                    CheckBox cb2 = (CheckBox) view
                                            .findViewById(R.id.fragment_diy_searchlv_item_cbSelected);
                                    if (cb2 != null) {
                                        cb2.setChecked(false);
                                        cb2.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    });
                }
                // Same pruning pass as after a search pick. It runs before any delayed add lands,
                // so a pending chip is not in the strip yet.
                for (int j = 0; j < layoutAddFood.getChildCount() - 1; j++) {
                    Log.e("dd", "onItemClick: linearSize" + layoutAddFood.getChildCount());
                    View chip = layoutAddFood.getChildAt(j);
                    TextView tv = (TextView) chip.findViewById(R.id.layout_smartchoose_tv);
                    Iterator iter2 = map.entrySet().iterator();
                    boolean b = false;
                    while (iter2.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter2.next();
                        if ((boolean) entry.getValue() && tv.getText().toString().equals((String) entry.getKey())) {
                            b = true;
                        }
                    }
                    if (!b) {
                        layoutAddFood.removeView(chip);
                    }
                }
            }
        });
        // Refuses to continue when the strip holds no chips; otherwise traverse turns every id
        // marked true into a comma list passed under ingredientIdSerialize.
        btnMake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutAddFood.getChildCount() == 0 || (layoutAddFood.getChildCount() == 1 && !isDelete)) {
                    Log.e("dd", "onClick: ");
                    ToastUtils.show(DiyAct.this, "请选择食材");
                } else {
                    startActivity(new Intent(DiyAct.this, CookBookFinishActivity.class)
                            .putExtra("ingredientIdSerialize", traverse(hashMap)));
                }
            }
        });
    }

    /**
     * Handles the back button, the clear button and the search panel's close button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_diy_back:
                onBackPressed();
                break;
            case R.id.fragment_diy_btnClear:
                if (layoutAddFood != null) {
                    Log.e("dd", "onClick: ..............." + layoutAddFood.getChildCount());
                    // The last child is made visible if it was INVISIBLE, every child before it is
                    // removed, and refresh2 then wipes the selection and reloads the category
                    // side.
                    int pos = layoutAddFood.getChildCount();
                    View viewInvisible = layoutAddFood.getChildAt(pos - 1);
                    if (viewInvisible != null && viewInvisible.getVisibility() == View.INVISIBLE) {
                        layoutAddFood.getChildAt(pos - 1).setVisibility(View.VISIBLE);
                    }
                    // Removing index 0 until one child is left keeps the trailing child and drops
                    // every chip.
                    while (layoutAddFood.getChildCount() > 1) {
                        layoutAddFood.removeViewAt(0);
                    }
                    refresh2();
                }
                break;
            case R.id.fragment_diy_ibClosed:
                // Same switch back to the category view as after a search pick; the selections are
                // kept.
                if( layoutSearch!=null&&layoutSearch.getVisibility()==View.VISIBLE){
                    Log.e("dd","onItemClick: ...............searchLv.getVisibility()");
                    layoutSearch.setVisibility(View.GONE);
                    layoutDiy.setVisibility(View.VISIBLE);
                    refresh1();
                }
                break;
        }
    }
    /**
     * Resets the category side to its starting state: empty edit text, no pending adds, category
     * 2, page 1, new adapters and fresh requests. Both maps are kept, so the grid handler re-ticks
     * selected cells when page 1 arrives.
     */
    public void refresh1() {
        et.setText("");
        addAnim = 0;
        mView=null;
        mCurrentPage = 1;
        xGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ingredientTypeId = 2;
        SmartHttpClient.getFoodClassify(DiyAct.this, 1);
        HomeHttpClient.getClassifyFood(DiyAct.this, 1, 12, 2);
        lvAdapter=new MyLvAdapter();
        lvAdapter.setMySelection(0);
        listView.setAdapter(lvAdapter);
        gvAdapter=new SmartChooseGvAdapter(DiyAct.this);
        gridView.setAdapter(gvAdapter);
    }
    /**
     * Same reset as refresh1 but it also empties both selection maps, so nothing is re-ticked and
     * traverse yields an empty string.
     */
    public void refresh2() {
        et.setText("");
        map.clear();
        hashMap.clear();
        addAnim = 0;
        mView = null;
        mCurrentPage = 1;
        xGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ingredientTypeId = 2;
        SmartHttpClient.getFoodClassify(DiyAct.this, 1);
        HomeHttpClient.getClassifyFood(DiyAct.this, 1, 12, 2);
        lvAdapter = new MyLvAdapter();
        lvAdapter.setMySelection(0);
        listView.setAdapter(lvAdapter);
        gvAdapter = new SmartChooseGvAdapter(DiyAct.this);
        gridView.setAdapter(gvAdapter);
    }
    /**
     * True when every item fits on the first page or the current page already covers the total.
     * For example, total 12 with 12 per page is true, and a total of 0 is also true.
     */
    private boolean isLastPage(int totalNum, int numPerPage) {
        return totalNum <= numPerPage || totalNum <= mCurrentPage * numPerPage;
    }

    /**
     * Same test against the search page counter; with 20 per page, 41 results are finished on page
     * 3 (41 <= 60).
     */
    private boolean isLastPage2(int totalNum, int numPerPage) {
        return totalNum <= numPerPage || totalNum <= searchCurrentPage * numPerPage;
    }

    /**
     * A code of 0 means success and installs the returned nodes as the category list; any other
     * code shows the message as a toast.
     */
    public void onEventMainThread(SmartGetFoodClassify event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(DiyAct.this, "" + event.message);
            } else {
                smartFoodList = event.getFoodClassifyData().getNodes();
                lvAdapter.setList(smartFoodList);
            }
        }
    }

    /**
     * Adapter for the category list. It keeps every row view it inflates for as long as the
     * adapter lives; the click handler restyles those cached views directly.
     */
    public class MyLvAdapter extends BaseAdapter {
        /**
         * Inside this adapter, hashMap refers to this position-to-view cache, which hides the
         * activity's selection map of the same name.
         */
        private HashMap<Integer, View> hashMap = new HashMap<>();
        private int index;
        public MyLvAdapter() {
        }

        /**
         * Assigns the activity's smartFoodList, which getCount and getView read, and redraws.
         */
        public void setList(List<Common.SmartFood> _smartFoodList) {
            smartFoodList = _smartFoodList;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return smartFoodList.size();
        }
        @Override
        public Object getItem(int i) {
            return smartFoodList.get(i);
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // The recycled view argument is ignored; each position gets one view, inflated on
            // first request and reused after that.
            if (hashMap.get(i) == null) {
                view = LayoutInflater.from(DiyAct.this).inflate(R.layout.fragment_diy_lv, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) view.findViewById(R.id.fragment_diy_lv_tvName);
                holder.iv = (ImageView) view.findViewById(R.id.fragment_diy_lv_ivSelected);
                hashMap.put(i, view);
                view.setTag(holder);
                // Highlight styling is applied only when a row is first inflated; rows already
                // cached keep whatever the click handler last set.
                if (index == i) {
                    holder.iv.setVisibility(View.VISIBLE);
                    holder.tvName.setTextColor(getResources().getColor(R.color.oeange));
                    holder.tvName.setTextSize(18);
                } else {
                    holder.iv.setVisibility(View.INVISIBLE);
                    holder.tvName.setTextColor(getResources().getColor(R.color.c2));
                    holder.tvName.setTextSize(15);
                }
            } else {
                view = hashMap.get(i);
                holder = (ViewHolder) view.getTag();
            }
            holder.tvName.setText(smartFoodList.get(i).getName());
            return view;
        }

        /**
         * Sets the row to highlight; only rows not yet cached pick it up.
         */
        public void setMySelection(int _index) {
            index = _index;
            notifyDataSetChanged();
        }
        class ViewHolder {
            TextView tvName;
            ImageView iv;
        }
    }

    /**
     * Adapter for the ingredient grid, reading the activity's classifyFoodList and caching one
     * cell view per position in hashMap2.
     */
    public class SmartChooseGvAdapter extends BaseAdapter {
        private Context mContext;
        private HashMap<Integer, View> hashMap2;
        BitmapUtils bitmapUtils;

        public SmartChooseGvAdapter(Context _mContext) {
            mContext = _mContext;
            bitmapUtils = new BitmapUtils(mContext);
            hashMap2 = new HashMap<>();
        }

        public void setList(List<Common.ClassifyFood> _foodDetailList) {
            notifyDataSetChanged();
        }

        /**
         * On page 1 it replaces classifyFoodList, and on later pages it appends. It reads
         * mCurrentPage when the response arrives, so the counter has to reflect the page that was
         * requested.
         */
        public void addList(List<Common.ClassifyFood> _foodDetailList) {
            if (mCurrentPage == 1) {
                classifyFoodList.clear();
            }
            classifyFoodList.addAll(_foodDetailList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return classifyFoodList.size();
        }

        @Override
        public Object getItem(int i) {
            return classifyFoodList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Returns the cached cell for position i or inflates and caches it. Binding is skipped
         * when the cell already shows this item's image.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (hashMap2.get(i) == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_diy_gv, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) view.findViewById(R.id.fragment_diy_gv_ivPic);
                holder.tvName = (TextView) view.findViewById(R.id.fragment_diy_gv_tvName);
                holder.cb = (CheckBox) view.findViewById(R.id.fragment_diy_gv_cb);
                holder.ivSelected = (ImageView) view.findViewById(R.id.fragment_diy_gv_ivSelected);
                hashMap2.put(i, view);
                view.setTag(holder);
            } else {
                view = hashMap2.get(i);
                holder = (ViewHolder) view.getTag();
            }
            // The image URL stored as a tag marks which item a cell shows. When it matches, the
            // picture, name and marker are left untouched, so a cell redrawn for the same item
            // keeps its selected marker.
            if (holder.ivPic.getTag() == null ||
                    !holder.ivPic.getTag().equals(classifyFoodList.get(i).getImage())) {
                holder.ivPic.setTag(classifyFoodList.get(i).getImage());
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01);
                bitmapUtils.display(holder.ivPic, classifyFoodList.get(i).getImage());
                holder.tvName.setText(classifyFoodList.get(i).getName());
                // The model's isSelected flag decides the marker only when a cell is bound; the
                // click and event handlers set the marker on the cached views instead.
                if (classifyFoodList.get(i).isSelected) {
                    holder.ivSelected.setVisibility(View.VISIBLE);
                } else {
                    holder.ivSelected.setVisibility(View.GONE);
                }
            }
            return view;
        }

        class ViewHolder {
            ImageView ivPic;
            TextView tvName;
            CheckBox cb;
            ImageView ivSelected;
        }
    }

    /**
     * 描述：搜索得到的食材的适配器
     */
    private class MySearchLvAdapter extends BaseAdapter {
        /**
         * Adapter for the search results, with one cached row view per position in hashMap3.
         */
        private BitmapUtils bitmapUtils;
        private HashMap<Integer, View> hashMap3 = new HashMap<>();

        MySearchLvAdapter() {
            bitmapUtils = new BitmapUtils(DiyAct.this);
        }

        /**
         * Page 1 replaces the search rows and later pages append, using the activity's
         * searchCurrentPage.
         */
        private void addList(List<Common.SearchFood> _list) {
            if (searchCurrentPage == 1) {
                searchFoodList.clear();
            }
            searchFoodList.addAll(_list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return searchFoodList.size();
        }

        @Override
        public Object getItem(int i) {
            return searchFoodList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            if (hashMap3.get(i) == null) {
                view = LayoutInflater.from(DiyAct.this).inflate(R.layout.fragment_diy_searchlv_item, null);
                vh = new ViewHolder();
                vh.ivPic = (ImageView) view.findViewById(R.id.fragment_diy_searchlv_item_ivPic);
                vh.tvName = (TextView) view.findViewById(R.id.fragment_diy_searchlv_item_tvName);
                vh.cbSelected = (CheckBox) view.findViewById(R.id.fragment_diy_searchlv_item_cbSelected);
                hashMap3.put(i, view);
                view.setTag(vh);
            } else {
                view = hashMap3.get(i);
                vh = (ViewHolder) view.getTag();
            }
            // Binds a row only when its image URL differs from the one stored as a tag. Its
            // checkbox is ticked and shown if hashMap marks the id true, and it is not unticked
            // otherwise.
            if (vh.ivPic.getTag() == null ||
                    !vh.ivPic.getTag().equals(searchFoodList.get(i).getImage())) {
                vh.ivPic.setTag(searchFoodList.get(i).getImage());
                bitmapUtils.display(vh.ivPic, searchFoodList.get(i).getImage());
                vh.tvName.setText(searchFoodList.get(i).getName());
                Iterator iter1 = hashMap.entrySet().iterator();
                while (iter1.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter1.next();
                    if ((int) entry.getKey() == searchFoodList.get(i).getIngredientId() && (boolean) entry.getValue()) {
                        vh.cbSelected.setChecked(true);
                        vh.cbSelected.setVisibility(View.VISIBLE);
                    }
                }
            }
            return view;
        }

        class ViewHolder {
            ImageView ivPic;
            TextView tvName;
            CheckBox cbSelected;
        }
    }

    /**
     * Ends the grid's refresh first, so the footer stops even on failure. On success it stores the
     * total, adds the nodes, stops load-more at the last page and ticks each cell whose id is true
     * in hashMap.
     */
    public void onEventMainThread(HomeGetFoodClassify2 event) {
        xGridView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(DiyAct.this, "" + event.message);
            } else {
                numCount = event.getFoodClassify2Data().getTotalCount();
                gvAdapter.addList(event.getFoodClassify2Data().getNodes());
                //最后一页
                if (isLastPage(numCount, 12)) {
                    xGridView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                Iterator iter1 = hashMap.entrySet().iterator();
                while (iter1.hasNext()) {
                    Log.e("dd", "onEventMainThread: HomeGetFoodClassify2  map");
                    Map.Entry entry = (Map.Entry) iter1.next();
                    // Every entry is compared with every loaded item, so each cell of an earlier
                    // selection is re-marked, pages loaded before included.
                    for (int i = 0; i < classifyFoodList.size(); i++) {
                        if (((int) entry.getKey()) == classifyFoodList.get(i).getIngredientId()
                                && ((boolean) entry.getValue())) {
                            View v = gvAdapter.getView(i, null, null);
                            Log.e("dd", "onEventMainThread: " + classifyFoodList.get(i).getIngredientId());
                            CheckBox cb1 = (CheckBox) v.findViewById(R.id.fragment_diy_gv_cb);
                            TextView tv = (TextView) v.findViewById(R.id.fragment_diy_gv_tvName);
                            ImageView iv = (ImageView) v.findViewById(R.id.fragment_diy_gv_ivPic);
                            ImageView iv2 = (ImageView) v.findViewById(R.id.fragment_diy_gv_ivSelected);
                            iv2.setVisibility(View.VISIBLE);
                            cb1.setChecked(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the result list and ends its refresh. On success it stores the total, adds the rows,
     * stops load-more at the last page and ticks each row whose id is true in hashMap.
     */
    public void onEventMainThread(HomeSearchFood event) {
        searchLv.setVisibility(View.VISIBLE);
        pullSearchLv.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: HomeSearchFood");
            if (event.code != 0) {
                ToastUtils.show(DiyAct.this, "" + event.message);
            } else {
                Log.e("dd", "onEventMainThread: HomeSearchFood" + event.getSerachFoodData().getTotalCount());
                searchNumCount = event.getSerachFoodData().getTotalCount();
                searchLvAdapter.addList(event.getSerachFoodData().getNodes());
                if (isLastPage2(searchNumCount, 20)) {
                    pullSearchLv.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                Iterator iter1 = hashMap.entrySet().iterator();
                while (iter1.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter1.next();
                    for (int i = 0; i < searchFoodList.size(); i++) {
                        if (((int) entry.getKey()) == searchFoodList.get(i).getIngredientId()
                                && ((boolean) entry.getValue())) {
                            View v = searchLvAdapter.getView(i, null, null);
                            CheckBox cb = (CheckBox) v.findViewById(R.id.fragment_diy_searchlv_item_cbSelected);
                            cb.setChecked(true);
                            cb.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Joins the ids marked true with commas in HashMap iteration order. For example, {3 -> true, 7
     * -> false, 9 -> true} gives 3,9 or 9,3. A null or empty map gives an empty string.
     */
    public String traverse(HashMap<Integer, Boolean> _map) {
        if (_map != null && _map.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator iter = _map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                if ((boolean) entry.getValue()) {
                    sb.append(entry.getKey() + ",");
                }
            }
            // 没有选中的食材时不去掉末尾逗号
            if (sb.length() == 0) {
                // An empty builder means no ids are marked true, and cutting its last character
                // would go out of range.
                return "";
            }
            // Drops the comma left after the final id.
            return sb.toString().substring(0, sb.toString().length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Empties the latest animation's root container before passing the callback on; any exception
     * from that is printed and swallowed.
     */
    @Override
    public void onLowMemory() {
        if (cartAnimation != null) {
            try {
                cartAnimation.root.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onLowMemory();
    }
}
