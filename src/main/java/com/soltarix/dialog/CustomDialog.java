/*
 * Builds a dialog that shows one image, loaded by Glide from the URL stored in HomePrefrences,
 * with a close button; touching outside the dialog does not close it. The Builder keeps a Context
 * for inflating, loading and reading preferences, and an Activity to start the next screen from.
 * Tapping the image dismisses the dialog and routes the tap through openAdv. Every dismissal,
 * however it happens, posts RedpacketMan(true) on the default EventBus.
 */
package com.soltarix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soltarix.App.R;
import com.soltarix.SCApplication;
import com.soltarix.config.HomePrefrences;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.DetailPageActivity;
import com.soltarix.controller.main.me.LoginActivity;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.model.RedpacketMan;

import de.greenrobot.event.EventBus;

/**
 * The pop-up activity ad saved from the static resources (HomePrefrences). Tapping the image opens
 * the ad's page, or the login first when the ad needs one; once it is gone the red-packet entry
 * may show instead.
 */
public class CustomDialog extends Dialog {

    /**
     * theme is a style resource; the Builder passes R.style.CustomDialog.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the two references that create and openAdv read; the Activity is needed because
     * startActivityForResult exists only on Activity.
     */
    public static class Builder {
        private Context context;
        private Activity mActivity;

        public Builder(Context context, Activity mActivity) {
            this.context = context;
            this.mActivity = mActivity;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.CustomDialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            ImageView iv = (ImageView) layout.findViewById(R.id.dialog_custom_iv);
            ImageButton ibClose = (ImageButton) layout.findViewById(R.id.dialog_custom_ibClose);
            Glide.with(context).load(HomePrefrences.getAdvgetImage(context)).into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first keeps the dialog from staying over the screen that openAdv
                    // starts; it also fires the dismiss listener below.
                    dialog.dismiss();
                    openAdv();
                }
            });
            ibClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // A back-key cancel also ends in dismiss, so this runs on every close: image tap,
            // close button or back key.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    EventBus.getDefault().post(new RedpacketMan(true));
                }
            });
            dialog.setContentView(layout);
            // Only outside touches are blocked; the back key can still cancel the dialog.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * The same rule as the home page's red-packet entry: need-login 1 asks for a user (in
         * memory or by token) and otherwise opens the login with request code REQUEST_FROM_MAIN_SY,
         * 0 opens the page directly, other values do nothing.
         */
        private void openAdv() {
            int needLogin = HomePrefrences.getNeedLogin(context);
            if (needLogin == 1 && SCApplication.getInstance().getUserLogin() == null
                    && TextUtils.isEmpty(UserPrefrences.getToken(context))) {
                // The ad page is not opened on this path; the login result goes to mActivity's
                // onActivityResult with this request code.
                mActivity.startActivityForResult(new Intent(mActivity, SmartLoginActivity.class), LoginActivity.REQUEST_FROM_MAIN_SY);
            } else if (needLogin == 1 || needLogin == 0) {
                // Every extra is read from HomePrefrences at tap time; the image extra uses the
                // same getter that the dialog image was loaded from.
                mActivity.startActivity(new Intent(mActivity, DetailPageActivity.class)
                        .putExtra("Adv", "adv")
                        .putExtra("linkUrl", HomePrefrences.getAdvLinkUrl(context))
                        .putExtra("share", HomePrefrences.getAdvTitle(context))
                        .putExtra("image", HomePrefrences.getAdvgetImage(context))
                        .putExtra("introduction", HomePrefrences.getAdvIntroduction(context))
                        .putExtra("isSnapshot", HomePrefrences.getIsSnapshot(context))
                        .putExtra("snapshotImage", HomePrefrences.getAdvSnapshotImage(context)));
            }
        }
    }
}
