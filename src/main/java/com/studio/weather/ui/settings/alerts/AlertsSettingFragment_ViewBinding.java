/*
 * Connects AlertsSettingFragment's annotated fields and click handlers to the inflated alert
 * settings layout. The constructor looks up eleven views by id and stores them in the fragment. It
 * attaches listeners to nine views that forward to fragment methods, keeping each listener view in
 * a field of its own. The severe alert switch and its row both call onSwitchSevereAlertsClicked,
 * and the rain and snow switch and its row both call onSwitchRainSnowAlarmClicked. unbind, reached
 * through the fragment's onDestroyView, clears the fragment's fields, removes the nine listeners
 * and may run only once.
 */
package com.studio.weather.ui.settings.alerts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;

/**
 * One instance per bound view tree; the fragment keeps it as the Unbinder returned by
 * ButterKnife.bind.
 */
public class AlertsSettingFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views; a null value marks the bindings as already cleared.
     */
    private AlertsSettingFragment target;

    /**
     * These fields keep the nine listener views so unbind can detach them even after the
     * fragment's own fields are nulled.
     */
    private View viewRlRainSnowAlarm;

    private View viewRlLocationRainSnowAlarm;

    private View viewFrLocationsSevereAlerts;

    private View viewIvOverlayRainSnowAlarm;

    private View viewIvOverlaySettingSevereAlerts;

    private View viewRlChanceOfPrecipitation;

    private View viewRlSevereAlerts;

    private View viewSwitchRainSnowAlarm;

    private View viewSwitchSevereAlerts;

    /**
     * target is never reassigned, which Java requires for the anonymous listeners below to capture
     * it. Lookups run in order, so a missing id throws partway through and leaves the earlier
     * fields set.
     */
    public AlertsSettingFragment_ViewBinding(AlertsSettingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
        // absent under source or the view is not a RelativeLayout.
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", RelativeLayout.class);
        // One lookup serves both the switchSevereAlerts field and its listener, and the
        // description names both so an absent id reports each binding.
        view = Utils.findRequiredView(source, R.id.switch_severe_alerts, "field 'switchSevereAlerts' and method 'onSwitchSevereAlertsClicked'");
        target.switchSevereAlerts = Utils.castView(view, R.id.switch_severe_alerts, "field 'switchSevereAlerts'", SwitchCompat.class);
        viewSwitchSevereAlerts = view;
        // The SwitchCompat toggles itself before this listener runs; the fragment handler then
        // overrides that state from the stored setting. Debouncing keeps a fast double tap from
        // flipping the setting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitchSevereAlertsClicked();
            }
        });
        // The row routes to the same handler as the switch, so tapping anywhere on the row toggles
        // severe alerts.
        view = Utils.findRequiredView(source, R.id.rl_severe_alerts, "field 'rlSevereAlerts' and method 'onSwitchSevereAlertsClicked'");
        target.rlSevereAlerts = Utils.castView(view, R.id.rl_severe_alerts, "field 'rlSevereAlerts'", RelativeLayout.class);
        viewRlSevereAlerts = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitchSevereAlertsClicked();
            }
        });
        // The overlay gets its own listener, which shows a message instead of reaching the
        // controls it covers.
        view = Utils.findRequiredView(source, R.id.iv_overlay_setting_severe_alerts, "field 'ivOverlaySettingSevereAlerts' and method 'onDisableSevereAlertClicked'");
        target.ivOverlaySettingSevereAlerts = Utils.castView(view, R.id.iv_overlay_setting_severe_alerts, "field 'ivOverlaySettingSevereAlerts'", ImageView.class);
        viewIvOverlaySettingSevereAlerts = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDisableSevereAlertClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fr_locations_severe_alerts, "field 'frLocationsSevereAlerts' and method 'onLocationsSevereAlertsClicked'");
        target.frLocationsSevereAlerts = Utils.castView(view, R.id.fr_locations_severe_alerts, "field 'frLocationsSevereAlerts'", FrameLayout.class);
        viewFrLocationsSevereAlerts = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLocationsSevereAlertsClicked();
            }
        });
        // The rain and snow switch and its row below follow the same shared-handler pattern as the
        // severe alert pair.
        view = Utils.findRequiredView(source, R.id.switch_rain_snow_alarm, "field 'switchRainSnowAlarm' and method 'onSwitchRainSnowAlarmClicked'");
        target.switchRainSnowAlarm = Utils.castView(view, R.id.switch_rain_snow_alarm, "field 'switchRainSnowAlarm'", SwitchCompat.class);
        viewSwitchRainSnowAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitchRainSnowAlarmClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_rain_snow_alarm, "field 'rlRainSnowAlarm' and method 'onSwitchRainSnowAlarmClicked'");
        target.rlRainSnowAlarm = Utils.castView(view, R.id.rl_rain_snow_alarm, "field 'rlRainSnowAlarm'", RelativeLayout.class);
        viewRlRainSnowAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwitchRainSnowAlarmClicked();
            }
        });
        // The summary text view is a field only; it takes no clicks.
        target.tvChanceOfPrecipitation = Utils.findRequiredViewAsType(source, R.id.tv_chance_of_precipitation, "field 'tvChanceOfPrecipitation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_chance_of_precipitation, "field 'rlChanceOfPrecipitation' and method 'onChanceOfPrecipitationClicked'");
        target.rlChanceOfPrecipitation = Utils.castView(view, R.id.rl_chance_of_precipitation, "field 'rlChanceOfPrecipitation'", RelativeLayout.class);
        viewRlChanceOfPrecipitation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChanceOfPrecipitationClicked();
            }
        });
        // Clicks on this overlay go to onDisableRainAlarmClicked, which only shows a message.
        view = Utils.findRequiredView(source, R.id.iv_overlay_rain_snow_alarm, "field 'ivOverlayRainSnowAlarm' and method 'onDisableRainAlarmClicked'");
        target.ivOverlayRainSnowAlarm = Utils.castView(view, R.id.iv_overlay_rain_snow_alarm, "field 'ivOverlayRainSnowAlarm'", ImageView.class);
        viewIvOverlayRainSnowAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDisableRainAlarmClicked();
            }
        });
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        // rl_location_rain_snow_alarm has no fragment field, so viewRlLocationRainSnowAlarm is the
        // only reference unbind can use to detach its listener.
        view = Utils.findRequiredView(source, R.id.rl_location_rain_snow_alarm, "method 'onLocationRainSnowAlarm'");
        viewRlLocationRainSnowAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLocationRainSnowAlarm();
            }
        });
    }

    /**
     * Undoes the constructor: it clears the fragment's fields, then removes each listener and
     * drops this object's view references.
     */
    @Override
    public void unbind() {
        AlertsSettingFragment target = this.target;
        // A second call throws because target is already null, so unbind must run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding counts as released before the field and listener cleanup
        // runs.
        this.target = null;

        target.fragmentContainer = null;
        target.switchSevereAlerts = null;
        target.rlSevereAlerts = null;
        target.ivOverlaySettingSevereAlerts = null;
        target.frLocationsSevereAlerts = null;
        target.switchRainSnowAlarm = null;
        target.rlRainSnowAlarm = null;
        target.tvChanceOfPrecipitation = null;
        target.rlChanceOfPrecipitation = null;
        target.ivOverlayRainSnowAlarm = null;
        target.ivBackground = null;

        // Each listener captures the fragment, so removing it stops a view that outlives the
        // fragment from keeping the fragment reachable.
        viewSwitchSevereAlerts.setOnClickListener(null);
        viewSwitchSevereAlerts = null;
        viewRlSevereAlerts.setOnClickListener(null);
        viewRlSevereAlerts = null;
        viewIvOverlaySettingSevereAlerts.setOnClickListener(null);
        viewIvOverlaySettingSevereAlerts = null;
        viewFrLocationsSevereAlerts.setOnClickListener(null);
        viewFrLocationsSevereAlerts = null;
        viewSwitchRainSnowAlarm.setOnClickListener(null);
        viewSwitchRainSnowAlarm = null;
        viewRlRainSnowAlarm.setOnClickListener(null);
        viewRlRainSnowAlarm = null;
        viewRlChanceOfPrecipitation.setOnClickListener(null);
        viewRlChanceOfPrecipitation = null;
        viewIvOverlayRainSnowAlarm.setOnClickListener(null);
        viewIvOverlayRainSnowAlarm = null;
        viewRlLocationRainSnowAlarm.setOnClickListener(null);
        viewRlLocationRainSnowAlarm = null;
    }
}
