/*
 * Shows a filter screen for grade, date range and source checkboxes, fills it from the launching
 * Intent, and returns the chosen values as an activity result. initView copies the extras into
 * fields and ticks the boxes. The two date buttons open pickers that rewrite dateStart and
 * dateEnd. The confirm button reads the boxes back, builds the grade string, sets RESULT_OK with
 * the same extra keys it read, and finishes. Because the keys match, a caller can pass the
 * previous result straight back in.
 */
package com.soltarix.controller.main.home;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;

import com.soltarix.App.R;
import com.soltarix.controller.main.BaseEventActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LineFilterAct extends BaseEventActivity implements View.OnClickListener{
	@ViewInject(R.id.act_linefilter_tablayout_back)
	private ImageButton ibBack;
	
	@ViewInject(R.id.act_linefilter_layoutGrade_cb1)
	private CheckBox cbGrade1;
	@ViewInject(R.id.act_linefilter_layoutGrade_cb2)
	private CheckBox cbGrade2;
	@ViewInject(R.id.act_linefilter_layoutGrade_cb3)
	private CheckBox cbGrade3;
	@ViewInject(R.id.act_linefilter_layoutGrade_cb4)
	private CheckBox cbGrade4;
	@ViewInject(R.id.act_linefilter_layoutGrade_cb5)
	private CheckBox cbGrade5;
	
	@ViewInject(R.id.act_linefilter_layoutDate_btn1)
	private Button btnDate1;
	@ViewInject(R.id.act_linefilter_layoutDate_btn2)
	private Button btnDate2;
	
	@ViewInject(R.id.act_linefilter_layoutFrom_cb1)
	private CheckBox cbFrom1;
	@ViewInject(R.id.act_linefilter_layoutFrom_cb2)
	private CheckBox cbFrom2;
	@ViewInject(R.id.act_linefilter_layoutFrom_cb3)
	private CheckBox cbFrom3;
	/**
	 * Flags holding 1 or 0, mirroring cbFrom1, cbFrom2 and cbFrom3; the confirm handler rewrites
	 * them from the boxes.
	 */
	private int isMe;
	/**
	 * Read only from the Intent (default 1), used only for the starting state of cbFrom3, and not
	 * put into the result.
	 */
	private int from;
	private int  friend;
	private int  iShare;
	@ViewInject(R.id.act_linefilter_btnSure)
	private Button btnSure;
	
	
	/**
	 * Comma-separated grade numbers 1 to 5; initView overwrites this default with the "grade"
	 * extra.
	 */
	private String grade="1,2,3,4,5";//等级
	private String dateStart="";
	private String dateEnd="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_linefilter);
		x.view().inject(this);
		initView();
	}

	private void initView(){
		
		ibBack.setOnClickListener(this);
		btnDate1.setOnClickListener(this);
		btnDate2.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		if (getIntent() != null) {
			dateStart = getIntent().getStringExtra("dateStart");
			dateEnd = getIntent().getStringExtra("dateEnd");
			from = getIntent().getIntExtra("from",1);
			grade = getIntent().getStringExtra("grade");
			isMe = getIntent().getIntExtra("isMe",0);
			friend = getIntent().getIntExtra("friend",0);
			iShare = getIntent().getIntExtra("iShare",0);
			Log.e("dd", "initView: .................."+grade);
			btnDate1.setText(dateStart);
			btnDate2.setText(dateEnd);
			// With the default extras (from=1, iShare=0) box 3 starts unchecked; any other from
			// value, or iShare=1, ticks it.
			if(from==1 && iShare==0){
				cbFrom3.setChecked(false);
			}else{
				cbFrom3.setChecked(true);
			}


			if(isMe==1){
				cbFrom1.setChecked(true);
			}else{
				cbFrom1.setChecked(false);
			}

			if(friend==1){
				cbFrom2.setChecked(true);
			}else{
				cbFrom2.setChecked(false);
			}
			// Grade numbers map to the boxes in reverse order: "1" ticks cbGrade5 and "5" ticks
			// cbGrade1. For example, "5,3" ticks cbGrade1 and cbGrade3. Boxes are only ever set to
			// checked here, so unlisted grades keep their layout state.
			String grades[]=grade.split(",");
			if(grades!=null&&grades.length>0){
				for (String s:grades){

					if(!TextUtils.isEmpty(s.trim())&&s.equals("1")){
						cbGrade5.setChecked(true);
					}
					if(!TextUtils.isEmpty(s.trim())&&s.equals("2")){
						cbGrade4.setChecked(true);
					}
					if(!TextUtils.isEmpty(s.trim())&&s.equals("3")){
						cbGrade3.setChecked(true);
					}
					if(!TextUtils.isEmpty(s.trim())&&s.equals("4")){
						cbGrade2.setChecked(true);
					}
					if(!TextUtils.isEmpty(s.trim())&&s.equals("5")){
						cbGrade1.setChecked(true);
					}


				}

			}


		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_linefilter_tablayout_back:
			onBackPressed();
			break;
		case R.id.act_linefilter_layoutDate_btn1:		
			// The picker's start date is parsed from the button text by fixed positions (0-4, 5-7,
			// 8-10), so the text must be in yyyy-MM-dd form, as written by onDateSet.
			dateStart = btnDate1.getText().toString();
			DatePickerDialog dialogDate=new DatePickerDialog(LineFilterAct.this, 3, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					// DatePicker months are zero-based, so +1 here and -1 when seeding the dialog.
					// Picking 2023, month 0, day 5 gives "2023-01-05".
					dateStart = String.format("%04d-%02d-%02d", year,monthOfYear+1,dayOfMonth);
					btnDate1.setText(dateStart);
				}
			}, Integer.parseInt(dateStart.substring(0, 4)),Integer.parseInt(dateStart.substring(5, 7))-1, Integer.parseInt(dateStart.substring(8, 10)));
			DatePicker datePicker= dialogDate.getDatePicker();
			// Stops the picker from offering dates later than the current moment.
			datePicker.setMaxDate(System.currentTimeMillis());
			dialogDate.show();
			break;
		case R.id.act_linefilter_layoutDate_btn2:
			dateEnd = btnDate2.getText().toString();
			DatePickerDialog dialogDate2=new DatePickerDialog(LineFilterAct.this, 3, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					dateEnd = String.format("%04d-%02d-%02d", year,monthOfYear+1,dayOfMonth);
					btnDate2.setText(dateEnd);
				}
			}, Integer.parseInt(dateEnd.substring(0, 4)),Integer.parseInt(dateEnd.substring(5, 7))-1, Integer.parseInt(dateEnd.substring(8, 10)));
			DatePicker datePicker2= dialogDate2.getDatePicker();
			datePicker2.setMaxDate(System.currentTimeMillis());
			dialogDate2.show();
			break;
		case R.id.act_linefilter_btnSure:
			isMe=(cbFrom1.isChecked())?1:0;
			friend=(cbFrom2.isChecked())?1:0;
			iShare=(cbFrom3.isChecked())?1:0;

			// Rebuilt in reverse box order to match initView. All boxes ticked gives "5,4,3,2,1".
			// Only cbGrade1 and cbGrade3 ticked gives "5,3,", which ends in a comma whenever
			// cbGrade5 is unchecked.
			grade=(cbGrade1.isChecked()?"5,":"")+(cbGrade2.isChecked()?"4,":"")+(cbGrade3.isChecked()?"3,":"")+(cbGrade4.isChecked()?"2,":"")+(cbGrade5.isChecked()?"1":"");
			Log.e("dd", "onClick: .............grade... "+grade);
			Intent intent=new Intent();
			intent.putExtra("grade", grade);
			intent.putExtra("isMe",isMe);
			intent.putExtra("friend", friend);
			intent.putExtra("iShare",iShare);
			intent.putExtra("dateStart", dateStart);
			intent.putExtra("dateEnd", dateEnd);
			// The result carries the dates as last shown on the buttons, whether or not a picker
			// was opened.
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
}
