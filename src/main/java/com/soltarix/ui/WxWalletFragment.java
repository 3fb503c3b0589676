/*
 * Shows the reward balance copied from the host UserWithDrawAct and lets the user withdraw it to
 * WeChat. The button starts WeChat authorization through UMShareAPI only when rewards reach 1;
 * umAuthListener then sends the returned openid and unionid with the user token to
 * UserHttpClient.getWXApply. The outcome comes back as a UserGetWXList event on EventBus, handled
 * in onEventMainThread, which either shows the failure message or zeroes the display and closes
 * the host.
 */
package com.soltarix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseFragment;
import com.soltarix.controller.main.me.UserWithDrawAct;
import com.soltarix.http.UserHttpClient;
import com.soltarix.model.UserGetWXList;
import com.soltarix.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 微信界面
 * 1.微信钱包余额推送改变
 * 2.判断金额是否小于1元，如果小于1元，则不能提现
 * 3.微信授权成功，openId+unionId---服务端，接口走完才可以提现
 */
public class WxWalletFragment extends BaseFragment {
	public TextView wxwallet_money;
	private Button btn_wxwallet;
	View root;
	public Activity mActivity;
	/**
	 * Copied once in onAttach; rewards is both what onResume displays and what the button checks.
	 */
	private float balance, rewards, total;
	private String openid=null;
	private String unionid=null;
	public WxWalletFragment() {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registration is repeated in onResume and removed in onPause, so events are delivered
		// from view creation or resume until the next pause; the isRegistered checks keep a second
		// register call from throwing.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		root = inflater.inflate(R.layout.fragment_wxwallet, null);
		wxwallet_money = (TextView) root.findViewById(R.id.wxwallet_money);
		btn_wxwallet = (Button) root.findViewById(R.id.btn_wxwallet);
		initView();

		super.onCreateView(inflater, container, savedInstanceState);
		return root;
	}

	public void onAttach(Context context) {
		super.onAttach(context);
		this.mActivity = ((UserWithDrawAct) context);
		balance = ((UserWithDrawAct) context).getBalance();
		rewards = ((UserWithDrawAct) context).getRewards();
		total = ((UserWithDrawAct) context).getTotal();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		wxwallet_money.setText(String.valueOf(rewards));
	}

	@Override
	public void onPause() {
		super.onPause();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	private void initView() {
		btn_wxwallet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Rewards below 1 stop here with a toast, and no authorization starts.
				if (rewards < 1){
					Toast.makeText(mActivity,"可提现金额小于1元",Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(mActivity, "开始授权", Toast.LENGTH_SHORT).show();
					com.umeng.socialize.UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, umAuthListener);
				}
			}
		});
	}

	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			Toast.makeText(mActivity, "授权成功", Toast.LENGTH_SHORT).show();
			// A null map skips the server call, leaving nothing further after the success toast.
			if (data!=null) {
				Log.e("zxf", "onCompletezxf: ..");
				// Missing keys give null ids, which are passed to getWXApply unchanged.
				unionid = data.get("unionid");
				openid = data.get("openid");
				UserHttpClient.getWXApply(mActivity,UserPrefrences.getToken(mActivity),openid,unionid);
			}

		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable errorMessage) {
			Toast.makeText(mActivity, "提现失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(mActivity, "授权取消", Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * EventBus calls methods named onEventMainThread on the main thread for each posted
	 * UserGetWXList; code 0 means success, and any other code shows the server message.
	 */
	public void onEventMainThread(UserGetWXList list) {

			if (list!=null) {
				Log.e("dd", "onEventMainThread:   UserGetWXList" );
				if (list.code!=0) {//失败
					Toast.makeText(mActivity, list.message, Toast.LENGTH_SHORT).show();
					return;
				} else {//成功
					ToastUtils.show(mActivity,""+list.message);
					wxwallet_money.setText("0");
					// Waits one second on a separate thread before finishing the host activity, so
					// this handler returns at once.
					new Thread() {
						@Override
						public void run() {
							super.run();
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							mActivity.finish();
						}
					}.start();
					return;
				}
			}


	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1111 with RESULT_OK triggers a wallet refresh through getMyWallet; other
		// results only reach the superclass.
		if (requestCode == 1111&&resultCode==mActivity.RESULT_OK	) {
			UserHttpClient.getMyWallet(mActivity, UserPrefrences.getToken(mActivity));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
