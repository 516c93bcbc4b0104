/*
 * Builds a repeating seven-day table of eat-start and fat-start hours from the plan mode and start
 * hour held in GlobalData, then stores 365 daily rows in the ifPlan table. onCreateView calls
 * init, which clears earlier history, copies the start date and hour, and calls settingSchedule to
 * fill one pair of lists; settingSchedule then launches SettingTask. SettingTask writes one row
 * per day off the UI thread and reports each day to the progress wheel. When the last day is
 * reported, showToast arms the alarms, swaps in the next fragment and re-enables the menu buttons
 * that init disabled.
 */
package com.brirabex.Intermittent_Fatiing;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import hw.ok.util.GlobalData;
import hw.ok.util.MyApplication;
import hw.ok.util.ProgressWheel;

import java.util.ArrayList;

public class PlanDBSetting3Activity extends Fragment {

	/**
	 * Progress wheel from the inflated layout; onProgressUpdate sets it to the number of days
	 * written so far.
	 */
	ProgressWheel pw_two;
	
	/**
	 * Hour of day taken from GlobalData.iStartTime in init; it becomes entry 0 of the fat-start
	 * list.
	 */
	int startTime = 0;
	String startDate;
	
	
	
	/**
	 * Hours added to an eat-start hour to get the matching fat-start hour; 8, 7 or 6 so that it
	 * plus howhour is always 24.
	 */
	int eathour;
	
	/**
	 * Number of daily rows SettingTask inserts, and the progress value at which onProgressUpdate
	 * finishes the setup.
	 */
	long totalSize = 365;
	
	int nowcount = 0;
	
	/**
	 * One eat/fat pair per mode; index k is day k of the seven-day cycle. settingSchedule fills
	 * only the pair that matches howhour and count24, so the others stay empty.
	 */
	ArrayList<Integer> new_eatStart_16_1 = new ArrayList<Integer>();
	ArrayList<Integer> new_fatStart_16_1 = new ArrayList<Integer>();
	ArrayList<Integer> new_eatStart_16_2 = new ArrayList<Integer>();
	ArrayList<Integer> new_fatStart_16_2 = new ArrayList<Integer>();
	
	ArrayList<Integer> new_eatStart_17_1 = new ArrayList<Integer>();
	ArrayList<Integer> new_fatStart_17_1 = new ArrayList<Integer>();
	ArrayList<Integer> new_eatStart_17_2 = new ArrayList<Integer>();
	ArrayList<Integer> new_fatStart_17_2 = new ArrayList<Integer>();
	
	ArrayList<Integer> new_eatStart_18_1 = new ArrayList<Integer>();
	ArrayList<Integer> new_fatStart_18_1 = new ArrayList<Integer>();
	ArrayList<Integer> new_eatStart_18_2 = new ArrayList<Integer>();
	ArrayList<Integer> new_fatStart_18_2 = new ArrayList<Integer>();
	
	/**
	 * Rebound in doInBackground to one of the mode pairs above, so the rows are read from that
	 * same list object.
	 */
	ArrayList<Integer> new_eatStart = new ArrayList<Integer>();
	ArrayList<Integer> new_fatStart = new ArrayList<Integer>();
	
	/**
	 * Hours added to a fat-start hour to get the next eat-start hour: 16, 17 or 18, chosen by
	 * mode.
	 */
	int howhour;
	/**
	 * 1 or 2; picks which days of the cycle use the 24/12 step in settingSchedule and which day
	 * indexes get the 'Y' and 'B' flags in doInBackground.
	 */
	int count24;

	@Override
	public void onDestroy() {
		super.onDestroy();
	
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater
				.inflate(R.layout.activity_plandbset1, container, false);
		
		
		
		// init also starts the background write, so every time the view is created the plan is
		// rebuilt from GlobalData.
		init(v);
	
        return v;
        
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		 super.onResume();
		 
		 // Title, menu button and scroll views are static GlobalData references; any exception
		 // from them here is caught and ignored.
		 try {
			 GlobalData.tv_title.setText(getActivity().getString(R.string.loading));
			 	GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_1);
				
				GlobalData.getInstance().hideScrollViews();
		 }catch(Exception e){}
		 
		
	}
	
	/**
	 * The order matters: history is deleted and the start date and hour are copied before
	 * settingSchedule runs, because settingSchedule starts SettingTask, which reads startDate and
	 * startTime.
	 */
	private void init(View v){

		GlobalData.getInstance().hideScrollViews();
		
		// These buttons stay disabled until showToast re-enables them after the last day is
		// written.
		MainActivity.btn_homepage.setEnabled(false);
		GlobalData.btn_menu_1.setEnabled(false);
		GlobalData.btn_menu_2.setEnabled(false);
		GlobalData.btn_menu_3.setEnabled(false);
		GlobalData.btn_menu_4.setEnabled(false);
		
		pw_two = (ProgressWheel) v.findViewById(R.id.progressBar2);
	
		// A new handler is stored in GlobalData and all history is deleted first, so the rows
		// inserted later replace any earlier plan.
		GlobalData.dbHandler = new AlarmDbHandler(MyApplication.getAppContext());
		
		GlobalData.dbHandler.DeleteAllHistory();
	
		// The selected date is both the restart date kept in GlobalData and day 0 for
		// getfutureDate in doInBackground.
		GlobalData.mrestartDate=GlobalData.selectdate;
		
		startDate = GlobalData.selectdate;
		startTime = GlobalData.iStartTime;
		GlobalData.getInstance().setLimitdate(startDate);
		
		
		settingSchedule(GlobalData.mMode);
		
	}

	private void startRing(){
	
		GlobalData.getInstance().Start_Ring();
		
	}
	
	/**
	 * Runs on the UI thread from onProgressUpdate once all totalSize days are written; alarms are
	 * started and set before the fragment is swapped and the controls come back.
	 */
	private void showToast(){
		
		startRing();
		GlobalData.getInstance().setTimeAlram();
		try {
		Toast.makeText(MyApplication.getAppContext(),
				getString(R.string.text_success_schedule), Toast.LENGTH_SHORT)
				.show();
		}catch(Exception e){
			
		}

		
		
		// The transaction replaces detailFragment with Activity_Page2 and is added to the back
		// stack; a failure is caught so the buttons below are still re-enabled.
		GlobalData.getInstance().AllActivityClear();
		
		try {
			GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
			GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page2());
			GlobalData.getInstance().ft.addToBackStack(null);
			GlobalData.getInstance().ft.commit();
		} catch (Exception e) {
		
		}
		
		MainActivity.btn_homepage.setEnabled(true);
		GlobalData.btn_menu_1.setEnabled(true);
		GlobalData.btn_menu_2.setEnabled(true);
		GlobalData.btn_menu_3.setEnabled(true);
		GlobalData.btn_menu_4.setEnabled(true);
		
		GlobalData.getInstance().showScrollViews();
	}
	
	/**
	 * Adds or subtracts hours and wraps the result onto a 24-hour clock. With "+", a sum over 24
	 * loses 24 and exactly 24 becomes 0: calDay(20, 16, "+") gives 36 - 24 = 12. Any other m
	 * subtracts, and a difference below 1 gains 24, so zero gives 24 rather than 0: calDay(6, 8,
	 * "-") gives 24 - 2 = 22. Only one wrap is applied, so the inputs are expected to be hours in
	 * 0..24.
	 */
	public int calDay(int a, int b, String m){
		
		int returnInt;
		
		if(m.equals("+")){
			if(a+b>24){
				returnInt = (a+b)-24;
			}else if(a+b==24){
				returnInt = 0;
			}else{
				returnInt = a+b;
			}
		}else{
			// A difference of 0 is caught here, so it returns 24 - 0 = 24 and the next branch is
			// not reached for it.
			if(a-b<1){
				returnInt = 24-((a-b)*-1);
			}else if(a-b==0){
				returnInt = 24;
			}else{
				returnInt = a-b;
			}
		
		}

		return returnInt;
	}
	
	/**
	 * Mode 0..5 sets howhour, eathour and count24, then builds seven fat-start and eat-start hours
	 * in the matching pair of lists and starts SettingTask. For a mode outside 0..5 the three
	 * fields keep their earlier values.
	 */
	public void settingSchedule(int mode){

	
		// Even modes give count24 1 and odd modes give 2; modes 0-1, 2-3 and 4-5 give howhour 16,
		// 17 and 18.
		switch(mode){
		
		case 0 : howhour =16; eathour = 8; count24=1;
			break;
		case 1 : howhour =16; eathour = 8; count24=2;
		break;
		case 2 : howhour =17; eathour = 7; count24=1;
			break;
		case 3 : howhour =17; eathour = 7; count24=2;
			break;
		case 4 : howhour =18; eathour = 6; count24=1;
			break;
		case 5 : howhour =18; eathour = 6; count24=2;
			break;
		}
		
		// Day 3 uses the 24/12 step here; every other day from 1 on uses the howhour/eathour step.
		if(count24==1){
			/* FAT시작 */
			for(int k=0;k<7;k++){
			
				switch(k){
				
				// Day 0 takes fat-start = startTime and eat-start = startTime minus eathour, e.g.
				// startTime 20 with eathour 8 gives eat-start 12.
				case 0 : 
					switch(howhour){
					 			case 16 :
					 				new_fatStart_16_1.add(startTime);new_eatStart_16_1.add(calDay(startTime, eathour, "-"));
					 				break;
					 				
					 			case 17 : 
					 				new_fatStart_17_1.add(startTime);new_eatStart_17_1.add(calDay(startTime, eathour, "-"));
					 				break;
					 			case 18 : 
					 				new_fatStart_18_1.add(startTime);new_eatStart_18_1.add(calDay(startTime, eathour, "-"));
					 				break;
					 }
					break;
				// Each normal day adds howhour to the previous fat-start to get eat-start, then
				// adds eathour to get fat-start. As the two add to 24, fat-start keeps the same
				// hour: from 20, eat-start 36-24 = 12 and fat-start 20.
				case 1 : 
					switch(howhour){
					case 16 :
						new_eatStart_16_1.add(calDay(new_fatStart_16_1.get(k-1), howhour, "+"));
						new_fatStart_16_1.add(calDay(new_eatStart_16_1.get(k), eathour, "+"));
		 				break;
		 				
		 			case 17 : 
		 				new_eatStart_17_1.add(calDay(new_fatStart_17_1.get(k-1), howhour, "+"));
						new_fatStart_17_1.add(calDay(new_eatStart_17_1.get(k), eathour, "+"));
		 				break;
		 			case 18 : 
		 				new_eatStart_18_1.add(calDay(new_fatStart_18_1.get(k-1), howhour, "+"));
						new_fatStart_18_1.add(calDay(new_eatStart_18_1.get(k), eathour, "+"));
		 				break;
					}
					break;
				case 2 : 
					switch(howhour){
					case 16 :
						new_eatStart_16_1.add(calDay(new_fatStart_16_1.get(k-1), howhour, "+"));
						new_fatStart_16_1.add(calDay(new_eatStart_16_1.get(k), eathour, "+"));
		 				break;
		 				
		 			case 17 : 
		 				new_eatStart_17_1.add(calDay(new_fatStart_17_1.get(k-1), howhour, "+"));
						new_fatStart_17_1.add(calDay(new_eatStart_17_1.get(k), eathour, "+"));
		 				break;
		 			case 18 : 
		 				new_eatStart_18_1.add(calDay(new_fatStart_18_1.get(k-1), howhour, "+"));
						new_fatStart_18_1.add(calDay(new_eatStart_18_1.get(k), eathour, "+"));
		 				break;
					}
					break;
				// Adding 24 keeps eat-start equal to the previous fat-start, then fat-start moves
				// 12 hours on. From fat-start 20 this gives eat-start 20 and fat-start 8, and days
				// 4 to 6 then run 0/8.
				case 3 : 
					switch(howhour){
					 			case 16 :
						new_eatStart_16_1.add(calDay(new_fatStart_16_1.get(k-1), 24, "+"));
						new_fatStart_16_1.add(calDay(new_eatStart_16_1.get(k), 12, "+"));
		 				break;
		 				
		 			case 17 : 
		 				new_eatStart_17_1.add(calDay(new_fatStart_17_1.get(k-1), 24, "+"));
		 				new_fatStart_17_1.add(calDay(new_eatStart_17_1.get(k), 12, "+"));
		 				break;
		 			case 18 : 
		 				new_eatStart_18_1.add(calDay(new_fatStart_18_1.get(k-1), 24, "+"));
		 				new_fatStart_18_1.add(calDay(new_eatStart_18_1.get(k), 12, "+"));
		 				break;
					 }
					break;
				case 4 : 
					switch(howhour){
					case 16 :
						new_eatStart_16_1.add(calDay(new_fatStart_16_1.get(k-1), howhour, "+"));
						new_fatStart_16_1.add(calDay(new_eatStart_16_1.get(k), eathour, "+"));
		 				break;
		 				
		 			case 17 : 
		 				new_eatStart_17_1.add(calDay(new_fatStart_17_1.get(k-1), howhour, "+"));
						new_fatStart_17_1.add(calDay(new_eatStart_17_1.get(k), eathour, "+"));
		 				break;
		 			case 18 : 
		 				new_eatStart_18_1.add(calDay(new_fatStart_18_1.get(k-1), howhour, "+"));
						new_fatStart_18_1.add(calDay(new_eatStart_18_1.get(k), eathour, "+"));
		 				break;
					}
					break;
				case 5 : 
					switch(howhour){
					case 16 :
				new_eatStart_16_1.add(calDay(new_fatStart_16_1.get(k-1), howhour, "+"));
						new_fatStart_16_1.add(calDay(new_eatStart_16_1.get(k), eathour, "+"));
		 				break;
		 				
		 			case 17 : 
		 				new_eatStart_17_1.add(calDay(new_fatStart_17_1.get(k-1), howhour, "+"));
		new_fatStart_17_1.add(calDay(new_eatStart_17_1.get(k), eathour, "+"));
		 				break;
		 			case 18 : 
		 				new_eatStart_18_1.add(calDay(new_fatStart_18_1.get(k-1), howhour, "+"));
		 				new_fatStart_18_1.add(calDay(new_eatStart_18_1.get(k), eathour, "+"));
		 				break;
					}
					break;
				case 6 : 
					switch(howhour){
					case 16 :
				new_eatStart_16_1.add(calDay(new_fatStart_16_1.get(k-1), howhour, "+"));
						new_fatStart_16_1.add(calDay(new_eatStart_16_1.get(k), eathour, "+"));
		 				break;
		 				
		 			case 17 : 
		 				new_eatStart_17_1.add(calDay(new_fatStart_17_1.get(k-1), howhour, "+"));
		new_fatStart_17_1.add(calDay(new_eatStart_17_1.get(k), eathour, "+"));
		 				break;
		 			case 18 : 
		 				new_eatStart_18_1.add(calDay(new_fatStart_18_1.get(k-1), howhour, "+"));
		 				new_fatStart_18_1.add(calDay(new_eatStart_18_1.get(k), eathour, "+"));
		 				break;
					}
					break;
				}
			}
			
			StringBuilder sb1 = new StringBuilder();
			sb1.append("FAT : ");
			StringBuilder sb2 = new StringBuilder();
			sb2.append("EAT : ");
			
			switch(howhour){
 			case 16 :
 				// Inserting -1 at index 3 shifts the later fat-start entries up one place, making
 				// the list eight long. doInBackground reads only indexes 0..6, so day 3 gets
 				// fat-start -1 and days 4 to 6 get the old entries 3 to 5. With startTime 20 and
 				// mode 0 the fat list becomes 20, 20, 20, -1, 8, 8, 8, 8 against eat 12, 12, 12,
 				// 20, 0, 0, 0.
 				new_fatStart_16_1.add(3, -1);
 				for(int t=0;t<7;t++){
 					sb1.append(new_fatStart_16_1.get(t) + ", ");
 					sb2.append(new_eatStart_16_1.get(t) + ", ");
 				}
 				break;
 				
 			case 17 : 
 				new_fatStart_17_1.add(3, -1);
 				for(int t=0;t<7;t++){
 					sb1.append(new_fatStart_17_1.get(t) + ", ");
 					sb2.append(new_eatStart_17_1.get(t) + ", ");
 				}
 				break;
 			case 18 : 
 				new_fatStart_18_1.add(3, -1);
 				for(int t=0;t<7;t++){
 					sb1.append(new_fatStart_18_1.get(t) + ", ");
 					sb2.append(new_eatStart_18_1.get(t) + ", ");
 				}
 				break;
 			}
		}else{

			
			// The two-per-cycle pattern uses the 24/12 step on days 2 and 4, and the
			// howhour/eathour step on days 1, 3, 5 and 6.
			for(int k=0;k<7;k++){
				
				switch(k){
				
				case 0 : 
					switch(howhour){
					 			case 16 :
					 				new_fatStart_16_2.add(startTime);new_eatStart_16_2.add(calDay(startTime, eathour, "-"));
					 				break;
					 				
					 			case 17 : 
					 				new_fatStart_17_2.add(startTime);new_eatStart_17_2.add(calDay(startTime, eathour, "-"));
					 				break;
					 			case 18 : 
					 				new_fatStart_18_2.add(startTime);new_eatStart_18_2.add(calDay(startTime, eathour, "-"));
					 				break;
					 }
					break;
				case 1 : 
					switch(howhour){
					case 16 :
						new_eatStart_16_2.add(calDay(new_fatStart_16_2.get(k-1), howhour, "+"));
						new_fatStart_16_2.add(calDay(new_eatStart_16_2.get(k), eathour, "+"));
		 				break;
		 				
		 			case 17 : 
		 				new_eatStart_17_2.add(calDay(new_fatStart_17_2.get(k-1), howhour, "+"));
						new_fatStart_17_2.add(calDay(new_eatStart_17_2.get(k), eathour, "+"));
		 				break;
		 			case 18 : 
		 				new_eatStart_18_2.add(calDay(new_fatStart_18_2.get(k-1), howhour, "+"));
						new_fatStart_18_2.add(calDay(new_eatStart_18_2.get(k), eathour, "+"));
		 				break;
					}
					break;
				// Same 24/12 step as day 3 of the other pattern. With mode 1 and startTime 20 the
				// week becomes fat 20, 20, 8, 8, 20, 20, 20 and eat 12, 12, 20, 0, 8, 12, 12.
				case 2 : 
					switch(howhour){
					case 16 :
						new_eatStart_16_2.add(calDay(new_fatStart_16_2.get(k-1), 24, "+"));
						new_fatStart_16_2.add(calDay(new_eatStart_16_2.get(k), 12, "+"));
		 				break;
		 				
		 			case 17 : 
		 				new_eatStart_17_2.add(calDay(new_fatStart_17_2.get(k-1), 24, "+"));
						new_fatStart_17_2.add(calDay(new_eatStart_17_2.get(k), 12, "+"));
		 				break;
		 			case 18 : 
		 				new_eatStart_18_2.add(calDay(new_fatStart_18_2.get(k-1), 24, "+"));
						new_fatStart_18_2.add(calDay(new_eatStart_18_2.get(k), 12, "+"));
		 				break;
					}
					break;
				case 3 : 
					switch(howhour){
					 			case 16 :
								new_eatStart_16_2.add(calDay(new_fatStart_16_2.get(k-1), howhour, "+"));
								new_fatStart_16_2.add(calDay(new_eatStart_16_2.get(k), eathour, "+"));
		 				break;
		 				
		 			case 17 : 
		 				new_eatStart_17_2.add(calDay(new_fatStart_17_2.get(k-1), howhour, "+"));
								new_fatStart_17_2.add(calDay(new_eatStart_17_2.get(k), eathour, "+"));
		 				break;
		 			case 18 : 
		 				new_eatStart_18_2.add(calDay(new_fatStart_18_2.get(k-1), howhour, "+"));
								new_fatStart_18_2.add(calDay(new_eatStart_18_2.get(k), eathour, "+"));
		 				break;
					 }
					break;
				case 4 : 
					switch(howhour){
					case 16 :
						new_eatStart_16_2.add(calDay(new_fatStart_16_2.get(k-1), 24, "+"));
						new_fatStart_16_2.add(calDay(new_eatStart_16_2.get(k), 12, "+"));
		 				break;
		 				
		 			case 17 : 
		 				new_eatStart_17_2.add(calDay(new_fatStart_17_2.get(k-1), 24, "+"));
						new_fatStart_17_2.add(calDay(new_eatStart_17_2.get(k), 12, "+"));
		 				break;
		 			case 18 : 
		 				new_eatStart_18_2.add(calDay(new_fatStart_18_2.get(k-1), 24, "+"));
						new_fatStart_18_2.add(calDay(new_eatStart_18_2.get(k), 12, "+"));
		 				break;
					}
					break;
				case 5 : 
					switch(howhour){
					case 16 :
					new_eatStart_16_2.add(calDay(new_fatStart_16_2.get(k-1), howhour, "+"));
						new_fatStart_16_2.add(calDay(new_eatStart_16_2.get(k), eathour, "+"));
		 				break;
		 				
		 			case 17 : 
		 				new_eatStart_17_2.add(calDay(new_fatStart_17_2.get(k-1), howhour, "+"));
		new_fatStart_17_2.add(calDay(new_eatStart_17_2.get(k), eathour, "+"));
		 				break;
		 			case 18 : 
		 				new_eatStart_18_2.add(calDay(new_fatStart_18_2.get(k-1), howhour, "+"));
		 				new_fatStart_18_2.add(calDay(new_eatStart_18_2.get(k), eathour, "+"));
		 				break;
					}
					break;
				case 6 : 
					switch(howhour){
					case 16 :
					new_eatStart_16_2.add(calDay(new_fatStart_16_2.get(k-1), howhour, "+"));
						new_fatStart_16_2.add(calDay(new_eatStart_16_2.get(k), eathour, "+"));
		 				break;
		 				
		 			case 17 : 
		 				new_eatStart_17_2.add(calDay(new_fatStart_17_2.get(k-1), howhour, "+"));
		new_fatStart_17_2.add(calDay(new_eatStart_17_2.get(k), eathour, "+"));
		 				break;
		 			case 18 : 
		 				new_eatStart_18_2.add(calDay(new_fatStart_18_2.get(k-1), howhour, "+"));
		 				new_fatStart_18_2.add(calDay(new_eatStart_18_2.get(k), eathour, "+"));
		 				break;
					}
					break;
				}
			}
			
			StringBuilder sb1 = new StringBuilder();
			sb1.append("FAT : ");
			StringBuilder sb2 = new StringBuilder();
			sb2.append("EAT : ");
			
			switch(howhour){
 			case 16 :
 				// After the two inserts the pairs read at indexes 0..6 are, in the example above,
 				// (12,20), (12,20), (20,-1), (0,8), (-1,8), (8,20), (12,20). So day 2 has
 				// fat-start -1 and day 4 has eat-start -1.
 				new_fatStart_16_2.add(2, -1);
 				new_eatStart_16_2.add(4, -1);
 				for(int t=0;t<7;t++){
 					sb1.append(new_fatStart_16_2.get(t) + ", ");
 					sb2.append(new_eatStart_16_2.get(t) + ", ");
 				}
 				break;
 				
 			case 17 : 
 				new_fatStart_17_2.add(2, -1);
 				new_eatStart_17_2.add(4, -1);
 				for(int t=0;t<7;t++){
 					sb1.append(new_fatStart_17_2.get(t) + ", ");
 					sb2.append(new_eatStart_17_2.get(t) + ", ");
 				}
 				break;
 			case 18 : 
 				new_fatStart_18_2.add(2, -1);
 				new_eatStart_18_2.add(4, -1);
 				for(int t=0;t<7;t++){
 					sb1.append(new_fatStart_18_2.get(t) + ", ");
 					sb2.append(new_eatStart_18_2.get(t) + ", ");
 				}
 				break;
 			}
			
			
		}
		// Starts the write only after the lists are built, since doInBackground reads them as they
		// are at that moment.
		new SettingTask().execute(GlobalData.mMode);
	}
	/**
	 * Writes one ifPlan row per day on a background thread. Progress is reported back to the UI
	 * thread, where the last report completes the setup.
	 */
	private class SettingTask extends AsyncTask<Integer, Integer, Integer>{

		
		/**
		 * Progress values arrive as 1..totalSize, so the finishing branch runs once, on the report
		 * for the last day.
		 */
		@Override
		protected void onProgressUpdate(Integer... progress) {

			pw_two.setProgress(progress[0]);
			
				if(progress[0]>=totalSize){				
					// Stores the hour count and per-cycle count in GlobalData before showToast
					// starts the alarms.
					GlobalData.mModeHour=howhour;
					GlobalData.mModeCount24=count24;
					showToast();
				}		

		}

		@Override
		protected Integer doInBackground(Integer... arg0) {
			
	
				// Uses the mode passed to execute to pick the list pair that settingSchedule
				// filled for that same mode.
				switch(arg0[0]){
					case 0:
						new_eatStart = new_eatStart_16_1;
						new_fatStart = new_fatStart_16_1;						
						
						break;
					
					case 1: 
						new_eatStart = new_eatStart_16_2;
						new_fatStart = new_fatStart_16_2;						
						
					break;
					case 2: 
						new_eatStart = new_eatStart_17_1;
						new_fatStart = new_fatStart_17_1;						
					
					
					break;
					case 3: 							
						new_eatStart = new_eatStart_17_2;
						new_fatStart = new_fatStart_17_2;
					break;
					case 4:		
						new_eatStart = new_eatStart_18_1;
						new_fatStart = new_fatStart_18_1;						
					
						break;
						
					case 5: 							
						new_eatStart = new_eatStart_18_2;
						new_fatStart = new_fatStart_18_2;
					break;				
					
				}

				// Day i gets date getfutureDate(startDate, i) and reuses the entry for cycle day i
				// % 7. For example, day 10 uses cycle entry 3.
				for (int i = 0; i < totalSize; i++) {
				
					
					int j = i%7;			
						
						// Of the eight values of k, only the one equal to j inserts a row, so each
						// day writes exactly one row; k = 7 never matches.
						for(int k=7;k>-1;k--){
							
							// Each insert is wrapped on its own, so a failed row is caught and
							// discarded, and the loop still reports progress and moves to the next
							// day.
							try{
								if(j==k){
									// The is24h column is 'Y' on cycle day 2 and 'B' on day 3 when
									// count24 is 1. When count24 is 2 it is 'Y' on days 1 and 4
									// and 'B' on days 2 and 5; every other day gets 'N'.
									if(j==2 && count24==1){
				
											AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24' ) VALUES ('"+String.valueOf(new_eatStart.get(j))+"'," +
													"'"+String.valueOf(new_fatStart.get(j))+"'" +
													",'"+GlobalData.getInstance().getfutureDate(startDate, i )+"','"+GlobalData.getInstance().getfutureDateWeek(GlobalData.getInstance().getfutureDate(startDate, i ))+"','Y','"+howhour+"','"+count24+"')");				
							
									}else if(j==3 && count24==1){
						
											AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') VALUES ('"+String.valueOf(new_eatStart.get(j))+"'," +
													"'"+String.valueOf(new_fatStart.get(j))+"'" +
													",'"+GlobalData.getInstance().getfutureDate(startDate, i )+"','"+GlobalData.getInstance().getfutureDateWeek(GlobalData.getInstance().getfutureDate(startDate, i ))+"','B','"+howhour+"','"+count24+"')");
											
								
									}else if(j==1 && count24==2){
							
											AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') VALUES ('"+String.valueOf(new_eatStart.get(j))+"'," +
													"'"+String.valueOf(new_fatStart.get(j))+"'" +
													",'"+GlobalData.getInstance().getfutureDate(startDate, i )+"','"+GlobalData.getInstance().getfutureDateWeek(GlobalData.getInstance().getfutureDate(startDate, i ))+"','Y','"+howhour+"','"+count24+"')");
											
								
									
									}else if(j== 2 && count24==2){
						
											AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') VALUES ('"+String.valueOf(new_eatStart.get(j))+"'," +
													"'"+String.valueOf(new_fatStart.get(j))+"'" +
													",'"+GlobalData.getInstance().getfutureDate(startDate, i )+"','"+GlobalData.getInstance().getfutureDateWeek(GlobalData.getInstance().getfutureDate(startDate, i ))+"','B','"+howhour+"','"+count24+"')");
											
										
										
									}else if(j==4 && count24==2){
										
											AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') VALUES ('"+String.valueOf(new_eatStart.get(j))+"'," +
													"'"+String.valueOf(new_fatStart.get(j))+"'" +
													",'"+GlobalData.getInstance().getfutureDate(startDate, i )+"','"+GlobalData.getInstance().getfutureDateWeek(GlobalData.getInstance().getfutureDate(startDate, i ))+"','Y','"+howhour+"','"+count24+"')");
											
									
									
									
									}else if(j==5 && count24==2){
						
											AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') VALUES ('"+String.valueOf(new_eatStart.get(j))+"'," +
													"'"+String.valueOf(new_fatStart.get(j))+"'" +
													",'"+GlobalData.getInstance().getfutureDate(startDate, i )+"','"+GlobalData.getInstance().getfutureDateWeek(GlobalData.getInstance().getfutureDate(startDate, i ))+"','B','"+howhour+"','"+count24+"')");
											
										
									
										
									}else{
									
											// All remaining cycle days, including every day whose
											// count24 match fails, are stored with is24h 'N'.
											AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') VALUES ('"+String.valueOf(new_eatStart.get(j))+"'," +
													"'"+String.valueOf(new_fatStart.get(j))+"'" +
													",'"+GlobalData.getInstance().getfutureDate(startDate, i )+"','"+GlobalData.getInstance().getfutureDateWeek(GlobalData.getInstance().getfutureDate(startDate, i ))+"','N','"+howhour+"','"+count24+"')");
				
										
									}
								}
							}catch(Exception e){
								e.toString();}
							
						}					
					
					// Reported after the day's row, so the value published equals the number of
					// days processed.
					publishProgress(i+1);
				}
	
		return nowcount;
	}
	}

}
