/*
 * Shows an animated icon for a weather status. setWeatherStatus stores the status, sets
 * ThemeManager's icon for it and plays the animation, and onThemeRefresh re-applies the stored
 * status. Unless the ignoreLifecycle attribute is set, the view registers with ThemeNotifier when
 * it is built and again from onWeatherDetached, and adds itself as an icon listener from
 * onWeatherAttached.
 */
package com.dravalor.theme.customview.themeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.dravalor.theme.customview.AnimateImageView;

import styleable.ThemeAttrs;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import weather.ResourceNames;
import theme.ThemeManager;
import theme.ThemeNotifier;
import theme.WeatherIconListener;

public final class ThemeIconImageView extends AnimateImageView implements WeatherIconListener {

    private int iconResId = -1;
    private boolean ignoreLifecycle;
    private int weatherStatus;

    public ThemeIconImageView(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs, since bit 2 is clear, and replaces defStyleAttr with 0.
        this(context, attrs, 0, 4, null);
    }

    @Override
    public void onThemeRefresh() {
        setWeatherStatus(weatherStatus);
    }

    @Override
    public void onWeatherDetached() {
        registerWeatherListener();
    }

    @Override
    public void onWeatherAttached() {
        if (!ignoreLifecycle) {
            ThemeNotifier.instance.addIconListener(this);
        }
    }

    public final void registerWeatherListener() {
        if (!ignoreLifecycle) {
            ThemeNotifier.instance.register(this);
        }
    }

    public final ThemeIconImageView withIconResId(int resId) {
        iconResId = resId;
        return this;
    }

    public final void setWeatherStatus(String code) {
        setWeatherStatus(ResourceNames.instance.statusForCode(code));
    }

    // Kotlin default-argument constructor; mask bits select the defaults
    public ThemeIconImageView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Each set bit replaces one argument with its default; for example, mask 6 gives null
        // attrs and defStyleAttr 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public ThemeIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNull(context);
        TypedArray array = context.obtainStyledAttributes(attrs, ThemeAttrs.iconView, -1, 0);
        Intrinsics.checkNotNullExpressionValue(array, "obtainStyledAttributes(...)");
        ignoreLifecycle = array.getBoolean(ThemeAttrs.iconViewIgnoreLifecycle, false);
        array.recycle();
        // Runs after ignoreLifecycle is read, because registerWeatherListener checks that flag.
        registerWeatherListener();
    }

    /**
     * Sets the icon and replays the animation on every call, even when the status has not changed.
     */
    public final void setWeatherStatus(int status) {
        weatherStatus = status;
        setImageResource(ThemeManager.INSTANCE.getIconResource(status));
        super.playAnimation();
    }
}
