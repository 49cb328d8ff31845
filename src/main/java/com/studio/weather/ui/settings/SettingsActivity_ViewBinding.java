/*
 * Wires the settings screen's layout to SettingsActivity. The constructor looks up views by
 * resource id under the given root, stores sixteen of them in the activity's fields, and attaches
 * click listeners to eleven views that forward to the activity's dialog and setting methods. Those
 * eleven views are also kept in this object's own fields so that unbind can later remove their
 * listeners. unbind may run at most once, after the constructor. It clears the activity's view
 * fields and drops the listeners that reference the activity.
 */
package com.studio.weather.ui.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;

/**
 * Implements Unbinder so the owner can release every binding made here with a single unbind call;
 * one instance serves one activity view tree.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bound views; unbind sets it to null, and a null here is how a
     * second unbind call is detected.
     */
    private SettingsActivity target;

    /**
     * Each viewBtn field holds a view that got a click listener in the constructor. unbind needs
     * these references because, of the eleven, only btnLocationDisplay is also stored on the
     * activity.
     */
    private View viewBtnVisibilityUnit;

    private View viewBtnDailyNotification;

    private View viewBtnLocationDisplay;

    private View viewBtnPrecipitationUnit;

    private View viewBtnOngoingNotification;

    private View viewBtnTemperatureUnit;

    private View viewBtnUnlockStyle;

    private View viewBtnPressureUnit;

    private View viewBtnWindSpeedUnit;

    private View viewBtnSevereAlerts;

    private View viewBtnTimeUnit;

    /**
     * target is final because each anonymous listener below captures it and calls its handler on
     * click. Lookups run in source order, so a missing or mistyped id throws on that line and
     * leaves the activity with only the earlier fields filled.
     */
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
        // id is not found under source or the view is not a Toolbar. The layout and the field
        // types must therefore match.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        target.tvTemperatureUnit = Utils.findRequiredViewAsType(source, R.id.tv_temperature_unit, "field 'tvTemperatureUnit'", TextView.class);
        target.tvWindSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed_unit, "field 'tvWindSpeedUnit'", TextView.class);
        target.tvPressureUnit = Utils.findRequiredViewAsType(source, R.id.tv_pressure_unit, "field 'tvPressureUnit'", TextView.class);
        target.tvPrecipitationUnit = Utils.findRequiredViewAsType(source, R.id.tv_precipitation_unit, "field 'tvPrecipitationUnit'", TextView.class);
        target.tvTimeUnit = Utils.findRequiredViewAsType(source, R.id.tv_time_unit, "field 'tvTimeUnit'", TextView.class);
        target.tvVisibilityUnit = Utils.findRequiredViewAsType(source, R.id.tv_visibility_unit, "field 'tvVisibilityUnit'", TextView.class);
        target.tvLocationDisplayed = Utils.findRequiredViewAsType(source, R.id.tv_location_displayed, "field 'tvLocationDisplayed'", TextView.class);
        // This button is both a field and a click target, so the description names both; a missing
        // view then reports every binding that depends on it.
        view = Utils.findRequiredView(source, R.id.btn_location_display, "field 'btnLocationDisplay' and method 'showDialogSelectLocations'");
        // castView checks the type separately from the lookup, so the same View reference serves
        // as the ViewGroup field and as the listener holder below.
        target.btnLocationDisplay = Utils.castView(view, R.id.btn_location_display, "field 'btnLocationDisplay'", ViewGroup.class);
        viewBtnLocationDisplay = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread has run its
        // pending re-enable post, so a quick double tap opens the location dialog once rather than
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDialogSelectLocations();
            }
        });
        target.tvOngoingNotificationStatus = Utils.findRequiredViewAsType(source, R.id.tv_ongoing_notification_status, "field 'tvOngoingNotificationStatus'", TextView.class);
        target.tvDailyNotificationStatus = Utils.findRequiredViewAsType(source, R.id.tv_daily_notification_status, "field 'tvDailyNotificationStatus'", TextView.class);
        target.tvUnlockStyle = Utils.findRequiredViewAsType(source, R.id.tv_unlock_style, "field 'tvUnlockStyle'", TextView.class);
        target.llUpdateVip = Utils.findRequiredViewAsType(source, R.id.ll_update_vip, "field 'llUpdateVip'", LinearLayout.class);
        target.ivPremium = Utils.findRequiredViewAsType(source, R.id.iv_premium, "field 'ivPremium'", ImageView.class);
        target.frBottomBanner = Utils.findRequiredViewAsType(source, R.id.fr_bottom_banner, "field 'frBottomBanner'", ViewGroup.class);
        // From here on the buttons are only click targets with no field on the activity; the only
        // reference to each is kept in its viewBtn field.
        view = Utils.findRequiredView(source, R.id.btn_setting_visibility, "method 'onVisibilityUnitClicked'");
        viewBtnVisibilityUnit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVisibilityUnitClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_unlock_style, "method 'showDialogChangeLockScreenType'");
        viewBtnUnlockStyle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDialogChangeLockScreenType();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_temperature, "method 'showDialogChangeTempUnit'");
        viewBtnTemperatureUnit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDialogChangeTempUnit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_wind_speed, "method 'showDialogChangeWindSpeedUnit'");
        viewBtnWindSpeedUnit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDialogChangeWindSpeedUnit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_pressure, "method 'showDialogChangePressureUnit'");
        viewBtnPressureUnit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDialogChangePressureUnit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_precipitation, "method 'showDialogChangePrecipitationUnit'");
        viewBtnPrecipitationUnit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDialogChangePrecipitationUnit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_time_unit, "method 'showDialogChangeTimeFormatType'");
        viewBtnTimeUnit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDialogChangeTimeFormatType();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ongoing_notification, "method 'showSettingOngoingNotification'");
        viewBtnOngoingNotification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showSettingOngoingNotification();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_daily_notification, "method 'onSettingDailyNotification'");
        viewBtnDailyNotification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingDailyNotification();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting_severe_alerts, "method 'onSevereAlertsSetting'");
        viewBtnSevereAlerts = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSevereAlertsSetting();
            }
        });
    }

    /**
     * Reverses the constructor: it clears the activity's view fields, then detaches each listener
     * and drops this object's view references.
     */
    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A second call finds target already null and throws, so callers must not unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the remaining steps, so the binding counts as released even if
        // a later step fails.
        this.target = null;

        // Nulling these fields lets the activity stop holding views of a hierarchy it no longer
        // uses.
        target.toolbar = null;
        target.ivBackground = null;
        target.tvTemperatureUnit = null;
        target.tvWindSpeedUnit = null;
        target.tvPressureUnit = null;
        target.tvPrecipitationUnit = null;
        target.tvTimeUnit = null;
        target.tvVisibilityUnit = null;
        target.tvLocationDisplayed = null;
        target.btnLocationDisplay = null;
        target.tvOngoingNotificationStatus = null;
        target.tvDailyNotificationStatus = null;
        target.tvUnlockStyle = null;
        target.llUpdateVip = null;
        target.ivPremium = null;
        target.frBottomBanner = null;

        // Each listener holds the activity through its captured target, so a view that outlived
        // the activity would otherwise keep it reachable; removing the listener breaks that link.
        viewBtnLocationDisplay.setOnClickListener(null);
        viewBtnLocationDisplay = null;
        viewBtnVisibilityUnit.setOnClickListener(null);
        viewBtnVisibilityUnit = null;
        viewBtnUnlockStyle.setOnClickListener(null);
        viewBtnUnlockStyle = null;
        viewBtnTemperatureUnit.setOnClickListener(null);
        viewBtnTemperatureUnit = null;
        viewBtnWindSpeedUnit.setOnClickListener(null);
        viewBtnWindSpeedUnit = null;
        viewBtnPressureUnit.setOnClickListener(null);
        viewBtnPressureUnit = null;
        viewBtnPrecipitationUnit.setOnClickListener(null);
        viewBtnPrecipitationUnit = null;
        viewBtnTimeUnit.setOnClickListener(null);
        viewBtnTimeUnit = null;
        viewBtnOngoingNotification.setOnClickListener(null);
        viewBtnOngoingNotification = null;
        viewBtnDailyNotification.setOnClickListener(null);
        viewBtnDailyNotification = null;
        viewBtnSevereAlerts.setOnClickListener(null);
        viewBtnSevereAlerts = null;
    }
}
