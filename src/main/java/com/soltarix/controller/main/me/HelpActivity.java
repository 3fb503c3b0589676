/*
 * Lists help-centre entries and opens a tapped one in DetailPageActivity. init wires the back
 * button, asks HomeHttpClient for the entries and attaches MyAdapter to the list view. The
 * HomeGetFoodProcess handler later replaces the list field with the returned nodes and notifies
 * the adapter. MyAdapter reads that field on every call, so swapping the list and calling
 * notifyDataSetChanged is enough to redraw.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.controller.main.DetailPageActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetFoodProcess;
import com.soltarix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HelpActivity extends BaseEventActivity {
    @ViewInject(R.id.activity_help_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_help_listview)
    private ListView listView;

    private MyAdapter adapter;
    /**
     * Starts empty, so the adapter can be attached and the list view shows no rows before the
     * response arrives.
     */
    private List<Common.FreshMan> list = new ArrayList<Common.FreshMan>();
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_help);
        x.view().inject(this);
        init();
    }

    private void init(){
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpActivity.this.finish();
            }
        });

        //帮助中心
        HomeHttpClient.getFoodProcess2(HelpActivity.this, 0, 0, 18);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap passes the entry's link and title; position indexes the current list
                // field, which matches the rows the adapter drew.
                startActivity(new Intent(HelpActivity.this, DetailPageActivity.class).
                        putExtra("title", "帮助中心").putExtra("linkUrl", list.get(position).getLinkUrl())
                        .putExtra("share", list.get(position).getTitle())
                        .putExtra("image", "https://img.appvendor.example/images/logo.png"));
            }
        });
    }


    public void onEventMainThread(HomeGetFoodProcess event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                // Replaces the list rather than adding to it, so a repeated response shows only
                // the latest nodes.
                list = event.getFoodProcessData().getNodes();
                adapter.notifyDataSetChanged();
            }
        }
    }



    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Rows are recycled: a new view with a ViewHolder tag is inflated only when none is
            // handed in, otherwise the stored holder is reused to avoid calling findViewById
            // again.
            View v = view;
            ViewHolder holder;
            if (v == null){
                v = LayoutInflater.from(HelpActivity.this).inflate(R.layout.activity_help_item,null);
                holder = new ViewHolder();
                holder.tvName = (TextView) v.findViewById(R.id.activity_help_item_tv);
                v.setTag(holder);
            }else{
                holder = (ViewHolder) v.getTag();
            }
            // Set on every call, because a recycled row still shows the text of its previous
            // position.
            holder.tvName.setText(list.get(position).getTitle());

            return v;
        }
        class ViewHolder{
            TextView tvName;
        }
    }
}
