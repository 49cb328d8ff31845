/*
 * Shows the daily-notification settings: a main switch and a time and a location set for both
 * morning and afternoon. Saving goes through DailyNotificationPresenter. The activity implements
 * DailyNotificationView so the presenter can push state back through showMorningTime,
 * showAfternoonTime, setTwentyFourHour and applyNotificationEnabled. Turning the switch on first
 * checks that notifications are allowed and shows a permission dialog if they are not; the outcome
 * comes back through onRequestPermissionsResult or onPermissionGranted. The morningMode and
 * morningLocations flags are set just before a picker opens and are read by that picker's
 * callback.
 */
package com.studio.weather.ui.settings.dailynotification;

import common.ListUtils;
import common.Logger;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.permission.PermissionHelper;
import app.settings2.AppSettings;
import app.util.WeatherUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.DailyNotification;

import dailynotification.DailyNotificationPresenter;
import dailynotification.DailyNotificationView;
import ui.base.BaseActivity;

public class SettingDailyNotificationActivity extends BaseActivity implements DailyNotificationView {

    private Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.switch_daily_notification)
    SwitchCompat switchDailyNotification;
    @BindView(R.id.tv_morning_time)
    TextView tvMorningTime;
    @BindView(R.id.view_morning_disable)
    TextView viewMorningDisable;
    @BindView(R.id.tv_afternoon_time)
    TextView tvAfternoonTime;
    @BindView(R.id.view_afternoon_disable)
    TextView viewAfternoonDisable;
    @BindView(com.blankj.utilcode.R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_ads_container)
    LinearLayout llAdsContainer;
    @BindView(R.id.iv_background)
    ImageView ivBackground;

    private DailyNotificationPresenter presenter;

    /**
     * Set by the time buttons before the picker opens. onTimeSet reads it to decide which half of
     * the day is being edited.
     */
    private boolean morningMode = true;
    /**
     * Passed to the presenter to choose which location set the dialog edits.
     */
    private boolean morningLocations = true;
    /**
     * Stays false unless setTwentyFourHour is called, so times are shown with AM/PM until then.
     */
    private boolean is24h = false;
    private TimePickerDialog timePickerDialog;

    /**
     * Holds the last times shown. These seed the time picker and are updated by showMorningTime
     * and showAfternoonTime.
     */
    private final DailyNotification morningNotification = new DailyNotification();
    private final DailyNotification afternoonNotification = new DailyNotification();

    /**
     * Updates the overlays and the switch first, then saves through the presenter. Only when
     * enabling does it run the battery-optimization check.
     */
    private void setDailyNotificationEnabled(boolean isEnabled) {
        Logger.log("enableDailyNotification: " + isEnabled);

        applyNotificationEnabled(isEnabled);

        presenter.setDailyNotificationEnabled(isEnabled);

        if (isEnabled) {
            checkBatteryOptimization(false);
        }
        switchDailyNotification.setChecked(isEnabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_daily_notification);
        ButterKnife.bind(this);
        context = this;

        presenter = new DailyNotificationPresenter(this);
        presenter.attachView(this);
        presenter.initData();
        if (AppSettings.isDarkBackgroundEnabled(context)) {
            WeatherUtils.loadImageWithFallback(context, R.drawable.bg_dark_background, ivBackground);
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_toolbar_dark_color));
        }

        // Calls to setChecked from code also reach this listener. Comparing with the stored
        // setting turns those calls into no-ops when the state already matches.
        switchDailyNotification.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked == AppSettings.isDailyNotificationEnabled(context)) {
                return;
            }
            // Without notification permission the stored setting is not changed here.
            // DialogCancelListener is handed over so the switch can be turned back off.
            if (isChecked && !PermissionHelper.getInstance().areNotificationsEnabled(getContext())) {
                showNotificationPermissionDialog(new DialogCancelListener(this), null);
            } else {
                setDailyNotificationEnabled(isChecked);
            }
        });

        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    @Override
    protected ViewGroup provideAdContainer() {
        return llAdsContainer;
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        // Dismisses an open time picker before the activity goes away.
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            timePickerDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick({R.id.view_morning_disable, R.id.view_afternoon_disable})
    void onDisableView() {
        // A tap on an overlay only shows a toast asking the user to enable the notification.
        ListUtils.showToast(context, R.string.msg_enable_daily_notification);
    }

    @OnClick(R.id.btn_setting_morning_time)
    void onSettingMorningTime() {
        morningMode = true;
        showTimePicker(morningNotification);
    }

    @OnClick(R.id.btn_setting_afternoon_time)
    void onSettingAfternoonTime() {
        morningMode = false;
        showTimePicker(afternoonNotification);
    }

    @OnClick(R.id.btn_morning_location)
    void onSettingMorningLocations() {
        morningLocations = true;
        showDialogSelectLocations();
    }

    @OnClick(R.id.btn_afternoon_location)
    void onSettingAfternoonLocations() {
        morningLocations = false;
        showDialogSelectLocations();
    }

    private void showTimePicker(DailyNotification notification) {
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            return;
        }
        // Opens at the stored hours and minutes. The title reads morningMode, so callers must set
        // that flag first.
        timePickerDialog = new TimePickerDialog(context, this::onTimeSet, notification.hours, notification.minutes,
                is24h);
        timePickerDialog.setTitle(morningMode ? context.getString(R.string.lbl_morning) : context.getString(R.string.lbl_afternoon));
        timePickerDialog.show();
    }

    // Morning times must be before noon and afternoon times from noon on.
    private void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (morningMode) {
            // An out-of-range time only shows a message; nothing is displayed or saved.
            if (hourOfDay >= 12) {
                String message = context.getString(R.string.lbl_alert_setting_morning_time);
                if (!is24h) {
                    // In 12-hour mode the 24-hour bounds in the message are rewritten, so "11:59"
                    // becomes "11:59 AM".
                    message = message.replaceAll("00\\:00", "00:00 AM")
                            .replaceAll("11\\:59", "11:59 AM");
                }
                showMessage(message);
            } else {
                // The display is updated before the time is saved through the presenter.
                showMorningTime(hourOfDay, minute);
                presenter.setMorningTime(hourOfDay, minute);
            }
        } else {
            if (hourOfDay < 12) {
                String message = context.getString(R.string.lbl_alert_setting_afternoon_time);
                if (!is24h) {
                    // In 12-hour mode "12:00" becomes "00:00 PM" and "23:59" becomes "11:59 PM".
                    message = message.replaceAll("12\\:00", "00:00 PM")
                            .replaceAll("23\\:59", "11:59 PM");
                }
                showMessage(message);
            } else {
                showAfternoonTime(hourOfDay, minute);
                presenter.setAfternoonTime(hourOfDay, minute);
            }
        }
    }

    private void showDialogSelectLocations() {
        if (presenter != null) {
            presenter.showDialogSelectLocations(morningLocations);
        }
    }

    @Override
    public void showAfternoonTime(int hours, int minutes) {
        // Records the time so the next picker opens at it. In 12-hour mode 12 is subtracted and PM
        // is appended: 15:05 gives hours 3 and then PM, and 12:30 gives hours 0.
        afternoonNotification.hours = hours;
        afternoonNotification.minutes = minutes;
        StringBuilder timeBuilder = new StringBuilder();
        timeBuilder.append(WeatherUtils.padTwoDigits(is24h ? hours : hours - 12));
        timeBuilder.append(":");
        timeBuilder.append(WeatherUtils.padTwoDigits(minutes));
        if (!is24h) {
            timeBuilder.append(" PM");
        }
        tvAfternoonTime.setText(timeBuilder.toString().trim());
    }

    @Override
    public void showMorningTime(int hours, int minutes) {
        // Morning hours are shown unchanged, with AM appended in 12-hour mode; 7:30 is shown as 7
        // and 30, then AM.
        morningNotification.hours = hours;
        morningNotification.minutes = minutes;
        StringBuilder timeBuilder = new StringBuilder();
        timeBuilder.append(WeatherUtils.padTwoDigits(hours));
        timeBuilder.append(":");
        timeBuilder.append(WeatherUtils.padTwoDigits(minutes));
        if (!is24h) {
            timeBuilder.append(" AM");
        }
        tvMorningTime.setText(timeBuilder.toString().trim());
    }

    @Override
    public void setTwentyFourHour(boolean is24Hour) {
        this.is24h = is24Hour;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 1109, and only on Android 13 or later.
        if (requestCode == 1109 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionHelper.hasNotificationPermission(context)) {
                // Stores the never-ask-again flag as the inverse of
                // shouldShowRequestPermissionRationale. On denial the switch is unchecked; on
                // grant notifications are enabled.
                AppSettings.setPostNotificationNotAskedAgain(context, !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS));
                if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    LogUtils.d("POST_NOTIFICATIONS Denied - neverAskAgainSelected");
                }
                switchDailyNotification.setChecked(false);
            } else {
                setDailyNotificationEnabled(true);
                switchDailyNotification.setChecked(true);
            }
        }
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        // Enables only if the helper reports notifications as enabled; otherwise the switch is
        // turned back off.
        if (PermissionHelper.getInstance().areNotificationsEnabled(this)) {
            setDailyNotificationEnabled(true);
        } else switchDailyNotification.setChecked(false);
    }

    @OnClick({R.id.ll_daily_notification})
    void toggleDailyNotification() {
        // Tapping the row flips the switch, which goes through the same listener and permission
        // check as a direct toggle.
        switchDailyNotification.setChecked(!switchDailyNotification.isChecked());
    }

    @Override
    public void applyNotificationEnabled(boolean isEnabled) {
        // Checks or unchecks the switch and hides or shows both disable overlays; while an overlay
        // is visible, its click shows the enable toast.
        if (isEnabled) {
            switchDailyNotification.setChecked(true);
            viewMorningDisable.setVisibility(View.GONE);
            viewAfternoonDisable.setVisibility(View.GONE);
        } else {
            switchDailyNotification.setChecked(false);
            viewMorningDisable.setVisibility(View.VISIBLE);
            viewAfternoonDisable.setVisibility(View.VISIBLE);
        }
    }
}
