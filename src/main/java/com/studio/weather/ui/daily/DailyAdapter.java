/*
 * Shows one row per day of a forecast list, rendering each day's values as text in the units
 * chosen in the app settings. The adapter keeps the day list it was given, inflates one row layout
 * and leaves binding to its holder. Each time the holder binds, it reads the day at the row
 * position and the current settings. Times are formatted with the stored raw offset, which the
 * owner can replace through setRawOffset.
 */
package com.studio.weather.ui.daily;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.weather.DataDay;

import app.settings2.AppSettings;
import app.util.WeatherDisplayHelper;
import app.util.WeatherUtils;
import ui.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class DailyAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied, so the owner can refill it in place and then notify the
     * adapter; the item count always follows its current size.
     */
    private final List<DataDay> days;
    /**
     * At least one and at most three decimals, e.g. 0.1234 gives "0.123" and 2 gives "2.0"; used
     * for millimetre precipitation.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#0.0##");
    /**
     * Offset passed to every date formatting call; a new value only affects rows bound after it is
     * set.
     */
    private int rawOffset;

    public DailyAdapter(Context context, List<DataDay> days, int rawOffset) {
        this.context = context;
        this.days = days;
        this.rawOffset = rawOffset;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Every holder created by this adapter is a ViewHolder, whose bind reads the day at this
        // position.
        holder.bind(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_data_day, parent, false);
        return new ViewHolder(view);
    }

    public void setRawOffset(int rawOffset) {
        this.rawOffset = rawOffset;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_thumbnail_item)
        ImageView ivThumbnailItem;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_temp_and_summary)
        TextView tvTempAndSummary;
        @BindView(R.id.tv_rain_probability)
        TextView tvRainProbability;
        @BindView(R.id.tv_humidity)
        TextView tvHumidity;
        @BindView(R.id.tv_cloud_cover)
        TextView tvCloudCover;
        @BindView(R.id.tv_wind)
        TextView tvWind;
        @BindView(R.id.tv_ozone)
        TextView tvOzone;
        @BindView(R.id.tv_uv_index)
        TextView tvUvIndex;
        @BindView(R.id.tv_pressure)
        TextView tvPressure;
        @BindView(R.id.tv_visibility)
        TextView tvVisibility;
        @BindView(R.id.tv_precipitation)
        TextView tvPrecipitation;
        @BindView(R.id.tv_moon_phase)
        TextView tvMoonPhase;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void bind(int position) {
            super.bind(position);

            final DataDay day = days.get(position);

            final int iconRes = WeatherDisplayHelper.parseNumberRaw(day.getIcon(), 12);
            ivThumbnailItem.setImageResource(iconRes);

            String dayOfWeek = WeatherUtils.formatDateTime(day.getTime(), rawOffset, "EEEE");
            String date = WeatherUtils.formatDateTime(day.getTime(), rawOffset, "MMMM, dd yyyy");
            // Weekday name followed by the "MMMM, dd yyyy" date in parentheses, both computed with
            // the same offset so they describe the same day.
            tvTime.setText(String.format("%s (%s)", dayOfWeek, date).trim());

            final StringBuilder tempAndSummary = new StringBuilder();
            // Day temperatures are treated as Fahrenheit: they are converted only when Celsius is
            // selected, and both branches round to a whole number before padding, so 71.6 shown in
            // Fahrenheit becomes 72.
            if (!AppSettings.isFahrenheit(context)) {
                tempAndSummary.append(WeatherUtils.padTwoDigits(Math.round(WeatherUtils.fahrenheitToCelsius(day.getTemperatureMax()))));
                tempAndSummary.append("°C - ");
            } else {
                tempAndSummary.append(WeatherUtils.padTwoDigits(Math.round(day.getTemperatureMax())));
                tempAndSummary.append("°F - ");
            }
            tempAndSummary.append(WeatherDisplayHelper.getSummaryText(day.getSummary(), context, false));
            tvTempAndSummary.setText(tempAndSummary.toString());

            final StringBuilder prob = new StringBuilder();
            prob.append("(").append(WeatherUtils.getPrecipTypeLabel(context, day.getPrecipType())).append(")");
            // The space is appended before parsing, so a failed parse still yields "(label) 0%"; a
            // valid value such as "0.5" becomes 50, and the cast drops any fraction instead of
            // rounding.
            try {
                prob.append(" ");
                final float probability = Float.parseFloat(day.getPrecipProbability()) * 100;
                prob.append((int) probability);
            } catch (NumberFormatException ex) {
                prob.append("0");
            }

            prob.append("%");
            tvRainProbability.setText(prob.toString());

            final StringBuilder windAndDirection = new StringBuilder();
            // One decimal for wind speed, e.g. 3.456 formats as "3.5".
            final DecimalFormat df = new DecimalFormat("#0.0");

            switch (AppSettings.getWindSpeedUnit(context)) {
                case "Ms":
                    windAndDirection.append(df.format(WeatherUtils.mphToMs(day.getWindSpeed())))
                            .append(" ").append(context.getString(R.string.lbl_ms));
                    break;
                case "Kmh":
                    windAndDirection.append(df.format(WeatherUtils.mphToKmh(day.getWindSpeed())))
                            .append(" ").append(context.getString(R.string.lbl_kmh));
                    break;
                // Any unit other than the two matched shows the raw value as miles per hour, so
                // stored speeds are in mph.
                default:
                    windAndDirection.append(df.format(day.getWindSpeed()))
                            .append(" ").append(context.getString(R.string.lbl_mph));
                    break;
            }
            windAndDirection.append(" - ").append(WeatherUtils.getWindDirection(day.getWindBearing(), context));
            tvWind.setText(windAndDirection.toString());

            tvVisibility.setText(WeatherDisplayHelper.formatVisibility(context, day.getVisibility()));

            final StringBuilder pressure = new StringBuilder();
            switch (AppSettings.getPressureUnit(context)) {
                case "hPa":
                case "mBar":
                    // hPa and mBar share one scale, so the value is only rounded.
                    pressure.append(Math.round(day.getPressure()));
                    break;
                case "inHg":
                    pressure.append(Math.round(WeatherUtils.mbarToInHg(day.getPressure())));
                    break;
                case "mmHg":
                    pressure.append(Math.round(WeatherUtils.mbarToMmHg(day.getPressure())));
                    break;
            }
            // If the unit matches no case, no number is added and trim removes the leading space,
            // leaving only the unit name.
            pressure.append(" ").append(AppSettings.getPressureUnit(context));
            tvPressure.setText(pressure.toString().trim());


            // With empty intensity text the view is cleared.
            if (!TextUtils.isEmpty(day.getPrecipIntensity())) {
                // Any unit other than "mm" is shown in inches through the helper's formatter.
                if (TextUtils.equals(AppSettings.getPrecipitationUnit(context), "mm")) {
                    tvPrecipitation.setText(String.format("%s %s",
                            decimalFormat.format(Double.parseDouble(day.getPrecipIntensity())), context.getString(R.string.unit_mm)));
                } else {
                    tvPrecipitation.setText(String.format("%s %s", WeatherUtils.formatInches(Double.parseDouble(day.getPrecipIntensity())), context.getString(R.string.unit_in)));
                }
            } else {
                tvPrecipitation.setText("");
            }

            // Humidity is a fraction rounded to whole percent, e.g. 0.834 gives 83.4 and then
            // "83%".
            tvHumidity.setText(String.format("%d%%", Math.round(day.getHumidity() * 100.0)));

            // Cloud cover arrives as text; 0.456 gives 45.6, truncated to "45%", and any failure
            // while parsing falls back to "0%".
            try {
                tvCloudCover.setText(String.format("%d%%", (int) (Float.parseFloat(day.getCloudCover()) * 100)));
            } catch (Exception ex) {
                tvCloudCover.setText("0%");
            }

            tvMoonPhase.setText(WeatherUtils.getMoonPhaseLabel(day.getMoonPhase(), context));
            tvOzone.setText(day.getOzone());
            tvUvIndex.setText(WeatherDisplayHelper.getUvIndexLabel(context, day.getUvIndex()));
        }
    }
}
