package listeners;

import com.studio.weather.data.models.Address;

/**
 * What the weather pages, their sections and the address pickers ask of their host. Every method
 * does nothing unless the host overrides it.
 */
public interface AddressSelectListener {
    default void onAddressSelected(Address address) {
    }

    default void openDailyDetails(long addressId) {
    }

    default void openHourlyDetails(long addressId) {
    }

    default void openHourlyByTime(long addressId, long time, int page) {
    }

    default void openMyLocation() {
    }

    default void openDrawer() {
    }

    default void showNetworkDialog() {
    }

    /**
     * Asks for a fresh current location.
     */
    default void onRefresh() {
    }
}
