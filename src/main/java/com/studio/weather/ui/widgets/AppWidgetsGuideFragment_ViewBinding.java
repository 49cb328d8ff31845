/*
 * Generated Butter Knife binding for the guide fragment, used by ButterKnife.bind(this, view) in
 * onCreateView. It fills the pager, indicator, next label and next icon fields, and routes clicks
 * on the next-page container to onNextGuide. unbind nulls the fields, detaches that click
 * listener, and can run only once.
 */
package com.studio.weather.ui.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;
import com.studio.weather.ui.custom.CirclePageIndicator;

public class AppWidgetsGuideFragment_ViewBinding implements Unbinder {
    private AppWidgetsGuideFragment target;
    /**
     * The clickable next-page container is kept only so unbind can remove its listener.
     */
    private View nextPageView;

    @UiThread
    public AppWidgetsGuideFragment_ViewBinding(final AppWidgetsGuideFragment target, View source) {
        this.target = target;
        target.pagerWidgetGuide = Utils.findRequiredViewAsType(source, R.id.pager_widget_guide, "field 'pagerWidgetGuide'", ViewPager.class);
        target.circlePager = Utils.findRequiredViewAsType(source, R.id.circle_pager, "field 'circlePager'", CirclePageIndicator.class);
        target.tvNextGuide = Utils.findRequiredViewAsType(source, R.id.tv_next_guide, "field 'tvNextGuide'", TextView.class);
        target.ivNextGuide = Utils.findRequiredViewAsType(source, R.id.iv_next_guide, "field 'ivNextGuide'", AppCompatImageView.class);
        // The method name in the message only labels the view in the error thrown when the id is
        // missing.
        nextPageView = Utils.findRequiredView(source, R.id.ll_next_page, "method 'onNextGuide'");
        // Butter Knife's debouncing listener drops repeat clicks that arrive in quick succession,
        // so a double tap moves only one page.
        nextPageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onNextGuide();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AppWidgetsGuideFragment target = this.target;
        // target is nulled just below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pagerWidgetGuide = null;
        target.circlePager = null;
        target.tvNextGuide = null;
        target.ivNextGuide = null;

        // Detaching the listener drops the view's reference to the fragment through the click
        // callback.
        nextPageView.setOnClickListener(null);
        nextPageView = null;
    }
}
