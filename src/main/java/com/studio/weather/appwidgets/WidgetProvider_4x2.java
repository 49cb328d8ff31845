/*
 * Widget provider that reports two rows and picks a layout by available height. It checks xxlarge
 * first, then xlarge, then large, and falls back to the plain 4x2 layout when none of these hold.
 */
package com.studio.weather.appwidgets;

import android.content.Context;

import com.smartapps.studio.weather.R;

import app.widget.NormalWidget4x;

public class WidgetProvider_4x2 extends NormalWidget4x {
    @Override
    public int getRowCount() {
        return 2;
    }

    @Override
    public int getLayoutId(Context context) {
        if (hasExtraLargeLayoutHeight(context)) {
            return R.layout.view_widget_4x2_xxlarge;
        }
        if (hasLargeLayoutHeight(context)) {
            return R.layout.view_widget_4x2_xlarge;
        }
        if (hasEnoughHeight(context)) {
            return R.layout.view_widget_4x2_large;
        }
        return R.layout.view_widget_4x2;
    }
}
