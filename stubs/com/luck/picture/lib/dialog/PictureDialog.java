package com.luck.picture.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

// Stand-in for PictureSelector's PictureDialog: a small "please wait" dialog with a spinner.
public class PictureDialog extends Dialog {

    public PictureDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
