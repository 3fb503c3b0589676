/*
 * Loads the taste list from the server once the view exists and shows it as a multiple-choice
 * grid, with the user's saved tastes checked. It also shows three dish-count pickers. The list
 * arrives as an event on the main thread and replaces the tastes field, whose order matches the
 * grid positions. The make button reads the checked positions against that same list to build a
 * comma-joined id string, then sends it with the three picker values to DiyFinishAct. The other
 * button simply opens DiyAct.
 */
package com.soltarix.controller.main.diy;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.NumberPicker;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventFragment;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.UserGetTasteCraftTypeListV2;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeActivity's DIY tab: the user picks tastes (the saved taste DNA comes checked) and how many
 * meat, vegetable and soup dishes, and gets a menu from DiyFinishAct; or picks ingredients instead
 * in DiyAct.
 */
public class DiyTypeFragment extends BaseEventFragment implements View.OnClickListener {
    /**
     * Upper bound for each of the three pickers; each starts at 1, so untouched pickers ask for
     * one meat, one vegetable and one soup dish.
     */
    private static final int MAX_DISHES = 5;

    @ViewInject(R.id.fragment_diytype_gv)
    private GridView gvTaste;
    @ViewInject(R.id.fragment_diytype_npMeat)
    private NumberPicker npMeat;
    @ViewInject(R.id.fragment_diytype_npVegetable)
    private NumberPicker npVegetable;
    @ViewInject(R.id.fragment_diytype_npSoup)
    private NumberPicker npSoup;
    @ViewInject(R.id.fragment_diytype_btnMake)
    private Button btnMake;
    @ViewInject(R.id.fragment_diytype_btnFood)
    private Button btnFood;

    /**
     * Taste nodes in grid order: index i here is grid position i, which both the pre-checking and
     * the id building rely on. It stays empty until the list event arrives, so a tap on make
     * before then sends an empty id string.
     */
    private List<Common.UserTasteCraft> tastes = new ArrayList<>();

    public static DiyTypeFragment newInstance() {
        return new DiyTypeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diytype, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Multiple choice mode is what lets setItemChecked and getCheckedItemPositions track more
        // than one taste at once.
        gvTaste.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        for (NumberPicker picker : new NumberPicker[]{npMeat, npVegetable, npSoup}) {
            picker.setMinValue(0);
            picker.setMaxValue(MAX_DISHES);
            picker.setValue(1);
        }
        btnMake.setOnClickListener(this);
        btnFood.setOnClickListener(this);
        // The reply is handled in onEventMainThread below; the grid has no adapter until then.
        UserHttpClient.getTasteCraftTypeV2(getActivity());
    }

    public void onEventMainThread(UserGetTasteCraftTypeListV2 event) {
        if (event == null) {
            return;
        }
        if (event.code != 0) {
            // A non-zero code only shows the server message and leaves the grid as it was.
            ToastUtils.show(getActivity(), "" + event.message);
        } else if (event.getData() != null && event.getData().getNodes() != null) {
            tastes = event.getData().getNodes();
            List<String> names = new ArrayList<>();
            for (Common.UserTasteCraft taste : tastes) {
                names.add(taste.getName());
            }
            gvTaste.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
            // The saved taste DNA is a comma list of ids.
            String saved = "," + UserPrefrences.getTaste(getActivity()) + ",";
            for (int i = 0; i < tastes.size(); i++) {
                // Wrapping the saved value in commas matches ids as whole items. For example, a
                // saved value of 3,12 becomes ,3,12, so id 12 matches ,12, but id 2 finds no ,2,
                // and stays unchecked.
                gvTaste.setItemChecked(i, saved.contains("," + tastes.get(i).getTasteCraftTypeId() + ","));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_diytype_btnMake:
                // At least one dish is required: with all three pickers at 0, a toast asks for a
                // choice and nothing opens.
                if (npMeat.getValue() + npVegetable.getValue() + npSoup.getValue() == 0) {
                    ToastUtils.show(getActivity(), R.string.cook_diy_choose_dish);
                    break;
                }
                StringBuilder ids = new StringBuilder();
                SparseBooleanArray checked = gvTaste.getCheckedItemPositions();
                for (int i = 0; i < tastes.size(); i++) {
                    if (checked != null && checked.get(i)) {
                        // A comma goes only between entries, so checked ids 3 and 7 give 3,7, and
                        // no checked taste gives an empty string. The null check covers a grid
                        // whose checked positions are not available.
                        ids.append(ids.length() > 0 ? "," : "").append(tastes.get(i).getTasteCraftTypeId());
                    }
                }
                startActivity(new Intent(getActivity(), DiyFinishAct.class)
                        .putExtra("tasteCraftTypeId", ids.toString())
                        .putExtra("meatNum", npMeat.getValue())
                        .putExtra("vegetableNum", npVegetable.getValue())
                        .putExtra("soupNum", npSoup.getValue()));
                break;
            case R.id.fragment_diytype_btnFood:
                startActivity(new Intent(getActivity(), DiyAct.class));
                break;
        }
    }
}
