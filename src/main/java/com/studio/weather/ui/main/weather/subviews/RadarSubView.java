/*
 * Shows a weather radar web page in a WebView and keeps the map in step with the chosen location
 * and radar layer. onCreate, run from the constructor, inflates the layout, binds the views,
 * widens the WebView with remotely configured negative margins, loads the radar URL and registers
 * for EventBus events. When the page finishes loading, pageLoaded is set and the map is centred on
 * the stored coordinates after a delay. Layer-change events are acted on only after that point.
 * onDestroy cancels pending callbacks, destroys the WebView, unbinds the views and unregisters
 * from the bus.
 */
package com.studio.weather.ui.main.weather.subviews;

import common.ListUtils;
import common.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import base.BaseSubview;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.RadarMargin;
import com.studio.weather.ui.main.MainActivity;

import app.permission.CityData;

import events.EventType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.radar.layers.RadarLayerUtils;

import app.analytics.RemoteConfigManager2;
import app.api.ServerHosts;

import app.settings2.AppSettings;

public class RadarSubView extends BaseSubview {
    /**
     * Coordinates used both in the radar URL and when centring the map; they keep their default of
     * zero until setAddress is called.
     */
    private double latitude, longitude;
    @BindView(R.id.web_view)
    WebView webRadar;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.tv_overlay_web_view)
    View overlayView;
    /**
     * Set in onPageFinished; onEvent checks it so layer scripts never run in a page that has not
     * finished loading.
     */
    private boolean pageLoaded;

    /**
     * Main-thread handler that holds the delayed applyMapView call; onDestroy clears it so no
     * queued callback reaches a destroyed WebView.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Unbinder unbinder;

    /**
     * Opens the full radar screen only when the hosting activity is a MainActivity; with any other
     * activity the tap does nothing.
     */
    private void onOverlayClick(View v){
        if (getBaseActivity() instanceof MainActivity){
            ((MainActivity)getBaseActivity()).showRadarView();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webRadar.setBackgroundColor(Color.TRANSPARENT);
        // The URL is built from the current coordinates and layer setting, and the constructor
        // reaches this point before any setAddress call, so the first load carries the default
        // coordinates.
        webRadar.loadUrl(ServerHosts.url(getRadarUrl()));

        WebSettings settings = webRadar.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setNeedInitialFocus(true);
        settings.setAllowFileAccess(false);
        // Http resources are never loaded into the page.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            settings.setOffscreenPreRaster(true);
        }

        // Set chrome and web view clients
        webRadar.setWebChromeClient(new WebChromeClient());
        webRadar.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                pageLoaded = true;

                // The map is centred only when neither coordinate is -1, and applyMapView then
                // runs 2500 ms later on the main handler.
                if (latitude != -1 & longitude != -1)
                    handler.postDelayed(this::applyMapView, 2500);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a host lookup failure the WebView is hidden and switched to about:blank; the
                // "blank" check keeps that blank page from entering this branch again.
                if (errorCode == ERROR_HOST_LOOKUP && view != null && !failingUrl.contains("blank")) {
                    view.setVisibility(View.GONE);
                    view.loadUrl("about:blank");
                }
            }

            private void applyMapView() {
                RadarLayerUtils.setMapView(webRadar, latitude, longitude);
                // After centring, the page's metric is reset to CityData.DEFAULT_METRIC.
                RadarLayerUtils.changeMetric(getContext(), webRadar, CityData.DEFAULT_METRIC);
            }
        });
    }

    private String getRadarUrl() {
        String radarBaseUrl = RemoteConfigManager2.getSharedInstance().getRadarDomain();
        final String layerType = AppSettings.getRadarLayerType(context);

        // When the remotely configured radar domain differs from the built-in default, or the
        // app-id flag is on, the query gains an application_id parameter; otherwise it carries
        // only lat, lng, overlay and the metric query.
        if (!TextUtils.equals(radarBaseUrl, "https://radar.weatherapp.example/en/apiv2/radar.php") || RemoteConfigManager2.getSharedInstance().isRadarAppIdEnabled())
            return radarBaseUrl + "?lat=" + latitude +
                    "&lng=" + longitude +
                    "&overlay=" + RadarLayerUtils.layerId(layerType) + RadarLayerUtils.buildMetricQuery(getContext(), layerType) +
                    "&application_id=" + RemoteConfigManager2.getSharedInstance().getRadarAppId();

        return radarBaseUrl + "?lat=" + latitude +
                "&lng=" + longitude +
                "&overlay=" + RadarLayerUtils.layerId(layerType) + RadarLayerUtils.buildMetricQuery(getContext(), layerType);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);

        // The WebView is stopped and destroyed before unbind runs, because unbind sets webRadar to
        // null.
        if (webRadar != null) {
            webRadar.stopLoading();
            webRadar.destroy();
        }

        if (unbinder != null)
            unbinder.unbind();

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public RadarSubView(Context context) {
        super(context);
        onCreate();
    }

    @Override
    public void onCreate() {
        context = getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.subview_weather_radar, null);
        addView(view);
        unbinder = ButterKnife.bind(this, view);

        RadarMargin margin = RemoteConfigManager2.getSharedInstance().getRadarMargin();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webRadar.getLayoutParams();
        // Negative margins push each WebView edge beyond its parent by the remotely configured dp
        // amount, converted to pixels.
        params.topMargin = -ListUtils.dpToPx(context, margin.top);
        params.bottomMargin = -ListUtils.dpToPx(context, margin.bottom);
        params.leftMargin = -ListUtils.dpToPx(context, margin.left);
        params.rightMargin = -ListUtils.dpToPx(context, margin.right);
        webRadar.setLayoutParams(params);
        setupWebView();

        overlayView.setOnClickListener(this::onOverlayClick);
        // Pairs with the unregister call in onDestroy; the subscriber method receives events on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventType event) {
        if (event == EventType.RADAR_LAYER_CHANGED) {
            // A layer change that arrives before the page loads is dropped, not queued, so the
            // page keeps the layer that was in its initial URL.
            if (pageLoaded) {
                applyOverlay(AppSettings.getRadarLayerType(context));
            }
        }
    }

    /**
     * Assigned in onCreate from getContext() and used for settings reads and metric lookups.
     */
    private Context context;

    public void setAddress(Address address) {
        latitude = address.getLatitude();
        longitude = address.getLongitude();
        // The stored coordinates are also used by the next onPageFinished; this call moves an
        // already loaded map at once.
        RadarLayerUtils.setMapView(webRadar, latitude, longitude);
    }

    void applyOverlay(String overlay) {
        String layerId = RadarLayerUtils.layerId(overlay);
        // Switches the page's overlay by running a script that stores the layer id, then updates
        // that layer's metric.
        String js = "javascript:" + "W.store.set('overlay', '" + layerId + "')";
        webRadar.loadUrl(js);

        applyOverlayMetric(overlay);
    }

    void applyOverlayMetric(String overlay) {
        String metricValue = RadarLayerUtils.metricUnit(context, overlay);
        // An empty metric unit sends nothing; otherwise a setMetric call for the layer runs in the
        // page and the script is logged.
        if (!metricValue.isEmpty() && webRadar != null){
            StringBuilder js;
            js = new StringBuilder()
                    .append("W.overlays." + RadarLayerUtils.layerId(overlay) + ".setMetric('")
                    .append(metricValue)
                    .append("')");
            webRadar.loadUrl("javascript:" + js.toString());

            Logger.log("changeMetric:\n" + js.toString());
        }
    }
}
