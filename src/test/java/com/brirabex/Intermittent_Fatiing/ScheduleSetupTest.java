/*
 * Robolectric tests that drive Page1's setup flows end to end through the fragments placed in
 * detailFragment, then read ifPlan and setup to check what was written. GlobalData statics and
 * PreferenceUtils's cached pref and edit objects are reset before each launch, since static state
 * persists between tests in one process. Helpers find views in the top fragment, click and idle,
 * fill the profile form, and poll for Page2 because the plan is written on a background task. The
 * tests cover a two-weekday 24h plan, a daily 16h plan, a 17:2 plan, a custom week, the back key
 * during writing, replacing a running schedule, and Page1's monthly grade stamps.
 */
package com.brirabex.Intermittent_Fatiing;

import static com.brirabex.Intermittent_Fatiing.MainActivityTest.closeYearDialog;
import static com.brirabex.Intermittent_Fatiing.MainActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import hw.ok.util.DatePicker;
import hw.ok.util.DatePicker_Full;
import hw.ok.util.GlobalData;
import hw.ok.util.PreferenceUtils;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Setting up each kind of schedule from Page1, changing it, and Page1's stamps. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleSetupTest {
    /**
     * Same yyyyMMdd form as the ifdate keys.
     */
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    MainActivity main;

    @Before
    public void resetStatics() throws Exception {
        GlobalData.ChoiceSchedule = -1;
        GlobalData.DbChoiceSchedule = -1;
        GlobalData.CheckNumWeek.clear();
        GlobalData.aStartHour.clear();
        GlobalData.aEndHour.clear();
        GlobalData.aBetweenHour.clear();
        GlobalData.db_u_gender = 0;
        GlobalData.db_u_name = null;
        // Clears the singleton's cached pref and edit objects left over from an earlier test.
        for (String name : new String[] {"pref", "edit"}) {
            Field f = PreferenceUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(PreferenceUtils.getInstance(), null);
        }
        main = launch();
        closeYearDialog();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.detailFragment);
    }

    @SuppressWarnings("unchecked")
    <T extends View> T find(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller.
        return (T) top().getView().findViewById(id);
    }

    void click(int id) {
        find(id).performClick();
        idle();
    }

    /** The plan is written on a background task; its progress comes back through the main looper. */
    void waitForPage2() throws InterruptedException {
        // A 20-second wall-clock limit; each pass idles the main looper so the task's posted
        // progress runs, then sleeps 20 ms to give the background thread time.
        long end = System.currentTimeMillis() + 20000;
        while (!(top() instanceof Activity_Page2) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue(top() instanceof Activity_Page2);
        assertTrue(ShadowToast.showedToast(main.getString(R.string.text_success_schedule)));
    }

    void submitProfile(int expectedGender) throws InterruptedException {
        submitProfile(expectedGender, "170", 170);
    }

    /** Fills the profile form on top, leaves the gender radio alone, presses OK and waits for Page2. */
    void submitProfile(int expectedGender, String height, int storedHeight) throws InterruptedException {
        ((EditText) find(R.id.et_name)).setText("Kim");
        ((EditText) find(R.id.et_age)).setText("30");
        ((EditText) find(R.id.et_height)).setText(height);
        ((EditText) find(R.id.et_kg)).setText("70");
        ((EditText) find(R.id.et_wantkg)).setText("60");
        // The gender radio is never touched, so it must show, and store, the preloaded gender: 0
        // man, 1 woman.
        boolean manShown = ((RadioButton) find(R.id.radio_man)).isChecked();
        assertEquals(expectedGender == 0, manShown);
        assertEquals(expectedGender == 1, ((RadioButton) find(R.id.radio_women)).isChecked());
        click(R.id.btn_startif_ok);
        waitForPage2();
        Cursor c = AlarmDbHandler.db.rawQuery(
                "SELECT u_name, u_age, u_gender, u_height, u_weight, u_wantweight FROM userInfo WHERE _idx=1", null);
        assertTrue(c.moveToFirst());
        // Compares columns 0, 1, 3, 4 and 5 in one string; gender, column 2, is checked on its
        // own.
        assertEquals("Kim 30 " + storedHeight + " 70 60", c.getString(0) + " " + c.getInt(1) + " " + c.getInt(3) + " " + c.getInt(4) + " " + c.getInt(5));
        assertEquals("gender stored as the radio shows", expectedGender, c.getInt(2));
        c.close();
    }

    /** The 24h page reads the stored profile; back home, the later forms fill from it. */
    void readProfileThroughThe24hPage() {
        // Opening the 24h page makes it read the stored profile; the home button returns to Page1.
        click(R.id.dansik_Button1);
        main.findViewById(R.id.btn_homepage).performClick();
        idle();
        assertTrue(top() instanceof Activity_Page1);
    }

    static int choiceSchedule() {
        Cursor c = AlarmDbHandler.db.rawQuery("SELECT choiceSchedule FROM setup WHERE _id=1", null);
        c.moveToFirst();
        int v = c.getInt(0);
        c.close();
        return v;
    }

    /** ifPlan rows in date order: ifdate, is24h, es, fs, howhour. */
    static Cursor plan() {
        return AlarmDbHandler.db.rawQuery("SELECT ifdate, is24h, es, fs, howhour FROM ifPlan ORDER BY ifdate", null);
    }

    static LocalDate date(String yyyyMMdd) {
        return LocalDate.parse(yyyyMMdd, YMD);
    }

    static int createdFrom(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void mondayAndThursdayAt9WritesYAndBRows() throws Exception {
        click(R.id.dansik_Button1);
        assertTrue(top() instanceof Activity_Page1_1_1);
        // An emptied hour field reads as the watcher leaves it: 0 in AM, 1 (13:00) in PM.
        ((EditText) find(R.id.et_times)).setText("");
        click(R.id.btn_okok1);
        assertEquals(main.getString(R.string.notchecked), ShadowToast.getTextOfLatestToast());
        // An empty hour field reads as 13 when the PM toggle is on and 0 when it is off.
        assertEquals(((ToggleButton) find(R.id.btn_toggle_ampm)).isChecked() ? 13 : 0, GlobalData.iStartTime);

        click(R.id.weektoggle0);
        // Monday is on, so Tuesday, the day after, is refused with a toast and stays off; Thursday
        // is accepted.
        ToggleButton tuesday = find(R.id.weektoggle1);
        tuesday.performClick();
        assertFalse(tuesday.isChecked());
        assertEquals(main.getString(R.string.todaynextdaysamesame), ShadowToast.getTextOfLatestToast());
        click(R.id.weektoggle3);
        ToggleButton pm = find(R.id.btn_toggle_ampm);
        // Forces AM so "9" means 09:00.
        if (pm.isChecked()) pm.performClick();
        ((EditText) find(R.id.et_times)).setText("9");
        click(R.id.btn_okok1);
        assertTrue(top() instanceof Activity_Page1_1_2);
        submitProfile(0);

        int y = 0, b = 0;
        Cursor c = plan();
        while (c.moveToNext()) {
            int dow = date(c.getString(0)).getDayOfWeek().getValue(); // 1 Monday .. 7 Sunday
            if (c.getString(1).equals("Y")) {
                y++;
                assertTrue(dow == 1 || dow == 4);
                // Y rows end a meal at 9 with no start (-1) on Monday or Thursday; the B row on
                // the next day starts at 9.
                assertEquals(-1, c.getInt(2));
                assertEquals(9, c.getInt(3));
            } else {
                b++;
                assertEquals("B", c.getString(1));
                assertTrue(dow == 2 || dow == 5);
                assertEquals(9, c.getInt(2));
            }
        }
        c.close();
        // Two fasts a week over 52 weeks give 104 Y rows, each followed by its B row, 104 of
        // those.
        assertEquals(104, y);
        assertEquals(104, b);
        // The two-weekday plan is stored as schedule 1.
        assertEquals(1, choiceSchedule());
        // A year on from the start's month (yyyy-MM-dd), December included.
        String start = GlobalData.mrestartDate;
        // limitdate is the start's year plus one, the same "-MM-" part of mrestartDate, and day
        // "01", so a start in the middle of a month still ends on a 1st.
        assertEquals((Integer.parseInt(start.substring(0, 4)) + 1) + start.substring(4, 8) + "01",
                PreferenceUtils.getInstance().getString("limitdate", ""));
        boolean started = false;
        // Drains every started-service intent and checks IF_AlarmService was among them.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            started |= i.getComponent().getClassName().equals(IF_AlarmService.class.getName());
        assertTrue(started);
    }

    @Test
    public void daily16hFrom20hWritesNRowsAndRejects2011() throws Exception {
        // A stored woman: the form shows her and, left alone, stores her as a woman.
        AlarmDbHandler.db.execSQL("UPDATE userInfo SET u_name=?, u_gender=1 WHERE _idx=1", new Object[] {"Lee"});
        click(R.id.dansik_Button2);
        // An emptied hour field in PM reads as 1 PM, as the watcher leaves it; then back to the form.
        ToggleButton pm = find(R.id.btn_toggle_ampm2);
        if (!pm.isChecked()) pm.performClick();
        ((EditText) find(R.id.et_times)).setText("");
        click(R.id.btn_okok2);
        // PM with an empty field reads as 13.
        assertEquals(13, GlobalData.iStartTime);
        // Cancelling the form returns to the date page, whose picker is read next.
        click(R.id.btn_startif_cancel);
        DatePicker dp = find(R.id.datePickers);
        int year = dp.getYear();
        while (dp.getYear() > 2011) dp.findViewById(R.id.year_minus).performClick();
        click(R.id.btn_okok2);
        assertEquals(main.getString(R.string.alert_20122100), ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof Activity_Page1_2_1);

        while (dp.getYear() < year) dp.findViewById(R.id.year_plus).performClick();
        // Restores the original year and moves one day forward; start is read back from the
        // picker.
        dp.findViewById(R.id.date_plus).performClick();
        LocalDate start = LocalDate.of(dp.getYear(), dp.getMonth(), dp.getDay());
        pm = find(R.id.btn_toggle_ampm2);
        if (!pm.isChecked()) pm.performClick();
        ((EditText) find(R.id.et_times)).setText("8");
        click(R.id.weektoggle16);
        click(R.id.btn_okok2);
        assertTrue(top() instanceof Activity_Page1_2_2);
        assertEquals("Lee", ((EditText) find(R.id.et_name)).getText().toString());
        // a height too long for a number is saved as no height (0), like an empty one
        submitProfile(1, "99999999999", 0);

        Cursor c = plan();
        // A year of 365 consecutive rows from start, each N with es 12, fs 20 and 16 hours.
        assertEquals(365, c.getCount());
        for (int i = 0; c.moveToNext(); i++) {
            assertEquals(start.plusDays(i).format(YMD), c.getString(0));
            assertEquals("N 12 20 16", c.getString(1) + " " + c.getInt(2) + " " + c.getInt(3) + " " + c.getInt(4));
        }
        c.close();
        // each row's week is its own date's week of the year
        c = AlarmDbHandler.db.rawQuery("SELECT ifdate, week FROM ifPlan", null);
        while (c.moveToNext()) {
            LocalDate d = date(c.getString(0));
            // week must equal WEEK_OF_YEAR of a default-locale GregorianCalendar for that date.
            assertEquals(c.getString(0), new java.util.GregorianCalendar(d.getYear(), d.getMonthValue() - 1,
                    d.getDayOfMonth()).get(java.util.Calendar.WEEK_OF_YEAR), c.getInt(1));
        }
        c.close();
        assertEquals(2, choiceSchedule());
    }

    @Test
    public void variable17h2WritesWeeklyPattern() throws Exception {
        readProfileThroughThe24hPage();
        // A 16h schedule runs: Page1 asks, then the start button asks again before replacing it.
        AlarmDbHandler.db.execSQL("UPDATE setup SET choiceSchedule=?, startdate=? WHERE _id=1",
                new Object[] {2, LocalDate.now().format(YMD)});
        main.findViewById(R.id.btn_menu_1).performClick();
        idle();
        click(R.id.dansik_Button3);
        // Confirms Page1's ask so the 17:2 choice opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        idle();
        click(R.id.btn_17_2);
        assertTrue(top() instanceof Activity_Page1_3_2);
        assertEquals(main.getString(R.string.is_17_2), ((TextView) find(R.id.sub1_title2_preview2)).getText().toString());
        DatePicker_Full dp = find(R.id.datePickers2);
        // The start date and hour are read from the picker before the plan is requested.
        LocalDate start = LocalDate.of(dp.getYear(), dp.getMonth(), dp.getDay());
        int hour = dp.getHour();
        click(R.id.btn_gangchu);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(((TextView) ask.findViewById(R.id.tv_really_schedules)).getText().toString()
                .contains(main.getString(R.string.doyouwantnewschedules1)));
        ask.findViewById(R.id.bt_ok).performClick();
        idle();
        assertTrue(top() instanceof Activity_Page1_3_4);
        submitProfile(0);

        Cursor c = plan();
        assertEquals(365, c.getCount());
        while (c.moveToNext()) {
            long offset = ChronoUnit.DAYS.between(start, date(c.getString(0)));
            // Letters repeat every 7 days from the start: day 9 gives 9 % 7 = 2, the third letter,
            // B.
            assertEquals("day " + offset, "NYBNYBN".charAt((int) (offset % 7)), c.getString(1).charAt(0));
            assertEquals(17, c.getInt(4));
            // Only the first row's fs is checked against the picker's hour.
            if (offset == 0) assertEquals(hour, c.getInt(3));
        }
        c.close();
        // The 17:2 plan is stored as schedule 8.
        assertEquals(8, choiceSchedule());
    }

    @Test
    public void customWeekFromLongPressStoresTheWheelHours() throws Exception {
        readProfileThroughThe24hPage();
        find(R.id.lin_info).performLongClick();
        idle();
        assertTrue(top() instanceof Activity_Page1_4_1);
        ((WheelView) find(R.id.wv_1)).setCurrentItem(8);
        // An end moved before the start comes back to one hour after it.
        ((WheelView) find(R.id.wv_1_plus)).setCurrentItem(3);
        // An end wheel set before the start is pulled back, giving a 1-hour span.
        assertEquals(main.getString(R.string.hours, 1), ((TextView) find(R.id.tv_1_between)).getText().toString());
        ((WheelView) find(R.id.wv_1_plus)).setCurrentItem(19);
        assertEquals(main.getString(R.string.hours, 12), ((TextView) find(R.id.tv_1_between)).getText().toString());
        click(R.id.btn_ok);
        assertTrue(top() instanceof Activity_Page1_4_2);
        // Back to the wheels, Monday now ends an hour later: the new span must be the one stored.
        click(R.id.btn_startif_cancel);
        assertTrue(top() instanceof Activity_Page1_4_1);
        ((WheelView) find(R.id.wv_1_plus)).setCurrentItem(20);
        click(R.id.btn_ok);
        submitProfile(0);

        Cursor c = plan();
        assertEquals(365, c.getCount());
        c.moveToFirst();
        LocalDate start = date(c.getString(0));
        // The custom week begins on a Monday.
        assertEquals(1, start.getDayOfWeek().getValue());
        do {
            long offset = ChronoUnit.DAYS.between(start, date(c.getString(0)));
            // Every 7th day from the start is Monday with the wheel hours (es 21, fs 8, 13 hours);
            // the other days hold "N 1 0 1".
            String expected = offset % 7 == 0 ? "N 21 8 13" : "N 1 0 1";
            assertEquals(expected, c.getString(1) + " " + c.getInt(2) + " " + c.getInt(3) + " " + c.getInt(4));
        } while (c.moveToNext());
        c.close();
        // The custom week is stored as schedule 11.
        assertEquals(11, choiceSchedule());
    }

    @Test
    public void backKeyWhileThePlanIsWrittenStillEndsOnPage2() throws Exception {
        // The writing task is held until its page has been left with the back key.
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTasks are collected in the list instead of run, so the test chooses when the
        // writing starts.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        find(R.id.lin_info).performLongClick();
        idle();
        click(R.id.btn_ok);
        click(R.id.btn_startif_ok);
        assertTrue(top() instanceof PlanDBSetting4Activity);
        // Back key down and up while the writing page is on top return to the form.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(top() instanceof Activity_Page1_4_2);
        // Running the held task afterwards must still lead to Page2 with the success toast.
        tasks.get(0).run();
        waitForPage2();
    }

    @Test
    public void otherTypeWithScheduleRunningAsksThenOpensItsSetup() {
        AlarmDbHandler.db.execSQL("UPDATE setup SET choiceSchedule=?, startdate=? WHERE _id=1",
                new Object[] {2, LocalDate.now().format(YMD)});
        main.findViewById(R.id.btn_menu_1).performClick();
        idle();
        // reopened Page1 reads the running schedule and highlights its type
        assertEquals(R.drawable.btn_page1_2_p, createdFrom(find(R.id.dansik_Button2)));
        click(R.id.dansik_Button1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.tv_really_schedules)).getText().toString();
        // The ask dialog names the running schedule's type, ing_16.
        assertTrue(text, text.contains(main.getString(R.string.ing_16)));
        dialog.findViewById(R.id.bt_ok).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(top() instanceof Activity_Page1_1_1);

        // the same dialog built with only an ok listener shows, with no text
        final boolean[] ok = {false};
        // Built with only an ok listener, the dialog shows empty text and still calls that
        // listener on ok.
        hw.ok.util.ChoiceDialog_Restart bare = new hw.ok.util.ChoiceDialog_Restart(main, v -> ok[0] = true);
        bare.show();
        assertEquals("", ((TextView) bare.findViewById(R.id.tv_really_schedules)).getText().toString());
        bare.findViewById(R.id.bt_ok).performClick();
        assertTrue(ok[0]);
    }

    @Test
    public void successStampsOfThisMonthGradeTheRunningType() {
        LocalDate today = LocalDate.now();
        int day = today.getDayOfMonth();
        // Four past days with three successes are 75 % (stamp_soso); before the 5th only the
        // days already past can be seeded, all successes (stamp_verygood), or none (no stamp).
        String[] marks = day >= 5 ? new String[] {"NS", "YS", "BS", "N"} : new String[] {"NS", "NS", "NS"};
        // Only days before today are seeded: on the 3rd, seeded is 2 (both NS, verygood); on the
        // 1st it is 0 and no stamp shows.
        int seeded = Math.min(marks.length, day - 1);
        for (int d = 1; d <= seeded; d++) {
            AlarmDbHandler.db.execSQL("INSERT INTO ifPlan (es, fs, ifdate, is24h, howhour, count24) VALUES (12, 20, ?, ?, 16, 0)",
                    new Object[] {today.withDayOfMonth(d).format(YMD), marks[d - 1]});
        }
        // today is stamped a success too, which must not count until it is past
        AlarmDbHandler.db.execSQL("INSERT INTO ifPlan (es, fs, ifdate, is24h, howhour, count24) VALUES (12, 20, ?, 'NS', 16, 0)",
                new Object[] {today.format(YMD)});
        AlarmDbHandler.db.execSQL("UPDATE setup SET choiceSchedule=? WHERE _id=1", new Object[] {2});
        main.findViewById(R.id.btn_menu_1).performClick();
        idle();

        // From the 5th, three successes out of four past days is 75%, graded stamp_soso.
        int expected = day >= 5 ? R.drawable.stamp_soso : seeded > 0 ? R.drawable.stamp_verygood : R.drawable.no_dot;
        assertEquals(expected, createdFrom(find(R.id.iv_Button2)));
        // Types other than the running one show no stamp.
        assertEquals(R.drawable.no_dot, createdFrom(find(R.id.iv_Button1)));
        assertEquals(R.drawable.no_dot, createdFrom(find(R.id.iv_Button3)));
    }
}
