/*
 * Links the five view fields of AdapterDailyWeatherLive.ViewHolder to the views in an inflated
 * row, including the themed summary icon, and releases them again. The constructor looks up each
 * view by id and assigns it to its field. unbind nulls every field and marks the binding as used
 * up.
 */
package com.studio.weather.ui.main.weather.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;
import com.dravalor.theme.customview.themeview.ThemeIconImageView;

public class AdapterDailyWeatherLive$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. Null after unbind.
   */
  private AdapterDailyWeatherLive.ViewHolder target;

  public AdapterDailyWeatherLive$ViewHolder_ViewBinding(AdapterDailyWeatherLive.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDailyDayOfWeek = Utils.findRequiredViewAsType(source, R.id.tv_daily_day_of_week, "field 'tvDailyDayOfWeek'", TextView.class);
    target.tvDailyDate = Utils.findRequiredViewAsType(source, R.id.tv_daily_date, "field 'tvDailyDate'", TextView.class);
    // The summary view must be a ThemeIconImageView, or the lookup throws an exception naming
    // ivSummary.
    target.ivSummary = Utils.findRequiredViewAsType(source, R.id.iv_summary, "field 'ivSummary'", ThemeIconImageView.class);
    target.ivChanceOfRain = Utils.findRequiredViewAsType(source, R.id.iv_chance_of_rain, "field 'ivChanceOfRain'", ImageView.class);
    target.tvChanceOfRain = Utils.findRequiredViewAsType(source, R.id.tv_chance_of_rain, "field 'tvChanceOfRain'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterDailyWeatherLive.ViewHolder target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDailyDayOfWeek = null;
    target.tvDailyDate = null;
    target.ivSummary = null;
    target.ivChanceOfRain = null;
    target.tvChanceOfRain = null;
  }
}
