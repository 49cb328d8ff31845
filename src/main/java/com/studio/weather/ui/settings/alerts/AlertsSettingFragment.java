/*
 * Shows the alert settings screen: switches for severe alerts and for a rain and snow alarm, a
 * chance-of-precipitation summary, and location pickers, with dialogs and setting changes
 * delegated to AlertSettingsPresenter. onCreate caches the context, onCreateView binds the views
 * and attaches the presenter, and onViewCreated fills the switches, background and overlays from
 * AppSettings. Each overlay image is visible only while its feature is off, and clicking it shows
 * a message asking the user to enable that feature. onDestroyView unbinds the views and detaches
 * the presenter.
 */
package com.studio.weather.ui.settings.alerts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.smartapps.studio.weather.R;

import common.ListUtils;

import app.settings2.AppSettings;

import app.util.WeatherUtils;

import alerts.AlertsView;

import ui.base.BaseFragment;

/**
 * Implements AlertsView so the presenter attached in onCreateView can set the summary text through
 * setChanceOfPrecipitationText.
 */
public class AlertsSettingFragment extends BaseFragment implements AlertsView {

    @BindView(R.id.iv_background)
    ImageView ivBackground;

    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;

    @BindView(R.id.switch_rain_snow_alarm)
    SwitchCompat switchRainSnowAlarm;

    @BindView(R.id.rl_rain_snow_alarm)
    RelativeLayout rlRainSnowAlarm;

    @BindView(R.id.tv_chance_of_precipitation)
    TextView tvChanceOfPrecipitation;

    @BindView(R.id.rl_chance_of_precipitation)
    RelativeLayout rlChanceOfPrecipitation;

    @BindView(R.id.switch_severe_alerts)
    SwitchCompat switchSevereAlerts;

    @BindView(R.id.rl_severe_alerts)
    RelativeLayout rlSevereAlerts;

    @BindView(R.id.iv_overlay_setting_severe_alerts)
    ImageView ivOverlaySettingSevereAlerts;

    @BindView(R.id.fr_locations_severe_alerts)
    FrameLayout frLocationsSevereAlerts;

    @BindView(R.id.iv_overlay_rain_snow_alarm)
    ImageView ivOverlayRainSnowAlarm;

    /**
     * Cached in onCreate, which the fragment lifecycle runs before onCreateView, where the
     * presenter is built with it.
     */
    private Context mContext;
    private AlertSettingsPresenter presenter;
    private Unbinder unbinder;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static AlertsSettingFragment newInstance() {

        Bundle args = new Bundle();

        AlertsSettingFragment fragment = new AlertsSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_alerts, container, false);
        // Binding comes before attachView, so the view fields are already set when the presenter
        // first has this view.
        unbinder = ButterKnife.bind(this, view);
        presenter = new AlertSettingsPresenter(mContext);
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover the case where onCreateView never ran, leaving both unbinder and
        // presenter unset.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Reads the stored flag rather than the switch, so the overlay matches whatever the presenter
     * saved; it runs on view creation and after every rain and snow toggle.
     */
    public void updateRainSnowOverlay() {
        boolean isRainSnowAlarmEnabled = AppSettings.isRainSnowAlarmEnabled(mContext);
        if (isRainSnowAlarmEnabled) {
            ivOverlayRainSnowAlarm.setVisibility(View.GONE);
        } else {
            ivOverlayRainSnowAlarm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The summary text arrives through setChanceOfPrecipitationText, the AlertsView method
        // this fragment implements.
        presenter.updateChanceSummary();

        switchSevereAlerts.setChecked(AppSettings.isSevereAlertsEnabled(mContext));
        switchRainSnowAlarm.setChecked(AppSettings.isRainSnowAlarmEnabled(mContext));
        // Only the dark-background setting swaps the image; otherwise the layout's own background
        // stays.
        if (AppSettings.isDarkBackgroundEnabled(mContext)) {
            WeatherUtils.loadImageWithFallback(mContext, R.drawable.bg_dark_widget, ivBackground);
        }

        //update ivOverlay
        updateSevereAlertsOverlay();
        updateRainSnowOverlay();
    }

    public void updateSevereAlertsOverlay() {
        boolean isEnabledAlert = AppSettings.isSevereAlertsEnabled(mContext);
        if (isEnabledAlert) {
            ivOverlaySettingSevereAlerts.setVisibility(View.GONE);
        } else {
            ivOverlaySettingSevereAlerts.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.rl_chance_of_precipitation)
    public void onChanceOfPrecipitationClicked() {
        presenter.showPrecipitationDialog();
    }

    @OnClick(R.id.iv_overlay_rain_snow_alarm)
    public void onDisableRainAlarmClicked() {
        ListUtils.showMessage(mContext, R.string.msg_enable_rain_snow_alarm);
    }

    @OnClick(R.id.iv_overlay_setting_severe_alerts)
    public void onDisableSevereAlertClicked() {
        ListUtils.showMessage(mContext, R.string.msg_enable_alert);
    }

    /**
     * The boolean passed to showLocationsDialog selects the list: false here for rain and snow,
     * true below for severe alerts.
     */
    @OnClick(R.id.rl_location_rain_snow_alarm)
    public void onLocationRainSnowAlarm(){
        presenter.showLocationsDialog(false);
    }

    @OnClick(R.id.fr_locations_severe_alerts)
    public void onLocationsSevereAlertsClicked() {
        presenter.showLocationsDialog(true);
    }

    @OnClick({R.id.switch_rain_snow_alarm, R.id.rl_rain_snow_alarm})
    public void onSwitchRainSnowAlarmClicked() {
        // Both the switch and its row call this method. Tapping the switch has already toggled it,
        // so its state is set from the negated stored value instead, which gives the same result
        // from either view. Example: with the stored value false, the switch ends up checked
        // whichever view was tapped.
        switchRainSnowAlarm.setChecked(!AppSettings.isRainSnowAlarmEnabled(mContext));
        // Read after setChecked but before setRainAlertEnabled, so it still holds the value from
        // before this click.
        boolean oldValue = AppSettings.isRainSnowAlarmEnabled(mContext);
        boolean newValue = switchRainSnowAlarm.isChecked();
        presenter.setRainAlertEnabled(newValue);
        // The battery optimization check runs only on an off-to-on change, never when the alarm is
        // being disabled.
        if (switchRainSnowAlarm.isChecked() && !oldValue) {
            //rain snow is first enable
            getBaseActivity().checkBatteryOptimization(false);
        }
        updateRainSnowOverlay();
    }

    @OnClick({R.id.switch_severe_alerts, R.id.rl_severe_alerts})
    public void onSwitchSevereAlertsClicked() {
        // Same negate-the-stored-value approach as the rain and snow switch, but with no battery
        // check.
        switchSevereAlerts.setChecked(!AppSettings.isSevereAlertsEnabled(mContext));
        presenter.setSevereAlertEnabled(switchSevereAlerts.isChecked());
        updateSevereAlertsOverlay();
    }

    @Override
    public void setChanceOfPrecipitationText(String chanceText) {
        tvChanceOfPrecipitation.setText(chanceText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }
}
