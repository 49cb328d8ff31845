/*
 * Shows one address's hourly forecast as a horizontal list and, when FeatureFlags.ENABLED is set,
 * as a temperature line chart drawn above a list whose width fits all hours. onCreate inflates and
 * binds the layout, picks which list is visible, creates the adapter, and then setWeatherEntity
 * loads the hours from the address on an io thread after a 150 ms delay. The result goes to
 * setDataHours on the main thread, which fills the shared hours list, updates the adapter and
 * redraws the chart. refreshOnResume redraws when the temperature unit has changed, and clicks on
 * the header, chart or "more" view ask the listener to open hourly details.
 */
package com.studio.weather.ui.main.weather.subviews;

import common.ListUtils;
import common.Logger;

import listeners.AddressSelectListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings2.AppSettings;
import app.util.WeatherUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.DataHour;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.ui.custom.chart.LineView;
import com.studio.weather.ui.main.weather.adapters.AdapterWeatherHour;

import config.FeatureFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import base.BaseSubview;

@SuppressLint("ViewConstructor")
public class HourlySubView extends BaseSubview {

    @BindView(R.id.rv_hour_weather)
    RecyclerView rvHourlyWeather;

    @BindView(R.id.rv_hour_weather_chart)
    RecyclerView rvHourlyWeatherChart;

    @BindView(R.id.view_hourly_chart)
    View viewHourlyChart;

    @BindView(R.id.chart_hourly)
    LineView lineChartView;

    private AdapterWeatherHour adapter;
    /**
     * Copy of the hours currently shown; the chart is rebuilt from it in refreshOnResume without
     * reloading.
     */
    private final List<DataHour> hours = new ArrayList<>();

    private final AddressSelectListener listener;
    private Address address;

    /**
     * Time zone offset of the address, taken from its weather entity and handed to the adapter so
     * it can format hour labels.
     */
    private int offsetMillis = 0;
    /**
     * Temperature unit used at the last refreshOnResume; starts as "" so the first resume after
     * data arrives always redraws.
     */
    private String lastLocale = "";
    private Context context;
    private WeatherEntity weatherEntity;
    private Unbinder binder;

    public HourlySubView(Context context, Address address, AddressSelectListener listener) {
        super(context);
        this.listener = listener;
        this.address = address;
        onCreate();
    }

    /**
     * Runs on the io thread. It also updates the weatherEntity and offsetMillis fields, keeping
     * the old offset if the address has no entity. Missing hourly data becomes an empty list.
     */
    private void loadHours(SingleEmitter<List<DataHour>> emitter) {
        List<DataHour> dataHours = new ArrayList<>();
        weatherEntity = address.getWeatherEntity();
        offsetMillis = weatherEntity != null ? weatherEntity.getOffsetMillis() : offsetMillis;
        if (weatherEntity != null && weatherEntity.getHourly() != null) {
            dataHours = weatherEntity.getHourly().getData();
        }
        if (dataHours == null) {
            dataHours = new ArrayList<>();
        }
        if (!emitter.isDisposed()) {
            emitter.onSuccess(dataHours);
        }
    }

    private void onHoursLoaded(List<DataHour> dataHours) {
        setDataHours(dataHours);
    }

    /**
     * A failed load shows an empty forecast instead of leaving old hours.
     */
    private void onHoursError(Throwable throwable) {
        Logger.log(throwable.getMessage());
        setDataHours(new ArrayList<DataHour>());
    }

    private void resizeChartWidth() {
        // For example, 24 hours at an item width of 60 px plus 20 dp of padding (converted to px)
        // gives the list a fixed width, so the chart and the items line up.
        int width = hours.size() * context.getResources().getDimensionPixelOffset(R.dimen.width_hourly_item) + ListUtils.dpToPx(context, 20);
        ViewGroup.LayoutParams layoutParams = rvHourlyWeatherChart.getLayoutParams();
        layoutParams.width = width;
        rvHourlyWeatherChart.setLayoutParams(layoutParams);
    }

    private void setDataHours(List<DataHour> dataHours) {
        // The load can finish after onDetach has cleared the bound views, or before the adapter
        // exists; in either case the data is dropped.
        if (rvHourlyWeather == null || adapter == null) {
            return;
        }
        hours.clear();
        hours.addAll(dataHours);
        adapter.setTimeOffset(offsetMillis);
        adapter.setTimestamp(address.getId());
        adapter.updateHours(hours);
        if (FeatureFlags.ENABLED) {
            resizeChartWidth();
            generateChart(hours);
        } else {
            viewHourlyChart.setVisibility(View.GONE);
        }

    }

    // Shifts every value down by the minimum so the chart starts at zero
    private void normalizeValues(List<Float> rawValues, ArrayList<Float> normalizeValues, float min) {
        for (int i = 0; i < rawValues.size(); i++) {
            normalizeValues.add(rawValues.get(i) - min);
        }
    }

    private void generateChart(List<DataHour> dataHours) {
        // Also required because Collections.min below throws on an empty list.
        if (ListUtils.isEmpty(dataHours)) {
            lineChartView.setVisibility(View.GONE);
            return;
        }
        Logger.log("generateDataChart: " + address.getFormattedAddress());
        lineChartView.setVisibility(View.VISIBLE);
        ArrayList<Float> normalizeValues = new ArrayList<>();
        ArrayList<Float> rawValues = new ArrayList<>();
        ArrayList<String> rawLabels = new ArrayList<>();
        for (int i = 0; i < dataHours.size(); i++) {
            // Stored temperatures are converted unless the Fahrenheit setting is on. Each one is
            // rounded once, so the label and the plotted value match.
            if (!AppSettings.isFahrenheit(context)) {
                long temp = Math.round(WeatherUtils.fahrenheitToCelsius(dataHours.get(i).getTemperature()));
                rawLabels.add(temp + context.getString(R.string.unit_temperature));
                rawValues.add((float) temp);
            } else {
                long temp = Math.round(dataHours.get(i).getTemperature());
                rawLabels.add(temp + context.getString(R.string.unit_temperature));
                rawValues.add((float) temp);
            }


        }
        normalizeValues(rawValues, normalizeValues, Collections.min(rawValues));
        lineChartView.setColor(Color.parseColor("#BABDC2"));
        lineChartView.setColorPopup(Color.parseColor("#04C26A"));
        lineChartView.setPopupTextSize(13);
        lineChartView.setFilled(true);
        lineChartView.setShowPopup(LineView.SHOW_POPUPS_ALL);
        lineChartView.setBottomTextList(rawLabels);
        lineChartView.setDataTextList(rawLabels);
        lineChartView.setFloatDataList(normalizeValues);
    }

    private void setupAdapter() {
        // offsetMillis is still 0 when this first runs; setDataHours passes the real offset later.
        adapter = new AdapterWeatherHour(getContext(), offsetMillis);
        adapter.setSelectionListener(listener);
        if (address != null) {
            adapter.setTimestamp(address.getId());
        }
        // The adapter goes into only one of the two lists, matching the visibility chosen in
        // setupLayout.
        if (FeatureFlags.ENABLED) {
            adapter.setTemperatureInChart(true);
            rvHourlyWeatherChart.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvHourlyWeatherChart.setAdapter(adapter);
        } else {
            rvHourlyWeather.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvHourlyWeather.setAdapter(adapter);
        }
    }

    public void refreshOnResume() {
        // Redraws only after data has loaded and the unit differs from the last one seen, because
        // the chart labels hold converted values. The adapter is still refreshed every time.
        if (weatherEntity != null && !AppSettings.getTemperatureUnit(context).equals(lastLocale)) {
            if (FeatureFlags.ENABLED) {
                generateChart(hours);
            } else {
                lineChartView.setVisibility(View.GONE);
            }
        }
        lastLocale = AppSettings.getTemperatureUnit(context);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        // Views are unbound after the base detach; a load that finishes later returns early in
        // setDataHours.
        super.onDetach();
        binder.unbind();
    }

    @Override
    public void onCreate() {
        // context must be set before setupLayout and the loads, which read it.
        context = getContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.subview_hourly, this, false);
        addView(contentView);
        binder = ButterKnife.bind(this, contentView);
        // Must come before setWeatherEntity, because setDataHours returns early without an
        // adapter.
        setupLayout();
        setWeatherEntity(address);

    }

    @OnClick({R.id.rl_hourly_forecast, R.id.chart_hourly, R.id.rl_more})
    void onShowHourlyDetail() {
        if (listener != null) {
            listener.openHourlyDetails(address.getId());
        }
    }

    public void setWeatherEntity(Address entity) {
        // A null address is ignored and the current data stays.
        if (entity == null)
            return;
        address = entity;
        // Loads on io after a 150 ms delay and delivers on the main thread. The disposable is kept
        // so the base view can cancel it.
        io.reactivex.disposables.Disposable disposable = Single.<List<DataHour>>create(emitter -> loadHours(emitter))
                .delay(150, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onHoursLoaded, this::onHoursError);
        compositeDisposable.add(disposable);
    }


    /**
     * Shows either the chart block or the plain list, never both, based on the same flag
     * setupAdapter checks.
     */
    protected void setupLayout() {
        if (FeatureFlags.ENABLED) {
            viewHourlyChart.setVisibility(View.VISIBLE);
            rvHourlyWeather.setVisibility(View.GONE);
        } else {
            viewHourlyChart.setVisibility(View.GONE);
            rvHourlyWeather.setVisibility(View.VISIBLE);
        }
        setupAdapter();
    }
}
