/*
 * Settings screen that shows and edits display units, unlock style, notification status, the
 * chosen location and the premium state. Each unit setting keeps a label array and a value array
 * at matching positions, loaded in onCreate, plus an index field. The index links the stored value
 * to the label shown in its row and to the preselected item of its dialog. Tapping an option only
 * moves that index, and Done writes the value at that index through the presenter or AppSettings
 * and updates the row. The presenter is attached in onCreate and detached in onDestroy, and the
 * activity implements SettingsView to redraw the location list and status rows. Severe alert
 * settings open as a fragment over this screen, and back navigation restores the toolbar title
 * once that fragment is gone.
 */
package com.studio.weather.ui.settings;

import common.PreferenceStore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FragmentUtils;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Visibility;
import com.studio.weather.ui.premium.UpgradePremiumActivity;
import com.studio.weather.ui.settings.alerts.AlertsSettingFragment;
import com.studio.weather.ui.settings.dailynotification.SettingDailyNotificationActivity;
import com.studio.weather.ui.settings.ongoing.SettingOngoingNotificationActivity;

import app.analytics.AnalyticsLogger;
import app.location.LocationAdapter;
import app.settings2.AppSettings;
import app.util.WeatherUtils;
import app.widget.WidgetUpdater;
import billing.UserManager;
import notifications.OngoingNotificationHelper;
import model.LocationItem;
import settings.SettingsPresenter;
import settings.SettingsView;
import ui.base.BaseActivity;

import java.util.ArrayList;

public class SettingsActivity extends BaseActivity implements SettingsView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_location_display)
    ViewGroup btnLocationDisplay;
    @BindView(R.id.tv_location_displayed)
    TextView tvLocationDisplayed;
    @BindView(R.id.tv_ongoing_notification_status)
    TextView tvOngoingNotificationStatus;
    @BindView(R.id.tv_daily_notification_status)
    TextView tvDailyNotificationStatus;
    @BindView(R.id.tv_unlock_style)
    TextView tvUnlockStyle;
    @BindView(R.id.tv_temperature_unit)
    TextView tvTemperatureUnit;
    @BindView(R.id.tv_visibility_unit)
    TextView tvVisibilityUnit;
    @BindView(R.id.tv_wind_speed_unit)
    TextView tvWindSpeedUnit;
    @BindView(R.id.tv_pressure_unit)
    TextView tvPressureUnit;
    @BindView(R.id.tv_precipitation_unit)
    TextView tvPrecipitationUnit;
    @BindView(R.id.tv_time_unit)
    TextView tvTimeUnit;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.ll_update_vip)
    LinearLayout llUpdateVip;
    @BindView(R.id.iv_premium)
    ImageView ivPremium;
    @BindView(R.id.fr_bottom_banner)
    ViewGroup frBottomBanner;
    /**
     * Every single-choice dialog shares this field, so the isShowing check at the start of each
     * one stops a second dialog from opening over the first.
     */
    private MaterialDialog optionsDialog;
    /**
     * Kept apart from optionsDialog, so the location picker has its own open-dialog guard.
     */
    private MaterialDialog locationsDialog;
    private SettingsPresenter presenter;
    private LocationAdapter locationsAdapter;
    /**
     * Owned by the activity and handed to each new LocationAdapter; showAddresses refills this
     * same list object rather than replacing it.
     */
    private ArrayList<LocationItem> locations = new ArrayList<>();
    private Context context;

    /**
     * Each index points into the matching label and value arrays. It is set from the stored
     * setting before display, moved by taps in the dialog, and read when Done is pressed. If the
     * stored value matches no entry, the index keeps its previous value, which is 0 at first, so
     * the first label is shown.
     */
    private int lockScreenIndex = 0;
    private int temperatureUnitIndex = 0;
    private int visibilityIndex = 0;
    private int windSpeedIndex = 0;
    private int pressureIndex = 0;
    private int precipitationIndex = 0;
    private int timeFormatIndex = 0;
    private int spareIndex = 0;

    /**
     * Labels are what the user sees and the Values array at the same position is what gets stored,
     * so each pair must keep the same length and order; timeFormats serves as both label and
     * value.
     */
    private String[] lockScreenTypeLabels;
    private String[] lockScreenTypeValues;
    private String[] temperatureUnitLabels;
    private String[] temperatureUnitValues;
    private String[] visibilityLabels;
    private String[] visibilityValues;
    private String[] windSpeedLabels;
    private String[] windSpeedValues;
    private String[] pressureLabels;
    private String[] pressureValues;
    private String[] precipitationLabels;
    private String[] precipitationValues;
    private String[] timeFormats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must happen before any view field below is touched, including the @OnClick
        // handlers.
        ButterKnife.bind(this);

        context = SettingsActivity.this;
        //set working toolbar
        toolbar.setTitle(getString(R.string.lbl_settings));
        //init views
        lockScreenTypeLabels = WeatherUtils.getSlideDirectionLabels(context);
        lockScreenTypeValues = WeatherUtils.getSlideDirectionKeys();
        temperatureUnitLabels = WeatherUtils.getTempUnits(context);
        temperatureUnitValues = WeatherUtils.getTempUnitKeys();
        visibilityLabels = context.getResources().getStringArray(R.array.visibility_entries_list_preference);
        visibilityValues = context.getResources().getStringArray(R.array.visibility_entryvalues_list_preference);
        windSpeedLabels = WeatherUtils.getSpeedUnits(context);
        windSpeedValues = WeatherUtils.getSpeedUnitKeys();
        pressureLabels = WeatherUtils.getPressureUnits(context);
        pressureValues = WeatherUtils.getPressureUnitKeys();
        precipitationLabels = WeatherUtils.getPrecipUnits(context);
        precipitationValues = WeatherUtils.getPrecipUnitKeys();
        timeFormats = WeatherUtils.getTimeFormatKeys();
        //init presenter
        presenter = new SettingsPresenter(getContext());
        presenter.attachView(this);
        presenter.refresh();
        // The arrays above must already be loaded here, because refreshNotificationState and
        // restoreLockScreenType index into them to fill the rows.
        refreshNotificationState();
        restoreLockScreenType();
        updateVipViews();
        // With the dark background on, the background image and toolbar color are switched;
        // otherwise the layout's defaults stay.
        if (AppSettings.isDarkBackgroundEnabled(context)) {
            WeatherUtils
                    .loadImageWithFallback(context, R.drawable.bg_dark_background, ivBackground);
              toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_toolbar_dark_color));
        }
        // These three listeners are set in code, while the other buttons rely on the @OnClick
        // bindings made by ButterKnife.bind.
        toolbar.setNavigationOnClickListener(view -> onNavigationClicked(view));
        llUpdateVip.setOnClickListener(view -> onUpgradeVipClicked(view));
        ivPremium.setOnClickListener(view -> onPremiumIconClicked(view));
    }

    @OnClick(R.id.btn_setting_daily_notification)
    void onSettingDailyNotification() {
        startActivity(new Intent(context, SettingDailyNotificationActivity.class));
    }

    @OnClick(R.id.btn_setting_severe_alerts)
    void onSevereAlertsSetting() {
        // The title is changed and the fragment is added to the back stack, so onBackPressed can
        // pop it and then restore the settings title.
        toolbar.setTitle(R.string.pref_alerts);
        FragmentUtils
                .add(getSupportFragmentManager(), AlertsSettingFragment.newInstance(),
                        R.id.fr_fragment_container, true, R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity is torn down.
        presenter.detachView();
        super.onDestroy();
    }

    @OnClick(R.id.btn_setting_visibility)
    public void onVisibilityUnitClicked() {
        if (optionsDialog != null && optionsDialog.isShowing()) {
            return;
        }
        String visibilityUnit = AppSettings.getVisibilityUnit(context);
        // If the stored unit equals visibilityValues[1], the dialog opens with the second label
        // preselected.
        for (int i = 0; i < visibilityValues.length; i++) {
            if (visibilityValues[i].equals(visibilityUnit)) {
                visibilityIndex = i;
                break;
            }
        }

        // alwaysCallSingleChoiceCallback runs the item callback on every tap, so visibilityIndex
        // tracks the current choice. Cancel saves nothing, and the next opening re-reads the index
        // from the stored setting.
        optionsDialog = new MaterialDialog.Builder(context)
                .items(visibilityLabels)
                .itemsCallbackSingleChoice(visibilityIndex, (dialog, itemView, position, text) -> onVisibilityItemSelected(dialog, itemView, position, text))
                .alwaysCallSingleChoiceCallback()
                .negativeText(context.getString(R.string.lbl_cancel))
                .positiveText(context.getString(R.string.lbl_done))
                .onPositive((dialog, action) -> onVisibilityConfirmed(dialog, action)).build();
        optionsDialog.show();
    }

    private void updateVisibilityUnitText() {
        // Any stored value other than the string of Visibility.Km shows the miles label.
        if (AppSettings.getVisibilityUnit(context).equals(Visibility.Km.toString())) {
            tvVisibilityUnit.setText(context.getString(R.string.unit_visibility_km));
        } else {
            tvVisibilityUnit.setText(context.getString(R.string.unit_visibility_mi));
        }
    }

    private void onNavigationClicked(View v) {
        onBackPressed();
    }

    private void onUpgradeVipClicked(View v) {
        launchPremiumUpgrade();
    }

    private void onPremiumIconClicked(View v) {

        launchPremiumUpgrade();
    }


    private boolean onVisibilityItemSelected(MaterialDialog dialog,
                                             View itemView, int position, CharSequence text) {
        // The dialog position is used directly as the array index, and returning true accepts the
        // tapped item as the selection.
        visibilityIndex = position;
        return true;
    }

    private void onVisibilityConfirmed(MaterialDialog dialog, DialogAction which) {
        // Written straight to AppSettings, and the row is then redrawn from the stored value
        // rather than from visibilityLabels.
        AppSettings.setVisibilityUnit(context, visibilityValues[visibilityIndex]);
        updateVisibilityUnitText();
    }

    @OnClick(R.id.btn_setting_unlock_style)
    void showDialogChangeLockScreenType() {
        if (optionsDialog != null && optionsDialog.isShowing()) {
            return;
        }
        String unlockType = AppSettings.getUnlockType(getContext());
        for (int i = 0; i < lockScreenTypeValues.length; i++) {
            if (lockScreenTypeValues[i].equals(unlockType)) {
                lockScreenIndex = i;
                break;
            }
        }

        optionsDialog = new MaterialDialog.Builder(context)
                .items(lockScreenTypeLabels)
                .itemsCallbackSingleChoice(lockScreenIndex, (dialog, itemView, position, text) -> onLockScreenItemSelected(dialog, itemView, position, text))
                .alwaysCallSingleChoiceCallback()
                .negativeText(context.getString(R.string.lbl_cancel))
                .positiveText(context.getString(R.string.lbl_done))
                .onPositive((dialog, action) -> onLockScreenConfirmed(dialog, action)).build();
        optionsDialog.show();
    }

    private boolean onLockScreenItemSelected(MaterialDialog dialog,
                                             View itemView, int position, CharSequence text) {
        lockScreenIndex = position;
        return true;
    }

    private void onLockScreenConfirmed(MaterialDialog dialog, DialogAction which) {
        // Stored directly through AppSettings, with no presenter call or analytics event, unlike
        // the unit settings.
        tvUnlockStyle.setText(lockScreenTypeLabels[lockScreenIndex]);
        AppSettings.setUnlockType(getContext(), lockScreenTypeValues[lockScreenIndex]);
    }

    @OnClick(R.id.btn_setting_precipitation)
    void showDialogChangePrecipitationUnit() {
        if (optionsDialog != null && optionsDialog.isShowing()) {
            return;
        }
        String unit = AppSettings.getPrecipitationUnit(context);
        for (int i = 0; i < precipitationValues.length; i++) {
            if (precipitationValues[i].equals(unit)) {
                precipitationIndex = i;
                break;
            }
        }

        optionsDialog = new MaterialDialog.Builder(context)
                .items(precipitationLabels)
                .itemsCallbackSingleChoice(precipitationIndex, (dialog, itemView, position, text) -> onPrecipitationItemSelected(dialog, itemView, position, text))
                .alwaysCallSingleChoiceCallback()
                .negativeText(context.getString(R.string.lbl_cancel))
                .positiveText(context.getString(R.string.lbl_done))
                .onPositive((dialog, action) -> onPrecipitationConfirmed(dialog, action)).build();
        optionsDialog.show();
    }

    private boolean onPrecipitationItemSelected(MaterialDialog dialog,
                                                View itemView, int position, CharSequence text) {
        precipitationIndex = position;
        return true;
    }

    private void onPrecipitationConfirmed(MaterialDialog dialog, DialogAction which) {
        // Label and stored value come from the same index: index 1 shows precipitationLabels[1]
        // and saves precipitationValues[1].
        tvPrecipitationUnit.setText(precipitationLabels[precipitationIndex]);
        presenter.setPrecipitationUnit(precipitationValues[precipitationIndex]);
        AnalyticsLogger.logEventWithExtra("setting_unit_format", "precipitation");
    }

    @OnClick(R.id.btn_setting_pressure)
    void showDialogChangePressureUnit() {
        if (optionsDialog != null && optionsDialog.isShowing()) {
            return;
        }
        String unit = AppSettings.getPressureUnit(context);
        for (int i = 0; i < pressureValues.length; i++) {
            if (pressureValues[i].equals(unit)) {
                pressureIndex = i;
                break;
            }
        }

        optionsDialog = new MaterialDialog.Builder(context)
                .items(pressureLabels)
                .itemsCallbackSingleChoice(pressureIndex, (dialog, itemView, position, text) -> onPressureItemSelected(dialog, itemView, position, text))
                .alwaysCallSingleChoiceCallback()
                .negativeText(context.getString(R.string.lbl_cancel))
                .positiveText(context.getString(R.string.lbl_done))
                .onPositive((dialog, action) -> onPressureConfirmed(dialog, action)).build();
        optionsDialog.show();
    }

    private boolean onPressureItemSelected(MaterialDialog dialog,
                                           View itemView, int position, CharSequence text) {
        pressureIndex = position;
        return true;
    }

    private void onPressureConfirmed(MaterialDialog dialog, DialogAction which) {
        tvPressureUnit.setText(pressureLabels[pressureIndex]);
        presenter.setPressureUnit(pressureValues[pressureIndex]);
        AnalyticsLogger.logEventWithExtra("setting_unit_format", "pressure");
    }

    @OnClick(R.id.btn_setting_temperature)
    void showDialogChangeTempUnit() {
        if (optionsDialog != null && optionsDialog.isShowing()) {
            return;
        }
        String temperatureUnit = AppSettings.getTemperatureUnit(context);
        for (int i = 0; i < temperatureUnitValues.length; i++) {
            if (temperatureUnitValues[i].equals(temperatureUnit)) {
                temperatureUnitIndex = i;
                break;
            }
        }
        optionsDialog = new MaterialDialog.Builder(context)
                .items(temperatureUnitLabels)
                .itemsCallbackSingleChoice(temperatureUnitIndex, (dialog, itemView, position, text) -> onTempItemSelected(dialog, itemView, position, text))
                .alwaysCallSingleChoiceCallback()
                .negativeText(context.getString(R.string.lbl_cancel))
                .positiveText(context.getString(R.string.lbl_done))
                .onPositive((dialog, action) -> onTempConfirmed(dialog, action)).build();
        optionsDialog.show();
    }

    private boolean onTempItemSelected(MaterialDialog dialog,
                                       View itemView, int position, CharSequence text) {
        temperatureUnitIndex = position;
        return true;
    }

    private void onTempConfirmed(MaterialDialog dialog, DialogAction which) {
        // Temperature is saved twice, through the presenter and under the ".TEMPERATURE_FORMAT"
        // key in PreferenceStore, before WidgetUpdater is asked to update widgets and the event is
        // logged.
        String tempUnit = temperatureUnitLabels[temperatureUnitIndex];
        tvTemperatureUnit.setText(tempUnit);
        presenter.setTemperatureUnit(temperatureUnitValues[temperatureUnitIndex]);
        PreferenceStore.putString(context, ".TEMPERATURE_FORMAT", temperatureUnitValues[temperatureUnitIndex]);
        WidgetUpdater.updateWidgetsIfPresent(context);
        AnalyticsLogger.logEventWithExtra("setting_unit_format", "temperature");
    }

    @OnClick(R.id.btn_setting_time_unit)
    void showDialogChangeTimeFormatType() {
        if (optionsDialog != null && optionsDialog.isShowing()) {
            return;
        }
        String timeFormat = AppSettings.getTimeFormat(context);
        for (int i = 0; i < timeFormats.length; i++) {
            if (timeFormats[i].equals(timeFormat)) {
                timeFormatIndex = i;
                break;
            }
        }
        // The time format keys themselves are the dialog items, so both the dialog and the row
        // show the raw stored strings.
        optionsDialog = new MaterialDialog.Builder(context)
                .items(this.timeFormats)
                .itemsCallbackSingleChoice(timeFormatIndex, (dialog, itemView, position, text) -> onTimeFormatItemSelected(dialog, itemView, position, text))
                .alwaysCallSingleChoiceCallback()
                .negativeText(context.getString(R.string.lbl_cancel))
                .positiveText(context.getString(R.string.lbl_done))
                .onPositive((dialog, action) -> onTimeFormatConfirmed(dialog, action)).build();
        optionsDialog.show();
    }

    private boolean onTimeFormatItemSelected(MaterialDialog dialog,
                                             View itemView, int position, CharSequence text) {
        timeFormatIndex = position;
        return true;
    }

    private void onTimeFormatConfirmed(MaterialDialog dialog, DialogAction which) {
        tvTimeUnit.setText(timeFormats[timeFormatIndex]);
        presenter.setTimeFormat(timeFormats[timeFormatIndex]);
        AnalyticsLogger.logEventWithExtra("setting_unit_format", "time_unit");
    }

    @OnClick(R.id.btn_setting_wind_speed)
    void showDialogChangeWindSpeedUnit() {
        if (optionsDialog != null && optionsDialog.isShowing()) {
            return;
        }
        String speedUnit = AppSettings.getWindSpeedUnit(context);
        for (int i = 0; i < windSpeedValues.length; i++) {
            if (windSpeedValues[i].equals(speedUnit)) {
                windSpeedIndex = i;
                break;
            }
        }
        optionsDialog = new MaterialDialog.Builder(context)
                .items(windSpeedLabels)
                .itemsCallbackSingleChoice(windSpeedIndex, (dialog, itemView, position, text) -> onWindSpeedItemSelected(dialog, itemView, position, text))
                .alwaysCallSingleChoiceCallback()
                .negativeText(context.getString(R.string.lbl_cancel))
                .positiveText(context.getString(R.string.lbl_done))
                .onPositive((dialog, action) -> onWindSpeedConfirmed(dialog, action)).build();
        optionsDialog.show();
    }

    private void onWindSpeedConfirmed(MaterialDialog dialog, DialogAction which) {
        tvWindSpeedUnit.setText(windSpeedLabels[windSpeedIndex]);
        // The wind speed unit goes through the presenter like precipitation and pressure, after
        // the row label is updated.
        presenter.setWindSpeedUnit(windSpeedValues[windSpeedIndex]);
        AnalyticsLogger.logEventWithExtra("setting_unit_format", "wind_speed");
    }

    private boolean onWindSpeedItemSelected(MaterialDialog dialog,
                                            View itemView, int position, CharSequence text) {
        windSpeedIndex = position;
        return true;
    }

    @OnClick(R.id.btn_ongoing_notification)
    public void showSettingOngoingNotification() {
        startActivity(new Intent(SettingsActivity.this, SettingOngoingNotificationActivity.class));
    }

    @OnClick(R.id.btn_location_display)
    void showDialogSelectLocations() {
        if (locationsDialog != null && locationsDialog.isShowing()) {
            return;
        }
        // A new adapter is built each time the dialog opens, over the shared locations list; a tap
        // reports the address text and its id to onLocationSelected.
        locationsAdapter = new LocationAdapter(context, locations, (address, addressId) -> onLocationSelected(address, addressId));
        // Inflated with no parent because the dialog takes it as its custom view.
        View dialogContentView = LayoutInflater.from(context).inflate(R.layout.subview_select_locations, null);
        ((RecyclerView) dialogContentView.findViewById(R.id.rv_select_locations))
                .setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) dialogContentView.findViewById(R.id.rv_select_locations))
                .setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) dialogContentView.findViewById(R.id.rv_select_locations))
                .setAdapter(locationsAdapter);

        // The title is the label string with surrounding whitespace trimmed.
        StringBuilder title = new StringBuilder(context.getString(R.string.lbl_set_locations));
        locationsDialog = new MaterialDialog.Builder(context)
                .title(title.toString().trim())
                .customView(dialogContentView, false)
                .build();
        locationsDialog.show();
    }

    private void onLocationSelected(String address, long addressId) {
        // The label is updated first, then the presenter stores the id.
        showSelectedAddress(address, addressId);
        presenter.setSelectedAddress(addressId);
        // The ongoing service is started again only while the ongoing notification is enabled.
        if (AppSettings.isOngoingNotificationEnabled(context)) {
            OngoingNotificationHelper.startOngoingService(context.getApplicationContext());
        }
        // The picker is closed after a selection, but only if it is still showing.
        if (locationsDialog != null && locationsDialog.isShowing()) {
            locationsDialog.dismiss();
        }
    }

    @Override
    public void showAddresses(ArrayList<LocationItem> locations) {
        // The list is cleared and refilled in place, so an adapter already built over it sees the
        // new items; notifying is skipped until the dialog has been opened once.
        this.locations.clear();
        this.locations.addAll(locations);
        if (locationsAdapter != null) {
            locationsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSelectedAddress(String address, long addressId) {
        String overlayText = getString(R.string.lbl_current_location);
        // A null or empty address shows the current location label; any other text is shown as
        // given.
        if (!TextUtils.isEmpty(address)) {
            overlayText = address;
        }
        tvLocationDisplayed.setText(overlayText);
    }

    @Override
    public void refreshNotificationState() {
        // Both status rows read On or Off from AppSettings, and each call also reapplies every
        // unit label.
        tvDailyNotificationStatus.setText(AppSettings.isDailyNotificationEnabled(context) ? context.getString(R.string.lbl_on) : context.getString(R.string.lbl_off));
        tvOngoingNotificationStatus.setText(AppSettings.isOngoingNotificationEnabled(context) ? context.getString(R.string.lbl_on) : context.getString(R.string.lbl_off));
        restoreUnitSettings();
    }

    /**
     * Each block finds the stored value's position in its value array and shows the label there; a
     * stored wind unit equal to windSpeedValues[2] shows windSpeedLabels[2]. Visibility is handled
     * separately by updateVisibilityUnitText because it has no index-based label.
     */
    private void restoreUnitSettings() {
        String tempUnit = AppSettings.getTemperatureUnit(context);
        for (int i = 0; i < temperatureUnitValues.length; i++) {
            if (temperatureUnitValues[i].equals(tempUnit)) {
                temperatureUnitIndex = i;
                break;
            }
        }
        tvTemperatureUnit.setText(temperatureUnitLabels[temperatureUnitIndex]);

        String windSpeedUnit = AppSettings.getWindSpeedUnit(context);
        for (int i = 0; i < windSpeedValues.length; i++) {
            if (windSpeedValues[i].equals(windSpeedUnit)) {
                windSpeedIndex = i;
                break;
            }
        }
        tvWindSpeedUnit.setText(windSpeedLabels[windSpeedIndex]);

        String pressureUnit = AppSettings.getPressureUnit(context);
        for (int i = 0; i < pressureValues.length; i++) {
            if (pressureValues[i].equals(pressureUnit)) {
                pressureIndex = i;
                break;
            }
        }
        tvPressureUnit.setText(pressureLabels[pressureIndex]);

        String precipitationUnit = AppSettings.getPrecipitationUnit(context);
        for (int i = 0; i < precipitationValues.length; i++) {
            if (precipitationValues[i].equals(precipitationUnit)) {
                precipitationIndex = i;
                break;
            }
        }
        tvPrecipitationUnit.setText(precipitationLabels[precipitationIndex]);

        String timeUnit = AppSettings.getTimeFormat(context);
        for (int i = 0; i < timeFormats.length; i++) {
            if (timeFormats[i].equals(timeUnit)) {
                timeFormatIndex = i;
                break;
            }
        }
        tvTimeUnit.setText(timeFormats[timeFormatIndex]);
        updateVisibilityUnitText();
    }

    private void restoreLockScreenType() {
        // Same lookup as for the units; with no match the label at the current lockScreenIndex is
        // shown.
        String unlockType = AppSettings.getUnlockType(getContext());
        for (int i = 0; i < lockScreenTypeValues.length; i++) {
            if (lockScreenTypeValues[i].equals(unlockType)) {
                lockScreenIndex = i;
                break;
            }
        }
        tvUnlockStyle.setText(lockScreenTypeLabels[lockScreenIndex]);
    }

    private void launchPremiumUpgrade() {
        // Both the upgrade row and the premium icon lead to this same screen.
        startActivity(new Intent(SettingsActivity.this, UpgradePremiumActivity.class));
    }

    @Override
    public void onPremiumStatusChanged(boolean isPremium) {
        // The super call runs first, then the views are recomputed from UserManager rather than
        // from the isPremium argument.
        super.onPremiumStatusChanged(isPremium);
        updateVipViews();
    }

    private void updateVipViews() {
        boolean isPremium = UserManager.obtain(context).isPremium();
        // Exactly one of the upgrade row and the premium icon is visible at a time.
        if (isPremium) {
            llUpdateVip.setVisibility(View.GONE);
            ivPremium.setVisibility(View.VISIBLE);
        } else {
            llUpdateVip.setVisibility(View.VISIBLE);
            ivPremium.setVisibility(View.GONE);
        }
    }

    @Override
    protected ViewGroup provideAdContainer() {
        // BaseActivity receives the bottom banner frame through this override.
        return frBottomBanner;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Checked after the super call, so a count of 0 means the alerts fragment has been popped
        // and the title it changed must be reset.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            //set working toolbar
            toolbar.setTitle(getString(R.string.lbl_settings));
        }
    }
}
