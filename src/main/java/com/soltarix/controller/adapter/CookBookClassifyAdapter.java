/*
 * Supplies the rows of a cookbook category list, each showing an image loaded through xUtils
 * BitmapUtils and a title, with one row drawn as selected. Rows are not recycled through
 * convertView; each position gets its own view, built once and kept in a map for the adapter's
 * lifetime. setMySelection stores the selected position and asks for a redraw, and getView then
 * restyles each row it returns by comparing its position with index. setCookBookClassify2List
 * swaps the backing list but keeps the cached views.
 */
package com.soltarix.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.model.Common;

import java.util.HashMap;
import java.util.List;

public class CookBookClassifyAdapter extends BaseAdapter {

    public Context mContext;
    public List<Common.CookBookClassify> cookBookClassify2List;
    public BitmapUtils bitmapUtils;
    /**
     * Position-to-view cache that getView fills on first display; nothing removes entries, so a
     * position keeps its view even after the list is replaced.
     */
    private HashMap<Integer,View> hashMap=new HashMap<>();
    /**
     * Selected position; it starts at 0, so the first row is highlighted until setMySelection is
     * called.
     */
    public int index;
    public boolean isSet=true;
    public CookBookClassifyAdapter(List<Common.CookBookClassify> _cookBookClassify2List, Context _mContext) {
        cookBookClassify2List=_cookBookClassify2List;
        mContext=_mContext;
        bitmapUtils=new BitmapUtils(mContext);
    }
    public void setCookBookClassify2List(List<Common.CookBookClassify> _cookBookClassify2List){
        cookBookClassify2List=_cookBookClassify2List;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return cookBookClassify2List.size();
    }

    @Override
    public Object getItem(int position) {
        return cookBookClassify2List.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
          View view;
          ViewHolder holder;
          // Views are built only the first time a position is shown. Later calls return the cached
          // view, restyled for the current index.
          if(hashMap.get(position)==null){
              view=LayoutInflater.from(mContext).inflate(R.layout.activity_cookbook2_lv_item,null);
              holder =new ViewHolder();
              holder.iv_pic=((ImageView)view.findViewById(R.id.activity_cookbook2_listView_iv));
              holder.tv_name=((TextView)view.findViewById(R.id.activity_cookbook2_listView_tv));
              holder.view=view.findViewById(R.id.activity_cookbook2_listView_view);
              // The holder is stored as the view's tag so the cached branch can get the child
              // views back without another findViewById.
              hashMap.put(position,view);
              view.setTag(holder);

          }else {
              view=hashMap.get(position);
              holder=(ViewHolder)view.getTag();
          }
          // Cached views keep whatever styling they last had, so both branches must set all three
          // properties. For example, with index 2, row 2 gets the c4 background, a visible marker
          // and oeange text, and rows 0 and 1 are reset to white, hidden marker and c3.
          if(index==position){
              view.setBackgroundColor(mContext.getResources().getColor(R.color.c4));
              holder.view.setVisibility(View.VISIBLE);
              holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.oeange));
          }else{
              view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
              holder.view.setVisibility(View.INVISIBLE);
              holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.c3));
          }

          // Image and title are bound on every call, not only when the view is built, so cached
          // views show the data of a newly set list.
          bitmapUtils.display(holder.iv_pic,cookBookClassify2List.get(position).getImage());
          holder.tv_name.setText(cookBookClassify2List.get(position).getTitle());
        return view;
    }
    static class ViewHolder{
        View view;
        ImageView iv_pic;
        TextView tv_name;
    }

    /**
     * Storing the index alone changes nothing on screen; notifyDataSetChanged makes the list call
     * getView again so the old and new rows are restyled.
     */
    public void setMySelection(int index2){
        index=index2;
        notifyDataSetChanged();
    }
}
