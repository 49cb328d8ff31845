/*
 * Stores the chosen language key in preferences and applies it to the process default locale and
 * to a context's resources. getLocalizedContext applies the saved key, which defaults to "auto",
 * while setLanguage saves the new key first and then applies it. applyLocale maps the key to a
 * Locale, sets it as the default, records its language code and updates the given context's
 * configuration in place, returning that same context.
 */
package notifications;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import common.PreferenceStore;

import java.util.Locale;

public class LanguageManager {
    public static String LANGUAGE_KEY = "com.smartapps.studio.weather"
            + "LANGUAGE_SELECTED";
    public static String DEFAULT_LANGUAGE = "auto";
    public static String currentLanguage = "";

    public static String getSavedLanguage(Context context) {
        return PreferenceStore
                .getString(context, LANGUAGE_KEY, DEFAULT_LANGUAGE);
    }

    /**
     * Takes the first entry of the locale list on API 24+ and the single legacy locale field
     * before that.
     */
    public static Locale getSystemLocale(Resources res) {
        Configuration config = res.getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? config.getLocales().get(0) : config.locale;
    }

    @SuppressLint("ApplySharedPref")
    private static void saveLanguage(Context context, String key) {
        PreferenceStore
                .putString(context, LANGUAGE_KEY, key);
    }

    public static Context getLocalizedContext(Context context) {
        String lang = getSavedLanguage(context);
        return applyLocale(context, lang);
    }

    public static Context setLanguage(Context context, String key) {
        saveLanguage(context, key);
        return applyLocale(context, key);
    }

    private static Context applyLocale(Context context, String key) {

        Locale locale;

        // "auto" follows the device's system locale, not the app's current resources. Other keys
        // split on "-": "pt-BR" becomes language pt with region BR, and "fr" becomes language fr
        // only.
        if (key.equals(DEFAULT_LANGUAGE))
            locale = Resources.getSystem().getConfiguration().locale;
        else if (key.equals("zh-rCN") || key.equals("zh")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (key.equals("zh-rTW")) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else {
            String[] tmp = key.split("-");
            if (tmp.length > 1) locale = new Locale(tmp[0], tmp[1]);
            else locale = new Locale(tmp[0]);
        }
        Locale.setDefault(locale);
        // Only the language code is kept, so both Chinese variants record "zh".
        currentLanguage = locale.getLanguage();
        if (context != null) {
            try {
                Resources res = context.getResources();
                Configuration config = res.getConfiguration();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    config.setLocale(locale);
                    try {
                        LocaleList.setDefault(LocaleListHelper.toLocaleList(new Locale[]{locale}));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    config.locale = locale;
                }
                // The context's own resources are changed in place, and no new configuration
                // context is created. On failure, the error is printed and reported to
                // Crashlytics, but the default locale set above stays changed.
                res.updateConfiguration(config, res.getDisplayMetrics());
            } catch (Exception ex) {
                ex.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
        return context;
    }
}
