/*
 * Checks a scanned anti-counterfeit code that arrives in the "result" intent extra, and shows
 * whether the product is genuine. A non-empty code first brings up a progress dialog. A scan of
 * the app's own download address is rejected on the spot. Any other code is sent through
 * UserHttpClient.submitAuthenticity after a 500 ms delay. The server's reply comes back as a
 * UserSubmitAuthenticity event in onEventMainThread, which shows either the failure layout or the
 * genuine-product layout.
 */
package com.soltarix.controller.main.me;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.UserSubmitAuthenticity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CodeVertifyActivity extends BaseEventActivity{
    @ViewInject(R.id.activity_codevertify_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_codevertify_layoutTwice)
    private RelativeLayout layoutTwice;
    @ViewInject(R.id.activity_codevertify_layoutFailed)
    private RelativeLayout layoutFailed;
    @ViewInject(R.id.activity_codevertify_layoutSucessed)
    private RelativeLayout layoutSucessed;
    @ViewInject(R.id.activity_codevertify_tvFailed)
    private TextView tvFailed;
    @ViewInject(R.id.activity_codevertify_tvTwice)
    private TextView tvTwice;
    /**
     * Created only when a non-empty scan result is present, so it can still be null when onStop
     * runs.
     */
    private ProgressDialog progressDialog;
    private String scanResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_codevertify);
        // Injection has to run before init(), because every @ViewInject field stays null until
        // xUtils fills it.
        x.view().inject(this);
        init();
    }

    private void init() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getIntent() != null) {
            scanResult = getIntent().getStringExtra("result");
            // TextUtils.isEmpty also returns true for null, so only a non-empty code goes any
            // further; with no code, none of the result layouts is ever shown.
            if (scanResult!=null&&!TextUtils.isEmpty(scanResult)){
                progressDialog=new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
                progressDialog.setMessage("正在查询验证，请稍后...");
                progressDialog.show();
                // 扫描到的是APP下载地址而不是防伪码
                if (scanResult.contains("http://www.cooker-app.example/down")) {
                    // No request is sent for a download-address scan, so the dialog is dismissed
                    // at once and the failure text is set locally.
                    progressDialog.dismiss();
                    layoutFailed.setVisibility(View.VISIBLE);
                    tvFailed.setText("您扫描的是爱妻知味APP下载地址，请扫描爱妻官方授权产品防伪码");
                }else {
                    // The dialog stays up for 500 ms and is cancelled just before the request goes
                    // out, so nothing shows progress while the network call is running.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.cancel();
                            UserHttpClient.submitAuthenticity(CodeVertifyActivity.this, UserPrefrences.getToken(CodeVertifyActivity.this),scanResult);
                        }
                    }, 500);
                }
            }
        }
    }
    public  void  onEventMainThread(UserSubmitAuthenticity event){
        if (event != null) {
            Log.e("dd", "onEventMainThread: UserSubmitAuthenticity" );
            // Code 0 means genuine. Code 1 shows the failure layout with the text it already has.
            // Any other code replaces that text with the server's message.
            if (event.code != 0) {
                if (event.code ==1){
                    layoutFailed.setVisibility(View.VISIBLE);
                }else {
                    layoutFailed.setVisibility(View.VISIBLE);
                    tvFailed.setText(event.message);
                }
            } else {
                layoutTwice.setVisibility(View.VISIBLE);
                // The number of times this code has been checked comes from the response data, for
                // example 3 gives "第3次验证".
                tvTwice.setText("您所购买的产品为爱妻官方授权正品，此次验证为第"+event.getSubmitAuthenticityData().getValidateNum()+"次验证，谢谢。");
            }
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers screens opened without a scan result, where no dialog was ever
        // created.
        if (progressDialog!=null){
            if (progressDialog.isShowing()){
                progressDialog.cancel();
            }
        }
    }
}
