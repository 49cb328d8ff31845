/*
 * Connects HourlySubView's annotated fields and click method to the views in its inflated layout;
 * ButterKnife.bind creates this object and returns it as the Unbinder the subview keeps. The
 * constructor assigns four required views and attaches the same onShowHourlyDetail handler to the
 * chart, the forecast header and the "more" view. unbind nulls the fields, removes the three click
 * listeners and refuses to run twice.
 */
package com.studio.weather.ui.main.weather.subviews;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;
import com.studio.weather.ui.custom.chart.LineView;

public class HourlySubView_ViewBinding implements Unbinder {
  private HourlySubView target;

  /**
   * Kept only so unbind can remove its click listener; the same view is also the lineChartView
   * field.
   */
  private View viewChartHourly;

  private View viewHourlyForecast;

  private View viewMore;

  public HourlySubView_ViewBinding(final HourlySubView target, View source) {
    this.target = target;

    // Reused for each view that gets a click listener.
    View view;
    target.rvHourlyWeather = Utils.findRequiredViewAsType(source, R.id.rv_hour_weather, "field 'rvHourlyWeather'", RecyclerView.class);
    target.rvHourlyWeatherChart = Utils.findRequiredViewAsType(source, R.id.rv_hour_weather_chart, "field 'rvHourlyWeatherChart'", RecyclerView.class);
    target.viewHourlyChart = Utils.findRequiredView(source, R.id.view_hourly_chart, "field 'viewHourlyChart'");
    // The chart is both a bound field and a click target, so one lookup serves both; the error
    // text names both uses.
    view = Utils.findRequiredView(source, R.id.chart_hourly, "field 'lineChartView' and method 'onShowHourlyDetail'");
    target.lineChartView = Utils.castView(view, R.id.chart_hourly, "field 'lineChartView'", LineView.class);
    viewChartHourly = view;
    // DebouncingOnClickListener ignores repeat taps arriving right after a handled one, so a
    // double tap opens the details once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowHourlyDetail();
      }
    });
    // The header and the "more" view need no fields, only the shared click handler.
    view = Utils.findRequiredView(source, R.id.rl_hourly_forecast, "method 'onShowHourlyDetail'");
    viewHourlyForecast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowHourlyDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_more, "method 'onShowHourlyDetail'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowHourlyDetail();
      }
    });
  }

  @Override
  public void unbind() {
    HourlySubView target = this.target;
    // A second unbind throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHourlyWeather = null;
    target.rvHourlyWeatherChart = null;
    target.viewHourlyChart = null;
    target.lineChartView = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer keep the subview alive.
    viewChartHourly.setOnClickListener(null);
    viewChartHourly = null;
    viewHourlyForecast.setOnClickListener(null);
    viewHourlyForecast = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
