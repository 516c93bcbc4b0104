package hw.ok.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * One wake lock that turns the screen on while an hourly notification is posted.
 */
public class PushWakeLock {

	private static PowerManager.WakeLock sCpuWakeLock;

	public static void acquireWakeLock(Context context) {
		if (sCpuWakeLock != null) {
			return;
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		sCpuWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "PushWakeLock");
		sCpuWakeLock.acquire();
	}

	/**
	 * Safe to call when nothing is held.
	 */
	public static void releaseLock() {
		if (sCpuWakeLock != null) {
			sCpuWakeLock.release();
			sCpuWakeLock = null;
		}
	}
}
