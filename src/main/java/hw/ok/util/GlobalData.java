/*
 * Shared app-wide state and helpers for an Android app that runs a timed schedule with alarms.
 * Public static fields hold view references, schedule numbers, user profile values and the open
 * AlarmDbHandler; other screens set them and these methods read them. One eager singleton instance
 * provides the helpers: showing interstitial ads, highlighting menu buttons, popping fragments,
 * resetting the timer page, doing date arithmetic on "yyyyMMdd" and "yyyyMMddHH" strings, reading
 * preference flags, ringing or vibrating, and starting or stopping IF_AlarmService. Most UI
 * helpers dereference mMainActivity, so it must be assigned before they are called.
 */
package hw.ok.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirabex.Intermittent_Fatiing.Activity_Page3_1;
import com.brirabex.Intermittent_Fatiing.AlarmDbHandler;
import com.brirabex.Intermittent_Fatiing.IF_AlarmService;
import com.brirabex.Intermittent_Fatiing.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class GlobalData {

	/**
	 * Eagerly built singleton returned by getInstance; the instance fields below (dateString,
	 * setLimitDay, Limit_ssb, soundPool) are therefore shared by every caller.
	 */
	private static GlobalData instance = new GlobalData();

	public static int MODE;
	public static int yesterday_weeknum = 0;
	public static int weeknum = 0;
	/**
	 * View references assigned elsewhere; ReflashBtn calls them without null checks, so the four
	 * menu buttons must be set before it runs.
	 */
	public static ImageButton main_btn_1,main_btn_2,main_btn_3,btn_menu_1,btn_menu_2,btn_menu_3,btn_menu_4;
	public static Fragment mActivity_Page2,mActivity_Page4;
	public static InterstitialAd interstitialAd_Start,interstitialAd_Exit;
    /**
     * Passed to setAdUnitId for every interstitial that showAD builds.
     */
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * iYear, iMonth and iDay are read by getSelectDate, which treats a zero in any of them as "no
	 * date picked".
	 */
	public static int iYear = 0;
	public static int iMonth = 0;
	public static int iDay = 0;
	public static int iTime = 0;
	public static int iStartTime = 0;

	public static int ChoiceSchedule = -1;
	public static int DbChoiceSchedule = -1;
	///////////////////////////////////////////
	public static ArrayList<Integer> aStartHour = new ArrayList<Integer>();
	public static ArrayList<Integer> aBetweenHour = new ArrayList<Integer>();
	public static ArrayList<Integer> aEndHour = new ArrayList<Integer>();
	public static ArrayList<Integer> CheckNumWeek = new ArrayList<Integer>();
	public static String ChoiceInfo;
	public static int Eat_start = 0;
	public static int Fat_start = 0;
	public static int Fat_start_tom = 0;
	public static int count24 = 0;
	public static int howhour = 0;
	public static int yesterday_Eat_start = 0;
	public static int yesterday_Fat_start = 0;
	public static int yesterday_Week_number = 0;
	public static int yesterday_count24 = 0;
	public static int yesterday_howhour = 0;
	public static String yesterday_is24h;
	public static int today_Eat_start = 0;
	public static int today_Fat_start = 0;
	public static int today_howhour = 0;
	public static String today_is24h;
	///////////////////////////////////////////
	public static int Week_number = 0;
	public static String is24h;

	///////////////////////////////////////////////////////////////////////
	public static int db_u_age = 0;
	public static int db_u_gender = 0;
	public static int db_u_height = 0;
	public static String db_u_name;
	public static int db_u_weight = 0;
	public static int db_u_wantweight = 0;
	public static final int RESETRESULT = 444;
	///////////////////////////////////////////////////////////////////////
	public static AlarmDbHandler dbHandler;
	public static String ifdate = null;
	public static String selectdate = null;
	public static String selecttime = null;
	public static String DbStartDate = null;
	public static int s1_howhour;
	public static int s2_howhour;
	public static int s3_howhour;
	public static int s4_howhour;
	public static int s5_howhour;
	public static int s6_howhour;
	public static int s7_howhour;
	public static int s1fs;
	public static int s2fs;
	public static int s3fs;
	public static int s4fs;
	public static int s5fs;
	public static int s6fs;
	public static int s7fs;
	public static String mstartDate = null;
	/**
	 * Handed to the database by setTimeAlram through setrestartDate, so it must hold the wanted
	 * value before that call.
	 */
	public static String mrestartDate = null;

	public FragmentTransaction ft;
	///////////////////////////////////////////////////////////////////////
	public static int mModeHour = 0;
	public static int mModeCount24 = 0;
	public static int mMode;
	/**
	 * Host activity used for fragment management, resources, ads and locale; methods using it fail
	 * if it is null.
	 */
	public static FragmentActivity mMainActivity;
	public static TextView tv_title; 
	public static ImageButton btn_Page4_1_setup1,btn_Page4_1_setup2,btn_Page4_1_setup3; 
	public static Typeface TP_Roboto_Regular,TP_Roboto_Italic,TP_Roboto_BoldItalic,TP_Roboto_Light,TP_Roboto_LightItalic,TP_Roboto_Bold; 

	
	/**
	 * Any of these may be null; showScrollViews and hideScrollViews wrap each one in its own try
	 * so one missing view does not stop the others.
	 */
	public static ScrollView sv1,sv2,sv3,sv4;
	
	public FragmentTransaction ft_Setting;
	
	SharedPreferences sp;
	Intent intent;
	AlarmManager manager;

	/**
	 * Scratch state for setLimitdate only; it is overwritten on every call.
	 */
	Calendar setLimitDay;
	StringBuilder Limit_ssb;
	
	/**
	 * Builds a new interstitial on each call, replacing interstitialAd_Start, and starts loading
	 * it. The ad is shown by mHandler once loading finishes, not here. When isExit is true,
	 * closing the ad finishes mMainActivity. If loading fails the listener does nothing, so in
	 * that case the activity is not finished by this path.
	 */
	public void showAD(final boolean isExit) {
		interstitialAd_Start = new InterstitialAd(mMainActivity);
		interstitialAd_Start.setAdUnitId(AD_UNIT_ID);
		
		TelephonyManager tm = (TelephonyManager) mMainActivity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		// The device id is added as a test device so this handset receives test ads; getDeviceId
		// needs the phone-state permission.
		String deviceid = tm.getDeviceId();

		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).addTestDevice(deviceid)
				.build();

		interstitialAd_Start.loadAd(adRequest);

		interstitialAd_Start
				.setAdListener(new AdListener() {

					@Override
					public void onAdLoaded() {
						// Showing is passed through mHandler as message 1 rather than done
						// directly inside the load callback.
						mHandler.sendMessage(Message.obtain(mHandler, 1));
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
					}

					@Override
					public void onAdClosed() {
						if (isExit) {
							mMainActivity.finish();
						}
					}
				});

	}
	
	static SimpleDateFormat sdfDate,sdfDate2,sdfTime,sdfMonth,sdf,fmt;
	String dateString;
	@SuppressLint("HandlerLeak")
	public static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				if (interstitialAd_Start.isLoaded()) {
					interstitialAd_Start.show();
				}
				break;
			default:
				break;
			}
		}
	};

	
	public static GlobalData getInstance() {
		return instance;
	}

	
	/**
	 * Divides by the font scaled density; for example 30 px at a scaled density of 1.5 gives 20.0.
	 */
	public static float pixelsToSp(Context context, int px){
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return px / scaledDensity;
	}

	/**
	 * getLanguage returns only the language code, so any English region counts as English.
	 */
	public boolean isEnglish() {
		Locale systemLocale = mMainActivity.getResources().getConfiguration().locale;
		return systemLocale.getLanguage().startsWith("en");
	}
	
	public void showScrollViews(){
		try{
			sv1.setVisibility(View.VISIBLE);
		}catch(Exception e){
			
		}
		try{
			sv2.setVisibility(View.VISIBLE);
		}catch(Exception e){
			
		}
		try{
			sv3.setVisibility(View.VISIBLE);
		}catch(Exception e){
			
		}
		try{
			sv4.setVisibility(View.VISIBLE);
		}catch(Exception e){
			
		}
	}
	
	public void hideScrollViews(){
		
		try{
			sv1.setVisibility(View.GONE);
		}catch(Exception e){
			
		}
		try{
			sv2.setVisibility(View.GONE);
		}catch(Exception e){
			
		}
		try{
			sv3.setVisibility(View.GONE);
		}catch(Exception e){
			
		}
		try{
			sv4.setVisibility(View.GONE);
		}catch(Exception e){
			
		}
		
	}
	
	/**
	 * Acts only when the fragment in detailFragment has the simple class name Activity_Page3_1; a
	 * rename of that class without changing the string makes this a no-op. Both worker threads are
	 * interrupted in separate try blocks so a null first thread still lets the second be
	 * interrupted, then one back-stack entry is popped.
	 */
	public void removeCurrentTabataFragment(){
		Fragment currentFrag =  mMainActivity.getSupportFragmentManager().findFragmentById(R.id.detailFragment);
		if(currentFrag!=null){
			if(currentFrag.getClass().getSimpleName().equals("Activity_Page3_1")){
				try{
					Activity_Page3_1.mThread.interrupt();				
				}catch(Exception e){				}
				try{
					Activity_Page3_1.mThread1.interrupt();
				}catch(Exception e){				}
					mMainActivity.getSupportFragmentManager().popBackStack();
			}//if
		}//if
	}
	
	/**
	 * Pops one back-stack entry when the fragment in detailFragment is one of the three named
	 * setting screens; since a name matches at most one of the checks, at most one pop is queued.
	 */
	public void removeCurrentPLANFragment(){
		Fragment currentFrag =  mMainActivity.getSupportFragmentManager().findFragmentById(R.id.detailFragment);
		if(currentFrag!=null){
			String fragName  = currentFrag.getClass().getSimpleName();
			
			if(fragName.equals("PlanDBSetting1Activity")){
				mMainActivity.getSupportFragmentManager().popBackStack();
			}
			if(fragName.equals("PlanDBSetting2Activity")){
				mMainActivity.getSupportFragmentManager().popBackStack();
			}
			if(fragName.equals("PlanDBSetting3Activity")){
				mMainActivity.getSupportFragmentManager().popBackStack();
			}
		}//if
	}
	
	
	/**
	 * Gives the tapped menu button its pressed "_p" background and every other menu button its
	 * normal one. The home button resets all four to normal, and any other view id leaves them
	 * unchanged.
	 */
	public void ReflashBtn(View v){
		switch (v.getId()){
		
	    case R.id.btn_homepage:
	    	btn_menu_1.setBackgroundResource(R.drawable.btn_menu_1);
	    	btn_menu_2.setBackgroundResource(R.drawable.btn_menu_2);
	    	btn_menu_3.setBackgroundResource(R.drawable.btn_menu_3);
	    	btn_menu_4.setBackgroundResource(R.drawable.btn_menu_4);

	    	break;
	    	
	    case R.id.btn_menu_1:
	    	btn_menu_1.setBackgroundResource(R.drawable.btn_menu_1_p);
	    	btn_menu_2.setBackgroundResource(R.drawable.btn_menu_2);
	    	btn_menu_3.setBackgroundResource(R.drawable.btn_menu_3);
	    	btn_menu_4.setBackgroundResource(R.drawable.btn_menu_4);

	    	break;
	    case R.id.btn_menu_2:
	    	btn_menu_1.setBackgroundResource(R.drawable.btn_menu_1);
	    	btn_menu_2.setBackgroundResource(R.drawable.btn_menu_2_p);
	    	btn_menu_3.setBackgroundResource(R.drawable.btn_menu_3);
	    	btn_menu_4.setBackgroundResource(R.drawable.btn_menu_4);
	    	
	    	break;
	    	
	    case R.id.btn_menu_3:
	    	btn_menu_1.setBackgroundResource(R.drawable.btn_menu_1);
	    	btn_menu_2.setBackgroundResource(R.drawable.btn_menu_2);
	    	btn_menu_3.setBackgroundResource(R.drawable.btn_menu_3_p);
	    	btn_menu_4.setBackgroundResource(R.drawable.btn_menu_4);

	    	break;
	    	
	    case R.id.btn_menu_4:
	    	btn_menu_1.setBackgroundResource(R.drawable.btn_menu_1);
	    	btn_menu_2.setBackgroundResource(R.drawable.btn_menu_2);
	    	btn_menu_3.setBackgroundResource(R.drawable.btn_menu_3);
	    	btn_menu_4.setBackgroundResource(R.drawable.btn_menu_4_p);

	    	break;


		}
	}
	
	
	
	/**
	 * Same pattern for the three setup buttons: the tapped one gets its "_p" background, the other
	 * two their normal background; unknown ids change nothing.
	 */
	public void ReflashSetupBtn(View v){
		switch (v.getId()){
		
	    case R.id.btn_setup1:
	    	btn_Page4_1_setup1.setBackgroundResource(R.drawable.btn_setup1_p);
	    	btn_Page4_1_setup2.setBackgroundResource(R.drawable.cbtn_setup2);
	    	btn_Page4_1_setup3.setBackgroundResource(R.drawable.cbtn_setup3);
	    	break;
	    
	    case R.id.btn_setup2:
	    	btn_Page4_1_setup1.setBackgroundResource(R.drawable.cbtn_setup1);
	    	btn_Page4_1_setup2.setBackgroundResource(R.drawable.btn_setup2_p);
	    	btn_Page4_1_setup3.setBackgroundResource(R.drawable.cbtn_setup3);
	    	break;

	    case R.id.btn_setup3:
	    	btn_Page4_1_setup1.setBackgroundResource(R.drawable.cbtn_setup1);
	    	btn_Page4_1_setup2.setBackgroundResource(R.drawable.cbtn_setup2);
	    	btn_Page4_1_setup3.setBackgroundResource(R.drawable.btn_setup3_p);
	    	break;
	    	
	    }
		
	}
	
	
	
	
	/**
	 * Returns the timer page to its starting state: count 0, mcount 1, phaseTicks 0, the start
	 * button image, an interrupted thread and "00 : 00" on screen. Each step has its own try so a
	 * view or field that is not yet set does not stop the later steps.
	 */
	public void tabatareset(){
		/////////
		try{
			Activity_Page3_1.pw_one.resetCount();
		}catch(Exception e){
			
		}
		try{
			Activity_Page3_1.count = 0;
			Activity_Page3_1.mcount = 1;
			Activity_Page3_1.phaseTicks = 0;
		}catch(Exception e){
			
		}
		try{
			Activity_Page3_1.btnStart.setBackgroundResource(R.drawable.cbtn_start2);
		}catch(Exception e){
			
		}
		try{
			Activity_Page3_1.mThread.interrupt();
		}catch(Exception e){
			
		}
		try{
			String strTime;
            strTime = String.format(Locale.KOREA,"%02d : %02d",0,0);
            Activity_Page3_1.tv_time.setText(strTime);
		}catch(Exception e){
			
		}
	}
	
	
	
	/**
	 * Pops until only the bottom entry is left. popBackStack is asynchronous, so the loop count is
	 * taken once from the entry count; for 4 entries, i runs 4, 3, 2 and queues 3 pops, leaving 1.
	 */
	public void AllActivityClear(){	
		int backStackEntryCount = mMainActivity.getSupportFragmentManager().getBackStackEntryCount();
		try{
		if(backStackEntryCount>1){
			for (int i=mMainActivity.getSupportFragmentManager().getBackStackEntryCount();i>1;i--){
				mMainActivity.getSupportFragmentManager().popBackStack();
			}  
		}
		}
		catch(Exception e){
			
		}
	}


	/**
	 * Wraps text in a font tag carrying a fixed red color and a size attribute, ready for
	 * HTML-aware text views.
	 */
	public String setRedText(String text){
		return "<font color='#e96465' size='24'>"+text+"</font>";
	}

	/**
	 * Left-pads a one-character number with "0": 7 gives "07" and 12 stays "12"; -5 already has
	 * two characters and is returned as "-5".
	 */
	public String twotime(int time) {
		return String.valueOf(time).length() < 2 ? "0" + String.valueOf(time) : String
				.valueOf(time);
	}

	/**
	 * month is 1-based while getMonths is 0-based, hence month-1; values outside 1..12 throw. It
	 * takes the first three characters of the default locale's month name, so 3 gives "Mar" in an
	 * English locale.
	 */
	public String ChangeEngDate_Short(int month){
		return new DateFormatSymbols().getMonths()[month-1].substring(0,3);
	}
	
	public String ChangeEngDate(int month){
		return new DateFormatSymbols().getMonths()[month-1];
	}
	
	/**
	 * getYear, getMonth and getDay each format the current moment in the default time zone with a
	 * new formatter per call.
	 */
	public static String getYear() {
		Date date = new Date();
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy",Locale.getDefault());
		return sdfDate.format(date);
	}
	public static String getMonth() {
		Date date = new Date();
		SimpleDateFormat sdfDate = new SimpleDateFormat("MM",Locale.getDefault());
		return sdfDate.format(date);
	}

	public static String getDay() {
		Date date = new Date();
		SimpleDateFormat sdfDay = new SimpleDateFormat("dd",Locale.getDefault());
		return sdfDay.format(date);
	}

	/**
	 * Mode 0 gives "yyyyMMdd", 1 the hour "HH", 2 the month followed by a Korean suffix, and 3
	 * "yyyy-MM-dd". For any other mode dateString is not assigned, so the previous call's result
	 * is returned, or null if there was none.
	 */
	public String getDate(int mode) {
		Date date = new Date();
		switch (mode) {
		case 0:
			sdfDate = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
			dateString = sdfDate.format(date);
			break;
		case 1:
			sdfTime = new SimpleDateFormat("HH",Locale.getDefault());
			dateString = sdfTime.format(date);
			break;
		case 2:
			sdfMonth = new SimpleDateFormat("MM월",Locale.getDefault());
			dateString = sdfMonth.format(date);
			break;
		case 3:
			sdfDate2 = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
			dateString = sdfDate2.format(date);
			break;
		}
		return dateString;
	}	
	
	
	
	
	
	
	
	/**
	 * Parses "yyyy-MM-dd", adds plusday to the day of the month and lets the Date constructor roll
	 * any overflow into later months. The year argument and getYear both count from 1900, so the
	 * parsed year comes back as it went in. For example, January 30 plus 3 gives day 33, which
	 * rolls to February 2 and is returned as yyyy0202, with no dashes.
	 */
	public String getfutureDate(String startdate,int plusday){
		String temp_d[] = startdate.split("-");
		int yyyy = Integer.parseInt(temp_d[0]);
		int mm = Integer.parseInt(temp_d[1]);
		int dd = Integer.parseInt(temp_d[2]);
		dd = dd*1+plusday*1;
	    Date cDate = new Date(yyyy, mm-1, dd); 

	    int cYear = cDate.getYear();
	    int cMonth = cDate.getMonth()+1;
	    int cDay = cDate.getDate();
	    String sMonth;
	    String sDay;
	    if(cMonth<10){
	    	sMonth = "0"+String.valueOf(cMonth);
	    }else{
	    	sMonth = String.valueOf(cMonth);
	    }
	    if(cDay<10){
	    	sDay = "0"+String.valueOf(cDay);
	    }else{
	    	sDay = String.valueOf(cDay);
	    }
	    return String.valueOf(cYear)+sMonth+sDay;
	}

	/**
	 * Hides the soft keyboard from et's window through the application context's input method
	 * service.
	 */
	public void keyhidden(EditText et){
		 InputMethodManager imm = (InputMethodManager)MyApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		 imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}
	
	
	/**
	 * Takes "yyyyMMdd", goes through a "yyyy-MM-dd" string to a default-locale Calendar and
	 * returns WEEK_OF_YEAR as text. Week numbering follows that locale's first day of the week and
	 * minimal days in the first week.
	 */
	public String getfutureDateWeek(String tempdate){
		Date date1= new Date(Integer.parseInt(tempdate.substring(0, 4))-1900,Integer.parseInt(tempdate.substring(4, 6))-1,Integer.parseInt(tempdate.substring(6, 8)));
	    sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());  
		String temp_d[] = sdf.format(date1).split("-");
		int yyyy = Integer.parseInt(temp_d[0]);
		int mm = Integer.parseInt(temp_d[1]);
		int dd = Integer.parseInt(temp_d[2]);
		Calendar mCalendar = Calendar.getInstance();  
		mCalendar.set(yyyy,mm-1,dd);
		return String.valueOf(mCalendar.get(Calendar.WEEK_OF_YEAR));
	}
	
	/**
	 * Shifts a "yyyyMMdd" date by value days; Calendar carries the change across month and year
	 * ends, so the last day of a month plus 1 gives the first of the next. Any mode other than
	 * "plus" or "minus" returns the date unchanged.
	 */
	public static String setOperationDate(String mdate, String mode, int value) {
		fmt = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
		GregorianCalendar cal = new GregorianCalendar();
		cal.set(Integer.parseInt(mdate.substring(0, 4)),
				Integer.parseInt(mdate.substring(4, 6)) - 1,
				Integer.parseInt(mdate.substring(6, 8)));

		if (mode.equals("plus")) {
			cal.add(java.util.Calendar.DATE, value);
		} else if (mode.equals("minus")) {
			cal.add(java.util.Calendar.DATE, -value);
		}

		Date date = cal.getTime();
		return fmt.format(date);
	}

	/**
	 * Shifts a "yyyyMMddHH" time by value hours and formats it as month, day and hour with Korean
	 * markers; for example hour 22 plus 3 becomes hour 01 of the next day.
	 */
	public static String setOperationDateTime(String mdatetime, String mode,
			int value) {
		fmt = new SimpleDateFormat("MM월 dd일 HH",Locale.getDefault());
		GregorianCalendar cal = new GregorianCalendar();
		cal.set(Integer.parseInt(mdatetime.substring(0, 4)),
				Integer.parseInt(mdatetime.substring(4, 6)) - 1,
				Integer.parseInt(mdatetime.substring(6, 8)),
				Integer.parseInt(mdatetime.substring(8, 10)), 0);

		if (mode.equals("plus")) {
			cal.add(java.util.Calendar.HOUR_OF_DAY, value);
		} else if (mode.equals("minus")) {
			cal.add(java.util.Calendar.HOUR_OF_DAY, -value);
		}

		Date date = cal.getTime();
		return fmt.format(date);
	}

	/**
	 * Same hour shift as setOperationDateTime but returns plain "yyyyMMddHH", so the result can be
	 * fed back into these methods.
	 */
	public static String setOperationDateTime_noKor(String mdatetime,
			String mode, int value) {
		fmt = new SimpleDateFormat("yyyyMMddHH",Locale.getDefault());
		GregorianCalendar cal = new GregorianCalendar();
		cal.set(Integer.parseInt(mdatetime.substring(0, 4)),
				Integer.parseInt(mdatetime.substring(4, 6)) - 1,
				Integer.parseInt(mdatetime.substring(6, 8)),
				Integer.parseInt(mdatetime.substring(8, 10)), 0);

		if (mode.equals("plus")) {
			cal.add(java.util.Calendar.HOUR_OF_DAY, value);
		} else if (mode.equals("minus")) {
			cal.add(java.util.Calendar.HOUR_OF_DAY, -value);
		}

		Date date = cal.getTime();
		return fmt.format(date);
	}

	/**
	 * Both times are set on the same calendar, so the minutes are forced to 0 and the seconds and
	 * milliseconds left over from now cancel out in the difference. toHours truncates toward zero
	 * and gives a negative count when the end is before the start; malformed input throws.
	 */
	public static String getDiffHour(String s_datetime, String e_datetime) {
		// yyyyMMddHH
		GregorianCalendar cal = new GregorianCalendar();
		cal.set(Integer.parseInt(s_datetime.substring(0, 4)),
				Integer.parseInt(s_datetime.substring(4, 6)) - 1,
				Integer.parseInt(s_datetime.substring(6, 8)),
				Integer.parseInt(s_datetime.substring(8, 10)), 0);
		long stime = cal.getTimeInMillis();
		cal.set(Integer.parseInt(e_datetime.substring(0, 4)),
				Integer.parseInt(e_datetime.substring(4, 6)) - 1,
				Integer.parseInt(e_datetime.substring(6, 8)),
				Integer.parseInt(e_datetime.substring(8, 10)), 0);
		long etime = cal.getTimeInMillis();
		long DiffValue = etime - stime;
		TimeUnit.MILLISECONDS.toHours(DiffValue);

		return String.valueOf(TimeUnit.MILLISECONDS.toHours(DiffValue));
	}

	/**
	 * As in getDiffHour, the time of day carried over from now is the same for both dates and
	 * cancels out. Any parse or substring failure is caught and gives 0, so 0 can mean either
	 * "same day" or "bad input".
	 */
	public static int getDiffDay(String s_date, String e_date) {
		// yyyyMMdd
		int diffDays = 0;
		try {
			GregorianCalendar cal = new GregorianCalendar();
			cal.set(Integer.parseInt(s_date.substring(0, 4)),
					Integer.parseInt(s_date.substring(4, 6)) - 1,
					Integer.parseInt(s_date.substring(6, 8)));
			long stime = cal.getTimeInMillis();
			cal.set(Integer.parseInt(e_date.substring(0, 4)),
					Integer.parseInt(e_date.substring(4, 6)) - 1,
					Integer.parseInt(e_date.substring(6, 8)));
			long etime = cal.getTimeInMillis();
			long DiffValue = etime - stime;
			diffDays = (int) TimeUnit.MILLISECONDS.toDays(DiffValue);
		} catch (Exception e) {

		}
		return diffDays;
	}

	/**
	 * Drops the year of a "yyyyMMdd" string and keeps the zero-padded month and day with Korean
	 * markers and a trailing space.
	 */
	public String getNumToKorDate(String numDate) {
		return numDate.substring(4, 6) + "월 "+ numDate.substring(6, 8) + "일 ";
	}

	/**
	 * Same as getNumToKorDate, with the "HH" hour from positions 8 to 10 appended after the day.
	 */
	public String getNumToKorDateTime(String numDate) {
		return numDate.substring(4, 6) + "월 " + numDate.substring(6, 8)+ "일 " + numDate.substring(8, 10);
	}

	
	/**
	 * Returns today minus minusday days as "yyyyMMdd". When the subtraction goes negative, the
	 * previous month's length is added. When it lands exactly on 0, the Date constructor rolls day
	 * 0 back to the previous month's last day. For example, day 5 of March minus 10 gives 28 + 5 -
	 * 10 = 23, which is February 23 in a non-leap year.
	 */
	public String getreverseDate(int minusday){
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		String temp_d[] = sdf.format(date).split("-");
		int yyyy = Integer.parseInt(temp_d[0]);
		int mm = Integer.parseInt(temp_d[1]);
		int dd = Integer.parseInt(temp_d[2]);
		if(dd*1-minusday*1<0){
			if(mm-1<0){
				yyyy=yyyy-1;
				Calendar tempc = Calendar.getInstance();
				tempc.set(yyyy, mm, dd);
		        mm =tempc.getActualMaximum(Calendar.MONTH);
		        dd =tempc.getActualMaximum(Calendar.DATE);
			}else{
				mm=mm-1;
			}
			Calendar tempc = Calendar.getInstance();
			// mm is now the previous month, one-based (0 is last December); day 1 keeps the set in it.
			tempc.set(yyyy, mm-1, 1);
	        dd = tempc.getActualMaximum(Calendar.DATE)+dd*1-minusday*1;
		}else{
			dd = dd*1-minusday*1;
		}
	    Date cDate = new Date(yyyy, mm-1, dd); 

	    int cYear = cDate.getYear();
	    int cMonth = cDate.getMonth()+1;
	    int cDay = cDate.getDate();
	    String sMonth;
	    String sDay;
	    if(cMonth<10){
	    	sMonth = "0"+String.valueOf(cMonth);
	    }else{
	    	sMonth = String.valueOf(cMonth);
	    }
	    if(cDay<10){
	    	sDay = "0"+String.valueOf(cDay);
	    }else{
	    	sDay = String.valueOf(cDay);
	    }
	    return String.valueOf(cYear)+sMonth+sDay;
	}
	
	
	
	
	/**
	 * "isFirst" reads true until set_P_Isfirst stores false.
	 */
	public static boolean get_P_Isfirst() { return PreferenceUtils.getInstance().getBoolean("isFirst", true);}
	public void set_P_Isfirst() { PreferenceUtils.getInstance().putBoolean("isFirst", false); }
	
	/**
	 * "isDoing" reads false until setPreferences stores a value.
	 */
	public boolean getPreferences() {
		return PreferenceUtils.getInstance().getBoolean("isDoing", false);
	}
	public void setPreferences(Boolean isDoing){
		PreferenceUtils.getInstance().putBoolean("isDoing", isDoing);
	}
////////////////////////////////////////////////////	
	public void Start_Ring(){
		// In silent and normal ringer modes, the "setalarmmode" preference chooses between
		// Vibe(200, false) for 0 and the ding sound for 1; other values do nothing. Vibrate mode
		// always uses Vibe, whatever the preference says.
		AudioManager mAudioManager = (AudioManager)MyApplication.getAppContext().
		    getSystemService(Context.AUDIO_SERVICE);
		if(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT){
			switch (PreferenceUtils.getInstance().getInt("setalarmmode", 0)) {
			case 0:
				new Vibe(200, false);
				break;
			case 1:
				GlobalData.getInstance().showSound_Ding();
				break;
			}
		}
		else if(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE){
			new Vibe(200, false);
		}
		else if(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL){
			switch (PreferenceUtils.getInstance().getInt("setalarmmode", 0)) {
			case 0:
				new Vibe(200, false);
				break;
			case 1:
				GlobalData.getInstance().showSound_Ding();
				break;
			}
		}
	}
	//////////////////////////////////////
	private SoundPool soundPool;
	public void showSound_Ding() {
		// The last ring's pool is released before a new one is made.
		if (soundPool != null) soundPool.release();
		// Up to 5 simultaneous streams, played on the system audio stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM,  0);
		// Loading is asynchronous, so the ding plays once its sample is ready.
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool pool, int sampleId, int status) {
				// Status 0 means the sample loaded; on any other status nothing is played.
				if (status == 0) pool.play(sampleId, 1, 1, 0, 0, 1);
			}
		});
		soundPool.load(MyApplication.getAppContext(), R.raw.ding_sound1, 1);
	}
////////////////////////////////////////////////////	
	public void dbHandleropen(){
		dbHandler = 
				new AlarmDbHandler(MyApplication.getAppContext());
				dbHandler.dbOpen();
	}
	/**
	 * Compares each running service's class name with IF_AlarmService, so that startBrodcastAlarm
	 * does not start the service a second time.
	 */
	private boolean isServiceRunning() { 
		boolean isRunning = false; 
	    ActivityManager activityManager = (ActivityManager)MyApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE); 
	    List<ActivityManager.RunningServiceInfo> services = activityManager
	        .getRunningServices(Integer.MAX_VALUE); 
	    for (ActivityManager.RunningServiceInfo runningServiceInfo : services) { 
	    	if (IF_AlarmService.class.getName().equals(runningServiceInfo.service.getClassName())){ 
	    		isRunning = true; 
	    		break; 
	    	   } 
	    } 
	    return isRunning; 
	 }	
	 
	/**
	 * Marks the shared dbHandler as first run and in progress, then starts IF_AlarmService if it
	 * is not already running. If dbHandler is null the flag update fails silently, but the service
	 * is still started.
	 */
	public void startBrodcastAlarm() {
		try{
			GlobalData.dbHandler.setIsFirst(true);
			GlobalData.dbHandler.setIsDoing(true);
		}catch(Exception e){
			e.toString();
		}
		try {
			Intent mIntent = new Intent(MyApplication.getAppContext(), IF_AlarmService.class);
			  if(!isServiceRunning()){ 
			    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    MyApplication.getAppContext().startService(mIntent); 
			    }
		} catch (Exception e) {
		}
	}
/////
	public void setTimeAlram() {
		
		// Order matters: "isplaying" is stored, a new handler is opened, the mode and restart date
		// are written, and only then does startBrodcastAlarm use that same handler.
		PreferenceUtils.getInstance().putBoolean("isplaying", true);
		GlobalData.dbHandler = 
				new AlarmDbHandler(MyApplication.getAppContext());
				GlobalData.dbHandler.dbOpen();

		GlobalData.dbHandler.setDBMode();
		GlobalData.dbHandler.setrestartDate(GlobalData.mrestartDate);
		
		startBrodcastAlarm();
	}
	
	public void cancelAlarm() {
		// Clears all stored data, shows a toast built from a mMainActivity string (so
		// mMainActivity must be set), resets the flags to not doing and first run, and stops the
		// service.
		PreferenceUtils.getInstance().putBoolean("isplaying", false);
		GlobalData.dbHandler =
				new AlarmDbHandler(MyApplication.getAppContext());
				GlobalData.dbHandler.dbOpen();
		GlobalData.dbHandler.DeleteAllData();
		Toast.makeText(MyApplication.getAppContext(),mMainActivity.getString(R.string.Data_default_finish), Toast.LENGTH_SHORT).show();		
		dbHandler.setIsDoing(false);
		dbHandler.setIsFirst(true);
		Intent mIntent = new Intent(MyApplication.getAppContext(), IF_AlarmService.class);
		MyApplication.getAppContext().stopService(mIntent);
	}

	/**
	 * Like cancelAlarm, but it deletes only schedule data, shows no toast and leaves the
	 * "isplaying" preference as it is.
	 */
	public void cancelAlarm_NoToast() {
		GlobalData.dbHandler =
				new AlarmDbHandler(MyApplication.getAppContext());
				GlobalData.dbHandler.dbOpen();
		GlobalData.dbHandler.DeleteSchduleData();
		dbHandler.setIsDoing(false);
		dbHandler.setIsFirst(true);
		Intent mIntent = new Intent(MyApplication.getAppContext(), IF_AlarmService.class);
		MyApplication.getAppContext().stopService(mIntent);

	}
///////
	public int getCalMode() {

		// The table is: hour 16, 17 or 18 with count 1 gives 0, 2 or 4, and with count 2 gives 1,
		// 3 or 5; any other pair gives -1. For example 17 and 2 gives 3.
		if (mModeHour == 16 && mModeCount24 == 1) {
			mMode = 0;
		} else if (mModeHour == 16 && mModeCount24 == 2) {
			mMode = 1;
		} else if (mModeHour == 17 && mModeCount24 == 1) {
			mMode = 2;
		} else if (mModeHour == 17 && mModeCount24 == 2) {
			mMode = 3;
		} else if (mModeHour == 18 && mModeCount24 == 1) {
			mMode = 4;
		} else if (mModeHour == 18 && mModeCount24 == 2) {
			mMode = 5;
		} else {
			mMode = -1;
		}
		return mMode;
	}
///////

	public String padTwoDigits(String value) {
		// Only a one-character string is padded, so "7" becomes "07", while "" and "123" are
		// returned unchanged.
		if (value.length() == 1) {
			value = "0" + value;
		}
		return value;
	}
	
	public String getSelectDate(){
		// If any part is zero, it shows a long toast, returns null and leaves selectdate
		// unchanged. Otherwise it stores and returns "yyyy-MM-dd"; month 3 and day 7 give a value
		// ending in "-03-07".
		if ((iYear == 0) || (iMonth == 0) || (iDay == 0)) {
			Toast.makeText(MyApplication.getAppContext(), "날짜 정보가 없습니다.",	Toast.LENGTH_LONG).show();
			return null;
		}else{
			GlobalData.selectdate = String.valueOf(iYear) + "-"
					+ GlobalData.getInstance().padTwoDigits(String.valueOf(iMonth))	+ "-" + 
					GlobalData.getInstance().padTwoDigits(String.valueOf(iDay));
		}
		return GlobalData.selectdate;
	}
	
	
	/**
	 * Reads the year from characters 0 to 4 and the month from characters 5 to 7 of a dashed date,
	 * moves to the first of that month, and stores the same month one year later as "yyyy-MM-01"
	 * under "limitdate".
	 */
	public void setLimitdate(String m_date){
		String rDate = m_date;
		setLimitDay = new GregorianCalendar();
		setLimitDay.set(Integer.parseInt(rDate.substring(0, 4)),
				Integer.parseInt(rDate.substring(5, 7)) - 1, 1);
		Limit_ssb = new StringBuilder();
		Limit_ssb.append(String.valueOf(setLimitDay.get(Calendar.YEAR) + 1));
		if (String.valueOf((setLimitDay.get(Calendar.MONTH) + 1)).length() < 2) {
			Limit_ssb
					.append("-0" + String.valueOf((setLimitDay.get(Calendar.MONTH) + 1)));
		} else {
			Limit_ssb
					.append("-" + String.valueOf((setLimitDay.get(Calendar.MONTH) + 1)));
		}
		if (String.valueOf(setLimitDay.get(Calendar.DATE)).length() < 2) {
			Limit_ssb
					.append("-0" + String.valueOf(setLimitDay.get(Calendar.DATE)));
		} else {
			Limit_ssb.append("-" + String.valueOf(setLimitDay.get(Calendar.DATE)));
		}
		PreferenceUtils.getInstance().putString("limitdate", Limit_ssb.toString());		
	}
	
	public boolean getLimitdate(){
		boolean L_chk = false;
		// With no stored limit the default is today, so the check returns true. Dashes are
		// stripped so the stored date and today's "yyyyMMdd" compare as integers, and the result
		// is true once today is on or after the limit.
		String mLimitDate = PreferenceUtils.getInstance().getString("limitdate", GlobalData.getInstance().getDate(0));
		if(mLimitDate.indexOf("-")!=-1){
			String tempLdate = mLimitDate.replace("-", "");
			mLimitDate = tempLdate;
		}
		if(Integer.valueOf(GlobalData.getInstance().getDate(0))>=Integer.valueOf(mLimitDate)){
			L_chk = true;
		}
		return L_chk;
	}
	
	/**
	 * Modes -1 to 10 each select one schedule string resource, shown in red and followed by two
	 * line breaks; any other mode leaves the red line empty. A grey prompt about changing the
	 * schedule is always appended, in English or Korean according to isEnglish.
	 */
	public String nowSchedule(int ingMode){
		String mReturnText = "";
		switch (ingMode) {
		case -1:
			mReturnText = "<font color='#f03030'>"+mMainActivity.getString(R.string.t_noing)+"</font><br/><br/>";
			break;
		case 0:
			mReturnText = "<font color='#f03030'>"+mMainActivity.getString(R.string.ing_24_1)+"</font><br/><br/>";
			break;
		case 1:
			mReturnText = "<font color='#f03030'>"+mMainActivity.getString(R.string.ing_24_2)+"</font><br/><br/>";
			break;
		case 2:
			mReturnText = "<font color='#f03030'>"+mMainActivity.getString(R.string.ing_16)+"</font><br/><br/>";
			break;
		case 3:
			mReturnText = "<font color='#f03030'>"+mMainActivity.getString(R.string.ing_17)+"</font><br/><br/>";
			break;
		case 4:
			mReturnText = "<font color='#f03030'>"+mMainActivity.getString(R.string.ing_18)+"</font><br/><br/>";
			break;
		case 5:
			mReturnText = "<font color='#f03030'>"+mMainActivity.getString(R.string.ing_16_1)+"</font><br/><br/>";
			break;
		case 6:
			mReturnText = "<font color='#f03030'>"+mMainActivity.getString(R.string.ing_16_2)+"</font><br/><br/>";
			break;
		case 7: 
			mReturnText = "<font color='#f03030'>"+mMainActivity.getString(R.string.ing_17_1)+"</font><br/><br/>";
			break;
		case 8: 
			mReturnText = "<font color='#f03030'>"+mMainActivity.getString(R.string.ing_17_2)+"</font><br/><br/>";
			break;
		case 9: 
			mReturnText = "<font color='#f03030'>"+mMainActivity.getString(R.string.ing_18_1)+"</font><br/><br/>";
			break;
		case 10: 
			mReturnText = "<font color='#f03030'>"+mMainActivity.getString(R.string.ing_18_2)+"</font><br/><br/>";
			break;
		default:
			break;
		}
		
		if(GlobalData.getInstance().isEnglish()){
			mReturnText += "<font color='#4c4c4c'>" 
						+ "Do you want to<br/>change the schedule?" 
						+ "<br/>The existing schedule would be deleted"
						+"<br/>if you change IF schedule.</font>";
		}else{
			mReturnText += "<font color='#4c4c4c'>" 
					+ "스케줄을 변경하시겠습니까?" 
					+ "<br/>스케줄을 변경하시면 기존 스케줄은 삭제됩니다."
					+"</font>";
		
		}

		return mReturnText;
	}
}
