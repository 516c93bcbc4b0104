/*
 * Lets the user pick a start hour and an end hour for each of seven rows on paired wheels, and
 * shows each row's length in hours. Change listeners tie every start wheel to its end wheel so the
 * end never sits before the start, and they refresh that row's label. Pressing OK copies all seven
 * rows into shared static lists on GlobalData and adds Activity_Page1_4_2 to the activity's
 * container. init must run before any listener or the OK handler fires, because they read the
 * wheel and label fields it assigns.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class Activity_Page1_4_1 extends Fragment {
	
	/**
	 * Start-hour wheels, one per row; item index equals the hour shown (0 to 23).
	 */
	WheelView wv1;
	WheelView wv2;
	WheelView wv3;
	WheelView wv4;
	WheelView wv5;
	WheelView wv6;
	WheelView wv7;
	/**
	 * End-hour wheels paired with wv1 to wv7; item index is one less than the hour shown (index 0
	 * shows 1, index 23 shows 24).
	 */
	WheelView wv1_plus;
	WheelView wv2_plus;
	WheelView wv3_plus;
	WheelView wv4_plus;
	WheelView wv5_plus;
	WheelView wv6_plus;
	WheelView wv7_plus;
	
	/**
	 * Per-row duration labels, written only from the change listeners, so until a wheel moves they
	 * show whatever the layout gives them.
	 */
	TextView tv_1_between;
	TextView tv_2_between;
	TextView tv_3_between;
	TextView tv_4_between;
	TextView tv_5_between;
	TextView tv_6_between;
	TextView tv_7_between;
	
	/**
	 * These three overrides only forward to super; this class puts no wheel positions into the
	 * saved state.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	}
	 
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override 
	public void onResume() { 
		super.onResume();
		// Sets the shared title text and refreshes the shared menu button; any exception here is
		// swallowed, so a failure leaves the title and button as they were and the fragment still
		// resumes.
		try {
			GlobalData.tv_title.setText(getActivity().getString(R.string.menu_title1_4));
			GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_1); 
		} catch(Exception e){}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built fresh each time and init wires it, so wheel positions are not kept
		// across view recreation by this class.
		View v = inflater.inflate(R.layout.include_page1_4_1, container, false);
		
		init(v);

		return v;
	}

	private void init(View v){
		
		// 取得星期一日期
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		// Shifts the date to Monday using the Calendar constants (SUNDAY 1, MONDAY 2): on a
		// Wednesday (4) it adds 2 - 4 = -2 days, giving this week's Monday, while on a Sunday (1)
		// it adds +1, giving the next day.
		c.add(Calendar.DATE, Calendar.MONDAY - c.get(Calendar.DAY_OF_WEEK));
		Date d = new Date(c.getTimeInMillis());
		// The Monday is stored as text such as 2-digit month and day in yyyy-MM-dd form in shared
		// state, written on every view creation.
		GlobalData.selectdate = formatter.format(d);
		
		Button btn_ok = (Button) v.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sets the shared schedule choice to 11 before the lists are rebuilt; the value is
				// used as given.
				GlobalData.ChoiceSchedule = 11;
				
				// The three lists are cleared first so each holds exactly seven entries after the
				// click, and index k in all three refers to the same row (row 1 at index 0).
				GlobalData.aStartHour.clear();
				GlobalData.aEndHour.clear();
				GlobalData.aBetweenHour.clear();

				// Start is stored as the start index, which is the hour shown; end is stored as
				// the end index plus one, also the hour shown, so a row of 8 to 12 stores 8 and
				// 12.
				GlobalData.aStartHour.add(wv1.getCurrentItem());
				GlobalData.aEndHour.add(wv1_plus.getCurrentItem()+1);
				// Length in hours is end index minus start index plus one: start 8 (index 8), end
				// 12 (index 11) gives 11 - 8 + 1 = 4.
				int between = wv1_plus.getCurrentItem() - wv1.getCurrentItem() + 1;
				GlobalData.aBetweenHour.add(between);
				
				GlobalData.aStartHour.add(wv2.getCurrentItem());
				GlobalData.aEndHour.add(wv2_plus.getCurrentItem()+1);
				between = wv2_plus.getCurrentItem() - wv2.getCurrentItem() + 1;
				GlobalData.aBetweenHour.add(between);

				GlobalData.aStartHour.add(wv3.getCurrentItem());
				GlobalData.aEndHour.add(wv3_plus.getCurrentItem()+1);
				between = wv3_plus.getCurrentItem() - wv3.getCurrentItem() + 1;
				GlobalData.aBetweenHour.add(between);

				GlobalData.aStartHour.add(wv4.getCurrentItem());
				GlobalData.aEndHour.add(wv4_plus.getCurrentItem()+1);
				between = wv4_plus.getCurrentItem() - wv4.getCurrentItem() + 1;
				GlobalData.aBetweenHour.add(between);

				GlobalData.aStartHour.add(wv5.getCurrentItem());
				GlobalData.aEndHour.add(wv5_plus.getCurrentItem()+1);
				between = wv5_plus.getCurrentItem() - wv5.getCurrentItem() + 1;
				GlobalData.aBetweenHour.add(between);

				GlobalData.aStartHour.add(wv6.getCurrentItem());
				GlobalData.aEndHour.add(wv6_plus.getCurrentItem()+1);
				between = wv6_plus.getCurrentItem() - wv6.getCurrentItem() + 1;
				GlobalData.aBetweenHour.add(between);

				GlobalData.aStartHour.add(wv7.getCurrentItem());
				GlobalData.aEndHour.add(wv7_plus.getCurrentItem()+1);
				between = wv7_plus.getCurrentItem() - wv7.getCurrentItem() + 1;
				GlobalData.aBetweenHour.add(between);
				
				// The transaction object is kept in a field of the GlobalData singleton and
				// committed at once; the new page is added over this one rather than replacing it.
				GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
				// 下面的R.id.detailFragment代表的是Container的id
				GlobalData.getInstance().ft.add(R.id.detailFragment, new Activity_Page1_4_2());
					
				// 加上這行意思為，當按下BACK鍵時會回到此頁面
				GlobalData.getInstance().ft.addToBackStack(null);
				GlobalData.getInstance().ft.commit();
			}
		});
		
		tv_1_between = (TextView) v.findViewById(R.id.tv_1_between);
		tv_2_between = (TextView) v.findViewById(R.id.tv_2_between);
		tv_3_between = (TextView) v.findViewById(R.id.tv_3_between);
		tv_4_between = (TextView) v.findViewById(R.id.tv_4_between);
		tv_5_between = (TextView) v.findViewById(R.id.tv_5_between);
		tv_6_between = (TextView) v.findViewById(R.id.tv_6_between);
		tv_7_between = (TextView) v.findViewById(R.id.tv_7_between);
		
		wv1 = (WheelView) v.findViewById(R.id.wv_1);
		wv2 = (WheelView) v.findViewById(R.id.wv_2);
		wv3 = (WheelView) v.findViewById(R.id.wv_3);
		wv4 = (WheelView) v.findViewById(R.id.wv_4);
		wv5 = (WheelView) v.findViewById(R.id.wv_5);
		wv6 = (WheelView) v.findViewById(R.id.wv_6);
		wv7 = (WheelView) v.findViewById(R.id.wv_7);
		
        // Start wheels list 24 values, 0 to 23.
        wv1.setViewAdapter(new NumericWheelAdapter(GlobalData.mMainActivity, 0, 23)); 
        wv2.setViewAdapter(new NumericWheelAdapter(GlobalData.mMainActivity, 0, 23)); 
        wv3.setViewAdapter(new NumericWheelAdapter(GlobalData.mMainActivity, 0, 23)); 
        wv4.setViewAdapter(new NumericWheelAdapter(GlobalData.mMainActivity, 0, 23)); 
        wv5.setViewAdapter(new NumericWheelAdapter(GlobalData.mMainActivity, 0, 23)); 
        wv6.setViewAdapter(new NumericWheelAdapter(GlobalData.mMainActivity, 0, 23)); 
        wv7.setViewAdapter(new NumericWheelAdapter(GlobalData.mMainActivity, 0, 23)); 
        
		wv1_plus = (WheelView) v.findViewById(R.id.wv_1_plus);
		wv2_plus = (WheelView) v.findViewById(R.id.wv_2_plus);
		wv3_plus = (WheelView) v.findViewById(R.id.wv_3_plus);
		wv4_plus = (WheelView) v.findViewById(R.id.wv_4_plus);
		wv5_plus = (WheelView) v.findViewById(R.id.wv_5_plus);
		wv6_plus = (WheelView) v.findViewById(R.id.wv_6_plus);
		wv7_plus = (WheelView) v.findViewById(R.id.wv_7_plus);
		
        // End wheels list 1 to 24, so the same index on both wheels means an end one hour after
        // the start.
        wv1_plus.setViewAdapter(new NumericWheelAdapter(GlobalData.mMainActivity, 1, 24)); 
        wv2_plus.setViewAdapter(new NumericWheelAdapter(GlobalData.mMainActivity, 1, 24)); 
        wv3_plus.setViewAdapter(new NumericWheelAdapter(GlobalData.mMainActivity, 1, 24)); 
        wv4_plus.setViewAdapter(new NumericWheelAdapter(GlobalData.mMainActivity, 1, 24)); 
        wv5_plus.setViewAdapter(new NumericWheelAdapter(GlobalData.mMainActivity, 1, 24)); 
        wv6_plus.setViewAdapter(new NumericWheelAdapter(GlobalData.mMainActivity, 1, 24)); 
        wv7_plus.setViewAdapter(new NumericWheelAdapter(GlobalData.mMainActivity, 1, 24)); 
        
		// When a start moves past its end, the end is set to the start's index, i.e. one hour
		// later; e.g. end index 5 (hour 6) and start moved to 10 gives 6 <= 10, so the end becomes
		// index 10 (hour 11).
		wv1.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(wv1_plus.getCurrentItem() + 1 <= newValue)
					wv1_plus.setCurrentItem(wheel.getCurrentItem());
				// Label value uses the same formula as the OK handler; after the reset above it is
				// 10 - 10 + 1 = 1 hour.
				tv_1_between.setText(getString(R.string.hours, wv1_plus.getCurrentItem() - wheel.getCurrentItem() + 1));
			}
		});
		
		wv2.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(wv2_plus.getCurrentItem() + 1 <= newValue)
					wv2_plus.setCurrentItem(wheel.getCurrentItem());
				tv_2_between.setText(getString(R.string.hours, wv2_plus.getCurrentItem() - wheel.getCurrentItem() + 1));
			}
		});
		
		wv3.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(wv3_plus.getCurrentItem() + 1 <= newValue)
					wv3_plus.setCurrentItem(wheel.getCurrentItem());
				tv_3_between.setText(getString(R.string.hours, wv3_plus.getCurrentItem() - wheel.getCurrentItem() + 1));
			}
		});
		
		wv4.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(wv4_plus.getCurrentItem() + 1 <= newValue)
					wv4_plus.setCurrentItem(wheel.getCurrentItem());
				tv_4_between.setText(getString(R.string.hours, wv4_plus.getCurrentItem() - wheel.getCurrentItem() + 1));
			}
		});
		
		wv5.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(wv5_plus.getCurrentItem() + 1 <= newValue)
					wv5_plus.setCurrentItem(wheel.getCurrentItem());
				tv_5_between.setText(getString(R.string.hours, wv5_plus.getCurrentItem() - wheel.getCurrentItem() + 1));
			}
		});
		
		wv6.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(wv6_plus.getCurrentItem() + 1 <= newValue)
					wv6_plus.setCurrentItem(wheel.getCurrentItem());
				tv_6_between.setText(getString(R.string.hours, wv6_plus.getCurrentItem() - wheel.getCurrentItem() + 1));
			}
		});
		
		wv7.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(wv7_plus.getCurrentItem() + 1 <= newValue)
					wv7_plus.setCurrentItem(wheel.getCurrentItem());
				tv_7_between.setText(getString(R.string.hours, wv7_plus.getCurrentItem() - wheel.getCurrentItem() + 1));
			}
		});
		
		wv1_plus.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// An end before the start goes to the start's index, one hour after the start, as
				// the start wheel's listener does.
				if(wv1.getCurrentItem() > newValue)
					wheel.setCurrentItem(wv1.getCurrentItem());
				// With start index 3 and end index 7 (hour 8) the label gets 7 - 3 + 1 = 5 hours.
				tv_1_between.setText(getString(R.string.hours, wheel.getCurrentItem() - wv1.getCurrentItem() + 1));
			}
		});
		
		wv2_plus.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(wv2.getCurrentItem() > newValue)
					wheel.setCurrentItem(wv2.getCurrentItem());
				tv_2_between.setText(getString(R.string.hours, wheel.getCurrentItem() - wv2.getCurrentItem() + 1));
			}
		});
		
		wv3_plus.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(wv3.getCurrentItem() > newValue)
					wheel.setCurrentItem(wv3.getCurrentItem());
				tv_3_between.setText(getString(R.string.hours, wheel.getCurrentItem() - wv3.getCurrentItem() + 1));
			}
		});
		
		wv4_plus.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(wv4.getCurrentItem() > newValue)
					wheel.setCurrentItem(wv4.getCurrentItem());
				tv_4_between.setText(getString(R.string.hours, wheel.getCurrentItem() - wv4.getCurrentItem() + 1));
			}
		});
		
		wv5_plus.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(wv5.getCurrentItem() > newValue)
					wheel.setCurrentItem(wv5.getCurrentItem());
				tv_5_between.setText(getString(R.string.hours, wheel.getCurrentItem() - wv5.getCurrentItem() + 1));
			}
		});
		
		wv6_plus.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(wv6.getCurrentItem() > newValue)
					wheel.setCurrentItem(wv6.getCurrentItem());
				tv_6_between.setText(getString(R.string.hours, wheel.getCurrentItem() - wv6.getCurrentItem() + 1));
			}
		});
		
		// Row 7 follows the same end-wheel rule as rows 1 to 6: an end below the start index is
		// reset to it, then tv_7_between is recomputed.
		wv7_plus.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(wv7.getCurrentItem() > newValue)
					wheel.setCurrentItem(wv7.getCurrentItem());
				tv_7_between.setText(getString(R.string.hours, wheel.getCurrentItem() - wv7.getCurrentItem() + 1));
			}
		});
		
	}
}
