/*
 * Wraps the app's default SharedPreferences in one shared instance, with key constants for the
 * stored settings. Every typed put and get first calls check, which fetches the preferences from
 * MyApplication's context on first use and caches one Editor that all puts reuse. Each put commits
 * at once, so the write is synchronous. setAppPreferences and getAppPreferences bypass the cached
 * editor, fetch the preferences again on each call, and read a missing string key as empty.
 */
package hw.ok.util;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {
	private static PreferenceUtils instance = new PreferenceUtils();

	public static final String KEY_PREFERENCES_ISDOING = "isDoing";//앱 간헐적 단식을 하고 있는지
	public static final String KEY_PREFERENCES_ISFIRST="isFirst";//앱이 처음 실행 되었는지 혹은 데이터가 한번이라도 들어갔는지

	public SharedPreferences pref;
	public Long expires;
	SharedPreferences.Editor edit;
	public static final String LIMIT_DATE = "limitdate";//만료일자 
	public static final String IS_PLAYING = "isplaying";//알람이 울리고 있는
	
	public static final String SETALARM = "setalarm";//소리설정
	public static final String ISFIRSTALARMMODE="IsFirstAlarmmode";//최초 실행인지
	public static final String SETALARMMODE = "setalarmmode";//알람 울리는 모드
	public static final String VERSION_CHANGE = "versionchange";//버전 변경점

	

	private PreferenceUtils() {

	}

	public static PreferenceUtils getInstance() {

		return instance;
	}

	/**
	 * Lint flags an edit() that is never committed; here the cached Editor is committed by each
	 * put, so any change it holds is written by the next put.
	 */
	@SuppressLint("CommitPrefEdits")
	public void check() {

		if (pref == null) {
			pref = PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());

		}
		if (edit == null) {
			edit = pref.edit();
		}
		
		

	}
	public void setAppPreferences(String key, String data){
        	pref=PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
        	pref.edit().putString(key, data).commit();
       
    }

    /**
     * A missing key returns the empty string, unlike getString, whose default the caller supplies.
     */
    public String getAppPreferences(String key){
        pref=PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
        return pref.getString(key, "");
    }

	// SharedPreferences
	//put
	public void putBoolean(String key, boolean bool) {
		check();
		edit.putBoolean(key, bool).commit();
	}

	public void putString(String key, String str) {
		check();
		edit.putString(key, str);
		edit.commit();
	}
	public void putInt(String key, int value) {
		check();
		edit.putInt(key, value);
		edit.commit();
	}

	public void putLong(String key, long value) {
		check();
		edit.putLong(key, value);
		edit.commit();
	}
	public void putFloat(String key, float value) {
		check();
		edit.putFloat(key, value);
		edit.commit();
	}
	//pull
	public boolean getBoolean(String key, boolean init) {

			// Reads go through check as well, because pref stays null until check or the
			// setAppPreferences pair has run.
			check();
		return pref.getBoolean(key, init);
	}

	public String getString(String key, String init) {
		check();
		
		return pref.getString(key, init);
	}
	public int getInt(String key, int init) {
		check();
		
		return pref.getInt(key, init);
	}

	public long getLong(String key, long init) {
		check();
		
		return pref.getLong(key, init);
	}
	public float getFloat(String key, float init) {
		check();
		
		return pref.getFloat(key, init);
	}
}
