/*
 * Lists the entries of one weekly theme. onCreate sets the header from the intent, wires an empty
 * adapter and requests the entries by advertisementId. The HomeGetSpecialByWeekList event then
 * replaces the list and refreshes the view. Tapping a row passes that entry's link, title,
 * introduction and image to DetailPageActivity, with the theme title as the page title. The
 * adapter and the click handler both read the list field at call time, so they stay in step as
 * long as each replacement is followed by notifyDataSetChanged.
 */
package com.soltarix.controller.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.DetailPageActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetSpecialByWeekList;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 周主题: the entries of the weekly theme "advertisementId", headed by its "title"; an entry opens
 * its page in DetailPageActivity.
 */
public class WeekThemeActivity extends BaseEventActivity {
    @ViewInject(R.id.act_weektheme_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_weektheme_tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.act_weektheme_listview)
    private ListView listView;
    /**
     * Empty until the reply arrives, so the list has no rows and no click can index into it.
     */
    private List<Common.FreshMan> list = new ArrayList<>();
    private MyLvAdapter lvAdapter;
    /**
     * Theme title from the intent, kept so it can be reused as the detail page title. When the
     * extra is missing, the header keeps its layout text and null is passed on.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_weektheme);
        x.view().inject(this);
        title = getIntent().getStringExtra("title");
        if (title != null) {
            tvTitle.setText(title);
        }
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvAdapter = new MyLvAdapter();
        listView.setAdapter(lvAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions map directly onto list, so position indexes it. The entry's own
                // title goes under the share key, while the theme title goes under title.
                startActivity(new Intent(WeekThemeActivity.this, DetailPageActivity.class)
                        .putExtra("title", title)
                        .putExtra("linkUrl", list.get(position).getLinkUrl())
                        .putExtra("share", list.get(position).getTitle())
                        .putExtra("introduction", list.get(position).getIntroduction())
                        .putExtra("image", list.get(position).getImage()));
            }
        });
        // 0 is sent when the advertisementId extra is absent.
        HomeHttpClient.getSpecialByWeekList(this, getIntent().getIntExtra("advertisementId", 0));
    }

    public void onEventMainThread(HomeGetSpecialByWeekList event) {
        if (event != null) {
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // A successful reply replaces the whole list; a failed one keeps the previous rows
                // and only shows the server's message.
                list = event.getData().getNodes();
                lvAdapter.notifyDataSetChanged();
            }
        }
    }

    private class MyLvAdapter extends BaseAdapter {
        /**
         * One loader serves every row, created together with the adapter.
         */
        private BitmapUtils bitmapUtils = new BitmapUtils(WeekThemeActivity.this);

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflating with the parent but without attaching it applies the row's layout
                // params from the XML.
                convertView = LayoutInflater.from(WeekThemeActivity.this).inflate(R.layout.act_oldtheme_item, parent, false);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.act_oldtheme_item_ivPic);
                holder.tvName = (TextView) convertView.findViewById(R.id.act_oldtheme_item_tvName);
                holder.tvContent = (TextView) convertView.findViewById(R.id.act_oldtheme_item_tvContent);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Setting the defaults before display makes every row show pic_02 while its image
            // loads and if the load fails.
            bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
            bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
            bitmapUtils.display(holder.ivPic, list.get(position).getImage());
            holder.tvName.setText(list.get(position).getTitle());
            holder.tvContent.setText(list.get(position).getIntroduction());
            return convertView;
        }

        class ViewHolder {
            ImageView ivPic;
            TextView tvName;
            TextView tvContent;
        }
    }
}
