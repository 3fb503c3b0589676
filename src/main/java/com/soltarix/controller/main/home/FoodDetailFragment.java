/*
 * Shows a grid of ingredients of one type and mirrors each checked item as a removable chip in a
 * row that lives in the host activity's layout. The type id comes from the fragment arguments;
 * onViewCreated sends the request for that type, and the HomeGetFoodClassify2 reply fills the grid
 * adapter. The adapter's check callback adds or removes a chip and caps how many the row holds. It
 * also links each chip and its CheckBox through their tags, so either side can undo the other.
 */
package com.soltarix.controller.main.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.controller.adapter.SmartChooseGvAdapter;
import com.soltarix.controller.main.BaseEventFragment;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetFoodClassify2;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FoodDetailFragment extends BaseEventFragment {

    private GridView autoGridView;
    private SmartChooseGvAdapter gvAdapter;
    private TextView tv_add;
    private LinearLayout linearLayout;
    private CheckBox checkBox;
    /**
     * Default type, replaced in onCreateView by the value from the arguments.
     */
    private int ingredientTypeId = 1;
    private List<Common.ClassifyFood> classifyFoodList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fooddetail, null);
        autoGridView = (GridView) view.findViewById(R.id.fragment_fooddetail_gv);
        // The fragment must be given arguments; getInt returns 0 when the ingredientTypeId key is
        // missing.
        ingredientTypeId = getArguments().getInt("ingredientTypeId");
        Log.e("dd", "onCreateView: ingredientTypeId"+ ingredientTypeId);
        return view;
    }

    public static FoodDetailFragment newInstance() {
        FoodDetailFragment fragment = new FoodDetailFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests the ingredients of the current type, passing 0 for the first two arguments.
        HomeHttpClient.getClassifyFood(getActivity(), 0, 0, ingredientTypeId);//请求搜索食材
        //每种食材的二级列表
        gvAdapter = new SmartChooseGvAdapter(classifyFoodList, mBaseActivity, new SmartChooseGvAdapter.CheckCallBack() {
            @Override
            public void callback( CheckBox checkBox,  CheckBox btCheck, boolean isChecked) {
                // The chip row belongs to the host activity's layout and is looked up again on
                // every callback.
                linearLayout = (LinearLayout) getActivity().findViewById(R.id.fragment_smartchoose_layout_add);
                // The tag holds the chip already made for this item, or null when none exists yet.
                TextView tv = (TextView) btCheck.getTag();

                tv_add = (TextView) getActivity().findViewById(R.id.fragment_smartchoose_layout_add_tv);
                // Removes the row's placeholder text, if present, before counting chips.
                if (tv_add != null) {
                    linearLayout.removeView(tv_add);
                }

                // Six children means the row is full. A seventh check is refused: the box is
                // unchecked and isChecked is forced to false, so no chip is added below.
                if (linearLayout.getChildCount() == 6) {//已选满时不再添加
                    if (isChecked) {
                        ToastUtils.show(mBaseActivity, "已完成选择,请生成菜谱");
                        checkBox.setChecked(false);
                        isChecked = false;
                    }
                }
                if (isChecked) {
                    // A chip is created only once per item. The tags on the chip and the box point
                    // at each other, so a later check re-adds the same view.
                    if (tv == null) {
                        tv = new TextView(mBaseActivity);
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_launcher);
                        drawable.setBounds(40, 40, 40, 40);
                        tv.setBackground(drawable);
                        tv.setTextColor(Color.WHITE);
                        tv.setGravity(Gravity.CENTER);
                        tv.setText(btCheck.getText().toString());
                        checkBox.setTag(tv);
                        tv.setTag(checkBox);
                        linearLayout.addView(tv);
                    } else {
                        linearLayout.addView(tv);
                    }
                } else {
                    linearLayout.removeView(tv);
                }
                // Click listeners are reattached to every chip after each change. Tapping a chip
                // removes it and unchecks the CheckBox stored in its tag.
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    linearLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            linearLayout.removeView(v);
                            CheckBox cb = (CheckBox) v.getTag();
                            cb.setChecked(false);
                        }
                    });
                }
            }
        });

        autoGridView.setAdapter(gvAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds 40 sample entries with ids 0 to 39, each named 肉类 plus its index and left unselected.
     */
    public List<Common.FoodDetail> addGvData() {
        List<Common.FoodDetail> foodDetails = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            Common.FoodDetail foodDetail = new Common.FoodDetail();
            foodDetail.setId(i);
            foodDetail.setFoodName("肉类" + i);
            foodDetail.setSelected(false);
            foodDetails.add(foodDetail);
        }
        return foodDetails;
    }

    //拿三级列表
    public void onEventMainThread(HomeGetFoodClassify2 event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: " );
            if (event.code != 0) {
                ToastUtils.show(getActivity(), "" + event.message);
            } else {
                // Keeps the field in step with the list handed to the adapter.
                classifyFoodList = event.getFoodClassify2Data().getNodes();
                Log.e("dd", "onEventMainThread:vvv " +classifyFoodList.size() );
                gvAdapter.setList(event.getFoodClassify2Data().getNodes());
            }
        }
    }

}
