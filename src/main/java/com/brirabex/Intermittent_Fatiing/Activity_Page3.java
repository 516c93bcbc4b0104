/*
 * Shows the interval timer's start page, and its button swaps the detail pane to Activity_Page3_1.
 * Each resume sets the shared title to menu_title3 and passes btn_menu_3 to GlobalData's
 * ReflashBtn. Any exception there is swallowed, so resume still completes.
 */
package com.brirabex.Intermittent_Fatiing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hw.ok.util.GlobalData;

/**
 * The interval timer's start page. Its button puts the timer, Activity_Page3_1, over it in
 * detailFragment.
 */
public class Activity_Page3 extends Fragment implements View.OnClickListener {

	@Override
	public void onResume() {
		super.onResume();
		try {
			GlobalData.tv_title.setText(getActivity().getString(R.string.menu_title3));
			GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_3);
		} catch (Exception e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.include_page3, container, false);
		view.findViewById(R.id.btn_start_Tabata).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// The transaction is stored on the GlobalData instance before use. addToBackStack(null)
		// lets Back return to this start page.
		GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
		GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page3_1());
		GlobalData.getInstance().ft.addToBackStack(null);
		GlobalData.getInstance().ft.commit();
	}
}
