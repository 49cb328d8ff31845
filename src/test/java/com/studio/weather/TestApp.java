package com.studio.weather;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.studio.weather.data.models.Address;

import app.api.ServerHosts;

import core.AppContainer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.BackendServer;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * Each test has its own Application, while WorkManager's instance and the app's database
 * (AppContainer) are process-wide: a test installs a WorkManager for its own Application
 * (in-memory database, background threads, as on a device), runs the main looper while waiting
 * for a work, and deletes the locations it saved.
 */
public final class TestApp {

    private TestApp() {
    }

    public static void useFreshWorkManager(Context app) {
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().build(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), true));
    }

    /** Runs the main looper until every work of the class has finished. */
    public static void awaitWork(Context app, Class<?> work) throws Exception {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosByTag(work.getName()).get();
            if (!infos.isEmpty() && infos.stream().allMatch(info -> info.getState().isFinished())) return;
            Thread.sleep(50);
        }
        throw new AssertionError(work.getSimpleName() + " did not finish");
    }

    public static void deleteAddresses(Context app) {
        for (Address address : AppContainer.getInstance().getRepository(app).getActiveAddresses()) {
            AppContainer.getInstance().getRepository(app).deleteAddress(address);
        }
    }

    /** The backend stand-in for a test, and the locations it saved removed after. */
    public static final class StandIn extends ExternalResource {
        public final BackendServer server = new BackendServer();

        @Override
        protected void before() throws Exception {
            server.start();
            System.setProperty(ServerHosts.PROPERTY, server.getBaseUrl());
        }

        @Override
        protected void after() {
            deleteAddresses(RuntimeEnvironment.getApplication());
            server.stop();
            System.clearProperty(ServerHosts.PROPERTY);
        }
    }
}
