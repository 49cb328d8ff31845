/*
 * Turns every broadcast it receives into an in-process REFRESH_ONGOING_NOTIFICATION broadcast
 * through LocalBroadcastManager, so only receivers registered with that manager in this app see
 * it.
 */
package com.studio.weather.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class RefreshDataReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent refreshIntent = new Intent("REFRESH_ONGOING_NOTIFICATION");
        LocalBroadcastManager.getInstance(context).sendBroadcast(refreshIntent);
    }
}
