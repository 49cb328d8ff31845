/*
 * Links the four view fields of AdapterBarChartDaily.ViewHolder to the views inside an inflated
 * chart row, and later releases them. The constructor looks up each view by id and assigns it to
 * the holder's field. unbind nulls the same fields so the holder no longer holds on to the views.
 */
package com.studio.weather.ui.main.weather.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;

public class AdapterBarChartDaily$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. unbind sets this to null to mark the bindings as released.
   */
  private AdapterBarChartDaily.ViewHolder target;

  public AdapterBarChartDaily$ViewHolder_ViewBinding(AdapterBarChartDaily.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the id or the view has
    // a different type.
    target.tvTempMax = Utils.findRequiredViewAsType(source, R.id.tv_temp_max, "field 'tvTempMax'", TextView.class);
    target.ivChartItemDaily = Utils.findRequiredViewAsType(source, R.id.iv_chart_item_daily, "field 'ivChartItemDaily'", ImageView.class);
    target.tvTempMin = Utils.findRequiredViewAsType(source, R.id.tv_temp_min, "field 'tvTempMin'", TextView.class);
    target.llContainerChartDaily = Utils.findRequiredViewAsType(source, R.id.ll_container_chart_daily, "field 'llContainerChartDaily'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdapterBarChartDaily.ViewHolder target = this.target;
    // A second call to unbind fails here rather than passing without effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTempMax = null;
    target.ivChartItemDaily = null;
    target.tvTempMin = null;
    target.llContainerChartDaily = null;
  }
}
