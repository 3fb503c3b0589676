/*
 * Shows one wish and lets the user send either a thank-you (type 1) or a dislike (type 2) comment
 * on it. initView reads wishId and type from the launching intent and sets the title and prompt
 * for that type. It then requests the wish details, and the SocialGetWishInfo reply fills the
 * poster, receiver and dish sections. Submit sends the typed text with the same type. A successful
 * SocialSubmitWishComment reply sets operateThank and leaves through onBackPressed, which returns
 * RESULT_OK with operateThank so the caller can tell whether a comment was sent.
 */
package com.soltarix.controller.main.social;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.SocialHttpClient;
import com.soltarix.model.SocialGetWishInfo;
import com.soltarix.model.SocialSubmitWishComment;
import com.soltarix.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SocialThankAct extends BaseEventActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_socialthank);
        x.view().inject(this);
        initView();
    }

    @ViewInject(R.id.act_socialthank_tablayout_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_socialthank_tablayout_tvName)
    private TextView tvTitle;
    @ViewInject(R.id.act_socialthank_tvUserName)
    private TextView tvUserNmae;
    @ViewInject(R.id.act_socialthank_tvCreatTime)
    private TextView tvCreatTime;
    @ViewInject(R.id.act_socialthank_tvCkName)
    private TextView tvCkName;
    @ViewInject(R.id.act_socialthank_tvMainFood)
    private TextView tvMainFood;
    @ViewInject(R.id.act_socialthank_tvRemark)
    private TextView tvRemark;
    @ViewInject(R.id.act_socialthank_ivUserImage)
    private CircleImageView ivUserImage;
    @ViewInject(R.id.act_socialthank_tvReceiveUserName)
    private TextView tvReceiveUserNmae;
    @ViewInject(R.id.act_socialthank_tvReceiveTime)
    private TextView tvReceiveCreatTime;
    @ViewInject(R.id.act_socialthank_ivReceiveUserImage)
    private CircleImageView ivReceiveUserImage;
    @ViewInject(R.id.act_socialthank_tvCkName2)
    private TextView tvCkName2;
    @ViewInject(R.id.act_socialthank_ivCkImage)
    private ImageView ivCkImage;
    @ViewInject(R.id.act_socialthank_etThank)
    private EditText etThank;
    @ViewInject(R.id.act_socialthank_btnSubmit)
    private Button btnSubmit;
    @ViewInject(R.id.act_socialthank_tvReason)
    private TextView tvReason;
    /**
     * Both come from intent extras with default 0. With type 0, neither the title branch nor the
     * submit branch runs, so the submit button does nothing.
     */
    private int wishId;
    private int type;
    private BitmapUtils bitmapUtils;
    /**
     * Becomes true only after a successful comment submission, and is reported to the caller in
     * onBackPressed.
     */
    private boolean operateThank = false;

    private void initView() {
        bitmapUtils = new BitmapUtils(this);
        ibBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        if (getIntent() != null) {
            wishId = getIntent().getIntExtra("wishId", 0);
            type = getIntent().getIntExtra("type", 0);
            if (type == 1) {
                tvTitle.setText("感谢TA");
                tvReason.setText("输入感谢语");
            } else if (type == 2) {
                tvTitle.setText("不喜欢");
                tvReason.setText("输入原因");
            }

        }
        // Runs even when the extra is missing, in which case wishId is 0.
        SocialHttpClient.getWishInfo(this, UserPrefrences.getToken(this), wishId);
    }

    public void onEventMainThread(SocialGetWishInfo event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialGetWishInfo");
            // A nonzero code shows the server message as a toast and leaves the views as laid out.
            // Code 0 fills every section from event.getData().
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                tvCkName.setText(event.getData().getTitle());
                SpannableStringBuilder builder = new SpannableStringBuilder("主要食材：" + event.getData().getIngredient());
                // The span covers characters 0 to 5, exactly the five-character label prefix, so
                // only the label gets style2 and the ingredient text keeps the view's own look.
                // The label text and the span end must change together.
                builder.setSpan(new TextAppearanceSpan(this, R.style.style2), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMainFood.setText(builder);
                SpannableStringBuilder builder2 = new SpannableStringBuilder("备注：" + event.getData().getRemark());
                // Same pattern for the three-character remark label, with a span of 0 to 3.
                builder2.setSpan(new TextAppearanceSpan(this, R.style.style2), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvRemark.setText(builder2);
                tvUserNmae.setText(event.getData().getNickName());
                tvCreatTime.setText(event.getData().getCreateTime());
                // The single BitmapUtils instance is reconfigured before each display call because
                // the avatars and the dish image use different placeholder images.
                bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
                bitmapUtils.display(ivUserImage, event.getData().getUserImage());

                tvReceiveUserNmae.setText(event.getData().getReceiveNickName());
                tvReceiveCreatTime.setText(event.getData().getReceiveCreateTime());
                bitmapUtils.configDefaultLoadingImage(R.mipmap.defaultavatar);
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.defaultavatar);
                bitmapUtils.display(ivReceiveUserImage, event.getData().getReceiveUserImage());

                tvCkName2.setText(event.getData().getCkName());
                bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_02);
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_02);
                bitmapUtils.display(ivCkImage, event.getData().getCkImage());

            }
        }
    }

    public void onEventMainThread(SocialSubmitWishComment event) {
        if (event != null) {
            Log.e("dd", "onEventMainThread: SocialSubmitWishComment");
            // On failure the screen stays open with the text kept, so the user can retry the
            // submission.
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                ToastUtils.show(this, "提交成功");
                etThank.setText("");
                operateThank = true;
                // Clearing the input and setting operateThank before leaving makes the returned
                // extra report the successful submission.
                onBackPressed();
            }
        }
    }

    /**
     * The system back key, ibBack and a successful submit all come here, so every exit returns
     * RESULT_OK. The caller must read the operateThank extra, not the result code, to learn
     * whether anything was submitted.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("operateThank", operateThank);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_socialthank_tablayout_ibBack:
                onBackPressed();
                break;
            case R.id.act_socialthank_btnSubmit:
                if (type == 1) { //感谢TA
                    // The text is sent as entered, possibly empty. The trailing 1 or 2 repeats
                    // type, so the server receives the same kind of comment the screen was opened
                    // for.
                    SocialHttpClient.submitWishComment(this, UserPrefrences.getToken(this), wishId, etThank.getText().toString(), "", 1);
                } else if (type == 2) { //不喜欢
                    SocialHttpClient.submitWishComment(this, UserPrefrences.getToken(this), wishId, etThank.getText().toString(), "", 2);

                }
                break;
        }
    }

}
