package settings;

import java.util.ArrayList;

import model.LocationItem;
import ui.base.BaseView;

/**
 * The settings screen as SettingsPresenter sees it.
 */
public interface SettingsView extends BaseView {
    void showAddresses(ArrayList<LocationItem> locations);

    void showSelectedAddress(String address, long addressId);

    void refreshNotificationState();
}
