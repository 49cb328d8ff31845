/*
 * Shows air-quality details for one address. onCreate binds the views, applies the dark background
 * when that setting is on, starts the refresh spinner, observes the view model's result through
 * FunctionObserver and finally asks the view model to load from the intent extras. Each result
 * either shows a fetch-failure toast when it has no AQI data or rebuilds four detail views in
 * ll_container; in both cases the spinner then stops. Pull-to-refresh calls the view model's
 * refresh, and back navigation returns RESULT_OK to a caller that opened the screen through
 * Starter.
 */
package com.studio.weather.ui.air_quality.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.airquality.ui.AirDailyForecastView;
import app.airquality.ui.AirInfoDetailViewModel;
import app.airquality.ui.HealthTipsView;
import app.airquality.ui.HourlyForecastView;
import app.util.WeatherUtils;

import airquality.AirQualityView;

import com.blankj.utilcode.util.ConvertUtils;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.weather.airquality.models.aqi.AqiAllData;

import common.ListUtils;

import kotlin.jvm.functions.Function1;

import androidx.core.util.Pair;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.TimeZone;

import kotlin.Unit;

import ui.base.BaseActivity;

import app.settings2.AppSettings;

public final class AirInfoDetailActivity extends BaseActivity {
  /**
   * Callers open this screen through this instance; the constructor that takes a marker is the
   * only public one.
   */
  public static final Starter STARTER = new Starter(null);
  /**
   * Assigned in onCreate; every reader throws an uninitialized-property exception if it is still
   * null.
   */
  private AirInfoDetailViewModel viewModel;

  private ViewGroup bannerContainer;
  private AppCompatImageView backgroundImage;
  private Toolbar toolbar;
  private SwipeRefreshLayout swipeRefreshLayout;

  /**
   * These four fields hold the views added by the latest showAirQuality call, so the next call can
   * remove them before adding new ones.
   */
  private AirQualityView aqiDetailView;
  private HourlyForecastView pollutantView;
  private AirDailyForecastView forecastView;
  private HealthTipsView recommendationsView;

  /**
   * Each call replaces the views added by the previous call with a full new set in ll_container.
   * A null address only skips the toolbar subtitle, and null AQI data skips every
   * view.
   */
  private final void showAirQuality(Pair<Address, AqiAllData> data) {
    Address address = data.first;
    if (address != null) {
      Toolbar toolbarView = (Toolbar) this.findViewById(R.id.toolbar);
      if (toolbarView != null) {
        toolbarView.setSubtitle(address.getFormattedAddress());
      }
    }

    AqiAllData aqiData = data.second;
    if (aqiData != null) {
      LinearLayout container = (LinearLayout) this.findViewById(R.id.ll_container);
      if (container != null) {
        Intrinsics.checkNotNull(container);
        // Removing the previous views first keeps repeated results from stacking duplicate
        // sections in the container.
        container.removeView(aqiDetailView);
        container.removeView(pollutantView);
        container.removeView(forecastView);
        container.removeView(recommendationsView);
        aqiDetailView = new AirQualityView(this);
        container.addView(aqiDetailView);
        AirQualityView detailView = aqiDetailView;
        detailView.applyCompactLayout();
        detailView.setData(aqiData);

        // A zero offset is treated as unset and replaced by the device's current offset, daylight saving
        // included. A genuine UTC offset of 0 is replaced too. The change is written into
        // aqiData, so the hourly and daily views both receive the substituted value.
        if (aqiData.offset == 0) {
          // The offset is in milliseconds, so a device at UTC+2 with no daylight saving gets
          // 7,200,000.
          aqiData.offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        }
        pollutantView = new HourlyForecastView(this);
        RelativeLayout.LayoutParams pollutantParams = this.createFullWidthParams();
        // Converts 8 dp to pixels for the current screen, for example 16 px at a density of 2.
        pollutantParams.topMargin = ConvertUtils.dp2px(8.0F);
        container.addView(pollutantView, pollutantParams);
        HourlyForecastView hourlyView = pollutantView;
        hourlyView.bindData(aqiData, aqiData.offset);

        forecastView = new AirDailyForecastView(this);
        AirDailyForecastView dailyView = forecastView;
        // Unlike the hourly and tips views, the daily view is added without a top margin.
        container.addView(dailyView, this.createFullWidthParams());
        dailyView.bindData(aqiData, aqiData.offset);

        recommendationsView = new HealthTipsView(this, null);
        HealthTipsView tipsView = recommendationsView;
        RelativeLayout.LayoutParams tipsParams = this.createFullWidthParams();
        tipsParams.topMargin = ConvertUtils.dp2px(8.0F);
        container.addView(tipsView, tipsParams);
        tipsView.setData(aqiData.getHealthRecommendations(this));
      }
    }
  }

  /**
   * A new object is built on each call, so a margin set on one view's params does not carry over
   * to another view.
   */
  private final RelativeLayout.LayoutParams createFullWidthParams() {
    // Each view is full width and only as tall as its content.
    return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
  }

  private static final void onNavigateUpClicked(AirInfoDetailActivity activity, View view) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    activity.getOnBackPressedDispatcher().onBackPressed();
  }

  /**
   * The spinner this starts is stopped by the result handler once the view model publishes a new
   * result.
   */
  private static final void onRefreshRequested(AirInfoDetailActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    AirInfoDetailViewModel viewModel = activity.viewModel;
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
      viewModel = null;
    }
    viewModel.refresh();
  }

  private final void showFetchError() {
    ListUtils.showToast(this, com.smartapps.studio.weather.R.string.msg_error_fetch_new_data_failed, 1);
  }

  @Override
  protected ViewGroup provideAdContainer() {
    ViewGroup bannerContainer = this.bannerContainer;
    if (bannerContainer == null) {
      Intrinsics.throwUninitializedPropertyAccessException("frBannerBottom");
      bannerContainer = null;
    }
    return bannerContainer;
  }

  @Override
  public void onBackPressed() {
    // RESULT_OK is set before the default back handling runs.
    this.setResult(RESULT_OK);
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_air_quality_details);
    this.viewModel = (AirInfoDetailViewModel) (new ViewModelProvider(this)).get(AirInfoDetailViewModel.class);
    View foundView = this.findViewById(R.id.fr_banner_bottom);
    Intrinsics.checkNotNullExpressionValue(foundView, "findViewById(...)");
    this.bannerContainer = (ViewGroup) foundView;
    foundView = this.findViewById(R.id.iv_background);
    Intrinsics.checkNotNullExpressionValue(foundView, "findViewById(...)");
    this.backgroundImage = (AppCompatImageView) foundView;
    foundView = this.findViewById(R.id.toolbar);
    Intrinsics.checkNotNullExpressionValue(foundView, "findViewById(...)");
    this.toolbar = (Toolbar) foundView;
    foundView = this.findViewById(R.id.swipe_refresh_layout);
    Intrinsics.checkNotNullExpressionValue(foundView, "findViewById(...)");
    this.swipeRefreshLayout = (SwipeRefreshLayout) foundView;
    SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
    if (swipeRefreshLayout == null) {
      Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
      swipeRefreshLayout = null;
    }
    // The spinner shows at once because loading only starts at the end of onCreate; the result
    // handler turns it off.
    swipeRefreshLayout.setRefreshing(true);
    // When the dark background is enabled, both the background image and the toolbar colour are
    // replaced.
    if (AppSettings.isDarkBackgroundEnabled(this.getContext())) {
      Context context = this.getContext();
      foundView = this.backgroundImage;
      if (foundView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("ivBackground");
        foundView = null;
      }

      WeatherUtils.loadImageWithFallback(context, R.drawable.bg_dark_background, (AppCompatImageView) foundView);
      foundView = this.toolbar;
      if (foundView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        foundView = null;
      }

      foundView.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.bg_toolbar_dark_color));
    }

    Toolbar toolbar = this.toolbar;
    if (toolbar == null) {
      Intrinsics.throwUninitializedPropertyAccessException("toolbar");
      toolbar = null;
    }

    this.setSupportActionBar(toolbar);
    ActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    AirInfoDetailActivity activity = this;
    // The up arrow goes through the back dispatcher, so it reaches the same callback as the system
    // back action and also returns RESULT_OK.
    toolbar.setNavigationOnClickListener((view) -> onNavigateUpClicked(activity,view));

    swipeRefreshLayout = this.swipeRefreshLayout;
    if (swipeRefreshLayout == null) {
      Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
      swipeRefreshLayout = null;
    }
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = () -> onRefreshRequested(activity);
    swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    // This enabled callback handles every back action. It returns RESULT_OK to a caller that
    // used startActivityForResult, then closes the screen.
    getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        setResult(RESULT_OK);
        finish();
      }
    });

    AirInfoDetailViewModel viewModel = this.viewModel;
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
      viewModel = null;
    }

    LiveData liveData = viewModel.getResult();

    // Adapts handleResult to Function1 so that FunctionObserver can call it; invoke casts each
    // emitted value to a Pair.
    final class ResultHandler extends Lambda implements Function1 {

      ResultHandler() {
        super(1);
      }

      public final void handleResult(Pair<Address, AqiAllData> result) {
        // A result without AQI data counts as a failure: only the toast is shown, and views from
        // an earlier result stay on screen.
        if (result.second == null) {
          onAirQualityLoadFailed(AirInfoDetailActivity.this);
        } else {
          AirInfoDetailActivity activity = AirInfoDetailActivity.this;
          Intrinsics.checkNotNull(result);
          onAirQualityLoaded(activity, result);
        }

        SwipeRefreshLayout layout = getSwipeRefreshLayout(AirInfoDetailActivity.this);
        if (layout == null) {
          Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
          layout = null;
        }

        // Runs after both the success and the failure branch, so the spinner always stops once a
        // result arrives.
        layout.setRefreshing(false);
      }

      @Override
      public Object invoke(Object result) {
        this.handleResult((Pair<Address, AqiAllData>) result);
        return Unit.INSTANCE;
      }
    }

    ResultHandler resultHandler = new ResultHandler();
    // With the activity as lifecycle owner, LiveData delivers results only while the screen is
    // started and removes the observer when it is destroyed.
    liveData.observe(this, new FunctionObserver(resultHandler));
    AirInfoDetailViewModel viewModel1 = this.viewModel;
    if (viewModel1 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
      viewModel1 = null;
    }
    Intent intent = this.getIntent();

    // Without an intent, null extras are passed to the view model.
    viewModel1.loadFromBundle(intent != null ? intent.getExtras() : null);
  }

  public static final void onAirQualityLoaded(AirInfoDetailActivity activity, Pair<Address, AqiAllData> data) {
    activity.showAirQuality(data);
  }

  public static final SwipeRefreshLayout getSwipeRefreshLayout(AirInfoDetailActivity activity) {
    return activity.swipeRefreshLayout;
  }

  public static final void onAirQualityLoadFailed(AirInfoDetailActivity activity) {
    activity.showFetchError();
  }

  public static final class Starter {

    /**
     * airQualityId must not be null. Launched from an Activity, the screen starts for a result
     * with request code 1192, so that caller receives the RESULT_OK sent on back; any other
     * context starts it without a result.
     */
    public final void launch(Context context, String airQualityId, long addressId) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(airQualityId, "airQualityId");
      Intent intent = new Intent(context, AirInfoDetailActivity.class);
      intent.putExtra("air_quality_id", airQualityId);
      intent.putExtra("address_id", addressId);
      if (context instanceof Activity) {
        ((Activity) context).startActivityForResult(intent, 1192);
      } else {
        context.startActivity(intent);
      }
    }

    private Starter() {
    }

    public Starter(DefaultConstructorMarker marker) {
      // The marker argument is ignored; it only exposes the private constructor.
      this();
    }
  }
}
