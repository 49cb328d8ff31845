package app.ids;

import android.content.Context;

import common.AdLogger;

/**
 * Ad events for following ad loading while testing: each goes to the ad log under its placement
 * and the numeric id of the ad unit it is about.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void logEvent(Context context, String category, String label, int id) {
        AdLogger.debug("[" + category + " #" + id + "] " + label);
    }
}
