/*
 * Draws a bitmap inside a rounded rectangle by painting that rectangle with a clamped
 * BitmapShader. The bitmap is not scaled: the shader places it at its natural size from the canvas
 * origin, and clamping repeats its edge pixels wherever the rectangle reaches past it. draw uses
 * the bounds, or the bitmap size when no bounds are set. setCornerRadius, setAlpha and
 * setColorFilter change the shared paint and request a redraw. drawableToBitmap is a separate
 * helper that can supply the constructor's bitmap from any drawable.
 */
package com.studio.weather.ui.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap with rounded corners; outside the bounds given it fills the bitmap's own size.
 */
public class RoundedCornerDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float cornerRadius;

    public RoundedCornerDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    /**
     * A new mutable bitmap of the drawable's intrinsic size (1x1 when it has none), the drawable
     * drawn on it.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Math.max covers drawables such as colours that report -1 for their intrinsic size, since
        // createBitmap rejects sizes below 1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the whole bitmap, which replaces any bounds the drawable had
        // before.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        } else {
            rect.set(bounds);
        }
        // A corner radius of 0, the default, gives square corners.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, since the rounded corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
