package app.permission;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.smartapps.studio.weather.R;

/**
 * Links from the menu that leave the app: share, rate, feedback and the publisher's other apps.
 * Store links open the store app, or the store web page where no store app is installed.
 */
public class StoreLinks {

    private static final String STORE_WEB = "https://play.google.com/store/";

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, STORE_WEB + "apps/details?id=" + context.getPackageName());
        start(context, Intent.createChooser(intent, context.getString(R.string.app_name)));
    }

    public static void openRateApp(Context context) {
        openStore(context, "details?id=" + context.getPackageName(), "apps/details?id=" + context.getPackageName());
    }

    public static void openFeedback(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " - Feedback");
        try {
            start(context, intent);
        } catch (ActivityNotFoundException e) {
            // No mail app is installed; there is nothing to open.
        }
    }

    // The publisher's apps share the package namespace of this one.
    public static void openMoreApps(Context context) {
        String publisher = context.getPackageName().substring(0, context.getPackageName().lastIndexOf('.'));
        openStore(context, "search?q=" + publisher, "search?q=" + publisher + "&c=apps");
    }

    private static void openStore(Context context, String marketPath, String webPath) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + marketPath)));
        } catch (ActivityNotFoundException e) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB + webPath)));
        }
    }

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
