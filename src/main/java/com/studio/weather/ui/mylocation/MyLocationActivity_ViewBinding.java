/*
 * Connects MyLocationActivity's view fields and handler methods to the views of a given layout
 * root. The constructor looks up each required view by id, casts it to the field's type and
 * attaches listeners that forward checkbox changes and clicks to the activity's handlers. Views
 * that get listeners are also kept here. unbind reverses all of this: it nulls the activity's view
 * fields, removes the listeners and drops the references, and it succeeds only once.
 */
package com.studio.weather.ui.mylocation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;

public class MyLocationActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind runs; null afterwards marks the bindings as cleared.
     */
    private MyLocationActivity target;

    /**
     * These views are kept only so that unbind can remove their listeners.
     */
    private View viewCurrentLocation;

    private View viewDeleteLocationSelected;

    private View viewAddMyLocation;

    private View viewSelectAllLocation;

    private View viewEditMyLocation;

    public MyLocationActivity_ViewBinding(MyLocationActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails when the id is absent; the description string names the field or
        // method in that failure.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.cb_current_location, "field 'cbCurrentLocation' and method 'onCurrentLocation'");
        // castView checks that the found view has the expected type before it is assigned to the
        // activity's field.
        target.cbCurrentLocation = Utils.castView(view, R.id.cb_current_location, "field 'cbCurrentLocation'", AppCompatCheckBox.class);
        this.viewCurrentLocation = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCurrentLocation(buttonView, isChecked);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_select_all_location, "field 'ivSelectAllLocation' and method 'onSelectAllLocation'");
        target.ivSelectAllLocation = Utils.castView(view, R.id.iv_select_all_location, "field 'ivSelectAllLocation'", ImageView.class);
        this.viewSelectAllLocation = view;
        // The debouncing listener drops rapid repeat clicks, so one tap triggers select-all only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectAllLocation();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_delete_location_selected, "field 'ivDeleteLocationSelected' and method 'onDeleteLocationsSelected'");
        target.ivDeleteLocationSelected = Utils.castView(view, R.id.iv_delete_location_selected, "field 'ivDeleteLocationSelected'", ImageView.class);
        this.viewDeleteLocationSelected = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteLocationsSelected();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_edit_my_location, "field 'ivEditMyLocation' and method 'onEditLocation'");
        target.ivEditMyLocation = Utils.castView(view, R.id.iv_edit_my_location, "field 'ivEditMyLocation'", ImageView.class);
        this.viewEditMyLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditLocation();
            }
        });

        // These views have no handlers; they are only assigned to the activity's fields.
        target.rvMyLocation = Utils.findRequiredViewAsType(source, R.id.rv_my_location, "field 'rvMyLocation'", RecyclerView.class);
        target.frBottomBanner = Utils.findRequiredViewAsType(source, R.id.fr_bottom_banner, "field 'frBottomBanner'", ViewGroup.class);
        target.ivDarkBackground = Utils.findRequiredViewAsType(source, R.id.iv_dark_background, "field 'ivDarkBackground'", ImageView.class);
        target.ivAddLocation = Utils.findRequiredViewAsType(source, R.id.iv_add_location, "field 'ivAddLocation'", AppCompatImageView.class);
        target.tvAddLocation = Utils.findRequiredViewAsType(source, R.id.tv_add_location, "field 'tvAddLocation'", TextView.class);
        target.ivCurrentLocation = Utils.findRequiredViewAsType(source, R.id.iv_current_location, "field 'ivCurrentLocation'", ImageView.class);
        target.tvCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tv_current_location, "field 'tvCurrentLocation'", TextView.class);
        target.ivBgLocation = Utils.findRequiredViewAsType(source, R.id.iv_bg_my_location, "field 'ivBgLocation'", ImageView.class);

        // This row has a click handler but no matching field in the activity.
        view = Utils.findRequiredView(source, R.id.ll_add_my_location, "method 'addLocation'");
        this.viewAddMyLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addLocation();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is then nulled, so a second call reaches
        // the exception branch.
        MyLocationActivity target = this.target;
        if (target != null) {
            this.target = null;

            target.toolbar = null;
            target.cbCurrentLocation = null;
            target.ivSelectAllLocation = null;
            target.ivDeleteLocationSelected = null;
            target.ivEditMyLocation = null;
            target.rvMyLocation = null;
            target.frBottomBanner = null;
            target.ivDarkBackground = null;
            target.ivAddLocation = null;
            target.tvAddLocation = null;
            target.ivCurrentLocation = null;
            target.tvCurrentLocation = null;
            target.ivBgLocation = null;

            ((CompoundButton) this.viewCurrentLocation).setOnCheckedChangeListener(null);
            this.viewCurrentLocation = null;
            this.viewSelectAllLocation.setOnClickListener(null);
            this.viewSelectAllLocation = null;
            this.viewDeleteLocationSelected.setOnClickListener(null);
            this.viewDeleteLocationSelected = null;
            this.viewEditMyLocation.setOnClickListener(null);
            this.viewEditMyLocation = null;
            this.viewAddMyLocation.setOnClickListener(null);
            this.viewAddMyLocation = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
