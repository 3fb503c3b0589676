/*
 * Collects a wish dish request in three text fields and submits it. The first field may be
 * prefilled from the wishName extra. The submit button sends the token and all three texts. A
 * successful SocialSubmitWish reply opens SocialWishSquareAct and finishes this screen, while a
 * failure shows the server message and keeps the input.
 */
package com.soltarix.controller.main.social;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.SocialSubmitWish;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SocialWishAct extends BaseEventActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_socialwish);
        x.view().inject(this);
        initView();
    }

    @ViewInject(R.id.act_socialwish_tablayout_ibBack)
    private ImageButton ibBack;

    @ViewInject(R.id.act_socialwish_et1)
    private EditText et1;
    @ViewInject(R.id.act_socialwish_et2)
    private EditText et2;
    @ViewInject(R.id.act_socialwish_et3)
    private EditText et3;

    @ViewInject(R.id.act_socialwish_btnSubmit)
    private Button btnSubmit;

    private void initView(){
        ibBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        if (getIntent()!=null){
            // A missing extra gives null, which leaves et1 empty.
            String wishName = getIntent().getStringExtra("wishName");
            et1.setText(wishName);
        }
    }

    public void onEventMainThread(SocialSubmitWish event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialSubmitWish");
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                ToastUtils.show(this, "提交心愿菜谱成功");
                startActivity(new Intent(SocialWishAct.this, SocialWishSquareAct.class));
                // Finishing removes this form from the back stack, so going back from the square
                // does not return to it.
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_socialwish_tablayout_ibBack:
                onBackPressed();
                break;
            case R.id.act_socialwish_btnSubmit:
                // The fields are sent as typed, empty ones included, with no check on this side.
                SocialHttpClient.submitWish(this, UserPrefrences.getToken(this), et1.getText().toString(), et2.getText().toString(), et3.getText().toString());

                break;

        }
    }

}
