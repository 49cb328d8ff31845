/*
 * Shows the hourly forecast as a RecyclerView list, one row per DataHour. updateHours replaces the
 * list through a DiffUtil pass, and each ViewHolder reads its row from that shared list in bind.
 * bind formats the time, icon, temperature and chance of precipitation for the row. Display
 * settings such as 12-hour time and Fahrenheit are read from AppSettings on every bind. The time
 * offset, click timestamp and chart flag are adapter fields whose setters do not redraw rows, so a
 * change shows on the next bind.
 */
package com.studio.weather.ui.main.weather.adapters;

import listeners.AddressSelectListener;

import common.ListUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.settings2.AppSettings;
import app.util.WeatherDisplayHelper;
import app.util.WeatherUtils;

import items.DataDiffCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.weather.DataHour;
import com.dravalor.theme.customview.themeview.ThemeIconImageView;

import java.util.ArrayList;
import java.util.List;

import ui.base.BaseViewHolder;

public class AdapterWeatherHour extends RecyclerView.Adapter<BaseViewHolder> {
    private final List<DataHour> hours = new ArrayList<>();
    /**
     * One timestamp serves the whole adapter: a click on any row reports this value, not that
     * row's own time.
     */
    private long timestamp = 0;
    protected Context context;
    private AddressSelectListener selectionListener;
    /**
     * Offset used to format each row's time; it is passed to ListUtils.formatTimeWithOffset with
     * the time in milliseconds.
     */
    private int timeOffset;
    /** The page's strip draws the temperatures in its chart, so its rows leave them out. */
    private boolean temperatureInChart;

    public AdapterWeatherHour(Context context, int offset) {
        this.context = context;
        timeOffset = offset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hourly, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setTimestamp(long value) {
        timestamp = value;
    }

    public void setSelectionListener(AddressSelectListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setTimeOffset(int offset) {
        timeOffset = offset;
    }

    public void setTemperatureInChart(boolean temperatureInChart) {
        this.temperatureInChart = temperatureInChart;
    }

    public void updateHours(List<DataHour> newHours) {
        // The callback is built on the live hours list, so the diff must be computed before that
        // list is cleared and refilled; the true argument also detects moved items.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DataDiffCallback(newHours, hours), true);

        hours.clear();
        hours.addAll(newHours);

        // Dispatched after the contents change, so getItemCount already returns the new size when
        // RecyclerView applies the updates.
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tvHourItem)
        public TextView tvHour;

        @BindView(R.id.tvHourTypeItem)
        public TextView tvHourType;

        @BindView(R.id.tv_temperature)
        public TextView tvTemperature;

        @BindView(R.id.tv_temperature_type)
        public TextView tvTemperatureType;

        @BindView(R.id.iv_summary)
        public ThemeIconImageView ivSummary;

        @BindView(R.id.ll_item_hourly_temp)
        public View llHourlyTemp;

        @BindView(R.id.iv_chance_of_rain)
        ImageView ivChanceOfRain;
        @BindView(R.id.tv_chance_of_rain)
        TextView tvChanceOfRain;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onItemClick(View view) {
            if (selectionListener != null) {
                selectionListener.openHourlyDetails(timestamp);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(int pos) {
            super.bind(pos);
            DataHour item = hours.get(pos);
            // getTime is in seconds, hence the factor of 1000. The 24-hour text and the empty
            // suffix are the defaults that a recycled row is reset to.
            tvHour.setText(ListUtils.formatTimeWithOffset(item.getTime() * 1000L, timeOffset, "HH:mm"));
            tvTemperatureType.setText(AppSettings.getTemperatureUnit(context));
            tvHourType.setText(""); // default
            if (AppSettings.is12HourFormat(context)) {
                tvHour.setText(ListUtils.formatTimeWithOffset(item.getTime() * 1000L, timeOffset, "hh:mm"));
                tvHourType.setText(ListUtils.formatTimeWithOffset(item.getTime() * 1000L, timeOffset, "a"));
            }

            // The HH pattern yields 00 to 23, and that hour of day is passed to withIconResId
            // along with the icon name.
            int hourOfDay = Integer.parseInt(ListUtils.formatTimeWithOffset(item.getTime() * 1000L, timeOffset, "HH"));
            // summary icon
            ivSummary.withIconResId(hourOfDay)
                    .setWeatherStatus(item.getIcon());

            // temperature
            if (AppSettings.isFahrenheit(context)) {
                // The data is in Fahrenheit, so this unit only needs rounding before padTwoDigits
                // formats it.
                tvTemperature.setText(WeatherUtils.padTwoDigits(Math.round(item.getTemperature())) + "");
            } else {
                // convert unit from F -> C
                tvTemperature.setText(WeatherUtils.padTwoDigits(Math.round(WeatherUtils.fahrenheitToCelsius(item.getTemperature()))) + "");
            }
            if (temperatureInChart) {
                llHourlyTemp.setVisibility(View.GONE);
            }

            // The listener is set again on every bind because holders are recycled across
            // positions.
            itemView.setOnClickListener(this::onItemClick);

            StringBuilder chanceOfRain = new StringBuilder();
            try {
                // The probability is a fraction scaled to percent and truncated by the int cast:
                // 0.375 gives 37, shown as 37%.
                chanceOfRain.append((int) (item.getPrecipProbability() * 100));
            } catch (NumberFormatException e) {
                chanceOfRain.append(" 0");
            }
            chanceOfRain.append("%");
            tvChanceOfRain.setText(chanceOfRain.toString());

            // Snow or sleet, in any letter case, picks the snow color. A null or empty type falls
            // back to the rain color.
            if (!TextUtils.isEmpty(item.getPrecipType()) && (item.getPrecipType().equalsIgnoreCase("snow") || item.getPrecipType().equalsIgnoreCase("sleet"))) {
                tvChanceOfRain.setTextColor(context.getResources().getColor(R.color.chance_of_snow_color));
            } else {
                tvChanceOfRain.setTextColor(context.getResources().getColor(R.color.chance_of_rain_color));
            }

            // getPrecipIcon receives the type as it is, including a null or empty one.
            ivChanceOfRain.setImageResource(WeatherDisplayHelper.getPrecipIcon(context, item.getPrecipType()));
        }
    }
}
