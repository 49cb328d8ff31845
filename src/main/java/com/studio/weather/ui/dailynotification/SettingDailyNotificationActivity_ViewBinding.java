/*
 * Connects SettingDailyNotificationActivity to its layout. The constructor looks up eight views by
 * id, stores them in the activity's fields, and attaches click listeners to five views that call
 * the matching handler methods. unbind reverses this: it clears those fields, removes the
 * listeners, and drops its own references. Calling unbind a second time throws.
 */
package com.studio.weather.ui.dailynotification;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;

public class SettingDailyNotificationActivity_ViewBinding implements Unbinder {
    /**
     * The clickable views are kept so unbind can detach their listeners later.
     */
    private View morningTimeButton;
    private View afternoonTimeButton;
    private View morningLocationButton;
    private View afternoonLocationButton;
    private View backButton;
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private SettingDailyNotificationActivity target;

    public SettingDailyNotificationActivity_ViewBinding(final SettingDailyNotificationActivity settingDailyNotificationActivity, View view) {
        target = settingDailyNotificationActivity;

        // Each lookup fails with an exception if the id is missing or the view has another type;
        // the quoted text names the field in that error.
        settingDailyNotificationActivity.switchDailyNotification = Utils.findRequiredViewAsType(view, R.id.switch_daily_notification, "field 'switchDailyNotification'", SwitchCompat.class);
        settingDailyNotificationActivity.tvMorningTime = Utils.findRequiredViewAsType(view, R.id.tv_morning_time, "field 'tvMorningTime'", TextView.class);
        settingDailyNotificationActivity.viewMorningDisable = Utils.findRequiredViewAsType(view, R.id.view_morning_disable, "field 'viewMorningDisable'", TextView.class);
        settingDailyNotificationActivity.tvAfternoonTime = Utils.findRequiredViewAsType(view, R.id.tv_afternoon_time, "field 'tvAfternoonTime'", TextView.class);
        settingDailyNotificationActivity.viewAfternoonDisable = Utils.findRequiredViewAsType(view, R.id.view_afternoon_disable, "field 'viewAfternoonDisable'", TextView.class);
        settingDailyNotificationActivity.scrollView = Utils.findRequiredViewAsType(view, com.blankj.utilcode.R.id.scrollView, "field 'scrollView'", ScrollView.class);
        settingDailyNotificationActivity.llAdsContainer = Utils.findRequiredViewAsType(view, R.id.ll_ads_container, "field 'llAdsContainer'", LinearLayout.class);
        settingDailyNotificationActivity.ivBackground = Utils.findRequiredViewAsType(view, R.id.iv_background, "field 'ivBackground'", ImageView.class);

        // A debouncing listener drops rapid repeat clicks, which works alongside the activity's
        // own checks for dialogs that are already showing.
        backButton = Utils.findRequiredView(view, R.id.btn_back, "method 'onBack'");
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingDailyNotificationActivity.onBack();
            }
        });

        morningTimeButton = Utils.findRequiredView(view, R.id.btn_setting_morning_time, "method 'onSettingMorningTime'");
        morningTimeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingDailyNotificationActivity.onSettingMorningTime();
            }
        });

        afternoonTimeButton = Utils.findRequiredView(view, R.id.btn_setting_afternoon_time, "method 'onSettingAfternoonTime'");
        afternoonTimeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingDailyNotificationActivity.onSettingAfternoonTime();
            }
        });

        morningLocationButton = Utils.findRequiredView(view, R.id.btn_morning_location, "method 'onSettingMorningLocations'");
        morningLocationButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingDailyNotificationActivity.onSettingMorningLocations();
            }
        });

        afternoonLocationButton = Utils.findRequiredView(view, R.id.btn_afternoon_location, "method 'onSettingAfternoonLocations'");
        afternoonLocationButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingDailyNotificationActivity.onSettingAfternoonLocations();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first means any later call hits the null check, even if the rest of this
        // method were to throw.
        SettingDailyNotificationActivity settingDailyNotificationActivity = target;
        if (settingDailyNotificationActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        // Nulling the fields stops the activity from holding on to views after unbinding.
        settingDailyNotificationActivity.switchDailyNotification = null;
        settingDailyNotificationActivity.tvMorningTime = null;
        settingDailyNotificationActivity.viewMorningDisable = null;
        settingDailyNotificationActivity.tvAfternoonTime = null;
        settingDailyNotificationActivity.viewAfternoonDisable = null;
        settingDailyNotificationActivity.scrollView = null;
        settingDailyNotificationActivity.llAdsContainer = null;
        settingDailyNotificationActivity.ivBackground = null;

        // Removing each listener releases the anonymous class, which refers back to the activity.
        backButton.setOnClickListener(null);
        backButton = null;

        morningTimeButton.setOnClickListener(null);
        morningTimeButton = null;

        afternoonTimeButton.setOnClickListener(null);
        afternoonTimeButton = null;

        morningLocationButton.setOnClickListener(null);
        morningLocationButton = null;

        afternoonLocationButton.setOnClickListener(null);
        afternoonLocationButton = null;
    }
}
