/*
 * Adapter that shows one column per DataDay: weekday, date, weather icon and precipitation chance.
 * Each holder formats the day's time in the adapter's timeZone and picks the snow or rain colour
 * from the precipitation type. A tap on the weekday asks the listener to open the hourly view for
 * that day. timeZone and referenceTime are read when rows are bound or tapped, so the setters
 * affect later binds and taps.
 */
package com.studio.weather.ui.main.weather.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listeners.AddressSelectListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DateFormatUtils;
import app.util.WeatherDisplayHelper;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.weather.DataDay;
import com.dravalor.theme.customview.themeview.ThemeIconImageView;

import java.util.List;

import ui.base.BaseViewHolder;

public class AdapterDailyWeatherLive extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context context;
    /**
     * Held by reference. getItemCount reports its current size.
     */
    private List<DataDay> days;
    private int timeZone;
    /**
     * May be null, in which case taps on the weekday do nothing.
     */
    private AddressSelectListener listener;

    public AdapterDailyWeatherLive(Context context, List<DataDay> days, int timeZone, AddressSelectListener listener) {
        this.context = context;
        this.days = days;
        this.timeZone = timeZone;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.adapter_daily_weather_live, parent, false);
        return new AdapterDailyWeatherLive.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * Inner class, so it reads the adapter's days, context, listener, timeZone and referenceTime
     * directly.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_daily_day_of_week)
        TextView tvDailyDayOfWeek;
        @BindView(R.id.tv_daily_date)
        TextView tvDailyDate;
        @BindView(R.id.iv_summary)
        ThemeIconImageView ivSummary;
        @BindView(R.id.iv_chance_of_rain)
        ImageView ivChanceOfRain;
        @BindView(R.id.tv_chance_of_rain)
        TextView tvChanceOfRain;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onDayClick(DataDay day, View view) {
            if (listener != null) {
                // Passes referenceTime and timeZone as they are at tap time, not as they were when
                // the row was bound.
                listener.openHourlyByTime(referenceTime, day.getTime(), timeZone);
            }
        }

        @Override
        protected void onBind() {

        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // day.getTime() is taken as seconds and multiplied by 1000 for milliseconds. The
            // weekday is abbreviated and upper-cased, for example "MON", then underlined through
            // HTML.
            DataDay day = days.get(position);

            //Date of week
            String dayOfWeek = DateFormatUtils.formatPattern(day.getTime() * 1000L, timeZone, "EEE").toUpperCase();
            tvDailyDayOfWeek.setText(Html.fromHtml("<u>" + dayOfWeek + "</u>"));

            //Date
            String date = DateFormatUtils.formatPattern(day.getTime() * 1000L, timeZone, "MM/dd");
            // The pattern gives month and day, for example "03/07".
            tvDailyDate.setText(date);

            //Summary
            ivSummary.withIconResId(12).setWeatherStatus(day.getIcon());

            //Chance of rain
            StringBuilder sb = new StringBuilder();
            // The probability is a decimal string. For example, "0.5" becomes 50 and displays
            // "50%", and the int cast truncates. An unparseable string displays " 0%", with a
            // leading space.
            try {
                sb.append((int) (Double.parseDouble(day.getPrecipProbability()) * 100));
            } catch (NumberFormatException e) {
                sb.append(" 0");
            }
            sb.append("%");
            tvChanceOfRain.setText(sb.toString());

            // Only "snow" or "sleet", in any letter case, gets the snow colour. Any other type, an
            // empty string or null uses the rain colour, because TextUtils.isEmpty treats null as
            // empty.
            if (!TextUtils.isEmpty(day.getPrecipType())) {
                if (day.getPrecipType().equalsIgnoreCase("snow") || day.getPrecipType().equalsIgnoreCase("sleet")) {
                    tvChanceOfRain.setTextColor(context.getResources().getColor(R.color.chance_of_snow_color));
                } else {
                    tvChanceOfRain.setTextColor(context.getResources().getColor(R.color.chance_of_rain_color));
                }
            } else {
                tvChanceOfRain.setTextColor(context.getResources().getColor(R.color.chance_of_rain_color));
            }

            //Icon type
            ivChanceOfRain.setImageResource(WeatherDisplayHelper.getPrecipIcon(context, day.getPrecipType()));

            // The listener is set again on each bind, so a recycled column opens the day it
            // currently shows.
            tvDailyDayOfWeek.setOnClickListener((view -> onDayClick(day, view)));

        }

    }

    /**
     * Only forwarded to the listener when a tap happens, so no rebind is needed.
     */
    public void setReferenceTime(long referenceTime) {
        this.referenceTime = referenceTime;
    }

    /**
     * Rows that are already bound keep their old date text until they are bound again.
     */
    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }


    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * Stays 0 until setReferenceTime is called.
     */
    private long referenceTime = 0;
}
