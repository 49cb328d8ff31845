/*
 * Connects the daily-notification activity to its layout. The constructor looks up each required
 * view in source by id, stores it in the activity's field and attaches a DebouncingOnClickListener
 * to each clickable view. Each listener forwards to the matching activity method. Clickable views
 * are also kept in this object's own fields so that unbind can detach their listeners. unbind
 * clears the activity's fields and the listeners; it may run once, and a second call throws
 * IllegalStateException.
 */
package com.studio.weather.ui.settings.dailynotification;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;

public class SettingDailyNotificationActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, which also uses it to tell whether unbind already ran.
   */
  private SettingDailyNotificationActivity activity;
  /**
   * These view fields are kept only so unbind can remove their listeners.
   */
  private View morningDisableView;
  private View afternoonDisableView;
  private View morningTimeButton;
  private View afternoonTimeButton;
  private View morningLocationButton;
  private View afternoonLocationButton;
  private View dailyNotificationRow;

  public SettingDailyNotificationActivity_ViewBinding(SettingDailyNotificationActivity target,
      View source) {
    activity = target;

    View view;
    // Each lookup fails if the view is missing; the quoted text describes which field or method
    // needed it.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.switchDailyNotification = Utils.findRequiredViewAsType(source, R.id.switch_daily_notification, "field 'switchDailyNotification'", SwitchCompat.class);
    target.tvMorningTime = Utils.findRequiredViewAsType(source, R.id.tv_morning_time, "field 'tvMorningTime'", TextView.class);
    // Both disable overlays are found as plain views first because each is stored as a field and
    // also serves as a click target. Both forward to onDisableView.
    view = Utils.findRequiredView(source, R.id.view_morning_disable, "field 'viewMorningDisable' and method 'onDisableView'");
    target.viewMorningDisable = Utils.castView(view, R.id.view_morning_disable, "field 'viewMorningDisable'", TextView.class);
    morningDisableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDisableView();
      }
    });
    target.tvAfternoonTime = Utils.findRequiredViewAsType(source, R.id.tv_afternoon_time, "field 'tvAfternoonTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_afternoon_disable, "field 'viewAfternoonDisable' and method 'onDisableView'");
    target.viewAfternoonDisable = Utils.castView(view, R.id.view_afternoon_disable, "field 'viewAfternoonDisable'", TextView.class);
    afternoonDisableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDisableView();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, com.blankj.utilcode.R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llAdsContainer = Utils.findRequiredViewAsType(source, R.id.ll_ads_container, "field 'llAdsContainer'", LinearLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    // The buttons and the row are only click targets, so no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.btn_setting_morning_time, "method 'onSettingMorningTime'");
    morningTimeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingMorningTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_afternoon_time, "method 'onSettingAfternoonTime'");
    afternoonTimeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingAfternoonTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_morning_location, "method 'onSettingMorningLocations'");
    morningLocationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingMorningLocations();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_afternoon_location, "method 'onSettingAfternoonLocations'");
    afternoonLocationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingAfternoonLocations();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_daily_notification, "method 'toggleDailyNotification'");
    dailyNotificationRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleDailyNotification();
      }
    });
  }

  @Override
  public void unbind() {
    SettingDailyNotificationActivity target = activity;
    // activity is cleared first, so any later call fails at this null check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.toolbar = null;
    target.switchDailyNotification = null;
    target.tvMorningTime = null;
    target.viewMorningDisable = null;
    target.tvAfternoonTime = null;
    target.viewAfternoonDisable = null;
    target.scrollView = null;
    target.llAdsContainer = null;
    target.ivBackground = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    morningDisableView.setOnClickListener(null);
    morningDisableView = null;
    afternoonDisableView.setOnClickListener(null);
    afternoonDisableView = null;
    morningTimeButton.setOnClickListener(null);
    morningTimeButton = null;
    afternoonTimeButton.setOnClickListener(null);
    afternoonTimeButton = null;
    morningLocationButton.setOnClickListener(null);
    morningLocationButton = null;
    afternoonLocationButton.setOnClickListener(null);
    afternoonLocationButton = null;
    dailyNotificationRow.setOnClickListener(null);
    dailyNotificationRow = null;
  }
}
