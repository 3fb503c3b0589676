/*
 * Lets a user apply to join a chef group in one of two ways: by typing a team name, or by scanning
 * a code whose last path segment is a numeric group id. Both paths send the request through
 * UserHttpClient.submitApply. The status, applyTime and groupName extras decide whether a notice
 * about an earlier failed application appears. The UserSubmitApply reply shows the server message
 * on failure or closes the screen shortly after success. The scan path shows a progress dialog
 * that onStop cancels.
 */
package com.soltarix.controller.main.me;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.UserSubmitApply;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 厨师认证申请
 */

public class CookIdenitifyActivity extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.activity_cookIdenitify_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_cookIdenitify_et)
    private EditText et;
    @ViewInject(R.id.activity_cookIdenitify_ibScan)
    private ImageButton ibScan;
    @ViewInject(R.id.activity_cookIdenitify_btnApply)
    private Button btnApply;
    @ViewInject(R.id.activity_cookIdenitify_tvFailed)
    private TextView tvFailed;
    private String scanResult;
    private ProgressDialog progressDialog;
    private String groupName, applyTime;
    /**
     * Stays -1 when the extra is absent, which matches neither branch in init.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookidenitify);
        x.view().inject(this);
        init();
    }

    private void init() {
        ibBack.setOnClickListener(this);
        ibScan.setOnClickListener(this);
        btnApply.setOnClickListener(this);

        if (getIntent() != null) {
            groupName = getIntent().getStringExtra("groupName");
            applyTime = getIntent().getStringExtra("applyTime");
            status = getIntent().getIntExtra("status", -1);
        }
        // status：0 隐藏失败提示，3 审核失败
        if (status == 0) {
            tvFailed.setVisibility(View.GONE);
        } else if (status == 3) {
            // For status 3 the notice combines applyTime and groupName from the extras; any status
            // other than 0 or 3 leaves tvFailed as the layout defines it.
            tvFailed.setText("您上一次" + applyTime + "申请加入厨师阵营" + groupName + "申请失败");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_cookIdenitify_back:
                finish();
                break;
            case R.id.activity_cookIdenitify_ibScan:
                // Opens the scanner with request code 1 and from=1; the scanned text is handled in
                // onActivityResult.
                startActivityForResult(new Intent(CookIdenitifyActivity.this, CaptureActivity.class).putExtra("from", 1), 1);
                break;
            case R.id.activity_cookIdenitify_btnApply:
                // Blank input stops here with a toast, so no request is sent without a name.
                if(TextUtils.isEmpty(et.getText().toString())){
                    ToastUtils.show(CookIdenitifyActivity.this,"请输入团队名称");
                    return;
                }
                // 当输入团队名称时，则用submitApply（）之参数二来传入groupName，而参数一groupId则传-1
                UserHttpClient.submitApply(CookIdenitifyActivity.this,UserPrefrences.getToken(CookIdenitifyActivity.this),-1,et.getText().toString());
                break;
        }
    }

    /**
     * Handles replies from both submit paths; on success the toast shows and finish runs 500 ms
     * later, while failure keeps the screen open.
     */
    public void onEventMainThread(UserSubmitApply response) {
        if (response != null) {
            Log.e("dd", "onEventMainThread:     UserSubmitApply");
            if (response.code != 0) {
                ToastUtils.show(CookIdenitifyActivity.this, response.message + "");
            } else {
                ToastUtils.show(CookIdenitifyActivity.this, "提交申请成功");

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the scan progress dialog if the screen stops while it is still showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描申请
        if (requestCode == 1 && resultCode == RESULT_OK) {
            scanResult = data.getStringExtra("result");
            Log.e("dd", "onActivityResult: ........." + data.getStringExtra("result"));
            final int groupId;
            if (scanResult != null && !TextUtils.isEmpty(scanResult)) {
                // Only the text after the last "/" is used: "a/b/42" gives group 42. A result made
                // only of slashes splits into an empty array and falls through to the final toast.
                String[] strs = scanResult.split("/");
                if (strs.length > 0) {
                    // Only all-digit segments pass; a digit string too large for int still makes
                    // parseInt throw, and the catch reports it with the same toast.
                    boolean isNum = strs[strs.length - 1].matches("[0-9]+");
                    Log.e("dd", "onActivityResult: " + strs[strs.length - 1]);
                    if (isNum) {
                        Log.e("dd", "onActivityResult: vvvvvvvvvvvvv");
                        try {
                            groupId = Integer.parseInt(strs[strs.length - 1]);
                            progressDialog = new ProgressDialog(this, android.app.AlertDialog.THEME_HOLO_LIGHT);
                            progressDialog.setMessage("正在提交申请，请稍后...");
                            progressDialog.show();
                            // The dialog stays up for one second, then closes, and the request is
                            // sent with groupId and an empty name, the opposite of the typed-name
                            // path.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    progressDialog.cancel();
                                    // 当申请加入阵营时，则用submitApply（）之参数一groupId，而后者为空
                                    UserHttpClient.submitApply(CookIdenitifyActivity.this, UserPrefrences.getToken(CookIdenitifyActivity.this), groupId, "");
                                }
                            }, 1000);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            ToastUtils.show(this, "您申请的阵营不存在或已禁用");
                        }
                    } else {
                        ToastUtils.show(this, "您申请的阵营不存在或已禁用");
                    }
                } else {
                    ToastUtils.show(this, "您申请的阵营不存在或已禁用");
                }
            }

        }
    }
}
