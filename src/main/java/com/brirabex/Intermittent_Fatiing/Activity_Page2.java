/*
 * Shows the stored fasting plan as a month calendar, with a header that names the chosen schedule
 * and a button that either starts a schedule or offers to restart it. onCreateView calls init,
 * which fills the header from getChoiceSchedule and then runs startCalendar and initMonthCal;
 * those build a CalendarAdapter and post calendarUpdater. calendarUpdater queries SelectPlan24 for
 * each day key of the month in mcalendar and sorts the day numbers into nine static lists that it
 * hands to the adapter. The previous and next buttons move mcalendar and call refreshCalendar,
 * which repeats that fill. Tapping a day branches on GlobalData.is24h and the hour fields, then
 * opens a ChoiceDialog_Cal with an English or Korean text.
 */
package com.brirabex.Intermittent_Fatiing;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirabex.calendar.CalendarAdapter;

import hw.ok.util.ChoiceDialog;
import hw.ok.util.ChoiceDialog_Cal;
import hw.ok.util.GlobalData;
import hw.ok.util.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The fragment is its own click listener for btn_try; init wires that up, and the tag set in
 * init's switch tells onClick which schedule is active.
 */
public class Activity_Page2 extends Fragment implements View.OnClickListener {
	
	/**
	 * Static fields are shared by every instance and by the static refreshCalendar and
	 * calendarUpdater, so the most recent initMonthCal call decides which views and calendar they
	 * act on.
	 */
	static LinearLayout lin_month;
	/**
	 * Month shown in the grid. initMonthCal keeps it on day 1, and the month buttons, the
	 * day-click keys and the date label helpers all read its year and month.
	 */
	public static Calendar mcalendar;
	public static CalendarAdapter adapter;
	/**
	 * Created once, on the first initMonthCal, and reused after that; no-arg Handler construction
	 * binds it to the calling thread's Looper.
	 */
	public static Handler handler;
	/**
	 * Day numbers, as strings, whose SelectPlan24 result is exactly "Y", "N" or "B".
	 * calendarUpdater rebuilds them for each month shown.
	 */
	public static ArrayList<String> itemsY = new ArrayList<String>();
	public static ArrayList<String> itemsN = new ArrayList<String>();
	public static ArrayList<String> itemsB = new ArrayList<String>();
	
	/**
	 * Same as the lists above, for results ending in "S".
	 */
	public static ArrayList<String> itemsYS = new ArrayList<String>();
	public static ArrayList<String> itemsNS = new ArrayList<String>();
	public static ArrayList<String> itemsBS = new ArrayList<String>();
	
	/**
	 * Same again, for results ending in "F".
	 */
	public static ArrayList<String> itemsYF = new ArrayList<String>();
	public static ArrayList<String> itemsNF = new ArrayList<String>();
	public static ArrayList<String> itemsBF = new ArrayList<String>();
	/**
	 * Shows the displayed month as year, a dot and the two-digit month.
	 */
	static TextView tv_title_month;
	/**
	 * refreshCalendar makes it visible, and calendarUpdater hides it once the lists have reached
	 * the adapter.
	 */
	static ProgressBar progressBar_main;
	Intent intent;

	/**
	 * Fragments need a public no-argument constructor so the framework can re-create them.
	 */
	public Activity_Page2() {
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
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		// init must run on this view before it is returned, since it looks up all the child views.
		View view = inflater.inflate(R.layout.include_page2, container, false);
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
		// Any exception here is ignored, for instance if GlobalData.tv_title is unset or there is
		// no activity. The title and menu highlight then just stay as they were.
		try {
			GlobalData.tv_title
					.setText(getActivity().getString(R.string.menu_title2));
			GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_2);
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		// Closes the connection that startCalendar opened through the AlarmDbHandler singleton.
		// Each startCalendar call opens it, but only this one close exists.
		if (adapter != null) {
			System.gc();
		}
		AlarmDbHandler.getInstance().dbClose();
		super.onDestroy();
	}

	TextView tv_weekcount;
	TextView title_week;
	/**
	 * Four indicator images. The schedule number read in init decides which of them are visible.
	 */
	ImageView info_0, info_1, info_2, info_3;

	/**
	 * Sets up the spinner and the schedule header, makes sure GlobalData.dbHandler exists before
	 * it is queried, and only then builds the calendar.
	 */
	private void init(View v) {
		progressBar_main = (ProgressBar) v.findViewById(R.id.progressBar_main);
		// MULTIPLY tints the spinner's indeterminate drawable red without replacing it.
		progressBar_main.getIndeterminateDrawable().setColorFilter(Color.RED,
				PorterDuff.Mode.MULTIPLY);
		TextView tv_schedules = (TextView) v.findViewById(R.id.tv_schedules);
		ImageButton btn_try = (ImageButton) v.findViewById(R.id.btn_try);
		btn_try.setOnClickListener(this);
        try {
			// Builds the shared handler only when none exists, so later fragments reuse the same
			// AlarmDbHandler.
			if (GlobalData.dbHandler != null) {

			} else {
				GlobalData.dbHandler = new AlarmDbHandler(
						MyApplication.getAppContext());
			}
		} catch (Exception e) {
		}

		info_0 = (ImageView) v.findViewById(R.id.info_0);
		info_1 = (ImageView) v.findViewById(R.id.info_1);
		info_2 = (ImageView) v.findViewById(R.id.info_2);
		info_3 = (ImageView) v.findViewById(R.id.info_3);
		
		// -1 means no schedule: a prompt text, the cbtn_gangchu background, tag -1 and all info
		// images hidden. Values 0 to 11 use the restart background and a tag equal to the value.
		// Their images follow value groups: 0–1 show info_2 and info_3; 2–4 show only info_1; 5–10
		// show info_1 to info_3; 11 shows info_0 and info_2. Any other value matches no case, so
		// the text, tag and images keep their layout defaults.
		switch (GlobalData.dbHandler.getChoiceSchedule()) {
		case -1:
			tv_schedules.setText(getString(R.string.SettingSchedule_x));
			btn_try.setBackgroundResource(R.drawable.cbtn_gangchu);
			btn_try.setTag(-1);
			info_0.setVisibility(View.GONE);
			info_1.setVisibility(View.GONE);
			info_2.setVisibility(View.GONE);
			info_3.setVisibility(View.GONE);
			
			break;
		case 0:
			tv_schedules.setText(getString(R.string.ing_24_1));
			btn_try.setBackgroundResource(R.drawable.cbtn_restart);
			btn_try.setTag(0);
			info_0.setVisibility(View.GONE);
			info_1.setVisibility(View.GONE);
			info_2.setVisibility(View.VISIBLE);
			info_3.setVisibility(View.VISIBLE);
			break;
		case 1:
			tv_schedules.setText(getString(R.string.ing_24_2));
			btn_try.setBackgroundResource(R.drawable.cbtn_restart);
			btn_try.setTag(1);
			info_0.setVisibility(View.GONE);
			info_1.setVisibility(View.GONE);
			info_2.setVisibility(View.VISIBLE);
			info_3.setVisibility(View.VISIBLE);
			break;
		case 2:
			tv_schedules.setText(getString(R.string.ing_16));
			btn_try.setBackgroundResource(R.drawable.cbtn_restart);
			btn_try.setTag(2);
			info_0.setVisibility(View.GONE);
			info_1.setVisibility(View.VISIBLE);
			info_2.setVisibility(View.GONE);
			info_3.setVisibility(View.GONE);
			break;
		case 3:
			tv_schedules.setText(getString(R.string.ing_17));
			btn_try.setBackgroundResource(R.drawable.cbtn_restart);
			btn_try.setTag(3);
			info_0.setVisibility(View.GONE);
			info_1.setVisibility(View.VISIBLE);
			info_2.setVisibility(View.GONE);
			info_3.setVisibility(View.GONE);
			break;
		case 4:
			tv_schedules.setText(getString(R.string.ing_18));
			btn_try.setBackgroundResource(R.drawable.cbtn_restart);
			btn_try.setTag(4);
			info_0.setVisibility(View.GONE);
			info_1.setVisibility(View.VISIBLE);
			info_2.setVisibility(View.GONE);
			info_3.setVisibility(View.GONE);
			break;
		case 5:
			tv_schedules.setText(getString(R.string.ing_16_1));
			btn_try.setBackgroundResource(R.drawable.cbtn_restart);
			btn_try.setTag(5);
			info_0.setVisibility(View.GONE);
			info_1.setVisibility(View.VISIBLE);
			info_2.setVisibility(View.VISIBLE);
			info_3.setVisibility(View.VISIBLE);
			break;
		case 6:
			tv_schedules.setText(getString(R.string.ing_16_2));
			btn_try.setBackgroundResource(R.drawable.cbtn_restart);
			btn_try.setTag(6);
			info_0.setVisibility(View.GONE);
			info_1.setVisibility(View.VISIBLE);
			info_2.setVisibility(View.VISIBLE);
			info_3.setVisibility(View.VISIBLE);
			break;
		case 7:
			tv_schedules.setText(getString(R.string.ing_17_1));
			btn_try.setBackgroundResource(R.drawable.cbtn_restart);
			btn_try.setTag(7);
			info_0.setVisibility(View.GONE);
			info_1.setVisibility(View.VISIBLE);
			info_2.setVisibility(View.VISIBLE);
			info_3.setVisibility(View.VISIBLE);
			break;
		case 8:
			tv_schedules.setText(getString(R.string.ing_17_2));
			btn_try.setBackgroundResource(R.drawable.cbtn_restart);
			btn_try.setTag(8);
			info_0.setVisibility(View.GONE);
			info_1.setVisibility(View.VISIBLE);
			info_2.setVisibility(View.VISIBLE);
			info_3.setVisibility(View.VISIBLE);
			break;
		case 9:
			tv_schedules.setText(getString(R.string.ing_18_1));
			btn_try.setBackgroundResource(R.drawable.cbtn_restart);
			btn_try.setTag(9);
			info_0.setVisibility(View.GONE);
			info_1.setVisibility(View.VISIBLE);
			info_2.setVisibility(View.VISIBLE);
			info_3.setVisibility(View.VISIBLE);
			break;
		case 10:
			tv_schedules.setText(getString(R.string.ing_18_2));
			btn_try.setBackgroundResource(R.drawable.cbtn_restart);
			btn_try.setTag(10);
			info_0.setVisibility(View.GONE);
			info_1.setVisibility(View.VISIBLE);
			info_2.setVisibility(View.VISIBLE);
			info_3.setVisibility(View.VISIBLE);
			break;
		case 11:
			tv_schedules.setText(getString(R.string.ing_week));
			btn_try.setBackgroundResource(R.drawable.cbtn_restart);
			btn_try.setTag(11);
			info_0.setVisibility(View.VISIBLE);
			info_1.setVisibility(View.GONE);
			info_2.setVisibility(View.VISIBLE);
			info_3.setVisibility(View.GONE);
			break;

		}
		// Runs after the switch for every schedule value, including -1.
		startCalendar(v);

	}

	/**
	 * Opens the database connection, sets mcalendar from GlobalData's date, then builds the grid.
	 * Each call opens the connection again, including the calls from notify_Returnpage.
	 */
	public void startCalendar(View v) {
		
			AlarmDbHandler.getInstance().dbOpen();
			mcalendar = Calendar.getInstance();
			ondatesetting();
			initMonthCal(v);
	}
	/**
	 * Reads getDate(0) as yyyyMMdd: characters 0–4 are the year, 4–6 the month and 6–8 the day.
	 * Calendar months start at zero, so a month part of "03" becomes index 2. A string shorter
	 * than eight characters, or one with non-digits, throws here, and neither startCalendar nor
	 * init catches it.
	 */
	public void ondatesetting(){
		String date = GlobalData.getInstance().getDate(0);
		mcalendar.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8)));
	}

	/**
	 * Only v is used. The calendar in that view is rebuilt by running startCalendar again.
	 */
	public void notify_Returnpage(int page, View v) {
		startCalendar(v);
		
	}
	int plusminusnumber = 0;

	TextView[] textViewArray = new TextView[7];
	ImageView[] imageViewArray = new ImageView[7];
	
	
	/**
	 * Points mcalendar at the first day of the current month, so the grid always opens on today's
	 * month. It then binds a new adapter to the grid and posts calendarUpdater to fill it. It also
	 * wires the month buttons and the day-tap handler.
	 */
	private void initMonthCal(View v) {
		mcalendar = Calendar.getInstance();
		// Day 1 is the rule the month buttons depend on: moving from a 31st to a shorter month
		// would make the lenient Calendar spill into the month after.
		mcalendar.set(Calendar.DAY_OF_MONTH, 1);
		// New list objects take the place of the old ones. calendarUpdater clears and fills
		// whatever lists the static fields point to when it runs.
		itemsY = new ArrayList<String>();
		itemsN = new ArrayList<String>();
		itemsB = new ArrayList<String>();
		adapter = new CalendarAdapter(GlobalData.mMainActivity, mcalendar);
		lin_month = (LinearLayout) v.findViewById(R.id.lin_month);
		lin_month.setVisibility(View.VISIBLE);
		GridView gridview = (GridView) v.findViewById(R.id.gridview);

		gridview.setAdapter(adapter);

		// Both branches post the updater; the null check only makes sure a Handler exists the
		// first time.
		if (handler == null) {
			handler = new Handler();
			handler.post(calendarUpdater);
		} else {
			handler.post(calendarUpdater);
		}

		tv_title_month = (TextView) v.findViewById(R.id.tv_title_month);
		// MONTH is zero-based, so index 0 shows as "01" after padding.
		tv_title_month.setText(String.valueOf(mcalendar.get(Calendar.YEAR))
				+ "."
				+ GlobalData.getInstance().padTwoDigits(
						String.valueOf(mcalendar.get(Calendar.MONTH) + 1)));

		ImageButton previous = (ImageButton) v.findViewById(R.id.btn_previous);
		previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// At the first month (index 0 in the Gregorian calendar), this jumps to the last
				// month of the previous year, day 1. For example January of year Y becomes
				// December of Y-1. Any other month just goes down by one.
				if (mcalendar.get(Calendar.MONTH) == mcalendar
						.getActualMinimum(Calendar.MONTH)) {
					mcalendar
							.set((mcalendar.get(Calendar.YEAR) - 1),
									mcalendar
											.getActualMaximum(Calendar.MONTH),
									1);
				} else {
					mcalendar.set(Calendar.MONTH,
							mcalendar.get(Calendar.MONTH) - 1);
				}

				// refreshCalendar is static and relies on the fields this method has just set.
				refreshCalendar();
			}

		});

		ImageButton next = (ImageButton) v.findViewById(R.id.btn_next);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirror of the previous button: at the last month it moves to month index 0 of
				// the next year, otherwise it adds one month.
				if (mcalendar.get(Calendar.MONTH) == mcalendar
						.getActualMaximum(Calendar.MONTH)) {
					mcalendar
							.set((mcalendar.get(Calendar.YEAR) + 1),
									mcalendar
											.getActualMinimum(Calendar.MONTH),
									1);
				} else {
					mcalendar.set(Calendar.MONTH,
							mcalendar.get(Calendar.MONTH) + 1);
				}

				refreshCalendar();
			}

		});

		// Takes the day from the tapped cell's date text, builds an eight-character yyyyMMdd key
		// for the shown month, queries SelectPlan24, and then opens a dialog whose text depends on
		// the language and on GlobalData.is24h.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				TextView date = (TextView) v.findViewById(R.id.date);
				String day = date.getText().toString();

				// A one-digit day such as "7" becomes "07", so the key matches the eight-character
				// keys calendarUpdater uses.
				if (day.length() == 1) {
					day = "0" + day;
				}
				String selectedyear = String.valueOf(mcalendar.get(Calendar.YEAR));
				String selectedmonth = String
						.valueOf(mcalendar.get(Calendar.MONTH) + 1);
				// The English branch fills string resources through format arguments. The Korean
				// branch below joins the same pieces with literal suffixes and <br/> breaks.
				if (GlobalData.getInstance().isEnglish()) {
					 // DateFormat gives the shown month as yyyyMM, and the padded day completes
					 // the key. The query's return value is not kept here; the branches read
					 // GlobalData.is24h and the hour fields.
					 String selectday = DateFormat.format(
					 "yyyyMM", mcalendar)+day;
					 GlobalData.dbHandler.SelectPlan24(selectday);
					 
					 try {
						// is24h falls into three groups: Y/YS/YF, N/NS/NF and B/BS/BF. Any other
						// value shows no dialog. A null value throws, and the catch below ends the
						// click quietly.
						if (GlobalData.is24h.equals("Y")
								|| GlobalData.is24h.equals("YS")
								|| GlobalData.is24h.equals("YF")) {
							String dateKey = String.valueOf(mcalendar
									.get(Calendar.YEAR))
									+ GlobalData.getInstance().padTwoDigits(
											String.valueOf(mcalendar
													.get(Calendar.MONTH) + 1))+day;
							// An empty text from getdansikTime shows nothing. If it returns null,
							// equals throws and the catch ends the click with no dialog.
							if(getdansikTime().equals("")){
								
							}else{
							// With Fat_start at -1, a dialog opens only when Eat_start - howhour
							// is negative. For example Eat_start 8 and howhour 16 give -8.
							// Otherwise this group shows nothing.
							if (GlobalData.Fat_start == -1) {
								if (GlobalData.Eat_start
										- GlobalData.howhour < 0) {
									// Subtracting and adding 24 leaves Eat_start, so Eat_start 8
									// is shown as "08:00".
									int ytime = GlobalData.Eat_start - 24
											+ 24;

									// text4 takes five arguments here: the hours, the start time,
									// the day before ifdate, the hours again, and ifdate's date.
									String mContent = getString(R.string.text4,
											GlobalData.getInstance().setRedText(String.valueOf(GlobalData.howhour)),
											GlobalData
											.getInstance()
											.setRedText(
													GlobalData
															.getInstance()
															.padTwoDigits(String
																	.valueOf(ytime))
															+ ":00"),
											getEnglishDate_yesterday(String.valueOf(Integer.valueOf(GlobalData.ifdate))),
											GlobalData.getInstance().setRedText(String.valueOf(GlobalData.howhour)),
											getEnglishDate_middleDot(String.valueOf(Integer.valueOf(GlobalData.ifdate))));
									mChoiceDialog_Cal = new ChoiceDialog_Cal(
											GlobalData.mMainActivity, dateKey, GlobalData.is24h,
											getEnglishDate_middleDot(selectday),
											mContent, selectedyear, selectedmonth,day);
									mChoiceDialog_Cal.show();

								}
							} else {

								// When Fat_start is set, text3 takes a fixed "24hr", the Fat_start
								// time and ifdate's date. The dialog title is the tapped day.
								String mContent = getString(R.string.text3,
										GlobalData.getInstance().setRedText("24hr"),
										GlobalData
										.getInstance()
										.setRedText(
												GlobalData
														.getInstance()
														.padTwoDigits(String
																.valueOf(GlobalData.Fat_start))
														+ ":00"),
														getEnglishDate_middleDot(GlobalData.ifdate));
								mChoiceDialog_Cal = new ChoiceDialog_Cal(
										GlobalData.mMainActivity, dateKey, GlobalData.is24h,
										getEnglishDate_middleDot(selectday),
										mContent, selectedyear, selectedmonth,day);
								mChoiceDialog_Cal.show();

							}
							}

						} else if (GlobalData.is24h.equals("N") ||GlobalData.is24h.equals("NS")||GlobalData.is24h.equals("NF")) {
							String dateKey = String.valueOf(mcalendar
									.get(Calendar.YEAR))
									+ GlobalData.getInstance().padTwoDigits(
											String.valueOf(mcalendar
													.get(Calendar.MONTH) + 1))+day;
							// For the N group with Fat_start at -1, a negative Eat_start - howhour
							// gives the 24hr wording at Eat_start. Any other value shifts the
							// start time back by 24 - howhour hours.
							if (GlobalData.Fat_start == -1) {
								if (GlobalData.Eat_start - GlobalData.howhour < 0) {
									int ytime = GlobalData.Eat_start - 24
											+ 24;

									String mContent = getString(R.string.text4,
											GlobalData.getInstance().setRedText("24hr"),
											GlobalData
											.getInstance()
											.setRedText(
													GlobalData
															.getInstance()
															.padTwoDigits(String
																	.valueOf(ytime))
															+ ":00"),
											getEnglishDate_yesterday(String.valueOf(Integer.valueOf(GlobalData.ifdate))),
											GlobalData
											.getInstance()
											.setRedText(
													GlobalData
															.getInstance()
															.padTwoDigits(String
																	.valueOf(ytime))
															+ ":00"),
															getEnglishDate_middleDot(String.valueOf(Integer.valueOf(GlobalData.ifdate))));
									mChoiceDialog_Cal = new ChoiceDialog_Cal(
											GlobalData.mMainActivity, dateKey, GlobalData.is24h,
											getEnglishDate_middleDot(selectday),
											mContent, selectedyear, selectedmonth,day);
									mChoiceDialog_Cal.show();

								} else {
									// For example Eat_start 20 and howhour 16 give 20 - 24 + 16 =
									// 12, shown as "12:00".
									int ytime = GlobalData.Eat_start - 24
											+ GlobalData.howhour;

									String mContent = getString(R.string.text4,
											GlobalData.getInstance().setRedText(
													GlobalData.howhour + "hr"),
											GlobalData
											.getInstance()
											.setRedText(
													GlobalData
															.getInstance()
															.padTwoDigits(String
																	.valueOf(ytime))
															+ ":00"),
											getEnglishDate_yesterday(String.valueOf(Integer.valueOf(GlobalData.ifdate))),
											GlobalData
											.getInstance()
											.setRedText(
													GlobalData
															.getInstance()
															.padTwoDigits(String
																	.valueOf(ytime))
															+ ":00"),
															getEnglishDate_middleDot(String.valueOf(Integer.valueOf(GlobalData.ifdate))));
									mChoiceDialog_Cal = new ChoiceDialog_Cal(
											GlobalData.mMainActivity, dateKey, GlobalData.is24h,
											getEnglishDate_middleDot(selectday),
											mContent, selectedyear, selectedmonth,day);
									mChoiceDialog_Cal.show();
								}
							} else {

								// When Fat_start is set, the N group reuses getdansikTime's text
								// unchanged.
								mChoiceDialog_Cal = new ChoiceDialog_Cal(
										GlobalData.mMainActivity, dateKey, GlobalData.is24h,
										getEnglishDate_middleDot(selectday),
										getdansikTime(), selectedyear, selectedmonth,day);
								mChoiceDialog_Cal.show();

							}

						} else if (GlobalData.is24h.equals("B") ||GlobalData.is24h.equals("BS")|| GlobalData.is24h.equals("BF")) {
							String dateKey = String.valueOf(mcalendar
									.get(Calendar.YEAR))
									+ GlobalData.getInstance().padTwoDigits(
											String.valueOf(mcalendar
													.get(Calendar.MONTH) + 1))+day;
							// Both results of this test build the same text, so B-group days
							// always get the 24hr wording with Eat_start as the time.
							if (GlobalData.Eat_start - GlobalData.howhour <= 0) {
								int ytime = GlobalData.Eat_start - 24
										+ 24;

								String mContent = getString(R.string.text4,
										GlobalData.getInstance().setRedText("24hr"),
										GlobalData
										.getInstance()
										.setRedText(
												GlobalData
														.getInstance()
														.padTwoDigits(String
																.valueOf(ytime))
														+ ":00"),
										getEnglishDate_yesterday(String.valueOf(Integer.valueOf(GlobalData.ifdate))),
										GlobalData
										.getInstance()
										.setRedText(
												GlobalData
														.getInstance()
														.padTwoDigits(String
																.valueOf(ytime))
														+ ":00"),
														getEnglishDate_middleDot(String.valueOf(Integer.valueOf(GlobalData.ifdate))));
								mChoiceDialog_Cal = new ChoiceDialog_Cal(
										GlobalData.mMainActivity, dateKey, GlobalData.is24h,
										getEnglishDate_middleDot(selectday),
										mContent, selectedyear, selectedmonth,day);
								mChoiceDialog_Cal.show();

							} else {
								int ytime = GlobalData.Eat_start - 24
										+ 24;

								String mContent = getString(R.string.text4,
										GlobalData.getInstance().setRedText("24hr"),
										GlobalData
										.getInstance()
										.setRedText(
												GlobalData
														.getInstance()
														.padTwoDigits(String
																.valueOf(ytime))
														+ ":00"),
										getEnglishDate_yesterday(String.valueOf(Integer.valueOf(GlobalData.ifdate))),
										GlobalData
										.getInstance()
										.setRedText(
												GlobalData
														.getInstance()
														.padTwoDigits(String
																.valueOf(ytime))
														+ ":00"),
														getEnglishDate_middleDot(String.valueOf(Integer.valueOf(GlobalData.ifdate))));
								mChoiceDialog_Cal = new ChoiceDialog_Cal(
										GlobalData.mMainActivity, dateKey, GlobalData.is24h,
										getEnglishDate_middleDot(selectday),
										mContent, selectedyear, selectedmonth,day);
								mChoiceDialog_Cal.show();
							}
						}

					} catch (Exception e) {
						e.toString();
					}

				} else {
					 // Same structure as the English branch, but the message is joined by hand,
					 // and getKoreanDate labels the dates.
					 String selectday = DateFormat.format(
					 "yyyyMM", mcalendar)+day;
					 GlobalData.dbHandler.SelectPlan24(selectday);
					 
					 try {
						if (GlobalData.is24h.equals("Y")
								|| GlobalData.is24h.equals("YS")
								|| GlobalData.is24h.equals("YF")) {
							String dateKey = String.valueOf(mcalendar
									.get(Calendar.YEAR))
									+ GlobalData.getInstance().padTwoDigits(
											String.valueOf(mcalendar
													.get(Calendar.MONTH) + 1))+day;
							if(getdansikTime().equals("")){
								
							}else{
							if (GlobalData.Fat_start == -1) {
								if (GlobalData.Eat_start
										- GlobalData.howhour < 0) {
									int ytime = GlobalData.Eat_start - 24
											+ 24;

									// Three parts joined by <br/>: the day before ifdate with
									// ytime and text3; ifdate's date with Eat_start; and howhour
									// with a hour unit.
									String mContent = getKoreanDate_yesterday(GlobalData.ifdate)
											+ GlobalData.getInstance().setRedText(
													GlobalData.getInstance().padTwoDigits(
															String.valueOf(ytime)) + ":00")
											+ getString(R.string.text3)
											+ "<br/>"
											+ getKoreanDate(String.valueOf(Integer.valueOf(GlobalData.ifdate)))
											+ GlobalData.getInstance().setRedText(
													GlobalData.getInstance().padTwoDigits(
															String.valueOf(GlobalData.Eat_start)) + ":00")
											+ " 까지<br/>"
											+ GlobalData.getInstance().setRedText(
													String.valueOf(GlobalData.howhour) + "시간")
											+ " 단식중입니다.";
									mChoiceDialog_Cal = new ChoiceDialog_Cal(
											GlobalData.mMainActivity, dateKey, GlobalData.is24h,
											getKoreanDate(selectday),
											mContent, selectedyear, selectedmonth,day);
									mChoiceDialog_Cal.show();

								}
							} else {

								// ifdate's date and the Fat_start time, then text3, then a fixed
								// 24-hour wording.
								String mContent = getKoreanDate(GlobalData.ifdate)
										+ GlobalData.getInstance().setRedText(
												GlobalData.getInstance().padTwoDigits(
														String.valueOf(GlobalData.Fat_start)) + ":00")
										+ getString(R.string.text3)
										+ "<br/>"
										+ GlobalData.getInstance().setRedText("24시간")
										+ " 단식입니다.";
								mChoiceDialog_Cal = new ChoiceDialog_Cal(
										GlobalData.mMainActivity, dateKey, GlobalData.is24h,
										getKoreanDate(selectday),
										mContent, selectedyear, selectedmonth,day);
								mChoiceDialog_Cal.show();

							}
							}

						} else if (GlobalData.is24h.equals("N") ||GlobalData.is24h.equals("NS")||GlobalData.is24h.equals("NF")) {
							String dateKey = String.valueOf(mcalendar
									.get(Calendar.YEAR))
									+ GlobalData.getInstance().padTwoDigits(
											String.valueOf(mcalendar
													.get(Calendar.MONTH) + 1))+day;
							if (GlobalData.Fat_start == -1) {
								if (GlobalData.Eat_start - GlobalData.howhour < 0) {
									int ytime = GlobalData.Eat_start - 24
											+ 24;

									String mContent = getKoreanDate_yesterday(GlobalData.ifdate)
											+ GlobalData.getInstance().setRedText(
													GlobalData.getInstance().padTwoDigits(
															String.valueOf(ytime)) + ":00")
											+ " "
											+ getString(R.string.text3)
											+ "<br/>"
											+ getKoreanDate(String.valueOf(Integer.valueOf(GlobalData.ifdate)))
											+ GlobalData.getInstance().setRedText(
													GlobalData.getInstance().padTwoDigits(
															String.valueOf(GlobalData.Eat_start)) + ":00")
											+ " 까지<br/>"
											+ GlobalData.getInstance().setRedText("24시간")
											+ " 단식중입니다.";
									mChoiceDialog_Cal = new ChoiceDialog_Cal(
											GlobalData.mMainActivity, dateKey, GlobalData.is24h,
											getKoreanDate(selectday),
											mContent, selectedyear, selectedmonth,day);
									mChoiceDialog_Cal.show();

								} else {
									// Same shift as in the English N branch: Eat_start 20 with
									// howhour 16 gives 12.
									int ytime = GlobalData.Eat_start - 24
											+ GlobalData.howhour;

									String mContent = getKoreanDate_yesterday(GlobalData.ifdate)
											+ GlobalData.getInstance().setRedText(
													GlobalData.getInstance().padTwoDigits(
															String.valueOf(ytime)) + ":00")
											+ " "
											+ getString(R.string.text3)
											+ "<br/>"
											+ getKoreanDate(String.valueOf(Integer.valueOf(GlobalData.ifdate)))
											+ GlobalData.getInstance().setRedText(
													GlobalData.getInstance().padTwoDigits(
															String.valueOf(GlobalData.Eat_start)) + ":00")
											+ " 까지<br/>"
											+ GlobalData.getInstance().setRedText(
													GlobalData.howhour + "시간")
											+ " 단식중입니다.";
									mChoiceDialog_Cal = new ChoiceDialog_Cal(
											GlobalData.mMainActivity, dateKey, GlobalData.is24h,
											getKoreanDate(selectday),
											mContent, selectedyear, selectedmonth,day);
									mChoiceDialog_Cal.show();
								}
							} else {

								mChoiceDialog_Cal = new ChoiceDialog_Cal(
										GlobalData.mMainActivity, dateKey, GlobalData.is24h,
										getKoreanDate(selectday),
										getdansikTime(), selectedyear, selectedmonth,day);
								mChoiceDialog_Cal.show();

							}

						} else if (GlobalData.is24h.equals("B") ||GlobalData.is24h.equals("BS")|| GlobalData.is24h.equals("BF")) {
							String dateKey = String.valueOf(mcalendar
									.get(Calendar.YEAR))
									+ GlobalData.getInstance().padTwoDigits(
											String.valueOf(mcalendar
													.get(Calendar.MONTH) + 1))+day;
							// As in the English B branch, both outcomes build identical text with
							// 24 hours and Eat_start.
							if (GlobalData.Eat_start - GlobalData.howhour <= 0) {
								int ytime = GlobalData.Eat_start - 24
										+ 24;

								String mContent = getKoreanDate_yesterday(GlobalData.ifdate)
										+ GlobalData.getInstance().setRedText(
												GlobalData.getInstance().padTwoDigits(
														String.valueOf(ytime)) + ":00")
										+ " "
										+ getString(R.string.text3)
										+ "<br/>"
										+ getKoreanDate(String.valueOf(Integer.valueOf(GlobalData.ifdate)))
										+ GlobalData.getInstance().setRedText(
												GlobalData.getInstance().padTwoDigits(
														String.valueOf(GlobalData.Eat_start)) + ":00")
										+ " 까지<br/>"
										+ GlobalData.getInstance().setRedText("24시간")
										+ " 단식중입니다.";
								mChoiceDialog_Cal = new ChoiceDialog_Cal(
										GlobalData.mMainActivity, dateKey, GlobalData.is24h,
										getKoreanDate(selectday),
										mContent, selectedyear, selectedmonth,day);
								mChoiceDialog_Cal.show();

							} else {
								int ytime = GlobalData.Eat_start - 24
										+ 24;

								String mContent = getKoreanDate_yesterday(GlobalData.ifdate)
										+ GlobalData.getInstance().setRedText(
												GlobalData.getInstance().padTwoDigits(
														String.valueOf(ytime)) + ":00")
										+ " "
										+ getString(R.string.text3)
										+ "<br/>"
										+ getKoreanDate(String.valueOf(Integer.valueOf(GlobalData.ifdate)))
										+ GlobalData.getInstance().setRedText(
												GlobalData.getInstance().padTwoDigits(
														String.valueOf(GlobalData.Eat_start)) + ":00")
										+ " 까지<br/>"
										+ GlobalData.getInstance().setRedText("24시간")
										+ " 단식중입니다.";
								mChoiceDialog_Cal = new ChoiceDialog_Cal(
										GlobalData.mMainActivity, dateKey, GlobalData.is24h,
										getKoreanDate(selectday),
										mContent, selectedyear, selectedmonth,day);
								mChoiceDialog_Cal.show();
							}
						}

					} catch (Exception e) {
						e.toString();
					}

				}
			}

		});
	}

	/**
	 * Cuts month and day from a yyyyMMdd string and adds a unit suffix to each. Leading zeros are
	 * kept, so month "03" stays "03".
	 */
	private String getKoreanDate(String date) {
		
		return date.substring(4, 6) +"월 "+date.substring(6, 8) +"일 ";
	}
	/**
	 * Integer.valueOf drops a month's leading zero ("03" becomes 3) before ChangeEngDate_Short
	 * maps it. The day keeps its two characters. Callers round-trip ifdate through Integer, which
	 * leaves an eight-digit key's digits unchanged.
	 */
	private String getEnglishDate_middleDot(String date) {
		
		return GlobalData.getInstance().ChangeEngDate_Short(Integer.valueOf(date.substring(4, 6)))+". "+date.substring(6, 8);
	}
	/**
	 * Labels the day after date's day, using mcalendar's year and month, not date's. If day + 1
	 * passes the month's length, it uses day 1 of the next month; the lenient set rolls month
	 * index 12 into January of the next year. For example day 30 of a 30-day month gives the next
	 * month and "01". Otherwise the label pairs mcalendar's month with the next day's number.
	 */
	private String getEnglishDate_tomorrow(String date) {
		Calendar tempmonth;
		String dansikString = null;
;
		tempmonth = Calendar.getInstance();
		tempmonth.set(mcalendar.get(Calendar.YEAR),mcalendar.get(Calendar.MONTH), Integer.valueOf(date.substring(6, 8)));
		if( Integer.valueOf(date.substring(6, 8)) +1 > tempmonth.getActualMaximum(Calendar.DAY_OF_MONTH)){
			tempmonth.add(Calendar.DAY_OF_MONTH, 1);
			tempmonth.set(mcalendar.get(Calendar.YEAR),mcalendar.get(Calendar.MONTH)+1, 1);
			 dansikString = GlobalData.getInstance().ChangeEngDate_Short(tempmonth.get(Calendar.MONTH)+1)+". "+GlobalData.getInstance().padTwoDigits(String.valueOf( tempmonth.get(Calendar.DATE)))+" ";

		}else{
			tempmonth.add(Calendar.DAY_OF_MONTH, 1);
		
			dansikString = GlobalData.getInstance().ChangeEngDate_Short(mcalendar.get(Calendar.MONTH)+1)+". "+GlobalData.getInstance().padTwoDigits(String.valueOf( tempmonth.get(Calendar.DATE)))+" ";
		}
		
		return dansikString;
	}
	/**
	 * Sets day - 1 in mcalendar's month. The lenient Calendar turns day 0 into the last day of the
	 * previous month, so for day "01" both the month and the day in the label move back.
	 */
	private String getKoreanDate_yesterday(String date) {
		Calendar tempmonth;

			tempmonth = Calendar.getInstance();

			tempmonth.set(mcalendar.get(Calendar.YEAR),mcalendar.get(Calendar.MONTH), Integer.valueOf(date.substring(6, 8))-1);
			return GlobalData.getInstance().padTwoDigits(String.valueOf(tempmonth.get(Calendar.MONTH)+1))+"월 "+ GlobalData.getInstance().padTwoDigits(String.valueOf( tempmonth.get(Calendar.DATE)))+"일 ";
		
		
		
	}
	/**
	 * Korean version of getEnglishDate_tomorrow, with the same month-end rule and the month and
	 * day unit suffixes.
	 */
	private String getKoreanDate_tomorrow(String date) {
		Calendar tempmonth;
		String dansikString = null;
;
		tempmonth = Calendar.getInstance();
		tempmonth.set(mcalendar.get(Calendar.YEAR),mcalendar.get(Calendar.MONTH), Integer.valueOf(date.substring(6, 8)));
		if( Integer.valueOf(date.substring(6, 8)) +1 > tempmonth.getActualMaximum(Calendar.DAY_OF_MONTH)){
			tempmonth.add(Calendar.DAY_OF_MONTH, 1);
			tempmonth.set(mcalendar.get(Calendar.YEAR),mcalendar.get(Calendar.MONTH)+1, 1);
			dansikString = GlobalData.getInstance().padTwoDigits(String.valueOf(tempmonth.get(Calendar.MONTH)+1))+"월 "+ GlobalData.getInstance().padTwoDigits(String.valueOf( tempmonth.get(Calendar.DATE)))+"일 ";
		}else{
			tempmonth.add(Calendar.DAY_OF_MONTH, 1);
		
			dansikString = GlobalData.getInstance().padTwoDigits(String.valueOf(mcalendar.get(Calendar.MONTH)+1))+"월 "+ GlobalData.getInstance().padTwoDigits(String.valueOf( tempmonth.get(Calendar.DATE)))+"일 ";
		}
		
		return dansikString;
	}
	/**
	 * English version of the day-before label. Day 0 rolls back into the previous month the same
	 * way.
	 */
	private String getEnglishDate_yesterday(String date) {
		Calendar tempmonth;
		
		tempmonth = Calendar.getInstance();
		tempmonth.set(mcalendar.get(Calendar.YEAR),mcalendar.get(Calendar.MONTH), Integer.valueOf(date.substring(6, 8))-1);
		return GlobalData.getInstance().ChangeEngDate_Short(tempmonth.get(Calendar.MONTH)+1)+". "+ GlobalData.getInstance().padTwoDigits(String.valueOf( tempmonth.get(Calendar.DATE)))+" ";
	
	
	
	}
	
	/**
	 * Describes a fasting window that starts at Fat_start and lasts howhour hours. When the sum is
	 * over 24, the end time wraps into the next day: Fat_start 20 with howhour 16 gives 36 - 24 =
	 * 12, with tomorrow's date label. Otherwise the end is the same day: 4 + 16 = 20. A sum of
	 * exactly 24 stays in the same-day branch and shows "24:00". Returns null if building the text
	 * throws.
	 */
	private String getdansikTime() {
		
		String dansikString = null;
		if (GlobalData.getInstance().isEnglish()) {
			try {
				if (GlobalData.Fat_start
						+ GlobalData.howhour > 24) {
					int ttime = GlobalData.Fat_start + GlobalData.howhour - 24;
					// text4 takes five arguments: the hours, the start time, the start date, the
					// end time and the next-day date.
					dansikString = getString(
							R.string.text4,
							GlobalData.getInstance().setRedText(
									GlobalData.howhour + "hr"),

							GlobalData
									.getInstance()
									.setRedText(
											GlobalData.getInstance()
													.padTwoDigits(String
															.valueOf(GlobalData
																	.getInstance()
																	.padTwoDigits(String
																			.valueOf(GlobalData.Fat_start))))
														+ ":00"),
							getEnglishDate_middleDot(String.valueOf(Integer.valueOf(GlobalData.ifdate))),
							GlobalData
									.getInstance()
									.setRedText(
											GlobalData.getInstance()
													.padTwoDigits(String
															.valueOf(ttime))
															+ ":00"),
							getEnglishDate_tomorrow(String.valueOf(Integer.valueOf(GlobalData.ifdate))));
					
				} else {
					int ttime = GlobalData.Fat_start + GlobalData.howhour;
					// text4_1 takes four arguments, with the date last, because start and end fall
					// on the same day.
					dansikString = getString(
							R.string.text4_1,
							GlobalData.getInstance().setRedText(
									GlobalData.howhour + "hr"),

							GlobalData
									.getInstance()
									.setRedText(
											GlobalData.getInstance()
													.padTwoDigits(String
															.valueOf(GlobalData
																	.getInstance()
																	.padTwoDigits(String
																			.valueOf(GlobalData.Fat_start))))
														+ ":00"),

							GlobalData
									.getInstance()
									.setRedText(
											GlobalData.getInstance()
													.padTwoDigits(String
															.valueOf(ttime))
														+ ":00"),
							getEnglishDate_middleDot(String.valueOf(Integer.valueOf(GlobalData.ifdate)))
							);							
				}

			} catch (Exception e) {
				e.toString();
			}

		} else {
			try {
				if (GlobalData.Fat_start
						+ GlobalData.howhour > 24) {
					int ttime = GlobalData.Fat_start + GlobalData.howhour - 24;
					// The Korean text adds the next-day label before the end time only in this
					// wrap-around branch.
					dansikString = getKoreanDate(GlobalData.ifdate)
							+ GlobalData.getInstance().setRedText(
									GlobalData.getInstance().padTwoDigits(
											String.valueOf(GlobalData.Fat_start))
											+ ":00")
							+ " "
							+ getString(R.string.text3)
							+ "<br/>"
							+ getKoreanDate_tomorrow(String.valueOf(Integer.valueOf(GlobalData.ifdate)))
							+ GlobalData.getInstance().setRedText(
									GlobalData.getInstance().padTwoDigits(
											String.valueOf(ttime)) + ":00")
							+ " 까지<br/>"
							+ GlobalData.howhour

							+ "시간 단식입니다.";
				} else {
					int ttime = GlobalData.Fat_start + GlobalData.howhour;
					dansikString = getKoreanDate(GlobalData.ifdate)
							+ GlobalData.getInstance().setRedText(
									GlobalData.getInstance().padTwoDigits(
											String.valueOf(GlobalData.Fat_start))
											+ ":00") + " "
							+ getString(R.string.text3)
							+ "<br/>"
							+ GlobalData.getInstance().setRedText(
									GlobalData.getInstance().padTwoDigits(
											String.valueOf(ttime)) + ":00")
							+ " 까지<br/>"
							+ GlobalData.howhour

							+ "시간 단식입니다.";
				}

			} catch (Exception e) {
				e.toString();
			}
		}

		return dansikString;

	}

	/**
	 * Today's day of month, from the device clock, as two digits in the default locale.
	 */
	public static String getDay() {
		Date date = new Date();
		SimpleDateFormat sdfDay = new SimpleDateFormat("dd", Locale
				.getDefault());
		return sdfDay.format(date);
	}

	/**
	 * Needs initMonthCal to have run first, since it uses the static spinner, adapter, handler,
	 * calendar and title. The spinner stays visible until the posted calendarUpdater finishes.
	 */
	public static void refreshCalendar() {
		progressBar_main.setVisibility(View.VISIBLE);
		adapter.refreshDays();
		handler.post(calendarUpdater); // generate some calendar items
		tv_title_month.setText(String.valueOf(mcalendar.get(Calendar.YEAR))
				+ "."
				+ GlobalData.getInstance().padTwoDigits(
						String.valueOf(mcalendar.get(Calendar.MONTH) + 1)));
	}

	/**
	 * Its run posts a second Runnable through a new Handler on the same thread, so the lists are
	 * rebuilt in a later message, after the current one ends.
	 */
	public static Runnable calendarUpdater = new Runnable() {
		@Override
		public void run() {
			Handler mHandler = new Handler();
			mHandler.post(new Runnable() {

				@SuppressWarnings("deprecation")
				@Override
				public void run() {

					// Clearing all nine lists first keeps a month from picking up days from the
					// month shown before.
					itemsY.clear();
					itemsN.clear();
					itemsB.clear();
					
					itemsYS.clear();
					itemsNS.clear();
					itemsBS.clear();
					
					itemsYF.clear();
					itemsNF.clear();
					itemsBF.clear();
					

					// Probes day numbers 0 through 41 for the month in mcalendar. The key is year,
					// then padTwoDigits of the month, then padTwoDigits of i. Numbers with no matching day
					// simply add nothing.
					for (int i = 0; i < 42; i++) {
						
						String dateKey = String.valueOf(mcalendar
								.get(Calendar.YEAR))
								+ GlobalData.getInstance().padTwoDigits(
										String.valueOf(mcalendar
												.get(Calendar.MONTH) + 1))
								+ GlobalData.getInstance().padTwoDigits(
										String.valueOf(i));
						// Each test queries SelectPlan24 again for the same key, up to nine times
						// per day. Because each check is an exact match on one of nine values, a
						// day goes into at most one list. A null result throws, and that day is
						// skipped.
						try {
							if (GlobalData.dbHandler.SelectPlan24(dateKey).equals("Y")) {
								itemsY.add(Integer.toString(i));
							} else if(GlobalData.dbHandler.SelectPlan24(dateKey).equals("N")) {
								itemsN.add(Integer.toString(i));
							} else if(GlobalData.dbHandler.SelectPlan24(dateKey).equals("B")) {
								itemsB.add(Integer.toString(i));
							}
							
							if (GlobalData.dbHandler.SelectPlan24(dateKey).equals("YS")) {
								itemsYS.add(Integer.toString(i));
							} else if(GlobalData.dbHandler.SelectPlan24(dateKey).equals("NS")) {
								itemsNS.add(Integer.toString(i));
							} else if(GlobalData.dbHandler.SelectPlan24(dateKey).equals("BS")) {
								itemsBS.add(Integer.toString(i));
							}
							
							if (GlobalData.dbHandler.SelectPlan24(dateKey).equals("YF")) {
								itemsYF.add(Integer.toString(i));
							} else if(GlobalData.dbHandler.SelectPlan24(dateKey).equals("NF")) {
								itemsNF.add(Integer.toString(i));
							} else if(GlobalData.dbHandler.SelectPlan24(dateKey).equals("BF")) {
								itemsBF.add(Integer.toString(i));
							}
						} catch (Exception ex) {
							ex.toString();
						}
					}
					// Gives the adapter the filled lists, redraws the grid and hides the spinner
					// that refreshCalendar showed.
					adapter.setItems9(itemsY,itemsN,itemsB,itemsYS,itemsNS,itemsBS,itemsYF,itemsNF,itemsBF);
					adapter.notifyDataSetChanged();
					progressBar_main.setVisibility(View.GONE);

				}
			});
		}
	};
	/**
	 * The restart confirmation that is open. Both dialog listeners dismiss it.
	 */
	ChoiceDialog mChoiceDialog;
	ChoiceDialog_Cal mChoiceDialog_Cal;
	/**
	 * Closes any open confirmation first; on the first click the field is null, and the exception
	 * is swallowed. Tag -1 switches to Activity_Page1 on the back stack. Any other tag opens a
	 * confirmation whose text comes from nowSchedule for that schedule number.
	 */
	@Override
	public void onClick(View v) {
		try {
			mChoiceDialog.dismiss();
		} catch (Exception e) {
		}
		switch (v.getId()) {

		case R.id.btn_try:
			if(Integer.valueOf(v.getTag().toString()) == -1){
				GlobalData.getInstance().ft = GlobalData.mMainActivity
						.getSupportFragmentManager().beginTransaction();
				GlobalData.getInstance().ft
						.replace(R.id.detailFragment, new Activity_Page1());
				GlobalData.getInstance().ft.addToBackStack(null);
				GlobalData.getInstance().ft.commit();
				GlobalData.getInstance().ReflashBtn(v);
			}else{
			mChoiceDialog = new ChoiceDialog(
					GlobalData.mMainActivity, GlobalData.getInstance()
							.nowSchedule(Integer.valueOf(v.getTag().toString())), RestartClickListener,CancelClickListener);
			mChoiceDialog.show();
			}
			break;
		

		}

	}
	/**
	 * Closes the confirmation, deletes the stored schedule through DeleteSchduleData, then moves
	 * to Activity_Page1 with a back-stack entry and updates the menu buttons.
	 */
	private View.OnClickListener RestartClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mChoiceDialog.dismiss();
			GlobalData.dbHandler.DeleteSchduleData();
			GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
			GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page1());
			GlobalData.getInstance().ft.addToBackStack(null);
			GlobalData.getInstance().ft.commit();
			GlobalData.getInstance().ReflashBtn(v);
		}
	};
	/**
	 * Only closes the confirmation and leaves the schedule unchanged.
	 */
	private View.OnClickListener CancelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mChoiceDialog.dismiss();
		}
	};

}
