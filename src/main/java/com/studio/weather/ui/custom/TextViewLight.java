/*
 * Every instance gets one shared light Typeface, applied from each constructor. The face is loaded
 * from assets on first use and kept in a static field, so later views reuse it without loading it
 * again.
 */
package com.studio.weather.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import common.Logger;

/**
 * A TextView in the app's light face, the Sansation Light font shipped in assets.
 */
public class TextViewLight extends AppCompatTextView {
    private static Typeface lightTypeface;

    public TextViewLight(Context context) {
        super(context);
        applyTypeface(context);
    }

    public TextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public TextViewLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }

    private void applyTypeface(Context context) {
        // The layout editor preview skips the asset load and shows the default face.
        if (isInEditMode()) {
            return;
        }
        // A missing or unreadable font file is logged and leaves the default typeface, so
        // construction still succeeds.
        try {
            if (lightTypeface == null) {
                lightTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/Sansation-Light.ttf");
            }
            setTypeface(lightTypeface);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
