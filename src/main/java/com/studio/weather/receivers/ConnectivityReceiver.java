/*
 * Re-runs the settings check on every broadcast this receiver gets by enqueuing the check-settings
 * work; a failure to enqueue is printed and dropped.
 */
package com.studio.weather.receivers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.studio.weather.jobs.works.CheckSettingsWork;

public class ConnectivityReceiver extends BroadcastReceiver {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            CheckSettingsWork.enqueueWork(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
