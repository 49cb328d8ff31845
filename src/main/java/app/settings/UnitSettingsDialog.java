/*
 * Shows a centered window with rows for temperature, time format, wind speed, pressure,
 * precipitation and visibility units, and lets each row be changed through a single-choice list.
 * showUnitSettings must run first, because it loads the parallel label and key arrays, finds the
 * row views and fills their text from AppSettings. Tapping a row opens a picker that preselects
 * the stored value. A tap inside the picker only records an index field, and only the positive
 * button writes the chosen key through AppSettings, updates the row text and logs an analytics
 * event. Temperature and time changes also trigger a widget update.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Visibility;
import com.studio.weather.services.OngoingNotificationService;

import app.analytics.AnalyticsLogger;
import app.settings2.AppSettings;

import common.PreferenceStore;

import app.util.ScreenUtils2;
import app.util.WeatherUtils;

import events.SettingEvent;
import events.SettingKey;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

import app.widget.WidgetUpdater;

public class UnitSettingsDialog {

    /**
     * Serves as the context for every settings read and write, every resource lookup and both
     * kinds of dialog.
     */
    private final Activity activity;
    private Dialog dialog;
    private View contentView;
    /**
     * Holds the one picker list that may be open at a time; every show*Picker method returns early
     * while it is showing.
     */
    private MaterialDialog listDialog;
    private String[] temperatureEntries;
    private String[] temperatureValues;
    private String[] windSpeedEntries;
    private String[] windSpeedValues;
    private String[] pressureEntries;
    private String[] pressureValues;
    private String[] precipitationEntries;
    private String[] precipitationValues;
    /**
     * Has no matching values array: the time format entries are both shown to the user and stored
     * as the setting.
     */
    private String[] timeEntries;
    private String[] visibilityEntries;
    private String[] visibilityValues;
    TextView temperatureText;
    TextView timeText;
    TextView windSpeedText;
    TextView pressureText;
    TextView precipitationText;
    TextView visibilityText;
    /**
     * Each index holds the last selection for its unit. It starts at 0, so if a stored value
     * matches no key, the first entry is shown and preselected.
     */
    private int temperatureIndex = 0;
    private int visibilityIndex = 0;
    private int windSpeedIndex = 0;
    private int pressureIndex = 0;
    private int precipitationIndex = 0;
    private int timeIndex = 0;

    public UnitSettingsDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * alwaysCallSingleChoiceCallback makes this run on every tap, not only on confirm. Returning
     * true lets the tapped item become the selection.
     */
    private boolean onVisibilityItemSelected(
            MaterialDialog dialog, View view, int which, CharSequence text) {
        visibilityIndex = which;
        return true;
    }

    /**
     * Saves the key at the chosen index, then derives the row label from the stored setting
     * instead of from visibilityEntries.
     */
    private void onVisibilityConfirmed(MaterialDialog dialog, DialogAction which) {
        AppSettings.setVisibilityUnit(activity, visibilityValues[visibilityIndex]);
        updateVisibilityText();
    }

    private void onTemperatureClick(View view) {
        showTemperaturePicker();
    }

    private void onTimeClick(View view) {
        showTimePicker();
    }

    private void onWindSpeedClick(View view) {
        showWindSpeedPicker();
    }

    private void onPressureClick(View view) {
        showPressurePicker();
    }

    private void onPrecipitationClick(View view) {
        showPrecipitationPicker();
    }

    private void onVisibilityClick(View view) {
        showVisibilityPicker();
    }

    private void onCloseClick(View view) {
        dismissDialog();
    }

    private boolean onPrecipitationItemSelected(
            MaterialDialog dialog, View view, int which, CharSequence text) {
        precipitationIndex = which;
        return true;
    }

    /**
     * Entries and values are parallel arrays, so the same index gives both the label shown and the
     * key saved.
     */
    private void onPrecipitationConfirmed(MaterialDialog dialog, DialogAction which) {
        precipitationText.setText(precipitationEntries[precipitationIndex]);
        savePrecipitationUnit(precipitationValues[precipitationIndex]);
    }

    private boolean onPressureItemSelected(
            MaterialDialog dialog, View view, int which, CharSequence text) {
        pressureIndex = which;
        return true;
    }

    private void onPressureConfirmed(MaterialDialog dialog, DialogAction which) {
        pressureText.setText(pressureEntries[pressureIndex]);
        savePressureUnit(pressureValues[pressureIndex]);
    }

    private boolean onTemperatureItemSelected(
            MaterialDialog dialog, View view, int which, CharSequence text) {
        temperatureIndex = which;
        return true;
    }

    /**
     * saveTemperatureUnit already requests a widget update. This handler also mirrors the key into
     * PreferenceStore under ".TEMPERATURE_FORMAT" and requests another update afterwards.
     */
    private void onTemperatureConfirmed(MaterialDialog dialog, DialogAction which) {
        temperatureText.setText(temperatureEntries[temperatureIndex]);
        saveTemperatureUnit(temperatureValues[temperatureIndex]);
        PreferenceStore.putString(activity, ".TEMPERATURE_FORMAT", temperatureValues[temperatureIndex]);

        // Update widgets to reflect the change
        WidgetUpdater.updateWidgetsIfPresent(activity);
    }

    private boolean onTimeItemSelected(
            MaterialDialog dialog, View view, int which, CharSequence text) {
        timeIndex = which;
        return true;
    }

    /**
     * The entry text itself is saved as the time format, because time has no separate key array.
     */
    private void onTimeConfirmed(MaterialDialog dialog, DialogAction which) {
        timeText.setText(timeEntries[timeIndex]);
        saveTimeFormat(timeEntries[timeIndex]);
    }

    private void onWindSpeedConfirmed(MaterialDialog dialog, DialogAction which) {
        windSpeedText.setText(windSpeedEntries[windSpeedIndex]);
        saveWindSpeedUnit(windSpeedValues[windSpeedIndex]);
    }

    private boolean onWindSpeedItemSelected(
            MaterialDialog dialog, View view, int which, CharSequence text) {
        windSpeedIndex = which;
        return true;
    }

    /**
     * For each unit, searches the key array for the stored value and remembers the position of the
     * first match. On no match, the earlier index stays, which is 0 on first use. For example, if
     * the stored wind speed equals windSpeedValues[2], windSpeedIndex becomes 2 and the row shows
     * windSpeedEntries[2]. The arrays and TextViews must already be set, which is why
     * showUnitSettings calls this only after finding the views.
     */
    private void syncSelectionsFromPrefs() {
        String temp = AppSettings.getTemperatureUnit(activity);
        for (int i = 0; i < temperatureValues.length; i++) {
            if (temperatureValues[i].equals(temp)) {
                temperatureIndex = i;
                break;
            }
        }
        temperatureText.setText(temperatureEntries[temperatureIndex]);
        String windSpeed = AppSettings.getWindSpeedUnit(activity);
        for (int i = 0; i < windSpeedValues.length; i++) {
            if (windSpeedValues[i].equals(windSpeed)) {
                windSpeedIndex = i;
                break;
            }
        }
        windSpeedText.setText(windSpeedEntries[windSpeedIndex]);
        String pressure = AppSettings.getPressureUnit(activity);
        for (int i = 0; i < pressureValues.length; i++) {
            if (pressureValues[i].equals(pressure)) {
                pressureIndex = i;
                break;
            }
        }
        pressureText.setText(pressureEntries[pressureIndex]);
        String precipitation = AppSettings.getPrecipitationUnit(activity);
        for (int i = 0; i < precipitationValues.length; i++) {
            if (precipitationValues[i].equals(precipitation)) {
                precipitationIndex = i;
                break;
            }
        }
        precipitationText.setText(precipitationEntries[precipitationIndex]);
        String timeFormat = AppSettings.getTimeFormat(activity);
        for (int i = 0; i < timeEntries.length; i++) {
            if (timeEntries[i].equals(timeFormat)) {
                timeIndex = i;
                break;
            }
        }
        timeText.setText(timeEntries[timeIndex]);
        // Visibility needs no index here, since its label is chosen by comparing the stored value
        // with Visibility.Km.
        updateVisibilityText();
    }

    private void savePrecipitationUnit(String unit) {
        AppSettings.setPrecipitationUnit(activity, unit);
        AnalyticsLogger.logEventWithExtra("dialog_unit_setting", "precipitation");
    }

    private void savePressureUnit(String unit) {
        AppSettings.setPressureUnit(activity, unit);
        AnalyticsLogger.logEventWithExtra("dialog_unit_setting", "pressure");
    }

    /**
     * The ongoing notification is asked to refresh only when that feature is enabled. Widgets are
     * updated in either case.
     */
    private void saveTemperatureUnit(String unit) {
        AppSettings.setTemperatureUnit(activity, unit);
        if (AppSettings.isOngoingNotificationEnabled(activity)) {
            OngoingNotificationService.sendRefreshBroadcast(activity);
        }
        // Update widgets when temperature unit changes
        WidgetUpdater.updateWidgetsIfPresent(activity);
        AnalyticsLogger.logEventWithExtra("dialog_unit_setting", "temperature");
    }

    private void saveTimeFormat(String timeFormat) {
        AppSettings.setTimeFormat(activity, timeFormat);
        WidgetUpdater.updateWidgetsIfPresent(activity);
        AnalyticsLogger.logEventWithExtra("dialog_unit_setting", "time_unit");
    }

    private void saveWindSpeedUnit(String unit) {
        AppSettings.setWindSpeedUnit(activity, unit);
        AnalyticsLogger.logEventWithExtra("dialog_unit_setting", "wind_speed");
    }

    /**
     * Any stored value other than the Km name, including an unrecognized one, shows the miles
     * label.
     */
    private void updateVisibilityText() {
        if (AppSettings.getVisibilityUnit(activity).equals(Visibility.Km.toString())) {
            visibilityText.setText(activity.getString(R.string.unit_visibility_km));
        } else {
            visibilityText.setText(activity.getString(R.string.unit_visibility_mi));
        }
    }

    /**
     * Returns false before the first showUnitSettings call, because dialog is still null.
     */
    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Public, but it reads visibilityValues and visibilityEntries, so it depends on
     * showUnitSettings having loaded them.
     */
    public void showVisibilityPicker() {
        if (listDialog != null && listDialog.isShowing()) return;
        String visibilityUnit = AppSettings.getVisibilityUnit(activity);
        for (int i = 0; i < visibilityValues.length; i++) {
            if (visibilityValues[i].equals(visibilityUnit)) {
                visibilityIndex = i;
                break;
            }
        }
        // Cancel closes the list without saving, although a tapped index stays in visibilityIndex.
        // The search above resets that index from the stored value the next time a match exists.
        listDialog = new MaterialDialog.Builder(activity)
                .items(visibilityEntries)
                .itemsCallbackSingleChoice(
                        visibilityIndex, (dialog, view, which, text) -> onVisibilityItemSelected(dialog, view, which, text))
                .alwaysCallSingleChoiceCallback()
                .negativeText(activity.getString(R.string.lbl_cancel))
                .positiveText(activity.getString(R.string.lbl_done))
                .onPositive((dialog, which) -> onVisibilityConfirmed(dialog, which))
                .build();
        listDialog.show();
    }

    @SuppressLint("InflateParams")
    public void showUnitSettings() {
        // Prevents a second settings window from stacking on top of one that is already visible.
        if (isDialogShowing()) return;
        // Any exception while loading arrays, finding views or building the window is only
        // printed, so the method returns without showing anything or rethrowing.
        try {
            temperatureEntries = WeatherUtils.getTempUnits(activity);
            temperatureValues = WeatherUtils.getTempUnitKeys();
            windSpeedEntries = WeatherUtils.getSpeedUnits(activity);
            windSpeedValues = WeatherUtils.getSpeedUnitKeys();
            pressureEntries = WeatherUtils.getPressureUnits(activity);
            pressureValues = WeatherUtils.getPressureUnitKeys();
            precipitationEntries = WeatherUtils.getPrecipUnits(activity);
            precipitationValues = WeatherUtils.getPrecipUnitKeys();
            // Time uses the format keys as its visible entries; see timeEntries.
            timeEntries = WeatherUtils.getTimeFormatKeys();
            visibilityEntries = activity.getResources().getStringArray(R.array.visibility_entries_list_preference);
            visibilityValues = activity.getResources().getStringArray(R.array.visibility_entryvalues_list_preference);
            // Inflated without a parent because the Dialog becomes the owner in setContentView;
            // the SuppressLint annotation covers this null root.
            contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_unit_settings, null);
            ViewGroup temperatureUnitButton = contentView.findViewById(R.id.btn_temperature_unit);
            ViewGroup timeUnitButton = contentView.findViewById(R.id.btn_time_unit);
            ViewGroup windSpeedUnitButton =
                    contentView.findViewById(R.id.btn_wind_speed_unit);
            ViewGroup pressureUnitButton =
                    contentView.findViewById(R.id.btn_pressure_unit);
            ViewGroup precipitationUnitButton =
                    contentView.findViewById(R.id.btn_precipitation_unit);
            ViewGroup visibilityUnitButton =
                    contentView.findViewById(R.id.btn_visibility_unit);
            AppCompatImageView closeButton = contentView.findViewById(R.id.iv_close);
            temperatureText = contentView.findViewById(R.id.tv_temperature_unit);
            timeText = contentView.findViewById(R.id.tv_time_unit);
            windSpeedText = contentView.findViewById(R.id.tv_wind_speed_unit);
            pressureText = contentView.findViewById(R.id.tv_pressure_unit);
            precipitationText = contentView.findViewById(R.id.tv_precipitation_unit);
            visibilityText = contentView.findViewById(R.id.tv_visibility_unit);
            temperatureUnitButton.setOnClickListener(view -> onTemperatureClick(view));
            timeUnitButton.setOnClickListener(view -> onTimeClick(view));
            windSpeedUnitButton.setOnClickListener(view -> onWindSpeedClick(view));
            pressureUnitButton.setOnClickListener(view -> onPressureClick(view));
            precipitationUnitButton.setOnClickListener(view -> onPrecipitationClick(view));
            visibilityUnitButton.setOnClickListener(view -> onVisibilityClick(view));
            closeButton.setOnClickListener(view -> onCloseClick(view));
            // Must come after the TextViews are found, since it writes their text, and before
            // show, so the window opens with current values.
            syncSelectionsFromPrefs();
            dialog = new Dialog(activity);
            // Android requires window features to be requested before content is set, so this
            // precedes setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(contentView);
            // Copies the existing window attributes so only width, height and gravity change. The
            // width is the screen width minus 32dp in pixels; for example, at density 3 that is
            // 96px, so a 1080px screen gives 984px.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = ScreenUtils2.getScreenWidth(activity) - ConvertUtils.dp2px(32);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored precipitation unit again on every loop pass instead of once before the
     * loop. Otherwise it follows the same preselect, build and show pattern as the other pickers.
     */
    void showPrecipitationPicker() {
        if (listDialog != null && listDialog.isShowing()) return;
        for (int i = 0; i < precipitationValues.length; i++) {
            if (precipitationValues[i].equals(AppSettings.getPrecipitationUnit(activity))) {
                precipitationIndex = i;
                break;
            }
        }
        listDialog = new MaterialDialog.Builder(activity)
                .items(precipitationEntries)
                .itemsCallbackSingleChoice(precipitationIndex,
                        (dialog, view, which, text) -> onPrecipitationItemSelected(dialog, view, which, text))
                .alwaysCallSingleChoiceCallback()
                .negativeText(activity.getString(R.string.lbl_cancel))
                .positiveText(activity.getString(R.string.lbl_done))
                .onPositive((dialog, which) -> onPrecipitationConfirmed(dialog, which))
                .build();
        listDialog.show();
    }

    /**
     * Same pattern as the other pickers: preselect the stored pressure key, then save only on the
     * positive button.
     */
    void showPressurePicker() {
        if (listDialog != null && listDialog.isShowing()) return;
        for (int i = 0; i < pressureValues.length; i++) {
            if (pressureValues[i].equals(AppSettings.getPressureUnit(activity))) {
                pressureIndex = i;
                break;
            }
        }
        listDialog = new MaterialDialog.Builder(activity)
                .items(pressureEntries)
                .itemsCallbackSingleChoice(
                        pressureIndex, (dialog, view, which, text) -> onPressureItemSelected(dialog, view, which, text))
                .alwaysCallSingleChoiceCallback()
                .negativeText(activity.getString(R.string.lbl_cancel))
                .positiveText(activity.getString(R.string.lbl_done))
                .onPositive((dialog, which) -> onPressureConfirmed(dialog, which))
                .build();
        listDialog.show();
    }

    /**
     * Preselects the stored temperature key. Confirming runs onTemperatureConfirmed, which also
     * updates widgets.
     */
    void showTemperaturePicker() {
        if (listDialog != null && listDialog.isShowing()) return;
        for (int i = 0; i < temperatureValues.length; i++) {
            if (temperatureValues[i].equals(AppSettings.getTemperatureUnit(activity))) {
                temperatureIndex = i;
                break;
            }
        }
        listDialog = new MaterialDialog.Builder(activity)
                .items(temperatureEntries)
                .itemsCallbackSingleChoice(
                        temperatureIndex, (dialog, view, which, text) -> onTemperatureItemSelected(dialog, view, which, text))
                .alwaysCallSingleChoiceCallback()
                .negativeText(activity.getString(R.string.lbl_cancel))
                .positiveText(activity.getString(R.string.lbl_done))
                .onPositive((dialog, which) -> onTemperatureConfirmed(dialog, which))
                .build();
        listDialog.show();
    }

    /**
     * The search compares against timeEntries because the time format is stored as its display
     * text.
     */
    void showTimePicker() {
        if (listDialog != null && listDialog.isShowing()) return;
        for (int i = 0; i < timeEntries.length; i++) {
            if (timeEntries[i].equals(AppSettings.getTimeFormat(activity))) {
                timeIndex = i;
                break;
            }
        }
        listDialog = new MaterialDialog.Builder(activity)
                .items(timeEntries)
                .itemsCallbackSingleChoice(
                        timeIndex, (dialog, view, which, text) -> onTimeItemSelected(dialog, view, which, text))
                .alwaysCallSingleChoiceCallback()
                .negativeText(activity.getString(R.string.lbl_cancel))
                .positiveText(activity.getString(R.string.lbl_done))
                .onPositive((dialog, which) -> onTimeConfirmed(dialog, which))
                .build();
        listDialog.show();
    }

    /**
     * The index field is updated by each tap in the list, but it is written to settings only in
     * onWindSpeedConfirmed.
     */
    void showWindSpeedPicker() {
        if (listDialog != null && listDialog.isShowing()) return;
        for (int i = 0; i < windSpeedValues.length; i++) {
            if (windSpeedValues[i].equals(AppSettings.getWindSpeedUnit(activity))) {
                windSpeedIndex = i;
                break;
            }
        }
        listDialog = new MaterialDialog.Builder(activity)
                .items(windSpeedEntries)
                .itemsCallbackSingleChoice(
                        windSpeedIndex, (dialog, view, which, text) -> onWindSpeedItemSelected(dialog, view, which, text))
                .alwaysCallSingleChoiceCallback()
                .negativeText(activity.getString(R.string.lbl_cancel))
                .positiveText(activity.getString(R.string.lbl_done))
                .onPositive((dialog, which) -> onWindSpeedConfirmed(dialog, which))
                .build();
        listDialog.show();
    }

    /**
     * Closes only the settings window. An open picker in listDialog is not dismissed here.
     */
    public void dismissDialog() {
        if (isDialogShowing()) dialog.dismiss();
    }
}
