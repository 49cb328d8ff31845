/*
 * Lets the user turn the daily weather notification on or off, choose a morning and an afternoon
 * time for it, and pick the locations each one covers. onCreate binds the views and asks the
 * presenter to load the saved settings, which come back through the view methods such as
 * setMorningTime and setMorningLocations. User actions go the other way: the button handlers set a
 * morning/afternoon flag, open a time picker or location dialog, and the dialog callbacks read
 * that flag and pass the values to the presenter's save methods. The two DailyNotification holders
 * and the two location lists are shared by the loading path, the dialogs and the save calls.
 */
package com.studio.weather.ui.dailynotification;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.DailyNotification;

import java.util.ArrayList;

import adapter.LocationAdapter;
import base.BaseAdActivity;
import channel.NotificationUtils;
import location.LocationItem;
import notification.NotificationHelper;
import notificationsetting.SettingDailyNotificationPresenter;
import notificationsetting.SettingDailyNotificationView;
import preferences.AppPreferences;
import utils.AppUtils;

public class SettingDailyNotificationActivity extends BaseAdActivity
        implements SettingDailyNotificationView {

    private Context context;
    private SettingDailyNotificationPresenter presenter;

    @BindView(R.id.switch_daily_notification) SwitchCompat switchDailyNotification;
    @BindView(R.id.tv_morning_time) TextView tvMorningTime;
    @BindView(R.id.tv_afternoon_time) TextView tvAfternoonTime;
    @BindView(R.id.view_morning_disable) TextView viewMorningDisable;
    @BindView(R.id.view_afternoon_disable) TextView viewAfternoonDisable;
    @BindView(com.blankj.utilcode.R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.ll_ads_container) LinearLayout llAdsContainer;
    @BindView(R.id.iv_background) ImageView ivBackground;

    private TimePickerDialog timePickerDialog;
    /**
     * Set by the time buttons before the picker opens; showTimePicker reads it for the title and
     * onTimePicked reads it to choose which range check and save to apply.
     */
    private boolean morningSelected = true; // true: morning, false: afternoon
    /**
     * Read by the location dialog's Set callback when it is clicked, not when the dialog is built;
     * the open-dialog guard keeps it from changing while the dialog is up.
     */
    private boolean morningLocationsSelected = true; // true: morning, false: afternoon
    private boolean is24HourFormat = false;
    /**
     * Holds the last shown morning time, which seeds the picker's starting hour and minute.
     */
    private DailyNotification morningNotification = new DailyNotification();
    private DailyNotification afternoonNotification = new DailyNotification();
    private LocationAdapter locationAdapter;
    /**
     * Filled in place by setMorningLocations so the adapter and the save callback keep using this
     * same instance.
     */
    private ArrayList<LocationItem> morningLocations = new ArrayList<>();
    private ArrayList<LocationItem> afternoonLocations = new ArrayList<>();
    private MaterialDialog locationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_daily_notification);
        ButterKnife.bind(this);
        context = this;
        presenter = new SettingDailyNotificationPresenter(this);
        presenter.attachView(this);
        // The switch listener is attached after this call, so any view callback made while loading
        // runs synchronously without going through onNotificationSwitchChanged.
        presenter.loadSettings();

        if (AppPreferences.getBoolean(context, ".DARK_BACKGROUND_ENABLE", Boolean.FALSE)) {
            AppUtils.loadImage(context, R.drawable.bg_dark, ivBackground);
        }
        switchDailyNotification.setOnCheckedChangeListener(
                (compoundButton, checked) -> onNotificationSwitchChanged(compoundButton, checked));
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @OnClick(R.id.btn_setting_morning_time)
    void onSettingMorningTime() {
        morningSelected = true;
        showTimePicker(morningNotification);
    }

    @OnClick(R.id.btn_setting_afternoon_time)
    void onSettingAfternoonTime() {
        morningSelected = false;
        showTimePicker(afternoonNotification);
    }

    @OnClick(R.id.btn_morning_location)
    void onSettingMorningLocations() {
        morningLocationsSelected = true;
        showDialogSelectLocations();
    }

    @OnClick(R.id.btn_afternoon_location)
    void onSettingAfternoonLocations() {
        morningLocationsSelected = false;
        showDialogSelectLocations();
    }

    @OnClick(R.id.btn_back)
    void onBack() {
        onBackPressed();
    }

    /**
     * Turning on needs system notification permission; without it the switch is put back and the
     * user is offered the settings screen instead of saving.
     */
    private void onNotificationSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (!NotificationHelper.getInstance().isNotificationEnabled(getContext())) {
                // Unchecking here fires this listener again with false, which disables the time
                // rows and saves false before the dialog appears.
                buttonView.setChecked(false);
                showEnableNotificationDialog();
                return;
            }
            NotificationUtils.createChannel(context);
        }
        setNotificationEnabled(isChecked);
        presenter.saveNotificationEnabled(isChecked);
    }

    private void openNotificationSettings(MaterialDialog dialog, DialogAction which) {
        NotificationHelper.getInstance().openAppNotificationSettings(context);
    }

    /**
     * Morning must fall in hours 0 to 11 and afternoon in 12 to 23, for example 13:30 chosen for
     * the morning is refused with a message and nothing is stored.
     */
    private void onTimePicked(TimePicker view, int hourOfDay, int minute) {
        if (morningSelected) {
            if (hourOfDay >= 12) {
                String message = context.getString(R.string.lbl_alert_setting_morning_time);
                // The alert text holds 24-hour bounds, which are rewritten with AM/PM suffixes
                // when the picker is in 12-hour mode.
                if (!is24HourFormat) {
                    message = message.replaceAll("00\\:00", "00:00 AM");
                    message = message.replaceAll("11\\:59", "11:59 AM");
                }
                showMessage(message);
                return;
            }
            setMorningTime(hourOfDay, minute);
            presenter.saveMorningTime(hourOfDay, minute);
        } else {
            if (hourOfDay < 12) {
                String message = context.getString(R.string.lbl_alert_setting_afternoon_time);
                if (!is24HourFormat) {
                    message = message.replaceAll("12\\:00", "00:00 PM");
                    message = message.replaceAll("23\\:59", "11:59 PM");
                }
                showMessage(message);
                return;
            }
            setAfternoonTime(hourOfDay, minute);
            presenter.saveAfternoonTime(hourOfDay, minute);
        }
    }

    private void showEnableNotificationDialog() {
        new MaterialDialog.Builder(context)
                .content(context.getString(R.string.lbl_require_notification_enable))
                .negativeText(context.getString(R.string.lbl_cancel))
                .positiveText(context.getString(R.string.lbl_enable))
                .onPositive(this::openNotificationSettings)
                .build().show();
    }

    private void showTimePicker(DailyNotification dataHolder) {
        // A second tap while a picker is open is ignored, so only one pending onTimePicked result
        // exists at a time.
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            return;
        }
        timePickerDialog = new TimePickerDialog(context, this::onTimePicked,
                dataHolder.hours, dataHolder.minutes, is24HourFormat);
        timePickerDialog.setTitle(morningSelected ?
                context.getString(R.string.lbl_morning) : context.getString(R.string.lbl_afternoon));
        timePickerDialog.show();
    }

    private void showDialogSelectLocations() {
        if (locationDialog != null && locationDialog.isShowing()) {
            return;
        }
        // The adapter gets the very list the activity holds, so the Set button saves that list in
        // whatever state it is in when pressed.
        if (morningLocationsSelected) {
            locationAdapter = new LocationAdapter(context, morningLocations);
        } else {
            locationAdapter = new LocationAdapter(context, afternoonLocations);
        }
        View subview = LayoutInflater.from(context).inflate(R.layout.subview_select_locations, null);
        RecyclerView recyclerView = subview.findViewById(R.id.rv_select_locations);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(locationAdapter);
        StringBuilder titleBuilder = new StringBuilder(context.getString(R.string.lbl_set_locations));
        titleBuilder.append(" - ").append(morningLocationsSelected ?
                context.getString(R.string.lbl_morning) : context.getString(R.string.lbl_afternoon));
        locationDialog = new MaterialDialog.Builder(context)
                .title(titleBuilder.toString().trim())
                .customView(subview, false)
                .negativeText(context.getString(R.string.lbl_cancel))
                .positiveText(context.getString(R.string.lbl_set))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (morningLocationsSelected) {
                            presenter.saveMorningLocations(morningLocations);
                        } else {
                            presenter.saveAfternoonLocations(afternoonLocations);
                        }
                    }
                })
                .build();
        locationDialog.show();
    }

    @Override
    public void setNotificationEnabled(boolean enabled) {
        if (enabled) {
            switchDailyNotification.setChecked(true);
            viewMorningDisable.setVisibility(View.GONE);
            viewAfternoonDisable.setVisibility(View.GONE);
        } else {
            switchDailyNotification.setChecked(false);
            viewMorningDisable.setVisibility(View.VISIBLE);
            viewAfternoonDisable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setIs24HourFormat(boolean is24HourFormat) {
        this.is24HourFormat = is24HourFormat;
    }

    @Override
    public void setMorningTime(int hours, int minutes) {
        morningNotification.hours = hours;
        morningNotification.minutes = minutes;
        StringBuilder timeBuilder = new StringBuilder();
        timeBuilder.append(AppUtils.formatTwoDigits(hours)).append(":")
                .append(AppUtils.formatTwoDigits(minutes));
        if (!is24HourFormat) {
            timeBuilder.append(" AM");
        }
        tvMorningTime.setText(timeBuilder.toString().trim());
    }

    @Override
    public void setAfternoonTime(int hours, int minutes) {
        afternoonNotification.hours = hours;
        afternoonNotification.minutes = minutes;
        StringBuilder timeBuilder = new StringBuilder();
        int h = hours;
        // Afternoon hours are stored as 12 to 23, so 12-hour display subtracts 12, for example
        // 15:45 becomes "03:45 PM".
        if (!is24HourFormat) {
            h = h - 12;
        }
        timeBuilder.append(AppUtils.formatTwoDigits(h)).append(":")
                .append(AppUtils.formatTwoDigits(minutes));
        if (!is24HourFormat) {
            timeBuilder.append(" PM");
        }
        tvAfternoonTime.setText(timeBuilder.toString().trim());
    }

    @Override
    public void setMorningLocations(ArrayList<LocationItem> locations) {
        morningLocations.clear();
        morningLocations.addAll(locations);
    }

    @Override
    public void setAfternoonLocations(ArrayList<LocationItem> locations) {
        afternoonLocations.clear();
        afternoonLocations.addAll(locations);
    }

    @Override
    protected ViewGroup getAdsContainer() {
        return llAdsContainer;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result of the system notification settings screen
        if (requestCode == 1009) {
            // Permission is checked again rather than trusting resultCode; when it is granted, the
            // channel is created, the switch and overlays are updated, and the enabled flag is
            // saved, as when turning the switch on.
            if (NotificationHelper.getInstance().isNotificationEnabled(context)) {
                NotificationUtils.createChannel(context);
                setNotificationEnabled(true);
                presenter.saveNotificationEnabled(true);
            } else {
                AppUtils.showToast(context, context.getString(R.string.lbl_alert_push_notification_disable));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
