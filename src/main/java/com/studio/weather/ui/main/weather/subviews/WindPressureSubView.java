/*
 * Shows current wind speed, wind direction and pressure on a WindView, converted to the units
 * chosen in AppSettings. The constructor stores the weather entity and runs onCreate, which
 * inflates and binds the layout and starts a subscription. That subscription reads the entity's
 * Currently data on an IO thread after a 350 ms delay and applies it on the main thread through
 * setDataForViews. setWeatherEntity and refresh start the same path again. The WindView animation
 * is stopped in onPause and started in onResume and after each data update.
 */
package com.studio.weather.ui.main.weather.subviews;

import common.Logger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import io.reactivex.schedulers.Schedulers;

import base.BaseSubview;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.ahmadnemati.wind.WindView;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.weather.Currently;
import com.studio.weather.data.models.weather.WeatherEntity;

import io.reactivex.disposables.Disposable;

import com.github.ahmadnemati.wind.enums.TrendType;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;

import app.settings2.AppSettings;

import app.util.WeatherUtils;

public class WindPressureSubView extends BaseSubview {
    @BindView(R.id.wind_view)
    WindView windView;
    private final Context context;
    private Unbinder unbinder;
    private WeatherEntity weatherEntity;

    public WindPressureSubView(Context context, WeatherEntity weatherEntity) {
        super(context);
        this.context = context;
        this.weatherEntity = weatherEntity;
        onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls windView; the null checks in onPause and onResume cover calls that come after
        // this.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (windView != null)
            windView.stop();
    }

    @Override
    public void onResume() {
        if (windView != null)
            windView.start();
    }

    @Override
    public void onCreate() {
        View view = LayoutInflater.from(context).inflate(R.layout.subview_wind_pressure_address, this, false);
        addView(view);
        unbinder = ButterKnife.bind(this, view);

        subscribeCurrently();
    }

    private void subscribeCurrently() {
        // A null entity leaves the views showing whatever they held before.
        if (weatherEntity == null) return;

        // Each call adds another subscription to compositeDisposable and does not cancel earlier
        // ones.
        Single.create(this::emitCurrently)
                .delay(350, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Currently>() {
                    @Override
                    public void onSuccess(Currently currently) {
                        setDataForViews(currently);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }
                });
    }

    private void emitCurrently(final SingleEmitter<Currently> emitter) {
        Currently currently = weatherEntity.getCurrently();
        // Nothing is emitted once the subscriber has disposed.
        if (!emitter.isDisposed())
            emitter.onSuccess(currently);
    }

    private void setDataForViews(Currently currently) {
        if (weatherEntity == null || currently == null) return;

        // Speed arrives in mph and is rounded, so 10.6 becomes 11; any unit setting other than Kmh
        // or Ms keeps the mph value and label.
        int windSpeed = (int) Math.round(currently.getWindSpeed());
        String windSpeedUnit = " " + context.getString(R.string.lbl_mph);
        if (AppSettings.getWindSpeedUnit(context).equals("Kmh")) {
            windSpeed = (int) Math.round(WeatherUtils.mphToKmh(currently.getWindSpeed()));
            windSpeedUnit = " " + context.getString(R.string.lbl_kmh);
        } else if (AppSettings.getWindSpeedUnit(context).equals("Ms")) {
            windSpeed = (int) Math.round(WeatherUtils.mphToMs(currently.getWindSpeed()));
            windSpeedUnit = " " + context.getString(R.string.lbl_ms);
        }
        windView.setWindText(context.getString(R.string.lbl_wind));
        windView.setBarometerText(context.getString(R.string.lbl_pressure));
        windView.setWindDirectionText(
                " - "
                        + WeatherUtils.getWindDirection(currently.getWindBearing(), getContext())
        );

        // hPa and mBar share one scale, so the value is shown unchanged; inHg and mmHg are
        // converted from millibars. An unrecognised unit leaves the previous pressure value while
        // the label below still shows that unit.
        switch (AppSettings.getPressureUnit(context)) {
            case "hPa":
            case "mBar":
                windView.setPressure(Math.round(currently.getPressure()));
                break;
            case "inHg":
                windView.setPressure(Math.round(WeatherUtils.mbarToInHg(currently.getPressure())));
                break;
            case "mmHg":
                windView.setPressure(Math.round(WeatherUtils.mbarToMmHg(currently.getPressure())));
                break;
        }

        windView.setPressureUnit(" " + AppSettings.getPressureUnit(context));

        windView.setWindSpeed(windSpeed);
        windView.setWindSpeedUnit(windSpeedUnit);
        // The trend is set to DOWN whatever the data says.
        windView.setTrendType(TrendType.DOWN);
        windView.start();
    }

    /**
     * Set new weatherEntity
     *
     * @param weatherEntity - new WeatherEntity
     */
    public void setWeatherEntity(WeatherEntity weatherEntity) {
        this.weatherEntity = weatherEntity;

        subscribeCurrently();
    }

    public void refresh() {
        // Reads the Currently data again from the entity already held.
        if (weatherEntity != null)
            subscribeCurrently();
    }
}
