/*
 * Reuses CookerActivity's connection, clock, chart and scoring, and replaces only where the curve
 * comes from and where the record goes. loadCurve asks for all curves of the cookbook. The reply
 * picks one line, keeps its cooking record id and draws it through showCurve. submitRecord then
 * sends the score and readings with that id, and a successful reply opens the result screen with
 * extra percent fields.
 */
package com.soltarix.controller.main.cooker;

import android.content.Intent;

import com.soltarix.config.UserPrefrences;
import com.soltarix.http.CookHttpClient;
import com.soltarix.model.Common;
import com.soltarix.model.CookGetAllCurve;
import com.soltarix.model.CookSubmitCookingRecord;
import com.soltarix.util.ToastUtils;

/**
 * Cooking with the cooker along the curve chosen in CookReadyAct (the one of type 2 among the
 * cookbook's curves, else the first), as CookerActivity does; the record goes out against that
 * curve's cooking record, and the result comes with its percent as well.
 */
public class Cooker2Act extends CookerActivity {

    /**
     * Set from the chosen curve; it stays 0 if no curve reply has arrived before the record is
     * sent.
     */
    private int cookingRecordId;

    @Override
    protected void loadCurve() {
        CookHttpClient.getAllCurve(this, UserPrefrences.getToken(this), cookbookId, "", 1, 1, 1, "", "");
    }

    public void onEventMainThread(CookGetAllCurve event) {
        if (event == null) {
            return;
        }
        if (event.code != 0) {
            ToastUtils.show(this, "" + event.message);
        } else if (event.getData() != null && event.getData().getNodes() != null
                && !event.getData().getNodes().isEmpty()) {
            // Starts from the first line and takes each later line of type 2, so with several of
            // type 2 the last one wins, and with none the first line stays.
            Common.CookCurveLine chosen = event.getData().getNodes().get(0);
            for (Common.CookCurveLine line : event.getData().getNodes()) {
                if (line.getType() == 2) {
                    chosen = line;
                }
            }
            // Kept before drawing so that submitRecord sends the record against this curve.
            cookingRecordId = chosen.getCookingRecordId();
            showCurve(chosen.getCommonPoint(), chosen.getStepPoint());
        }
    }

    @Override
    protected void submitRecord(int score, String commonPoint) {
        CookHttpClient.submitCookingRecord(this, UserPrefrences.getToken(this), cookbookId, cookingRecordId, score, commonPoint);
    }

    public void onEventMainThread(CookSubmitCookingRecord event) {
        if (event == null) {
            return;
        }
        if (event.code != 0 || event.getData() == null) {
            // Clearing finished lets the finish button send the record again.
            finished = false;
            ToastUtils.show(this, "" + event.message);
        } else {
            showResult(new Intent(this, CookFinishAct.class)
                    .putExtra("linkUrl", event.getData().getLinkUrl())
                    .putExtra("describe", event.getData().getDescribe())
                    .putExtra("grade", event.getData().getGrade())
                    .putExtra("percent", event.getData().getPercent())
                    .putExtra("percentText", event.getData().getPercentText()));
        }
    }
}
