/*
 * Robolectric tests that drive the main activity through its bottom menu buttons and the three
 * tabs of the settings page. After each step they check which fragment fills the detail container,
 * what the title shows and whether each button carries its pressed drawable or its plain one.
 * Every test starts from MainActivityTest's launch and year-dialog helpers and then reaches
 * widgets through static fields on GlobalData, so launching has to come first. After every click
 * the main looper is idled so that posted fragment transactions run before anything is asserted.
 * Some tests write rows into AlarmDbHandler.db or change preferences directly, then check what the
 * screens show and what they write back.
 */
package com.brirabex.Intermittent_Fatiing;

import static com.brirabex.Intermittent_Fatiing.MainActivityTest.closeYearDialog;
import static com.brirabex.Intermittent_Fatiing.MainActivityTest.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import hw.ok.util.GlobalData;
import hw.ok.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Moving between the pages and the three settings tabs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs the tasks that are due on the paused main looper, so a fragment transaction committed
     * by a click has taken effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the drawable resource id the view's background was created from, so a test can tell a
     * pressed button image from its plain one.
     */
    private static int bg(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that is true when the view or any descendant is a TextView whose text
     * equals wanted exactly. A view that is neither a TextView nor a ViewGroup never matches. For
     * example, a layout holding a ScrollView that holds a matching TextView returns true after two
     * levels of recursion.
     */
    private static boolean shows(View v, String wanted) {
        if (v instanceof TextView) return ((TextView) v).getText().toString().equals(wanted);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), wanted)) return true;
            }
        }
        return false;
    }

    /**
     * The fragment now in the activity's detail container, or null when that container holds none.
     */
    private static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.detailFragment);
    }

    /**
     * Uses the child fragment manager of the page held in GlobalData.mActivity_Page4, so call it
     * only once the settings page is open.
     */
    private static Fragment tab() {
        return GlobalData.mActivity_Page4.getChildFragmentManager().findFragmentById(R.id.child_stepfragment_layout);
    }

    private static String title() {
        return GlobalData.tv_title.getText().toString();
    }

    /**
     * Common start for tests that begin on the settings page. The year dialog is dismissed before
     * menu 4 is clicked, and idling then runs the page transaction.
     */
    private static MainActivity openSettings() {
        MainActivity main = launch();
        closeYearDialog();
        GlobalData.btn_menu_4.performClick();
        idle();
        return main;
    }

    /**
     * Walks through pages 2, 1, 4, home and 3, checking each time that the chosen button shows its
     * _p drawable and the button chosen before has gone back to its plain one.
     */
    @Test
    public void menuButtonsShowTheirPagesAndHomeReturnsToTheFirst() {
        MainActivity main = launch();
        closeYearDialog();

        GlobalData.btn_menu_2.performClick();
        idle();
        assertTrue(page(main) instanceof Activity_Page2);
        assertEquals(main.getString(R.string.menu_title2), title());
        assertEquals(R.drawable.btn_menu_2_p, bg(GlobalData.btn_menu_2));
        assertEquals(R.drawable.btn_menu_1, bg(GlobalData.btn_menu_1));

        GlobalData.btn_menu_1.performClick();
        idle();
        assertTrue(page(main) instanceof Activity_Page1);
        assertEquals(main.getString(R.string.menu_title1), title());
        assertEquals(R.drawable.btn_menu_1_p, bg(GlobalData.btn_menu_1));

        GlobalData.btn_menu_4.performClick();
        idle();
        assertTrue(page(main) instanceof Activity_Page4);
        assertTrue(tab() instanceof Activity_Page4_1);
        assertEquals(main.getString(R.string.menu_title4), title());
        assertEquals(R.drawable.btn_menu_4_p, bg(GlobalData.btn_menu_4));
        assertEquals(R.drawable.btn_menu_2, bg(GlobalData.btn_menu_2));
        assertEquals(R.drawable.btn_setup1_p, bg(GlobalData.btn_Page4_1_setup1));

        // Home has to land on page 1 with exactly one entry left on the activity's back stack, not
        // the entries built up by the earlier menu clicks.
        MainActivity.btn_homepage.performClick();
        idle();
        assertTrue(page(main) instanceof Activity_Page1);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(main.getString(R.string.menu_title1), title());
        assertEquals(R.drawable.btn_menu_1_p, bg(GlobalData.btn_menu_1));
        assertEquals(R.drawable.btn_menu_4, bg(GlobalData.btn_menu_4));

        // The button images are checked before idling because the click swaps the drawables at
        // once, while the page itself changes only after the looper runs.
        GlobalData.btn_menu_3.performClick();
        assertEquals(R.drawable.btn_menu_3_p, bg(GlobalData.btn_menu_3));
        assertEquals(R.drawable.btn_menu_1, bg(GlobalData.btn_menu_1));
        idle();
        assertTrue(page(main) instanceof Activity_Page3);
        assertEquals(main.getString(R.string.menu_title3), title());
    }

    @Test
    public void storedProfileIsShownAndAnEditedWeightIsSaved() {
        MainActivity main = launch();
        closeYearDialog();
        // The arguments, in the order the assertions below confirm, are name, age 31, gender 1,
        // height 165, weight 60 and target 55. Gender 1 is the value stored when the ifset_pic_f
        // image is expected.
        assertTrue(GlobalData.dbHandler.setUserInfo("Mina", 31, 1, 165, 60, 55));
        // Writes the start date and schedule choice straight into setup row 1. Choice 2 is
        // expected to show the ing_16 title, and the stored yyyyMMdd date is expected in the "Mon.
        // dd. yyyy" form.
        AlarmDbHandler.db.execSQL("UPDATE setup SET startdate=?, choiceSchedule=? WHERE _id=1", new Object[] {"20240301", 2});
        GlobalData.btn_menu_4.performClick();
        idle();

        View v = tab().getView();
        assertEquals(R.drawable.ifset_pic_f, bg(v.findViewById(R.id.userimg)));
        assertEquals("Mina", text(v, R.id.tv_username));
        assertEquals("31", text(v, R.id.tv_userage));
        assertEquals("165", text(v, R.id.tv_userheight));
        assertEquals("60", text(v, R.id.tv_userweight));
        assertEquals("55", text(v, R.id.tv_userwantkg));
        assertEquals(main.getString(R.string.ing_16), text(v, R.id.tv_myif_schTitle));
        assertEquals("Mar. 01. 2024", text(v, R.id.tv_scheduleInfomation));
        assertEquals(main.getString(R.string.text_btn_modify), text(v, R.id.btn_set_updateif));

        // Records the child back-stack depth before the form opens, so the later check can show
        // that saving pops back exactly this far.
        int entries = GlobalData.mActivity_Page4.getChildFragmentManager().getBackStackEntryCount();
        v.findViewById(R.id.btn_set_updateif).performClick();
        idle();
        assertTrue(tab() instanceof Activity_Page4_1_2);
        View form = tab().getView();
        EditText kg = (EditText) form.findViewById(R.id.et_kg);
        assertEquals("60", kg.getText().toString());
        kg.setText("58");
        // tv_fatkg reads 3 as soon as the text changes, with no click, which matches the new
        // weight 58 less the stored target 55.
        assertEquals("3", text(form, R.id.tv_fatkg));
        form.findViewById(R.id.btn_startif_ok).performClick();
        idle();

        assertEquals(main.getString(R.string.info_changed), ShadowToast.getTextOfLatestToast());
        // Reads row _idx 1 back to confirm that saving changed the weight to 58 and kept the name
        // and gender.
        Cursor c = AlarmDbHandler.db.rawQuery("SELECT u_name, u_gender, u_weight FROM userInfo WHERE _idx=1", null);
        assertTrue(c.moveToFirst());
        assertEquals("Mina", c.getString(0));
        assertEquals(1, c.getInt(1));
        assertEquals(58, c.getInt(2));
        c.close();
        assertTrue(tab() instanceof Activity_Page4_1);
        // Saving closes the form by popping the entry that opened it.
        assertEquals(entries, GlobalData.mActivity_Page4.getChildFragmentManager().getBackStackEntryCount());
        assertEquals("58", text(tab().getView(), R.id.tv_userweight));
        assertEquals(R.drawable.ifset_pic_f, bg(tab().getView().findViewById(R.id.userimg)));
    }

    @Test
    public void alarmSettingsResetAndEmail() {
        // A fresh install: neither setting stored yet.
        PreferenceUtils.getInstance().check();
        // Removing both keys makes the alarm tab fall back to its defaults: alarm on and mode 0.
        PreferenceUtils.getInstance().pref.edit().remove("setalarm").remove("setalarmmode").commit();
        MainActivity main = openSettings();
        // A user and an ifPlan row are written after the page is open, so the reset further down
        // has a plan row to delete and a user to clear.
        GlobalData.dbHandler.setUserInfo("Mina", 31, 1, 165, 60, 55);
        AlarmDbHandler.db.execSQL("INSERT INTO ifPlan (es, fs, ifdate, is24h, howhour, count24) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[] {12, 20, "20240101", "N", 16, 0});

        GlobalData.btn_Page4_1_setup2.performClick();
        idle();
        assertTrue(tab() instanceof Activity_Page4_2);
        assertEquals(R.drawable.btn_setup2_p, bg(GlobalData.btn_Page4_1_setup2));
        assertEquals(R.drawable.cbtn_setup1, bg(GlobalData.btn_Page4_1_setup1));
        View v = tab().getView();
        assertTrue(((CheckBox) v.findViewById(R.id.toggleButton1)).isChecked());
        // The page shows the mode the alarm uses when none is stored: 0, vibrate.
        assertEquals(0, ((ViewFlipper) v.findViewById(R.id.viewFlipper1)).getDisplayedChild());

        // Each next or back click writes setalarmmode to preferences at once, going 0 to 1 to 2
        // and then back to 1.
        v.findViewById(R.id.btn_alarm_next).performClick();
        assertEquals(1, PreferenceUtils.getInstance().getInt("setalarmmode", -1));
        v.findViewById(R.id.btn_alarm_next).performClick();
        assertEquals(2, PreferenceUtils.getInstance().getInt("setalarmmode", -1));
        v.findViewById(R.id.btn_alarm_back).performClick();
        assertEquals(1, PreferenceUtils.getInstance().getInt("setalarmmode", -1));

        // Unchecking turns the alarm off. Because getBoolean is called with a default of true, the
        // assertion fails unless false was actually written, and the rel_alram block must also be
        // hidden.
        v.findViewById(R.id.toggleButton1).performClick();
        assertFalse(PreferenceUtils.getInstance().getBoolean("setalarm", true));
        assertEquals(View.GONE, v.findViewById(R.id.rel_alram).getVisibility());

        // The email link must start an ACTION_SEND intent. getNextStartedActivity hands that
        // intent back without running any mail app.
        v.findViewById(R.id.tv_sendemail).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"contact@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Reset asks for confirmation in a dialog. Clicking its bt_ok and idling is expected to
        // empty ifPlan, blank the user name, set gender to -1 and stop IF_AlarmService.
        v.findViewById(R.id.btn_reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        idle();
        assertEquals(main.getString(R.string.Data_default_finish), ShadowToast.getTextOfLatestToast());
        // A subquery puts the ifPlan row count beside the userInfo columns, so one cursor checks
        // both tables.
        Cursor c = AlarmDbHandler.db.rawQuery("SELECT (SELECT count(*) FROM ifPlan), u_name, u_gender FROM userInfo", null);
        assertTrue(c.moveToFirst());
        assertEquals(0, c.getInt(0));
        assertEquals("", c.getString(1));
        assertEquals(-1, c.getInt(2));
        c.close();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(IF_AlarmService.class.getName(), stopped.getComponent().getClassName());
    }

    /**
     * The third tab must light its own button, keep the settings title and show the privacy_info
     * text exactly in some TextView anywhere in the tab.
     */
    @Test
    public void thirdTabShowsTheInformation() {
        MainActivity main = openSettings();
        GlobalData.btn_Page4_1_setup3.performClick();
        idle();
        assertTrue(tab() instanceof Activity_Page4_3);
        assertEquals(R.drawable.btn_setup3_p, bg(GlobalData.btn_Page4_1_setup3));
        assertEquals(main.getString(R.string.menu_title4), title());
        View info = tab().getView();
        assertTrue(info.isShown());
        assertTrue(shows(info, main.getString(R.string.privacy_info)));
    }
}
