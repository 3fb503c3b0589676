/*
 * Lets the user gather up to six ingredients as chips in layoutAddFood, picked either from a paged
 * category grid or from a keyword search list. The left ListView shows categories from
 * SmartHttpClient.getFoodClassify, and tapping one requests that category's ingredients 12 per
 * page. Each HTTP call returns through one of the onEventMainThread overloads, which fill the
 * shared lists that the three inner adapters read directly. Pages already loaded for a category
 * are cached by list position in integerListHashMap, and their totals in numCountMap, so a
 * revisited category shows without a new request. Chips are inserted at index 0, ahead of a last
 * child that Clear keeps, so child counts of 6 and 7 mean five and six chips.
 */
package com.soltarix.controller.main.diy;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventFragment;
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

public class DiyFragment2 extends BaseEventFragment implements View.OnClickListener {
    /**
     * Replaced with a fresh instance on every category page response and by refresh, so outside
     * holders of this reference can end up with an adapter the grid no longer shows.
     */
    public SmartChooseGvAdapter gvAdapter;
    public MyLvAdapter lvAdapter;
    /**
     * Loads the chip thumbnails for items picked from the search list and the grid.
     */
    private BitmapUtils bitmapUtil;
    @ViewInject(R.id.fragment_diy_searchLv)
    private PullToRefreshListView pullSearchLv;
    private ListView searchLv;
    private MySearchLvAdapter searchLvAdapter;
    /**
     * Backs MySearchLvAdapter; the search row click handler reads it with position - 1.
     */
    private List<Common.SearchFood> searchFoodList = new ArrayList<>();
    /**
     * Category nodes from the last SmartGetFoodClassify response; MyLvAdapter.setList also assigns
     * it, and the grid click handler maps a list position to an ingredient type through it.
     */
    private List<Common.SmartFood> smartFoodList = new ArrayList<>();
    /**
     * Items of the category now shown in the grid. The same list object is stored in
     * integerListHashMap, so appending later pages also updates the cached entry.
     */
    private List<Common.ClassifyFood> classifyFoodList = new ArrayList<>();
    /**
     * Category row now drawn as selected; null before the first tap and after refresh, in which
     * case row 0 is fetched from the adapter's cache.
     */
    private View mView;
    /**
     * Cached item lists keyed by category position in the left list, written by
     * SmartChooseGvAdapter.addList.
     */
    private HashMap<Integer, List<Common.ClassifyFood>> integerListHashMap = new HashMap<>();
    /**
     * Total item count per category position, used to restore numCount when a cached category is
     * shown again.
     */
    private HashMap<Integer, Integer> numCountMap = new HashMap<>();
    /**
     * Category position under which incoming grid responses are cached, so a response is filed
     * under whichever category is current when it arrives.
     */
    private int positionLv = 0;
    /**
     * Items picked from the grid, newest first, in step with the order of their chips.
     */
    private List<Common.ClassifyFood> selectedFood = new ArrayList<>();
    private boolean isDelete = false;
    /**
     * Grid page already requested, at 12 items per page; value 1 makes addList replace rather than
     * append.
     */
    private int mCurrentPage = 1;
    /**
     * Server total for the current category, compared against loaded pages by isLastPage.
     */
    private int numCount;
    /**
     * Total search hits from the last HomeSearchFood response, checked before a further 20-item
     * page is asked for.
     */
    private int searchNumCount;
    private String search;
    /**
     * Search page already requested; 1 tells MySearchLvAdapter.addList to discard earlier results.
     */
    private int searchCurrentPage = 1;
    private GridView gridView;
    /**
     * Ingredient type sent with every grid page request; 2 matches the first request made in
     * initView and refresh.
     */
    private int ingredientTypeId = 2;
    @ViewInject(R.id.fragment_diy_listview)
    private ListView listView;
    @ViewInject(R.id.fragment_diy_btnClear)
    private Button btnClear;
    @ViewInject(R.id.fragment_diy_btnMake)
    private Button btnMake;
    @ViewInject(R.id.fragment_diy_gridview)
    private PullToRefreshGridView xGridView;
    @ViewInject(R.id.fragment_diy_et)
    private EditText et;
    @ViewInject(R.id.fragment_diy_layoutAddfood)
    private LinearLayout layoutAddFood;

    /**
     * Builds the fragment with no arguments, as all state is set up in initView.
     */
    public static DiyFragment2 newInstance() {
        DiyFragment2 diyFragment = new DiyFragment2();
        return diyFragment;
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
        // Listeners and requests are set up only once the view exists, since initView touches the
        // injected views.
        initView();
    }

    /**
     * Wires every listener and makes the first two requests, one for the categories and one for
     * the first 12 ingredients of type 2; both results come back through the onEventMainThread
     * handlers.
     */
    private void initView() {
        btnClear.setOnClickListener(this);
        btnMake.setOnClickListener(this);
        pullSearchLv.setVisibility(View.GONE);
        // Search results only load more when pulled up from the bottom; pulling down does nothing.
        pullSearchLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullSearchLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With 45 hits, page 2 covers 40, so page 3 is requested; on page 3, 60 covers 45,
                // so the spinner ends and loading more is disabled.
                if (searchNumCount <= searchCurrentPage * 20) {
                    pullSearchLv.onRefreshComplete();
                    pullSearchLv.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    searchCurrentPage++;
                    HomeHttpClient.getSearchFood(getActivity(), searchCurrentPage, 20, search);
                }
            }
        });
        // The result arrives in onEventMainThread(SmartGetFoodClassify), which fills lvAdapter.
        SmartHttpClient.getFoodClassify(getActivity(), 1);
        bitmapUtil = new BitmapUtils(getActivity());
        lvAdapter = new MyLvAdapter();
        // Row 0 starts highlighted, matching the grid request for type 2 made just below.
        lvAdapter.setMySelection(0);
        listView.setAdapter(lvAdapter);
        // Page 1, 12 per page, type 2; handled by onEventMainThread(HomeGetFoodClassify2).
        HomeHttpClient.getClassifyFood(getActivity(), 1, 12, 2);
        ingredientTypeId = 2;
        gvAdapter = new SmartChooseGvAdapter(getActivity());
        xGridView.setAdapter(gvAdapter);
        searchLv = pullSearchLv.getRefreshableView();
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {//点击键盘上搜索按钮触发动作
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query, but the keyboard is hidden for
                // any action and true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchFoodList.clear();
                    searchCurrentPage = 1;
                    // Mode is set again because an earlier search may have disabled loading more
                    // on reaching its last page.
                    pullSearchLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    search = et.getText().toString();
                    HomeHttpClient.getSearchFood(getActivity(), 1, 20, search);
                    pullSearchLv.setVisibility(View.VISIBLE);
                    // A new adapter per search; it must be set before the HomeSearchFood event
                    // arrives, as that handler calls addList on it.
                    searchLvAdapter = new MySearchLvAdapter();
                    pullSearchLv.setAdapter(searchLvAdapter);
                }
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                }
                return true;
            }
        });
        searchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Log.e("dd", "onItemClick: ......................");
                // Click positions in this list are one ahead of the adapter index, so adapter
                // lookups here use position - 1.
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.fragment_diy_searchlv_item_cbSelected);
                // The row's checkbox holds the selection state; its tag holds the chip made on
                // first selection, so reselecting a row reuses the same chip view.
                checkBox.toggle();
                boolean isSelected = checkBox.isChecked();
                View layout = (View) checkBox.getTag();
                ImageView ivPlus = null;
                // Seven children means six chips are present, so a new selection is undone and
                // only a toast is shown.
                if (layoutAddFood.getChildCount() == 7 && isSelected) {
                    ToastUtils.show(mBaseActivity, "调皮，最多6个不能再多啦 ~");
                    checkBox.setChecked(false);
                    isSelected = false;
                } else if (layoutAddFood.getChildCount() == 6 && isSelected) {
                    et.setVisibility(View.INVISIBLE);
                    ivPlus = (ImageView) layoutAddFood.getChildAt(4).findViewById(R.id.layout_smartchoose_ivPlus);
                    ivPlus.setVisibility(View.INVISIBLE);
                } else if (layoutAddFood.getChildCount() == 7 && !isSelected) {
                    et.setVisibility(View.VISIBLE);
                    ivPlus = (ImageView) layoutAddFood.getChildAt(5).findViewById(R.id.layout_smartchoose_ivPlus);
                    ivPlus.setVisibility(View.VISIBLE);
                }
                // The row's checkbox is shown only while that row is selected.
                if (isSelected) {
                    Log.e("dd", "onItemClick:                   VISIBLE   ");

                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    Log.e("dd", "onItemClick:                   INVISIBLE   ");
                    checkBox.setVisibility(View.INVISIBLE);
                }
                if (isSelected) {
                    if (layout == null) {
                        Log.e("dd", "onItemClick:                layout==null");
                        // First selection of this row: the chip stores the ingredient id, the name
                        // and the row's checkbox as tags, and the resource ids serve only as tag
                        // keys.
                        layout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_smartchoose_choose, null);
                        ImageView iv = (ImageView) layout.findViewById(R.id.layout_smartchoose_iv);
                        TextView tv = (TextView) layout.findViewById(R.id.layout_smartchoose_tv);
                        ivPlus = (ImageView)
                                layout.findViewById(R.id.layout_smartchoose_ivPlus);
                        bitmapUtil.display(iv, searchFoodList.get(position - 1).getImage());
                        tv.setText(searchFoodList.get(position - 1).getName());
                        checkBox.setTag(layout);
                        layout.setTag(R.id.activity_freshman_rb_cookSkill, searchFoodList.get(position - 1).getIngredientId());
                        layout.setTag(R.id.activity_freshman_rb_shopSkill, searchFoodList.get(position - 1).getName());
                        layout.setTag(R.id.fragment_diy_gv_cb, checkBox);
                        layoutAddFood.addView(layout, 0);
                        // If the insert leaves six children, the new chip's plus icon is hidden.
                        if (layoutAddFood.getChildCount() == 6) {
                            ivPlus.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        Log.e("dd", "onItemClick:                layout!=null");
                        ivPlus = (ImageView)
                                layout.findViewById(R.id.layout_smartchoose_ivPlus);
                        // A reused chip shows its plus icon unless the row already has seven
                        // children.
                        if (layoutAddFood.getChildCount() == 7) {
                            ivPlus.setVisibility(View.INVISIBLE);
                        } else {
                            ivPlus.setVisibility(View.VISIBLE);
                        }
                        layoutAddFood.addView(layout, 0);
                    }
                } else {
                    // Deselecting removes the chip kept on the checkbox; the chip stays in the tag
                    // for later reuse.
                    layoutAddFood.removeView(layout);
                }
                // Click handlers are reattached to every chip from the search list after each
                // change, because inserting at index 0 shifts all chip positions.
                for (int i = 0; i < layoutAddFood.getChildCount() - 1; i++) {
                    // Chips from the search list carry the checkbox tag and grid chips do not, so
                    // grid chips are skipped; the loop bound also skips the last child.
                    if (layoutAddFood.getChildAt(i).getTag(R.id.fragment_diy_gv_cb) == null) continue;
                    layoutAddFood.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a search chip removes it and clears its row checkbox, as if
                            // the row had been deselected.
                            layoutAddFood.removeView(v);
                            CheckBox cb = (CheckBox) v.getTag(R.id.fragment_diy_gv_cb);
                            cb.setChecked(false);
                            cb.setVisibility(View.INVISIBLE);
                            // For each grid item with the same ingredient id, the cached grid cell
                            // for that index is rebound through getView and the same search
                            // checkbox is cleared again; the grid item's selected flag is not
                            // changed here.
                            for (int j = 0; j < classifyFoodList.size(); j++) {
                                if (classifyFoodList.get(j).getIngredientId() == (int) v.getTag(R.id.activity_freshman_rb_cookSkill)) {
                                    gvAdapter.getView(j, null, null);
                                    Log.e("dd", "onEventMainThread: "
                                            + classifyFoodList.get(j).getIngredientId());
                                    cb = (CheckBox) v.getTag(R.id.fragment_diy_gv_cb);
                                    cb.setChecked(false);
                                    cb.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("dd", "onItemClick: ..................................");
                // Stored first so the response to the request below is cached under this category.
                positionLv = position;

                mCurrentPage = 1;
                // Loading more is turned on again, since the last category may have reached its
                // final page.
                xGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                if (mView == null) {
                    // MyLvAdapter caches one view per position, so getView(0) returns the row
                    // already on screen rather than a copy.
                    mView = lvAdapter.getView(0, null, listView);
                }
                ((ImageView) mView.findViewById(R.id.fragment_diy_lv_ivSelected)).setVisibility(View.INVISIBLE);
                ((TextView) mView.findViewById(R.id.fragment_diy_lv_tvName))
                        .setTextColor(getResources().getColor(R.color.c2));
                ((TextView) mView.findViewById(R.id.fragment_diy_lv_tvName)).setTextSize(15f);
                ((ImageView) view.findViewById(R.id.fragment_diy_lv_ivSelected)).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.fragment_diy_lv_tvName))
                        .setTextColor(getResources().getColor(R.color.oeange));
                ((TextView) view.findViewById(R.id.fragment_diy_lv_tvName)).setTextSize(18.0f);
                mView = view;
                // A cached list means the category was already loaded; its paging state is restored
                // and the adapter reset.
                classifyFoodList = integerListHashMap.get(position);
                // Category not loaded yet: a new empty list is set and the grid is reattached so
                // it shows empty until page 1 arrives.
                if (classifyFoodList == null) {
                    classifyFoodList = new ArrayList<>();
                    ingredientTypeId = smartFoodList.get(position).getIngredientTypeId();
                    HomeHttpClient.getClassifyFood(getActivity(), 1, 12, ingredientTypeId);
                    xGridView.setAdapter(gvAdapter);
                } else {
                    ingredientTypeId = smartFoodList.get(position).getIngredientTypeId();
                    // numCountMap is filled in the same handler that, through addList, fills
                    // integerListHashMap under the same position, so a cached list has a stored
                    // total.
                    numCount = numCountMap.get(position);
                    // Pages already loaded, rounded up: 30 items give (30 + 11) / 12 = 3, and 24
                    // give 2.
                    mCurrentPage = (classifyFoodList.size() + 11) / 12;
                    // Reattaching the same adapter makes the grid reread classifyFoodList, which
                    // now points to the cached list.
                    xGridView.setAdapter(gvAdapter);
                }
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
                // With a total of 30 on page 2, 24 does not cover 30, so page 3 is requested; on
                // page 3, 36 does, so the spinner ends and loading more is disabled.
                if (isLastPage(numCount, 12)) {
                    Log.e("dd", "onPullUpToRefresh: isLastPage" + numCount);
                    xGridView.onRefreshComplete();
                    xGridView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    Log.e("dd", "onPullUpToRefresh: page>1");
                    mCurrentPage++;
                    // mCurrentPage is above 1 here, so addList appends this page to the cached
                    // list.
                    HomeHttpClient.getClassifyFood(getActivity(), mCurrentPage, 12, ingredientTypeId);
                }

            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // getView returns the cached row view for position i, so these views belong to the
                // row the user sees. The checkbox is set from the item's selected flag, so its
                // state survives a replaced adapter.
                CheckBox checkBox = (CheckBox) gvAdapter.getView(i, null, null).findViewById(R.id.fragment_diy_gv_cb);
                ImageView ivPic = (ImageView) gvAdapter.getView(i, null, null).findViewById(R.id.fragment_diy_gv_ivPic);
                ImageView ivSelected = (ImageView) gvAdapter.getView(i, null, null).findViewById(R.id.fragment_diy_gv_ivSelected);
                TextView tvName = (TextView) gvAdapter.getView(i, null, null).findViewById(R.id.fragment_diy_gv_tvName);
                // The new state is the inverse of the item's flag, not of the checkbox, so a click
                // always flips the item.
                checkBox.setChecked(!classifyFoodList.get(i).isSelected);
                boolean isSelected = checkBox.isChecked();
                int position1 = -1;
                // With six chips a new selection is refused, and neither the item's flag nor
                // selectedFood changes.
                if (layoutAddFood.getChildCount() == 7 && isSelected) {
                    ToastUtils.show(mBaseActivity, "调皮，最多6个不能再多啦 ~");
                    checkBox.setChecked(false);
                } else {
                    ImageView ivPlus = null;

                    // The three branches keep the same bookkeeping and differ only in hiding or
                    // showing the text box and plus icon when the sixth chip is added or removed.
                    if (layoutAddFood.getChildCount() == 6 && isSelected) {
                        et.setVisibility(View.INVISIBLE);
                        ivPlus = (ImageView)
                                layoutAddFood.getChildAt(4).findViewById(R.id.layout_smartchoose_ivPlus);
                        ivPlus.setVisibility(View.INVISIBLE);
                        Common.ClassifyFood classifyFood = classifyFoodList.get(i);
                        // The flag is changed on the shared item object; notifyDataSetChanged
                        // redraws the grid cell's selected marker from it.
                        classifyFood.setSelected(isSelected);
                        classifyFoodList.set(i, classifyFood);
                        gvAdapter.notifyDataSetChanged();
                        classifyFood = classifyFoodList.get(i);
                        // An item not yet in selectedFood was just selected and goes to the front,
                        // like its chip. A present item was deselected, and its index is kept to
                        // mark that its chip is to be removed.
                        if (selectedFood.contains(classifyFood)) {
                            // position1 only tells the code below whether a chip should be found
                            // and removed.
                            position1 = locate(classifyFood, selectedFood);
                            selectedFood.remove(classifyFood);
                        } else {
                            selectedFood.add(0, classifyFood);
                        }
                    } else if (layoutAddFood.getChildCount() == 7 && !isSelected) {
                        // Leaving a full row brings back the text box and the plus icon of child
                        // 5.
                        et.setVisibility(View.VISIBLE);

                        ivPlus = (ImageView)
                                layoutAddFood.getChildAt(5).findViewById(R.id.layout_smartchoose_ivPlus);
                        ivPlus.setVisibility(View.VISIBLE);
                        Common.ClassifyFood classifyFood = classifyFoodList.get(i);

                        classifyFood.setSelected(isSelected);
                        classifyFoodList.set(i, classifyFood);
                        gvAdapter.notifyDataSetChanged();
                        classifyFood = classifyFoodList.get(i);
                        if (selectedFood.contains(classifyFood)) {
                            position1 = locate(classifyFood, selectedFood);
                            selectedFood.remove(classifyFood);
                        } else {
                            selectedFood.add(0, classifyFood);
                        }
                    } else {

                        Common.ClassifyFood classifyFood = classifyFoodList.get(i);
                        classifyFood.setSelected(isSelected);
                        classifyFoodList.set(i, classifyFood);
                        // Same bookkeeping for the case where the chip count does not cross six.
                        gvAdapter.notifyDataSetChanged();
                        classifyFood = classifyFoodList.get(i);
                        if (selectedFood.contains(classifyFood)) {
                            position1 = locate(classifyFood, selectedFood);
                            selectedFood.remove(classifyFood);
                        } else {
                            selectedFood.add(0, classifyFood);
                        }
                    }

                    if (isSelected) {
                        Log.e("dd", "onItemClick:                layout==null");
                        // A new chip is made for each grid selection; the item kept under the
                        // fragment_diy_gv_ivPic key is used to find the chip later.
                        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_smartchoose_choose, null);
                        ImageView iv = (ImageView) layout.findViewById(R.id.layout_smartchoose_iv);
                        TextView tv = (TextView) layout.findViewById(R.id.layout_smartchoose_tv);
                        ivPlus = (ImageView)
                                layout.findViewById(R.id.layout_smartchoose_ivPlus);
                        bitmapUtil.display(iv, classifyFoodList.get(i).getImage());
                        tv.setText(classifyFoodList.get(i).getName());
                        layout.setTag(R.id.fragment_diy_gv_ivPic, classifyFoodList.get(i));
                        layoutAddFood.addView(layout, 0);
                    } else {
                        if (position1 != -1) {
                            // The first chip whose stored item equals the clicked grid item is
                            // removed; the bound excludes the last child.
                            for (int k = 0; k < layoutAddFood.getChildCount() - 1; k++) {
                                if (classifyFoodList.get(i).equals(layoutAddFood.getChildAt(k).getTag(R.id.fragment_diy_gv_ivPic))) {
                                    layoutAddFood.removeViewAt(k);
                                    break;
                                }
                            }
                        }
                    }

                    // Listeners are reattached after every change so each grid chip, including the
                    // new one, responds to taps.
                    for (int j = 0; j < layoutAddFood.getChildCount() - 1; j++) {
                        // The chip's item is looked up in selectedFood on each click. Chips added
                        // from the search list keep their own listener.
                        if (layoutAddFood.getChildAt(j).getTag(R.id.fragment_diy_gv_cb) != null) continue;
                        layoutAddFood.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // indexOf compares the stored item with equals; -1 means the item
                                // already left selectedFood and the tap is ignored.
                                int locate = selectedFood.indexOf(v.getTag(R.id.fragment_diy_gv_ivPic));
                                if (locate != -1) {
                                    layoutAddFood.removeView(v);
                                    Log.e("dd", "onClick: .............." + selectedFood.get(locate).getName());
                                    // The chip's item has its selected mark cleared, and is found in
                                    // the current grid list by ingredient id when that list holds it.
                                    int position = locate(selectedFood.get(locate), classifyFoodList);
                                    Common.ClassifyFood classifyFood = selectedFood.get(locate);
                                    classifyFood.setSelected(false);
                                    // The flag was already cleared on the shared object; writing
                                    // it back and notifying refreshes the grid marker.
                                    if (position != -1) classifyFoodList.set(position, classifyFood);
                                    selectedFood.remove(locate);
                                    gvAdapter.notifyDataSetChanged();
                                }

                            }
                        });
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the Clear button has a case here.
        switch (v.getId()) {
            case R.id.fragment_diy_btnClear:
                if (layoutAddFood != null) {
                    Log.e("dd", "onClick: ..............." + layoutAddFood.getChildCount());
                    // The last child is shown again if a full row hid it.
                    final int count1 = layoutAddFood.getChildCount() - 1;
                    if (layoutAddFood.getChildAt(count1) != null) {
                        if (layoutAddFood.getChildAt(count1).getVisibility() == View.INVISIBLE)
                            layoutAddFood.getChildAt(count1).setVisibility(View.VISIBLE);

                    }
                    // Removing from index 0 until one child remains drops every chip and keeps the
                    // last child.
                    while (layoutAddFood.getChildCount() > 1) {
                        layoutAddFood.removeViewAt(0);
                    }
                    // After the chips go, categories and the grid are reset and reloaded.
                    refresh();
                    break;
                }
        }
    }

    /**
     * Returns the fragment to its first-load state: grid paging, category position and cache are
     * reset, both first requests are sent again, and new list and grid adapters replace the old
     * ones.
     */
    private void refresh() {
        et.setText("");
        mView = null;
        mCurrentPage = 1;
        xGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ingredientTypeId = 2;
        positionLv = 0;
        // Cached pages are dropped, so each category is fetched again when next tapped.
        integerListHashMap.clear();
        classifyFoodList = new ArrayList<>();
        SmartHttpClient.getFoodClassify(getActivity(), 1);
        HomeHttpClient.getClassifyFood(getActivity(), 1, 12, 2);
        lvAdapter = new MyLvAdapter();
        lvAdapter.setMySelection(0);
        listView.setAdapter(lvAdapter);
        gvAdapter = new SmartChooseGvAdapter(getActivity());
        gridView.setAdapter(gvAdapter);

    }

    /**
     * True when the whole total fits on one page, or when the pages loaded so far cover it; a
     * total of 12 is last at once, while 13 on page 1 asks for page 2.
     */
    private boolean isLastPage(int numCount, int numPerPage) {
        return ((numCount <= numPerPage) || (numCount <= (mCurrentPage) * numPerPage));
    }

    /**
     * Code 0 means success; any other code shows the server message, and the concatenation with ""
     * prints a null message as the text null.
     */
    public void onEventMainThread(SmartGetFoodClassify event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), event.message + "");
            } else {
                // The new node list replaces the categories; setList assigns the same list again
                // and redraws the rows.
                smartFoodList = event.getFoodClassifyData().getNodes();
                lvAdapter.setList(smartFoodList);

            }
        }
    }

    public void onEventMainThread(HomeGetFoodClassify2 event) {
        // The pull spinner ends first, so a failed or null response does not leave it running.
        xGridView.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), event.message + "");
            } else {
                // The total is stored under positionLv, the category that is current when the
                // response arrives.
                numCount = event.getFoodClassify2Data().getTotalCount();
                numCountMap.put(positionLv, numCount);

                // A new adapter with an empty view cache is attached for each page, then addList
                // clears or appends classifyFoodList depending on mCurrentPage.
                gvAdapter = new SmartChooseGvAdapter(getActivity());
                xGridView.setAdapter(gvAdapter);
                gvAdapter.addList(event.getFoodClassify2Data().getNodes());
            }

        }
    }

    public void onEventMainThread(HomeSearchFood event) {
        // The list is shown and the spinner ended before the event is checked, so both happen on
        // failure too.
        searchLv.setVisibility(View.VISIBLE);
        pullSearchLv.onRefreshComplete();
        if (event != null) {
            Log.e("dd", "onEventMainThread: HomeSearchFood");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), event.message + "");
            } else {
                Log.e("dd", "onEventMainThread: HomeSearchFood" + event.getSerachFoodData().getTotalCount());
                // Kept for the load-more check in onPullUpToRefresh; addList replaces results on
                // page 1 and appends otherwise.
                searchNumCount = event.getSerachFoodData().getTotalCount();
                searchLvAdapter.addList(event.getSerachFoodData().getNodes());
            }
        }
    }


    /**
     * Joins the keys whose value is true with commas, in HashMap iteration order; {3: true, 5:
     * false, 7: true} gives "3,7", and a null or empty map gives an empty string.
     */
    public String traverse(HashMap<Integer, Boolean> _map) {//遍历hashmap
        String s = "";
        if (_map != null && _map.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator<Map.Entry<Integer, Boolean>> iter = _map.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Map.Entry entry = iter.next();
                Boolean value = (Boolean) entry.getValue();
                if (value) sb.append(entry.getKey() + ",");
            }
            s = sb.toString();
            // The trailing comma is cut off; when no value is true the builder stays empty and
            // nothing is cut.
            if (s.length() > 0) {
                s = s.substring(0, sb.toString().length() - 1);
            }
        }
        return s;
    }

    /**
     * Returns -1 unless the list contains the item by equals; it then scans by ingredient id and
     * keeps the last match, so with ids [4, 9, 4] and id 4 it returns 2.
     */
    private int locate(Common.ClassifyFood classifyFood, List<Common.ClassifyFood> _List) {
        int locate = -1;
        if (_List != null && classifyFood != null && _List.contains(classifyFood)) {
            for (int i = 0; i < _List.size(); i++) {
                if (_List.get(i).getIngredientId() == classifyFood.getIngredientId()) {
                    locate = i;
                }
            }
        }
        return locate;
    }


    /**
     * Feeds the category list from smartFoodList. It ignores convertView and keeps one view per
     * position in hashMap, so each row view lives as long as this adapter and the click handler
     * can restyle it directly.
     */
    public class MyLvAdapter extends BaseAdapter {
        private HashMap<Integer, View> hashMap = new HashMap<>();
        private int index = 0;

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
            View view;
            ViewHolder holder;
            if (hashMap.get(position) == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_diy_lv, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) view.findViewById(R.id.fragment_diy_lv_tvName);
                holder.iv = (ImageView) view.findViewById(R.id.fragment_diy_lv_ivSelected);
                hashMap.put(position, view);
                view.setTag(holder);
                // Highlighting is applied only when a row is first created; later changes of
                // selection are made by the list's click handler.
                if (index == position) {
                    holder.iv.setVisibility(View.VISIBLE);
                    holder.tvName.setTextColor(getResources().getColor(R.color.oeange));
                    holder.tvName.setTextSize(18.0f);
                } else {
                    holder.iv.setVisibility(View.INVISIBLE);
                    holder.tvName.setTextColor(getResources().getColor(R.color.c2));
                    holder.tvName.setTextSize(15.0f);
                }
            } else {
                view = hashMap.get(position);
                holder = (ViewHolder) view.getTag();
            }
            // The name is rebound on every call, so a replaced smartFoodList shows through the
            // cached row views.
            holder.tvName.setText(smartFoodList.get(position).getName());


            return view;

        }

        /**
         * Affects only rows not yet created, because cached rows keep the style set when they were
         * made.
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
     * Shows classifyFoodList in the grid. It keeps one view per position in hashMap2 and rebinds
     * image, name and selected marker on every call, so getView can be called outside the grid to
     * reach a cell's views.
     */
    public class SmartChooseGvAdapter extends BaseAdapter {

        BitmapUtils bitmapUtils;
        private Context mContext;
        private HashMap<Integer, View> hashMap2;

        public SmartChooseGvAdapter(Context _mContext) {
            mContext = _mContext;
            bitmapUtils = new BitmapUtils(mContext);
            hashMap2 = new HashMap<>();
        }

        public void setList(List<Common.ClassifyFood> _foodDetailList) {
            notifyDataSetChanged();
        }

        /**
         * mCurrentPage 1 means a new category or first page, so earlier items are dropped; the
         * list is then cached under positionLv.
         */
        public void addList(List<Common.ClassifyFood> _foodDetailList) {
            if (mCurrentPage == 1) {
                classifyFoodList.clear();
            }
            classifyFoodList.addAll(_foodDetailList);
            integerListHashMap.put(positionLv, classifyFoodList);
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
            View view;
            ViewHolder holder;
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
            // The image URL is also kept in the view's tag, and the default loading and failure
            // images are set before each display call.
            holder.ivPic.setTag(classifyFoodList.get(position).getImage());
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_01);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_01);
            bitmapUtils.display(holder.ivPic, classifyFoodList.get(position).getImage());
            holder.tvName.setText(classifyFoodList.get(position).getName());
            // The item's selected flag is the only source of the cell's marker.
            if (classifyFoodList.get(position).isSelected) {
                holder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelected.setVisibility(View.GONE);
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
     * Shows searchFoodList with the usual convertView recycling; its checkbox is not bound here
     * and is changed only by the row click handler.
     */
    private class MySearchLvAdapter extends BaseAdapter {
        private BitmapUtils bitmapUtils = new BitmapUtils(getActivity());

        private void addList(List<Common.SearchFood> _list) {
            // searchCurrentPage is 1 for a new search, whose results replace the previous ones;
            // later pages append.
            if (searchCurrentPage == 1) {
                searchFoodList.clear();
            }
            searchFoodList.addAll(_list);
            notifyDataSetChanged();
            Log.e("dd", "addList: ..................");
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
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_diy_searchlv_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.fragment_diy_searchlv_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.fragment_diy_searchlv_item_tvName);
                holder.cbSelected = (CheckBox) convertView.findViewById(R.id.fragment_diy_searchlv_item_cbSelected);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Images are center-cropped, show a plain color while loading and a fallback image on
            // failure, and both the source and the resized image are cached on disk.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .error(R.mipmap.pic_none)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(getActivity())
                    .load(searchFoodList.get(position).getImage())
                    .apply(options)
                    .into(holder.ivPic);
            holder.tvName.setText(searchFoodList.get(position).getName());
            return convertView;
        }

        class ViewHolder {
            ImageView ivPic;
            TextView tvName;
            CheckBox cbSelected;
        }
    }
}
