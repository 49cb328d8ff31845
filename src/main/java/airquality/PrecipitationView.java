/*
 * Builds a title and a row of period cells in code when constructed, then fills the row from the
 * entity's hourly data. refresh clears and rebuilds the cells each time it runs, and both the
 * constructor (through onCreate) and setWeatherEntity call it. It needs periodsLayout, which only
 * onCreate creates, so onCreate must run before any refresh.
 */
package airquality;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.weather.DataHour;
import com.studio.weather.data.models.weather.WeatherEntity;

import java.util.List;
import java.util.Locale;

import app.settings2.AppSettings;
import app.util.WeatherUtils;
import base.BaseSubview;
import common.ListUtils;

/**
 * The precipitation section of a weather page: the next four periods of the day (from the
 * current one), each with the average hourly precipitation of its four hours as a water-level
 * icon and an amount in the unit chosen in settings. Hidden while fewer than 16 hours are known.
 */
public class PrecipitationView extends BaseSubview {
    /**
     * May be null, and so may its hourly data; refresh then hides the section.
     */
    private WeatherEntity weatherEntity;
    private LinearLayout periodsLayout;

    public PrecipitationView(Context context, WeatherEntity weatherEntity) {
        super(context);
        this.weatherEntity = weatherEntity;
        onCreate();
    }

    @Override
    public void onCreate() {
        int padding = ListUtils.dpToPx(getContext(), 12);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(getContext());
        title.setText(R.string.lbl_rain_snow);
        title.setTextColor(Color.WHITE);
        root.addView(title);

        periodsLayout = new LinearLayout(getContext());
        periodsLayout.setOrientation(LinearLayout.HORIZONTAL);
        periodsLayout.setPadding(0, padding, 0, 0);
        root.addView(periodsLayout);
        addView(root);
        refresh();
    }

    public void setWeatherEntity(WeatherEntity weatherEntity) {
        this.weatherEntity = weatherEntity;
        refresh();
    }

    public void refresh() {
        // Old cells are removed before any early return, so a hidden section keeps no stale
        // periods.
        periodsLayout.removeAllViews();
        List<DataHour> hours = weatherEntity != null && weatherEntity.getHourly() != null
                ? weatherEntity.getHourly().getData() : null;
        // Sixteen hours is four blocks of four, the least that fills all four cells; an entity
        // without hourly data counts as empty.
        if (hours == null || hours.size() < 16) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int offset = weatherEntity.getOffsetMillis();
        // The first four averages are the four 4-hour blocks from the first hour on.
        List<Double> averages = WeatherUtils.averagePrecipIntensity(hours);
        // Names use the location's offset rather than the device's zone, and name i labels average
        // i.
        String[] names = WeatherUtils.getDayPeriodNames(System.currentTimeMillis(), offset, getContext());
        for (int i = 0; i < 4; i++) {
            periodsLayout.addView(createPeriod(names[i], averages.get(i)));
        }
    }

    private LinearLayout createPeriod(String name, double averageMm) {
        LinearLayout period = new LinearLayout(getContext());
        period.setOrientation(LinearLayout.VERTICAL);
        period.setGravity(Gravity.CENTER_HORIZONTAL);
        // Zero width with weight 1 gives each cell an equal share of the row's width.
        period.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        TextView nameText = new TextView(getContext());
        nameText.setText(name);
        nameText.setTextColor(Color.WHITE);
        nameText.setGravity(Gravity.CENTER);
        period.addView(nameText);

        ImageView icon = new ImageView(getContext());
        icon.setImageResource(WeatherUtils.getWaterIconRes(averageMm));
        int size = ListUtils.dpToPx(getContext(), 40);
        period.addView(icon, new LinearLayout.LayoutParams(size, size));

        TextView amount = new TextView(getContext());
        amount.setTextColor(Color.WHITE);
        // Amounts are kept in mm.
        if (TextUtils.equals(AppSettings.getPrecipitationUnit(getContext()), "mm")) {
            // One decimal in the device locale: an average of 2.46 shows as 2.5 followed by the mm
            // label, while the inch text comes from formatInches.
            amount.setText(String.format(Locale.getDefault(), "%.1f %s", averageMm, getContext().getString(R.string.unit_mm)));
        } else {
            amount.setText(String.format("%s %s", WeatherUtils.formatInches(averageMm), getContext().getString(R.string.unit_in)));
        }
        period.addView(amount);
        return period;
    }
}
