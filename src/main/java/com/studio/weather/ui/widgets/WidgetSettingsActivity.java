/*
 * Settings screen for options that apply to all widgets: three switches saved through
 * WidgetSettings and a row that opens ChangeOpacityFragment over the screen. onCreate binds the
 * views, caches the context and calls init. init applies the dark styling when that setting is on,
 * sets each switch from its stored value and sends toolbar navigation to onBackPressed. Switch
 * changes are written straight to settings. Tapping a label toggles its switch, which runs the
 * same handler as touching the switch itself.
 */
package com.studio.weather.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.settings2.AppSettings;
import app.util.WeatherUtils;
import app.widget.WidgetSettings;
import app.widget.WidgetUpdater;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.blankj.utilcode.util.FragmentUtils;
import com.smartapps.studio.weather.R;

import ui.base.BaseActivity;

public class WidgetSettingsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_dark_background)
    ImageView ivDarkBackground;

    @BindView(R.id.iv_arrow_widget_opacity)
    AppCompatImageView ivArrowWidgetOpacity;

    @BindView(R.id.switch_show_setting_on_widget)
    SwitchCompat switchShowSettingOnWidget;

    @BindView(R.id.switch_open_calendar)
    SwitchCompat switchOpenCalendar;

    @BindView(R.id.switch_open_alarm)
    SwitchCompat switchOpenAlarm;

    @BindView(R.id.fr_ads_container)
    FrameLayout frAdsContainer;

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @BindView(R.id.tv_change_opacity)
    TextView tvChangeOpacity;

    @BindView(R.id.rl_change_opacity)
    RelativeLayout rlChangeOpacity;

    @BindView(R.id.tv_show_setting_option)
    TextView tvShowSettingOption;

    @BindView(R.id.tv_open_calendar)
    TextView tvOpenCalendar;

    @BindView(R.id.tv_open_alarm)
    TextView tvOpenAlarm;

    /**
     * The same object as this. It is assigned in onCreate before init, the first method to read
     * it.
     */
    private Context context;

    @Override
    protected ViewGroup provideAdContainer() {
        // Returns the ads frame from the bound layout, so it is only valid after onCreate has
        // bound the views.
        return frAdsContainer;
    }

    @Override
    public void onBackPressed() {
        // Leaving the opacity screen restores the settings title
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            toolbar.setTitle(R.string.lbl_widget_settings);
        }
        super.onBackPressed();
    }

    private void init() {
        // Only the dark case changes styling. Otherwise the layout's default colours and
        // background are kept.
        if (AppSettings.isDarkBackgroundEnabled(context)) {
            WeatherUtils.loadImageWithFallback(context, R.drawable.bg_dark_background, ivDarkBackground);
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_toolbar_dark_color));
            tvChangeOpacity.setTextColor(Color.WHITE);
            tvShowSettingOption.setTextColor(Color.WHITE);
            tvOpenCalendar.setTextColor(Color.WHITE);
            tvOpenAlarm.setTextColor(Color.WHITE);
            ivArrowWidgetOpacity.setColorFilter(Color.WHITE);
        }
        // These calls run after binding, so when a stored value differs from the layout's default
        // state, the change listener fires and writes the same value back. For the show-setting
        // switch, that also triggers a widget update.
        switchShowSettingOnWidget.setChecked(WidgetSettings.isShowSettingOnWidget(context));
        switchOpenCalendar.setChecked(WidgetSettings.isOpenCalendarWhenClickDate(context));
        switchOpenAlarm.setChecked(WidgetSettings.isOpenAlarmWhenClickTime(context));
        // The navigation icon goes through onBackPressed, so it pops the opacity fragment and
        // restores the title just like the system back key.
        toolbar.setNavigationOnClickListener(this::onToolbarNavigate);
    }

    private void onToolbarNavigate(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_settings);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    @OnCheckedChanged(R.id.switch_show_setting_on_widget)
    void onCheckedChangeShowSetting(CompoundButton buttonView, boolean isChecked) {
        WidgetSettings.setShowSettingOnWidget(this, isChecked);
        // Unlike the calendar and alarm switches, this one also pushes an update to any placed
        // widgets.
        WidgetUpdater.updateWidgetsIfPresent(this);
    }

    @OnCheckedChanged(R.id.switch_open_calendar)
    void onCheckedChangeOpenCalendar(CompoundButton buttonView, boolean isChecked) {
        WidgetSettings.setOpenCalendarWhenClickDate(this, isChecked);
    }

    @OnCheckedChanged(R.id.switch_open_alarm)
    void onCheckedChangeOpenAlarm(CompoundButton buttonView, boolean isChecked) {
        WidgetSettings.setOpenAlarmWhenClickTime(this, isChecked);
    }

    @OnClick({R.id.rl_change_opacity, R.id.tv_show_setting_option, R.id.tv_open_calendar, R.id.tv_open_alarm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_change_opacity:
                // The title is set before the fragment is added. onBackPressed resets it when the
                // back stack holds an entry.
                toolbar.setTitle(R.string.lbl_change_opacity);
                // Adds the opacity fragment into fragment_container with fade animations, on top
                // of the settings list, without starting a new screen.
                FragmentUtils.add(getSupportFragmentManager(), ChangeOpacityFragment.newInstance(),
                        R.id.fragment_container, true, R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tv_show_setting_option:
                // Toggling through setChecked fires the switch's checked-change listener, so a tap
                // on the label saves the setting exactly as a direct tap on the switch does.
                switchShowSettingOnWidget.setChecked(!switchShowSettingOnWidget.isChecked());
                break;
            case R.id.tv_open_calendar:
                switchOpenCalendar.setChecked(!switchOpenCalendar.isChecked());
                break;
            case R.id.tv_open_alarm:
                switchOpenAlarm.setChecked(!switchOpenAlarm.isChecked());
                break;
        }
    }
}
