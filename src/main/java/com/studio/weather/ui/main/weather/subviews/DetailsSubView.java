/*
 * Shows a details card for one WeatherEntity: ozone, UV index, humidity, cloud cover, rain chance,
 * visibility, a condition icon, and an hourly plus daily summary text. The constructor stores the
 * context and entity and then calls onCreate, which inflates the layout, binds the views and
 * starts refreshDetails. refreshDetails reads the entity on an io thread after a 250 ms delay and
 * hands the values to updateCurrently on the main thread. setWeatherEntity swaps the entity and
 * repeats that refresh, and onDetach unbinds the views and removes this view from its parent.
 */
package com.studio.weather.ui.main.weather.subviews;

import common.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.permission.CityData;
import app.settings2.AppSettings;
import app.util.WeatherDisplayHelper;
import app.util.WeatherUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.weather.Currently;
import com.studio.weather.data.models.weather.WeatherEntity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import notifications.LanguageManager;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;

import base.BaseSubview;

@SuppressLint("ViewConstructor")
public class DetailsSubView extends BaseSubview {

    @BindView(R.id.tv_humidity_details)
    TextView tvHumidityDetails;

    @BindView(R.id.tv_cloud_cover_details)
    TextView tvCloudCoverDetails;

    @BindView(R.id.tv_rain_probability_details)
    TextView tvRainProbabilityDetails;

    @BindView(R.id.iv_thumbnail_details)
    ImageView ivThumbnailDetails;

    @BindView(R.id.tv_ozone_details)
    TextView tvOzoneDetails;

    @BindView(R.id.tv_uv_index_details)
    TextView tvUVIndex;

    @BindView(R.id.line_summary_details)
    ImageView lineSummaryDetails;
    @BindView(R.id.tv_summary_details)
    TextView tvSummaryDetails;

    @BindView(R.id.tv_visibility_details)
    TextView tvVisibilityDetails;
    /**
     * Kept in a field because onCreate and the formatting calls run after construction and need
     * it; it is assigned before onCreate is called.
     */
    private final Context context;
    private Unbinder binder;
    /**
     * Read on a background thread inside refreshDetails, and replaced by setWeatherEntity.
     */
    private WeatherEntity weatherEntity;

    public DetailsSubView(Context context, WeatherEntity weatherEntity) {
        super(context);
        this.context = context;
        this.weatherEntity = weatherEntity;
        onCreate();
    }

    /**
     * Returns the daily summary, or "" when the entity, its daily block or the summary is missing,
     * so callers never get null.
     */
    private String getDailySummary() {
        String summary;
        if (weatherEntity == null || weatherEntity.getDaily() == null)
            summary = "";
        else summary = weatherEntity.getDaily().getSummary();
        if (summary == null) return "";
        try {
            // Convert Fahrenheit temperatures in the summary text to Celsius
            if (!AppSettings.isFahrenheit(context)){
                StringBuilder stringBuilder = new StringBuilder();
                String[] words = summary.split(" ");
                for(String word : words) {
                    // A word ending in "F" is taken as a temperature whose last two characters are
                    // the unit. For example "75°F" has length 4, so substring(0, 2) gives "75",
                    // which is converted to Celsius, truncated to an int and given the suffix in
                    // the literal.
                    if (word.endsWith("F")) {
                        String temp = String.valueOf((int) WeatherUtils.fahrenheitToCelsius(Integer.parseInt(word.substring(0, word.length() - 2)))) + "\u1d52C";
                        stringBuilder.append(" ").append(temp);
                    } else {
                        stringBuilder.append(" ").append(word);
                    }
                }
                // Each word was prefixed with a space, so trim removes the leading one.
                return stringBuilder.toString().trim();
            }
        } catch (Exception ignored) {
        }

        // Also reached when any word fails to parse: the exception is swallowed and the whole
        // summary comes back unconverted, not partly converted.
        return summary;
    }

    @SuppressLint("DefaultLocale")
    private void refreshDetails() {
        // Nothing to show without an entity, so no background work is started.
        if (weatherEntity == null) {
            return;
        }
        Single.create(new SingleOnSubscribe<Object[]>() {
            @Override
            public void subscribe(SingleEmitter<Object[]> emitter) {
                // Packs the current conditions, the hourly summary ("" if no hourly block) and the
                // converted daily summary, so all three are read together off the main thread.
                Object[] entity = new Object[3];
                entity[0] = weatherEntity.getCurrently();
                entity[1] = weatherEntity.getHourly() != null ? weatherEntity.getHourly().getSummary() : "";
                entity[2] = getDailySummary();
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(entity);
                }
            }
        }).delay(250 , TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object[]>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Registers the subscription in the shared compositeDisposable so it can
                        // be cancelled with the view.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(Object[] object) {
                        Currently currently = (Currently) object[0];
                        String summaryHour = (String) object[1];
                        String summaryDaily = (String) object[2];
                        // Without current conditions, none of the fields are touched and the
                        // previous values stay on screen.
                        if (currently != null){
                             updateCurrently(currently , summaryHour , summaryDaily);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(e);
                    }
                });
    }

    /**
     * Fills the bound views on the main thread. A NumberFormatException from any step other than
     * the cloud cover and rain parts skips every update after it.
     */
    private void updateCurrently(Currently currently, String summaryHour, String summaryDaily) {
        try {
            tvOzoneDetails.setText(String.format("%s %s", currently.getOzone(),context.getString(R.string.unit_dobson)));
            tvUVIndex.setText(WeatherDisplayHelper.getUvIndexLabel(getContext(), currently.getUvIndex()));
            // Humidity is a fraction: 0.65 × 100 = 65.0, rounded to 65, shown as "65%".
            tvHumidityDetails.setText(String.format("%d%%", Math.round(currently.getHumidity() * 100)));
            try {
                // Cloud cover arrives as text: "0.4" gives 40%. Text that won't parse falls back
                // to "0%" instead of ending the whole update.
                tvCloudCoverDetails.setText(String.format("%d%%", (int) (Float.parseFloat(currently.getCloudCover()) * 100)));
            } catch (Exception e){
                e.printStackTrace();
                tvCloudCoverDetails.setText("0%");
            }

            // The hour (0–23) of the reading, in the location's offset and formatted with English
            // digits so parseInt can read it, is passed with the icon code to choose the image.
            int hour = Integer.parseInt(WeatherUtils.formatDateTimeLocale(currently.getTime() , weatherEntity.getOffsetMillis() , "HH" , Locale.ENGLISH));
            ivThumbnailDetails.setImageResource(WeatherDisplayHelper.parseNumberRaw(currently.getIcon(), hour));

            //Rain probability
            StringBuilder stringBuilder = new StringBuilder("(" + WeatherUtils.getPrecipTypeLabel(getContext(), currently.getPrecipType()) + ")");
            try {
                stringBuilder.append(" ").append((int) (currently.getPrecipProbability() * 100));
            } catch (NumberFormatException ignored) {
                stringBuilder.append(" 0");
            }
            stringBuilder.append("%");
            tvRainProbabilityDetails.setText(stringBuilder.toString());
            // When the daily summary is present but the saved language is not in
            // SUMMARY_LANGUAGES, the summary views keep whatever visibility they already had.
            if (!TextUtils.isEmpty(summaryDaily)){
                String language = LanguageManager.getSavedLanguage(context);
                List<String> languages = Arrays.asList(CityData.SUMMARY_LANGUAGES);
                if (languages.contains(language)){
                    tvSummaryDetails.setText(String.format("%s\n%s", summaryHour, summaryDaily));
                    lineSummaryDetails.setVisibility(View.VISIBLE);
                    tvSummaryDetails.setVisibility(View.VISIBLE);
                }
            } else {
                lineSummaryDetails.setVisibility(View.GONE);
                tvSummaryDetails.setVisibility(View.GONE);
            }

            tvVisibilityDetails.setText(WeatherDisplayHelper.formatVisibility(context , currently.getVisibility()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        // Clears the bound view fields before the view is removed; a later refresh callback would
        // find them null.
        binder.unbind();
        try {
            if (getParent() != null && getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDetach();
    }

    @Override
    public void onCreate() {
        // Inflated without attaching and then added, so the layout's own params are used with this
        // view as parent.
        View contentView = LayoutInflater.from(context).inflate(R.layout.subview_details_address, this, false);
        addView(contentView);
        // Binding must happen before refreshDetails, whose callback writes to the bound fields.
        binder = ButterKnife.bind(this, contentView);
        refreshDetails();
    }

    /**
     * Each call starts a new delayed load; an earlier one still pending can finish after it and
     * briefly show older data.
     */
    public void setWeatherEntity(WeatherEntity weatherEntity) {
        this.weatherEntity = weatherEntity;
        refreshDetails();
    }
}
