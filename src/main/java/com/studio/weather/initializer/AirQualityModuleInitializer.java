/*
 * Sets up the air-quality modules through Jetpack App Startup. It has no dependencies to run
 * first. create initializes the shared AirQualityModules instance with the application context and
 * returns that same instance, which App Startup then keeps as this initializer's result.
 */
package com.studio.weather.initializer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import com.weather.airquality.AirQualityModules;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.List;

public final class AirQualityModuleInitializer implements Initializer<AirQualityModules> {
    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return new ArrayList<>();
    }

    @NonNull
    @Override
    public AirQualityModules create(@NonNull Context context) {
        AirQualityModules.getInstance().initModules(context.getApplicationContext());
        AirQualityModules instant = AirQualityModules.getInstance();
        return instant;
    }
}
