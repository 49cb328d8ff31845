package icons;

import app.codes.ParameterRegistry;

/**
 * An icon theme saved by id that would come from a separately installed icon-pack APK. This app
 * ships and knows of no such package, so load() reports failure and ThemeManager falls back to
 * the primary icon theme; until then the primary icons are shown.
 */
public final class IconPackageFromApk implements IconTheme {
    private final int id;

    public IconPackageFromApk(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    /** Returns whether the pack's icons could be loaded. */
    public boolean load() {
        return false;
    }

    public void unload() {
    }

    @Override
    public int getIconResource(int status) {
        return ParameterRegistry.INSTANCE.getPrimaryRange().getIconResource(status);
    }
}
