package common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The "display over other apps" permission that the lock screen and the news card need. Below
 * Android M it is granted at install. The callers' several names all ask the same question.
 */
public class OverlayPermissions {

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean canDrawOverlay(Context context) {
        return canDrawOverlays(context);
    }

    public static boolean canDraw(Context context) {
        return canDrawOverlays(context);
    }

    public static boolean isEnabled(Context context) {
        return canDrawOverlays(context);
    }

    public static boolean isGranted(Context context) {
        return canDrawOverlays(context);
    }

    public static boolean hasPermission(Context context) {
        return canDrawOverlays(context);
    }

    public static boolean isOverlayAllowed(Context context) {
        return canDrawOverlays(context);
    }

    /** Opens the system page for this app under request code 1002, which BaseActivity watches. */
    public static void requestPermission(Activity activity) {
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), 1002);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
