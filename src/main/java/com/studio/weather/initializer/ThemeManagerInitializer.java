/*
 * App Startup initializer with no dependencies that runs before the AppContainer setup. It
 * initializes the ThemeManager singleton with a ContextSupplier over the given context, sets
 * AppContext's enabled flag from FeatureFlags.ENABLED, and returns the manager's IconTheme as its
 * startup result.
 */
package com.studio.weather.initializer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import context.AppContext;

import config.FeatureFlags;

import icons.IconTheme;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeManager;

public final class ThemeManagerInitializer implements Initializer<IconTheme> {
    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return new ArrayList<>();
    }

    @NonNull
    @Override
    public IconTheme create(@NonNull Context context) {
        ThemeManager instance = ThemeManager.INSTANCE;
        instance.init(
            new ContextSupplier(context), null, 1001, "2.7.1"
        );
        AppContext.INSTANCE.setEnabled(FeatureFlags.ENABLED);
        return instance.getIcon();
    }
}
