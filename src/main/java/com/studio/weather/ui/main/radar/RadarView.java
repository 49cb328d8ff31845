/*
 * Shows a weather radar map for one saved address inside a WebView, and lets the user step between
 * addresses, pick a radar layer, refresh the map and close the view. Construction inflates the
 * layout, binds the views and creates the WebView. selectAddress then either loads the radar page
 * URL built from the address and the current layer, or, after the first load, only recenters the
 * map through JavaScript. Layer changes are saved in AppSettings, pushed into the page with
 * JavaScript calls and announced on the EventBus. The initialLoadDone flag limits the
 * page-finished callback to one delayed center-and-apply step, and the main-thread handler runs
 * that step and the bridge callbacks on the UI thread.
 */
package com.studio.weather.ui.main.radar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.RadarMargin;
import com.studio.weather.ui.custom.TextViewLight;
import com.studio.weather.ui.main.MainActivity;

import common.ListUtils;
import common.Logger;

import core.AppContainer;

import events.EventType;

import app.settings2.AppSettings;

import app.analytics.AnalyticsLogger;
import app.analytics.RemoteConfigManager2;
import app.api.ServerHosts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import ui.base.BaseView;

import base.BaseSubview;

import app.permission.CityData;

import org.greenrobot.eventbus.EventBus;

import app.radar.bridge.LayerListener;
import app.radar.bridge.RadarLayerBridge;

import app.radar.layers.RadarLayerUtils;

import zb.RadarLayerSelectorListener;
import zb.RadarLayerSelector;

/**
 * Acts as the layer selector's listener (onLayerSelected, onLayerSelectorClosed) and as the
 * JavaScript bridge's LayerListener (setLayerList).
 */
public class RadarView extends BaseSubview implements BaseView, RadarLayerSelectorListener, LayerListener {

    @BindView(R.id.root_view)
    ViewGroup rootView;

    @BindView(R.id.tv_progress_status)
    TextViewLight tvProgress;
    @BindView(R.id.progress_bar)
    LinearLayout progressBar;
    @BindView(R.id.btn_radar_layers)
    ImageView btnRadarLayers;
    @BindView(R.id.btn_refresh_radar)
    AppCompatImageView btnRefreshRadar;
    @BindView(R.id.fr_radar_layers)
    FrameLayout frRadarLayers;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_current_layer)
    TextView tvCurrentLayer;
    @BindView(R.id.fr_service_maintaining)
    FrameLayout frServiceMaintaining;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.iv_close)
    View ivClose;
    @BindView(R.id.iv_prev_address)
    AppCompatImageView ivPrevAddress;
    @BindView(R.id.iv_next_address)
    AppCompatImageView ivNextAddress;
    @BindView(R.id.web_view_radar_container)
    ViewGroup webViewRadarContainer;

    /**
     * Returned by ButterKnife.bind in onCreate. Unbinding in onDestroy sets the bound view fields
     * back to null, which is why several callbacks check them for null before use.
     */
    private Unbinder unbinder;
    /**
     * Created in initRadarView and left null if that creation throws, so methods that touch it
     * check for null first.
     */
    WebView webView;
    private Address address;
    private Context hostContext;
    private RadarLayerSelector layerSelector;
    // Handler để post() công việc về main thread
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts as the fixed array of known layer ids. applyLayerList replaces it with whatever the
     * JavaScript bridge reports, and an empty list hides the layer controls.
     */
    private List<String> layerList = Arrays.asList(RadarLayerUtils.LAYER_IDS);
    /**
     * initRadarView, run from the constructor, overwrites this with the layer saved in
     * AppSettings.
     */
    private String currentLayer = CityData.DEFAULT_RADAR_LAYER;
    /**
     * False until the first page finishes loading. While it is false, selectAddress reloads the
     * whole page; once it is true, selectAddress only recenters. Refresh sets it back to false.
     */
    private boolean initialLoadDone = false;

    public RadarView(Context context) {
        super(context);
        onCreate();
    }

    /**
     * Nhận layer list từ JS bridge (gọi trên background thread).
     * Chuyển sang UI thread trước khi dựng lại bộ chọn layer.
     */
    @Override
    public void setLayerList(List<String> layerList) {
        uiHandler.post(() -> applyLayerList(layerList));
    }

    /**
     * Runs on the main thread through uiHandler. Copies the incoming list into a fresh ArrayList,
     * so later changes to the caller's list do not reach this view. A null list becomes empty, and
     * rebuildLayerSelector then hides the layer button, label and container.
     */
    private void applyLayerList(List<String> layerList) {
        try {
            this.layerList = new ArrayList<>();
            if (layerList != null) {
                this.layerList.addAll(layerList);
            }
            rebuildLayerSelector();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores null. The first selected address triggers a full page load with its coordinates;
     * later addresses move the already-loaded map through centerMapOnAddress. The prev/next arrows
     * are then recomputed for the new position.
     */
    public void selectAddress(Address address) {
        if (address == null) {
            return;
        }
        this.address = address;
        tvAddressName.setText(address.getFormattedAddress());
        tvAddressName.setVisibility(VISIBLE);
        if (!initialLoadDone) {
            loadMapRadar(getMapRadarUrl());
        } else {
            centerMapOnAddress();
        }
        updateAddressArrows();
    }

    @OnClick(R.id.iv_prev_address)
    public void onPrevAddress() {
        // Finds the current address in the active list by id and selects the one before it. If the
        // current address is first (index 0) or absent (index -1), the decremented index is
        // negative and nothing happens.
        List<Address> addresses = AppContainer.getInstance().getDataManager().getActiveNonAdsAddresses();
        int currentIndex = -1;
        for (int i = 0; i < addresses.size(); i++) {
            if (Objects.equals(addresses.get(i).getId(), address.getId())) {
                currentIndex = i;
                break;
            }
        }
        currentIndex--;
        if (currentIndex >= 0 && currentIndex < addresses.size()) {
            selectAddress(addresses.get(currentIndex));
        }
    }

    @OnClick(R.id.iv_next_address)
    public void onNextAddress() {
        // Same lookup, moving forward. At the last index, index + 1 equals the size and nothing
        // happens. If the current address is missing from the list, -1 becomes 0 and the first
        // address is selected.
        List<Address> addresses = AppContainer.getInstance().getDataManager().getActiveNonAdsAddresses();
        int currentIndex = -1;
        for (int i = 0; i < addresses.size(); i++) {
            if (Objects.equals(addresses.get(i).getId(), address.getId())) {
                currentIndex = i;
                break;
            }
        }
        currentIndex++;
        if (currentIndex < addresses.size()) {
            selectAddress(addresses.get(currentIndex));
        }
    }

    private void updateAddressArrows() {
        // Both arrows start hidden and stay hidden if the address is not found. With three
        // addresses, index 0 shows only next, index 1 shows both, and index 2 shows only prev.
        ivPrevAddress.setVisibility(GONE);
        ivNextAddress.setVisibility(GONE);
        List<Address> addresses = AppContainer.getInstance().getDataManager().getActiveNonAdsAddresses();
        int currentIndex = -1;
        for (int i = 0; i < addresses.size(); i++) {
            if (Objects.equals(addresses.get(i).getId(), address.getId())) {
                currentIndex = i;
                break;
            }
        }
        if (currentIndex < 0) {
            return;
        }
        if (currentIndex < addresses.size() - 1) {
            ivNextAddress.setVisibility(VISIBLE);
        }
        if (currentIndex > 0) {
            ivPrevAddress.setVisibility(VISIBLE);
        }
    }

    private String getMapRadarUrl() {
        // Without an address, only the configured radar domain is returned. Otherwise the query
        // holds lat, lng, the overlay id and the metric query for the current layer; for example,
        // lat 21.0 and lng 105.8 give "?lat=21.0&lng=105.8&overlay=...". application_id is
        // appended in every case except when the domain equals the fixed built-in one and the
        // remote app-id flag is off.
        String radarUrl = RemoteConfigManager2.getSharedInstance().getRadarDomain();
        if (address == null) {
            return radarUrl;
        }
        if (TextUtils.equals(radarUrl, "https://radar.weatherapp.example/en/apiv2/radar.php") && !RemoteConfigManager2.getSharedInstance().isRadarAppIdEnabled()) {
            return radarUrl + "?lat=" + address.getLatitude() + "&lng=" + address.getLongitude() + "&overlay=" + RadarLayerUtils.layerId(currentLayer) + RadarLayerUtils.buildMetricQuery(getContext(), currentLayer);
        } else {
            return radarUrl + "?lat=" + address.getLatitude() + "&lng=" + address.getLongitude() + "&overlay=" + RadarLayerUtils.layerId(currentLayer) + RadarLayerUtils.buildMetricQuery(getContext(), currentLayer) + "&application_id=" + RemoteConfigManager2.getSharedInstance().getRadarAppId();
        }
    }

    @Override
    public void onLayerSelectorClosed() {
        // Restores the controls hidden when the selector opened. The refresh button always comes
        // back, but the layer button and label return only if there is at least one layer.
        if (btnRadarLayers != null && btnRefreshRadar != null) {
            btnRefreshRadar.setVisibility(VISIBLE);
            if (!ListUtils.isEmpty(layerList)) {
                btnRadarLayers.setVisibility(VISIBLE);
                tvCurrentLayer.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Called from onCreate after binding, so the bound views exist here. Loads the saved layer,
     * builds the selector, sets the initial button visibility and creates the WebView.
     */
    protected void initRadarView() {
        currentLayer = AppSettings.getRadarLayerType(hostContext);
        tvCurrentLayer.setText(RadarLayerUtils.layerLabel(getContext(), currentLayer));
        rebuildLayerSelector();
        btnRefreshRadar.setVisibility(VISIBLE);
        btnRadarLayers.setVisibility(VISIBLE);
        tvCurrentLayer.setVisibility(VISIBLE);
        ivPrevAddress.setVisibility(GONE);
        ivNextAddress.setVisibility(GONE);
        // In remote app-id mode the layer controls start hidden. A later layer list from the
        // bridge runs rebuildLayerSelector, which can show them again.
        if (RemoteConfigManager2.getSharedInstance().isRadarAppIdEnabled()) {
            btnRadarLayers.setVisibility(GONE);
            tvCurrentLayer.setVisibility(GONE);
        }
        try {
            webView = new WebView(hostContext);
            RadarMargin radarMargin = RemoteConfigManager2.getSharedInstance().getRadarMargin();
            // The negative margins let the WebView extend past the container's edges by the
            // remote-config amounts, converted with ListUtils.dpToPx. For example, a top value of
            // 10 moves the top edge up by the pixel size of 10 dp.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = -ListUtils.dpToPx(hostContext, radarMargin.top);
            params.bottomMargin = -ListUtils.dpToPx(hostContext, radarMargin.bottom);
            params.leftMargin = -ListUtils.dpToPx(hostContext, radarMargin.left);
            params.rightMargin = -ListUtils.dpToPx(hostContext, radarMargin.right);
            this.webView.setLayoutParams(params);
            webViewRadarContainer.addView(this.webView);
            Logger.debug("bottomMargin: " + ListUtils.dpToPx(hostContext, radarMargin.bottom));
        } catch (Exception e) {
            // On failure webView stays null, and later WebView operations are skipped by their
            // null checks.
            Logger.error(e);
        }
        if (AppSettings.isDarkBackgroundEnabled(hostContext) && webView != null) {
            webView.setBackgroundColor(getResources().getColor(R.color.bg_background_dark));
            rootView.setBackgroundColor(getResources().getColor(R.color.bg_background_dark));
        }
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        // Closing is handed to MainActivity; in any other host activity the click does nothing.
        if (getBaseActivity() instanceof MainActivity) {
            ((MainActivity) getBaseActivity()).hideRadarView();
        }
    }

    @OnClick(R.id.btn_refresh_radar)
    public void onBtnRefreshRadarClicked() {
        // Does nothing without an address or WebView. Resetting initialLoadDone makes the reloaded
        // page get the delayed center-and-apply step again.
        if (address != null && webView != null) {
            initialLoadDone = false;
            webView.clearCache(true);
            loadMapRadar(getMapRadarUrl());
        }
    }

    @OnClick(R.id.btn_radar_layers)
    public void onBtnRadarLayersClicked() {
        // Builds the selector lazily if none exists, then hides the map controls while the list is
        // open; onLayerSelectorClosed brings them back.
        if (layerSelector == null) {
            rebuildLayerSelector();
        }
        btnRadarLayers.setVisibility(GONE);
        btnRefreshRadar.setVisibility(GONE);
        tvCurrentLayer.setVisibility(GONE);
        layerSelector.setVisibility(VISIBLE);
        frRadarLayers.setVisibility(VISIBLE);
        layerSelector.showLayerList();
    }

    @Override
    public void onLayerSelected(String layerType) {
        // Ignored until both the WebView and an address exist. Stores the layer, updates the label
        // and the saved setting, marks the layer in the selector, pushes it into the page and
        // posts RADAR_LAYER_CHANGED. After the first load this is also called with the unchanged
        // current layer, so that path also logs the analytics event and posts the event.
        if (webView != null && address != null) {
            AnalyticsLogger.logEventWithExtra("radar_layer_changed", layerType);
            currentLayer = layerType;
            tvCurrentLayer.setText(RadarLayerUtils.layerLabel(getContext(), currentLayer));
            AppSettings.setRadarLayerType(hostContext, layerType);
            if (layerSelector != null) {
                layerSelector.refreshSelection();
            }
            applyLayerOverlay(layerType);
            EventBus.getDefault().post(EventType.RADAR_LAYER_CHANGED);
        }
    }

    @Override
    public void onCreate() {
        // Runs from the constructor. It binds the views to the inflated layout before
        // initRadarView, which uses them. Inflating with attachToRoot false and then calling
        // addView places the layout under this view.
        hostContext = getContext();
        View inflate = LayoutInflater.from(hostContext).inflate(R.layout.view_radar, RadarView.this, false);
        addView(inflate);
        unbinder = ButterKnife.bind(this, inflate);
        initRadarView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) webView.destroy();
        // Drops a pending delayed center-and-apply step, so it cannot run against the destroyed
        // WebView.
        uiHandler.removeCallbacksAndMessages(null);
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("onPause");
        // Forwards the pause to the WebView so it pauses its own processing; onResume resumes it
        // the same way.
        if (webView != null) webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("onResume");
        if (webView != null) webView.onResume();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void loadMapRadar(String mapUrl) {
        // If remote config hides the radar, shows the maintenance panel instead. Otherwise it
        // hides the WebView and any old error, and when offline shows a toast and the error text.
        // When online it configures the settings, optionally registers the bridge, starts the load
        // and hides the controls until the page finishes.
        if (webView == null) return;
        Logger.debug("loadMapRadar:\n" + mapUrl);
        if (RemoteConfigManager2.getSharedInstance().isRadarHidden()) {
            if (frServiceMaintaining != null) {
                frServiceMaintaining.setVisibility(VISIBLE);
                webView.setVisibility(GONE);
            }
        } else {
            webView.clearCache(true);
            // Ẩn WebView lúc load và ẩn lỗi cũ.
            webView.setVisibility(GONE);
            tvError.setVisibility(GONE);
            if (!ListUtils.isNetworkConnected(hostContext)) {
                ToastUtils.showLong(hostContext.getString(R.string.lbl_alert_not_connect));
                tvError.setVisibility(VISIBLE);
            } else {
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setSupportZoom(true);
                settings.setDatabaseEnabled(true);
                settings.setLoadsImagesAutomatically(true);
                settings.setNeedInitialFocus(true);
                // Blocks file URLs, and blocks any insecure resource inside a secure page.
                settings.setAllowFileAccess(false);
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    settings.setOffscreenPreRaster(true);
                }
                if (RemoteConfigManager2.getSharedInstance().isRadarAppIdEnabled()) {
                    // Only in app-id mode. It is registered before loadUrl because WebView exposes
                    // an injected object to pages loaded after registration. The page sees it
                    // under the name "Android", and it gets this view as its LayerListener.
                    webView.addJavascriptInterface(new RadarLayerBridge(hostContext, this), "Android");
                }
                webView.loadUrl(ServerHosts.url(mapUrl));
                frServiceMaintaining.setVisibility(GONE);
                btnRadarLayers.setVisibility(GONE);
                btnRefreshRadar.setVisibility(GONE);
                tvCurrentLayer.setVisibility(GONE);
                tvProgress.setVisibility(GONE);
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                    }
                });
                webView.setWebViewClient(new WebViewClient() {
                    @Override // android.webkit.WebViewClient
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        // Only error code -2 on a URL not containing "blank" is handled: the page
                        // is replaced with about:blank, and the error text is shown.
                        if (errorCode == -2 && view != null && !failingUrl.contains("blank")) {
                            view.setVisibility(GONE);
                            view.loadUrl("about:blank");
                            if (tvError != null) {
                                tvError.setVisibility(VISIBLE);
                            }
                        }
                    }

                    @Override // android.webkit.WebViewClient
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        if (progressBar != null) {
                            progressBar.setVisibility(VISIBLE);
                        }
                    }

                    @Override // android.webkit.WebViewClient
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // A visible error text means the load failed, so only the spinner is
                        // hidden and refresh is offered; the map stays hidden.
                        if (tvError != null && tvError.getVisibility() == VISIBLE) {
                            if (progressBar != null) progressBar.setVisibility(GONE);
                            if (btnRefreshRadar != null) btnRefreshRadar.setVisibility(VISIBLE);
                            return;
                        }
                        // Chỉ chạy một lần sau lần tải đầu: center bản đồ và set layer sau 2.5 giây.
                        if (!initialLoadDone) {
                            // The flag is set before the delay runs. Later page-finished calls
                            // then skip scheduling, and selectAddress switches to recentering
                            // right away.
                            initialLoadDone = true;
                            uiHandler.postDelayed(this::centerAndApplyLayer, 2500);
                        }
                        try {
                            if (webView != null) {
                                webView.setVisibility(VISIBLE);
                                progressBar.setVisibility(GONE);
                                frServiceMaintaining.setVisibility(GONE);
                                btnRefreshRadar.setVisibility(VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    /**
                     * Center bản đồ vào địa chỉ hiện tại và áp dụng lại layer đang chọn.
                     */
                    private void centerAndApplyLayer() {
                        centerMapOnAddress();
                        onLayerSelected(currentLayer);
                    }
                });

            }
        }
    }

    public void centerMapOnAddress() {
        // Runs W.maps.setView in the page with the address coordinates; for example, 21.0 and
        // 105.8 give "W.maps.setView([21.0,105.8])". Exceptions, such as one from a missing
        // address, are printed and not rethrown.
        try {
            if (webView != null) {
                double lat = address.getLatitude();
                double lng = address.getLongitude();
                webView.loadUrl("javascript:" + ("W.maps.setView([" + lat + "," + lng + "])"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void rebuildLayerSelector() {
        // Each call discards the previous selector and creates a new one from the current
        // layerList, so the selector's state is rebuilt too. An empty list hides the layer button,
        // label and container instead.
        frRadarLayers.removeAllViews();
        if (!ListUtils.isEmpty(layerList)) {
            btnRadarLayers.setVisibility(VISIBLE);
            tvCurrentLayer.setVisibility(VISIBLE);
            frRadarLayers.setVisibility(VISIBLE);
            layerSelector = new RadarLayerSelector(hostContext, layerList, this);
            frRadarLayers.addView(layerSelector);
        } else {
            btnRadarLayers.setVisibility(GONE);
            tvCurrentLayer.setVisibility(GONE);
            frRadarLayers.setVisibility(GONE);
        }
    }

    void changeMetric(String period) {
        // Skipped when RadarLayerUtils.metricUnit returns an empty string. For layer id "x" and
        // unit "u", the script is "W.overlays.x.setMetric('u')".
        String metricUnit = RadarLayerUtils.metricUnit(hostContext, period);
        if (!TextUtils.isEmpty(metricUnit) && webView != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("W.overlays." + RadarLayerUtils.layerId(period) + ".setMetric('");
            sb.append(metricUnit);
            sb.append("')");
            webView.loadUrl("javascript:" + sb.toString());
            Logger.debug("changeMetric:\n" + sb.toString());
        }
    }

    void applyLayerOverlay(String layerType) {
        // Sets the page overlay to the id of currentLayer, not layerType, and then applies
        // layerType's metric unit. onLayerSelected assigns currentLayer just before calling this,
        // so the two match there. An empty layerType or a missing WebView does nothing.
        if (!TextUtils.isEmpty(layerType) && webView != null) {
            String layerId = RadarLayerUtils.layerId(currentLayer);
            webView.loadUrl("javascript:" + ("W.store.set('overlay', '" + layerId + "')"));
            changeMetric(layerType);
        }
    }
}
