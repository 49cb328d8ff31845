package app.weather.ui;

import common.Logger;
import common.PreferenceStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import app.api.HttpFetcher;
import app.api.ServerHosts;
import app.ids.AdManager;
import app.settings2.AppSettings;
import app.util.WeatherUtils;
import app.widget.WidgetUpdater;

import core.AppContainer;

import com.smartapps.studio.weather.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.schedulers.Schedulers;

import notifications.LanguageManager;
import notifications.OngoingNotificationHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Utility class that handles the full language-selection flow.
 *
 * <p>This class is responsible for:
 *
 * <ul>
 *   <li>Reading the device country via SIM status or IP country
 *   <li>Building the language list (device + supported languages)
 *   <li>Highlighting the currently selected language
 *   <li>Persisting and applying the selected language
 *   <li>Recreating the activity so the new language takes effect
 * </ul>
 */
public class LanguageSelector {

    /**
     * Creates an Observable that tries to read country info from cached IP lookup. If the cached
     * value is missing, performs a network request to fetch the country code from Apple’s geo-IP
     * endpoint.
     */
    private Observable<String> loadCountryFromSim(Context context) {
        // Wraps fetchCountryCode, the cached or HTTP IP lookup.
        return Observable.create(
                emitter -> {
                    fetchCountryCode(context, emitter);
                });
    }

    /** Creates an Observable that reads the country information from SIM / network. */
    private Observable<String> loadCountryFromNetwork(Context context) {
        return Observable.create(
                emitter -> {
                    readSimCountry(context, emitter);
                });
    }

    /**
     * Attempts to determine the user's country:
     *
     * <ol>
     *   <li>Try SIM / network based country detection
     *   <li>Otherwise use the IP lookup
     *   <li>Fall back to "US" if neither gives a value
     * </ol>
     *
     * After the country is loaded, a language selection dialog is displayed.
     */
    @SuppressLint("CheckResult")
    public void selectLanguage(Context context) {
        // concat subscribes to the IP lookup only after the SIM source completes. first() stops at
        // the first non-empty code, so no HTTP request is made when the SIM gives one. "US" is
        // used when both give nothing.
        Observable.concat(loadCountryFromNetwork(context), loadCountryFromSim(context))
                .filter(LanguageSelector::isNonEmpty)
                .first("US")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        country -> {
                            onCountryResolved(context, country);
                        },
                        error -> {
                            onCountryError(context, error);
                        });
    }

    /**
     * Emits the best available country code:
     *
     * <ul>
     *   <li>Uses cached value from Preferences if present
     *   <li>Otherwise executes an HTTP GET request to Apple's geo-IP API
     *   <li>Saves fresh result to Preferences for future use
     * </ul>
     */
    private static void fetchCountryCode(Context context, ObservableEmitter emitter) {
        // Tracks whether something was emitted. A failed preference read emits "", which the
        // filter drops, and skips the HTTP request.
        boolean resolved = false;
        try {
            String countryCodeFromPreference =
                    PreferenceStore.getString(context, ".COUNTRY_CODE_BY_IP", "");

            if (!countryCodeFromPreference.isEmpty()) {
                Logger.info("countryCode in Preference: " + countryCodeFromPreference);
                // The cached value is emitted as stored, without lowercasing.
                emitter.onNext(countryCodeFromPreference);
                resolved = true;
            }
        } catch (Exception e) {
            emitter.onNext("");
            resolved = true;
        }

        if (!resolved) {
            try {
                // Runs on the io scheduler set in selectLanguage.
                String response = new HttpFetcher().download(ServerHosts.url("http://gsp1.apple.com/pep/gcc"));
                if (response != null && !response.isEmpty()) {
                    PreferenceStore.putString(context, ".COUNTRY_CODE_BY_IP", response);
                }

                Logger.info("response: " + response);
                // A null response throws here and is caught, so nothing is emitted.
                emitter.onNext(response.toLowerCase());
            } catch (Exception ignore) {
                // a failed lookup emits nothing
            }
        }
        // Always completes, so concat can move on or first() can use its default.
        emitter.onComplete();
    }

    /* ----------------------------------------------------------------------
     * INTERNAL HELPERS
     * ---------------------------------------------------------------------- */

    /**
     * Reads the country ISO code from SIM or network.
     *
     * <p>Priority:
     *
     * <ol>
     *   <li>SIM country ISO
     *   <li>Network (mobile) country ISO (skipped in CDMA)
     * </ol>
     *
     * Emits the lowercase two-letter ISO code or nothing if unavailable.
     */
    private static void readSimCountry(Context context, ObservableEmitter emitter) {
        try {
            TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String countryCode = tm.getSimCountryIso();
            // Only two-letter codes are accepted; the value is lowercased with Locale.US.
            if (countryCode != null && countryCode.length() == 2) {
                emitter.onNext(countryCode.toLowerCase(Locale.US));

            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                countryCode = tm.getNetworkCountryIso();

                if (countryCode != null && countryCode.length() == 2) {
                    emitter.onNext(countryCode.toLowerCase(Locale.US));
                }
            }
        } catch (Exception e) {
            // An exception emits "", which isNonEmpty filters out.
            emitter.onNext("");
        }
        emitter.onComplete();
    }

    /** Allows all list items to be selectable without modifications. */
    private static boolean allowItemSelect(
            MaterialDialog dialog, View itemView, int which, CharSequence text) {
        return true;
    }

    /**
     * Called when the country ISO code is resolved. Continues to show the language selection dialog
     * immediately.
     */
    private void onCountryResolved(Context context, String countryCode) {
        showLanguageDialog(context, countryCode);
    }

    /** Fallback handler: uses US if country detection fails. */
    private void onCountryError(Context context, Throwable t) {
        showLanguageDialog(context, "US");
    }

    /**
     * Filter predicate used to check whether an emitted country code is non-empty.
     *
     * <p>Prevents invalid or missing codes from passing through the RxJava pipeline.
     */
    private static boolean isNonEmpty(String s) {
        Logger.info("concat filter: " + s);
        return !TextUtils.isEmpty(s);
    }

    /**
     * Triggered when the user confirms a language item.
     *
     * <ul>
     *   <li>Does nothing if the user selects the already-active language.
     *   <li>Stores the chosen language.
     *   <li>Triggers a delayed restart.
     * </ul>
     */
    private void onLanguageChosen(
            int selectedIndex,
            Context context,
            List list,
            String[] languages,
            MaterialDialog dialog,
            DialogAction which) {

        // Compared with the index highlighted when the dialog opened.
        if (dialog.getSelectedIndex() == selectedIndex) {
            // User reselected the same language → no change.
            return;
        }

        // Index 0 is the device-language entry. "auto" is saved for the UI and the system locale's
        // language for weather.
        if (dialog.getSelectedIndex() == 0) {
            // First entry (device language): follow the device locale.
            LanguageManager.setLanguage(context, "auto");
            AppSettings.setWeatherLanguage(
                    context, Resources.getSystem().getConfiguration().locale.getLanguage());
            showRestartDialog(context);
            return;
        }

        // Other entries are matched back to a code by display name in its own locale. The match is
        // case-insensitive because list entries went through toTitleCase.
        String selectedItem = (String) list.get(dialog.getSelectedIndex());

        for (String lang : languages) {
            String[] parts = lang.split("-");
            Locale locale;

            if (parts.length > 1) {
                // E.g. "pt-BR" becomes Locale("pt", "BR").
                locale = new Locale(parts[0], parts[1]);
            } else {
                locale = new Locale(lang);
            }

            if (selectedItem.equalsIgnoreCase(locale.getDisplayName(locale))) {
                // The user selects a new language → save and restart
                LanguageManager.setLanguage(context, lang);
                AppSettings.setWeatherLanguage(context, lang);
                showRestartDialog(context);
                break;
            }
        }
    }

    /**
     * Shows a non-cancelable restart message, resets the weather cache and restarts after 3
     * seconds.
     */
    private void showRestartDialog(Context context) {
        MaterialDialog restartDialog =
                new MaterialDialog.Builder(context)
                        .content(R.string.msg_restart_to_change_config)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .show();

        if (AppContainer.getInstance().getRepository() != null) {
            AppContainer.getInstance().getRepository().resetWeatherCache();
        }

        // new Handler() uses the calling thread's looper. The non-cancelable dialog blocks input
        // during the 3 s delay.
        new Handler()
                .postDelayed(
                        () -> {
                            restartApp(restartDialog, context);
                        },
                        3000L);
    }

    /**
     * Displays a selectable list of languages:
     *
     * <ol>
     *   <li>Device language (Auto)
     *   <li>English
     *   <li>The language matching the detected country, if supported and not English
     *   <li>All other supported languages from resources, sorted
     * </ol>
     *
     * The item matching the user’s current language is highlighted.
     *
     * @param context Activity context for dialog UI.
     * @param countryCode ISO 2-letter country code detected (SIM or IP).
     */
    private void showLanguageDialog(Context context, String countryCode) {
        String[] supportedLanguages = context.getResources().getStringArray(R.array.key_language_support);
        List<String> languageDisplayList = new ArrayList<>();

        // Display name of the saved language, "auto" label if none matches
        String currentLanguageDisplayName = context.getString(R.string.lbl_auto);

        // Language for the detected country
        String systemLanguageCode = WeatherUtils.findLanguageCode(context, countryCode);

        // Set only when the country's language is in the supported list; only then is it pinned
        // under English.
        boolean systemLangIncluded = false;

        // Scan language resources → find currently active language + build list
        for (String lang : supportedLanguages) {

            String[] parts = lang.split("-");
            Locale locale;

            // Handle region-based locale (ex. pt-BR)
            if (parts.length > 1) {
                locale = new Locale(parts[0], parts[1]);
            } else {
                locale = new Locale(lang);
            }

            // Highlight selected language code
            if (lang.equalsIgnoreCase(LanguageManager.getSavedLanguage(context))) {
                currentLanguageDisplayName = locale.getDisplayName(locale);
            }

            // English is added separately at the top
            if (!lang.equalsIgnoreCase("en")) {

                // Skip the country language (shown separately)
                if (lang.equalsIgnoreCase(systemLanguageCode)) {
                    systemLangIncluded = true;
                } else {
                    languageDisplayList.add(WeatherUtils.toTitleCase(locale.getDisplayName(locale)));
                }
            }
        }

        // Sorting full language list alphabetically
        Collections.sort(languageDisplayList);

        // Insertions at 0 run in reverse, giving: device language, English, country language, then
        // the sorted rest.
        if (!systemLanguageCode.equalsIgnoreCase("en")) {
            if (systemLangIncluded) {
                String[] systemParts = systemLanguageCode.split("-");
                Locale systemLocale =
                        systemParts.length > 1
                                ? new Locale(systemParts[0], systemParts[1])
                                : new Locale(systemLanguageCode);
                languageDisplayList.add(
                        0,
                        WeatherUtils.toTitleCase(systemLocale.getDisplayName(systemLocale)));
            }
        }

        // Add English always at the top of the list
        languageDisplayList.add(
                0,
                WeatherUtils.toTitleCase(
                        new Locale("en").getDisplayName(new Locale("en"))));

        // Add device language entry
        languageDisplayList.add(
                0,
                WeatherUtils.toTitleCase(
                        context.getString(R.string.lbl_device_language)));

        // Highlight current selection
        int selectedItemIndex = 0;
        // Defaults to index 0 when the saved language matches no entry.
        for (int i = 0; i < languageDisplayList.size(); i++) {
            if (languageDisplayList.get(i).equalsIgnoreCase(currentLanguageDisplayName)) {
                selectedItemIndex = i;
                break;
            }
        }

        LanguageManager.getSavedLanguage(context);

        // Build MaterialDialog
        int finalSelectedItemIndex = selectedItemIndex;
        new MaterialDialog.Builder(context)
                .title(R.string.lbl_select_language)
                .items(languageDisplayList)
                .itemsCallbackSingleChoice(
                        selectedItemIndex,
                        (dialog, itemView, which, text) -> {
                            return allowItemSelect(dialog, itemView, which, text);
                        })
                .positiveText(R.string.lbl_done)
                .onPositive(
                        (dialog, which) -> {
                            onLanguageChosen(
                                    finalSelectedItemIndex,
                                    context,
                                    languageDisplayList,
                                    supportedLanguages,
                                    dialog,
                                    which);
                        })
                .show();
    }

    /**
     * Dismisses the restart dialog, refreshes the ongoing notification and widgets, flags the
     * restart and recreates the activity.
     */
    private static void restartApp(MaterialDialog restartDialog, Context context) {
        restartDialog.dismiss();
        if (AppSettings.isOngoingNotificationEnabled(context)) {
            OngoingNotificationHelper.startOngoingService(context);
        }
        WidgetUpdater.updateWidgetsIfPresent(context);

        // The flag is set before recreate. context must be an Activity, or the cast throws.
        AdManager.getPrefs().setRestarted(true);
        ((Activity) context).recreate();
    }
}
