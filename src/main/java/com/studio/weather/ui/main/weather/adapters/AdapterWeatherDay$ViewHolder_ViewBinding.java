/*
 * Links the six view fields of AdapterWeatherDay.ViewHolder to the views of an inflated daily row,
 * and releases them. The constructor looks up each view by id and assigns it to the holder's
 * field. unbind nulls those fields and can run only once per binding.
 */
package com.studio.weather.ui.main.weather.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;
import com.dravalor.theme.customview.themeview.ThemeIconImageView;

public class AdapterWeatherDay$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. Cleared to null by unbind.
   */
  private AdapterWeatherDay.ViewHolder target;

  public AdapterWeatherDay$ViewHolder_ViewBinding(AdapterWeatherDay.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day_item, "field 'tvDay'", TextView.class);
    target.tvMinTemperature = Utils.findRequiredViewAsType(source, R.id.tv_min_temperature_daily_item, "field 'tvMinTemperature'", TextView.class);
    target.tvMaxTemperature = Utils.findRequiredViewAsType(source, R.id.tv_max_temperature_daily_item, "field 'tvMaxTemperature'", TextView.class);
    target.ivSummary = Utils.findRequiredViewAsType(source, R.id.iv_summary, "field 'ivSummary'", ThemeIconImageView.class);
    target.ivChanceOfRain = Utils.findRequiredViewAsType(source, R.id.iv_chance_of_rain, "field 'ivChanceOfRain'", ImageView.class);
    target.tvChanceOfRain = Utils.findRequiredViewAsType(source, R.id.tv_chance_of_rain, "field 'tvChanceOfRain'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterWeatherDay.ViewHolder target = this.target;
    // A repeated unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
    target.tvMinTemperature = null;
    target.tvMaxTemperature = null;
    target.ivSummary = null;
    target.ivChanceOfRain = null;
    target.tvChanceOfRain = null;
  }
}
