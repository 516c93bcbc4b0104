/*
 * Builds a 365-day daily fasting plan from a chosen start date and stores one ifPlan row per day,
 * with a progress wheel on screen meanwhile. init locks navigation and recreates and clears the
 * alarm database. It then reads the start hour, fast length and selected date from GlobalData and
 * starts SettingTask. The task computes the eating-window end hour and inserts identical 'N' rows
 * for every day, publishing progress as it goes. The final step calls showToast, which starts the
 * alarms, adds Activity_Page2 and unlocks the buttons.
 */
package com.brirabex.Intermittent_Fatiing;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import hw.ok.util.GlobalData;
import hw.ok.util.MyApplication;
import hw.ok.util.ProgressWheel;

public class PlanDBSetting2Activity extends Fragment{
	
	ProgressWheel pw_two;

	String startDate;	
	
	int fatStart, fatEnd , howhour;
	int nowcount = 0;
	
	int count24 = 0;
	/**
	 * This serves as both the number of daily rows and the progress value that triggers showToast.
	 */
	long totalSize = 365;
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v;
		v=inflater.inflate(R.layout.activity_plandbset1, container, false);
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
		try {
			// Any exception from the shared title or menu views is swallowed.
			GlobalData.tv_title.setText(this.getActivity().getString(R.string.loading));
			GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_1);			
			GlobalData.getInstance().hideScrollViews();	
				
		} catch (Exception e) {
		}
	}
		
	private void init(View v){
		GlobalData.getInstance().hideScrollViews();
		MainActivity.btn_homepage.setEnabled(false);
		GlobalData.btn_menu_1.setEnabled(false);
		GlobalData.btn_menu_2.setEnabled(false);
		GlobalData.btn_menu_3.setEnabled(false);
		GlobalData.btn_menu_4.setEnabled(false);
				
		pw_two = (ProgressWheel)v.findViewById(R.id.progressBar2);
		
		/******** Alram Db 생성 ********/
		GlobalData.dbHandler = new AlarmDbHandler(MyApplication.getAppContext());
		// This runs before SettingTask starts, so the clear always precedes the inserts.
		GlobalData.dbHandler.DeleteAllHistory();
				
		// The chosen date becomes the restart date, the plan start and the limit date alike.
		GlobalData.mrestartDate = GlobalData.selectdate;
		
				
		fatStart = GlobalData.iStartTime;
		howhour = GlobalData.iTime;		
				
		startDate = GlobalData.selectdate;
		 
		GlobalData.getInstance().setLimitdate(startDate);
		
		
		
		/******** AsyncTask Load DB *********/
		new SettingTask().execute();
		
	}
	private void startRing(){
		GlobalData.getInstance().Start_Ring();
	}
	private void showToast(){
		startRing();
		GlobalData.getInstance().setTimeAlram();
		Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.text_success_schedule), Toast.LENGTH_SHORT).show();		
		GlobalData.getInstance().AllActivityClear();
        try { 
		    FragmentManager fm = GlobalData.mMainActivity.getSupportFragmentManager(); 
		    GlobalData.getInstance().ft = fm.beginTransaction(); 		    
			
			// Unlike the weekly plan, this adds the page on top of the current fragment instead of
			// replacing it.
			GlobalData.getInstance().ft.add(R.id.detailFragment, new Activity_Page2()); 
			GlobalData.getInstance().ft.addToBackStack(null);
			GlobalData.getInstance().ft.commit();  	
		} catch (Exception e) {
		}
	
		GlobalData.getInstance().showScrollViews();
		// This undoes the lock that init set before building the plan.
		MainActivity.btn_homepage.setEnabled(true);
		GlobalData.btn_menu_1.setEnabled(true);
		GlobalData.btn_menu_2.setEnabled(true);
		GlobalData.btn_menu_3.setEnabled(true);
		GlobalData.btn_menu_4.setEnabled(true);
	}

	private class SettingTask extends AsyncTask<Integer, Integer, Integer>{
		@Override
		protected void onProgressUpdate(Integer... progress) 
		{
			pw_two.setProgress(progress[0]);				
			
			// Only the last step, 365, meets this test, so completion runs once.
			if (progress[0] >= totalSize) {
				showToast();	
			}
		}
		
		@Override
		protected Integer doInBackground(Integer... params) {
			for(int i = 0 ; i<totalSize;  i++){
				// The two parity branches build identical rows, so every day of the year gets one
				// entry.
				int j=i%2;
				
				/**** 수행할 코드 퀴리 ****/
			
				if (j==0) {
					try {
						// Wraps past midnight: a start of 20 with 16 hours gives 36, stored as 12;
						// a total of exactly 24 stays 24.
						if ((fatStart+howhour) >24) {
							fatEnd = fatStart+howhour-24;
						}else{
							fatEnd = fatStart+howhour;
						}				
						
						// count24 stays 0 here, since this plan has no 24-hour fast days.
						AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') "+
								" VALUES ('"+fatEnd+"','"+fatStart+"','"+
								GlobalData.getInstance().getfutureDate(startDate, i)+"','"+
								GlobalData.getInstance().getfutureDateWeek(GlobalData.getInstance().getfutureDate(startDate, i))+"','N','"+
								howhour+"','"+count24+"')");
					} catch (Exception e) {
						e.toString();
					}
				}else if (j==1) {
					try {
						/**** 수행할 코드 퀴리 ****/
						if ((fatStart+howhour) >24) {
							fatEnd = fatStart+howhour-24;
						}else{
							fatEnd = fatStart+howhour;
						}				
						
						AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') "+
								" VALUES ('"+fatEnd+"','"+fatStart+"','"+
								GlobalData.getInstance().getfutureDate(startDate, i)+"','"+
								GlobalData.getInstance().getfutureDateWeek(GlobalData.getInstance().getfutureDate(startDate, i))+"','N','"+
								howhour+"','"+count24+"')");
					} catch (Exception e) {
						e.toString();
					}
				}
			    // 현재 진행된 카운트를 넣습니다.
			    publishProgress(i+1);
			}

			return nowcount;
		}		
	}	
}
