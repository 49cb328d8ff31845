package com.dravalor.theme.customview;

/**
 * How AnimatedBackgroundView fits its video into the content area.
 */
public final class ScaleTypes {
    public enum ScaleType {
        /** Scales the video to cover the whole area, cropping what overflows. */
        CENTER_CROP
    }

    private ScaleTypes() {
    }
}
