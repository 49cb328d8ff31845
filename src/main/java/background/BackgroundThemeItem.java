package background;

/**
 * A background theme the user can pick: built-in images, a custom image or a video.
 */
public interface BackgroundThemeItem {
    /** Built-in image themes; the weather page lays its alpha overlay over these. */
    int TYPE_IMAGE = 1;
    int TYPE_CUSTOM_IMAGE = 2;
    int TYPE_VIDEO = 3;

    int getId();

    int getType();
}
