/*
 * A fragment with six schedule buttons. Each click stores a schedule code (5 to 10) in
 * GlobalData.ChoiceSchedule and a mode index (0 to 5) in GlobalData.mMode, then adds
 * Activity_Page1_3_2 over the detail area on the back stack. When its view is created it also puts
 * a new AlarmDbHandler in GlobalData.dbHandler and shows the hours note only in English.
 */
package com.brirabex.Intermittent_Fatiing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import hw.ok.util.GlobalData;
import hw.ok.util.MyApplication;

public class Activity_Page1_3_1 extends Fragment implements
		View.OnClickListener {

	/* 元件宣告 */
	Button btn_16_1, btn_16_2, btn_17_1, btn_17_2, btn_18_1, btn_18_2;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v;
		v = inflater.inflate(R.layout.include_page1_3_1, container, false);
		init(v);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			GlobalData.tv_title.setText(getActivity().getString(
					R.string.menu_title1_3));
			GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_1);
		} catch (Exception ex) {
		}
	} // onResume

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Creates the global database handler as the view is built; any failure is ignored and leaves
	 * the previous handler in place.
	 */
	private void initBtnGroup(View view) {
		try {
			GlobalData.dbHandler = new AlarmDbHandler(
					MyApplication.getAppContext());

		} catch (Exception e) {

		}
	}

	private void init(View v) {
		btn_16_1 = (Button) v.findViewById(R.id.btn_16_1);
		btn_16_1.setOnClickListener(this);
		btn_16_2 = (Button) v.findViewById(R.id.btn_16_2);
		btn_16_2.setOnClickListener(this);
		btn_17_1 = (Button) v.findViewById(R.id.btn_17_1);
		btn_17_1.setOnClickListener(this);
		btn_17_2 = (Button) v.findViewById(R.id.btn_17_2);
		btn_17_2.setOnClickListener(this);
		btn_18_1 = (Button) v.findViewById(R.id.btn_18_1);
		btn_18_1.setOnClickListener(this);
		btn_18_2 = (Button) v.findViewById(R.id.btn_18_2);
		btn_18_2.setOnClickListener(this);

		TextView tv_hoursinfo2 = (TextView) v.findViewById(R.id.tv_hoursinfo2);

		initBtnGroup(v);
		// The extra hours note is visible only when the app reports English and is removed from
		// layout otherwise.
		if (GlobalData.getInstance().isEnglish())
			tv_hoursinfo2.setVisibility(View.VISIBLE);
		else
			tv_hoursinfo2.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		// Button to values: 16_1 gives 5/0, 16_2 gives 6/1, 17_1 gives 7/2, 17_2 gives 8/3, 18_1
		// gives 9/4, 18_2 gives 10/5 (ChoiceSchedule/mMode). Both globals are set before the next
		// page is created.
		switch (v.getId()) {
		case R.id.btn_16_1:
			GlobalData.ChoiceSchedule = 5;
			GlobalData.mMode = 0;
			break;
		case R.id.btn_16_2:
			GlobalData.ChoiceSchedule = 6;
			GlobalData.mMode = 1;
			break;
		case R.id.btn_17_1:
			GlobalData.ChoiceSchedule = 7;
			GlobalData.mMode = 2;
			break;
		case R.id.btn_17_2:
			GlobalData.ChoiceSchedule = 8;
			GlobalData.mMode = 3;
			break;
		case R.id.btn_18_1:
			GlobalData.ChoiceSchedule = 9;
			GlobalData.mMode = 4;
			break;
		case R.id.btn_18_2:
			GlobalData.ChoiceSchedule = 10;
			GlobalData.mMode = 5;
			break;
		}
		// add, unlike replace, keeps this page under the new one, and back returns to it.
		GlobalData.getInstance().ft = GlobalData.mMainActivity
				.getSupportFragmentManager().beginTransaction();
		GlobalData.getInstance().ft.add(R.id.detailFragment, new Activity_Page1_3_2());
		GlobalData.getInstance().ft.addToBackStack(null);
		GlobalData.getInstance().ft.commit();
	};

}
