/*
 * Lets the user fill in six text fields and submit them as a report on one cookbook, whose id
 * comes from the "cookbookId" extra and defaults to 0. Submit sends the token, the id and the six
 * strings as typed, with no checks in this class. When the CookSubmitCookbookReport result
 * arrives, a nonzero code shows the server message and leaves the screen open, and a code of 0
 * shows a success toast and closes the screen through onBackPressed.
 */
package com.soltarix.controller.main.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.CookHttpClient;
import com.soltarix.model.CookSubmitCookbookReport;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CookAnswerAct extends BaseEventActivity implements View.OnClickListener{

    @ViewInject(R.id.act_cookanswer_tablayout_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_cookanswer_btnSubmit)
    private Button btnSubmit;
    @ViewInject(R.id.act_cookanswer_et1)
    private EditText et1;
    @ViewInject(R.id.act_cookanswer_et2)
    private EditText et2;
    @ViewInject(R.id.act_cookanswer_et3)
    private EditText et3;
    @ViewInject(R.id.act_cookanswer_et4)
    private EditText et4;
    @ViewInject(R.id.act_cookanswer_et5)
    private EditText et5;
    @ViewInject(R.id.act_cookanswer_et6)
    private EditText et6;

    private int cookbookId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cookanswer);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        ibBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        if(getIntent()!=null){
            cookbookId=getIntent().getIntExtra("cookbookId",0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.act_cookanswer_tablayout_ibBack:
                // The back button goes through onBackPressed, the same path a successful submit
                // takes.
                onBackPressed();
                break;
            case R.id.act_cookanswer_btnSubmit:
                // Each tap sends a new request, even while an earlier one has not answered yet.
                CookHttpClient.submitCookbookReport(this, UserPrefrences.getToken(this),cookbookId,
                        et1.getText().toString(),et2.getText().toString(),et3.getText().toString(),
                        et4.getText().toString(),et5.getText().toString(),et6.getText().toString());
                break;
        }
    }
    public void onEventMainThread(CookSubmitCookbookReport event){
        if(event!=null){
            Log.e("dd", "onEventMainThread:     CookSubmitCookbookReport" );
            // After a failure the typed text stays in the fields, so the user can submit again.
            if(event.code!=0){
                ToastUtils.show(this,""+event.message);
            }else {
                ToastUtils.show(this,"提交成功");
                onBackPressed();
            }
        }
    }
}
