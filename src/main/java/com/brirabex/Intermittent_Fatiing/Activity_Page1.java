/*
 * Shows a page whose three buttons and stamp images are styled from a stored schedule number read
 * through GlobalData.dbHandler. initView sets month to now and posts calendarUpdater. That
 * runnable sorts day numbers 0 to 41 of that month into nine static lists by the code SelectPlan24
 * returns, then calls setStamp, which puts the grade image from getStampImg on the image view that
 * matches getChoiceSchedule. onResume runs initRadioGroup, which builds a new AlarmDbHandler,
 * applies CheckUpdate and sets the button backgrounds. Button clicks and a long press on lin_info
 * read GlobalData.DbChoiceSchedule and either replace detailFragment directly or show a
 * ChoiceDialog whose OK listener does the replacement.
 */
package com.brirabex.Intermittent_Fatiing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import hw.ok.util.ChoiceDialog;
import hw.ok.util.GlobalData;
import hw.ok.util.MyApplication;
import hw.ok.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Activity_Page1 extends Fragment implements View.OnClickListener{

	
	ChoiceDialog mCustomDialog;
	/**
	 * Static so the static calendarUpdater and setStamp can reach them; they are assigned in
	 * initView and stay null until the first onCreateView.
	 */
	static ImageView iv_Button1,iv_Button2,iv_Button3;
	Intent intent;
	ImageButton dansik_Button1,dansik_Button2,dansik_Button3;
	LinearLayout lin_info;
	/**
	 * Supplies year and month to calendarUpdater, so it must be set before that runnable runs;
	 * initView sets it to the current time.
	 */
	public static Calendar month;
	public static Handler handler;
	/**
	 * Day numbers as decimal strings ("0" to "41"), one list per stored code: itemsY holds days
	 * whose code is exactly "Y", and so on. getStampImg counts every list toward its total.
	 */
	public static ArrayList<String> itemsY = new ArrayList<String>();
	public static ArrayList<String> itemsN = new ArrayList<String>();
	public static ArrayList<String> itemsB = new ArrayList<String>();
	
	/**
	 * Days coded with an S suffix; these are the only lists that getStampImg also counts as good.
	 */
	public static ArrayList<String> itemsYS = new ArrayList<String>();
	public static ArrayList<String> itemsNS = new ArrayList<String>();
	public static ArrayList<String> itemsBS = new ArrayList<String>();
	
	/**
	 * Days coded with an F suffix; like the plain lists, they raise only the total in getStampImg.
	 */
	public static ArrayList<String> itemsYF = new ArrayList<String>();
	public static ArrayList<String> itemsNF = new ArrayList<String>();
	public static ArrayList<String> itemsBF = new ArrayList<String>();
	
	/**
	 * Rebuilds the nine lists from the database and then refreshes the stamp images. It clears
	 * every list first so that a second run does not add each day twice.
	 */
	public static Runnable calendarUpdater = new Runnable() {

		@Override
		public void run() {
			itemsY.clear();
			itemsN.clear();
			itemsB.clear();
			itemsYS.clear();
			itemsNS.clear();
			itemsBS.clear();
			itemsYF.clear();
			itemsNF.clear();
			itemsBF.clear();
			
			// Sort the days of the current month by their stored plan result
			for (int i = 0; i < 42; i++) {
				String itemvalue;
				// Key is the year, then the zero-based Calendar month plus one, then i, with month
				// and day each passed through padTwoDigits. i runs from 0 to 41 whatever the
				// month's length, so every run makes 42 lookups.
				itemvalue = "" + month.get(Calendar.YEAR)+ GlobalData.getInstance().padTwoDigits(String.valueOf((month.get(Calendar.MONTH) + 1)))+GlobalData.getInstance().padTwoDigits(String.valueOf(i)) + "";
				try {
					// The three chains test disjoint strings, so a day lands in at most one list,
					// and a code outside the nine leaves it in none. An exception for one day
					// skips only that day's remaining checks; the loop goes on to the next i.
					if(GlobalData.dbHandler.SelectPlan24(itemvalue).equals("Y")){
						itemsY.add(Integer.toString(i));
					}else if(GlobalData.dbHandler.SelectPlan24(itemvalue).equals("N")){
						itemsN.add(Integer.toString(i));
					}else if(GlobalData.dbHandler.SelectPlan24(itemvalue).equals("B")){
						itemsB.add(Integer.toString(i));
					}
					if(GlobalData.dbHandler.SelectPlan24(itemvalue).equals("YS")){
						itemsYS.add(Integer.toString(i));
					}else if(GlobalData.dbHandler.SelectPlan24(itemvalue).equals("NS")){
						itemsNS.add(Integer.toString(i));
					}else if(GlobalData.dbHandler.SelectPlan24(itemvalue).equals("BS")){
						itemsBS.add(Integer.toString(i));
					}
					if(GlobalData.dbHandler.SelectPlan24(itemvalue).equals("YF")){
						itemsYF.add(Integer.toString(i));
					}else if(GlobalData.dbHandler.SelectPlan24(itemvalue).equals("NF")){
						itemsNF.add(Integer.toString(i));
					}else if(GlobalData.dbHandler.SelectPlan24(itemvalue).equals("BF")){
						itemsBF.add(Integer.toString(i));
					}
				} catch (Exception e) {
					e.toString();
				}
				
			
			}
			// Only three views are passed, so every mIv[3] line in setStamp throws
			// ArrayIndexOutOfBoundsException and is caught. The array index is evaluated before
			// getStampImg, so in case 11 no stamp is computed and all three views show no_dot.
			setStamp(GlobalData.dbHandler.getChoiceSchedule(),iv_Button1,iv_Button2,iv_Button3);
			
			
		}
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}
	
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		// The views are wired before returning, which gives onClick and the long-press listener
		// non-null fields by the time the user can touch them.
		View view = inflater.inflate(R.layout.include_page1, container, false);
		initView(view);
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// The outer try means that a failure while setting the title also skips ReflashBtn. The
		// inner try keeps a failure in initRadioGroup from stopping either of them.
		try {
			GlobalData.tv_title.setText(getActivity().getString(R.string.menu_title1));
			try {
				initRadioGroup();
			} catch (Exception e) {
			}
			GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_1);
		} catch (Exception e) {
		}

	}
	
	//DB구조 및 타입 변경시 업데이트
	private void CheckUpdate() {
		// Runs setUpdateData only while the "versionchange" preference is true, reading false when
		// the key is absent; the flag itself is not reset here.
		if(PreferenceUtils.getInstance().getBoolean("versionchange", false))
			GlobalData.dbHandler.setUpdateData();
	 }
	

	
	/**
	 * handler.post only queues calendarUpdater. It runs after initView returns, by which time the
	 * iv_Button fields below are assigned even though the post comes first. The Handler binds to
	 * the thread that calls initView.
	 */
	private void initView(View v){
		month = Calendar.getInstance();
		handler = new Handler();
		handler.post(calendarUpdater);
		lin_info=(LinearLayout)v.findViewById(R.id.lin_info);
		dansik_Button1 = (ImageButton) v.findViewById(R.id.dansik_Button1);
		dansik_Button2 = (ImageButton) v.findViewById(R.id.dansik_Button2);
		dansik_Button3 = (ImageButton) v.findViewById(R.id.dansik_Button3);
		dansik_Button1.setOnClickListener(this);
		dansik_Button2.setOnClickListener(this);
		dansik_Button3.setOnClickListener(this);
		iv_Button1 = (ImageView) v.findViewById(R.id.iv_Button1);
		iv_Button2 = (ImageView) v.findViewById(R.id.iv_Button2);
		iv_Button3 = (ImageView) v.findViewById(R.id.iv_Button3);
		// Attaches the long-press navigation on lin_info; lin_info must already be found above.
		hidden();
	}
	/**
	    * 스탬프 이미지
	    * @param mGroup 스탬프
	    * @param mIv 스탬프를 찍을 이미지 뷰
	    * */
	@SuppressWarnings("static-access")
	private static void setStamp(int mGroup,ImageView ... mIv){
		// Maps the schedule number to one view. For -1, all views show no_dot; 0 to 1 stamp index
		// 0; 2 to 4 stamp index 1; 5 to 10 stamp index 2; 11 stamps index 3. Any other value
		// leaves the backgrounds unchanged. getStampImg is recomputed on each call.
		switch (mGroup) {
		case -1:
			mIv[0].setBackgroundResource(R.drawable.no_dot);
			mIv[1].setBackgroundResource(R.drawable.no_dot);
			mIv[2].setBackgroundResource(R.drawable.no_dot);
			try {
				// The fourth view is optional: when fewer than four views are passed, the index
				// error is swallowed and the first three still take effect.
				mIv[3].setBackgroundResource(R.drawable.no_dot);
			} catch (Exception e) {
			}
			break;
		case 0:
			mIv[0].setBackgroundResource(getStampImg());
			mIv[1].setBackgroundResource(R.drawable.no_dot);
			mIv[2].setBackgroundResource(R.drawable.no_dot);
			try {
				mIv[3].setBackgroundResource(R.drawable.no_dot);
			} catch (Exception e) {
			}
			break;
		case 1:
			mIv[0].setBackgroundResource(getStampImg());
			mIv[1].setBackgroundResource(R.drawable.no_dot);
			mIv[2].setBackgroundResource(R.drawable.no_dot);
			try {
				mIv[3].setBackgroundResource(R.drawable.no_dot);
			} catch (Exception e) {
			}
			break;
		case 2:
			mIv[0].setBackgroundResource(R.drawable.no_dot);
			mIv[1].setBackgroundResource(getStampImg());
			mIv[2].setBackgroundResource(R.drawable.no_dot);
			try {
				mIv[3].setBackgroundResource(R.drawable.no_dot);
			} catch (Exception e) {
			}
			break;
		case 3:
			mIv[0].setBackgroundResource(R.drawable.no_dot);
			mIv[1].setBackgroundResource(getStampImg());
			mIv[2].setBackgroundResource(R.drawable.no_dot);
			try {
				mIv[3].setBackgroundResource(R.drawable.no_dot);
			} catch (Exception e) {
			}
			break;
		case 4:
			mIv[0].setBackgroundResource(R.drawable.no_dot);
			mIv[1].setBackgroundResource(getStampImg());
			mIv[2].setBackgroundResource(R.drawable.no_dot);
			try {
				mIv[3].setBackgroundResource(R.drawable.no_dot);
			} catch (Exception e) {
			}
			break;
		case 5:
			mIv[0].setBackgroundResource(R.drawable.no_dot);
			mIv[1].setBackgroundResource(R.drawable.no_dot);
			mIv[2].setBackgroundResource(getStampImg());
			try {
				mIv[3].setBackgroundResource(R.drawable.no_dot);
			} catch (Exception e) {
			}
			break;
		case 6:
			mIv[0].setBackgroundResource(R.drawable.no_dot);
			mIv[1].setBackgroundResource(R.drawable.no_dot);
			mIv[2].setBackgroundResource(getStampImg());
			try {
				mIv[3].setBackgroundResource(R.drawable.no_dot);
			} catch (Exception e) {
			}
			break;
		case 7:
			mIv[0].setBackgroundResource(R.drawable.no_dot);
			mIv[1].setBackgroundResource(R.drawable.no_dot);
			mIv[2].setBackgroundResource(getStampImg());
			try {
				mIv[3].setBackgroundResource(R.drawable.no_dot);
			} catch (Exception e) {
			}
			break;
		case 8:
			mIv[0].setBackgroundResource(R.drawable.no_dot);
			mIv[1].setBackgroundResource(R.drawable.no_dot);
			mIv[2].setBackgroundResource(getStampImg());
			try {
				mIv[3].setBackgroundResource(R.drawable.no_dot);
			} catch (Exception e) {
			}
			break;
		case 9:
			mIv[0].setBackgroundResource(R.drawable.no_dot);
			mIv[1].setBackgroundResource(R.drawable.no_dot);
			mIv[2].setBackgroundResource(getStampImg());
			try {
				mIv[3].setBackgroundResource(R.drawable.no_dot);
			} catch (Exception e) {
			}
			break;
		case 10:
			mIv[0].setBackgroundResource(R.drawable.no_dot);
			mIv[1].setBackgroundResource(R.drawable.no_dot);
			mIv[2].setBackgroundResource(getStampImg());
			try {
				mIv[3].setBackgroundResource(R.drawable.no_dot);
			} catch (Exception e) {
			}
			break;
		case 11:
			mIv[0].setBackgroundResource(R.drawable.no_dot);
			mIv[1].setBackgroundResource(R.drawable.no_dot);
			mIv[2].setBackgroundResource(R.drawable.no_dot);
			try {
				mIv[3].setBackgroundResource(getStampImg());
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}
	}
	
	
	private void initRadioGroup(){
		// The handler is built before CheckUpdate, so setUpdateData runs on a fresh
		// AlarmDbHandler.
		GlobalData.dbHandler = new AlarmDbHandler(MyApplication.getAppContext());
		//DB구조 및 타입 변경시 업데이트
		CheckUpdate();
		try {
			GlobalData.dbHandler = new AlarmDbHandler(MyApplication.getAppContext());
			// Uses the same ranges as setStamp: the button owning the current number gets its _p
			// drawable and the others their cbtn drawable. 11 and -1 reset all three, any other
			// value changes nothing, and any exception leaves the buttons as they were.
			switch (GlobalData.dbHandler.getChoiceSchedule()) {
			case -1:
				dansik_Button1.setBackgroundResource(R.drawable.cbtn_page1_1);
				dansik_Button2.setBackgroundResource(R.drawable.cbtn_page1_2);
				dansik_Button3.setBackgroundResource(R.drawable.cbtn_page1_3);
				break;
			case 0:
				dansik_Button1.setBackgroundResource(R.drawable.btn_page1_1_p);
				dansik_Button2.setBackgroundResource(R.drawable.cbtn_page1_2);
				dansik_Button3.setBackgroundResource(R.drawable.cbtn_page1_3);
				break;
			case 1:
				dansik_Button1.setBackgroundResource(R.drawable.btn_page1_1_p);
				dansik_Button2.setBackgroundResource(R.drawable.cbtn_page1_2);
				dansik_Button3.setBackgroundResource(R.drawable.cbtn_page1_3);
				break;
			case 2:
				dansik_Button1.setBackgroundResource(R.drawable.cbtn_page1_1);
				dansik_Button2.setBackgroundResource(R.drawable.btn_page1_2_p);
				dansik_Button3.setBackgroundResource(R.drawable.cbtn_page1_3);
				break;
			case 3:
				dansik_Button1.setBackgroundResource(R.drawable.cbtn_page1_1);
				dansik_Button2.setBackgroundResource(R.drawable.btn_page1_2_p);
				dansik_Button3.setBackgroundResource(R.drawable.cbtn_page1_3);
				break;
			case 4:
				dansik_Button1.setBackgroundResource(R.drawable.cbtn_page1_1);
				dansik_Button2.setBackgroundResource(R.drawable.btn_page1_2_p);
				dansik_Button3.setBackgroundResource(R.drawable.cbtn_page1_3);
				break;
			case 5:
				dansik_Button1.setBackgroundResource(R.drawable.cbtn_page1_1);
				dansik_Button2.setBackgroundResource(R.drawable.cbtn_page1_2);
				dansik_Button3.setBackgroundResource(R.drawable.btn_page1_3_p);
				break;
			case 6:
				dansik_Button1.setBackgroundResource(R.drawable.cbtn_page1_1);
				dansik_Button2.setBackgroundResource(R.drawable.cbtn_page1_2);
				dansik_Button3.setBackgroundResource(R.drawable.btn_page1_3_p);
				break;
			case 7:
				dansik_Button1.setBackgroundResource(R.drawable.cbtn_page1_1);
				dansik_Button2.setBackgroundResource(R.drawable.cbtn_page1_2);
				dansik_Button3.setBackgroundResource(R.drawable.btn_page1_3_p);
				break;
			case 8:
				dansik_Button1.setBackgroundResource(R.drawable.cbtn_page1_1);
				dansik_Button2.setBackgroundResource(R.drawable.cbtn_page1_2);
				dansik_Button3.setBackgroundResource(R.drawable.btn_page1_3_p);
				break;
			case 9:
				dansik_Button1.setBackgroundResource(R.drawable.cbtn_page1_1);
				dansik_Button2.setBackgroundResource(R.drawable.cbtn_page1_2);
				dansik_Button3.setBackgroundResource(R.drawable.btn_page1_3_p);
				break;
			case 10:
				dansik_Button1.setBackgroundResource(R.drawable.cbtn_page1_1);
				dansik_Button2.setBackgroundResource(R.drawable.cbtn_page1_2);
				dansik_Button3.setBackgroundResource(R.drawable.btn_page1_3_p);
				break;
			case 11:
				dansik_Button1.setBackgroundResource(R.drawable.cbtn_page1_1);
				dansik_Button2.setBackgroundResource(R.drawable.cbtn_page1_2);
				dansik_Button3.setBackgroundResource(R.drawable.cbtn_page1_3);
				break;

			}
		} catch (Exception e) {
		}
		
	}

	@Override
	public void onClick(View v) {
		// Reads GlobalData.DbChoiceSchedule rather than calling getChoiceSchedule. Each button
		// owns a range: button 1 owns 0 to 1, button 2 owns 2 to 4, button 3 owns 5 to 10.
		int ingMode = GlobalData.DbChoiceSchedule;
		switch (v.getId()) {
		case R.id.dansik_Button1:
			// With -1 the button opens its setup page, and with a number in its own range it opens
			// Activity_Page2. Any other number opens a confirm dialog. For example, number 3 on
			// button 1 shows nowSchedule(3), and OK then opens Activity_Page1_1_1.
			if(ingMode==-1){
				// Each transaction is kept on the GlobalData singleton's ft and added to the back
				// stack, so Back returns to this page.
				GlobalData.getInstance().ft = getFragmentManager().beginTransaction();
				GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page1_1_1());
				GlobalData.getInstance().ft.addToBackStack(null);
				GlobalData.getInstance().ft.commit();
		}
		else if(ingMode==0 || ingMode==1){
			GlobalData.getInstance().ft = getFragmentManager().beginTransaction();
			GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page2());
			GlobalData.getInstance().ft.addToBackStack(null);
			GlobalData.getInstance().ft.commit();
		}
		else{
			mCustomDialog = new ChoiceDialog(GlobalData.mMainActivity,
					GlobalData.getInstance().nowSchedule(ingMode),
					ok1_1_ClickListener, cancelClickListener);
			mCustomDialog.show();
		}
			break;
		case R.id.dansik_Button2:
			// Same pattern as button 1, with Activity_Page1_2_1 as the setup page and
			// ok1_2_ClickListener on the dialog.
			if(ingMode==-1){
			GlobalData.getInstance().ft = getFragmentManager().beginTransaction();
			GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page1_2_1());
			GlobalData.getInstance().ft.addToBackStack(null);
			GlobalData.getInstance().ft.commit();
		}
			else if(ingMode>=2&&ingMode<=4){
				GlobalData.getInstance().ft = getFragmentManager().beginTransaction();
				GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page2());
				GlobalData.getInstance().ft.addToBackStack(null);
				GlobalData.getInstance().ft.commit();
			}else if(ingMode>=2&&ingMode<=4){
				
			}
			else{
			mCustomDialog = new ChoiceDialog(GlobalData.mMainActivity,
					GlobalData.getInstance().nowSchedule(ingMode),
					ok1_2_ClickListener, cancelClickListener);
			mCustomDialog.show();
		}
			break;
		case R.id.dansik_Button3:
			// Same pattern for button 3; number 11 falls to the dialog branch here, because only
			// the long press opens Activity_Page2 for it.
			if(ingMode==-1){
			GlobalData.getInstance().ft = getFragmentManager().beginTransaction();
			GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page1_3_1());
			GlobalData.getInstance().ft.addToBackStack(null);
			GlobalData.getInstance().ft.commit();
		}
			else if(ingMode>=5&&ingMode<=10){
				GlobalData.getInstance().ft = getFragmentManager().beginTransaction();
				GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page2());
				GlobalData.getInstance().ft.addToBackStack(null);
				GlobalData.getInstance().ft.commit();
			}else if(ingMode>=5&&ingMode<=10){
				
			}
			else{
			mCustomDialog = new ChoiceDialog(GlobalData.mMainActivity,
					GlobalData.getInstance().nowSchedule(ingMode),
					ok1_3_ClickListener, cancelClickListener);
			mCustomDialog.show();
		}
			break;

		default:
			break;
		}

	}
	/**
	 * The transaction and the dismiss sit in separate try blocks, so the dialog is still dismissed
	 * when the fragment transaction throws.
	 */
	private View.OnClickListener ok1_1_ClickListener = new View.OnClickListener() {
		public void onClick(View paramView) {
			try {
				GlobalData.getInstance().ft = getFragmentManager().beginTransaction();
				GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page1_1_1());
				GlobalData.getInstance().ft.addToBackStack(null);
				GlobalData.getInstance().ft.commit();
			} catch (Exception e) {
			}

			try {
				mCustomDialog.dismiss();
			} catch (Exception e) {
			}
		}
	};
	private View.OnClickListener ok1_2_ClickListener = new View.OnClickListener() {
		public void onClick(View paramView) {
			try {
				GlobalData.getInstance().ft = getFragmentManager().beginTransaction();
				GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page1_2_1());
				GlobalData.getInstance().ft.addToBackStack(null);
				GlobalData.getInstance().ft.commit();
			} catch (Exception e) {
			}

			try {
				mCustomDialog.dismiss();
			} catch (Exception e) {
			}
		}
	};
	/**
	 * Confirms leaving the current schedule for button 3's setup page, Activity_Page1_3_1.
	 */
	private View.OnClickListener ok1_3_ClickListener = new View.OnClickListener() {
		public void onClick(View paramView) {
			try {
				GlobalData.getInstance().ft = getFragmentManager().beginTransaction();
				GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page1_3_1());
				GlobalData.getInstance().ft.addToBackStack(null);
				GlobalData.getInstance().ft.commit();
			} catch (Exception e) {
			}

			try {
				mCustomDialog.dismiss();
			} catch (Exception e) {
			}
		}
	};
	/**
	 * Used only by the long-press dialog in hidden, where it opens Activity_Page1_4_1.
	 */
	private View.OnClickListener ok1_4_ClickListener = new View.OnClickListener() {
		public void onClick(View paramView) {
			try {
				GlobalData.getInstance().ft = getFragmentManager().beginTransaction();
				GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page1_4_1());
				GlobalData.getInstance().ft.addToBackStack(null);
				GlobalData.getInstance().ft.commit();
			} catch (Exception e) {
			}

			try {
				mCustomDialog.dismiss();
			} catch (Exception e) {
			}
		}
	};
	/**
	 * Dismisses whichever ChoiceDialog was last assigned to mCustomDialog; this listener is shared
	 * by all four dialogs.
	 */
	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
		public void onClick(View paramView) {
			mCustomDialog.dismiss();
			
		}
	};
	
	/**
	 * Returns today's day of month as two digits, for example "07", which Integer.valueOf in
	 * getStampImg parses to 7.
	 */
	public static String getDay() {
		 Date date = new Date();
	         SimpleDateFormat sdfDay = new SimpleDateFormat("dd", Locale.getDefault());
		return sdfDay.format(date);
	 }
	
	/**
	 * Counts only list entries strictly before today's day number, so today and later days never
	 * affect the grade. The lists come from the month set in initView, while the day comes from
	 * the clock at call time.
	 */
	public static int getStampImg(){
		double totalCheck = 0,goodChekck = 0;
		int stampRes = 0;
		// getDay is called again for every comparison, once per entry of every list.
		for(int j = 0; j< itemsY.size();j++){
			if(Integer.valueOf(getDay())>Integer.valueOf(itemsY.get(j))){
				totalCheck+=1.0;
			}
		}
		for(int j = 0; j< itemsB.size();j++){
			if(Integer.valueOf(getDay())>Integer.valueOf(itemsB.get(j))){
				totalCheck+=1.0;
			}
		}
		// S entries raise both counters; this is the only way goodChekck grows.
		for(int j = 0; j< itemsYS.size();j++){
			if(Integer.valueOf(getDay())>Integer.valueOf(itemsYS.get(j))){
				totalCheck+=1.0;
				goodChekck+=1.0;
			}
		}
		for(int j = 0; j< itemsN.size();j++){
			if(Integer.valueOf(getDay())>Integer.valueOf(itemsN.get(j))){
				totalCheck+=1.0;
			}
		}
		for(int j = 0; j< itemsNS.size();j++){
			if(Integer.valueOf(getDay())>Integer.valueOf(itemsNS.get(j))){
				totalCheck+=1.0;
				goodChekck+=1.0;
			}
		}
		for(int j = 0; j< itemsBS.size();j++){
			if(Integer.valueOf(getDay())>Integer.valueOf(itemsBS.get(j))){
				totalCheck+=1.0;
				goodChekck+=1.0;
			}
		}
		for(int j = 0; j< itemsYF.size();j++){
			if(Integer.valueOf(getDay())>Integer.valueOf(itemsYF.get(j))){
				totalCheck+=1.0;
			}
		}
		for(int j = 0; j< itemsNF.size();j++){
			if(Integer.valueOf(getDay())>Integer.valueOf(itemsNF.get(j))){
				totalCheck+=1.0;
			}
		}
		for(int j = 0; j< itemsBF.size();j++){
			if(Integer.valueOf(getDay())>Integer.valueOf(itemsBF.get(j))){
				totalCheck+=1.0;
			}
		}
		
		
			// Returns no_dot when no recorded day lies before today, for example on the first of
			// the month when only day 0 could count.
			if(totalCheck !=0.0){
				// goodChekck counts the S-suffixed days and totalCheck all recorded days, both
				// only before today. For example, with today the 10th, 8 past recorded days
				// and 6 S days gives 6/8*100 = 75, which is stamp_soso.
				double avg = ((goodChekck/totalCheck)*100);
				// An exact compare is enough, because equal counts give exactly 100.0 (6/6*100). A
				// ratio of 0 falls through to no_dot.
				if(avg==100){
					 stampRes = R.drawable.stamp_verygood;
				}
				else if(avg<100&&avg>=80){
					stampRes = R.drawable.stamp_good;
				}else if(avg>=60&&avg<80){
					stampRes = R.drawable.stamp_soso;
				}else if(avg<60&&avg>=40){
					stampRes = R.drawable.stamp_effort;
				}else if(avg<40&&avg>0){
					stampRes = R.drawable.stamp_bad;
				}else stampRes = R.drawable.no_dot;
			}else stampRes = R.drawable.no_dot;
		
		return stampRes;
	}
	
	/**
	 * On long press, -1 opens Activity_Page1_4_1 directly and 11 or above opens Activity_Page2. 0
	 * to 10 shows a dialog whose OK opens Activity_Page1_4_1.
	 */
	private void hidden(){
		lin_info.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				int ingMode = GlobalData.DbChoiceSchedule;
				if(ingMode!=-1){
					if(ingMode>=11){
						GlobalData.getInstance().ft = getFragmentManager().beginTransaction();
						GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page2());
						GlobalData.getInstance().ft.addToBackStack(null);
						GlobalData.getInstance().ft.commit();
					}
					else if(ingMode<11){
							mCustomDialog = new ChoiceDialog(GlobalData.mMainActivity,
									GlobalData.getInstance().nowSchedule(ingMode),
									ok1_4_ClickListener, cancelClickListener);
							mCustomDialog.show();
						}
				}
				else{
				GlobalData.getInstance().ft = getFragmentManager().beginTransaction();
				GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page1_4_1());
				GlobalData.getInstance().ft.addToBackStack(null);
				GlobalData.getInstance().ft.commit();
			}
				
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
	}
	
	
	
	
}
