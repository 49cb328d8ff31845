/*
 * Creating an instance resets the test database, starts a BackendServer, and points
 * ServerHosts.PROPERTY at it; stop undoes the last two. addLocation stores an active address and
 * waits, through await, for WeatherDataLoader's callback. await drives the main looper because
 * loader results are posted there.
 */
package com.studio.weather;

import android.content.Context;

import app.api.DurationLogger;
import app.api.ServerHosts;
import app.weather.location.WeatherDataLoader;

import com.studio.weather.data.models.Address;

import core.AppContainer;
import core.TestDatabase;

import org.robolectric.shadows.ShadowLooper;

import stubserver.BackendServer;

import java.util.function.BooleanSupplier;

/** Test support: the backend stand-in, saved locations whose weather the app loads from it. */
public final class StandInWeather {

    private final BackendServer server = new BackendServer();

    public StandInWeather() throws Exception {
        // The database is reset before the server starts, so each instance begins with no saved
        // locations.
        TestDatabase.reset();
        server.start();
        System.setProperty(ServerHosts.PROPERTY, server.getBaseUrl());
    }

    public void stop() {
        server.stop();
        // Clearing the property keeps later code off a stopped server.
        System.clearProperty(ServerHosts.PROPERTY);
    }

    /** Saves an active location and loads its weather with the app's own loader. */
    public Address addLocation(Context context, String name, double lat, double lng) {
        Address address = new Address();
        address.setFormattedAddress(name);
        address.setLatitude(lat);
        address.setLongitude(lng);
        address.setIsActive(true);
        AppContainer.getInstance().getRepository(context).insertAddress(address);
        // A one-element array lets the anonymous callback set a flag that the enclosing method
        // reads. Both callbacks set it, so a failed load also ends the wait.
        final boolean[] done = {false};
        new WeatherDataLoader(context, new DurationLogger() {
            @Override
            public void logDuration(String name, long id) {
                done[0] = true;
            }

            @Override
            public void logCount(String name, long id) {
                done[0] = true;
            }
        }).loadWeather(address.getId(), lat, lng, false);
        await(() -> done[0]);
        // The address is re-read from the repository so the caller gets its stored state. The
        // no-argument getRepository call comes after the call above has supplied a context.
        return AppContainer.getInstance().getRepository().getAddress(address.getId());
    }

    /** Runs the main looper until the condition holds (background threads post to it). */
    public static void await(BooleanSupplier condition) {
        // Waits at most about 200 × 25 ms and does not fail on timeout; the caller gets whatever
        // state has been reached.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle runs work posted during the final sleep.
        ShadowLooper.idleMainLooper();
    }
}
