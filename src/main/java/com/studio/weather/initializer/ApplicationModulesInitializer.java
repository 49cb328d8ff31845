/*
 * App Startup initializer for the shared AppContainer. Because dependencies names the
 * theme-manager and air-quality initializers, App Startup runs both of them before create. create
 * then initializes the container with the application context and returns the same instance.
 */
package com.studio.weather.initializer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import core.AppContainer;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ApplicationModulesInitializer implements Initializer<AppContainer> {
    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return CollectionsKt
            .listOf(new Class[]{ThemeManagerInitializer.class, AirQualityModuleInitializer.class});
    }

    @NonNull
    @Override
    public AppContainer create(@NonNull Context context) {
        AppContainer.getInstant().init(context.getApplicationContext());
        AppContainer instant = AppContainer.getInstant();
        return instant;
    }
}
