/*
 * Shows the weather for one saved address as one page of the main screen, or an "add location"
 * page when the presenter marks it as that tab. setup creates and attaches a
 * WeatherDetailsPresenter, which calls back into setAddress and setWeatherEntity. A newer entity
 * goes through setWeatherData: its Currently part is prepared on an io thread, and setDataForViews
 * then fills the header on the main thread. The detail subviews are built lazily, and only while
 * this page is the activity's current tab. A main-looper Handler drives a self-repeating 15-minute
 * refresh. The top spacer height is computed off the main thread, and release tears down the
 * handler, subviews, presenter and view bindings in that order.
 */
package com.studio.weather.ui.main.weather;

import billing.UserManager;

import listeners.AddressSelectListener;
import details.WeatherDetailsContract;
import details.WeatherDetailsPresenter;

import common.ListUtils;
import common.Logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import airquality.AirQualityView;
import airquality.PrecipitationView;
import airquality.SunMoonView;

import ads.AdsManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import config.FeatureFlags;
import core.AppContainer;
import app.util.WeatherDisplayHelper;
import app.util.WeatherUtils;
import app.settings2.AppSettings;
import app.analytics.RemoteConfigManager2;
import io.reactivex.schedulers.Schedulers;
import app.widget.WidgetUpdater;
import background.BackgroundThemeItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.Currently;
import com.studio.weather.data.models.weather.DataDay;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.services.OngoingNotificationService;
import com.studio.weather.ui.custom.TextViewLight;
import com.studio.weather.ui.main.MainActivity;
import com.studio.weather.ui.main.weather.subviews.DailySubview;
import com.studio.weather.ui.main.weather.subviews.DetailsSubView;
import com.studio.weather.ui.main.weather.subviews.HourlySubView;
import com.studio.weather.ui.main.weather.subviews.RadarSubView;
import com.studio.weather.ui.main.weather.subviews.WindPressureSubView;
import com.studio.weather.ui.mylocation.MyLocationActivity;
import com.weather.airquality.models.aqi.AqiAllData;
import com.dravalor.theme.customview.themeview.ThemeBackgroundView;
import com.dravalor.theme.customview.themeview.ThemeIconImageView;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;

import base.BaseSubview;

import kotlin.Unit;

import theme.ThemeListener;
import theme.ThemeManager;
import theme.ThemeNotifier;

/**
 * Acts as the presenter's view, as the Handler callback for delayed refresh messages, and as a
 * theme listener; the listener registration lasts from attach to detach.
 */
@SuppressLint("ViewConstructor")
public class WeatherDetailsView extends BaseSubview implements WeatherDetailsContract,
        Handler.Callback, ThemeListener {

    /**
     * Receives user-level actions from this page: network dialog, refresh, opening locations and
     * opening the drawer.
     */
    private final AddressSelectListener listener;

    private Context context;
    /**
     * Set only when the hosting context is a MainActivity; while it is null, isTabActive returns
     * false and subviews are never built.
     */
    private MainActivity mainActivity;
    private WeatherDetailsPresenter presenter;
    /**
     * Zero makes fetchWeather return without asking the presenter to refresh.
     */
    private long addressId;
    private Address address;
    /**
     * Last entity accepted by setWeatherEntity; it is replaced only by a newer one or while
     * detailsView does not exist yet.
     */
    private WeatherEntity weatherEntity;
    private AqiAllData aqiData;
    private int tabPosition;

    /**
     * Update stamp of the accepted entity. It is reset to 0 when a null entity arrives, so the
     * next non-null entity is accepted.
     */
    private long lastUpdated = 0;

    /**
     * Lets only the first setDataForViews scroll back to the top; later data updates keep the
     * user's scroll position.
     */
    private boolean needsScrollReset = true;
    /**
     * Starts from the app screen height and is later replaced with the full screen height handed
     * over by computeTopPadding.
     */
    private int screenHeight = 0;
    /**
     * 65 dp when a visible banner ad exists, otherwise 0; it is added to the reserved height in
     * computeTopPadding.
     */
    private int topOffset = 0;
    /**
     * 70 dp in pixels; updateBlurState compares the spacer's screen position against it.
     */
    private int blurOffset = 0;
    /**
     * Location offset in milliseconds, used to show local hours for the address instead of the
     * device's zone.
     */
    private int timeZoneOffset = 0;

    private Unbinder unbinder;
    private HourlySubView hourlyView;
    private DailySubview dailyView;
    private DetailsSubView detailsView;
    private WindPressureSubView windPressureView;
    private RadarSubView radarView;
    private PrecipitationView precipitationView;
    private SunMoonView sunMoonView;
    private AirQualityView airQualityView;

    /**
     * The only message code this handler uses. removeMessages with it keeps at most one refresh
     * pending.
     */
    private final int refreshMessageWhat = 22;
    /**
     * Bound to the main looper with this view as callback, so handleMessage runs on the main
     * thread; computeTopPadding also uses it to hand fields back from the io thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    @BindView(R.id.ll_temperature_info)
    ViewGroup llTemperatureInfo;

    @BindView(R.id.fr_hourly)
    FrameLayout frHourly;

    @BindView(R.id.fr_daily)
    FrameLayout frDaily;

    @BindView(R.id.fr_details)
    FrameLayout frDetails;

    @BindView(R.id.fr_wind_pressure)
    FrameLayout frWindPressure;

    @BindView(R.id.fr_radar)
    FrameLayout frRadar;

    @BindView(R.id.fr_precipitation)
    FrameLayout frPrecipitation;

    @BindView(R.id.fr_sun_moon)
    FrameLayout frSunMoon;

    @BindView(R.id.fr_air_quality)
    FrameLayout frAirQuality;

    /**
     * Spacer whose height is set from computeTopPadding's result, pushing the content down within
     * the scroll view.
     */
    @BindView(R.id.tv_padding_top)
    TextView tvPaddingTop;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.tv_alpha_overlay)
    TextView tvAlphaOverlay;

    @BindView(R.id.rl_details_address)
    RelativeLayout rlDetailsAddress;

    @BindView(R.id.iv_dark_background)
    AppCompatImageView ivDarkBackground;


    @BindView(R.id.iv_current_location)
    ImageView ivCurrentLocation;

    @BindView(R.id.tv_temperature_address)
    TextViewLight tvTemperatureAddress;

    @BindView(R.id.tv_title_address)
    TextView tvTitleAddress;

    @BindView(R.id.tv_updated_time)
    TextView tvUpdatedTime;

    @BindView(R.id.tv_feel_like)
    TextView tvFeelLike;

    @BindView(R.id.tv_summary_address)
    TextView tvSummaryAddress;

    @BindView(R.id.iv_summary)
    ThemeIconImageView ivSummary;

    @BindView(R.id.tv_hour_time_address)
    TextView tvHourTimeAddress;

    /**
     * Pull-to-refresh container; its listener is refreshWeather.
     */
    @BindView(R.id.swipe_refresh_weather)
    SwipeRefreshLayout swipeRefreshWeather;

    @BindView(R.id.ll_ad_page_address)
    LinearLayout llAdPageAddress;

    @BindView((R.id.ll_add_location_page))
    LinearLayout llAddLocationPage;

    @BindView(R.id.scroll_weather)
    NestedScrollView scrollWeather;

    @BindView(R.id.tv_max_temperature_address)
    TextView tvMaxTemperatureAddress;

    @BindView(R.id.tv_min_temperature_address)
    TextView tvMinTemperatureAddress;

    @BindView(R.id.iv_background)
    ThemeBackgroundView ivBackground;

    @BindView(R.id.iv_add_location)
    ImageView ivAddLocation;

    /**
     * Handle of the pending setWeatherData work, disposed before a new one starts so older data
     * cannot land after newer data.
     */
    private Disposable subscription;

    /**
     * onCreate runs here, so views are inflated and bound before setup or any presenter callback
     * can touch them.
     */
    public WeatherDetailsView(Context context, AddressSelectListener listener) {
        super(context);
        this.listener = listener;
        this.onCreate();
    }

    /**
     * Paired with onDetachedFromWindow, so theme and background callbacks arrive only while the
     * view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeNotifier.INSTANCE.addThemeListener(this);
        ThemeNotifier.INSTANCE.addBackgroundListener(this);
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate() {
        this.context = getContext();
        if (getContext() instanceof MainActivity) {
            this.mainActivity = (MainActivity) getContext();
        }
        // Inflated without a parent and then added, so this view becomes the layout's container;
        // ButterKnife binds to the inflated tree, and unbinder is released in release().
        final View view = LayoutInflater.from(context).inflate(R.layout.view_weather_details, null);
        addView(view);
        unbinder = ButterKnife.bind(this, view);

        // Initial value only; computeTopPadding later overwrites screenHeight on the main thread.
        screenHeight = ScreenUtils.getAppScreenHeight();
        blurOffset = ListUtils.dpToPx(context, 70);

        initViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeNotifier.INSTANCE.removeThemeListener(this);
        ThemeNotifier.INSTANCE.removeBackgroundListener(this);
    }

    /**
     * Puts the page in its empty state: the scroll content and location marker stay hidden until
     * setDataAddress shows them, and blur starts off.
     */
    protected void initViews() {
        tvTitleAddress.setSelected(true);
        scrollWeather.setVisibility(View.GONE);
        ivCurrentLocation.setVisibility(View.GONE);
        scrollWeather.scrollTo(0, 0);
        ivBackground.enableBlur(false);
        ivBackground.setVisibleBlurView(false);

        updateBackgroundStyle();
        ListUtils.setFont(context, tvTemperatureAddress, "fonts/Sansation-Light.ttf");
        swipeRefreshWeather.setOnRefreshListener(this::refreshWeather);

        // A banner that already exists and is visible reserves 65 dp before the first padding pass
        // runs.
        if (AdsManager.getInstance().bannerAdHelper != null
                && AdsManager.getInstance().bannerAdHelper.getAdView() != null
                && AdsManager.getInstance().bannerAdHelper.getAdView().getVisibility() == View.VISIBLE) {
            topOffset = ListUtils.dpToPx(context, 65);
        }
        updateTopPadding(topOffset);
    }

    /**
     * A null address is ignored. presenter must already exist, so setup has to run before the
     * presenter delivers an address.
     */
    private void setDataAddress(Address address) {
        if (address == null)
            return;

        this.address = address;
        progressBar.setVisibility(View.GONE);
        tvTitleAddress.setVisibility(View.VISIBLE);
        // The add-location tab hides the weather header and shows the add-location page, titled
        // with the fixed label instead of an address.
        if (presenter.isAddLocationTab) {
            tvHourTimeAddress.setVisibility(View.GONE);
            llAddLocationPage.setVisibility(View.VISIBLE);
            rlDetailsAddress.setVisibility(View.GONE);
            tvTitleAddress.setText(getContext().getString(R.string.lbl_add_location));
        }
        else {
            tvHourTimeAddress.setVisibility(View.VISIBLE);
            llAddLocationPage.setVisibility(View.GONE);
            rlDetailsAddress.setVisibility(View.VISIBLE);
            scrollWeather.setVisibility(View.VISIBLE);
            tvTitleAddress.setText(address.getFormattedAddress());
            // The home icon and location marker appear only when the presenter has a current
            // location and this page is the current-location tab; otherwise the add icon shows.
            if (presenter.getCurrentLocation() == null || !presenter.isCurrentLocationTab) {
                ivAddLocation.setImageResource(R.drawable.ic_add);
                ivCurrentLocation.setVisibility(View.GONE);
            }
            else {
                ivCurrentLocation.setVisibility(View.VISIBLE);
                ivAddLocation.setImageResource(R.drawable.ic_location_home);
            }
        }
        // The scroll container ends up visible in both branches, and the scroll listener drives
        // the sun/moon animation start and the blur check.
        scrollWeather.setVisibility(VISIBLE);
        scrollWeather.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
    }

    /**
     * Reuses the last positive padding passed to applyTopPadding, so callers that know only the
     * offset keep the earlier extra padding.
     */
    public void updateTopPadding(int offset) {
        applyTopPadding(offset, savedPadding);
    }

    /**
     * Last positive padding in dp. A zero or negative value passed to applyTopPadding does not
     * overwrite it, though that call still computes with the value it was given.
     */
    int savedPadding = 0;

    /**
     * Computes the reserved height on an io thread and sets the spacer on the main thread. For
     * example, with screenHeight 2000 and a reserved sum of 1500, the spacer becomes 500 px. A sum
     * equal to or above screenHeight leaves the spacer at its old height.
     */
    public void applyTopPadding(int offset, int padding) {

        if (padding > 0) {
            savedPadding = padding;
        }
        // The subscription goes into the base class's compositeDisposable together with the other
        // Rx work of this view.
        Single.<Integer>create(emitter -> computeTopPadding(offset, padding, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Integer>() {

                    private void applyHeight(int height) {
                        if (tvPaddingTop != null) {
                            tvPaddingTop.setHeight(height);
                        }
                    }

                    @Override
                    public void onSuccess(Integer value) {
                        try {
                            if (value.intValue() < screenHeight) {
                                int availableHeight = screenHeight - value.intValue();
                                final int targetHeight = availableHeight < 0 ? 0 : availableHeight;
                                // The height is set through the spacer's own message queue, and
                                // applyHeight checks the binding first because release may have
                                // cleared it.
                                tvPaddingTop.post(() -> applyHeight(targetHeight));
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }
                });
    }

    /**
     * The reserved height is status bar (0 when hidden) + 56 dp + 30 dp + 260 dp (245 dp with the
     * nav bar hidden) + padding dp + top offset px. At 1 px per dp with a 24 px status bar,
     * visible nav bar, padding 0 and offset 0: 24+56+30+260 = 370, so an 800 px screen gets a 430
     * px spacer.
     */
    private void computeTopPadding(int offset, int padding, SingleEmitter<Integer> emitter) {
        // Runs on the io scheduler; the new topOffset and screenHeight are handed to the main
        // thread, which main-thread code reads later.
        int newTopOffset = offset;
        // A zero offset is recomputed from the banner's current visibility, so a banner shown
        // after initViews still reserves its 65 dp.
        if (newTopOffset == 0 && AdsManager.getInstance().bannerAdHelper != null && AdsManager.getInstance().bannerAdHelper.getAdView() != null && AdsManager.getInstance().bannerAdHelper.getAdView().getVisibility() == View.VISIBLE) {
            newTopOffset = ListUtils.dpToPx(context, 65);
        }
        final int finalTopOffset = newTopOffset;
        final int newScreenHeight = ScreenUtils.getScreenHeight();
        int statusBarHeight = (BarUtils.isStatusBarVisible(getBaseActivity())) ? BarUtils.getStatusBarHeight() : 0;
        // Only two fixed sizes are used, chosen by nav bar visibility; the real nav bar height is
        // not read.
        int navigationBarHeight = ListUtils.dpToPx(context, 260);
        if (!BarUtils.isNavBarVisible(getBaseActivity())) {
            navigationBarHeight = ListUtils.dpToPx(context, 245);
        }
        int sumLeftPadding = statusBarHeight
                + ListUtils.dpToPx(context, 56)
                + ListUtils.dpToPx(context, 30)
                + navigationBarHeight
                + ListUtils.dpToPx(context, padding) + finalTopOffset;
        handler.post(() -> {
            topOffset = finalTopOffset;
            screenHeight = newScreenHeight;
        });
        // Emitting is skipped once the subscriber has been disposed.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(sumLeftPadding);
        }
    }

    /**
     * The blur check runs only for non-ad addresses without the dark background and while the
     * spacer is bound. It is posted so it reads positions after the pending layout.
     */
    private void scheduleBlurUpdate() {
        if (!AppSettings.isDarkBackgroundEnabled(context) && address != null && !address.getIsAds() && tvPaddingTop != null) {
            tvPaddingTop.post(() -> updateBlurState());
        }
    }

    /**
     * The sun/moon animation starts once, while pending, as soon as its container's top is above
     * the bottom of the screen; after that the blur visibility is re-evaluated.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (sunMoonView != null) {
            if (sunMoonView.isAnimationPending()) {
                final int[] location = new int[]{0, 0};
                frSunMoon.getLocationOnScreen(location);
                if (location[1] < screenHeight) {
                    sunMoonView.startAnimation(0);
                }
            }
        }
        scheduleBlurUpdate();
    }

    /**
     * Blur shows once the spacer's top rises above blurOffset minus the status bar. At 3 px per dp
     * with a 72 px status bar, the limit is 210 − 72 = 138, so a spacer at y = 100 turns blur on.
     * Any exception leaves the blur state unchanged.
     */
    private void updateBlurState() {
        boolean visible = false;
        try {
            final int[] location = new int[]{0, 0};
            tvPaddingTop.getLocationOnScreen(location);
            visible = location[1] < blurOffset - BarUtils.getStatusBarHeight();
            ivBackground.setVisibleBlurView(visible);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pull-to-refresh handler. Data 15 minutes old or older is fetched at once. Younger data only
     * schedules a refresh at update time + 15 min: with data 10 minutes old, the message fires in
     * 300000 ms while the spinner is hidden.
     */
    private void refreshWeather() {
        if (!ListUtils.isNetworkAvailable(context)) {
            hideRefreshing();
            listener.showNetworkDialog();
        }
        else if (weatherEntity == null || System.currentTimeMillis() - weatherEntity.getUpdated() >= 15 * 60000) {
            fetchWeather();
        }
        else {
            long scheduledTime = weatherEntity.getUpdated() + 15 * 60000;
            scheduleRefresh(scheduledTime - System.currentTimeMillis());
            hideRefreshing();
            updateBackground();
        }
    }

    /**
     * Header fields are filled for every page, but subviews are created or updated only when this
     * page is the active tab. Any exception is logged, and the spinner is hidden in every case.
     */
    private void setDataForViews(WeatherEntity weatherEntity, Currently currently) {
        final long start = SystemClock.elapsedRealtime();

        try {
            Logger.log("\n[" + tabPosition + "] - WeatherDetailsView -> setDataForViews");
            if (needsScrollReset) {
                scrollWeather.scrollTo(0, 0);
                needsScrollReset = false;
            }

            if (presenter.getCurrentLocation() == null || !presenter.isCurrentLocationTab) {
                ivAddLocation.setImageResource(R.drawable.ic_add);
                ivCurrentLocation.setVisibility(View.GONE);
            }
            else {
                ivCurrentLocation.setVisibility(View.VISIBLE);
                ivAddLocation.setImageResource(R.drawable.ic_location_home);
            }

            timeZoneOffset = weatherEntity.getOffsetMillis();

            // Currently's time is in seconds. The hour is formatted with the address's offset and
            // parsed as 0–23, then handed to the summary icon with the icon code.
            long timestamp = currently.getTime() * 1000;
            int timeFormatHour = Integer.parseInt(ListUtils.formatTimeWithOffset(timestamp, timeZoneOffset, "HH"));

            tvSummaryAddress.setText(WeatherDisplayHelper.getSummaryText(currently.getSummary(), getContext(), true));
            ivSummary.withIconResId(timeFormatHour)
                    .setWeatherStatus(currently.getIcon());

            updateTimeText();
            updateUpdatedText();
            updateTemperatureTexts();
            updateBackgroundStyle();
            // The padding is recomputed because the header content has just changed.
            updateTopPadding(topOffset);

            // Inactive pages stop here without onDataLoaded or subviews; refreshCurrentData or a
            // later entity must run again to build them.
            if (!isTabActive()) {
                MainActivity activity = this.mainActivity;
                int currentPos = (activity != null) ? activity.getCurrentPositionValue() : -1;
                Logger.log("\n[" + tabPosition + "] - WeatherDetailsView -> " +
                        "RETURN setDataForViews when this tab is not active" +
                        "\nCurrent tab is " + currentPos);
                return;
            }

            // Each subview is created and added to its frame on the first active pass and only
            // given new data afterwards. Hourly and daily take the address; the others take the
            // entity.
            if (hourlyView == null) {
                hourlyView = new HourlySubView(context, this.address, listener);
                frHourly.addView(hourlyView);
            }
            else {
                hourlyView.setWeatherEntity(this.address);
            }

            if (dailyView == null) {
                dailyView = new DailySubview(context, this.address, listener);
                frDaily.addView(dailyView);
            }
            else {
                dailyView.setWeatherEntity(this.address);
            }

            if (detailsView == null) {
                detailsView = new DetailsSubView(context, weatherEntity);
                frDetails.addView(detailsView);
            }
            else {
                detailsView.setWeatherEntity(weatherEntity);
            }

            if (precipitationView == null) {
                precipitationView = new PrecipitationView(context, weatherEntity);
                frPrecipitation.addView(precipitationView);
            }
            else {
                precipitationView.setWeatherEntity(weatherEntity);
            }

            if (windPressureView == null) {
                windPressureView = new WindPressureSubView(context, this.weatherEntity);
                frWindPressure.addView(windPressureView);
            }
            else {
                windPressureView.setWeatherEntity(weatherEntity);
            }

            // The radar is created only if remote config neither hides it nor enables lite mode.
            // Once created, it keeps receiving the address even if the config changes later.
            if (radarView == null && !RemoteConfigManager2.getSharedInstance().isRadarHidden()
                    && !RemoteConfigManager2.getSharedInstance().isLiteMode()) {
                radarView = new RadarSubView(context);
                frRadar.addView(radarView);
            }
            if (radarView != null) {
                radarView.setAddress(this.address);
            }

            if (sunMoonView == null) {
                sunMoonView = new SunMoonView(context, weatherEntity);
                frSunMoon.addView(sunMoonView);
            }
            else {
                sunMoonView.setWeatherEntity(weatherEntity);
            }

            // Air quality is shown only while the feature flag is off and remote config allows it.
            // Each pass asks the presenter again, and the result comes back through setAqiData.
            if (!FeatureFlags.ENABLED) {
                if (RemoteConfigManager2.getSharedInstance().isAirQualityShown()) {

                    if (airQualityView == null) {
                        airQualityView = new AirQualityView(context);
                        frAirQuality.addView(airQualityView);
                    }
                    presenter.loadAirQuality(weatherEntity.getAddressId());
                }
            }

            onDataLoaded();
        }
        catch (Exception e) {
            Logger.logException(e);
        }
        hideRefreshing();
        Logger.log("\n[" + tabPosition + "] WeatherDetailView - Finish setDataForViews: "
                + (SystemClock.elapsedRealtime() - start) + " ms");
    }

    /**
     * Null is ignored. Any previous pending preparation is disposed, then after a 150 ms delay the
     * Currently part is prepared on io and the views are filled on the main thread.
     */
    private void setWeatherData(final WeatherEntity weatherEntity) {
        if (weatherEntity == null) {
            return;
        }

        Logger.log("\n[" + tabPosition + "] - WeatherDetailsView -> setWeatherData");
        if (subscription != null && !subscription.isDisposed())
            subscription.dispose();

        Single.<Currently>create(emitter -> prepareCurrently(weatherEntity, emitter))
                .delay(150, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Currently>() {
                    @Override
                    public void onSuccess(Currently currently) {
                        setDataForViews(weatherEntity, currently);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        subscription = disposable;
                        compositeDisposable.add(disposable);
                    }
                });
    }

    /**
     * Runs on the io scheduler, so the repository query below stays off the main thread. The
     * ongoing-notification service is started only when notifications are enabled and the entity
     * has Currently data.
     */
    private void prepareCurrently(WeatherEntity weatherEntity, SingleEmitter<Currently> emitter) {
        Currently currently = weatherEntity.getCurrently();
        if (currently != null) {
            if (AppSettings.isOngoingNotificationEnabled(context)) {
                long locationDisplayed = AppSettings.getOngoingNotificationLocation(context);
                // An id of 0 or -1 means no location is chosen. The else branch is also taken when
                // another id is stored, so the service then starts if this entity is the first
                // saved address.
                if (locationDisplayed != 0 && weatherEntity.getAddressId() == locationDisplayed) {
                    OngoingNotificationService.start(context);
                }
                else {
                    // Of the active non-ad addresses, only the first is compared with the entity's
                    // address.
                    List<Address> list = AppContainer.getInstance().getRepository(context).getActiveNonAdsAddresses();
                    if (list != null && !list.isEmpty()) {
                        Address address = list.get(0);
                        if (address.getId().longValue() == weatherEntity.getAddressId()) {
                            OngoingNotificationService.start(context);
                        }
                    }
                }
            }
        }

        if (!emitter.isDisposed()) {
            emitter.onSuccess(currently);
        }
    }

    @Override
    public void showRefreshing() {
        if (swipeRefreshWeather != null)
            swipeRefreshWeather.setRefreshing(true);
    }

    /**
     * Drops a pending refresh without stopping the sun/moon animation, unlike cancelRefresh.
     */
    @Override
    public void cancelRefreshMessage() {
        if (handler != null) {
            handler.removeMessages(refreshMessageWhat);
        }
    }

    @Override
    public void setAddress(Address address) {
        setDataAddress(address);
    }

    /**
     * A null entity hides the content and asks the presenter to load, passing whether this tab is
     * active. An entity is accepted when none is stored, when it is newer, or while detailsView
     * does not exist yet, so an inactive page can still build subviews later. With lastUpdated
     * 1000, incoming 1000 and detailsView present, only the spinner is hidden.
     */
    @Override
    public void setWeatherEntity(WeatherEntity weatherEntity) {
        if (weatherEntity == null) {
            lastUpdated = 0;
            scrollWeather.setVisibility(View.GONE);
            presenter.loadWeather(isTabActive());
            return;
        }

        // Home-screen widgets are refreshed for every non-null entity, even one that is then not
        // accepted.
        WidgetUpdater.updateWidgetsIfPresent(context);
        if (this.weatherEntity == null || lastUpdated < weatherEntity.getUpdated() || detailsView == null) {
            lastUpdated = weatherEntity.getUpdated();
            this.weatherEntity = weatherEntity;
            setWeatherData(weatherEntity);
            // Runs at once, before the delayed setWeatherData work fills the views.
            onDataLoaded();
        }
        else {
            hideRefreshing();
        }
    }

    /**
     * Any pending refresh is removed first, so repeated calls move the single scheduled refresh
     * instead of stacking them.
     */
    @Override
    public void scheduleRefresh(long delayMillis) {
        handler.removeMessages(refreshMessageWhat);
        final Message message = new Message();
        message.what = refreshMessageWhat;
        handler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Without an address id or a connection, only the spinner is hidden. The spinner is forced on
     * only while hourlyView is null, which means before subviews exist. Nothing is fetched before
     * setup has created the presenter.
     */
    public void fetchWeather() {
        if ((addressId == 0) || !WeatherUtils.isNetworkConnected(context)) {
            hideRefreshing();
            return;
        }

        if (hourlyView == null && swipeRefreshWeather != null) {
            swipeRefreshWeather.setRefreshing(true);
        }

        if (presenter != null) {
            presenter.refreshWeather();
        }
    }

    /**
     * After each fetch, the next refresh is queued 15 minutes ahead, so refreshes keep repeating
     * until cancelRefresh or cancelRefreshMessage removes them. Returning false leaves the message
     * unconsumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == refreshMessageWhat) {
            fetchWeather();
            if (context != null)
                scheduleRefresh(15 * 60 * 1000);
        }
        return false;
    }


    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        hideRefreshing();
    }

    /**
     * Re-runs setDataForViews synchronously with the stored entity, skipping the 150 ms delay and
     * the notification check in prepareCurrently.
     */
    @Override
    public void refreshCurrentData() {
        if (weatherEntity != null && weatherEntity.getCurrently() != null) {
            setDataForViews(weatherEntity, weatherEntity.getCurrently());
        }
    }

    @Override
    public void hideRefreshing() {
        // Clears the spinner only when it is showing and still bound.
        if (swipeRefreshWeather != null && swipeRefreshWeather.isRefreshing()) {
            swipeRefreshWeather.setRefreshing(false);
        }
    }

    /**
     * Stops the sun/moon animation and removes the pending refresh; release calls this first.
     */
    public void cancelRefresh() {
        if (sunMoonView != null)
            sunMoonView.stopAnimation();

        if (handler != null) {
            handler.removeMessages(refreshMessageWhat);
        }
    }

    @Override
    public void refreshDailyView() {
        if (dailyView != null)
            dailyView.setupAdapters();
    }

    /**
     * Builds the wind/pressure subview if needed, even when the page is not active, or hands it
     * the stored entity.
     */
    @Override
    public void refreshWindPressureView() {
        if (weatherEntity == null) {
            return;
        }
        if (windPressureView == null) {
            windPressureView = new WindPressureSubView(context, weatherEntity);
            frWindPressure.addView(windPressureView);
        }
        else {
            windPressureView.setWeatherEntity(weatherEntity);
        }
    }

    @Override
    public void onBackgroundChanged(int actionColor) {
        updateBackgroundStyle();
    }

    /**
     * The dark background overrides the themed one. Otherwise, image backgrounds get the alpha
     * overlay, blur is turned off, and the background follows the current icon and local hour.
     * Without data it falls back to WeatherUtils' default icon at hour 12, and then the blur is
     * re-evaluated from scroll position.
     */
    @Override
    public void updateBackgroundStyle() {
        if (AppSettings.isDarkBackgroundEnabled(context)) {
            ivDarkBackground.setVisibility(View.VISIBLE);
        }
        else {
            ivDarkBackground.setVisibility(View.GONE);
            // Image backgrounds get the alpha overlay on top.
            if (ThemeManager.INSTANCE.getBackground().getType() == BackgroundThemeItem.TYPE_IMAGE) {
                tvAlphaOverlay.setVisibility(View.VISIBLE);
            }
            else {
                tvAlphaOverlay.setVisibility(View.GONE);
            }

            ivBackground.enableBlur(false);
            if (weatherEntity != null && weatherEntity.getCurrently() != null) {
                int currentHour = WeatherDisplayHelper.getCurrentHour(weatherEntity);
                ivBackground.setWeatherStatusByCode(weatherEntity.getCurrently().getIcon(), currentHour);
            }
            else {
                ivBackground.setWeatherStatusByCode(WeatherUtils.iconName, 12);
            }
            scheduleBlurUpdate();
        }
    }

    /**
     * Banners go only into the add-location page and only for non-premium users; the blur check
     * runs in every case.
     */
    public void addAdBanner() {
        if (!UserManager.obtain(context).isPremium()) {
            if (presenter.isAddLocationTab) {
                AdsManager.getInstance().addBannerAdsToContainer(context, llAdPageAddress);
                Logger.log("llAdPageAddress.addBannerAdsToContainer - position:  " + tabPosition);
            }
        }
        scheduleBlurUpdate();
    }

    /**
     * Mirrors addAdBanner: the add-location container is emptied only for non-premium users.
     */
    public void removeAdBanner() {
        if (!UserManager.obtain(context).isPremium()) {
            if (presenter.isAddLocationTab) {
                Logger.log("llAdPageAddress.removeAllViews - position:  " + tabPosition);
                llAdPageAddress.removeAllViews();
            }
        }

    }

    /**
     * Required before address and weather callbacks can run. The presenter is created and attached
     * once; later calls give it a new id and position and reload, which leads back into setAddress
     * and setWeatherEntity.
     */
    public void setup(int position, long addressId) {
        tabPosition = position;
        this.addressId = addressId;
        if (presenter == null) {
            presenter = new WeatherDetailsPresenter(context);
            presenter.attachView(this);
        }

        presenter.setAddressId(addressId);
        presenter.setPosition(position);
        presenter.loadData();
        addAdBanner();
    }

    /**
     * Refreshes the precipitation subview only when both data and the subview already exist; it is
     * never created here.
     */
    @Override
    public void updatePrecipitation() {
        if (weatherEntity == null) {
            return;
        }
        if (precipitationView != null) {
            precipitationView.refresh();
        }
    }

    @Override
    public void updateWindPressure() {
        if (windPressureView != null) {
            windPressureView.refresh();
        }
    }

    /**
     * Same create-or-update as refreshWindPressureView.
     */
    @Override
    public void reloadWindPressure() {
        if (weatherEntity == null) {
            return;
        }
        if (windPressureView == null) {
            windPressureView = new WindPressureSubView(context, weatherEntity);
            frWindPressure.addView(windPressureView);
        }
        else {
            windPressureView.setWeatherEntity(weatherEntity);
        }
    }

    public void updateBackground() {
        updateBackgroundStyle();
    }

    /**
     * The 24-hour text is written first and then replaced when the 12-hour setting is on.
     */
    public void updateTimeText() {
        // Without data, the device's current offset is used, daylight saving included.
        timeZoneOffset = weatherEntity != null ? weatherEntity.getOffsetMillis() : TimeZone.getDefault().getOffset(System.currentTimeMillis());
        tvHourTimeAddress.setText(ListUtils.formatTimeWithOffset(System.currentTimeMillis(), timeZoneOffset, "HH:mm"));
        if (AppSettings.is12HourFormat(context)) {
            tvHourTimeAddress.setText(ListUtils.formatTimeWithOffset(System.currentTimeMillis(), timeZoneOffset, "hh:mm a"));
        }
    }

    /**
     * Without an entity nothing is written, so the previous text stays. The update time is
     * formatted without timeZoneOffset, as date, then 12- or 24-hour time, then the local-time
     * label.
     */
    public void updateUpdatedText() {
        StringBuilder updated = new StringBuilder();
        if (weatherEntity != null) {

            updated.append(context.getString(R.string.lbl_updated));
            updated.append(" ");
            updated.append(ListUtils.formatDate(weatherEntity.getUpdated(), "yyyy/MM/dd"));
            updated.append(" ");
            if (AppSettings.is12HourFormat(context)) {
                updated.append(ListUtils.formatDate(weatherEntity.getUpdated(), "hh:mm a"));
            }
            else {
                updated.append(ListUtils.formatDate(weatherEntity.getUpdated(), "HH:mm"));
            }
            updated.append(" ").append("(").append(context.getString(R.string.lbl_local_time)).append(")");
            tvUpdatedTime.setText(updated.toString());
        }
    }

    /**
     * Stored temperatures are shown as they are when the Fahrenheit setting is on and converted
     * otherwise. Math.round rounds half up: 71.5 shows as 72 and −0.5 as 0. Min, max and current
     * values are padded, while the feel-like value is not. Today's min and max come from the first
     * daily entry.
     */
    @Override
    public void updateTemperatureTexts() {
        if (weatherEntity == null) {
            return;
        }
        DataDay dataDay = weatherEntity.getDaily().getFirstDataDaySafety();
        Currently currently = weatherEntity.getCurrently();
        if (!AppSettings.isFahrenheit(context)) {
            long temperature = Math.round(WeatherUtils.fahrenheitToCelsius(currently.getTemperature()));
            long temperatureApparent = Math.round(WeatherUtils.fahrenheitToCelsius(currently.getApparentTemperature()));
            long temperatureMax = Math.round(WeatherUtils.fahrenheitToCelsius(dataDay.getTemperatureMax()));
            long temperatureMin = Math.round(WeatherUtils.fahrenheitToCelsius(dataDay.getTemperatureMin()));

            tvMaxTemperatureAddress.setText(String.format("%s°", WeatherUtils.padTwoDigits(temperatureMax)));
            tvMinTemperatureAddress.setText(String.format("%s°", WeatherUtils.padTwoDigits(temperatureMin)));
            tvTemperatureAddress.setText(String.format("%s°", WeatherUtils.padTwoDigits(temperature)));

            tvFeelLike.setText(String.format("%s%s: %s%s",
                    context.getString(R.string.lbl_feel_like),
                    context.getString(R.string.real),
                    temperatureApparent,
                    context.getString(R.string.unit_temperature)));

        }
        else {

            long temperature = Math.round(weatherEntity.getCurrently().getTemperature());
            long temperatureApparent = Math.round(currently.getApparentTemperature());
            long temperatureMax = Math.round(dataDay.getTemperatureMax());
            long temperatureMin = Math.round(dataDay.getTemperatureMin());

            tvMaxTemperatureAddress.setText(String.format("%s°", WeatherUtils.padTwoDigits(temperatureMax)));
            tvMinTemperatureAddress.setText(String.format("%s°", WeatherUtils.padTwoDigits(temperatureMin)));
            tvTemperatureAddress.setText(String.format("%s°", WeatherUtils.padTwoDigits(temperature)));

            tvFeelLike.setText(String.format("%s%s: %s%s",
                    context.getString(R.string.lbl_feel_like),
                    context.getString(R.string.real),
                    temperatureApparent,
                    context.getString(R.string.unit_temperature)));
        }

        // Open subviews are refreshed so their units and times follow the settings just applied.
        if (hourlyView != null) {
            hourlyView.refreshOnResume();
        }

        if (dailyView != null)
            dailyView.refresh();

        if (detailsView != null)
            detailsView.setWeatherEntity(weatherEntity);
    }

    /**
     * Refreshes only time-dependent parts: hourly list, sun/moon time, clock text and update text.
     */
    @Override
    public void refreshSubviews() {
        if (hourlyView != null)
            hourlyView.refreshOnResume();

        if (sunMoonView != null) {
            sunMoonView.updateTime();
        }

        updateTimeText();
        updateUpdatedText();
    }

    @Override
    public void refreshDetails() {
        if (weatherEntity == null) {
            return;
        }
        if (detailsView != null) {
            detailsView.setWeatherEntity(weatherEntity);
        }
    }

    /**
     * Asks the listener to refresh only when GPS is enabled; otherwise nothing happens.
     */
    @Override
    public void onLocationRequest() {
        if (WeatherUtils.isGpsEnabled(context)) {
            listener.onRefresh();
        }
    }

    /**
     * The context is cast to Activity so the locations screen returns a result with request code
     * 221. Without a connection, a toast appears instead.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_manage_locations, R.id.tv_manage_locations_button})
    void onShowManageLocation() {
        if (ListUtils.isNetworkAvailable(context)) {
            Activity activity = (Activity) context;
            Intent intent = new Intent(context, MyLocationActivity.class);
            activity.startActivityForResult(intent, 221);
        }
        else {
            ListUtils.showToast(context, context.getString(R.string.lbl_alert_not_connect));
        }
    }

    /**
     * On the current-location tab the button refreshes the location; on other tabs it opens the
     * location picker.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.iv_add_location)
    void onAddLocation() {
        if (ListUtils.isNetworkAvailable(context)) {
            if (listener != null && presenter.isCurrentLocationTab)
                listener.onRefresh();
            else if (listener != null)
                listener.openMyLocation();
        }
        else {
            ListUtils.showToast(context, context.getString(R.string.lbl_alert_not_connect));
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.iv_navigation_menu)
    void onShowNavigationMenu() {
        if (listener != null) {
            listener.openDrawer();
        }
    }

    public long getAddress_id() {
        return addressId;
    }

    /**
     * Order matters: pending refreshes stop first, then subviews, then the presenter is detached
     * so it no longer calls back, and finally the bindings are cleared before the base release.
     */
    @Override
    public void release() {
        this.cancelRefresh();
        this.releaseSubviews();
        if (this.presenter != null) {
            this.presenter.detachView();
        }
        if (this.unbinder != null) {
            this.unbinder.unbind();
            this.unbinder = null;
        }
        super.release();
    }

    /**
     * Each released subview is nulled, so a later setDataForViews would create and add a new one.
     */
    private void releaseSubviews() {
        if (detailsView != null) {
            detailsView.release();
            detailsView = null;
        }
        if (hourlyView != null) {
            hourlyView.release();
            hourlyView = null;
        }
        if (dailyView != null) {
            dailyView.release();
            dailyView = null;
        }
        if (windPressureView != null) {
            windPressureView.release();
            windPressureView = null;
        }
        if (radarView != null) {
            radarView.release();
            radarView = null;
        }
        if (precipitationView != null) {
            precipitationView.release();
            precipitationView = null;
        }
        if (sunMoonView != null) {
            sunMoonView.release();
            sunMoonView = null;
        }
    }

    public void setPosition(int currentItem) {
        this.tabPosition = currentItem;
    }

    /**
     * True only when the hosting MainActivity's current position equals this page's tab position.
     */
    private boolean isTabActive() {
        MainActivity activity = mainActivity;
        return (activity != null) && (activity.getCurrentPositionValue() == this.tabPosition);
    }


    /**
     * A null result shows an error in the air-quality view whose retry asks the presenter again
     * for the current address.
     */
    @Override
    public void setAqiData(AqiAllData aqiAllData) {
        aqiData = aqiAllData;
        updateAirQualityView();
        if (aqiAllData == null) {
            if (airQualityView != null) {
                airQualityView.showError(() -> requestAirQuality());
            }
        }
    }

    /**
     * Data for a different address than the one shown counts as missing, so a late result for an
     * earlier address shows loading instead of wrong values.
     */
    private void updateAirQualityView() {
        if (airQualityView == null) {
            return;
        }
        if (aqiData == null
                || address == null
                || aqiData.addressId != address.getId()) {
            airQualityView.showLoading();
            return;
        }
        airQualityView.setData(aqiData);
    }

    /**
     * Returns kotlin Unit so it can serve as the retry callback for showError; without an address
     * nothing is requested.
     */
    private Unit requestAirQuality() {
        if (address != null) {
            presenter.loadAirQuality(address.getId());
        }
        return null;
    }
}
