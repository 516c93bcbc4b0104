/*
 * Robolectric tests for starting and leaving the app, plus the static launch and closeYearDialog
 * helpers that the other test classes reuse. launch grants READ_PHONE_STATE, runs two seconds of
 * looper time so the splash finishes and asks for MainActivity, then builds that activity from the
 * recorded intent. The back-key tests check that a first press only shows the text_finish toast, a
 * second press right after finishes the activity, and a second press four seconds later does not.
 * The upgrade test seeds setup row 1 under the versionchange flag and checks the row after a start
 * and after the widget handler's update.
 */
package com.brirabex.Intermittent_Fatiing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hw.ok.util.PreferenceUtils;

/** The launcher start and the double back press that exits. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** SplashActivity as the launcher opens it, then the MainActivity it starts. */
    static MainActivity launch() {
        // Granted before the splash is created, so the whole start runs with the permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Advances virtual time two seconds so the splash's delayed work runs; the finish and
        // next-intent checks depend on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building from the recorded intent keeps whatever the splash put in it; setup drives
        // create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Closes the year-renewal dialog that a fresh install shows over the first page. */
    static void closeYearDialog() {
        // Only the latest dialog is looked at; when none is showing, the call does nothing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.bt_cancel).performClick();
        }
    }

    @Test
    public void launcherOpensFirstPageAndBackTwiceExits() {
        MainActivity main = launch();
        closeYearDialog();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.detailFragment) instanceof Activity_Page1);
        assertEquals(main.getString(R.string.menu_title1), ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(main.findViewById(R.id.btn_menu_4));

        // Calls onKeyDown directly rather than dispatching the event.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.text_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backPressAfterThreeSecondsOnlyWarnsAgain() {
        MainActivity main = launch();
        closeYearDialog();

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Four seconds pass between presses, past the exit window, so the second press only warns
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
    }

    private static String setupRow() {
        Cursor c = AlarmDbHandler.db.rawQuery("SELECT startdate, mode_hour, mode_count24, choiceSchedule FROM setup WHERE _id=1", null);
        try {
            // Joins startdate, mode_hour, mode_count24 and choiceSchedule with spaces; an empty
            // startdate leaves a leading space, as in " -1 -1 -1" below.
            return c.moveToFirst() ? c.getString(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getInt(3) : "no row";
        } finally {
            c.close();
        }
    }

    /** A start after a database upgrade rebuilds setup's row 1 from the stored values. */
    @Test
    public void startAfterAnUpgradeKeepsTheSetupRow() {
        // Opening before launch keeps a handle on this first connection to check later.
        new AlarmDbHandler(RuntimeEnvironment.getApplication()).dbOpen();
        SQLiteDatabase first = AlarmDbHandler.db;
        // A running daily plan: mode 0/0 as seeded, the start date as setrestartDate stores it.
        first.execSQL("UPDATE setup SET startdate=?, choiceSchedule=? WHERE _id=1", new Object[] {"20240315", 2});
        // The flag makes the next start take the upgrade path.
        PreferenceUtils.getInstance().putBoolean("versionchange", true);
        launch();
        assertEquals("20240315 0 0 2", setupRow());
        assertEquals("2025-03-01", PreferenceUtils.getInstance().getString("limitdate", ""));
        // The app's many opens close each connection they replace.
        assertFalse(first.isOpen());

        // The widget's handler, after a reset left no start date.
        AlarmDbHandler.db.execSQL("UPDATE setup SET startdate='', mode_hour=-1, mode_count24=-1, choiceSchedule=-1 WHERE _id=1");
        PreferenceUtils.getInstance().putBoolean("versionchange", true);
        // The widget's handler takes the same path; the flag reads false afterwards, so the
        // handler clears it.
        new WidgetDbHandler(RuntimeEnvironment.getApplication()).setUpdateData();
        assertEquals(" -1 -1 -1", setupRow());
        assertFalse(PreferenceUtils.getInstance().getBoolean("versionchange", true));
    }
}
