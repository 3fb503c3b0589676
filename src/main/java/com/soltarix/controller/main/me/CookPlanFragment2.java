/*
 * Shows the signed-in user's cook plans or the ingredients behind those plans, depending on the
 * "type" argument, as an expandable list. onCreateView picks a layout and sets flag, then initView
 * sends the matching request through UserHttpClient and attaches an adapter. The onEventMainThread
 * handlers take the reply, replace the shared group list and refresh the adapter. In the
 * ingredient view each recipe row holds its own nested ExpandableListView, whose rows can be
 * ticked to set an ingredient's isDelete flag. Groups in both views are kept expanded.
 */
package com.soltarix.controller.main.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.soltarix.util.ImageUtils;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only one of the two views per instance: flag chooses which list, adapter and reply handler
 * are used.
 */
public class CookPlanFragment2 extends BaseEventFragment {
    private View view;
    private ExpandableListView expandableListViewPlan, expandableListViewFood;
    private MyPlanExAdapter planExAdapter;
    private MyFoodExAdapter foodExAdapter;
    private int flag = 0;// 0 未初始化  1 计划页  2 食材页
    /**
     * The adapters read these fields on every call and keep no copy, so swapping in a new list and
     * calling notifyDataSetChanged is enough to show new data.
     */
    private List<Common.CookPlanGroup> cookPlanGroupList = new ArrayList<>();
    private List<Common.CookFoodGroup> cookFoodGroupList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A "type" other than "plan" or "food" leaves view unset and flag at 0, so initView does
        // nothing.
        String type = getArguments().getString("type");
        if (type.equals("plan")) {
            view = inflater.inflate(R.layout.fragment_centerplan_planview, null);
            flag = 1;
        }
        if (type.equals("food")) {
            view = inflater.inflate(R.layout.fragment_centerplan_foodview, null);
            flag = 2;
        }
        initView();
        return view;
    }

    public static CookPlanFragment2 newInstance() {
        return new CookPlanFragment2();
    }

    /**
     * The request goes out before the adapter is attached; the adapter starts on the empty list
     * and fills in once the reply event arrives.
     */
    private void initView() {
        if (flag == 1) {
            UserHttpClient.getUserCookbookPlan2(getActivity(), UserPrefrences.getToken(getActivity()), 1, 20);
            Log.e("dd", "initView:               flag==1");
            expandableListViewPlan = (ExpandableListView) view.findViewById(R.id.fragment_centerplan_planview_ExpandableListView);
            planExAdapter = new MyPlanExAdapter();
            expandableListViewPlan.setAdapter(planExAdapter);
            // Expands any group that is collapsed, so a tap on a group header never hides its
            // rows.
            expandableListViewPlan.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    expandableListViewPlan.expandGroup(groupPosition);
                }
            });
            // Returning false leaves the child click to the list's default handling.
            expandableListViewPlan.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    return false;
                }
            });
        } else if (flag == 2) {
            UserHttpClient.getUserIngredient(getActivity(), UserPrefrences.getToken(getActivity()), 1, 20);
            Log.e("dd", "initView:               flag==2");
            expandableListViewFood = (ExpandableListView) view.findViewById(R.id.fragment_centerplan_foodview_ExpandableListView);
            foodExAdapter = new MyFoodExAdapter();
            expandableListViewFood.setAdapter(foodExAdapter);
            // Same rule as in the plan list: a collapsed group is expanded again at once.
            expandableListViewFood.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    expandableListViewFood.expandGroup(groupPosition);
                }
            });
        }

    }

    /**
     * 获取我的菜谱返回
     *
     * @param event
     */
    public void onEventMainThread(UserGetCookPlan event) {
        // Handles the plan reply: a non-zero code shows the server message as a toast and keeps
        // the old list. On success the list is replaced and every group is expanded.
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetCookPlan");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), event.message + "");
            } else {
                // Replaces the list rather than adding to it, so each reply fully redefines what
                // the plan view shows.
                cookPlanGroupList = event.getCookPlanData().getNodes();
                // Both checks are needed before the debug log, because it reads the first entry of
                // the first group.
                if (!cookPlanGroupList.isEmpty() && !cookPlanGroupList.get(0).getCookPlen().isEmpty()) {
                    Log.e("dd", "onEventMainThread:       cookPlanGroupList" + cookPlanGroupList.size() + "  " + cookPlanGroupList.get(0).getCookPlen().get(0).getName());
                }
                planExAdapter.notifyDataSetChanged();
                int groupCount = planExAdapter.getGroupCount();
                // Expanding runs after notifyDataSetChanged so that getGroupCount already reflects
                // the new list; with 3 groups it expands positions 0, 1 and 2.
                for (int i = 0; i < groupCount; i++) {
                    expandableListViewPlan.expandGroup(i);
                }
            }
        }
    }

    /**
     * Ingredient reply, handled the same way as the plan reply: toast on a non-zero code,
     * otherwise replace cookFoodGroupList, refresh and expand every group.
     */
    public void onEventMainThread(UserGetCookFood event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserGetCookFood");
            if (event.code != 0) {
                ToastUtils.show(getActivity(), event.message + "");
            } else {
                cookFoodGroupList = event.getCookFoodData().getNodes();
                foodExAdapter.notifyDataSetChanged();
                int groupCount = foodExAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    expandableListViewFood.expandGroup(i);
                }
            }
        }
    }

    /**
     * Two-level adapter for the plan view: each group is a CookPlanGroup showing its plan time,
     * and each child is one CookPlan from getCookPlen with image, name and time.
     */
    private class MyPlanExAdapter extends BaseExpandableListAdapter {
        /**
         * One image loader for the whole adapter, created when the adapter is built, which needs
         * the fragment to be attached to an activity.
         */
        BitmapUtils bitmapUtils = new BitmapUtils(getActivity());

        public MyPlanExAdapter() {
        }

        @Override
        public int getGroupCount() {
            return cookPlanGroupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Assumes getCookPlen is non-null for every group; an empty list gives a group with no
            // rows.
            return cookPlanGroupList.get(groupPosition).getCookPlen().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return cookPlanGroupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return cookPlanGroupList.get(groupPosition).getCookPlen().get(childPosition);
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
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
            // Standard holder reuse: a fresh row is inflated and tagged once, and a recycled
            // convertView gives its holder back through getTag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_centerplan_planview_exlistview_group, null);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.tvtime = (TextView) convertView.findViewById(R.id.fragment_centerplan_planview_exListView_group_tvTime);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            groupViewHolder.tvtime.setText(cookPlanGroupList.get(groupPosition).getPlanTime());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_centerplan_listview_item, null);
                childViewHolder = new ChildViewHolder();
                childViewHolder.ivPic = (ImageView) convertView.findViewById(R.id.activity_centerplan_listview_item_ivPic);
                childViewHolder.tvName = (TextView) convertView.findViewById(R.id.activity_centerplan_listview_item_tvCookName);
                childViewHolder.tvTime = (TextView) convertView.findViewById(R.id.activity_centerplan_listview_item_tvCookTime);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            // The placeholder image is configured on the shared loader on every child bind, and it
            // is used both while loading and when loading fails.
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
            // The image loads asynchronously into the recycled ImageView; the callback replaces
            // the default display with a rounded-corner copy.
            bitmapUtils.display(childViewHolder.ivPic, cookPlanGroupList.get(groupPosition).getCookPlen().get(childPosition).getImage(), new BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView imageView, String uri, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                    // Passes 20 as the corner argument to ImageUtils.toRoundedCornerBitmap for
                    // every loaded picture.
                    imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap, 20));
                }

                @Override
                public void onLoadFailed(ImageView imageView, String uri, Drawable drawable) {

                }
            });
            // Name and time go through toString, so a null value in either field throws here.
            childViewHolder.tvName.setText(cookPlanGroupList.get(groupPosition).getCookPlen().get(childPosition).getName().toString());
            childViewHolder.tvTime.setText(cookPlanGroupList.get(groupPosition).getCookPlen().get(childPosition).getTime().toString());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public class GroupViewHolder {
            TextView tvtime;
        }

        public class ChildViewHolder {
            ImageView ivPic;
            TextView tvName;
            TextView tvTime;
        }
    }


    //食材的适配器
    public class MyFoodExAdapter extends BaseExpandableListAdapter {
        /**
         * Caches one nested list view per outer group and child position, so a row keeps the same
         * inner list across binds.
         */
        HashMap<Integer, HashMap<Integer, View>> exMap = new HashMap<>();

        @Override
        public int getGroupCount() {
            return cookFoodGroupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The child count of a group is its number of recipes (CookFood); each recipe becomes
            // one row holding a nested list.
            return cookFoodGroupList.get(groupPosition).getCookFoodList().size();

        }

        @Override
        public Object getGroup(int groupPosition) {
            return cookFoodGroupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return cookFoodGroupList.get(groupPosition).getCookFoodList().get(childPosition);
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
            GroupViewHolder groupViewHolder = null;
            if (groupViewHolder == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_centerplan_foodview_exlistview_group, null);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.tvTime = (TextView) convertView.findViewById(R.id.fragment_centerplan_foodview_exListView_group_tvTime);
                groupViewHolder.tvfoodSum = (TextView) convertView.findViewById(R.id.fragment_centerplan_foodview_exListView_group_tvfoodSum);
                groupViewHolder.ibMerge = (ImageButton) convertView.findViewById(R.id.fragment_centerplan_foodview_exListView_group_ibMerge);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            // Guards against a bind for a position past the current list, which can happen while
            // the list is being replaced.
            if (groupPosition < cookFoodGroupList.size()) {
                Log.e("dd", "getGroupView:      " + groupPosition);
                groupViewHolder.tvTime.setText(cookFoodGroupList.get(groupPosition).getPlanTime());
                // Appending "" turns the count into a String, so setText treats it as text and not
                // as a resource id.
                groupViewHolder.tvfoodSum.setText(cookFoodGroupList.get(groupPosition).getCookbookIngredientCount()+"");
            }
            return convertView;
        }

        /**
         * Each recipe row is a CustExpListview bound to a new MyFoodChildExAdapter for that
         * recipe. The inner adapter is kept in the view's tag so the click handler can find it.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
            CustExpListview SecondLevelexplv;
            // A new nested list is built when no entry exists for this group and child; otherwise
            // the cached instance is returned.
            if (exMap.get(groupPosition) == null || (exMap.get(groupPosition) != null && exMap.get(groupPosition).get(childPosition) == null)) {
                SecondLevelexplv = new CustExpListview(getActivity());
                HashMap<Integer, View> map = new HashMap<>();
                map.put(childPosition, SecondLevelexplv);
                exMap.put(groupPosition, map);
            } else
                SecondLevelexplv = (CustExpListview) exMap.get(groupPosition).get(childPosition);
            // A new inner adapter is made on every bind, so the inner list always reflects the
            // current CookFood object from cookFoodGroupList.
            final MyFoodChildExAdapter myFoodChildExAdapter = new MyFoodChildExAdapter(cookFoodGroupList.get(groupPosition).getCookFoodList().get(childPosition));
            SecondLevelexplv.setTag(myFoodChildExAdapter);
            SecondLevelexplv.setAdapter(myFoodChildExAdapter);
            // getCount after setAdapter gives the number of inner groups, which is 1 for a
            // non-null recipe, so this expands the recipe's single header.
            int groupCount = SecondLevelexplv.getCount();
            for (int j = 0; j < groupCount; j++) {
                SecondLevelexplv.expandGroup(j);
            }


            // Tapping an ingredient row toggles its checkbox and writes the result into the
            // ingredient's isDelete flag in the shared list: 1 when checked, 0 when not.
            SecondLevelexplv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View v, int groupPosition2, int childPosition2, long id) {
                    Log.e("dd", "onChildClick22222222:          " + groupPosition + "     " + childPosition + "     " + childPosition2);
                    // Gets the inner adapter from the tag set during binding rather than from the
                    // outer closure, so it matches the list that was clicked.
                    MyFoodChildExAdapter myExpandableListAdapter22 = (MyFoodChildExAdapter) expandableListView.getTag();
                    //可以修改相应的数据
                    List<Common.CookFood> cookFoodList = cookFoodGroupList.get(groupPosition).getCookFoodList();

                    boolean isLastChild = false;
                    // Marks the last ingredient; with 4 ingredients only childPosition2 == 3
                    // counts as last.
                    if (childPosition2 == myExpandableListAdapter22.getChildrenCount(childPosition) - 1) {
                        isLastChild = true;
                    }
                    // Gets the row view back from the inner adapter with a null convertView, so
                    // the adapter decides whether to return its cached view or build one.
                    View childView = myExpandableListAdapter22.getChildView(childPosition, childPosition2, isLastChild, null, null);
                    //得到相应checkBox
                    CheckBox cBox = (CheckBox) childView.findViewById(R.id.activity_centerplan_expandablelistview_item_child_cb);
                    //改变CheckBox的状态
                    cBox.toggle();
                    //将CheckBox的选中状况记录下来
                    boolean itemIsCheck = cBox.isChecked();
                    View view = childView.findViewById(R.id.activity_centerplan_expandablelistview_item_child_view);
                    // The overlay view is shown for a ticked ingredient and hidden, though still
                    // taking its space, for an unticked one.
                    if (itemIsCheck) {
                        Log.e("dd", "onChildClick: true");
                        //刷新界面
                        view.setVisibility(View.VISIBLE);
                        // Changes the PlanIngredient object in place; the set call writes the same
                        // object back to the same index.
                        Common.PlanIngredient planIngredient = cookFoodList.get(childPosition).getPlanIngredientList().get(childPosition2);
                        planIngredient.setIsDelete(1);
                        cookFoodList.get(childPosition).getPlanIngredientList().set(childPosition2, planIngredient);
                        myExpandableListAdapter22.notifyDataSetChanged();

                    } else {
                        Log.e("dd", "onChildClick: false");
                        view.setVisibility(View.INVISIBLE);
                        Common.PlanIngredient planIngredient = cookFoodList.get(childPosition).getPlanIngredientList().get(childPosition2);
                        planIngredient.setIsDelete(0);
                        cookFoodList.get(childPosition).getPlanIngredientList().set(childPosition2, planIngredient);
                        myExpandableListAdapter22.notifyDataSetChanged();

                    }
                    return true;
                }
            });
            // Removes the expand arrow from the nested list, since its only group is always open.
            SecondLevelexplv.setGroupIndicator(null);
            return SecondLevelexplv;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        //二级展开列表。
        public class CustExpListview extends ExpandableListView {
            /**
             * Nested list used as a row inside the outer food list.
             */
            public CustExpListview(Context context) {
                super(context);
            }

            /**
             * Measures with AT_MOST the display width and height instead of the row's spec, so the
             * nested list can take its full content height, up to one screen, inside the outer
             * row.
             */
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(getActivity().getWindowManager().getDefaultDisplay().getWidth(), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(getActivity().getWindowManager().getDefaultDisplay().getHeight(), MeasureSpec.AT_MOST));
            }
        }

        class GroupViewHolder {
            TextView tvTime;
            TextView tvfoodSum;
            ImageButton ibMerge;
        }
    }

    /**
     * Wraps one CookFood as a one-group list: the group row shows the recipe name and each child
     * is one of its PlanIngredients.
     */
    private class MyFoodChildExAdapter extends BaseExpandableListAdapter {
        /**
         * Caches built ingredient rows by group and child position, so a cached row keeps its
         * checkbox state and overlay.
         */
        HashMap<Integer, HashMap<Integer, View>> hashMapChild = new HashMap<>();
        private Common.CookFood item;

        public MyFoodChildExAdapter(Common.CookFood _cookFood) {
            item = _cookFood;
        }

        @Override
        public int getGroupCount() {
            // A null recipe gives 0 groups; any other recipe gives exactly 1, whatever its
            // ingredient count.
            return item == null ? 0 : 1;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Null recipe or null ingredient list both give 0 rows; a recipe with 4 ingredients
            // gives 4.
            return item != null && item.planIngredientList != null ? item.planIngredientList.size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return item;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return item.planIngredientList.get(childPosition);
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
            return false;
        }

        /**
         * Builds the recipe-name header shown above the recipe's ingredient rows.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            MiddleViewHolder middleViewHolder = null;
            if (middleViewHolder == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_centerplan_foodview_exlistview_child1, null);
                middleViewHolder = new MiddleViewHolder();
                middleViewHolder.tvfoodName = (TextView) convertView.findViewById(R.id.fragment_centerplan_foodview_exlistview_child1_tvName);
                convertView.setTag(middleViewHolder);
            } else {
                middleViewHolder = (MiddleViewHolder) convertView.getTag();
            }

            // Reads the name field directly; the header shows nothing more than the recipe's name.
            middleViewHolder.tvfoodName.setText(item.name);
            return convertView;
        }

        /**
         * Builds or reuses one ingredient row; the checkbox and overlay are set from isDelete only
         * when a row is first built.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holderView;
            // A miss on either the group key or the child key leads to a newly inflated row.
            if (hashMapChild.get(groupPosition) == null || (hashMapChild.get(groupPosition) != null && hashMapChild.get(groupPosition).get(childPosition) == null)) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_centerplan_expandablelistview_item_child, null);
                holderView = new ChildViewHolder();
                holderView.tvName = (TextView) convertView.findViewById(R.id.activity_centerplan_expandablelistview_item_child_tvName);        //第二层
                holderView.tvWeight = (TextView) convertView.findViewById(R.id.activity_centerplan_expandablelistview_item_child_tvWeight);        //第二层
                holderView.view1 = convertView.findViewById(R.id.activity_centerplan_expandablelistview_item_child_view);        //第二层
                holderView.cb = (CheckBox) convertView.findViewById(R.id.activity_centerplan_expandablelistview_item_child_cb);

                // isDelete 1 means ticked: the checkbox is checked and the overlay shown; any
                // other value leaves the row unticked with the overlay hidden.
                if (item.getPlanIngredientList().get(childPosition).getIsDelete() == 1) {
                    holderView.cb.setChecked(true);
                    holderView.view1.setVisibility(View.VISIBLE);
                } else {
                    holderView.cb.setChecked(false);
                    holderView.view1.setVisibility(View.INVISIBLE);
                }
                HashMap<Integer, View> hashView = new HashMap<>();
                hashView.put(childPosition, convertView);
                hashMapChild.put(groupPosition, hashView);

                convertView.setTag(holderView);

            } else {
                // Returns the stored view whatever convertView was passed in, so the same row
                // object stays tied to this position.
                convertView = hashMapChild.get(groupPosition).get(childPosition);
                holderView = (ChildViewHolder) convertView.getTag();
            }
            // Name and weight are rewritten on every bind, both for newly built and for cached
            // rows.
            holderView.tvName.setText(item.getPlanIngredientList().get(childPosition).getIngredientName());
            holderView.tvWeight.setText(item.getPlanIngredientList().get(childPosition).getWeight());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class ChildViewHolder {
            TextView tvName;
            TextView tvWeight;
            View view1;
            CheckBox cb;
        }

        class MiddleViewHolder {
            TextView tvfoodName;
        }
    }

    /**
     * Builds a fixed list of three plan groups with three entries each, all with time "20" and the
     * same image address; names end with i and j, so i=1, j=2 ends in "12".
     */
    public List<Common.CookPlanGroup> initPlan() {
        List<Common.CookPlanGroup> cookPlanGroups = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Common.CookPlanGroup cookPlanGroup = new Common.CookPlanGroup();
            cookPlanGroup.setPlanTime("2016/12/" + (i + 26));
            List<Common.CookPlan> cookPlen = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                Common.CookPlan cookPlan = new Common.CookPlan();
                cookPlan.setName("土豆牛肉" + i + j);
                cookPlan.setTime("20");
                cookPlan.setImage("http://wx2.sinaimg.cn/mw690/6c496823ly1fb7f0l6tn4j20hs0i4dgt0.jpg");
                cookPlen.add(cookPlan);
            }
            cookPlanGroup.setCookPlen(cookPlen);
            cookPlanGroups.add(cookPlanGroup);
        }
        return cookPlanGroups;
    }

    /**
     * Builds a fixed list of two groups, each with two recipes of four ingredients; every
     * ingredient starts with isDelete 0, so all rows start unticked.
     */
    public List<Common.CookFoodGroup> initFood() {
        List<Common.CookFoodGroup> cookFoodGroups = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Common.CookFoodGroup cookFoodGroup = new Common.CookFoodGroup();
            cookFoodGroup.setPlanTime("2016/12/" + (i + 26));

            List<Common.CookFood> cookFoods = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                Common.CookFood cookFood = new Common.CookFood();
                cookFood.setName("土豆牛肉" + i + j);

                List<Common.PlanIngredient> planIngredients = new ArrayList<>();
                // Ingredient names end with i, j and k, so each of the 16 ingredients across both
                // groups has a distinct name, all with the same weight text.
                for (int k = 0; k < 4; k++) {
                    Common.PlanIngredient planIngredient = new Common.PlanIngredient();
                    planIngredient.setIsDelete(0);
                    planIngredient.setIngredientName("土豆" + i + j + k);
                    planIngredient.setWeight("50克");
                    planIngredients.add(planIngredient);
                }
                cookFood.setPlanIngredientList(planIngredients);
                cookFoods.add(cookFood);
            }

            cookFoodGroup.setCookFoodList(cookFoods);

            cookFoodGroups.add(cookFoodGroup);
        }
        return cookFoodGroups;
    }
}
