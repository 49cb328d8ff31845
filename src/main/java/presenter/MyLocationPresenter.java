/*
 * Backs the my-locations screen. While a view is attached, the presenter is subscribed to the
 * default EventBus, so an address-list change reloads the list. The current-location switch
 * updates both the repository's current address and the stored setting. Deleting an address also
 * removes it from the notification location settings before the list reloads.
 */
package presenter;

import android.content.Context;

import app.database.WeatherDataRepository;
import app.settings2.AppSettings;

import com.studio.weather.data.models.Address;

import core.AppContainer;

import events.Event;
import events.EventType;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.base.BasePresenter;

/**
 * Lists the saved addresses (not the current location) and applies the screen's changes to the
 * database and settings.
 */
public class MyLocationPresenter extends BasePresenter<MyLocationView> {

    private final Context context;
    private final WeatherDataRepository repository;

    public MyLocationPresenter(Context context) {
        this.context = context;
        this.repository = AppContainer.getInstance().getRepository(context);
    }

    @Override
    public void attachView(MyLocationView view) {
        super.attachView(view);
        // The check keeps a second attach from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        // Unregistering here ends event delivery before the view is dropped.
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    /** An address added in the search screen shows when the list comes back. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if (event.type == EventType.ADDRESS_LIST_CHANGED) loadLocations();
    }

    public void loadLocations() {
        if (getView() == null) return;
        // The current-location address is left out of this list; it is controlled through the
        // separate switch.
        ArrayList<Address> locations = new ArrayList<>(repository.getNonCurrentAddresses());
        getView().setCurrentLocationChecked(AppSettings.isCurrentLocationEnabled(context));
        getView().setLocations(locations);
        // Editing is offered only when at least one saved address is listed.
        getView().setEditable(!locations.isEmpty());
    }

    public void updateCurrentLocation(boolean enabled) {
        // The repository change comes before the setting is saved and the switch redrawn.
        if (enabled) {
            repository.activateCurrentAddress();
        } else {
            repository.deactivateCurrentAddress();
        }
        AppSettings.setCurrentLocationEnabled(context, enabled);
        if (getView() != null) getView().setCurrentLocationChecked(enabled);
    }

    public void deleteLocation(Address address) {
        // Notification slots that named this address forget it as well.
        AppSettings.removeNotificationLocation(context, String.valueOf(address.getId()));
        repository.deleteAddress(address);
        // Reloading removes the deleted row and turns editing off when no addresses remain.
        loadLocations();
    }
}
