package builtin;

/**
 * The video backgrounds built into the app. This build ships no raw videos, so the pack holds
 * none and ThemeManager offers image backgrounds only.
 */
public final class BuiltInVideoPack {
    private static volatile BuiltInVideoPack instance;

    private BuiltInVideoPack() {
    }

    public static BuiltInVideoPack getInstance() {
        if (instance == null) {
            synchronized (BuiltInVideoPack.class) {
                if (instance == null) {
                    instance = new BuiltInVideoPack();
                }
            }
        }
        return instance;
    }
}
