package presenter;

import android.content.Context;

import app.database.WeatherDataRepository;
import app.settings2.AppSettings;

import com.studio.weather.data.models.Address;

import core.AppContainer;

import java.util.ArrayList;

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

    public void loadLocations() {
        if (getView() == null) return;
        ArrayList<Address> locations = new ArrayList<>(repository.getNonCurrentAddresses());
        getView().setCurrentLocationChecked(AppSettings.isCurrentLocationEnabled(context));
        getView().setLocations(locations);
        getView().setEditable(!locations.isEmpty());
    }

    public void updateCurrentLocation(boolean enabled) {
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
        loadLocations();
    }
}
