/*
 * Connects the five views of one lock-screen hourly row to the fields of its holder, and clears
 * them again. The constructor looks up each view by id under the given root view and stores it in
 * the matching holder field. If a view is missing or has the wrong type, the lookup fails and
 * reports the quoted field name. The unbind method then nulls every field so the holder no longer
 * references the row's views.
 */
package com.studio.weather.ui.lockscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smartapps.studio.weather.R;

public class HourlyLockScreenAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HourlyLockScreenAdapter.ViewHolder holder;

    public HourlyLockScreenAdapter$ViewHolder_ViewBinding(HourlyLockScreenAdapter.ViewHolder holder, View source) {
        this.holder = holder;
        holder.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_time_item_hour_lock_screen, "field 'tvHour'", TextView.class);
        holder.tvHourType = Utils.findRequiredViewAsType(source, R.id.tv_item_hour_type_lock_screen, "field 'tvHourType'", TextView.class);
        holder.ivIconHourly = Utils.findRequiredViewAsType(source, R.id.iv_summary_item_hour_lock_screen, "field 'ivIconHourly'", ImageView.class);
        holder.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature_item_hour_lock_screen, "field 'tvTemperature'", TextView.class);
        holder.tvTemperatureType = Utils.findRequiredViewAsType(source, R.id.tv_temperature_type_item_hour_lock_screen, "field 'tvTemperatureType'", TextView.class);
    }

    @Override
    public void unbind() {
        // The holder is copied locally because the field is nulled before the views are cleared
        // through it.
        HourlyLockScreenAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            // A second unbind lands here, because the first call already set the holder field to
            // null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.tvHour = null;
            holder.tvHourType = null;
            holder.ivIconHourly = null;
            holder.tvTemperature = null;
            holder.tvTemperatureType = null;
        }
    }
}
