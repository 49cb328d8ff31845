package ads;

import app.ids.ConsentHelper;

import com.google.android.ump.FormError;

/**
 * What {@link ConsentHelper#gatherConsent} reports: the wait ran out, a consent form is ready to
 * show, or gathering ended (with the error, or null).
 */
public interface ConsentCallback {
    void onConsentTimeout();

    void onConsentFormLoaded(ConsentHelper consentHelper);

    void onConsentGatheringComplete(FormError consentError);
}
