/*
 * Inflates include_page4_3 for settings tab 3. Each resume sets the shared title to menu_title4
 * and highlights btn_menu_4, the menu 4 entries rather than anything for a tab. Any exception from
 * those calls is ignored.
 */
package com.brirabex.Intermittent_Fatiing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hw.ok.util.GlobalData;

/**
 * Settings tab 3: the app's information text.
 */
public class Activity_Page4_3 extends Fragment {

	@Override
	public void onResume() {
		super.onResume();
		try {
			GlobalData.tv_title.setText(getActivity().getString(R.string.menu_title4));
			GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_4);
		} catch (Exception e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.include_page4_3, container, false);
	}
}
