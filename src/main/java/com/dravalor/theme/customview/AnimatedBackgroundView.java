/*
 * Measures itself as the content area, or, once the video size is known, as the video scaled so
 * both sides cover that area, then shifts itself by half the overflow so the middle of the video
 * lines up with the middle of the area. The content sizes, the scale type and the prepared video
 * size are all held in fields, and each setter asks for a new layout so onMeasure sees the latest
 * values. Playback loops once the player is prepared.
 */
package com.dravalor.theme.customview;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

/**
 * Plays a raw video resource in a loop as an animated background, sized to the content area it
 * is given (scaled to cover it, centred, for CENTER_CROP once the video size is known).
 */
public class AnimatedBackgroundView extends VideoView {
    private int contentWidth;
    private int contentHeight;
    /**
     * CENTER_CROP is the default and the only scale type onMeasure acts on.
     */
    private ScaleTypes.ScaleType scaleType = ScaleTypes.ScaleType.CENTER_CROP;
    /**
     * Zero until the player is prepared; until then onMeasure uses the content size unscaled.
     */
    private int videoWidth;
    private int videoHeight;

    public AnimatedBackgroundView(Context context) {
        super(context);
        // On prepare the video size is recorded and a layout is requested, so the crop can be
        // recomputed with the real dimensions.
        setOnPreparedListener(player -> {
            player.setLooping(true);
            videoWidth = player.getVideoWidth();
            videoHeight = player.getVideoHeight();
            requestLayout();
        });
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
        requestLayout();
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
        requestLayout();
    }

    public void setScaleType(ScaleTypes.ScaleType scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    public void setRawData(int rawResId) {
        // Builds an android.resource URI from the app package and the raw resource id, so the
        // video is read straight from the APK resources.
        setVideoURI(Uri.parse("android.resource://" + getContext().getPackageName() + "/" + rawResId));
    }

    public void startPlayback() {
        start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until both content sizes are positive, VideoView's own measuring is used and no
        // translation is applied.
        if (contentWidth <= 0 || contentHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = contentWidth;
        int height = contentHeight;
        if (scaleType == ScaleTypes.ScaleType.CENTER_CROP && videoWidth > 0 && videoHeight > 0) {
            // The larger ratio wins, so both sides cover the area. Example: a 1080x1920 area and a
            // 1920x1080 video give max(0.5625, 1.778) = 1.778, so the view is 3413x1920, shifted
            // by (1080 - 3413) / 2 = -1166.5 px on X and 0 on Y.
            float scale = Math.max((float) contentWidth / videoWidth, (float) contentHeight / videoHeight);
            width = Math.round(videoWidth * scale);
            height = Math.round(videoHeight * scale);
        }
        // Keeps the cropped video centred on the content area.
        setTranslationX((contentWidth - width) / 2f);
        setTranslationY((contentHeight - height) / 2f);
        setMeasuredDimension(width, height);
    }
}
