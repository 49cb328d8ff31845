package com.studio.weather.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import app.settings2.AppSettings;
import app.util.WeatherUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.receivers.DailyNotificationAlarmReceiver;
import com.studio.weather.ui.main.MainActivity;
import com.studio.weather.ui.main.weather.WeatherPages;
import com.studio.weather.ui.settings.dailynotification.SettingDailyNotificationActivity;

import common.ListUtils;

import core.AppContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The settings screens: a unit chosen there reaches the weather pages; notification times keep their rules. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The backend stand-in, a clean list of locations, the main screen closed after. */
    @Rule
    public final WeatherPages pages = new WeatherPages();

    @Test
    public void celsiusChosenInSettingsShowsOnThePage() throws Exception {
        AppSettings.setFirstSettings(app, false); // the first start, which chooses the units by country, is past
        AppSettings.setTemperatureUnit(app, "F");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The list dialog's RecyclerView is laid out by hand so that position 0 has a view holder
        // to click. The choice is applied by the positive button.
        settings.findViewById(R.id.btn_setting_temperature).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView units = dialog.getRecyclerView();
        units.measure(0, 0);
        units.layout(0, 0, 400, 400);
        units.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Address oslo = WeatherPages.saveLocation("Oslo, Norway", 59.91, 10.75);
        MainActivity activity = pages.startMainScreen();
        WeatherPages.waitFor(() -> !WeatherPages.pageText(activity, oslo.getId(), R.id.tv_temperature_address).isEmpty());
        WeatherEntity weather = AppContainer.getInstance().getRepository(app).getWeatherEntityForAddress(oslo.getId());
        // The expected text converts the stored temperature from Fahrenheit: a stored 50 gives (50
        // - 32) * 5 / 9 = 10, shown as padTwoDigits(10) plus "°".
        double celsius = (weather.getCurrently().getTemperature() - 32) * 5 / 9;
        assertEquals(WeatherUtils.padTwoDigits(Math.round(celsius)) + "°",
                WeatherPages.pageText(activity, oslo.getId(), R.id.tv_temperature_address));
    }

    @Test
    public void aMorningTimeAfterNoonIsRefused() {
        // The hour is read before the screen opens, so the refusal can be checked as no change.
        int before = AppSettings.getMorningNotificationSetting(app).hours;
        SettingDailyNotificationActivity screen = Robolectric.buildActivity(SettingDailyNotificationActivity.class).setup().get();
        pickTime(screen, R.id.btn_setting_morning_time, 13, 0);

        assertEquals(before, AppSettings.getMorningNotificationSetting(app).hours);
        MaterialDialog message = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        // Only the first ten characters of the alert string are compared, so the rest of the shown
        // text may differ from the resource.
        assertTrue(message.getContentView().getText().toString().startsWith(
                app.getString(R.string.lbl_alert_setting_morning_time).substring(0, 10)));
    }

    @Test
    public void changedNotificationTimesLeaveOnlyTheirAlarms() throws Exception {
        // Exact alarms are allowed, so the scheduling code can set alarms and the shadow records
        // them.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AppSettings.setDailyNotificationEnabled(app, true);
        // The alarms start from the stored times. The first wait shows the afternoon alarm at
        // 18:00 while only the morning one moves.
        DailyNotificationAlarmReceiver.scheduleAllAlarms(app);
        SettingDailyNotificationActivity screen = Robolectric.buildActivity(SettingDailyNotificationActivity.class).setup().get();
        pickTime(screen, R.id.btn_setting_morning_time, 7, 30);
        // The list must equal the expected one, so an old morning alarm left next to the new one
        // would add a third entry and keep the wait going.
        WeatherPages.waitFor(() -> alarmTimes().equals(Arrays.asList("07:30", "18:00")));
        pickTime(screen, R.id.btn_setting_afternoon_time, 19, 45);
        WeatherPages.waitFor(() -> alarmTimes().equals(Arrays.asList("07:30", "19:45")));

        assertEquals(Arrays.asList("07:30", "19:45"), alarmTimes());
    }

    private static void pickTime(SettingDailyNotificationActivity screen, int button, int hours, int minutes) {
        screen.findViewById(button).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the picker, and its positive button hands that time to the screen's
        // listener.
        picker.updateTime(hours, minutes);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so that any work the listener posts runs before the caller checks
        // settings or alarms.
        ShadowLooper.idleMainLooper();
    }

    private List<String> alarmTimes() {
        List<String> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Each trigger time is formatted as HH:mm, so alarms compare by time of day only.
            times.add(ListUtils.formatTime(alarm.triggerAtTime, "HH:mm"));
        }
        // Sorting makes the result independent of scheduling order, and a duplicate alarm stays in
        // the list as a second entry.
        Collections.sort(times);
        return times;
    }
}
