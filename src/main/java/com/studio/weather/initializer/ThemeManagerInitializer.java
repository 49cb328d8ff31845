package com.studio.weather.initializer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import appcontext.AppContext;

import config.FeatureFlags;

import icon.IconTheme;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeManager;

/**
 * Initialises the shared theme manager and registers the feature flag, then returns its icon
 * theme. It has no dependencies of its own.
 */
public final class ThemeManagerInitializer implements Initializer<IconTheme> {
    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return new ArrayList<>();
    }

    @NonNull
    @Override
    public IconTheme create(@NonNull Context context) {
        ThemeManager instance = ThemeManager.instance;
        ThemeManager.init$default(
            instance,
            new ContextSupplier(context), null, 1001, "2.7.1", 2, null
        );
        // Runs after init, so the icon returned below comes from an initialised manager.
        AppContext.Companion.register(FeatureFlags.ENABLED);
        return instance.getIcon();
    }
}
