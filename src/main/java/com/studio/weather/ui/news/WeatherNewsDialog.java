/*
 * Shows a floating daily weather card as an overlay dialog, filled from a WeatherEntity and an
 * Address. show() inflates the layout, binds views through ButterKnife, builds the dialog window
 * and calls loadWeather(), which picks the current conditions and today's forecast on an IO thread
 * and hands them to populateViews() on the main thread. The fields context, address,
 * weatherEntity, currently, dataDay and timeZoneOffset are shared state, written by show(),
 * loadWeather() and populateViews() in that order. Buttons and taps either close the card or open
 * MainActivity. release() closes it without the dismiss listener, unbinds views and drops pending
 * resize callbacks.
 */
package com.studio.weather.ui.news;

import common.ListUtils;
import common.Logger;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.smartapps.studio.weather.R;
import com.studio.weather.data.models.Address;
import com.studio.weather.data.models.weather.Currently;
import com.studio.weather.data.models.weather.DataDay;
import com.studio.weather.data.models.weather.WeatherEntity;
import com.studio.weather.services.LockScreenService;
import com.studio.weather.services.WeatherNewsService;
import com.studio.weather.ui.main.MainActivity;

import app.settings2.AppSettings;
import app.util.DateFormatUtils;
import app.util.WeatherDisplayHelper;
import app.util.WeatherUtils;
import app.weather.ui.DailyNewsHelper;

import io.reactivex.disposables.Disposable;

import events.EventType;

import html.HtmlBuilder;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.SingleEmitter;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class WeatherNewsDialog {
    /**
     * The view fields below are filled by WeatherNewsDialog_ViewBinding when show() calls
     * ButterKnife.bind, and set back to null by unbindViews(), so they are only usable between
     * those two calls.
     */
    @BindView(R.id.iv_background_weather_news)
    ImageView ivBackgroundWeatherNews;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvHour)
    TextView tvHour;
    @BindView(R.id.tvHourType)
    TextView tvHourType;
    @BindView(R.id.tv_temp_min)
    TextView tvTempMin;
    @BindView(R.id.tv_temp_min_unit)
    TextView tvTempMinUnit;
    @BindView(R.id.tv_temp_max)
    TextView tvTempMax;
    @BindView(R.id.tv_temp_max_unit)
    TextView tvTempMaxUnit;
    @BindView(R.id.ivPrecipType)
    ImageView ivSummary;
    @BindView(R.id.tvSummary)
    TextView tvSummary;
    @BindView(R.id.tvWind)
    TextView tvWind;
    @BindView(R.id.tv_rain_probability)
    TextView tvRainProbability;
    @BindView(R.id.tv_link_app_settings)
    TextView tvLinkToAppSettings;
    @BindView(R.id.ll_turn_off_feature)
    LinearLayout llTurnOffFeature;
    @BindView(R.id.ll_content_news)
    LinearLayout llContentNews;
    @BindView(R.id.container_weather_news)
    CardView containerWeatherNews;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    /**
     * Set by show(); dismissDialog() nulls it after dismissing, while dismissQuietly() keeps the
     * reference.
     */
    private Dialog dialog;
    private Unbinder unbinder;
    private Context context;

    private Address address;
    private Currently currently;
    private DataDay dataDay;
    private WeatherEntity weatherEntity;
    /**
     * Bound to the main looper so the delayed background resize runs on the UI thread; release()
     * clears every pending callback on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Starts at the device zone's current offset and is replaced by the weather location's offset
     * inside loadWeather(), before populateViews() uses it for the hour, clock and date.
     */
    private int timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
    /**
     * Counts taps on the background image; onClickContainer() acts once it reaches 2.
     */
    int clickCount = 0;
    /**
     * Counts back-key events seen by onDialogKey().
     */
    private int exitPressCount = 0;

    /**
     * Waits 250 ms so the container has time to be laid out and measured before resizeBackground()
     * reads its height.
     */
    private void scheduleBackgroundResize() {
        handler.postDelayed(this::resizeBackground, 250);
    }

    /**
     * Stops the lock screen service only when it is running; any failure from stopService is
     * printed and ignored, so the caller still goes on to open the app.
     */
    private void stopLockScreenService() {
        if (WeatherUtils.isServiceRunning(context, LockScreenService.class)) {
            try {
                context.stopService(new Intent(context, LockScreenService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the dialog only if it is showing, which fires the dismiss listener given to show(),
     * then drops the reference so later calls do nothing.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Returns the daily entry whose date, formatted as dd-MM-yyyy in the location's offset, equals
     * today's date in that same offset; entry times are in seconds, so they are multiplied by 1000
     * first. If none matches it returns the first day. A null entity gives null, and a missing
     * daily block or an empty list also ends in null through the caught exception.
     */
    private DataDay findTodayDay() {
        if (weatherEntity != null) {
            try {
                List<DataDay> data = weatherEntity.getDaily().getData();

                for (int i = 0; i < data.size(); i++) {
                    String format1 = DateFormatUtils.formatPattern(data.get(i).getTime() * 1000L, weatherEntity.getOffsetMillis(), "dd-MM-yyyy");
                    String format2 = DateFormatUtils.formatPattern(System.currentTimeMillis(), weatherEntity.getOffsetMillis(), "dd-MM-yyyy");
                    if (format1.equals(format2)) return data.get(i);
                }

                // Fall back to the first day
                return data.get(0);
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        return null;
    }

    private void applyBackgroundParams(FrameLayout.LayoutParams params) {
        if (ivBackgroundWeatherNews != null) {
            ivBackgroundWeatherNews.setLayoutParams(params);
        }
    }

    /**
     * Copies the container's measured height onto the background image so the picture spans the
     * whole card. A height of 0, as before layout, falls back to 500 px. The new params are
     * applied in a post to the image view, so the change runs on a later main-thread turn.
     */
    private void resizeBackground() {
        if (rlContainer != null) {
            int height = rlContainer.getMeasuredHeight();
            Logger.debug("height: " + height);
            if (height <= 0) height = 500;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivBackgroundWeatherNews.getLayoutParams();

            params.height = height;
            ivBackgroundWeatherNews.post(() -> applyBackgroundParams(params));
        }
    }

    /**
     * Counts back-key events without checking their action, so one press, which delivers a down
     * and an up event, adds 2: after the first press the count is 2 and a toast asks for another
     * press, and after the second it is 4 and the dialog closes. Returning false leaves the event
     * unhandled; because show() makes the dialog non-cancelable, back does not close it on its
     * own.
     */
    private boolean onDialogKey(final Context context, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exitPressCount++;
            if (exitPressCount == 2) {
                ListUtils.showToast(context, R.string.msg_press_again_to_exit_dialog);
            }

            if (exitPressCount == 4) {
                dismissDialog();
            }
        }

        return false;
    }

    /**
     * Stops the lock screen service before launching MainActivity. NEW_TASK is needed because
     * context may be a service rather than an activity, and CLEAR_TOP closes any activities above
     * an existing MainActivity.
     */
    private void openMainActivity() {
        stopLockScreenService();
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Fills every bound view from currently, dataDay, address and weatherEntity, so currently and
     * address must already be set. Any failure, Error included, closes the dialog instead of
     * leaving it half filled.
     */
    @SuppressLint("DefaultLocale")
    private void populateViews() {
        Logger.debug("");
        try {
            // The location's hour, 0 to 23, is passed with the icon code to choose both the
            // background and the summary icon.
            int currentHour = Integer.parseInt(ListUtils.formatDate(System.currentTimeMillis(), timeZoneOffset, "HH"));
            int background = WeatherDisplayHelper.parseNumberStrict(currently.getIcon(), currentHour);
            int summary = WeatherDisplayHelper.parseNumberRaw(currently.getIcon(), currentHour);

            // The dark-background setting overrides whatever background the icon chose.
            if (AppSettings.isDarkBackgroundEnabled(context)) {
                background = R.drawable.bg_dark_widget;
            }

            // Without a daily entry, both max and min show the current temperature, so the card
            // still has values.
            if (dataDay == null) {
                dataDay = new DataDay();
                dataDay.setTemperatureMax(currently.getTemperature());
                dataDay.setTemperatureMin(currently.getTemperature());
            }

            ivBackgroundWeatherNews.setImageResource(background);
            ivSummary.setImageResource(summary);

            tvDate.setText(DateFormatUtils.formatWeekdayAndDate(context, timeZoneOffset));
            tvHour.setText(DateFormatUtils.formatNow(timeZoneOffset, "HH:mm"));
            tvHourType.setText("");

            // In 12-hour mode the 24-hour text set above is replaced, e.g. 14:05 becomes 02:05,
            // with the marker from pattern a, such as PM.
            if (AppSettings.is12HourFormat(context)) {
                tvHour.setText(DateFormatUtils.formatNow(timeZoneOffset, "hh:mm"));
                tvHourType.setText(DateFormatUtils.formatNow(timeZoneOffset, "a"));
            }

            tvSummary.setText(WeatherDisplayHelper.getSummaryText(currently.getSummary(), context, true));
            tvAddressName.setText(address.getFormattedAddress());

            // The stored temperatures are treated as Fahrenheit: in Fahrenheit mode they are only
            // rounded, otherwise they are converted to Celsius, rounded and padded by
            // padTwoDigits.
            if (AppSettings.isFahrenheit(context)) {
                tvTempMax.setText(String.format("%d", Math.round(dataDay.getTemperatureMax())));
                tvTempMin.setText(String.format("%d", Math.round(dataDay.getTemperatureMin())));
                tvTempMinUnit.setText("F");
                tvTempMaxUnit.setText("F");
            } else {
                // C
                tvTempMax.setText(WeatherUtils.padTwoDigits(Math.round(WeatherUtils.fahrenheitToCelsius(dataDay.getTemperatureMax()))));
                tvTempMin.setText(WeatherUtils.padTwoDigits(Math.round(WeatherUtils.fahrenheitToCelsius(dataDay.getTemperatureMin()))));
                tvTempMinUnit.setText("C");
                tvTempMaxUnit.setText("C");
            }

            String windSpeed = WeatherUtils.formatWindSpeed(context, weatherEntity);
            String windDirection = WeatherUtils.getWindDirection(currently.getWindBearing(), context);
            tvWind.setText(windSpeed + ", " + windDirection);

            // Builds text such as (label) 35% from a probability of 0.35; the value is multiplied
            // by 100 and cut to an int, so 0.359 also shows 35.
            StringBuilder builder = new StringBuilder();
            builder.append("(").append(WeatherUtils.getPrecipTypeLabel(context, currently.getPrecipType())).append(")");
            try {
                builder.append(" ").append((int) (currently.getPrecipProbability() * 100.0));
            } catch (NumberFormatException e) {
                builder.append(" 0");
            }
            builder.append("%");
            tvRainProbability.setText(builder.toString().trim());
            // The resize is scheduled only after all text is set, because the container's height
            // depends on that content.
            scheduleBackgroundResize();
        } catch (Exception | Error e) {
            dismissDialog();
            e.printStackTrace();
        }
    }

    /**
     * Clears the listener given to show() before dismissing, so closing this way does not notify
     * the caller; the dialog field keeps its reference.
     */
    public void dismissQuietly() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    /**
     * The first tap only counts; from the second tap on, the app opens and the card closes.
     */
    @OnClick(R.id.iv_background_weather_news)
    void onClickContainer() {
        clickCount++;
        if (clickCount >= 2) {
            openMainActivity();
            dismissDialog();
        }
    }

    @OnClick(R.id.btn_got_it)
    void onGotIt() {
        dismissDialog();
    }

    @OnClick(R.id.btn_more_details)
    void onMoreDetails() {
        openMainActivity();
        dismissDialog();
    }

    /**
     * Opens MainActivity with the OPEN_APP_SETTINGS extra, then posts an OPEN_NAV_MENU event on
     * the default EventBus after starting it.
     */
    @OnClick(R.id.tv_link_app_settings)
    void onOpenAppSettings() {
        stopLockScreenService();
        dismissDialog();
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("OPEN_APP_SETTINGS", "OPEN_APP_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        EventBus.getDefault().post(new events.Event(EventType.OPEN_NAV_MENU));
    }

    /**
     * Teardown order: close quietly while the views are still bound, then clear the view fields,
     * then drop pending resizes. A resize that still runs returns early because rlContainer is
     * then null.
     */
    public void release() {
        dismissQuietly();
        unbindViews();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Ignores null; otherwise stores the address and updates the label at once, so the views must
     * still be bound.
     */
    public void updateAddress(Address address) {
        if (address != null) {
            this.address = address;
            tvAddressName.setText(address.getFormattedAddress());
        }
    }

    /**
     * Null input is ignored and the previous data stays. Otherwise the current conditions and
     * today's forecast are picked on an IO thread and delivered on the main thread as a
     * two-element array, currently then day, which onSuccess casts back in that order.
     */
    public void loadWeather(WeatherEntity weatherEntity) {
        if (weatherEntity == null) return;
        this.weatherEntity = weatherEntity;

        Single.create(new SingleOnSubscribe<Object[]>() {
                @Override
                public void subscribe(SingleEmitter<Object[]> emitter) {
                    // The location's offset is written here, off the main thread, before
                    // populateViews() reads it on the main thread.
                    timeZoneOffset = WeatherNewsDialog.this.weatherEntity.getOffsetMillis();

                    Object[] data = new Object[]{
                        weatherEntity.getCurrently(),
                        findTodayDay()
                    };

                    // Skips emitting if the subscriber was already disposed.
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(data);
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<Object[]>() {
                @Override
                public void onSuccess(Object[] value) {
                    // A failed cast or fill closes the card without invoking the listener given to
                    // show().
                    try {
                        currently = (Currently) value[0];
                        dataDay = (DataDay) value[1];
                        populateViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissQuietly();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Logger.log(e);
                    dismissQuietly();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    // When context is WeatherNewsService, the subscription joins that service's
                    // disposables so it can be cancelled with the service; other contexts keep no
                    // handle to it.
                    if (context instanceof WeatherNewsService) {
                        ((WeatherNewsService) context).disposables.add(d);
                    }
                }
            });
    }

    /**
     * Inflates views and shows a window, so it must run on the main thread. Views are bound before
     * the settings link text and weather data are set, and the dialog is built before
     * loadWeather(), whose result arrives later on the main thread, after dialog.show(). Any
     * exception is logged and swallowed.
     */
    public void show(Context context, Address address, WeatherEntity weatherEntity,
                     DialogInterface.OnDismissListener onDismissListener) {
        try {
            this.context = context;
            this.address = address;
            this.weatherEntity = weatherEntity;
            View view = LayoutInflater.from(context).inflate(R.layout.view_weather_news, null);
            this.unbinder = ButterKnife.bind(this, view);
            HtmlBuilder htmlBuilder = new HtmlBuilder();
            // Builds white description text followed by an underlined, colored settings label,
            // which is then parsed as HTML for tvLinkToAppSettings.
            htmlBuilder.font().color(Color.WHITE).text(context.getString(R.string.lbl_turn_off_feature_description)).close().appendText(" ");
            htmlBuilder.underline().font().color(Color.parseColor("#42A8D0")).text(context.getString(R.string.lbl_app_settings)).close();

            //show a message if we want to turn off Daily News
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvLinkToAppSettings.setText(Html.fromHtml(htmlBuilder.toString(), Html.FROM_HTML_MODE_LEGACY)); // for 24 api and more
            } else {
                tvLinkToAppSettings.setText(Html.fromHtml(htmlBuilder.toString()));
            }
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Non-cancelable, so neither back nor an outside touch closes it; onDialogKey()
            // handles back instead.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);

            // An overlay window type lets the card appear above other apps from a non-activity
            // context; API 26 and later require TYPE_APPLICATION_OVERLAY in place of
            // TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            dialog.setOnDismissListener(onDismissListener);
            // Full width, content height, centered on screen.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.setOnKeyListener((dialog12, keyCode, event) -> WeatherNewsDialog.this.onDialogKey(context, dialog12, keyCode, event));
            loadWeather(weatherEntity);
            dialog.show();

            //check do we need to show turn off description
            if (DailyNewsHelper.shouldShowTurnOffDescription(context)) {
                llTurnOffFeature.setVisibility(View.VISIBLE);
            } else {
                llTurnOffFeature.setVisibility(View.GONE);
            }
            // The card is switched to wrap its content, with 32 px side margins.
            RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) containerWeatherNews.getLayoutParams();
            relativeLayout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            relativeLayout.leftMargin = 32;
            relativeLayout.rightMargin = 32;
            containerWeatherNews.setLayoutParams(relativeLayout);
            // Records this showing for the turn-off description count and for today's shown flag;
            // both are skipped if anything above threw.
            DailyNewsHelper.incrementTurnOffCount(context);

            DailyNewsHelper.markNewsShownToday(context);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void unbindViews() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
