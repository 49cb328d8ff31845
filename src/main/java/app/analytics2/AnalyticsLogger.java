/*
 * A thin wrapper whose only state is a MeasurementClient. Every instance method forwards to that
 * client, passing arguments through unchanged except where a method fixes a flag. The static
 * create method gets its logger from the client's getInstance and getLogger, not from this
 * constructor.
 */
package app.analytics2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.android.gms.measurement.internal.MeasurementListener;

import java.util.List;
import java.util.Map;

public class AnalyticsLogger {

    private final MeasurementClient delegate;

    /**
     * Returns whatever getLogger yields for these settings; the constructor below is not called
     * here.
     */
    public static AnalyticsLogger create(Context context, String appId, String appName, String appVersion, Bundle bundle) {
        return MeasurementClient.getInstance(context, appId, appName, appVersion, bundle).getLogger();
    }

    public AnalyticsLogger(MeasurementClient delegate) {
        this.delegate = delegate;
    }

    public void setUserId(String id) {
        delegate.setUserId(id);
    }

    public void logEvent(String origin, String name, Bundle params) {
        delegate.logEvent(origin, name, params);
    }

    public void removeUserProperty(String name) {
        delegate.removeUserProperty(name);
    }

    public long getTimestamp() {
        return delegate.getTimestamp();
    }

    public String getAppInstanceId() {
        return delegate.getAppInstanceId();
    }

    public String getGmpAppIdValue() {
        return delegate.getGmpAppIdValue();
    }

    public List<Bundle> getConditionalUserProperties(String origin, String name) {
        return delegate.getConditionalUserProperties(origin, name);
    }

    public String getCurrentScreenClass() {
        return delegate.getCurrentScreenClass();
    }

    public String getCurrentScreenName() {
        return delegate.getCurrentScreenName();
    }

    public String getAppName() {
        return delegate.getAppName();
    }

    public int getMaxUserProperties(String origin) {
        return delegate.getMaxUserProperties(origin);
    }


    public Map<String, Object> getUserProperties(String origin, String name, boolean includeInternal) {
        return delegate.getUserProperties(origin, name, includeInternal);
    }

    public void setConditionalUserProperty(String origin, String name, Bundle params) {
        delegate.setConditionalUserProperty(origin, name, params);
    }


    /**
     * Shares processEventBundle with prepareEventBundle, passing false. The returned bundle is
     * discarded, so only the client's side effect counts.
     */
    public void setDefaultEventParameters(Bundle params) {
        delegate.processEventBundle(params, false);
    }

    /**
     * The same call with true, and the processed bundle is handed back to the caller.
     */
    public Bundle prepareEventBundle(Bundle params) {
        return delegate.processEventBundle(params, true);
    }

    public void registerListener(Listener listener) {
        delegate.registerListener(listener);
    }

    public void setConsentSettings(Bundle settings) {
        delegate.setConsentSettings(settings);
    }

    public void setEventParameters(Bundle params) {
        delegate.setEventParameters(params);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        delegate.setCurrentScreen(activity, screenName, screenClass);
    }

    public void setUserProperty(String origin, String name, Object value) {
        // Always passes true as the fourth argument; callers cannot choose another value through
        // this wrapper.
        delegate.setUserProperty(origin, name, value, true);
    }

    /**
     * Final, unlike the other methods, so subclasses cannot change how collection is toggled.
     */
    public final void setDataCollectionEnabled(boolean enabled) {
        delegate.setDataCollectionEnabled(enabled);
    }

    /**
     * Lets callers register listeners through this wrapper's own type while the client receives a
     * MeasurementListener.
     */
    public interface Listener extends MeasurementListener {
    }
}
