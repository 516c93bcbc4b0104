/*
 * Hosts one fragment container (detailFragment) and swaps pages into it from four menu buttons, a
 * home button and a yearly schedule dialog. onCreate publishes this activity, the menu buttons,
 * the title view and an opened AlarmDbHandler through static GlobalData fields, so the rest of the
 * code can reach them only after onCreate has run. Every page switch replaces the container and
 * pushes onto the back stack, and the back key and home button act on that stack's depth. Start-up
 * ends by checking a stored update flag and whether the schedule has reached its limit date, which
 * may raise a three-button dialog.
 */
package com.brirabex.Intermittent_Fatiing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import hw.ok.util.ChoiceDialog;
import hw.ok.util.ChoiceDialog1Year;
import hw.ok.util.GlobalData;
import hw.ok.util.MyApplication;
import hw.ok.util.PreferenceUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set in initTopBtns; being static, it keeps the button of the most recently created activity.
     */
    public static ImageButton btn_homepage;

    /**
     * Written only by removeCurrentFragment: the simple class name of the fragment it removed, or
     * "NONE" when the container was empty.
     */
    String fragName;

    Intent intent;
    ChoiceDialog mCustomDialog;
    /**
     * mFlag is true during the three seconds after a first back press at the bottom of the stack;
     * mHandler2 clears it when its delayed message 0 arrives.
     */
    private Handler mHandler2;
    private boolean mFlag = false;

    ChoiceDialog1Year mChoiceDialog1Year;

    /**
     * Added in onResume and removed in onPause, so it only hears back stack changes while the
     * activity is in the foreground.
     */
    FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
        public void onBackStackChanged() {
            getSupportFragmentManager().getBackStackEntryCount();
        }
    };

    /**
     * Holds date strings from SelectWeek whose first eight characters RefleshSchedule reads as
     * year, month and day.
     */
    ArrayList<String> mWeekDay = new ArrayList<String>();

    /**
     * Overwrites a static Typeface field, looked up by name with access checks turned off, with
     * newTypeface; passing null to Field.set is how a static field is set. An unknown name or
     * denied access is printed and the old typeface stays.
     */
    protected static void replaceFont(String staticTypefaceFieldName, final Typeface newTypeface) {
        try {
            Field StaticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            StaticField.setAccessible(true);
            StaticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the six Roboto faces from the app's assets into GlobalData fields so other views can
     * share one instance of each.
     */
    public void setFont() {
        GlobalData.TP_Roboto_Bold = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Bold.ttf");
        GlobalData.TP_Roboto_BoldItalic = Typeface.createFromAsset(getAssets(), "fonts/Roboto_BoldItalic.ttf");
        GlobalData.TP_Roboto_Italic = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Italic.ttf");
        GlobalData.TP_Roboto_Light = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Light.ttf");
        GlobalData.TP_Roboto_LightItalic = Typeface.createFromAsset(getAssets(), "fonts/Roboto_LightItalic.ttf");
        GlobalData.TP_Roboto_Regular = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Regular.ttf");
    }

    /**
     * Back key handling by stack depth: with fewer than two entries only the first page is left,
     * so the press is taken as an exit request; returning false there keeps super.onKeyDown from
     * popping or finishing. With exactly two entries, or for any other key, the event goes
     * straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean value = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getSupportFragmentManager().getBackStackEntryCount() < 2) {
                if (!mFlag) {
                    Toast.makeText(MainActivity.this, getString(R.string.text_finish), Toast.LENGTH_SHORT).show();
                    // The first press shows text_finish and schedules message 0 after 3000 ms; a
                    // second press within that window finishes. A press at two seconds exits,
                    // while one at four seconds shows the toast again because the handler has
                    // cleared mFlag.
                    mHandler2.sendEmptyMessageDelayed(0, 3000);
                    mFlag = true;
                    return value;
                } else {
                    finish();
                    GlobalData.getInstance().showAD(false);
                    return value;
                }
            } else if (getSupportFragmentManager().getBackStackEntryCount() > 2) {
                GlobalData.getInstance().tabatareset();
                try {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 화면 항상키기

                } catch (Exception e) {
                }
            }
        }
        value = super.onKeyDown(keyCode, event);
        return value;
    }
    // Fragment 처리 - 활성화되어 있는 Fragment 제거

    public void removeCurrentFragment() {
        // Removes whatever fragment sits in detailFragment without adding to the back stack, so
        // back does not bring it back; the transaction is committed even when nothing was found.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment currentFrag = getSupportFragmentManager().findFragmentById(R.id.detailFragment);
        fragName = "NONE";
        if (currentFrag != null) fragName = currentFrag.getClass().getSimpleName();

        if (currentFrag != null) fragmentTransaction.remove(currentFrag);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause so the listener is never registered twice.
        getSupportFragmentManager().addOnBackStackChangedListener(mOnBackStackChangedListener);
    }

    @Override
    protected void onPause() {
        getSupportFragmentManager().removeOnBackStackChangedListener(mOnBackStackChangedListener);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*------------------3초 내 두번 클릭 시 종료----------------------*/
    private void settingHandler() {
        // Built from onCreate on the main thread, so the no-argument Handler delivers its messages
        // there and mFlag is only touched on that thread; only what == 0 clears the flag.
        mHandler2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    mFlag = false;
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init and initTopBtns, whose findViewById calls would
        // otherwise return null.
        setContentView(R.layout.activity_main);
        // Published first because checkLimitDate and the dialog listeners use
        // GlobalData.mMainActivity for the dialog's context and fragment manager.
        GlobalData.mMainActivity = this;

        try {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
        }

        GlobalData.getInstance().showAD(false);
        MyApplication.getAppContext();

        // The handler stored in GlobalData.dbHandler is the one created just before dbOpen, and
        // that open happens before CheckUpdate may call setUpdateData on it.
        GlobalData.dbHandler = new AlarmDbHandler(MyApplication.getAppContext());

        settingHandler();
        init();
        initTopBtns();

        GlobalData.mActivity_Page2 = new Activity_Page2();

        setFont();

        GlobalData.dbHandler = new AlarmDbHandler(MyApplication.getAppContext());

        GlobalData.dbHandler.dbOpen();
        // IntentMode 0 opens page 2 and highlights its menu button; a missing extra (-1) or any
        // other value opens page 1. Either way the page is added to the back stack, which
        // onKeyDown counts. A recreated activity gets its pages back from the saved state.
        if (savedInstanceState != null) {
        } else if (this.getIntent().getIntExtra("IntentMode", -1) == 0) {
            GlobalData.getInstance().ft = getSupportFragmentManager().beginTransaction();
            GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page2());
            GlobalData.getInstance().ft.addToBackStack(null);
            GlobalData.getInstance().ft.commit();
            GlobalData.getInstance().ReflashBtn(GlobalData.btn_menu_2);
        } else {
            try {
                GlobalData.getInstance().ft = getSupportFragmentManager().beginTransaction();
                GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page1());
                GlobalData.getInstance().ft.addToBackStack(null);
                GlobalData.getInstance().ft.commit();
            } catch (Exception e) {
            }
        }

        // Runs last so any limit-date dialog appears over the page already committed above.
        CheckUpdate();
    }

    /**
     * All four menu buttons share this activity's onClick, which tells them apart by view id; the
     * title is set to IF_Diet at start.
     */
    private void init() {
        GlobalData.btn_menu_1 = (ImageButton) findViewById(R.id.btn_menu_1);
        GlobalData.btn_menu_2 = (ImageButton) findViewById(R.id.btn_menu_2);
        GlobalData.btn_menu_3 = (ImageButton) findViewById(R.id.btn_menu_3);
        GlobalData.btn_menu_4 = (ImageButton) findViewById(R.id.btn_menu_4);

        GlobalData.btn_menu_1.setOnClickListener(this);
        GlobalData.btn_menu_2.setOnClickListener(this);
        GlobalData.btn_menu_3.setOnClickListener(this);
        GlobalData.btn_menu_4.setOnClickListener(this);

        GlobalData.tv_title = (TextView) findViewById(R.id.tv_title);
        GlobalData.tv_title.setText(getString(R.string.IF_Diet));
    }

    private void initTopBtns() {
        btn_homepage = (ImageButton) findViewById(R.id.btn_homepage);
        btn_homepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalData.getInstance().tabatareset();
                // Pops down to a single entry: with four entries the loop runs for i = 4, 3, 2,
                // popping three times and leaving only the first page. The count is read once
                // because popBackStack is asynchronous and the count would not drop during the
                // loop. With zero or one entry nothing is popped.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    for (int i = getSupportFragmentManager().getBackStackEntryCount(); i > 1; i--)
                        getSupportFragmentManager().popBackStack();
                }
                try {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 화면 항상키기
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            // Any failure while removing the current tabata fragment is swallowed so the menu
            // switch still happens.
            GlobalData.getInstance().removeCurrentTabataFragment();
        } catch (Exception e) {
        }
        // Each menu case resets tabata state, replaces the container with its page, pushes onto
        // the back stack, updates the button highlight through ReflashBtn and clears
        // keep-screen-on. Every tap pushes, so starting from one entry, tapping three menus leaves
        // four entries that back walks through in turn.
        switch (v.getId()) {
            case R.id.btn_menu_1:
                GlobalData.getInstance().tabatareset();
                GlobalData.getInstance().ft = getSupportFragmentManager().beginTransaction();
                GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page1());
                GlobalData.getInstance().ft.addToBackStack(null);
                GlobalData.getInstance().ft.commit();
                GlobalData.getInstance().ReflashBtn(v);
                try {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 화면 항상키기
                } catch (Exception e) {
                }
                break;

            case R.id.btn_menu_2:
                GlobalData.getInstance().tabatareset();
                GlobalData.getInstance().ft = getSupportFragmentManager().beginTransaction();
                // Custom animations only apply to operations added after this call, so it has to
                // come before replace.
                GlobalData.getInstance().ft.setCustomAnimations(R.anim.fade_in, R.anim.hold);
                GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page2());
                GlobalData.getInstance().ft.addToBackStack(null);
                GlobalData.getInstance().ft.commit();
                GlobalData.getInstance().ReflashBtn(v);
                try {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 화면 항상키기
                } catch (Exception e) {
                }


                break;
            case R.id.btn_menu_3:
                GlobalData.getInstance().tabatareset();
                GlobalData.getInstance().ft = getSupportFragmentManager().beginTransaction();
                GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page3());
                GlobalData.getInstance().ft.addToBackStack(null);
                GlobalData.getInstance().ft.commit();
                GlobalData.getInstance().ReflashBtn(v);
                try {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 화면 항상키기
                } catch (Exception e) {
                }
                break;
            case R.id.btn_menu_4:
                GlobalData.getInstance().tabatareset();
                GlobalData.getInstance().ft = getSupportFragmentManager().beginTransaction();
                GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page4());
                GlobalData.getInstance().ft.addToBackStack(null);
                GlobalData.getInstance().ft.commit();
                GlobalData.getInstance().ReflashBtn(v);
                try {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 화면 항상키기
                } catch (Exception e) {
                }
                break;
        }
    }

    private void CheckUpdate() {
        // The "versionchange" preference defaults to false when absent, so setUpdateData runs only
        // once the flag has been stored as true; the limit-date check runs either way.
        if (PreferenceUtils.getInstance().getBoolean("versionchange", false))
            GlobalData.dbHandler.setUpdateData();

        //기존 스케쥴들에 대한... 1py 계산 기능
        checkLimitDate();
    }

    private void checkLimitDate() {
        // The three listener fields are set by instance initializers, which finish before
        // onCreate, so none is null when the dialog is built here.
        if (GlobalData.getInstance().getLimitdate()) {
            mChoiceDialog1Year = new ChoiceDialog1Year(GlobalData.mMainActivity, getString(R.string.year1InfoString1), getString(R.string.year1InfoString2)
                    , refleshClickListener
                    , newScheduleClickListener
                    ,cancelClickListener
            );
            mChoiceDialog1Year.show();

        }
    }

    private View.OnClickListener refleshClickListener
            = new View.OnClickListener() {
        public void onClick(View v) {
            // RefleshSchedule dismisses the dialog in each of its cases; if the stored choice
            // matches none of them, this dismiss is the only one that closes it.
            RefleshSchedule();
            mChoiceDialog1Year.dismiss();
        }
    };

    private void RefleshSchedule() {
        // Rebuilds the setup screen for the stored choice: 0 and 1 reload chosen weekdays for
        // PlanDBSetting1Activity, 2 to 4 use fixed hour counts for PlanDBSetting2Activity, 5 to 10
        // pick a mode for PlanDBSetting3Activity, and 11 starts PlanDBSetting4Activity from this
        // week's Monday. Any other value does nothing.
        switch (GlobalData.dbHandler.getChoiceSchedule()) {
            case 0:
                GlobalData.ChoiceSchedule = 0;
                mWeekDay.clear();
                // Case 0 needs at least one entry from SelectWeek; an empty list makes get(0)
                // throw IndexOutOfBoundsException.
                mWeekDay.addAll(GlobalData.dbHandler.SelectWeek());
                GlobalData.CheckNumWeek.clear();

                Calendar cal = Calendar.getInstance();
                // Characters 0-3 are the year, 4-5 a one-based month that is turned into
                // Calendar's zero-based month by subtracting 1 (month "07" becomes 6), and 6-7 the
                // day.
                cal.set(Calendar.YEAR, Integer.valueOf(mWeekDay.get(0).substring(0, 4)));
                cal.set(Calendar.MONTH, Integer.valueOf((mWeekDay.get(0).substring(4, 6))) - 1);
                cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf((mWeekDay.get(0).substring(6, 8))));
                // DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), so subtracting 1 stores 0 for
                // Sunday up to 6 for Saturday; a Wednesday, value 4, is stored as 3.
                if (cal.get(Calendar.DAY_OF_WEEK) >= Calendar.SUNDAY && cal.get(Calendar.DAY_OF_WEEK) <= Calendar.SATURDAY)
                    GlobalData.CheckNumWeek.add(cal.get(Calendar.DAY_OF_WEEK) - 1);
                GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
                GlobalData.getInstance().ft.replace(R.id.detailFragment, new PlanDBSetting1Activity());
                GlobalData.getInstance().ft.addToBackStack(null);
                GlobalData.getInstance().ft.commit();
                mChoiceDialog1Year.dismiss();
                break;
            case 1:
                GlobalData.ChoiceSchedule = 1;
                mWeekDay.clear();
                // Case 1 takes the returned list itself as mWeekDay and needs at least two
                // entries, one for each of the two stored weekdays.
                mWeekDay = GlobalData.dbHandler.SelectWeek();
                GlobalData.CheckNumWeek.clear();

                Calendar cal1 = Calendar.getInstance();
                cal1.set(Calendar.YEAR, Integer.valueOf(mWeekDay.get(0).substring(0, 4)));
                cal1.set(Calendar.MONTH, Integer.valueOf((mWeekDay.get(0).substring(4, 6))) - 1);
                cal1.set(Calendar.DAY_OF_MONTH, Integer.valueOf((mWeekDay.get(0).substring(6, 8))));

                Calendar cal2 = Calendar.getInstance();
                cal2.set(Calendar.YEAR, Integer.valueOf(mWeekDay.get(1).substring(0, 4)));
                cal2.set(Calendar.MONTH, Integer.valueOf((mWeekDay.get(1).substring(4, 6))) - 1);
                cal2.set(Calendar.DAY_OF_MONTH, Integer.valueOf((mWeekDay.get(1).substring(6, 8))));
                if (cal1.get(Calendar.DAY_OF_WEEK) >= Calendar.SUNDAY && cal1.get(Calendar.DAY_OF_WEEK) <= Calendar.SATURDAY)
                    GlobalData.CheckNumWeek.add(cal1.get(Calendar.DAY_OF_WEEK) - 1);

                if (cal2.get(Calendar.DAY_OF_WEEK) >= Calendar.SUNDAY && cal2.get(Calendar.DAY_OF_WEEK) <= Calendar.SATURDAY)
                    GlobalData.CheckNumWeek.add(cal2.get(Calendar.DAY_OF_WEEK) - 1);
                GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
                GlobalData.getInstance().ft.replace(R.id.detailFragment, new PlanDBSetting1Activity());
                GlobalData.getInstance().ft.addToBackStack(null);
                GlobalData.getInstance().ft.commit();
                mChoiceDialog1Year.dismiss();
                break;
            case 2:
                GlobalData.ChoiceSchedule = 2;
                GlobalData.dbHandler.SelectCheck();
                GlobalData.iStartTime = GlobalData.Fat_start;
                // Cases 2, 3 and 4 differ only in iTime, set to 16, 17 or 18, and each copies
                // Fat_start into iStartTime after SelectCheck has run.
                GlobalData.iTime = 16;
                GlobalData.selectdate = GlobalData.getInstance().getDate(3);
                GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
                GlobalData.getInstance().ft.replace(R.id.detailFragment, new PlanDBSetting2Activity());
                GlobalData.getInstance().ft.addToBackStack(null);
                GlobalData.getInstance().ft.commit();
                mChoiceDialog1Year.dismiss();
                break;
            case 3:
                GlobalData.ChoiceSchedule = 3;
                GlobalData.dbHandler.SelectCheck();
                GlobalData.iStartTime = GlobalData.Fat_start;
                GlobalData.iTime = 17;
                GlobalData.selectdate = GlobalData.getInstance().getDate(3);
                GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
                GlobalData.getInstance().ft.replace(R.id.detailFragment, new PlanDBSetting2Activity());
                GlobalData.getInstance().ft.addToBackStack(null);
                GlobalData.getInstance().ft.commit();
                mChoiceDialog1Year.dismiss();
                break;
            case 4:
                GlobalData.ChoiceSchedule = 4;
                GlobalData.dbHandler.SelectCheck();
                GlobalData.iStartTime = GlobalData.Fat_start;
                GlobalData.iTime = 18;
                GlobalData.selectdate = GlobalData.getInstance().getDate(3);
                GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
                GlobalData.getInstance().ft.replace(R.id.detailFragment, new PlanDBSetting2Activity());
                GlobalData.getInstance().ft.addToBackStack(null);
                GlobalData.getInstance().ft.commit();
                mChoiceDialog1Year.dismiss();
                break;
            case 5:
                GlobalData.ChoiceSchedule = 5;
                // Cases 5 to 10 set mMode to the choice minus five, so 5 gives 0 and 10 gives 5;
                // case 11 reuses mode 5.
                GlobalData.mMode = 0;
                GlobalData.dbHandler.SelectCheck();
                GlobalData.iStartTime = GlobalData.Fat_start;
                GlobalData.selectdate = GlobalData.getInstance().getDate(3);
                GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
                GlobalData.getInstance().ft.replace(R.id.detailFragment, new PlanDBSetting3Activity());
                GlobalData.getInstance().ft.addToBackStack(null);
                GlobalData.getInstance().ft.commit();
                mChoiceDialog1Year.dismiss();
                break;
            case 6:
                GlobalData.ChoiceSchedule = 6;
                GlobalData.mMode = 1;
                GlobalData.dbHandler.SelectCheck();
                GlobalData.iStartTime = GlobalData.Fat_start;
                GlobalData.selectdate = GlobalData.getInstance().getDate(3);
                GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
                GlobalData.getInstance().ft.replace(R.id.detailFragment, new PlanDBSetting3Activity());
                GlobalData.getInstance().ft.addToBackStack(null);
                GlobalData.getInstance().ft.commit();
                mChoiceDialog1Year.dismiss();
                break;
            case 7:
                GlobalData.ChoiceSchedule = 7;
                GlobalData.mMode = 2;
                GlobalData.dbHandler.SelectCheck();
                GlobalData.selectdate = GlobalData.getInstance().getDate(3);
                GlobalData.iStartTime = GlobalData.Fat_start;
                GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
                GlobalData.getInstance().ft.replace(R.id.detailFragment, new PlanDBSetting3Activity());
                GlobalData.getInstance().ft.addToBackStack(null);
                GlobalData.getInstance().ft.commit();
                mChoiceDialog1Year.dismiss();
                break;
            case 8:
                GlobalData.ChoiceSchedule = 8;
                GlobalData.mMode = 3;
                GlobalData.dbHandler.SelectCheck();
                GlobalData.selectdate = GlobalData.getInstance().getDate(3);
                GlobalData.iStartTime = GlobalData.Fat_start;
                GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
                GlobalData.getInstance().ft.replace(R.id.detailFragment, new PlanDBSetting3Activity());
                GlobalData.getInstance().ft.addToBackStack(null);
                GlobalData.getInstance().ft.commit();
                mChoiceDialog1Year.dismiss();
                break;
            case 9:
                GlobalData.ChoiceSchedule = 9;
                GlobalData.mMode = 4;
                GlobalData.dbHandler.SelectCheck();
                GlobalData.selectdate = GlobalData.getInstance().getDate(3);
                GlobalData.iStartTime = GlobalData.Fat_start;
                GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
                GlobalData.getInstance().ft.replace(R.id.detailFragment, new PlanDBSetting3Activity());
                GlobalData.getInstance().ft.addToBackStack(null);
                GlobalData.getInstance().ft.commit();
                mChoiceDialog1Year.dismiss();
                break;
            case 10:
                GlobalData.ChoiceSchedule = 10;
                GlobalData.mMode = 5;
                GlobalData.dbHandler.SelectCheck();
                GlobalData.selectdate = GlobalData.getInstance().getDate(3);
                GlobalData.iStartTime = GlobalData.Fat_start;
                GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
                GlobalData.getInstance().ft.replace(R.id.detailFragment, new PlanDBSetting3Activity());
                GlobalData.getInstance().ft.addToBackStack(null);
                GlobalData.getInstance().ft.commit();
                mChoiceDialog1Year.dismiss();
                break;
            case 11:
                GlobalData.ChoiceSchedule = 11;
                GlobalData.mMode = 5;
                GlobalData.dbHandler.SelectCheck();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Calendar c = Calendar.getInstance();
                int dayNum = c.get(Calendar.DAY_OF_WEEK);
                // Moves back to this week's Monday: on a Thursday dayNum is 5, so it adds 2 - 5 =
                // -3 days. On a Sunday dayNum is 1, so it adds +1 and lands on the following
                // Monday. Unlike cases 2 to 10, iStartTime is left as it was.
                c.add(Calendar.DATE, Calendar.MONDAY - dayNum);
                Date d = new Date(c.getTimeInMillis());
                GlobalData.selectdate = formatter.format(d);
                GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
                GlobalData.getInstance().ft.replace(R.id.detailFragment, new PlanDBSetting4Activity());
                GlobalData.getInstance().ft.addToBackStack(null);
                GlobalData.getInstance().ft.commit();
                mChoiceDialog1Year.dismiss();
                break;
        }
    }
    private View.OnClickListener newScheduleClickListener
            = new View.OnClickListener() {
        public void onClick(View v) {
            // Deletes the stored schedule, then opens page 1 on top of the back stack and passes
            // the tapped dialog button to ReflashBtn.
            GlobalData.dbHandler.DeleteSchduleData();
            GlobalData.getInstance().ft = GlobalData.mMainActivity.getSupportFragmentManager().beginTransaction();
            GlobalData.getInstance().ft.replace(R.id.detailFragment, new Activity_Page1());
            GlobalData.getInstance().ft.addToBackStack(null);
            GlobalData.getInstance().ft.commit();
            GlobalData.getInstance().ReflashBtn(v);
            mChoiceDialog1Year.dismiss();
        }
    };
    private View.OnClickListener cancelClickListener
            = new View.OnClickListener() {
        public void onClick(View v) {
            // Closes the dialog and changes nothing stored.
            mChoiceDialog1Year.dismiss();
        }
    };
}
