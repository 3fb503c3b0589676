/*
 * Builds a cash withdrawal screen from values that onAttach copies off the host UserWithDrawAct,
 * so onAttach must run before onCreateView reads balance and amountArr. A wheel lists the
 * comma-separated amounts, its selection sets amount, and the button submits that amount through
 * applyWithDraw. A background thread runs canNotWithdraw on the balance and posts the result to
 * InitHandler, which shows it in tv_cash_b on the main thread while tv_cash_a shows the balance.
 */
package com.soltarix.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.BaseFragment;
import com.soltarix.controller.main.me.UserWithDrawAct;
import com.soltarix.http.UserHttpClient;
import com.soltarix.util.ToastUtils;
import com.soltarix.view.wheelview.adapter.ArrayWheelAdapter;
import com.soltarix.view.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class CashWalletFragment extends BaseFragment {
	private TextView tv_cash_a;
	private TextView tv_cash_b;
	private Button btnWithDraw;
	private WheelView wheelView;
	/**
	 * Last amount reported by the wheel; it stays 0 until a selection event arrives.
	 */
	private int amount;
	private String amountArr = "200,500,1000";
	private List<String> strings = new ArrayList<String>();
	private float balance, rewards, total;
	private float tempcash;
	View root;
	public Activity mActivity;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_cashwallet, null);
		btnWithDraw = (Button) root.findViewById(R.id.act_userwithdraw_btnWithDraw);
		btnWithDraw.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Compares against the balance copied in onAttach; the server call happens only
				// when that balance covers the chosen amount.
				if (balance >= amount) {
					UserHttpClient.applyWithDraw(mActivity, UserPrefrences.getToken(mActivity), amount);
				} else {
					ToastUtils.show(mActivity, "您的当前余额不足！");
				}
			}
		});

		tv_cash_a = (TextView) root.findViewById(R.id.tv_cash_a);
		tv_cash_a.setText(balance + "");
		tv_cash_b = (TextView) root.findViewById(R.id.tv_cash_b);

		wheelView = (WheelView) root.findViewById(R.id.act_userwithdraw_wheelview);
		wheelView.setWheelAdapter(new ArrayWheelAdapter(mActivity));
		wheelView.setSkin(WheelView.Skin.Holo);
		// Both strings and the wheel's data come from the same amountArr, so a wheel position
		// indexes the matching entry in strings.
		strings = initData(amountArr);
		wheelView.setWheelData(initData(amountArr));
		WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
		style.selectedTextColor = Color.parseColor("#ff4b15");
		style.selectedTextSize = 24;
		style.textColor = Color.parseColor("#868686");
		style.textSize = 18;
		wheelView.setStyle(style);
		wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
			public void onItemSelected(int position, Object o) {
				// Entries must be plain integers; a value such as " 500" would make parseInt throw
				// here.
				amount = Integer.parseInt(strings.get(position));
			}
		});

		// Created on the main thread, so the default Handler binds to its Looper and handleMessage
		// runs where tv_cash_b may be touched.
		final InitHandler initHandler = new InitHandler();
		Runnable runn = new Runnable() {
			public void run() {
				float cash = canNotWithdraw(balance);
				Message msg = initHandler.obtainMessage();
				msg.what = 1;
				msg.obj = cash;
				initHandler.sendMessage(msg);
			}
		};
		Thread thread = new Thread(runn);
		thread.start();

		super.onCreateView(inflater, container, savedInstanceState);
		return root;
	}

	private final class InitHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The float was boxed to Float when stored in msg.obj; this handler does not check
			// msg.what.
			tempcash = (float) msg.obj;
			setTextViewCash();
		}
	}

	private void setTextViewCash(){
		tv_cash_b.setText(tempcash + "");
	}

	// Reduces the amount step by step by the fixed tiers; what remains below 200 cannot be withdrawn
	public float canNotWithdraw(float a) {
		float temp = 0f;
		temp = a-1700;
		if(temp < 0 ){
			temp = a;
		}

		temp = temp - 1500;
		if(temp < 0 ){
			temp = temp + 1500;
		}

		temp = temp - 1200;
		if(temp < 0 ){
			temp = temp + 1200;
		}

		temp = temp - 1000;
		if(temp < 0 ){
			temp = temp + 1000;
		}

		temp = temp - 700;
		if(temp < 0 ){
			temp = temp + 700;
		}

		temp = temp - 500;
		if(temp < 0 ){
			temp = temp + 500;
		}

		temp = temp - 200;
		if(temp < 0){
			temp = temp + 200;
		}

		if (temp < 200){
			if(!(temp > 0)){
				temp = 0;
			}
		} else {
			temp = canNotWithdraw(temp);
		}
		return temp;
	}

	private List<String> initData(String initData) {
		List<String> strings = new ArrayList<String>();
		// TextUtils.isEmpty covers both null and empty input, which yield an empty list; entries
		// are kept untrimmed and duplicates are kept.
		if (!TextUtils.isEmpty(initData)) {
			String[] num = initData.split(",");
			for (String n : num) {
				strings.add(n);
			}
		}
		return strings;
	}

	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a UserWithDrawAct, otherwise these casts throw ClassCastException.
		this.mActivity = ((UserWithDrawAct) context);
		amountArr = ((UserWithDrawAct) context).getAmountArr();
		balance = ((UserWithDrawAct) context).getBalance();
		rewards = ((UserWithDrawAct) context).getRewards();
		total = ((UserWithDrawAct) context).getTotal();
	}

}
