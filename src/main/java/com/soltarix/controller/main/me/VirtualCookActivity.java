/*
 * Plays a packaged video and then moves on to UserExperience2Act, either when playback completes
 * or when the user taps skip. Both routes finish this activity, so back does not return to the
 * video. The back button only closes the screen without opening the next one.
 */
package com.soltarix.controller.main.me;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;
import com.soltarix.view.CustomVideoView;

public class VirtualCookActivity extends BaseEventActivity implements View.OnClickListener {

    private CustomVideoView customVideoView;
    private ImageButton ibBack;
    private LinearLayout linearSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtualcook);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("dd","onStart: ");

    }

    /**
     * 初始化
     */
    public void init() {
        ibBack = (ImageButton) findViewById(R.id.activity_virtualcook_ibBack);
        linearSkip = (LinearLayout) findViewById(R.id.activity_virtualcook_linearSkip);
        ibBack.setOnClickListener(this);
        linearSkip.setOnClickListener(this);

        customVideoView = (CustomVideoView) findViewById(R.id.welcome_videoview);
        customVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131165184"));
        customVideoView.start();
        // On completion it opens the next screen and finishes so the video is not left on the back
        // stack.
        customVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startActivity(new Intent(VirtualCookActivity.this, UserExperience2Act.class));
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_virtualcook_ibBack:
                finish();
                break;
            case R.id.activity_virtualcook_linearSkip://跳过动画
                // Playback is stopped only if the video is still running, so an already ended
                // video is not stopped twice; the field is cleared just before the activity
                // finishes.
                if (customVideoView.isPlaying()) {
                    customVideoView.stopPlayback();
                    customVideoView = null;
                }
                startActivity(new Intent(VirtualCookActivity.this, UserExperience2Act.class));
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
