/*
 * Supplies a RecyclerView on the lock screen with one row per hourly forecast entry.
 * onCreateViewHolder inflates the row layout, and the holder binds its views through ButterKnife.
 * onBindViewHolder passes the position to the holder, whose bind reads that entry from the shared
 * list and fills in the time, AM/PM marker, icon and temperature according to the app settings.
 * The list and the time zone offset are set once in the constructor and read by every holder
 * through the inner class.
 */
package com.studio.weather.ui.lockscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.weather.DataHour;

import java.util.ArrayList;
import java.util.Locale;

import ui.base.BaseViewHolder;

import app.settings2.AppSettings;

import app.util.WeatherDisplayHelper;
import app.util.WeatherUtils;

public class HourlyLockScreenAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;
    private ArrayList<DataHour> hours;
    /**
     * Passed unchanged to every time-formatting call, so all rows show hours in the same zone.
     */
    private int timeZoneOffset;

    public HourlyLockScreenAdapter(Context context, ArrayList<DataHour> hours, int timeZoneOffset) {
        this.context = context;
        this.hours = hours;
        this.timeZoneOffset = timeZoneOffset;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_houry_lock_screen, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given at construction, and a null list throws here.
        return hours.size();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_time_item_hour_lock_screen)
        TextView tvHour;
        @BindView(R.id.tv_item_hour_type_lock_screen)
        TextView tvHourType;
        @BindView(R.id.iv_summary_item_hour_lock_screen)
        ImageView ivIconHourly;
        @BindView(R.id.tv_temperature_item_hour_lock_screen)
        TextView tvTemperature;
        @BindView(R.id.tv_temperature_type_item_hour_lock_screen)
        TextView tvTemperatureType;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Empty, because bind below does all of the filling.
         */
        @Override
        protected void onBind() {

        }

        @Override
        public void bind(int position) {
            super.bind(position);
            DataHour hour = hours.get(position);
            tvHour.setText(WeatherUtils.formatHourMinute(hour.getTime(),timeZoneOffset,true));
            tvTemperatureType.setText(AppSettings.getTemperatureUnit(context));
            // The marker is cleared first so that a recycled row in 24-hour mode shows no AM/PM
            // left over from an earlier row.
            tvHourType.setText("");
            if(AppSettings.is12HourFormat(context)){
                // In 12-hour mode this overwrites the 24-hour text written just above.
                tvHour.setText(WeatherUtils.formatHourMinute(hour.getTime(),timeZoneOffset,false));
                tvHourType.setText(WeatherUtils.formatAmPm(hour.getTime(),timeZoneOffset));
            }

            // The hour of day in the entry's zone, for example 21 at 9 PM, is formatted with
            // English digits so that parseInt can read it. It is then passed with the icon code to
            // choose the drawable.
            int hourIndex = Integer.parseInt(WeatherUtils.formatDateTimeLocale(hour.getTime(), timeZoneOffset, "HH", Locale.ENGLISH));
            ivIconHourly.setImageResource(WeatherDisplayHelper.parseNumberRaw(hour.getIcon(),hourIndex));

            // The stored temperature is treated as Fahrenheit. It is shown rounded as it is, or
            // converted first: 71.6 becomes 72, or 22 in Celsius.
            if (AppSettings.isFahrenheit(context)) {
                tvTemperature.setText(String.valueOf(WeatherUtils.padTwoDigits(Math.round(hour.getTemperature()))));
            } else {
                tvTemperature.setText(String.valueOf(WeatherUtils.padTwoDigits(Math.round(WeatherUtils.fahrenheitToCelsius(hour.getTemperature())))));
            }
        }
    }
}
