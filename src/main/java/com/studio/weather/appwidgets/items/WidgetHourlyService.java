/*
 * Supplies the factory behind a widget's hourly list. The shared list factory does the loading and
 * paging; this subclass only picks the hourly data out of the weather and draws one hour with the
 * notification helper's hourly item view.
 */
package com.studio.weather.appwidgets.items;

import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.widget.WidgetStore;

import com.studio.weather.data.models.weather.DataHour;
import com.studio.weather.data.models.weather.WeatherEntity;

import java.util.List;

import notifications.OngoingNotificationHelper;

/**
 * Feeds a widget's hourly list, six hours a page.
 */
public class WidgetHourlyService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Page turns for hourly lists are queued in WidgetStore.pendingKeys. Example: 48 hours
        // give (48 + 5) / 6 = 8 pages, and a tap while on page 7 wraps back to page 0.
        return new WidgetListFactory<DataHour>(getApplicationContext(), intent, 6, WidgetStore.pendingKeys) {
            @Override
            protected List<DataHour> items(WeatherEntity weatherEntity) {
                // A missing hourly block gives null, and the factory then shows an empty list.
                return weatherEntity.getHourly() == null ? null : weatherEntity.getHourly().getData();
            }

            @Override
            protected RemoteViews itemViews(DataHour item, int offset) {
                return OngoingNotificationHelper.createHourlyItemView(context, item, offset);
            }
        };
    }
}
