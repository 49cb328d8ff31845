package daily;

import com.studio.weather.data.models.Address;

/**
 * Told by DailyNotificationSender about each address whose weather is ready, then once at the end.
 */
public interface AddressListener {
    void onAddress(Address address);

    void onComplete();
}
