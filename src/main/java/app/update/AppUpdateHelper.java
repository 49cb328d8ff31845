package app.update;

import com.google.android.play.core.install.model.AppUpdateType;

/**
 * The in-app update rule from remote config ("app_update_priority"): a number 0..5. An update
 * whose Play priority reaches it is immediate, one below it flexible. Blank or not a number: no
 * update is offered.
 */
public final class AppUpdateHelper {

    public static final int NO_UPDATE = -1;

    private static volatile int threshold = NO_UPDATE;

    private AppUpdateHelper() {
    }

    public static void setUpdatePriority(String priority) {
        int value = NO_UPDATE;
        if (priority != null) {
            try {
                value = Integer.parseInt(priority.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        threshold = value < 0 ? NO_UPDATE : Math.min(value, 5);
    }

    /** The update type for an update of this Play priority, or {@link #NO_UPDATE}. */
    public static int getUpdateType(int playPriority) {
        int current = threshold;
        if (current == NO_UPDATE) {
            return NO_UPDATE;
        }
        return playPriority >= current ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE;
    }
}
