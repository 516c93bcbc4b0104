/*
 * Builds a 365-day fasting plan for one or two weekly 24-hour fast days and stores it in the
 * ifPlan table, with a progress wheel on screen while it runs. init locks the navigation buttons,
 * recreates the alarm database handler and clears its history, then takes the start time and fast
 * weekdays from GlobalData. It anchors the plan on this week's Sunday and starts SettingTask. The
 * task inserts rows off the UI thread and publishes one progress step per day; the final step
 * calls showToast, which starts the ring and alarm, opens Activity_Page2 and unlocks the buttons.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class PlanDBSetting1Activity extends Fragment{
	
	ProgressWheel pw_two;

	String startDate;	
	Calendar setDay;
	int fatStart, fatEnd , howhour;
	int nowcount = 0;
	ArrayList<Integer> fatEnd_array = new  ArrayList<Integer>();
	/**
	 * init points this at GlobalData.CheckNumWeek, so the task reads that same shared list; each
	 * entry is a weekday index from 0 to 6.
	 */
	ArrayList<Integer> IS24HOFWEEK = new  ArrayList<Integer>();	
	int count24 = 0;
	/**
	 * This serves as both the number of days planned and the progress value that ends the run.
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
			// Any exception from the shared title or menu views is ignored, so a resume never
			// fails here.
			GlobalData.tv_title.setText(this.getActivity().getString(R.string.loading));
			GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_1);			
			GlobalData.getInstance().hideScrollViews();	
				
		} catch (Exception e) {
		}
	}
		
	private void init(View v){
		GlobalData.getInstance().hideScrollViews();
		// These buttons stay disabled until showToast re-enables them after the last day is
		// written.
		MainActivity.btn_homepage.setEnabled(false);
		GlobalData.btn_menu_1.setEnabled(false);
		GlobalData.btn_menu_2.setEnabled(false);
		GlobalData.btn_menu_3.setEnabled(false);
		GlobalData.btn_menu_4.setEnabled(false);
				
		pw_two = (ProgressWheel)v.findViewById(R.id.progressBar2);
		
		/******** Alram Db 생성 ********/
		GlobalData.dbHandler = new AlarmDbHandler(MyApplication.getAppContext());
		// This runs before SettingTask starts, so it always finishes before the first ifPlan
		// insert.
		GlobalData.dbHandler.DeleteAllHistory();
				
		fatStart = GlobalData.iStartTime;
		IS24HOFWEEK = GlobalData.CheckNumWeek;		
				
		// The same Sunday date is also the plan's limit date and its restart date.
		startDate = getSundayOfWeek();			
		GlobalData.getInstance().setLimitdate(startDate);
		
		GlobalData.mrestartDate = startDate;		
		/******** AsyncTask Load DB *********/
		pw_two.resetCount();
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

			GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page2()); 
			GlobalData.getInstance().ft.addToBackStack(null);
			GlobalData.getInstance().ft.commit();  	
		} catch (Exception e) {
		}
		GlobalData.getInstance().showScrollViews();
		MainActivity.btn_homepage.setEnabled(true);
		GlobalData.btn_menu_1.setEnabled(true);
		GlobalData.btn_menu_2.setEnabled(true);
		GlobalData.btn_menu_3.setEnabled(true);
		GlobalData.btn_menu_4.setEnabled(true);
	}
	private String getSundayOfWeek()
    {
        // The Korean locale starts the week on Sunday, so a call on a Wednesday moves back three
        // days to that week's Sunday.
        setDay =  Calendar.getInstance(Locale.KOREA);
        setDay.set(Calendar.DAY_OF_WEEK,  Calendar.SUNDAY); // 이번 주 일요일로 맞춤
        setDay.add(Calendar.DATE, 0);
        SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(setDay.getTime());
    }

	private class SettingTask extends AsyncTask<Integer, Integer, Integer>{
		/**
		 * Holds the weekday after each fast day; -1 means no such day, which is what the second
		 * slot keeps with a single fast day.
		 */
		int[] dayAfterFast ={-1, -1};
		@Override
		protected void onProgressUpdate(Integer... progress) 
		{
			// onProgressUpdate runs on the UI thread, so the wheel and the completion call are
			// safe to touch here.
			pw_two.setProgress(progress[0]);				
			
			// Only the last publishProgress(365) reaches this, so showToast runs once per plan.
			if (progress[0] >= totalSize) {
				showToast();	
			}
		}
		
		@Override
		protected Integer doInBackground(Integer... params) {
			for(int i = 0 ; i<totalSize;  i++){
				
				// Day 0 is the starting Sunday, so j gives the weekday offset: i = 10 gives j = 3.
				int j = i%7;
				// 24시간 금식 다음 요일 계산
				if (IS24HOFWEEK.get(0)+1 == 7) {
					dayAfterFast[0] = 0;
				}else{
					dayAfterFast[0] = IS24HOFWEEK.get(0)+1;
				}
				try {
					// With a single fast day, get(1) throws IndexOutOfBoundsException rather than
					// returning null; the catch leaves dayAfterFast[1] at -1.
					if (IS24HOFWEEK.get(1)!=null) {
						if (IS24HOFWEEK.get(1)+1 == 7) {
							dayAfterFast[1] = 0;
						}else{
							dayAfterFast[1] = IS24HOFWEEK.get(1)+1;
						}
					}
				} catch (Exception e) {
				}
				
				/**** 수행할 코드 퀴리 ****/
				
				if (IS24HOFWEEK.size()==1) {
					if (IS24HOFWEEK.get(0) == j) {
						//24시간 금식하는 주에 대한 조건 시작
						try {
							// A fast day stores -1 in es and the start time in fs, while the day
							// after swaps these.
							AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') "+
									" VALUES ('-1','"+fatStart+"','"+
									GlobalData.getInstance().getfutureDate(startDate, i)+"','"+
									GlobalData.getInstance().getfutureDateWeek(GlobalData.getInstance().getfutureDate(startDate, i))+"','Y','24','"+
									IS24HOFWEEK.size()+"')");					
						} catch (Exception e) {
							e.toString();
						}
						
					}else if (dayAfterFast[0] == j) {
						AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') "+
								" VALUES ('"+fatStart+"','-1','"+
								GlobalData.getInstance().getfutureDate(startDate, i)+"','"+
								GlobalData.getInstance().getfutureDateWeek(GlobalData.getInstance().getfutureDate(startDate, i))+"','B','24','"+
								IS24HOFWEEK.size()+"')");
					}
				}else if (IS24HOFWEEK.size()==2) {
					
					// The tests run in order and the first match wins, so with fasts on 2 and 3,
					// day 3 matches dayAfterFast[0] and is stored as 'B'.
					if (IS24HOFWEEK.get(0) == j) {
						//24시간 금식하는 주에 대한 조건 시작
						try {
							AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') "+
									" VALUES ('-1','"+fatStart+"','"+
									GlobalData.getInstance().getfutureDate(startDate, i)+"','"+
									GlobalData.getInstance().getfutureDateWeek(GlobalData.getInstance().getfutureDate(startDate, i))+"','Y','24','"+
									IS24HOFWEEK.size()+"')");					
						} catch (Exception e) {
							e.toString();
						}
						
					}else if (dayAfterFast[0] == j) {
						AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') "+
								" VALUES ('"+fatStart+"','-1','"+
								GlobalData.getInstance().getfutureDate(startDate, i)+"','"+
								GlobalData.getInstance().getfutureDateWeek(GlobalData.getInstance().getfutureDate(startDate, i))+"','B','24','"+
								IS24HOFWEEK.size()+"')");
					}else if (IS24HOFWEEK.get(1) == j) {
						//24시간 금식하는 주에 대한 조건 시작
						try {
							AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') "+
									" VALUES ('-1','"+fatStart+"','"+
									GlobalData.getInstance().getfutureDate(startDate, i)+"','"+
									GlobalData.getInstance().getfutureDateWeek(GlobalData.getInstance().getfutureDate(startDate, i))+"','Y','24','"+
									IS24HOFWEEK.size()+"')");
							
						} catch (Exception e) {
							e.toString();
						}
						
					}else if (dayAfterFast[1] == j) {
						AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') "+
								" VALUES ('"+fatStart+"','-1','"+
								GlobalData.getInstance().getfutureDate(startDate, i)+"','"+
								GlobalData.getInstance().getfutureDateWeek(GlobalData.getInstance().getfutureDate(startDate, i))+"','B','24','"+
								IS24HOFWEEK.size()+"')");
					}
				}
			    // 현재 진행된 카운트를 넣습니다.
			    publishProgress(i+1);
			}

			// Nothing in this class changes nowcount, and SettingTask has no onPostExecute, so
			// this value goes unused.
			return nowcount;
		}		
	}	
}
