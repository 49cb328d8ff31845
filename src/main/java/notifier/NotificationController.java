/*
 * Adapts DailyNotificationSender to the NotificationListener interface. attachView wraps the
 * listener in an AddressListener, and the other methods forward one-to-one to canSend,
 * sendMorning, sendEvening and release.
 */
package notifier;

import android.content.Context;

import app.database.WeatherDataRepository;

import com.studio.weather.data.models.Address;

import daily.AddressListener;
import daily.DailyNotificationSender;

/**
 * The older service's name for DailyNotificationSender, with its listener and method names.
 */
public class NotificationController extends DailyNotificationSender {

    public NotificationController(Context context, WeatherDataRepository repository) {
        super(context, repository);
    }

    public void attachView(NotificationListener view) {
        // Each address the sender reports goes to pushNotification, and the end of the run goes to
        // onFinished.
        setListener(new AddressListener() {
            @Override
            public void onAddress(Address address) {
                view.pushNotification(address);
            }

            @Override
            public void onComplete() {
                view.onFinished();
            }
        });
    }

    public void detachView() {
        release();
    }

    public boolean canPushNotification() {
        return canSend();
    }

    public void prepareMorningNotification() {
        sendMorning();
    }

    public void prepareEveningNotification() {
        sendEvening();
    }
}
