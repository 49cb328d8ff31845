package com.studio.weather.appwidgets.items;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.widget.WidgetStore;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.WeatherEntity;

import core.AppContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a widget's forecast list. Tapping an item queues the widget id in the pending list;
 * the next reload then shows the following page, wrapping after the last.
 */
abstract class WidgetListFactory<T> implements RemoteViewsService.RemoteViewsFactory {

    protected final Context context;
    private final int appWidgetId;
    private final int pageSize;
    private final List<String> pendingIds;
    private final List<T> page = new ArrayList<>();
    private int pageIndex = 0;
    private int offset = 0;

    WidgetListFactory(Context context, Intent intent, int pageSize, List<String> pendingIds) {
        this.context = context;
        this.appWidgetId = intent.getIntExtra("appWidgetId", 0);
        this.pageSize = pageSize;
        this.pendingIds = pendingIds;
    }

    /** All items of the weather, in time order; null when there is none. */
    protected abstract List<T> items(WeatherEntity weatherEntity);

    protected abstract RemoteViews itemViews(T item, int offset);

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        page.clear();
        AppContainer.getInstance().init(context);
        Address address = AppContainer.getInstance().getRepository().getAddress(WidgetStore.getWidgetAddressId(context, appWidgetId));
        WeatherEntity weatherEntity = address == null ? null : address.getWeatherEntity();
        List<T> all = weatherEntity == null ? null : items(weatherEntity);
        if (all == null || all.isEmpty()) return;
        if (pendingIds.remove(String.valueOf(appWidgetId))) pageIndex++;
        int pages = (all.size() + pageSize - 1) / pageSize;
        pageIndex = pageIndex % pages;
        offset = weatherEntity.getOffsetMillis();
        page.addAll(all.subList(pageIndex * pageSize, Math.min(all.size(), (pageIndex + 1) * pageSize)));
    }

    @Override
    public void onDestroy() {
        page.clear();
    }

    @Override
    public int getCount() {
        return page.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews views = itemViews(page.get(position), offset);
        // Filled into the list's template, which asks the provider for the next page.
        views.setOnClickFillInIntent(R.id.iv_summary, new Intent());
        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
