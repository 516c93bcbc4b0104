/*
 * Drives the app under Robolectric with en-US resources through the year-renewal dialog,
 * IF_AlarmService's hourly notifications, the boot and clock receiver, the day-before and
 * day-after labels, and the home-screen widget. Before each test the cached PreferenceUtils
 * objects are dropped and the static wake lock is released, because both outlive a test. Helpers
 * seed ifPlan and setup through AlarmDbHandler's static handle, read one-row results as strings,
 * and call private methods by reflection. Pages are identified by the fragment in detailFragment.
 */
package com.brirabex.Intermittent_Fatiing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSoundPool;

import hw.ok.util.ChoiceDialog1Year;
import hw.ok.util.PreferenceUtils;
import hw.ok.util.PushWakeLock;

/** The year renewal, the hourly notifications, the boot receiver and the widget. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class AlarmWidgetTest {
    private Application app;

    @Before
    public void resetStatics() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // PreferenceUtils keeps the previous test's SharedPreferences and editor.
        PreferenceUtils prefs = PreferenceUtils.getInstance();
        prefs.pref = null;
        // The editor field is reached through reflection and cleared.
        Field edit = PreferenceUtils.class.getDeclaredField("edit");
        edit.setAccessible(true);
        edit.set(prefs, null);
        // acquireWakeLock returns early while a lock is stored, so a lock left from one test would
        // hide the next test's acquire.
        PushWakeLock.releaseLock();
    }

    private static String today() {
        // For example, 15 January 2027 gives 20270115, the format of ifdate and startdate.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }

    private SQLiteDatabase openDb() {
        // dbOpen leaves its connection in a static field, which this returns and query reads.
        new AlarmDbHandler(app).dbOpen();
        return AlarmDbHandler.db;
    }

    /**
     * Every row gets week 1 and count24 0. fs is the start hour, es the end hour and howhour the
     * window length, as the 20, 12 and 16 that the widget prints show.
     */
    private static void addRow(SQLiteDatabase db, String ifdate, int fs, int es, String is24h, int howhour) {
        db.execSQL("INSERT INTO ifPlan (es, fs, ifdate, week, is24h, howhour, count24) VALUES (?, ?, ?, 1, ?, ?, 0)",
                new Object[] {es, fs, ifdate, is24h, howhour});
    }

    /**
     * Only the first row is read. Every query here is an aggregate or a lookup of setup row 1, so
     * each gives exactly one row.
     */
    private static String[] query(String sql) {
        Cursor c = AlarmDbHandler.db.rawQuery(sql, null);
        try {
            c.moveToFirst();
            String[] row = new String[c.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = c.getString(i);
            }
            return row;
        } finally {
            c.close();
        }
    }

    /** A daily 16 h plan (20:00 to 12:00) that began a year ago, with limitdate passed. */
    private void seedYearOldDailyPlan() {
        // A limitdate long past makes the launch show the year dialog.
        PreferenceUtils.getInstance().putString("limitdate", "2000-01-01");
        SQLiteDatabase db = openDb();
        // The plan starts 366 days back, and setup row 1 gets that date with choiceSchedule 2,
        // which renewal must keep. The first row is stamped NS and the next is a plain N.
        String start = IF_AlarmService.setOperationDate(today(), "minus", 366);
        db.execSQL("UPDATE setup SET startdate = ?, choiceSchedule = ? WHERE _id = 1", new Object[] {start, 2});
        addRow(db, start, 20, 12, "NS", 16);
        addRow(db, IF_AlarmService.setOperationDate(start, "plus", 1), 20, 12, "N", 16);
    }

    private static Dialog shownYearDialog() {
        // This is the most recently shown dialog; the asserts fail unless it is a showing
        // ChoiceDialog1Year.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChoiceDialog1Year);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.detailFragment);
    }

    @Test
    public void yearOldPlanIsRenewedFromToday() throws Exception {
        seedYearOldDailyPlan();
        MainActivity main = MainActivityTest.launch();
        Dialog dialog = shownYearDialog();
        assertEquals(main.getString(R.string.year1InfoString1),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        dialog.findViewById(R.id.bt_reflesh).performClick();
        assertFalse(dialog.isShowing());
        // PlanDBSetting2Activity writes the year in an AsyncTask, then adds Activity_Page2.
        for (int i = 0; i < 600 && !(page(main) instanceof Activity_Page2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(page(main) instanceof Activity_Page2);

        String[] plan = query("SELECT COUNT(*), MIN(ifdate), MIN(fs), MAX(fs), MIN(es), MAX(es), MIN(howhour), MAX(is24h) FROM ifPlan");
        // 365 rows now run from today, each from 20 to 12 and 16 h long. MAX(is24h) of N shows no
        // NS or Y mark survives, since both sort above N.
        assertEquals("365", plan[0]);
        assertEquals(today(), plan[1]);
        assertEquals("20 20 12 12 16 N", plan[2] + " " + plan[3] + " " + plan[4] + " " + plan[5] + " " + plan[6] + " " + plan[7]);
        String[] setup = query("SELECT startdate, choiceSchedule FROM setup WHERE _id = 1");
        assertEquals(today(), setup[0]);
        assertEquals("2", setup[1]);
        // limitdate is stored as yyyy-MM-dd, and dropping the dashes compares it as a number. For
        // example, 2028-01-15 becomes 20280115, which must exceed today.
        assertTrue(Integer.parseInt(PreferenceUtils.getInstance().getString("limitdate", "").replace("-", ""))
                > Integer.parseInt(today()));
    }

    @Test
    public void newScheduleEmptiesThePlanAndOpensPage1() {
        seedYearOldDailyPlan();
        MainActivity main = MainActivityTest.launch();
        Fragment before = page(main);
        shownYearDialog().findViewById(R.id.bt_newschedule).performClick();
        // Queued main-thread work runs here, so the fragment change is applied before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(page(main) instanceof Activity_Page1);
        // A new Activity_Page1 instance replaced the earlier page. The plan is emptied and
        // choiceSchedule reset to -1.
        assertNotSame(before, page(main));
        assertEquals("0", query("SELECT COUNT(*) FROM ifPlan")[0]);
        assertEquals("-1", query("SELECT choiceSchedule FROM setup WHERE _id = 1")[0]);
    }

    @Test
    public void cancelKeepsThePlanAndAFutureLimitShowsNoDialog() {
        seedYearOldDailyPlan();
        MainActivityTest.launch();
        shownYearDialog().findViewById(R.id.bt_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cancel leaves both seeded rows in place.
        assertEquals("2", query("SELECT COUNT(*) FROM ifPlan")[0]);

        PreferenceUtils.getInstance().putString("limitdate", "2100-01-01");
        // A second launch with the limit in 2100 shows no new dialog, so the latest dialog is
        // still the cancelled one.
        Dialog old = ShadowDialog.getLatestDialog();
        MainActivityTest.launch();
        assertSame(old, ShadowDialog.getLatestDialog());
    }

    /** Runs the service's private method and returns the posted notification, or null. */
    private Notification call(IF_AlarmService service, String method, Object... hour) throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first means only this call's notification can be returned.
        nm.cancelAll();
        // The overload is picked by whether an hour was passed. With none, invoke gets an empty
        // array, which fits the no-argument method.
        Method m = hour.length == 0 ? IF_AlarmService.class.getDeclaredMethod(method)
                : IF_AlarmService.class.getDeclaredMethod(method, int.class);
        m.setAccessible(true);
        m.invoke(service, hour);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(0);
    }

    private String content(Notification n) {
        // The notification's RemoteViews are inflated to read its texts, and every notification
        // here must carry the IF Diet title.
        View v = n.contentView.apply(app, null);
        assertEquals("IF Diet", ((TextView) v.findViewById(R.id.notify_title)).getText().toString());
        return ((TextView) v.findViewById(R.id.notify_content)).getText().toString();
    }

    @Test
    public void hourlyNotificationsFollowTodaysRow() throws Exception {
        addRow(openDb(), today(), 20, 12, "N", 16);
        PreferenceUtils.getInstance().putBoolean("setalarm", true);
        PreferenceUtils.getInstance().putInt("setalarmmode", 0);
        PreferenceUtils.getInstance().putString("limitdate", "2100-01-01");
        // As the app starts it: isplaying on, then the start command opens the database and starts the minute loop.
        PreferenceUtils.getInstance().putBoolean("isplaying", true);
        ServiceController<IF_AlarmService> started = Robolectric.buildService(IF_AlarmService.class).create().startCommand(0, 1);
        SQLiteDatabase handle = IF_AlarmService.db;
        // A second start command keeps the one loop and its database handle.
        IF_AlarmService service = started.startCommand(0, 2).get();
        assertSame(handle, IF_AlarmService.db);
        Thread loop = null;
        int loops = 0;
        // Counting live threads named IF_AlarmService proves two start commands left just one
        // loop.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("IF_AlarmService") && t.isAlive()) {
                loop = t;
                loops++;
            }
        }
        assertEquals(1, loops);
        // isplaying off ends the loop at its next wake; the test then calls the hourly check itself.
        PreferenceUtils.getInstance().putBoolean("isplaying", false);
        // The interrupt forces the loop's wake now, and join waits at most 5 s for it to end.
        loop.interrupt();
        loop.join(5000);
        assertFalse(loop.isAlive());

        // Hour 19 is one hour before the row's 20:00 start. It gives the pre-fast text, a 200 ms
        // vibration and a held wake lock.
        Notification n = call(service, "Showschedule", 19);
        assertEquals("Fasting will start in 1 hour! Don't eat too much! :b", content(n));
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The Intent inside the PendingIntent targets MainActivity with IntentMode 0, and the -1
        // only marks an absent extra.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(0, tap.getIntExtra("IntentMode", -1));

        // Hour 12 is the row's end. Hour 3 lies inside the fast and posts nothing, as does
        // checkLimitDate while the limit is in 2100.
        assertEquals("Today 20:00 ~ Tomorrow 12:00 16hr IF has just ended! But don't overeat! :)",
                content(call(service, "Showschedule", 12)));
        assertNull(call(service, "Showschedule", 3));
        assertNull(call(service, "checkLimitDate"));

        PreferenceUtils.getInstance().putString("limitdate", "2000-01-01");
        assertEquals("Our IF app has been available for one year! Renew your IF schedule.",
                content(call(service, "checkLimitDate")));

        // Mode 1 rings the ding once its sample has loaded, not before.
        PreferenceUtils.getInstance().putInt("setalarmmode", 1);
        // In mode 1 the ding plays only from the load callback, so nothing has played until
        // notifyResourceLoaded.
        assertNotNull(call(service, "Showschedule", 19));
        ShadowSoundPool ding = shadowOf(service.soundPool);
        assertFalse(ding.wasResourcePlayed(R.raw.ding_sound1));
        ding.notifyResourceLoaded(R.raw.ding_sound1, true);
        assertTrue(ding.wasResourcePlayed(R.raw.ding_sound1));

        PreferenceUtils.getInstance().putBoolean("setalarm", false);
        // With setalarm off, even hour 19 posts nothing.
        assertNull(call(service, "Showschedule", 19));

        // The tap opens the calendar page.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The activity is built from the tap Intent, so IntentMode 0 reaches MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(main) instanceof Activity_Page2);
    }

    @Test
    public void bootAndClockBroadcastsStartTheServiceUnlessItRuns() {
        // getNextStartedService removes the Intent it returns, so each pass sees only the start
        // its own broadcast caused.
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_TIME_CHANGED,
                Intent.ACTION_TIMEZONE_CHANGED}) {
            app.sendBroadcast(new Intent(action));
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedService();
            assertNotNull(action, started);
            assertEquals(IF_AlarmService.class.getName(), started.getComponent().getClassName());
        }
        // DATE_CHANGED, delivered straight to the receiver, starts nothing.
        new IF_BroadAlarmManager().onReceive(app, new Intent(Intent.ACTION_DATE_CHANGED));
        assertNull(shadowOf(app).getNextStartedService());

        // Listing IF_AlarmService as running through the ActivityManager shadow makes the receiver
        // skip the start even on boot.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, IF_AlarmService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        new IF_BroadAlarmManager().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** The day before and after a date, as the calendar's day dialog and the widget print them. */
    @Test
    public void dayBeforeAndAfterLabelsCrossMonthAndYearEnds() throws Exception {
        String[] methods = {"getEnglishDate_yesterday", "getEnglishDate_tomorrow", "getKoreanDate_yesterday",
                "getKoreanDate_tomorrow"};
        // The cases cross month and year ends and February in a common year (2027) and a leap year
        // (2028). For example, 20261231 gives Jan. 01 as tomorrow. Every expected label ends with
        // a space.
        String[][] cases = {
                {"20261201", "Nov. 30 ", "Dec. 02 ", "11월 30일 ", "12월 02일 "},
                {"20261217", "Dec. 16 ", "Dec. 18 ", "12월 16일 ", "12월 18일 "},
                {"20261231", "Dec. 30 ", "Jan. 01 ", "12월 30일 ", "01월 01일 "},
                {"20270101", "Dec. 31 ", "Jan. 02 ", "12월 31일 ", "01월 02일 "},
                {"20270115", "Jan. 14 ", "Jan. 16 ", "01월 14일 ", "01월 16일 "},
                {"20270305", "Mar. 04 ", "Mar. 06 ", "03월 04일 ", "03월 06일 "},
                {"20270430", "Apr. 29 ", "May. 01 ", "04월 29일 ", "05월 01일 "},
                {"20270228", "Feb. 27 ", "Mar. 01 ", "02월 27일 ", "03월 01일 "},
                {"20280228", "Feb. 27 ", "Feb. 29 ", "02월 27일 ", "02월 29일 "},
                {"20280229", "Feb. 28 ", "Mar. 01 ", "02월 28일 ", "03월 01일 "},
                {"20280301", "Feb. 29 ", "Mar. 02 ", "02월 29일 ", "03월 02일 "}};
        Object[] labellers = {new Activity_Page2(), new Mong_AppWidgetProvider()};
        for (String[] c : cases) {
            Calendar month = Calendar.getInstance();
            // The substring minus 1 gives Calendar's zero-based month, for example 12 becomes 11
            // for December. Both classes' static month fields hold the 1st of that month before
            // their methods run.
            month.set(Integer.parseInt(c[0].substring(0, 4)), Integer.parseInt(c[0].substring(4, 6)) - 1, 1);
            Activity_Page2.mcalendar = month;
            Mong_AppWidgetProvider.month = month;
            for (Object labeller : labellers) {
                for (int i = 0; i < methods.length; i++) {
                    Method m = labeller.getClass().getDeclaredMethod(methods[i], String.class);
                    m.setAccessible(true);
                    // The message names the class, method and date, so a failure points to one of
                    // the 88 checks (11 cases, 2 labellers, 4 methods).
                    assertEquals(labeller.getClass().getSimpleName() + "." + methods[i] + "(" + c[0] + ")",
                            c[i + 1], m.invoke(labeller, c[0]));
                }
            }
        }
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void widgetShowsTodaysWindowAsPlainTextAndOpensSplash() {
        SQLiteDatabase db = openDb();
        addRow(db, today(), 20, 12, "N", 16);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider's update for a new widget id, and getViewFor returns the
        // resulting views.
        View widget = widgets.getViewFor(widgets.createWidget(Mong_AppWidgetProvider.class, R.layout.mong_appwidget));

        assertEquals(app.getString(R.string.todayfat), text(widget, R.id.message_window_time));
        // Both dates are formatted as MMM. dd in Locale.US, for example Jan. 15, and tomorrow is
        // now plus 86,400,000 ms.
        SimpleDateFormat day = new SimpleDateFormat("MMM. dd", Locale.US);
        assertEquals("16hr fast from 20:00 on " + day.format(new Date()) + " until 12:00 on "
                + day.format(new Date(System.currentTimeMillis() + 86400000L)) + " ", text(widget, R.id.message_window));

        widget.findViewById(R.id.button).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // The widget's handler reads the first plan row's start hour.
        assertEquals(20, new WidgetDbHandler(app).getStartDateTime());

        db.execSQL("DELETE FROM ifPlan");
        // The handle from the first update is kept so the second update can be shown to close it.
        // That second update, with ifPlan empty, prints t_noing.
        SQLiteDatabase widgetDb = WidgetDbHandler.db;
        widget = widgets.getViewFor(widgets.createWidget(Mong_AppWidgetProvider.class, R.layout.mong_appwidget));
        assertEquals(app.getString(R.string.t_noing), text(widget, R.id.message_window));
        // Each update opens the database again and closes the connection it replaces.
        assertFalse(widgetDb.isOpen());
    }
}
