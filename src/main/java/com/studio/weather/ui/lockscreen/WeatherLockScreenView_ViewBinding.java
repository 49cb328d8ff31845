/*
 * Connects a WeatherLockScreenView to the views of its layout. The constructor looks up each
 * required view by id under source, stores it in the target's fields, and adds debouncing click
 * listeners that send taps on the open-app icon to openApp and on the settings icon to
 * showMenuSettings. unbind undoes this: it nulls every bound field and detaches both listeners. It
 * may run only once per instance, because a second call finds target already cleared and throws
 * IllegalStateException.
 */
package com.studio.weather.ui.lockscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.hanks.htextview.rainbow.RainbowTextView;
import com.smartapps.studio.weather.R;

public class WeatherLockScreenView_ViewBinding implements Unbinder {
  /**
   * Holds the target from construction until unbind and is null afterwards; unbind uses that null
   * to detect a repeated call.
   */
  private WeatherLockScreenView target;

  /**
   * The target has no field for the open-app icon, so it is kept here only so unbind can remove
   * its click listener.
   */
  private View viewOpenApplication;

  /**
   * Kept only so unbind can remove the click listener from the settings icon.
   */
  private View viewSetting;

  /**
   * Utils.findRequiredViewAsType throws when an id is missing under source or the view has another
   * type. A layout change that drops or retypes any of these ids therefore fails here, when
   * binding, instead of later through a null field. The string argument only names the member in
   * that error message.
   */
  public WeatherLockScreenView_ViewBinding(final WeatherLockScreenView target, View source) {
    this.target = target;

    // Reused for the two click targets, which are not stored on the target.
    View view;
    target.ivWeatherBackgroundLockScreen = Utils.findRequiredViewAsType(source, R.id.iv_weather_background_lock_screen, "field 'ivWeatherBackgroundLockScreen'", ImageView.class);
    target.ivWeatherBackgroundBlurLockScreen = Utils.findRequiredViewAsType(source, R.id.iv_weather_background_blur_lock_screen, "field 'ivWeatherBackgroundBlurLockScreen'", ImageView.class);
    target.tvTimeLockScreen = Utils.findRequiredViewAsType(source, R.id.tv_time_lock_screen, "field 'tvTimeLockScreen'", TextView.class);
    target.tvTimeUnitLockScreen = Utils.findRequiredViewAsType(source, R.id.tv_time_unit_lock_screen, "field 'tvTimeUnitLockScreen'", TextView.class);
    target.tvDateLockScreen = Utils.findRequiredViewAsType(source, R.id.tv_date_lock_screen, "field 'tvDateLockScreen'", TextView.class);
    target.ivSummaryLockScreen = Utils.findRequiredViewAsType(source, R.id.iv_summary_lock_screen, "field 'ivSummaryLockScreen'", ImageView.class);
    target.tvSummaryLockScreen = Utils.findRequiredViewAsType(source, R.id.tv_summary_lock_screen, "field 'tvSummaryLockScreen'", TextView.class);
    target.tvAddressLockScreen = Utils.findRequiredViewAsType(source, R.id.tv_address_lock_screen, "field 'tvAddressLockScreen'", TextView.class);
    target.tvTemperatureLockScreen = Utils.findRequiredViewAsType(source, R.id.tv_temperature_lock_screen, "field 'tvTemperatureLockScreen'", TextView.class);
    target.tvTemperatureMaxLockScreen = Utils.findRequiredViewAsType(source, R.id.tv_temperature_max_lock_screen, "field 'tvTemperatureMaxLockScreen'", TextView.class);
    target.tvTemperatureMinLockScreen = Utils.findRequiredViewAsType(source, R.id.tv_temperature_min_lock_screen, "field 'tvTemperatureMinLockScreen'", TextView.class);
    target.rvHourlyLockScreen = Utils.findRequiredViewAsType(source, R.id.rv_hourly_lock_screen, "field 'rvHourlyLockScreen'", RecyclerView.class);
    target.tvWeatherDataUpdatedTimeLockScreen = Utils.findRequiredViewAsType(source, R.id.tv_weather_data_updated_time_lock_screen, "field 'tvWeatherDataUpdatedTimeLockScreen'", TextView.class);
    target.swipeRefreshLockScreen = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_lock_screen, "field 'swipeRefreshLockScreen'", SwipeRefreshLayout.class);
    target.tvSlideRightToUnlock = Utils.findRequiredViewAsType(source, R.id.tv_slide_right_to_unlock, "field 'tvSlideRightToUnlock'", RainbowTextView.class);
    target.tvSlideUpwardToUnlock = Utils.findRequiredViewAsType(source, R.id.tv_slide_upward_to_unlock, "field 'tvSlideUpwardToUnlock'", RainbowTextView.class);
    target.rlMainLockScreen = Utils.findRequiredViewAsType(source, R.id.rl_main_lock_screen, "field 'rlMainLockScreen'", RelativeLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.view_swipe_lock_screen, "field 'swipeLayout'", SwipeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_open_app_lock, "method 'openApp'");
    viewOpenApplication = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // re-enables them, so a quick double tap calls openApp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls the final constructor parameter, not the field, so the listener would keep
        // reaching the target after this.target is cleared; unbind detaches the listeners for that
        // reason.
        target.openApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_setting_lock, "method 'showMenuSettings'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMenuSettings();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the work starts; a later call then sees
    // null.
    WeatherLockScreenView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWeatherBackgroundLockScreen = null;
    target.ivWeatherBackgroundBlurLockScreen = null;
    target.tvTimeLockScreen = null;
    target.tvTimeUnitLockScreen = null;
    target.tvDateLockScreen = null;
    target.ivSummaryLockScreen = null;
    target.tvSummaryLockScreen = null;
    target.tvAddressLockScreen = null;
    target.tvTemperatureLockScreen = null;
    target.tvTemperatureMaxLockScreen = null;
    target.tvTemperatureMinLockScreen = null;
    target.rvHourlyLockScreen = null;
    target.tvWeatherDataUpdatedTimeLockScreen = null;
    target.swipeRefreshLockScreen = null;
    target.tvSlideRightToUnlock = null;
    target.tvSlideUpwardToUnlock = null;
    target.rlMainLockScreen = null;
    target.swipeLayout = null;

    // Removing the listeners drops the anonymous classes' captured reference to the target, so the
    // views no longer keep it reachable.
    viewOpenApplication.setOnClickListener(null);
    viewOpenApplication = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
