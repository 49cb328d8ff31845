package channels;

import compat.NotificationSupport;

/**
 * Guard for code that creates notification channels, which exist from Android O.
 */
public class ChannelSupport {

    public static void prepareChannel() {
        NotificationSupport.prepare();
    }
}
