/*
 * Adapter for a daily forecast list. Each row shows the full weekday, a weather icon, min and max
 * temperatures, and the precipitation chance. The adapter owns its list: setDays diffs the new
 * days against it and dispatches only the changes. Temperatures are treated as Fahrenheit and
 * converted to Celsius unless the settings select Fahrenheit. A tap on the row calls the
 * listener's daily-details action, and a tap on the weekday calls its hourly action for that day.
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
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import listeners.AddressSelectListener;

import items.DayDiffCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.settings2.AppSettings;
import app.util.DateFormatUtils;
import app.util.WeatherDisplayHelper;
import app.util.WeatherUtils;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.weather.DataDay;
import com.dravalor.theme.customview.themeview.ThemeIconImageView;

import java.util.ArrayList;
import java.util.List;

import ui.base.BaseViewHolder;

public class AdapterWeatherDay extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context context;

    /**
     * The adapter's own copy, replaced only through setDays, so each diff compares against what
     * the adapter last showed.
     */
    private final List<DataDay> days = new ArrayList<>();
    /**
     * Null until setListener is called. Until then, taps are ignored.
     */
    private AddressSelectListener listener;
    private long referenceTime = 0;
    private int timeZone;

    public AdapterWeatherDay(Context context, int timeZone) {
        this.context = context;
        this.timeZone = timeZone;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_daily, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_day_item)
        public TextView tvDay;
        @BindView(R.id.tv_min_temperature_daily_item)
        public TextView tvMinTemperature;
        @BindView(R.id.tv_max_temperature_daily_item)
        public TextView tvMaxTemperature;
        @BindView(R.id.iv_summary)
        public ThemeIconImageView ivSummary;
        @BindView(R.id.iv_chance_of_rain)
        ImageView ivChanceOfRain;
        @BindView(R.id.tv_chance_of_rain)
        TextView tvChanceOfRain;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onHeaderClick(View view) {
            if (listener != null) {
                // Reads referenceTime at tap time.
                listener.openDailyDetails(referenceTime);
            }
        }

        private void onDayClick(DataDay day, View view) {
            if (listener != null) {
                // Sends the tapped day's time, plus referenceTime and timeZone as they are at tap
                // time.
                listener.openHourlyByTime(referenceTime, day.getTime(), timeZone);
            }
        }

        @Override
        protected void onBind() {

        }

        @Override
        public void bind(int position) {
            super.bind(position);

            DataDay day = days.get(position);

            //Date of week
            String dayOfWeek = DateFormatUtils.formatPattern(day.getTime() * 1000L, timeZone, "EEEE");
            // Full weekday name, for example "Monday", underlined through HTML.
            tvDay.setText(Html.fromHtml("<u>" + dayOfWeek + "</u>"));

            //Summary
            ivSummary.withIconResId(12).setWeatherStatus(day.getIcon());
            long minTemperature, maxTemperature;

            // Math.round returns a long and rounds halves up. For example, 71.5 becomes 72 and
            // -0.5 becomes 0. In Celsius mode, conversion happens before rounding.
            if (AppSettings.isFahrenheit(context)) {
                //°F
                minTemperature = Math.round(day.getTemperatureMin());
                maxTemperature = Math.round(day.getTemperatureMax());
                tvMinTemperature.setText(String.format("%s°", WeatherUtils.padTwoDigits(minTemperature)));
                tvMaxTemperature.setText(String.format("%s°", WeatherUtils.padTwoDigits(maxTemperature)));

            } else {
                //°C
                minTemperature = Math.round(WeatherUtils.fahrenheitToCelsius(day.getTemperatureMin()));
                maxTemperature = Math.round(WeatherUtils.fahrenheitToCelsius(day.getTemperatureMax()));
                tvMinTemperature.setText(String.format("%s°", WeatherUtils.padTwoDigits(minTemperature)));
                tvMaxTemperature.setText(String.format("%s°", WeatherUtils.padTwoDigits(maxTemperature)));
            }

            //Chance of rain
            StringBuilder sb = new StringBuilder();
            try {
                // For example, "0.5" shows "50%", and the cast truncates. An unparseable string
                // shows " 0%", with a leading space.
                sb.append((int) (Double.parseDouble(day.getPrecipProbability()) * 100));
            } catch (NumberFormatException e) {
                sb.append(" 0");
            }
            sb.append("%");
            tvChanceOfRain.setText(sb.toString());

            // Snow or sleet, in any case, gets the snow colour. Everything else, including an
            // empty or null type, gets the rain colour.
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

            // Both listeners are reset on each bind for the day the holder now shows. The weekday
            // label handles its own taps, so tapping it opens hourly details, while taps elsewhere
            // in the row open daily details.
            itemView.setOnClickListener((view -> onHeaderClick(view)));
            tvDay.setOnClickListener((view -> onDayClick(day, view)));
        }

    }

    /**
     * Only read when a row is tapped.
     */
    public void setReferenceTime(long referenceTime) {
        this.referenceTime = referenceTime;
    }

    public void setListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Only rows bound after this call use the new zone for the weekday.
     */
    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setDays(List<DataDay> days) {
        // The diff is computed before the list is cleared, because this.days is passed to the
        // callback by reference. Clearing first would diff against an empty list. The true
        // argument turns on move detection, and the work runs on the calling thread.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DayDiffCallback(days, this.days), true);
        this.days.clear();
        // addAll copies the elements, so later changes to the caller's list do not reach the
        // adapter.
        this.days.addAll(days);
        // Updates are dispatched after the contents are replaced, so RecyclerView's follow-up
        // calls to getItemCount and bind see the new days.
        diffResult.dispatchUpdatesTo(this);
    }


    @Override
    public int getItemCount() {
        return days.size();
    }
}
