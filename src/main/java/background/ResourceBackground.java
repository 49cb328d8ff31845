package background;

/**
 * A custom image background saved by id. It carries no drawables of its own, so ThemeManager
 * shows the default background for it.
 */
public final class ResourceBackground implements BackgroundThemeItem {
    private final int id;

    public ResourceBackground(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getType() {
        return TYPE_CUSTOM_IMAGE;
    }
}
