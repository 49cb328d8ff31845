/*
 * Goes through every widget provider class and every placed instance of it. For each one it starts
 * a refresh intent carrying that widget's own address id. Nothing is started when no widgets are
 * placed.
 */
package com.studio.weather.utils;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.widget.WidgetStore;
import app.widget.WidgetUpdater;

import com.studio.weather.services.WidgetDataService;

/**
 * Asks WidgetDataService to refresh the weather of the address each placed widget shows.
 */
public class WidgetDataSync {

    public static void sync(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (Class<?> provider : WidgetUpdater.widgetProviders) {
            // Each widget id under this provider, so widgets showing different addresses are
            // refreshed separately.
            for (int appWidgetId : manager.getAppWidgetIds(new ComponentName(context, provider))) {
                Intent intent = new Intent();
                intent.putExtra("com.smartapps.studio.weather.WIDGET_REFRESH", true);
                // Each widget's address id is read from WidgetStore.
                intent.putExtra("address_id", WidgetStore.getWidgetAddressId(context, appWidgetId));
                intent.putExtra("appWidgetId", appWidgetId);
                WidgetDataService.startWidgetRefresh(context, intent);
            }
        }
    }
}
