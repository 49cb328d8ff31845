/*
 * Fills one weather page through two repository reads, each run on an io thread and delivered on
 * the main thread. loadAddress reads the address and sets the tab flags. loadWeather reads it
 * again with its weather and decides whether a fetch is needed. Fetches go through this
 * presenter's WeatherDataLoader, whose callbacks lead back to loadWeather(false) or to hiding the
 * spinner. EventBus data and setting events re-enter the same path or ask the page to redraw.
 * addressId should be set before loadData. The presenter registers with EventBus when it is built
 * and unregisters in detachView.
 */
package details;

import android.content.Context;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.weather.airquality.AirQualityModules;
import com.weather.airquality.GetAQIDataListener;
import com.weather.airquality.models.aqi.AqiAllData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.TimeZone;

import app.api.DurationLogger;
import app.database.WeatherDataRepository;
import app.weather.location.WeatherDataLoader;
import common.ListUtils;
import common.Logger;
import core.AppContainer;
import events.Event;
import events.EventType;
import events.SettingEvent;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import ui.base.BasePresenter;

/**
 * Drives one weather page: reads its address and weather from the repository, fetches the weather
 * through WeatherDataLoader (cache first: data under 15 minutes old for the address's place is
 * reused), loads the air quality, and passes data and settings changes (EventBus) on to the page.
 * The current-location page asks its host for a location until it has one; the add-location page
 * only shows its address.
 */
public class WeatherDetailsPresenter extends BasePresenter<WeatherDetailsContract>
        implements DurationLogger, GetAQIDataListener {

    /**
     * 15 minutes in milliseconds: 15 × 60 × 1000 = 900,000.
     */
    private static final long REFRESH_INTERVAL = 15 * 60 * 1000L;

    /**
     * Both tab flags are public and are overwritten from the address each time it is read.
     */
    public boolean isAddLocationTab;
    public boolean isCurrentLocationTab;

    private final Context context;
    private final WeatherDataRepository repository;
    private final WeatherDataLoader loader;
    private long addressId;
    private int position;
    private Address address;
    /**
     * Kept apart from the other disposables so that a new weather read can cancel one still
     * running.
     */
    private Disposable weatherDisposable;

    public WeatherDetailsPresenter(Context context) {
        this.context = context;
        repository = AppContainer.getInstance().getRepository(context);
        loader = new WeatherDataLoader(context, this, repository);
        loader.setDisposables(disposables);
        // Paired with the unregister in detachView.
        EventBus.getDefault().register(this);
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Reads the address, shows it and then its stored weather; nothing is fetched here.
     */
    public void loadData() {
        loadAddress(false);
    }

    private void loadAddress(boolean fetch) {
        // If the address is missing, fromCallable yields null and the Maybe completes empty, so
        // onAddressLoaded never runs.
        Disposable disposable = Maybe.fromCallable(() -> repository.getAddress(addressId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(address -> onAddressLoaded(address, fetch), Logger::logError);
        disposables.add(disposable);
    }

    private void onAddressLoaded(Address address, boolean fetch) {
        this.address = address;
        // The flags are set before the view check, so they are correct even when no page is
        // attached.
        isAddLocationTab = address.getIsAds();
        isCurrentLocationTab = address.getIsCurrentAddress();
        Logger.log("[" + position + "] WeatherDetailsPresenter -> address " + address.getFormattedAddress());
        if (getView() == null) {
            return;
        }
        getView().setAddress(address);
        if (!isAddLocationTab) {
            loadWeather(fetch);
        }
    }

    /**
     * Shows the stored weather of the address. With fetch set, missing or stale weather, or weather
     * for another place (WeatherDataLoader.shouldRefresh), is fetched.
     */
    public void loadWeather(boolean fetch) {
        if (isAddLocationTab) {
            return;
        }
        // Disposing an earlier read stops its older result from landing after, and overwriting, a
        // newer one.
        if (weatherDisposable != null && !weatherDisposable.isDisposed()) {
            weatherDisposable.dispose();
        }
        weatherDisposable = Maybe.fromCallable(() -> loadAddressWithWeather())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(address -> onWeatherLoaded(address, fetch), Logger::logError);
        disposables.add(weatherDisposable);
    }

    /**
     * The address read again with its weather resolved: the page's subviews read the weather
     * from the address they are given.
     */
    private Address loadAddressWithWeather() {
        Address address = repository.getAddress(addressId);
        if (address != null) {
            // The result is discarded. The call is made here, on the io thread, for its effect on
            // the returned address.
            address.getWeatherEntity();
        }
        return address;
    }

    private void onWeatherLoaded(Address address, boolean fetch) {
        if (getView() == null) {
            return;
        }
        WeatherEntity entity = address.getWeatherEntity();
        // Weather without a current block is treated as missing, so it falls through to the fetch
        // check.
        if (entity != null && entity.getCurrently() != null) {
            this.address = address;
            getView().setAddress(address);
            getView().setWeatherEntity(entity);
            // Example: weather stored 10 minutes ago gives age 600,000. If the loader does not ask
            // for a refresh, the page schedules one in 900,000 − 600,000 = 300,000 ms and nothing
            // is fetched now.
            long age = System.currentTimeMillis() - entity.getUpdated();
            if (age < REFRESH_INTERVAL && !loader.shouldRefresh(address, entity)) {
                getView().scheduleRefresh(REFRESH_INTERVAL - age);
                return;
            }
        }
        // Loader callbacks and data events pass false here. Weather that was just fetched but
        // still looks stale therefore does not trigger another fetch.
        if (fetch) {
            refreshWeather();
        }
    }

    /**
     * Fetches the weather of the address; the current-location page first needs a location.
     */
    public void refreshWeather() {
        if (getView() == null) {
            return;
        }
        // address is still null until the first loadAddress has delivered, so the spinner is
        // hidden instead of fetching.
        if (isAddLocationTab || address == null) {
            getView().hideRefreshing();
            return;
        }
        if (isCurrentLocationTab && getCurrentLocation() == null) {
            // The page is filled once the location arrives (CURRENT_LOCATION_DATA_CHANGED).
            getView().hideRefreshing();
            getView().onLocationRequest();
            return;
        }
        getView().showRefreshing();
        // The coordinates come from the address read last. The loader reports back through
        // logDuration or logCount.
        loader.loadWeather(addressId, address.getLatitude(), address.getLongitude(), true);
    }

    /**
     * The current-location address once it has a position, otherwise null.
     */
    public Address getCurrentLocation() {
        Address current = repository.getCurrentAddress();
        // A position of exactly 0,0 counts as no location yet.
        if (current == null || (current.getLatitude() == 0 && current.getLongitude() == 0)) {
            return null;
        }
        return current;
    }

    public void loadAirQuality(long addressId) {
        Address target = repository.getAddress(addressId);
        if (target == null) {
            return;
        }
        // The page's own time zone offset is used when weather is stored. Otherwise the device's
        // current offset is used, for example 7,200,000 ms at UTC+2.
        int offsetMillis = target.getWeatherEntity() != null
                ? target.getWeatherEntity().getOffsetMillis() : TimeZone.getDefault().getOffset(System.currentTimeMillis());
        AirQualityModules.getInstance().getAQIDetailByLocationId(target.getLatitude(), target.getLongitude(),
                addressId, offsetMillis, false, this);
    }

    @Override
    public void onPreShowWithCacheData(AqiAllData cachedData) {
        if (getView() != null) {
            getView().setAqiData(cachedData);
        }
    }

    @Override
    public void onGetAirQualitySuccess(AqiAllData result) {
        if (getView() != null) {
            getView().setAqiData(result);
        }
    }

    @Override
    public void onGetAirQualityError(Throwable e) {
        Logger.logError(e);
        if (getView() != null) {
            // On failure the page receives null rather than keeping older air quality data.
            getView().setAqiData(null);
        }
    }

    /**
     * WeatherDataLoader: the weather is stored (or the stored one is still fresh).
     */
    @Override
    public void logDuration(String name, long addressId) {
        // Only results for this page's address are re-read, and with fetch off.
        if (addressId == this.addressId) {
            loadWeather(false);
        }
    }

    /**
     * WeatherDataLoader: the fetch failed.
     */
    @Override
    public void logCount(String name, long addressId) {
        // Failures are not filtered by address id: any failure hides the spinner and shows the
        // toast while a page is attached.
        if (getView() != null) {
            getView().hideRefreshing();
            ListUtils.showToast(context, R.string.msg_error_fetch_new_data_failed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        if (getView() == null) {
            return;
        }
        // For WEATHER_DATA_CHANGED, the event's timestamp field carries the address id.
        if (event.type == EventType.WEATHER_DATA_CHANGED && event.timestamp == addressId) {
            loadWeather(false);
        } else if (event.type == EventType.CURRENT_LOCATION_DATA_CHANGED && isCurrentLocationTab) {
            // The address is read again, since it now holds the new position, and fetch is on.
            loadAddress(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingEvent(SettingEvent event) {
        WeatherDetailsContract view = getView();
        // The add-location page shows no weather, so setting changes are ignored there.
        if (view == null || isAddLocationTab) {
            return;
        }
        // Several settings share one redraw. Any setting not listed is ignored.
        switch (event.setting) {
            case TEMPERATURE_UNIT_CHANGED:
                view.updateTemperatureTexts();
                break;
            case TIME_FORMAT_CHANGED:
            case DATE_FORMAT_CHANGED:
                view.refreshSubviews();
                break;
            case VISIBILITY_UNIT_CHANGED:
                view.refreshDetails();
                break;
            case PRECIPITATION_UNIT_CHANGED:
            case PRECIPITATION_FORMAT_CHANGED:
                view.refreshDetails();
                view.updatePrecipitation();
                break;
            case PRESSURE_UNIT_CHANGED:
            case PRESSURE_FORMAT_CHANGED:
            case WIND_SPEED_UNIT_CHANGED:
                view.refreshDetails();
                view.reloadWindPressure();
                break;
            case DARK_BACKGROUND_ENABLE:
                view.updateBackgroundStyle();
                break;
            case USE_DAILY_CHART_STATE_CHANGED:
                view.refreshDailyView();
                break;
            case DATA_CHANGED:
                view.refreshCurrentData();
                break;
            default:
                break;
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // The check prevents a second unregister when detachView runs more than once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
