/*
 * Shows an address's daily forecast as a horizontal live strip with a bar chart, or as a vertical
 * list. FeatureFlags.ENABLED or the user's daily-chart setting picks the mode. setupAdapters
 * builds the views for the current mode, then calls setWeatherEntity, which reads the address's
 * weather on an io thread, drops today's entry and returns the days on the main thread to
 * setDataDay. setDataDay fills the shared days list, then either redraws the live adapter and
 * rebuilds chartItems in updateChart, or passes the days to the list adapter and sizes its
 * container. Tapping the chart icon flips the setting and repeats the whole sequence.
 */
package com.studio.weather.ui.main.weather.subviews;

import listeners.AddressSelectListener;

import common.ListUtils;
import common.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsLogger;
import app.settings2.AppSettings;
import app.util.DateFormatUtils;
import app.util.WeatherUtils;

import items.BarChartItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.DataDay;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.ui.main.weather.adapters.AdapterBarChartDaily;
import com.studio.weather.ui.main.weather.adapters.AdapterDailyWeatherLive;
import com.studio.weather.ui.main.weather.adapters.AdapterWeatherDay;

import config.FeatureFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import base.BaseSubview;

@SuppressLint("NotifyDataSetChanged")
public class DailySubview extends BaseSubview {

    @BindView(R.id.rv_daily_weather_live)
    RecyclerView rvDailyWeatherLive;

    @BindView(R.id.rv_chart_daily)
    RecyclerView rvChartDaily;

    @BindView(R.id.view_daily_weather_live)
    HorizontalScrollView viewDailyWeatherLive;
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;

    @BindView(R.id.rv_daily_weather_address)
    RecyclerView rvDailyWeatherAddress;
    @BindView(R.id.iv_change_bar_chart_daily)
    AppCompatImageView ivChangeBarChartDaily;

    @BindView(R.id.daily_list_container)
    ViewGroup dailyListContainer;

    private final Context context;
    /**
     * The live adapter is built with this same list instance, so the contents are replaced in
     * place and the list itself is never swapped.
     */
    private final List<DataDay> days = new ArrayList<>();
    /**
     * Backing list of the bar chart adapter; updateChart replaces its contents in place and then
     * notifies.
     */
    private final List<BarChartItem> chartItems = new ArrayList<>();
    /**
     * Written by fetchDays on an io thread and read by updateChart. It stays null until a fetch
     * finds weather, and updateChart draws nothing until then.
     */
    private WeatherEntity weatherEntity;
    private final AddressSelectListener listener;
    private AdapterWeatherDay dayAdapter;
    private AdapterBarChartDaily barChartAdapter;
    private AdapterDailyWeatherLive liveAdapter;
    private Address address;
    /**
     * Starts at the device's current offset and is replaced by the address's offset once fetchDays
     * finds a weather entity.
     */
    private int timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());


    /**
     * The fields are assigned before onCreate because onCreate, through setupAdapters, already
     * reads context, address and listener.
     */
    public DailySubview(Context context, Address address, AddressSelectListener listener) {
        super(context);

        this.context = context;
        this.address = address;
        this.listener = listener;

        onCreate();
    }

    /**
     * A failed load is logged and shown as an empty forecast, since setDataDay clears the days
     * held before.
     */
    private void onLoadError(Throwable throwable) {
        Logger.logError(throwable.getMessage());
        setDataDay(new ArrayList<>());
    }

    private void setDataDay(List<DataDay> days) {
        DailySubview.this.days.clear();
        DailySubview.this.days.addAll(days);
        // Same mode test as in setupAdapters, so the adapter built there is the one updated here.
        if (FeatureFlags.ENABLED || AppSettings.isUseDailyChart(context)) {
            if (DailySubview.this.liveAdapter != null) {
                if (DailySubview.this.address != null) {
                    DailySubview.this.liveAdapter.setReferenceTime(DailySubview.this.address.getId());
                }

                // fetchDays may have changed the offset after the adapter was built, so the offset
                // is pushed again before the redraw.
                DailySubview.this.liveAdapter.setTimeZone(timeZoneOffset);
                DailySubview.this.liveAdapter.notifyDataSetChanged();
            }
            updateChart();
        } else {
            if (DailySubview.this.address != null) {
                DailySubview.this.dayAdapter.setReferenceTime(DailySubview.this.address.getId());
            }
            // The height is item height times day count: 7 days at 60 px gives 420 px, plus the 16
            // dp that setHeightForDailyListContainer adds.
            setHeightForDailyListContainer(getResources().getDimensionPixelOffset(R.dimen.daily_item_height) * DailySubview.this.days.size());
            dayAdapter.setTimeZone(timeZoneOffset);
            dayAdapter.setDays(DailySubview.this.days);
        }

    }

    private void setHeightForDailyListContainer(int value) {
        // Negative values are the LayoutParams constants, MATCH_PARENT being -1 and WRAP_CONTENT
        // -2. Any negative input becomes WRAP_CONTENT, while a real pixel height gets 16 dp extra.
        int height = value < 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : value + ConvertUtils.dp2px(16);
        ViewGroup.LayoutParams params = dailyListContainer.getLayoutParams();
        params.height = height;
        dailyListContainer.setLayoutParams(params);
    }

    /**
     * Runs on the io scheduler inside Single.create. It works on a copy, so removing the first day
     * does not change the entity's own daily list.
     */
    private void fetchDays(SingleEmitter<List<DataDay>> e) {
        List<DataDay> addressDailyData = new ArrayList<>();

        weatherEntity = address.getWeatherEntity();
        if (weatherEntity != null) {
            // From here on the address's own offset replaces the device default, for the date
            // check below and for the adapters.
            timeZoneOffset = weatherEntity.getOffsetMillis();
            if (weatherEntity.getDaily() != null && weatherEntity.getDaily().getData() != null) {
                addressDailyData = new ArrayList<>(weatherEntity.getDaily().getData());
            }
        }
        // A non-empty list means weatherEntity was found, so getOffsetMillis is only reached with
        // an entity. If the first day's date in the address's zone equals today's date there, it
        // is removed and the list starts at tomorrow.
        if (!addressDailyData.isEmpty() && DateFormatUtils.formatPattern(addressDailyData.get(0).getTime() * 1000L, weatherEntity.getOffsetMillis(), "yyyy-MM-dd")
                .equals(DateFormatUtils.formatPattern(System.currentTimeMillis(), weatherEntity.getOffsetMillis(), "yyyy-MM-dd"))) {
            addressDailyData.remove(0);
        }

        // Nothing is emitted once the subscription has been disposed.
        if (!e.isDisposed()) {
            e.onSuccess(addressDailyData);
        }
    }

    private void onDaysLoaded(List<DataDay> items) {
        setDataDay(items);
    }

    /**
     * Redraws from the data already held, without fetching again.
     */
    public void refresh() {
        if (FeatureFlags.ENABLED || AppSettings.isUseDailyChart(context)) {
            updateChart();
        } else {
            if (dayAdapter != null) {
                dayAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A second unbind throws IllegalStateException from the binding class, so onDestroy must
        // run only once for each instance.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_change_bar_chart_daily)
    void onChangeChartView() {
        // Flips the stored setting; setupAdapters then rebuilds for the new mode and reloads the
        // data. The event extra, read after the flip, is enable_true or enable_false.
        AppSettings.setUseDailyChart(context, !AppSettings.isUseDailyChart(context));
        setupAdapters();
        AnalyticsLogger.logEventWithExtra("home_daily_weather_chart_enable", "enable_" + AppSettings.isUseDailyChart(context));
    }

    @Override
    public void onCreate() {
        // Inflated without attaching and then added, so the layout root is a child of this view
        // before ButterKnife binds its fields.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.subview_daily, this, false);
        addView(view);
        unbinder = ButterKnife.bind(this, view);
        // setupAdapters uses the bound views, so it must follow the bind.
        setupAdapters();
    }

    @OnClick({R.id.rl_daily_forecast, R.id.rl_more})
    void onShowDailyDetail() {
        if (listener != null)
            listener.openDailyDetails(address.getId());
    }

    public void setWeatherEntity(Address address) {
        // A null address keeps the current data, and no load starts.
        if (address == null)
            return;

        this.address = address;
        // The fetch is delayed 200 ms and runs on an io thread. Its result comes back on the main
        // thread, where onDaysLoaded or onLoadError update the views.
        io.reactivex.disposables.Disposable disposable = Single.create(this::fetchDays)
                .delay(200, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onDaysLoaded,
                        this::onLoadError);
        // Kept in the base class's compositeDisposable so this subscription can be disposed along
        // with it.
        compositeDisposable.add(disposable);
    }

    public void setupAdapters() {
        // The icon shows the mode a tap switches to: the list icon while the chart is on, the
        // chart icon otherwise.
        ivChangeBarChartDaily.setImageResource(AppSettings.isUseDailyChart(context) ? R.drawable.ic_format_list_outlined : R.drawable.ic_bar_chart_outlined);
        if (FeatureFlags.ENABLED) {
            ivChangeBarChartDaily.setVisibility(View.GONE);
        }
        if (FeatureFlags.ENABLED || AppSettings.isUseDailyChart(context)) {
            viewDailyWeatherLive.setVisibility(View.VISIBLE);
            rvDailyWeatherAddress.setVisibility(View.GONE);
            // Each call builds a new adapter, so a mode switch never reuses the old one.
            liveAdapter = new AdapterDailyWeatherLive(context, days, timeZoneOffset, listener);
            rvDailyWeatherLive.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            rvDailyWeatherLive.setAdapter(liveAdapter);
            if (this.address != null) {
                liveAdapter.setReferenceTime(this.address.getId());
            }

            barChartAdapter = new AdapterBarChartDaily(context, chartItems);
            rvChartDaily.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            rvChartDaily.setAdapter(barChartAdapter);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Each strip is at least 56 dp wide per day, so 7 days give 392 dp. On the first
                // call from onCreate days is still empty, which gives 0.
                rvChartDaily.setMinimumWidth(days.size() * ListUtils.dpToPx(getContext(), 56));
                rvDailyWeatherLive.setMinimumWidth(days.size() * ListUtils.dpToPx(getContext(), 56));
            }
            updateChart();
        } else {
            viewDailyWeatherLive.setVisibility(View.GONE);
            rvDailyWeatherAddress.setVisibility(View.VISIBLE);
            dayAdapter = new AdapterWeatherDay(getContext(), timeZoneOffset);
            dayAdapter.setListener(this.listener);
            rvDailyWeatherAddress.setLayoutManager(new LinearLayoutManager(context));
            rvDailyWeatherAddress.setAdapter(dayAdapter);
            if (this.address != null) {
                dayAdapter.setReferenceTime(this.address.getId());
            }
            // The list starts sized for 7 rows before any data arrives; setDataDay later resizes
            // it to the real count.
            setHeightForDailyListContainer(getResources().getDimensionPixelOffset(R.dimen.daily_item_height) * 7);
        }
        // Starts the asynchronous load for the current address, on the first build and on every
        // mode switch.
        setWeatherEntity(address);
    }

    public void updateChart() {
        // reset
        setHeightForDailyListContainer(ViewGroup.LayoutParams.MATCH_PARENT);
        if (weatherEntity == null) {
            return;
        }
        if (!days.isEmpty()) {
            List<BarChartItem> chartItems = new ArrayList<>();
            int maxWidth = 0, heightChart, maxHigh = Integer.MIN_VALUE, maxLow = 0;
            List<DataDay> newChartDays = new ArrayList<>(days);
            for (DataDay item : newChartDays) {
                double dayTempHighMax = item.getTemperatureMax();
                double dayTempLowMin = item.getTemperatureMin();
                if (!AppSettings.isFahrenheit(context)) {
                    // convert F -> C
                    dayTempHighMax = WeatherUtils.fahrenheitToCelsius(dayTempHighMax);
                    dayTempLowMin = WeatherUtils.fahrenheitToCelsius(dayTempLowMin);

                }
                // Rounding after any conversion makes every later value a whole degree in the
                // displayed unit.
                double dayTempHigh = Math.round(dayTempHighMax);
                double dayTempLow = Math.round(dayTempLowMin);

                // temp is the day's spread between high and low. The widest spread becomes
                // maxWidth, so days of 70/50 and 80/65 give spreads of 20 and 15, and maxWidth is
                // 20.
                int temp = (int) Math.abs((dayTempHigh - dayTempLow));
                if (maxWidth < temp) {
                    maxWidth = temp;
                }

                // maxHigh starts below any value, so the first day always sets it. For maxLow a
                // starting value of 0 counts as unset, so a negative value replaces it. maxLow is
                // the highest low, not the lowest.
                if (maxHigh < dayTempHigh) {
                    maxHigh = (int) dayTempHigh;
                }
                if (maxLow < dayTempLow || maxLow == 0 && dayTempLow < 0) {
                    maxLow = (int) dayTempLow;
                }
                chartItems.add(new BarChartItem(temp, (int) dayTempLow, (int) dayTempHigh));
            }

            for (int i = 0; i < chartItems.size(); i++) {
                // At least 1, so the division by scaleRange below never divides by zero when every
                // day has equal high and low.
                chartItems.get(i).scaleRange = Math.max(maxWidth, 1);
                chartItems.get(i).maxLow = maxLow;
                chartItems.get(i).topValue = maxHigh;
            }

            heightChart = 0;
            for (int j = 0; j < chartItems.size(); j++) {
                BarChartItem chartItem = chartItems.get(j);
                // Pixels per degree come from integer division: a 200 px chart over a range of 20
                // gives 10 px per degree, and over 30 gives 6. The bar plus the gap from the
                // week's top value to this item's maxTemp is the height this item needs, and the
                // largest such height sets heightChart.
                int temp = ListUtils.dpToPx(getContext(), AdapterBarChartDaily.chartHeight) / chartItem.scaleRange * chartItem.barValue +
                        ListUtils.dpToPx(getContext(), AdapterBarChartDaily.chartHeight) / chartItem.scaleRange * Math.abs(chartItem.topValue - chartItem.maxTemp);
                if (heightChart < temp) {
                    heightChart = temp;
                }
            }

            // 55 dp is added to the tallest need, and that same total goes to every item, so all
            // columns share one height.
            heightChart = heightChart + ListUtils.dpToPx(getContext(), 55);
            for (int i = 0; i < chartItems.size(); i++) {
                chartItems.get(i).containerHeight = heightChart;
            }

            // The adapter was built with this list, so it is refilled in place before the notify.
            DailySubview.this.chartItems.clear();
            DailySubview.this.chartItems.addAll(chartItems);
            barChartAdapter.notifyDataSetChanged();
        }
    }
}
