/*
 * Runs a round-based work and rest interval timer inside a Fragment. Each round is 20 seconds of
 * work followed by 10 seconds of rest, repeated 8 times (240 s) or 12 times (360 s) depending on
 * the checked radio button. A start press runs a READY/GO countdown and then startThread, whose
 * background loop posts one tick about every 100 ms to the main thread. Every tenth tick becomes
 * one whole second handed to setmsg8 or setmsg12, which pick the phase, recolour and reset the
 * progress wheel, raise the round counter and play a voice cue through showSound_CountDown. The
 * views, tick counters and thread handles are static fields shared by the tick runnables and the
 * schedule methods. end() puts the screen and counters back to their start state and is reached
 * from the last second of the schedule, a phone call, a mode change and the pause, detach and
 * destroy callbacks.
 */
package com.brirabex.Intermittent_Fatiing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import hw.ok.util.GlobalData;
import hw.ok.util.ProgressWheel;

import java.util.Locale;

public class Activity_Page3_1 extends Fragment {
    /**
     * True while the tick loop is stopped or has never started. The loop tests it on every pass,
     * so setting it to true ends the loop after at most one more sleep. The start button reads it
     * to choose between starting and pausing.
     */
    boolean isPause = true;
    /**
     * Chooses what the next start press does: true runs the READY/GO countdown first, false
     * resumes the tick loop at once from the current count. A pause press sets it to false; end()
     * and the clear button set it back to true.
     */
    boolean isFirst = true;
    /**
     * True during a 20 s work phase and false during a 10 s rest phase. The schedule methods set
     * it every second, and the tick runnable uses it to pick the progress scale.
     */
    boolean istwenty = true;
    /**
     * Flipped on each GO cue (code 101). Both branches play the same sound, so the flag changes
     * nothing that is heard.
     */
    boolean is_go = true;
    /**
     * Flipped on each REST cue (code 0) in the same way as is_go; both branches play the rest
     * sound.
     */
    boolean is_rest = true;

    /**
     * Ticks since the current phase began. It is static so the tick runnable and the schedule
     * methods share it. It is zeroed at each phase boundary and by end(), while a pause and resume
     * keeps its value.
     */
    public static int phaseTicks = 0;

    /**
     * Static view handles assigned in init and read by the tick runnables, the schedule methods
     * and end(). They point at the views of the most recently inflated layout.
     */
    public static ProgressWheel pw_one;
    public static TextView tv_count_0, tv_time, tv_ready, tv_maxcount;
    TextView mainTxt;
    public static Button btnClear;
    public static ImageButton btnStart;
    public static RadioButton radio1, radio2;

    /**
     * Base size for the READY/GO label pulse, computed once in init; the tick runnable adds 0 to 5
     * to it.
     */
    float tv_textsize;

    //SoundPool
    SoundPool soundPool;
    int sound_id_1, sound_id_2, sound_id_3;
    /**
     * Sample ids returned by SoundPool.load in init and passed to play in showSound_CountDown.
     */
    int sound_id_ready2;
    int sound_id_go2;
    int sound_id_rest;
    int sound_id_runrunrunrun;
    int sound_id_movemovemovemove1;
    int sound_id_movemovemovemove2;

    /**
     * Kept so that onDestroyView can unregister the same listener instance that init registered.
     */
    PhoneStateListener callStateListener;



    static int checkHandler = 0;

    /**
     * mThread is the tick loop from startThread and mThread1 the short countdown starter from
     * readygoThread. Both stay null until the first start, which is why every interrupt on them
     * sits in a try block.
     */
    public static Thread mThread, mThread1;

    /**
     * Ticks since the workout started, each about 100 ms. getSecond turns it into whole seconds;
     * for example, 237 ticks is second 23.
     */
    public static long count = 0;
    /**
     * Round number shown in tv_count_0. It starts at 1 and is raised at the start of each work
     * phase after the first.
     */
    public static int mcount = 1;
    /**
     * True selects the 8-round, 240 s schedule (setmsg8) and false the 12-round, 360 s schedule
     * (setmsg12); the radio buttons set it.
     */
    public boolean isEight = true;



    //진행률
    static int progress1 = 0;


    @Override
    public void onDetach() {
        super.onDetach();
        // Stops and resets the timer whenever the fragment leaves its activity. onPause and
        // onDestroy call onDetach directly, so they reach this reset as well.
        end();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume both thread handles are still null, so interrupt throws and the
        // empty catch ignores it. The tick loop does not check the interrupt flag; it stops
        // through isPause.
        try {
            mThread.interrupt();
        } catch (Exception e) {
        }
        try {
            mThread1.interrupt();
        } catch (Exception e) {
        }
        try {
            // Puts this screen's title into the shared title view and passes this screen's menu
            // button to ReflashBtn. Any exception here, such as a null activity, is ignored.
            GlobalData.tv_title.setText(getActivity().getString(R.string.menu_title3));

            GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_3);
        } catch (Exception e) {
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the layout without attaching it to the container. init then binds every view,
        // listener and sound before the view is returned.
        View v = inflater.inflate(R.layout.include_page3_1, container, false);

        init(v);


        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Routes destroy through onDetach, so end() resets the static timer state, which would
        // otherwise outlive this instance.
        onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes what init set up for this view: the call-state listener and the sound pool.
        ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE))
                .listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        soundPool.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause of the fragment, such as the screen turning off or another activity covering
        // it, resets the workout through end() rather than leaving it running in the background.
        onDetach();
    }

    public void startThread() {
        // Each call creates a new thread and stores it in mThread, so any earlier loop sees it is
        // no longer current and exits after its sleep.
        btnStart.setEnabled(true);
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop runs while isPause is false and no later start has put a newer thread in
                // mThread. Each pass posts one tick to the main thread, because views may only be
                // touched there, then waits about 100 ms. Elapsed time is therefore a count of
                // ticks, not a wall-clock reading.
                while (!isPause && mThread == Thread.currentThread()) {
                    // Posting through tv_time queues the runnable on the main thread, so count and
                    // phaseTicks are only ever changed there, in order.
                    tv_time.post(new Runnable() {
                        @Override
                        public void run() {
                            // The mode buttons stay disabled while ticks run, so the schedule
                            // length cannot switch mid-workout. The runnable posted after the loop
                            // exits enables them again.
                            radio1.setEnabled(false);
                            radio2.setEnabled(false);
                            count++;
                            phaseTicks++;

                            // Progress is scaled so the wheel fills exactly once per phase. A 20 s
                            // work phase is 200 ticks and 200 * 1.8 = 360. A 10 s rest phase is
                            // 100 ticks and 100 * 3.6 = 360. This only holds if phaseTicks is
                            // zeroed at every phase boundary.
                            if(istwenty) {
                                pw_one.setProgress((int)(phaseTicks*1.8));
                            }
                            else {
                                pw_one.setProgress((int)(phaseTicks*3.6));
                            }



                            // Seconds are derived from the tick count, not from the clock: for
                            // example, 30 ticks gives second 3.
                            long decimalSecond = count;

                            long sec = getSecond(decimalSecond);

                            // Only every tenth tick, that is once per whole second, drives the
                            // schedule. For example, count 30 calls it with second 3, while counts
                            // 31 to 39 only move the wheel and the label pulse.
                            if (decimalSecond % 10 == 0) { // 1초마다 작동//

                                if (isEight)
                                    setmsg8(sec);
                                else setmsg12(sec);

                            }

                            // The label size rises by 1 per tick from the base to base + 5 at
                            // c_mode 5, then falls back to base + 1 at c_mode 9, giving one full
                            // swell each second. For example, count 27 gives c_mode 7 and size
                            // base + 3.
                            int c_mode = (int) count % 10;

                            switch (c_mode) {
                                case 0:
                                    tv_ready.setTextSize(tv_textsize);
                                    break;
                                case 1:
                                    tv_ready.setTextSize(tv_textsize + 1.0f);
                                    break;
                                case 2:
                                    tv_ready.setTextSize(tv_textsize + 2.0f);
                                    break;
                                case 3:
                                    tv_ready.setTextSize(tv_textsize + 3.0f);
                                    break;
                                case 4:
                                    tv_ready.setTextSize(tv_textsize + 4.0f);
                                    break;
                                case 5:
                                    tv_ready.setTextSize(tv_textsize + 5.0f);
                                    break;
                                case 6:
                                    tv_ready.setTextSize(tv_textsize + 4.0f);
                                    break;
                                case 7:
                                    tv_ready.setTextSize(tv_textsize + 3.0f);
                                    break;
                                case 8:
                                    tv_ready.setTextSize(tv_textsize + 2.0f);
                                    break;
                                case 9:
                                    tv_ready.setTextSize(tv_textsize + 1.0f);
                                    break;
                                case 10:
                                    tv_ready.setTextSize(tv_textsize);
                                    break;
                            }
                        }
                    });
                    // SystemClock.sleep does not end early when the thread is interrupted, so a
                    // stop takes effect only when isPause is read on the next pass.
                    SystemClock.sleep(100); // 0.1초마다 실행//
                }

                //멈출시에 다시 실행 되도록//
                tv_time.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread once the loop has exited for any reason, whether
                        // paused, reset or replaced, and lets the mode be changed again.
                        radio1.setEnabled(true);
                        radio2.setEnabled(true);

                    }
                });

            }
        });
        mThread.start();
    }

    /**
     * While started, sends an empty message 0 to the handler about every 100 ms. onStart and
     * onStop only flip the sending flag; the run loop itself never returns.
     */
    public class ThreadTime extends Thread implements Runnable {
        Handler mHandler;

        /**
         * Only stores the handler. Messages flow only after start() runs the thread and onStart
         * sets the flag.
         */
        public ThreadTime(Handler mHandler) {
            this.mHandler = mHandler;
        }

        boolean sending = false;

        @Override
        public void run() {
            while (true) {
                if (sending) {
                    // Message code 0. While sending is true, the handler receives about ten of
                    // these per second.
                    mHandler.sendEmptyMessage(0);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }

                }
            }
        }

        /**
         * Only flips the flag. The thread itself must already have been started with start() for
         * any message to be sent.
         */
        public void onStart() {
            this.sending = true;
        }

        public void onStop() {
            this.sending = false;
        }
    }

    //countdown//
    public void readygoThread() {
        // Clears the wheel before the countdown so the first work phase draws from empty.
        pw_one.resetCount();
        // This thread only posts one runnable and ends. The READY cue, the pause, the GO cue and
        // the start of the tick loop all run inside that runnable on the main thread.
        mThread1 = new Thread(new Runnable() {
            @Override
            public void run() {
                tv_time.post(new Runnable() {
                    @Override
                    public void run() {
                        showSound_CountDown(100);
                        // A 1.5 s gap between the READY and GO cues, taken on the main thread.
                        SystemClock.sleep(1500);
                        showSound_CountDown(101);  //GO//
                        // Shows round 1 as ticking starts; mcount is already 1 from init or end().
                        tv_count_0.setText("1");
                        // startThread depends on isPause, which the start button set to false just
                        // before calling readygoThread, so the loop runs rather than exiting at
                        // once.
                        startThread();
                        mThread1.interrupt();
                    }
                });
            }

        });
        mThread1.start();
    }

    public void init(View v) {
        TelephonyManager mTelMgr =
                (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

        // Watches call state. A ringing or answered call ends the workout through end(), while a
        // return to idle does nothing, so the user has to start again by hand afterwards.
        mTelMgr.listen(
                callStateListener = new PhoneStateListener() {

                    @Override
                    public void onCallStateChanged(int state,
                                                   String incomingNumber) {
                        switch (state) {
                            case TelephonyManager.CALL_STATE_IDLE:
                                break;
                            case TelephonyManager.CALL_STATE_OFFHOOK:
                            case TelephonyManager.CALL_STATE_RINGING:
                                end();
                                break;
                        }
                    }
                },
                PhoneStateListener.LISTEN_CALL_STATE);


        // Keeps the screen on while this activity window is visible, so a screen timeout does not
        // pause the fragment and reset the timer through onPause.
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        btnStart = (ImageButton) v.findViewById(R.id.btn_start);
        btnClear = (Button) v.findViewById(R.id.btn_clear);

        tv_time = (TextView) v.findViewById(R.id.tv_time); // 00 : 00//
        tv_time.setTypeface(GlobalData.TP_Roboto_Light);

        tv_count_0 = (TextView) v.findViewById(R.id.tv_count_0);
        tv_count_0.setTypeface(GlobalData.TP_Roboto_Bold);

        tv_maxcount = (TextView) v.findViewById(R.id.tv_maxcount);
        tv_maxcount.setTypeface(GlobalData.TP_Roboto_Light);

        tv_ready = (TextView) v.findViewById(R.id.tv_READY);
        tv_ready.setTypeface(GlobalData.TP_Roboto_BoldItalic);



        //ProgressBar default
        pw_one = (ProgressWheel) v.findViewById(R.id.progressBar1);
        // Work colours are a black rim and a red bar, and rest phases swap them. The same sequence
        // of colour calls, onAttachedToWindow and, at phase starts, resetCount recurs at every
        // phase boundary.
        pw_one.setRimColor(Color.parseColor("#000000"));
        pw_one.setBarColor(Color.parseColor("#ff0000"));




        pw_one.onAttachedToWindow();

        // Resets the static counters, which would otherwise carry over from an earlier view of
        // this fragment.
        count = 0;
        mcount = 1;

        tv_ready.setText("READY");

        RadioGroup radiogroup1 = (RadioGroup) v.findViewById(R.id.radiogroup1);
        radio1 = (RadioButton) v.findViewById(R.id.radio1);
        radio2 = (RadioButton) v.findViewById(R.id.radio2);
        // A mode change calls tabatareset, sets isEight and the "/8" or "/12" total, then calls
        // end() so that any state left over from the other length is cleared. The buttons are
        // disabled while ticking, so this normally happens while stopped.
        radiogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        GlobalData.getInstance().tabatareset();
                        isEight = true;
                        tv_maxcount.setText("/8");
                        end();
                        break;
                    case R.id.radio2:
                        GlobalData.getInstance().tabatareset();
                        isEight = false;
                        tv_maxcount.setText("/12");
                        end();
                        break;
                    default:
                        break;
                }
            }

        });

        // getTextSize returns pixels. Half of that becomes the pulse base, capped at 31 once the
        // half reaches 40. For example, 60 px gives 30, and 80 px gives 31 rather than 40.
        if ((tv_ready.getTextSize() / 2.0f) >= 40f)
            tv_textsize = 31.0f;
        else tv_textsize = tv_ready.getTextSize() / 2.0f;

        // Stops both threads and sets isFirst and isPause, so the next start press begins with the
        // READY/GO countdown. No counter or label in this class is reset here directly.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mThread.interrupt();
                } catch (Exception e) {

                }
                try {
                    mThread1.interrupt();
                } catch (Exception e) {
                }
                isFirst = true;
                isPause = true;
                GlobalData.getInstance().tabatareset();
            }
        });

        btnStart.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("HandlerLeak")
            @Override
            public void onClick(View v) {
                // The wheel returns to the work colours on every press, pauses included.
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                // Three paths: stopped and never started or reset runs the countdown; stopped
                // after a pause resumes ticking from the current count and phaseTicks; running
                // pauses.
                if (isPause) {
                    btnStart.setEnabled(true);
                    tv_ready.setTextSize(tv_textsize);
                    if (isFirst) {
                        // isPause must be false before readygoThread, because the loop started by
                        // its GO runnable exits at once while isPause is true.
                        isPause = false;
                        btnStart.setBackgroundResource(R.drawable.cbtn_pause2);

                        readygoThread();


                    } else {
                        isPause = false;
                        startThread();
                        btnStart.setBackgroundResource(R.drawable.cbtn_pause2);
                    }

                } else {
                    try {
                        // The interrupt alone does not stop the loop; setting isPause below does,
                        // after the loop's current sleep. Setting isFirst to false makes the next
                        // press resume rather than restart.
                        mThread.interrupt();
                    } catch (Exception e) {
                    }
                    isFirst = false;
                    isPause = true;
                    btnStart.setEnabled(true);
                    btnStart.setBackgroundResource(R.drawable.cbtn_start2);

                }
            }
        });

        //SoundPool
        soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
        // The pool allows up to 100 streams on the music stream. Loading is asynchronous, so a
        // play call made before its sample has loaded gives no sound. An exception while loading
        // is ignored, and every id not yet assigned stays 0.
        try {
            //...ready
            sound_id_ready2 = soundPool.load(getActivity().getBaseContext(), R.raw.ready2, 0);

            // ...go!
            sound_id_go2 = soundPool.load(getActivity().getBaseContext(), R.raw.go2, 0);

            //...rest
            sound_id_rest = soundPool.load(getActivity().getBaseContext(), R.raw.rest2, 0);

            sound_id_runrunrunrun = soundPool.load(getActivity().getBaseContext(), R.raw.runrunrunrun, 1);
            sound_id_movemovemovemove2 = soundPool.load(getActivity().getBaseContext(), R.raw.movemovemovemove2, 1);


        } catch (Exception e) {
        }


    }


    /**
     * Converts ticks to whole seconds by integer division, dropping tenths: ticks 0 to 9 give 0,
     * and ticks 10 to 19 give 1.
     */
    public static long getSecond(long ticks) {
        return ticks / 10;
    }

    /**
     * Writes seconds as "mm : ss"; for example, 75 gives "01 : 15". It writes only while seconds
     * is within the schedule length, 240 for 8 rounds and 360 for 12; past that, the display keeps
     * its last value.
     */
    public void setsecond(long seconds) {

		/*
         * SetText 1초 업데이트
		 */
        long pmin = seconds / 60;
        long psec = seconds % 60;

        if (isEight) {
            if (0 <= (240 - seconds)) {
                String strTime =
                        String.format(Locale.KOREA, "%02d : %02d", pmin, psec);
                tv_time.setText(strTime);

            }
        } else { //12일때
            if (0 <= (360 - seconds)) {
                String strTime =
                        String.format(Locale.KOREA, "%02d : %02d", pmin, psec);
                tv_time.setText(strTime);

            }
        }
    }

    private void setcount(long mcount) {
        // Shows the round counter as plain digits, for example "3".
        tv_count_0.setText(String.valueOf(mcount));
    }

    /**
     * Each 30 s block is one round: work from offset 0 to 19, rest from 20 to 29. Work phases
     * start at multiples of 30 and rest phases at multiples of 30 plus 20. At each work start
     * after the first, the wheel resets, phaseTicks is zeroed and the round rises, so second 330
     * shows round 12. The last branch calls end() at 360.
     */
    private void setmsg12(long second) {  //12
        // The clock text is written before the phase logic, so at second 360 it briefly reads "06
        // : 00" until end() in this same call writes "00 : 00".
        setsecond(second);

        // The product is 0 exactly when second is a multiple of 30. Only second 360 acts here,
        // setting isPause to false and resetting count and the round; end() in the last branch
        // later in this call sets isPause back to true and resets the rest.
        switch (((int) second % 30) * 18) {
            case 0:
                if (second == 360) {
                    isPause = false;
                    count = 0;
                    mcount = 1;
                }
                break;
            default:
        }

        // The first work phase raises no round because round 1 is already shown. Its second-0
        // branch resets the wheel but leaves phaseTicks alone.
        if(second < 20){
            if(second == 0){
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
            }

            if(second < 20){
                // Cue pattern by offset into a work phase: offsets 0 to 5 play GO every second, 10
                // to 14 play MOVE on even seconds, other even offsets play RUN, and odd offsets
                // from 6 on play nothing. For example, offset 6 plays RUN, 7 is silent and 12
                // plays MOVE.
                if(second <= 5) showSound_CountDown(2);
                else if (second >= 10 && second < 15) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 20 && second < 30){
            // Rest phase start: the colours swap to a red rim and a black bar, and phaseTicks
            // restarts so the ×3.6 scale fills the wheel over these 10 s.
            if(second == 20){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks=0;
            }
            if(second < 30){
                // Every second of a rest phase plays the REST cue and shows REST.
                showSound_CountDown(0);
            }
            istwenty = false;
        }
        else if(second >= 30 && second < 50){
            if(second == 30){
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
                // Second work phase: the round goes from 1 to 2 and is shown at once.
                mcount++;
                setcount(mcount);
            }
            if(second < 50){
                if(second <= 35) showSound_CountDown(2);
                else if (second >= 40 && second < 45) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 50 && second < 60){
            // Same rest-phase switch as at second 20, one round later; each rest branch repeats it
            // at its own start second.
            if(second == 50){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
            }
            if(second < 60){
                showSound_CountDown(0);
            }
            istwenty = false;
        }
        else if(second >= 60 && second < 80){
            if(second == 60){
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
                // Round 3 begins here, at second 60; each later work branch adds one more in the
                // same way.
                mcount++;
                setcount(mcount);
            }
            if(second < 80){
                if(second <= 65) showSound_CountDown(2);
                else if (second >= 70 && second < 75) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 80 && second < 90){
            if(second == 80){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
            }
            if(second < 90){
                showSound_CountDown(0);
            }
            istwenty = false;
        }
        else if(second >= 90 && second < 110){
            if(second == 90){
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
                mcount++;
                setcount(mcount);
            }
            if(second < 110){
                if(second <= 95) showSound_CountDown(2);
                else if (second >= 100 && second < 105) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 110 && second < 120){
            if(second == 110){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
            }
            if(second < 120){
                showSound_CountDown(0);
            }
            istwenty = false;
        }
        else if(second >= 120 && second < 140){
            if(second == 120){
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
                mcount++;
                setcount(mcount);
            }
            if(second < 140){
                if(second <= 125) showSound_CountDown(2);
                else if (second >= 130 && second < 135) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 140 && second < 150){
            if(second == 140){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
            }
            if(second < 150){
                showSound_CountDown(0);
            }
            istwenty = false;
        }
        else if(second >= 150 && second < 170){
            if(second == 150){
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
                mcount++;
                setcount(mcount);
            }
            if(second < 170){
                if(second <= 155) showSound_CountDown(2);
                else if (second >= 160 && second < 165) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 170 && second < 180){
            if(second == 170){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
            }
            if(second < 180){
                showSound_CountDown(0);
            }
            istwenty = false;
        }
        else if(second >= 180 && second < 200){
            if(second == 180){
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
                mcount++;
                setcount(mcount);
            }
            if(second < 200){
                if(second <= 185) showSound_CountDown(2);
                else if (second >= 190 && second < 195) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 200 && second < 210){
            if(second == 200){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
            }
            if(second < 210){
                showSound_CountDown(0);
            }
            istwenty = false;
        }
        else if(second >= 210 && second < 230){
            if(second == 210){
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
                mcount++;
                setcount(mcount);
            }
            if(second < 230){
                if(second <= 215) showSound_CountDown(2);
                else if (second >= 220 && second < 225) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 230 && second < 240){
            if(second == 230){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
            }
            if(second < 240){
                showSound_CountDown(0);
            }
            istwenty = false;
        }
        else if(second >= 240 && second < 260){
            if(second == 240){
                // Work phase nine starts at second 240 in this 12-round schedule, which has no end
                // here, unlike setmsg8, which stops at 240.
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
                mcount++;
                setcount(mcount);
            }
            if(second < 260){
                if(second <= 245) showSound_CountDown(2);
                else if (second >= 250 && second < 255) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 260 && second < 270){
            if(second == 260){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
            }
            if(second < 270){
                showSound_CountDown(0);
            }
            istwenty = false;
        }
        else if(second >= 270 && second < 290){
            if(second == 270){
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
                // Round 10 starts at second 270, so the "/12" total is still two rounds away.
                mcount++;
                setcount(mcount);
            }
            if(second < 290){
                if(second <= 275) showSound_CountDown(2);
                else if (second >= 280 && second < 285) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 290 && second < 300){
            if(second == 290){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
            }
            if(second < 300){
                showSound_CountDown(0);
            }
            istwenty = false;
        }
        else if(second >= 300 && second < 320){
            if(second == 300){
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
                mcount++;
                setcount(mcount);
            }
            if(second < 320){
                if(second <= 305) showSound_CountDown(2);
                else if (second >= 310 && second < 315) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 320 && second < 330){
            if(second == 320){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
            }
            if(second < 330){
                showSound_CountDown(0);
            }
            istwenty = false;
        }
        else if(second >= 330 && second < 350){
            if(second == 330){
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
                // Final work phase: round 12 at second 330, running to 349.
                mcount++;
                setcount(mcount);
            }
            if(second < 350){
                if(second <= 335) showSound_CountDown(2);
                else if (second >= 340 && second < 345) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 350) {
            // The final rest starts at 350. This branch has no upper bound, so it also catches any
            // second past 360.
            if(second == 350){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
            }
            if(second < 360){
                showSound_CountDown(0);
            }
            istwenty = false;
            // At 360 the schedule is over: end() stops the loop and shows READY, "00 : 00" and
            // round 1. Because the test reads second, it fires on the first whole second at or
            // past 360.
            if(second >= 360)
                end();
        }
        else{
            isPause = false;
        }
    }




    /**
     * Same block pattern as setmsg12, cut to 8 rounds. Work phases start at 0, 30 and so on up to
     * 210, and rest phases at 20 up to 230. The round counter reaches 8 at second 210, and end()
     * runs at 240.
     */
    private void setmsg8(long second) {  //8
        // The clock is written first, so at second 240 it briefly reads "04 : 00" before end()
        // resets it to "00 : 00".
        setsecond(second);

        // True only for multiples of 30. Only second 240 acts, and end() in the last branch of
        // this call then overrides its settings.
        switch (((int) second % 30) * 18) {

            case 0:
                if (second == 240) {
                    isPause = false;
                    count = 0;
                    mcount = 1;
                }
                break;
            default:

        }

        if(second < 20){
            if(second == 0){
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
            }

            if(second < 20){
                if(second <= 5) showSound_CountDown(2);
                else if (second >= 10 && second < 15) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 20 && second < 30){
            // Colours, wheel count and phaseTicks are all reset in the same second the phase
            // changes. This lets the progress formula in startThread restart from 0 for the new
            // phase.
            if(second == 20){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks=0;
            }
            if(second < 30){
                showSound_CountDown(0);
            }
            istwenty = false;
        }
        else if(second >= 30 && second < 50){
            if(second == 30){
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
                // At second 30 the round goes from 1 to 2; the later work branches at 60 through
                // 210 bring it to 8.
                mcount++;
                setcount(mcount);
            }
            if(second < 50){
                if(second <= 35) showSound_CountDown(2);
                else if (second >= 40 && second < 45) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 50 && second < 60){
            // Second rest phase: swaps the wheel to rest colours and restarts phaseTicks for the
            // ×3.6 scale.
            if(second == 50){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
            }
            if(second < 60){
                showSound_CountDown(0);
            }
            istwenty = false;
        }
        else if(second >= 60 && second < 80){
            if(second == 60){
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
                mcount++;
                setcount(mcount);
            }
            if(second < 80){
                if(second <= 65) showSound_CountDown(2);
                else if (second >= 70 && second < 75) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 80 && second < 90){
            if(second == 80){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
            }
            if(second < 90){
                showSound_CountDown(0);
            }
            istwenty = false;
        }
        else if(second >= 90 && second < 110){
            if(second == 90){
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
                mcount++;
                setcount(mcount);
            }
            if(second < 110){
                if(second <= 95) showSound_CountDown(2);
                else if (second >= 100 && second < 105) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 110 && second < 120){
            if(second == 110){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
            }
            if(second < 120){
                showSound_CountDown(0);
            }
            istwenty = false;
        }
        else if(second >= 120 && second < 140){
            if(second == 120){
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
                mcount++;
                setcount(mcount);
            }
            if(second < 140){
                if(second <= 125) showSound_CountDown(2);
                else if (second >= 130 && second < 135) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 140 && second < 150){
            if(second == 140){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
            }
            if(second < 150){
                showSound_CountDown(0);
            }
            istwenty = false;
        }
        else if(second >= 150 && second < 170){
            if(second == 150){
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
                mcount++;
                setcount(mcount);
            }
            if(second < 170){
                if(second <= 155) showSound_CountDown(2);
                else if (second >= 160 && second < 165) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 170 && second < 180){
            if(second == 170){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
            }
            if(second < 180){
                showSound_CountDown(0);
            }
            istwenty = false;
        }
        else if(second >= 180 && second < 200){
            if(second == 180){
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
                mcount++;
                setcount(mcount);
            }
            if(second < 200){
                if(second <= 185) showSound_CountDown(2);
                else if (second >= 190 && second < 195) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 200 && second < 210){
            if(second == 200){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
            }
            if(second < 210){
                showSound_CountDown(0);
            }
            istwenty = false;
        }
        else if(second >= 210 && second < 230){
            if(second == 210){
                pw_one.setRimColor(Color.parseColor("#000000"));
                pw_one.setBarColor(Color.parseColor("#ff0000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
                mcount++;
                // Round 8, the last work phase in this mode, runs from 210 to 229.
                setcount(mcount);
            }
            if(second < 230){
                if(second <= 215) showSound_CountDown(2);
                else if (second >= 220 && second < 225) {
                    if (second % 2 == 0) showSound_CountDown(5);
                    else if (second % 2 == 2) showSound_CountDown(5);
                }
                else if (second % 2 == 0) showSound_CountDown(1);
                else if (second % 2 == 2) showSound_CountDown(1);
            }
            istwenty = true;
        }
        else if(second >= 230) {
            // The final rest starts at 230. This branch has no upper bound, so every later second
            // also lands here.
            if(second == 230){
                pw_one.setRimColor(Color.parseColor("#ff0000"));
                pw_one.setBarColor(Color.parseColor("#000000"));
                pw_one.onAttachedToWindow();
                pw_one.resetCount();
                phaseTicks = 0;
            }
            if(second < 240){
                showSound_CountDown(0);
            }

            istwenty = false;
            // At 240 the 8-round schedule is over, and end() returns everything to the start
            // state.
            if(second >= 240)
                end();
        }
        else{
            isPause = false;
        }


    }

    /**
     * Returns the screen to its pre-start state: READY label, "00 : 00", round 1, and the wheel
     * and phaseTicks cleared. isFirst set to true makes the next press run the countdown. isPause
     * set to true also ends a running tick loop after its current sleep.
     */
    public void end() {
        // The buttons are enabled here directly because an interrupted loop may not reach its own
        // re-enable runnable before the mode can be changed.
        radio1.setEnabled(true);
        radio2.setEnabled(true);
        // Before the first start both handles are null, and the catches absorb the resulting
        // exceptions.
        try {
            mThread.interrupt();
        } catch (Exception e) {
        }
        try {
            mThread1.interrupt();
        } catch (Exception e) {
        }
        // Everything below sits in one try, so an exception in an early call, such as a missing
        // view, skips the resets after it.
        try {
            btnStart.setBackgroundResource(R.drawable.cbtn_start2);

            tv_ready.setText("READY");
            count = 0;
            mcount = 1;
            // Writes "00 : 00", since 0 is within both schedule limits.
            setsecond(0);
            setcount(mcount);
            // Setting isPause makes a running tick loop exit on its next pass, and setting isFirst
            // makes the next start run the countdown again.
            isPause = true;
            isFirst = true;
            progress1 = 0;
            pw_one.resetCount();
            phaseTicks=0;
        } catch (Exception e) {
        }


    }

    /**
     * Plays a cue and sets tv_ready's label according to the code: 100 is READY, 101 and 2 are GO,
     * 0 is REST, 5 is MOVE and 1 is RUN; any other code does nothing. It writes a view, so it must
     * run on the main thread. Every play uses full left and right volume, priority 0, no loop and
     * normal rate.
     */
    public void showSound_CountDown(int c)

    {
        switch (c) {

            case 100:
                soundPool.play(sound_id_ready2, 1f, 1f, 0, 0, 1f);
                // Each call replaces the pool's load-complete listener with one that does nothing,
                // so finishing a load triggers no action.
                soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    }
                });
                tv_ready.setText("READY");
                break;

            case 101:
                // Either branch plays the same GO sound; only is_go differs afterwards.
                if (is_go) {
                    soundPool.play(sound_id_go2, 1f, 1f, 0, 0, 1f);
                    is_go = false;
                } else {
                    soundPool.play(sound_id_go2, 1f, 1f, 0, 0, 1f);
                    is_go = true;
                }
                soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    }
                });
                tv_ready.setText("GO");

                break;

            case 0:
                // The first REST cue and every second one after it skip setting the empty
                // listener; the sound played is the same either way.
                if (is_rest) {
                    soundPool.play(sound_id_rest, 1f, 1f, 0, 0, 1f);

                    is_rest = false;
                } else {
                    soundPool.play(sound_id_rest, 1f, 1f, 0, 0, 1f);
                    soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {

                        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        }
                    });

                    is_rest = true;
                }
                tv_ready.setText("REST");
                break;

            case 2:    //go
                // Code 2 is the GO cue played each second during the first six seconds of every
                // work phase.
                soundPool.play(sound_id_go2, 1f, 1f, 0, 0, 1f);
                soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    }
                });
                tv_ready.setText("GO");

                break;

            case 5:    //move
                // Code 5 is heard on the even offsets from 10 to 14 of a work phase.
                soundPool.play(sound_id_movemovemovemove2, 1f, 1f, 0, 0, 1f);
                soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status){
                    }
                });

                tv_ready.setText("MOVE");

                break;

            case 1:    //run!
                // Code 1 is heard on the remaining even offsets of a work phase, for example 6, 8,
                // 16 and 18.
                soundPool.play(sound_id_runrunrunrun, 1f, 1f, 0, 0, 1f);
                soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    }
                });

                tv_ready.setText("RUN");

                break;

        }
    }




}
