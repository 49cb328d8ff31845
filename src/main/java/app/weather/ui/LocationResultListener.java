/*
 * Callback for a location lookup: a resolved location id, or its failure.
 */
package app.weather.ui;

public interface LocationResultListener {
    void onLocationIdReady(long locationId);

    void onLocationFailed(Exception exception);
}
