/*
 * Lets the user choose how opaque the transparent home-screen widgets are, with a seek bar and a
 * live preview. onCreateView inflates and binds the layout and caches the context. onViewCreated
 * then seeds the seek bar and preview from the stored opacity, attaches a listener that copies
 * each progress change onto the preview's alpha, and shows the dark background image if that app
 * setting is on. Dragging saves nothing. Only the Apply button writes the value, refreshes the
 * transparent widgets, shows a toast and logs an event.
 */
package com.studio.weather.ui.widgets;

import common.ListUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import app.analytics.AnalyticsLogger;
import app.settings2.AppSettings;
import app.widget.WidgetSettings;
import app.widget.WidgetUpdater;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.smartapps.studio.weather.R;

import ui.base.BaseFragment;

public class ChangeOpacityFragment extends BaseFragment {

    @BindView(R.id.iv_background_preview)
    ImageView ivBackgroundPreview;

    @BindView(R.id.seek_bar_opacity)
    AppCompatSeekBar seekBarOpacity;

    @BindView(R.id.iv_dark_background)
    ImageView ivDarkBackground;

    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are cleared
     * together with the view.
     */
    private Unbinder unbinder;
    /**
     * Assigned in onCreateView, so every method that reads it must run after the view has been
     * created.
     */
    private Context context;

    public static ChangeOpacityFragment newInstance() {

        // The bundle stays empty, because this fragment reads no arguments.
        Bundle args = new Bundle();

        ChangeOpacityFragment fragment = new ChangeOpacityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called once from onViewCreated. The image is either hidden with GONE, taking no layout
     * space, or fully visible.
     */
    private void updateBackgroundVisibility() {
        if (!AppSettings.isDarkBackgroundEnabled(context)) {
            ivDarkBackground.setVisibility(View.GONE);
        } else {
            ivDarkBackground.setVisibility(View.VISIBLE);

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_widget_opacity, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = getContext();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The stored opacity is a fraction and the seek bar works in percent, so 0.75 becomes
        // progress 75. The int cast truncates, so 0.755 also gives 75.
        seekBarOpacity.setProgress((int) (WidgetSettings.getTransparentWidgetOpacity(context) * 100));
        ivBackgroundPreview.setAlpha(WidgetSettings.getTransparentWidgetOpacity(context));
        seekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts percent back to a fraction, so progress 40 gives alpha 0.4. The float
                // cast comes before the division, which keeps this from being integer division,
                // where any progress under 100 would give 0.
                ivBackgroundPreview.setAlpha((float) seekBarOpacity.getProgress() / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        updateBackgroundVisibility();
    }

    @OnClick(R.id.btn_apply)
    void onApply() {
        // Uses the same progress/100 conversion as the preview, so the saved opacity matches what
        // the user saw. This click is the only place the value is persisted.
        WidgetSettings.setTransparentWidgetOpacity(context, (float) seekBarOpacity.getProgress() / 100);
        WidgetUpdater.updateTransparentWidgets(context);
        ListUtils.showToast(context, context.getString(R.string.msg_set_opacity_successfully));
        AnalyticsLogger.logEvent("widget_setting_change_opacity");
    }
}
