/*
 * Runs a background polling thread that, while the "isplaying" preference is set, wakes near the
 * top of each hour, reads the fasting plan from a local SQLite database and posts a notification
 * (with a vibration or a ding) when a fasting or eating window is an hour away, starts or ends.
 * onStartCommand opens the database before starting the thread, and onDestroy interrupts the
 * thread, cancels the notification, releases the sound pool and closes the database. getStartDate,
 * SelectPlan24 and SelectPlanYesterday fill shared fields that Showschedule then compares against
 * the current hour, so those reads must run first. Each hour it also compares today against a
 * stored limit date and shows a renewal reminder once that date is reached.
 */
package com.brirabex.Intermittent_Fatiing;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Binder;
import android.os.ConditionVariable;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.RemoteViews;

import hw.ok.util.MyApplication;
import hw.ok.util.PreferenceUtils;
import hw.ok.util.PushWakeLock;
import hw.ok.util.Vibe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CopyOfIF_AlarmService extends Service {
	private NotificationManager mNM;
	/**
	 * Notification id used by both notify and cancel, so each new alarm replaces the one already
	 * shown.
	 */
	private static int MOOD_NOTIFICATIONS = R.layout.custom_notify;
	private Notification mNoti;
	/**
	 * Set once the schedule has been shown in minute 0 so it is not shown twice in the same hour;
	 * cleared at minute 59 or after an ordinary one-minute wait.
	 */
	boolean doingcheck;
	Thread notifyingThread;
	private ConditionVariable mCondition;
	SoundPool soundPool;
	Calendar calendar;
	public int mMode;
	public int mModeHour;
	public int mModeCount24;
	public String ifdate;
	public String mstartDate;
	public int Week_number;
	public int yesterday_Week_number;
	public int yesterday_count24;
	public int today_howhour;
	public int Eat_start;
	public int yesterday_Eat_start;
	public int today_Eat_start;
	public int Fat_start;
	public int yesterday_Fat_start;
	public int today_Fat_start;
	int i_seq;
	int betweenday;
	int[] estime;
	int[] fstime;
	String returnResultText;
	String s_title;
    /**
     * Static, so it is shared by every instance of this service; dbOpen assigns it and dbClose
     * closes it.
     */
    public static SQLiteDatabase db;
	Cursor cursor;
	public int count24;
	public String DbStartDate;
	public String today_is24h;
	public String yesterday_is24h;
	public int weeknum; 
	public int yesterday_weeknum; 
	public int yesterday_howhour;
	public int howhour;
	// Polls the clock while the plan is running and shows the schedule once at the top of each hour
	private Runnable mTask = new Runnable() {
		public void run() {
    		// One calendar is reused by the loop and reset to the current time on every pass.
    		calendar = Calendar.getInstance();
			 // The loop runs only while the "isplaying" preference is true and onDestroy has not
			 // interrupted it. Then it releases the wake lock and the service stops itself.
			 while (PreferenceUtils.getInstance().getBoolean("isplaying", false)) {
				calendar.setTimeInMillis(System.currentTimeMillis());
				int tHour = calendar.get(Calendar.HOUR_OF_DAY);
	    		int tMin = calendar.get(Calendar.MINUTE);
	    		if(tMin==0){
	    			// Sits outside the doingcheck guard, so the limit-date check runs on every
	    			// pass through minute 0, not only the first.
	    			checkLimitDate();
	    			if(!doingcheck){
	    			doingcheck=true;
	    			Showschedule(tHour);
	    			}
	   				// mBinder also serves as the lock that this timed wait sleeps on. The interrupt
	   				// from onDestroy ends the loop.
	   				synchronized (mBinder) {
						try {
							mBinder.wait(60000);
						} catch (Exception e) {
							break;
						}
					}
	   				continue;
	   			}
	    		// During minute 59 the loop polls each second, so the switch to minute 0 is seen
	    		// within about a second of the hour.
	    		if(tMin==59){
	    			doingcheck=false;
	    			synchronized (mBinder) {
	   					try {
	   						mBinder.wait(1000);
	   					} catch (Exception e) {break;}
	   				}
	   				continue;
	    		}
	    		// Any other minute sleeps a full minute and then drops the wake lock taken by a
	    		// notification.
	    		if(tMin!=59&&tMin!=0){
	    			synchronized (mBinder) {
	   					try {
	   						mBinder.wait(60000);
	   					} catch (Exception e) {break;}
	   				}
	    			releseScreen();
	    			doingcheck=false;
	    		}
			 }
			 releseScreen();
			 stopSelf();
			return;
		}
	};
	public void onCreate() {
		super.onCreate();
		 Context context = MyApplication.getAppContext();	
		 mNM = (NotificationManager)context.getSystemService(NOTIFICATION_SERVICE);
	}
	public void onDestroy() {
		super.onDestroy();
		try {
			mNM.cancel(MOOD_NOTIFICATIONS);
		} catch (Exception e) {
		}
		try {
			notifyingThread.interrupt();
			notifyingThread = null;
		} catch (Exception e) {
		}
		try {	
			mCondition.open();
		} catch (Exception e) {
		}
		try {
			soundPool.release();
		} catch (Exception e) {
		}
		dbClose();
	}
	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// A later start command keeps the open db and the running loop; onDestroy clears notifyingThread.
		if (notifyingThread == null) {
			// The database must be open before the thread starts, because the thread's first
			// schedule check queries it.
			dbOpen();
			notifyingThread = new Thread(null, mTask, "IF_AlarmService");
			mCondition = new ConditionVariable(false);
			notifyingThread.start();
		}
		// START_STICKY asks the system to restart the service after it is killed.
		return START_STICKY;
	}
	public void wakeScreen() {
		PushWakeLock.acquireWakeLock(getApplicationContext());
	}
	public void releseScreen() {
		PushWakeLock.releaseLock();		
	}
	/**
	 * Loads the start date, today's plan row and, after the first day, yesterday's row, then posts
	 * only the first message whose condition matches, in a fixed order: end in 1 hour, start in 1
	 * hour, normal fast start, normal fast end, 24h start, then the end of yesterday's 24h or
	 * normal fast.
	 */
	private void Showschedule(int tHour){
		getStartDate();
		String todayStr=getDate();
		SelectPlan24(todayStr);
		getDBYesterday();
		// Alarms are on unless the "setalarm" preference is stored as false.
		if(PreferenceUtils.getInstance().getBoolean("setalarm", true)==true){
	if(isEnglish()){
		// The modulo lets an hour stored past 23 match the clock: with Eat_start 32 and tHour 7,
		// 32%24 and (7+1)%24 are both 8. When no row exists Eat_start is -1, and -1%24 stays -1,
		// so it never matches.
		if(Eat_start%24==(tHour+1)%24) try{ setNotificationAlram("Fasting will end in 1 hour! Cheer up! ;)"); }catch (Exception e) {}
			else if(Fat_start%24==(tHour+1)%24) try{ setNotificationAlram("Fasting will start in 1 hour! Don't eat too much! :b"); }catch (Exception e) {}
				else if(Fat_start==tHour&&today_is24h.startsWith("N")) try{setNotificationAlram(getStringdate(Fat_start,howhour)+" "+howhour+"hr IF has just started! "+"Endure hunger x_x!"); }catch (Exception e) {}
					else if(Eat_start==tHour&&today_is24h.startsWith("N")) try{ setNotificationAlram(getStringdate(Fat_start,howhour)+" "+howhour+"hr IF has just ended! But don't overeat! :)"); }catch (Exception e) {}
						else if(Fat_start==tHour&&today_is24h.startsWith("Y")) try{ setNotificationAlram("24hr IF has just started from "+padTwoDigits(String.valueOf(Fat_start))+":00! Endure hunger x_x!"); }catch (Exception e) {}
							else if( betweenday>0 && yesterday_is24h.startsWith("Y") && Eat_start==tHour) try{ setNotificationAlram("24hr IF has just ended at "+padTwoDigits(String.valueOf(Eat_start))+":00! But don't overeat! :)"); }catch (Exception e) {} 
								else if( betweenday>0 && yesterday_is24h.startsWith("N") && Eat_start==tHour) try{ setNotificationAlram(getStringdate(yesterday_Fat_start,yesterday_howhour)+" "+yesterday_howhour+"hr IF has just ended! But don't overeat! :)");}catch (Exception e) {}
			
	}
	else{
		// Same conditions in the same order as the English branch, with Korean texts.
		if(Eat_start%24==(tHour+1)%24) try{ setNotificationAlram("1시간 후 단식 끝! 좀만 더 참아봐요 +_+"); }catch (Exception e) {}
			else if(Fat_start%24==(tHour+1)%24) try{ setNotificationAlram("1시간 후 단식 시작! 폭풍흡입은 노노 =_=!!"); }catch (Exception e) {}
				else if(Fat_start==tHour&&today_is24h.startsWith("N")) try{ setNotificationAlram(getStringdate(Fat_start,howhour)+" "+howhour+"시간 단식 시작! 배고파도 꾹 참기~");} catch (Exception e) {}
					else if(Eat_start==tHour&&today_is24h.startsWith("N")) try{setNotificationAlram(getStringdate(Fat_start,howhour)+" "+howhour+"시간 단식 종료! 그래도 과식은 금물! ^^");} catch (Exception e) {}
						else if(Fat_start==tHour&&today_is24h.startsWith("Y")) try{ setNotificationAlram(padTwoDigits(String.valueOf(Fat_start))+":00부터 24시간 단식 시작! 배고파도 꾹 참기~"); } catch (Exception e) {}
							else if( betweenday>0 && yesterday_is24h.startsWith("Y") && Eat_start==tHour) try{ setNotificationAlram(padTwoDigits(String.valueOf(Eat_start))+":00에 24시간 단식 종료! 그래도 과식은 금물! ^^");} catch (Exception e) {}
								else if( betweenday>0 && yesterday_is24h.startsWith("N") && Eat_start==tHour) try{ setNotificationAlram(getStringdate(yesterday_Fat_start,yesterday_howhour)+" "+yesterday_howhour+"시간 단식종료! 그래도 과식은 금물!^^");} catch (Exception e) {}
	}
		}
	}
	/**
	 * Pads a one-character hour to two digits: "7" becomes "07"; longer strings are returned
	 * unchanged.
	 */
	public String padTwoDigits(String value){
		if(value.length()==1) return "0"+value;
		return value;
	}
	/**
	 * Builds a "HH:00~HH:00" range from a start hour and a length in hours, subtracting 24 from
	 * the end when it passes 24. For example, 20 and 16 give 36, which becomes "20:00~12:00", and
	 * 9 and 14 give "09:00~23:00". A sum of exactly 24, or a length of 24, is not reduced.
	 */
	private String getStringdate(int nowtime,int addtime){
		int plusedtimelength=String.valueOf(nowtime+addtime).length();
		int nowtimelength=String.valueOf(nowtime).length();
		String s=null;
		int i=nowtime+addtime;
		try {
			if(i>24 && !(addtime==24)){
				if((nowtime+addtime-24)<10){
      				if(nowtimelength<2) return "0"+nowtime+":00~0"+String.valueOf(nowtime+addtime-24)+":00";
       				else{
       					if(plusedtimelength>1) return nowtime+":00~0"+String.valueOf(nowtime+addtime-24)+":00";
       					else return nowtime+":00~0"+String.valueOf(nowtime+addtime-24)+":00";
       					}
       				}
       			else{
       				if(nowtimelength<2) return "0"+nowtime+":00~0"+String.valueOf(nowtime+addtime-24)+":00";
       				else{
       					if(plusedtimelength>1) return nowtime+":00~"+String.valueOf(nowtime+addtime-24)+":00";
       					else return nowtime+":00~0"+String.valueOf(nowtime+addtime-24)+":00";
       					}
       				}
       			}
			else if(nowtime+addtime<10){
				if(nowtimelength<2) return "0"+nowtime+":00~0"+String.valueOf(nowtime+addtime)+":00";
				else{
					if(plusedtimelength>1) return nowtime+":00~"+String.valueOf(nowtime+addtime)+":00";
					else return nowtime+":00~0"+String.valueOf(nowtime+addtime)+":00";
					}
				}
			else{
				if(nowtimelength<2) return "0"+nowtime+":00~"+String.valueOf(nowtime+addtime)+":00";
				else{
      				if(plusedtimelength>1) return nowtime+":00~"+String.valueOf(nowtime+addtime)+":00";
      				else return nowtime+":00~"+String.valueOf(nowtime+addtime)+":00";
      				}
				}
		} catch (Exception e) {
		}
		return s;
	}
	/**
	 * Today as yyyyMMdd, the format that ifPlan.ifdate, getDiffDay and setOperationDate expect.
	 */
	public String getDate()
	{
		Date date = new Date();
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
		return sdfDate.format(date);
	}
	private void getDBYesterday(){
       String todayStr=getDate();
       // This local shadows the field ifdate, so the field that SelectPlan24 set is left
       // unchanged.
       String ifdate;
	   // Whole days from the plan start date to today. If mstartDate is null or malformed,
	   // getDiffDay catches the failure and returns 0, so yesterday is not loaded.
	   betweenday=getDiffDay(mstartDate,todayStr);
	   if(betweenday>0){
	   ifdate=setOperationDate(getDate(),"minus", 1);
	   SelectPlanYesterday(ifdate);
	   }
	}
	/**
	 * Parses a yyyyMMdd string, shifts it by value days, and formats it back. The calendar rolls
	 * over month and year edges, so the first of a month minus 1 gives the last day of the month
	 * before. Any mode other than "plus" or "minus" returns the same date.
	 */
	public static String setOperationDate(String mdate, String mode, int value){  
		  SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
	      GregorianCalendar cal = new GregorianCalendar();
	      cal.set(Integer.parseInt(mdate.substring(0, 4)),Integer.parseInt(mdate.substring(4, 6))-1,Integer.parseInt(mdate.substring(6, 8)));
	      if( mode.equals("plus") ) {
	          cal.add(GregorianCalendar.DATE,  value);
	      }	else if( mode.equals("minus") ) {
	          // 전날 구하기
	          cal.add(GregorianCalendar.DATE, -value);
	      }
	      Date date = cal.getTime();
	      return fmt.format(date);
	  }
	/**
	 * Both dates are set on one calendar that keeps the current time of day, so the difference is
	 * in whole days. The result is negative when the end date comes before the start date, and 0
	 * when either string cannot be parsed.
	 */
	public static int getDiffDay(String s_datetime, String e_datetime) {
		int i = 0;
        try {
            GregorianCalendar cal = new GregorianCalendar();
            cal.set(Integer.parseInt(s_datetime.substring(0, 4)),Integer.parseInt(s_datetime.substring(4, 6))-1,Integer.parseInt(s_datetime.substring(6, 8))); 
            long stime = cal.getTimeInMillis(); 
            cal.set(Integer.parseInt(e_datetime.substring(0, 4)),Integer.parseInt(e_datetime.substring(4, 6))-1,Integer.parseInt(e_datetime.substring(6, 8))); 
            long etime = cal.getTimeInMillis(); 
            long DiffValue = etime - stime; 
            i = (int)TimeUnit.MILLISECONDS.toDays(DiffValue);
        } catch (Exception e) {
        }
		return i;
	 }
	/**
	 * Takes a "y-m-d" string, counts the days from that date to now plus one, and maps the count
	 * onto 1..7, with a multiple of 7 giving 7 instead of 0.
	 */
	public int getWeekToDay(String birth){
		 	String[] dateArr = birth.split("-");
		 	int year =  Integer.parseInt(dateArr[0]);
		 	int month =  Integer.parseInt(dateArr[1]);
		 	int day =  Integer.parseInt(dateArr[2]);
		 	
		 	Calendar today = Calendar.getInstance();
		 	
		 	Calendar ca = Calendar.getInstance();
		 	ca.set(year, month - 1, day);
		 	
		 	long ago = (today.getTime().getTime() - ca.getTime().getTime() )/1000/60/60/24 + 1;
		 	
		 	return (ago%7==0) ? 7 : (int)ago%7;
		 } 
	
	/**
	 * Rings or vibrates first, takes a wake lock that the polling loop later releases, and then
	 * posts a notification with a custom layout that opens MainActivity when tapped and clears
	 * itself once tapped.
	 */
	private void setNotificationAlram(String m_Content) {
		Start_Ring();
		long when = System.currentTimeMillis();
		PushWakeLock.acquireWakeLock(MyApplication.getAppContext());
		mNM = (NotificationManager) MyApplication.getAppContext().getSystemService(NOTIFICATION_SERVICE);
		if(isEnglish()) mNoti = new Notification(R.drawable.ic_launcher,"IF Diet", when);
		else
		mNoti = new Notification(R.drawable.ic_launcher,"IF 간헐적 단식 다이어트", when);
		// 펜딩인텐트로 설정
		Intent To_Alarm_MainActivity = new Intent(MyApplication.getAppContext(),MainActivity.class);
		// NEW_TASK is required to start an activity from a service context; CLEAR_TOP with
		// SINGLE_TOP reuses a running MainActivity instead of stacking a new one.
		To_Alarm_MainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		To_Alarm_MainActivity.putExtra("IntentMode", 0);
		RemoteViews layout = new RemoteViews(MyApplication.getAppContext().getPackageName(),
				R.layout.custom_notify);
		if(isEnglish()){
			layout.setTextViewText(R.id.notify_title, "IF Diet");
			layout.setTextViewText(R.id.notify_content,m_Content);
		}else{
			layout.setTextViewText(R.id.notify_title, "IF 간헐적 단식 다이어트");
			layout.setTextViewText(R.id.notify_content,m_Content);
		}

		mNoti.contentView = layout;
		// A fixed request code with FLAG_UPDATE_CURRENT makes each new alarm reuse one
		// PendingIntent and replace its extras.
		PendingIntent mPendingIntent = PendingIntent.getActivity(MyApplication.getAppContext(), 777, To_Alarm_MainActivity,PendingIntent.FLAG_UPDATE_CURRENT);
		mNoti.flags = Notification.FLAG_AUTO_CANCEL;
		mNoti.contentIntent = mPendingIntent;
		mNM.notify(MOOD_NOTIFICATIONS,mNoti);

}
	
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	/**
	 * Returned to bound clients; the polling loop also uses it as the monitor for its timed waits.
	 */
	private final IBinder mBinder = new Binder() {
		 @Override
		 protected boolean onTransact(int code, Parcel data, Parcel reply,
		            int flags) throws RemoteException {
		     return super.onTransact(code, data, reply, flags);
		 }
	};
	@SuppressLint("SdCardPath")
	private void dbOpen() {
		// Opens if.sqlite in the app's databases directory and creates an empty file if none
		// exists.
		db=SQLiteDatabase.openDatabase("/data/data/" + MyApplication.getAppContext().getPackageName()	+ "/databases/if.sqlite", null, SQLiteDatabase.CREATE_IF_NECESSARY);
	}

	public void dbClose() {
			db.close();

	}
	/**
	 * Reads every row of setup, so the last row wins for the start date, mode_hour and
	 * mode_count24. Returns "" when the table has no rows.
	 */
	public String getStartDate() {
		String returnDate="";
		try {
			cursor = db.rawQuery("SELECT * FROM setup", null);
		    try {
				if(cursor!=null){
				while (cursor.moveToNext()) {
				returnDate    = cursor.getString		(cursor.getColumnIndex("startdate"));
				mstartDate=returnDate;
				mModeHour= cursor.getInt		(cursor.getColumnIndex("mode_hour"));
				mModeCount24= cursor.getInt		(cursor.getColumnIndex("mode_count24"));
				}
				}
			} catch (Exception e) {
			} finally{
		        if (cursor != null)
		            cursor.close();
		    }
		} catch (Exception e) {
			e.getMessage();
		}
		return returnDate;
	}
	
	/**
	 * Resets the fields first, so a missing row leaves -1 values and "B", which starts with
	 * neither "Y" nor "N", and no yesterday branch in Showschedule can match. When several rows
	 * share the date, the last one wins.
	 */
	public void SelectPlanYesterday(String date) {
		yesterday_Eat_start =-1;
		yesterday_Fat_start =-1;
		yesterday_Week_number =-1;
		yesterday_howhour =-1;
		yesterday_is24h ="B";
		yesterday_howhour =-1;
		yesterday_count24 =-1;
		try {
			cursor = db.rawQuery("SELECT * FROM ifPlan WHERE ifdate=?", new String[]{date});
		    if(cursor!=null){
				while (cursor.moveToNext()) {
				yesterday_Eat_start    = cursor.getInt		(cursor.getColumnIndex("es"));
				yesterday_Fat_start    = cursor.getInt		(cursor.getColumnIndex("fs"));
				yesterday_Week_number= cursor.getInt		(cursor.getColumnIndex("week"));
				yesterday_is24h = cursor.getString			(cursor.getColumnIndex("is24h"));
				yesterday_howhour = cursor.getInt		(cursor.getColumnIndex("howhour"));
				yesterday_count24 = cursor.getInt		(cursor.getColumnIndex("count24"));
				}
			}
			cursor.close();
			} catch (Exception e) {
			}
		}
	/**
	 * Returns the fs value of the first ifPlan row, or 0 when the table is empty.
	 */
	public int getStartDateTime() {
		int mreturnTime=0;
		 cursor = db.rawQuery("SELECT * FROM ifPlan", null);
		try {
			if(cursor!=null && cursor.moveToFirst()){
			mreturnTime = cursor.getInt		(cursor.getColumnIndex("fs"));
			}
			cursor.close();
		} catch (Exception e) {
			e.getMessage();
		} finally{
	        if (cursor != null)
	            cursor.close();
	    }
		return mreturnTime;
	}
	/**
	 * Fills today's plan fields from the row whose ifdate equals date and returns its is24h. With
	 * no row, the hours stay -1 and is24h stays "", so no start or end condition matches.
	 */
	public String SelectPlan24(String date) {
		today_is24h ="";
		Eat_start =-1;
		Fat_start =-1;
		howhour =-1;
		count24 =-1;
		ifdate ="";
		weeknum=-1;
		try {
			cursor = db.rawQuery("SELECT * FROM ifPlan WHERE ifdate=?", new String[]{date});
		    if(cursor!=null){
				while (cursor.moveToNext()) {
					Eat_start    = cursor.getInt		(cursor.getColumnIndex("es"));
					Fat_start    = cursor.getInt		(cursor.getColumnIndex("fs"));
					today_is24h = cursor.getString			(cursor.getColumnIndex("is24h"));
					ifdate = cursor.getString			(cursor.getColumnIndex("ifdate"));
					weeknum= cursor.getInt		(cursor.getColumnIndex("week"));
					howhour = cursor.getInt		(cursor.getColumnIndex("howhour"));
					count24 = cursor.getInt		(cursor.getColumnIndex("count24"));
					}
		    	}
		    cursor.close();
		    	}catch (Exception e) {
		    	} 
		return today_is24h;
		}
	/**
	 * In silent or normal ringer mode, "setalarmmode" picks vibrate (0) or ding (1), and any other
	 * value does nothing. Vibrate mode always vibrates, whatever the preference.
	 */
	public void Start_Ring(){
		AudioManager mAudioManager = (AudioManager)MyApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
		if(mAudioManager.getRingerMode()==AudioManager.RINGER_MODE_SILENT){
			switch (PreferenceUtils.getInstance().getInt("setalarmmode", 0)) {
			case 0:	 new Vibe(200,false);
				break;
			case 1:	 showSound_Ding(); 
				break;
			}
		}
		else if(mAudioManager.getRingerMode()==AudioManager.RINGER_MODE_VIBRATE){
	        new Vibe(200,false);
		}
		else if(mAudioManager.getRingerMode()==AudioManager.RINGER_MODE_NORMAL){
			switch (PreferenceUtils.getInstance().getInt("setalarmmode", 0)) {
				case 0:	 new Vibe(200,false);
					break;
				case 1:	 showSound_Ding(); 
					break;
				}
		}
	}
	public void showSound_Ding() {
	    // Each ding gets a new pool; the previous one is released here, the last one in onDestroy.
	    if (soundPool != null) soundPool.release();
	    soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 0);
	    // Loading is asynchronous, so play only once the sample is ready
	    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
	        public void onLoadComplete(SoundPool pool, int sampleId, int status) {
	            if (status == 0) pool.play(sampleId, 1, 1, 0, 0, 1);
	        }
	    });
	    soundPool.load(MyApplication.getAppContext(), R.raw.ding_sound1, 1);
	}
	/**
	 * Shows the renewal reminder each time getLimitdate reports that the limit date has been
	 * reached.
	 */
	private void checkLimitDate(){
		if(getLimitdate()){
			if(isEnglish()) setNotificationAlram("Our IF app has been available for one year! Renew your IF schedule.");
			else
			setNotificationAlram("IF를 시작한지 1년째! 지금 스케줄을 갱신해보세요.");
		}
	}
	/**
	 * True for any system locale whose language code starts with "en"; every other language gets
	 * the Korean texts.
	 */
	public boolean isEnglish(){
	    Locale systemLocale = this.getResources().getConfiguration().locale;
	    return systemLocale.getLanguage().startsWith("en");
	}
	
	/**
	 * Strips hyphens so a "yyyy-MM-dd" value compares as a yyyyMMdd integer; both sides have eight
	 * digits, so numeric order matches date order. With no stored limit date the default is today,
	 * so the result is true.
	 */
	public boolean getLimitdate(){
		String mLimitDate=PreferenceUtils.getInstance().getString("limitdate",getDate());
		if (mLimitDate.indexOf("-") != -1) mLimitDate=mLimitDate.replace("-", "");
		return (Integer.valueOf(getDate())>=Integer.valueOf(mLimitDate));
	}
}
