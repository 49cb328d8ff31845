/*
 * ButterKnife binder that fills RadarSubView's three view fields from the inflated layout and
 * clears them again on unbind.
 */
package com.studio.weather.ui.main.weather.subviews;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;

public class RadarSubView_ViewBinding implements Unbinder {
    private RadarSubView target;

    public RadarSubView_ViewBinding(RadarSubView target, View source) {
        this.target = target;

        // Each lookup requires the id to exist in the layout, and for the first two the view must
        // also match the type, or binding fails with an exception.
        target.webRadar = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webRadar'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.overlayView = Utils.findRequiredView(source, R.id.tv_overlay_web_view, "field 'overlayView'");
    }

    @Override
    public void unbind() {
        RadarSubView target = this.target;
        // A second unbind throws because target was cleared by the first; RadarSubView's onDestroy
        // calls it once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webRadar = null;
        target.progressBar = null;
        target.overlayView = null;
    }
}
