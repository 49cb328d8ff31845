package com.studio.weather.ui.main.weather;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ServerHosts;
import app.database.WeatherDataRepository;

import com.studio.weather.data.models.Address;
import com.studio.weather.ui.main.MainActivity;

import core.AppContainer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.BackendServer;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * For the tests of the weather pages: the backend stand-in, saved locations and the main screen.
 * As a rule: the database lives as long as the test process, so before() removes the locations other tests
 * saved, and after() closes the main screen.
 */
public final class WeatherPages extends ExternalResource {

    public final BackendServer server = new BackendServer();
    private ActivityController<MainActivity> controller;

    @Override
    protected void before() throws Exception {
        server.start();
        System.setProperty(ServerHosts.PROPERTY, server.getBaseUrl());
        WeatherDataRepository repository = AppContainer.getInstance().getRepository(RuntimeEnvironment.getApplication());
        for (Address address : repository.getActiveNonAdsAddresses()) {
            repository.deleteAddress(address);
        }
    }

    @Override
    protected void after() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        System.clearProperty(ServerHosts.PROPERTY);
    }

    /** A location the user saved, as the search screen saves it. */
    public static Address saveLocation(String name, double latitude, double longitude) {
        Address address = new Address();
        address.setFormattedAddress(name);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setIsActive(true);
        AppContainer.getInstance().getRepository(RuntimeEnvironment.getApplication()).insertAddress(address);
        return address;
    }

    public MainActivity startMainScreen() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Runs the main looper, its clock and the background threads until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Until the first start has settled: the current location, found through the IP lookup, is
     * named and its page is in the pager.
     */
    public static void awaitCurrentLocationPage(MainActivity activity) throws InterruptedException {
        WeatherDataRepository repository = AppContainer.getInstance().getRepository(activity);
        waitFor(() -> {
            Address current = repository.getActiveCurrentAddress();
            return current != null && current.getFormattedAddress() != null
                    && !current.getFormattedAddress().isEmpty() && page(activity, current.getId()) != null;
        });
    }

    /** The page of an address once it is built, else null. */
    public static WeatherDetailsView page(MainActivity activity, long addressId) {
        return activity.getWeatherDetailsMap().get(addressId);
    }

    /** The text of a view on the page of an address; "" while that page is not built. */
    public static String pageText(MainActivity activity, long addressId, int id) {
        WeatherDetailsView page = page(activity, addressId);
        View view = page == null ? null : page.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /** The first shown view with this id under root, or null. */
    public static View shownView(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownView(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
