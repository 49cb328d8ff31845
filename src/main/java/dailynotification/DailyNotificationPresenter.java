/*
 * Backs the daily notification settings screen. initData pushes the stored switch state, both slot
 * times and the clock format into the attached view. The setters store a value in AppSettings and
 * then call DailyNotificationHelper to schedule again. A dialog lets the user pick which active
 * addresses each slot reports; it is kept in a field so that a second request while it is showing
 * does nothing. Selections are saved as lists of address ids in string form, the same form
 * DailyNotificationSender parses back with Long.parseLong.
 */
package dailynotification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.LocationAdapter;

import app.settings2.AppSettings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.DailyNotification;
import com.studio.weather.receivers.DailyNotificationAlarmReceiver;

import core.AppContainer;

import java.util.ArrayList;
import java.util.List;

import notifications.DailyNotificationHelper;

import ui.base.BasePresenter;

/**
 * Loads and saves the daily notification settings: the switch, the morning and afternoon times
 * and the addresses each slot reports. Every change re-arms the schedule.
 */
public class DailyNotificationPresenter extends BasePresenter<DailyNotificationView> {

    private final Context context;
    private MaterialDialog locationDialog;

    public DailyNotificationPresenter(Context context) {
        this.context = context;
    }

    public void initData() {
        // Without an attached view there is nothing to fill, and the stored settings are left as
        // they are.
        if (getView() == null) return;
        // The view takes a 24-hour flag, so the stored 12-hour setting is negated.
        getView().setTwentyFourHour(!AppSettings.is12HourFormat(context));
        DailyNotification morning = AppSettings.getMorningNotificationSetting(context);
        DailyNotification afternoon = AppSettings.getAfternoonNotificationSetting(context);
        getView().showMorningTime(morning.hours, morning.minutes);
        getView().showAfternoonTime(afternoon.hours, afternoon.minutes);
        getView().applyNotificationEnabled(AppSettings.isDailyNotificationEnabled(context));
    }

    public void setDailyNotificationEnabled(boolean enabled) {
        AppSettings.setDailyNotificationEnabled(context, enabled);
        DailyNotificationHelper.scheduleDailyNotification(context);
    }

    public void setMorningTime(int hours, int minutes) {
        // Alarms already armed are cancelled first. Then the new time is stored, before scheduling
        // runs.
        DailyNotificationAlarmReceiver.cancelAlarms(context);
        AppSettings.setMorningNotificationTime(context, hours, minutes);
        DailyNotificationHelper.scheduleDailyNotification(context);
    }

    public void setAfternoonTime(int hours, int minutes) {
        // Same order as the morning setter: cancel, store, schedule.
        DailyNotificationAlarmReceiver.cancelAlarms(context);
        AppSettings.setAfternoonNotificationTime(context, hours, minutes);
        DailyNotificationHelper.scheduleDailyNotification(context);
    }

    public void showDialogSelectLocations(boolean morning) {
        // A dialog already on screen is left alone instead of stacking a second one.
        if (locationDialog != null && locationDialog.isShowing()) return;
        // getRepository(context) opens the database first if no one has opened it yet.
        List<Address> addresses = AppContainer.getInstance().getRepository(context).getActiveNonAdsAddresses();
        List<String> savedIds = morning ? AppSettings.getMorningNotificationLocations(context)
                : AppSettings.getAfternoonNotificationLocations(context);
        LocationAdapter adapter = new LocationAdapter(context, addresses, true, null);
        // Each active address whose id, as a string, is in the saved list starts out selected. An
        // id saved for an address that is no longer active has no row here, so a later Set writes
        // the list without it.
        for (Address address : addresses) {
            if (savedIds.contains(String.valueOf(address.getId()))) adapter.getSelectedItems().add(address);
        }
        View subview = LayoutInflater.from(context).inflate(R.layout.subview_select_locations, null);
        RecyclerView recyclerView = subview.findViewById(R.id.rv_select_locations);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The title joins the locations label and the slot label with " - ".
        String title = context.getString(R.string.lbl_set_locations) + " - "
                + context.getString(morning ? R.string.lbl_morning : R.string.lbl_afternoon);
        locationDialog = new MaterialDialog.Builder(context)
                .title(title)
                .customView(subview, false)
                .negativeText(R.string.lbl_cancel)
                .positiveText(R.string.lbl_set)
                .onPositive((dialog, which) -> saveLocations(morning, adapter.getSelectedItems()))
                .build();
        locationDialog.show();
    }

    private void saveLocations(boolean morning, List<Address> selected) {
        List<String> ids = new ArrayList<>();
        // Ids become decimal strings, so an address with id 12 is stored as "12".
        for (Address address : selected) ids.add(String.valueOf(address.getId()));
        if (morning) {
            AppSettings.setMorningNotificationLocations(context, ids);
        } else {
            AppSettings.setAfternoonNotificationLocations(context, ids);
        }
    }
}
