/*
 * Binds a list of FoodBook recipes into rows with a picture, a name and a feature line, using
 * standard convertView recycling with the holder stored as the view's tag. Devices on Lollipop or
 * later inflate a different row layout from older ones, and the rest of the binding is shared.
 * Pictures load through BitmapUtils with the same placeholder for loading and failure. A load
 * callback replaces each finished bitmap with a rounded-corner copy before it reaches the view.
 */
package com.soltarix.controller.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.soltarix.App.R;
import com.soltarix.model.Common;
import com.soltarix.util.ImageUtils;

import java.util.List;

public class RecommendListAdapter extends BaseAdapter {

    public Context mContext;
    public List<Common.FoodBook> cookBookList;
    public BitmapUtils bitmapUtils;

    public RecommendListAdapter(List<Common.FoodBook> _cookBookList, Context _mContext) {
        cookBookList=_cookBookList;
        // The application context is kept rather than the caller's context, so the adapter and its
        // BitmapUtils do not hold a reference to an activity; rows are also inflated from it.
        mContext=_mContext.getApplicationContext();
        bitmapUtils=new BitmapUtils(mContext);
    }
    /**
     * The list reference is replaced, not copied, so later changes to the same list need their own
     * notifyDataSetChanged call.
     */
    public void setFookBookList(List<Common.FoodBook> _list){
        cookBookList=_list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return cookBookList.size();
    }

    @Override
    public Object getItem(int position) {
        return cookBookList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            // Both row layouts must contain the three ids looked up below, because the holder
            // setup after this branch is the same for either layout.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                convertView= LayoutInflater.from(mContext).inflate(R.layout.activity_recommenddaily_item2,null);
            }else{
                convertView= LayoutInflater.from(mContext).inflate(R.layout.activity_recommenddaily_item,null);
            }
            holder=new ViewHolder();
            holder.iv_pic=(ImageView)convertView.findViewById(R.id.activity_recommenddaily_item_iv_ipc);
            holder.tv_cookName=(TextView)convertView.findViewById(R.id.activity_recommenddaily_item_tv_cookName);
            holder.tv_cookFeather=(TextView)convertView.findViewById(R.id.activity_recommenddaily_item_tv_cookFeather);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

         // These placeholder settings are applied to the shared BitmapUtils again on every getView
         // call, just before each display request.
         bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
         bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
         bitmapUtils.display(holder.iv_pic, cookBookList.get(position).getImage(), new BitmapLoadCallBack<ImageView>() {
             @Override
             public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                   // Instead of the raw bitmap, the view receives a copy from
                   // ImageUtils.toRoundedCornerBitmap with a corner radius of 20.
                   imageView.setImageBitmap(ImageUtils.toRoundedCornerBitmap(bitmap,20));
             }
             @Override
             public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {
             }
         });

          // Name and feature text are set on every call so a recycled row never keeps the text of
          // its previous position.
          holder.tv_cookName.setText(cookBookList.get(position).getName());
          holder.tv_cookFeather.setText(cookBookList.get(position).getFeature());
        return convertView;
    }
    public class ViewHolder{
        public ImageView iv_pic;
        public TextView tv_cookName;
        public TextView tv_cookFeather;
    }
}
