/*
 * Widget provider that reports one row and picks its layout by available height. It tests the
 * tallest case first: xxlarge, then xlarge, then large, and otherwise falls back to the base 4x1
 * layout.
 */
package com.studio.weather.appwidgets;

import android.content.Context;

import com.smartapps.studio.weather.R;

import app.widget.NormalWidget4x;

public class WidgetProvider_4x1 extends NormalWidget4x {

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public int getLayoutId(Context context) {
        if (hasExtraLargeLayoutHeight(context)) {
            return R.layout.view_widget_4x1_xxlarge;
        }
        if (hasLargeLayoutHeight(context)) {
            return R.layout.view_widget_4x1_xlarge;
        }
        if (hasEnoughHeight(context)) {
            return R.layout.view_widget_4x1_large;
        }
        return R.layout.view_widget_4x1;
    }
}
