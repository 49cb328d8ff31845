package background;

/**
 * An image background theme with a cover drawable and a title, shown in the theme pickers.
 */
public abstract class ImageBackground implements ImageBackgroundResource {
    private final int id;
    private final int resourceId;
    private final int nameResId;

    protected ImageBackground(int id, int resourceId, int nameResId) {
        this.id = id;
        this.resourceId = resourceId;
        this.nameResId = nameResId;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getType() {
        return TYPE_IMAGE;
    }

    /** The cover drawable. */
    public int getResourceId() {
        return resourceId;
    }

    /** The string resource of the theme's name. */
    public int getNameResId() {
        return nameResId;
    }

    public int getTitle() {
        return nameResId;
    }
}
