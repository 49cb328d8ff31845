/*
 * Drives home-screen widget refreshes for the sixteen provider classes in widgetProviders. Placed
 * widget ids are looked up through AppWidgetManager on an RxJava io thread, and updates go out as
 * explicit ACTION_APPWIDGET_UPDATE broadcasts to a provider class, carrying the ids to redraw.
 * updateWidgetsIfPresent chains checkWidgetsExist, whose callback runs on the main thread, into
 * updateAllWidgetsOfProviders and then updateWidgetsOfClass for each provider. updateWidgetById
 * instead finds the one provider that owns an id and broadcasts for that id alone. When the
 * context is a BaseActivity, subscriptions are added to its disposables so they can be cancelled
 * with the activity.
 */
package app.widget;

import common.Logger;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Pair;

import com.smartapps.studio.weather.R;
import com.studio.weather.appwidgets.WidgetProvider_4x1;
import com.studio.weather.appwidgets.WidgetProvider_4x2;
import com.studio.weather.appwidgets.WidgetProvider_4x3;
import com.studio.weather.appwidgets.WidgetProvider_4x4;
import com.studio.weather.appwidgets.WidgetProvider_5x1;
import com.studio.weather.appwidgets.WidgetProvider_5x2;
import com.studio.weather.appwidgets.WidgetProvider_5x3;
import com.studio.weather.appwidgets.WidgetProvider_5x4;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_4x1;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_4x2;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_4x3;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_4x4;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_5x1;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_5x2;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_5x3;
import com.studio.weather.appwidgets.transparent.WidgetTransparentProvider_5x4;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import ui.base.BaseActivity;

public class WidgetUpdater {

    /**
     * Package-level entry point that forwards to the private single-id broadcast.
     */
    static void sendWidgetUpdate(Context context, int widgetId, Class<?> providerClass) {
        broadcastWidgetUpdate(context, widgetId, providerClass);
    }

    /**
     * Asks the launcher to pin a widget of the given provider and returns whether the request was
     * issued. It returns false below Android O, when the launcher can't pin, and when the device
     * model is unknown or contains redmi 6.
     */
    public static boolean requestPinWidget(Context context, Class<?> widgetClass) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;
        AppWidgetManager wm = AppWidgetManager.getInstance(context);
        if (wm.isRequestPinAppWidgetSupported()) {
            if (Build.MODEL == null || Build.MODEL.toLowerCase().contains("redmi 6")) {
                return false;
            }
            ComponentName cn = new ComponentName(context, widgetClass);
            PendingIntent pendingIntent = null;
            // On Huawei devices no success callback is attached; on other devices the launcher
            // sends the provider intent back once the widget is placed.
            if (!Build.MANUFACTURER.toLowerCase().contains("huawei")) {
                Intent widgetIntent = new Intent(context, widgetClass);
                int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                // From Android 12 on, a PendingIntent needs an explicit mutability flag, and
                // making it mutable lets the system fill in the new widget id extra.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    flags = flags | PendingIntent.FLAG_MUTABLE;
                }
                pendingIntent = PendingIntent.getBroadcast(context, 0, widgetIntent, flags);
            }
            return wm.requestPinAppWidget(cn, null, pendingIntent);
        }
        return false;
    }

    /**
     * Eight opaque providers followed by eight transparent ones. Every scan here walks this array
     * in order, so a provider left out of it is skipped by all of those scans.
     */
    public static final Class<?>[] widgetProviders = {
            WidgetProvider_4x1.class,
            WidgetProvider_4x2.class,
            WidgetProvider_4x3.class,
            WidgetProvider_4x4.class,
            WidgetProvider_5x1.class,
            WidgetProvider_5x2.class,
            WidgetProvider_5x3.class,
            WidgetProvider_5x4.class,
            WidgetTransparentProvider_4x1.class,
            WidgetTransparentProvider_4x2.class,
            WidgetTransparentProvider_4x3.class,
            WidgetTransparentProvider_4x4.class,
            WidgetTransparentProvider_5x1.class,
            WidgetTransparentProvider_5x2.class,
            WidgetTransparentProvider_5x3.class,
            WidgetTransparentProvider_5x4.class
    };

    /**
     * Reports on the main thread whether any provider in widgetProviders has a placed widget. A
     * null context answers false at once on the calling thread, and any error in the lookup also
     * answers false.
     */
    public static void checkWidgetsExist(Context context, Consumer<Boolean> callback) {
        if (context == null) {
            if (callback != null) {
                try {
                    callback.accept(false);
                } catch (Exception e) {
                    Logger.log(e);
                }
            }
            return;
        }

        Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            boolean exists = false;
            for (Class<?> provider : widgetProviders) {
                ComponentName componentName = new ComponentName(context, provider);
                int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
                // Stops at the first provider with at least one id, since only existence matters.
                if (ids != null && ids.length > 0) {
                    exists = true;
                    break;
                }
            }
            // Skips delivery if the subscription was disposed during the scan, for example by the
            // activity disposing its subscriptions.
            if (!emitter.isDisposed()) {
                emitter.onSuccess(exists);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (context instanceof BaseActivity)
                            ((BaseActivity) context).disposables.add(d);
                    }

                    @Override
                    public void onSuccess(Boolean exists) {
                        if (callback != null) {
                            try {
                                // Exceptions thrown by the caller's consumer are logged rather
                                // than propagated, here and in onError.
                                callback.accept(exists);
                            } catch (Exception e) {
                                Logger.log(e);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            try {
                                callback.accept(false);
                            } catch (Exception ex) {
                                Logger.log(ex);
                            }
                        }
                    }
                });
    }


    /**
     * Refreshes nothing when no widget exists; otherwise each provider class gets its own lookup
     * and broadcast, and classes with no placed ids send nothing.
     */
    private static void updateAllWidgetsOfProviders(Context context, Boolean hasWidget) {
        if (hasWidget) {
            for (Class<?> provider : widgetProviders) {
                updateWidgetsOfClass(context, provider);
            }
        }
    }

    /**
     * Cập nhật toàn bộ widget giao diện trong suốt.
     *
     * @param context Context của ứng dụng.
     */
    public static void updateTransparentWidgets(Context context) {
        if (context != null) {
            // Each call starts an independent io-thread lookup, so these eight broadcasts may be
            // sent in any order.
            updateWidgetsOfClass(context, WidgetTransparentProvider_4x1.class);
            updateWidgetsOfClass(context, WidgetTransparentProvider_4x2.class);
            updateWidgetsOfClass(context, WidgetTransparentProvider_4x3.class);
            updateWidgetsOfClass(context, WidgetTransparentProvider_4x4.class);
            updateWidgetsOfClass(context, WidgetTransparentProvider_5x1.class);
            updateWidgetsOfClass(context, WidgetTransparentProvider_5x2.class);
            updateWidgetsOfClass(context, WidgetTransparentProvider_5x3.class);
            updateWidgetsOfClass(context, WidgetTransparentProvider_5x4.class);
        }
    }

    /**
     * Cập nhật theo từng lớp provider
     */
    private static void updateWidgetsOfClass(Context context, Class<?> clazz) {
        // There is no observeOn, so onSuccess and its sendBroadcast run on the io thread.
        Single.create((SingleOnSubscribe<int[]>) emitter -> {
            int[] ids = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(new ComponentName(context, clazz));
            if (!emitter.isDisposed()) {
                emitter.onSuccess(ids);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<int[]>() {
            @Override
            public void onSuccess(int[] ids) {
                Intent intent = new Intent(context, clazz);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                // An empty id list sends no broadcast, so a provider with no placed widgets is
                // never woken.
                if (ids != null && ids.length > 0) {
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                    context.sendBroadcast(intent);
                }
            }

            // Lookup errors are dropped and no update is sent.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                if (context instanceof BaseActivity)
                    ((BaseActivity) context).disposables.add(d);
            }
        });
    }

    /**
     * Makes the host re-query the daily and hourly collection views of this widget, which calls
     * onDataSetChanged on their RemoteViewsFactory; any exception is only logged.
     */
    public static void notifyWidgetListsChanged(Context context, int appWidgetId) {
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_daily_list);
            manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_hourly_list);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * The explicit component intent reaches only providerClass, and the receiving provider sees
     * just this one id in EXTRA_APPWIDGET_IDS.
     */
    private static void broadcastWidgetUpdate(Context context, int widgetId, Class<?> providerClass) {
        try {
            Intent intent = new Intent(context, providerClass);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId});
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Finds which provider owns appWidgetId by scanning each class's placed ids on an io thread,
     * and if one matches, broadcasts an update for that id alone. A null context or an unknown id
     * sends nothing.
     */
    public static void updateWidgetById(Context context, int appWidgetId) {
        Single.fromCallable(() -> {
                    Class<?> foundClass = null;
                    boolean found = false;
                    if (context != null) {
                        for (Class<?> provider : widgetProviders) {
                            ComponentName componentName = new ComponentName(context, provider);
                            int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
                            if (ids != null && ids.length > 0) {
                                for (int id : ids) {
                                    if (id == appWidgetId) {
                                        foundClass = provider;
                                        found = true;
                                        // This break leaves only the inner id loop, and the scan
                                        // continues through the remaining providers. If two listed
                                        // providers reported the same id, the later one would be
                                        // used.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The result is wrapped in a pair because a Single may not emit null, and
                    // foundClass is null when nothing matched.
                    return new Pair<Boolean, Class<?>>(found, foundClass);
                }).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Pair<Boolean, Class<?>>>() {
                    // This subscription is not added to any activity's disposables, so nothing
                    // cancels it and it runs to completion.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Pair<Boolean, Class<?>> pair) {
                        if (pair.first) {
                            sendWidgetUpdate(context, appWidgetId, pair.second);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /** Whether any widget of the listed providers is placed, asked on the calling thread. */
    public static boolean hasWidgets(Context context) {
        // Makes one blocking AppWidgetManager lookup per provider and stops at the first placed
        // widget, so a main-thread caller pays up to sixteen lookups.
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (Class<?> provider : widgetProviders) {
            int[] ids = manager.getAppWidgetIds(new ComponentName(context, provider));
            if (ids != null && ids.length > 0) return true;
        }
        return false;
    }

    /**
     * A null context does nothing. Otherwise the check and each per-class update run
     * asynchronously, so this returns before any widget is refreshed.
     */
    public static void updateWidgetsIfPresent(Context context) {
        if (context != null) {
            checkWidgetsExist(context, (Boolean hasWidget) -> updateAllWidgetsOfProviders(context, hasWidget));
        }
    }
}
