/*
 * Robolectric tests for the calendar page. Each test launches the app through MainActivityTest,
 * writes a start date and schedule into setup row 1 and ifPlan rows for the current month, then
 * opens the calendar with menu button 2. Helpers turn a day number into its grid cell, read the
 * drawable resource a cell's icon was built from, and read the stored is24h text, so assertions
 * can compare the screen with the database after each tap. The month field is shared by key, cell
 * and tapDay, so a test that moves the page to another month must move it too. The main looper is
 * idled after clicks so that posted UI work has run before anything is asserted.
 */
package com.brirabex.Intermittent_Fatiing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import hw.ok.util.ChoiceDialog;
import hw.ok.util.ChoiceDialog_Cal;
import hw.ok.util.GlobalData;

/** The calendar page, its day stamps and its restart button. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * Activity from the latest openCalendar; grid, cell and tapDay look up views in it.
     */
    MainActivity main;
    /**
     * First day of the shown month; key and position both read it, so it must stay on the 1st.
     */
    Calendar month;

    @Before
    public void reset() {
        // The static field outlives a single test, so it is cleared before each launch.
        Activity_Page2.handler = null;
        month = Calendar.getInstance();
        // On the 1st, DAY_OF_WEEK is the weekday of the 1st, which position uses as the count of
        // leading blank cells.
        month.set(Calendar.DAY_OF_MONTH, 1);
    }

    static void idle() {
        // Robolectric's paused looper runs posted work only when told; this runs everything queued
        // so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String key(Calendar m, int day) {
        // Builds the yyyyMMdd ifdate key from the month and a zero-padded day: day 5 gives the
        // month's yyyyMM followed by "05".
        return new SimpleDateFormat("yyyyMM", Locale.US).format(m.getTime()) + String.format(Locale.US, "%02d", day);
    }

    /** Starts the app, seeds the running schedule and this month's rows (day, es, fs, is24h, howhour), opens menu 2. */
    void openCalendar(int schedule, Object[]... rows) {
        main = MainActivityTest.launch();
        MainActivityTest.closeYearDialog();
        // AlarmDbHandler.db is static; opening here makes it the connection the raw SQL below
        // writes through.
        GlobalData.dbHandler.dbOpen();
        // The start date is the 1st of the shown month; the schedule number drives the page's
        // label (2 shows ing_16, 11 shows ing_week in these tests).
        AlarmDbHandler.db.execSQL("UPDATE setup SET startdate=?, choiceSchedule=? WHERE _id=1",
                new Object[] {key(month, 1), schedule});
        for (Object[] r : rows) {
            // week and count24 are 0 for every seeded row; r[0] is turned into that day's date
            // key.
            AlarmDbHandler.db.execSQL("INSERT INTO ifPlan (es, fs, ifdate, week, is24h, howhour, count24) VALUES (?,?,?,?,?,?,?)",
                    new Object[] {r[1], r[2], key(month, (Integer) r[0]), 0, r[3], r[4], 0});
        }
        // Rows are seeded before the page opens, so the page reads them when it builds the grid.
        GlobalData.btn_menu_2.performClick();
        idle();
    }

    GridView grid() {
        return (GridView) main.findViewById(R.id.gridview);
    }

    /** Cell index of a day: blanks for the weekdays before the 1st, Sunday first. */
    int position(Calendar m, int day) {
        // Example: if the 1st is a Wednesday (DAY_OF_WEEK 4), three blanks come first, so day 1 is
        // cell 3 and day 10 is cell 12.
        return m.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
    }

    View cell(int day) {
        GridView g = grid();
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible one; a cell scrolled out of view gives null.
        return g.getChildAt(position(month, day) - g.getFirstVisiblePosition());
    }

    Integer mark(int day, int id) {
        ImageView iv = (ImageView) cell(day).findViewById(id);
        // Null means the icon holds no drawable, which is how an unmarked day is asserted.
        return iv.getDrawable() == null ? null : shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    String stored(int day) {
        // Expects one row for the day; moveToFirst's result is not checked, so a missing day makes
        // getString throw.
        Cursor c = AlarmDbHandler.db.rawQuery("SELECT is24h FROM ifPlan WHERE ifdate=?", new String[] {key(month, day)});
        c.moveToFirst();
        String s = c.getString(0);
        c.close();
        return s;
    }

    /** Each day of the month sits once, in its own weekday's column; the other cells are blank. */
    void assertGridShows(Calendar m) {
        GridView g = grid();
        int count = g.getAdapter().getCount();
        // Blank cells pad the grid to whole weeks.
        assertEquals(0, count % 7);
        int days = 0;
        Calendar c = (Calendar) m.clone();
        for (int i = 0; i < count; i++) {
            String day = (String) g.getAdapter().getItem(i);
            // Empty strings are the padding cells.
            if (day.isEmpty()) continue;
            days++;
            c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
            // The n-th non-blank cell must hold day n, so days run in order with no gap.
            assertEquals(day, days, c.get(Calendar.DAY_OF_MONTH));
            // The column is DAY_OF_WEEK - 1, putting Sunday in column 0.
            assertEquals(day, c.get(Calendar.DAY_OF_WEEK) - 1, i % 7);
        }
        // Every day of the month must appear, e.g. 29 cells for a leap-year February.
        assertEquals(m.getActualMaximum(Calendar.DAY_OF_MONTH), days);
        assertEquals(new SimpleDateFormat("yyyy.MM", Locale.US).format(m.getTime()),
                ((TextView) main.findViewById(R.id.tv_title_month)).getText().toString());
    }

    Dialog tapDay(int day) {
        View v = cell(day);
        // Checks the computed cell really shows that day before tapping it.
        assertEquals(String.valueOf(day), ((TextView) v.findViewById(R.id.date)).getText().toString());
        // Calls the grid's item click listener with the cell and its adapter position, as a tap
        // would.
        grid().performItemClick(v, position(month, day), 0);
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ChoiceDialog_Cal && d.isShowing());
        return d;
    }

    @Test
    public void monthGridWithMarksAndNextMonth() {
        // Seeds the letters Y, B, N, YS and NF; Y/YS draw a red triangle, B orange, N/NF blue, and
        // the S or F suffix adds the success or fail stamp.
        openCalendar(2, new Object[] {3, -1, 20, "Y", 24}, new Object[] {4, 20, -1, "B", 24},
                new Object[] {10, 12, 20, "N", 16}, new Object[] {11, -1, 20, "YS", 24}, new Object[] {12, 12, 20, "NF", 16});

        assertEquals(main.getString(R.string.ing_16), ((TextView) main.findViewById(R.id.tv_schedules)).getText().toString());
        assertGridShows(month);
        assertEquals(Integer.valueOf(R.drawable.tri_red), mark(3, R.id.date_icon_24));
        assertEquals(Integer.valueOf(R.drawable.tri_orange), mark(4, R.id.date_icon_24));
        assertEquals(Integer.valueOf(R.drawable.tri_blue), mark(10, R.id.date_icon_24));
        assertNull(mark(10, R.id.date_icon_success));
        assertEquals(Integer.valueOf(R.drawable.tri_red), mark(11, R.id.date_icon_24));
        assertEquals(Integer.valueOf(R.drawable.img_success), mark(11, R.id.date_icon_success));
        assertEquals(Integer.valueOf(R.drawable.tri_blue), mark(12, R.id.date_icon_24));
        assertEquals(Integer.valueOf(R.drawable.img_fail), mark(12, R.id.date_icon_success));
        assertNull(mark(5, R.id.date_icon_24));

        // After paging forward, month is advanced so cell lookups match; the new month has no
        // rows, so days 10 and 11 carry no marks.
        main.findViewById(R.id.btn_next).performClick();
        idle();
        month.add(Calendar.MONTH, 1);
        assertGridShows(month);
        assertNull(mark(10, R.id.date_icon_24));
        assertNull(mark(11, R.id.date_icon_success));
    }

    @Test
    public void tapNDayShowsWindowAndStampsSuccessFailDelete() {
        openCalendar(2, new Object[] {10, 12, 20, "N", 16});

        Dialog d = tapDay(10);
        String text = ((TextView) d.findViewById(R.id.tv_popcontent)).getText().toString();
        // The popup names the 16-hour span and both the 20:00 and 12:00 times.
        assertTrue(text, text.contains("16hr") && text.contains("20:00") && text.contains("12:00"));
        d.findViewById(R.id.bt_success).performClick();
        idle();
        assertFalse(d.isShowing());
        // Success appends S to the letter, fail replaces it with F, delete goes back to the bare
        // letter.
        assertEquals("NS", stored(10));
        assertEquals(Integer.valueOf(R.drawable.img_success), mark(10, R.id.date_icon_success));
        assertEquals(Integer.valueOf(R.drawable.tri_blue), mark(10, R.id.date_icon_24));

        tapDay(10).findViewById(R.id.bt_fail).performClick();
        idle();
        assertEquals("NF", stored(10));
        assertEquals(Integer.valueOf(R.drawable.img_fail), mark(10, R.id.date_icon_success));

        tapDay(10).findViewById(R.id.bt_delete).performClick();
        idle();
        assertEquals("N", stored(10));
        assertNull(mark(10, R.id.date_icon_success));
    }

    /** Korean (default) text of the second day of a 24h fast: it began yesterday, in this month. */
    @Test
    @Config(qualifiers = "ko")
    public void koreanBDayNamesYesterdayInThisMonth() {
        // Day 9 is a Y row starting at 20; day 10 is the B row that ends at 20.
        openCalendar(0, new Object[] {9, -1, 20, "Y", 24}, new Object[] {10, 20, -1, "B", 24});

        String text = ((TextView) tapDay(10).findViewById(R.id.tv_popcontent)).getText().toString();
        String mm = new SimpleDateFormat("MM", Locale.US).format(month.getTime());
        // The month appears with two digits, as formatted here, in both the start and the end
        // parts of the text.
        assertTrue(text, text.startsWith(mm + "월 09일 20:00") && text.contains(mm + "월 10일 20:00 까지"));
    }

    @Test
    public void restartButtonDeletesRunningPlanAndOpensPage1() {
        openCalendar(11, new Object[] {10, 12, 20, "N", 16});
        // Schedule 11 shows ing_week; its restart dialog must not mention ing_18_2.
        assertEquals(main.getString(R.string.ing_week), ((TextView) main.findViewById(R.id.tv_schedules)).getText().toString());

        main.findViewById(R.id.btn_try).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ChoiceDialog && d.isShowing());
        String text = ((TextView) d.findViewById(R.id.tv_really_schedules)).getText().toString();
        assertFalse(text, text.contains(main.getString(R.string.ing_18_2)));
        // Confirming empties ifPlan, sets choiceSchedule back to -1 and returns to Page1.
        d.findViewById(R.id.bt_ok).performClick();
        idle();

        assertFalse(d.isShowing());
        Cursor c = AlarmDbHandler.db.rawQuery("SELECT COUNT(*) FROM ifPlan", null);
        c.moveToFirst();
        assertEquals(0, c.getInt(0));
        c.close();
        assertEquals(-1, GlobalData.dbHandler.getChoiceSchedule());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.detailFragment) instanceof Activity_Page1);
    }
}
