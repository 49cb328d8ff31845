/*
 * Runs the settings screen for the ongoing notification: it binds the views, wires their
 * listeners, then creates a presenter that loads the stored settings and fills the screen by
 * calling back through the OngoingNotificationView methods. Picks from the three single-choice
 * dialogs update local state and the label at once, and are then forwarded to the presenter. The
 * switch forwards a change only when it differs from the value in AppSettings. Turning it on
 * without notification permission opens a permission dialog instead. At most one dialog is tracked
 * at a time, in activeDialog.
 */
package com.studio.weather.ui.settings.ongoing;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.NotificationStyle;

import common.ListUtils;
import app.permission.PermissionHelper;
import app.settings2.AppSettings;
import app.util.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

import model.LocationItem;

import notification.OngoingNotificationPresenter;
import notification.OngoingNotificationView;

import kotlin.NoWhenBranchMatchedException;

import ui.base.BaseActivity;

public final class SettingOngoingNotificationActivity extends BaseActivity implements OngoingNotificationView {
    private Toolbar toolbar;

    private ImageView backgroundView;

    private SwitchCompat ongoingSwitch;

    private TextView layoutTypeText;

    private TextView displayLocationText;

    private TextView statusBarInfoText;

    private ViewGroup bottomBannerContainer;
    /**
     * Overlay shown while the ongoing notification is off. It is the same view that setupListeners
     * finds by view_disable, so taps on it show the enable message.
     */
    private View disableView;

    private OngoingNotificationPresenter presenter;

    // --- State ---
    private NotificationStyle notificationStyle = NotificationStyle.NORMAL;
    /**
     * Holds one of the two keys offered by showStatusBarInfoPicker; the default matches the label
     * used as the fallback in setInfoAppearOnStatusBar.
     */
    private String statusBarInfoType = "temperature";
    /**
     * Owned here and refilled in place by onLocationsLoaded; its order is the item order of the
     * location dialog, so a dialog index maps directly to an entry.
     */
    private final List<LocationItem> locations = new ArrayList<>();
    /**
     * Null until locations load, or when the presenter reports no current location.
     */
    private LocationItem currentLocation;
    /**
     * Last dialog shown; the pickers refuse to open while it is showing, and onDestroy dismisses
     * it.
     */
    @Nullable
    private MaterialDialog activeDialog;

    @Override
    protected ViewGroup provideAdContainer() {
        // Null until bindViews runs in onCreate.
        return bottomBannerContainer;
    }

    // ==================== Lifecycle ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_ongoing_notification);
        bindViews();
        setupListeners();
        // Listeners are installed before the presenter exists, which is why each of them checks
        // presenter for null.
        presenter = new OngoingNotificationPresenter(this);
        presenter.attachView(this);
        // Called after attachView so the settings callbacks reach this activity.
        presenter.loadSettings();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is destroyed so the dialog does not outlive its window.
        if (activeDialog != null) activeDialog.dismiss();
        super.onDestroy();
        if (presenter != null) presenter.detachView();
    }

    // ==================== Views ====================

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        backgroundView = findViewById(R.id.iv_background);
        ongoingSwitch = findViewById(R.id.switch_ongoing_notification);
        layoutTypeText = findViewById(R.id.tv_layout_type);
        displayLocationText = findViewById(R.id.tv_display_location);
        statusBarInfoText = findViewById(R.id.tv_information_appear_on_status_bar);
        bottomBannerContainer = findViewById(R.id.fr_bottom_banner);
        disableView = findViewById(R.id.view_disable);


        // The dark theme swaps only the background image and the toolbar colour.
        if (AppSettings.isDarkBackgroundEnabled(getContext())) {
            WeatherUtils.loadImageWithFallback(getContext(),R.drawable.bg_dark_background, backgroundView);
            if (toolbar != null) toolbar.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bg_toolbar_dark_color));
        }
    }

    // ==================== Listeners ====================

    private void setupListeners() {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> finish());
        }

        if (ongoingSwitch != null) {
            ongoingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Skips unchanged values, so a setChecked that matches the stored setting (as from
                // setOngoingEnabled) is not sent back to the presenter.
                if(isChecked != AppSettings.isOngoingNotificationEnabled(this)) {
                    if(isChecked && !PermissionHelper.getInstance().areNotificationsEnabled(this)){
                        // When permission is missing, nothing is saved; the dialog's first
                        // callback unchecks the switch. That re-enters this listener with false,
                        // which is dropped if false is the stored value.
                        showNotificationPermissionDialog((dialog,which)->{
                            if (ongoingSwitch != null) ongoingSwitch.setChecked(false);}, null);
                    }
                    else if (presenter != null) presenter.updateOngoingEnabled(isChecked);
                }
            });
        }

        View layoutTypeBtn = findViewById(R.id.setting_layout_type);
        if (layoutTypeBtn != null) layoutTypeBtn.setOnClickListener(v -> showStylePicker());

        View displayLocationBtn = findViewById(R.id.setting_display_location);
        if (displayLocationBtn != null) displayLocationBtn.setOnClickListener(v -> showLocationPicker());

        View statusBarInfoBtn = findViewById(R.id.setting_information_appear_on_status_bar);
        if (statusBarInfoBtn != null) statusBarInfoBtn.setOnClickListener(v -> showStatusBarInfoPicker());

        View disableBtn = findViewById(R.id.view_disable);
        if (disableBtn != null) disableBtn.setOnClickListener(v -> ListUtils.showMessage(this, R.string.msg_enable_ongoing_notification));
    }

    // ==================== Dialogs ====================

    private void showLocationPicker() {
        if (activeDialog != null && activeDialog.isShowing()) return;

        List<String> items = new ArrayList<>();
        for (LocationItem loc : locations) items.add(loc.name);
        // indexOf relies on LocationItem equality; for locations [A, B, C] with B current it gives
        // 1, and it gives -1 if the current item is not in the list.
        int selectedIndex = currentLocation != null ? locations.indexOf(currentLocation) : 0;

        activeDialog = new MaterialDialog.Builder(this)
                .title(R.string.lbl_display_location)
                .items(items)
                .itemsCallbackSingleChoice(selectedIndex, (dialog, itemView, which, text) -> false)
                .negativeText(R.string.lbl_cancel)
                .positiveText(R.string.lbl_done)
                .onPositive((dialog, which) -> {
                    int index = dialog.getSelectedIndex();
                    // Guards against a confirm with nothing selected (-1) or a list that changed
                    // while the dialog was open.
                    if (index < 0 || index >= locations.size()) return;
                    LocationItem loc = locations.get(index);
                    showLocation(loc);
                    // The id is kept as a string but must parse as a long here.
                    if (presenter != null) presenter.updateDisplayLocation(Long.parseLong(loc.id));
                })
                .show();
    }

    private void showStatusBarInfoPicker() {
        if (activeDialog != null && activeDialog.isShowing()) return;

        // infoTypes and displayValues are parallel, so index i is both the stored key and its
        // label.
        List<String> infoTypes = new ArrayList<>();
        infoTypes.add("temperature");
        infoTypes.add("conditions");

        List<String> displayValues = new ArrayList<>();
        displayValues.add(getString(R.string.lbl_temperature));
        displayValues.add(getString(R.string.lbl_conditions));

        // Preselects the entry matching the current key, e.g. "conditions" gives 1.
        int selectedIndex = infoTypes.indexOf(statusBarInfoType);

        activeDialog = new MaterialDialog.Builder(this)
                .title(R.string.lbl_display_location)
                .items(displayValues)
                .itemsCallbackSingleChoice(selectedIndex, (dialog, itemView, which, text) -> false)
                .negativeText(R.string.lbl_cancel)
                .positiveText(R.string.lbl_done)
                .onPositive((dialog, which) -> {
                    String selected = infoTypes.get(dialog.getSelectedIndex());
                    setInfoAppearOnStatusBar(selected);
                    if (presenter != null) presenter.updateInfoAppearOnStatusBar(selected);
                })
                .show();
    }

    private void showStylePicker() {
        if (activeDialog != null && activeDialog.isShowing()) return;

        // Parallel to items below; an index picked in the dialog maps to the style at the same
        // position.
        List<NotificationStyle> styles = new ArrayList<>();
        styles.add(NotificationStyle.NORMAL);
        styles.add(NotificationStyle.DAILY);
        styles.add(NotificationStyle.HOURLY);

        List<String> items = new ArrayList<>();
        items.add(getString(R.string.lbl_normal));
        items.add(getString(R.string.lbl_daily));
        items.add(getString(R.string.lbl_hourly));

        int selectedIndex = styles.indexOf(notificationStyle);

        activeDialog = new MaterialDialog.Builder(this)
                .title(R.string.lbl_ongoing_notification_style)
                .items(items)
                .itemsCallbackSingleChoice(selectedIndex, (dialog, itemView, which, text) -> false)
                .negativeText(R.string.lbl_cancel)
                .positiveText(R.string.lbl_done)
                .onPositive((dialog, which) -> {
                    NotificationStyle style = styles.get(dialog.getSelectedIndex());
                    setLayoutStyle(style);
                    if (presenter != null) presenter.updateLayoutStyle(style);
                })
                .show();
    }

    // ==================== View Implementation ====================

    private void showLocation(@Nullable LocationItem location) {
        // Stored even when null, so the location picker then falls back to preselecting index 0.
        currentLocation = location;
        if (displayLocationText != null && location != null) {
            displayLocationText.setText(location.name);
        }
        if (location == null) {
            // Placeholder text while no location is known.
            if (displayLocationText != null) displayLocationText.setText("...");
        }
    }

    @Override
    public void onLocationsLoaded(@Nullable LocationItem currentLocation, List<? extends LocationItem> locations) {
        // Contents are replaced rather than the reference, keeping the final field and any later
        // picker in step with the newest data.
        this.locations.clear();
        this.locations.addAll(locations);
        showLocation(currentLocation);
    }

    @Override
    public void setOngoingEnabled(boolean enabled) {
        // setChecked fires the switch listener; see its comparison with the stored setting.
        if (ongoingSwitch != null) ongoingSwitch.setChecked(enabled);
        // When enabled, the overlay is hidden so the option rows can be tapped; when disabled, it
        // is shown and catches taps.
        if(enabled){
            if(disableView!=null) disableView.setVisibility(View.GONE);
        }
        else {
            if(disableView!=null) disableView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setLayoutStyle(NotificationStyle layoutStyle) {
        // Saved first so the style picker preselects it next time, even if the label view is
        // absent.
        this.notificationStyle = layoutStyle;
        if (layoutTypeText != null) {
            String text;
            switch (layoutStyle) {
                case NORMAL:
                    text = getString(R.string.lbl_normal);
                    break;
                case DAILY:
                    text = getString(R.string.lbl_daily);
                    break;
                case HOURLY:
                    text = getString(R.string.lbl_hourly);
                    break;
                // Reached only for a style other than the three listed, which fails loudly instead
                // of showing a stale label.
                default:
                    throw new NoWhenBranchMatchedException();
            }
            layoutTypeText.setText(text);
        }
    }

    @Override
    public void setInfoAppearOnStatusBar(String infoAppearOnStatusBar) {
        // Any unknown key is stored as given but shown with the temperature label.
        this.statusBarInfoType = infoAppearOnStatusBar;
        if (statusBarInfoText != null) {
            String text;
            if ("temperature".equals(infoAppearOnStatusBar)) {
                text = getString(R.string.lbl_temperature);
            } else if ("conditions".equals(infoAppearOnStatusBar)) {
                text = getString(R.string.lbl_conditions);
            } else {
                text = getString(R.string.lbl_temperature);
            }
            statusBarInfoText.setText(text);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 1109, and only on API 33 or later, where POST_NOTIFICATIONS is
        // a runtime permission.
        if (1109 == requestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionHelper.hasNotificationPermission(this)) {

                // Stored as the inverse of the rationale flag: after a denial, a false rationale
                // means the system will not ask again.
                AppSettings.setPostNotificationNotAskedAgain(this,!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS));

                boolean shouldShowRationale = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);

                if (!shouldShowRationale) {
                    LogUtils.d("POST_NOTIFICATIONS Denied - neverAskAgainSelected");
                }
                // On denial the switch is reset; the setting itself is not changed here.
                if (ongoingSwitch != null) ongoingSwitch.setChecked(false);
            } else {
                // On grant the switch is checked and the change is sent to the presenter directly.
                if (ongoingSwitch != null) ongoingSwitch.setChecked(true);
                if (presenter != null) presenter.updateOngoingEnabled(true);
            }
        }
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        // Rechecks whether notifications are actually enabled and forwards that result, so the
        // stored setting follows the real permission state.
        if (PermissionHelper.getInstance().areNotificationsEnabled(this)) {
            if (presenter != null) presenter.updateOngoingEnabled(true);
        } else {
            if (presenter != null) presenter.updateOngoingEnabled(false);
        }
    }

}
