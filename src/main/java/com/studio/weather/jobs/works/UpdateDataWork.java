/*
 * Background WorkManager job that refreshes the weather for each active non-ads address in turn,
 * then reports success. doWork sets up the shared container, raises the running flag and spins
 * until the chain clears it. loadAddressIds takes a snapshot of the address ids, and updateAddress
 * starts one load whose logger callback calls back into updateAddress for the next id.
 * addressIndex is the cursor shared by nextAddress and updateAddress. The running flag is the only
 * signal from the chain back to the worker thread.
 */
package com.studio.weather.jobs.works;

import common.Logger;
import common.OverlayPermissions;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import app.api.DurationLogger;
import app.settings2.AppSettings;
import app.util.WeatherUtils;
import app.weather.location.WeatherDataLoader;
import app.weather.ui.LocationResolver;

import core.AppContainer;

import com.blankj.utilcode.util.LogUtils;
import com.studio.weather.data.models.Address;

import java.util.ArrayList;
import java.util.List;

public class UpdateDataWork extends Worker {

    private Context context;
    private AppContainer dataManager;
    private List<Long> addressIds;
    private volatile boolean running = false;
    /**
     * Advances once per nextAddress call, even when that call fails, so a bad id is skipped rather
     * than retried.
     */
    private int addressIndex = 0;

    public UpdateDataWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context.getApplicationContext();
    }

    static void continueUpdate(UpdateDataWork work) {
        work.updateAddress();
    }

    public static void enqueueUpdate(Context context) {
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(UpdateDataWork.class).build();
        WorkManager.getInstance(context).enqueue(work);
    }

    /**
     * Returns null past the end of the list or when the lookup throws. Example with ids [5, 8, 9]:
     * the first three calls return addresses 5, 8 and 9, leaving the index at 3; a fourth call
     * returns null and leaves it at 4.
     */
    private Address nextAddress() {
        Address addressModel = null;
        try {
            if (addressIds.isEmpty() && addressIndex == 0) {
                addressModel = dataManager.getRepository().getActiveNonAdsAddresses().get(0);
            } else if (!addressIds.isEmpty() && addressIndex < addressIds.size()) {
                addressModel = dataManager.getRepository().getAddress(addressIds.get(addressIndex));
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            addressIndex++;
        }
        return addressModel;
    }

    private void updateAddress() {
        Address addressModel = nextAddress();
        if (addressModel != null) {
            // Either callback of this logger moves the chain to the next address, so the next load
            // starts only after the loader reports back through it.
            WeatherDataLoader dataLoader = new WeatherDataLoader(context, new DurationLogger() {
                @Override
                public void logDuration(String label, long durationMs) {
                    continueUpdate(UpdateDataWork.this);
                }

                @Override
                public void logCount(String label, long count) {
                    continueUpdate(UpdateDataWork.this);
                }
            }, dataManager.getRepository());
            dataLoader.loadWeather(addressModel.getId(), addressModel.getLatitude(), addressModel.getLongitude(),
                    true);
        } else {
            // A null with ids still ahead means a lookup failed, so the next id is tried.
            // Otherwise the list is done, and clearing running releases doWork.
            if (addressIndex < addressIds.size() && !addressIds.isEmpty()) {
                updateAddress();
            } else {
                running = false;
            }
        }
    }

    private void loadAddressIds() {
        addressIds = new ArrayList<>();
        List<Address> addressModels = dataManager.getRepository().getActiveNonAdsAddresses();
        if (!WeatherUtils.isNullOrEmpty(addressModels)) {
            for (Address addressModel : addressModels) {
                addressIds.add(addressModel.getId());
            }
            updateAddress();
        } else {
            running = false;
        }
    }

    private void startUpdate() {
        loadAddressIds();
        if (AppSettings.isCurrentLocationEnabled(context) && OverlayPermissions.canDrawOverlay(context)) {
            LocationResolver locationResolver = new LocationResolver(context, null, dataManager.getRepository());
            locationResolver.requestLocation(context);
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        LogUtils.e("UpdateDataWork - doWork");
        if (context == null) {
            context = getApplicationContext();
        }
        try {
            AppContainer.getInstance().init(context);
            dataManager = AppContainer.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure();
        }
        if (dataManager.getRepository() == null)
            return Result.failure();
        running = true;
        startUpdate();
        //Chờ đến khi cập nhật xong
        while (running) {
        }
        return Result.success();
    }
}
