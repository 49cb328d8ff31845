/*
 * Shows the user's saved locations in a list, lets them switch the current-location entry on or
 * off, add a location, and select several locations to delete. The activity binds its views,
 * creates a presenter that loads the locations, and receives state back through setLocations,
 * setCurrentLocationChecked and setEditable. The adapter reports taps and single removals through
 * the listener callbacks. Actions that need the network check connectivity first and otherwise
 * show a dialog that can open Wi-Fi settings.
 */
package com.studio.weather.ui.mylocation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.ui.search.SearchLocationActivity;

import common.ListUtils;
import common.Logger;

import app.analytics.AnalyticsLogger;
import app.settings2.AppSettings;
import app.util.WeatherUtils;
import app.widget.WidgetUpdater;

import presenter.MyLocationPresenter;
import presenter.MyLocationView;

import adapter.LocationAdapter;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import ui.base.BaseActivity;

public class MyLocationActivity extends BaseActivity implements MyLocationView, LocationAdapter.LocationAdapterListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cb_current_location)
    AppCompatCheckBox cbCurrentLocation;
    @BindView(R.id.iv_select_all_location)
    ImageView ivSelectAllLocation;
    @BindView(R.id.iv_delete_location_selected)
    ImageView ivDeleteLocationSelected;
    @BindView(R.id.iv_edit_my_location)
    ImageView ivEditMyLocation;
    @BindView(R.id.rv_my_location)
    RecyclerView rvMyLocation;
    @BindView(R.id.fr_bottom_banner)
    ViewGroup frBottomBanner;
    @BindView(R.id.iv_dark_background)
    ImageView ivDarkBackground;
    @BindView(R.id.iv_add_location)
    AppCompatImageView ivAddLocation;
    @BindView(R.id.tv_add_location)
    TextView tvAddLocation;
    @BindView(R.id.iv_current_location)
    ImageView ivCurrentLocation;
    @BindView(R.id.tv_current_location)
    TextView tvCurrentLocation;
    @BindView(R.id.iv_bg_my_location)
    ImageView ivBgLocation;

    /**
     * Holds the activity itself and is used for the presenter, the adapter, dialogs and string
     * lookups.
     */
    private Context context;

    private MyLocationPresenter presenter;

    private LocationAdapter adapter;

    /**
     * The adapter receives this same list instance in init, so setLocations refills it in place
     * instead of replacing it; a new list assigned here would not be seen by the adapter.
     */
    private List<Address> locations = new ArrayList<>();
    /**
     * True while the list is in multi-select mode; flipped by the edit button and forced back to
     * false by setEditable(false).
     */
    private boolean editMode = false;
    /**
     * Only setCurrentLocationChecked changes this value. Checkbox events are compared against it,
     * and onBackPressed reads it.
     */
    private boolean currentLocationEnabled = true;

    /**
     * Both dialogs are kept so that a repeated request does not open a second copy while one is
     * still showing.
     */
    private MaterialDialog noConnectionDialog;
    private MaterialDialog deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_location);
        // Views must be bound before init runs, because init reads them at once.
        ButterKnife.bind(this);

        context = this;
        presenter = new MyLocationPresenter(context);
        // The view is attached before loadLocations so that loaded results have a view to reach.
        presenter.attachView(this);

        init();
        presenter.loadLocations();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected ViewGroup provideAdContainer() {
        return frBottomBanner;
    }

    private void init() {
        // Called before the adapter exists; with editMode false it only resets icons and hides the
        // select-all and delete controls.
        updateEditModeViews();
        adapter = new LocationAdapter(context, locations, false, this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvMyLocation.setLayoutManager(linearLayoutManager);
        rvMyLocation.setItemAnimator(new DefaultItemAnimator());
        rvMyLocation.setAdapter(adapter);

        // Dark theme swaps in white icons and text, tints the header and toolbar, and loads the
        // dark background image; otherwise the background image view is hidden.
        if (AppSettings.isDarkBackgroundEnabled(context)) {
            ivDarkBackground.setVisibility(View.VISIBLE);
            ivAddLocation.setImageResource(R.drawable.ic_add_white_24dp);
            ivCurrentLocation.setImageResource(R.drawable.ic_location_white);
            tvAddLocation.setTextColor(Color.WHITE);
            tvCurrentLocation.setTextColor(Color.WHITE);

            ivBgLocation.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_toolbar_dark_color));
            WeatherUtils.loadImageWithFallback(context, R.drawable.bg_dark_background, ivDarkBackground);
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_toolbar_dark_color));
        } else {
            ivDarkBackground.setVisibility(View.GONE);
        }
        // Toolbar navigation goes through onBackPressed, so the at-least-one-location check also
        // applies to it.
        this.toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
    }

    @OnCheckedChanged(R.id.cb_current_location)
    void onCurrentLocation(CompoundButton buttonView, boolean isChecked) {
        // setCurrentLocationChecked and the offline revert below both call setChecked, which fires
        // this handler again; this comparison ignores those echoes. Example: enabled is true and
        // the user unchecks while offline, so isChecked is false, the dialog opens and
        // setChecked(true) fires again with true, which equals the field and does nothing.
        if (isChecked != currentLocationEnabled) {
            if (ListUtils.isNetworkConnected(context)) {
                // currentLocationEnabled is not changed here; it follows only when the presenter
                // calls setCurrentLocationChecked.
                presenter.updateCurrentLocation(isChecked);
            } else {
                showNoConnectionDialog();
                // Revert the toggle while offline
                cbCurrentLocation.setChecked(!isChecked);
            }
        }
    }

    @Override
    public void setCurrentLocationChecked(boolean isChecked) {
        // The field is set before the checkbox, so the change event this causes matches it and is
        // skipped by onCurrentLocation.
        currentLocationEnabled = isChecked;
        cbCurrentLocation.setChecked(isChecked);
    }

    @Override
    public void setLocations(ArrayList<Address> locations) {
        // Clearing and refilling keeps the list that the adapter shares.
        this.locations.clear();
        this.locations.addAll(locations);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.ll_add_my_location)
    void addLocation() {
        if (ListUtils.isNetworkConnected(context)) {
            context.startActivity(new Intent(this, SearchLocationActivity.class));
        } else {
            showNoConnectionDialog();
        }
    }

    @OnClick(R.id.iv_edit_my_location)
    void onEditLocation() {
        toggleSelectionMode();
    }

    private void toggleSelectionMode() {
        // Flips the mode, passes it to the adapter and redraws the controls; the hint toast
        // appears only when entering selection mode.
        editMode = !editMode;
        adapter.setSelectionMode(editMode);
        updateEditModeViews();
        if (editMode) {
            ListUtils.showToast(context, context.getString(R.string.lbl_select_items_to_delete));
        }
    }

    /**
     * In selection mode the edit icon becomes a close icon and the select-all and delete buttons
     * appear; otherwise both are hidden.
     */
    public void updateEditModeViews() {
        if (editMode) {
            ivEditMyLocation.setImageResource(R.drawable.ic_close);
            ivSelectAllLocation.setVisibility(View.VISIBLE);
            ivDeleteLocationSelected.setVisibility(View.VISIBLE);
        } else {
            ivEditMyLocation.setImageResource(R.drawable.ic_playlist_add_check_white);
            ivSelectAllLocation.setVisibility(View.GONE);
            ivDeleteLocationSelected.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_select_all_location)
    void onSelectAllLocation() {
        adapter.selectAll();
    }

    @OnClick(R.id.iv_delete_location_selected)
    void onDeleteLocationsSelected() {
        // With nothing selected, a toast is shown instead of the confirmation dialog.
        if (!adapter.getSelectedItems().isEmpty()) {
            showDeleteDialog();
        } else {
            ListUtils.showToast(context, context.getString(R.string.lbl_alert_item_selected_empty));
        }
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    public void showDeleteDialog() {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            return;
        }

        // The message depends on the selection count: exactly one item uses the single-address
        // text, while two or more, for example three, use the multiple-location text.
        int idMessageId = R.string.lbl_confirm_delete_multiple_location;
        if (adapter.getSelectedItems().size() == 1) {
            idMessageId = R.string.dialog_msg_delete_address;
        }

        deleteDialog = new MaterialDialog.Builder(context)
                .content(idMessageId)
                .negativeText(R.string.lbl_cancel)
                .positiveText(R.string.dialog_button_delete)
                .onPositive((materialDialog, dialogAction) ->
                        MyLocationActivity.this.deleteAllLocations(materialDialog, dialogAction))
                .build();

        try {
            deleteDialog.show();
        } catch (Exception e) {

        }
    }

    // Removes every selected location and clears the selection
    private void deleteAllLocations(MaterialDialog dialog, DialogAction which) {
        // The selection is copied before the adapter's list is cleared, and the copy is then
        // drained from the front, with each address passed to the presenter for deletion.
        List<Address> listAddresses = new ArrayList<>();
        listAddresses.addAll(adapter.getSelectedItems());
        adapter.getSelectedItems().clear();
        while (!listAddresses.isEmpty()) {
            Address address = listAddresses.get(0);
            listAddresses.remove(0);
            presenter.deleteLocation(address);
        }
    }

    // Returns the chosen address to the caller so it can navigate to its page
    @Override
    public void onLocationSelected(String address) {
        // When online, the chosen address name and an action extra go into the result intent under
        // result code 221 and the activity finishes; offline, only the dialog is shown.
        if (ListUtils.isNetworkConnected(context)) {
            showProgress();
            Intent broadcast = new Intent("com.smartapps.studio.weather.RECEIVER_APPLICATION");
            broadcast.putExtra("action", "com.smartapps.studio.weather.NAVIGATE_PAGE");
            broadcast.putExtra("address_name", address);
            setResult(221, broadcast);
            finish();
        } else {
            showNoConnectionDialog();
        }
    }

    @Override
    public void onLocationRemoved(Address address) {
        // A single removal from the adapter is deleted through the presenter, then any home-screen
        // widgets are refreshed and the event is logged.
        presenter.deleteLocation(address);
        WidgetUpdater.updateWidgetsIfPresent(getContext());
        AnalyticsLogger.logEvent("remove_location");
    }

    public void showNoConnectionDialog() {
        // The same guard as in showDeleteDialog keeps at most one connection dialog open.
        if (noConnectionDialog != null && noConnectionDialog.isShowing()) {
            return;
        }

        String message = context.getString(R.string.lbl_alert_not_connect);

        noConnectionDialog = new MaterialDialog.Builder(context)
                .content(message)
                .negativeText(context.getString(R.string.lbl_cancel))
                .positiveText(context.getString(R.string.lbl_turn_on))
                .onPositive((materialDialog, dialogAction) ->
                        MyLocationActivity.this.openWifiSettings(materialDialog, dialogAction))
                .build();
        // A failure to show the dialog is logged, not thrown.
        try {
            noConnectionDialog.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void openWifiSettings(MaterialDialog dialog, DialogAction which) {
        // The positive button opens the system Wi-Fi settings screen with request code 800.
        this.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 800);
    }

    @Override
    public void onBackPressed() {
        // Leaving is refused while there are no saved locations and the current location is off,
        // so at least one location source remains; a message is shown instead of finishing.
        if (this.locations.isEmpty() && !currentLocationEnabled) {
            showMessage(context.getString(R.string.lbl_alert_add_least_one_location));
        } else {
            finish();
        }
    }

    @Override
    public void setEditable(boolean isEditable) {
        // When editing is not allowed, the edit button is hidden and selection mode is forced off
        // in both the field and the adapter. Allowing edits only shows the button and leaves the
        // mode as it was.
        if (!isEditable) {
            ivEditMyLocation.setVisibility(View.GONE);
            editMode = false;
            adapter.setSelectionMode(false);
            updateEditModeViews();
        } else {
            ivEditMyLocation.setVisibility(View.VISIBLE);
        }
    }
}
