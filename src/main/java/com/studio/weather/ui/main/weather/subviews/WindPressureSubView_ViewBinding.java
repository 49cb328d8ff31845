/*
 * ButterKnife binder that sets WindPressureSubView's windView from the inflated layout and sets it
 * back to null on unbind.
 */
package com.studio.weather.ui.main.weather.subviews;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ahmadnemati.wind.WindView;
import com.smartapps.studio.weather.R;

public class WindPressureSubView_ViewBinding implements Unbinder {
    private WindPressureSubView target;

    public WindPressureSubView_ViewBinding(WindPressureSubView target, View source) {
        this.target = target;

        target.windView = Utils.findRequiredViewAsType(source, R.id.wind_view, "field 'windView'", WindView.class);
    }

    @Override
    public void unbind() {
        WindPressureSubView target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.windView = null;
    }
}
