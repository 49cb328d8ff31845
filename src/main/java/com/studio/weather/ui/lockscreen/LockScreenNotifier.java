package com.studio.weather.ui.lockscreen;

import android.content.Context;

import com.studio.weather.services.WidgetsControllerService;

/**
 * Brings the lock-screen receiver in line with the setting: WidgetsControllerService registers or
 * drops it each time it starts.
 */
public class LockScreenNotifier {

    public static void update(Context context) {
        WidgetsControllerService.startServiceSafely(context);
    }
}
