/*
 * Shows a user's cooking plans in one of two modes chosen by the "type" argument: a paged
 * pull-to-refresh list of plans that opens CookBookDetailActivity3 on tap, or an expandable list
 * of cookbooks whose ingredient rows can be ticked. Requests go out through UserHttpClient, and
 * the results come back to the onEventMainThread handlers, which fill cookPlanList or cookFoodList
 * and the matching adapter. In the ingredient mode, expanding a group collapses the one expanded
 * before it, and every collapse sends that cookbook's ticked ingredient ids with
 * submitPlanIngredientStatus. The back button and onBackPress send the still-open group's ticks
 * before finishing the activity, unless a collapse already sent them.
 */
package com.soltarix.controller.main.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventFragment;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetCookFood;
import com.soltarix.model.UserGetCookPlan;
import com.soltarix.model.UserSubmitPlanIngredientStatus;
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CookPlanFragment extends BaseEventFragment {
    private static final String TAG = "CookPlanFragment";
    private ExpandableListView expandableListView;
    private ImageButton ibBack;
    private View view;
    /**
     * Mode set in onCreateView: 0 before it runs, 1 for the plan list and 2 for the ingredient
     * list; initView wires only the views of the matching mode.
     */
    private int flag = 0;
    private MyLvAdapter lvAdapter;
    private XListView xListView;
    private TextView tvFoodSum;
    /**
     * Backing list of the plan adapter; addCookPlanList clears it when currentPage is 1 and
     * appends to it otherwise.
     */
    private List<Common.CookPlan> cookPlanList = new ArrayList<>();
    /**
     * Groups of the expandable list, one CookFood per cookbook, each holding its PlanIngredient
     * children; replaced on each UserGetCookFood result and changed in place when a child is
     * ticked.
     */
    private List<Common.CookFood> cookFoodList = new ArrayList<>();
    private int ingredientTotal;
    /**
     * One map per group, created empty when ingredient data arrives; traverse turns such a map
     * into a comma-separated id string.
     */
    private List<HashMap<Integer, Boolean>> mapList;
    private MyExAdapter exAdapter;
    /**
     * Position of the group currently expanded in the ingredient list, or -1 when none is; set on
     * expand and reset on collapse.
     */
    private int currentGroup = -1;
    /**
     * 1-based page of the plan list last requested; onRefresh resets it to 1 and onLoadMore
     * advances it.
     */
    private int currentPage = 1;
    /**
     * Holds the total item count reported by the server, not a page count, and is compared against
     * the page size of 20.
     */
    private int totalPage;
    /**
     * Cookbook id of the group last expanded or collapsed.
     */
    private int cookbookId;
    /**
     * True right after a collapse has submitted its group's ticks and cleared by the next expand,
     * so the back handlers and the expand listener skip a second submission.
     */
    private boolean isSumbited = false;
    private int userCookbookIngredientCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The caller must supply a "type" argument of "plan" or "food"; each selects a layout and
        // the flag that initView branches on.
        String type = getArguments().getString("type");
        if (type.equals("plan")) {
            view = inflater.inflate(R.layout.activity_centerplan_listview, null);
            flag = 1;
        }
        if (type.equals("food")) {
            view = inflater.inflate(R.layout.activity_centerplan_expandablelistview, null);
            flag = 2;
        }
        // initView needs view and flag set first, because it looks up children in the inflated
        // layout.
        initView();
        return view;

    }


    /**
     * Sets no arguments, so the caller has to attach a bundle with "type" before the fragment is
     * shown, or onCreateView has nothing to read.
     */
    public static CookPlanFragment newInstance() {
        CookPlanFragment fragment = new CookPlanFragment();
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // When the static flag on CookBookDetailActivity3 is set, rerunning initView re-requests
        // the data and rebuilds the adapter; clearing the flag makes this happen once per setting.
        if(CookBookDetailActivity3.isDeletePlan)
        {
            initView();
            CookBookDetailActivity3.isDeletePlan =false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("dd", "onStart: 1");
        Log.e("dd", "onStart: 2");
    }

    /**
     * Wires the views of the current mode and starts its first request; onResume can call it
     * again, so each call replaces the adapter and the listeners.
     */
    public void initView() {

        if (flag == 1) {
            /**
             * xListView 实现
             */
            xListView = (XListView) view.findViewById(R.id.activity_centerplan_listview_lv);
            // Loads page 1 with 20 items; the result arrives in
            // onEventMainThread(UserGetCookPlan), which fills lvAdapter.
            UserHttpClient.getUserCookbookPlan(getActivity(), UserPrefrences.getToken(getActivity()), 1, 20);
            // Pull-to-load stays off until a result reports more than 20 items in total.
            xListView.setPullLoadEnable(false);
            lvAdapter = new MyLvAdapter();
            xListView.setAdapter(lvAdapter);
            xListView.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    Log.e("dd", "onRefresh: ");
                    UserHttpClient.getUserCookbookPlan(getActivity(), UserPrefrences.getToken(getActivity()), 1, 20);
                    // The result comes back later through the event handler, so by then
                    // currentPage is 1 and addCookPlanList clears the old rows instead of
                    // appending to them.
                    currentPage = 1;
                    // totalPage holds the total item count, so a value above 20 means a second
                    // page exists.
                    if (totalPage > 20) {
                        xListView.setPullLoadEnable(true);
                    }
                }

                @Override
                public void onLoadMore() {
                    Log.e("dd", "onLoadMore: ");
                    // Example with 45 items: after page 1, 45 is above 20 and above 1*20, so page
                    // 2 is requested; after page 2, 45 is above 40, so page 3 is requested; after
                    // page 3, 45 is at most 60, so loading is turned off.
                    if (isLastPage(totalPage, 20)) {
                        xListView.setPullLoadEnable(false);
                    } else {
                        // The page is advanced before the request, so the handler appends the
                        // result instead of clearing.
                        currentPagePlus();
                        UserHttpClient.getUserCookbookPlan(getActivity(), UserPrefrences.getToken(getActivity()), currentPage, 20);
                    }
                }
            });
            //跳转至详情页
            xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Subtracts one from the clicked position before indexing cookPlanList, so row
                    // 1 maps to plan 0; the detail screen gets the plan name, cookbook id and type
                    // as extras.
                    startActivity(new Intent(getActivity(), CookBookDetailActivity3.class).putExtra("title", cookPlanList.get(position - 1).getName())
                            .putExtra("cookbookId", cookPlanList.get(position - 1).getCookbookId())
                            .putExtra("cookType", cookPlanList.get(position - 1).getType()));
                }
            });
        }

        if (flag == 2) {
            /**
             * Expandable 实现
             */
            expandableListView = (ExpandableListView) view.findViewById(R.id.activity_centerplan_expandablelistview_lv);
            tvFoodSum = (TextView) view.findViewById(R.id.activity_centerplan_expandablelistview_tvFoodSum);
            // Loads the first page of 20; onEventMainThread(UserGetCookFood) builds exAdapter from
            // the result.
            UserHttpClient.getUserIngredient(getActivity(), UserPrefrences.getToken(getActivity()), 1, 20);
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    Log.e("dd", "onChildClick: ..." + groupPosition + "........" + childPosition);
                    boolean isLast = false;
                    // isLast is only passed through; the adapter's cache is keyed by position
                    // alone.
                    if (childPosition == exAdapter.getChildrenCount(groupPosition) - 1) {
                        isLast = true;
                    }
                    // MyExAdapter caches one view per group and child position, so calling
                    // getChildView here returns the very view on screen, and toggling this
                    // CheckBox changes what the user sees.
                    CheckBox cBox = (CheckBox) exAdapter.getChildView(groupPosition, childPosition, isLast, null, null).
                            findViewById(R.id.activity_centerplan_expandablelistview_item_child_cb);
                    cBox.toggle();
                    boolean itemIsCheck = cBox.isChecked();
                    // The row's overlay view is shown while the ingredient is ticked and hidden
                    // otherwise.
                    View childView = exAdapter.getChildView(groupPosition, childPosition, isLast, null, null).findViewById(R.id.activity_centerplan_expandablelistview_item_child_view);
                    // The same position cache makes this the displayed group header, whose count
                    // is updated directly.
                    TextView tvNum = (TextView) exAdapter.getGroupView(groupPosition, true, null, null).findViewById(R.id.activity_centerplan_expandablelistview_item_group_tvNum);
                    if (itemIsCheck == true) {
                        Log.e("dd", "onChildClick: true");
                        childView.setVisibility(View.VISIBLE);
                        // Ticking marks the ingredient with isDelete 1; the collapse and back
                        // handling later send the ids of such ingredients.
                        Common.PlanIngredient ingredient = cookFoodList.get(groupPosition).getPlanIngredientList().get(childPosition);
                        ingredient.setIsDelete(1);
                        cookFoodList.get(groupPosition).getPlanIngredientList().set(childPosition, ingredient);
                        // The count text is one leading character followed by a number: for "(3"
                        // the substring gives 3, and the header is rewritten as "(2".
                        int num = Integer.parseInt(tvNum.getText().toString().substring(1)) - 1;
                        tvNum.setText("(" + num);
                        Common.CookFood food = cookFoodList.get(groupPosition);
                        cookFoodList.set(groupPosition, food);
                        // The overall total in tvFoodSum is a plain integer and moves by one along
                        // with the group count.
                        tvFoodSum.setText("" + (Integer.parseInt(tvFoodSum.getText().toString()) - 1));
                        exAdapter.notifyDataSetChanged();
                    } else {
                        Log.e("dd", "onChildClick: false");
                        childView.setVisibility(View.INVISIBLE);
                        Common.PlanIngredient ingredient = cookFoodList.get(groupPosition).getPlanIngredientList().get(childPosition);
                        // Unticking restores isDelete 0, and both counts go back up by one, e.g.
                        // "(2" becomes "(3".
                        ingredient.setIsDelete(0);
                        cookFoodList.get(groupPosition).getPlanIngredientList().set(childPosition, ingredient);
                        int num = Integer.parseInt(tvNum.getText().toString().substring(1)) + 1;
                        tvNum.setText("(" + num);
                        Common.CookFood food = cookFoodList.get(groupPosition);
                        cookFoodList.set(groupPosition, food);
                        tvFoodSum.setText("" + (Integer.parseInt(tvFoodSum.getText().toString()) + 1));
                        exAdapter.notifyDataSetChanged();
                    }
                    // Returning true marks the click as handled.
                    return true;
                }
            });
            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning false lets the list expand or collapse the group itself, which
                    // fires the listeners below.
                    return false;
                }
            });


            expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    // Every collapse, whether made by the user or by the expand listener, submits
                    // this group's ticked ingredients.
                    cookbookId = cookFoodList.get(groupPosition).getCookbookId();
                    StringBuilder sb = new StringBuilder();
                    String ingredientIds = "";
                    // Collects the ids of ticked ingredients with a trailing comma, e.g. ids 4 and
                    // 9 give "4,9,"; the last comma is cut below, and with no ticks an empty
                    // string is sent.
                    for (Common.PlanIngredient planIngredient : cookFoodList.get(groupPosition).getPlanIngredientList()) {
                        if (planIngredient.getIsDelete() == 1) {
                            sb.append(planIngredient.getIngredientId() + ",");
                        }
                    }
                    if (!TextUtils.isEmpty(sb.toString())) {
                        ingredientIds = sb.toString().substring(0, sb.toString().length() - 1);
                    }
                    // Marks the group as sent and clears currentGroup, so the back handlers do not
                    // send it again.
                    isSumbited = true;
                    currentGroup = -1;
                    Log.e("dd", "onGroupCollapse: " + groupPosition + ".............." + sb.toString() + "....." + cookbookId);
                    UserHttpClient.submitPlanIngredientStatus(getActivity(),
                            UserPrefrences.getToken(getActivity()),
                            ingredientIds,
                            cookbookId);
                }
            });

            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    cookbookId = cookFoodList.get(groupPosition).getCookbookId();
                    Log.e("dd", "onGroupExpand: " + groupPosition + "....." + cookbookId);
                    // When an earlier group is still open and unsent, collapseGroup runs
                    // onGroupCollapse, which submits that group and sets isSumbited before this
                    // method continues.
                    if (!isSumbited) {
                        if (currentGroup != -1) {
                            expandableListView.collapseGroup(currentGroup);
                        }
                    }
                    // Reset after the collapse above, so the newly opened group counts as unsent
                    // until it is collapsed itself.
                    isSumbited = false;
                    currentGroup = groupPosition;

                }
            });
        }

        /**
         *返回上一界面
         */
        ibBack = (ImageButton) getActivity().findViewById(R.id.activity_centerplan_back);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("dd", "onClick: " + currentGroup);
                // Only an expanded group that no collapse has sent still needs sending; in every
                // branch the activity then finishes.
                if (!isSumbited) {
                    if (currentGroup != -1) {
                        StringBuilder sb = new StringBuilder();
                        String ingredientIds = "";
                        // Builds the same id string as onGroupCollapse, from the open group's
                        // ingredients.
                        for (Common.PlanIngredient planIngredient : cookFoodList.get(currentGroup).getPlanIngredientList()) {
                            if (planIngredient.getIsDelete() == 1) {
                                sb.append(planIngredient.getIngredientId() + ",");
                            }
                        }
                        if (!TextUtils.isEmpty(sb.toString())) {
                            ingredientIds = sb.toString().substring(0, sb.toString().length() - 1);
                        }
                        Log.e("dd", "onClick: " + ingredientIds + "......." + cookbookId);
                        // Sends for the open group's own cookbook id and then finishes without
                        // waiting for the response.
                        UserHttpClient.submitPlanIngredientStatus(getActivity(),
                                UserPrefrences.getToken(getActivity()),
                                ingredientIds,
                                cookFoodList.get(currentGroup).getCookbookId());
                        getActivity().finish();
                    } else {
                        getActivity().finish();
                    }
                } else {
                    getActivity().finish();
                }

            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Repeats the back button's logic: sends the ticked ids of the open, unsent group and then
     * finishes the activity in every branch.
     */
    public void onBackPress() {
        if (!isSumbited) {
            if (currentGroup != -1) {
                StringBuilder sb = new StringBuilder();
                String ingredientIds = "";
                for (Common.PlanIngredient planIngredient : cookFoodList.get(currentGroup).getPlanIngredientList()) {
                    if (planIngredient.getIsDelete() == 1) {
                        sb.append(planIngredient.getIngredientId() + ",");
                    }
                }
                if (!TextUtils.isEmpty(sb.toString())) {
                    ingredientIds = sb.toString().substring(0, sb.toString().length() - 1);
                }
                Log.e("dd", "onClick: " + ingredientIds + cookbookId);
                UserHttpClient.submitPlanIngredientStatus(getActivity(),
                        UserPrefrences.getToken(getActivity()),
                        ingredientIds,
                        cookFoodList.get(currentGroup).getCookbookId());

                getActivity().finish();
            } else {
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * Adapter for the plan list; it reads and replaces the fragment's cookPlanList instead of
     * keeping its own copy.
     */
    public class MyLvAdapter extends BaseAdapter {
        /**
         * One BitmapUtils per adapter, bound to the activity; each initView in plan mode brings a
         * new one.
         */
        BitmapUtils bitmapUtils = new BitmapUtils(getActivity());

        public void setCookPlanList(List<Common.CookPlan> cookPlanList) {
            // Replaces the list reference; later addCookPlanList calls then work on this list.
            CookPlanFragment.this.cookPlanList = cookPlanList;
            this.notifyDataSetChanged();
        }

        public void addCookPlanList(List<Common.CookPlan> cookPlanList) {
            // Page 1 replaces the rows and any later page is appended; this relies on currentPage
            // already matching the request whose result this is.
            if (currentPage == 1) {
                CookPlanFragment.this.cookPlanList.clear();
            }
            CookPlanFragment.this.cookPlanList.addAll(cookPlanList);
            this.notifyDataSetChanged();
            // Stops the refresh and load-more indicators once the rows are in.
            onLoad();
        }

        @Override
        public int getCount() {
            return cookPlanList.size();
        }

        @Override
        public Object getItem(int position) {
            return cookPlanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Holder reuse: a new row is inflated and tagged once, and a recycled row gives back
            // its holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_centerplan_listview_item, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.activity_centerplan_listview_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.activity_centerplan_listview_item_tvCookName);
                holder.tvTime = (TextView) convertView.findViewById(R.id.activity_centerplan_listview_item_tvCookTime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //bitmapUtils显示图片
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
            bitmapUtils.display(holder.ivPic, cookPlanList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView imageView, String uri, Bitmap bitmap,
                                            BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                    // Loaded bitmaps are shown with their corners rounded by ImageUtils, using a
                    // radius value of 20.
                    imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 20));
                }

                @Override
                public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                }
            });
            holder.tvName.setText(cookPlanList.get(position).getName().toString());
            holder.tvTime.setText(cookPlanList.get(position).getTime().toString());
            return convertView;
        }

        class ViewHolder {
            ImageView ivPic;
            TextView tvTime;
            TextView tvName;
        }
    }

    /**
     * Expandable 列表适配器，每组及每个子项的视图按位置缓存
     */
    public class MyExAdapter extends BaseExpandableListAdapter {
        /**
         * Group header views cached by group position and never evicted; getGroupView ignores
         * convertView and returns the cached view.
         */
        HashMap<Integer, View> hashMapGroup = new HashMap<>();
        /**
         * Child views cached per group and then per child position, so the click listener can
         * reach the displayed row by position.
         */
        HashMap<Integer, HashMap<Integer, View>> hashMapChild = new HashMap<>();

        /**
         * Replaces the fragment's group list and redraws; the view caches stay, so cached rows
         * keep their old check state.
         */
        public void setList(List<Common.CookFood> cookFoods) {
            CookPlanFragment.this.cookFoodList = cookFoods;
            this.notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {

            return cookFoodList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            return cookFoodList.get(groupPosition).getPlanIngredientList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return cookFoodList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return cookFoodList.get(groupPosition).getPlanIngredientList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
            View groupView;
            // The first call for a position inflates and caches the header; later calls reuse it
            // and only refresh the name, leaving tvNum and tvSum as the click handler last set
            // them.
            if (hashMapGroup.get(groupPosition) == null) {
                groupView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.activity_centerplan_expandablelistview_item_group, null);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.tvName = (TextView) groupView.findViewById(R.id.activity_centerplan_expandablelistview_item_group_tvName);
                groupViewHolder.tvNum = (TextView) groupView.findViewById(R.id.activity_centerplan_expandablelistview_item_group_tvNum);
                groupViewHolder.tvSum = (TextView) groupView.findViewById(R.id.activity_centerplan_expandablelistview_item_group_tvSum);
                hashMapGroup.put(groupPosition, groupView);
                groupView.setTag(groupViewHolder);
            } else {
                groupView = hashMapGroup.get(groupPosition);
                groupViewHolder = (GroupViewHolder) groupView.getTag();
            }
            groupViewHolder.tvName.setText(cookFoodList.get(groupPosition).getName());
            return groupView;
        }

        class GroupViewHolder {
            TextView tvSum;
            TextView tvNum;
            TextView tvName;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;
            View viewChild;
            // A child view is built when its group has no map yet or the map lacks this position.
            if (hashMapChild.get(groupPosition) == null || (hashMapChild.get(groupPosition) != null && hashMapChild.get(groupPosition).get(childPosition) == null)) {
                viewChild = LayoutInflater.from(getActivity()).inflate(R.layout.activity_centerplan_expandablelistview_item_child, null);
                childViewHolder = new ChildViewHolder();
                childViewHolder.tvName = (TextView) viewChild.findViewById(R.id.activity_centerplan_expandablelistview_item_child_tvName);
                childViewHolder.tvWeight = (TextView) viewChild.findViewById(R.id.activity_centerplan_expandablelistview_item_child_tvWeight);
                childViewHolder.childView = viewChild.findViewById(R.id.activity_centerplan_expandablelistview_item_child_view);
                childViewHolder.cb = (CheckBox) viewChild.findViewById(R.id.activity_centerplan_expandablelistview_item_child_cb);
                // Check state and overlay are copied from isDelete only when the view is created;
                // after that the click handler keeps the cached view in step.
                if (cookFoodList.get(groupPosition).getPlanIngredientList().get(childPosition).getIsDelete() == 1) {
                    childViewHolder.cb.setChecked(true);
                    childViewHolder.childView.setVisibility(View.VISIBLE);
                } else {
                    childViewHolder.cb.setChecked(false);
                    childViewHolder.childView.setVisibility(View.INVISIBLE);
                }
                // Creates the group's map on first use.
                HashMap<Integer, View> hashView = hashMapChild.get(groupPosition);
                if (hashView == null) {
                    hashView = new HashMap<>();
                }
                hashView.put(childPosition, viewChild);
                // The child map for the group keeps every child cached so far.
                hashMapChild.put(groupPosition, hashView);
                viewChild.setTag(childViewHolder);
            } else {
                viewChild = hashMapChild.get(groupPosition).get(childPosition);
                childViewHolder = (ChildViewHolder) viewChild.getTag();
            }
            // Name and weight are refreshed on every call, whether the view is cached or new.
            childViewHolder.tvName.setText(cookFoodList.get(groupPosition).getPlanIngredientList().get(childPosition).getIngredientName());
            childViewHolder.tvWeight.setText(cookFoodList.get(groupPosition).getPlanIngredientList().get(childPosition).getWeight());
            return viewChild;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true keeps child rows enabled, so taps reach onChildClick.
            return true;
        }

        class ChildViewHolder {
            TextView tvName;
            TextView tvWeight;
            View childView;
            CheckBox cb;
        }
    }

    /**
     * 用于遍历hashMap，返回值为 true 的键，以逗号分隔
     */
    public String traverse(HashMap<Integer, Boolean> _map) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<Integer, Boolean>> iter = _map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if ((Boolean) entry.getValue()) {
                sb.append(entry.getKey() + ",");
            }
        }
        // Drops the trailing comma only when something was appended; a map with no true values
        // gives "".
        return !TextUtils.isEmpty(sb.toString()) ? sb.toString().substring(0, sb.toString().length() - 1) : "";
    }

    /**
     * Single-method callback that receives a CookPlanFragment instance.
     */
    public interface CallbackPlan {
        public void translate(CookPlanFragment cookPlanFragment);
    }

    /**
     * Result of submitPlanIngredientStatus: a non-zero code shows the server message, code 0 with
     * verify result 0 shows a save confirmation, and any other verify result shows nothing.
     */
    public void onEventMainThread(UserSubmitPlanIngredientStatus event) {
        if (event != null) {
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
            } else {
                if (event.getSubmitPlanIngredientStatusData().getVerifyResult() == 0) {
                    ToastUtils.show(getActivity(), "保存成功");
                }
            }
        }
    }

    /**
     * Result of getUserCookbookPlan for the first load, refresh and load-more; an error code only
     * shows the message and leaves the list and its indicators as they were.
     */
    public void onEventMainThread(UserGetCookPlan event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetCookPlan");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
            } else {
                // Stores the total count, turns on pull-to-load when there is more than one page,
                // and hands the plans of every date to the list, which also stops the indicators.
                totalPage = event.getCookPlanData().getTotalCount();
                if (totalPage > 20) {
                    xListView.setPullLoadEnable(true);
                }
                List<Common.CookPlan> plans = new ArrayList<>();
                for (Common.CookPlanGroup group : event.getCookPlanData().getNodes()) {
                    // The plans of all date groups are flattened into one list in node order.
                    plans.addAll(group.getCookPlen());
                }
                lvAdapter.addCookPlanList(plans);
            }
        }
    }

    /**
     * Result of getUserIngredient; each success rebuilds the group list and the adapter from
     * scratch.
     */
    public void onEventMainThread(UserGetCookFood event) {
        if (event != null) {
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
            } else {
                // The cookbooks of every date become the groups.
                cookFoodList = new ArrayList<>();
                for (Common.CookFoodGroup group : event.getCookFoodData().getNodes()) {
                    cookFoodList.addAll(group.getCookFoodList());
                }
                Log.e("dd", "onEventMainThread:========" + cookFoodList.size());
                // One empty map is created for each group now in cookFoodList.
                mapList = new ArrayList<>();
                for (int i = 0; i < cookFoodList.size(); i++) {
                    HashMap<Integer, Boolean> hashmap = new HashMap<>();
                    mapList.add(hashmap);
                }
                // A new adapter brings empty position caches, so no view built for the old data is
                // shown for the new data.
                exAdapter = new MyExAdapter();
                expandableListView.setAdapter(exAdapter);
            }
        }
    }

    /**
     * Ends both XListView indicators and sets the refresh-time label to "刚刚" ("just now").
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void currentPagePlus() {
        this.currentPage += 1;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * True when everything fits in one page or the pages loaded so far cover totalCount; e.g. 40
     * items with currentPage 2 and page length 20 gives 40 <= 40, so this is the last page.
     */
    public boolean isLastPage(int totalCount, int pageLength) {
        return totalCount <= pageLength || totalCount <= currentPage * pageLength;
    }
}
