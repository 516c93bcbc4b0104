/*
 * Keeps an intermittent-fasting app's state in a local SQLite file with three tables: setup (a
 * single row _id 1 holding running and first-run flags, start date, fasting hours, 24h count and a
 * schedule choice), ifPlan (one row per plan date with eat and fast starts and a status code) and
 * userInfo (one profile row _idx 1). Most public methods first call dbOpen, which replaces the
 * shared static connection, and then either write with execSQL or read through the shared cursor
 * field. Read results are copied into static GlobalData fields that callers read afterwards. Most
 * SQL errors are caught and dropped, so the defaults each reader writes before its query are what
 * callers see on failure.
 */
package com.brirabex.Intermittent_Fatiing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.widget.Toast;

import hw.ok.util.GlobalData;
import hw.ok.util.MyApplication;
import hw.ok.util.PreferenceUtils;

import java.util.ArrayList;

public class AlarmDbHandler {


	/**
	 * The eager singleton is built without a Context; it shares only the static db with instances
	 * made through the Context constructor.
	 */
	private static AlarmDbHandler instance = new AlarmDbHandler();

	public static AlarmDbHandler getInstance() {
		return instance;
	}

	private AlarmDbHandler() {
		GlobalData.getInstance();
	}


	
	Context ctx;
	/**
	 * One connection for every handler instance, because the field is static; SelectPlan24,
	 * SelectCheck and setIsFirst do not open it themselves and use whatever connection an earlier
	 * dbOpen left here.
	 */
	public static SQLiteDatabase db;
	AlarmDbHelper DBHelper;

	String sql, returnResultText;
	ContentValues cv;
	/**
	 * Each query method assigns this field and closes it within the same call, so calls on one
	 * instance must not overlap.
	 */
	Cursor cursor;
	int startTime;
	int[] fstime;
	int[] estime;


	
	
	public AlarmDbHandler(Context ctx) {
		this.ctx = ctx;
	}


	/**
	 * Each call builds a new helper, replaces the shared static db and closes the connection it
	 * replaces. If getWritableDatabase throws, db keeps whatever value it had before. Instances
	 * that touch the database come from the Context constructor, because the helper is built from
	 * ctx.
	 */
	public AlarmDbHandler dbOpen() {
		DBHelper = new AlarmDbHelper(ctx);
		try {
			SQLiteDatabase old = db;
			db = DBHelper.getWritableDatabase();
			if (old != null)
				old.close();
		} catch (Exception e) {

		}

		// On the first open after install the setup row gets isFirst 'false', and the GlobalData
		// flag is then cleared so this block runs once; setIsFirst uses the db just assigned and
		// does not call dbOpen, which keeps this from recursing.
		if(GlobalData.get_P_Isfirst()){
			setIsFirst(false);
			GlobalData.getInstance().set_P_Isfirst();
		}
		return this;
	}

	
	public void dbClose() {
		// Closes the shared static connection, so every other instance sees it closed until the
		// next dbOpen.
		db.close();
	}
	
	
	/*
	 * user Table
	 */

	//u_name, u_age, u_gender, u_height, u_weight, u_wantweight

	public boolean setUserInfo(String u_name, int u_age, int u_gender, int u_height, int u_weight,int u_wantweight){
		dbOpen();
		boolean issuccess = false;

		String c_m_name;

		// Single quotes are doubled because the name is placed inside a SQL string literal, so
		// O'Neil is stored as O''Neil; the numeric fields go in unquoted.
		if(u_name.indexOf("'")> -1) {
			c_m_name = u_name.replace("'","''");
		}else{
			c_m_name =u_name;
		}
		try{

			String sql="";
			// Only updates row _idx 1, which onCreate seeds; nothing here inserts it.
			sql =	"\tupdate userInfo "+
					"\t\tset "+
					"\t\t\tu_name='"+c_m_name+"'," +
					"\t\t\tu_age="+u_age+"," +
					"\t\t\tu_gender="+u_gender+"," +
					"\t\t\tu_height="+u_height+"," +
					"\t\t\tu_weight="+u_weight+"," +
					"\t\t\tu_wantweight="+u_wantweight+"" +
					"\t\tWhere _idx =1";

			db.execSQL(sql);
			// Set after execSQL returns, whether or not a row matched the WHERE clause.
			issuccess = true;

		}catch (Exception e) {
			e.printStackTrace();
		}

		return issuccess;

	}

	/**
	 * Clears the GlobalData profile fields before querying, so a missing row leaves name "" and
	 * gender -1; returns false when no name is stored.
	 */
	public boolean getUserInfo(){

		boolean issuccess = true;
		GlobalData.db_u_name = "";
		GlobalData.db_u_age = 0;
		GlobalData.db_u_gender = -1;
		GlobalData.db_u_height = 0;
		GlobalData.db_u_weight = 0;
		GlobalData.db_u_wantweight = 0;
		dbOpen();

		cursor = db.rawQuery("SELECT * FROM userInfo WHERE _idx='1'", null);

		try {
			if (cursor != null)
				while (cursor.moveToNext()) {
					GlobalData.db_u_name = cursor.getString(cursor.getColumnIndex("u_name"));
					GlobalData.db_u_age = cursor.getInt(cursor.getColumnIndex("u_age"));
					GlobalData.db_u_gender = cursor.getInt(cursor.getColumnIndex("u_gender"));
					GlobalData.db_u_height = cursor.getInt(cursor.getColumnIndex("u_height"));
					GlobalData.db_u_weight = cursor.getInt(cursor.getColumnIndex("u_weight"));
					GlobalData.db_u_wantweight = cursor.getInt(cursor.getColumnIndex("u_wantweight"));
				}

		} catch (Exception e) {
			e.getMessage();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		try{

			// An empty name, as in a freshly created profile or after DeleteAllData, gives false;
			// a NULL name makes length() throw, which is caught below to show a long toast and
			// return false.
			if(GlobalData.db_u_name.length()>0){

			}else{
				issuccess= false;
			}
		}catch (Exception e) {
			Toast.makeText(MyApplication.getAppContext(), "사용자 정보를 읽어 올 수 없습니다.", Toast.LENGTH_LONG).show();
			issuccess= false;
		}

		return issuccess;
	}

	/*
	 * setup
	 */
	
	public void setIsDoing(boolean isDoing) {
		dbOpen();
		// Concatenating the boolean stores the text 'true' or 'false', which getIsDoing turns back
		// into a boolean with Boolean.parseBoolean.
		String sql = "update setup set isDoing = '" + isDoing + "' where _id=1";
		try {
			db.execSQL(sql);
		} catch (Exception e) {

		}

	}



	/**
	 * Two separate updates, each caught on its own, so if one fails the other can still be
	 * applied.
	 */
	public void setDBMode() {
		dbOpen();

		String sql3 ="update setup set mode_hour = '"+GlobalData.mModeHour+"' where _id=1";
		try {
			db.execSQL(sql3);
		} catch (Exception e) {
		}

		String sql4 ="update setup set mode_count24 = '"+GlobalData.mModeCount24+"' where _id=1";
		try {
			db.execSQL(sql4);
		} catch (Exception e) {
		}
	}

	/**
	 * Called from dbOpen itself, so it relies on the db that dbOpen has just assigned rather than
	 * opening again.
	 */
	public void setIsFirst(boolean isFirst){
		String sql = "update setup set isFirst = '" + isFirst + "' where _id=1";
		try {
			db.execSQL(sql);
		} catch (Exception e) {

		}
	}

	public void setrestartDate(String restartdate){
		dbOpen();
		String temp;
		// A yyyy-MM-dd date becomes yyyyMMdd, the form that setUpdateData later slices back apart.
		temp = restartdate.replace("-","");


		// Only the start date is bound as a parameter; mode hour, count and schedule choice are
		// taken from GlobalData at call time, so those must be set before this call.
		String sql2 = "update setup set startDate = ? , mode_hour='"+GlobalData.mModeHour+"', mode_count24='"+GlobalData.mModeCount24 +"', choiceSchedule='"+GlobalData.ChoiceSchedule+"'"+"where _id=1";
		try {
			db.execSQL(sql2, new Object[]{temp});
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * Returns false when the row is missing, the query fails or the stored text is anything other
	 * than "true" in any letter case.
	 */
	public boolean getIsDoing() {
		dbOpen();

		cursor= db.rawQuery("select isdoing from setup where _id=1", null);
		boolean isDoing = false;


		try {
			while (cursor.moveToNext()) {
				String strIsdoing = cursor.getString(0);
				isDoing = Boolean.parseBoolean(strIsdoing);
			}

		} catch (Exception e) {
			e.getMessage();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return isDoing;
	}

	/**
	 * Defaults to true when no setup row exists but to false when the query throws; also refreshes
	 * GlobalData.mstartDate and DbChoiceSchedule as a side effect.
	 */
	public boolean getIsFirst() {
		dbOpen();
		GlobalData.mstartDate = "";
		GlobalData.DbChoiceSchedule = -1;

		boolean isFirst = true;
		try {
			cursor = db.rawQuery("select isfirst,startDate, choiceSchedule from setup where _id=1", null);
			while (cursor.moveToNext()) {

				String strIsFirst = cursor.getString(0);
				isFirst = Boolean.parseBoolean(strIsFirst);
				GlobalData.mstartDate = cursor.getString(1);
				GlobalData.DbChoiceSchedule =cursor.getInt(cursor.getColumnIndex("choiceSchedule"));
			}

		} catch (Exception e) {
			e.getMessage();
			isFirst = false;
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return isFirst;
	}

	/**
	 * Returns -1 when there is no setup row or the read fails; also refreshes
	 * GlobalData.mstartDate from the same row.
	 */
	public int getChoiceSchedule(){
		dbOpen();
		GlobalData.DbChoiceSchedule = -1;
		cursor = db.rawQuery("select isfirst,startDate, choiceSchedule from setup where _id=1", null);
		try {

			while (cursor.moveToNext()) {
				GlobalData.DbChoiceSchedule =cursor.getInt(cursor.getColumnIndex("choiceSchedule"));
				GlobalData.mstartDate= cursor.getString(cursor.getColumnIndex("startdate"));
			}

		} catch (Exception e) {
			GlobalData.DbChoiceSchedule = -1;
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return GlobalData.DbChoiceSchedule;
	}

	/**
	 * Reads every setup row and keeps the last one's values; also refreshes the mode hour and 24h
	 * count in GlobalData. Returns "" when there is no row or the read fails.
	 */
	public String getStartDate() {
		dbOpen();
		String returnDate = "";
		try {
			cursor = db.rawQuery("SELECT * FROM setup", null);
			try {
				if (cursor != null)
					while (cursor.moveToNext()) {
						returnDate = cursor.getString(cursor.getColumnIndex("startdate"));
						GlobalData.mstartDate = returnDate;
						GlobalData.mModeHour= cursor.getInt(cursor.getColumnIndex("mode_hour"));
						GlobalData.mModeCount24= cursor.getInt(cursor.getColumnIndex("mode_count24"));
					}
			} catch (Exception e) {
				e.toString();
			} finally {
				if (cursor != null)
					cursor.close();
			}

		} catch (Exception e) {
			e.getMessage();
		}

		return returnDate;
	}

	/**
	 * Returns the fs value of the first ifPlan row in table order, or 0 when the table is empty.
	 */
	public int getStartDateTime() {
		dbOpen();
		int mreturnTime = 0;
		cursor = db.rawQuery("SELECT * FROM ifPlan", null);
		try {
			if (cursor != null && cursor.moveToFirst())
				mreturnTime = cursor.getInt(cursor.getColumnIndex("fs"));
			cursor.close();
		} catch (Exception e) {
			e.getMessage();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return mreturnTime;
	}

	/**
	 * Needs an earlier dbOpen. Plan fields are reset to "" and -1 first, so a date with no ifPlan
	 * row returns "" and leaves -1 in the numeric fields; if several rows share the date, the last
	 * one read wins.
	 */
	public String SelectPlan24(String date)
	{
		GlobalData.is24h="";
		GlobalData.Eat_start = -1;
		GlobalData.Fat_start = -1;
		GlobalData.howhour = -1;
		GlobalData.count24 = -1;
		GlobalData.ifdate = "";
		GlobalData.weeknum = -1;
		try{
			cursor = db.rawQuery("SELECT * FROM ifPlan WHERE ifdate=?", new String[]{date});
			if (cursor != null) {
				while (cursor.moveToNext()) {
					GlobalData.Eat_start = cursor.getInt(cursor.getColumnIndex("es"));
					GlobalData.Fat_start = cursor.getInt(cursor.getColumnIndex("fs"));
					GlobalData.is24h= cursor.getString(cursor.getColumnIndex("is24h"));
					GlobalData.ifdate= cursor.getString(cursor.getColumnIndex("ifdate"));
					GlobalData.weeknum = cursor.getInt(cursor.getColumnIndex("week"));
					GlobalData.howhour = cursor.getInt(cursor.getColumnIndex("howhour"));
					GlobalData.count24 = cursor.getInt(cursor.getColumnIndex("count24"));
				}
			}
			cursor.close();
		}catch (Exception e){

		}
			return GlobalData.is24h;
	}

	/**
	 * LIMIT 0,2 means offset 0 and at most two rows, taken from rows whose code starts with Y (Y,
	 * YS or YF); iStartTime ends as the fs of the last of those rows, and the list is empty when
	 * none match.
	 */
	public ArrayList<String> SelectWeek() {
		dbOpen();


		ArrayList<String> mWeekDay = new ArrayList<String>();
		mWeekDay.clear();


		try {
			cursor = db.rawQuery("SELECT * FROM ifPlan WHERE is24h LIKE 'Y%' LIMIT 0,2", null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					GlobalData.iStartTime = cursor.getInt(cursor.getColumnIndex("fs"));
					mWeekDay.add(cursor.getString(cursor.getColumnIndex("ifdate")));
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.toString();
		}

return mWeekDay;
	}


	/**
	 * Same reset and copy as SelectPlan24, but keyed on GlobalData.mstartDate, so a method that
	 * loads the start date (such as getStartDate) must run first, and so must a dbOpen.
	 */
	public String SelectCheck() {
		GlobalData.is24h="";
		GlobalData.Eat_start = -1;
		GlobalData.Fat_start = -1;
		GlobalData.howhour = -1;
		GlobalData.count24 = -1;
		GlobalData.ifdate = "";
		GlobalData.weeknum = -1;

		try {
			cursor = db.rawQuery("SELECT * FROM ifPlan WHERE ifdate=?", new String[]{GlobalData.mstartDate});
			if (cursor != null) {
				while (cursor.moveToNext()) {
					GlobalData.Eat_start = cursor.getInt(cursor.getColumnIndex("es"));
					GlobalData.Fat_start = cursor.getInt(cursor.getColumnIndex("fs"));
					GlobalData.is24h= cursor.getString(cursor.getColumnIndex("is24h"));
					GlobalData.ifdate= cursor.getString(cursor.getColumnIndex("ifdate"));
					GlobalData.weeknum = cursor.getInt(cursor.getColumnIndex("week"));
					GlobalData.howhour = cursor.getInt(cursor.getColumnIndex("howhour"));
					GlobalData.count24 = cursor.getInt(cursor.getColumnIndex("count24"));
				}
			}
			cursor.close();
		} catch (Exception e) {
		}
		return GlobalData.is24h;
	}


	/**
	 * Returns setup to its no-plan values, removes every ifPlan row and blanks the profile. The
	 * profile row itself is kept so setUserInfo's UPDATE still finds it. Each step is caught
	 * separately, so a failure in one does not stop the next.
	 */
	public void DeleteAllData() {
		dbOpen();
		GlobalData.today_Eat_start = -1;
		GlobalData.today_Fat_start = -1;
		GlobalData.today_howhour = -1;
		GlobalData.mModeHour = -1;
		GlobalData.mModeCount24 = -1;


		String sql2 = "update setup set startDate = '', mode_hour='-1', mode_count24='-1',choiceSchedule ='-1' where _id=1";
		try {
			db.execSQL(sql2);
		} catch (Exception e) {
			e.toString();
		}

		try {
			db.execSQL("DELETE FROM ifPlan");
		} catch (Exception e) {
			e.getMessage();
		}

		try {
			// VACUUM rebuilds the database file so space freed by the delete is given back.
			db.execSQL("VACUUM");
		} catch (Exception e) {
			e.getMessage();
		}

		try{

			// Gender goes back to -1, the same value getUserInfo uses as its default; the other
			// columns become empty text.
			String sql	= "update userInfo set "+
							"u_name='',  "+
							"u_age='',  " +
							"u_gender='-1',  " +
							"u_height='',  " +
							"u_weight='',  "+
							"u_wantweight='' "+
							"\tWhere _idx = 1";
			db.execSQL(sql);

		}catch (Exception e){
			e.getMessage();
		}
	}

	/**
	 * Same as DeleteAllData without blanking the user profile.
	 */
	public void DeleteSchduleData() {
		dbOpen();
		GlobalData.today_Eat_start = -1;
		GlobalData.today_Fat_start = -1;
		GlobalData.today_howhour = -1;
		GlobalData.mModeHour = -1;
		GlobalData.mModeCount24 = -1;

		try {
			db.execSQL("update setup set startDate = '', mode_hour='-1', mode_count24='-1',choiceSchedule ='-1' where _id=1;");
		} catch (Exception e) {
			e.toString();
		}

		try {
			db.execSQL("DELETE FROM ifPlan;");
		} catch (Exception e) {
			e.getMessage();
		}

		try {
			db.execSQL("VACUUM;");
		} catch (Exception e) {
			e.getMessage();
		}

	}


	/*
	 * Db delete
	 */

	public void DeleteAllHistory() {
		// Same database steps as DeleteSchduleData but leaves the GlobalData fields unchanged.
		dbOpen();
		String sql2 = "update setup set startDate = '', mode_hour='-1', mode_count24='-1',choiceSchedule ='-1' where _id=1";
		try {
			db.execSQL(sql2);
		} catch (Exception e) {
			e.toString();
		}

		try {
			db.execSQL("DELETE FROM ifPlan");
		} catch (Exception e) {
			e.getMessage();
		}

		try {
			db.execSQL("VACUUM");
		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * The status code is a base letter Y, N or B, optionally followed by S or F from setSuccess;
	 * this strips the suffix, so NF becomes N. Any other code leaves the row as it is and returns
	 * false, and ori_is24h must be non-null because equals is called on it.
	 */
	public boolean setStampDelete(String u_date, String ori_is24h){

		boolean issuccess = false;
		dbOpen();

		if(ori_is24h.equals("Y")||ori_is24h.equals("YS")||ori_is24h.equals("YF")){

			try{
				String sql = "UPDATE ifPlan SET is24h='Y' Where ifdate =?;";
				db.execSQL(sql, new Object[]{u_date});
				issuccess= true;
			}catch (Exception e){
				e.printStackTrace();
			}

		}else if(ori_is24h.equals("N")||ori_is24h.equals("NS")||ori_is24h.equals("NF")){

			try{
				String sql = "UPDATE ifPlan SET is24h='N' Where ifdate =?;";
				db.execSQL(sql, new Object[]{u_date});
				issuccess= true;
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		else if(ori_is24h.equals("B")||ori_is24h.equals("BS")||ori_is24h.equals("BF")){

			try{
				String sql = "UPDATE ifPlan SET is24h='B' Where ifdate =?;";
				db.execSQL(sql, new Object[]{u_date});
				issuccess= true;
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		return issuccess;
	}



	/**
	 * Rewrites the code to its base letter plus S when issuccess is true and plus F otherwise, so
	 * YF with true becomes YS and B with false becomes BF. Returns true once the update runs, and
	 * false for an unrecognised code or a SQL error.
	 */
	public boolean setSuccess(String u_date, String ori_is24h, boolean issuccess){

			dbOpen();

			if(issuccess){
						if(ori_is24h.equals("Y")||ori_is24h.equals("YS")||ori_is24h.equals("YF")){

							try{
								String sql = "UPDATE ifPlan SET is24h='YS' Where ifdate =?;";
								db.execSQL(sql, new Object[]{u_date});
								return true;
							}catch (Exception e){
								e.printStackTrace();
								return false;
							}

						}
						else if(ori_is24h.equals("N")||ori_is24h.equals("NS")||ori_is24h.equals("NF")){

							try{
								String sql = "UPDATE ifPlan SET is24h='NS' Where ifdate =?;";
								db.execSQL(sql, new Object[]{u_date});
								return true;
							}catch (Exception e){
								e.printStackTrace();
								return false;
							}
						}
						else if(ori_is24h.equals("B")||ori_is24h.equals("BS")||ori_is24h.equals("BF")){

							try{
								String sql = "UPDATE ifPlan SET is24h='BS' Where ifdate =?;";
								db.execSQL(sql, new Object[]{u_date});
								return true;
							}catch (Exception e){
								e.printStackTrace();
								return false;
							}
						}


			}else{

					if(ori_is24h.equals("Y")||ori_is24h.equals("YS")||ori_is24h.equals("YF")){

						try{
							String sql = "UPDATE ifPlan SET is24h='YF' Where ifdate =?;";
							db.execSQL(sql, new Object[]{u_date});
							return true;
						}catch (Exception e){
							e.printStackTrace();
							return false;
						}

					}
					else if(ori_is24h.equals("N")||ori_is24h.equals("NS")||ori_is24h.equals("NF")){

						try{
							String sql = "UPDATE ifPlan SET is24h='NF' Where ifdate =?;";
							db.execSQL(sql, new Object[]{u_date});
							return true;
						}catch (Exception e){
							e.printStackTrace();
							return false;
						}
					}
					else if(ori_is24h.equals("B")||ori_is24h.equals("BS")||ori_is24h.equals("BF")){

							try{
								String sql = "UPDATE ifPlan SET is24h='BF' Where ifdate =?;";
								db.execSQL(sql, new Object[]{u_date});
								return true;
							}catch (Exception e){
								e.printStackTrace();
								return false;
							}
					}


			}

		return false;
	}


	/**
	 * Rebuilds setup after a database version change: reads the saved start date, mode and choice,
	 * drops setup and ifPreview, recreates setup and reinserts row 1 with a choiceSchedule derived
	 * from the mode.
	 */
	public void setUpdateData() {
		dbOpen();

		// This read must come before the drop below, which discards these values; if it fails,
		// mstartDate and the mode fields keep whatever GlobalData held before.
		cursor = db.rawQuery("SELECT * FROM setup", null);
		GlobalData.DbChoiceSchedule = -1;
		try {
			if (cursor != null)
				while (cursor.moveToNext()) {
					GlobalData.mstartDate = cursor.getString(cursor.getColumnIndex("startdate"));
					GlobalData.mModeHour = cursor.getInt(cursor.getColumnIndex("mode_hour"));
					GlobalData.mModeCount24 = cursor.getInt(cursor.getColumnIndex("mode_count24"));
					// Read last: a setup table without this column stops here and leaves -1.
					GlobalData.DbChoiceSchedule = cursor.getInt(cursor.getColumnIndex("choiceSchedule"));
				}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		// rebuild the setup table, keeping the saved start date and mode
		try {
			// Dropping setup also loses the isdoing and isfirst values; the row inserted below
			// sets them to 'true' and 'false'.
			db.execSQL("drop table if exists setup;");
			db.execSQL("drop table if exists ifPreview;");
			sql = "create table setup(_id integer primary key autoincrement,";
			sql += "isdoing text, isfirst text, startdate date, mode_hour integer, mode_count24 integer, choiceSchedule integer);";
			db.execSQL(sql);
		} catch (Exception e) {
			e.toString();
		}

		// choiceSchedule is derived from the fasting hours and the 24h count
		try {
			// Each mode pair maps to a choiceSchedule number: 16h with count 1 gives 5, 16/2 gives
			// 6, 17/1 gives 7, 17/2 gives 8, 18/1 gives 9 and 18/2 gives 10. The row is rebuilt
			// with _id 1 and isdoing 'true', because every update in this class targets _id 1.
			// Any other pair (a 24h, daily or custom plan, or none) keeps its stored choiceSchedule.
			sql = null;
			switch (GlobalData.mModeHour) {
				case 16:
					switch (GlobalData.mModeCount24) {
						case 1:
							sql = "insert into setup values (1,'true','false','"+GlobalData.mstartDate+"','"+GlobalData.mModeHour+"','"+GlobalData.mModeCount24+"','5');";
							break;
						case 2:
							sql = "insert into setup values (1,'true','false','"+GlobalData.mstartDate+"','"+GlobalData.mModeHour+"','"+GlobalData.mModeCount24+"','6');";
							break;
					}
					break;
				case 17:
					switch (GlobalData.mModeCount24) {
						case 1:
							sql = "insert into setup values (1,'true','false','"+GlobalData.mstartDate+"','"+GlobalData.mModeHour+"','"+GlobalData.mModeCount24+"','7');";
							break;
						case 2:
							sql = "insert into setup values (1,'true','false','"+GlobalData.mstartDate+"','"+GlobalData.mModeHour+"','"+GlobalData.mModeCount24+"','8');";
							break;
					}
					break;
				case 18:
					switch (GlobalData.mModeCount24) {
						case 1:
							sql = "insert into setup values (1,'true','false','"+GlobalData.mstartDate+"','"+GlobalData.mModeHour+"','"+GlobalData.mModeCount24+"','9');";
							break;
						case 2:
							sql = "insert into setup values (1,'true','false','"+GlobalData.mstartDate+"','"+GlobalData.mModeHour+"','"+GlobalData.mModeCount24+"','10');";
							break;
					}
					break;
			}
			if (sql != null)
				db.execSQL(sql);
			else
				db.execSQL("insert into setup values (1,'true','false',?,?,?,?);", new Object[]{GlobalData.mstartDate,
						GlobalData.mModeHour, GlobalData.mModeCount24, GlobalData.DbChoiceSchedule});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Clearing the flag lets onCreate build the tables again the next time it runs.
		PreferenceUtils.getInstance().putBoolean("versionchange", false);
		// The start date is stored as yyyyMMdd (setrestartDate strips the dashes), and it is empty
		// when no plan runs; setLimitdate reads yyyy-MM-dd.
		if (!TextUtils.isEmpty(GlobalData.mstartDate))
			GlobalData.getInstance().setLimitdate(GlobalData.mstartDate.substring(0, 4) + "-"
					+ GlobalData.mstartDate.substring(4, 6) + "-" + GlobalData.mstartDate.substring(6));
	}


	private class AlarmDbHelper extends SQLiteOpenHelper {

		AlarmDbHelper(Context context) {
			// Schema version 2; opening a file written at a lower version makes SQLiteOpenHelper
			// call onUpgrade instead of onCreate.
			super(context, "if.sqlite", null, 2);
		}


		@Override
		public void onCreate(SQLiteDatabase db) {

			// When versionchange is true, as it is when onUpgrade calls this, nothing is created,
			// so existing tables and data survive and setUpdateData does the setup rebuild; on a
			// fresh install the flag is false and all three tables are created and seeded.
			Boolean isversionchange = PreferenceUtils.getInstance().getBoolean("versionchange", false);

			if (!isversionchange) {



				try {

					String sql;
					sql = "create table setup(_id integer primary key autoincrement,";
					sql += "isdoing text, isfirst text, startdate date, mode_hour integer, mode_count24 integer, choiceSchedule integer";
					sql += ");";
					db.execSQL(sql);

					// Seeds the single setup row that every update in the handler targets with _id
					// 1: running 'true', first run 'false', empty start date, modes 0 and choice
					// -1.
					sql = "insert into setup values (1,'true','false','','0','0','-1');";
					db.execSQL(sql);

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {

					String sql;
					sql = "create table ifPlan(_idx integer primary key autoincrement,";
					sql += "es integer,fs integer,ifdate date, week integer, is24h char,howhour integer,count24 integer";
					sql += ");";
					db.execSQL(sql);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {

					String sql;
					sql = "create table userInfo(_idx integer primary key autoincrement,";
					sql += "u_name varchar, u_age integer, u_gender integer, u_height integer, u_weight varchar,u_wantweight integer";
					sql += ");";
					db.execSQL(sql);

				} catch (Exception e) {
					e.printStackTrace();
				}
				try {

					String sql;
					// Seeds profile row _idx 1 with gender -1 and zeros, the row that setUserInfo
					// updates and getUserInfo reads.
					sql = "insert into userInfo values (1,'',0,-1,0,0,0);";
					db.execSQL(sql);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// 새로운 버전으로 update시 실행
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 버전 새로 실행 되었을때
			if(oldVersion < newVersion) {

				// Set before calling onCreate so its guard sees true and skips creating tables
				// that already exist.
				PreferenceUtils.getInstance().putBoolean("versionchange",true);


				onCreate(db);


			}
		}

	}



}
