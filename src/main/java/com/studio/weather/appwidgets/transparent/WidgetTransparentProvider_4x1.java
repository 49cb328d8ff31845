/*
 * Describes the one-row transparent 4-wide widget by its row count and layout; everything else
 * comes from TransparentWidget4x.
 */
package com.studio.weather.appwidgets.transparent;

import android.content.Context;

import com.smartapps.studio.weather.R;

import app.widget.TransparentWidget4x;

/**
 * Transparent 4x1 widget.
 */
public class WidgetTransparentProvider_4x1 extends TransparentWidget4x {

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_widget_transparent_4x1;
    }
}
