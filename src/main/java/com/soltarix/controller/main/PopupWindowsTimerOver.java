/*
 * A full-screen popup that dims the activity behind it while it is shown. Its dismiss listener
 * restores the brightness and removes the floating window through MyWindowManager, so every way of
 * closing it ends the same way.
 */
package com.soltarix.controller.main;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.soltarix.App.R;
import com.soltarix.window.MyWindowManager;

/**
 * Tells that the kitchen timer is over. It shows itself when built; closing it in any way silences
 * the alarm and removes the floating timer.
 */
public class PopupWindowsTimerOver extends PopupWindow {

    public PopupWindowsTimerOver(final BaseEventActivity activity, View parent) {
        View view = View.inflate(activity, R.layout.layout_pop_timer_over, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable and outside-touchable let the back key and a tap outside close it, and both of
        // these reach onDismiss.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setContentView(view);
        // The popup shows itself from the constructor, so building one is enough to display it.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        activity.backgroundAlpha(activity, 0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                MyWindowManager.getInstance(activity.getApplicationContext()).dismiss();
                activity.backgroundAlpha(activity, 1f);
            }
        });
        Button btnSure = (Button) view.findViewById(R.id.layout_pop_timer_over_btnSure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; the cleanup lives in the dismiss listener so that it runs for
                // every way of closing.
                dismiss();
            }
        });
    }
}
