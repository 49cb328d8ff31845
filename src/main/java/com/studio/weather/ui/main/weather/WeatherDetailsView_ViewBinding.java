/*
 * Generated ButterKnife binding for WeatherDetailsView. The constructor looks up each required
 * child of the source view by id, assigns it to the matching field on the target, and attaches
 * debounced click listeners that forward to the target's handler methods. unbind undoes this by
 * nulling every bound field and detaching each listener, after which the target no longer refers
 * to the layout's views. The constructor runs once before unbind, and unbind may run only once
 * because the target reference is cleared on its first call.
 */
package com.studio.weather.ui.main.weather;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;
import com.studio.weather.ui.custom.TextViewLight;
import com.dravalor.theme.customview.themeview.ThemeBackgroundView;
import com.dravalor.theme.customview.themeview.ThemeIconImageView;

public class WeatherDetailsView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private WeatherDetailsView target;

  /**
   * The click-source views are kept here, and not only on the target, so unbind can detach
   * listeners from exactly the views they were set on.
   */
  private View viewNavigationMenu;

  private View viewAddLocation;

  private View viewTitleAddress;

  private View viewClickLocationAddress;

  /**
   * Each lookup throws an exception naming the field or method when the id is missing or the view
   * has the wrong type, so the layout must contain every id used below. target is final because
   * the anonymous listeners capture it.
   */
  public WeatherDetailsView_ViewBinding(final WeatherDetailsView target, View source) {
    this.target = target;

    View view;
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ThemeBackgroundView.class);
    target.ivDarkBackground = Utils.findRequiredViewAsType(source, R.id.iv_dark_background, "field 'ivDarkBackground'", AppCompatImageView.class);
    target.tvAlphaOverlay = Utils.findRequiredViewAsType(source, R.id.tv_alpha_overlay, "field 'tvAlphaOverlay'", TextView.class);
    target.ivCurrentLocation = Utils.findRequiredViewAsType(source, R.id.iv_current_location, "field 'ivCurrentLocation'", ImageView.class);
    target.tvTitleAddress = Utils.findRequiredViewAsType(source, R.id.tv_title_address, "field 'tvTitleAddress'", TextView.class);
    target.tvHourTimeAddress = Utils.findRequiredViewAsType(source, R.id.tv_hour_time_address, "field 'tvHourTimeAddress'", TextView.class);
    // iv_add_location is bound as a field here and is also used as a click source further down;
    // both refer to the same view.
    target.ivAddLocation = Utils.findRequiredViewAsType(source, R.id.iv_add_location, "field 'ivAddLocation'", ImageView.class);
    target.llAdPageAddress = Utils.findRequiredViewAsType(source, R.id.ll_ad_page_address, "field 'llAdPageAddress'", LinearLayout.class);
    target.llAddLocationPage = Utils.findRequiredViewAsType(source, R.id.ll_add_location_page, "field 'llAddLocationPage'", LinearLayout.class);
    target.tvPaddingTop = Utils.findRequiredViewAsType(source, R.id.tv_padding_top, "field 'tvPaddingTop'", TextView.class);
    target.tvUpdatedTime = Utils.findRequiredViewAsType(source, R.id.tv_updated_time, "field 'tvUpdatedTime'", TextView.class);
    target.ivSummary = Utils.findRequiredViewAsType(source, R.id.iv_summary, "field 'ivSummary'", ThemeIconImageView.class);
    target.tvSummaryAddress = Utils.findRequiredViewAsType(source, R.id.tv_summary_address, "field 'tvSummaryAddress'", TextView.class);
    target.tvTemperatureAddress = Utils.findRequiredViewAsType(source, R.id.tv_temperature_address, "field 'tvTemperatureAddress'", TextViewLight.class);
    target.tvMaxTemperatureAddress = Utils.findRequiredViewAsType(source, R.id.tv_max_temperature_address, "field 'tvMaxTemperatureAddress'", TextView.class);
    target.tvMinTemperatureAddress = Utils.findRequiredViewAsType(source, R.id.tv_min_temperature_address, "field 'tvMinTemperatureAddress'", TextView.class);
    target.frHourly = Utils.findRequiredViewAsType(source, R.id.fr_hourly, "field 'frHourly'", FrameLayout.class);
    target.frDaily = Utils.findRequiredViewAsType(source, R.id.fr_daily, "field 'frDaily'", FrameLayout.class);
    target.frDetails = Utils.findRequiredViewAsType(source, R.id.fr_details, "field 'frDetails'", FrameLayout.class);
    target.frPrecipitation = Utils.findRequiredViewAsType(source, R.id.fr_precipitation, "field 'frPrecipitation'", FrameLayout.class);
    target.frRadar = Utils.findRequiredViewAsType(source, R.id.fr_radar, "field 'frRadar'", FrameLayout.class);
    target.frWindPressure = Utils.findRequiredViewAsType(source, R.id.fr_wind_pressure, "field 'frWindPressure'", FrameLayout.class);
    target.frSunMoon = Utils.findRequiredViewAsType(source, R.id.fr_sun_moon, "field 'frSunMoon'", FrameLayout.class);
    target.frAirQuality = Utils.findRequiredViewAsType(source, R.id.fr_air_quality, "field 'frAirQuality'", FrameLayout.class);
    target.scrollWeather = Utils.findRequiredViewAsType(source, R.id.scroll_weather, "field 'scrollWeather'", NestedScrollView.class);
    target.swipeRefreshWeather = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_weather, "field 'swipeRefreshWeather'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.rlDetailsAddress = Utils.findRequiredViewAsType(source, R.id.rl_details_address, "field 'rlDetailsAddress'", RelativeLayout.class);
    // Only ViewGroup is checked, so any layout class used in the XML satisfies this field.
    target.llTemperatureInfo = Utils.findRequiredViewAsType(source, R.id.ll_temperature_info, "field 'llTemperatureInfo'", ViewGroup.class);
    target.tvFeelLike = Utils.findRequiredViewAsType(source, R.id.tv_feel_like, "field 'tvFeelLike'", TextView.class);
    // The description names a method rather than a field because this view is looked up only to
    // carry a click listener.
    view = Utils.findRequiredView(source, R.id.iv_navigation_menu, "method 'onShowNavigationMenu'");
    viewNavigationMenu = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap runs
    // onShowNavigationMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This calls the captured constructor parameter, not this.target, so it does not depend on
        // the field that unbind nulls.
        target.onShowNavigationMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_location, "method 'onAddLocation'");
    viewAddLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manage_locations, "method 'onShowManageLocation'");
    // viewTitleAddress holds the tv_manage_locations view, and viewClickLocationAddress below
    // holds the button view.
    viewTitleAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShowManageLocation();
      }
    });
    // The manage-locations button triggers the same handler as its text, so both open location management.
    view = Utils.findRequiredView(source, R.id.tv_manage_locations_button, "method 'onShowManageLocation'");
    viewClickLocationAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShowManageLocation();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets the fields be cleared through it after this.target has been nulled.
    WeatherDetailsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the target's references to the layout's views.
    target.ivBackground = null;
    target.ivDarkBackground = null;
    target.tvAlphaOverlay = null;
    target.ivCurrentLocation = null;
    target.tvTitleAddress = null;
    target.tvHourTimeAddress = null;
    target.ivAddLocation = null;
    target.llAdPageAddress = null;
    target.llAddLocationPage = null;
    target.tvPaddingTop = null;
    target.tvUpdatedTime = null;
    target.ivSummary = null;
    target.tvSummaryAddress = null;
    target.tvTemperatureAddress = null;
    target.tvMaxTemperatureAddress = null;
    target.tvMinTemperatureAddress = null;
    target.frHourly = null;
    target.frDaily = null;
    target.frDetails = null;
    target.frPrecipitation = null;
    target.frRadar = null;
    target.frWindPressure = null;
    target.frSunMoon = null;
    target.frAirQuality = null;
    target.scrollWeather = null;
    target.swipeRefreshWeather = null;
    target.progressBar = null;
    target.rlDetailsAddress = null;
    target.llTemperatureInfo = null;
    target.tvFeelLike = null;

    // Removing each listener breaks the reference from the view back to the target through the
    // anonymous listener, and then the stored view is dropped. The constructor sets all four of
    // these fields, so they are non-null on the first unbind.
    viewNavigationMenu.setOnClickListener(null);
    viewNavigationMenu = null;
    viewAddLocation.setOnClickListener(null);
    viewAddLocation = null;
    viewTitleAddress.setOnClickListener(null);
    viewTitleAddress = null;
    viewClickLocationAddress.setOnClickListener(null);
    viewClickLocationAddress = null;
  }
}
