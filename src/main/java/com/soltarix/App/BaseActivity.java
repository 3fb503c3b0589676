/*
 * Logs and reports every resume and pause to ActivityTracker before calling the framework handler,
 * so subclasses inherit this tracking; the two start-activity overrides only pass through to the
 * superclass.
 */
package com.soltarix.App;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.soltarix.util.ActivityTracker;

import org.xutils.common.util.LogUtil;

public class BaseActivity extends AppCompatActivity {

	@Override
	protected void onResume() {
		LogUtil.d("onResume");
		ActivityTracker.onResume(this);
		super.onResume();
	}
	@Override
	protected void onPause() {
		LogUtil.d("onPause");
		ActivityTracker.onPause(this);
		super.onPause();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}
}
