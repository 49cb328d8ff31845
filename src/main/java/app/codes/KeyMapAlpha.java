package app.codes;

import java.util.Map;

import se.q_2;
import te.f0_2;

/**
 * Keeps the alpha set's base code, layout id and two lookup maps. All state is static, so every
 * caller sees the same values.
 */
public final class KeyMapAlpha {
    /**
     * Static fields initialize in textual order, so this object is built before the maps below are
     * assigned. The constructor must not read the maps, or it would see null.
     */
    public static final KeyMapAlpha INSTANCE = new KeyMapAlpha();

    private static final int baseCode = DrawableIds.alphaBase;
    private static final int layoutId = LayoutIdConstants.alphaLayout;

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private KeyMapAlpha() {}

    // Primary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> primaryMap = f0_2.j(
            q_2.a(1, DrawableIds.alphaPrimary1),
            q_2.a(2, DrawableIds.alphaPrimary2),
            q_2.a(3, DrawableIds.alphaPrimary3),
            q_2.a(4, DrawableIds.alphaPrimary4),
            q_2.a(5, DrawableIds.alphaPrimary5),
            q_2.a(6, DrawableIds.alphaPrimary6),
            q_2.a(7, DrawableIds.alphaPrimary7),
            q_2.a(8, DrawableIds.alphaPrimary8),
            q_2.a(9, DrawableIds.alphaPrimary9),
            q_2.a(10, DrawableIds.alphaPrimary10),
            q_2.a(11, DrawableIds.alphaPrimary7),
            q_2.a(12, DrawableIds.alphaPrimary12),
            q_2.a(-1, DrawableIds.alphaPrimaryMinus1),
            q_2.a(-2, DrawableIds.alphaPrimaryMinus2),
            q_2.a(-3, DrawableIds.alphaPrimaryMinus3),
            q_2.a(-4, DrawableIds.alphaPrimaryMinus4),
            q_2.a(-5, DrawableIds.alphaPrimaryMinus5),
            q_2.a(-6, DrawableIds.alphaPrimaryMinus6),
            q_2.a(-7, DrawableIds.alphaPrimaryMinus7),
            q_2.a(-8, DrawableIds.alphaPrimaryMinus8),
            q_2.a(-9, DrawableIds.alphaPrimaryMinus9),
            q_2.a(-10, DrawableIds.alphaPrimaryMinus10),
            q_2.a(-11, DrawableIds.alphaPrimaryMinus7),
            q_2.a(-12, DrawableIds.alphaPrimaryMinus12)
    );

    // Secondary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> secondaryMap = f0_2.j(
            q_2.a(1, DrawableIds.alphaSecondary1),
            q_2.a(2, DrawableIds.alphaSecondary2),
            q_2.a(3, DrawableIds.alphaSecondary3),
            q_2.a(4, DrawableIds.alphaSecondary4),
            q_2.a(5, DrawableIds.alphaSecondary5),
            q_2.a(6, DrawableIds.alphaSecondary6),
            q_2.a(7, DrawableIds.alphaSecondary7),
            q_2.a(8, DrawableIds.alphaSecondary8),
            q_2.a(9, DrawableIds.alphaSecondary9),
            q_2.a(10, DrawableIds.alphaSecondary10),
            q_2.a(11, DrawableIds.alphaSecondary7),
            q_2.a(12, DrawableIds.alphaSecondary12),
            q_2.a(-1, DrawableIds.alphaSecondaryMinus1),
            q_2.a(-2, DrawableIds.alphaSecondaryMinus2),
            q_2.a(-3, DrawableIds.alphaSecondaryMinus3),
            q_2.a(-4, DrawableIds.alphaSecondaryMinus4),
            q_2.a(-5, DrawableIds.alphaSecondaryMinus5),
            q_2.a(-6, DrawableIds.alphaSecondaryMinus6),
            q_2.a(-7, DrawableIds.alphaSecondaryMinus7),
            q_2.a(-8, DrawableIds.alphaSecondaryMinus8),
            q_2.a(-9, DrawableIds.alphaSecondaryMinus9),
            q_2.a(-10, DrawableIds.alphaSecondaryMinus10),
            q_2.a(-11, DrawableIds.alphaSecondaryMinus7),
            q_2.a(-12, DrawableIds.alphaSecondaryMinus12)
    );

    public final int getBaseCode() {
        return baseCode;
    }
    /**
     * Returns the same shared map on every call. Key 0 and keys beyond 12 or below -12 have no
     * entry.
     */
    public final Map<Integer, Integer> getPrimaryMap() {
        return primaryMap;
    }
    /**
     * Uses the same key set as the primary map, so a key missing from one is missing from both.
     */
    public final Map<Integer, Integer> getSecondaryMap() {
        return secondaryMap;
    }
    public final int getLayoutId() {
        return layoutId;
    }
}
