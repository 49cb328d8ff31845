/*
 * Generated Butter Knife binding for the widgets activity. ButterKnife.bind(this) uses it to fill
 * the toolbar, grid, ad container and dark-image fields from the content view. unbind nulls them
 * and works once.
 */
package com.studio.weather.ui.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;

public class AppWidgetsActivity_ViewBinding implements Unbinder {
    private AppWidgetsActivity target;

    @UiThread
    public AppWidgetsActivity_ViewBinding(AppWidgetsActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has a different type; the quoted
        // text only names the field in the error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvAppWidgets = Utils.findRequiredViewAsType(source, R.id.rv_app_widgets, "field 'rvAppWidgets'", RecyclerView.class);
        target.frAdsContainer = Utils.findRequiredViewAsType(source, R.id.fr_bottom_banner, "field 'frAdsContainer'", ViewGroup.class);
        target.ivDarkBackground = Utils.findRequiredViewAsType(source, R.id.iv_dark_background, "field 'ivDarkBackground'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppWidgetsActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvAppWidgets = null;
        target.frAdsContainer = null;
        target.ivDarkBackground = null;
    }
}
