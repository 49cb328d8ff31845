package background;

/**
 * A background theme that has a drawable for each weather status (negative statuses are night).
 */
public interface ImageBackgroundResource extends BackgroundThemeItem {
    int getBackgroundResource(int status, boolean night);
}
