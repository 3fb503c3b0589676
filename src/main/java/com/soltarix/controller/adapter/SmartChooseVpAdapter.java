/*
 * Feeds a ViewPager with one FoodDetailFragment per ingredient category, passing the category's
 * ingredientTypeId in the fragment arguments and using the category name as the page title.
 * getItemPosition returns POSITION_NONE, so each setList call makes the pager rebuild its pages
 * from the new list. getItemId returns the type id instead of the position.
 */
package com.soltarix.controller.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soltarix.controller.main.home.FoodDetailFragment;
import com.soltarix.model.Common;

import java.util.List;

public class SmartChooseVpAdapter extends FragmentPagerAdapter {
    private List<Common.SmartFood> foodTypeList;//食材类别
    /**
     * This constructor leaves the list null, so setList must run before the pager asks for a
     * count.
     */
    public SmartChooseVpAdapter(FragmentManager fm) {
        super(fm);
    }
    public SmartChooseVpAdapter(FragmentManager fm,List<Common.SmartFood> _foodTypeList) {
         super(fm);
         foodTypeList=_foodTypeList;
    }
    public void setList(List<Common.SmartFood> _foodTypeList){
        foodTypeList=_foodTypeList;
        notifyDataSetChanged();
    }
    @Override
    public Fragment getItem(int i) {
        Bundle bundle=new Bundle();
        bundle.putInt("ingredientTypeId",foodTypeList.get(i).getIngredientTypeId());
        FoodDetailFragment fr=FoodDetailFragment.newInstance();
        fr.setArguments(bundle);
        return fr;
    }

    @Override
    public int getCount() {
        return foodTypeList.size();
    }
    @Override
    public long getItemId(int position) {
        return foodTypeList.get(position).getIngredientTypeId();
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return  foodTypeList.get(position).getName();
    }
}
