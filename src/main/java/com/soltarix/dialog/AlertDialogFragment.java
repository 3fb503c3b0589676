/*
 * Wraps a platform AlertDialog in a support DialogFragment whose title, message, button labels and
 * cancelable flag travel as resource ids in the arguments Bundle. A newInstance overload builds
 * that Bundle, onCreate reads it back into fields, and onCreateDialog turns the fields into the
 * dialog, falling back to the shared OK and Cancel strings when a button label is missing. Callers
 * chain the setters to attach listeners before showing; button clicks and onCancel forward to
 * those listeners when they are set.
 */
package com.soltarix.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.soltarix.App.R;

public class AlertDialogFragment extends DialogFragment {

    /**
     * Static and shared by all instances; show(FragmentManager) replaces it with the current time
     * in milliseconds, so it holds the tag of the most recent show.
     */
    public static String TAG = "AlertDialogFragment";

    private int title;
    private int message;
    private int titlePositive;
    private int titleNegative;
    private boolean cancelable;
    private int icon;

    private DialogInterface.OnClickListener onPositiveClickListener;
    private DialogInterface.OnClickListener onNegativeClickListener;
    private DialogInterface.OnCancelListener onCancelListener;


    /**
     * Uses the OK and Cancel string resources as button labels and leaves the dialog cancelable.
     */
    public static AlertDialogFragment newInstance(int title, int message) {
        return newInstance(title, message, R.string.dialog_ok, R.string.dialog_cancel, true);
    }

    public static AlertDialogFragment newInstance(int title, int message, boolean cancelable) {
        return newInstance(title, message, R.string.dialog_ok, R.string.dialog_cancel, cancelable);
    }

    public static AlertDialogFragment newInstance(int title, int message, int titlePostive, int titleNegative, boolean cancelable) {
        AlertDialogFragment f = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("message", message);
        // The key "titlePostive" must match the one read in onCreate; an unmatched key reads back
        // as 0, which onCreateDialog replaces with the OK label.
        args.putInt("titlePostive", titlePostive);
        args.putInt("titleNegative", titleNegative);
        args.putBoolean("cancelable", cancelable);
        f.setArguments(args);

        return f;
    }

    public void show(FragmentManager manager) {
        TAG = System.currentTimeMillis() + "";
        show(manager, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getInt("title");
        message = getArguments().getInt("message");
        titlePositive = getArguments().getInt("titlePostive");
        titleNegative = getArguments().getInt("titleNegative");
        cancelable = getArguments().getBoolean("cancelable");

        setCancelable(cancelable);
    }

    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Resource ids are positive, so 0, the Bundle default for a missing key, leaves out the
        // title; the same test guards the message and the icon.
        if (title > 0)
            builder.setTitle(title);
        if (message > 0)
            builder.setMessage(message);
        if (icon > 0) {
            builder.setIcon(icon);
        }

        // A label id of 0 or less, such as 0 passed by a caller, is replaced by the OK string here
        // and by the Cancel string below.
        if (titlePositive <= 0)
            titlePositive = R.string.dialog_ok;

        if (titleNegative <= 0)
            titleNegative = R.string.dialog_cancel;

        builder.setPositiveButton(titlePositive,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {

                        if (onPositiveClickListener != null)
                            onPositiveClickListener
                                    .onClick(dialog, whichButton);
                    }
                });

        builder.setNegativeButton(titleNegative,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {

                        if (onNegativeClickListener != null)
                            onNegativeClickListener
                                    .onClick(dialog, whichButton);

                    }
                });

        AlertDialog alertDialog = builder.create();
        // Touch-outside and back-key cancelling both follow the flag read in onCreate, which also
        // set it on the fragment.
        alertDialog.setCanceledOnTouchOutside(cancelable);
        alertDialog.setCancelable(cancelable);
        return alertDialog;
    }

    /**
     * A null listener is ignored instead of clearing the current one, so a listener that has been
     * set cannot be removed this way; returns this for chaining.
     */
    public AlertDialogFragment setPositiveListener(DialogInterface.OnClickListener listener) {
        if (listener != null) {
            onPositiveClickListener = listener;
        }
        return this;
    }

    public AlertDialogFragment setNegativeListener(DialogInterface.OnClickListener listener) {
        if (listener != null) {
            onNegativeClickListener = listener;
        }
        return this;
    }

    public AlertDialogFragment setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (listener != null) {
            onCancelListener = listener;
        }
        return this;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs when the dialog is cancelled by the back key or an outside touch, not on button
        // clicks, and forwards only if a listener was set.
        if (onCancelListener != null)
            onCancelListener.onCancel(dialog);
    }
}
