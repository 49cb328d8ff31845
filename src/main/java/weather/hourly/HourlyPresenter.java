/*
 * Presents the hourly forecast for one city and day. loadWeather shows the stored entry when it is
 * fresh and in the current weather language; otherwise it deletes the entry and asks
 * WeatherDataLoader to fetch again. The loader reports back through the DurationLogger methods,
 * and logDuration re-reads the repository using the cityId and date that loadWeather saved, so
 * loadWeather must run before any callback. showCachedWeather shows the city's general weather
 * entry without fetching.
 */
package weather.hourly;

import common.ListUtils;

import android.content.Context;
import android.text.TextUtils;

import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.DataHour;
import com.studio.weather.data.models.weather.WeatherEntity;

import app.api.DurationLogger;
import app.database.WeatherDataRepository;
import app.settings2.AppSettings;
import app.weather.location.WeatherDataLoader;

import core.AppContainer;

import java.util.ArrayList;
import java.util.List;

import ui.base.BasePresenter;

public class HourlyPresenter extends BasePresenter<HourlyView> implements DurationLogger {
    private Context context;

    private WeatherDataRepository repository;
    private WeatherDataLoader loader;
    private long date;
    private long cityId;


    public HourlyPresenter(Context context) {
        this.context = context;
        repository = AppContainer.getInstance().getRepository();

        // The presenter passes itself as the loader's DurationLogger and shares its disposables
        // with the loader, so the loader's subscriptions are held in the presenter's container.
        loader = new WeatherDataLoader(context, this);

        loader.setDisposables(disposables);


    }

    private boolean isStale(long updated) {
        long dif = System.currentTimeMillis() - updated;

        // Data one hour old or older is stale: an update 30 minutes ago gives 1800000 and is
        // fresh, while exactly 60 minutes gives 3600000 and is stale.
        boolean stale_data = dif >= 3600000L;

        return stale_data;

    }

    @Override
    public void logDuration(String methodName, long duration) {


        if (getView() != null) {

            // Reads the entry the loader has just stored; if the fetch stored nothing, only the
            // loading indicator is cleared.
            WeatherEntity weatherEntityByDate = repository.getHourlyByTimeWeatherEntity(cityId , date);

            if (weatherEntityByDate != null) {

                getView().showCurrent(weatherEntityByDate.getOffsetMillis(), weatherEntityByDate.getCurrently().getIcon());

                getView().showHourly(weatherEntityByDate.getHourly().getData());
            }
            getView().hideLoading();


        }
    }

    @Override
    public void logCount(String methodName, long count) {
        // A count callback only ends the loading state and reads no data.
        if (getView() != null) {

            getView().hideLoading();
        }
    }

    public void loadWeather(long cityId, long date) {
        this.date = date;
        this.cityId = cityId;

        Address address = repository.getAddress(cityId);

        WeatherEntity weatherEntityByDate = repository.getHourlyByTimeWeatherEntity(cityId, date);

        if (weatherEntityByDate != null && TextUtils.equals(weatherEntityByDate.getLanguage(), AppSettings.getWeatherLanguage(context)) && !isStale(weatherEntityByDate.getUpdated())) {

            getView().showCurrent(weatherEntityByDate.getOffsetMillis(), weatherEntityByDate.getCurrently().getIcon());

            getView().showHourly(weatherEntityByDate.getHourly().getData());
            getView().hideLoading();

        }else {

            // A stale or other-language entry is removed before fetching. Meanwhile the city's
            // general entry, if there is one, supplies the current conditions.
            repository.deleteHourlyByTimeWeatherEntities(cityId,date);


            WeatherEntity we = address.getWeatherEntity();

            if (we != null) {
                getView().showCurrent(we.getOffsetMillis(), we.getCurrently().getIcon());
            }
            //No fresh data for date, so call service
            loader.getHourlyDataByTime(cityId, address.getLatitude(), address.getLongitude(), date);
        }

    }


    public void showCachedWeather(long cityId) {

        Address address = repository.getAddress(cityId);

        WeatherEntity weatherEntity = address.getWeatherEntity();

        if (weatherEntity != null && getView() != null) {
            getView().showCurrent(weatherEntity.getOffsetMillis(), weatherEntity.getCurrently().getIcon());

            // The first hour is removed from a copy, so the cached entity's list stays unchanged.
            List<DataHour> hourlyData = new ArrayList<>(weatherEntity.getHourly().getData());

            //if hourly list has data, remove the first one
            if (!ListUtils.isEmpty(hourlyData)) hourlyData.remove(0);

            getView().showHourly(hourlyData);


        }


    }


}
