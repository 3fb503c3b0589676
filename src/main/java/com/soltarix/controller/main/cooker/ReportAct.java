/*
 * Loads the report reasons with the user's token and lists them as single-choice rows. On submit
 * it sends either the typed text or the checked reason, together with the comment id. A successful
 * submit shows a toast and closes the screen. A failed one shows the server's message and leaves
 * the screen open to try again. The reasons list is filled from the config reply, and the submit
 * check reads that same list by the checked row's position.
 */
package com.soltarix.controller.main.cooker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.CookHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookGetReportConfig;
import com.soltarix.model.CookSubmitReport;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports a cookbook comment (extra "cookbookCommentId"): the reasons the server offers are listed
 * to pick one, or the user writes their own; the text goes out as the report's content.
 */
public class ReportAct extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_report_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_report_lv)
    private ListView lv;
    @ViewInject(R.id.act_report_et)
    private EditText et;
    @ViewInject(R.id.act_report_btnSubmit)
    private Button btnSubmit;

    /**
     * Read from the intent; it stays 0 when the extra is missing.
     */
    private int cookbookCommentId;
    /**
     * Reason texts in row order, so a checked position indexes straight into this list.
     */
    private List<String> reasons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_report);
        x.view().inject(this);
        ibBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Single choice makes getCheckedItemPosition report the one row picked.
        lv.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        if (getIntent() != null) {
            cookbookCommentId = getIntent().getIntExtra("cookbookCommentId", 0);
        }
        CookHttpClient.getReportConfig(this, UserPrefrences.getToken(this));
    }

    public void onEventMainThread(CookGetReportConfig event) {
        if (event == null) {
            return;
        }
        if (event.code != 0) {
            ToastUtils.show(this, "" + event.message);
        } else if (event.getData() != null && event.getData().getNodes() != null) {
            // Cleared first so a repeated reply doesn't duplicate the rows; each reply sets a
            // fresh adapter in place of the old one.
            reasons.clear();
            for (Common.Report report : event.getData().getNodes()) {
                reasons.add(report.getContent());
            }
            lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, reasons));
        }
    }

    public void onEventMainThread(CookSubmitReport event) {
        if (event == null) {
            return;
        }
        if (event.code != 0) {
            // The screen stays open on failure so the report can be sent again.
            ToastUtils.show(this, "" + event.message);
        } else {
            ToastUtils.show(this, R.string.cook_report_done);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_report_ibBack:
                finish();
                break;
            case R.id.act_report_btnSubmit:
                // Own words win over a picked reason.
                String content = et.getText().toString().trim();
                // Gives -1 when no row is checked, which includes the time before the reasons have
                // loaded; the range check below covers both cases.
                int checked = lv.getCheckedItemPosition();
                if (TextUtils.isEmpty(content) && checked >= 0 && checked < reasons.size()) {
                    content = reasons.get(checked);
                }
                // With neither typed text nor a picked reason, nothing is sent.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(this, R.string.cook_report_choose);
                } else {
                    CookHttpClient.submitReport(this, UserPrefrences.getToken(this), content, cookbookCommentId);
                }
                break;
        }
    }
}
