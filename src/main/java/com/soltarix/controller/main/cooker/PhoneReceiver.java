/*
 * Tracks phone call state to drive shared static flags. Each broadcast other than an outgoing call
 * registers one static PhoneStateListener with the TelephonyManager. That listener then writes the
 * isTelDector flags of three activities whenever the call state changes. Outgoing-call broadcasts
 * only print a message.
 */
package com.soltarix.controller.main.cooker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.soltarix.controller.main.me.ExperienceActivity;
import com.soltarix.controller.main.me.UserExperience2Act;

/**
 * Receives call-related broadcasts and reacts only by registering the listener.
 */
public class PhoneReceiver extends BroadcastReceiver{
	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("action"+intent.getAction());
		Log.e("dd", "onReceive: ...........");
		mContext = context;
		// Only the outgoing-call action is singled out; every other action delivered here takes
		// the registration branch.
		if(intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")){
			System.out.println("拨出");
		}else{
			System.out.println("来电");
			//监听通话状态
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);//获取系统服务
			// The same listener object is registered each time, since it is a single static
			// instance.
			tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	/**
	 * Static so the listener outlives each short-lived receiver instance and keeps getting
	 * callbacks after onReceive returns.
	 */
	static PhoneStateListener listener = new PhoneStateListener(){
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			// Static flags shared with CookerActivity, ExperienceActivity and UserExperience2Act.
			// IDLE sets them to true, while OFFHOOK and RINGING set them to false. Any other state
			// leaves them unchanged.
			switch (state) {
				case TelephonyManager.CALL_STATE_IDLE://挂断
					System.out.println("挂断");
					Log.e("dd", "onCallStateChanged:          CALL_STATE_IDLE");
					CookerActivity.isTelDector = true;
					ExperienceActivity.isTelDector = true;
					UserExperience2Act.isTelDector = true;
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK://接听
					System.out.println("接听");
					CookerActivity.isTelDector = false;
					ExperienceActivity.isTelDector = false;
					UserExperience2Act.isTelDector = false;
					Log.e("dd", "onCallStateChanged:          CALL_STATE_OFFHOOK");
					break;
				case TelephonyManager.CALL_STATE_RINGING://响铃
					System.out.println("响铃:来电号码"+incomingNumber);
					CookerActivity.isTelDector = false;
					ExperienceActivity.isTelDector = false;
					UserExperience2Act.isTelDector = false;
					Log.e("dd", "onCallStateChanged:          CALL_STATE_RINGING");
					break;
			}
		}
	};
}
