/*
 * Moves a widget one address forward or back in the active non-ad address list, wrapping at both
 * ends. It stores the new address id and position in WidgetStore before asking WidgetUpdater to
 * redraw that widget.
 */
package paging;

import android.content.Context;

import app.database.WeatherDataRepository;
import app.widget.WidgetStore;
import app.widget.WidgetUpdater;

import com.studio.weather.data.models.Address;

import java.util.List;

/**
 * Steps a widget through the saved addresses, wrapping at both ends, and redraws it.
 */
public class WidgetPager {

    private final WeatherDataRepository repository;

    public WidgetPager(WeatherDataRepository repository) {
        this.repository = repository;
    }

    public void next(Context context, int appWidgetId) {
        move(context, appWidgetId, 1);
    }

    public void previous(Context context, int appWidgetId) {
        move(context, appWidgetId, -1);
    }

    private void move(Context context, int appWidgetId, int step) {
        List<Address> addresses = repository.getActiveNonAdsAddresses();
        // With no addresses the widget is left as it is.
        if (addresses.isEmpty()) return;
        // A negative stored position is treated as 0.
        int position = Math.max(WidgetStore.getWidgetAddressPosition(context, appWidgetId), 0);
        // Adding the size keeps the sum non-negative before the modulo. With 3 addresses, position
        // 0 and step -1 give (0-1+3)%3 = 2, and position 2 with step 1 gives 0.
        position = (position + step + addresses.size()) % addresses.size();
        WidgetStore.saveWidgetAddress(context, appWidgetId, addresses.get(position).getId(), position);
        WidgetUpdater.updateWidgetById(context, appWidgetId);
    }
}
