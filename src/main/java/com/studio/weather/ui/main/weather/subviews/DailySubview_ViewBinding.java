/*
 * Connects DailySubview to its inflated layout. The constructor finds each bound view by id,
 * stores it in a field of the subview, and sets click listeners that call onChangeChartView or
 * onShowDailyDetail. The three clickable views are also kept here, so unbind can remove their
 * listeners after nulling the subview's fields. unbind works once and throws if called again.
 */
package com.studio.weather.ui.main.weather.subviews;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;

public class DailySubview_ViewBinding implements Unbinder {
  private DailySubview target;

  /**
   * Kept only so unbind can remove the listener set on it; the same holds for the next two fields.
   */
  private View moreView;

  private View dailyForecastView;

  private View changeChartView;

  public DailySubview_ViewBinding(final DailySubview target, View source) {
    this.target = target;

    View view;
    target.rvDailyWeatherLive = Utils.findRequiredViewAsType(source, R.id.rv_daily_weather_live, "field 'rvDailyWeatherLive'", RecyclerView.class);
    target.rvChartDaily = Utils.findRequiredViewAsType(source, R.id.rv_chart_daily, "field 'rvChartDaily'", RecyclerView.class);
    target.viewDailyWeatherLive = Utils.findRequiredViewAsType(source, R.id.view_daily_weather_live, "field 'viewDailyWeatherLive'", HorizontalScrollView.class);
    target.rvDailyWeatherAddress = Utils.findRequiredViewAsType(source, R.id.rv_daily_weather_address, "field 'rvDailyWeatherAddress'", RecyclerView.class);
    // The description names both the field and the handler, and it appears in the error if the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.iv_change_bar_chart_daily, "field 'ivChangeBarChartDaily' and method 'onChangeChartView'");
    // castView throws if the view found is not an AppCompatImageView.
    target.ivChangeBarChartDaily = Utils.castView(view, R.id.iv_change_bar_chart_daily, "field 'ivChangeBarChartDaily'", AppCompatImageView.class);
    changeChartView = view;
    // DebouncingOnClickListener suppresses a click that arrives right after another, then calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeChartView();
      }
    });
    target.dailyListContainer = Utils.findRequiredViewAsType(source, R.id.daily_list_container, "field 'dailyListContainer'", ViewGroup.class);
    // The forecast header and the more row both open the same daily details.
    view = Utils.findRequiredView(source, R.id.rl_daily_forecast, "method 'onShowDailyDetail'");
    dailyForecastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowDailyDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_more, "method 'onShowDailyDetail'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowDailyDetail();
      }
    });
  }

  @Override
  public void unbind() {
    DailySubview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDailyWeatherLive = null;
    target.rvChartDaily = null;
    target.viewDailyWeatherLive = null;
    target.rvDailyWeatherAddress = null;
    target.ivChangeBarChartDaily = null;
    target.dailyListContainer = null;

    // The listeners are removed so these views no longer call into the released subview.
    changeChartView.setOnClickListener(null);
    changeChartView = null;
    dailyForecastView.setOnClickListener(null);
    dailyForecastView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
