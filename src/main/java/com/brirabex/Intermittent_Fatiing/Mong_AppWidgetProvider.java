/*
 * Renders a home screen widget that shows today's fasting plan. On each update, onUpdate builds a
 * new RemoteViews for every widget id and wires its button to open SplashActivity. It then calls
 * startCalendar, which opens a WidgetDbHandler, sets the static month to the current time and runs
 * showdansik. showdansik looks up today's plan by a yyyyMMdd key, branches on the handler's is24h
 * code and hour fields, and writes HTML text into message_window. The text is English when the
 * resource locale's language starts with "en" and Korean otherwise.
 */
package com.brirabex.Intermittent_Fatiing;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import hw.ok.util.MyApplication;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Per-update state lives in fields: views is the layout being filled for the current widget id,
 * dbHandler holds the looked-up plan, and the static month supplies the year and month to every
 * date helper.
 */
public class Mong_AppWidgetProvider extends AppWidgetProvider {

	/**
	 * Shared by all instances because it is static. startCalendar resets it to now on each update,
	 * and a date helper called before that would throw a NullPointerException on month.get.
	 */
	public static Calendar month;
	/**
	 * Replaced by a newly opened handler on every startCalendar call. showdansik and getdansikTime
	 * read is24h, Fat_start, Eat_start, howhour and ifdate from it after SelectPlan24.
	 */
	public WidgetDbHandler dbHandler;

	/**
	 * Holds the RemoteViews for the widget id currently in the onUpdate loop. showdansik writes
	 * message_window into it, so it must be assigned before startCalendar runs.
	 */
	RemoteViews views;

	@Override
	public void onEnabled(Context context) {
		PackageManager pm = context.getPackageManager();
		pm.setComponentEnabledSetting(new ComponentName(context,
				Mong_AppWidgetProvider.class.getName()),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);
	}

	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Get all ids
		for (int cnt = 0; cnt < appWidgetIds.length; cnt++) {
			// Get the layout for the App Widget and attach an on-click listener
			// to the button
			int appWidgetId = appWidgetIds[cnt];
			// Every widget gets the same launch intent, with request code 0 and no flags, so
			// tapping the button opens SplashActivity.
			Intent intent = new Intent(context, SplashActivity.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
			// A new RemoteViews is made for each widget id and kept in the field so that
			// showdansik can write into it.
			views = new RemoteViews(context.getPackageName(),R.layout.mong_appwidget);
			views.setTextViewText(R.id.message_window_time, MyApplication.getAppContext().getString(R.string.todayfat));
			views.setOnClickPendingIntent(R.id.button, pendingIntent);
			// Must follow the views assignment, because it fills message_window on that object.
			// Only afterwards is the finished layout pushed with updateAppWidget.
			startCalendar();
			// Tell the AppWidgetManager to perform an update on the current app
			// widget
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	public void startCalendar() {
		dbHandler = new WidgetDbHandler(MyApplication.getAppContext());
		dbHandler.dbOpen();

		// set graphic refrenced month
		month = Calendar.getInstance();
		showdansik();
	}

	private void showdansik() {
		// The day must be two digits so the key ends in MMdd. The date helpers slice the month at
		// characters 4 to 6 and the day at 6 to 8.
		String day = getDay();
		if (day.length() == 1) {
			day = "0" + day;
		}
		if (isEnglish()) {
			// 날짜 Setting
			String selectday = DateFormat.format("yyyyMM", month) + day;

			// db check
			dbHandler.SelectPlan24(selectday);
			// Any exception here, such as a null is24h or a non-numeric ifdate in Integer.valueOf,
			// is caught below and leaves message_window without new text.
			try {
				if (dbHandler.is24h.equals("Y") || dbHandler.is24h.equals("YS")
						|| dbHandler.is24h.equals("YF")) {
					// getdansikTime serves only as a check here and its text is not shown in this
					// branch. A null result makes equals throw, which the catch absorbs.
					if (!getdansikTime().equals("")) {
						// A Fat_start of -1 selects text built from Eat_start. Any other value
						// shows a 24-hour fast starting at Fat_start on ifdate's date.
						if (dbHandler.Fat_start == -1) {
							if (dbHandler.Eat_start
									- dbHandler.howhour < 0) {
								// (Eat_start - 24) + 24 equals Eat_start. Example: Eat_start 10
								// and howhour 16 give 10 - 16 = -6, which is below zero, so text4
								// is filled with 16, 10:00, yesterday's date, 16 and ifdate's
								// date.
								int ytime = (dbHandler.Eat_start - 24) + 24;
								String dansikString = MyApplication.getAppContext().getString(
										R.string.text4,
										setRedText(String
												.valueOf(dbHandler.howhour)),
										setRedText(String.valueOf(padTwoDigits(String
												.valueOf(ytime)))
												+ ":00"),
										getEnglishDate_yesterday(String
												.valueOf(Integer
														.valueOf(dbHandler.ifdate))),
										setRedText(String
												.valueOf(dbHandler.howhour)),
										getEnglishDate_middleDot(String
												.valueOf(Integer
														.valueOf(dbHandler.ifdate)))

								);
								views.setTextViewText(R.id.message_window, Html.fromHtml(dansikString));
							}
						} else {
							String mContent = MyApplication.getAppContext().getString(
									R.string.text3,
									setRedText("24hr"),
									setRedText(String.valueOf(padTwoDigits(String
											.valueOf(dbHandler.Fat_start)))
											+ ":00"),
									getEnglishDate_middleDot(dbHandler.ifdate));
							views.setTextViewText(R.id.message_window, Html.fromHtml(mContent));
						}

					}

				} else if (dbHandler.is24h.equals("N")
						|| dbHandler.is24h.equals("NS")
						|| dbHandler.is24h.equals("NF")) {
					if (dbHandler.Fat_start == -1) {
						if (dbHandler.Eat_start - dbHandler.howhour < 0) {
							int ytime = (dbHandler.Eat_start - 24) + 24;
							String dansikString = MyApplication.getAppContext().getString(
									R.string.text4,
									setRedText("24hr"),
									setRedText(String.valueOf(padTwoDigits(String
											.valueOf(ytime)))
											+ ":00"),
									getEnglishDate_yesterday(String
											.valueOf(Integer
													.valueOf(dbHandler.ifdate))),
									setRedText(String.valueOf(padTwoDigits(String
											.valueOf(ytime)))
											+ ":00"),
									getEnglishDate_middleDot(String
											.valueOf(Integer
													.valueOf(dbHandler.ifdate))));
							views.setTextViewText(R.id.message_window, Html.fromHtml(dansikString));
						} else {
							// Example: Eat_start 20 and howhour 16 give 20 - 16 = 4, which is not
							// below zero, so ytime = 20 - 24 + 16 = 12 and both time slots read
							// 12:00.
							int ytime = (dbHandler.Eat_start - 24)
									+ dbHandler.howhour;
							String dansikString = MyApplication.getAppContext().getString(
									R.string.text4,
									setRedText(String
											.valueOf(dbHandler.howhour) + "hr"),
									setRedText(String.valueOf(padTwoDigits(String
											.valueOf(ytime)))
											+ ":00"),
									getEnglishDate_yesterday(String
											.valueOf(Integer
													.valueOf(dbHandler.ifdate))),
									setRedText(String.valueOf(padTwoDigits(String
											.valueOf(ytime)))
											+ ":00"),
									getEnglishDate_middleDot(String
											.valueOf(Integer
													.valueOf(dbHandler.ifdate)))

							);
							views.setTextViewText(R.id.message_window, Html.fromHtml(dansikString));
						}

					} else {
						// When Fat_start is set, the N codes show getdansikTime's text as it is.
						views.setTextViewText(R.id.message_window, Html.fromHtml(getdansikTime()));
					}
				} else if (dbHandler.is24h.equals("B")
						|| dbHandler.is24h.equals("BS")
						|| dbHandler.is24h.equals("BF")) {
					// Uses <= where the Y and N groups use <, so an Eat_start equal to howhour
					// also takes this branch. In English, a positive difference leaves
					// message_window without new text.
					if (dbHandler.Eat_start - dbHandler.howhour <= 0) {
						int ytime = (dbHandler.Eat_start - 24) + 24;
						String dansikString = MyApplication.getAppContext().getString(
								R.string.text4,
								setRedText("24hr"),
								setRedText(String.valueOf(padTwoDigits(String
										.valueOf(ytime)))
										+ ":00"),
								getEnglishDate_yesterday(String.valueOf(Integer
										.valueOf(dbHandler.ifdate))),
								setRedText(String.valueOf(padTwoDigits(String
										.valueOf(ytime)))
										+ ":00"),
								getEnglishDate_middleDot(String.valueOf(Integer
										.valueOf(dbHandler.ifdate)))

						);
						views.setTextViewText(R.id.message_window, Html.fromHtml(dansikString));
					}
				} else {
					// Codes outside the Y, N and B groups show the t_noing string.
					String dansikString = MyApplication.getAppContext().getString(R.string.t_noing);
					views.setTextViewText(R.id.message_window, Html.fromHtml(dansikString));
				}

			} catch (Exception e) {
				e.toString();
			}
		} else {
			// 날짜 Setting
			String selectday = DateFormat.format("yyyyMM", month) + day;

			// db check
			dbHandler.SelectPlan24(selectday);
			try {
				// Follows the same decision tree as the English branch, but the text is joined
				// from Korean date helpers, the text3 string and Korean suffixes instead of a
				// format string.
				if (dbHandler.is24h.equals("Y") || dbHandler.is24h.equals("YS")
						|| dbHandler.is24h.equals("YF")) {
					if (!getdansikTime().equals("")) {
						if (dbHandler.Fat_start == -1) {
							if (dbHandler.Eat_start
									- dbHandler.howhour < 0) {
								int ytime = (dbHandler.Eat_start - 24) + 24;
								// Puts yesterday's date with ytime first, then ifdate's date with
								// Eat_start as the end hour, then howhour.
								String dansikString = getKoreanDate_yesterday(dbHandler.ifdate)
										+ setRedText(String.valueOf(padTwoDigits(String
												.valueOf(ytime)) + ":00"))
										+ MyApplication.getAppContext().getString(
												R.string.text3)
										+ " "
										+ getKoreanDate(String.valueOf(Integer
												.valueOf(dbHandler.ifdate)))
										+ setRedText(String.valueOf(padTwoDigits(String.valueOf(dbHandler.Eat_start))
												+ ":00")) + " 까지 "
										+ setRedText(dbHandler.howhour + "시간") + " 단식중입니다.";
								views.setTextViewText(R.id.message_window, Html.fromHtml(dansikString));
							}
						} else {
							String mContent = getKoreanDate(dbHandler.ifdate)
									+ setRedText(String.valueOf(padTwoDigits(String
											.valueOf(dbHandler.Fat_start)) + ":00"))
									+ MyApplication.getAppContext().getString(
											R.string.text3)
									+ " "
									+ setRedText("24시간") + " 단식입니다.";
							views.setTextViewText(R.id.message_window, Html.fromHtml(mContent));
						}

					}

				} else if (dbHandler.is24h.equals("N")
						|| dbHandler.is24h.equals("NS")
						|| dbHandler.is24h.equals("NF")) {
					if (dbHandler.Fat_start == -1) {
						if (dbHandler.Eat_start - dbHandler.howhour < 0) {
							int ytime = (dbHandler.Eat_start - 24) + 24;
							String dansikString = getKoreanDate_yesterday(dbHandler.ifdate)
									+ setRedText(String.valueOf(padTwoDigits(String
											.valueOf(ytime)) + ":00"))
									+ " "
									+ MyApplication.getAppContext().getString(
											R.string.text3)
									+ " "
									+ getKoreanDate(String.valueOf(Integer
											.valueOf(dbHandler.ifdate)))
									+ setRedText(String.valueOf(padTwoDigits(String.valueOf(dbHandler.Eat_start))
											+ ":00")) + " 까지 " + setRedText("24시간") + " 단식중입니다.";
							views.setTextViewText(R.id.message_window, Html.fromHtml(dansikString));
						} else {
							// Uses the same ytime arithmetic as the English N branch. Eat_start 20
							// and howhour 16 give 12:00 on yesterday's date and 20:00 on ifdate's
							// date.
							int ytime = (dbHandler.Eat_start - 24)
									+ dbHandler.howhour;
							String dansikString = getKoreanDate_yesterday(dbHandler.ifdate)
									+ setRedText(String
											.valueOf(padTwoDigits(String.valueOf(ytime)) + ":00"))
									+ " "
									+ MyApplication.getAppContext().getString(
											R.string.text3)
									+ " "
									+ getKoreanDate(String.valueOf(Integer
											.valueOf(dbHandler.ifdate)))
									+ setRedText(String.valueOf(padTwoDigits(String.valueOf(dbHandler.Eat_start))
											+ ":00")) + " 까지 "
									+ setRedText(dbHandler.howhour + "시간") + " 단식중입니다.";
							views.setTextViewText(R.id.message_window, Html.fromHtml(dansikString));
						}

					} else {
						views.setTextViewText(R.id.message_window, Html.fromHtml(getdansikTime()));
					}
				} else if (dbHandler.is24h.equals("B")
						|| dbHandler.is24h.equals("BS")
						|| dbHandler.is24h.equals("BF")) {
					// Both outcomes of this comparison build the same 24-hour text, so every B
					// code gets it in Korean.
					if (dbHandler.Eat_start - dbHandler.howhour <= 0) {
						int ytime = (dbHandler.Eat_start - 24) + 24;
						String dansikString = getKoreanDate_yesterday(dbHandler.ifdate)
								+ setRedText(String.valueOf(padTwoDigits(String
										.valueOf(ytime)) + ":00"))
								+ " "
								+ MyApplication.getAppContext().getString(
										R.string.text3)
								+ " "
								+ getKoreanDate(String.valueOf(Integer
										.valueOf(dbHandler.ifdate)))
								+ setRedText(String.valueOf(padTwoDigits(String.valueOf(dbHandler.Eat_start))
										+ ":00")) + " 까지 "
								+ setRedText("24시간") + " 단식중입니다.";
						views.setTextViewText(R.id.message_window, Html.fromHtml(dansikString));
					} else {
						int ytime = (dbHandler.Eat_start - 24) + 24;
						String dansikString = getKoreanDate_yesterday(dbHandler.ifdate)
								+ setRedText(String.valueOf(padTwoDigits(String
										.valueOf(ytime)) + ":00"))
								+ " "
								+ MyApplication.getAppContext().getString(
										R.string.text3)
								+ " "
								+ getKoreanDate(String.valueOf(Integer
										.valueOf(dbHandler.ifdate)))
								+ setRedText(String.valueOf(padTwoDigits(String.valueOf(dbHandler.Eat_start))
										+ ":00")) + " 까지 "
								+ setRedText("24시간") + " 단식중입니다.";
						views.setTextViewText(R.id.message_window, Html.fromHtml(dansikString));
					}
				} else {
					String dansikString = MyApplication.getAppContext().getString(
							R.string.t_noing);
					views.setTextViewText(R.id.message_window, Html.fromHtml(dansikString));
					
				}

			} catch (Exception e) {
				e.toString();
			}
		}

	}

	/**
	 * Expects at least eight characters in yyyyMMdd form, and shorter input throws
	 * StringIndexOutOfBoundsException. A key ending in 0305 gives "03월 05일 ", keeping leading
	 * zeros because it slices the string rather than parsing it.
	 */
	private String getKoreanDate(String date) {
		return date.substring(4, 6) + "월 " + date.substring(6, 8) + "일 ";
	}

	/**
	 * A key ending in 1107 gives month 11, the first three letters of that month's default-locale
	 * name, then ". 07", so "Nov. 07" in English.
	 */
	private String getEnglishDate_middleDot(String date) {

		return ChangeEngDate_Short(Integer.valueOf(date.substring(4, 6)))
				+ ". " + date.substring(6, 8);
	}

	/**
	 * Only the day digits of date are used. The year and month come from the static month, so a
	 * date from another month is read as a day of the current one.
	 */
	private String getEnglishDate_tomorrow(String date) {
		Calendar tempmonth = Calendar.getInstance();
		Calendar tempmonth2 = Calendar.getInstance();
		// The three-argument Calendar.set takes year, month and day: month's year and zero-based
		// month index. MONTH + 1 then reads back as the one-based month that
		// ChangeEngDate_Short expects, also after a move into the next month or year.
		tempmonth.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH),
				Integer.valueOf(date.substring(6, 8)));
		tempmonth2.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), Integer.valueOf(date.substring(6, 8)));
		// True only on the last day of month's month. Example: month index 10 and day 30 give 31 >
		// 30, and 30 + 2 > 12, so set(year, 11, 1) yields "Dec. 01 ".
		if (Integer.valueOf(date.substring(6, 8)) + 1 > tempmonth2
				.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			if (Integer.valueOf(date.substring(6, 8)) + 2 > 12) {
				// The set that follows overwrites the date fields this add changed, so the result
				// is the 1st of month's following month. Month index 11 rolls over to January of
				// the next year through lenient set.
				tempmonth.add(Calendar.DAY_OF_MONTH, 1);
				tempmonth.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, 1);
			} else {
				tempmonth.add(Calendar.DAY_OF_MONTH, 1);
				tempmonth.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 2, 1);
			}
			return ChangeEngDate_Short(tempmonth.get(Calendar.MONTH) + 1)
					+ ". "
					+ padTwoDigits(String.valueOf(tempmonth.get(Calendar.DAY_OF_MONTH))) + " ";
		} else {
			// Before the last day, adding one day is enough: day 14 becomes day 15 in the same
			// month.
			tempmonth.add(Calendar.DAY_OF_MONTH, 1);
			return ChangeEngDate_Short(tempmonth.get(Calendar.MONTH) + 1)
					+ ". "
					+ padTwoDigits(String.valueOf(tempmonth.get(Calendar.DAY_OF_MONTH))) + " ";
		}
	}

	private String getKoreanDate_yesterday(String date) {
		Calendar tempmonth = Calendar.getInstance();

		// This sets month's year and zero-based month. Calendar is lenient, so a day of 0 rolls
		// back to the last day of the previous month.
		tempmonth.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), Integer.valueOf(date.substring(6, 8)) - 1);
		// Example: month index 2 with day 01 sets day 0, which resolves to the last day of
		// February and prints "02월 28일 ", or "02월 29일 " in a leap year.
		return padTwoDigits(String.valueOf(tempmonth.get(Calendar.MONTH) + 1)) + "월 "
				+ padTwoDigits(String.valueOf(tempmonth.get(Calendar.DAY_OF_MONTH))) + "일 ";

	}

	/**
	 * Like getEnglishDate_tomorrow, it takes only the day from date, and the year and month from
	 * month. The result has the form "MM월 dd일 " with a trailing space.
	 */
	private String getKoreanDate_tomorrow(String date) {
		Calendar tempmonth = Calendar.getInstance();
		Calendar tempmonth2 = Calendar.getInstance();
		tempmonth.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH),
				Integer.valueOf(date.substring(6, 8)));
		tempmonth2.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), Integer.valueOf(date.substring(6, 8)));
		if (Integer.valueOf(date.substring(6, 8)) + 1 > tempmonth2
				.getActualMaximum(Calendar.DAY_OF_MONTH)) {

			tempmonth.add(Calendar.DAY_OF_MONTH, 1);
			// For the last day of the month, this jumps to the 1st of the following month. For
			// index 2, day 31, it becomes set(year, 3, 1), and MONTH + 1 prints "04월 01일 ".
			tempmonth.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, 1);
			return padTwoDigits(String.valueOf(tempmonth.get(Calendar.MONTH) + 1)) + "월 "
					+ padTwoDigits(String.valueOf(tempmonth.get(Calendar.DAY_OF_MONTH))) + "일 ";
		} else {
			// Before the last day, adding one day is enough: day 09 yields day 10 of the same
			// month.
			tempmonth.add(Calendar.DAY_OF_MONTH, 1);
			return padTwoDigits(String.valueOf(tempmonth.get(Calendar.MONTH) + 1)) + "월 "
					+ padTwoDigits(String.valueOf(tempmonth.get(Calendar.DAY_OF_MONTH))) + "일 ";
		}
	}

	/**
	 * Day 01 in month index 0 sets January 0, which lenient Calendar reads as December 31 of the
	 * previous year, giving "Dec. 31 ".
	 */
	private String getEnglishDate_yesterday(String date) {
		Calendar tempmonth = Calendar.getInstance();

		tempmonth.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), Integer.valueOf(date.substring(6, 8)) - 1);
		return ChangeEngDate_Short(tempmonth.get(Calendar.MONTH) + 1)
				+ ". "
				+ padTwoDigits(String.valueOf(tempmonth.get(Calendar.DAY_OF_MONTH))) + " ";
	}

	// Builds the fasting period text from the start hour and duration; null on error
	private String getdansikTime() {
		// Every path that builds text returns from inside a try. An exception there, such as a
		// non-numeric ifdate, falls through to the final null.
		if (isEnglish()) {
			try {
				// A fast that passes midnight ends on the next day. Fat_start 20 and howhour 16
				// give 36 > 24 and ttime = 12, so the end shows 12:00 on the
				// getEnglishDate_tomorrow date. A sum of exactly 24 stays in the else branch and
				// shows 24:00 on the same date.
				if (dbHandler.Fat_start + dbHandler.howhour > 24) {
					int ttime = dbHandler.Fat_start + dbHandler.howhour - 24;
					return MyApplication.getAppContext().getString(
							R.string.text4,
							setRedText(String.valueOf(dbHandler.howhour) + "hr"),
							setRedText(String.valueOf(padTwoDigits(String.valueOf(padTwoDigits(String
									.valueOf(dbHandler.Fat_start)))) + ":00")),
							getEnglishDate_middleDot(String.valueOf(Integer
									.valueOf(dbHandler.ifdate))),
							setRedText(String.valueOf(padTwoDigits(String.valueOf(ttime)) + ":00")),
							getEnglishDate_tomorrow(String.valueOf(Integer
									.valueOf(dbHandler.ifdate)))

					);
				} else {
					int ttime = dbHandler.Fat_start + dbHandler.howhour;
					// text4_1 takes four arguments, with the end time before the date, because the
					// start and end share ifdate's day.
					return MyApplication.getAppContext().getString(
							R.string.text4_1,
							setRedText(String.valueOf(dbHandler.howhour) + "hr"),
							setRedText(String.valueOf(padTwoDigits(String.valueOf(padTwoDigits(String
									.valueOf(dbHandler.Fat_start)))) + ":00")),
					setRedText(String.valueOf(padTwoDigits(String.valueOf(ttime)) + ":00")),
					getEnglishDate_middleDot(String.valueOf(Integer.valueOf(dbHandler.ifdate))));
				}
			} catch (Exception e) {
				e.toString();
			}
		} else {
			try {
				if (dbHandler.Fat_start + dbHandler.howhour > 24) {
					int ttime = dbHandler.Fat_start + dbHandler.howhour - 24;
					// The Korean next-day text takes its end date from getKoreanDate_tomorrow and
					// appends howhour without the red markup.
					return getKoreanDate(dbHandler.ifdate)
							+ setRedText(String.valueOf(padTwoDigits(String
									.valueOf(dbHandler.Fat_start)) + ":00"))
							+ " "
							+ MyApplication.getAppContext().getString(
									R.string.text3)
							+ " "
							+ getKoreanDate_tomorrow(String
									.valueOf(Integer.valueOf(dbHandler.ifdate)))
							+ setRedText(String.valueOf(padTwoDigits(String.valueOf(ttime)) + ":00"))
							+ " 까지 " + dbHandler.howhour + "시간 단식입니다.";
				} else {
					int ttime = dbHandler.Fat_start + dbHandler.howhour;
					return getKoreanDate(dbHandler.ifdate)
							+ setRedText(String.valueOf(padTwoDigits(String
									.valueOf(dbHandler.Fat_start)) + ":00"))
							+ " "
							+ MyApplication.getAppContext().getString(
									R.string.text3)
							+ " "
							+ setRedText(String.valueOf(padTwoDigits(String.valueOf(ttime)) + ":00"))
							+ " 까지 " + dbHandler.howhour + "시간 단식입니다.";
				}
			} catch (Exception e) {
				e.toString();
			}
		}
		return null;
	}

	/**
	 * Reads the day of month from the device clock, separately from month. The "dd" pattern gives
	 * two digits, so days 1 to 31 appear as 01 to 31.
	 */
	public static String getDay() {
		Date date = new Date();

		SimpleDateFormat sdfDay = new SimpleDateFormat("dd", Locale.getDefault());
		return sdfDay.format(date);
	}

	/**
	 * Checks the locale in the app resources' configuration, not Locale.getDefault. Any language
	 * code starting with "en" picks English, whatever the region.
	 */
	public boolean isEnglish() {
		Locale systemLocale = MyApplication.getAppContext().getResources()
				.getConfiguration().locale;
		return systemLocale.getLanguage().startsWith("en");
	}

	/**
	 * Only a one-character value gets a leading zero: "7" becomes "07", while "12", "" and "-2"
	 * come back unchanged. A null value throws.
	 */
	public String padTwoDigits(String value) {
		if (value.length() == 1) {
			value = "0" + value;
		}
		return value;
	}

	/**
	 * Wraps text in a font tag that Html.fromHtml turns into colored spans when showdansik sets
	 * message_window.
	 */
	public String setRedText(String text) {
		return "<font color='#e96465' size='24'>" + text
				+ "</font>";
	}

	/**
	 * month is one-based, so 1 reads index 0. It returns the first three characters of the full
	 * default-locale month name.
	 */
	public String ChangeEngDate_Short(int month) {
		DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
		String[] str = dateFormatSymbols.getMonths();
		return str[month - 1].substring(0, 3);
	}

	/**
	 * Does the same one-based lookup but returns the full name without shortening it.
	 */
	public String ChangeEngDate(int month) {
		DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
		String[] str = dateFormatSymbols.getMonths();
		return str[month - 1];
	}
	
	/**
	 * Formats the current time with Korean year, month and day markers and a 12-hour hh clock,
	 * with no AM/PM field.
	 */
	public String getDateTime() {
		Date date = new Date();
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy년 MM월 dd일 hh:mm", Locale.getDefault());
		return sdfDate.format(date);
	}

}
