/*
 * Shows a modal loading dialog with one text resource, built from an arguments Bundle in the same
 * way as the alert fragment. show first removes whatever fragment is registered under the shared
 * static TAG, then stores a fresh time-based tag, so only one loading dialog shown this way stays
 * open. dismissCurrent can also be called on its own to hide it.
 */
package com.soltarix.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltarix.App.R;

public class LoadingDialogFragment extends DialogFragment {

    public static String TAG = "LoadingDialogFragment";

    private int text;
    private boolean cancelable;

    public static LoadingDialogFragment newInstance(int text) {
        return newInstance(text, true);
    }

    public static LoadingDialogFragment newInstance(int text, boolean cancelable) {
        LoadingDialogFragment f = new LoadingDialogFragment();
        Bundle args = new Bundle();
        args.putInt("text", text);
        args.putBoolean("cancelable", cancelable);
        f.setArguments(args);

        return f;
    }

    public void show(FragmentManager manager) {
        dismissCurrent(manager);

        TAG = System.currentTimeMillis() + "";

        show(manager, TAG);
    }

    public static void dismissCurrent(FragmentManager manager) {
        Fragment prev = manager.findFragmentByTag(TAG);

        // Null when nothing is registered under the current tag; dismissing and removing with
        // state loss allowed lets this run after the activity has saved its state without
        // throwing.
        if (null != prev) {
            ((LoadingDialogFragment) prev).dismissAllowingStateLoss();

            manager.beginTransaction().remove(prev).commitAllowingStateLoss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        text = getArguments().getInt("text");
        cancelable = getArguments().getBoolean("cancelable");

        setCancelable(cancelable);

        // Must run in onCreate, before the dialog is built, so that the no-title style and the
        // loading theme apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Dialog_Loading);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_loading_layout, null);



        TextView textView = (TextView) view.findViewById(R.id.dialog_loading_text);
        // text is used as a string resource id through setText(int).
        textView.setText(text);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
