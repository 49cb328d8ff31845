/*
 * Connects a MainActivity to its layout. The constructor resolves nine required views into the
 * activity's fields and routes clicks on two progress views to fakeClickProgress through
 * debouncing listeners. unbind clears those fields, detaches both listeners and nulls its own
 * target, and it throws IllegalStateException if called a second time.
 */
package com.studio.weather.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;
import com.studio.weather.ui.custom.CirclePageIndicator;
import com.studio.weather.ui.custom.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind's null check depends on this.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listener from the progress title.
   */
  private View viewProgressTitle;

  /**
   * Kept only so unbind can remove the click listener from the progress indicator.
   */
  private View viewProgressIndicator;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.viewPagerAddresses = Utils.findRequiredViewAsType(source, R.id.view_pager_addresses, "field 'viewPagerAddresses'", CustomViewPager.class);
    target.frRadar = Utils.findRequiredViewAsType(source, R.id.fr_radar, "field 'frRadar'", FrameLayout.class);
    target.frBottomBanner = Utils.findRequiredViewAsType(source, R.id.fr_bottom_banner, "field 'frBottomBanner'", FrameLayout.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circle_page_indicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
    target.frSplash = Utils.findRequiredViewAsType(source, R.id.fr_splash, "field 'frSplash'", ViewGroup.class);
    target.frNavigationMenu = Utils.findRequiredViewAsType(source, R.id.fr_navigation_menu, "field 'frNavigationMenu'", FrameLayout.class);
    // Looked up with findRequiredView, which does no type check, unlike the other fields; it still
    // throws if the id is missing.
    target.viewMain = Utils.findRequiredView(source, R.id.view_main, "field 'viewMain'");
    target.ivBackgroundPermission = Utils.findRequiredView(source, R.id.iv_background_permission, "field 'ivBackgroundPermission'");
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // Clicks on the progress title and on the progress indicator both go to fakeClickProgress.
    view = Utils.findRequiredView(source, R.id.tv_progress_title, "method 'fakeClickProgress'");
    viewProgressTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls the captured constructor parameter, which stays reachable after
        // unbind clears the field. Only the listener removal in unbind stops these calls.
        target.fakeClickProgress();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_progress_indicator, "method 'fakeClickProgress'");
    viewProgressIndicator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fakeClickProgress();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here rather than dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerAddresses = null;
    target.frRadar = null;
    target.frBottomBanner = null;
    target.circlePageIndicator = null;
    target.frSplash = null;
    target.frNavigationMenu = null;
    target.viewMain = null;
    target.ivBackgroundPermission = null;
    target.drawerLayout = null;

    // Clearing the listeners releases the anonymous classes that capture the activity.
    viewProgressTitle.setOnClickListener(null);
    viewProgressTitle = null;
    viewProgressIndicator.setOnClickListener(null);
    viewProgressIndicator = null;
  }
}
