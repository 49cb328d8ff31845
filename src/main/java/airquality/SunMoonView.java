/*
 * Builds its layout in code on construction and fills the texts through updateTime, which both the
 * constructor and setWeatherEntity call. The sun's place is a 0 to 1 progress kept by the inner
 * SunArcView, which draws a dashed half circle with a dot on it. Until startAnimation runs,
 * animationPending stays true and updateTime leaves the sun at its initial progress of 0. After
 * that, updateTime sets the progress directly unless an animation is running, and release cancels
 * the animator before the base release.
 */
package airquality;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.studio.weather.data.models.weather.DataDay;
import com.studio.weather.data.models.weather.WeatherEntity;

import app.settings2.AppSettings;
import app.util.WeatherUtils;
import base.BaseSubview;
import common.ListUtils;

/**
 * The sun and moon section of a weather page: today's sunrise and sunset in the location's time,
 * an arc with the sun where it stands now between them, and the moon phase. The sun's move along
 * the arc is animated once, when the page scrolls the section into view (startAnimation).
 */
public class SunMoonView extends BaseSubview {
    private WeatherEntity weatherEntity;
    private SunArcView arcView;
    private TextView sunriseText;
    private TextView sunsetText;
    private ImageView moonIcon;
    private TextView moonText;
    private ValueAnimator animator;
    /**
     * Cleared by startAnimation even when it returns early, so a hidden section is still
     * positioned directly on later updates.
     */
    private boolean animationPending = true;

    public SunMoonView(Context context, WeatherEntity weatherEntity) {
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

        arcView = new SunArcView(getContext());
        // Fixed at 90 dp tall; onDraw bounds the arc's radius by this height.
        root.addView(arcView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ListUtils.dpToPx(getContext(), 90)));

        LinearLayout times = new LinearLayout(getContext());
        times.setOrientation(LinearLayout.HORIZONTAL);
        sunriseText = createText(Gravity.START);
        sunsetText = createText(Gravity.END);
        // Each time text takes half the row, sunrise aligned to the start edge and sunset to the
        // end.
        times.addView(sunriseText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        times.addView(sunsetText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(times);

        LinearLayout moon = new LinearLayout(getContext());
        moon.setOrientation(LinearLayout.HORIZONTAL);
        moon.setGravity(Gravity.CENTER_VERTICAL);
        moon.setPadding(0, padding, 0, 0);
        moonIcon = new ImageView(getContext());
        int iconSize = ListUtils.dpToPx(getContext(), 32);
        moon.addView(moonIcon, new LinearLayout.LayoutParams(iconSize, iconSize));
        moonText = createText(Gravity.START);
        moonText.setPadding(padding, 0, 0, 0);
        moon.addView(moonText);
        root.addView(moon);

        addView(root);
        updateTime();
    }

    private TextView createText(int gravity) {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setGravity(gravity);
        return text;
    }

    public void setWeatherEntity(WeatherEntity weatherEntity) {
        this.weatherEntity = weatherEntity;
        updateTime();
    }

    /**
     * Shows the times and phase of the current data and puts the sun where it stands now; before
     * the first animation the sun waits at sunrise.
     */
    public void updateTime() {
        DataDay today = weatherEntity != null && weatherEntity.getDaily() != null
                ? weatherEntity.getDaily().getFirstDataDaySafety() : null;
        // Sunset must come after sunrise, so currentProgress never divides by zero or by a
        // negative span.
        if (today == null || today.getSunriseTime() == 0 || today.getSunsetTime() <= today.getSunriseTime()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int offset = weatherEntity.getOffsetMillis();
        sunriseText.setText("\u2191 " + formatTime(today.getSunriseTime(), offset));
        sunsetText.setText("\u2193 " + formatTime(today.getSunsetTime(), offset));
        int moonRes = WeatherUtils.getMoonIconRes(today.getMoonPhase());
        // A 0 resource means no icon for this phase, and the previous icon stays.
        if (moonRes != 0) {
            moonIcon.setImageResource(moonRes);
        }
        moonText.setText(WeatherUtils.getMoonPhaseLabel(today.getMoonPhase(), getContext()));
        // A running animation owns the progress; setting it here would make the sun jump while the
        // animator keeps overwriting it.
        if (!animationPending && (animator == null || !animator.isRunning())) {
            arcView.setProgress(currentProgress());
        }
    }

    private String formatTime(long epochSeconds, int offset) {
        // 12-hour times get the AM/PM marker appended after a space; 24-hour times are used as
        // formatted.
        boolean is24Hour = !AppSettings.is12HourFormat(getContext());
        String time = WeatherUtils.formatHourMinute(epochSeconds, offset, is24Hour);
        return is24Hour ? time : time + " " + WeatherUtils.formatAmPm(epochSeconds, offset);
    }

    /**
     * 0 at sunrise, 1 at sunset, clamped outside the day.
     */
    private float currentProgress() {
        DataDay today = weatherEntity.getDaily().getFirstDataDaySafety();
        // Sunrise and sunset are epoch seconds, so now is converted from milliseconds. For
        // example, sunrise 21600, sunset 64800 and now 43200 give 21600 / 43200 = 0.5, the top of
        // the arc; before sunrise the result is negative and clamps to 0.
        long now = System.currentTimeMillis() / 1000L;
        float progress = (now - today.getSunriseTime()) / (float) (today.getSunsetTime() - today.getSunriseTime());
        return Math.max(0f, Math.min(1f, progress));
    }

    public boolean isAnimationPending() {
        return animationPending;
    }

    public void startAnimation(int delayMillis) {
        animationPending = false;
        if (getVisibility() != VISIBLE || weatherEntity == null) {
            return;
        }
        // Cancels any earlier animator so two never write the progress at once.
        stopAnimation();
        // The sun always sweeps from sunrise (0) to where it stands now, over 1500 ms after the
        // given delay.
        animator = ValueAnimator.ofFloat(0f, currentProgress());
        animator.setStartDelay(delayMillis);
        animator.setDuration(1500);
        animator.addUpdateListener(animation -> arcView.setProgress((float) animation.getAnimatedValue()));
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void release() {
        // Cancelling here stops update callbacks from touching the arc after release.
        stopAnimation();
        super.release();
    }

    /** The day's arc from sunrise (left) to sunset (right) and the sun on it. */
    private static final class SunArcView extends View {
        private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private float progress;

        SunArcView(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeWidth(density);
            arcPaint.setColor(0x99FFFFFF);
            // 1 dp stroke, dashed as 6 dp drawn and 4 dp gap, scaled by density.
            arcPaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
            sunPaint.setColor(Color.parseColor("#FFC107"));
        }

        void setProgress(float progress) {
            this.progress = progress;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The dot's radius, a tenth of the height, is subtracted from the arc radius so the
            // dot stays inside the view: 300 by 90 px gives a dot of 9 and an arc of min(150, 90)
            // - 9 = 81.
            float radiusSun = getHeight() / 10f;
            float radius = Math.min(getWidth() / 2f, getHeight()) - radiusSun;
            if (radius <= 0) {
                return;
            }
            float cx = getWidth() / 2f;
            // Centre on the bottom edge; drawArc from 180 degrees sweeping 180 clockwise draws the
            // upper half, left end to right end.
            float cy = getHeight();
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawArc(oval, 180, 180, false, arcPaint);
            // Progress 0 maps to angle pi (left end), 0.5 to pi/2 (top) and 1 to 0 (right end); y
            // is subtracted because screen y grows downward.
            double angle = Math.PI * (1 - progress);
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy - (float) (radius * Math.sin(angle));
            canvas.drawCircle(x, y, radiusSun, sunPaint);
        }
    }
}
