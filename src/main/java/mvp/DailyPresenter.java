/*
 * Shows the day list of one address. loadDays reads the stored address and sets the background
 * from its current conditions, then branches. Free users get the first 7 stored days at once.
 * Premium users see a progress view while WeatherDataLoader fetches the 30-day forecast. The
 * loader answers through logDuration on success and logCount on failure, and both end in showDays,
 * which also hides the progress view.
 */
package mvp;

import android.content.Context;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.DataDay;
import com.studio.weather.data.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

import app.api.DurationLogger;
import app.database.WeatherDataRepository;
import app.util.WeatherDisplayHelper;
import app.weather.location.WeatherDataLoader;
import billing.UserManager;
import common.ListUtils;
import core.AppContainer;
import ui.base.BasePresenter;

/**
 * Fills the day-by-day screen of an address: the next 7 days of its forecast, or for premium
 * users the 30-day forecast (fetched through WeatherDataLoader when the stored one is missing,
 * stale or in another language).
 */
public class DailyPresenter extends BasePresenter<DailyView> implements DurationLogger {
    /**
     * The day count shown to free users, and on the failure path.
     */
    private static final int FREE_DAYS = 7;

    private final Context context;
    private final WeatherDataRepository repository;
    private final WeatherDataLoader loader;

    public DailyPresenter(Context context) {
        this.context = context;
        repository = AppContainer.getInstance().getRepository(context);
        // The presenter itself is the loader's callback, and the loader is given the presenter's
        // disposables container.
        loader = new WeatherDataLoader(context, this, repository);
        loader.setDisposables(disposables);
    }

    public void loadDays(long addressId) {
        Address address = repository.getAddress(addressId);
        // An unknown address or a detached view ends the call with nothing shown, not even an
        // empty list.
        if (address == null || getView() == null) {
            return;
        }
        WeatherEntity weatherEntity = address.getWeatherEntity();
        if (weatherEntity != null && weatherEntity.getCurrently() != null) {
            // The current icon and the current hour are turned into the themed background, which
            // is passed along with the location's UTC offset.
            getView().showBackground(WeatherDisplayHelper.parseNumber(weatherEntity.getCurrently().getIcon(),
                    WeatherDisplayHelper.getCurrentHour(weatherEntity)), weatherEntity.getOffsetMillis());
        }
        if (UserManager.obtain(context).isPremium()) {
            getView().showProgress();
            loader.getForecast30Days(addressId, address.getLatitude(), address.getLongitude());
        } else {
            showDays(weatherEntity, FREE_DAYS);
        }
    }

    private void showDays(WeatherEntity weatherEntity, int maxDays) {
        List<DataDay> days = new ArrayList<>();
        if (weatherEntity != null && weatherEntity.getDaily() != null && weatherEntity.getDaily().getData() != null) {
            List<DataDay> data = weatherEntity.getDaily().getData();
            // Example: with 16 stored days and maxDays 7 the first 7 are kept; with 5 stored days
            // all 5 are kept. Integer.MAX_VALUE keeps the whole list. Missing daily data leaves
            // the list empty, and the empty list is still sent to the view.
            days.addAll(data.subList(0, Math.min(maxDays, data.size())));
        }
        if (getView() != null) {
            getView().showDays(days);
            // Called on both paths, so the progress shown for premium users is hidden once the
            // days arrive.
            getView().hideProgress();
        }
    }

    /**
     * WeatherDataLoader: the 30-day forecast is stored (or the stored one is still fresh).
     */
    @Override
    public void logDuration(String name, long addressId) {
        WeatherEntity forecast = repository.getWeatherEntity30Days(addressId);
        if (forecast == null) {
            // With no 30-day entity stored, the address's regular forecast is shown in full
            // instead.
            forecast = repository.getWeatherEntityForAddress(addressId);
        }
        showDays(forecast, Integer.MAX_VALUE);
    }

    /**
     * WeatherDataLoader: the fetch failed; the stored 7 days are shown instead.
     */
    @Override
    public void logCount(String name, long addressId) {
        ListUtils.showToast(context, R.string.msg_error_fetch_new_data_failed);
        showDays(repository.getWeatherEntityForAddress(addressId), FREE_DAYS);
    }
}
