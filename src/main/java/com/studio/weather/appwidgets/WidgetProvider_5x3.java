/*
 * Widget provider on the TransparentWidget5x2 base that reports three rows and picks its layout by
 * height, tallest first. After the base update it binds list adapters, has WidgetUpdater mark the
 * lists changed, and pushes the views again.
 */
package com.studio.weather.appwidgets;

import common.Logger;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.smartapps.studio.weather.R;

import app.widget.TransparentWidget5x2;
import app.widget.WidgetUpdater;

public class WidgetProvider_5x3 extends TransparentWidget5x2 {

    @Override
    public int getRowCount() {
        return 3;
    }

    @Override
    public int getLayoutId(Context context) {
        if (hasExtraLargeLayoutHeight(context)) {
            return R.layout.view_widget_5x3_xxlarge;
        }
        if (hasLargeLayoutHeight(context)) {
            return R.layout.view_widget_5x3_xlarge;
        }
        if (hasEnoughHeight(context)) {
            return R.layout.view_widget_5x3_large;
        }
        return R.layout.view_widget_5x3;
    }

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        super.updateWidget(context, appWidgetManager, appWidgetId);
        try {
            // The inherited views may be null after the base update, in which case nothing more is
            // sent. Exceptions are logged so the update never throws.
            if (views != null) {
                bindRemoteAdapters(context, views, appWidgetId);
                WidgetUpdater.notifyWidgetListsChanged(context, appWidgetId);
                // Sends the views again so the adapters bound above reach the widget host.
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

}
