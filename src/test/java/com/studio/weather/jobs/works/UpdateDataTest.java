package com.studio.weather.jobs.works;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;

import app.api.ServerHosts;
import app.database.WeatherDataRepository;

import com.studio.weather.TestApp;
import com.studio.weather.data.models.Address;

import core.AppContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** A GPS state change refreshes the weather of every saved location from the backend. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDataTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        server.start();
        System.setProperty(ServerHosts.PROPERTY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        TestApp.deleteAddresses(RuntimeEnvironment.getApplication());
        server.stop();
        System.clearProperty(ServerHosts.PROPERTY);
    }

    @Test
    public void gpsChangeLoadsTheWeatherOfEveryLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.useFreshWorkManager(app);
        WeatherDataRepository repository = AppContainer.getInstance().getRepository(app);
        Address[] places = {new Address(), new Address()};
        double[][] coordinates = {{40.42, -3.70}, {-33.87, 151.21}};
        for (int i = 0; i < places.length; i++) {
            places[i].setFormattedAddress("Place " + i);
            places[i].setLatitude(coordinates[i][0]);
            places[i].setLongitude(coordinates[i][1]);
            places[i].setIsActive(true);
            repository.insertAddress(places[i]);
        }

        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        TestApp.awaitWork(app, UpdateDataWork.class);

        for (Address place : places) {
            assertNotNull(place.getFormattedAddress(), repository.getAddress(place.getId()).getWeatherEntity());
        }
    }
}
