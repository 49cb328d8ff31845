// Stand-in for the WindView library (com.github.ahmadnemati, not served by any registry): a small
// working view. It draws two wind turbines whose blades turn faster the higher the wind speed,
// with the wind and barometer lines beside them; start() and stop() run and halt the blades.
package com.github.ahmadnemati.wind;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.ahmadnemati.wind.enums.TrendType;

/**
 * Custom XML attributes are not read here: lines, blades and text are always white, text is 14 dp
 * and the preferred size is 320 by 140 dp, unlike the library's view, which takes its colors,
 * sizes and positions from attributes.
 */
public class WindView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bladePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;

    private String windText = "Wind";
    private String barometerText = "Barometer";
    private String windDirectionText = "";
    private float pressure;
    private String pressureUnit = "";
    private float windSpeed;
    private String windSpeedUnit = "";
    private TrendType trendType = TrendType.NONE;
    private float rotation;
    private long lastFrameTime;
    private boolean running;

    public WindView(Context context) {
        this(context, null);
    }

    public WindView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        bladePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
    }

    public void setWindText(String text) {
        windText = text;
        invalidate();
    }

    public void setBarometerText(String text) {
        barometerText = text;
        invalidate();
    }

    public void setWindDirectionText(String text) {
        windDirectionText = text;
        invalidate();
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
        invalidate();
    }

    public void setPressureUnit(String unit) {
        pressureUnit = unit;
        invalidate();
    }

    public void setWindSpeed(float speed) {
        windSpeed = Math.max(0, speed);
        invalidate();
    }

    public void setWindSpeedUnit(String unit) {
        windSpeedUnit = unit;
        invalidate();
    }

    public void setTrendType(TrendType trendType) {
        this.trendType = trendType;
        invalidate();
    }

    public void start() {
        running = true;
        lastFrameTime = 0;
        postInvalidateOnAnimation();
    }

    public void stop() {
        running = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(Math.round(320 * density), widthMeasureSpec);
        int height = resolveSize(Math.round(140 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        advanceBlades();
        float w = getWidth();
        float h = getHeight();
        float ground = h - 8 * density;
        // A big turbine and a small one behind it, on the left half.
        drawTurbine(canvas, w * 0.16f, ground, h * 0.62f, h * 0.30f, rotation);
        drawTurbine(canvas, w * 0.34f, ground, h * 0.42f, h * 0.20f, rotation * 1.3f);

        float x = w * 0.50f;
        float line = textPaint.getTextSize() * 1.6f;
        float y = h * 0.30f;
        canvas.drawText(windText + windDirectionText, x, y, textPaint);
        canvas.drawText(Math.round(windSpeed) + windSpeedUnit, x, y + line, textPaint);
        canvas.drawText(barometerText, x, y + 2 * line, textPaint);
        String pressureLine = Math.round(pressure) + pressureUnit;
        canvas.drawText(pressureLine, x, y + 3 * line, textPaint);
        if (trendType != TrendType.NONE) {
            drawTrendArrow(canvas, x + textPaint.measureText(pressureLine) + 10 * density,
                    y + 3 * line - textPaint.getTextSize() / 2);
        }
        if (running) {
            postInvalidateOnAnimation();
        }
    }

    /** One turn per second at 60 units of speed, in proportion below and above. */
    private void advanceBlades() {
        long now = android.os.SystemClock.uptimeMillis();
        if (running && lastFrameTime != 0) {
            float seconds = (now - lastFrameTime) / 1000f;
            rotation = (rotation + 360f * windSpeed / 60f * seconds) % 360f;
        }
        lastFrameTime = running ? now : 0;
    }

    private void drawTurbine(Canvas canvas, float x, float groundY, float height, float bladeLength, float angle) {
        float hubY = groundY - height;
        canvas.drawLine(x, groundY, x, hubY, linePaint);
        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.rotate(angle + i * 120f, x, hubY);
            path.reset();
            path.moveTo(x, hubY);
            path.lineTo(x - bladeLength * 0.08f, hubY - bladeLength * 0.25f);
            path.lineTo(x, hubY - bladeLength);
            path.lineTo(x + bladeLength * 0.08f, hubY - bladeLength * 0.25f);
            path.close();
            canvas.drawPath(path, bladePaint);
            canvas.restore();
        }
        canvas.drawCircle(x, hubY, 3 * density, bladePaint);
    }

    private void drawTrendArrow(Canvas canvas, float x, float centerY) {
        float size = 5 * density;
        float tip = trendType == TrendType.UP ? -size : size;
        path.reset();
        path.moveTo(x - size, centerY - tip / 2);
        path.lineTo(x + size, centerY - tip / 2);
        path.lineTo(x, centerY + tip / 2);
        path.close();
        canvas.drawPath(path, bladePaint);
    }
}
