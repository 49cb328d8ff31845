package notifier;

import com.studio.weather.data.models.Address;

/**
 * Told by NotificationController about each address to notify, then once at the end.
 */
public interface NotificationListener {
    void pushNotification(Address address);

    void onFinished();
}
