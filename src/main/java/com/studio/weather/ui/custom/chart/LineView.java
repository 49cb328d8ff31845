/*
 * Each setter copies the given list, stores it and calls redraw, which schedules a layout pass and
 * an invalidate. onMeasure sizes the width from the number of values. onDraw snapshots the lists
 * and maps each value linearly between the lowest and highest onto the vertical band left free by
 * popups and bottom labels. It then draws the fill, the line, the dots, the popups and the bottom
 * labels in that order. The four lists are matched by index and may differ in length: missing
 * texts are skipped and missing colours fall back to colorPopup.
 */
package com.studio.weather.ui.custom.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart: one point per value, spread evenly over the width (each point in the middle of
 * its slot), with optional fill under the line, a popup label above each point and a label under
 * it. With a wrap_content width each point gets a 48 dp slot. The setters may be called from any
 * thread; the chart redraws on the main thread.
 */
public class LineView extends View {
    /** setShowPopup: a popup over every point. */
    public static final int SHOW_POPUPS_ALL = 1;
    /** setShowPopup: popups over the highest and the lowest point only. */
    public static final int SHOW_POPUPS_MAXMIN_ONLY = 2;
    /** setShowPopup: no popups. */
    public static final int SHOW_POPUPS_NONE = 3;

    private final float density;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint popupPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint popupTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bottomTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<Float> values = new ArrayList<>();
    private List<String> dataTexts = new ArrayList<>();
    private List<String> bottomTexts = new ArrayList<>();
    private List<Integer> dataColors = new ArrayList<>();
    /**
     * The fallback colour for dots and popups that have no entry in dataColors.
     */
    private int colorPopup = Color.DKGRAY;
    private boolean filled;
    private boolean drawBottomText;
    private int showPopup = SHOW_POPUPS_ALL;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        fillPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStyle(Paint.Style.FILL);
        popupPaint.setStyle(Paint.Style.FILL);
        popupTextPaint.setColor(Color.WHITE);
        popupTextPaint.setTextAlign(Paint.Align.CENTER);
        bottomTextPaint.setColor(Color.WHITE);
        bottomTextPaint.setTextAlign(Paint.Align.CENTER);
        setPopupTextSize(12);
        setBottomTextSize(12);
        setColor(Color.WHITE);
    }

    public void show() {
        // The visibility change is posted, so show can be called off the main thread.
        post(() -> setVisibility(VISIBLE));
    }

    public void setColor(int color) {
        linePaint.setColor(color);
        // The fill keeps the line's RGB but uses alpha 0x40, about a quarter, so 0xFF2196F3
        // becomes 0x402196F3.
        fillPaint.setColor((color & 0x00FFFFFF) | 0x40000000);
        redraw();
    }

    public void setColorPopup(int colorPopup) {
        this.colorPopup = colorPopup;
        redraw();
    }

    /** In sp. */
    public void setPopupTextSize(int size) {
        // The size is scaled by the font scale, so 12 sp at a scaledDensity of 2.0 becomes 24 px.
        popupTextPaint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        redraw();
    }

    /** In sp. */
    public void setBottomTextSize(int size) {
        bottomTextPaint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        redraw();
    }

    public void setDrawBottomText(boolean drawBottomText) {
        this.drawBottomText = drawBottomText;
        redraw();
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
        redraw();
    }

    /** One of the SHOW_POPUPS_ constants. */
    public void setShowPopup(int showPopup) {
        this.showPopup = showPopup;
        redraw();
    }

    /** Colours of the points, by index; a point without one takes the popup colour. */
    public void setDataColors(List<Integer> colors) {
        dataColors = colors != null ? new ArrayList<>(colors) : new ArrayList<>();
        redraw();
    }

    public void setDataTextList(List<String> texts) {
        dataTexts = texts != null ? new ArrayList<>(texts) : new ArrayList<>();
        redraw();
    }

    public void setBottomTextList(List<String> texts) {
        bottomTexts = texts != null ? new ArrayList<>(texts) : new ArrayList<>();
        redraw();
    }

    public void setFloatDataList(List<Float> data) {
        values = data != null ? new ArrayList<>(data) : new ArrayList<>();
        redraw();
    }

    private void redraw() {
        // requestLayout is posted to the main thread, and postInvalidate can be called from any
        // thread. The layout pass lets a wrap_content width follow a new number of values.
        post(this::requestLayout);
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 7 values at density 2 ask for 672 px plus padding. resolveSize grants this
        // within an AT_MOST limit and is overridden by an EXACTLY spec. The height simply follows
        // the parent's spec.
        int wanted = Math.round(values.size() * 48 * density) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fields are copied to locals so that a setter replacing a list during drawing cannot
        // mix old and new data within one frame.
        List<Float> values = this.values;
        List<String> dataTexts = this.dataTexts;
        List<String> bottomTexts = this.bottomTexts;
        List<Integer> dataColors = this.dataColors;
        int count = values.size();
        if (count == 0) {
            return;
        }
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        // Space is reserved above the line for popups and below it for labels. With 12 sp text at
        // 24 px and density 2, the popup band is 24 + 20 = 44 px, and top is 8 px lower still.
        float popupHeight = showPopup == SHOW_POPUPS_NONE ? 0 : popupTextPaint.getTextSize() + 10 * density;
        float top = getPaddingTop() + popupHeight + 4 * density;
        float bottomTextHeight = drawBottomText ? bottomTextPaint.getTextSize() + 6 * density : 0;
        float bottom = getHeight() - getPaddingBottom() - bottomTextHeight - 4 * density;
        // When the view is too short for any band left between the reserved areas, nothing is
        // drawn.
        if (bottom <= top) {
            return;
        }

        float min = Float.MAX_VALUE;
        // The search starts from the extreme floats, so the first value sets both bounds. Strict
        // comparisons keep the first index when values tie.
        float max = -Float.MAX_VALUE;
        int minIndex = 0;
        int maxIndex = 0;
        for (int i = 0; i < count; i++) {
            float value = values.get(i);
            if (value < min) {
                min = value;
                minIndex = i;
            }
            if (value > max) {
                max = value;
                maxIndex = i;
            }
        }
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            xs[i] = getPaddingLeft() + slot * (i + 0.5f);
            // All values equal: the line runs through the middle.
            float fraction = max > min ? (values.get(i) - min) / (max - min) : 0.5f;
            // The minimum lands on bottom and the maximum on top, so the values 10, 20, 15 get the
            // fractions 0, 1 and 0.5.
            ys[i] = bottom - fraction * (bottom - top);
        }

        Path line = new Path();
        line.moveTo(xs[0], ys[0]);
        for (int i = 1; i < count; i++) {
            line.lineTo(xs[i], ys[i]);
        }
        if (filled) {
            // The area copies the line and closes it down to the bottom of the band under the
            // first and last points.
            Path area = new Path(line);
            area.lineTo(xs[count - 1], bottom);
            area.lineTo(xs[0], bottom);
            area.close();
            canvas.drawPath(area, fillPaint);
        }
        canvas.drawPath(line, linePaint);

        float dotRadius = 3 * density;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i < dataColors.size() ? dataColors.get(i) : colorPopup);
            canvas.drawCircle(xs[i], ys[i], dotRadius, dotPaint);

            // In max/min mode, when all values are equal, minIndex and maxIndex are both 0, so
            // only the first point gets a popup.
            boolean popup = showPopup == SHOW_POPUPS_ALL
                    || (showPopup == SHOW_POPUPS_MAXMIN_ONLY && (i == minIndex || i == maxIndex));
            if (popup && i < dataTexts.size()) {
                // The bubble's lower edge sits 2 dp above the top of the dot.
                drawPopup(canvas, dataTexts.get(i), xs[i], ys[i] - dotRadius - 2 * density,
                        i < dataColors.size() ? dataColors.get(i) : colorPopup);
            }
            if (drawBottomText && i < bottomTexts.size()) {
                // Bottom labels share one baseline, 4 dp above the bottom padding, whatever the
                // height of the points.
                canvas.drawText(bottomTexts.get(i), xs[i], getHeight() - getPaddingBottom() - 4 * density, bottomTextPaint);
            }
        }
    }

    private void drawPopup(Canvas canvas, String text, float x, float bottomY, int background) {
        float textWidth = popupTextPaint.measureText(text);
        float padding = 4 * density;
        float height = popupTextPaint.getTextSize() + 2 * padding;
        // The bubble is as wide as the text plus padding on each side and as tall as the text size
        // plus padding top and bottom, centred on x.
        RectF bubble = new RectF(x - textWidth / 2 - padding, bottomY - height, x + textWidth / 2 + padding, bottomY);
        popupPaint.setColor(background);
        canvas.drawRoundRect(bubble, padding, padding, popupPaint);
        Paint.FontMetrics metrics = popupTextPaint.getFontMetrics();
        // The ascent is negative and the descent positive, so subtracting half their sum from the
        // centre centres the text vertically in the bubble.
        float baseline = bubble.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, x, baseline, popupTextPaint);
    }
}
