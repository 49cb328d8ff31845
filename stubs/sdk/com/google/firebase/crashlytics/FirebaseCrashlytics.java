// Stand-in for Firebase Crashlytics (not served by any registry): recorded exceptions go to
// android.util.Log instead of a crash server.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception", throwable);
    }
}
