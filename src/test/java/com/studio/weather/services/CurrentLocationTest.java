package com.studio.weather.services;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import app.weather.ui.LocationResolver;

import com.studio.weather.data.models.Address;

import common.PreferenceStore;

import core.AppContainer;

import com.studio.weather.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The last fix of the device becomes the current address, named by the backend's geocoding. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CurrentLocationTest.KeptWorkJobScheduler.class)
public class CurrentLocationTest {

    /** Robolectric's JobScheduler drops enqueued work: this one keeps it, for the test to run as the system would. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class KeptWorkJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    @Rule
    public final TestApp.StandIn standIn = new TestApp.StandIn();

    @Test
    public void lastFixBecomesTheCurrentAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GPS is off now; the device's last fix was in Tokyo
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        PreferenceStore.putString(app, "last_gps_location", "{\"latitude\":35.6895,\"longitude\":139.6917}");
        AppContainer.getInstance().getRepository(app).addCurrentLocationAddress();

        KeptWorkJobScheduler.work.clear();
        new LocationResolver(app, null).requestLocation(app);
        Robolectric.setupService(FetchAddressIntentService.class).onHandleWork(KeptWorkJobScheduler.work.get(0));
        Address current = null;
        for (int i = 0; i < 200 && (current == null || current.getLatitude() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            current = AppContainer.getInstance().getRepository(app).getActiveCurrentAddress();
        }
        // with GPS off the short name: region and country
        assertEquals("Tokyo, Japan", current.getFormattedAddress());
        assertEquals(35.6895, current.getLatitude(), 1e-4);
    }
}
