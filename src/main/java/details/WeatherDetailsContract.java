package details;

import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.weather.airquality.models.aqi.AqiAllData;

import ui.base.MvpView;

/**
 * A weather page as its WeatherDetailsPresenter drives it.
 */
public interface WeatherDetailsContract extends MvpView {
    void setAddress(Address address);

    /**
     * A null entity asks the presenter to load one.
     */
    void setWeatherEntity(WeatherEntity weatherEntity);

    void setAqiData(AqiAllData aqiAllData);

    void showRefreshing();

    void hideRefreshing();

    void scheduleRefresh(long delayMillis);

    void cancelRefreshMessage();

    void onDataLoaded();

    /** Rebinds the entity it holds. */
    void refreshCurrentData();

    void refreshDailyView();

    void refreshWindPressureView();

    void reloadWindPressure();

    void updateWindPressure();

    void updatePrecipitation();

    void updateBackgroundStyle();

    void updateTemperatureTexts();

    /** Clock and time-format dependent texts. */
    void refreshSubviews();

    void refreshDetails();

    /** The current location is needed. */
    void onLocationRequest();

    void release();
}
