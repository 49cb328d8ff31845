/*
 * Builds the side navigation menu as a subview. It inflates a layout, binds its rows and switches
 * with ButterKnife, and turns taps into activity launches, dialogs or calls on a SettingsListener.
 * Each switch mirrors a stored setting read from AppSettings or DailyNewsHelper. The change
 * handlers compare the new checked state with the stored value, so the setChecked calls made by
 * refresh and by dialog callbacks do not repeat side effects. Lock-screen and notification flags
 * are written through NavigationMenuPresenter, while dark-background and news flags are written
 * directly. EventBus SettingEvents repaint the background or re-sync the switches, and the
 * constructor runs onCreate so views and presenter exist before any other call.
 */
package com.studio.weather.ui.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.FragmentUtils;
import com.smartapps.studio.weather.R;
import com.studio.weather.services.OngoingNotificationService;
import com.studio.weather.services.WidgetsControllerService;
import com.studio.weather.ui.main.MainActivity;
import com.studio.weather.ui.mylocation.MyLocationActivity;
import com.studio.weather.ui.premium.UpgradePremiumActivity;
import com.studio.weather.ui.settings.SettingsActivity;
import com.studio.weather.ui.themes.ThemesActivity;
import com.studio.weather.ui.widgets.AppWidgetsActivity;

import app.settings.SettingsListener;
import app.settings.SettingsView;
import app.settings.TestConfigFragment;
import app.settings.UnitSettingsDialog;

import app.weather.ui.DailyNewsHelper;
import app.weather.ui.LanguageSelector;

import app.settings2.AppSettings;
import app.analytics.AnalyticsLogger;
import app.analytics.RemoteConfigManager2;
import app.permission.PermissionHelper;
import app.permission.StoreLinks;
import app.util.BackgroundRunHelper;
import app.util.WeatherUtils;
import app.widget.WidgetUpdater;
import billing.UserManager;
import events.SettingEvent;
import events.SettingKey;
import notifications.DailyNotificationHelper;
import notifications.OngoingNotificationHelper;
import common.ListUtils;
import app.device.MiuiOsHelper;
import base.BaseSubview;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Menu subview that also acts as the SettingsView its presenter drives. Several paths cast the
 * context to MainActivity, so the menu must be created with that activity as its context.
 */
@SuppressLint("NonConstantResourceId")
public class NavigationMenu extends BaseSubview implements SettingsView {

    /**
     * Created and attached in onCreate, detached in onDestroy. It is used for the lock-screen and
     * notification flags only.
     */
    private NavigationMenuPresenter presenter;
    /**
     * Set from outside through setNavigationMenuListener. The home, location, language, settings
     * and store-link handlers call it without a null check, so it must be set before those rows
     * can be tapped.
     */
    private SettingsListener listener;

    @BindView(R.id.tv_version_number)
    TextView tvVersionNumber;
    @BindView(R.id.switch_lock_screen)
    SwitchCompat switchLockScreen;
    @BindView(R.id.switch_daily_notification)
    SwitchCompat switchDailyNotification;
    @BindView(R.id.switch_ongoing_notification)
    SwitchCompat switchOngoingNotification;
    @BindView(R.id.switch_daily_weather_news)
    SwitchCompat switchDailyWeatherNews;
    @BindView(R.id.switch_dark_background)
    SwitchCompat switchDarkBackground;
    @BindView(R.id.ll_running_background_permission)
    LinearLayout llRunningBackgroundPermission;
    @BindView(R.id.ll_miui_os_permission)
    LinearLayout llMiuiOsPermission;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.iv_premium)
    ImageView ivPremium;
    @BindView(R.id.ll_remove_ads)
    LinearLayout llRemoveAds;
    @BindView(R.id.ll_background_location_permission)
    LinearLayout llBackgroundLocationPermission;
    @BindView(R.id.ll_battery_optimize)
    LinearLayout llBatteryOptimize;
    @BindView(R.id.ll_weather_radar)
    LinearLayout llWeatherRadar;
    @BindView(R.id.ll_themes)
    View llThemes;
    @BindView(R.id.ll_test_config)
    View llTestConfig;


    /**
     * Cached from getContext in onCreate. Many paths cast it to MainActivity or Activity.
     */
    private Context context;


    /**
     * Released in onDestroy. After that the bound view fields are null, which is why some
     * callbacks check them before use.
     */
    private Unbinder unbinder;

    public NavigationMenu(Context context) {
        super(context);
        onCreate();
    }

    /***
     * Método para iniciar a vuista do menu de navegação
     */
    @Override
    @SuppressLint("InflateParams")
    public void onCreate() {
        context = getContext();
        // Inflated with a null parent and then added manually, so the layout's root layout params
        // are not applied against this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_navigation_menu, null);
        addView(rootView);
        // Binding must come before every step below, because each of those steps touches bound
        // views. It also wires the click and checked-change handlers.
        unbinder = ButterKnife.bind(this, rootView);

        // Registered here without a guard. onAttachedToWindow checks isRegistered, because
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);

        presenter = new NavigationMenuPresenter(getContext());
        // Attached before refresh, so a change handler that reaches the presenter finds it ready.
        presenter.attachView(this);

        // refresh sets every switch from stored settings. Any setChecked that changes a switch
        // fires its handler, but the handler finds the checked state equal to the stored value and
        // skips its side effects.
        setVersionNumber();
        // Atualiza o view com os settings.
        refresh();
        // Atualiza as permissions views.
        updatePermissionViews();
        // Atualiza a view da permissão de localização em background.
        updateBackgroundLocationPermission();
        // Atualiza o status da opção para as configurações de baterias.
        updateBatteryOptimizeView();
        // Atualiza o background.
        updateBackground();
        // Atualiza o status de premium stats.
        updatePremiumViews();

        // The radar row shows only when the remote config both leaves the radar enabled and hides
        // the bottom bar. For example, radar not hidden with the bottom bar hidden gives VISIBLE.
        // Radar not hidden with the bottom bar shown stays GONE.
        llWeatherRadar.setVisibility(GONE);
        if (!RemoteConfigManager2.getSharedInstance().isRadarHidden() && RemoteConfigManager2.getSharedInstance().isBottomBarHidden())
            llWeatherRadar.setVisibility(VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on resume, because the user may have changed the battery-optimization
        // exemption in system settings while away.
        updateBatteryOptimizeView();
    }

    /**
     * Both rows start hidden and each is then shown on its own condition, so either one, both or
     * neither can appear.
     */
    private void updatePermissionViews() {

        llRunningBackgroundPermission.setVisibility(GONE);
        llMiuiOsPermission.setVisibility(GONE);

        if (BackgroundRunHelper.isRunningBackgroundLimited(context)) {
            llRunningBackgroundPermission.setVisibility(VISIBLE);
        }
        if (MiuiOsHelper.isMiuiOs()) {
            llMiuiOsPermission.setVisibility(VISIBLE);
        }
    }

    @OnClick({R.id.ll_running_background_permission, R.id.ll_miui_os_permission, R.id.ll_battery_optimize,
            R.id.iv_premium, R.id.ll_remove_ads, R.id.ll_widget_settings, R.id.ll_background_location_permission,
            R.id.ll_unit_settings, R.id.ll_weather_radar, R.id.ll_test_config})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_premium:
            case R.id.ll_remove_ads:
                getBaseActivity()
                        .startActivity(new Intent(context, UpgradePremiumActivity.class));
                break;
            case R.id.ll_background_location_permission:
                // Show background location settings.
                ((MainActivity) context).requestBackgroundLocation();
                break;
            case R.id.ll_miui_os_permission:
                // Show settings for Miui Os.
                MiuiOsHelper.openMiuiPermissionSettings(context);
                break;
            case R.id.ll_running_background_permission:
                // Show running background settings.
                BackgroundRunHelper.openRunningBackgroundSettings(context, null);
                break;
            case R.id.ll_weather_radar:
                // Unlike the other MainActivity paths, this one checks the type first and silently
                // does nothing for other activities.
                if (getBaseActivity() instanceof MainActivity) {
                    ((MainActivity) getBaseActivity()).showRadarView();
                }
                break;
            case R.id.ll_battery_optimize:
                // Show battery optimize settings.
                getBaseActivity().checkBatteryOptimization(false);
                break;
            case R.id.ll_test_config:
                // Adds the fragment into the activity's content container. The two boolean flags
                // are passed as FragmentUtils expects.
                FragmentUtils.add(getBaseActivity().getSupportFragmentManager(),
                        new TestConfigFragment(), android.R.id.content, false, true);
                break;
            case R.id.ll_unit_settings:
                // Guards against a second tap creating a second dialog while one is still showing.
                // The first tap creates the field, because dialog is null until then.
                if (dialog != null && dialog.isDialogShowing()) {
                    return;
                }
                // Show unit settings.
                dialog = new UnitSettingsDialog(getBaseActivity());
                dialog.showUnitSettings();
                break;
            case R.id.ll_widget_settings:
                // Show widget settings.
                ((Activity)context)
                        .startActivityForResult(new Intent(getContext(), AppWidgetsActivity.class), 222);
                break;
            default:
                // Do nothing.
                break;
        }
    }

    @OnClick(R.id.ll_themes)
    void onThemes() {
        // Show themes.
        context.startActivity(new Intent(context, ThemesActivity.class));
    }

    public void updateBackgroundLocationPermission() {
        // Hidden first, then shown only if the asynchronous check hands true to the callback. The
        // row stays hidden on false.
        llBackgroundLocationPermission.setVisibility(GONE);
        ((MainActivity) context).checkBackgroundLocation(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean hasPermission) {
                // The callback may arrive after onDestroy has unbound the views, so the field can
                // be null by then.
                if (hasPermission && llBackgroundLocationPermission != null) {
                    llBackgroundLocationPermission.setVisibility(VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.ll_home)
    void onHome() {
        // Uses listener with no null check, so setNavigationMenuListener must have been called.
        listener.onStart2();
    }

    @OnClick(R.id.ll_my_location)
    void onMyLocation() {
        // If location is ready, MyLocationActivity opens with request code 221. Otherwise the
        // listener is asked to refresh. Either way onStop2 runs afterwards.
        if (ListUtils.isLocationReady(context)) {
            ((Activity) context).startActivityForResult(new Intent(context, MyLocationActivity.class), 221);
        } else {
            listener.onRefresh();
        }
        listener.onStop2();
    }

    @OnClick(R.id.ll_languages_selector)
    void onChangeLanguages() {
        new LanguageSelector().selectLanguage(context);
        // As in the other navigation handlers, onStop2 follows the action. The activity launch or
        // dialog is started before the listener is notified.
        listener.onStop2();
    }

    @OnClick(R.id.ll_setting)
    void onSetting() {
        context.startActivity(new Intent(context, SettingsActivity.class));
        listener.onStop2();
    }

    @OnClick(R.id.ll_share_app)
    void onShareApp() {
        // Share app.
        StoreLinks.shareApp(getContext());
        listener.onStop2();
    }

    @OnClick(R.id.ll_rate_app)
    void onRateApp() {
        // Rate app.
        StoreLinks.openRateApp(getContext());
        listener.onStop2();
    }

    @OnClick(R.id.ll_feedback)
    void onFeedback() {
        // Send feedback.
        StoreLinks.openFeedback(getContext());
        listener.onStop2();
    }

    @OnClick(R.id.ll_more_apps)
    void onMoreApps() {
        // More apps.
        StoreLinks.openMoreApps(getContext());
        listener.onStop2();
    }

    @OnClick(R.id.ll_privacy_policy)
    void onPrivacyPolicy() {
        // Open privacy policy.
        WeatherUtils.openUrl(context, "https://policy.example/app/");
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guarded, because onCreate already registered and a re-attach after a detach must
        // re-subscribe without registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops event delivery while the view is off-window. A later attach registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        // Order matters: the presenter is detached and the views unbound before unregistering.
        // After this, the bound fields are null.
        presenter.detachView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     *
     *  ON CHECKED CHANGED
     *
     * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

    /**
     * Modifica o flag do settings de dailing notification.
     */
    @OnCheckedChanged(R.id.switch_daily_notification)
    void onDailyNotificationCheckedChanged(boolean isChecked) {
        // The stored-value comparison stops the programmatic setChecked from refresh or dialog
        // callbacks from re-scheduling or re-cancelling. If the state already matches, only the
        // row updates below run.
        if (isChecked != AppSettings.isDailyNotificationEnabled(context)) {
            if (isChecked) {
                if (PermissionHelper.getInstance().areNotificationsEnabled(context)) {
                    // Read before the presenter call, so the background-location request depends
                    // on the value stored before this change.
                    boolean oldEnable = AppSettings.isDailyNotificationEnabled(context);
                    presenter.setDailyNotificationEnabled(true);
                    if (!oldEnable) {
                        ((MainActivity) context).requestBackgroundLocation();
                    }
                    // Schedule the daily notification.
                    DailyNotificationHelper.scheduleDailyNotification(context);
                } else {
                    // With notifications disabled at system level, the choice goes to a dialog.
                    // The first callback stores false, cancels the schedule and unchecks the
                    // switch. The flag is stored before unchecking, so the re-entrant handler call
                    // finds no difference. The second callback stores true without scheduling.
                    getBaseActivity().showNotificationPermissionDialog(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            presenter.setDailyNotificationEnabled(false);
                            DailyNotificationHelper.cancelDailyNotification(getContext());
                            switchDailyNotification.setChecked(false);
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            presenter.setDailyNotificationEnabled(true);
                        }
                    });
                }
                // Runs on every turn-on path, whether or not notification permission was already
                // granted.
                getBaseActivity().checkBatteryOptimization(false);
            } else {
                presenter.setDailyNotificationEnabled(false);
                DailyNotificationHelper.cancelDailyNotification(getContext());
            }
        }

        // Update battery view.
        updateBatteryOptimizeView();

        // Check for background location permissions.
        updateBackgroundLocationPermission();
    }

    /**
     * Hidden first. On API 23 and above it shows only when the app is not exempt from battery
     * optimization and either the daily notification or the rain/snow alarm is on. Example: not
     * exempt, daily off, alarm on gives VISIBLE. Exempt with both on stays GONE. Below API 23 the
     * row is always hidden.
     */
    public void updateBatteryOptimizeView() {
        llBatteryOptimize.setVisibility(GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Checks the exemption for this literal package name rather than reading it from the
            // context.
            boolean isIgnoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations("com.smartapps.studio.weather");
            if (!isIgnoringBatteryOptimizations && (AppSettings.isDailyNotificationEnabled(context) || AppSettings.isRainSnowAlarmEnabled(context))) {
                llBatteryOptimize.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Modifica o flag do settings de ongoing notification.
     */
    @OnCheckedChanged(R.id.switch_ongoing_notification)
    void onGoingNotificationCheckedChanged(boolean isChecked) {
        // Same flow as the daily notification handler. On enable it starts the ongoing service
        // with the application context, and on disable it cancels the notification. The
        // stored-value check again keeps programmatic setChecked calls from repeating these
        // effects.
        if (isChecked != AppSettings.isOngoingNotificationEnabled(context)) {
            if (isChecked) {
                if (PermissionHelper.getInstance().areNotificationsEnabled(context)) {
                    boolean oldEnable = AppSettings.isOngoingNotificationEnabled(context);
                    presenter.setOngoingNotificationEnabled(true);
                    if (!oldEnable) {
                        ((MainActivity) context).requestBackgroundLocation();
                    }
                    // Start the service.
                    OngoingNotificationHelper.startOngoingService(context.getApplicationContext());
                } else {
                    // The first callback stores false, cancels the notification and unchecks the
                    // switch. The second stores true without starting the service.
                    getBaseActivity().showNotificationPermissionDialog(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            presenter.setOngoingNotificationEnabled(false);
                            OngoingNotificationHelper.cancelNotification(getContext());
                            switchOngoingNotification.setChecked(false);
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            presenter.setOngoingNotificationEnabled(true);
                        }
                    });
                }
            } else {
                presenter.setOngoingNotificationEnabled(false);
                OngoingNotificationHelper.cancelNotification(getContext());
            }
        }

        // Check for background location permissions.
        updateBackgroundLocationPermission();
    }

    /**
     * Modifica o flag do settings de lock screen.
     */
    @OnCheckedChanged(R.id.switch_lock_screen)
    void onLockScreenCheckedChanged(boolean isChecked) {
        // The inner checks repeat the outer comparison, so the branches run only when the stored
        // flag differs from the switch.
        if (isChecked != AppSettings.isLockScreenEnabled(context)) {
            if (isChecked) {
                if (!AppSettings.isLockScreenEnabled(context)) {
                    // Without overlay permission, only the permission dialog is shown and the flag
                    // is not written in this branch.
                    if (PermissionHelper.getInstance().canDrawOverlays(context)) {
                        // Turn on the lock screen.
                        presenter.setLockScreenEnabled(true);
                        WidgetsControllerService.startServiceSafely(context);
                    } else {
                        showOverlayPermissionDialog();
                    }
                }
            } else {
                if (AppSettings.isLockScreenEnabled(context)) {
                    // Turning off is not applied here. The confirmation dialog decides through
                    // disableLockScreen or keepLockScreen.
                    showLockScreenDialog();
                }
            }
        }
        // Check for background location permissions.
        updateBackgroundLocationPermission();
    }

    /**
     * Modifica o flag do settings de Weather news.
     */
    @OnCheckedChanged(R.id.switch_daily_weather_news)
    void onWeatherNewsCheckedChanged(boolean isChecked) {
        // Unlike the other switches, there is no top-level comparison. Each branch compares with
        // DailyNewsHelper itself, so repeated calls with an unchanged state do nothing but the row
        // update below.
        if (isChecked) {
            // Turn on daily news.
            if (!DailyNewsHelper.isNewsEnabled(getContext())) {
                DailyNewsHelper.setNewsEnabled(getContext(), true);
                ((MainActivity) getContext()).checkNewsPermission(false);
            }
        } else {
            // Turn off daily news.
            if (DailyNewsHelper.isNewsEnabled(getContext())) {
                // When MainActivity has flagged openSettingsRequested, the news is turned off
                // without asking and the flag is cleared so the next turn-off asks again.
                if (((MainActivity) getContext()).openSettingsRequested) {
                    // Turn off news.
                    DailyNewsHelper.setNewsEnabled(getContext(), false);
                    switchDailyWeatherNews.setChecked(false);
                    ((MainActivity) getContext()).openSettingsRequested = false;
                } else {
                    // Otherwise confirmation is asked first. The dialog re-checks the switch,
                    // which re-enters this handler with true. Since news is still enabled, that
                    // call changes nothing.
                    showDailyWeatherNewsDialog();
                }
            }
        }
        // Check for background location permissions.
        updateBackgroundLocationPermission();
    }

    /**
     * Modifica o estado do flag do estado do fundo dark mode.
     */
    @OnCheckedChanged(R.id.switch_dark_background)
    void onDarkBackgroundCheckedChanged(boolean isChecked) {
        // Only a real change writes the flag, repaints and logs. For example, turning it on logs
        // the extra "enable_true".
        if (isChecked != AppSettings.isDarkBackgroundEnabled(context)) {
            AppSettings.setDarkBackgroundEnabled(context, isChecked);
            updateBackground();
            AnalyticsLogger.logEventWithExtra("setting_dark_background_changed", "enable_" + isChecked);
        }
        // Update the widgets if they are present.
        WidgetUpdater.updateWidgetsIfPresent(getContext());
        // Refresh the ongoing notification when it is enabled.
        if (switchOngoingNotification.isChecked()) {
            OngoingNotificationService.start(context);
        }
    }

    /**
     * Listener para o evento do dark background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetting(SettingEvent event) {
        // Both subscriber methods take SettingEvent, so EventBus delivers every such event to each
        // of them and each filters by key.
        if (event.setting == SettingKey.DARK_BACKGROUND_ENABLE) {
            updateBackground();
        }
    }

    /**
     * Listener para os eventos de atualização para os settings de ongoing notification e lock screen.
     *
     * @param event O evento do settings a ser captado.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingEvent event) {
        // Re-syncs all switches when either setting changes elsewhere. The guarded handlers make
        // the resulting setChecked calls side-effect free.
        if (event.setting == SettingKey.LOCK_SCREEN_ENABLE
                || event.setting == SettingKey.ONGOING_NOTIFICATION_ENABLE) {
            refresh();
        }
    }

    /**
     * Método para mostrar o menu de opções de desabilitar o lock screen.
     */
    private void showLockScreenDialog() {
        // Not cancelable, so the user must pick turn off or keep it. Until then the switch stays
        // unchecked while the stored flag is still on.
        new MaterialDialog.Builder(context)
                .cancelable(false)
                .title(R.string.lbl_lock_screen)
                .content(context.getString(R.string.lbl_confirm_turn_off_lock_screen))
                .positiveText(context.getString(R.string.lbl_turn_off))
                .positiveColor(ContextCompat.getColor(context, R.color.secondary_text_color))
                .onPositive(this::disableLockScreen)
                .negativeText(context.getString(R.string.lbl_keep_it))
                .onNegative(this::keepLockScreen)
                .build()
                .show();
    }

    /**
     * Método para mostrar o menu de opções de desabilitar notícias de clima.
     */
    public void showDailyWeatherNewsDialog() {
        // Puts the switch back to checked before asking. Tapping keep it has no handler, so the
        // switch simply stays checked.
        switchDailyWeatherNews.setChecked(true);
        new MaterialDialog.Builder(getContext())
                .title(R.string.lbl_daily_weather_news)
                .content(R.string.lbl_confirm_turn_off_weather_news)
                .positiveText(R.string.lbl_turn_off)
                .positiveColor(ContextCompat.getColor(context, R.color.secondary_text_color))
                .onPositive(this::disableDailyWeatherNews)
                .negativeText(R.string.lbl_keep_it)
                .build()
                .show();
    }

    /**
     * Método usado para desativar o lock screen.
     *
     * @param dialog Interface do material dialog.
     * @param which  Qual action está sendo escolhida.
     */
    private void disableLockScreen(MaterialDialog dialog, DialogAction which) {
        // Routes the write through the presenter and then re-evaluates the background location
        // row.
        presenter.setLockScreenEnabled(false);
        updateBackgroundLocationPermission();
    }

    /**
     * Método para manter o lock screen.
     *
     * @param dialog Interface do material dialog.
     * @param which  Qual action está sendo escolhida.
     */
    private void keepLockScreen(MaterialDialog dialog, DialogAction which) {
        // Stores true again through the presenter. This method does not re-check the switch
        // itself.
        presenter.setLockScreenEnabled(true);
    }

    /***
     * Método para desativar o daily weather news.
     * @param dialog Interface do material dialog.
     * @param which Qual é a action que está sendo escolhida.
     */
    private void disableDailyWeatherNews(MaterialDialog dialog, DialogAction which) {
        // The flag is cleared before unchecking, so the re-entrant change handler sees news
        // already disabled and does not show the dialog again.
        DailyNewsHelper.setNewsEnabled(getContext(), false);
        switchDailyWeatherNews.setChecked(false);
        updateBackgroundLocationPermission();
    }

    /**
     * Método para mostrar o menu de opções para overlay.
     */
    public void showOverlayPermissionDialog() {
        // Not cancelable, with only one button. Pressing it opens the system overlay settings, and
        // the lock-screen flag stays as it was.
        new MaterialDialog.Builder(context)
                .cancelable(false)
                .title(R.string.lbl_overlay_permission)
                .content(R.string.lbl_overlay_permission_description)
                .negativeText(R.string.lbl_ok)
                .onNegative(this::requestOverlayPermission)
                .build()
                .show();
    }

    /**
     * Método para requerir a permissão de overlay.
     *
     * @param dialog Interface do material dialog.
     * @param which  Qual action está sendo escolhida.
     */
    private void requestOverlayPermission(MaterialDialog dialog, DialogAction which) {
        // Open overlay setting.
        PermissionHelper.getInstance().openOverlaySettings(context);
    }

    /**
     * Atualiza o fundo da aplicação.
     */
    private void updateBackground() {
        // Picks the dark or the default drawable from the stored flag. It is called from onCreate,
        // the dark switch handler and the SettingEvent subscriber.
        if (AppSettings.isDarkBackgroundEnabled(context)) {
            WeatherUtils.loadImageWithFallback(context, R.drawable.bg_dark_background, ivBackground);
        } else {
            WeatherUtils.loadImageWithFallback(context, R.drawable.bg_settings, ivBackground);
        }
    }

    /**
     * Seta o número da versão.
     */
    private void setVersionNumber() {
        tvVersionNumber.setText("2.7.1");
    }

    /**
     * Refresh do stats de todos os settings.
     */
    @Override
    public void refresh() {
        // Each setChecked that changes a switch fires its change handler. Those handlers see the
        // stored value equal to the new state and skip their side effects.
        switchLockScreen.setChecked(AppSettings.isLockScreenEnabled(context));
        switchDailyNotification.setChecked(AppSettings.isDailyNotificationEnabled(context));
        switchOngoingNotification.setChecked(AppSettings.isOngoingNotificationEnabled(context));
        switchDailyWeatherNews.setChecked(DailyNewsHelper.isNewsEnabled(context));
        switchDarkBackground.setChecked(AppSettings.isDarkBackgroundEnabled(context));
    }

    /**
     * Seta o listener.
     */
    public void setNavigationMenuListener(SettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Desmarca os settings do daily weather news.
     */
    public void uncheckDailyWeatherNews() {
        // May be called after onDestroy, when ButterKnife has nulled the field.
        if (switchDailyWeatherNews != null) {
            switchDailyWeatherNews.setChecked(false);
        }
    }

    /**
     * Atualiza os views para premium stats.
     */
    public void updatePremiumViews() {
        // Premium users see the badge and lose the remove-ads row. Everyone else sees the reverse,
        // so exactly one of the two is visible.
        if (UserManager.obtain(context).isPremium()) {
            ivPremium.setVisibility(VISIBLE);
            llRemoveAds.setVisibility(GONE);
        } else {
            ivPremium.setVisibility(GONE);
            llRemoveAds.setVisibility(VISIBLE);
        }
    }

    /**
     * Holds the last unit settings dialog so onViewClicked can ignore taps while it is showing. It
     * is null until the first tap on that row.
     */
    private UnitSettingsDialog dialog;

}
