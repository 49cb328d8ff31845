/*
 * Paints a weather-dependent background as up to three stacked layers: an optional animated view
 * at the bottom, a screen-sized main image, and a blurred copy of it on top. A status passes
 * through setWeatherStatus into applyWeatherStatus, which asks ThemeManager for a resource id. If
 * the theme background is a DynamicWeatherDrawable, that resource plays in the animated view;
 * otherwise it loads into the main image, and the blurred copy loads 30 ms later when
 * delayedUpdate is set. Theme callbacks set statusPending so the next status is applied even if it
 * is unchanged. Unless ignoreLifecycle is set, the view hooks into ThemeNotifier on construction
 * and attach, and calls unregister on detach.
 */
package com.dravalor.theme.customview.themeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.dravalor.theme.customview.AnimatedBackgroundView;
import com.dravalor.theme.customview.ScaleTypes;

import app.codes.DrawableIds;
import styleable.ThemeAttrs;
import drawable.DynamicWeatherDrawable;
import kotlin.jvm.internal.Intrinsics;
import weather.ResourceNames;
import weather.WeatherImageLoader;
import theme.ThemeListener;
import theme.ThemeManager;
import theme.ThemeNotifier;

public final class ThemeBackgroundView extends FrameLayout implements ThemeListener {

    private final ImageView mainImage;
    private final ImageView blurImage;
    private Handler handler;
    /**
     * When true, applyWeatherStatus schedules the delayed blurred load; enableBlur and any theme
     * state other than 1002 set it, and state 1002 clears it.
     */
    private boolean delayedUpdate;
    /**
     * Forces setWeatherStatus to re-apply an unchanged status, and keeps applyWeatherStatus from
     * making the main image visible while a theme callback controls visibility.
     */
    private boolean statusPending;
    private boolean ignoreLifecycle;
    private boolean useAnimatedView;
    /**
     * -1 means no placeholder attribute; getPlaceHolderBackground uses only values above zero.
     */
    private int placeholderResId = -1;
    private AnimatedBackgroundView animatedView;
    /**
     * True only while the animated view was started, so hideAnimatedView calls stopPlayback only
     * on a view that is playing.
     */
    private boolean animatedActive;
    private boolean blurEnabled;
    /**
     * Starts at 0, which setWeatherStatus never treats as already applied.
     */
    private int weatherStatus;

    public ThemeBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        TypedArray array = context.obtainStyledAttributes(attrs, ThemeAttrs.backgroundView, -1, 0);
        Intrinsics.checkNotNullExpressionValue(array, "obtainStyledAttributes(...)");
        placeholderResId = array.getResourceId(ThemeAttrs.backgroundViewPlaceholder, -1);
        ignoreLifecycle = array.getBoolean(ThemeAttrs.backgroundViewIgnoreLifecycle, false);
        useAnimatedView = array.getBoolean(ThemeAttrs.backgroundViewAnimated, false);
        // The typed array must be recycled once read, so all three attributes are copied into
        // fields first.
        array.recycle();
        if (useAnimatedView) {
            final AnimatedBackgroundView animated = new AnimatedBackgroundView(context);
            animatedView = animated;
            // Copies this frame's measured size into the animated view after the first layout,
            // when the sizes are known, then removes itself so it does not run on every layout
            // pass.
            animated.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    AnimatedBackgroundView view = animated;
                    view.setContentHeight(getMeasuredHeight());
                    view.setContentWidth(getMeasuredWidth());
                    view.setScaleType(ScaleTypes.ScaleType.CENTER_CROP);
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // FrameLayout draws children in the order they are added, so the animated view sits
            // beneath both image layers.
            addView(animated);
        }
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        // Fall back to MATCH_PARENT when the screen size is unknown
        if (screenWidth == 0 || screenHeight == 0) {
            screenWidth = LayoutParams.MATCH_PARENT;
            screenHeight = LayoutParams.MATCH_PARENT;
        }
        // Both images are sized to the screen in pixels rather than to the parent, unless the
        // screen size is 0; the blur image is added last, so it is drawn on top.
        mainImage = new AppCompatImageView(context);
        mainImage.setLayoutParams(new LayoutParams(screenWidth, screenHeight));
        ImageView.ScaleType type = ImageView.ScaleType.CENTER_CROP;
        mainImage.setScaleType(type);
        addView(mainImage);
        blurImage = new AppCompatImageView(context);
        blurImage.setLayoutParams(new LayoutParams(screenWidth, screenHeight));
        blurImage.setScaleType(type);
        addView(blurImage);
        // The blur layer shows this placeholder until a blurred image has loaded.
        blurImage.setImageResource(DrawableIds.blurPlaceholder);
        if (!ignoreLifecycle) {
            ThemeNotifier.instance.addBackgroundListener(this);
        }
        // The frame's own background shows through beneath any hidden or transparent layers.
        setBackgroundResource(getPlaceHolderBackground());
    }

    /**
     * Works with or without an animated view; the visibility change is skipped only when
     * animatedView is null.
     */
    private final void hideAnimatedView() {
        if (animatedActive) {
            AnimatedBackgroundView backgroundView = animatedView;
            if (backgroundView != null) {
                backgroundView.stopPlayback();
            }
        }
        animatedActive = false;
        View view = animatedView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private final void loadBackground(int resId) {
        int placeHolder = getPlaceHolderBackground();
        // blurEnabled picks loadAnimated over load; both use the same placeholder.
        if (blurEnabled) {
            // The blur flag stays at its default, false
            WeatherImageLoader.instance.loadAnimated(getContext(), resId, placeHolder, mainImage, false);
        } else {
            WeatherImageLoader.instance.load(getContext(), resId, placeHolder, mainImage);
        }
    }

    private final void loadImageInto(ImageView view, int resId) {
        WeatherImageLoader.instance.loadBlurred(getContext(), resId, DrawableIds.blurPlaceholder, view);
    }

    private final void loadBlurImage(int resId) {
        loadImageInto(blurImage, resId);
    }

    /**
     * Video mode takes priority, then the attribute placeholder, then the default; for example,
     * placeholderResId -1 outside video mode gives defaultBackground.
     */
    private final int getPlaceHolderBackground() {
        int placeholder;
        if (ThemeManager.INSTANCE.isVideoMode()) {
            placeholder = DrawableIds.videoBackground;
        } else {
            int resId = placeholderResId;
            if (resId > 0) {
                placeholder = resId;
            } else {
                placeholder = DrawableIds.defaultBackground;
            }
        }
        return placeholder;
    }

    private final void applyWeatherStatus(int status) {
        ThemeManager manager = ThemeManager.INSTANCE;
        // The night flag stays at its default, false
        int resId = manager.getBackgroundImage(status, false);
        // The type of the theme's current background chooses between animated playback and a
        // static image load of the same resId.
        if (manager.getBackground() instanceof DynamicWeatherDrawable) {
            animatedActive = true;
            mainImage.setVisibility(View.GONE);
            if (animatedView != null) {
                animatedView.setVisibility(View.VISIBLE);
                animatedView.setRawData(resId);
                animatedView.startPlayback();
            }
        } else {
            hideAnimatedView();
            // During a theme callback, the main image keeps the visibility that the callback set.
            if (!statusPending) {
                mainImage.setVisibility(View.VISIBLE);
            }
            loadBackground(resId);
            // No blurred copy is scheduled in video mode; the handler is created on the main
            // looper the first time and then reused.
            if (delayedUpdate && !manager.isVideoMode()) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                // The delayed task loads the blurred layer from the same resId as the main image.
                handler.postDelayed(() -> postLoadBlur(this, resId), 30L);
            }
        }
    }

    private static final void postLoadBlur(ThemeBackgroundView view, int resId) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.loadBlurImage(resId);
    }

    @Override
    public void onThemeRefresh() {
        // Marking the status as pending makes setWeatherStatus re-apply the same stored status
        // instead of returning early.
        statusPending = true;
        setWeatherStatus(weatherStatus);
    }

    @Override
    public void onThemeStateChanged(int themeState) {
        statusPending = true;
        // State 1002 hides every layer, shows the default background resource, and clears both
        // flags, so later status updates neither schedule blurred loads nor use loadAnimated.
        if (themeState == 1002) {
            hideAnimatedView();
            setBackgroundResource(ThemeManager.INSTANCE.getDefaultBackgroundResource());
            mainImage.setVisibility(View.GONE);
            blurImage.setVisibility(View.GONE);
            delayedUpdate = false;
            blurEnabled = false;
            return;
        }
        // The blur layer is INVISIBLE rather than GONE until setVisibleBlurView shows it;
        // applyWeatherStatus is called directly, so statusPending stays true until the next
        // setWeatherStatus.
        mainImage.setVisibility(View.VISIBLE);
        blurImage.setVisibility(View.INVISIBLE);
        delayedUpdate = true;
        applyWeatherStatus(weatherStatus);
    }

    /**
     * delayedUpdate becomes true even when enable is false, so later statuses still schedule the
     * blurred load.
     */
    public final void enableBlur(boolean enable) {
        delayedUpdate = true;
        blurEnabled = enable;
    }

    public final void setWeatherStatusByCode(String code, int format) {
        setWeatherStatus(ResourceNames.instance.getCode(code, format, false));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!ignoreLifecycle) {
            // Runs on every attach, so a view detached and attached again registers with
            // ThemeNotifier once more.
            ThemeNotifier.instance.register(this);
            ThemeNotifier.instance.addBackgroundListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!ignoreLifecycle) {
            ThemeNotifier.instance.unregister(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Shows exactly one of the two image layers; the hidden one stays INVISIBLE, so its size is
     * kept.
     */
    public final void setVisibleBlurView(boolean enable) {
        if (enable) {
            blurImage.setVisibility(View.VISIBLE);
            mainImage.setVisibility(View.INVISIBLE);
        } else {
            blurImage.setVisibility(View.INVISIBLE);
            mainImage.setVisibility(View.VISIBLE);
        }
    }

    public final void setWeatherStatus(int status) {
        // Returns early only for a repeated positive status with nothing pending: status 3 twice
        // in a row skips the second call, but status 0 is always applied.
        if (status == weatherStatus && weatherStatus > 0 && !statusPending) {
            return;
        }
        weatherStatus = status;
        applyWeatherStatus(status);
        // Cleared only after applying, so visibility handling inside applyWeatherStatus still sees
        // the pending state.
        statusPending = false;
    }
}
