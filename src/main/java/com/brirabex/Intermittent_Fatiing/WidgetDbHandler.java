/*
 * Keeps the intermittent-fasting app's plan state in a local SQLite file named if.sqlite, holding
 * a one-row setup table (running flag, start date, mode hours and count, chosen schedule), an
 * ifPlan table of dated fasting and eating rows, and a one-row userInfo table. Most methods first
 * call dbOpen, which replaces the static connection shared by every instance, and then read
 * columns into public fields or run an update. SelectPlan24, SelectCheck and setIsFirst do not
 * call dbOpen, so a connection must already be open before them. A "versionchange" preference
 * links the helper's onUpgrade to setUpdateData, which rebuilds the setup table after a schema
 * bump and then recomputes a limit date stored in preferences.
 */
package com.brirabex.Intermittent_Fatiing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import hw.ok.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class WidgetDbHandler {

    /**
     * The fields from here down to count24 hold the last ifPlan row read by SelectPlan24 or
     * SelectCheck. Both reset them to -1 or "" first, so those values mean no matching row.
     */
    public String ifdate;

    public int Eat_start;
    public int Fat_start;
    public String is24h;
    public int Week_number;

    public int weeknum;
    public int howhour;
    public int count24;

    /**
     * iStartTime is set by SelectWeek to the fs value of the last row it read.
     */
    public int iTime;
    public int iStartTime;

    public int iYear;
    public int iMonth;
    public int iDay;

    /**
     * The today_* values are only written here, where the delete methods reset them to -1.
     */
    public int today_Eat_start, today_Fat_start, today_howhour;

    public String today_is24h, yesterday_is24h;

    /**
     * The mode pair is loaded from setup by getStartDate and setUpdateData, and it is written back
     * by setDBMode and setrestartDate. mstartDate is static, so every instance sees the start date
     * most recently read, held as yyyyMMdd or empty.
     */
    public int mModeHour, mModeCount24;
    public static String mstartDate, mrestartDate;

    Context mContext;
    /**
     * Shared instance built at class load through the private constructor, so its mContext stays
     * null.
     */
    private static WidgetDbHandler instance = new WidgetDbHandler();

    AlarmDbHelper mHelper;
    Cursor cursor;
    ContentValues cv;
    String sql;

    /**
     * ChoiceSchedule is the value setrestartDate writes; DbChoiceSchedule is the value last read
     * back from setup, and it is -1 when absent or on error.
     */
    public int ChoiceSchedule = -1;
    public int DbChoiceSchedule = -1;

    String returnResultText;
    StringBuilder Limit_ssb;

    int[] fstime;
    int[] estime;
    int startTime;

    Calendar setLimitDay;
    /**
     * Static, so one connection is shared across all instances; each dbOpen swaps in a new one.
     */
    public static SQLiteDatabase db;

    private WidgetDbHandler() {
        getInstance();
    }

    /**
     * The context passed here is what dbOpen hands to the SQLiteOpenHelper, so instances that run
     * queries need it.
     */
    public WidgetDbHandler(Context context) {
        mContext = context;
    }

    public static WidgetDbHandler getInstance() {
        return instance;
    }

    //  db 연결 or 생성
    public WidgetDbHandler dbOpen() {
        // A new helper is built on every call. The first getWritableDatabase on it may run
        // onCreate or onUpgrade when the file is new or its stored version is below 2.
        mHelper = new AlarmDbHelper(mContext);
        try {
            // The connection this replaces is closed, so repeated calls leave only one open.
            SQLiteDatabase old = db;
            db = mHelper.getWritableDatabase();
            if (old != null)
                old.close();
        } catch (Exception e) {
        }
        // Runs once per install: while the "isFirst" preference is still true, the setup row's
        // isfirst column is set to 'false' and the preference is cleared. It sits after the
        // connection swap because setIsFirst uses db without opening it.
        if (get_P_Isfirst()) {
            setIsFirst(false);
            set_P_Isfirst();
        }
        return this;
    }

    /**
     * Closes the shared static connection. Methods that skip dbOpen will then fail until something
     * reopens it.
     */
    public void dbClose() {

        db.close();
    }

    public boolean setUserInfo(String u_name, int u_age, int u_gender, int u_height, int u_weight, int u_wantweight) {
        boolean returnBool;
        String c_m_name;

        dbOpen();

        // Doubling single quotes keeps the name inside its SQL string literal, so O'Neil is sent
        // as O''Neil. The numeric arguments are concatenated as they are.
        if (u_name.indexOf("'") > -1)
            c_m_name = u_name.replace("'", "''");
        else
            c_m_name = u_name;

        try {
            String sql = "" +
                    "\tupdate userInfo " +
                    "\t\tset " +
                    "\t\t\tu_name='" + c_m_name + "'," +
                    "\t\t\tu_age=" + u_age + "," +
                    "\t\t\tu_gender=" + u_gender + "," +
                    "\t\t\tu_height=" + u_height + "," +
                    "\t\t\tu_weight=" + u_weight + "," +
                    "\t\t\tu_wantweight=" + u_wantweight + "" +
                    "\t\tWhere _idx =1";
            // Only the fixed row with _idx 1 is updated, which is the row onCreate inserts.
            // Returns false only when execSQL throws, not when no row matched.
            db.execSQL(sql);

            returnBool = true;
        } catch (Exception e) {
            e.printStackTrace();
            returnBool = false;
        }

        return returnBool;
    }

    public void setIsDoing(boolean isDoing) {
        String sql;
        dbOpen();
        // The boolean is written as the text 'true' or 'false', which getIsDoing reads back with
        // Boolean.parseBoolean.
        sql = "update setup set isDoing = '" + isDoing + "' where _id=1";

        try {
            db.execSQL(sql);
        } catch (Exception e) {

        }
    }

    public void setDBMode() {
        String sql;
        dbOpen();

        // The hour and count are written by two separate statements, each with its own catch, so
        // one can succeed while the other fails.
        sql = "update setup set mode_hour = '" + mModeHour + "' where _id=1";
        try {
            db.execSQL(sql);
        } catch (Exception e) {
        }

        sql = "update setup set mode_count24 = '" + mModeCount24 + "' where _id=1";
        try {
            db.execSQL(sql);
        } catch (Exception e) {
        }
    }

    public void setIsFirst(boolean isFirst) {
        String sql;
        // Uses db directly with no dbOpen, because dbOpen calls it after the connection is set.
        sql = "update setup set isFirst = '" + isFirst + "' where _id=1";

        try {
            db.execSQL(sql);
        } catch (Exception e) {
        }
    }

    public void setrestartDate(String restartdate) {
        String temp;
        dbOpen();

        // The date goes in with its dashes removed, so "2024-03-15" is stored as "20240315".
        // setUpdateData re-inserts the dashes when it rebuilds the limit date.
        temp = restartdate.replace("-", "");
        // Only the date is bound as a parameter; the mode pair and ChoiceSchedule come from the
        // current field values, so set them before calling.
        String sql = "update setup set startDate = ? , mode_hour='" + mModeHour + "', mode_count24='" + mModeCount24 + "', choiceSchedule='" + ChoiceSchedule + "'where _id=1";

        try {
            db.execSQL(sql, new Object[]{temp});
        } catch (Exception e) {
            String se = e.toString();
        }
    }

    public boolean getIsDoing() {
        boolean isDoing = false;
        dbOpen();

        cursor = db.rawQuery("select isdoing " +

                "from setup where _id=1", null);

        String strIsdoing = "";
        try {
            // With no row, isDoing stays false; Boolean.parseBoolean also gives false for null or
            // any text other than a case-insensitive "true".
            while (cursor.moveToNext()) {
                strIsdoing = cursor.getString(0);
                isDoing = Boolean.parseBoolean(strIsdoing);
            }
        } catch (Exception e) {
            String se = e.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isDoing;
    }

    public boolean getIsFirst() {
        dbOpen();

        boolean isFirst = true;
        // mstartDate and DbChoiceSchedule are cleared first, so after a call they reflect only
        // this read. The same query also refreshes the start date for later SelectCheck calls.
        mstartDate = "";
        DbChoiceSchedule = -1;
        try {
            cursor = db.rawQuery("select isfirst,startDate, choiceSchedule from setup where _id=1", null);

            String strIsFirst = "";

            while (cursor.moveToNext()) {
                strIsFirst = cursor.getString(0);
                isFirst = Boolean.parseBoolean(strIsFirst);
                mstartDate = cursor.getString(1);
                DbChoiceSchedule = cursor.getInt(cursor.getColumnIndex("choiceSchedule"));
            }
        } catch (Exception e) {
            String se = e.getMessage();
            // A failed read reports false, not the default true set above.
            isFirst = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isFirst;
    }

    public int getChoiceSchedule() {
        dbOpen();
        DbChoiceSchedule = -1;

        // The query runs outside the try, so an exception from rawQuery itself reaches the caller.
        // Only errors while reading the columns are turned into -1.
        cursor = db.rawQuery("select isfirst,startDate, choiceSchedule from setup where _id=1", null);

        try {
            while (cursor.moveToNext()) {
                DbChoiceSchedule = cursor.getInt(cursor.getColumnIndex("choiceSchedule"));
                // Column lookup by "startdate" matches the column named startDate because SQLite
                // column names are case-insensitive.
                mstartDate = cursor.getString(cursor.getColumnIndex("startdate"));
            }
        } catch (Exception e) {
            DbChoiceSchedule = -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return DbChoiceSchedule;
    }

    public String getStartDate() {
        dbOpen();
        String returnDate = "";

        try {
            cursor = db.rawQuery("SELECT * FROM setup", null);

            try {
                if (cursor != null) {
                    // Every setup row is read and the last one wins. Its mode pair is also copied
                    // into mModeHour and mModeCount24, and "" is returned when the table is empty.
                    while (cursor.moveToNext()) {
                        returnDate = cursor.getString(cursor.getColumnIndex("startdate"));
                        mstartDate = returnDate;
                        mModeHour = cursor.getInt(cursor.getColumnIndex("mode_hour"));
                        mModeCount24 = cursor.getInt(cursor.getColumnIndex("mode_count24"));
                    }
                }
            } catch (Exception e) {
                String se = e.toString();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception e) {
            String se = e.getMessage();
        }

        return returnDate;
    }

    public int getStartDateTime() {
        dbOpen();
        int mreturnTime = 0;

        cursor = db.rawQuery("SELECT * FROM ifPlan", null);

        try {
            // Only the first ifPlan row in cursor order is used, and 0 is returned when the table
            // has none.
            if (cursor != null && cursor.moveToFirst()) {
                mreturnTime = cursor.getInt(cursor.getColumnIndex("fs"));
            }

            cursor.close();
        } catch (Exception e) {
            String se = e.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mreturnTime;
    }

    //  위짓에서 검색용 쿼리
    public String SelectPlan24(String date) {
        // The fields are reset before the query so that a date with no plan row leaves them at -1
        // and "". The returned is24h is then "".
        is24h = "";
        Eat_start = -1;
        Fat_start = -1;
        howhour = -1;
        count24 = -1;
        ifdate = "";
        weeknum = -1;

        try {
            // The date is bound as a parameter and must match the stored ifdate text exactly; if
            // several rows match, the last one read fills the fields.
            cursor = db.rawQuery("SELECT * FROM ifPlan WHERE ifdate=?", new String[]{date});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Eat_start = cursor.getInt(cursor.getColumnIndex("es"));
                    Fat_start = cursor.getInt(cursor.getColumnIndex("fs"));
                    is24h = cursor.getString(cursor.getColumnIndex("is24h"));
                    ifdate = cursor.getString(cursor.getColumnIndex("ifdate"));
                    weeknum = cursor.getInt(cursor.getColumnIndex("week"));
                    howhour = cursor.getInt(cursor.getColumnIndex("howhour"));
                    count24 = cursor.getInt(cursor.getColumnIndex("count24"));
                }
            }
            cursor.close();
        } catch (Exception e) {
        }
        return is24h;
    }

    //  위짓에서 검색용 쿼리
    public ArrayList<String> SelectWeek() {
        dbOpen();
        ArrayList<String> mWeekDay = new ArrayList<>();
        mWeekDay.clear();

        try {
            // LIKE 'Y%' picks rows whose status starts with Y (Y, YS, YF), and LIMIT 0,2 keeps at
            // most the first two. The list holds their ifdate values in cursor order.
            cursor = db.rawQuery("SELECT * FROM ifPlan WHERE is24h LIKE 'Y%' LIMIT 0,2", null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    iStartTime = cursor.getInt(cursor.getColumnIndex("fs"));
                    mWeekDay.add(cursor.getString(cursor.getColumnIndex("ifdate")));
                }
            }
            cursor.close();

        } catch (Exception e) {
            String se = e.toString();
        }
        return mWeekDay;
    }

    //  디비에서의 정보 체크용 쿼리
    public String SelectCheck() {
        is24h = "";
        Eat_start = -1;
        Fat_start = -1;
        howhour = -1;
        count24 = -1;
        ifdate = "";
        weeknum = -1;

        try {
            // Same lookup as SelectPlan24, but keyed on the static mstartDate. Call getIsFirst,
            // getChoiceSchedule, getStartDate or setUpdateData first so that value is loaded.
            cursor = db.rawQuery("SELECT * FROM ifPlan WHERE ifdate=?", new String[]{String.valueOf(mstartDate)});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Eat_start = cursor.getInt(cursor.getColumnIndex("es"));
                    Fat_start = cursor.getInt(cursor.getColumnIndex("fs"));
                    is24h = cursor.getString(cursor.getColumnIndex("is24h"));
                    ifdate = cursor.getString(cursor.getColumnIndex("ifdate"));
                    weeknum = cursor.getInt(cursor.getColumnIndex("week"));
                    howhour = cursor.getInt(cursor.getColumnIndex("howhour"));
                    count24 = cursor.getInt(cursor.getColumnIndex("count24"));
                }
            }
            cursor.close();
        } catch (Exception e) {
        }
        return is24h;
    }

    public boolean setSuccess(String u_date, String ori_is24h, boolean issuccess) {
        boolean returnBool = true;
        dbOpen();

        // Status codes are a family letter (Y, N or B) plus an optional S or F. Any member of a
        // family is rewritten to that family's S on success or F on failure, so "NF" with
        // issuccess true becomes "NS".
        if (issuccess) {
            if (ori_is24h.equals("Y") || ori_is24h.equals("YS") || ori_is24h.equals("YF")) {
                try {
                    String sql = "" +
                            "UPDATE ifPlan SET is24h='YS' Where ifdate =?;";

                    db.execSQL(sql, new Object[]{u_date});
                } catch (Exception e) {
                    e.printStackTrace();
                    returnBool = false;
                }
            } else if (ori_is24h.equals("N") || ori_is24h.equals("NS") || ori_is24h.equals("NF")) {
                try {
                    String sql = "" +
                            "UPDATE ifPlan SET is24h='NS' Where ifdate =?;";

                    db.execSQL(sql, new Object[]{u_date});
                } catch (Exception e) {
                    e.printStackTrace();
                    returnBool = false;
                }
            } else if (ori_is24h.equals("B") || ori_is24h.equals("BS") || ori_is24h.equals("BF")) {
                try {
                    String sql = "" +
                            "UPDATE ifPlan SET is24h='BS' Where ifdate =?;";

                    db.execSQL(sql, new Object[]{u_date});
                } catch (Exception e) {
                    e.printStackTrace();
                    returnBool = false;
                }
            } else
                returnBool = false;
        } else {
            if (ori_is24h.equals("Y") || ori_is24h.equals("YS") || ori_is24h.equals("YF")) {
                try {
                    String sql = "" +
                            "UPDATE ifPlan SET is24h='YF' Where ifdate =?;";

                    db.execSQL(sql, new Object[]{u_date});
                } catch (Exception e) {
                    e.printStackTrace();
                    returnBool = false;
                }
            } else if (ori_is24h.equals("N") || ori_is24h.equals("NS") || ori_is24h.equals("NF")) {
                try {
                    String sql = "" +
                            "UPDATE ifPlan SET is24h='NF' Where ifdate =?;";

                    db.execSQL(sql, new Object[]{u_date});
                } catch (Exception e) {
                    e.printStackTrace();
                    returnBool = false;
                }
            } else if (ori_is24h.equals("B") || ori_is24h.equals("BS") || ori_is24h.equals("BF")) {
                try {
                    String sql = "" +
                            "UPDATE ifPlan SET is24h='BF' Where ifdate =?;";

                    db.execSQL(sql, new Object[]{u_date});
                } catch (Exception e) {
                    e.printStackTrace();
                    returnBool = false;
                }
            } else
                returnBool = false;
        }

        // true means a known status and no exception; an update that matched no row still counts
        // as success.
        return returnBool;
    }

    public void DeleteAllData() {
        dbOpen();

        // In-memory mode and today values are cleared along with the tables, so later writes from
        // these fields store -1 rather than stale values.
        today_Eat_start = -1;
        today_Fat_start = -1;
        today_howhour = -1;
        mModeHour = -1;
        mModeCount24 = -1;

        try {
            // Each step has its own try so a failure in one still lets the rest run: reset setup,
            // empty ifPlan, VACUUM to shrink the file, then blank the user row.
            String sql = "update setup set startDate = '', mode_hour='-1', mode_count24='-1',choiceSchedule ='-1' where _id=1";
            db.execSQL(sql);
        } catch (Exception e) {
            String se = e.toString();
        }
        try {
            db.execSQL("DELETE FROM ifPlan");
        } catch (Exception e) {
            String se = e.getMessage();
        }

        try {
            // VACUUM rebuilds the file to reclaim the space freed by the delete.
            db.execSQL("VACUUM");
        } catch (Exception e) {
            String se = e.getMessage();
        }

        try {
            String sql = "" +
                    "update userInfo set " +
                    "u_name='',  " +
                    "u_age='',  " +
                    "u_gender='-1',  " +
                    "u_height='',  " +
                    "u_weight='',  " +
                    "u_wantweight=''" +
                    " \tWhere _idx = 1";
            db.execSQL(sql);
        } catch (Exception e) {
            String se = e.getMessage();
        }
    }

    /**
     * Same as DeleteAllData, except the userInfo row is kept.
     */
    public void DeleteSchduleData() {
        dbOpen();

        today_Eat_start = -1;
        today_Fat_start = -1;
        today_howhour = -1;
        mModeHour = -1;
        mModeCount24 = -1;

        try {
            String sql = "update setup set startDate = '', mode_hour='-1', mode_count24='-1',choiceSchedule ='-1' where _id=1;";
            db.execSQL(sql);
        } catch (Exception e) {
            String se = e.toString();
        }
        try {
            db.execSQL("DELETE FROM ifPlan;");
        } catch (Exception e) {
            String se = e.getMessage();
        }

        try {
            db.execSQL("VACUUM;");
        } catch (Exception e) {
            String se = e.getMessage();
        }
    }

    /**
     * Same table resets as DeleteSchduleData, but the in-memory mode and today fields are left as
     * they were.
     */
    public void DeleteAllHistory() {
        dbOpen();

        try {
            String sql = "update setup set startDate = '', mode_hour='-1', mode_count24='-1',choiceSchedule ='-1' where _id=1";
            db.execSQL(sql);
        } catch (Exception e) {
            String se = e.toString();
        }
        try {
            db.execSQL("DELETE FROM ifPlan");
        } catch (Exception e) {
            String se = e.getMessage();
        }

        try {
            db.execSQL("VACUUM");
        } catch (Exception e) {
            String se = e.getMessage();
        }
    }

    /**
     * Carries the setup row across a schema change: its values are read into fields, setup and
     * ifPreview are dropped, setup is recreated with the choiceSchedule column, and one row is
     * re-inserted with isdoing 'true' and isfirst 'false'.
     */
    public void setUpdateData() {
        dbOpen();

        cursor = db.rawQuery("SELECT * FROM setup", null);
        DbChoiceSchedule = -1;

        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    mstartDate = cursor.getString(cursor.getColumnIndex("startdate"));
                    mModeHour = cursor.getInt(cursor.getColumnIndex("mode_hour"));
                    mModeCount24 = cursor.getInt(cursor.getColumnIndex("mode_count24"));
                    // Read last: a setup table without this column stops here and leaves -1.
                    DbChoiceSchedule = cursor.getInt(cursor.getColumnIndex("choiceSchedule"));
                }

            }
        } catch (Exception e) {
            String se = e.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        try {
            // ifPreview is dropped and not recreated here; ifPlan and userInfo are left alone.
            db.execSQL("drop table if exists setup;");
            db.execSQL("drop table if exists ifPreview;");

            sql = "create table setup(_id integer primary key autoincrement,";
            sql = sql + "isdoing text, isfirst text, startdate date, mode_hour integer, mode_count24 integer, choiceSchedule integer);";
            db.execSQL(sql);

        } catch (Exception e) {
            String se = e.toString();
        }

        // choiceSchedule is derived from the mode pair: (mode_hour - 16) * 2 + mode_count24 + 4.
        // For example 16/1 gives 5, 17/2 gives 8 and 18/2 gives 10. Any other pair (a 24h, daily or
        // custom plan, or none) keeps its stored choiceSchedule.
        try {
            sql = null;
            switch (mModeHour) {
                case 16:
                    switch (mModeCount24) {
                        case 1:
                            sql = "insert into setup values (1,'true','false','" + mstartDate + "','" + mModeHour + "','" + mModeCount24 + "','5');";
                            break;
                        case 2:
                            sql = "insert into setup values (1,'true','false','" + mstartDate + "','" + mModeHour + "','" + mModeCount24 + "','6');";
                            break;
                    }
                    break;
                case 17:
                    switch (mModeCount24) {
                        case 1:
                            sql = "insert into setup values (1,'true','false','" + mstartDate + "','" + mModeHour + "','" + mModeCount24 + "','7');";
                            break;
                        case 2:
                            sql = "insert into setup values (1,'true','false','" + mstartDate + "','" + mModeHour + "','" + mModeCount24 + "','8');";
                            break;
                    }
                    break;
                case 18:
                    switch (mModeCount24) {
                        case 1:
                            sql = "insert into setup values (1,'true','false','" + mstartDate + "','" + mModeHour + "','" + mModeCount24 + "','9');";
                            break;
                        case 2:
                            sql = "insert into setup values (1,'true','false','" + mstartDate + "','" + mModeHour + "','" + mModeCount24 + "','10');";
                            break;
                    }
                    break;
            }

            // The fallback insert binds its values as parameters, so a -1 mode pair from a cleared
            // plan is kept as it was.
            if (sql != null)
                db.execSQL(sql);
            else
                db.execSQL("insert into setup values (1,'true','false',?,?,?,?);",
                        new Object[]{mstartDate, mModeHour, mModeCount24, DbChoiceSchedule});
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clears the upgrade flag so that onCreate behaves normally again, then recomputes the
        // limit date from the restored start date. That is stored as yyyyMMdd (setrestartDate
        // strips the dashes) and is empty when no plan runs; setLimitdate reads yyyy-MM-dd.
        PreferenceUtils.getInstance().putBoolean("versionchange", false);
        if (!TextUtils.isEmpty(mstartDate))
            setLimitdate(mstartDate.substring(0, 4) + "-" + mstartDate.substring(4, 6) + "-" + mstartDate.substring(6));
    }

    private class AlarmDbHelper extends SQLiteOpenHelper
    {


        AlarmDbHelper(Context context)
        {
            // Version 2 of the schema. A device holding an older version goes through onUpgrade on
            // the first open.
            super(context, "if.sqlite", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // onUpgrade sets the "versionchange" key that this guard reads before it calls
            // onCreate, so on an upgrade the create steps are skipped and the existing tables are
            // kept until setUpdateData rebuilds setup.
            if(!PreferenceUtils.getInstance().getBoolean("versionchange",false))
            {
                try{
                    String sql = "create table setup(_id integer primary key autoincrement,";
                    sql = sql + "isdoing text, isfirst text, startdate date, mode_hour integer, mode_count24 integer, choiceSchedule integer";
                    sql = sql + ");";
                    db.execSQL(sql);

                    // Seeds the single setup row with id 1, which every update and read here
                    // targets with _id=1.
                    sql ="insert into setup values (1,'true','false','','0','0','-1');";
                    db.execSQL(sql);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Each table is created in its own try, so an existing or failing table does not
                // stop the others from being created.
                try{
                    String sql = "create table ifPlan(_idx integer primary key autoincrement,";
                    sql = sql + "es integer,fs integer,ifdate date, week integer, is24h char,howhour integer,count24 integer";
                    sql = sql + ");";
                    db.execSQL(sql);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

                try
                {
                    String sql = "create table userInfo(_idx integer primary key autoincrement,";
                    sql = sql + "u_name varchar, u_age integer, u_gender integer, u_height integer, u_weight varchar,u_wantweight integer";
                    sql = sql + ");";
                    db.execSQL(sql);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

                try
                {
                    // Seeds userInfo row 1, which setUserInfo and DeleteAllData update by _idx.
                    String sql ="insert into userInfo values (1,'',0,-1,0,0,0);";
                    db.execSQL(sql);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // Any increase in version goes the same way, whatever the old version was.
            if(oldVersion < newVersion)
            {
                PreferenceUtils.getInstance().putBoolean("versionchange", true);
                this.onCreate(db);
            }
        }
    }

    /**
     * Defaults to true, so a fresh install counts as first run until set_P_Isfirst stores false.
     */
    public static boolean get_P_Isfirst() {
        return PreferenceUtils.getInstance().getBoolean("isFirst", true);
    }

    public void set_P_Isfirst() {
        PreferenceUtils.getInstance().putBoolean("isFirst", false);
    }

    /**
     * This flag is kept in preferences, separate from the setup table's isdoing column that
     * getIsDoing reads.
     */
    public boolean getPreferences() {
        return PreferenceUtils.getInstance().getBoolean("isDoing", false);
    }

    public void setPreferences(Boolean isDoing) {
        PreferenceUtils.getInstance().putBoolean("isDoing", isDoing);
    }

    /**
     * Shifts the start month forward one year and pins the day to 1; the month digits are turned
     * into Calendar's zero-based month and read back one-based. For example "2024-03-15" gives
     * "2025-03-01". Expects the year at positions 0 to 3 and the month at 5 and 6; a shorter
     * string throws.
     */
    public void setLimitdate(String m_date) {
        String rDate = m_date;

        setLimitDay = new GregorianCalendar();
        // Calendar months are zero-based, so the two month digits are reduced by one, as in "03"
        // becoming 2 for March.
        setLimitDay.set(Integer.parseInt(rDate.substring(0, 4)),
                Integer.parseInt(rDate.substring(5, 7)) - 1, 1);

        Limit_ssb = new StringBuilder();
        // The year is the only part that moves forward; the month stays the same.
        Limit_ssb.append(String.valueOf(setLimitDay.get(Calendar.YEAR) + 1));

        // Months below 10 get a leading zero, so March is written as "-03" and October as "-10".
        if (String.valueOf((setLimitDay.get(Calendar.MONTH) + 1)).length() < 2) {
            Limit_ssb.append("-0" + String.valueOf((setLimitDay.get(Calendar.MONTH) + 1)));
        } else {
            Limit_ssb.append("-" + String.valueOf((setLimitDay.get(Calendar.MONTH) + 1)));
        }
        // The day was pinned to 1 above, so this branch always writes "-01".
        if (String.valueOf(setLimitDay.get(Calendar.DAY_OF_MONTH)).length() < 2) {
            Limit_ssb.append("-0" + String.valueOf(setLimitDay.get(Calendar.DAY_OF_MONTH)));
        } else {
            Limit_ssb.append("-" + String.valueOf(setLimitDay.get(Calendar.DAY_OF_MONTH)));
        }
        // The result is stored under "limitdate" and replaces any earlier value.
        PreferenceUtils.getInstance().putString("limitdate", Limit_ssb.toString());
    }
}
