/*
 * Backs the ongoing-notification settings screen. loadSettings pushes the stored switch, layout
 * style, status-bar info and location list to the view. Each update method writes one setting to
 * AppSettings. Turning the switch on starts the ongoing service, and turning it off cancels the
 * notification. The other settings send a refresh broadcast only while the notification is
 * enabled.
 */
package notification;

import android.content.Context;

import app.settings2.AppSettings;

import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.NotificationStyle;
import com.studio.weather.services.OngoingNotificationService;

import core.AppContainer;

import java.util.ArrayList;
import java.util.List;

import model.LocationItem;

import notifications.OngoingNotificationHelper;

import ui.base.BasePresenter;

/**
 * Loads and saves the ongoing notification settings; while the notification is on, each change
 * redraws it.
 */
public class OngoingNotificationPresenter extends BasePresenter<OngoingNotificationView> {

    private final Context context;

    public OngoingNotificationPresenter(Context context) {
        this.context = context;
    }

    public void loadSettings() {
        if (getView() == null) return;
        getView().setOngoingEnabled(AppSettings.isOngoingNotificationEnabled(context));
        getView().setLayoutStyle(AppSettings.getOngoingNotificationStyle(context));
        getView().setInfoAppearOnStatusBar(AppSettings.getOngoingNotificationAppearance(context));
        // Only active non-ad addresses are offered, and each becomes an item whose id is the
        // address id as text.
        List<Address> addresses = AppContainer.getInstance().getRepository(context).getActiveNonAdsAddresses();
        List<LocationItem> locations = new ArrayList<>();
        LocationItem current = null;
        long selectedId = AppSettings.getOngoingNotificationLocation(context);
        for (Address address : addresses) {
            LocationItem item = new LocationItem(String.valueOf(address.getId()), address.getFormattedAddress());
            locations.add(item);
            // If the stored id matches no listed address, current stays null here, so the fallback
            // below applies too.
            if (address.getId() == selectedId) current = item;
        }
        // With no stored choice the notification shows the first address.
        if (current == null && !locations.isEmpty()) current = locations.get(0);
        // current is null only when there are no addresses to list.
        getView().onLocationsLoaded(current, locations);
    }

    public void updateOngoingEnabled(boolean enabled) {
        // The setting is saved before the service starts or the notification is cancelled.
        AppSettings.setOngoingNotificationEnabled(context, enabled);
        if (enabled) {
            OngoingNotificationHelper.startOngoingService(context);
        } else {
            OngoingNotificationHelper.cancelNotification(context);
        }
        if (getView() != null) getView().setOngoingEnabled(enabled);
    }

    public void updateDisplayLocation(long addressId) {
        AppSettings.setOngoingNotificationLocation(context, addressId);
        refreshNotification();
    }

    public void updateLayoutStyle(NotificationStyle style) {
        AppSettings.setOngoingNotificationStyle(context, style);
        refreshNotification();
    }

    public void updateInfoAppearOnStatusBar(String info) {
        AppSettings.setOngoingNotificationAppearance(context, info);
        refreshNotification();
    }

    private void refreshNotification() {
        // While the notification is disabled, a change is only stored and no broadcast is sent.
        if (AppSettings.isOngoingNotificationEnabled(context)) {
            OngoingNotificationService.sendRefreshBroadcast(context);
        }
    }
}
