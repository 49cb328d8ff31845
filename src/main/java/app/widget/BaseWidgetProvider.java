/*
 * Renders and drives the home-screen weather widgets; concrete subclasses supply the layout, the
 * row count and the per-widget drawing. onUpdate hands the widget ids to an IO-thread job that
 * initialises the app container, creates the pager, counts the addresses and reloads the time and
 * temperature settings, then calls updateWidget for each id. Buttons bound in bindViews send
 * broadcasts back to the same subclass, and onReceive dispatches them to paging, refresh, list
 * advance, calendar, alarm or a toast. Resize events store the maximum height per row count, which
 * the three height checks read later. Every lifecycle callback re-evaluates whether the controller
 * service should run.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.smartapps.studio.weather.R;
import com.studio.weather.appwidgets.WidgetProvider_4x3;
import com.studio.weather.appwidgets.WidgetProvider_4x4;
import com.studio.weather.appwidgets.WidgetProvider_5x3;
import com.studio.weather.appwidgets.WidgetProvider_5x4;
import com.studio.weather.appwidgets.items.WidgetDailyService;
import com.studio.weather.appwidgets.items.WidgetHourlyService;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_4x3;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_4x4;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_5x3;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_5x4;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.services.WidgetDataService;
import com.studio.weather.services.WidgetsControllerService;
import com.studio.weather.ui.custom.RoundedCornerDrawable;
import com.studio.weather.ui.main.MainActivity;

import java.util.TimeZone;

import common.ListUtils;
import common.PreferenceStore;
import common.Logger;
import app.settings2.AppSettings;
import app.util.DateFormatUtils;
import app.util.GpsUtils;
import app.util.LoggingObserver;
import app.util.WeatherUtils;
import app.weather.ui.DailyNewsHelper;
import core.AppContainer;
import io.reactivex.schedulers.Schedulers;
import notifications.LanguageManager;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import paging.WidgetPager;

/**
 * Subclasses must implement updateWidget, getLayoutId and getRowCount; everything else is shared
 * across all widget sizes.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {

    /**
     * Temperature unit read from AppSettings by loadPreferences; stays "F" until the first update
     * loads it.
     */
    protected String tempUnit;

    /**
     * "12h" selects the "hh:mm a" clock in the fallback views; any other value gives the 24-hour
     * "HH:mm" clock.
     */
    protected String timeFormat;

    /** Number of items in the data list */
    protected int itemCount;

    /**
     * Created lazily in updateWidgets or onReceive from the data manager, then reused by later
     * calls on the same provider instance.
     */
    protected WidgetPager pager;


    /**
     * These defaults are what createEmptyViews and createTransparentViews see if they run before
     * loadPreferences has replaced them.
     */
    public BaseWidgetProvider() {
        tempUnit = "F";
        timeFormat = "12h";
        itemCount = 0;
    }

    /** Updates a single widget */
    public abstract void updateWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId);

    /**
     * Used by showRefreshing to build the partial views that swap the refresh icon for its
     * animation.
     */
    public abstract int getLayoutId(final Context context);

    /**
     * Only the values 1 to 4 are handled: they pick the stored max-height key and thresholds,
     * while any other value makes the height checks return false and makes resize events store
     * nothing.
     */
    public abstract int getRowCount();

    /** Starts or stops the widget controller service as needed */
    public static void updateServices(final Context context) {
        // Lifecycle callbacks can arrive without a usable context; skipping avoids a crash in the
        // widget lookup.
        if (context == null) return;
        // The existence check reports through a callback whether widgets are registered, and that
        // flag decides start or stop.
        WidgetUpdater.checkWidgetsExist(context, registered ->
                manageControllerService(context, registered));
    }

    /**
     * Resolves both color resources and builds a left-to-right gradient; setBackgroundAlpha passes
     * the same color twice, which gives a flat fill.
     */
    private GradientDrawable createGradient(Context context, int startColor, int endColor) {
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        int colorStart = ContextCompat.getColor(context, startColor);
        int colorEnd = ContextCompat.getColor(context, endColor);
        return new GradientDrawable(orientation, new int[]{colorStart, colorEnd});
    }

    /** Manages the widget controller services */
    private static void manageControllerService(final Context context, final Boolean allWidgetRegistered) {
        //start
        if ((allWidgetRegistered || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                (AppSettings.isOngoingNotificationEnabled(context) || AppSettings.isDailyNotificationEnabled(context) ||
                        DailyNewsHelper.isNewsEnabled(context) || AppSettings.isSevereAlertsEnabled(context)))
                && !ListUtils.isServiceRunning(context, WidgetsControllerService.class)) {
            // Starts when widgets exist, or on Android 10 and later when any of the four
            // notification features is on, and only if the service isn't already running; for
            // example with no widgets on API 29 and only severe alerts enabled, the service
            // starts.
            WidgetsControllerService.startServiceSafely(context);
        }
        //stop
        if (!allWidgetRegistered && ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                !AppSettings.isOngoingNotificationEnabled(context) && !AppSettings.isDailyNotificationEnabled(context) &&
                        !DailyNewsHelper.isNewsEnabled(context) && !AppSettings.isSevereAlertsEnabled(context)))) {
            // This stop clause is the exact negation of the start clause without the running
            // check, so one call never both starts and stops the service.
            WidgetsControllerService.stopWidgetService(context);
        }
    }

    /**
     * Widgets are drawn with the localized context so strings follow the app language, while the
     * service check uses the context as received.
     */
    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        final Context c = LanguageManager.getLocalizedContext(context);
        // Returns immediately; the drawing finishes later on a background thread, after onUpdate
        // has already returned.
        updateWidgetsAsync(c, appWidgetManager, appWidgetIds);
        updateServices(context);
        // Called after scheduling, so the framework's default handling runs regardless of when the
        // background job completes.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);
        // The first widget of this kind may be the reason the controller service now needs to run.
        updateServices(context);
    }

    /**
     * Updates all the given widgets off the calling thread.
     */
    private void updateWidgetsAsync(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        // The action runs on the IO scheduler, so subclass updateWidget implementations execute
        // off the main thread; LoggingObserver receives the result.
        Completable.create(emitter -> updateWidgets(context, appWidgetIds, appWidgetManager, emitter))
                .subscribeOn(Schedulers.io()) //runs the action on a background thread
                .subscribe(new LoggingObserver());
    }

    private void updateWidgets(final Context context, final int[] allWidgetIds, final AppWidgetManager appWidgetManager, final CompletableEmitter emitter) {
        // The container is initialised on every update because the provider may run in a fresh
        // process where nothing else has initialised it.
        AppContainer.getInstance().init(context);

        // Built once and kept for later updates and clicks handled by this instance.
        if (pager == null)
            pager = new WidgetPager(AppContainer.getInstance().getDataManager());

        // Without a data manager no widget is redrawn and the settings are not reloaded.
        if (AppContainer.getInstance().getDataManager() == null) {
            return;
        }
        // itemCount counts only active addresses that are not ads; subclasses read it while
        // drawing.
        itemCount = AppContainer.getInstance().getDataManager().getActiveNonAdsAddresses().size();

        // Loaded before the loop so that every updateWidget call in this batch sees the same
        // current unit and clock format.
        loadPreferences(context);
        for (final int appWidgetId : allWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        // Super runs first so the framework's bookkeeping for the new size is done before the
        // height is stored.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Context c = LanguageManager.getLocalizedContext(context);
        // Stays 0 if the height cannot be read, which is then what the debug log shows.
        int maxHeight = 0;
        try {
            // A missing key yields null and the unboxing throws, as does a null bundle; the catch
            // then skips storing anything.
            maxHeight = (Integer) newOptions.get("appWidgetMaxHeight");
            // The thresholds 100, 224, 345 and 468 match hasLargeLayoutHeight; for example a
            // two-row widget reporting 230 stores 230 and sets large resolution to true.
            if (getRowCount() == 1) {
                PreferenceStore.putInt(c, "APPWIDGET_MAX_HEIGHT_ONE_ROW", maxHeight);
                WidgetStore.setLargeResolution(c, maxHeight >= 100);
            } else if (getRowCount() == 2) {
                PreferenceStore.putInt(c, "APPWIDGET_MAX_HEIGHT_TWO_ROW", maxHeight);
                WidgetStore.setLargeResolution(c, maxHeight >= 224);
            } else if (getRowCount() == 3) {
                PreferenceStore.putInt(c, "APPWIDGET_MAX_HEIGHT_THREE_ROW", maxHeight);
                WidgetStore.setLargeResolution(c, maxHeight >= 345);
            } else if (getRowCount() == 4) {
                PreferenceStore.putInt(c, "APPWIDGET_MAX_HEIGHT_FOUR_ROW", maxHeight);
                WidgetStore.setLargeResolution(c, maxHeight >= 468);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All present widgets are redrawn, even when storing failed, so their layouts pick up the
        // new height flags.
        WidgetUpdater.updateWidgetsIfPresent(c);

        Logger.debug("\n---------------\n"
                + "Row: " + getRowCount()
                + "\nmaxHeight: " + maxHeight
                + "\n---------------");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Removing widgets may leave nothing that needs the controller service.
        updateServices(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Called when the last widget of this kind is removed; the service check may now stop it.
        updateServices(context);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Super dispatches the standard widget broadcasts to the callbacks above, so for those the
        // service check runs both there and on the next line.
        super.onReceive(context, intent);
        updateServices(context);

        // Standard broadcasts without extras end here; only the button intents built by
        // createBroadcastIntent carry the command.
        if (intent == null || intent.getExtras() == null) return;

        final Bundle extras = intent.getExtras();

        // A missing command becomes an empty string, which ends handling below.
        final String command = extras.containsKey("com.smartapps.studio.weather.WIDGET_ACTION") ?
                String.valueOf(extras.getString("com.smartapps.studio.weather.WIDGET_ACTION", "")) :
                "";
        // A missing widget id becomes -1; a present key with a non-int value gives 0.
        final int appWidgetId = extras.containsKey("appWidgetId") ?
                extras.getInt("appWidgetId", 0) :
                -1;

        //no action, nothing to do
        if (command.isEmpty()) return;

        // Initialised only once a real command is known, so plain lifecycle broadcasts don't pay
        // for it.
        AppContainer.getInstance().init(context);

        // Every command below needs the data manager, either directly or through the pager.
        if (AppContainer.getInstance().getDataManager() == null) return;

        // Logged in the form "[id]: command" for tracing button taps.
        Logger.info("[" + appWidgetId + "]: " + command);

        // Same lazy creation as in updateWidgets, because a click may reach an instance that has
        // never run an update.
        if (pager == null) pager = new WidgetPager(AppContainer.getInstance().getDataManager());

        // The checks are separate ifs, but the command strings are all distinct, so at most one
        // branch runs.
        if (command.equals("com.smartapps.studio.weather.WIDGET_NEXT")) {
            // The pager moves this widget to the next address; the previous branch mirrors it.
            pager.next(context, appWidgetId);
        }

        if (command.equals("com.smartapps.studio.weather.WIDGET_PREVIOUS")) {
            pager.previous(context, appWidgetId);
        }

        if (command.equals("com.smartapps.studio.weather.WIDGET_REFRESH")) {
            // The address shown by this widget is the one that gets refreshed.
            long addressId = WidgetStore.getWidgetAddressId(context, appWidgetId);

            // Clear the 'refresh failed' state if refreshing again
            if (WidgetStore.hasRefreshFailed(context, addressId)) {
                // The failed flag is cleared even if the refresh below ends up not starting.
                WidgetStore.clearRefreshFailed(context, addressId);
            }

            Address selectedAddress = AppContainer.getInstance().getDataManager().getAddress(addressId);
            // Refresh only starts for an address that still exists and while the network is
            // connected; otherwise the tap has no visible effect.
            if (selectedAddress != null && ListUtils.isNetworkConnected(context)) {
                // Swaps the refresh icon for its animation before the data service is asked for
                // new data.
                showRefreshing(context, appWidgetId, addressId);
                WidgetStore.putRefreshMapping(context, appWidgetId, addressId);
                // The data service receives the address and widget id so it can update the right
                // widget when done.
                startDataRefresh(context, addressId, appWidgetId);
            }
        }

        if (command.equals("com.smartapps.studio.weather.WIDGET_HOURLY_NEXT")) {
            // Hourly list tap: the widget id is queued in pendingKeys, then the list change is
            // signalled so the remote adapters re-read their data.
            WidgetStore.pendingKeys.add(String.valueOf(appWidgetId));
            WidgetUpdater.notifyWidgetListsChanged(context, appWidgetId);
        }

        if (command.equals("com.smartapps.studio.weather.WIDGET_DAILY_NEXT")) {
            // Daily list tap does the same through pendingValues, keeping the two lists' pending
            // state apart.
            WidgetStore.pendingValues.add(String.valueOf(appWidgetId));
            WidgetUpdater.notifyWidgetListsChanged(context, appWidgetId);
        }

        if (command.equals("WIDGET_OPEN_CALENDAR")) {
            // The widget setting decides whether a date tap opens the calendar or falls back to
            // the app.
            if (WidgetSettings.isOpenCalendarWhenClickDate(context)) {
                WeatherUtils.openCalendar(context);
            } else {
                openMainActivity(context, appWidgetId);
            }
        }

        if (command.equals("WIDGET_OPEN_ALARM")) {
            // Same choice for the clock, between the alarm app and the main activity.
            if (WidgetSettings.isOpenAlarmWhenClickTime(context)) {
                WeatherUtils.openAlarmClock(context);
            } else {
                openMainActivity(context, appWidgetId);
            }
        }

        if (command.equals("WIDGET_POWER_SAVE_MODE_WARNING")) {
            // Shown when the warning icon is tapped; bindViews makes that icon visible only in
            // power save mode.
            ToastUtils.showLong(context.getString(R.string.msg_power_save_mode_is_active));
        }

    }

    /**
     * Fallback layout with today's weekday on one line and month, day and year on the next, plus
     * the current time, where a tap opens the main activity.
     */
    protected RemoteViews createEmptyViews(Context context, int appWidgetId) {

        final RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.view_widget_empty);

        // Get date
        String formattedDate = ListUtils.formatTime(System.currentTimeMillis(), "EEEE,\nMMMM dd yyyy");
        views.setTextViewText(R.id.tv_day_widget_empty, formattedDate);

        // Get time
        if (timeFormat.equals("12h")) {
            formattedDate = ListUtils.formatTime(System.currentTimeMillis(), "hh:mm a");
            views.setTextViewText(R.id.tv_time_widget_empty, formattedDate);
        } else {
            formattedDate = ListUtils.formatTime(System.currentTimeMillis(), "HH:mm");
            views.setTextViewText(R.id.tv_time_widget_empty, formattedDate);
        }

        // Open app
        Intent secondIntent = new Intent(context, MainActivity.class);
        // The widget id as action keeps the intents of different widgets distinct, since extras
        // don't count when pending intents are matched.
        secondIntent.setAction(String.valueOf(appWidgetId));
        secondIntent.putExtra("appWidgetId", appWidgetId);
        // NEW_TASK is required to start an activity from outside an activity; CLEAR_TOP with
        // SINGLE_TOP reuses an existing main activity.
        secondIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Android 12 and later demands an explicit mutability flag, so IMMUTABLE is added only
        // there.
        PendingIntent secondPendingIntent =
                PendingIntent.getActivity(context, 0, secondIntent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                                : PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.rl_widget_empty, secondPendingIntent);

        return views;
    }

    /**
     * Shown by transparent widgets when no location is available: the message, date, time and the
     * configured opacity, with date, time and background taps bound.
     */
    protected RemoteViews createTransparentViews(Context context, int appWidgetId) {

        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_widget_transparent_empty);

        views.setTextViewText(R.id.lbl_location_not_found,
                context.getString(R.string.lbl_location_not_found));

        // Get date
        String formattedDate = DateFormatUtils.formatWeekdayAndDate(context, TimeZone.getDefault().getOffset(System.currentTimeMillis()));
        // The date uses the device's current time zone offset, because there is no location to
        // take an offset from.
        views.setTextViewText(R.id.tv_widget_date, formattedDate);

        // Get time
        if (timeFormat.equals("12h")) {
            formattedDate = ListUtils.formatTime(System.currentTimeMillis(), "hh:mm a");
            views.setTextViewText(R.id.tv_widget_hour, formattedDate);
        } else {
            formattedDate = ListUtils.formatTime(System.currentTimeMillis(), "HH:mm");
            views.setTextViewText(R.id.tv_widget_hour, formattedDate);
        }

        // Date and time taps go through onReceive, which applies the calendar and alarm settings.
        bindCalendarAlarmClicks(context, views, appWidgetId);
        // The opacity setting is applied as a rounded dark background bitmap.
        setBackgroundAlpha(context, views, appWidgetId, WidgetSettings.getTransparentWidgetOpacity(context));

        // Open app
        Intent secondIntent = new Intent(context, MainActivity.class);
        // The action carries the widget id to keep this pending intent separate per widget.
        secondIntent.setAction(String.valueOf(appWidgetId));
        secondIntent.putExtra("appWidgetId", appWidgetId);
        secondIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent secondPendingIntent =
                PendingIntent.getActivity(context, PendingIntent.FLAG_UPDATE_CURRENT,
                        secondIntent, GpsUtils.getDefaultPendingFlags());
        views.setOnClickPendingIntent(R.id.rl_widget, secondPendingIntent);

        return views;
    }

    /** Returns the offset in milliseconds of the given weather. */
    protected int getUtcOffset(Address address, WeatherEntity weather) {
        // The offset comes from the weather entity itself.
        return weather.getOffsetMillis();
    }

    /** Creates a broadcast pending intent with the specified action for the widget **/
    protected PendingIntent createBroadcastIntent(final Context context, final int appWidgetId, final String action) {
        // The explicit target is the concrete subclass, so the broadcast returns to the same
        // provider type that drew the button.
        Intent intent = new Intent(context, getClass());
        // Foreground priority lets the tap be handled without background broadcast delays.
        intent.setFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent.putExtra("appWidgetId", appWidgetId);
        // onReceive reads the command from this extra, not from the action.
        intent.putExtra("com.smartapps.studio.weather.WIDGET_ACTION", action);
        // Action plus widget id makes each pending intent unique despite the shared request code
        // 0; for example "WIDGET_OPEN_ALARM" and widget 7 give "WIDGET_OPEN_ALARM7".
        intent.setAction(action + String.valueOf(appWidgetId));
        return PendingIntent.getBroadcast(context, 0, intent, GpsUtils.getDefaultPendingFlags());
    }

    /**
     * Binds every click target and the settings and warning visibility on a full widget layout;
     * the address only supplies the name passed to the main activity.
     */
    protected void bindViews(Context context, RemoteViews views, int appWidgetId, Address address) {
        //<editor-fold desc="intents">
        PendingIntent nextIntent = createBroadcastIntent(context, appWidgetId,
                "com.smartapps.studio.weather.WIDGET_NEXT");
        PendingIntent prevIntent = createBroadcastIntent(context, appWidgetId,
                "com.smartapps.studio.weather.WIDGET_PREVIOUS");
        PendingIntent refreshIntent = createBroadcastIntent(context, appWidgetId,
                "com.smartapps.studio.weather.WIDGET_REFRESH");
        // The action "Fake Refresh" matches no branch in onReceive, so tapping the spinning icon
        // only initialises and logs.
        PendingIntent fakeRefreshIntent = createBroadcastIntent(context, appWidgetId,
                "Fake Refresh");
        PendingIntent warningIntent = createBroadcastIntent(context, appWidgetId,
                "WIDGET_POWER_SAVE_MODE_WARNING");

        //</editor-fold>

        //<editor-fold desc="bind buttons">
        // Buttons
        views.setOnClickPendingIntent(R.id.iv_next_widget, nextIntent);
        // Next and previous both end up in the pager through onReceive.
        views.setOnClickPendingIntent(R.id.iv_previous_widget, prevIntent);

        // Refresh
        views.setOnClickPendingIntent(R.id.iv_refresh_widget, refreshIntent);
        views.setOnClickPendingIntent(R.id.iv_refresh_widget_animation, fakeRefreshIntent);

        // Power save mode warning
        views.setOnClickPendingIntent(R.id.iv_widget_warning, warningIntent);

        // List item clicks
        views.setPendingIntentTemplate(R.id.widget_daily_list, createBroadcastIntent(context, appWidgetId,
                "com.smartapps.studio.weather.WIDGET_DAILY_NEXT"));
        // Templates for list rows; each row's fill-in intent is combined with these, and onReceive
        // then advances the hourly or daily list of this widget.
        views.setPendingIntentTemplate(R.id.widget_hourly_list, createBroadcastIntent(context, appWidgetId,
                "com.smartapps.studio.weather.WIDGET_HOURLY_NEXT"));

        // Shared with the transparent fallback so both layouts handle date and time taps the same
        // way.
        bindCalendarAlarmClicks(context, views, appWidgetId);

        //open activity
        Intent secondIntent = new Intent(context, MainActivity.class);
        secondIntent.setAction(String.valueOf(appWidgetId));
        // A null address sends an empty name rather than leaving the extra out.
        secondIntent.putExtra("address_name",
                address == null ? "" : address.getFormattedAddress());
        // CLEAR_TASK starts the app afresh on the widget's address instead of resuming the
        // previous screen.
        secondIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent secondPendingIntent;
        // Android 12 and later require a mutability flag, which this branch supplies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            secondPendingIntent = PendingIntent.getActivity(context, PendingIntent.FLAG_UPDATE_CURRENT,
                    secondIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        else
            secondPendingIntent = PendingIntent.getActivity(context, PendingIntent.FLAG_UPDATE_CURRENT,
                    secondIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The whole background acts as the tap target for opening the app.
        views.setOnClickPendingIntent(R.id.iv_background_widget, secondPendingIntent);

        //open setting
        Intent settingIntent = new Intent(context, MainActivity.class);
        // The extra tells the main activity to open the widget settings screen.
        settingIntent.putExtra("OPEN_WIDGET_SETTINGS", "OPEN_WIDGET_SETTINGS");
        settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent settingPendingIntent;
        // The request code differs from the one used for the open-app intent, so the two pending
        // intents don't replace each other.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            settingPendingIntent = PendingIntent.getActivity(context, PendingIntent.FLAG_ONE_SHOT,
                    settingIntent, PendingIntent.FLAG_IMMUTABLE);
        else
            settingPendingIntent = PendingIntent.getActivity(context, PendingIntent.FLAG_ONE_SHOT,
                    settingIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //</editor-fold>

        //<editor-fold desc="visibility">
        views.setOnClickPendingIntent(R.id.iv_widget_setting, settingPendingIntent);

        // The settings icon appears only when the user chose to show it on the widget.
        if (WidgetSettings.isShowSettingOnWidget(context))
            views.setViewVisibility(R.id.iv_widget_setting, View.VISIBLE);
        else
            views.setViewVisibility(R.id.iv_widget_setting, View.GONE);

        // The warning icon, and so the toast in onReceive, appears only while power save mode is
        // active.
        if (WeatherUtils.isPowerSaveMode(context))
            views.setViewVisibility(R.id.iv_widget_warning, View.VISIBLE);
        else
            views.setViewVisibility(R.id.iv_widget_warning, View.GONE);
        //</editor-fold>
    }

    /**
     * Routes date and clock taps to onReceive, which picks calendar, alarm or main activity from
     * the widget settings.
     */
    private void bindCalendarAlarmClicks(final Context context, final RemoteViews views, final int appWidgetId) {
        // Create the pending intents
        PendingIntent calIntent = createBroadcastIntent(context, appWidgetId, "WIDGET_OPEN_CALENDAR");
        PendingIntent alarmIntent = createBroadcastIntent(context, appWidgetId, "WIDGET_OPEN_ALARM");
        // Assign the pending intent to the appropriate views
        views.setOnClickPendingIntent(R.id.tv_widget_date, calIntent);
        views.setOnClickPendingIntent(R.id.tv_widget_hour, alarmIntent);
    }

    /** Goes to the main activity */
    private void openMainActivity(final Context context, final int appWidgetId) {
        // Open app
        try {
            // The stored address id lets the main activity open on the location this widget shows.
            long addressId = WidgetStore.getWidgetAddressId(context, appWidgetId);
            Intent secondIntent = new Intent(context, MainActivity.class);
            secondIntent.setAction(String.valueOf(appWidgetId));
            secondIntent.putExtra("address_id", addressId);
            secondIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Starting from the receiver context needs NEW_TASK; any failure is caught and only
            // printed.
            context.startActivity(secondIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the height stored by onAppWidgetOptionsChanged; the default 1 means "never reported",
     * which fails every threshold. Thresholds are 89, 198, 308 and 417, and rows 1 and 2 also pass
     * when the device model starts with the fixed prefix.
     */
    protected boolean hasEnoughHeight(Context context) {
        String deviceName = Build.MODEL;
        if (getRowCount() == 1) {
            return PreferenceStore.getInt(context,
                    "APPWIDGET_MAX_HEIGHT_ONE_ROW", 1) >= 89
                    || deviceName.startsWith("SM-G950F");
        } else if (getRowCount() == 2) {
            return PreferenceStore.getInt(context,
                    "APPWIDGET_MAX_HEIGHT_TWO_ROW", 1) >= 198
                    || deviceName.startsWith("SM-G950F");
        } else if (getRowCount() == 3) {
            return PreferenceStore.getInt(context,
                    "APPWIDGET_MAX_HEIGHT_THREE_ROW", 1) >= 308;
        } else if (getRowCount() == 4) {
            return PreferenceStore.getInt(context,
                    "APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1) >= 417;
        }
        return false;
    }

    /**
     * Uses the same thresholds as setLargeResolution in onAppWidgetOptionsChanged, so both agree
     * for a given stored height.
     */
    protected boolean hasLargeLayoutHeight(Context context) {
        if (getRowCount() == 1) {
            return PreferenceStore.getInt(context,
                    "APPWIDGET_MAX_HEIGHT_ONE_ROW", 1) >= 100;
        } else if (getRowCount() == 2) {
            return PreferenceStore.getInt(context,
                    "APPWIDGET_MAX_HEIGHT_TWO_ROW", 1) >= 224;
        } else if (getRowCount() == 3) {
            return PreferenceStore.getInt(context,
                    "APPWIDGET_MAX_HEIGHT_THREE_ROW", 1) >= 345;
        } else if (getRowCount() == 4) {
            return PreferenceStore.getInt(context,
                    "APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1) >= 468;
        }
        return false;
    }

    /**
     * Highest tier; for example a three-row widget at 420 passes all three checks, while at 350 it
     * passes the enough and large checks but not this one.
     */
    protected boolean hasExtraLargeLayoutHeight(Context context) {
        if (getRowCount() == 1) {
            return PreferenceStore.getInt(context,
                    "APPWIDGET_MAX_HEIGHT_ONE_ROW", 1) >= 125;
        } else if (getRowCount() == 2) {
            return PreferenceStore.getInt(context,
                    "APPWIDGET_MAX_HEIGHT_TWO_ROW", 1) >= 270;
        } else if (getRowCount() == 3) {
            return PreferenceStore.getInt(context,
                    "APPWIDGET_MAX_HEIGHT_THREE_ROW", 1) >= 415;
        } else if (getRowCount() == 4) {
            return PreferenceStore.getInt(context,
                    "APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1) >= 560;
        }
        return false;
    }

//<editor-fold desc="Preferences">

    /** Reloads the preference information into the member vars */
    private void loadPreferences(final Context context) {
        // A failure keeps the previous values, so the defaults or the last loaded settings stay in
        // effect.
        try {
            timeFormat = AppSettings.getTimeFormat(context);
            tempUnit = AppSettings.getTemperatureUnit(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
//</editor-fold>

    protected void pushViews(Context context, int[] allWidgetIds, RemoteViews views) {
        // With ids the given widgets are updated; with null every widget of this provider class is
        // updated through its component name.
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        if (allWidgetIds != null) {
            widgetManager.updateAppWidget(allWidgetIds, views);
        } else {
            ComponentName thisWidget = new ComponentName(context, this.getClass());
            widgetManager.updateAppWidget(thisWidget, views);
        }
    }

    /**
     * The intent carries the refresh marker, the address id and the widget id, and the data
     * service uses them to refresh and report back.
     */
    protected void startDataRefresh(final Context context, final long addressId, final int appWidgetId) {
        try {
            final Intent azureServiceIntent = new Intent(context, WidgetDataService.class);
            azureServiceIntent.putExtra("com.smartapps.studio.weather.WIDGET_REFRESH",
                    "com.smartapps.studio.weather.WIDGET_REFRESH");
            azureServiceIntent.putExtra("address_id", addressId);
            azureServiceIntent.putExtra("appWidgetId", appWidgetId);
            WidgetDataService.startWidgetRefresh(context, azureServiceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void refreshListData(Context context, int appWidgetId) {
        // Only the eight sizes with hourly and daily lists, opaque and transparent, get a list
        // change notification.
        if (this instanceof WidgetProvider_4x3 || this instanceof WidgetProvider_4x4 ||
                this instanceof WidgetProvider_5x3 || this instanceof WidgetProvider_5x4 ||
                this instanceof WidgetTransparentProvider_4x3 || this instanceof WidgetTransparentProvider_4x4 ||
                this instanceof WidgetTransparentProvider_5x3 || this instanceof WidgetTransparentProvider_5x4) {
            WidgetUpdater.notifyWidgetListsChanged(context, appWidgetId);
        }
    }

    protected void bindRemoteAdapters(Context context, RemoteViews views, int appWidgetId) {
        // The same eight list-bearing classes; smaller widgets have no list views to bind.
        if (this instanceof WidgetProvider_4x3 || this instanceof WidgetProvider_4x4 ||
                this instanceof WidgetProvider_5x3 || this instanceof WidgetProvider_5x4 ||
                this instanceof WidgetTransparentProvider_4x3 || this instanceof WidgetTransparentProvider_4x4 ||
                this instanceof WidgetTransparentProvider_5x3 || this instanceof WidgetTransparentProvider_5x4) {
            // get the hourly service for the listview
            Intent hourlyIntent = new Intent(context, WidgetHourlyService.class);
            hourlyIntent.putExtra("appWidgetId", appWidgetId);
            // Extras are ignored when intents are compared, so the intent's own URI is set as data
            // to give each widget a distinct adapter binding.
            hourlyIntent.setData(Uri.parse(hourlyIntent.toUri(Intent.URI_INTENT_SCHEME)));
            views.setRemoteAdapter(R.id.widget_hourly_list, hourlyIntent);
            // Both lists show the empty layout view while their adapter has no rows.
            views.setEmptyView(R.id.widget_hourly_list, R.id.rl_widget_empty);

            Intent dailyIntent = new Intent(context, WidgetDailyService.class);
            dailyIntent.putExtra("appWidgetId", appWidgetId);
            dailyIntent.setData(Uri.parse(dailyIntent.toUri(Intent.URI_INTENT_SCHEME)));
            views.setRemoteAdapter(R.id.widget_daily_list, dailyIntent);
            views.setEmptyView(R.id.widget_daily_list, R.id.rl_widget_empty);
        }
    }

    protected void showRefreshing(Context context, int appWidgetId, long addressId) {
        // Records which address this widget is refreshing so the result can be matched back to it.
        WidgetStore.putRefreshMapping(context, appWidgetId, addressId);
        final RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId(context));
        views.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
        views.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
        // Pushes the change to this single widget only.
        pushViews(context, new int[]{appWidgetId}, views);
    }

    /**
     * Alpha runs from 0 to 1 and is scaled to 0 to 255 and rounded; for example 0.5 gives 128.
     */
    protected void setBackgroundAlpha(final Context context, final RemoteViews views,
                                      final int appWidgetId, final float alpha) {
        try {
            final Drawable drawable = createGradient(context, R.color.dark, R.color.dark);
            drawable.setAlpha(Math.round(alpha * 255));
            // The drawable is rendered into a bitmap, because RemoteViews can carry a bitmap but
            // not a drawable.
            final Bitmap bitmap = RoundedCornerDrawable.drawableToBitmap(drawable);
            final Canvas canvas = new Canvas(bitmap);
            final RoundedCornerDrawable roundedDrawable = new RoundedCornerDrawable(bitmap);
            roundedDrawable.setCornerRadius(50.0f);
            // The rounded version is drawn back onto the same bitmap it wraps, giving corners with
            // a radius of 50 pixels.
            roundedDrawable.draw(canvas);
            views.setImageViewBitmap(R.id.iv_background_widget, bitmap);
        } catch (Resources.NotFoundException e) {
            Logger.error(e);
        }
    }
}
