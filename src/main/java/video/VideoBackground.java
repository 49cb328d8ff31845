package video;

import background.BackgroundThemeItem;

/**
 * A custom video background saved by id. It carries no resources of its own, so ThemeManager
 * shows the default background for it.
 */
public final class VideoBackground implements BackgroundThemeItem {
    private final int id;

    public VideoBackground(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getType() {
        return TYPE_VIDEO;
    }
}
