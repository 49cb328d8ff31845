/*
 * attachView subscribes the presenter to the default EventBus, and detachView unsubscribes it, so
 * setting events reach onSettingEvent only between the two calls. refresh reads the repository's
 * active non-ads addresses and turns each into a LocationItem keyed by its id as a string. While
 * doing so it looks up the stored ongoing-notification location id among them and hands both the
 * list and the match to the view. The unit, time-format and address setters write straight to
 * AppSettings and never touch the view.
 */
package settings;

import android.content.Context;

import app.settings2.AppSettings;

import com.studio.weather.data.models.Address;

import core.AppContainer;

import events.SettingEvent;
import events.SettingKey;

import java.util.ArrayList;
import java.util.List;

import model.LocationItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.base.BasePresenter;

/**
 * Saves the unit choices of the settings screen and offers the addresses the ongoing notification
 * can show. While attached it follows the notification switches changed elsewhere.
 */
public class SettingsPresenter extends BasePresenter<SettingsView> {

    private final Context context;

    public SettingsPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(SettingsView view) {
        super.attachView(view);
        // EventBus rejects a subscriber registered twice, so a repeated attach without a detach in
        // between is skipped here.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        // Unregistering before the view is dropped stops setting events from arriving for a
        // presenter that has no screen.
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    public void refresh() {
        // With no attached view there is nowhere to show the list, so the repository is not read
        // at all.
        if (getView() == null) return;
        List<Address> addresses = AppContainer.getInstance().getRepository(context).getActiveNonAdsAddresses();
        ArrayList<LocationItem> locations = new ArrayList<>();
        long selectedId = AppSettings.getOngoingNotificationLocation(context);
        String selectedName = null;
        for (Address address : addresses) {
            // The id goes in as a string, so the screen identifies each location by its text form,
            // such as "7".
            locations.add(new LocationItem(String.valueOf(address.getId()), address.getFormattedAddress()));
            // With addresses holding ids 3 and 7 and a stored id of 7, selectedName becomes the
            // formatted address of 7. A stored id that matches none of them leaves it null while
            // the id is still passed on.
            if (address.getId() == selectedId) selectedName = address.getFormattedAddress();
        }
        getView().showAddresses(locations);
        // With no stored choice the screen shows the current location.
        getView().showSelectedAddress(selectedName, selectedId);
    }

    public void setTemperatureUnit(String unit) {
        AppSettings.setTemperatureUnit(context, unit);
    }

    public void setWindSpeedUnit(String unit) {
        AppSettings.setWindSpeedUnit(context, unit);
    }

    public void setPressureUnit(String unit) {
        AppSettings.setPressureUnit(context, unit);
    }

    public void setPrecipitationUnit(String unit) {
        AppSettings.setPrecipitationUnit(context, unit);
    }

    public void setTimeFormat(String timeFormat) {
        AppSettings.setTimeFormat(context, timeFormat);
    }

    public void setSelectedAddress(long addressId) {
        AppSettings.setOngoingNotificationLocation(context, addressId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingEvent(SettingEvent event) {
        // Only the daily and ongoing notification switches refresh the screen; events for every
        // other setting are ignored.
        if (getView() != null && (event.setting == SettingKey.DAILY_NOTIFICATION_ENABLE
                || event.setting == SettingKey.ONGOING_NOTIFICATION_ENABLE)) {
            getView().refreshNotificationState();
        }
    }
}
