package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

// Stand-in for Umeng's WBShareCallBackActivity: the screen Weibo returns a share to; no share is
// ever sent there, so it closes at once.
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
