/*
 * Shows the cooking screen: it inflates the layout, looks up a combined chart and a chronometer,
 * and starts the chronometer as soon as the activity is created.
 */
package com.soltarix.controller.main.cooker;

import android.os.Bundle;
import android.widget.Chronometer;

import com.github.mikephil.charting.charts.CombinedChart;
import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;

/**
 * 烹饪界面
 */
public class CookActivity extends BaseEventActivity {

    private CombinedChart chart;
    private Chronometer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cook);
        chart = (CombinedChart) findViewById(R.id.activity_cook_chart);
        timer = (Chronometer) findViewById(R.id.activity_cook_time);

        startTimer();

    }

    /**
     * Starts the displayed count; it relies on onCreate having already looked up the chronometer,
     * so calling it earlier would hit a null timer.
     */
    public void startTimer(){
        timer.start();
    }

}
