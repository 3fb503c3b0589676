/*
 * A list adapter over a category list the caller supplies. getView inflates a row once, caches its
 * three views in a ViewHolder on the row's tag, and on every bind sets the picture through Glide,
 * the name and the selection styling. setItems and setSelectedPosition each change state and call
 * notifyDataSetChanged so that the list redraws.
 */
package com.soltarix.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltarix.App.R;
import com.soltarix.model.Common;

import java.util.List;

/**
 * The cookbook categories on the left of CookBookActivity2, one row each. The row at the selected
 * position is marked (bar, orange text, grey background) each time it is bound.
 */
public class ClassifyListAdapter extends BaseAdapter {

    private List<Common.CookBookClassify> items;
    private Context context;
    /**
     * Starts at 0, so the first category shows as selected before any call to setSelectedPosition.
     */
    private int selectedPosition;

    public ClassifyListAdapter(List<Common.CookBookClassify> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setItems(List<Common.CookBookClassify> items) {
        // Keeps the caller's list itself, so later changes to it show only after another
        // notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id names a row, not a category, and it changes when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the width and height attributes on the layout's root
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_cookbook2_lv_item, null);
            holder = new ViewHolder();
            holder.bar = convertView.findViewById(R.id.activity_cookbook2_listView_view);
            holder.pic = (ImageView) convertView.findViewById(R.id.activity_cookbook2_listView_iv);
            holder.name = (TextView) convertView.findViewById(R.id.activity_cookbook2_listView_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three styles are set in both branches because a recycled row may come from the
        // selected position; row 0 reused for row 5 would otherwise keep its bar and orange text.
        boolean selected = position == selectedPosition;
        holder.bar.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.name.setTextColor(context.getResources().getColor(selected ? R.color.oeange : R.color.c3));
        convertView.setBackgroundColor(context.getResources().getColor(selected ? R.color.c4 : R.color.white));
        Glide.with(context).load(items.get(position).getImage()).into(holder.pic);
        holder.name.setText(items.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        View bar;
        ImageView pic;
        TextView name;
    }
}
