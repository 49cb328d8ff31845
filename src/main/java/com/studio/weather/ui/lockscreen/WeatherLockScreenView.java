/*
 * Shows the current weather on a lock-screen overlay and unlocks it with a swipe. The constructor
 * runs onCreate, which inflates and binds the layout and reads the unlock type. It then calls
 * registerReceivers, which sets up the clock, the swipe, three broadcast receivers and a
 * WeatherPresenter attached to this view. The presenter pushes data back through setAddress and
 * setWeatherData. New entities go to loadData, which copies the current, first-day and hourly
 * parts on an io thread and applies them on the main thread through updateUi. onDestroy unbinds
 * the views, unregisters the receivers and detaches the presenter.
 */
package com.studio.weather.ui.lockscreen;

import common.ListUtils;
import common.Logger;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.daimajia.swipe.SwipeLayout;
import com.hanks.htextview.rainbow.RainbowTextView;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.Currently;
import com.studio.weather.data.models.weather.DataDay;
import com.studio.weather.data.models.weather.DataHour;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.ui.main.MainActivity;

import base.BaseSubview;
import lockscreen.LockScreenListener;
import app.weather.LockScreenManager;
import app.weather.WeatherPresenter;
import app.weather.WeatherView;
import notifications.DailyNotificationHelper;
import notifications.OngoingNotificationHelper;
import app.settings2.AppSettings;
import app.util.WeatherDisplayHelper;
import app.util.WeatherUtils;
import app.widget.WidgetUpdater;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.bumptech.glide.request.RequestListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

public class WeatherLockScreenView extends BaseSubview implements WeatherView {

    /**
     * Used for inflation, AppSettings reads, receiver registration, string resources and Glide
     * loads.
     */
    private final Context context;
    @BindView(R.id.rl_main_lock_screen)
    RelativeLayout rlMainLockScreen;
    @BindView(R.id.view_swipe_lock_screen)
    SwipeLayout swipeLayout;
    @BindView(R.id.iv_weather_background_blur_lock_screen)
    ImageView ivWeatherBackgroundBlurLockScreen;
    @BindView(R.id.iv_summary_lock_screen)
    ImageView ivSummaryLockScreen;
    @BindView(R.id.iv_weather_background_lock_screen)
    ImageView ivWeatherBackgroundLockScreen;
    @BindView(R.id.tv_date_lock_screen)
    TextView tvDateLockScreen;
    @BindView(R.id.tv_time_lock_screen)
    TextView tvTimeLockScreen;
    @BindView(R.id.tv_time_unit_lock_screen)
    TextView tvTimeUnitLockScreen;
    @BindView(R.id.tv_address_lock_screen)
    TextView tvAddressLockScreen;
    @BindView(R.id.tv_summary_lock_screen)
    TextView tvSummaryLockScreen;
    @BindView(R.id.tv_weather_data_updated_time_lock_screen)
    TextView tvWeatherDataUpdatedTimeLockScreen;
    @BindView(R.id.tv_temperature_lock_screen)
    TextView tvTemperatureLockScreen;
    @BindView(R.id.tv_temperature_min_lock_screen)
    TextView tvTemperatureMinLockScreen;
    @BindView(R.id.tv_temperature_max_lock_screen)
    TextView tvTemperatureMaxLockScreen;
    @BindView(R.id.rv_hourly_lock_screen)
    RecyclerView rvHourlyLockScreen;
    @BindView(R.id.swipe_refresh_lock_screen)
    SwipeRefreshLayout swipeRefreshLockScreen;
    @BindView(R.id.tv_slide_right_to_unlock)
    RainbowTextView tvSlideRightToUnlock;
    @BindView(R.id.tv_slide_upward_to_unlock)
    RainbowTextView tvSlideUpwardToUnlock;

    /**
     * Set when onCreate binds the layout, and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Filled by the presenter through setAddress. When it is null, updateUi shows "--" and
     * refreshWeatherData falls back to requestLocationUpdate.
     */
    private Address address;
    /**
     * The last accepted entity. setWeatherData compares its updated time with each new delivery to
     * drop repeats.
     */
    private WeatherEntity weatherEntity;
    /**
     * Created on the first non-empty hourly update and bound to hourlyDisplayList, so later
     * updates refill that list in place and only notify.
     */
    private HourlyLockScreenAdapter hourlyAdapter;
    /**
     * Kept so that showMenuSettings won't stack a second dialog, and so that onSettingsDone can
     * dismiss it.
     */
    private Dialog settingsDialog;
    private final LockScreenListener listener;
    private WeatherPresenter presenter;
    /**
     * Written on the main thread by loadData's observer. updateTemperature does nothing unless
     * this and dataDay are both set.
     */
    private Currently currently;
    private DataDay dataDay;

    /**
     * Full hourly data from the latest snapshot. updateHourlyList copies a window of it into
     * hourlyDisplayList.
     */
    private final List<DataHour> hourlyList = new ArrayList<>();
    /**
     * The adapter holds this exact instance, so it is final and is cleared and refilled rather
     * than replaced.
     */
    private final ArrayList<DataHour> hourlyDisplayList = new ArrayList<>();
    /**
     * This is the device's current offset, daylight saving included. setWeatherData replaces it with
     * the data's offset.
     */
    private int timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
    /**
     * Overwritten in onCreate from AppSettings.getUnlockType before setupSwipeLayout reads it. A
     * value matching neither string adds no drag edge and leaves both hints hidden.
     */
    private String slideMode = "slideUpward";
    /**
     * Colors cycled by whichever RainbowTextView hint is shown.
     */
    private final int[] slideColors = {Color.parseColor("#FFFFFF"), Color.parseColor("#a4e8e8e0"), Color.parseColor("#7d7d7d")};

    /**
     * Listens for local broadcasts on the lock-screen action. It forwards the "action" extra to
     * the presenter and ignores intents that lack it.
     */
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null && intent.getExtras().containsKey("action")) {
                final String action = intent.getExtras().getString("action");
                getPresenter(WeatherLockScreenView.this).onRefreshBroadcast(action);
            }
        }
    };

    /**
     * ACTION_TIME_TICK arrives once a minute, which keeps the clock current. Failures are logged,
     * not thrown back into the broadcast.
     */
    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                updateTime();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    };


    /**
     * When the screen turns on with a network connection, asks for a location update so the data
     * can refresh.
     */
    private final BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (ListUtils.isNetworkConnected(getViewContext(WeatherLockScreenView.this)))
                    getPresenter(WeatherLockScreenView.this).requestLocationUpdate();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    };


    /**
     * context and listener are assigned before onCreate, because inflation, settings reads and
     * receiver registration all use them.
     */
    public WeatherLockScreenView(Context context, LockScreenListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        onCreate();
    }

    //Swipe
    private void setupSwipeLayout() {
        // Both hints start hidden, so only the one matching slideMode is shown.
        tvSlideRightToUnlock.setVisibility(View.GONE);
        tvSlideUpwardToUnlock.setVisibility(View.GONE);

        if (slideMode.equals("slideUpward")) {
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // A bottom drag edge with the other directions switched off means only an upward pull
            // reveals the bottom view.
            swipeLayout.addDrag(SwipeLayout.DragEdge.Bottom, swipeLayout.findViewById(R.id.iv_bottom_swipe_layout));
            swipeLayout.setLeftSwipeEnabled(false);
            swipeLayout.setRightSwipeEnabled(false);
            swipeLayout.setTopSwipeEnabled(false);
            tvSlideUpwardToUnlock.setColors(slideColors);
            tvSlideUpwardToUnlock.setVisibility(View.VISIBLE);
        } else if (slideMode.equals("slideRight")) {
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // The left drag edge puts the bottom view on the left, so it is revealed by dragging
            // right.
            swipeLayout.addDrag(SwipeLayout.DragEdge.Left, swipeLayout.findViewById(R.id.iv_bottom_swipe_layout));
            swipeLayout.setRightSwipeEnabled(false);
            swipeLayout.setTopSwipeEnabled(false);
            swipeLayout.setBottomSwipeEnabled(false);
            tvSlideRightToUnlock.setColors(slideColors);
            tvSlideRightToUnlock.setVisibility(View.VISIBLE);
        }

        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout swipeLayout) {
                // The blurred background appears as soon as opening starts, behind the content
                // that is fading out.
                if (ivWeatherBackgroundBlurLockScreen != null)
                    ivWeatherBackgroundBlurLockScreen.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                // Fade the main content out over the first 300px of the drag
                if (rlMainLockScreen != null) {
                    // An upward drag gives a negative topOffset. For example, -150 gives
                    // (−150+300)/300 = 0.5, and -300 gives 0.
                    if (topOffset < 0)
                        rlMainLockScreen.setAlpha((float) (topOffset + 300) / 300.0f);
                    // A rightward drag fades by leftOffset instead. For example, 75 gives
                    // (300−75)/300 = 0.75.
                    if (leftOffset > 0)
                        rlMainLockScreen.setAlpha((float) (300 - leftOffset) / 300.0f);
                }
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }

            @Override
            public void onOpen(SwipeLayout swipeLayout) {
                // A fully opened swipe is the unlock and is reported through the listener.
                notifyClosed();
            }

            @Override
            public void onClose(SwipeLayout swipeLayout) {
                // If the swipe snaps back, full opacity is restored and the blur is hidden again.
                if (ivWeatherBackgroundBlurLockScreen != null) {
                    rlMainLockScreen.setAlpha(1.0f);
                    ivWeatherBackgroundBlurLockScreen.setVisibility(View.GONE);
                }
            }
        });
    }

    //Hourly
    private void updateHourlyList() {
        // An empty hourly list leaves the previous display and adapter as they were.
        if (ListUtils.isEmpty(hourlyList)) return;
        hourlyDisplayList.clear();

        // Index 0 is skipped and indices 1 to 23 are taken when present. With 48 hours this shows
        // 23 entries; with 10 hours it shows 9.
        List<DataHour> dataHours = new ArrayList<>(hourlyList);
        // Skip the first entry and take up to the next 23 hours
        for (int i = 1; i < 24; i++)
            if (i < dataHours.size()) {
                hourlyDisplayList.add(dataHours.get(i));
            }

        if (hourlyAdapter == null) {
            // The list scrolls horizontally. The adapter receives timeZoneOffset as it is at
            // creation.
            hourlyAdapter = new HourlyLockScreenAdapter(context, hourlyDisplayList, timeZoneOffset);
            rvHourlyLockScreen.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rvHourlyLockScreen.setAdapter(hourlyAdapter);

        }

        // Covers both the first bind and every later refill of the same list.
        hourlyAdapter.notifyDataSetChanged();
    }

    /**
     * Needs bound views, so it runs only after ButterKnife.bind in onCreate. The blur stays hidden
     * until a swipe starts. Selecting the address TextView lets a marquee-ellipsized address
     * scroll.
     */
    private void initLayout() {
        updateTime();
        ivWeatherBackgroundBlurLockScreen.setVisibility(View.GONE);
        tvAddressLockScreen.setSelected(true);
        setupSwipeLayout();
    }

    //Weather
    private void refreshWeatherData() {
        // When offline, a toast is shown and the spinner stopped; nothing is requested. Without an
        // address set through setAddress, a location update is requested.
        if (!ListUtils.isNetworkConnected(context)) {
            ListUtils.showToast(context, context.getString(R.string.lbl_alert_not_connect));
            showEmptyState();
            return;
        }
        // Is current location
        if (address != null && address.getIsCurrentAddress())
            presenter.detectLocation();
        else
            presenter.requestLocationUpdate();
    }

    /**
     * Stops the swipe layout from intercepting the gesture, so scrolling the hourly list sideways
     * isn't taken as an unlock drag. The event is fed to the RecyclerView directly and its result
     * is returned; it returns false if either view is unbound.
     */
    private boolean onHourlyTouch(View view, MotionEvent event) {
        if (rvHourlyLockScreen == null || swipeLayout == null) return false;
        swipeLayout.requestDisallowInterceptTouchEvent(true);
        return rvHourlyLockScreen.onTouchEvent(event);
    }

    /**
     * Runs on the io scheduler and reads weatherEntity at run time. It packs the current data, the
     * first day (null without daily data) and a copy of the hourly data (empty if missing) into an
     * array. loadData's observer casts the array by position, so the order is fixed.
     */
    private void emitWeatherSnapshot(SingleEmitter emitter) {
        final Currently c = weatherEntity.getCurrently();

        DataDay d = null;
        if (weatherEntity.getDaily() != null)
            d = weatherEntity.getDaily().getFirstDataDaySafety();

        final List<DataHour> hourly = new ArrayList<>();
        if (weatherEntity.getHourly() != null && weatherEntity.getHourly().getData() != null)
            hourly.addAll(weatherEntity.getHourly().getData());

        final Object[] os = {c, d, hourly};

        if (!emitter.isDisposed())
            emitter.onSuccess(os);
    }


    /**
     * All three toggles are applied before onDoneClicked, which reads the lock-screen choice back
     * from AppSettings. The dialog is dismissed last.
     */
    private void onSettingsDone(ToggleButton tgLockScreen, ToggleButton tgNotification,
                                ToggleButton tgOngoing, View v) {
        setLockScreenEnabled(tgLockScreen.isChecked());
        setNotificationEnabled(tgNotification.isChecked());
        setOngoingEnabled(tgOngoing.isChecked());
        onDoneClicked(v);
        settingsDialog.dismiss();
    }

    /**
     * Stores the flag through the presenter and then schedules or cancels the daily notification
     * to match.
     */
    public void setNotificationEnabled(boolean isEnabled) {
        presenter.setDailyNotificationEnabled(isEnabled);
        if (isEnabled)
            DailyNotificationHelper.scheduleDailyNotification(context);
        else
            DailyNotificationHelper.cancelDailyNotification(context);
    }

    /**
     * Disabling closes the overlay at once through showError and the listener.
     */
    public void setLockScreenEnabled(boolean isEnabled) {
        presenter.setLockScreenEnabled(isEnabled);
        if (!isEnabled)
            showError();
    }

    /**
     * Stores the flag, then starts the ongoing service or cancels its notification.
     */
    public void setOngoingEnabled(boolean isEnabled) {
        presenter.setOngoingNotificationEnabled(isEnabled);
        if (isEnabled)
            OngoingNotificationHelper.startOngoingService(context);
        else
            OngoingNotificationHelper.cancelNotification(context);
    }

    /**
     * Called from onCreate after binding. initLayout must run first because it touches bound
     * views. ACTION_TIME_TICK can only be received by a receiver registered at runtime, which is
     * why that receiver is registered here. refreshAddress starts the flow that ends in setAddress
     * and setWeatherData.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void registerReceivers() {
        initLayout();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).registerReceiver(actionReceiver, new IntentFilter("com.smartapps.studio.weatherRECEIVER_LOCK_SCREEN"));
        context.registerReceiver(screenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));

        // Register time-tick receiver
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        context.registerReceiver(timeTickReceiver, filter);

        presenter = new WeatherPresenter(context);
        presenter.attachView(this);
        presenter.refreshAddress();

        // The refresh and touch listeners are attached only after the presenter exists, because
        // refreshWeatherData calls it.
        swipeRefreshLockScreen.setOnRefreshListener(this::refreshWeatherData);
        rvHourlyLockScreen.setOnTouchListener(this::onHourlyTouch);
    }

    /**
     * Acts only for the Done view, and only when the lock screen is off in settings. It then
     * closes the overlay and stops the lock-screen service.
     */
    public void onDoneClicked(View view) {
        if (view.getId() == R.id.tv_done_lock && !AppSettings.isLockScreenEnabled(context)) {
            if (listener != null)
                listener.onClose();
            LockScreenManager.stopIfRunning(context);
        }
    }

    /**
     * Does nothing without an entity. The snapshot is built off the main thread and applied on it.
     * The subscription joins compositeDisposable, so disposing that set drops a pending result.
     */
    public void loadData() {
        if (weatherEntity == null) return;

        Single.<Object[]>create(this::emitWeatherSnapshot).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Object[]>() {

            @Override
            public void onSuccess(Object[] os) {
                try {
                    // Cast data
                    setCurrently(WeatherLockScreenView.this, (Currently) os[0]);
                    setDataDay(WeatherLockScreenView.this, (DataDay) os[1]);
                    List<DataHour> dataHours = (List<DataHour>) os[2];

                    // The snapshot always carries a list, possibly empty, so the hourly data is
                    // replaced on every load.
                    if (dataHours != null) {
                        getHourlyData(WeatherLockScreenView.this).clear();
                        getHourlyData(WeatherLockScreenView.this).addAll(dataHours);
                    }

                    updateUi();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.logError(e);
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                compositeDisposable.add(d);
            }
        });

    }

    /**
     * Source values are treated as Fahrenheit. They are shown as they are in Fahrenheit mode and
     * converted otherwise, then rounded. For example, 50.4 shows as 50 in Fahrenheit mode.
     */
    public void updateTemperature() {
        if (currently == null || dataDay == null) return;
        if (AppSettings.isFahrenheit(context)) {
            tvTemperatureLockScreen.setText(WeatherUtils.padTwoDigits(Math.round(currently.getTemperature())));
            tvTemperatureMinLockScreen.setText(WeatherUtils.padTwoDigits(Math.round(dataDay.getTemperatureMin())));
            tvTemperatureMaxLockScreen.setText(WeatherUtils.padTwoDigits(Math.round(dataDay.getTemperatureMax())));
        } else {
            tvTemperatureLockScreen.setText(WeatherUtils.padTwoDigits(Math.round(WeatherUtils.fahrenheitToCelsius(currently.getTemperature()))));
            tvTemperatureMinLockScreen.setText(WeatherUtils.padTwoDigits(Math.round(WeatherUtils.fahrenheitToCelsius(dataDay.getTemperatureMin()))));
            tvTemperatureMaxLockScreen.setText(WeatherUtils.padTwoDigits(Math.round(WeatherUtils.fahrenheitToCelsius(dataDay.getTemperatureMax()))));
        }
    }

    /**
     * The 24-hour text is set first with the unit hidden. In 12-hour mode it is overwritten with
     * hh:mm and the unit is shown, so 21:05 becomes 09:05.
     */
    public void updateTime() {
        try {
            tvDateLockScreen.setText(ListUtils.formatTime(System.currentTimeMillis(), "EEEE dd MMMM"));
            tvTimeLockScreen.setText(ListUtils.formatTime(System.currentTimeMillis(), "HH:mm"));
            tvTimeUnitLockScreen.setVisibility(View.GONE);
            if(AppSettings.is12HourFormat(context)){
                tvTimeLockScreen.setText(ListUtils.formatTime(System.currentTimeMillis(), "hh:mm"));
                tvTimeUnitLockScreen.setText(ListUtils.formatTime(System.currentTimeMillis(), "a"));
                tvTimeUnitLockScreen.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void notifyClosed() {
        if (listener != null)
            listener.onClose();
    }

    @Override
    public void showError() {
        if (listener != null)
            listener.onClose();
    }

    /**
     * Needs an entity. The updated-time label is written in 24-hour form and rewritten for 12-hour
     * mode. The background defaults to the dark image and is replaced by a condition image only
     * when currently is set and the dark-background setting is off.
     */
    public void updateUi() {
        if (weatherEntity == null) return;

        tvAddressLockScreen.setText(address != null ? address.getFormattedAddress() : "--");
        tvWeatherDataUpdatedTimeLockScreen.setText(String.format("%s %s", context.getString(R.string.lbl_updated), ListUtils.formatTime(weatherEntity.getUpdated(), "MM/dd HH:mm")));
        if(AppSettings.is12HourFormat(context))
            tvWeatherDataUpdatedTimeLockScreen.setText(String.format("%s %s", context.getString(R.string.lbl_updated), ListUtils.formatTime(weatherEntity.getUpdated(), "MM/dd hh:mm")));

        // Background resource
        int iconRes = R.drawable.bg_dark_background;

        if (currently != null) {
            // The hour is formatted at the data's offset with Locale.ENGLISH so that it yields
            // ASCII digits that Integer.parseInt accepts.
            int hourOfDay = Integer.parseInt(WeatherUtils.formatDateTimeLocale(currently.getTime(), timeZoneOffset, "HH", Locale.ENGLISH));
            tvSummaryLockScreen.setText(WeatherDisplayHelper.getSummaryText(currently.getSummary(), context, true));

            ivSummaryLockScreen.setImageResource(WeatherDisplayHelper.parseNumberRaw(currently.getIcon(), hourOfDay));
            if (!AppSettings.isDarkBackgroundEnabled(context))
                iconRes = WeatherDisplayHelper.parseNumber(currently.getIcon(), hourOfDay);
        }

        updateTemperature();
        updateHourlyList();
        try {
            // A final copy, so the anonymous listener can read it.
            final int resId = iconRes;

            // Update background
            RequestBuilder<Drawable> builder = Glide.with(context).load(iconRes)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop();

            // Once the sharp background is ready, the same resource is loaded into the blur view.
            // Returning false lets Glide set the image on its target.
            builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    WeatherUtils.loadImageResource(getViewContext(WeatherLockScreenView.this), resId, ivWeatherBackgroundBlurLockScreen);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    // Returning false leaves failure handling to Glide, and the blur view is not
                    // loaded.
                    return false;
                }
            }).into(ivWeatherBackgroundLockScreen);

        } catch (Throwable e) {
            Logger.logError(e);
        }
    }

    @OnClick(R.id.iv_open_app_lock)
    void openApp() {
        notifyClosed();
        Intent i = new Intent(context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }


    /**
     * These static accessors give the anonymous receivers and observer access to the view's state.
     */
    static void setCurrently(WeatherLockScreenView weatherLockScreenView, Currently c) {
        weatherLockScreenView.currently = c;
    }

    static void setDataDay(WeatherLockScreenView weatherLockScreenView, DataDay d) {
        weatherLockScreenView.dataDay = d;
    }

    static Context getViewContext(WeatherLockScreenView weatherLockScreenView) {
        return weatherLockScreenView.context;
    }

    static List getHourlyData(WeatherLockScreenView weatherLockScreenView) {
        return weatherLockScreenView.hourlyList;
    }

    static WeatherPresenter getPresenter(WeatherLockScreenView weatherLockScreenView) {
        return weatherLockScreenView.presenter;
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) unbinder.unbind();
        try {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).unregisterReceiver(actionReceiver);
            context.unregisterReceiver(timeTickReceiver);
            context.unregisterReceiver(screenOnReceiver);
        } catch (Exception e) {
            // ignore
        }
        if (presenter != null)
            presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_lock_screen, this, false);
        unbinder = ButterKnife.bind(this, view);
        addView(view);

        slideMode = AppSettings.getUnlockType(context);
        registerReceivers();
    }

    @Override
    public void setWeatherData(WeatherEntity data) {
        showEmptyState();
        if (data == null) return;
        if (this.weatherEntity != null)
            if (data.getUpdated() == this.weatherEntity.getUpdated()) return;

        this.weatherEntity = data;
        timeZoneOffset = data.getOffsetMillis();

        // Notify widgets
        WidgetUpdater.updateWidgetsIfPresent(context);

        // Load data
        loadData();
    }

    @OnClick(R.id.iv_menu_setting_lock)
    void showMenuSettings() {
        if (settingsDialog != null && settingsDialog.isShowing()) return;
        if (context == null) return;
        try {
            //Tạo view và setup dialog
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_settings_lock_screen, null);

            settingsDialog = new Dialog(this.context);
            settingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            settingsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                settingsDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                settingsDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            settingsDialog.setContentView(view);
            settingsDialog.setCancelable(true);
            WeatherUtils.setViewSizePercent(context, view, 90, -1);
            ToggleButton tgLockScreen = settingsDialog.findViewById(R.id.tg_lock_screen_menu);
            ToggleButton tgNotifiScreen = settingsDialog.findViewById(R.id.tg_notifi_screen_menu);
            ToggleButton tgOngoing = settingsDialog.findViewById(R.id.tg_ongoing_menu);

            tgLockScreen.setChecked(AppSettings.isLockScreenEnabled(context));
            tgNotifiScreen.setChecked(AppSettings.isDailyNotificationEnabled(context));
            tgOngoing.setChecked(AppSettings.isOngoingNotificationEnabled(context));

            TextView tvDone = settingsDialog.findViewById(R.id.tv_done_lock);
            tvDone.setOnClickListener(v -> onSettingsDone(tgLockScreen, tgNotifiScreen, tgOngoing, v));

            settingsDialog.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void showEmptyState() {
        if (swipeRefreshLockScreen.isRefreshing())
            swipeRefreshLockScreen.setRefreshing(false);
    }

    @Override
    public void setAddress(Address data) {
        address = data;
    }
}
