/*
 * Three-row transparent 5-wide widget that also carries forecast lists: after the superclass
 * builds and sends its views, it attaches the list adapters, refreshes their data and sends the
 * views again.
 */
package com.studio.weather.appwidgets.transparent;

import common.Logger;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.smartapps.studio.weather.R;

import app.widget.TransparentWidget5x;

/**
 * Transparent 5x3 widget.
 */
public class WidgetTransparentProvider_5x3 extends TransparentWidget5x {

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // The superclass runs first because it fills the views field that the rest of this method
        // uses.
        super.updateWidget(context, appWidgetManager, appWidgetId);
        // The hourly and daily lists are bound after the base views are built.
        try {
            // When the superclass left no views, no lists are bound and nothing more is sent.
            if (views != null) {
                bindRemoteAdapters(context, views, appWidgetId);
                refreshListData(context, appWidgetId);
                // Sent last so the update carries the adapters bound just above.
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        } catch (Exception e) {
            // Any exception is logged and not rethrown, so the widget keeps what the superclass
            // already sent.
            Logger.logException(e);
        }
    }

    @Override
    public int getRowCount() {
        return 3;
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_widget_transparent_5x3;
    }
}
