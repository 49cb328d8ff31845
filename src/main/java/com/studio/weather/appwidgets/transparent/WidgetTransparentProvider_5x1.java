/*
 * Describes the one-row transparent 5-wide widget by its row count and layout; everything else
 * comes from TransparentWidget5x.
 */
package com.studio.weather.appwidgets.transparent;

import android.content.Context;

import com.smartapps.studio.weather.R;

import app.widget.TransparentWidget5x;

/**
 * Transparent 5x1 widget.
 */
public class WidgetTransparentProvider_5x1 extends TransparentWidget5x {

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_widget_transparent_5x1;
    }
}
