/*
 * Runs a fragment screen where the user picks a start date, a start hour with an AM/PM toggle, and
 * a fast length of 16, 17 or 18 hours, then confirms with a button. onCreateView calls init, which
 * calls initWheel to wire every listener, so all widget fields are set before any click can
 * arrive. The hour lives in selectTime, which the text watcher, the arrow buttons and the toggle
 * keep in step with the edit field. selectDuration is set by the radio group. On confirm, onClick
 * copies both values and the date into GlobalData's static fields, builds a formatted message, and
 * replaces the detail pane with Activity_Page1_2_2.
 */
package com.brirabex.Intermittent_Fatiing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import hw.ok.util.DatePicker;
import hw.ok.util.GlobalData;

import java.util.Calendar;

public class Activity_Page1_2_1 extends Fragment implements
		View.OnClickListener , RadioGroup.OnCheckedChangeListener {
	
	ImageButton btn_left_times,btn_right_times;
	DatePicker dp;
	/**
	 * Holds the HTML-styled summary built in onClick, which is also stored in
	 * GlobalData.ChoiceInfo.
	 */
	String intentString;

	EditText et_times ;
	ToggleButton btn_toggle_pm2;
	/**
	 * Hour in 12-hour form, 1 to 11 while the PM toggle is on and 0 to 12 while it is off; onClick
	 * adds 12 to it in PM.
	 */
	int selectTime;
	/**
	 * Starts at 16 to match weektoggle16, which initWheel checks by default.
	 */
	int selectDuration =16;
	RadioButton weektoggle16,weektoggle17,weektoggle18;


	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * Inflates the layout and runs init before returning, so dp, btn_toggle_pm2 and the other
	 * fields onClick reads are assigned first.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.include_page1_2_1, container, false);
		init(view);
		return view;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume()
	{
		super.onResume();

		// Any exception from the shared title or menu refresh is swallowed so that resuming still
		// completes.
		try
		{
			GlobalData.tv_title.setText(getActivity().getString(
					R.string.menu_title1_2));
			GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_1);
		} catch (Exception ex)
		{
		}
	}
	
	private void initWheel(View v) {
		TextView tv_1_2_1_1 = (TextView)v.findViewById(R.id.tv_1_2_1_1);
		TextView tv_1_2_1_2 = (TextView)v.findViewById(R.id.tv_1_2_1_2);
		tv_1_2_1_1.setTypeface(GlobalData.TP_Roboto_Regular);
		tv_1_2_1_2.setTypeface(GlobalData.TP_Roboto_Regular);
		
		RadioGroup rg;
		rg = (RadioGroup) v.findViewById(R.id.r_group);
		rg.setOnCheckedChangeListener(this);

		weektoggle16 = (RadioButton) v.findViewById(R.id.weektoggle16);
		weektoggle17 = (RadioButton) v.findViewById(R.id.weektoggle17);
		weektoggle18 = (RadioButton) v.findViewById(R.id.weektoggle18);

		// Checks 16 by default so the screen agrees with the initial value of selectDuration.
		weektoggle16.setChecked(true);
		weektoggle17.setChecked(false);
		weektoggle18.setChecked(false);
		
		// start with the current hour in et_times
		Calendar c = Calendar.getInstance();
		selectTime = c.get(Calendar.HOUR_OF_DAY);
		et_times = (EditText)v.findViewById(R.id.et_times);
		// This watcher reads btn_toggle_pm2, so no text may be set on et_times until that field is
		// assigned further down.
		et_times.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(btn_toggle_pm2.isChecked()) { // PM: hours 1-11
					try {
						selectTime = Integer.valueOf(s.toString());
					}catch(Exception e) {
						selectTime = 1;
					}
					
					// Writing "11" runs this watcher again, which then parses 11 and keeps it, so
					// typing 15 in PM leaves selectTime at 11.
					if( selectTime > 11 ) {
						et_times.setText("11");
					}
					else if(selectTime < 1){
						selectTime = 1;
						et_times.setText(String.valueOf(selectTime));
					}
				} else { // AM: hours 0-12
					try {
						selectTime = Integer.valueOf(s.toString());
					}catch(Exception e) {
						// An empty or non-numeric field counts as hour 0 in AM.
						selectTime = 0;
					}
					if( selectTime > 12 ) {
						et_times.setText("12");
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable arg0) {}
		});
		
		btn_toggle_pm2 = (ToggleButton)v.findViewById(R.id.btn_toggle_ampm2);
		// Switching modes clamps only the field's text. Turning PM on while 12 is shown writes
		// "11", and the watcher then sets selectTime to 11.
		btn_toggle_pm2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if( isChecked ) {
					if( selectTime > 11 ) {
						et_times.setText("11");
					}
				}
				else {
					if( selectTime > 12 ) {
						et_times.setText("12");
					}
				}
			}
		});
		
		if( selectTime > 12 ) {
			btn_toggle_pm2.setChecked(true);
			selectTime = c.get(Calendar.HOUR_OF_DAY) - 12;
		}
		else {
			btn_toggle_pm2.setChecked(false);
			selectTime = c.get(Calendar.HOUR_OF_DAY);
		}
		
		et_times.setText(String.valueOf(selectTime));
		
		btn_left_times = (ImageButton)v.findViewById(R.id.btn_left_times);
		btn_right_times = (ImageButton)v.findViewById(R.id.btn_right_times);

		// Decrements the hour, with a floor of 1 in PM and 0 in AM. keyhidden is called first, and
		// any failure it raises is ignored.
		btn_left_times.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					GlobalData.getInstance()
							.keyhidden(et_times);
				} catch (Exception e) {
				}
				if( btn_toggle_pm2.isChecked() ) {
					
					if( selectTime > 1 ) {
						selectTime--;
						et_times.setText(String.valueOf(selectTime));
					}
					else {
						selectTime = 1;
						et_times.setText(String.valueOf(selectTime));
					}
				}
				else {
					if( selectTime >= 1 ) {
						selectTime--;
						et_times.setText(String.valueOf(selectTime));
					}
					else {
						selectTime = 0;
						et_times.setText(String.valueOf(selectTime));
					}
				}
				
			}
		});
		// Increments up to 12 in both modes. In PM, going from 11 writes "12", and the watcher
		// pulls it back to "11".
		btn_right_times.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					GlobalData.getInstance()
							.keyhidden(et_times);
				} catch (Exception e) {
				}
				if( selectTime < 12 ) {
					selectTime ++;
					et_times.setText(String.valueOf(selectTime));
				}
				else {
					selectTime = 12;
					et_times.setText(String.valueOf(selectTime));
				}
			}
		});

	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	private void init(View v)
	{
		dp = (DatePicker) v.findViewById(R.id.datePickers);
		GlobalData.dbHandler.getUserInfo();

		initWheel(v);
		Button btn_okok2 = (Button)v.findViewById(R.id.btn_okok2);
		btn_okok2.setOnClickListener(this);
		
	}
	/**
	 * Splits a "year-month-day" string and zero-pads the month and day to two digits, so month 3
	 * becomes "03" while day 12 stays "12". Already padded input is normalised the same way
	 * because parseInt drops the leading zero. The string needs at least three numeric parts, or
	 * parsing throws.
	 */
	public String getBasicDate(String date) {
		String[] dateArr = date.split("-");
		int year = Integer.parseInt(dateArr[0]);
		int month = Integer.parseInt(dateArr[1]);
		int day = Integer.parseInt(dateArr[2]);
		StringBuilder ssb = new StringBuilder();
		ssb.append(String.valueOf(year));
		if (String.valueOf(month).length() < 2)
			ssb.append("-0" + String.valueOf(month));
		else
			ssb.append("-" + String.valueOf(month));
		if (String.valueOf(day).length() < 2)
			ssb.append("-0" + String.valueOf(day));
		else
			ssb.append("-" + String.valueOf(day));
		return ssb.toString();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.btn_okok2:

			// Only years 2012 to 2100 inclusive are accepted. Any other year shows a toast and
			// leaves GlobalData unchanged.
			if (dp.getYear() >= 2012 && dp.getYear() <= 2100)
			{
				GlobalData.iYear = dp.getYear();
				GlobalData.iMonth = Integer.valueOf(dp.getMonth());
				GlobalData.iDay = Integer.valueOf(dp.getDay());
				if(btn_toggle_pm2.isChecked()) { // PM: convert to 24-hour time
					// PM hours are stored in 24-hour form, e.g. "3" becomes 15. selectTime is the
					// field's hour as the watcher read it, 1 in PM or 0 in AM when empty.
					GlobalData.iStartTime = selectTime + 12;
				}
				else {
					// In AM the stored hour is selectTime as shown, so 12 in AM is stored as 12.
					GlobalData.iStartTime = selectTime;
				}
				GlobalData.iTime = selectDuration;
				GlobalData.selectdate = getBasicDate("" + GlobalData.iYear
							+ "-" + GlobalData.iMonth + "-"
							+ GlobalData.iDay);
				// Maps the duration to a schedule number: 16 gives 2, 17 gives 3, and 18 gives 4.
				// selectDuration only ever holds these three values.
				switch (GlobalData.iTime)
				{
					case 16:
						GlobalData.ChoiceSchedule = 2;
						break;
					case 17:
						GlobalData.ChoiceSchedule = 3;
						break;
					case 18:
						GlobalData.ChoiceSchedule = 4;
						break;
				}

				// Both branches wrap the month, day and start hour with setRedText and add a
				// closing font tag. The English branch puts the duration text first and passes the
				// month through ChangeEngDate; the other branch puts the date first and adds a
				// size-24 span.
				if( GlobalData.getInstance().isEnglish() ) {

					intentString = getString(R.string.text_16_18_1)
							+ " "
							+ GlobalData.iTime
							+ getString(R.string.text_16_18_2)
							+ " "
							+ GlobalData.getInstance()
							.setRedText(
									GlobalData.getInstance()
									.ChangeEngDate(
											GlobalData.iMonth)
									+ " "
									+ GlobalData.getInstance().twotime(GlobalData.iDay)
									+ ", "
									+ GlobalData.getInstance().twotime(GlobalData.iStartTime)
									+ ":00"
									) + "</font>";
				}
				else {
					intentString = GlobalData.getInstance()
							.setRedText(
									GlobalData.getInstance().twotime(
											GlobalData.iMonth)
											+ getString(R.string.text_month)
											+ " "
											+ GlobalData.getInstance().twotime(
													GlobalData.iDay)
											+ getString(R.string.text_day)
											+ " "
											+ GlobalData.getInstance().twotime(GlobalData.iStartTime)
											+ ":00") + "<font size='24'>"
									+ getString(R.string.text_start) + "<br/> "
									+ GlobalData.iTime
									+ getString(R.string.Time2) + " " + "<B>"
									+ getString(R.string.text5_1) + "</B>"
									+ getString(R.string.text5_2) + "</font>";
				}

					GlobalData.ChoiceInfo = intentString;
					// The replace transaction is added to the back stack, so Back returns to this
					// screen.
					GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
					GlobalData.getInstance().ft.replace(R.id.detailFragment,
							new Activity_Page1_2_2());
					GlobalData.getInstance().ft.addToBackStack(null);
					GlobalData.getInstance().ft.commit();
					GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_1);
				}
			else {
				Toast.makeText(
						GlobalData.mMainActivity,
						getString(R.string.alert_20122100),
						Toast.LENGTH_LONG).show();
			}

			break;
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Records the chosen length and explicitly unchecks the other two buttons.
		switch (checkedId) {
		case R.id.weektoggle16:
			selectDuration = 16;
			weektoggle17.setChecked(false);
			weektoggle18.setChecked(false);

			break;
		case R.id.weektoggle17:
			selectDuration = 17;
			weektoggle16.setChecked(false);
			weektoggle18.setChecked(false);
			break;
		case R.id.weektoggle18:
			selectDuration = 18;
			weektoggle16.setChecked(false);
			weektoggle17.setChecked(false);
			break;
		}
	}
}
