/*
 * Shows a list of every AirState value, in declaration order, in a vertical RecyclerView backed by
 * AirStateAdapter. onCreate finds the toolbar, background and banner views, then sets up the
 * action bar with an up arrow and applies the dark background and toolbar colour when that setting
 * is on. Unlike the detail screen, a missing toolbar or list view is skipped by null checks
 * instead of throwing, and no result is set on back.
 */
package com.studio.weather.ui.air_quality.info;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings2.AppSettings;

import app.util.WeatherUtils;

import com.smartapps.studio.weather.R;
import com.weather.airquality.utils.AirState;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import adapter.AirStateAdapter;

import kotlin.collections.ArraysKt;

import ui.base.BaseActivity;

public final class AqiLevelInfoActivity extends BaseActivity {
  private ViewGroup bannerContainer;
  private AppCompatImageView backgroundImage;
  private Toolbar toolbar;

  private final List<AirState> getAirStates() {
    // values() returns the constants in declaration order, so the list order follows the enum.
    AirState[] states = AirState.values();
    return ArraysKt.toList(states);
  }

  private static final void onNavigateUpClicked(AqiLevelInfoActivity activity, View view) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    activity.getOnBackPressedDispatcher().onBackPressed();
  }

  @Override
  protected ViewGroup provideAdContainer() {
    // Returns the view found in onCreate, which is null before onCreate has run.
    return this.bannerContainer;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_aqi_level_info);
    this.bannerContainer = (ViewGroup) this.findViewById(R.id.fr_banner_bottom);
    this.backgroundImage = (AppCompatImageView) this.findViewById(R.id.iv_background);
    this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
    Toolbar toolbarView = this.toolbar;
    if (toolbarView != null) {
      this.setSupportActionBar(toolbarView);
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
        actionBar.setDisplayHomeAsUpEnabled(true);
      }

      AqiLevelInfoActivity vc = this;
      // The up arrow goes through the back dispatcher, the same path as the system back action.
      toolbarView.setNavigationOnClickListener((view) -> onNavigateUpClicked(vc,view));
    }

    if (AppSettings.isDarkBackgroundEnabled(this.getContext())) {
      WeatherUtils.loadImageWithFallback(this.getContext(),
          R.drawable.bg_dark_background, this.backgroundImage);
      toolbarView = this.toolbar;
      if (toolbarView != null) {
        toolbarView.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.bg_toolbar_dark_color));
      }
    }

    RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rv_aqi_level);
    if (recyclerView != null) {
      // LinearLayoutManager lays the rows out vertically by default.
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      recyclerView.setAdapter(new AirStateAdapter(this.getAirStates()));
    }
  }
}
