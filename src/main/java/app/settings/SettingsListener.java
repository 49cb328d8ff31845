/*
 * Declares three no-argument callbacks an implementer must provide: onStart2, onStop2 and
 * onRefresh.
 */
package app.settings;

public interface SettingsListener {
    void onStart2();

    void onStop2();

    void onRefresh();
}
