package com.studio.weather.receivers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.studio.weather.jobs.works.UpdateDataWork;

/**
 * Receiver để lắng nghe việc GPS bật / hoặc tắt trong hệ thống.
 */

public class GPSStateReceiver extends BroadcastReceiver {

    public GPSStateReceiver() {

    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each GPS toggle enqueues a separate one-time refresh. The request has no unique name, so
        // quick toggles queue several works.
        UpdateDataWork.enqueueUpdate(context);
    }
}
