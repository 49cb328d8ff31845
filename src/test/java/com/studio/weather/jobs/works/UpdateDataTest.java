/*
 * Inserts two locations that have no weather, broadcasts PROVIDERS_CHANGED_ACTION, waits for
 * UpdateDataWork and then checks that each location has a weather entity in the repository, which
 * only a fetch can have stored.
 */
package com.studio.weather.jobs.works;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;

import app.database.WeatherDataRepository;

import com.studio.weather.TestApp;
import com.studio.weather.data.models.Address;

import core.AppContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** A GPS state change refreshes the weather of every saved location from the backend. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDataTest {

    @Rule
    public final TestApp.StandIn standIn = new TestApp.StandIn();

    @Test
    public void gpsChangeLoadsTheWeatherOfEveryLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.useFreshWorkManager(app);
        WeatherDataRepository repository = AppContainer.getInstance().getRepository(app);
        Address[] places = {new Address(), new Address()};
        // The coordinates are paired with places by index: Madrid-like first, Sydney-like second,
        // so they lie on opposite hemispheres.
        double[][] coordinates = {{40.42, -3.70}, {-33.87, 151.21}};
        for (int i = 0; i < places.length; i++) {
            places[i].setFormattedAddress("Place " + i);
            places[i].setLatitude(coordinates[i][0]);
            places[i].setLongitude(coordinates[i][1]);
            places[i].setIsActive(true);
            // insertAddress gives each Address the id that is read back below.
            repository.insertAddress(places[i]);
        }

        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        TestApp.awaitWork(app, UpdateDataWork.class);

        for (Address place : places) {
            // The place's name is the failure message, so a failure says which location was left
            // without weather.
            assertNotNull(place.getFormattedAddress(), repository.getAddress(place.getId()).getWeatherEntity());
        }
    }
}
