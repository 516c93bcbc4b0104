/*
 * Shows the stored user profile and the current fasting-schedule summary, and opens the edit form.
 * When the view is created, initUserInfo puts a new AlarmDbHandler in GlobalData.dbHandler and
 * calls getUserInfo on it. It then fills the labels from the GlobalData.db_u_* fields and from the
 * handler's start date and schedule choice. The edit button swaps Activity_Page4_1_2 into the
 * parent page's child container with a back-stack entry, so popping that entry brings this
 * fragment back and builds its view again with the saved values.
 */
package com.brirabex.Intermittent_Fatiing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import hw.ok.util.ChoiceDialog;
import hw.ok.util.GlobalData;
import hw.ok.util.MyApplication;

public class Activity_Page4_1 extends Fragment {
	ViewFlipper flipper;
	RelativeLayout ground_2;
	RelativeLayout ground_1;
	RelativeLayout ground_3;

	ChoiceDialog mCustomDialog;

	int wantedkg;

	ImageView userimg;

	TextView tv_username;
	TextView tv_userage;
	TextView tv_userheight;
	TextView tv_userweight;
	TextView tv_userwantweight;
	TextView tv_scheduleInfomation;

	Button btn_set_updateif;

	ToggleButton tb1;
	ImageButton btn_reset;
	ImageButton btn_alarm_back;
	ImageButton btn_alarm_next;

	TextView tv_myif_schTitle;
	String ifSettingStartDate;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Each resume sets the shared title and marks menu button 4; any exception from these shared
	 * views is swallowed so the resume still completes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			GlobalData.tv_title
					.setText(getActivity().getString(R.string.menu_title4));
			GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_4);
		} catch (Exception e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.include_page4_1, container, false);
		init(view);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		

	}

	/** 클릭이벤트 처리 초기화 */
	private void init(View v) {
		initUserInfo(v);
	}

	/** 유저 정보 초기화 s */
	private void initUserInfo(View v) {// 4_1
		
		TextView tv_4_1_1 = (TextView)v.findViewById(R.id.tv_4_1_1);
		TextView tv_4_1_2 = (TextView)v.findViewById(R.id.tv_4_1_2);
		TextView tv_4_1_3 = (TextView)v.findViewById(R.id.tv_4_1_3);
		TextView tv_4_1_7 = (TextView)v.findViewById(R.id.tv_4_1_7);
		//textViews	
		tv_4_1_1.setTypeface( GlobalData.TP_Roboto_Regular );
		tv_4_1_2.setTypeface( GlobalData.TP_Roboto_Regular );
		tv_4_1_3.setTypeface( GlobalData.TP_Roboto_Regular );
		tv_4_1_7.setTypeface( GlobalData.TP_Roboto_Regular );
		
		userimg = (ImageView) v.findViewById(R.id.userimg);
		
		
		btn_set_updateif = (Button) v.findViewById(R.id.btn_set_updateif);

		// A new handler replaces whatever GlobalData.dbHandler held; the boolean from getUserInfo
		// picks the button label, modify when it returns true and insert otherwise.
		GlobalData.dbHandler = new AlarmDbHandler(MyApplication.getAppContext());
		if (GlobalData.dbHandler.getUserInfo())
			btn_set_updateif.setText(getString(R.string.text_btn_modify));
		else
			btn_set_updateif.setText(getString(R.string.text_btn_insert));
		
		// Gender code 0 gets the male picture, 1 the female picture, and any other value the
		// neutral one.
		if(GlobalData.db_u_gender == 0)
			userimg.setBackgroundResource(R.drawable.ifset_pic_m);
		else if(GlobalData.db_u_gender == 1)
			userimg.setBackgroundResource(R.drawable.ifset_pic_f);
		else			
			userimg.setBackgroundResource(R.drawable.ifset_pic_base);

		// The start date is expected as an eight-character yyyyMMdd string; a string of any other
		// length is shown as no schedule set.
		String ifSettingStartDate = GlobalData.dbHandler.getStartDate();
		GlobalData.getInstance().getCalMode();


		btn_set_updateif.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						
						
						// The transaction is begun on the parent page's child manager and kept in
						// GlobalData.ft_Setting; addToBackStack lets the form's popBackStack
						// return to this summary.
						GlobalData.getInstance().ft_Setting = GlobalData.mActivity_Page4.getChildFragmentManager().beginTransaction();
						GlobalData.getInstance().ft_Setting.replace( R.id.child_stepfragment_layout, new Activity_Page4_1_2() );
						GlobalData.getInstance().ft_Setting.addToBackStack(null);
						GlobalData.getInstance().ft_Setting.commit();
					}
				});

		tv_username = (TextView) v.findViewById(R.id.tv_username);
		tv_userage = (TextView) v.findViewById(R.id.tv_userage);
		tv_userheight = (TextView) v.findViewById(R.id.tv_userheight);
		tv_userweight = (TextView) v.findViewById(R.id.tv_userweight);
		tv_userwantweight = (TextView) v.findViewById(R.id.tv_userwantkg);
		tv_scheduleInfomation = (TextView) v.findViewById(R.id.tv_scheduleInfomation);
		tv_myif_schTitle = (TextView) v.findViewById(R.id.tv_myif_schTitle);
		
		//폰트
		tv_userage.setTypeface( GlobalData.TP_Roboto_Bold );
		tv_userheight.setTypeface( GlobalData.TP_Roboto_Bold );
		tv_userweight.setTypeface( GlobalData.TP_Roboto_Bold );
		tv_userwantweight.setTypeface( GlobalData.TP_Roboto_Bold );
		
		

		tv_username.setText(GlobalData.db_u_name);
		tv_userage.setText(String.valueOf(GlobalData.db_u_age));
		tv_userheight.setText(String.valueOf(GlobalData.db_u_height));
		tv_userweight.setText(String.valueOf(GlobalData.db_u_weight));

		// Both language branches test for a missing date with the Korean formatter's empty result,
		// so getYYYYMMDDEng only runs on eight-character input, where its fixed substrings stay in
		// range.
		if (GlobalData.getInstance().isEnglish()) {
			if (getYYYYMMDDKor(ifSettingStartDate).equals("")) {
				tv_scheduleInfomation.setText(getString(R.string.SettingSchedule_x));
			} else {
				tv_scheduleInfomation.setText(getYYYYMMDDEng(ifSettingStartDate));
			}
		} else {
			if (getYYYYMMDDKor(ifSettingStartDate).equals("")) {
				tv_scheduleInfomation.setText(getString(R.string.SettingSchedule_x));
			} else {
				tv_scheduleInfomation.setText(getYYYYMMDDKor(ifSettingStartDate));
			}
		}

		tv_userwantweight.setText(String.valueOf(GlobalData.db_u_wantweight));
		tv_myif_schTitle.setText(getModeText());
	}
	
	

	/**
	 * Splits a yyyyMMdd string into year, month and day with Korean unit suffixes, giving "YYYY년
	 * MM월 DD일 " with a trailing space; any other length gives "", which callers treat as no date.
	 */
	private String getYYYYMMDDKor(String date) {
		if (date.length() == 8)
			return date.substring(0, 4) + "년 " + date.substring(4, 6) + "월 "
					+ date.substring(6, 8) + "일 ";
		else
			return "";
	}

	/**
	 * Reorders the parts to month, day, year. The month is parsed as an int, which drops a leading
	 * zero, and turned into a short English name by ChangeEngDate_Short, while the day keeps both
	 * digits. Input needs at least eight characters.
	 */
	private String getYYYYMMDDEng(String date) {
		return GlobalData.getInstance().ChangeEngDate_Short(Integer.valueOf(date.substring(4, 6))) + ". "
				+ date.substring(6, 8) + ". " + date.substring(0, 4);
	}

	/**
	 * Maps the code from getChoiceSchedule to its label: -1 means no schedule set, 0 to 10 each
	 * pick a fasting-plan string, and any other code returns the empty string.
	 */
	private String getModeText() {
		String text = "";
		switch (GlobalData.dbHandler.getChoiceSchedule()) {
		case -1:
			text = getString(R.string.SettingSchedule_x);
			break;
		case 0:
			text = getString(R.string.ing_24_1);
			break;
		case 1:
			text = getString(R.string.ing_24_2);
			break;
		case 2:
			text = getString(R.string.ing_16);
			break;
		case 3:
			text = getString(R.string.ing_17);
			break;
		case 4:
			text = getString(R.string.ing_18);
			break;
		case 5:
			text = getString(R.string.ing_16_1);
			break;
		case 6:
			text = getString(R.string.ing_16_2);
			break;
		case 7:
			text = getString(R.string.ing_17_1);
			break;
		case 8:
			text = getString(R.string.ing_17_2);
			break;
		case 9:
			text = getString(R.string.ing_18_1);
			break;
		case 10:
			text = getString(R.string.ing_18_2);
			break;
		}
		return text;
	}


}
