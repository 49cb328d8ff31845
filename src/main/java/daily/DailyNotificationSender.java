/*
 * Gathers the addresses saved for one daily slot and loads fresh weather for each in turn. It
 * reports each address that ends up with stored weather to an AddressListener, then calls
 * onComplete. The queue list is the shared state. send fills the queue. sendNext takes the head
 * and starts a WeatherDataLoader. That loader's callback runs report, which calls sendNext again,
 * so each load starts only from the previous load's callback. release drops the listener, the
 * queue and the pending work.
 */
package daily;

import android.content.Context;

import app.api.DurationLogger;
import app.database.WeatherDataRepository;
import app.settings2.AppSettings;
import app.weather.location.WeatherDataLoader;

import com.studio.weather.data.models.Address;

import core.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the addresses chosen for the morning or evening slot one at a time: loads fresh weather for
 * each, then hands the address to the listener. With no chosen address the first active one is
 * used.
 */
public class DailyNotificationSender {

    private final Context context;
    private final WeatherDataRepository repository;
    /**
     * One container shared by every loader this sender starts, so release can clear all of them at
     * once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<Address> queue = new ArrayList<>();
    private AddressListener listener;

    public DailyNotificationSender(Context context, WeatherDataRepository repository) {
        this.context = context;
        this.repository = repository;
    }

    public void setListener(AddressListener listener) {
        this.listener = listener;
    }

    public boolean canSend() {
        // Sending makes sense only with a repository, the daily setting switched on, and at least
        // one active address that is not an ads entry.
        return repository != null && AppSettings.isDailyNotificationEnabled(context)
                && !repository.getActiveNonAdsAddresses().isEmpty();
    }

    public void sendMorning() {
        send(AppSettings.getMorningNotificationLocations(context));
    }

    public void sendEvening() {
        send(AppSettings.getAfternoonNotificationLocations(context));
    }

    public void release() {
        listener = null;
        queue.clear();
        disposables.clear();
    }

    private void send(List<String> addressIds) {
        queue.clear();
        // Saved ids are strings. An id that fails Long.parseLong is skipped, as is one whose
        // address is missing or inactive.
        for (String id : addressIds) {
            try {
                Address address = repository.getAddress(Long.parseLong(id));
                if (address != null && address.getIsActive()) queue.add(address);
            } catch (NumberFormatException ignored) {
            }
        }
        // Example: saved ids "3" and "x", where address 3 has been deactivated. Both are dropped,
        // so only the first active non-ads address is queued.
        if (queue.isEmpty()) {
            List<Address> addresses = repository.getActiveNonAdsAddresses();
            if (!addresses.isEmpty()) queue.add(addresses.get(0));
        }
        sendNext();
    }

    private void sendNext() {
        // An empty queue, including a slot with no usable address at all, goes straight to
        // onComplete.
        if (queue.isEmpty()) {
            if (listener != null) listener.onComplete();
            return;
        }
        final Address address = queue.remove(0);
        WeatherDataLoader loader = new WeatherDataLoader(context, new DurationLogger() {
            @Override
            public void logDuration(String name, long addressId) {
                report(addressId);
            }

            // A failed load still reports the weather stored before.
            @Override
            public void logCount(String name, long addressId) {
                report(addressId);
            }
        }, repository);
        loader.setDisposables(disposables);
        loader.loadWeather(address.getId(), address.getLatitude(), address.getLongitude(), true);
    }

    private void report(long addressId) {
        // The address is read again so it carries the weather the loader has just stored. Without
        // stored weather it is not reported, but the walk still moves on.
        Address address = repository.getAddress(addressId);
        if (address != null && address.getWeatherEntity() != null && listener != null) {
            listener.onAddress(address);
        }
        sendNext();
    }
}
