/*
 * Shows a cookbook summary screen with a title, a total count and a collected count. The title
 * comes from the optional "groupName" intent extra. Once the views are bound, the screen requests
 * the counts with the stored token. The two number views are filled when a CookgetCookbookCount
 * result arrives with code 0. The back button closes the screen, and the look button opens
 * CollectActivity.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.CookHttpClient;
import com.soltarix.model.CookgetCookbookCount;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BookManagerActivity extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.activity_bookmanager_tvTitle)
    //标题
    private TextView tvTitle;

    @ViewInject(R.id.activity_bookmanager_tvCollSum)
    //总数
    private TextView tvCookSum;


    @ViewInject(R.id.activity_bookmanager_tvCollextedNum)
    //收藏
    private TextView tvCoolect;

    @ViewInject(R.id.activity_bookmanager_btnLook)
    //按钮
    private Button btnLook;

    @ViewInject(R.id.activity_bookmanager_back)
    //返回
    private ImageButton ibBack;

    /**
     * Optional; when it is absent or empty, the title keeps the text from the layout.
     */
    private String groupName;
    private int cookSum;//总数
    private int cookCollected;//收藏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmanager);
        // Binding must follow setContentView so the annotated fields are set before init attaches
        // listeners and writes text; otherwise those fields are still null.
        x.view().inject(this);

        init();
    }

    /**
     * 初始化
     */
    private void init() {
        ibBack.setOnClickListener(this);
        btnLook.setOnClickListener(this);

        if(getIntent()!=null){
            groupName=getIntent().getStringExtra("groupName");
            if(!TextUtils.isEmpty(groupName)){
                tvTitle.setText(groupName);
            }
        }
        // The counts are only requested once per creation, so the number views show their layout
        // defaults until the result event is handled.
        CookHttpClient.getCookbookCount(this, UserPrefrences.getToken(this));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bookmanager_back:
                finish();
                break;
            case R.id.activity_bookmanager_btnLook:
                Intent collIntent=new Intent(BookManagerActivity.this,CollectActivity.class);
                startActivity(collIntent);
                break;
        }

    }

    //获取
    public void onEventMainThread(CookgetCookbookCount event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread:          CookGetCookBooking");
            // A nonzero code means failure; concatenating with "" makes a null message print as
            // "null" instead of passing null.
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {

                    cookSum=  event.getData().getTotalCount();
                    cookCollected=event.getData().getCollectionCount();
                // The int is turned into a string first because TextView.setText(int) would treat
                // the number as a string resource id.
                tvCookSum.setText(cookSum+"");
                tvCoolect.setText(cookCollected+"");

            }
        }
    }


}
