/*
 * Robolectric tests for the interval timer page, which runs a tick thread,
 * Activity_Page3_1.mThread, sleeping 100 ms per tick, plus a READY/GO countdown thread, mThread1.
 * The TimerClock shadow makes any sleep off the main thread block until the test moves the paused
 * clock. Tests therefore step in lockstep with the tick thread: wait until it sleeps, advance 100
 * ms, wake it, and idle the main looper once per simulated second. Activity_Page3_1 keeps its
 * threads, counters and views in static fields, so these are cleared before each test and a live
 * tick thread is stopped after it. The runs expect REST at 25 s, round 2 at 30 s and, in 8-round
 * mode, a reset at four minutes.
 */
package com.brirabex.Intermittent_Fatiing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import hw.ok.util.GlobalData;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSystemClock;

/** The interval timer (menu 3 -> Activity_Page3 -> Activity_Page3_1). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabataTest.TimerClock.class)
public class TabataTest {

    /**
     * Robolectric's SystemClock.sleep only moves the fake clock, so the timer's tick thread
     * would spin freely. Here a sleep off the main thread waits until the test has moved the
     * clock on by that much, so the timer ticks with the clock the test moves.
     */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class TimerClock extends ShadowPausedSystemClock {
        /**
         * Guards asleepUntil and carries wake-ups in both directions: the sleeper announces that
         * it has gone to sleep, and the test wakes it after moving the clock.
         */
        static final Object LOCK = new Object();
        /**
         * A value above the current uptime means an off-main sleep is still in progress.
         */
        static volatile long asleepUntil;

        @Implementation
        protected static void sleep(long millis) {
            // Sleeps on the main thread keep the plain shadow behaviour of just moving the clock.
            if (Looper.getMainLooper().isCurrentThread()) {
                ShadowPausedSystemClock.sleep(millis);
                return;
            }
            synchronized (LOCK) {
                // Recording the wake time and notifying is what awaitTimerAsleep waits for.
                asleepUntil = uptimeMillis() + millis;
                LOCK.notifyAll();
                // The five-second real-time cap lets a sleep return even if the test never moves
                // the clock. wait(5) releases LOCK, so the test can take it to notify.
                long giveUp = System.nanoTime() + 5_000_000_000L;
                while (uptimeMillis() < asleepUntil && System.nanoTime() < giveUp) {
                    try {
                        LOCK.wait(5);
                    } catch (InterruptedException e) {
                        // SystemClock.sleep ignores interrupts as well.
                    }
                }
            }
        }
    }

    /**
     * Held so that cleanup can set the page's isPause flag.
     */
    private Activity_Page3_1 timer;

    @Before
    public void resetStatics() {
        // These fields are static, so they are cleared before each test. pressStart joins
        // mThread1, and cleanup reads mThread.
        TimerClock.asleepUntil = 0;
        Activity_Page3_1.mThread = null;
        Activity_Page3_1.mThread1 = null;
    }

    @After
    public void stopTimerThread() throws InterruptedException {
        // After isPause is set, the thread can only notice it once its current sleep returns,
        // which is why letTimerThreadEnd moves the clock and wakes it.
        Thread t = Activity_Page3_1.mThread;
        if (t != null && t.isAlive()) {
            if (timer != null) timer.isPause = true;
            letTimerThreadEnd();
        }
    }

    /** Waits until the tick thread sits in its next 100 ms sleep. */
    private static void awaitTimerAsleep() throws InterruptedException {
        // Waits until asleepUntil passes the current uptime, meaning the thread has entered a
        // sleep the test has not yet released. After 2 s of real time it gives up, so a thread
        // that has already ended does not hang the test.
        synchronized (TimerClock.LOCK) {
            long giveUp = System.nanoTime() + 2_000_000_000L;
            while (TimerClock.asleepUntil <= SystemClock.uptimeMillis() && System.nanoTime() < giveUp) {
                TimerClock.LOCK.wait(5);
            }
        }
    }

    /**
     * Moves the clock on by 100 ms steps (the timer's ticks) with the timer running; the main
     * looper runs the posted ticks once per second of clock.
     */
    private static void runTicks(int ticks) throws InterruptedException {
        // runSeconds(25) gives 250 ticks. i % 10 == 9 holds at i = 9, 19 and so on up to 249, so
        // the looper is idled 25 times, once per simulated second, and runs the UI updates the
        // ticks posted.
        for (int i = 0; i < ticks; i++) {
            awaitTimerAsleep();
            // The clock is advanced before notifying because the sleeper rechecks uptime when
            // woken and goes back to waiting if the clock has not moved.
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            if (i % 10 == 9) shadowOf(Looper.getMainLooper()).idle();
            synchronized (TimerClock.LOCK) {
                TimerClock.LOCK.notifyAll();
            }
        }
        // Leaves the thread parked in its next sleep and the UI up to date before the caller
        // asserts.
        awaitTimerAsleep();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void runSeconds(int seconds) throws InterruptedException {
        runTicks(seconds * 10);
    }

    /** Lets a stopped timer thread see the clock move, wake up and end. */
    private static void letTimerThreadEnd() throws InterruptedException {
        // idleFor moves the clock a full second past any pending wake time and runs what was
        // posted. The notify then wakes the sleeper, and join waits up to 2 s of real time for it
        // to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        synchronized (TimerClock.LOCK) {
            TimerClock.LOCK.notifyAll();
        }
        Activity_Page3_1.mThread.join(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Activity_Page3_1.mThread.isAlive());
    }

    /** Launches the app, opens menu 3 and the timer page. */
    private MainActivity openTimer() {
        MainActivity main = MainActivityTest.launch();
        MainActivityTest.closeYearDialog();
        GlobalData.btn_menu_3.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(main) instanceof Activity_Page3);
        assertEquals(main.getString(R.string.menu_title3), GlobalData.tv_title.getText().toString());

        main.findViewById(R.id.btn_start_Tabata).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        timer = (Activity_Page3_1) current(main);
        assertEquals("00 : 00", text(main, R.id.tv_time));
        assertEquals("READY", text(main, R.id.tv_READY));
        return main;
    }

    /** Presses start and lets the READY / GO countdown run. */
    private static void pressStart(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.btn_start).performClick();
        // The countdown runs on mThread1, so joining it first means GO and round 1 have already
        // been posted when the looper idles.
        Activity_Page3_1.mThread1.join(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GO", text(main, R.id.tv_READY));
        assertEquals("1", text(main, R.id.tv_count_0));
    }

    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.detailFragment);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void startRunsRoundsPauseHoldsAndClearResets() throws InterruptedException {
        MainActivity main = openTimer();
        // The page opens in 8-round mode with radio1 checked.
        assertEquals("/8", text(main, R.id.tv_maxcount));
        assertTrue(Activity_Page3_1.radio1.isChecked());

        pressStart(main);
        View start = main.findViewById(R.id.btn_start);
        assertEquals(R.drawable.cbtn_pause2, background(start));

        // After 25 s the round is in REST, and radio1 stays disabled while the timer runs.
        runSeconds(25);
        assertEquals("00 : 25", text(main, R.id.tv_time));
        assertEquals("REST", text(main, R.id.tv_READY));
        assertEquals("1", text(main, R.id.tv_count_0));
        assertFalse(Activity_Page3_1.radio1.isEnabled());

        runSeconds(5);
        assertEquals("00 : 30", text(main, R.id.tv_time));
        assertEquals("GO", text(main, R.id.tv_READY));
        assertEquals("2", text(main, R.id.tv_count_0));

        // Pressing the button again pauses the timer: the start image returns, and 10 more seconds
        // of clock leave the time and round unchanged.
        start.performClick();
        assertEquals(R.drawable.cbtn_start2, background(start));
        letTimerThreadEnd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("00 : 30", text(main, R.id.tv_time));
        assertEquals("2", text(main, R.id.tv_count_0));
        assertTrue(Activity_Page3_1.radio1.isEnabled());

        // Clear brings the time back to 00 : 00 and resets the static counters to count 0 and
        // mcount 1.
        main.findViewById(R.id.btn_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00 : 00", text(main, R.id.tv_time));
        assertEquals(0, Activity_Page3_1.count);
        assertEquals(1, Activity_Page3_1.mcount);
    }

    @Test
    public void eightRoundsEndAtFourMinutes() throws InterruptedException {
        MainActivity main = openTimer();
        pressStart(main);

        // 239 s plus 9 ticks reaches 239.9 s. The 1 s idle in letTimerThreadEnd then crosses 240
        // s, where 8 rounds end and the page resets to round 1 and READY.
        runSeconds(239);
        assertEquals("03 : 59", text(main, R.id.tv_time));
        assertEquals("8", text(main, R.id.tv_count_0));
        assertEquals("REST", text(main, R.id.tv_READY));

        runTicks(9);
        letTimerThreadEnd();
        assertEquals("00 : 00", text(main, R.id.tv_time));
        assertEquals("1", text(main, R.id.tv_count_0));
        assertEquals("READY", text(main, R.id.tv_READY));
        assertEquals(R.drawable.cbtn_start2, background(main.findViewById(R.id.btn_start)));
    }

    @Test
    public void twelveRoundsRunPastTheEighth() throws InterruptedException {
        MainActivity main = openTimer();
        main.findViewById(R.id.radio2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("/12", text(main, R.id.tv_maxcount));

        pressStart(main);
        // In 12-round mode, 240 s is only the start of round 9, so the tick thread is still
        // running.
        runSeconds(240);
        assertEquals("04 : 00", text(main, R.id.tv_time));
        assertEquals("9", text(main, R.id.tv_count_0));
        assertTrue(Activity_Page3_1.mThread.isAlive());
    }

    @Test
    public void menuOneWhileRunningStopsAndResets() throws InterruptedException {
        MainActivity main = openTimer();
        pressStart(main);
        runSeconds(12);
        assertEquals("00 : 12", Activity_Page3_1.tv_time.getText().toString());

        // Leaving through menu 1 resets tv_time at once. Five more seconds after the thread ends
        // must not bring the counters or the time back up.
        GlobalData.btn_menu_1.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(main) instanceof Activity_Page1);
        assertEquals("00 : 00", Activity_Page3_1.tv_time.getText().toString());

        letTimerThreadEnd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, Activity_Page3_1.count);
        assertEquals(1, Activity_Page3_1.mcount);
        assertEquals("00 : 00", Activity_Page3_1.tv_time.getText().toString());
    }
}
