/*
 * Shows ingredients in a grid whose cells hold two checkboxes: the first gets the ingredient image
 * through BitmapUtils, and the second shows the name. The checked state for each position lives in
 * mChecked. Toggling the first box records the state, mirrors it onto the second box and reports
 * both boxes to the CheckCallBack given to the constructor. Cell views are built once per position
 * and cached instead of recycled. setList swaps the items and resets every flag to unchecked.
 */
package com.soltarix.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.model.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartChooseGvAdapter extends BaseAdapter{
    private List<Common.ClassifyFood> foodDetailList;//食材
    private Context mContext;         //上下文
    public  Map<CheckBox,Common.ClassifyFood> map=new HashMap<>();
    /**
     * Position-to-view cache filled on first display; setList does not clear it, so cached cells
     * are rebound with new data.
     */
    HashMap<Integer,View> hashMap=new HashMap<>();
    public CheckCallBack checkCallBack;
    BitmapUtils bitmapUtils;
    /**
     * One flag per position, kept the same length as the list because getView reads it by index;
     * the constructor and setList both rebuild it.
     */
    List<Boolean> mChecked;
    public SmartChooseGvAdapter(List<Common.ClassifyFood> _foodDetailList, Context _mContext,CheckCallBack _checkCallBack){
        foodDetailList=_foodDetailList;
        mContext=_mContext;
        checkCallBack=_checkCallBack;
        bitmapUtils=new BitmapUtils(mContext);
        mChecked=new ArrayList<>();
        // For example, a list of five ingredients starts with five false entries, so every cell
        // first appears unchecked.
        for (int i=0;i<foodDetailList.size();i++){
            mChecked.add(false);
        }
    }

    public void setList(List<Common.ClassifyFood> _foodDetailList){
        this.foodDetailList=_foodDetailList;
        mChecked=new ArrayList<>();
        for (int i=0;i<foodDetailList.size();i++){
            mChecked.add(false);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return foodDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return foodDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        if (hashMap.get(position) == null){
            view= LayoutInflater.from(mContext).inflate(R.layout.fragment_smartchoose_gv_item,null);
            holder=new ViewHolder();
            holder.checkBox1=(CheckBox)view.findViewById(R.id.fragment_smartchoose_gv_checkChoice1);
            holder.checkBox2=(CheckBox)view.findViewById(R.id.fragment_smartchoose_gv_checkChoice2);
            hashMap.put(position,view);
            // The listener is attached only when the cell is first built, capturing this position
            // and this holder for every later toggle.
            holder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CheckBox cb = (CheckBox) buttonView;
                    // The flag is recorded before mirroring and the callback, so the next getView
                    // restores the same state.
                    mChecked. set(position, cb.isChecked());
                    // Only the first box has a listener, so this mirror call does not trigger
                    // another callback.
                    holder.checkBox2.setChecked(isChecked);
                    // The callback receives both boxes and the new state, so the owner can track
                    // the selection outside the adapter.
                    checkCallBack.callback(holder.checkBox1,holder.checkBox2,isChecked);
                }
            });
            view.setTag(holder);
        }else{
            view=hashMap.get(position);
            holder=(ViewHolder)view.getTag();
        }
        holder.checkBox2.setText(foodDetailList.get(position).getName());
        bitmapUtils.display(holder.checkBox1,foodDetailList.get(position).getImage());
        // setChecked fires the listener above whenever the stored flag differs from the box, so
        // rebinding after setList can call the callback with false for cells that were checked.
        holder.checkBox1.setChecked(mChecked.get(position));
        holder.checkBox2.setChecked(mChecked.get(position));
        return view;
    }

    static class ViewHolder{
        CheckBox checkBox1;
        CheckBox checkBox2;
    }

    /**
     * Implemented by the adapter's owner and called from the first checkbox's listener with both
     * boxes of the cell and the new state.
     */
    public interface CheckCallBack{
        void callback(CheckBox checkBox1,CheckBox checkBox2,boolean isChecked);
    }
}
