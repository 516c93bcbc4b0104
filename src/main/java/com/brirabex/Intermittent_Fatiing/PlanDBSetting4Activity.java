/*
 * Builds a fasting schedule in the database while a progress wheel turns, then moves on to the
 * next page. When the view is created, init locks the home and menu buttons, clears stored history
 * through a new AlarmDbHandler, copies GlobalData.selectdate as the start date and launches
 * SettingTask. The task walks 365 day offsets on a background thread. For each one it picks that
 * day's hours from GlobalData lists by offset modulo 7 and inserts at most one ifPlan row. Every
 * step publishes progress, and the final update runs showToast on the UI thread, which calls
 * GlobalData's ring and alarm methods, opens Activity_Page2 and unlocks the buttons. Nearly all
 * state is shared through static GlobalData and MainActivity fields.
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

/**
 * Holds little state of its own. The buttons, title, database handle and hour lists it reads and
 * changes are static members of GlobalData and MainActivity, so its effects outlive the fragment.
 */
public class PlanDBSetting4Activity extends Fragment {

	/**
	 * Progress wheel from the inflated layout. It is set in init before the task starts, so
	 * onProgressUpdate can use it without a null check.
	 */
	ProgressWheel pw_two;
	
	
	/**
	 * Start date captured once in init from GlobalData.selectdate. Every row's date is derived
	 * from it plus the loop offset, so a later change to selectdate does not affect a run already
	 * started.
	 */
	String startDate;
	/**
	 * Nothing in this class changes either value from 0. Every inserted row gets count24 = 0, and
	 * doInBackground returns 0.
	 */
	int nowcount=0,count24=0;
	
	/**
	 * Number of day offsets written (0 to 364). It is also the threshold onProgressUpdate compares
	 * against to detect the last step, so both uses change together.
	 */
	long totalSize=365;
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * Fragment views can be recreated, and init runs on each creation. Every new view therefore
	 * clears history again and starts a fresh SettingTask.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_plandbset1, container, false);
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

		try{
			// Any exception from these updates is swallowed, so a failed title or button refresh
			// never interrupts onResume.
			GlobalData.tv_title.setText(getActivity().getString(R.string.loading));

			GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_1);
			GlobalData.getInstance().hideScrollViews();

    	    }catch(Exception e){}

	}

	
	

	private void init(View v) {
		
		GlobalData.getInstance().hideScrollViews();
		
		// Navigation stays disabled for the whole build. showToast re-enables the same five
		// buttons once the last progress update arrives.
		MainActivity.btn_homepage.setEnabled(false);
		GlobalData.btn_menu_1.setEnabled(false);
		GlobalData.btn_menu_2.setEnabled(false);
		GlobalData.btn_menu_3.setEnabled(false);
		GlobalData.btn_menu_4.setEnabled(false);
		
		pw_two = (ProgressWheel) v.findViewById(R.id.progressBar2);

	
		// DeleteAllHistory runs synchronously on the UI thread before SettingTask is started, so
		// whatever it removes is gone before the first insert.
		GlobalData.dbHandler=new AlarmDbHandler(MyApplication.getAppContext());
		
		GlobalData.dbHandler.DeleteAllHistory();
		
		//설정할 플랜의 시작일 
		GlobalData.mrestartDate = GlobalData.selectdate;
		
		//계산 저장 시작날짜
		startDate = GlobalData.selectdate; 	
		

		//계산을 위한 날짜데이터를 저장한다 주기.
		GlobalData.getInstance().setLimitdate(startDate);

		
		// Executed with no arguments. doInBackground ignores its parameters and reads everything
		// from fields and GlobalData.
		new SettingTask().execute();	

	}
	

	/**
	 * Runs the inserts off the UI thread. Completion is detected in onProgressUpdate rather than
	 * onPostExecute, which is not overridden here.
	 */
	private class SettingTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected void onProgressUpdate(Integer... values) {

			// Receives i+1 from each loop step, so values run 1 through 365 in order.
			pw_two.setProgress(values[0]);

			// Only the final update, 365, meets the threshold. showToast therefore runs once, and
			// only after the last insert has been attempted.
			if (values[0]>=totalSize) {			
				showToast();
			}
		}
		@Override
		protected Integer doInBackground(Integer... arg0) {
			
			// Only the execSQL calls sit inside try blocks. The aBetweenHour lookups in the if
			// conditions do not, so the GlobalData hour lists need at least seven entries for the
			// loop to reach its final publishProgress.
			for( int i=0; i<totalSize; i++) {

				// The offset modulo 7 selects the slot used in all three hour lists. For example,
				// i = 10 gives slot 3 and i = 15 gives slot 1, so the same seven settings repeat
				// every seven days.
				switch (i%7) {
				case 0:					

					// aBetweenHour for the slot decides is24h and is also stored as howhour. es
					// takes aEndHour and fs takes aStartHour for the same slot.
					if (GlobalData.aBetweenHour.get(i%7)==24) {//24 시간단식일경우 is24h 를 Y 로 저장

														try {
															// Values are joined into the SQL text as quoted
															// strings. ifdate comes from
															// getfutureDate(startDate, i), and week is derived
															// by passing that same date to getfutureDateWeek, so
															// the two are computed from one offset.
															AlarmDbHandler.db.execSQL(
																	
																	"INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') VALUES ('"

																	+String.valueOf(GlobalData.aEndHour.get(i%7))+"','"
																	
																	+String.valueOf(GlobalData.aStartHour.get(i%7))+"','"
																	
																	+GlobalData.getInstance().getfutureDate(startDate, i)+"','"
																	
																	+GlobalData.getInstance().getfutureDateWeek( GlobalData.getInstance().getfutureDate(startDate, i) )+"','Y','"

																	+String.valueOf(GlobalData.aBetweenHour.get(i%7))+"','"
																	
																	+count24+"')"

																	);												
														}catch(Exception e) {
															// A failed insert is dropped silently. The loop
															// still advances and publishes progress, so one bad
															// row does not stop the schedule or the completion
															// step.
															e.toString();
														}

					} else {	

														try {AlarmDbHandler.db.execSQL(
																"INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') VALUES ('"

																+String.valueOf(GlobalData.aEndHour.get(i%7))+"','"
																
																+String.valueOf(GlobalData.aStartHour.get(i%7))+"','"

																+GlobalData.getInstance().getfutureDate(startDate, i)+"','"	
																
																+GlobalData.getInstance().getfutureDateWeek( GlobalData.getInstance().getfutureDate(startDate, i) )+"','N','"

																+String.valueOf(GlobalData.aBetweenHour.get(i%7))+"','"
																
																+count24+"')"
																
																);
														
														}catch(Exception e) {
															e.toString();
														}
														
					}

					break;
				// Same row layout as slot 0. Only the slot index taken from i%7 differs.
				case 1:


					if (GlobalData.aBetweenHour.get(i%7)==24) {//24 시간단식일경우 is24h 를 Y 로 저장

														try {AlarmDbHandler.db.execSQL(
																
																	"INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') VALUES ('"

																	+String.valueOf(GlobalData.aEndHour.get(i%7))+"','"
																	
																	+String.valueOf(GlobalData.aStartHour.get(i%7))+"','"
																	
																	+GlobalData.getInstance().getfutureDate(startDate, i)+"','"
																	
																	+GlobalData.getInstance().getfutureDateWeek( GlobalData.getInstance().getfutureDate(startDate, i) )+"','Y','"
																	
																	+String.valueOf(GlobalData.aBetweenHour.get(i%7))+"','"
																	
																	+count24+"')"

																);
													
														}catch(Exception e) {
															e.toString();
														}

					} else {	

														try {AlarmDbHandler.db.execSQL(																
															
																	"INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') VALUES ('"

																	+String.valueOf(GlobalData.aEndHour.get(i%7))+"','"
																	
																	+String.valueOf(GlobalData.aStartHour.get(i%7))+"','"
																	
																	+GlobalData.getInstance().getfutureDate(startDate, i)+"','"	
																	
																	+GlobalData.getInstance().getfutureDateWeek( GlobalData.getInstance().getfutureDate(startDate, i) )+"','N','"
																	
																	+String.valueOf(GlobalData.aBetweenHour.get(i%7))+"','"
																	
																	+count24+"')"
																	
																);
													
														}catch(Exception e) {
															e.toString();
														}
														
					}


					break;
				// Same row layout as slots 0 and 1. A 24-hour slot is marked 'Y', otherwise 'N'.
				case 2:

					if (GlobalData.aBetweenHour.get(i%7)==24) {//24 시간단식일경우 is24h 를 Y 로 저장

														try {
															AlarmDbHandler.db.execSQL(
																	
																	"INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') VALUES ('"

																	+String.valueOf(GlobalData.aEndHour.get(i%7))+"','"
																	
																	+String.valueOf(GlobalData.aStartHour.get(i%7))+"','"
																	
																	+GlobalData.getInstance().getfutureDate(startDate, i)+"','"
																	
																	+GlobalData.getInstance().getfutureDateWeek( GlobalData.getInstance().getfutureDate(startDate, i) )+"','Y','"
																	
																	+String.valueOf(GlobalData.aBetweenHour.get(i%7))+"','"
																	
																	+count24+"')"

																	);
													
														}catch(Exception e) {
															e.toString();
														}

					} else {	

														try {AlarmDbHandler.db.execSQL(

																	"INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') VALUES ('"

																	+String.valueOf(GlobalData.aEndHour.get(i%7))+"','"
																	
																	+String.valueOf(GlobalData.aStartHour.get(i%7))+"','"
																	
																	+GlobalData.getInstance().getfutureDate(startDate, i)+"','"
																	
																	+GlobalData.getInstance().getfutureDateWeek( GlobalData.getInstance().getfutureDate(startDate, i) )+"','N','"
																	
																	+String.valueOf(GlobalData.aBetweenHour.get(i%7))+"','"
																	
																	+count24+"')");
													
														}catch(Exception e) {
															e.toString();
														}

					}


					break;
				// Slot 3 alone has no 'Y' branch. If aBetweenHour.get(3) is 24, offsets 3, 10, …
				// 360 are skipped, which is 52 days, so a full run writes 313 rows instead of 365.
				case 3:

					//24 시간단식일경우 레코드를 만들지 않음
					if (GlobalData.aBetweenHour.get(i%7)!=24) {

														try {AlarmDbHandler.db.execSQL(
																"INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') VALUES ('"

																+String.valueOf(GlobalData.aEndHour.get(i%7))+"','"
																
																+String.valueOf(GlobalData.aStartHour.get(i%7))+"','"
																
																+GlobalData.getInstance().getfutureDate(startDate, i)+"','"
																
																+GlobalData.getInstance().getfutureDateWeek( GlobalData.getInstance().getfutureDate(startDate, i) )+"','N','"
																
																+String.valueOf(GlobalData.aBetweenHour.get(i%7))+"','"
																
																+count24+"')");
													
														}catch(Exception e) {
															e.toString();
														}
														
					}

					break;
				// Slots 4 to 6 repeat the slot 0 pattern.
				case 4:
					if (GlobalData.aBetweenHour.get(i%7)==24) {//24 시간단식일경우 is24h 를 Y 로 저장

															try {AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') VALUES ('"

																	+String.valueOf(GlobalData.aEndHour.get(i%7))+"','"
																	
																	+String.valueOf(GlobalData.aStartHour.get(i%7))+"','"
																	
																	+GlobalData.getInstance().getfutureDate(startDate, i)+"','"
																	
																	+GlobalData.getInstance().getfutureDateWeek( GlobalData.getInstance().getfutureDate(startDate, i) )+"','Y','"
																	
																	+String.valueOf(GlobalData.aBetweenHour.get(i%7))+"','"
																	
																	+count24+"')");
													
														}catch(Exception e) {
															e.toString();
														}

					} else {	

															try {AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') VALUES ('"

																	+String.valueOf(GlobalData.aEndHour.get(i%7))+"','"
																	
																	+String.valueOf(GlobalData.aStartHour.get(i%7))+"','"
																	
																	+GlobalData.getInstance().getfutureDate(startDate, i)+"','"
																	
																	+GlobalData.getInstance().getfutureDateWeek( GlobalData.getInstance().getfutureDate(startDate, i) )+"','N','"
																	
																	+String.valueOf(GlobalData.aBetweenHour.get(i%7))+"','"
																	
																	+count24+"')");
													
														}catch(Exception e) {
															e.toString();
														}

					}

					break;
				case 5:

					if (GlobalData.aBetweenHour.get(i%7)==24) {//24 시간단식일경우 is24h 를 Y 로 저장

															try {AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') VALUES ('"

																	+String.valueOf(GlobalData.aEndHour.get(i%7))+"','"
																	
																	+String.valueOf(GlobalData.aStartHour.get(i%7))+"','"
																	
																	+GlobalData.getInstance().getfutureDate(startDate, i)+"','"
																	
																	+GlobalData.getInstance().getfutureDateWeek( GlobalData.getInstance().getfutureDate(startDate, i) )+"','Y','"
																	
																	+String.valueOf(GlobalData.aBetweenHour.get(i%7))+"','"
																	
																	+count24+"')");
													
														}catch(Exception e) {
															e.toString();
														}

					} else {	

															try {AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') VALUES ('"

																	+String.valueOf(GlobalData.aEndHour.get(i%7))+"','"
																	
																	+String.valueOf(GlobalData.aStartHour.get(i%7))+"','"
																	
																	+GlobalData.getInstance().getfutureDate(startDate, i)+"','"
																	
																	+GlobalData.getInstance().getfutureDateWeek( GlobalData.getInstance().getfutureDate(startDate, i) )+"','N','"
																	
																	+String.valueOf(GlobalData.aBetweenHour.get(i%7))+"','"
																	
																	+count24+"')");
													
														}catch(Exception e) {
															e.toString();
														}
														
					}

					break;
				case 6:

					if (GlobalData.aBetweenHour.get(i%7)==24) {//24 시간단식일경우 is24h 를 Y 로 저장

															try {AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') VALUES ('"

																	+String.valueOf(GlobalData.aEndHour.get(i%7))+"','"
																	
																	+String.valueOf(GlobalData.aStartHour.get(i%7))+"','"
																	
																	+GlobalData.getInstance().getfutureDate(startDate, i)+"','"
																	
																	+GlobalData.getInstance().getfutureDateWeek( GlobalData.getInstance().getfutureDate(startDate, i) )+"','Y','"
																	
																	+String.valueOf(GlobalData.aBetweenHour.get(i%7))+"','"
																	
																	+count24+"')");
													
														}catch(Exception e) {
															e.toString();
														}

					} else {	

															try {AlarmDbHandler.db.execSQL("INSERT INTO ifPlan ('es','fs','ifdate','week','is24h','howhour','count24') VALUES ('"

																	+String.valueOf(GlobalData.aEndHour.get(i%7))+"','"
																	
																	+String.valueOf(GlobalData.aStartHour.get(i%7))+"','"
																	
																	+GlobalData.getInstance().getfutureDate(startDate, i)+"','"	
																	
																	+GlobalData.getInstance().getfutureDateWeek( GlobalData.getInstance().getfutureDate(startDate, i) )+"','N','"
																	
																	+String.valueOf(GlobalData.aBetweenHour.get(i%7))+"','"
																	
																	+count24+"')");
													
														}catch(Exception e) {
															e.toString();
														}
														
					}

					break;

				}

				
				// Called after every offset, whether its insert ran, failed or was skipped, so the
				// wheel always reaches 365.
				publishProgress(i+1);

			}
			// No onPostExecute reads this result.
			return nowcount;

		}		
	}

	//알라방 효과를 줌
	private void startRing() {

	GlobalData.getInstance().Start_Ring();
	
	}

	//디비처리완료 팝업
	private void showToast() {

			// Completion steps run in this order: ring, alarm setup, message, clearing activities,
			// opening the next page and unlocking input. The message is read through the
			// application context, so it also runs once the fragment is no longer attached.
			startRing();
			// Called after startRing and before the message and activity clearing, as the existing
			// order comment describes.
			GlobalData.getInstance().setTimeAlram();
			Toast.makeText(MyApplication.getAppContext(),MyApplication.getAppContext().getString(R.string.text_success_schedule), Toast.LENGTH_SHORT).show();
			
			GlobalData.getInstance().AllActivityClear();
	
			try {
				
				// The transaction goes through GlobalData.mMainActivity's fragment manager, not
				// this fragment's, so it still works once this fragment is detached.
				GlobalData.getInstance().ft=GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
				// add rather than replace leaves this fragment in the container beneath
				// Activity_Page2. addToBackStack(null) lets Back pop only the new page.
				GlobalData.getInstance().ft.add(R.id.detailFragment, new Activity_Page2());
				GlobalData.getInstance().ft.addToBackStack(null);
				// Any exception from the transaction, such as commit after the activity has saved
				// its state, is ignored. The scroll views and buttons below are still restored in
				// that case.
				GlobalData.getInstance().ft.commit();
			}catch(Exception e){}
			
			GlobalData.getInstance().showScrollViews();
			
			// Undoes the lock set in init, so every exit from this method leaves navigation usable
			// even when the page switch failed.
			MainActivity.btn_homepage.setEnabled(true);
			GlobalData.btn_menu_1.setEnabled(true);
			GlobalData.btn_menu_2.setEnabled(true);
			GlobalData.btn_menu_3.setEnabled(true);
			GlobalData.btn_menu_4.setEnabled(true);
	
	}
	
}
