package hw.ok.util;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context so the service, the receiver and the widget can reach it with no
 * activity alive.
 */
public class MyApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getAppContext() {
		return context;
	}
}
