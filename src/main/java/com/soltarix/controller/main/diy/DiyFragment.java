/*
 * Lets the user pick up to six ingredients and then opens a recipe screen for them. A left
 * ListView of categories (smartFoodList) drives a paged grid of foods (classifyFoodList, 12 per
 * page). A search box swaps in a paged result list (searchFoodList, 20 per page). Results arrive
 * through the onEventMainThread handlers, which fill the adapters and re-mark items already
 * chosen. Each pick updates two maps, ingredient id to selected and name to selected, and puts a
 * chip at the front of layoutAddFood. Chip clicks, the clear button and btnMake read or reset
 * those maps, and btnMake passes the selected ids on as one comma-joined extra.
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
import com.soltarix.controller.main.BaseEventFragment;
import com.soltarix.controller.main.HomeActivity;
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
 * 类描述：diy(智能点餐)
 */
public class DiyFragment extends BaseEventFragment implements View.OnClickListener, HomeActivity.RefreshOnclick {
    /**
     * Holds one chip per chosen ingredient, each inserted at index 0, followed by one last child
     * that is never a chip. The loops below stop before that last child, and a child count of 7
     * means six chips.
     */
    @ViewInject(R.id.fragment_diy_layoutAddfood)
    private LinearLayout layoutAddFood;

    @ViewInject(R.id.fragment_diy_btnClear)
    private Button btnClear;
    @ViewInject(R.id.fragment_diy_et)
    private EditText et;

    @ViewInject(R.id.fragment_diy_searchLv)
    private PullToRefreshListView pullSearchLv;
    /**
     * Search results across all loaded pages; MySearchLvAdapter appends to it, and the click
     * handlers index it by data position.
     */
    private List<Common.SearchFood> searchFoodList = new ArrayList<>();
    private MySearchLvAdapter searchLvAdapter;
    private ListView searchLv;
    private String search;
    /**
     * Total result count reported for the current search; isLastPage2 compares it with
     * searchCurrentPage to decide whether pull-up paging stops.
     */
    private int searchNumCount;
    private int searchCurrentPage = 1;
    @ViewInject(R.id.fragment_diy_ibClosed)
    private ImageButton ibClosed;
    @ViewInject(R.id.fragment_diy_layoutSearch)
    private RelativeLayout layoutSearch;
    @ViewInject(R.id.fragment_diy_layoutDiy)
    private RelativeLayout layoutDiy;
    @ViewInject(R.id.fragment_diy_gridview)
    private PullToRefreshGridView xGridView;
    private GridView gridView;
    @ViewInject(R.id.fragment_diy_listview)
    private ListView listView;
    /**
     * Category list for the left column; MyLvAdapter.setList replaces it as a whole when the
     * category event arrives.
     */
    private List<Common.SmartFood> smartFoodList = new ArrayList<>();
    public MyLvAdapter lvAdapter;
    /**
     * Foods of the current category across loaded pages; it is emptied on a category switch and by
     * SmartChooseGvAdapter.addList when page 1 arrives.
     */
    private List<Common.ClassifyFood> classifyFoodList = new ArrayList<>();
    public SmartChooseGvAdapter gvAdapter;
    /**
     * Selection state keyed by ingredient id. Deselecting sets the value to false rather than
     * removing the key, so readers such as traverse must check the value, not just the key.
     */
    private HashMap<Integer, Boolean> hashMap = new HashMap<>();
    /**
     * Selection state keyed by ingredient name; the pruning loops keep a chip only if its label
     * matches a key whose value is true.
     */
    private HashMap<String, Boolean> map = new HashMap<>();
    @ViewInject(R.id.fragment_diy_btnMake)
    private Button btnMake;
    private List<Common.ClassifyFood> selectedFood = new ArrayList<>();
    private boolean isDelete = false;
    /**
     * Total item count of the current category as last reported; isLastPage compares it against
     * mCurrentPage.
     */
    private int numCount;
    private int mCurrentPage = 1;
    /**
     * Category whose foods fill the grid; 2 is the category loaded at start and after every
     * refresh.
     */
    private int ingredientTypeId = 2;
    /**
     * Number of grid picks whose chip still waits in a 500 ms delayed insert. The six-item check
     * adds it to the child count, so fast repeated taps cannot overshoot the limit.
     */
    private int addAnim;
    private ShoppingCartAnim cartAnimation;
    /**
     * Screen coordinates written by getLocationOnScreen for the tapped checkbox and for the chip;
     * in this class they only feed log output.
     */
    private int[] formLoacte = new int[2];
    private int[] toLoacte = new int[2];
    /**
     * Category row currently drawn highlighted; each category click sets it, and refresh1 and
     * refresh2 reset it to null.
     */
    private View mView;
    private BitmapUtils bitmapUtil;


    public static DiyFragment newInstance() {
        return new DiyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diy, null);
        x.view().inject(mBaseActivity);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wires every listener and issues the first category and grid requests each time the view
        // is created.
        initView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Sets up all listeners and starts the two startup loads: page 1 of the category list, and
     * page 1 of twelve foods for category 2. The category adapter starts with selection 0, so its
     * first row is styled as selected.
     */
    private void initView() {
        btnClear.setOnClickListener(this);
        ibClosed.setOnClickListener(this);
        // Search results only page forward, so pull-down is off from the start.
        pullSearchLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The category result is handled by onEventMainThread(SmartGetFoodClassify), which hands
        // the list to lvAdapter.
        SmartHttpClient.getFoodClassify(getActivity(), 1);
        bitmapUtil = new BitmapUtils(getActivity());
        lvAdapter = new MyLvAdapter();
        lvAdapter.setMySelection(0);
        listView.setAdapter(lvAdapter);
        // Page size 12 here must match the 12 that isLastPage and the grid pull-up handler use, or
        // paging stops too early or too late.
        HomeHttpClient.getClassifyFood(getActivity(), 1, 12, 2);
        ingredientTypeId = 2;
        gvAdapter = new SmartChooseGvAdapter(getActivity());
        xGridView.setAdapter(gvAdapter);
        // Item clicks go to the inner ListView, not to the pull-to-refresh wrapper around it.
        searchLv = pullSearchLv.getRefreshableView();

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a new query. The old results and page counter are
                // reset, page 1 of 20 is requested, and the search panel replaces the picking
                // panel. A fresh adapter drops any rows cached by position from the previous
                // query.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchFoodList.clear();
                    searchCurrentPage = 1;
                    /**显示searchlv*/
                    search = et.getText().toString();
                    pullSearchLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    HomeHttpClient.getSearchFood(getActivity(), 1, 20, search);
                    layoutSearch.setVisibility(View.VISIBLE);
                    layoutDiy.setVisibility(View.INVISIBLE);
                    searchLvAdapter = new MySearchLvAdapter();
                    pullSearchLv.setAdapter(searchLvAdapter);
                }
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                }
                // The keyboard is hidden and true is returned for every editor action, search or
                // not, so the action is always consumed.
                return true;
            }
        });


        pullSearchLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down has no use for search; if it fires, the spinner is closed and the mode
                // set back to pull-from-end.
                pullSearchLv.onRefreshComplete();
                pullSearchLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example with 20 per page: 45 results on page 2 gives 45 > 40, so page 3 is
                // requested. On page 3, 45 <= 60, so paging is switched off.
                if (isLastPage2(searchNumCount, 20)) {
                    pullSearchLv.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    searchCurrentPage++;
                    HomeHttpClient.getSearchFood(getActivity(), searchCurrentPage, 20, search);

                }
            }
        });

        searchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("dd", "onItemClick: ......................");
                // The adapter caches one row view per position and ignores convertView, so getView
                // returns the very row on screen. The click position is one more than the data
                // index, hence position - 1 throughout.
                CheckBox checkBox = (CheckBox) searchLvAdapter.getView(position - 1, null, null)
                        .findViewById(R.id.fragment_diy_searchlv_item_cbSelected);
                TextView tvName = (TextView) searchLvAdapter.getView(position - 1, null, null)
                        .findViewById(R.id.fragment_diy_searchlv_item_tvName);

                // The box is toggled first and its new state read back; if the limit check below
                // refuses the pick, both the box and isChecked are set back to false.
                checkBox.toggle();
                boolean isChecked = checkBox.isChecked();
                //选择标签
                View layout = (View) checkBox.getTag();

                // Seven children means six chips plus the last child, so a new pick is refused.
                // Six children means this pick takes the last slot, so the search field and the
                // plus icon on the chip at index 4 are hidden. Seven children with an uncheck
                // frees a slot, so both are shown again on the chip at index 5. Except for a
                // refused pick, both maps record the new state.
                if (layoutAddFood.getChildCount() == 7 && isChecked) {
                    ToastUtils.show(mBaseActivity, "调皮，最多6个不能再多啦 ~");
                    checkBox.setChecked(false);
                    isChecked = false;
                } else if (layoutAddFood.getChildCount() == 6 && isChecked) {
                    et.setVisibility(View.INVISIBLE);
                    ImageView ivPlus = (ImageView) layoutAddFood.getChildAt(4)
                            .findViewById(R.id.layout_smartchoose_ivPlus);
                    ivPlus.setVisibility(View.INVISIBLE);
                    hashMap.put(searchFoodList.get(position-1).getIngredientId(), checkBox.isChecked());
                    map.put(searchFoodList.get(position-1).getName(), checkBox.isChecked());

                } else if (layoutAddFood.getChildCount() == 7 && !isChecked) {
                    et.setVisibility(View.VISIBLE);
                    ImageView ivPlus = (ImageView) layoutAddFood.getChildAt(5)
                            .findViewById(R.id.layout_smartchoose_ivPlus);
                    ivPlus.setVisibility(View.VISIBLE);
                    hashMap.put(searchFoodList.get(position-1).getIngredientId(), checkBox.isChecked());
                    map.put(searchFoodList.get(position-1).getName(), checkBox.isChecked());
                } else {
                    hashMap.put(searchFoodList.get(position-1).getIngredientId(), checkBox.isChecked());
                    map.put(searchFoodList.get(position-1).getName(), checkBox.isChecked());
                }

                // The row's checkbox is shown only while the item is selected, so it doubles as
                // the selection mark.
                if (isChecked) {
                    Log.e("dd", "onItemClick:                   VISIBLE   "+tvName.getText().toString());
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    Log.e("dd", "onItemClick:                   INVISIBLE   "+tvName.getText().toString());
                    checkBox.setVisibility(View.INVISIBLE);
                }
                if (isChecked) {
                    // First pick of this item: the chip is built and tagged with the ingredient
                    // id, the name and the source checkbox, so a chip click can undo the selection
                    // in every list. The checkbox keeps the chip as its tag, so a later re-pick
                    // reuses it.
                    if (layout == null) {
                        Log.e("dd", "onItemClick:                layout==null");
                        layout = LayoutInflater.from(getActivity()).inflate(R.layout
                                .layout_smartchoose_choose, null);
                        ImageView iv = (ImageView) layout.findViewById(R.id.layout_smartchoose_iv);
                        TextView tv = (TextView) layout.findViewById(R.id.layout_smartchoose_tv);
                        ImageView v = (ImageView) layout.findViewById(R.id.layout_smartchoose_ivPlus);
                        bitmapUtil.display(iv, searchFoodList.get(position-1).getImage());
                        tv.setText(searchFoodList.get(position-1).getName());
                        checkBox.setTag(layout);
                        layout.setTag(R.id.activity_freshman_rb_cookSkill, searchFoodList.get(position-1).getIngredientId());
                        layout.setTag(R.id.activity_freshman_rb_shopSkill, searchFoodList.get(position-1).getName());
                        layout.setTag(R.id.fragment_diy_gv_cb, checkBox);
                        // Search picks insert the chip at once, without the animation and 500 ms
                        // delay that grid picks use.
                        layoutAddFood.addView(layout, 0);
                        layout.getLocationOnScreen(toLoacte);
                        Log.e("dd", "onItemClick:   .."+formLoacte[0]+"..."+formLoacte[1]+"...."+toLoacte[0]+"....."+
                                toLoacte[1]);
                    } else {
                        Log.e("dd", "onItemClick:                layout!=null");
                        ImageView v = (ImageView) layout.findViewById(R.id.layout_smartchoose_ivPlus);
                        layoutAddFood.addView(layout, 0);
                        layout.getLocationOnScreen(toLoacte);
                        Log.e("dd", "onItemClick:   .."+formLoacte[0]+"..."+formLoacte[1]+"...."+toLoacte[0]+"....."+
                                toLoacte[1]);
                    }
                } else {
                    layoutAddFood.removeView(layout);
                }

                // After each change, every chip except the last child gets a fresh click listener;
                // clicking a chip deselects that ingredient everywhere.
                for (int i = 0; i < layoutAddFood.getChildCount() - 1; i++) {
                    final View view1 = layoutAddFood.getChildAt(i);
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The chip is removed first and the count checked afterwards. Six
                            // children left means the row has just dropped from full, so the
                            // search field and the plus icon come back.
                            layoutAddFood.removeView(v);
                            if (layoutAddFood.getChildCount() == 6) {
                                et.setVisibility(View.VISIBLE);
                                ImageView ivPlus = (ImageView) layoutAddFood.getChildAt(4)
                                        .findViewById(R.id.layout_smartchoose_ivPlus);
                                ivPlus.setVisibility(View.VISIBLE);
                            }

                            CheckBox cb = (CheckBox) v.getTag(R.id.fragment_diy_gv_cb);
                            // Both maps are set to false rather than having the keys removed. The
                            // id tag is an Integer and the name tag a String, as set when the chip
                            // was built.
                            hashMap.put((Integer) v.getTag(R.id.activity_freshman_rb_cookSkill), false);
                            map.put((String) v.getTag(R.id.activity_freshman_rb_shopSkill), false);
                            if (cb != null) {
                                cb.setChecked(false);
                                cb.setVisibility(View.INVISIBLE);
                            }
                            // Rows are matched by ingredient id. Because the adapters cache rows
                            // by position, unchecking the cached view changes the row that is
                            // displayed.
                            for (int j = 0; j < searchFoodList.size(); j++) {
                                if (searchFoodList.get(j).getIngredientId() ==
                                        (int) v.getTag(R.id.activity_freshman_rb_cookSkill)) {
                                    View view = searchLvAdapter.getView(j, null, null);
                                    Log.e("dd", "onEventMainThread:222 " + searchFoodList.get(j)
                                            .getIngredientId());
                                    CheckBox cb2 = (CheckBox) view.findViewById(R.id
                                            .fragment_diy_searchlv_item_cbSelected);
                                    if (cb2 != null) {
                                        cb2.setChecked(false);
                                        cb2.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }

                            // The same id may also be on screen in the grid, so its checkbox and
                            // selection mark are cleared there too.
                            for (int j = 0; j < classifyFoodList.size(); j++) {

                                if (classifyFoodList.get(j).getIngredientId() == (int) v.getTag(R.id
                                        .activity_freshman_rb_cookSkill)) {
                                    View view = gvAdapter.getView(j, null, null);
                                    Log.e("dd", "onEventMainThread111: " + classifyFoodList.get
                                            (j).getIngredientId() + "..." + j);
                                    CheckBox cb2 = (CheckBox) view.findViewById(R.id
                                            .fragment_diy_gv_cb);
                                    ImageView ivSelected = (ImageView) view.findViewById(R.id
                                            .fragment_diy_gv_ivSelected);
                                    if (ivSelected != null && cb2 != null) {
                                        ivSelected.setVisibility(View.INVISIBLE);
                                        cb2.setChecked(false);
                                    }
                                }
                            }
                        }
                    });
                }

                // Drops any chip whose label has no key with value true in map, keeping the chip
                // row in step with the name map. Example: map {A=true, B=false} keeps chip A and
                // removes chip B.
                for (int i = 0; i < layoutAddFood.getChildCount() - 1; i++) {
                    Log.e("dd", "onItemClick: linearSize" + layoutAddFood.getChildCount());
                    View view1 = layoutAddFood.getChildAt(i);
                    TextView tv = (TextView) view1.findViewById(R.id.layout_smartchoose_tv);
                    Iterator<HashMap.Entry<String, Boolean>> iter = map.entrySet().iterator();
                    boolean b = false;
                    while (iter.hasNext()) {

                        Map.Entry<String, Boolean> entry = iter.next();
                        if (entry.getValue() && tv.getText().toString().equals(entry.getKey())) {
                            b = true;
                        }

                    }

                    if (!b) {
                        layoutAddFood.removeView(view1);
                    }

                }


                // A pick made from search closes the search panel and reloads both columns with
                // refresh1. That call keeps the selection maps, so the grid handler re-marks
                // chosen items.
                if (layoutSearch != null && layoutSearch.getVisibility() == View.VISIBLE) {
                    Log.e("dd", "onItemClick: ...............searchLv.getVisibility()");
                    layoutSearch.setVisibility(View.GONE);
                    layoutDiy.setVisibility(View.VISIBLE);
                    refresh1();
                }

            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("dd", "onItemClick: ..................................");
                // Switching category restarts grid paging at page 1 and re-enables pull-up, which
                // an earlier last page may have disabled.
                mCurrentPage = 1;
                xGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                // mView is the row drawn highlighted. After a refresh it is null and falls back to
                // the cached row at position 0, which matches selection index 0.
                if (mView == null) {
                    mView = lvAdapter.getView(0, null, null);
                }
                // The previous row is un-highlighted and the tapped row highlighted, using the
                // same colors and sizes MyLvAdapter applies to its selected index.
                ImageView iv = ((ImageView) mView.findViewById(R.id.fragment_diy_lv_ivSelected));
                iv.setVisibility(View.INVISIBLE);
                TextView tv = ((TextView) mView.findViewById(R.id.fragment_diy_lv_tvName));
                tv.setTextColor(getResources().getColor(R.color.c2));
                tv.setTextSize(15);

                ImageView iv1 = ((ImageView) view.findViewById(R.id.fragment_diy_lv_ivSelected));
                iv1.setVisibility(View.VISIBLE);
                TextView tv1 = ((TextView) view.findViewById(R.id.fragment_diy_lv_tvName));
                tv1.setTextColor(getResources().getColor(R.color.oeange));
                tv1.setTextSize(18);
                mView = view;
                // The old foods are cleared and a new grid adapter installed, so rows cached by
                // position for the previous category are not reused. The new page arrives in
                // onEventMainThread(HomeGetFoodClassify2).
                classifyFoodList.clear();
                ingredientTypeId = smartFoodList.get(position).getIngredientTypeId();
                gvAdapter = new SmartChooseGvAdapter(getActivity());
                xGridView.setAdapter(gvAdapter);
                HomeHttpClient.getClassifyFood(getActivity(), 1, 12, ingredientTypeId);
            }
        });


        gridView = xGridView.getRefreshableView();
        xGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        xGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

                // Example with 12 per page: 30 items on page 2 gives 30 > 24, so page 3 is
                // requested. On page 3, 30 <= 36, so paging stops.
                if (isLastPage(numCount, 12)) {
                    Log.e("dd", "onPullUpToRefresh: isLastPage" + numCount);
                    // The spinner is closed here because no request goes out whose response
                    // handler would close it.
                    xGridView.onRefreshComplete();
                    xGridView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    Log.e("dd", "onPullUpToRefresh: page>1");
                    mCurrentPage++;
                    HomeHttpClient.getClassifyFood(getActivity(), mCurrentPage, 12, ingredientTypeId);
                }

            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                Log.e("dd", "onItemClick: .........." + classifyFoodList.get(i).getName());
                // As with the search list, gvAdapter caches rows by position and ignores
                // convertView, so each getView call returns the cell on screen; i is used directly
                // as the data index.
                CheckBox checkBox = (CheckBox) gvAdapter.getView(i, null, null).findViewById(R.id
                        .fragment_diy_gv_cb);
                final ImageView ivPIc = (ImageView) gvAdapter.getView(i, null, null).findViewById(R
                        .id.fragment_diy_gv_ivPic);
                final ImageView ivSelected = (ImageView) gvAdapter.getView(i, null, null)
                        .findViewById(R.id.fragment_diy_gv_ivSelected);

                TextView tvName = (TextView) gvAdapter.getView(i, null, null).findViewById(R.id
                        .fragment_diy_gv_tvName);
                Log.e("dd", "onItemClick: ....tvName......" + tvName.getText().toString());
                checkBox.toggle();
                boolean isChecked = checkBox.isChecked();

                // The tapped checkbox's screen position goes into formLoacte, which only the log
                // lines read.
                checkBox.getLocationOnScreen(formLoacte);

                //选择标签
                final View layout = (View) checkBox.getTag();

                // Pending animated inserts count toward the limit: five chips, the last child and
                // one chip still in flight give 6 + 1 = 7, so a further pick is refused. The later
                // branches use the bare child count, as in the search handler.
                if (layoutAddFood.getChildCount() + addAnim == 7 && isChecked) {
                    ToastUtils.show(mBaseActivity, "调皮，最多6个不能再多啦 ~");
                    checkBox.setChecked(false);
                    isChecked = false;
                } else if (layoutAddFood.getChildCount() == 6 && isChecked) {
                    et.setVisibility(View.INVISIBLE);
                    ImageView ivPlus = (ImageView) layoutAddFood.getChildAt(4)
                            .findViewById(R.id.layout_smartchoose_ivPlus);
                    ivPlus.setVisibility(View.INVISIBLE);
                    hashMap.put(classifyFoodList.get(i).getIngredientId(), checkBox.isChecked());
                    map.put(classifyFoodList.get(i).getName(), checkBox.isChecked());

                } else if (layoutAddFood.getChildCount() == 7 && !isChecked) {
                    et.setVisibility(View.VISIBLE);
                    ImageView ivPlus = (ImageView) layoutAddFood.getChildAt(5)
                            .findViewById(R.id.layout_smartchoose_ivPlus);
                    ivPlus.setVisibility(View.VISIBLE);
                    hashMap.put(classifyFoodList.get(i).getIngredientId(), checkBox.isChecked());
                    map.put(classifyFoodList.get(i).getName(), checkBox.isChecked());
                } else {
                    hashMap.put(classifyFoodList.get(i).getIngredientId(), checkBox.isChecked());
                    map.put(classifyFoodList.get(i).getName(), checkBox.isChecked());
                }

                // ivSelected is the grid cell's selection mark, shown only while the cell is
                // checked.
                if (isChecked) {
                    ivSelected.setVisibility(View.VISIBLE);
                } else {
                    ivSelected.setVisibility(View.INVISIBLE);
                }

                if (isChecked) {
                    // New chip: besides the id, name and checkbox, it stores the cell's name text,
                    // picture and selection mark, so a chip click can clear the mark without
                    // looking the cell up.
                    if (layout == null) {
                        Log.e("dd", "onItemClick:                layout==null");
                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        View mLayout = inflater.inflate(R.layout.layout_smartchoose_choose, null);
                        ImageView iv = (ImageView) mLayout.findViewById(R.id.layout_smartchoose_iv);
                        TextView tv = (TextView) mLayout.findViewById(R.id.layout_smartchoose_tv);
                        ImageView v = (ImageView) mLayout.findViewById(R.id
                                .layout_smartchoose_ivPlus);
                        bitmapUtil.display(iv, classifyFoodList.get(i).getImage());
                        tv.setText(classifyFoodList.get(i).getName());
                        checkBox.setTag(mLayout);
                        mLayout.setTag(R.id.activity_freshman_rb_cookSkill, classifyFoodList.get(i)
                                .getIngredientId());
                        mLayout.setTag(R.id.activity_freshman_rb_shopSkill, classifyFoodList.get(i)
                                .getName());
                        mLayout.setTag(R.id.fragment_diy_gv_cb, checkBox);
                        mLayout.setTag(R.id.fragment_diy_gv_tvName, tvName);
                        mLayout.setTag(R.id.fragment_diy_gv_ivPic, ivPIc);
                        mLayout.setTag(R.id.fragment_diy_gv_ivSelected, ivSelected);
                        mLayout.getLocationOnScreen(toLoacte);
                        // addAnim is raised before the delayed insert and lowered when the insert
                        // happens, so the limit check above counts the chip in flight.
                        addAnim++;
                        final View layoutAdd = mLayout;
                        // Each pick creates its own ShoppingCartAnim, whose image shows the food's
                        // picture loaded by a separate BitmapUtils.
                        cartAnimation = new ShoppingCartAnim(getActivity());
                        ImageView buyImg = cartAnimation.getBuyImg();
                        BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
                        bitmapUtils.display(buyImg, classifyFoodList.get(i).getImage());
                        WindowManager wm = getActivity().getWindowManager();
                        Display dis = wm.getDefaultDisplay();
                        int dis_x = dis.getWidth();
                        int dis_y = dis.getHeight();

                        cartAnimation.startAnim(view, layoutAddFood.getChildAt(0), dis_y);
                        // The chip joins the row 500 ms later. It is inserted, and addAnim
                        // lowered, only if the chip has no parent at that moment, which prevents
                        // adding the same view twice.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (layoutAdd.getParent() == null) {
                                    addAnim--;
                                    layoutAddFood.addView(layoutAdd, 0);
                                }
                            }
                        }, 500);

                    } else {
                        Log.e("dd", "onItemClick:                layout!=null");
                        ImageView ivPlus = (ImageView) layout.findViewById(R.id
                                .layout_smartchoose_ivPlus);
                        // Re-picking a known chip: its plus icon is hidden when the row already
                        // has seven children and shown otherwise.
                        if (layoutAddFood.getChildCount() == 7) {
                            ivPlus.setVisibility(View.INVISIBLE);
                        } else {
                            ivPlus.setVisibility(View.VISIBLE);
                        }


                        layout.getLocationOnScreen(toLoacte);
                        Log.e("dd", "onItemClick:   .." + formLoacte[0] + "..." + formLoacte[1] +
                                "...." + toLoacte[0] + "....." + toLoacte[1]);

                        final View layoutAdd = layout;
                        addAnim++;
                        cartAnimation = new ShoppingCartAnim(getActivity());
                        ImageView buyImg = cartAnimation.getBuyImg();
                        BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
                        bitmapUtils.display(buyImg, classifyFoodList.get(i).getImage());
                        WindowManager wm = getActivity().getWindowManager();
                        Display dis = wm.getDefaultDisplay();
                        int dis_x = dis.getWidth();
                        int dis_y = dis.getHeight();

                        cartAnimation.startAnim(view, layoutAddFood.getChildAt(0), dis_y);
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
                    // Unchecking removes the chip after the same 500 ms delay. Both posts go to a
                    // Handler on the main looper with equal delays, so a removal posted after an
                    // insert runs after it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutAddFood.removeView(layoutAdd);
                        }
                    }, 500);
                }


                // Only chips attached at this moment get listeners; a chip whose delayed insert is
                // still pending is bound on the next pick from either list.
                for (int i1 = 0; i1 < layoutAddFood.getChildCount() - 1; i1++) {
                    View view1 = layoutAddFood.getChildAt(i1);
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("dd", "onClick: ........................." + layoutAddFood
                                    .getChildCount());
                            layoutAddFood.removeView(v);
                            if (layoutAddFood.getChildCount() == 6) {
                                et.setVisibility(View.VISIBLE);
                                ImageView ivPlus = (ImageView) layoutAddFood.getChildAt(4)
                                        .findViewById(R.id.layout_smartchoose_ivPlus);
                                ivPlus.setVisibility(View.VISIBLE);
                            }
                            // Chips built from the grid carry the cell's checkbox and selection
                            // mark as tags, so both are cleared directly. Chips built from search
                            // carry no mark, and the null check skips them.
                            CheckBox cb = (CheckBox) v.getTag(R.id.fragment_diy_gv_cb);
                            ImageView tag = (ImageView) v.getTag(R.id.fragment_diy_gv_ivPic);
                            TextView viewById = (TextView) v.getTag(R.id.fragment_diy_gv_tvName);
                            ImageView ivSelected = (ImageView) v.getTag(R.id
                                    .fragment_diy_gv_ivSelected);
                            if (ivSelected != null && cb != null) {
                                ivSelected.setVisibility(View.INVISIBLE);
                                cb.setChecked(false);
                            }
                            hashMap.put((Integer) v.getTag(R.id.activity_freshman_rb_cookSkill),
                                    false);
                            map.put((String) v.getTag(R.id.activity_freshman_rb_shopSkill), false);
                            for (int j = 0; j < classifyFoodList.size(); j++) {
                                if (classifyFoodList.get(j).getIngredientId() == (int) v.getTag(R.id
                                        .activity_freshman_rb_cookSkill)) {
                                    View view = gvAdapter.getView(j, null, null);
                                    Log.e("dd", "onEventMainThread111: " + classifyFoodList.get
                                            (j).getIngredientId() + "..." + j);
                                    CheckBox cb2 = (CheckBox) view.findViewById(R.id
                                            .fragment_diy_gv_cb);
                                    ImageView ivSelected2 = (ImageView) view.findViewById(R.id
                                            .fragment_diy_gv_ivSelected);
                                    if (ivSelected2 != null && cb2 != null) {
                                        ivSelected2.setVisibility(View.INVISIBLE);
                                        cb2.setChecked(false);
                                    }
                                }
                            }
                            for (int j = 0; j < searchFoodList.size(); j++) {
                                if (searchFoodList.get(j).getIngredientId() ==
                                        (int) v.getTag(R.id.activity_freshman_rb_cookSkill)) {
                                    View view = searchLvAdapter.getView(j, null, null);
                                    Log.e("dd", "onEventMainThread:222 " + searchFoodList.get(j)
                                            .getIngredientId());
                                    CheckBox cb2 = (CheckBox) view.findViewById(R.id
                                            .fragment_diy_searchlv_item_cbSelected);
                                    if (cb2 != null) {
                                        cb2.setChecked(false);
                                        cb2.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    });
                }

                // Same name-based pruning as in the search handler. It runs at once, while the
                // chip inserts and removals above are still waiting on their delay.
                for (int ze = 0; ze < layoutAddFood.getChildCount() - 1; ze++) {
                    Log.e("dd", "onItemClick: linearSize" + layoutAddFood.getChildCount());
                    View view1 = layoutAddFood.getChildAt(ze);
                    TextView tv = (TextView) view1.findViewById(R.id.layout_smartchoose_tv);
                    Iterator<HashMap.Entry<String, Boolean>> iter = map.entrySet().iterator();
                    boolean b = false;
                    while (iter.hasNext()) {

                        Map.Entry<String, Boolean> entry = iter.next();
                        if (entry.getValue() && tv.getText().toString().equals(entry.getKey())) {
                            b = true;
                        }
                    }
                    if (!b) {
                        layoutAddFood.removeView(view1);
                    }
                }

            }
        });


        btnMake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero children, or only the last child while isDelete is false, means nothing is
                // chosen. Otherwise traverse joins the ids whose value is true, so {3=true,
                // 7=true} sends "3,7" or "7,3".
                if (layoutAddFood.getChildCount() == 0 || (layoutAddFood.getChildCount() == 1 &&
                        !isDelete)) {

                    Log.e("dd", "onClick: ");
                    ToastUtils.show(getActivity(), "请选择食材");
                } else {

                    startActivity(new Intent(getActivity(), CookBookFinishActivity.class).putExtra
                            ("ingredientIdSerialize", traverse(hashMap)));
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_diy_btnClear:
                // Clear shows the last child again if it was hidden and strips every chip in front
                // of it. It then calls refresh2, which also empties both selection maps.
                if (layoutAddFood != null) {
                    Log.e("dd", "onClick: ..............." + layoutAddFood.getChildCount());
                    int i = layoutAddFood.getChildCount();
                    // With no children, i - 1 is -1 and getChildAt returns null, so the null check
                    // covers an empty row.
                    if (layoutAddFood.getChildAt(i - 1) != null && layoutAddFood
                            .getChildAt(i - 1).getVisibility() == View.INVISIBLE) {
                        layoutAddFood.getChildAt(i - 1).setVisibility(View.VISIBLE);
                    }
                    while (layoutAddFood.getChildCount() > 1) {
                        layoutAddFood.removeViewAt(0);
                    }
                    refresh2();
                }

                break;

            case R.id.fragment_diy_ibClosed:
                // Closing search keeps the current selection and reloads the picking panel through
                // refresh1.
                if (layoutSearch != null && layoutSearch.getVisibility() == View.VISIBLE) {
                    Log.e("dd", "onItemClick: ...............searchLv.getVisibility()");
                    layoutSearch.setVisibility(View.GONE);
                    layoutDiy.setVisibility(View.VISIBLE);
                    refresh1();
                }
                break;
        }
    }

    /**
     * Returns the picking panel to its start: empty search text, no pending animations, and
     * category 2 at page 1. New adapters for both columns drop cached rows. The selection maps are
     * kept, so when the grid page arrives its handler re-checks chosen items.
     */
    public void refresh1() {
        et.setText("");
        addAnim = 0;
        mView = null;
        mCurrentPage = 1;
        xGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ingredientTypeId = 2;
        SmartHttpClient.getFoodClassify(getActivity(), 1);
        HomeHttpClient.getClassifyFood(getActivity(), 1, 12, 2);
        lvAdapter = new MyLvAdapter();
        lvAdapter.setMySelection(0);
        listView.setAdapter(lvAdapter);
        gvAdapter = new SmartChooseGvAdapter(getActivity());
        gridView.setAdapter(gvAdapter);
    }

    /**
     * Same reset as refresh1, but it also empties both selection maps; the clear button calls it
     * after stripping the chips.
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
        SmartHttpClient.getFoodClassify(getActivity(), 1);
        HomeHttpClient.getClassifyFood(getActivity(), 1, 12, 2);
        lvAdapter = new MyLvAdapter();
        lvAdapter.setMySelection(0);
        listView.setAdapter(lvAdapter);
        gvAdapter = new SmartChooseGvAdapter(getActivity());
        gridView.setAdapter(gvAdapter);
    }

    /**
     * Called through HomeActivity.RefreshOnclick; it delegates to refresh1, so the current
     * selection survives.
     */
    @Override
    public void refresh() {
        refresh1();
    }


    /**
     * 是否是最后一页
     *
     * @param totalNum   取得数据的总个数
     * @param numPerPage 每页显示的最大个数
     * @return true 最后一页
     */
    private boolean isLastPage(int totalNum, int numPerPage) {
        // True when everything fits in one page or the pages loaded so far cover the total.
        // Example: total 25, 12 per page; page 1 gives 12 < 25, not last, and page 3 gives 36 >=
        // 25, last. A total of 0 counts as last.
        return (totalNum <= numPerPage) || totalNum <= mCurrentPage * numPerPage;
    }

    /**
     * 是否是最后一页
     *
     * @param totalNum   取得数据的总个数
     * @param numPerPage 每页显示的最大个数
     * @return true 最后一页
     */
    private boolean isLastPage2(int totalNum, int numPerPage) {
        // Same test for search results using searchCurrentPage; with 20 per page and exactly 20
        // results, the first clause already makes page 1 the last.
        return (totalNum <= numPerPage) || totalNum <= searchCurrentPage * numPerPage;
    }

    /**
     * A non-zero code shows the server message. Otherwise the new category list replaces the old
     * one and the left column redraws.
     */
    public void onEventMainThread(SmartGetFoodClassify event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
            } else {
                smartFoodList = event.getFoodClassifyData().getNodes();
                lvAdapter.setList(smartFoodList);
            }
        }
    }

    public void onEventMainThread(HomeGetFoodClassify2 event) {
        // The grid spinner is closed first, even for a null or failed response, so a pull-up does
        // not stay spinning.
        xGridView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
            } else {
                // addList clears the grid on page 1 and appends on later pages; paging is disabled
                // once the loaded pages cover numCount.
                numCount = event.getFoodClassify2Data().getTotalCount();
                gvAdapter.addList(event.getFoodClassify2Data().getNodes());
                if (isLastPage(numCount, 12)) {
                    xGridView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                // Re-marks cells whose id is true in hashMap, so selections survive a category
                // switch or a refresh. Each cell is fetched through the position cache, so the
                // mark lands on the displayed cell.
                Iterator<Map.Entry<Integer, Boolean>> iterator = hashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Log.e("dd", "onEventMainThread: HomeGetFoodClassify2  map");
                    Map.Entry<Integer, Boolean> entry = iterator.next();
                    for (int j = 0; j < classifyFoodList.size(); j++) {
                        if (entry.getKey() == classifyFoodList.get(j).getIngredientId() && entry
                                .getValue()) {

                            View view = gvAdapter.getView(j, null, null);
                            Log.e("dd", "onEventMainThread: " + classifyFoodList.get(j)
                                    .getIngredientId());
                            CheckBox checkBox = (CheckBox) view.findViewById(R.id
                                    .fragment_diy_gv_cb);
                            TextView viewById = (TextView) view.findViewById(R.id
                                    .fragment_diy_gv_tvName);

                            final ImageView ivPIc = (ImageView) view.findViewById(R.id
                                    .fragment_diy_gv_ivPic);
                            final ImageView ivSelected = (ImageView) view.findViewById(R.id
                                    .fragment_diy_gv_ivSelected);
                            ivSelected.setVisibility(View.VISIBLE);

                            checkBox.setChecked(true);
                        }
                    }
                }
            }
        }
    }

    public void onEventMainThread(HomeSearchFood event) {
        // The inner list is shown and the spinner closed before the response is checked. Page 1
        // replaces the results, later pages append, and rows whose id is true in hashMap are shown
        // checked.
        searchLv.setVisibility(View.VISIBLE);
        pullSearchLv.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: HomeSearchFood");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
            } else {
                Log.e("dd", "onEventMainThread: HomeSearchFood" + event.getSerachFoodData()
                        .getTotalCount());
                searchNumCount = event.getSerachFoodData().getTotalCount();
                searchLvAdapter.addList(event.getSerachFoodData().getNodes());
                if (isLastPage2(searchNumCount, 20)) {
                    pullSearchLv.setMode(PullToRefreshBase.Mode.DISABLED);
                }

                Iterator<Map.Entry<Integer, Boolean>> iterator = hashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, Boolean> entry = iterator.next();
                    for (int j = 0; j < searchFoodList.size(); j++) {
                        if (entry.getKey() == searchFoodList.get(j).getIngredientId() && entry
                                .getValue()) {
                            View view = searchLvAdapter.getView(j, null, null);
                            CheckBox cbSelected = (CheckBox) view.findViewById(R.id
                                    .fragment_diy_searchlv_item_cbSelected);
                            cbSelected.setChecked(true);
                            cbSelected.setVisibility(View.VISIBLE);

                        }
                    }
                }
            }
        }
    }


    /**
     * 将HashMap中值为true的key用逗号拼接成字符串
     */
    public String traverse(HashMap<Integer, Boolean> _map) {
        // Joins the keys whose value is true with commas. Example: {4=true, 9=false, 15=true}
        // gives "4,15" in HashMap iteration order, which is not fixed. A null map, an empty map or
        // one with no true value gives an empty string.
        String s = "";
        if (_map != null && _map.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator<HashMap.Entry<Integer, Boolean>> iter = _map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = iter.next();
                if ((boolean) entry.getValue()) {
                    sb.append(entry.getKey() + ",");
                }
            }
            if (sb.length() > 0) {
                // Drops the trailing comma that the loop appends after the last id.
                s = sb.toString().substring(0, sb.toString().length() - 1);
            }
            return s;
        }
        return s;
    }


    /**
     * 在DecorView上创建一个用于显示加入购物车动画的透明LinearLayout
     */
    private ViewGroup createAnimLayout() {
        // The layer fills the window and is added over the decor view's existing children, so
        // views placed in it can be positioned anywhere by margins.
        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);

        return animLayout;
    }

    /**
     * 将要添加到购物车动画中的View添加到动画LinearLayout
     *
     * @param vg   动画LinearLayout
     * @param view 添加到购物车动画中的View
     */
    private View addViewToAnimLayout(ViewGroup vg, View view, int[] location) {
        // The view is placed by setting its left and top margins to location's x and y, measured
        // from the layer's top-left corner. As with any addView, the view must not already have a
        // parent.
        int x = location[0];
        int y = location[1];
        if (view.getParent() != null) {
        }
        vg.addView(view);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        return view;
    }

    @Override
    public void onLowMemory() {
        // Frees the cart animation's views if an animation was ever created; any exception is
        // printed and ignored, so the superclass callback still runs.
        if (cartAnimation != null) {
            try {
                cartAnimation.root.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onLowMemory();
    }

    /*************************************Adapter********************************************/


    /***********************************左侧条目的Adapter******************************************/

    public class MyLvAdapter extends BaseAdapter {
        /**
         * Row drawn as selected when first inflated; setMySelection sets it.
         */
        private int index;
        /**
         * Row views cached by position for the adapter's lifetime; inside the adapter this name
         * hides the fragment's selection map.
         */
        private HashMap<Integer, View> hashMap = new HashMap<>();

        /**
         * Replaces the fragment's smartFoodList itself, so the category click handler reads the
         * same list the adapter shows.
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
        public Object getItem(int position) {
            return smartFoodList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // Each position is inflated and styled once and then reused, ignoring convertView.
            // Selection styling is applied only on that first inflate, so later highlight changes
            // are made by hand in the category click handler.
            if (hashMap.get(position) == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_diy_lv, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) view.findViewById(R.id.fragment_diy_lv_tvName);
                holder.iv = (ImageView) view.findViewById(R.id.fragment_diy_lv_ivSelected);
                hashMap.put(position, view);
                view.setTag(holder);
                if (index == position) {
                    holder.iv.setVisibility(View.VISIBLE);
                    holder.tvName.setTextColor(getResources().getColor(R.color.oeange));
                    holder.tvName.setTextSize(18);
                } else {
                    holder.iv.setVisibility(View.INVISIBLE);
                    holder.tvName.setTextColor(getResources().getColor(R.color.c2));
                    holder.tvName.setTextSize(15);
                }
            } else {
                view = hashMap.get(position);
                holder = (ViewHolder) view.getTag();
            }

            // The name is rebound on every call, so a cached row follows the current list.
            holder.tvName.setText(smartFoodList.get(position).getName());
            return view;
        }


        /**
         * Only rows not yet cached take the new styling; cached rows keep the styling from their
         * first inflate.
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

    /***********************************右侧gv菜品的Adapter******************************************/

    public class SmartChooseGvAdapter extends BaseAdapter {

        private Context mContext;
        BitmapUtils bitmapUtils;
        private HashMap<Integer, View> hashMap2;


        /**
         * Each instance has its own row cache, so the fragment discards rows of old data by
         * creating a new instance.
         */
        public SmartChooseGvAdapter(Context _mContext) {
            mContext = _mContext;
            bitmapUtils = new BitmapUtils(mContext);
            hashMap2 = new HashMap<>();
        }

        public void setList(List<Common.ClassifyFood> _foodDetailList) {
            notifyDataSetChanged();
        }


        /**
         * Page 1 replaces the shared classifyFoodList and later pages append. The page number
         * comes from the fragment's mCurrentPage, which must already hold the page being
         * delivered.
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
        public Object getItem(int position) {
            return classifyFoodList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // One row view per position is kept for the adapter's lifetime and returned on every
            // call. That is what lets the click handlers reach the on-screen checkbox through
            // getView(i, null, null).
            if (hashMap2.get(position) == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_diy_gv, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) view.findViewById(R.id.fragment_diy_gv_ivPic);
                holder.tvName = (TextView) view.findViewById(R.id.fragment_diy_gv_tvName);
                holder.cb = (CheckBox) view.findViewById(R.id.fragment_diy_gv_cb);
                holder.ivSelected = (ImageView) view.findViewById(R.id.fragment_diy_gv_ivSelected);
                hashMap2.put(position, view);
                view.setTag(holder);
            } else {
                view = hashMap2.get(position);
                holder = (ViewHolder) view.getTag();
            }

            // The picture tag records which image the row shows. Image, name and mark are rebound
            // only when the item's image differs, so a repeat call leaves the checked state set by
            // the click handlers untouched.
            if (holder.ivPic.getTag() == null || !(holder.ivPic.getTag())
                    .equals(classifyFoodList.get(position).getImage())) {

                holder.ivPic.setTag(classifyFoodList.get(position).getImage());
                // pic_01 serves as both the placeholder while loading and the image on load
                // failure.
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01);
                bitmapUtils.display(holder.ivPic, classifyFoodList.get(position).getImage());
                holder.tvName.setText(classifyFoodList.get(position).getName());
                // The model's isSelected flag decides the mark on first bind; selections made in
                // this fragment are applied afterwards by the event handler and the click
                // handlers.
                if (classifyFoodList.get(position).isSelected) {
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

    /***********************************搜索结果的食材的Adapter******************************************/

    private class MySearchLvAdapter extends BaseAdapter {

        private BitmapUtils bitmapUtils;
        private HashMap<Integer, View> hashMap3 = new HashMap<>();

        MySearchLvAdapter() {
            bitmapUtils = new BitmapUtils(getActivity());
        }


        /**
         * Page 1 replaces searchFoodList and later pages append. The page comes from
         * searchCurrentPage, which the search action and pull-up handlers set before requesting.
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
        public Object getItem(int position) {
            return searchFoodList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            Iterator<HashMap.Entry<Integer, Boolean>> iterator = null;
            ViewHolder holder = null;
            // Row views are cached per position, as in the other adapters, so getView with a null
            // convertView still returns the row on screen.
            if (hashMap3.get(position) == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout
                        .fragment_diy_searchlv_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) view.findViewById(R.id.fragment_diy_searchlv_item_ivPic);
                holder.tvName = (TextView) view.findViewById(R.id.fragment_diy_searchlv_item_tvName);
                holder.cbSelected = (CheckBox) view.findViewById(R.id
                        .fragment_diy_searchlv_item_cbSelected);
                hashMap3.put(position, view);
                view.setTag(holder);
            } else {
                view = hashMap3.get(position);
                holder = (ViewHolder) view.getTag();
            }
            // Rebinding happens only when the picture tag differs. The fragment's hashMap is then
            // scanned, and the checkbox set checked and visible if this id is selected. This
            // method never unchecks a row; clearing a mark is left to the chip click handlers.
            if (holder.ivPic.getTag() == null || !(holder.ivPic.getTag())
                    .equals(searchFoodList.get(position).getImage())) {
                holder.ivPic.setTag(searchFoodList.get(position).getImage());
                this.bitmapUtils.display(holder.ivPic, searchFoodList.get(position).getImage());
                holder.tvName.setText(searchFoodList.get(position).getName());
                iterator = hashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, Boolean> entry = iterator.next();
                    if (entry.getKey() == searchFoodList.get(position).getIngredientId() && entry
                            .getValue()) {
                        holder.cbSelected.setChecked(true);
                        holder.cbSelected.setVisibility(View.VISIBLE);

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
}
