/*
 * Collects free-text feedback and, when send is tapped, submits it with the user's token, then
 * waits for the UserSubmitFeedBack reply. Typing hides the hint text and warns once the text
 * reaches 200 characters. A success with verifyResult 0 shows a confirmation and closes the
 * screen, while an error code shows the server's message.
 */
package com.soltarix.controller.main.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.soltarix.model.Common;
import com.soltarix.model.UserSubmitFeedBack;
import com.soltarix.util.ToastUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 意见反馈
 */
public class AdviceBackActivity extends BaseEventActivity implements View.OnClickListener {

    @ViewInject(R.id.activity_adviceback_back)
    private ImageButton ibBack;
    @ViewInject(R.id.activity_adviceback_btnSend)
    private Button btnSend;
    @ViewInject(R.id.activity_adviceback_etInput)
    private EditText etInput;
    @ViewInject(R.id.activity_adviceback_tvHint)
    private TextView tvHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adviceback);
        // Injection follows setContentView so the annotated views exist, and it precedes the
        // listener setup that uses them.
        x.view().inject(this);
        ibBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        initView();
    }

    public void initView() {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the hint, including one that empties the field; nothing in this
                // class shows it again.
                tvHint.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because the test is greater than 199, the toast first appears at exactly 200
                // characters and again after every change while the length stays at 200 or more.
                // Example: 199 stays silent, while 200 shows the toast.
                if (s.toString().length() > 199) {
                    ToastUtils.show(AdviceBackActivity.this, "最多输入200字");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_adviceback_back:
                finish();
                break;
            case R.id.activity_adviceback_btnSend:
                // Sends the current text as typed; the screen stays open until the reply handler
                // closes it.
                UserHttpClient.submitFeedBack(AdviceBackActivity.this, UserPrefrences.getToken(AdviceBackActivity.this),
                        etInput.getText().toString());
                break;
        }
    }

    private String toArray(List<Common.PeopleGroup> list) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject object = new JSONObject();
            try {
                object.put("id", list.get(i).getId());
                JSONObject peopleobject = new JSONObject();
                peopleobject.put("age", list.get(i).getPeople().getAge());
                peopleobject.put("name", list.get(i).getPeople().getName());
                peopleobject.put("sex", list.get(i).getPeople().getSex());
                object.put("people", peopleobject);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

    /**
     * A code other than 0 toasts the server message, and code 0 with verifyResult 0 confirms and
     * finishes. Code 0 with any other verifyResult leaves the screen open with no message.
     */
    public void onEventMainThread(UserSubmitFeedBack event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: ");
            if (event.code != 0) {
                ToastUtils.show(AdviceBackActivity.this, "" + event.message);
            } else {
                //提交成功
                if (event.getSubmitFeedBackData().getVerifyResult() == 0) {
                    ToastUtils.show(AdviceBackActivity.this, "提交成功");
                    finish();
                }
            }
        }
    }
}
