/*
 * Connects WidgetSettingsActivity's fields and handlers to its layout and removes them on unbind.
 * Each lookup by id throws, with a message naming the field and method, if the view is missing or
 * has the wrong type. The three switches get checked-change listeners that forward to their own
 * handlers. The opacity row and the three labels share onViewClicked through debouncing click
 * listeners, and that method dispatches on the view id. Each view that receives a listener is also
 * kept in a private field, so unbind can detach the listener.
 */
package com.studio.weather.ui.widgets;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;

public class WidgetSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind nulls it and uses that to detect a second call.
   */
  private WidgetSettingsActivity target;

  /**
   * Kept separately from the target's switch field, because unbind nulls the target's fields first
   * but must still remove the listener from this view.
   */
  private View viewSwitchShowSetting;

  private View viewSwitchOpenCalendar;

  private View viewSwitchOpenAlarm;

  /**
   * Like the switch views above, this and the next three fields exist only so unbind can remove
   * their click listeners.
   */
  private View viewChangeOpacity;

  private View viewShowSettingOption;

  private View viewOpenCalendar;

  private View viewOpenAlarm;

  @UiThread
  public WidgetSettingsActivity_ViewBinding(final WidgetSettingsActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivDarkBackground = Utils.findRequiredViewAsType(source, R.id.iv_dark_background, "field 'ivDarkBackground'", ImageView.class);
    // The view is fetched untyped so it can receive a listener. castView then checks that it is a
    // SwitchCompat before assigning the field.
    view = Utils.findRequiredView(source, R.id.switch_show_setting_on_widget, "field 'switchShowSettingOnWidget' and method 'onCheckedChangeShowSetting'");
    target.switchShowSettingOnWidget = Utils.castView(view, R.id.switch_show_setting_on_widget, "field 'switchShowSettingOnWidget'", SwitchCompat.class);
    viewSwitchShowSetting = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p0 is the switch and p1 is its new checked state, both passed through unchanged. This
        // fires for programmatic setChecked calls as well as user taps.
        target.onCheckedChangeShowSetting(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_open_calendar, "field 'switchOpenCalendar' and method 'onCheckedChangeOpenCalendar'");
    target.switchOpenCalendar = Utils.castView(view, R.id.switch_open_calendar, "field 'switchOpenCalendar'", SwitchCompat.class);
    viewSwitchOpenCalendar = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Forwards to the calendar handler, which only saves the setting and does not update
        // widgets.
        target.onCheckedChangeOpenCalendar(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_open_alarm, "field 'switchOpenAlarm' and method 'onCheckedChangeOpenAlarm'");
    target.switchOpenAlarm = Utils.castView(view, R.id.switch_open_alarm, "field 'switchOpenAlarm'", SwitchCompat.class);
    viewSwitchOpenAlarm = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChangeOpenAlarm(p0, p1);
      }
    });
    // These views get no listener, so a single typed lookup assigns each one directly.
    target.frAdsContainer = Utils.findRequiredViewAsType(source, R.id.fr_ads_container, "field 'frAdsContainer'", FrameLayout.class);
    target.tvChangeOpacity = Utils.findRequiredViewAsType(source, R.id.tv_change_opacity, "field 'tvChangeOpacity'", TextView.class);
    target.ivArrowWidgetOpacity = Utils.findRequiredViewAsType(source, R.id.iv_arrow_widget_opacity, "field 'ivArrowWidgetOpacity'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_change_opacity, "field 'rlChangeOpacity' and method 'onViewClicked'");
    target.rlChangeOpacity = Utils.castView(view, R.id.rl_change_opacity, "field 'rlChangeOpacity'", RelativeLayout.class);
    viewChangeOpacity = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // on the row adds the opacity fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view. onViewClicked dispatches on its id, which is why one method can
        // serve the row and all three labels.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_setting_option, "field 'tvShowSettingOption' and method 'onViewClicked'");
    target.tvShowSettingOption = Utils.castView(view, R.id.tv_show_setting_option, "field 'tvShowSettingOption'", TextView.class);
    viewShowSettingOption = view;
    // A label click reaches onViewClicked, which toggles the matching switch and so also runs that
    // switch's checked-change handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_calendar, "field 'tvOpenCalendar' and method 'onViewClicked'");
    target.tvOpenCalendar = Utils.castView(view, R.id.tv_open_calendar, "field 'tvOpenCalendar'", TextView.class);
    viewOpenCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_alarm, "field 'tvOpenAlarm' and method 'onViewClicked'");
    target.tvOpenAlarm = Utils.castView(view, R.id.tv_open_alarm, "field 'tvOpenAlarm'", TextView.class);
    viewOpenAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container gets no listener. The activity only refers to its id when adding the opacity
    // fragment.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetSettingsActivity target = this.target;
    // Checking and clearing target first means a second call throws before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners are detached. The detaching uses the views kept in this
    // object's own fields, so nulling the target's fields does not get in its way.
    target.toolbar = null;
    target.ivDarkBackground = null;
    target.switchShowSettingOnWidget = null;
    target.switchOpenCalendar = null;
    target.switchOpenAlarm = null;
    target.frAdsContainer = null;
    target.tvChangeOpacity = null;
    target.ivArrowWidgetOpacity = null;
    target.rlChangeOpacity = null;
    target.tvShowSettingOption = null;
    target.tvOpenCalendar = null;
    target.tvOpenAlarm = null;
    target.fragmentContainer = null;

    ((CompoundButton) viewSwitchShowSetting).setOnCheckedChangeListener(null);
    viewSwitchShowSetting = null;
    ((CompoundButton) viewSwitchOpenCalendar).setOnCheckedChangeListener(null);
    viewSwitchOpenCalendar = null;
    ((CompoundButton) viewSwitchOpenAlarm).setOnCheckedChangeListener(null);
    viewSwitchOpenAlarm = null;
    // Click listeners are removed the same way as the checked-change ones above, so no handler
    // reaches the activity after unbind.
    viewChangeOpacity.setOnClickListener(null);
    viewChangeOpacity = null;
    viewShowSettingOption.setOnClickListener(null);
    viewShowSettingOption = null;
    viewOpenCalendar.setOnClickListener(null);
    viewOpenCalendar = null;
    viewOpenAlarm.setOnClickListener(null);
    viewOpenAlarm = null;
  }
}
