/*
 * Connects RadarView's view fields and click handlers to the inflated layout, and releases them
 * again. The constructor finds each view by id, casts it to the field's type and assigns it. For
 * the five clickable views it also installs a listener that forwards to the matching RadarView
 * method. unbind clears each field it set, plus those listeners, and may be called only once.
 */
package com.studio.weather.ui.main.radar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;
import com.studio.weather.ui.custom.TextViewLight;

public class RadarView_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private RadarView radarTarget;

    /**
     * Kept only so unbind can remove the click listeners installed on these five views.
     */
    private View btnRadarLayersView;
    private View btnRefreshRadarView;
    private View ivCloseView;
    private View ivPrevAddressView;
    private View ivNextAddressView;

    /**
     * The "field ... and method ..." strings are the descriptions the ButterKnife helpers put in
     * their error when a required view is missing or has the wrong type.
     */
    public RadarView_ViewBinding(RadarView radarView, View source) {
        this.radarTarget = radarView;

        radarView.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
        radarView.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress_status, "field 'tvProgress'", TextViewLight.class);
        radarView.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", LinearLayout.class);
        // Uses findRequiredView followed by castView, instead of findRequiredViewAsType, because
        // the same untyped view also receives a click listener.
        View view = Utils.findRequiredView(source, R.id.btn_radar_layers, "field 'btnRadarLayers' and method 'onBtnRadarLayersClicked'");
        radarView.btnRadarLayers = Utils.castView(view, R.id.btn_radar_layers, "field 'btnRadarLayers'", ImageView.class);
        btnRadarLayersView = view;
        // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap reaches
        // onBtnRadarLayersClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                radarView.onBtnRadarLayersClicked();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btn_refresh_radar, "field 'btnRefreshRadar' and method 'onBtnRefreshRadarClicked'");
        radarView.btnRefreshRadar = Utils.castView(view2, R.id.btn_refresh_radar, "field 'btnRefreshRadar'", AppCompatImageView.class);
        btnRefreshRadarView = view2;
        // Same pattern for refresh, so a burst of taps does not start several reloads.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                radarView.onBtnRefreshRadarClicked();
            }
        });
        radarView.frRadarLayers = Utils.findRequiredViewAsType(source, R.id.fr_radar_layers, "field 'frRadarLayers'", FrameLayout.class);
        radarView.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        radarView.tvCurrentLayer = Utils.findRequiredViewAsType(source, R.id.tv_current_layer, "field 'tvCurrentLayer'", TextView.class);
        radarView.frServiceMaintaining = Utils.findRequiredViewAsType(source, R.id.fr_service_maintaining, "field 'frServiceMaintaining'", FrameLayout.class);
        radarView.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        // ivClose is a plain View field, so no cast is needed.
        View view3 = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClose'");
        radarView.ivClose = view3;
        ivCloseView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clicked) {
                radarView.onClose();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.iv_prev_address, "field 'ivPrevAddress' and method 'onPrevAddress'");
        radarView.ivPrevAddress = Utils.castView(view4, R.id.iv_prev_address, "field 'ivPrevAddress'", AppCompatImageView.class);
        ivPrevAddressView = view4;
        // The arrow listeners call onPrevAddress and onNextAddress, which rebuild the address list
        // on every click.
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clicked) {
                radarView.onPrevAddress();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.iv_next_address, "field 'ivNextAddress' and method 'onNextAddress'");
        radarView.ivNextAddress = Utils.castView(view5, R.id.iv_next_address, "field 'ivNextAddress'", AppCompatImageView.class);
        ivNextAddressView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clicked) {
                radarView.onNextAddress();
            }
        });
        // The container that receives the WebView created in initRadarView.
        radarView.webViewRadarContainer = Utils.findRequiredViewAsType(source, R.id.web_view_radar_container, "field 'webViewRadarContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        RadarView radarFragment = radarTarget;
        if (radarFragment != null) {
            this.radarTarget = null;
            radarFragment.rootView = null;
            radarFragment.tvProgress = null;
            radarFragment.progressBar = null;
            radarFragment.btnRadarLayers = null;
            radarFragment.btnRefreshRadar = null;
            radarFragment.frRadarLayers = null;
            radarFragment.tvAddressName = null;
            radarFragment.tvCurrentLayer = null;
            radarFragment.frServiceMaintaining = null;
            radarFragment.tvError = null;
            radarFragment.ivClose = null;
            radarFragment.ivPrevAddress = null;
            radarFragment.ivNextAddress = null;
            radarFragment.webViewRadarContainer = null;

            this.btnRadarLayersView.setOnClickListener(null);
            this.btnRadarLayersView = null;
            this.btnRefreshRadarView.setOnClickListener(null);
            this.btnRefreshRadarView = null;
            this.ivCloseView.setOnClickListener(null);
            this.ivCloseView = null;
            this.ivPrevAddressView.setOnClickListener(null);
            this.ivPrevAddressView = null;
            this.ivNextAddressView.setOnClickListener(null);
            this.ivNextAddressView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
