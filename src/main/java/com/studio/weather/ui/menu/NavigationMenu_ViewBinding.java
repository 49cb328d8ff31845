/*
 * Binds a NavigationMenu to the views of its inflated layout. The constructor looks up each
 * required view by id, stores it in the target's fields and attaches listeners that forward
 * checked changes and clicks to target methods. Five switches report their new checked state,
 * while the remaining rows forward debounced clicks, many of them to the shared
 * onViewClicked(View). Each view that gets a listener is also kept in a private field here, so
 * unbind() can remove every listener and null every reference, after which this binding cannot be
 * used again.
 */
package com.studio.weather.ui.menu;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;

public class NavigationMenu_ViewBinding implements Unbinder {
  /**
   * The bound menu, set in the constructor and cleared first in unbind(), which treats null here
   * as a sign of a second unbind.
   */
  private NavigationMenu target;

  /**
   * Each view field below holds the view a listener was attached to, so unbind() can detach that
   * listener. Some of these views, from ll_home onward, have no matching field on the target.
   */
  private View viewSwitchLockScreen;

  private View viewSwitchDailyNotification;

  private View viewSwitchOngoingNotification;

  private View viewSwitchDailyWeatherNews;

  private View viewSwitchDarkBackground;

  private View viewBackgroundLocationPermission;

  private View viewRunningBackgroundPermission;

  private View viewMiuiOsPermission;

  private View viewBatteryOptimize;

  private View viewWeatherRadar;

  private View viewRemoveAds;

  private View premiumIcon;

  private View viewThemes;

  private View viewTestConfig;

  private View viewHomeSettingMenu;

  private View viewEditMyLocation;

  private View viewSettingMenu;

  private View viewLanguages;

  private View viewPrivacyPolicy;

  private View viewShareApp;

  private View viewFeedback;

  private View viewRateApp;

  private View viewMoreApps;

  private View viewWidgetSettings;

  private View viewUnitSettings;

  /**
   * Every lookup must succeed: findRequiredView throws if the id is absent from source, and its
   * description string names the field and method involved. A missing row therefore makes the
   * whole construction fail.
   */
  public NavigationMenu_ViewBinding(NavigationMenu target, View source) {
    this.target = target;

    // Reused as a scratch slot: each assignment inside the findRequiredView call captures the raw
    // view before castView narrows it, and that raw view is what gets stored for unbinding.
    View view;
    // castView checks that the found view is a SwitchCompat and throws otherwise. The listener is
    // then set through the CompoundButton type, which declares setOnCheckedChangeListener.
    target.switchLockScreen = Utils.castView(view = Utils.findRequiredView(source, R.id.switch_lock_screen, "field 'switchLockScreen' and method 'onLockScreenCheckedChanged'"), R.id.switch_lock_screen, "field 'switchLockScreen'", SwitchCompat.class);
    viewSwitchLockScreen = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This fires on every checked-state change, including changes made in code with
        // setChecked, so the target sees programmatic updates as well as taps.
        target.onLockScreenCheckedChanged(isChecked);
      }
    });
    target.switchDailyNotification = Utils.castView(view = Utils.findRequiredView(source, R.id.switch_daily_notification, "field 'switchDailyNotification' and method 'onDailyNotificationCheckedChanged'"), R.id.switch_daily_notification, "field 'switchDailyNotification'", SwitchCompat.class);
    viewSwitchDailyNotification = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onDailyNotificationCheckedChanged(isChecked);
      }
    });
    target.switchOngoingNotification = Utils.castView(view = Utils.findRequiredView(source, R.id.switch_ongoing_notification, "field 'switchOngoingNotification' and method 'onGoingNotificationCheckedChanged'"), R.id.switch_ongoing_notification, "field 'switchOngoingNotification'", SwitchCompat.class);
    viewSwitchOngoingNotification = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onGoingNotificationCheckedChanged(isChecked);
      }
    });
    target.switchDailyWeatherNews = Utils.castView(view = Utils.findRequiredView(source, R.id.switch_daily_weather_news, "field 'switchDailyWeatherNews' and method 'onWeatherNewsCheckedChanged'"), R.id.switch_daily_weather_news, "field 'switchDailyWeatherNews'", SwitchCompat.class);
    viewSwitchDailyWeatherNews = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onWeatherNewsCheckedChanged(isChecked);
      }
    });
    target.switchDarkBackground = Utils.castView(view = Utils.findRequiredView(source, R.id.switch_dark_background, "field 'switchDarkBackground' and method 'onDarkBackgroundCheckedChanged'"), R.id.switch_dark_background, "field 'switchDarkBackground'", SwitchCompat.class);
    viewSwitchDarkBackground = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onDarkBackgroundCheckedChanged(isChecked);
      }
    });
    // These two views only need to be looked up and typed. They get no listener, so they have no
    // counterpart field here, and unbind() only nulls them on the target.
    target.tvVersionNumber = Utils.findRequiredViewAsType(source, R.id.tv_version_number, "field 'tvVersionNumber'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.llBackgroundLocationPermission = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_background_location_permission, "field 'llBackgroundLocationPermission' and method 'onViewClicked'"), R.id.ll_background_location_permission, "field 'llBackgroundLocationPermission'", LinearLayout.class);
    viewBackgroundLocationPermission = view;
    // DebouncingOnClickListener suppresses clicks that repeat in quick succession, so a fast
    // double tap reaches the target once. Its callback is doClick rather than onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the clicked view on is how the shared onViewClicked receives which row was
        // tapped. The same handler serves the permission, battery, radar, remove-ads, premium,
        // test-config, widget and unit rows.
        target.onViewClicked(v);
      }
    });
    target.llRunningBackgroundPermission = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_running_background_permission, "field 'llRunningBackgroundPermission' and method 'onViewClicked'"), R.id.ll_running_background_permission, "field 'llRunningBackgroundPermission'", LinearLayout.class);
    viewRunningBackgroundPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMiuiOsPermission = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_miui_os_permission, "field 'llMiuiOsPermission' and method 'onViewClicked'"), R.id.ll_miui_os_permission, "field 'llMiuiOsPermission'", LinearLayout.class);
    viewMiuiOsPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBatteryOptimize = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_battery_optimize, "field 'llBatteryOptimize' and method 'onViewClicked'"), R.id.ll_battery_optimize, "field 'llBatteryOptimize'", LinearLayout.class);
    viewBatteryOptimize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llWeatherRadar = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_weather_radar, "field 'llWeatherRadar' and method 'onViewClicked'"), R.id.ll_weather_radar, "field 'llWeatherRadar'", LinearLayout.class);
    viewWeatherRadar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llRemoveAds = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_remove_ads, "field 'llRemoveAds' and method 'onViewClicked'"), R.id.ll_remove_ads, "field 'llRemoveAds'", LinearLayout.class);
    viewRemoveAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the rows above, this target field is an ImageView, and its stored view is kept as
    // premiumIcon.
    target.ivPremium = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_premium, "field 'ivPremium' and method 'onViewClicked'"), R.id.iv_premium, "field 'ivPremium'", ImageView.class);
    premiumIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No cast is needed because the target field accepts a plain View. The found view is assigned
    // directly, then read back from the target to be stored and given its listener.
    target.llThemes = Utils.findRequiredView(source, R.id.ll_themes, "field 'llThemes' and method 'onThemes'");
    viewThemes = target.llThemes;
    target.llThemes.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThemes();
      }
    });
    target.llTestConfig = Utils.findRequiredView(source, R.id.ll_test_config, "field 'llTestConfig' and method 'onViewClicked'");
    viewTestConfig = target.llTestConfig;
    target.llTestConfig.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views have no target field, so the lookup result lives only in the local
    // and the private field. The rows up to ll_more_apps each call a no-argument target method.
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onHome'");
    viewHomeSettingMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_location, "method 'onMyLocation'");
    viewEditMyLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onSetting'");
    viewSettingMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_languages_selector, "method 'onChangeLanguages'");
    viewLanguages = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeLanguages();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy_policy, "method 'onPrivacyPolicy'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_app, "method 'onShareApp'");
    viewShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onFeedback'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rate_app, "method 'onRateApp'");
    viewRateApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_apps, "method 'onMoreApps'");
    viewMoreApps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreApps();
      }
    });
    // These last two rows also have no target field, yet they share onViewClicked with the
    // field-backed rows and pass it the clicked view.
    view = Utils.findRequiredView(source, R.id.ll_widget_settings, "method 'onViewClicked'");
    viewWidgetSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unit_settings, "method 'onViewClicked'");
    viewUnitSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NavigationMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields leaves the menu holding no references to these views once
    // unbinding finishes.
    target.switchLockScreen = null;
    target.switchDailyNotification = null;
    target.switchOngoingNotification = null;
    target.switchDailyWeatherNews = null;
    target.switchDarkBackground = null;
    target.tvVersionNumber = null;
    target.ivBackground = null;
    target.llBackgroundLocationPermission = null;
    target.llRunningBackgroundPermission = null;
    target.llMiuiOsPermission = null;
    target.llBatteryOptimize = null;
    target.llWeatherRadar = null;
    target.llRemoveAds = null;
    target.ivPremium = null;
    target.llThemes = null;
    target.llTestConfig = null;

    ((CompoundButton) viewSwitchLockScreen).setOnCheckedChangeListener(null);
    // Each listener set in the constructor captured the constructor's target parameter, not
    // this.target. Clearing the listener on the view is therefore what stops later events from
    // still reaching the menu and keeps the view from holding it.
    viewSwitchLockScreen = null;
    ((CompoundButton) viewSwitchDailyNotification).setOnCheckedChangeListener(null);
    viewSwitchDailyNotification = null;
    ((CompoundButton) viewSwitchOngoingNotification).setOnCheckedChangeListener(null);
    viewSwitchOngoingNotification = null;
    ((CompoundButton) viewSwitchDailyWeatherNews).setOnCheckedChangeListener(null);
    viewSwitchDailyWeatherNews = null;
    ((CompoundButton) viewSwitchDarkBackground).setOnCheckedChangeListener(null);
    viewSwitchDarkBackground = null;
    // Click rows are cleared the same way but without a cast, since setOnClickListener is declared
    // on View itself.
    viewBackgroundLocationPermission.setOnClickListener(null);
    viewBackgroundLocationPermission = null;
    viewRunningBackgroundPermission.setOnClickListener(null);
    viewRunningBackgroundPermission = null;
    viewMiuiOsPermission.setOnClickListener(null);
    viewMiuiOsPermission = null;
    viewBatteryOptimize.setOnClickListener(null);
    viewBatteryOptimize = null;
    viewWeatherRadar.setOnClickListener(null);
    viewWeatherRadar = null;
    viewRemoveAds.setOnClickListener(null);
    viewRemoveAds = null;
    premiumIcon.setOnClickListener(null);
    premiumIcon = null;
    viewThemes.setOnClickListener(null);
    viewThemes = null;
    viewTestConfig.setOnClickListener(null);
    viewTestConfig = null;
    viewHomeSettingMenu.setOnClickListener(null);
    viewHomeSettingMenu = null;
    viewEditMyLocation.setOnClickListener(null);
    viewEditMyLocation = null;
    viewSettingMenu.setOnClickListener(null);
    viewSettingMenu = null;
    viewLanguages.setOnClickListener(null);
    viewLanguages = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewShareApp.setOnClickListener(null);
    viewShareApp = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewRateApp.setOnClickListener(null);
    viewRateApp = null;
    viewMoreApps.setOnClickListener(null);
    viewMoreApps = null;
    viewWidgetSettings.setOnClickListener(null);
    viewWidgetSettings = null;
    // The constructor sets every view field, because findRequiredView throws rather than returning
    // null, so none of these calls meets a null view on the first unbind.
    viewUnitSettings.setOnClickListener(null);
    viewUnitSettings = null;
  }
}
