/*
 * Binds the hourly screen's views into a HourlyFragment: the constructor looks up six views by id
 * in the given root view and stores them in the fragment's fields, and unbind later clears those
 * fields and the target, after which the binding cannot be used again.
 */
package com.studio.weather.ui.hourly;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;

public class HourlyFragment_ViewBinding implements Unbinder {
  private HourlyFragment target;

  public HourlyFragment_ViewBinding(HourlyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or it has another type; the quoted text
    // names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background_hourly, "field 'ivBackground'", ImageView.class);
    target.rvHourly = Utils.findRequiredViewAsType(source, R.id.rv_hourly_daily, "field 'rvHourly'", RecyclerView.class);
    target.tvAlphaOverlay = Utils.findRequiredViewAsType(source, R.id.tv_alpha_overlay, "field 'tvAlphaOverlay'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HourlyFragment target = this.target;
    // A second unbind throws here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding a destroyed view hierarchy.
    target.toolbar = null;
    target.tvTitle = null;
    target.ivBackground = null;
    target.rvHourly = null;
    target.tvAlphaOverlay = null;
    target.swipeRefreshLayout = null;
  }
}
