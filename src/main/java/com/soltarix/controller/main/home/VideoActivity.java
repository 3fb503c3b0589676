/*
 * Plays a video through two entry paths. With a non-empty ckVideo extra, playback starts at once
 * and the share button follows the shareUrl extra. Otherwise the tip's details are requested, and
 * onEventMainThread fills in the title, introduction, share image and link, then plays the tip's
 * video if it has one. Sharing reads the title and introduction as currently shown, plus the
 * stored shareImage and shareUrl.
 */
package com.soltarix.controller.main.home;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.http.HomeHttpClient;
import com.soltarix.model.HomeGetTipsInfo;
import com.soltarix.util.SocialUtils;
import com.soltarix.util.ToastUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 视频: plays a recipe's video ("ckVideo", shared by its "shareUrl"), or else the video of the tip
 * "tipsId" ("stepId" for a recipe step's tip), whose title, introduction and link come with it from
 * HomeHttpClient.getTipsInfo.
 */
public class VideoActivity extends BaseEventActivity implements View.OnClickListener {
    @ViewInject(R.id.act_video_ibBack)
    private ImageButton ibBack;
    @ViewInject(R.id.act_video_tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.act_video_ibShare)
    private ImageButton ibShare;
    @ViewInject(R.id.act_video_videoView)
    private VideoView videoView;
    @ViewInject(R.id.act_video_tvIntroduction)
    private TextView tvIntroduction;
    /**
     * shareImage is set only from the tip reply, so on the ckVideo path it stays null when passed
     * to sharing.
     */
    private String shareUrl, shareImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video);
        x.view().inject(this);
        ibBack.setOnClickListener(this);
        ibShare.setOnClickListener(this);
        // The MediaController gives the user play, pause and seek controls over the VideoView.
        videoView.setMediaController(new MediaController(this));
        String ckVideo = getIntent().getStringExtra("ckVideo");
        if (!TextUtils.isEmpty(ckVideo)) {
            setShareUrl(getIntent().getStringExtra("shareUrl"));
            play(ckVideo);
        } else {
            // Either id falls back to 0 when its extra is absent; both are passed to the request
            // unchanged.
            HomeHttpClient.getTipsInfo(this, getIntent().getIntExtra("tipsId", 0), getIntent().getIntExtra("stepId", 0));
        }
    }

    private void play(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    private void setShareUrl(String url) {
        shareUrl = url;
        // The share button is hidden whenever the link is null or empty, and shown otherwise.
        ibShare.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
    }

    public void onEventMainThread(HomeGetTipsInfo event) {
        if (event != null) {
            if (event.code != 0) {
                ToastUtils.show(this, "" + event.message);
            } else {
                tvTitle.setText(event.getData().getTitle());
                tvIntroduction.setText(event.getData().getIntroduction());
                shareImage = event.getData().getImage();
                setShareUrl(event.getData().getLinkUrl());
                // A tip without a video still shows its text; the player is started only when a
                // video URL is present.
                if (!TextUtils.isEmpty(event.getData().getVideo())) {
                    play(event.getData().getVideo());
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Pausing before super stops playback while the activity is not in front.
        videoView.pause();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_video_ibBack:
                finish();
                break;
            case R.id.act_video_ibShare:
                SocialUtils.setShare(this, tvTitle.getText().toString(), tvIntroduction.getText().toString(), shareImage, shareUrl);
                break;
        }
    }
}
