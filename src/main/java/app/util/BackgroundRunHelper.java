package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Whether the user restricted the app's background work, and the settings page that lifts it.
 */
public class BackgroundRunHelper {

    // Background restriction exists from Android P.
    public static boolean isRunningBackgroundLimited(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isBackgroundRestricted();
    }

    /** Opens the app's settings page; through the launcher when one is given. */
    public static void openRunningBackgroundSettings(Context context, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        if (launcher != null) {
            launcher.launch(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
