package app.codes;

import java.util.Map;

import se.q_2;
import te.f0_2;

/**
 * Keeps the gamma set's base code, layout id and two lookup maps. All state is static and shared
 * by every caller.
 */
public final class KeyMapGamma {
    /**
     * Static fields initialize in textual order, so this object exists before either map is
     * assigned. Keep the constructor free of map reads, or it would see null.
     */
    public static final KeyMapGamma INSTANCE = new KeyMapGamma();

    private static final int baseCode = DrawableIds.gammaBase;
    private static final int layoutId = LayoutIdConstants.gammaLayout;

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private KeyMapGamma() {}

    // Primary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> primaryMap = f0_2.j(
            q_2.a(1, DrawableIds.gammaPrimary1),
            q_2.a(2, DrawableIds.gammaPrimary2),
            q_2.a(3, DrawableIds.gammaPrimary3),
            q_2.a(4, DrawableIds.gammaPrimary4),
            q_2.a(5, DrawableIds.gammaPrimary5),
            q_2.a(6, DrawableIds.gammaPrimary6),
            q_2.a(7, DrawableIds.gammaPrimary7),
            q_2.a(8, DrawableIds.gammaPrimary8),
            q_2.a(9, DrawableIds.gammaPrimary9),
            q_2.a(10, DrawableIds.gammaPrimary10),
            q_2.a(11, DrawableIds.gammaPrimary7),
            q_2.a(12, DrawableIds.gammaPrimary12),
            q_2.a(-1, DrawableIds.gammaPrimaryMinus1),
            q_2.a(-2, DrawableIds.gammaPrimaryMinus2),
            q_2.a(-3, DrawableIds.gammaPrimaryMinus3),
            q_2.a(-4, DrawableIds.gammaPrimaryMinus4),
            q_2.a(-5, DrawableIds.gammaPrimaryMinus5),
            q_2.a(-6, DrawableIds.gammaPrimaryMinus6),
            q_2.a(-7, DrawableIds.gammaPrimaryMinus7),
            q_2.a(-8, DrawableIds.gammaPrimaryMinus8),
            q_2.a(-9, DrawableIds.gammaPrimaryMinus9),
            q_2.a(-10, DrawableIds.gammaPrimaryMinus10),
            q_2.a(-11, DrawableIds.gammaPrimaryMinus7),
            q_2.a(-12, DrawableIds.gammaPrimaryMinus12)
    );

    // Secondary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> secondaryMap = f0_2.j(
            q_2.a(1, DrawableIds.gammaSecondary1),
            q_2.a(2, DrawableIds.gammaSecondary2),
            q_2.a(3, DrawableIds.gammaSecondary3),
            q_2.a(4, DrawableIds.gammaSecondary4),
            q_2.a(5, DrawableIds.gammaSecondary5),
            q_2.a(6, DrawableIds.gammaSecondary6),
            q_2.a(7, DrawableIds.gammaSecondary7),
            q_2.a(8, DrawableIds.gammaSecondary8),
            q_2.a(9, DrawableIds.gammaSecondary9),
            q_2.a(10, DrawableIds.gammaSecondary10),
            q_2.a(11, DrawableIds.gammaSecondary7),
            q_2.a(12, DrawableIds.gammaSecondary12),
            q_2.a(-1, DrawableIds.gammaSecondaryMinus1),
            q_2.a(-2, DrawableIds.gammaSecondaryMinus2),
            q_2.a(-3, DrawableIds.gammaSecondaryMinus3),
            q_2.a(-4, DrawableIds.gammaSecondaryMinus4),
            q_2.a(-5, DrawableIds.gammaSecondaryMinus5),
            q_2.a(-6, DrawableIds.gammaSecondaryMinus6),
            q_2.a(-7, DrawableIds.gammaSecondaryMinus7),
            q_2.a(-8, DrawableIds.gammaSecondaryMinus8),
            q_2.a(-9, DrawableIds.gammaSecondaryMinus9),
            q_2.a(-10, DrawableIds.gammaSecondaryMinus10),
            q_2.a(-11, DrawableIds.gammaSecondaryMinus7),
            q_2.a(-12, DrawableIds.gammaSecondaryMinus12)
    );

    public final int getBaseCode() {
        return baseCode;
    }

    /**
     * Returns the same shared map on every call. Key 0 and anything outside 1 to 12 and -1 to -12
     * have no entry.
     */
    public final Map<Integer, Integer> getPrimaryMap() {
        return primaryMap;
    }

    /**
     * Has the same key set as the primary map, so lookups miss on the same keys.
     */
    public final Map<Integer, Integer> getSecondaryMap() {
        return secondaryMap;
    }

    public final int getLayoutId() {
        return layoutId;
    }
}
