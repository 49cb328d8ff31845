/*
 * Sends named events to Firebase Analytics, optionally with one string parameter; it does nothing
 * when no application instance exists, and any exception is printed instead of thrown.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.studio.weather.BaseApplication;

public class AnalyticsLogger {
    public static void logEvent(String name) {
        logEventWithExtra(name, null);
    }
    public static void logEventWithExtra(String name, String extra) {
        try {
            if (BaseApplication.getInstance() != null) {
                Bundle params = null;
                // A null extra sends the event with no parameter bundle at all, not an empty one.
                if (extra != null) {
                    params = new Bundle();
                    params.putString("extra_value", extra);
                }
                FirebaseAnalytics.getInstance(BaseApplication.getInstance()).logEvent(name, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
