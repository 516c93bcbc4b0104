/*
 * Lets the user pick up to two non-adjacent weekdays and a start hour, then hands the choice on
 * through GlobalData. Seven day toggles report to one checked-change handler that keeps checkedid
 * and checkCount in step, and it rejects a third day or a day next to one already picked, counting
 * Sunday and Monday as neighbours. The hour is kept in selectTime as a 12-hour value, held in
 * range by the text watcher, the +/- buttons and the AM/PM toggle. The OK button turns it into a
 * 24-hour start time, lists the chosen days, builds a summary string for the first one and adds
 * the next page fragment. Day picks are cleared in onResume and onStop.
 */
package com.brirabex.Intermittent_Fatiing;

import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import hw.ok.util.GlobalData;
import hw.ok.util.MyApplication;

import java.util.Calendar;

public class Activity_Page1_1_1 extends  Fragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	
	ToggleButton weektoggle0, weektoggle1, weektoggle2, weektoggle3, weektoggle4, weektoggle5, weektoggle6;//요일 선택
	
	ImageButton btn_left, btn_right; //+-버튼
	ToggleButton btn_toggle_pm; //오전오후버튼
	EditText et_times; //선택시간 입력받는곳
	/**
	 * Hour shown in et_times in 12-hour form; the watcher clamps typed values to 1..11 with PM on
	 * and to at most 12 otherwise.
	 */
	int selectTime = 0; //선택시간저장
	
	/**
	 * Number of days marked in checkedid; the handler refuses any further check once it reaches 2.
	 */
	int checkCount = 0;//체크갯수
	int nowcheck = -1;
	/**
	 * One flag per toggle, indexed by the toggle's tag, 0 for Monday to 6 for Sunday as the
	 * summary text in onClick names them.
	 */
	boolean[] checkedid = new boolean[7];
	boolean ischeck = false;
	
	
	/**
	 * Flags of the previous, tapped and next day, filled in by onCheckedChanged before it changes
	 * anything.
	 */
	boolean before, now, after;
	
	Intent intent;
	String intentString;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		try{
			resettoggle();
		}catch(Exception e){
			
		}
		
	}
	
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
		View view = inflater.inflate(R.layout.include_page1_1_1, container, false);	
		init(view);
		return view;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try{
			// Sets the shared title and calls ReflashBtn with btn_menu_1, then clears the days; an
			// exception at any step skips the rest and is ignored.
			GlobalData.tv_title.setText(getActivity().getString(R.string.menu_title1_1));
			GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_1);
			resettoggle();
		}catch(Exception e){
			
		}
		
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	
	
	
	
	private void init(View v){
		Button btn_okok1 = (Button) v.findViewById(R.id.btn_okok1);
		// The OK button is handled by this fragment's own onClick.
		btn_okok1.setOnClickListener(this);
		AlarmDbHandler dbHandler = GlobalData.dbHandler;
		
		// getUserInfo runs on the handler already in GlobalData, before initWeeked replaces that
		// handler with a new one at its end.
		dbHandler.getUserInfo();
		initWeeked(v);
	}
	
	
	private void initWeeked(View v) {
		TextView tv_1_1_1;
		
		tv_1_1_1 = (TextView) v.findViewById(R.id.tv_1_1_1);
		btn_toggle_pm = (ToggleButton) v.findViewById(R.id.btn_toggle_ampm);
		
		tv_1_1_1.setTypeface(GlobalData.TP_Roboto_Regular);
		
		
		weektoggle0 = (ToggleButton) v.findViewById(R.id.weektoggle0);
		weektoggle1 = (ToggleButton) v.findViewById(R.id.weektoggle1);
		weektoggle2 = (ToggleButton) v.findViewById(R.id.weektoggle2);
		weektoggle3 = (ToggleButton) v.findViewById(R.id.weektoggle3);
		weektoggle4 = (ToggleButton) v.findViewById(R.id.weektoggle4);
		weektoggle5 = (ToggleButton) v.findViewById(R.id.weektoggle5);
		weektoggle6 = (ToggleButton) v.findViewById(R.id.weektoggle6);
		//전날, 다음
		weektoggle0.setOnCheckedChangeListener(this);
		// Tags are Integers equal to the toggle's index in checkedid; onCheckedChanged reads them
		// back through toString.
		weektoggle0.setTag(0);
		weektoggle1.setTag(1);
		weektoggle2.setTag(2);
		weektoggle3.setTag(3);
		weektoggle4.setTag(4);
		weektoggle5.setTag(5);
		weektoggle6.setTag(6);
		
		weektoggle1.setOnCheckedChangeListener(this);
		weektoggle2.setOnCheckedChangeListener(this);
		weektoggle3.setOnCheckedChangeListener(this);
		weektoggle4.setOnCheckedChangeListener(this);
		weektoggle5.setOnCheckedChangeListener(this);
		weektoggle6.setOnCheckedChangeListener(this);
		
		// Flags and count are cleared before the toggles are unchecked, so any callback this fires
		// finds its flag false and leaves checkCount at 0.
		checkedid[0]= false; checkedid[1] = false; checkedid[2] = false; checkedid[3] = false; checkedid[4] = false; checkedid[5] = false; checkedid[6] = false; checkCount = 0;
		try{
			weektoggle0.setChecked(false);weektoggle1.setChecked(false);weektoggle2.setChecked(false);weektoggle3.setChecked(false);weektoggle4.setChecked(false);weektoggle5.setChecked(false);weektoggle6.setChecked(false);
		}catch(Exception e){
			
		}
		
		 Calendar c = Calendar.getInstance();
	 	 // Starts from the current hour in 12-hour form: 15 becomes 3 with PM on, while 12 and 0
	 	 // stay as they are with PM off.
	 	 selectTime = c.get(Calendar.HOUR_OF_DAY);
	 	if(selectTime > 12){
	 		// The PM toggle's listener is attached further down, so this call does not run it.
	 		btn_toggle_pm.setChecked(true);
	 		selectTime = c.get(Calendar.HOUR_OF_DAY)-12;
	 	}else{
	 		btn_toggle_pm.setChecked(false);
	 		selectTime = c.get(Calendar.HOUR_OF_DAY);
	 	}
		
		et_times = (EditText) v.findViewById(R.id.et_times);
		// Set before the watcher is added, so the initial text does not pass through it.
		et_times.setText(String.valueOf(selectTime));
		et_times.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// With PM on, unparsable text such as an empty field counts as 1, and values
				// outside 1..11 are written back clamped.
				if(btn_toggle_pm.isChecked()){
					try{
						selectTime = Integer.valueOf(s.toString());
					}catch(Exception e){
						selectTime = 1;
					}
					if(selectTime > 11){
						// Replacing the text runs this watcher again with "11", which then stores
						// 11 in selectTime.
						et_times.setText("11");
					}else if(selectTime < 1){
						selectTime = 1;
						et_times.setText(String.valueOf(selectTime));
					}
				}else{
					// With PM off, unparsable text counts as 0 and anything above 12 is rewritten
					// to 12.
					try{
						selectTime = Integer.valueOf(s.toString());
					}catch(Exception e){
						selectTime = 0;
					}
					if(selectTime > 12){
						et_times.setText("12");
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
		btn_left = (ImageButton) v.findViewById(R.id.btn_left);
		btn_right = (ImageButton) v.findViewById(R.id.btn_right);
		// Lowers the hour, stopping at 1 with PM on and at 0 otherwise; each setText also passes
		// through the watcher.
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					GlobalData.getInstance().keyhidden(et_times);
				}catch(Exception e){				
				}
				if(btn_toggle_pm.isChecked()){
					if(selectTime  > 1){
						selectTime--;
						et_times.setText(String.valueOf(selectTime));
					}else{
						selectTime = 1;
						et_times.setText(String.valueOf(selectTime));
					}
				}else{
					if(selectTime  >= 1){
						selectTime--;
						et_times.setText(String.valueOf(selectTime));
					}else{
						selectTime = 0;
						et_times.setText(String.valueOf(selectTime));
					}
				}
			}
		});
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					GlobalData.getInstance().keyhidden(et_times);
				}catch(Exception e){				
				}
					// Raises the hour up to 12 whatever the AM/PM state; with PM on, 11 goes to 12
					// and the watcher rewrites the field to 11, so selectTime ends at 11.
					if(selectTime  < 12){
						selectTime++;
						et_times.setText(String.valueOf(selectTime));
					}else{
						selectTime = 12;
						et_times.setText(String.valueOf(selectTime));
					}
			}
		});
		
		btn_toggle_pm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Turning PM on at 12 rewrites the field to 11, and the watcher, now seeing PM on,
				// sets selectTime to 11.
				if(isChecked){
					if(selectTime > 11){
						et_times.setText("11");
					}
				}else{
					if(selectTime > 12){
						et_times.setText("12");
					}
				}
				
			}
		});
		
		
		// Replaces the shared handler after init has already used the previous one.
		GlobalData.dbHandler = new AlarmDbHandler(MyApplication.getAppContext());


	}
	
	
	
	private void resettoggle() {
		// Same clearing order as in initWeeked, so unchecking the toggles leaves checkCount at 0;
		// called from onResume and onStop.
		checkedid[0]= false; checkedid[1] = false; checkedid[2] = false; checkedid[3] = false; checkedid[4] = false; checkedid[5] = false; checkedid[6] = false; checkCount = 0;
		try{
			weektoggle0.setChecked(false);weektoggle1.setChecked(false);weektoggle2.setChecked(false);weektoggle3.setChecked(false);weektoggle4.setChecked(false);weektoggle5.setChecked(false);weektoggle6.setChecked(false);
		}catch(Exception e){
			
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Neighbours wrap around the week: tag 0's previous day is 6 and tag 6's next day is 0,
		// and now is the tapped day's flag before this change.
		if(Integer.valueOf(buttonView.getTag().toString()) -1 < 0){
    		before = checkedid[6];
    	}else{
    		before = checkedid[Integer.valueOf(buttonView.getTag().toString()) -1];
    	}
    	
    	now = checkedid[Integer.valueOf(buttonView.getTag().toString())];
    	
    	if(Integer.valueOf(buttonView.getTag().toString()) >= 6){
    		after = checkedid[0];
    	}else{
    		after = checkedid[Integer.valueOf(buttonView.getTag().toString()) +1];
    	}
		// A third day is refused: switching the toggle back off calls this handler again with
		// isChecked false, and since its flag was never set, checkCount stays at 2.
		if(isChecked == true && checkCount >= 2){
			buttonView.setChecked(false);
			checkedid[Integer.valueOf(buttonView.getTag().toString())] = false;
		}else{
			if(isChecked){
				if(Integer.valueOf(buttonView.getTag().toString()) -1 < 0){
		    		before = checkedid[6];
		    	}else{
		    		before = checkedid[Integer.valueOf(buttonView.getTag().toString()) -1];
		    	}
		    	
		    	if(Integer.valueOf(buttonView.getTag().toString()) >= 6){
		    		after = checkedid[0];
		    	}else{
		    		after = checkedid[Integer.valueOf(buttonView.getTag().toString()) +1];
		    	}
	    	
		    	// A day next to a picked one is refused the same way and a message shown; with tag
		    	// 2 picked, checking tag 3 finds before true, and checking tag 6 while tag 0 is
		    	// picked finds after true.
		    	if(before == true || after == true){
		    		buttonView.setChecked(false);
		    		Toast.makeText(GlobalData.mMainActivity, MyApplication.getAppContext().getString(R.string.todaynextdaysamesame), Toast.LENGTH_LONG).show();
		    	}else{
		    		// Only an accepted check sets the flag and raises the count, so checkCount
		    		// tracks the number of true flags.
		    		checkedid[Integer.valueOf(buttonView.getTag().toString())] = true;
		    		checkCount++;
		    	}
			}else{
				// only days that were counted as selected lower the count
				if(now){
					checkCount--;
				}
				checkedid[Integer.valueOf(buttonView.getTag().toString())] = false;
			}
		}
		
		
	}
	
	
	
	@Override
	public void onClick(View v) {
		// The day list is cleared even when no day is chosen and the method stops at the toast.
		GlobalData.CheckNumWeek.clear();
		try{
			GlobalData.getInstance().keyhidden(et_times);
		}catch(Exception e){
			
		}
		
		// The 12-hour field is turned back into a 24-hour start time. For example, 3 with PM gives
		// 15. selectTime is the field's hour as the watcher read it, 1 in PM or 0 in AM when empty.
		if(btn_toggle_pm.isChecked()){
			GlobalData.iStartTime = selectTime+12;
		}else{
			GlobalData.iStartTime = selectTime;
		}
		// With no day chosen only the toast is shown; the start time has still been written, but
		// no page is added.
		if(checkCount == 0){
			Toast.makeText(GlobalData.mMainActivity, MyApplication.getAppContext().getString(R.string.notchecked), Toast.LENGTH_SHORT).show();
		}else{
			// Toggle indexes map to list numbers shifted by one, with Sunday wrapping to 0: tag 0,
			// Monday, adds 1, and tag 6, Sunday, adds 0.
			if(weektoggle0.isChecked()){
				GlobalData.CheckNumWeek.add(1);
			}
			if(weektoggle1.isChecked()){
				GlobalData.CheckNumWeek.add(2);
			}
			if(weektoggle2.isChecked()){
				GlobalData.CheckNumWeek.add(3);
			}
			if(weektoggle3.isChecked()){
				GlobalData.CheckNumWeek.add(4);
			}
			if(weektoggle4.isChecked()){
				GlobalData.CheckNumWeek.add(5);
			}
			if(weektoggle5.isChecked()){
				GlobalData.CheckNumWeek.add(6);
			}
			if(weektoggle6.isChecked()){
				GlobalData.CheckNumWeek.add(0);
			}
			// Only the first chosen day in Monday-to-Sunday order goes into the summary; with
			// Wednesday and Saturday picked, the loop stops at index 2.
			for(int i = 0; i < checkedid.length; i++){
				if(checkedid[i]){
					if(GlobalData.getInstance().isEnglish()){
						switch(i){
						case 0:
							// English form: text_24, then the day name and the hour from twotime
							// with ":00", passed through setRedText.
							intentString = getString(R.string.text_24)+" "+GlobalData.getInstance().setRedText(getString(R.string.Monday)+", "+GlobalData.getInstance().twotime(GlobalData.iStartTime)+":00");
							break;
						case 1:
							intentString = getString(R.string.text_24)+" "+GlobalData.getInstance().setRedText(getString(R.string.Tuesday)+", "+GlobalData.getInstance().twotime(GlobalData.iStartTime)+":00");
							break;
						case 2:
							intentString = getString(R.string.text_24)+" "+GlobalData.getInstance().setRedText(getString(R.string.Wednesday)+", "+GlobalData.getInstance().twotime(GlobalData.iStartTime)+":00");
							break;
						case 3:
							intentString = getString(R.string.text_24)+" "+GlobalData.getInstance().setRedText(getString(R.string.Thursday)+", "+GlobalData.getInstance().twotime(GlobalData.iStartTime)+":00");
							break;
						case 4:
							intentString = getString(R.string.text_24)+" "+GlobalData.getInstance().setRedText(getString(R.string.Friday)+", "+GlobalData.getInstance().twotime(GlobalData.iStartTime)+":00");
							break;
						case 5:
							intentString = getString(R.string.text_24)+" "+GlobalData.getInstance().setRedText(getString(R.string.Saturday)+", "+GlobalData.getInstance().twotime(GlobalData.iStartTime)+":00");
							break;
						case 6:
							intentString = getString(R.string.text_24)+" "+GlobalData.getInstance().setRedText(getString(R.string.Sunday)+", "+GlobalData.getInstance().twotime(GlobalData.iStartTime)+":00");
							break;
						}
					}else{
						switch(i){
						case 0:
							// Other locales put the highlighted day and hour first, followed by an
							// HTML font block holding text_start, a line break, text4 and a fixed
							// bold phrase.
							intentString = GlobalData.getInstance().setRedText(getString(R.string.Monday)+" "+GlobalData.getInstance().twotime(GlobalData.iStartTime)+":00")+"<font size='24'>"+getString(R.string.text_start)+"<br/> "+getString(R.string.text4)+" "+"<B>간헐적 단식법</B>을 선택하셨습니다.</font>";
							break;
						case 1:
							intentString = GlobalData.getInstance().setRedText(getString(R.string.Tuesday)+" "+GlobalData.getInstance().twotime(GlobalData.iStartTime)+":00")+"<font size='24'>"+getString(R.string.text_start)+"<br/> "+getString(R.string.text4)+" "+"<B>간헐적 단식법</B>을 선택하셨습니다.</font>";
							break;
						case 2:
							intentString = GlobalData.getInstance().setRedText(getString(R.string.Wednesday)+" "+GlobalData.getInstance().twotime(GlobalData.iStartTime)+":00")+"<font size='24'>"+getString(R.string.text_start)+"<br/> "+getString(R.string.text4)+" "+"<B>간헐적 단식법</B>을 선택하셨습니다.</font>";
							break;
						case 3:
							intentString = GlobalData.getInstance().setRedText(getString(R.string.Thursday)+" "+GlobalData.getInstance().twotime(GlobalData.iStartTime)+":00")+"<font size='24'>"+getString(R.string.text_start)+"<br/> "+getString(R.string.text4)+" "+"<B>간헐적 단식법</B>을 선택하셨습니다.</font>";
							break;
						case 4:
							intentString = GlobalData.getInstance().setRedText(getString(R.string.Friday)+" "+GlobalData.getInstance().twotime(GlobalData.iStartTime)+":00")+"<font size='24'>"+getString(R.string.text_start)+"<br/> "+getString(R.string.text4)+" "+"<B>간헐적 단식법</B>을 선택하셨습니다.</font>";
							break;
						case 5:
							intentString = GlobalData.getInstance().setRedText(getString(R.string.Saturday)+" "+GlobalData.getInstance().twotime(GlobalData.iStartTime)+":00")+"<font size='24'>"+getString(R.string.text_start)+"<br/> "+getString(R.string.text4)+" "+"<B>간헐적 단식법</B>을 선택하셨습니다.</font>";
							break;
						case 6:
							intentString = GlobalData.getInstance().setRedText(getString(R.string.Sunday)+" "+GlobalData.getInstance().twotime(GlobalData.iStartTime)+":00")+"<font size='24'>"+getString(R.string.text_start)+"<br/> "+getString(R.string.text4)+" "+"<B>간헐적 단식법</B>을 선택하셨습니다.</font>";
							break;
						}
					}
					break;
				}
			}
			// ChoiceSchedule is 1 for two days and 0 for one, since the handler never lets
			// checkCount pass 2.
			if(checkCount == 2){
				GlobalData.ChoiceSchedule = 1;
			}else{
				GlobalData.ChoiceSchedule = 0;
			}
			GlobalData.ChoiceInfo = intentString;
			
			// The transaction is kept in GlobalData's ft and adds the next page into
			// detailFragment without removing this one; addToBackStack lets Back return here.
			GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
			GlobalData.getInstance().ft.add(R.id.detailFragment, new Activity_Page1_1_2());
			GlobalData.getInstance().ft.addToBackStack(null);
			GlobalData.getInstance().ft.commit();
		}
	}

}
