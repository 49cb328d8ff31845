/*
 * Defines the calls a screen listing saved addresses must support: loading, the address list,
 * empty state, connectivity, details and errors. It also inherits address-selection, settings and
 * ad callbacks, and it re-declares onRefresh from one of them.
 */
package views;

import com.studio.weather.data.models.Address;

import app.settings.SettingsListener;

import java.util.ArrayList;

import ui.base.BaseView;

import ads.AdLifecycleListener;

import listeners.AddressSelectListener;

public interface AddressListView extends BaseView, AddressSelectListener,
        SettingsListener, AdLifecycleListener {
    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract void setAddresses(ArrayList<Address> addresses);

    public abstract void showEmptyState();

    public abstract void showAddresses();

    public abstract boolean isNetworkAvailable();

    public abstract void showAddressDetails(Address address);

    public void showError(String errorMessage);

    @Override
    public void onRefresh();
}
