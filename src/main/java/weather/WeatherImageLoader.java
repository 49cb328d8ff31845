package weather;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Loads theme background drawables into image views with Glide: plain, blurred (the layer shown
 * while the weather page scrolls) or cross-faded.
 */
public final class WeatherImageLoader {
    public static final WeatherImageLoader instance = new WeatherImageLoader();

    private WeatherImageLoader() {
    }

    public void load(Context context, int resId, int placeholder, ImageView view) {
        request(context, resId, placeholder).into(view);
    }

    public void loadBlurred(Context context, int resId, int placeholder, ImageView view) {
        request(context, resId, placeholder).transform(new BlurTransformation(20, 2)).into(view);
    }

    /** Cross-fades from the current image; blur also blurs the new one. */
    public void loadAnimated(Context context, int resId, int placeholder, ImageView view, boolean blur) {
        RequestBuilder<Drawable> request = request(context, resId, placeholder)
                .transition(DrawableTransitionOptions.withCrossFade());
        if (blur) {
            request = request.transform(new BlurTransformation(20, 2));
        }
        request.into(view);
    }

    private RequestBuilder<Drawable> request(Context context, int resId, int placeholder) {
        return Glide.with(context).load(resId).placeholder(placeholder);
    }
}
