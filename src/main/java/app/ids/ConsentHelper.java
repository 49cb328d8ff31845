package app.ids;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.ConsentCallback;
import app.analytics.DebugPrefs;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gathers ad consent with Google's User Messaging Platform. One instance per process, reached as
 * getInstance(context) or INSTANCE.get(context).
 */
public final class ConsentHelper {

    public static final Provider INSTANCE = new Provider();

    /** How long gathering may take before the caller is told it timed out. */
    private static final long CONSENT_TIMEOUT_MS = 10000L;

    private static ConsentHelper instance;

    private final Context appContext;
    private final ConsentInformation consentInformation;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConsentForm consentForm;

    private ConsentHelper(Context context) {
        appContext = context.getApplicationContext();
        consentInformation = UserMessagingPlatform.getConsentInformation(appContext);
    }

    public static synchronized ConsentHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentHelper(context);
        }
        return instance;
    }

    public static final class Provider {
        private Provider() {
        }

        public ConsentHelper get(Context context) {
            return getInstance(context);
        }
    }

    /**
     * Updates the consent information (with the debug geography of the test settings). When a
     * consent form is required it is loaded and handed over through onConsentFormLoaded; otherwise
     * gathering is complete. onConsentTimeout comes if neither happened in time.
     */
    public void gatherConsent(Activity activity, ConsentCallback callback) {
        Runnable timeout = callback::onConsentTimeout;
        handler.postDelayed(timeout, CONSENT_TIMEOUT_MS);
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(appContext)
                .setDebugGeography(DebugPrefs.getConsentDebugGeography(appContext))
                .build();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> {
                    if (consentInformation.isConsentFormAvailable()
                            && consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        UserMessagingPlatform.loadConsentForm(appContext,
                                form -> {
                                    handler.removeCallbacks(timeout);
                                    consentForm = form;
                                    callback.onConsentFormLoaded(this);
                                },
                                formError -> complete(timeout, callback, formError));
                    } else {
                        complete(timeout, callback, null);
                    }
                },
                formError -> complete(timeout, callback, formError));
    }

    private void complete(Runnable timeout, ConsentCallback callback, FormError error) {
        handler.removeCallbacks(timeout);
        callback.onConsentGatheringComplete(error);
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    /** Shows the consent form gathering loaded, or else the privacy options form. */
    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentForm form = consentForm;
        consentForm = null;
        if (form != null) {
            form.show(activity, listener);
        } else {
            UserMessagingPlatform.showPrivacyOptionsForm(activity, listener);
        }
    }

    /** Forgets the consent given, so the next start asks again. */
    public void reset() {
        consentForm = null;
        consentInformation.reset();
    }
}
