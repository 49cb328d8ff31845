/*
 * Supplies the factory behind a widget's daily list. The shared list factory does the loading and
 * paging; this subclass only picks the daily data out of the weather and draws one day with the
 * notification helper's daily item view.
 */
package com.studio.weather.appwidgets.items;

import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.widget.WidgetStore;

import com.studio.weather.data.models.weather.DataDay;
import com.studio.weather.data.models.weather.WeatherEntity;

import java.util.List;

import notifications.OngoingNotificationHelper;

/**
 * Feeds a widget's daily list, five days a page.
 */
public class WidgetDailyService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Page turns for daily lists are queued in WidgetStore.pendingValues. Example: 8 days give
        // (8 + 4) / 5 = 2 pages, and the second page holds days 5 to 7.
        return new WidgetListFactory<DataDay>(getApplicationContext(), intent, 5, WidgetStore.pendingValues) {
            @Override
            protected List<DataDay> items(WeatherEntity weatherEntity) {
                // A missing daily block gives null, and the factory then shows an empty list.
                return weatherEntity.getDaily() == null ? null : weatherEntity.getDaily().getData();
            }

            @Override
            protected RemoteViews itemViews(DataDay item, int offset) {
                return OngoingNotificationHelper.createDailyItemView(context, item, offset);
            }
        };
    }
}
