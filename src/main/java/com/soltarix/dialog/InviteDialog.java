/*
 * Builds an invite dialog showing the user's avatar, name, registration date, invite QR image and
 * invite code, all read from UserPrefrences. The nested Builder takes a context for inflation,
 * preferences and image loading, and an activity for sharing. setTempUrl must be called before
 * create, because the share button passes that value as the shared link. create inflates the
 * layout into a dialog with the Dialog style, loads both images with Glide and wires the share
 * button to dismiss the dialog and start SocialUtils.setShare.
 */
package com.soltarix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.soltarix.App.R;
import com.soltarix.config.HomePrefrences;
import com.soltarix.config.UserPrefrences;
import com.soltarix.util.SocialUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteDialog extends Dialog {
    public InviteDialog(Context context) {
        super(context);
    }

    public InviteDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private Activity mActivity;
        /**
         * Link handed to SocialUtils.setShare when the share button is tapped; it stays null
         * unless setTempUrl was called.
         */
        String tempurl;
        private CircleImageView ivHeadPop; // 头像
        private TextView tvNamePop; // 姓名
        private TextView tvDatePop; // 注册时间
        private ImageView ivCodePop; // 邀请二维码
        private TextView tvCodePop; // 邀请码
        ImageButton ibSharePop;//分享按钮
        private View contentView;

        /**
         * context inflates the layout, reads preferences and loads images; mActivity is what the
         * share call receives.
         */
        public Builder(Context context, Activity mActivity) {
            this.context = context;
            this.mActivity = mActivity;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setTempUrl(String tempUrl) {
            this.tempurl = tempUrl;
            return this;
        }
        public InviteDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Final so that the share click listener can dismiss this dialog.
            final InviteDialog dialog = new InviteDialog(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.layout_usercode_new, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ivHeadPop = (CircleImageView) layout.findViewById(R.id.layout_usercode_ivHead);
            tvNamePop = (TextView) layout.findViewById(R.id.layout_usercode_tvName);
            tvDatePop = (TextView) layout.findViewById(R.id.layout_usercode_tvDate);
            ivCodePop = (ImageView) layout.findViewById(R.id.layout_usercode_ivCode);
            tvCodePop = (TextView) layout.findViewById(R.id.layout_usercode_tvCode);
            ibSharePop = (ImageButton) layout.findViewById(R.id.layout_usercode_ibShare);
            TextView tvContent = (TextView) layout.findViewById(R.id.layout_usercode_tvContent);
            String imageUrl = UserPrefrences.getImage(context);
            String name = UserPrefrences.getUserName(context);
            String date = UserPrefrences.getCreatTime(context);
            String imageCode = UserPrefrences.getMyQrcode(context);
            String myCode = UserPrefrences.getMyCode(context);
            // One options object serves both images: center-cropped, transparent while loading,
            // the pic_none image on error, and every disk cache variant kept.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.transparent)
                    .error(R.mipmap.pic_none)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(ivHeadPop);
            tvNamePop.setText(name);
            tvDatePop.setText(date);
            Glide.with(context)
                    .load(imageCode)
                    .apply(options)
                    .into(ivCodePop);
            tvCodePop.setText(myCode);
            SpannableStringBuilder spannableString = new SpannableStringBuilder("\t\t好友接受您的邀请下载爱妻知味APP,注册并成功登陆后输入或扫描您的邀请码，会增加您的经验和积分值哦~");
            // Styles characters 28 through 37 of the text with style1, since the end index 38 is
            // exclusive; the EXCLUSIVE_EXCLUSIVE flag keeps text inserted at either edge unstyled.
            // Editing the sentence shifts these offsets.
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.style1), 28, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
            ibSharePop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomePrefrences.getAdvLinkUrl(context);
                    HomePrefrences.getRedPacketShare(context);
                    HomePrefrences.getAdvTitle(context);
                    HomePrefrences.getAdvIntroduction(context);
                    // Dismisses the dialog first, then starts the share with a fixed title, text
                    // and image and the link from setTempUrl.
                    dialog.dismiss();
                    UserPrefrences.getMyUrl(context);
                    SocialUtils.setShare(mActivity, "邀请好友", "快和我一起加入爱妻知味,赢积分换好礼", "https://img.appvendor.example/images/logo.png", tempurl, 4);

                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
