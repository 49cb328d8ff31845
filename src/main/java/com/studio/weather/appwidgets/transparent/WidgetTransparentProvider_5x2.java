/*
 * Describes the two-row transparent 5-wide widget by its row count and layout; everything else
 * comes from TransparentWidget5x.
 */
package com.studio.weather.appwidgets.transparent;

import android.content.Context;

import com.smartapps.studio.weather.R;

import app.widget.TransparentWidget5x;

/**
 * Transparent 5x2 widget.
 */
public class WidgetTransparentProvider_5x2 extends TransparentWidget5x {

    @Override
    public int getRowCount() {
        return 2;
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_widget_transparent_5x2;
    }
}
