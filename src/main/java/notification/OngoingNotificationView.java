/*
 * The settings screen as the presenter drives it: the on/off switch, layout style, status-bar
 * info, and the location list with its selected item.
 */
package notification;

import com.studio.weather.data.models.NotificationStyle;

import java.util.List;

import model.LocationItem;
import ui.base.BaseView;

/**
 * The ongoing notification settings screen as OngoingNotificationPresenter sees it.
 */
public interface OngoingNotificationView extends BaseView {
    /**
     * currentLocation is null when the list is empty.
     */
    void onLocationsLoaded(LocationItem currentLocation, List<? extends LocationItem> locations);

    void setOngoingEnabled(boolean enabled);

    void setLayoutStyle(NotificationStyle layoutStyle);

    void setInfoAppearOnStatusBar(String infoAppearOnStatusBar);
}
