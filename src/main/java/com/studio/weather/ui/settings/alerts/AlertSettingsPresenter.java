/*
 * Runs the alert settings screen. It turns rain/snow alerts and severe-weather alerts on or off,
 * and it lets the user pick a precipitation threshold and the alert locations in MaterialDialog
 * pickers. The constructor loads the active addresses once and builds a label list in the same
 * order, so a dialog index maps straight back to an address. Every change is written to
 * AppSettings and followed by enqueueing the matching data work; enabling an alert also schedules
 * its reminder work, and disabling cancels it. Both pickers share one dialog field, so a second
 * picker cannot open while the first is showing.
 */
package com.studio.weather.ui.settings.alerts;

import android.content.Context;
import android.view.View;

import app.analytics.AnalyticsLogger;
import app.settings2.AppSettings;
import core.AppContainer;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.jobs.works.GetDataRainSnowWork;
import com.studio.weather.jobs.works.GetDataSevereAlertsWork;
import com.studio.weather.jobs.work_schedule.RainSnowReminderWork;
import com.studio.weather.jobs.work_schedule.SevereAlertWork;
import app.util.WeatherUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import alerts.AlertsView;
import ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

class AlertSettingsPresenter extends BasePresenter<AlertsView> {
    private final Context context;
    /**
     * Fetched once at construction. Position i here matches position i in addressLabels, and the
     * location dialog relies on that when it turns ticked indices back into ids.
     */
    private final List<Address> addresses;
    private final List<String> addressLabels = new ArrayList<>();
    /**
     * Holds the dialog currently or last shown. Both show methods return early while it is still
     * showing.
     */
    private MaterialDialog dialog;

    AlertSettingsPresenter(Context context) {
        this.context = context;
        this.addresses = AppContainer.getInstance().getDataManager().getActiveNonAdsAddresses();
        addressLabels.clear();
        if (addresses != null && !addresses.isEmpty()) {
            for (Address address : addresses) {
                // The current-location entry is labelled with a fixed string instead of its
                // formatted address.
                addressLabels.add(address.isCurrentAddress()
                        ? context.getString(R.string.lbl_current_location)
                        : address.getFormattedAddress());
            }
        }
    }

    /**
     * Returning true accepts every radio tap, so the tapped item stays selected. The chosen value
     * is read later through getSelectedIndex.
     */
    private static boolean acceptSingleChoice(MaterialDialog dialog, View view, int index, CharSequence text) {
        return true;
    }

    /**
     * Returning true accepts every change to the checkbox set. The final selection is read through
     * getSelectedIndices when Done is pressed.
     */
    private static boolean acceptMultiChoice(MaterialDialog dialog, Integer[] indices, CharSequence[] texts) {
        return true;
    }

    /**
     * Analytics is logged only when the value really changes. The setting is still written and the
     * work is still enqueued or cancelled each time, so calling this with the current value
     * reschedules the work.
     */
    public void setRainAlertEnabled(boolean enabled) {
        if (AppSettings.isRainSnowAlarmEnabled(context) != enabled) {
            AnalyticsLogger.logEventWithExtra("setting_rain_alarm_changed", "enable_" + enabled);
        }
        AppSettings.setRainSnowAlarmEnabled(context, enabled);
        // Enabling fetches data now and schedules the reminder. Disabling cancels only
        // RainSnowReminderWork.
        if (enabled) {
            GetDataRainSnowWork.enqueueWork(context);
            RainSnowReminderWork.enqueueWork(context);
        } else {
            RainSnowReminderWork.cancelWork(context);
        }
    }

    /**
     * Follows the same pattern as setRainAlertEnabled, using the severe-alert setting and work
     * classes.
     */
    public void setSevereAlertEnabled(boolean enabled) {
        if (AppSettings.isSevereAlertsEnabled(context) != enabled) {
            AnalyticsLogger.logEventWithExtra("setting_alert_severe_changed", "enable_" + enabled);
        }
        AppSettings.setSevereAlertsEnabled(context, enabled);
        if (enabled) {
            GetDataSevereAlertsWork.enqueueWork(context);
            SevereAlertWork.enqueueWork(context);
        } else {
            SevereAlertWork.cancelWork(context);
        }
    }

    /**
     * Shows the stored threshold with a ">" prefix and a percent sign; a stored "50" is shown as
     * "> 50%". Nothing happens while no view is attached.
     */
    public void updateChanceSummary() {
        if (getView() != null) {
            getView().setChanceOfPrecipitationText("> " + AppSettings.getRainSnowChanceOfPrecipitation(context) + "%");
        }
    }

    public void showPrecipitationDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        String currentValue = AppSettings.getRainSnowChanceOfPrecipitation(context);
        final String[] values = context.getResources().getStringArray(R.array.chance_of_precipitation_entryvalues_list_preference);
        // If the stored value matches no entry value, the first option stays selected.
        int selectedIndex = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(currentValue)) {
                selectedIndex = i;
                break;
            }
        }
        dialog = new MaterialDialog.Builder(context)
                .items(WeatherUtils.getHumidityOptions())
                .itemsCallbackSingleChoice(selectedIndex, (dialog1, itemView, which, text) -> {
                    return acceptSingleChoice(dialog1, itemView, which, text);
                }).alwaysCallSingleChoiceCallback()
                .negativeText(R.string.lbl_cancel)
                .positiveText(R.string.lbl_done)
                .onPositive((dialog1, which) -> onPrecipitationSelected(values, currentValue, dialog1, which))
                .build();
        dialog.show();
    }

    public void showLocationsDialog(boolean isForSevereAlerts) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // The rain/snow locations are read first and are replaced by the severe-alert list when
        // that list is asked for.
        List<Long> selectedLocations = AppSettings.getRainSnowAlarmLocations(context);
        if (isForSevereAlerts) {
            selectedLocations = AppSettings.getSevereAlertsLocations(context);
        }
        Integer[] selectedIndices;
        // An empty saved list preselects index 0, which is the first address.
        if (selectedLocations.isEmpty()) {
            selectedIndices = new Integer[1];
            selectedIndices[0] = 0;
        } else {
            List<Integer> selectedIndexList = new ArrayList<>();
            // Turns saved address ids back into list positions and drops ids that are not among
            // the active addresses. For example, saved ids [7, 9] with addresses whose ids are [3,
            // 9] give indices [1].
            for (int i = 0; i < addresses.size(); i++) {
                Address address = addresses.get(i);
                if (selectedLocations.contains(address.getId())) {
                    selectedIndexList.add(i);
                }
            }
            selectedIndices = new Integer[selectedIndexList.size()];
            selectedIndexList.toArray(selectedIndices);
        }
        dialog = new MaterialDialog.Builder(context)
                .title(R.string.lbl_set_locations)
                .items(addressLabels)
                .itemsCallbackMultiChoice(selectedIndices, (dialog1, which, text) -> {
                    return acceptMultiChoice(dialog1, which, text);
                }).alwaysCallMultiChoiceCallback()
                .negativeText(R.string.lbl_cancel)
                .positiveText(R.string.lbl_done)
                .onPositive((dialog1, which) -> onLocationsConfirmed(isForSevereAlerts, dialog1, which))
                .build();
        dialog.show();
    }

    /**
     * Joins the ticked addresses into a comma-separated id string; indices [0, 2] with ids 5 and 8
     * give "5,8". An empty selection stores an empty string.
     */
    private void onLocationsConfirmed(boolean isForSevereAlerts, MaterialDialog dialog, DialogAction which) {
        Integer[] selectedIndices = dialog.getSelectedIndices();
        StringBuilder selectedIds = new StringBuilder();
        if (selectedIndices != null && selectedIndices.length > 0) {
            for (Integer index : selectedIndices) {
                // Puts a comma before every id except the first.
                if (!selectedIds.toString().isEmpty()) {
                    selectedIds.append(",");
                }
                selectedIds.append(addresses.get(index).getId());
            }
        }
        // Only the data work for the list just saved is enqueued again, so that list's locations
        // are fetched.
        if (isForSevereAlerts) {
            AppSettings.setSevereAlertsLocations(context, selectedIds.toString().trim());
            GetDataSevereAlertsWork.enqueueWork(context);
        } else {
            AppSettings.setRainSnowAlarmLocations(context, selectedIds.toString().trim());
            GetDataRainSnowWork.enqueueWork(context);
        }
    }

    /**
     * Compares against the value captured when the dialog opened. Confirming the same value
     * returns without saving, fetching or logging.
     */
    private void onPrecipitationSelected(String[] values, String currentValue, MaterialDialog dialog1, DialogAction which) {
        if (values[dialog1.getSelectedIndex()].equals(currentValue)) {
            return;
        }
        // The new value is saved first, then rain data is fetched again, the summary is refreshed
        // and the chosen value is logged.
        AppSettings.setRainSnowChanceOfPrecipitation(context, values[dialog1.getSelectedIndex()]);
        GetDataRainSnowWork.enqueueWork(context);
        updateChanceSummary();
        AnalyticsLogger.logEventWithExtra("rain_alert_chance_precipitation", "precipitation_" + values[dialog1.getSelectedIndex()]);
    }
}
