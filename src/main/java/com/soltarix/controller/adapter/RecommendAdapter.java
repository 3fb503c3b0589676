/*
 * Binds a FoodBook list to rows. getView inflates a row the first time, keeps its picture, name
 * and feature views in a ViewHolder on the row's tag, and fills them on each bind. setData swaps
 * the list reference and triggers a redraw.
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
import com.bumptech.glide.request.RequestOptions;
import com.soltarix.App.R;
import com.soltarix.model.Common;

import java.util.List;

/**
 * Rows of RecommendDailyActivity: the dish picture, its name and its feature text.
 */
public class RecommendAdapter extends BaseAdapter {

    private List<Common.FoodBook> foodBooks;
    private Context context;

    public RecommendAdapter(List<Common.FoodBook> foodBooks, Context context) {
        this.foodBooks = foodBooks;
        this.context = context;
    }

    public void setData(List<Common.FoodBook> foodBooks) {
        // Replaces the list reference, not its contents, so every later bind reads the caller's
        // list.
        this.foodBooks = foodBooks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return foodBooks.size();
    }

    @Override
    public Object getItem(int position) {
        return foodBooks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an id does not follow a dish when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_recommenddaily_item, null);
            holder = new ViewHolder();
            holder.pic = (ImageView) convertView.findViewById(R.id.activity_recommenddaily_item_iv_ipc);
            holder.name = (TextView) convertView.findViewById(R.id.activity_recommenddaily_item_tv_cookName);
            holder.feature = (TextView) convertView.findViewById(R.id.activity_recommenddaily_item_tv_cookFeather);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context).load(foodBooks.get(position).getImage())
                .apply(new RequestOptions().placeholder(R.mipmap.pic_02).error(R.mipmap.pic_02)).into(holder.pic);
        holder.name.setText(foodBooks.get(position).getName());
        // The texts are set on every bind for the same reason: a recycled row still carries the
        // last dish's name and feature.
        holder.feature.setText(foodBooks.get(position).getFeature());
        return convertView;
    }

    static class ViewHolder {
        ImageView pic;
        TextView name;
        TextView feature;
    }
}
