/*
 * Saves a Paris address and loads its weather with WeatherDataLoader, either against the stub
 * BackendServer or against a JDK HttpServer that answers every request with HTTP 500. The outcome
 * is recorded through the DurationLogger callback: logDuration marks a load and logCount a
 * failure. awaitCallback polls for the first entry. After a successful load, a second loader call
 * with the server stopped must answer through the callback straight away. Each test points
 * ServerHosts.PROPERTY at its server, and @After clears the property.
 */
package app.weather.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.api.DurationLogger;
import app.api.ServerHosts;
import app.database.WeatherDataRepository;
import app.util.WeatherUtils;

import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.sun.net.httpserver.HttpServer;

import core.AppContainer;
import core.TestDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.BackendServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** The weather of a saved location comes from the backend, is stored, and is served from the cache. */
@RunWith(RobolectricTestRunner.class)
public class WeatherDataLoaderTest {

    @Before
    public void openFreshDatabase() throws Exception {
        // Each test starts on a fresh test database, so addresses and forecasts saved by earlier
        // tests do not change what is read here.
        TestDatabase.reset();
    }

    /**
     * Callback outcomes are kept in arrival order as "loaded <id>" or "failed <id>", and the tests
     * check them by index.
     */
    private final List<String> calls = new ArrayList<>();
    private final DurationLogger callback = new DurationLogger() {
        @Override
        public void logDuration(String name, long addressId) {
            calls.add("loaded " + addressId);
        }

        @Override
        public void logCount(String name, long addressId) {
            calls.add("failed " + addressId);
        }
    };

    @After
    public void clearServer() {
        // Clears the property so a later test does not reach a server this test has stopped.
        System.clearProperty(ServerHosts.PROPERTY);
    }

    private Address saveAddress(WeatherDataRepository repository) {
        Address address = WeatherUtils.createAddress("Paris, France", "FR", 48.8566, 2.3522);
        repository.insertAddress(address);
        return address;
    }

    private void awaitCallback() throws InterruptedException {
        // Waits at most about 500 × 20 ms, stopping at the first recorded call. On timeout nothing
        // fails here, and calls.get(0) then throws.
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void fetchStoresTheForecastAndTheCacheServesTheNextCall() throws Exception {
        BackendServer server = new BackendServer();
        server.start();
        // Points the app's network calls at the stub server's base URL.
        System.setProperty(ServerHosts.PROPERTY, server.getBaseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            WeatherDataRepository repository = AppContainer.getInstance().getRepository(app);
            Address paris = saveAddress(repository);
            WeatherDataLoader loader = new WeatherDataLoader(app, callback);

            loader.loadWeather(paris.getId(), paris.getLatitude(), paris.getLongitude(), true);
            awaitCallback();
            assertEquals("loaded " + paris.getId(), calls.get(0));
            WeatherEntity weather = repository.getWeatherEntityForAddress(paris.getId());
            assertNotNull(weather.getCurrently());
            // A stored forecast must carry at least a full day of hourly entries.
            assertTrue(weather.getHourly().getData().size() >= 24);

            // inside 15 minutes the stored forecast answers at once, with the server gone
            server.stop();
            // No awaitCallback here: the size check right after requires the callback to have run
            // within loadWeather itself.
            new WeatherDataLoader(app, callback).loadWeather(paris.getId(), paris.getLatitude(), paris.getLongitude(), true);
            assertEquals(2, calls.size());
            assertEquals("loaded " + paris.getId(), calls.get(1));
        } finally {
            // Also reached when an assertion fails before the stop above, so the server does not
            // outlive the test.
            server.stop();
        }
    }

    @Test
    public void backendErrorReachesTheErrorCallback() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back below.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        System.setProperty(ServerHosts.PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Address paris = saveAddress(AppContainer.getInstance().getRepository(app));

            new WeatherDataLoader(app, callback).loadWeather(paris.getId(), paris.getLatitude(), paris.getLongitude(), true);
            awaitCallback();
            assertEquals("failed " + paris.getId(), calls.get(0));
        } finally {
            failing.stop(0);
        }
    }
}
