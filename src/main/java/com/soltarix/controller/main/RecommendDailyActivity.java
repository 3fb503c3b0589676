/*
 * Shows daily recommended recipes in a single unpaged list. initViews sends one request through
 * HomeHttpClient. The reply arrives in onEventMainThread, which on success replaces foodBooks with
 * the returned nodes and passes them to RecommendListAdapter; a failure only shows the message.
 * Tapping a row opens CookBookDetailActivity3 with that recipe's name, id and cook type, read from
 * foodBooks.
 */
package com.soltarix.controller.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.soltarix.App.R;
import com.soltarix.controller.adapter.RecommendListAdapter;
import com.soltarix.controller.main.home.CookBookDetailActivity3;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.util.ToastUtils;
import com.soltarix.model.Common;
import com.soltarix.model.HomeGetRecommed;
import com.soltarix.view.xlistview.PullToRefreshListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/*
 * 功能介绍：推荐日常界面
 */

public class RecommendDailyActivity extends BaseEventActivity {
    @ViewInject(R.id.activity_recommenddaily_lv)
    private PullToRefreshListView listView;
    @ViewInject(R.id.activity_recommenddaily_tabLayout_back)
    private ImageButton backButton;

    public RecommendListAdapter adapter;
    /**
     * Replaced by each successful reply's list; the click handler reads from it.
     */
    public List<Common.FoodBook> foodBooks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommenddaily);
        x.view().inject(this);
        initViews();
    }

    public void initViews() {
        // Fetches page 1 once; nothing on this screen asks for further pages or refreshes.
        HomeHttpClient.getRecommedDialy(this, 1, 0, 0, null, null, 0, 1);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new RecommendListAdapter(foodBooks, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions run one ahead of foodBooks, as in RecommendDailyActivity2.
                startActivity(new Intent(RecommendDailyActivity.this, CookBookDetailActivity3.class)
                        .putExtra("title", foodBooks.get(position - 1).getName())
                        .putExtra("cookbookId", foodBooks.get(position - 1).getCookbookId())
                        .putExtra("cookType", foodBooks.get(position - 1).getCookType()));
            }
        });
    }


    public void onEventMainThread(HomeGetRecommed event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(RecommendDailyActivity.this, "" + event.message);
            } else {
                Log.e("dd", "onEventMainThread: adapter");
                // Reassigning foodBooks keeps the click handler reading the same list the adapter
                // is given, since the adapter was built with the earlier, empty list.
                foodBooks = event.getCookBookData().getNodes();
                adapter.setFookBookList(event.getCookBookData().getNodes());
            }

        }
    }

}
