/*
 * Runs the app's main weather screen: a swipeable pager with one WeatherDetailsView per saved
 * address, a navigation drawer, an optional radar overlay and a bottom banner. Startup goes from
 * onCreate through consent gathering, ads SDK setup and an app-open ad or its skip, and ends in
 * onAdSkipped, which runs once and then starts the location, rating, settings and alert checks.
 * Addresses come in through setAddresses, which refills the address list, prunes the details map
 * keyed by address id and rebuilds the pager, while details views are created lazily by a chain of
 * delayed handler posts. Location work passes through permission, network and GPS checks, and the
 * locationRequested and permissionRequested flags let broadcast receivers and permission or
 * activity results resume a step that was blocked. The paused and destroyed flags, all set and
 * read on this activity, stop deferred work from touching a paused or finished screen.
 */
package com.studio.weather.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.smartapps.studio.weather.R;
import com.studio.weather.BaseApplication;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.OPAStatus;
import com.studio.weather.data.models.weather.Alert;
import com.studio.weather.services.WidgetsControllerService;
import com.studio.weather.ui.custom.CirclePageIndicator;
import com.studio.weather.ui.custom.CustomViewPager;
import com.studio.weather.ui.daily.DailyFragment;
import com.studio.weather.ui.hourly.HourlyFragment;
import com.studio.weather.ui.main.radar.RadarView;
import com.studio.weather.ui.main.weather.WeatherDetailsView;
import com.studio.weather.ui.menu.NavigationMenu;
import com.studio.weather.ui.mylocation.MyLocationActivity;
import com.studio.weather.ui.premium.UpgradePremiumActivity;
import com.studio.weather.ui.widgets.WidgetSettingsActivity;

import hm.mod.update.up;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import common.AdLogger;
import app.ids.AdCacheManager;
import ads.AdsManager;
import ads.ConsentCallback;
import app.ids.ConsentHelper;
import ads.ConsentStatus;
import ads.AdEventListener;
import ads.AdLifecycleUtil;
import ads.BannerAdController;
import ads.InterstitialAdWrapper;
import app.analytics.AnalyticsLogger;
import app.analytics.RemoteConfigManager2;
import ui.base.BaseActivity;
import billing.BillingManager;
import billing.UserManager;
import common.ListUtils;
import common.Logger;
import common.OverlayPermissions;
import common.PreferenceStore;
import config.AppConfig;
import context.AppContext;
import core.AppContainer;
import events.Event;
import events.EventType;
import app.weather.ui.ResumeAdHelper;
import app.weather.ui.DailyNewsHelper;
import app.weather.ui.OpaAdHelper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import listeners.AddressSelectListener;
import app.api.HttpFetcher;
import app.api.ServerHosts;
import notifications.DailyNotificationHelper;
import notifications.OngoingNotificationHelper;
import weather.pager.WeatherPagerAdapter;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import androidx.core.splashscreen.SplashScreen;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import app.permission.PermissionHelper;
import app.permission.StoreLinks;
import app.settings2.AppSettings;
import update.AppUpdate;
import util.CrashHandler;
import app.util.FragmentUtils2;
import util.LocationPermissionUtils;
import app.util.ScreenUtils2;
import app.util.WeatherUtils;
import views.AddressListView;
import app.widget.WidgetUpdater;

/**
 * The AddressListView callbacks below form the view side handed to the presenter through
 * attachView in onCreate.
 */
@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity implements AddressListView {

    /**
     * Request codes matched in onActivityResult (location settings, address picker, lock screen,
     * push notification settings, device settings) and in onRequestPermissionsResult (location,
     * notifications); onActivityResult also accepts the bare code 222 together with the address
     * and device-settings codes.
     */
    private static final int REQUEST_CODE_LOCATION_SETTING = 1005;
    private static final int REQUEST_CODE_ADDRESS = 221;
    private static final int REQUEST_CODE_LOCK_SCREEN = 1088;
    private static final int REQUEST_NOTIFICATION_PERMISSION = 1109;
    private static final int REQUEST_LOCATION_PERMISSION = 1004;
    private static final int REQUEST_CODE_CHECK_SETTING_DEVICE = 1192;
    private static final int REQUEST_CODE_PUSH_NOTIFY_SETTING = 1009;

    /**
     * Phase of consent gathering: REQUESTING holds back the first frame in waitForFirstDraw, and
     * REQUESTING or GATHERED, or a visible splash, lets startAdsFlow try the app-open ad; TIMEOUT
     * or GATHERED lets checkSplashAndAds hide the splash.
     */
    private ConsentStatus consentStatus = ConsentStatus.NONE;
    /**
     * Goes from NONE to LOADING in initAppOpenAd and to COMPLETED in onAdSkipped; COMPLETED makes
     * the post-ad startup run only once and keeps the drawer unlocked in updateDrawerLock.
     */
    private OPAStatus appOpenStatus = OPAStatus.NONE;

    /**
     * Rebuilt by setupAddressPager on every new address list, so code that keeps a reference to an
     * earlier adapter goes stale.
     */
    private WeatherPagerAdapter addressPagerAdapter;
    /**
     * Created and attached in onCreate and detached in onDestroy; receivers and callbacks
     * null-check it because they can fire outside that window.
     */
    private MainPresenter mainController;

    private Context context;
    private NavigationMenu navigationMenu;
    /**
     * Holds the ad returned by AdsManager.getInterstitialAd; refreshAdsOnResume shows it when
     * ready or requests a new one, and onDestroy drops it.
     */
    private InterstitialAdWrapper bannerAd;
    /**
     * Null until initRadarView runs, which initDelayedViews posts with a delay and skips entirely
     * when radar is hidden or in lite mode.
     */
    public RadarView radarView;

    @BindView(R.id.fr_navigation_menu)
    FrameLayout frNavigationMenu;
    @BindView(R.id.view_pager_addresses)
    CustomViewPager viewPagerAddresses;
    @BindView(R.id.circle_page_indicator)
    CirclePageIndicator circlePageIndicator;
    @BindView(R.id.fr_radar)
    FrameLayout frRadar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.iv_background_permission)
    View ivBackgroundPermission;
    @BindView(R.id.view_main)
    View viewMain;
    @BindView(R.id.fr_splash)
    ViewGroup frSplash;
    @BindView(R.id.fr_bottom_banner)
    FrameLayout frBottomBanner;

    /**
     * Keyed by address id, not by page index, and handed to the pager adapter through
     * setDetailViews; removeUnusedDetailViews replaces the whole map, so a map reference obtained
     * earlier from getWeatherDetailsMap no longer reflects this field.
     */
    private Map<Long, WeatherDetailsView> weatherDetailsViews = new HashMap<>();
    /**
     * Page order of the pager; final and refilled in place by setAddresses instead of being
     * reassigned, and passed to the adapter in setupAddressPager.
     */
    private final ArrayList<Address> addresses = new ArrayList<>();
    /**
     * Set in onPause and onExitConfirmed, cleared in onResume; while set, setAddresses drops the
     * new list and marks pendingResume so onResume reloads it.
     */
    private volatile boolean paused = false;
    /**
     * Set by onDestroy and onExitConfirmed; stops the lazy details chain and the post-ad sticky
     * event from running on a finishing screen.
     */
    private volatile boolean destroyed = false;
    /**
     * Set by onRefresh so repeated refreshes are ignored until hideProgress clears it; while set,
     * regained connectivity resumes the location step.
     */
    private boolean locationRequested = false;
    /**
     * Set by showLoading; while set, regained connectivity or a granted location permission
     * continues to the GPS check. Cleared on cancelling the network or GPS dialog, on returning
     * from location settings with GPS still off, and on a denied permission.
     */
    private boolean permissionRequested = false;
    /**
     * Set when addresses arrive while paused; onResume then shows a wait message and asks the
     * presenter to reload, and handleNavigateIntent stores the address name instead of navigating.
     */
    private boolean pendingResume = false;
    /**
     * When true, openNavigationIfRequested opens the drawer; set from the OPEN_APP_SETTINGS intent
     * extra or by openDrawerForSettings.
     */
    public boolean openSettingsRequested = false;
    /**
     * Last posted page update, kept so scheduleCurrentPageUpdate can cancel it and only the final
     * page selection is drawn.
     */
    private Runnable scrollRunnable;
    /**
     * Set when the background location request must first obtain foreground location on Android R
     * and later; the next location permission result then asks for background access, and every
     * permission result clears it.
     */
    private boolean backgroundLocationRequested = false;
    /**
     * The dialogs are stored so their isShowing checks stop a second copy from stacking on top of
     * the first.
     */
    private MaterialDialog newsPermissionDialog;
    private MaterialDialog locationPermissionDialog;
    private MaterialDialog networkDialog;
    private MaterialDialog gpsDialog;
    /**
     * Set when the widget settings request arrives while a resume ad is cached; onResume opens the
     * settings once no such ad remains.
     */
    private boolean widgetSettingsPending = false;

    /**
     * Main-thread handler for every delayed step in this class; onDestroy removes all its
     * callbacks at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Index of the selected page, updated by onPageSelected and reset to 0 by setupAddressPager.
     */
    private int currentPosition = 0;
    /**
     * Pixel height of the loaded bottom banner, or 0 when none is loaded; applied as top padding
     * of the current details view.
     */
    private int bannerHeight = 0;
    /**
     * Address to open once the pager is ready; the empty string means none is waiting.
     */
    private String pendingAddressName = "";
    /**
     * Stops startAdsFlow from reposting initOtherAdsRunnable after it has run;
     * initializeMobileAdsSdk resets it so a new SDK start loads them again.
     */
    private boolean adsInitialized = false;

    /**
     * Posted 2 seconds after startAdsFlow; when ads are enabled it loads native ads, reloads the
     * medium banner and requests the ad kept in bannerAd, and marks the work done.
     */
    private final Runnable initOtherAdsRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdsEnabled()) {
                adsInitialized = true;
                Logger.info("runnableInitOtherAds");
                loadAdsBanner();
                loadInterstitialAd();
                loadBannerAdView();
            }
        }
    };

    /**
     * Attached to the banner helper in showBannerAd; keeps bannerHeight matching the banner so the
     * current details view's top padding follows it: 0 when a load starts or fails, the ad view's
     * measured height once it loads.
     */
    private final AdEventListener bannerAdListener = new AdEventListener() {
        @Override
        public void onAdStarted() {
            super.onAdStarted();
            bannerHeight = 0;
            refreshCurrentAddressView();
        }

        @Override
        public void onLoadFailed(int attempts) {
            super.onLoadFailed(attempts);
            bannerHeight = 0;
            refreshCurrentAddressView();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            if (AdsManager.getInstance().bannerAdHelper != null && AdsManager.getInstance().bannerAdHelper.getAdView() != null) {
                bannerHeight = AdsManager.getInstance().bannerAdHelper.getAdView().getMeasuredHeight();
                Logger.debug("bannerHeight: " + bannerHeight);
            }
            refreshCurrentAddressView();
        }
    };

    /**
     * Local broadcast receiver for the RECEIVER_APPLICATION action; passes the "action" string
     * extra to the presenter and ignores intents without extras or arriving while the presenter is
     * null.
     */
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getExtras() != null && mainController != null) {
                String action = intent.getExtras().getString("action");
                mainController.handleAction(action);
            }
        }
    };

    /**
     * Registered for CONNECTIVITY_ACTION in onCreate; does nothing while offline. When the network
     * is back it closes the network dialog and resumes the location step that was waiting on
     * connectivity.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (ListUtils.isNetworkConnected(context)) {
                    if (networkDialog != null && networkDialog.isShowing()) {
                        networkDialog.dismiss();
                    }

                    // With exactly one address and no refresh in progress, asks the presenter to
                    // recheck permission and starts location updates at once when permission and
                    // GPS are both already on.
                    if (addresses.size() == 1 && !locationRequested) {
                        Logger.info("getLocationFromNetwork");
                        if (mainController != null) {
                            mainController.checkLocationPermission();
                        }
                        if (PermissionHelper.getInstance().hasLocationPermission(context) && WeatherUtils.isGpsEnabled(context)) {
                            showLocationContent();
                        }
                    }
                    // A refresh from onRefresh was blocked on the network; continue it with
                    // location updates if permission is held, otherwise with a permission check.
                    if (locationRequested) {
                        if (PermissionHelper.getInstance().hasLocationPermission(context)) {
                            showLocationContent();
                        } else {
                            if (mainController != null) {
                                mainController.checkLocationPermission();
                            }
                        }
                    }
                    // A showLoading request was blocked on the network; continue with the GPS
                    // check, prompting when GPS is off.
                    if (permissionRequested) {
                        if (!WeatherUtils.isGpsEnabled(context)) {
                            showGpsRequiredDialog();
                        } else {
                            showLocationContent();
                        }
                    }

                    if (addressPagerAdapter != null) {
                        addressPagerAdapter.showPage(currentPosition, bannerHeight);
                    }
                }
            } catch (Exception ex) {
                // Any failure in these steps is logged so a broadcast can never crash the screen.
                Logger.error(ex);
            }
        }
    };

    /**
     * Receives ACTION_TIME_TICK, which the system sends once a minute, and refreshes the time text
     * of every details view created so far; returns early before any exists.
     */
    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (weatherDetailsViews == null || weatherDetailsViews.isEmpty()) {
                return;
            }
            for (Long addressId : weatherDetailsViews.keySet()) {
                WeatherDetailsView detailsView = weatherDetailsViews.get(addressId);
                if (detailsView != null) {
                    detailsView.updateTimeText();
                }
            }
        }
    };


    /**
     * Marks consent as REQUESTING before gathering so the first frame waits; the callbacks below
     * then move the status to TIMEOUT, UPDATED or GATHERED and end in refreshAdsConsent, which
     * either starts the ads SDK or skips ads.
     */
    private void initConsent() {
        waitConsentStatus();
        ConsentHelper.getInstance(getApplicationContext()).gatherConsent(this, new ConsentCallback() {

            @Override
            public void onConsentTimeout() {
                AdLogger.info("consentTimeout");
                // A timeout only counts while still requesting, so a status already set by the
                // other callbacks is kept.
                if (consentStatus == ConsentStatus.REQUESTING) {
                    consentStatus = ConsentStatus.TIMEOUT;
                }
            }

            @Override
            public void onConsentFormLoaded(ConsentHelper consentHelper) {
                AdLogger.debug("consentFormLoaded");
                // Brings up the in-app splash only if consent was still requesting; the UPDATED
                // status then releases the held first frame while the privacy form is shown over
                // it.
                if (consentStatus == ConsentStatus.REQUESTING) {
                    showSplash();
                }
                consentStatus = ConsentStatus.UPDATED;
                consentHelper.showPrivacyOptionsForm(MainActivity.this, new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(FormError formError) {
                        refreshAdsConsent();
                    }
                });
            }

            @Override
            public void onConsentGatheringComplete(FormError consentError) {
                AdLogger.info("consentGatheringComplete, canRequestAds = " + ConsentHelper.getInstance(getContext()).canRequestAds());
                // GATHERED lets initializeMobileAdsSdk keep personalized ads and lets
                // checkSplashAndAds hide the splash.
                consentStatus = ConsentStatus.GATHERED;
                refreshAdsConsent();
            }
        });
    }

    /**
     * Counts cancels of the news overlay-permission dialog under the same preference key that
     * shouldShowCancelOverlayPrompt reads.
     */
    private void incrementCancelOverlayCount() {
        int count = PreferenceStore.getInt(this, "com.smartapps.studio.weatherCOUNT_CANCEL_OVERLAY_PERMISSION", 0);
        PreferenceStore.putInt(this, "com.smartapps.studio.weatherCOUNT_CANCEL_OVERLAY_PERMISSION", count + 1);
    }

    /**
     * Builds the radar view once; later calls return at once because radarView is already set, and
     * the elapsed build time is logged in milliseconds.
     */
    private void initRadarView() {
        if (frRadar != null && radarView == null) {
            long startTime = SystemClock.elapsedRealtime();
            radarView = new RadarView(getContext());
            frRadar.addView(radarView);
            Logger.debug("Finish init & add RadarView: " + (SystemClock.elapsedRealtime() - startTime) + " ms");
        }
    }

    /**
     * Resets the pager to the first page, then, if an address name is waiting, jumps to it,
     * refreshes the banner and padding of the new page and clears the name. Does nothing until the
     * pager exists and holds at least one address.
     */
    private void navigatePendingAddress() {
        if (viewPagerAddresses != null && addresses.size() > 0) {
            try {
                viewPagerAddresses.setCurrentItem(0);

                if (!pendingAddressName.isEmpty()) {
                    Logger.info("address_navigate: " + pendingAddressName);
                    showAddressByName(pendingAddressName);
                    refreshDetailViews();
                    refreshCurrentAddressView();
                    pendingAddressName = "";
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * The drawer stays locked closed while ads are enabled and the app-open step has not
     * completed; onAdSkipped later unlocks it through onAdOpaCompletedFlow.
     */
    private void updateDrawerLock() {
        if (isAdsEnabled() && appOpenStatus != OPAStatus.COMPLETED) {
            lockDrawer();
        } else {
            unlockDrawer();
        }
    }

    /**
     * Rebuilds the pager from the current address list and restarts every page-related step:
     * listener, pending navigation, lazy details creation, current page update, ad banner
     * placement, and a padding refresh 500 ms later once views may exist.
     */
    private void setupAddressPager() {
        currentPosition = 0;
        addressPagerAdapter = new WeatherPagerAdapter(getSupportFragmentManager(), context, addresses, weatherDetailsViews, this);
        viewPagerAddresses.setAdapter(addressPagerAdapter);
        circlePageIndicator.setViewPager(viewPagerAddresses);
        // Indicator dot radius is 3 dp converted to pixels, e.g. density 2.0 gives 6 px.
        circlePageIndicator.setRadius(getResources().getDisplayMetrics().density * 3.0F);
        circlePageIndicator.setClickable(false);

        setupPageChangeListener();
        navigatePendingAddress();
        // Starts the lazy details chain at index 2, so this chain never creates the views for
        // positions 0 and 1.
        scheduleDetailsLoad(2);
        scheduleCurrentPageUpdate(currentPosition);
        refreshDetailViews();
        handler.postDelayed(this::refreshCurrentDetails, 500);
    }

    /**
     * True once the news permission dialog has been cancelled twice: counts 0 and 1 give false, 2
     * and above give true.
     */
    private boolean shouldShowCancelOverlayPrompt() {
        int count = PreferenceStore.getInt(this, "com.smartapps.studio.weatherCOUNT_CANCEL_OVERLAY_PERMISSION", 0);
        return count >= 2;
    }

    /**
     * Registers a drawer listener with no toolbar whose only custom behaviour is moving the main
     * content alongside the navigation drawer.
     */
    private void setupDrawer() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                null,
                R.string.common_open_on_phone,
                R.string.common_open_on_phone) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                if (drawerView.getId() != R.id.nav_view) {
                    return;
                }
                // Shifts the main view by the visible part of the drawer, e.g. slide offset 0.5
                // with a 600 px drawer moves the content 300 px; other drawers leave it in place.
                viewMain.setTranslationX(slideOffset * drawerView.getWidth());
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);
    }

    /**
     * Starts the ads SDK with remote ad and native configs, turning off personalized ads unless
     * consent status is GATHERED, then runs startAdsFlow; clearing adsInitialized lets
     * startAdsFlow schedule the other ads again.
     */
    private void initializeMobileAdsSdk() {
        AdLogger.info("initializeMobileAdsSdk");
        adsInitialized = false;
        if (consentStatus != ConsentStatus.GATHERED) {
            AdsManager.getInstance().disablePersonalizedAds();
        }
        AdsManager.getInstance()
                .initialize(getApplication(), MainActivity::onAdsReady)
                .setAdConfig(RemoteConfigManager2.getSharedInstance().getAdConfig())
                .setNativeConfig(RemoteConfigManager2.getSharedInstance().getNativeConfig());
        startAdsFlow();
    }

    /**
     * Scans addresses in order and selects the first whose formatted address equals the name,
     * clearing pendingAddressName; with no match the page and pending name stay unchanged, and an
     * exception on one entry is logged and the scan goes on.
     */
    private void showAddressByName(String addressName) {
        Logger.info("showCurrentPage: " + addressName);

        for (int i = 0; i < addresses.size(); i++) {
            try {
                if (addresses.get(i).getFormattedAddress().equals(addressName)) {
                    viewPagerAddresses.setCurrentItem(i);
                    pendingAddressName = "";
                    break;
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * The in-app splash counts as shown only when its container exists and is VISIBLE.
     */
    private boolean isSplashVisible() {
        return frSplash != null && frSplash.getVisibility() == View.VISIBLE;
    }

    /**
     * Shown by checkLocationSetup when location permission is missing; Allow requests location
     * permission through PermissionHelper, Do not allow logs the denial and continues with
     * checkLocationPermission. Skipped while a location dialog is already showing.
     */
    private void showBackgroundLocationDialog() {
        if (locationPermissionDialog != null && locationPermissionDialog.isShowing()) {
            return;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.title_request_location_popup)
                .content(R.string.content_request_background_location_popup)
                .negativeColor(ContextCompat.getColor(context, R.color.secondary_text_color))
                .negativeText(R.string.action_do_not_allow)
                .onNegative(this::onLocationPermissionDenied)
                .positiveText(R.string.action_allow)
                .onPositive(this::enableLocationAccess);
        try {
            locationPermissionDialog = builder.build();
            locationPermissionDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Holds back drawing of the content view: onPreDraw returns false, cancelling the frame, as
     * long as consent is REQUESTING; on the first pass with any other status the listener removes
     * itself so later frames are not checked.
     */
    private void waitForFirstDraw() {
        final View content = findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Check whether the initial data is ready.
                        if (consentStatus != ConsentStatus.REQUESTING) {
                            Logger.info("The content is ready. Start drawing.");
                            // The content is ready. Start drawing.
                            content.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        } else {
                            // The content isn't ready. Suspend.
                            return false;
                        }
                    }
                });
    }

    /**
     * Reached from the rate dialog's No thanks button; the positive button opens the store
     * feedback screen.
     */
    private void showFeedbackDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.lbl_feedback)
                .content(R.string.msg_feedback_content)
                .positiveText(R.string.lbl_feedback)
                .onPositive(this::sendFeedback)
                .negativeText(R.string.lbl_cancel)
                .negativeColor(ContextCompat.getColor(context, R.color.secondary_text_color))
                .build()
                .show();
    }

    /**
     * Posted by checkOpenSettingsExtra 200 ms after its check so the drawer opens after the layout
     * has settled.
     */
    private void openNavigationIfRequested() {
        if (openSettingsRequested) {
            openDrawer();
        }
    }

    /**
     * Not cancelable, so the user must choose: Settings opens location source settings and the
     * result returns as REQUEST_CODE_LOCATION_SETTING; Cancel starts location updates anyway in
     * the lower accuracy mode.
     */
    private void showGpsLowAccuracyDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(R.string.lbl_alert_gps_low_accuracy_mode)
                .positiveText(R.string.lbl_settings)
                .onPositive(this::openLocationSettings)
                .negativeText(R.string.lbl_cancel)
                .negativeColor(ContextCompat.getColor(context, R.color.secondary_text_color))
                .onNegative(this::showContentAfterGpsPrompt)
                .cancelable(false);
        builder.build().show();
    }

    private void navigateToAddressName(String nameAddress) {
        showAddressByName(nameAddress);
    }

    /**
     * Later only closes the dialog; No thanks and Upgrade both stop future prompts by clearing the
     * get-pro setting, and Upgrade then opens UpgradePremiumActivity.
     */
    private void showUpgradePremiumDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.lbl_upgrade_premium)
                .content(R.string.lbl_upgrade_premium_content)
                .negativeText(R.string.btn_later)
                .negativeColor(ContextCompat.getColor(context, R.color.secondary_text_color))
                .neutralText(R.string.lbl_no_thanks)
                .neutralColor(ContextCompat.getColor(context, R.color.secondary_text_color))
                .onNeutral(this::disableAutoRate)
                .positiveText(R.string.action_upgrade_now)
                .onPositive(this::openUpgradePremium);
        try {
            builder.build().show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void navigateToAddress(Address address) {
        showAddressByName(address.getFormattedAddress());
    }

    /**
     * Five stars and No thanks both turn off future rate prompts, the first opening the store
     * rating page and the second leading to the feedback dialog; Later only logs, so the prompt
     * returns on the next matching back press.
     */
    private void showRateUsDialog() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.lbl_rate_us_title)
                .content(R.string.lbl_rate_app_content)
                .positiveText(R.string.btn_rate_five_stars)
                .onPositive(this::onRateFiveStars)
                .negativeText(R.string.btn_no_thanks)
                .negativeColor(ContextCompat.getColor(context, R.color.secondary_text_color))
                .onNegative(this::onRateNoThanks)
                .neutralText(R.string.btn_later)
                .neutralColor(ContextCompat.getColor(context, R.color.secondary_text_color))
                .onNeutral(MainActivity::onRateLater)
                .build().show();
    }

    /**
     * Runs 250 ms after handleNavigateIntent shows progress, giving the refreshed pager time to
     * settle before the page changes.
     */
    private void navigateToAddressNameDelayed(String addressName) {
        showAddressByName(addressName);
    }

    /**
     * Runs 500 ms after the app-open step completes; each check may show a dialog, so they start
     * only once any ad or splash is gone.
     */
    private void initAfterAds() {
        checkLocationSetup();
        maybeShowRatingPrompt();
        checkOpenSettingsExtra();
        showAlertFromIntent();
    }

    /**
     * Builds a non-cancelable alert dialog that must be confirmed with OK; returns without a
     * dialog when the alert or context is null.
     */
    private void showSevereAlertDialog(Context context, Alert alert) {
        if (alert == null || context == null) {
            return;
        }
        String addressName = "";
        long weatherId = alert.getWeatherEntityId();
        Address address = AppContainer.getInstance().getAddressRepository().getAddressByWeatherEntityId(weatherId);
        // The address prefix is added only when an address is found for the alert's weather entity
        // id; otherwise the message starts with the description.
        if (address != null) {
            addressName = context.getString(R.string.pref_severe_alerts) + " "
                    + context.getString(R.string.lbl_for) + " "
                    + address.getFormattedAddress() + ":\n";
        }
        // Message layout is "<severe alerts> <for> <address>:" on the first line, then the
        // description and the alert URI on the next line; Linkify turns web URLs into tappable
        // links.
        CharSequence message = addressName + alert.getDescription() + "\n" + alert.getUri();
        SpannableString spannableString = new SpannableString(message);
        Linkify.addLinks(spannableString, Linkify.WEB_URLS);

        try {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                    .title(alert.getTitle())
                    .content(spannableString)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .positiveText(R.string.lbl_ok);
            builder.build().show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates and registers the details view for one page unless the screen is destroyed or a view
     * already exists for that address id, then passes the updated map to the adapter; an index
     * outside the list throws inside the try and is only logged.
     */
    private void createWeatherDetails(int position) {
        try {
            if (destroyed) {
                return;
            }
            if (weatherDetailsViews.containsKey(addresses.get(position).getId())) {
                return;
            }
            Logger.debug("\n---\nCreateWeatherDetails - AddressID: " + addresses.get(position).getId() + "\n---");
            WeatherDetailsView weatherDetailsView = new WeatherDetailsView(context, this);
            weatherDetailsView.setup(position, addresses.get(position).getId());
            weatherDetailsViews.put(addresses.get(position).getId(), weatherDetailsView);
            if (addressPagerAdapter != null) {
                addressPagerAdapter.setDetailViews(weatherDetailsViews);
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }


    private void hideBackgroundPermissionView(MaterialDialog materialDialog, DialogAction dialogAction) {
        if (ivBackgroundPermission != null) {
            ivBackgroundPermission.setVisibility(View.GONE);
        }
    }

    /**
     * ensureNotificationPermission receives requestLocation as its button callback; when it
     * returns false, this returns and that callback continues later, otherwise requestLocation
     * runs at once.
     */
    private void checkLocationPermission() {
        if (!ensureNotificationPermission(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                requestLocation();
            }
        })) {
            return;
        }
        requestLocation();
    }


    /**
     * Click handler for the background permission banner; the dialog's button hides the banner
     * through hideBackgroundPermissionView.
     */
    private void onBackgroundPermissionClick(View v) {
        LocationPermissionUtils.showBackgroundPermissionDialog(context, this::hideBackgroundPermissionView);
    }

    /**
     * Premium users and screens with an open location dialog are skipped; otherwise each call
     * counts one more opening and shows the upgrade dialog on every fifth, e.g. stored count 4
     * becomes 5 and shows it, 5 becomes 6 and does not.
     */
    private void maybeShowRatingPrompt() {
        if (UserManager.obtain(context).isPremium()) {
            return;
        }
        if (locationPermissionDialog != null && locationPermissionDialog.isShowing()) {
            return;
        }
        if (AppSettings.isShowGetProVersionDialog(getContext())) {
            int dialogTime = AppSettings.getCountShowGetProVersionDialog(getContext());
            dialogTime++;
            AppSettings.setCountShowGetProVersionDialog(getContext(), dialogTime);
            if (dialogTime > 0 && dialogTime % 5 == 0) {
                showUpgradePremiumDialog();
            }
        }
    }

    /**
     * Used after the news permission was cancelled twice: the drawer is opened by the next
     * openNavigationIfRequested, and the news item in the menu is unchecked to match the disabled
     * setting.
     */
    private void openDrawerForSettings() {
        openSettingsRequested = true;
        if (navigationMenu != null) {
            navigationMenu.uncheckDailyWeatherNews();
        }
    }

    /**
     * Pauses the current page through the adapter before location updates start.
     */
    private void hideAds() {
        if (addressPagerAdapter != null) {
            addressPagerAdapter.pauseCurrent();
        }
    }

    /**
     * Despite its name this shows the rate dialog: each back press on the root screen counts once,
     * and the dialog appears when the count is a multiple of the remote rate dialog count, e.g.
     * with 3 it appears on presses 3, 6 and 9; true tells onBackPressed the press was used up.
     */
    private boolean maybeShowInterstitialOnBack() {
        if (AppSettings.isShowRateAppDialog(getContext())) {
            int rateTime = AppSettings.getCountShowRateAppDialog(getContext());
            rateTime++;
            AppSettings.setCountShowRateAppDialog(getContext(), rateTime);
            if (rateTime > 0 && rateTime % RemoteConfigManager2.getSharedInstance().getRateDialogCount() == 0) {
                showRateUsDialog();
                return true;
            }
        }
        return false;
    }

    private void dismissNewsPermissionDialog(MaterialDialog dialog, DialogAction action) {
        incrementCancelOverlayCount();
    }


    private void showSplash() {
        AdLogger.info("showSplash");
        if (this.frSplash != null) {
            this.frSplash.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the held ad if ready, otherwise requests a fresh one; called after returning from the
     * address picker or a closed fragment.
     */
    private void refreshAdsOnResume() {
        if (isAdsEnabled()) {
            if (bannerAd != null && bannerAd.isReady()) {
                bannerAd.showAd(this);
            } else {
                loadBannerAdView();
            }
        }
    }

    private void requestNewsPermission(MaterialDialog dialog, DialogAction action) {
        OverlayPermissions.requestPermission(this);
    }

    /**
     * Stops when the presenter reports location disabled; otherwise pauses the current page and
     * starts location updates. Without a presenter nothing happens.
     */
    private void showLocationContent() {
        if (mainController != null) {
            if (!mainController.isLocationEnabled()) {
                return;
            }

            hideAds();
            mainController.startLocationUpdates();
        }
    }

    /**
     * One link of the lazy chain: creates the view at this index and schedules the next index 500
     * ms later, ending once the index passes the last address, e.g. with 4 addresses index 2 runs
     * at 500 ms, 3 at 1000 ms, and index 4 stops.
     */
    private void loadDetailsAtIndex(int position) {
        if (position <= addresses.size() - 1) {
            createWeatherDetails(position);
            scheduleDetailsLoad(position + 1);
        }
    }

    /**
     * Posts the drawer check whether or not the extra was present, so a request set earlier by
     * openDrawerForSettings is also honoured.
     */
    private void checkOpenSettingsExtra() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("OPEN_APP_SETTINGS")) {
                openSettingsRequested = true;
            }
        }
        handler.postDelayed(this::openNavigationIfRequested, 200);
    }

    /**
     * Must run before the consent callbacks can fire, since they only react while the status is
     * REQUESTING.
     */
    private void waitConsentStatus() {
        Logger.warn("waitConsentStatus");
        consentStatus = ConsentStatus.REQUESTING;
        waitForFirstDraw();
    }

    /**
     * Runs only if the page is still the selected one when the debounce delay ends, so a quick
     * swipe past a page skips it; also skipped before the adapter exists or when the index exceeds
     * the list size.
     */
    private void updateCurrentView(int position) {
        if (addressPagerAdapter == null) {
            return;
        }

        if (position != currentPosition) {
            return;
        }

        if (position > addresses.size()) {
            return;
        }

        addressPagerAdapter.showPage(position, bannerHeight);
    }

    /**
     * Runs on an IO thread from loadCountryCode: downloads a country code, stores a non-empty
     * result in preferences as fetched, and emits it lowercased; any exception emits an empty
     * string instead. The stream always completes afterwards.
     */
    private void fetchCountryCode(ObservableEmitter e) {
        try {
            HttpFetcher fetcher = new HttpFetcher();
            String countryCode = fetcher.download(ServerHosts.url("http://gsp1.apple.com/pep/gcc"));
            if (countryCode != null && !countryCode.isEmpty()) {
                PreferenceStore.putString(getContext(), ".COUNTRY_CODE_BY_IP", countryCode);
                Logger.info("CountryCodeByIP: " + countryCode);
            }
            e.onNext(countryCode.toLowerCase());
        } catch (Exception ex) {
            e.onNext("");
        }
        e.onComplete();
    }

    /**
     * Shows the battery optimization dialog first if needed and continues with
     * checkNotificationAccess from its button; when no dialog is shown it continues straight away.
     */
    private void requestLocation() {
        if (!showBatteryOptimizationDialog(true, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                checkNotificationAccess();
            }
        })) {
            checkNotificationAccess();
        }
    }

    /**
     * Subscriber for loadCountryCode; the emitted code is not used because fetchCountryCode
     * already stored it.
     */
    private static void ignoreResult(Object result) {
    }

    /**
     * WeatherUtils.currentText holds the display language from the last resume. Once it is set, a
     * different language rebuilds the pager. onResume stores the current language after this
     * check.
     */
    private void refreshOnLocaleChange() {
        if (!WeatherUtils.currentText.isEmpty()) {
            if (!Locale.getDefault().getDisplayLanguage().equals(WeatherUtils.currentText)) {
                setupAddressPager();
                WeatherUtils.currentText = Locale.getDefault().getDisplayLanguage();
            }
        }
    }

    /**
     * Builds the drawer menu and registers this activity as its listener; posted 500 ms after
     * onCreate and skipped when the container is missing.
     */
    private void initNavigationMenu() {
        if (frNavigationMenu != null) {
            long startTime = SystemClock.elapsedRealtime();
            navigationMenu = new NavigationMenu(context);
            navigationMenu.setNavigationMenuListener(MainActivity.this);
            frNavigationMenu.addView(navigationMenu);
            Logger.debug("Finish init & add NavigationMenu: " + (SystemClock.elapsedRealtime() - startTime) + " ms");
        }
    }

    /**
     * Handles the address picker result: for the NAVIGATE_PAGE action it either stores the address
     * name for after resume, because the pager will be rebuilt then, or shows progress and
     * navigates 250 ms later.
     */
    private void handleNavigateIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            String action = intent.getExtras().getString("action");
            if (action != null && action.equals("com.smartapps.studio.weather.NAVIGATE_PAGE")) {
                String nameAddress = intent.getExtras().getString("address_name");
                Logger.info("address_navigate: " + pendingAddressName);
                if (pendingResume) {
                    pendingAddressName = nameAddress;
                    return;
                }
                showProgress();
                handler.postDelayed(() -> navigateToAddressNameDelayed(nameAddress), 250);
            }
        }
    }

    private void initRadarViewDelayed() {
        initRadarView();
    }

    private void refreshCurrentDetails() {
        refreshCurrentAddressView();
    }

    private static void onAdsReady() {
    }

    /**
     * Shows the background permission banner with its click handler when LocationPermissionUtils
     * asks for it, and hides it otherwise.
     */
    private void updateBackgroundPermissionView() {
        if (LocationPermissionUtils.shouldShowBackgroundPermission(context)) {
            ivBackgroundPermission.setVisibility(View.VISIBLE);
            ivBackgroundPermission.setOnClickListener(this::onBackgroundPermissionClick);
        } else {
            ivBackgroundPermission.setVisibility(View.GONE);
        }
    }

    /**
     * Back stack listener from onCreate: once every fragment has been popped, the consent form is
     * offered again if ads are enabled and still cannot be requested.
     */
    private void exitIfNoFragments() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            initializeAdsIfNeeded();
        }
    }

    /**
     * Cancel on the network dialog drops any blocked refresh or loading request, so regained
     * connectivity will not resume it.
     */
    private void resetLocationRequestFlags(MaterialDialog dialog, DialogAction action) {
        locationRequested = false;
        permissionRequested = false;
    }

    /**
     * Opens Wi-Fi settings with request code 800, which no branch of onActivityResult matches, so
     * only the superclass sees that result.
     */
    private void openWifiSettings(MaterialDialog dialog, DialogAction action) {
        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 800);
    }

    /**
     * Declining is followed by checkLocationPermission, so the notification and battery checks
     * still run.
     */
    private void onLocationPermissionDenied(MaterialDialog dialog, DialogAction action) {
        AnalyticsLogger.logEvent("location_permission_denied");
        checkLocationPermission();
    }

    /**
     * Moves views whose address still exists into a new map and removes them from the old one
     * first, so destroyUnusedViews releases only views of addresses that are gone; e.g. old ids
     * {1,2,3} with new addresses {1,3} keep 1 and 3 and release 2.
     */
    private void removeUnusedDetailViews() {
        Map<Long, WeatherDetailsView> useDetailViews = new HashMap<>();
        for (int i = 0; i < addresses.size(); i++) {
            if (weatherDetailsViews.containsKey(addresses.get(i).getId())) {
                useDetailViews.put(addresses.get(i).getId(), weatherDetailsViews.get(addresses.get(i).getId()));
                weatherDetailsViews.remove(addresses.get(i).getId());
            }
        }
        destroyUnusedViews();
        weatherDetailsViews = useDetailViews;
    }

    /**
     * Allow button of showBackgroundLocationDialog; the permission result arrives in
     * onRequestPermissionsResult.
     */
    private void enableLocationAccess(MaterialDialog dialog, DialogAction action) {
        PermissionHelper.getInstance().requestLocationPermission(context);
    }

    /**
     * Starts the ads SDK only when ads are enabled and consent allows ad requests; otherwise the
     * ad step is skipped so startup still completes.
     */
    private void refreshAdsConsent() {
        if (isAdsEnabled() && ConsentHelper.getInstance(getApplicationContext()).canRequestAds()) {
            // Consent has been gathered.
            initializeMobileAdsSdk();
        } else {
            onAdSkipped();
        }
    }

    private void sendFeedback(MaterialDialog dialog, DialogAction action) {
        StoreLinks.openFeedback(this);
    }

    /**
     * Posts the next lazy details step 500 ms ahead; no step is posted for an empty list or a
     * destroyed screen.
     */
    private void scheduleDetailsLoad(int position) {
        if (addresses.size() < 1 || destroyed) {
            return;
        }

        handler.postDelayed(() -> loadDetailsAtIndex(position), 500);
    }

    /**
     * context is this activity, assigned in onCreate, so the cast holds and the result reaches
     * onActivityResult under REQUEST_CODE_LOCATION_SETTING.
     */
    private void openLocationSettings(MaterialDialog dialog, DialogAction action) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_LOCATION_SETTING);
    }

    /**
     * Debounces page updates: the previous pending update is cancelled and a new one posted 750 ms
     * later, so fast swipes draw only the last selected page.
     */
    private void scheduleCurrentPageUpdate(int position) {
        if (scrollRunnable != null) {
            handler.removeCallbacks(scrollRunnable);
        }
        scrollRunnable = () -> updateCurrentView(position);
        handler.postDelayed(scrollRunnable, 750);
    }

    private void showContentAfterGpsPrompt(MaterialDialog dialog, DialogAction action) {
        showLocationContent();
    }

    /**
     * Tells AdsManager this activity is gone, passing whether the device brand is "redmi", and
     * refreshes widget ads when the remote config enables them.
     */
    private void releaseAdsAndWidgets() {
        boolean isRedmi = String.valueOf(Build.BRAND).equalsIgnoreCase("redmi");
        AdsManager.getInstance().onActivityDestroyed(hashCode(), isRedmi);

        if (RemoteConfigManager2.getSharedInstance().isWidgetAdsEnabled()) {
            WidgetsControllerService.refreshAds(getApplicationContext());
        }
    }

    private void disableAutoRate(MaterialDialog dialog, DialogAction action) {
        AppSettings.setShowGetProVersionDialog(context, false);
    }

    /**
     * Releases every view still in the map but leaves the entries in place;
     * removeUnusedDetailViews then replaces the map, and onDestroy calls this as the screen ends.
     */
    private void destroyUnusedViews() {
        for (Map.Entry<Long, WeatherDetailsView> entry : weatherDetailsViews.entrySet()) {
            WeatherDetailsView view = weatherDetailsViews.get(entry.getKey());
            if (view != null) {
                view.release();
            }
            Logger.debug("destroyUnusedView - Key: " + entry.getKey());
        }
    }

    private void openUpgradePremium(MaterialDialog dialog, DialogAction action) {
        AppSettings.setShowGetProVersionDialog(context, false);
        Intent intent = new Intent(context, UpgradePremiumActivity.class);
        context.startActivity(intent);
    }

    private void lockDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    private void onRateFiveStars(MaterialDialog dialog, DialogAction action) {
        AppSettings.setShowRateAppDialog(getContext(), false);
        StoreLinks.openRateApp(getContext());
        AnalyticsLogger.logEvent("rate_five_stars");
    }

    private void onRateNoThanks(MaterialDialog dialog, DialogAction action) {
        AppSettings.setShowRateAppDialog(getContext(), false);
        AnalyticsLogger.logEvent("rate_no_thanks");
        showFeedbackDialog();
    }

    private void unlockDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    private static void onRateLater(MaterialDialog dialog, DialogAction action) {
        AnalyticsLogger.logEvent("rate_later");
    }

    /**
     * Cancel on the GPS dialog drops the blocked location request; checking "never ask again"
     * stores false for the show-GPS-dialog setting, so showGpsRequiredDialog returns at once from
     * then on.
     */
    private void onTurnOnGpsConfirmed(AppCompatCheckBox checkBox, MaterialDialog dialog, DialogAction action) {
        locationRequested = false;
        permissionRequested = false;
        AppSettings.setShowEnableGpsDialog(getContext(), !checkBox.isChecked());
    }

    /**
     * Turn on opens the location settings screen; the checkbox is stored the same way as on
     * Cancel.
     */
    private void onTurnOnGpsAccepted(AppCompatCheckBox checkBox, MaterialDialog dialog, DialogAction action) {
        PermissionHelper.getInstance().openLocationSettings(context);
        AppSettings.setShowEnableGpsDialog(getContext(), !checkBox.isChecked());
    }

    /**
     * Only logs when the box is checked; the choice itself is saved by the exit dialog buttons.
     */
    private static void onNeverShowAgainChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AnalyticsLogger.logEvent("exit_dialog_never_show_again");
        }
    }

    /**
     * Choosing No keeps the app open but still saves the never-show-again choice.
     */
    private void onExitCancelled(CheckBox checkBox, MaterialDialog materialDialog, DialogAction which) {
        AppSettings.setShowExitAppDialog(context, !checkBox.isChecked());
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Page selection updates currentPosition first, since the debounced update, banner placement
     * and padding refresh all read it.
     */
    private void setupPageChangeListener() {
        circlePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                scheduleCurrentPageUpdate(position);
                refreshDetailViews();
                refreshCurrentAddressView();
            }
        });
    }

    /**
     * Flags the screen as paused and destroyed at once so deferred work stops, saves the checkbox
     * choice, and finishes 150 ms later.
     */
    private void onExitConfirmed(CheckBox checkBox, MaterialDialog materialDialog, DialogAction which) {
        paused = true;
        destroyed = true;
        AppSettings.setShowExitAppDialog(context, !checkBox.isChecked());
        handler.postDelayed(MainActivity.this::finishActivity, 150);
    }

    /**
     * Entry point of the ads and consent flow: ads disabled skip straight to onAdSkipped; with
     * consent already allowing ad requests the SDK starts at once with status GATHERED; otherwise
     * consent is gathered first.
     */
    private void initAppStartup() {
        BaseApplication.initSettings(getApplication());
        if (isAdsEnabled()) {
            AdsManager.getInstance().registerActivity(hashCode());
            if (ConsentHelper.getInstance(this).canRequestAds()) {
                // Consent has been gathered.
                consentStatus = ConsentStatus.GATHERED;
                initializeMobileAdsSdk();
            } else {
                initConsent();
            }
        } else {
            onAdSkipped();
        }
    }

    /**
     * Requests the ad from getInterstitialAd with the clear-day background as its loading image,
     * replacing any ad held before.
     */
    private void loadBannerAdView() {
        if (isAdsEnabled()) {
            bannerAd = AdsManager.getInstance().getInterstitialAd(this);
            if (bannerAd != null) {
                bannerAd.setLoadingIconRes(R.drawable.bg_clear_day);
                bannerAd.requestAd();
            }
        }
    }

    /**
     * Tries the app-open ad only while consent is REQUESTING or GATHERED or the splash is visible,
     * the app-open step has not started and app-open ads are enabled; every other path skips it.
     * The bottom banner is set up either way, and the other ads are scheduled 2 seconds later,
     * replacing any earlier posting, until they have run once.
     */
    public void startAdsFlow() {
        if (!isAdsEnabled()) {
            onAdSkipped();
            return;
        }
        if (consentStatus == ConsentStatus.REQUESTING || consentStatus == ConsentStatus.GATHERED || isSplashVisible()) {
            if (appOpenStatus == OPAStatus.NONE && AdCacheManager.getInstance().isAppOpenEnabled()) {
                initAppOpenAd();
            } else {
                onAdSkipped();
            }
        } else {
            onAdSkipped();
        }
        showBannerAd(provideAdContainer());
        if (!adsInitialized) {
            handler.removeCallbacks(initOtherAdsRunnable);
            handler.postDelayed(initOtherAdsRunnable, 2000);
        }
    }

    /**
     * Needs at least two addresses and a built radar; the drawer is locked and the pager and
     * indicator hidden while the radar is shown, and hideRadarView reverses this. Errors are
     * logged and leave the screen as it was at that point.
     */
    public void showRadarView() {
        initRadarView();
        if (radarView != null && addresses.size() > 1) {
            try {
                lockDrawer();
                frRadar.setVisibility(View.VISIBLE);
                radarView.onResume();
                viewPagerAddresses.setVisibility(View.GONE);
                circlePageIndicator.setVisibility(View.GONE);
                Address address = addresses.get(currentPosition);

                // On the last page the radar uses the first address instead, e.g. with 3 addresses
                // page 2 shows address 0.
                if (currentPosition == addresses.size() - 1) {
                    address = addresses.get(0);
                }

                radarView.selectAddress(address);
                AnalyticsLogger.logEvent("radar_weather_detail");
            } catch (Exception ex) {
                Logger.error(ex);
            }
        }
    }

    /**
     * Moves the app-open step to LOADING and shows the splash before handing off to OpaAdHelper;
     * the flow returns here through onAdLoaded, onAdDismissed or onAdSkipped.
     */
    private void initAppOpenAd() {
        if (isAdsEnabled()) {
            AdLogger.info("initAppOpenAd");
            appOpenStatus = OPAStatus.LOADING;
            showSplash();
            OpaAdHelper.showInterstitialOrOpa(this, this);
        } else {
            onAdSkipped();
        }
    }

    private void openWidgetSettings() {
        startActivity(new Intent(getContext(), WidgetSettingsActivity.class));
    }

    /**
     * Loads native ads through AdsManager with no extra listener.
     */
    private void loadAdsBanner() {
        if (isAdsEnabled()) {
            AdsManager.getInstance().loadNativeAds(this, null);
        }
    }

    /**
     * Releases the view already stored for this address id before replacing it, so only one view
     * per address stays alive, and hands the updated map to the adapter.
     */
    public void putWeatherDetailsView(long addrId, WeatherDetailsView detailsView) {
        if (weatherDetailsViews.containsKey(addrId)) {
            WeatherDetailsView view = weatherDetailsViews.get(addrId);
            if (view != null) {
                view.release();
            }
        }
        weatherDetailsViews.put(addrId, detailsView);
        if (addressPagerAdapter != null) {
            addressPagerAdapter.setDetailViews(weatherDetailsViews);
        }
    }

    /**
     * Reloads the medium banner through the banner controller when one is available.
     */
    private void loadInterstitialAd() {
        if (isAdsEnabled()) {
            BannerAdController bannerAdView = AdsManager.getInstance().getBannerAdController(this);
            if (bannerAdView != null) {
                bannerAdView.reloadMediumBanner();
            }
        }
    }

    /**
     * Posted as a sticky event so subscribers that register later still get INTERSTITIAL_LOADING
     * with the value false.
     */
    private void publishInterstitialLoading() {
        Event event = new Event(EventType.INTERSTITIAL_LOADING);
        event.setValue(Boolean.FALSE);
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Show error message to user.
     */
    @Override
    public void showError(String errorMessage) {
        if (!isMessageDialogShowing()) {
            showMessage(errorMessage);
        }
    }

    /**
     * Marks the request, then stops at the first missing requirement: permission is requested, a
     * missing network opens the network dialog, and GPS off opens the GPS dialog; with all present
     * location updates start. The blocked cases are resumed by the permission result or the
     * connectivity receiver.
     */
    @Override
    public void showLoading() {
        permissionRequested = true;
        if (!PermissionHelper.getInstance().hasLocationPermission(context)) {
            PermissionHelper.getInstance().requestLocationPermission(context);
            return;
        }
        if (!ListUtils.isNetworkConnected(context)) {
            showNetworkDialog();
            return;
        }

        if (WeatherUtils.isGpsEnabled(context)) {
            showLocationContent();
        } else {
            showGpsRequiredDialog();
        }
    }

    /**
     * Spreads view creation after onCreate: the menu is built after 500 ms and the radar after
     * 1000 ms, with the radar frame hidden until shown and never built when radar is hidden or in
     * lite mode.
     */
    public void initDelayedViews() {
        handler.postDelayed(this::initNavigationMenu, 500);
        frRadar.setVisibility(View.GONE);

        if (!RemoteConfigManager2.getSharedInstance().isRadarHidden() && !RemoteConfigManager2.getSharedInstance().isLiteMode()) {
            handler.postDelayed(MainActivity.this::initRadarViewDelayed, 1000);
        }
    }

    // Emits true when background location is needed by an enabled feature and not yet granted.
    public void checkBackgroundLocation(Consumer<Boolean> consumer) {
        // The widget check reports through a callback, so the consumer is called from inside it; a
        // failure in the consumer is logged instead of propagating.
        WidgetUpdater.checkWidgetsExist(context, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isWidgetCreated) {
                boolean hasWidgets = isWidgetCreated || AppSettings.isOngoingNotificationEnabled(context)
                        || AppSettings.isDailyNotificationEnabled(context) || AppSettings.isSevereAlertsEnabled(context)
                        || DailyNewsHelper.isNewsEnabled(context);
                boolean showBackgroundDialog = false;
                if (hasWidgets) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (!PermissionHelper.getInstance().hasBackgroundLocationPermission(context)) {
                            showBackgroundDialog = true;
                        }
                    }
                }
                try {
                    consumer.accept(showBackgroundDialog);
                } catch (Exception ex) {
                    Logger.error(ex);
                }
            }
        });
    }

    /**
     * Reopens the privacy options form only when ads are enabled and consent still blocks ad
     * requests; once dismissed with requests allowed, the SDK starts. Called on every resume and
     * when the back stack empties.
     */
    public void initializeAdsIfNeeded() {
        if (isAdsEnabled() && !ConsentHelper.getInstance(this).canRequestAds()) {
            ConsentHelper.getInstance(this).showPrivacyOptionsForm(this, new ConsentForm.OnConsentFormDismissedListener() {
                @Override
                public void onConsentFormDismissed(FormError formError) {
                    if (isAdsEnabled() && ConsentHelper.getInstance(MainActivity.this).canRequestAds()) {
                        initializeMobileAdsSdk();
                    }
                }
            });
        }
    }

    /**
     * Reads the system location mode, using 0 (off) when the setting is missing, and returns true
     * only for high accuracy mode; e.g. battery saving mode returns false, which makes onRefresh
     * show the low accuracy dialog.
     */
    public boolean isLocationModeHighAccuracy() {
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF
                && locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
    }

    /**
     * Redraws the current page with the current banner height once loading ends.
     */
    @Override
    public void hideLoading() {
        if (addressPagerAdapter != null) {
            addressPagerAdapter.showPage(currentPosition, bannerHeight);
        }
    }

    /**
     * The fragment is added to the back stack and the drawer locked; onBackPressed unlocks it when
     * the stack empties.
     */
    @Override
    public void openDailyDetails(long addressId) {
        FragmentUtils2.commitFragment(DailyFragment.newInstance(addressId), true, "Daily", getSupportFragmentManager(), R.id.fr_fragment_container);
        setDrawerLocked(true);
    }

    @Override
    public void openHourlyDetails(long addressId) {
        FragmentUtils2.commitFragment(HourlyFragment.newInstance(addressId), true, "Hourly", getSupportFragmentManager(), R.id.fr_fragment_container);
        setDrawerLocked(true);
    }

    /**
     * Applies the banner height as top padding of the current page's view; nothing happens until
     * both the adapter and that view exist.
     */
    public void refreshCurrentAddressView() {
        try {
            long addressId = getAddressIdAt(currentPosition);
            WeatherDetailsView currentDetailsView = weatherDetailsViews.get(addressId);
            if (addressPagerAdapter == null || currentDetailsView == null) {
                return;
            }
            currentDetailsView.updateTopPadding(bannerHeight);
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    /**
     * Asks only when checkBackgroundLocation reports a need and no location dialog is showing, and
     * only on Android Q and later.
     */
    public void requestBackgroundLocation() {
        checkBackgroundLocation(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean needsBackgroundLocation) {
                if (!needsBackgroundLocation) {
                    return;
                }
                if (locationPermissionDialog != null && locationPermissionDialog.isShowing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                            .title(R.string.title_request_location_popup)
                            .content(R.string.content_request_background_location_popup)
                            .negativeText(R.string.action_do_not_allow)
                            .negativeColor(ContextCompat.getColor(context, R.color.secondary_text_color))
                            .positiveText(R.string.action_allow)
                            .onPositive(this::requestBackgroundPermission);
                    try {
                        locationPermissionDialog = builder.build();
                        locationPermissionDialog.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // On Android R and later the background permission can only follow foreground
            // permission, so without it foreground is requested first and
            // backgroundLocationRequested lets the permission result chain to the background
            // request.
            private void requestBackgroundPermission(MaterialDialog materialDialog, DialogAction dialogAction) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!PermissionHelper.getInstance().hasLocationPermission(context)) {
                        PermissionHelper.getInstance().requestLocationPermission(context);
                        backgroundLocationRequested = true;
                        return;
                    }
                }
                PermissionHelper.getInstance().requestBackgroundLocationPermission(context);
            }
        });
    }

    /**
     * Shows the severe alert passed under the "ALERT" extra; the extra is left on the intent.
     */
    public void showAlertFromIntent() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            if (intent.hasExtra("ALERT")) {
                Alert alert = intent.getParcelableExtra("ALERT");
                showSevereAlertDialog(context, alert);
            }
        }
    }

    /**
     * Refreshes the current page through the adapter.
     */
    @Override
    public void showEmptyState() {
        if (addressPagerAdapter != null) {
            addressPagerAdapter.refreshCurrent();
        }
    }

    /**
     * Returns when the user opted out or the dialog is already showing; the checkbox is read by
     * both buttons to store the opt-out. Not cancelable by back, while an outside touch may still
     * close it.
     */
    public void showGpsRequiredDialog() {
        if (!AppSettings.isShowEnableGpsDialog(getContext())) {
            return;
        }
        if (gpsDialog != null && gpsDialog.isShowing()) {
            return;
        }
        final View checkBoxView = LayoutInflater.from(getContext()).inflate(R.layout.layout_require_turn_on_gps, null);
        final AppCompatCheckBox neverAskAgainCheckBox = checkBoxView.findViewById(R.id.cb_never_ask_again_require_gps);
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .customView(checkBoxView, false)
                .canceledOnTouchOutside(true)
                .cancelable(false)
                .negativeText(context.getString(R.string.lbl_cancel))
                .negativeColor(ContextCompat.getColor(context, R.color.secondary_text_color))
                .positiveText(context.getString(R.string.lbl_turn_on))
                .onNegative((dialog, action) -> onTurnOnGpsConfirmed(neverAskAgainCheckBox, dialog, action))
                .onPositive((dialog, action) -> onTurnOnGpsAccepted(neverAskAgainCheckBox, dialog, action));

        try {
            gpsDialog = builder.build();
            gpsDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the ongoing notification service whenever addresses are shown.
     */
    @Override
    public void showAddresses() {
        OngoingNotificationHelper.startOngoingService(getApplicationContext());
    }

    /**
     * Fills the ad container in the dialog layout when ads are enabled; Yes finishes the app after
     * a short delay and No keeps it open, and both save the never-show-again checkbox.
     */
    public void showExitDialog() {
        final View checkBoxView = getLayoutInflater().inflate(R.layout.dialog_exit_app, null);
        final ViewGroup rlContainer = checkBoxView.findViewById(R.id.rl_container_ads_exit);
        if (isAdsEnabled()) {
            AdsManager.getInstance().showExitNativeAd(this, rlContainer);
        }
        CheckBox neverShowAgainCheckBox = checkBoxView.findViewById(R.id.cb_never_show_again);
        neverShowAgainCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onNeverShowAgainChanged(buttonView, isChecked));
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.msg_exit_app)
                .customView(checkBoxView, false)
                .negativeText(R.string.msg_no)
                .onNegative((dialog, action) -> onExitCancelled(neverShowAgainCheckBox, dialog, action))
                .positiveText(R.string.msg_yes)
                .onPositive((dialog, action) -> onExitConfirmed(neverShowAgainCheckBox, dialog, action));

        try {
            builder.build().show();
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    public void checkOpenSettingsExtraPublic() {
        checkOpenSettingsExtra();
    }

    /**
     * Removes the extra before acting so it is handled only once; while a resume ad is cached the
     * opening is deferred to onResume through widgetSettingsPending.
     */
    public void checkWidgetSettingsExtra() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("OPEN_WIDGET_SETTINGS")) {
                getIntent().removeExtra("OPEN_WIDGET_SETTINGS");
                if (ResumeAdHelper.hasCachedAd()) {
                    widgetSettingsPending = true;
                    LogUtils.e("RETURN when OpenAdsHelper.isShowingAd");
                    return;
                }
                openWidgetSettings();
            }
        }
    }

    /**
     * Both extras are honoured when present, each navigation posted 150 ms later; an address_id
     * with no stored address is ignored, and a missing id defaults to 0.
     */
    public void handleIntentExtras(Intent intent) {
        if (intent.getExtras() != null) {
            if (intent.hasExtra("address_name")) {
                String addressName = intent.getExtras().getString("address_name");
                handler.postDelayed(() -> navigateToAddressName(addressName), 150);
            }
            if (intent.hasExtra("address_id")) {
                long addressId = intent.getLongExtra("address_id", 0);
                Address address = AppContainer.getInstance().getAddressRepository().getAddress(addressId);
                if (address != null) {
                    handler.postDelayed(() -> navigateToAddress(address), 150);
                }
            }
        }
    }

    /**
     * Unlocks the drawer, publishes the loading event unless destroyed, and starts the post-ad
     * checks in initAfterAds 500 ms later.
     */
    public void onAdOpaCompletedFlow() {
        unlockDrawer();
        if (!destroyed) {
            publishInterstitialLoading();
        }
        handler.postDelayed(MainActivity.this::initAfterAds, 500);
    }

    @Override
    public void openMyLocation() {
        if (ListUtils.isNetworkConnected(context)) {
            Intent intent = new Intent(context, MyLocationActivity.class);
            startActivityForResult(intent, REQUEST_CODE_ADDRESS);
        } else {
            showNetworkDialog();
        }
    }

    /**
     * With current location enabled: missing permission shows the permission dialog unless the
     * user chose never ask again, and returns early only when it does; with permission, an
     * onboarded user gets the GPS prompt when GPS is off, and location updates start. Every other
     * path ends in checkLocationPermission.
     */
    public void checkLocationSetup() {
        if (AppSettings.isCurrentLocationEnabled(context)) {
            if (!PermissionHelper.getInstance().hasLocationPermission(context)) {
                if (!AppSettings.isLocationPermissionNotAskedAgain(context)) {
                    showBackgroundLocationDialog();
                    return;
                }
            } else {
                if (mainController != null) {
                    if (mainController.isOnboardingDone() && !WeatherUtils.isGpsEnabled(context)) {
                        showGpsRequiredDialog();
                        mainController.markFirstTimeUseDone();
                    }
                    mainController.startLocationUpdates();
                }
            }
        }
        checkLocationPermission();
    }

    /**
     * Hides the splash only when no app-open ad is cached and consent has either timed out or been
     * gathered.
     */
    public void checkSplashAndAds() {
        if (isSplashVisible() && !OpaAdHelper.hasCachedAd()) {
            if (consentStatus == ConsentStatus.TIMEOUT || consentStatus == ConsentStatus.GATHERED) {
                hideSplash();
            }
        }
        // Forces the post-ad startup if the app-open step has not completed yet.
        // onAdSkipped ignores repeat calls.
        if (appOpenStatus != OPAStatus.COMPLETED) {
            onAdSkipped();
        }
    }

    /**
     * Registers the ad lifecycle handling for this activity while an app-open ad is loaded;
     * onAdDismissed unregisters it.
     */
    @Override
    public void onAdLoaded() {
        AdLifecycleUtil.register(this);
    }

    @Override
    public boolean isNetworkAvailable() {
        return ListUtils.isNetworkConnected(context);
    }

    /**
     * News disabled: only the battery check runs, and only after onboarding. News enabled without
     * overlay permission: after two cancels following onboarding the news setting is turned off
     * and the drawer opens, otherwise the permission dialog is shown once at a time. With
     * permission: battery check after onboarding, background location request otherwise.
     */
    public void checkNewsPermission(boolean isOnboardingShown) {
        if (!DailyNewsHelper.isNewsEnabled(getContext())) {
            if (isOnboardingShown) {
                checkBatteryOptimization(true);
            }
            return;
        }

        if (!OverlayPermissions.hasPermission(this)) {
            if (newsPermissionDialog != null && newsPermissionDialog.isShowing()) {
                return;
            }
            if (shouldShowCancelOverlayPrompt() && isOnboardingShown) {
                DailyNewsHelper.setNewsEnabled(getContext(), false);
                handler.postDelayed(this::openDrawerForSettings, 250);
                return;
            }
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                    .title(R.string.lbl_today_weather_news)
                    .content(R.string.lbl_description_today_weather_news_permission)
                    .negativeText(R.string.lbl_cancel)
                    .onNegative(this::dismissNewsPermissionDialog)
                    .positiveText(R.string.lbl_grant)
                    .onPositive(this::requestNewsPermission);
            try {
                newsPermissionDialog = builder.build();
                newsPermissionDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (isOnboardingShown) {
            checkBatteryOptimization(true);
        } else {
            requestBackgroundLocation();
        }
    }

    /**
     * Reverses showRadarView: unlocks the drawer, pauses the radar and brings back the pager and
     * indicator.
     */
    public void hideRadarView() {
        unlockDrawer();
        frRadar.setVisibility(View.GONE);

        if (radarView != null) {
            radarView.onPause();
        }

        viewPagerAddresses.setVisibility(View.VISIBLE);
        circlePageIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void openHourlyByTime(long addressId, long dt, int page) {
        FragmentUtils2.commitFragment(HourlyFragment.newInstanceForTime(addressId, dt, page), true, "HourlyByTime", getSupportFragmentManager(), R.id.fr_fragment_container);
        setDrawerLocked(true);
    }

    @Override
    protected ViewGroup provideAdContainer() {
        return frBottomBanner;
    }

    /**
     * Returns to the first page, then closes the drawer through onStop2.
     */
    @Override
    public void onStart2() {
        if (viewPagerAddresses != null && addresses.size() > 0) {
            viewPagerAddresses.setCurrentItem(0);
        }
        onStop2();
    }

    @Override
    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Only replaces the first address, and only when it is the current-location entry; the pager
     * is not rebuilt here.
     */
    @Override
    public void showAddressDetails(Address address) {
        if (ListUtils.isEmpty(addresses)) {
            return;
        }
        if (addresses.get(0).isCurrentAddress()) { //my current location
            addresses.set(0, address);
        }
    }

    @Override
    public void onAdDismissed() {
        AdLifecycleUtil.unregister(this);
        onAdSkipped();
    }

    @Override
    public void onPremiumStatusChanged(boolean hasPremium) {
        super.onPremiumStatusChanged(hasPremium);
        if (navigationMenu != null) {
            navigationMenu.updatePremiumViews();
        }
    }

    public void setDrawerLocked(boolean lock) {
        if (lock) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Hides the splash every time, but the post-ad startup runs once, guarded by the COMPLETED
     * status and skipped on a destroyed activity: drawer unlock, delayed checks, widget settings
     * extra, update check and ad preloading.
     */
    @Override
    public void onAdSkipped() {
        hideSplash();
        if (appOpenStatus != OPAStatus.COMPLETED && !isDestroyed()) {
            AdLogger.info("onAdOPACompleted");
            appOpenStatus = OPAStatus.COMPLETED;
            onAdOpaCompletedFlow();
            checkWidgetSettingsExtra();
            AppUpdate.checkForUpdate(this, RemoteConfigManager2.getSharedInstance().getAppUpdatePriority());
            OpaAdHelper.preloadAds(getApplicationContext());
        }
    }

    /**
     * Returns 0 for a position past the end of the list, so lookups in the details map for such a
     * position find no view.
     */
    public long getAddressIdAt(int position) {
        long addressId = 0;
        try {
            if (position < addresses.size()) {
                addressId = addresses.get(position).getId();
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
        return addressId;
    }


    /**
     * Each branch matches one request code: location settings retries location when GPS is on,
     * lock screen and push settings turn their features on or off by the granted state, and the
     * address picker and settings screens refresh the ad, the picker also navigating to the chosen
     * address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOCATION_SETTING) {
            if (WeatherUtils.isGpsEnabled(context)) {
                showLocationContent();
            } else {
                locationRequested = false;
                permissionRequested = false;
            }
        }
        if (requestCode == REQUEST_CODE_LOCK_SCREEN) {
            if (PermissionHelper.getInstance().canDrawOverlays(context)) {
                if (mainController != null) {
                    mainController.setShowLockScreen(true);
                }
                WidgetsControllerService.startServiceSafely(context);
                Toast.makeText(getContext(), getContext().getString(R.string.msg_lock_screen_on), Toast.LENGTH_LONG).show();
                requestBackgroundLocation();
            } else {
                WeatherUtils.showToast(context, context.getString(R.string.lbl_alert_overlay_permission_denied));
                if (mainController != null) {
                    mainController.setShowLockScreen(false);
                }
            }
        }

        if (requestCode == REQUEST_CODE_PUSH_NOTIFY_SETTING) {
            if (PermissionHelper.getInstance().areNotificationsEnabled(context)) {
                OngoingNotificationHelper.startOngoingService(getApplicationContext());
                checkBatteryOptimization(false);
                requestBackgroundLocation();
            } else {
                WeatherUtils.showToast(context, context.getString(R.string.lbl_alert_push_notification_disable));
                if (mainController != null) {
                    mainController.setDailyNotification(false);
                    mainController.setShowNotification(false);
                }
            }
        }

        if (requestCode == REQUEST_CODE_ADDRESS
                || requestCode == 222
                || requestCode == REQUEST_CODE_CHECK_SETTING_DEVICE) {
            if (requestCode == REQUEST_CODE_ADDRESS) {
                handleNavigateIntent(data);
            }
            refreshAdsOnResume();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back presses are ignored while the splash is visible or an app-open ad is cached; otherwise
     * they close, in order, the radar, the open drawer, and fragments on the back stack, and on
     * the root screen they may show the rate dialog, then the exit dialog or finish.
     */
    @Override
    public void onBackPressed() {
        if (frSplash != null && frSplash.getVisibility() == View.VISIBLE
                || OpaAdHelper.hasCachedOpa()) {
            return;
        }

        if (frRadar != null && frRadar.getVisibility() == View.VISIBLE) {
            hideRadarView();
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                int size = getSupportFragmentManager().getBackStackEntryCount();
                super.onBackPressed();
                int newSize = getSupportFragmentManager().getBackStackEntryCount();
                // The ad is refreshed only when at least one fragment was actually popped.
                if (size > newSize) { //close one or more fragments
                    refreshAdsOnResume();
                }
                if (newSize == 0) {
                    setDrawerLocked(false);
                }
            } else if (!maybeShowInterstitialOnBack()) {
                if (AppSettings.isShowExitAppDialog(this)) {
                    showExitDialog();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Order matters: the splash screen is installed before super.onCreate, views are bound after
     * setContentView, context is set before anything reads it, and the ads flow starts before the
     * presenter exists, which is why its callbacks null-check mainController.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        up.process(this);
        SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        // Replaces the process-wide uncaught exception handler with CrashHandler for this
        // activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        setTheme(R.style.AppTheme_FullScreen);
        BarUtils.setStatusBarColor(getWindow(), getResources().getColor(R.color.colorPrimaryDark));

        // Counts this app opening in settings.
        AppSettings.incrementAppOpenedTimes(this);
        AppContext.INSTANCE.setConfig(AppConfig.INSTANCE);
        ResumeAdHelper.markShown();
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        context = this;

        BillingManager.obtain(getApplicationContext()).queryPurchases();
        BillingManager.obtain(getApplicationContext()).setActivitySession(hashCode());

        BaseApplication.sendRefreshIfUninitialized(context);

        RemoteConfigManager2.getSharedInstance().fetch(context);
        initAppStartup();

        mainController = new MainPresenter(context);
        mainController.attachView(this);

        setupDrawer();
        initDelayedViews();
        handleIntentExtras(getIntent());
        updateBackgroundPermissionView();
        updateDrawerLock();
        // Addresses load asynchronously and arrive later in setAddresses.
        mainController.loadAddressesAsync();

        AppSettings.setScreenHeight(getApplicationContext(), ScreenUtils2.getScreenHeight(context));
        loadCountryCode();

        try {
            // Registration failures are swallowed; onDestroy unregisters all three receivers
            // inside its own try.
            LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, new IntentFilter("com.smartapps.studio.weather.RECEIVER_APPLICATION"));
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.setPriority(998);
            registerReceiver(timeTickReceiver, filter);
        } catch (Exception ex) {
        }

        // Checks for an emptied back stack after each change.
        getSupportFragmentManager().addOnBackStackChangedListener(this::exitIfNoFragments);
    }

    @Override
    protected void onDestroy() {
        // Set first so posted steps and callbacks that still run see the screen as gone.
        destroyed = true; // block any asynchronous task
        if (mainController != null) {
            mainController.detachView();
        }
        bannerAd = null;
        // Drops every pending delayed step, including the lazy details chain and debounced page
        // updates.
        handler.removeCallbacksAndMessages(null);
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
            unregisterReceiver(connectivityReceiver);
            unregisterReceiver(timeTickReceiver);
        } catch (Exception e) {
            Logger.error(e);
        }
        // Releases every details view still in the map.
        destroyUnusedViews();

        BillingManager.obtain(getApplicationContext()).destroy(hashCode());
        releaseAdsAndWidgets();
        // Ads are torn down completely unless remote config keeps them alive across the activity.
        if (!RemoteConfigManager2.getSharedInstance().isKeepAdsAlive()) {
            AdsManager.getInstance().destroyAll();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reruns the address navigation extras on the existing screen.
        ResumeAdHelper.markShown();
        handleIntentExtras(intent);
        LogUtils.e("onNewIntent");
    }

    @Override
    protected void onPause() {
        // Marks the screen paused so address updates are deferred, and pauses app-open ads.
        paused = true;
        OpaAdHelper.pauseAds();
        super.onPause();
    }

    /**
     * Location results: granted continues with the GPS check and location updates, then either the
     * chained background request or the next permission check; denied records whether rationale is
     * no longer offered, drops the loading request and continues the permission chain.
     * Notification results start the ongoing service or record the refusal, then retry location or
     * check battery optimization.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (PermissionHelper.getInstance().hasLocationPermission(context)) {
                AnalyticsLogger.logEvent("location_permission_allowed");
                if (mainController != null && mainController.isOnboardingDone() && !WeatherUtils.isGpsEnabled(context)) {
                    showGpsRequiredDialog();
                    mainController.markFirstTimeUseDone();
                }

                if (WeatherUtils.isGpsEnabled(context)) {
                    showLocationContent();
                }

                if (permissionRequested) {
                    if (!WeatherUtils.isGpsEnabled(context)) {
                        showGpsRequiredDialog();
                    } else {
                        showLocationContent();
                    }
                }

                if (backgroundLocationRequested && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    PermissionHelper.getInstance().requestBackgroundLocationPermission(context);
                } else {
                    checkLocationPermission();
                }
            } else {
                AnalyticsLogger.logEvent("location_permission_denied");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Android returns no rationale after a denial with don't ask again, which is
                    // stored so checkLocationSetup stops showing its dialog.
                    boolean neverAskAgainSelected = !shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_COARSE_LOCATION);
                    AppSettings.setLocationPermissionNotAskedAgain(context, neverAskAgainSelected);
                    LogUtils.d("ACCESS_COARSE_LOCATION Denied - neverAskAgainSelected: " + neverAskAgainSelected);
                }
                permissionRequested = false;
                checkLocationPermission();
            }
        }

        if (requestCode == REQUEST_NOTIFICATION_PERMISSION) {
            if (PermissionHelper.getInstance().areNotificationsEnabled(context)) {
                OngoingNotificationHelper.startOngoingService(getApplicationContext());
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    boolean neverAskAgainSelected = !shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS);
                    if (neverAskAgainSelected) {
                        AppSettings.setPostNotificationNotAskedAgain(context, true);
                        LogUtils.d("POST_NOTIFICATIONS Denied - neverAskAgainSelected");
                    }
                }
            }

            // The permissionRetry flag picks between retrying the location chain and the battery
            // check, and is cleared after either.
            if (permissionRetry) {
                requestLocation();
            } else {
                checkBatteryOptimization(false);
            }
            permissionRetry = false;
        }

        // Cleared after every result so a chained background request is tried only once.
        backgroundLocationRequested = false;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Handles work deferred while paused or behind ads: widget settings, a reload of addresses
     * that arrived while paused, a locale check, and the consent form if ads are still blocked.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        OpaAdHelper.resumeAds();
        AppUpdate.resumePendingUpdate(this);
        if (widgetSettingsPending && !ResumeAdHelper.hasCachedAd()) {
            openWidgetSettings();
            widgetSettingsPending = false;
        }

        if (pendingResume) {
            pendingResume = false;
            showProgressMessage(context.getString(R.string.lbl_please_wait));
            if (mainController != null) {
                mainController.scheduleAddressLoad();
            }
        }

        // Must run before currentText is overwritten below, since the check compares against the
        // language stored on the previous resume.
        refreshOnLocaleChange();

        WeatherUtils.currentText = Locale.getDefault().getDisplayLanguage();
        if (navigationMenu != null) {
            navigationMenu.updateBackgroundLocationPermission();
        }

        initializeAdsIfNeeded();
    }

    @Override
    protected void onStop() {
        OpaAdHelper.pauseAds();
        super.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Closes the drawer; onStart2 calls this after resetting the page.
     */
    @Override
    public void onStop2() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Fires the country code download on an IO thread and observes on the main thread; the
     * subscription is not kept, so it is never disposed.
     */
    @SuppressLint("CheckResult")
    public void loadCountryCode() {
        Observable.create(this::fetchCountryCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MainActivity::ignoreResult);
    }

    /**
     * Skipped while an app-open ad is cached or the dialog is already up; before onboarding is
     * done a different message is used. Cancel drops pending location requests and Turn on opens
     * Wi-Fi settings.
     */
    @Override
    public void showNetworkDialog() {
        if (OpaAdHelper.hasCachedOpa()) {
            return;
        }
        if (networkDialog != null && networkDialog.isShowing()) {
            return;
        }
        String message = context.getString(R.string.lbl_require_network_connect);

        if (mainController != null && !mainController.isOnboardingDone()) {
            message = context.getString(R.string.lbl_alert_not_connect);
        }
        networkDialog = new MaterialDialog.Builder(context)
                .content(message)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .negativeText(context.getString(R.string.lbl_cancel))
                .positiveText(context.getString(R.string.lbl_turn_on))
                .onNegative(this::resetLocationRequestFlags)
                .onPositive(this::openWifiSettings)
                .build();
        try {
            networkDialog.show();
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    /**
     * With notifications enabled, the ongoing and daily notifications are started or scheduled as
     * their settings say; without them the ongoing setting is turned off and its notification
     * cancelled.
     */
    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        if (PermissionHelper.getInstance().areNotificationsEnabled(this)) {
            if (AppSettings.isOngoingNotificationEnabled(this)) {
                OngoingNotificationHelper.startOngoingService(this);
            }
            if (AppSettings.isDailyNotificationEnabled(this)) {
                DailyNotificationHelper.scheduleDailyNotification(this);
                checkNotificationAccess();
            }
        } else {
            AppSettings.setOngoingNotificationEnabled(context, false);
            OngoingNotificationHelper.cancelNotification(context);
        }
    }

    public int getCurrentPositionValue() {
        return currentPosition;
    }

    /**
     * Ignores calls while a refresh is already running, marked by locationRequested until
     * hideProgress clears it. Stops at the first missing requirement: network, GPS, then high
     * accuracy mode; with everything in place location updates start, and without permission the
     * presenter checks it.
     */
    @Override
    public void onRefresh() {
        if (locationRequested) {
            return;
        }

        locationRequested = true;
        navigatePendingAddress();

        if (!ListUtils.isNetworkConnected(context)) {
            showNetworkDialog();
            return;
        }

        if (PermissionHelper.getInstance().hasLocationPermission(context) && !WeatherUtils.isGpsEnabled(context)) {
            showGpsRequiredDialog();
            return;
        }

        if (PermissionHelper.getInstance().hasLocationPermission(context) && WeatherUtils.isGpsEnabled(context)) {
            if (!isLocationModeHighAccuracy()) {
                showGpsLowAccuracyDialog();
                return;
            }
            showLocationContent();
            return;
        }
        if (mainController != null) {
            mainController.checkLocationPermission();
        }
    }

    public AddressSelectListener getAddressCallback() {
        return this;
    }

    /**
     * Returns the live map; after removeUnusedDetailViews swaps the field, a previously returned
     * map is no longer the one in use.
     */
    public Map<Long, WeatherDetailsView> getWeatherDetailsMap() {
        return weatherDetailsViews;
    }

    /**
     * Progress is hidden first so a stuck spinner does not remain; while paused the list is
     * dropped and reloaded on resume. Otherwise the list is replaced, stale views are released,
     * and the pager is rebuilt.
     */
    @Override
    public void setAddresses(ArrayList<Address> addresses) {
        hideProgress();
        if (paused) {
            pendingResume = true;
            return;
        }

        this.addresses.clear();
        this.addresses.addAll(addresses);

        removeUnusedDetailViews();

        setupAddressPager();
    }

    /**
     * Attaches the height listener after the superclass sets up the banner, so banner loads update
     * the page padding.
     */
    @Override
    protected void showBannerAd(ViewGroup adContainerView) {
        super.showBannerAd(adContainerView);
        if (AdsManager.getInstance().bannerAdHelper != null) {
            AdsManager.getInstance().bannerAdHelper.setAdListener(bannerAdListener);
        }
    }

    /**
     * Safe to call repeatedly; onAdSkipped calls it on every skip.
     */
    public void hideSplash() {
        AdLogger.info("hideSplash");
        if (this.frSplash != null) {
            this.frSplash.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the ad banner to the current page's view and removes it from the last page's view
     * unless the last page is the current one, e.g. with 4 pages on page 1 the banner leaves page
     * 3.
     */
    public void refreshDetailViews() {
        try {
            WeatherDetailsView currentDetailsView = weatherDetailsViews.get(getAddressIdAt(currentPosition));
            if (addressPagerAdapter != null && currentDetailsView != null) {
                currentDetailsView.addAdBanner();
            }
            if (addressPagerAdapter != null && currentPosition < addressPagerAdapter.getCount() - 1) {
                WeatherDetailsView lastDetailsView = weatherDetailsViews.get(getAddressIdAt(addressPagerAdapter.getCount() - 1));
                if (lastDetailsView != null) {
                    lastDetailsView.removeAdBanner();
                }
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    /**
     * Ending a refresh clears locationRequested so onRefresh accepts the next call, and applies
     * any address navigation that was waiting on it.
     */
    @Override
    public void hideProgress() {
        if (locationRequested) {
            locationRequested = false;
            navigatePendingAddress();
        }

        dismissMessageDialog();
        super.hideProgress();
    }

    @OnClick({R.id.tv_progress_title, R.id.fl_progress_indicator})
    void fakeClickProgress() {
    } //intercepts all input events
}
