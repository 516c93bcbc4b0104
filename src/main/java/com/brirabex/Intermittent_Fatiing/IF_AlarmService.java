/*
 * Runs a background service that, while the "isplaying" preference is true, checks the clock about
 * once a minute on its own thread and, at the top of each hour, posts fasting reminders as
 * notifications with a vibration or sound. onStartCommand opens the static SQLite database and
 * starts the thread running mTask. At minute 0 the thread calls checkLimitDate and then
 * Showschedule. Showschedule fills the plan fields by calling getStartDate, SelectPlan24 and
 * getDBYesterday in that order, then compares those fields with the hour to pick a message for
 * setNotificationAlram. onDestroy cancels the notification, interrupts the thread, releases the
 * sound pool and closes the database.
 */
package com.brirabex.Intermittent_Fatiing;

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

/**
 * The public plan fields are filled by the query methods and read by Showschedule; -1, "" and "B"
 * are the defaults the queries leave when no row matches.
 */
public class IF_AlarmService extends Service {
	/**
	 * Set from setup.startdate and parsed by getDiffDay as yyyyMMdd; a null or unparseable value
	 * makes getDiffDay return 0.
	 */
	public String mstartDate;
	public int mModeHour;
	public int mModeCount24;
	Cursor cursor;
	public String DbStartDate;
	/**
	 * Today's hour from ifPlan.es, or -1 with no row; -1 % 24 is -1 in Java, so it never matches
	 * (tHour + 1) % 24, which is 0..23.
	 */
	public int Eat_start;
	public int Fat_start;
	public String today_is24h;
	public String yesterday_is24h;
	public String ifdate;
	public int howhour;
	public int yesterday_howhour;
	public int today_howhour;
	public int count24;
	public int yesterday_count24;
	public int Week_number;
	public int yesterday_Week_number;
	public int today_Eat_start;
	public int today_Fat_start;
	public int yesterday_Eat_start;
	public int yesterday_Fat_start;
	public int mMode;
	public int weeknum;
	public int yesterday_weeknum;
	/**
	 * Days from mstartDate to today; yesterday's fields are read only when this is above 0.
	 */
	int betweenday;
	/**
	 * Makes Showschedule run once per top of the hour even if the loop passes minute 0 more than
	 * once; minute 59 and ordinary minutes reset it.
	 */
	boolean doingcheck;
	Calendar calendar;
	String returnResultText;
	Thread notifyingThread;
	int[] fstime;
	int[] estime;
	int i_seq;
	String s_title;
	/**
	 * Static, so the handle opened in dbOpen is the one every query and dbClose use.
	 */
	public static SQLiteDatabase db;
	private NotificationManager mNM;
	private Notification mNoti;
	/**
	 * The layout resource id doubles as the notification id, so each new notification replaces the
	 * previous one and onDestroy cancels it.
	 */
	private static int MOOD_NOTIFICATIONS = R.layout.custom_notify;
	private ConditionVariable mCondition;
	SoundPool soundPool;

	/**
	 * The loop runs until the "isplaying" preference is false, then stops the service. The
	 * interrupt from onDestroy also ends it.
	 */
	private Runnable mTask = new Runnable() {
		public void run() {
			// One Calendar is created per run and reset to the current time on each pass.
			calendar = Calendar.getInstance();
			while (PreferenceUtils.getInstance().getBoolean("isplaying", false)) {
				calendar.setTimeInMillis(System.currentTimeMillis());
				final int tHour = calendar.get(Calendar.HOUR_OF_DAY);
				final int tMin = calendar.get(Calendar.MINUTE);
				if (tMin == 0) {
					// Runs on every pass through minute 0, ahead of the doingcheck guard.
					checkLimitDate();
					if (!doingcheck) {
						doingcheck = true;
						Showschedule(tHour);
					}
					// mBinder serves only as a lock here. wait() with a timeout acts as a sleep
					// that notify can cut short; the interrupt from onDestroy ends the loop.
					synchronized (mBinder) {
						try {
							mBinder.wait(60000);
						} catch (Exception e) {
							// On interrupt the loop breaks and still reaches the wake lock release
							// and stopSelf below.
							break;
						}
					}
				} else if (tMin == 59) {
					// The one-second waits during minute 59 make the next pass land within about a
					// second of minute 0.
					doingcheck = false;
					synchronized (mBinder) {
						try {
							mBinder.wait(1000);
						} catch (Exception e) {
							break;
						}
					}
				} else {
					synchronized (mBinder) {
						try {
							mBinder.wait(60000);
						} catch (Exception e) {
							break;
						}
					}

					// The wake lock taken when a notification is posted is released on the next
					// ordinary minute, or below when the loop ends.
					releseScreen();
					doingcheck = false;
				}
			}
			// Also releases the wake lock if the loop exits while a notification's lock is still
			// held.
			releseScreen();
			stopSelf();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// setNotificationAlram fetches the manager again before each post.
		mNM = (NotificationManager) MyApplication.getAppContext().getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			mNM.cancel(MOOD_NOTIFICATIONS);
		} catch (Exception e) {

		}
		try {
			// notifyingThread is null if onStartCommand never ran; the catch absorbs that.
			notifyingThread.interrupt();
			notifyingThread = null;
		} catch (Exception e) {

		}

		try {
			mCondition.open();
		} catch (Exception e) {
		}

		try {
			// soundPool stays null until the first ding, and the catch covers that case.
			soundPool.release();
		} catch (Exception e) {
		}

		dbClose();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// Only the first start command opens db and starts the polling thread; a later one
		// leaves both running. onDestroy clears notifyingThread.
		if (notifyingThread == null) {
			dbOpen();
			notifyingThread = new Thread(null, mTask, "IF_AlarmService");
			mCondition = new ConditionVariable(false);
			notifyingThread.start();
		}
		// START_STICKY asks the system to recreate the service after it is killed; the new
		// instance starts a fresh thread, and the intent is never read.
		return START_STICKY;
	}

	public void wakeScreen() {
		PushWakeLock.acquireWakeLock(getApplicationContext());
	}

	public void releseScreen() {
		PushWakeLock.releaseLock();
	}

	/**
	 * The three lookups must run first, because every condition below reads the fields they fill;
	 * the first matching branch wins. Example: tHour 6 with Eat_start 7 gives the "ends in 1 hour"
	 * message. With tHour 23 and Fat_start 24, the two sides are 24 % 24 and 24 % 24, both 0, so
	 * "starts in 1 hour" is chosen.
	 */
	private void Showschedule(int tHour) {

		getStartDate();
		SelectPlan24(getDate());
		getDBYesterday();

		// Reminders are on unless "setalarm" has been stored as false.
		if (PreferenceUtils.getInstance().getBoolean("setalarm", true)) {
			if (isEnglish()) {
				if (Eat_start % 24 == (tHour + 1) % 24) {
					try {
						setNotificationAlram("Fasting will end in 1 hour! Cheer up! ;)");
					} catch (Exception e) {

					}
				} else if (Fat_start % 24 == (tHour + 1) % 24) {
					try {
						setNotificationAlram("Fasting will start in 1 hour! Don't eat too much! :b");
					} catch (Exception e) {

					}
				} else if (Fat_start == tHour && today_is24h.startsWith("N")) {
					try {
						setNotificationAlram(getStringdate_Eng(Fat_start, howhour)
								+ " " + howhour + "hr IF has just started! "
								+ "Endure hunger x_x!");

					} catch (Exception e) {

					}
				} else if (Eat_start == tHour && today_is24h.startsWith("N")) {
					try {
						// The range text describes the fast that began at Fat_start and ran for
						// howhour hours. Example: 20 and 16 give "Today 20:00 ~ Tomorrow 12:00".
						setNotificationAlram(getStringdate_Eng(Fat_start, howhour)
								+ " "
								+ howhour
								+ "hr IF has just ended! But don't overeat! :)");
					} catch (Exception e) {

					}
				} else if (Fat_start == tHour && today_is24h.startsWith("Y")) {
					try {
						setNotificationAlram("24hr IF has just started from "
								+ padTwoDigits(String.valueOf(Fat_start))
								+ ":00! Endure hunger x_x!");
					} catch (Exception e) {

					}
				} else if (betweenday > 0
						&& yesterday_is24h.startsWith("Y")
						&& Eat_start == tHour) {
					try {
						setNotificationAlram("24hr IF has just ended at "
								+ padTwoDigits(String.valueOf(Eat_start))
								+ ":00! But don't overeat! :)");
					} catch (Exception e) {

					}
				} else if (betweenday > 0
						&& yesterday_is24h.startsWith("N")
						&& Eat_start == tHour) {
					try {
						setNotificationAlram(getStringdate_Eng(yesterday_Fat_start, yesterday_howhour)
								+ " " + yesterday_howhour
								+ "hr IF has just ended! But don't overeat! :)");
					} catch (Exception e) {

					}
				}
			} else {
				// The Korean branch tests the same conditions in the same order.
				if (Eat_start % 24 == (tHour + 1) % 24) {
					try {
						setNotificationAlram("1시간 후 단식 끝! 좀만 더 참아봐요 +_+");
					} catch (Exception e) {

					}
				} else if (Fat_start % 24 == (tHour + 1) % 24) {
					try {
						setNotificationAlram("1시간 후 단식 시작! 폭풍흡입은 노노 =_=!!");
					} catch (Exception e) {

					}
				} else if (Fat_start == tHour && today_is24h.startsWith("N")) {
					try {
						setNotificationAlram(getStringdate_Kor(Fat_start, howhour)
								+ " " + howhour + "시간 단식 시작! 배고파도 꾹 참기~");
					} catch (Exception e) {

					}
				} else if (Eat_start == tHour && today_is24h.startsWith("N")) {
					try {
						setNotificationAlram(getStringdate_Kor(Fat_start, howhour)
								+ " " + howhour + "시간 단식 종료! 그래도 과식은 금물! ^^");
					} catch (Exception e) {

					}
				} else if (Fat_start == tHour && today_is24h.startsWith("Y")) {
					try {
						setNotificationAlram(padTwoDigits(String.valueOf(Fat_start))
								+ ":00부터 24시간 단식 시작! 배고파도 꾹 참기~");
					} catch (Exception e) {

					}
				} else if (betweenday > 0
						&& yesterday_is24h.startsWith("Y")
						&& Eat_start == tHour) {
					try {
						setNotificationAlram(padTwoDigits(String.valueOf(Eat_start))
								+ ":00에 24시간 단식 종료! 그래도 과식은 금물! ^^");
					} catch (Exception e) {

					}
				} else if (betweenday > 0
						&& yesterday_is24h.startsWith("N")
						&& Eat_start == tHour) {
					try {
						setNotificationAlram(getStringdate_Kor(yesterday_Fat_start, yesterday_howhour)
								+ " " + yesterday_howhour
								+ "시간 단식종료! 그래도 과식은 금물!^^");
					} catch (Exception e) {

					}

				}
			}
		}
	}

	/**
	 * "7" becomes "07"; longer strings, including "-1", are returned unchanged.
	 */
	public String padTwoDigits(String value) {
		return value.length() == 1 ? "0" + value : value;
	}

	/**
	 * Uses the same branching as getStringdate_Eng, with Korean day words in the text.
	 */
	private String getStringdate_Kor(int nowtime, int addtime) {
		int plusedtimelength = String.valueOf(nowtime + addtime).length();
		int nowtimelength = String.valueOf(nowtime).length();
		String returnString = null;
		try {
			returnString = nowtime + addtime > 24 && addtime != 24 ? nowtime
					+ addtime - 24 < 10 ? nowtimelength < 2 ? "금일 0" + nowtime
					+ ":00 ~ 익일 0" + String.valueOf(nowtime + addtime - 24)
					+ ":00" : plusedtimelength > 1 ? "금일 " + nowtime
					+ ":00 ~ 익일 0" + String.valueOf(nowtime + addtime - 24)
					+ ":00" : "금일 " + nowtime + ":00 ~ 익일 0"
					+ String.valueOf(nowtime + addtime - 24) + ":00"

			: nowtimelength < 2 ? "금일 0" + nowtime + ":00 ~ 익일 0"
					+ String.valueOf(nowtime + addtime - 24) + ":00"
					: plusedtimelength > 1 ? "금일 " + nowtime + ":00 ~ 익일 "
							+ String.valueOf(nowtime + addtime - 24) + ":00"
							: "금일 " + nowtime + ":00 ~ 익일 0"
									+ String.valueOf(nowtime + addtime - 24)
									+ ":00"
					: nowtime + addtime < 10 ? nowtimelength < 2 ? "0" + nowtime
							+ ":00~" + "0" + String.valueOf(nowtime + addtime)
							+ ":00" : plusedtimelength > 1 ? nowtime + ":00~"
							+ String.valueOf(nowtime + addtime) + ":00"

					: nowtime + ":00~0" + String.valueOf(nowtime + addtime)
							+ ":00"
							: nowtimelength < 2 ? "0" + nowtime + ":00" + "~"
									+ String.valueOf(nowtime + addtime) + ":00"
									: plusedtimelength > 1 ? nowtime + ":00~"
											+ String.valueOf(nowtime + addtime)
											+ ":00" : nowtime + ":00~"
											+ String.valueOf(nowtime + addtime)
											+ ":00";
		} catch (Exception e) {
		}
		return returnString;
	}

	/**
	 * Builds "start~end" with hours padded to two digits. It first checks whether the fast crosses
	 * midnight, meaning the sum is above 24 and addtime is not 24. Example: (20, 12) sums to 32,
	 * which wraps to 8, giving "Today 20:00 ~ Tomorrow 08:00". (8, 8) gives "08:00~16:00". (20, 4)
	 * sums to exactly 24 and stays same-day as "20:00~24:00".
	 */
	private String getStringdate_Eng(int nowtime, int addtime) {
		int plusedtimelength = String.valueOf(nowtime + addtime).length();
		int nowtimelength = String.valueOf(nowtime).length();
		String returnString = null;
		try {
			returnString = nowtime + addtime > 24 && addtime != 24 ? nowtime
					+ addtime - 24 < 10 ? nowtimelength < 2 ? "Today 0"
					+ nowtime + ":00 ~ Tomorrow 0"
					+ String.valueOf(nowtime + addtime - 24) + ":00"
					: plusedtimelength > 1 ? "Today " + nowtime
							+ ":00 ~ Tomorrow 0"
							+ String.valueOf(nowtime + addtime - 24) + ":00"
							: "Today " + nowtime
									+ ":00 ~ Tomorrow 0"
									+ String.valueOf(nowtime + addtime - 24)
									+ ":00"
					: nowtimelength < 2 ? "Today 0" + nowtime
							+ ":00 ~ Tomorrow 0"
							+ String.valueOf(nowtime + addtime - 24) + ":00"
							: plusedtimelength > 1 ? "Today " + nowtime
									+ ":00 ~ Tomorrow "
									+ String.valueOf(nowtime + addtime - 24)
									+ ":00"
									: "Today " + nowtime
											+ ":00 ~ Tomorrow 0"
											+ String.valueOf(nowtime + addtime
													- 24) + ":00"
					: nowtime + addtime < 10 ? nowtimelength < 2 ? "0" + nowtime
							+ ":00~" + "0" + String.valueOf(nowtime + addtime)
							+ ":00" : plusedtimelength > 1 ? nowtime + ":00~"
							+ String.valueOf(nowtime + addtime) + ":00"

					: nowtime + ":00~0" + String.valueOf(nowtime + addtime)
							+ ":00"
							: nowtimelength < 2 ? "0" + nowtime + ":00" + "~"
									+ String.valueOf(nowtime + addtime) + ":00"
									: plusedtimelength > 1 ? nowtime + ":00~"
											+ String.valueOf(nowtime + addtime)
											+ ":00" : nowtime + ":00~"
											+ String.valueOf(nowtime + addtime)
											+ ":00";
		} catch (Exception e) {
		}
		return returnString;
	}

	/**
	 * The eight-digit yyyyMMdd form matches ifPlan.ifdate and is what getDiffDay and
	 * setOperationDate slice by position.
	 */
	public String getDate() {
		Date date = new Date();
		String strCurDate = null;
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		strCurDate = sdfDate.format(date);
		return strCurDate;
	}

	/**
	 * When betweenday is 0, the yesterday fields keep their old values; Showschedule ignores them
	 * because every branch that reads them also requires betweenday > 0.
	 */
	private void getDBYesterday() {
		betweenday = getDiffDay(mstartDate, getDate());
		if (betweenday > 0) {
			SelectPlanYesterday(setOperationDate(getDate(), "minus", 1));
		}
	}

	/**
	 * Only the date fields are set, so the current time of day is kept. add rolls over months and
	 * years, so the first of a month minus 1 gives the last day of the previous month. Any mode
	 * other than "plus" or "minus" returns the input date unchanged.
	 */
	public static String setOperationDate(String mdate, String mode, int value) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		GregorianCalendar cal = new GregorianCalendar();
		cal.set(Integer.parseInt(mdate.substring(0, 4)),
				Integer.parseInt(mdate.substring(4, 6)) - 1,
				Integer.parseInt(mdate.substring(6, 8)));
		if (mode.equals("plus")) {
			cal.add(Calendar.DATE, value);
		} else if (mode.equals("minus")) {
			cal.add(Calendar.DATE, -value);
		}
		java.util.Date date = cal.getTime();
		return fmt.format(date);
	}

	/**
	 * Both dates go into one calendar that keeps the same time of day, so the difference is whole
	 * days. Example: a start date three days ago gives 3; an end before the start gives a negative
	 * count.
	 */
	public static int getDiffDay(String s_datetime, String e_datetime) {

		int iDiffDay = 0;

		try {

			GregorianCalendar cal = new GregorianCalendar();

			cal.set(Integer.parseInt(s_datetime.substring(0, 4)),
					Integer.parseInt(s_datetime.substring(4, 6)) - 1,
					Integer.parseInt(s_datetime.substring(6, 8)));

			long stime = (cal.getTimeInMillis());

			cal.set(Integer.parseInt(e_datetime.substring(0, 4)),
					Integer.parseInt(e_datetime.substring(4, 6)) - 1,
					Integer.parseInt(e_datetime.substring(6, 8)));

			long etime = cal.getTimeInMillis();

			long DiffValue = etime - stime;

			iDiffDay = (int) TimeUnit.MILLISECONDS.toDays(DiffValue);

		} catch (Exception e) {

		}

		return iDiffDay;

	}

	/**
	 * Expects "year-month-day" separated by dashes. The +1 counts the start day as day 1, so day 1
	 * gives 1, day 7 gives 7 and day 8 gives 1 again.
	 */
	public int getWeekToDay(String birth) {
		String[] dateArr = birth.split("-");

		int year = Integer.parseInt(dateArr[0]);
		int month = Integer.parseInt(dateArr[1]);
		int day = Integer.parseInt(dateArr[2]);

		Calendar today = Calendar.getInstance();

		Calendar ca = Calendar.getInstance();

		// 생년월일
		ca.set(year, month - 1, day);

		// 오늘 날짜에서 생년월일의 차이를 날짜로 나타낸다.
		long ago = ((today.getTime().getTime() - ca.getTime().getTime()) / 1000 / 60 / 60 / 24) + 1;

		// 7일 주기로 환산 (1~7)
		if (ago % 7 == 0) {
			return 7;
		} else {
			ago = ago % 7;
			return (int) ago;
		}

	}

	// //////////////////////////////////////////////////////////////////////
	// 스케줄 알림 노티 통지
	// //////////////////////////////////////////////////////////////////////
	private void setNotificationAlram(String m_Content) {

		// The ring or vibration runs before the post. The wake lock taken here is released by the
		// polling loop.
		Start_Ring();
		long when = System.currentTimeMillis();

		PushWakeLock.acquireWakeLock(MyApplication.getAppContext());
		mNM = (NotificationManager) MyApplication.getAppContext().getSystemService(NOTIFICATION_SERVICE);

		if (isEnglish()) {
			mNoti = new Notification(R.drawable.ic_launcher, "IF Diet", when);
		} else {
			mNoti = new Notification(R.drawable.ic_launcher, "IF 간헐적 단식 다이어트", when);
		}
		Intent To_Alarm_MainActivity = new Intent(
				MyApplication.getAppContext(), MainActivity.class);
		// NEW_TASK is needed to start an activity from a service context. SINGLE_TOP with
		// CLEAR_TOP reuses an existing MainActivity instead of stacking a new one.
		To_Alarm_MainActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		To_Alarm_MainActivity.putExtra("IntentMode", 0);
		RemoteViews layout = new RemoteViews(MyApplication.getAppContext()
				.getPackageName(), R.layout.custom_notify);

		if (isEnglish()) {
			layout.setTextViewText(R.id.notify_title, "IF Diet");
			layout.setTextViewText(R.id.notify_content, m_Content);
		} else {
			layout.setTextViewText(R.id.notify_title, "IF 간헐적 단식 다이어트");
			layout.setTextViewText(R.id.notify_content, m_Content);
		}

		mNoti.contentView = layout;

		// A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
		// extras on each post.
		PendingIntent mPendingIntent = PendingIntent.getActivity(
				MyApplication.getAppContext(), 777, To_Alarm_MainActivity,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// AUTO_CANCEL removes the notification when it is tapped.
		mNoti.flags = Notification.FLAG_AUTO_CANCEL;

		mNoti.contentIntent = mPendingIntent;
		mNM.notify(MOOD_NOTIFICATIONS, mNoti);
	}

	// 바인더 겸 스레드 대기용 잠금 객체
	private final IBinder mBinder = new Binder() {
		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			return super.onTransact(code, data, reply, flags);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Binding clients get the same object the polling thread waits on.
		return mBinder;
	}

	private void dbOpen() {
		// Opens the app's database file through the context's database path. CREATE_IF_NECESSARY
		// creates an empty database if the file is missing. The queries then throw, and their
		// catches leave the default values.
		db = SQLiteDatabase
				.openDatabase(getDatabasePath("if.sqlite").getPath(),
						null, SQLiteDatabase.CREATE_IF_NECESSARY);
	}

	/**
	 * Closes the static handle; a later query through db would fail until dbOpen runs again.
	 */
	public void dbClose() {
		db.close();
	}

	/**
	 * Every row of setup is read and the last one wins. The method returns "" and leaves
	 * mstartDate unchanged when the table is empty.
	 */
	public String getStartDate() {
		String returnDate = "";

		try {
			cursor = db.rawQuery("SELECT * FROM setup", null);
			try {
				if (cursor != null) {
					while (cursor.moveToNext()) {
						returnDate = cursor.getString(cursor.getColumnIndex("startdate"));
						mstartDate = returnDate;
						mModeHour = cursor.getInt(cursor
								.getColumnIndex("mode_hour"));
						mModeCount24 = cursor.getInt(cursor
								.getColumnIndex("mode_count24"));
					}
				}
			} catch (Exception e) {

			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return returnDate;
	}

	public void SelectPlanYesterday(String date) {

		// Defaults are reset before the query, so a missing row leaves -1 and "B"; "B" matches
		// neither "Y" nor "N" in Showschedule.
		yesterday_Eat_start = -1;
		yesterday_Fat_start = -1;
		yesterday_Week_number = -1;
		yesterday_howhour = -1;
		yesterday_is24h = "B";
		yesterday_howhour = -1;
		yesterday_count24 = -1;
		try {
			cursor = db.rawQuery("SELECT * FROM ifPlan WHERE ifdate=?",
					new String[] { date });
			if (cursor != null) {
				while (cursor.moveToNext()) {

					yesterday_Eat_start = cursor.getInt(cursor
							.getColumnIndex("es"));
					yesterday_Fat_start = cursor.getInt(cursor
							.getColumnIndex("fs"));
					yesterday_Week_number = cursor.getInt(cursor
							.getColumnIndex("week"));
					yesterday_is24h = cursor.getString(cursor
							.getColumnIndex("is24h"));
					yesterday_howhour = cursor.getInt(cursor
							.getColumnIndex("howhour"));
					yesterday_count24 = cursor.getInt(cursor
							.getColumnIndex("count24"));
				}
			}
			cursor.close();
		} catch (Exception e) {
		}
	}

	public int getStartDateTime() {
		int mreturnTime = 0;
		// Takes fs from the first row returned, or 0 for an empty table; without ORDER BY, SQLite
		// guarantees no row order.
		cursor = db.rawQuery("SELECT * FROM ifPlan", null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				mreturnTime = cursor.getInt(cursor.getColumnIndex("fs"));
			}
			cursor.close();
		} catch (Exception e) {
			e.getMessage();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return mreturnTime;
	}

	/**
	 * Resets today's fields, reads the last matching row for the date and returns its is24h value,
	 * or "" when no row exists.
	 */
	public String SelectPlan24(String date) {

		today_is24h = "";
		Eat_start = -1;
		Fat_start = -1;
		howhour = -1;
		count24 = -1;
		ifdate = "";
		weeknum = -1;

		try {
			cursor = db.rawQuery("SELECT * FROM ifPlan WHERE ifdate=?",
					new String[] { date });
			if (cursor != null) {
				while (cursor.moveToNext()) {

					Eat_start = cursor.getInt(cursor.getColumnIndex("es"));
					Fat_start = cursor.getInt(cursor.getColumnIndex("fs"));
					today_is24h = cursor.getString(cursor
							.getColumnIndex("is24h"));
					ifdate = cursor.getString(cursor.getColumnIndex("ifdate"));
					weeknum = cursor.getInt(cursor.getColumnIndex("week"));
					howhour = cursor.getInt(cursor.getColumnIndex("howhour"));
					count24 = cursor.getInt(cursor.getColumnIndex("count24"));
				}
			}
			cursor.close();
		} catch (Exception e) {
		}

		return today_is24h;
	}

	public void Start_Ring() {

		AudioManager mAudioManager = (AudioManager) MyApplication
				.getAppContext().getSystemService(Context.AUDIO_SERVICE);
		// In silent and normal modes, "setalarmmode" chooses: 0 vibrates, 1 plays the ding, and
		// any other value does nothing. Vibrate mode always vibrates.
		if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
			switch (PreferenceUtils.getInstance().getInt("setalarmmode",0)) {
			case 0:
				new Vibe(200, false);
				break;
			case 1:
				showSound_Ding();
				break;
			default:
				break;
			}
		} else if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
			new Vibe(200, false);
		} else if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			switch (PreferenceUtils.getInstance().getInt("setalarmmode",0)) {
			case 0:
				new Vibe(200, false);
				break;
			case 1:
				showSound_Ding();
				break;
			default:
				break;
			}
		}
	}

	public void showSound_Ding() {
		// Each ding gets a new pool. The previous one is released here and the last one in
		// onDestroy.
		if (soundPool != null) {
			soundPool.release();
		}
		// Up to 5 streams on the system stream; the last argument is the source quality.
		soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 0);

		// load is asynchronous, so the ding plays once the sample is ready.
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool pool, int sampleId, int status) {
				if (status == 0) {
					// Status 0 means the load succeeded. The arguments give full left and right
					// volume, priority 0, no loop (so it plays once) and normal rate.
					pool.play(sampleId, 1, 1, 0, 0, 1);
				}
			}
		});
		soundPool.load(MyApplication.getAppContext(), R.raw.ding_sound1, 1);
	}

	private void checkLimitDate() {
		// Once the limit date is reached, this posts on every pass through minute 0.
		if (getLimitdate()) {
			if (isEnglish()) {
				setNotificationAlram("Our IF app has been available for one year! Renew your IF schedule.");
			} else {
				setNotificationAlram("IF를 시작한지 1년째! 지금 스케쥴을 갱신해보세요.");
			}
		}
	}

	public boolean isEnglish() {
		Locale systemLocale = getResources().getConfiguration().locale;
		// Compares the language code of the configuration locale, so any English locale such as
		// "en" counts.
		return systemLocale.getLanguage().startsWith("en");
	}

	public boolean getLimitdate() {
		String mLimitDate = PreferenceUtils.getInstance().getString("limitdate", getDate());

		// Removing the dashes lets a dashed date compare against yyyyMMdd as eight-digit integers,
		// whose numeric order matches date order.
		if (mLimitDate.indexOf("-") != -1) {
			mLimitDate = mLimitDate.replace("-", "");
		}

		return Integer.valueOf(getDate()) >= Integer.valueOf(mLimitDate) ? true
				: false;
	}
}
