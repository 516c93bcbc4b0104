/*
 * Starts IF_AlarmService when the screen turns off, the device finishes booting, or the clock or
 * time zone is changed, unless a service of that class already runs. onReceive filters the
 * broadcast action and calls goService, which asks isServiceRunning first so a running service is
 * not started again.
 */
package com.brirabex.Intermittent_Fatiing;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hw.ok.util.MyApplication;

public class IF_BroadAlarmManager extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();

        // A null action, or any action outside these four, is ignored.
        if (intentAction != null
                && (intentAction.equals(Intent.ACTION_SCREEN_OFF)
                || intentAction.equals(Intent.ACTION_BOOT_COMPLETED)
                || Intent.ACTION_TIME_CHANGED.equals(intent.getAction())
                || Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction()))) {
            goService(context);
        }
    }

    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) MyApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Walks every running service the system reports and matches on the fully qualified class
        // name; it returns false when none matches.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (IF_AlarmService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void goService(Context mContext) {
        Intent mIntent = new Intent(mContext, IF_AlarmService.class);
        if (isServiceRunning() == false) {
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startService(mIntent);
        }
    }
}
