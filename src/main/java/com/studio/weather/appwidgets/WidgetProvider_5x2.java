/*
 * Widget provider on the TransparentWidget5x2 base that reports two rows. It picks its layout by
 * height, checking xxlarge, then xlarge, then large, with the plain 5x2 layout as the fallback.
 */
package com.studio.weather.appwidgets;

import android.content.Context;

import com.smartapps.studio.weather.R;

import app.widget.TransparentWidget5x2;

public class WidgetProvider_5x2 extends TransparentWidget5x2 {
    @Override
    public int getRowCount() {
        return 2;
    }

    @Override
    public int getLayoutId(Context context) {
        if (hasExtraLargeLayoutHeight(context)) {
            return R.layout.view_widget_5x2_xxlarge;
        }
        if (hasLargeLayoutHeight(context)) {
            return R.layout.view_widget_5x2_xlarge;
        }
        if (hasEnoughHeight(context)) {
            return R.layout.view_widget_5x2_large;
        }
        return R.layout.view_widget_5x2;
    }
}
