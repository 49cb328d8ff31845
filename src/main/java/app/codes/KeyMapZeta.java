package app.codes;

import java.util.Map;

import se.q_2;
import te.f0_2;

/**
 * Keeps the zeta set's base code, layout id and two lookup maps. All state is static and shared by
 * every caller.
 */
public final class KeyMapZeta {
    /**
     * Static fields initialize in textual order, so this object precedes the assignment of both
     * maps. The constructor must not touch them, or it would see null.
     */
    public static final KeyMapZeta INSTANCE = new KeyMapZeta();

    private static final int baseCode = DrawableIds.zetaBase;
    private static final int layoutId = LayoutIdConstants.zetaLayout;

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private KeyMapZeta() {}

    // Primary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> primaryMap = f0_2.j(
            q_2.a(1, DrawableIds.zetaPrimary1),
            q_2.a(2, DrawableIds.zetaPrimary2),
            q_2.a(3, DrawableIds.zetaPrimary3),
            q_2.a(4, DrawableIds.zetaPrimary4),
            q_2.a(5, DrawableIds.zetaPrimary5),
            q_2.a(6, DrawableIds.zetaPrimary6),
            q_2.a(7, DrawableIds.zetaPrimary7),
            q_2.a(8, DrawableIds.zetaPrimary8),
            q_2.a(9, DrawableIds.zetaPrimary9),
            q_2.a(10, DrawableIds.zetaPrimary10),
            q_2.a(11, DrawableIds.zetaPrimary7),
            q_2.a(12, DrawableIds.zetaPrimary12),
            q_2.a(-1, DrawableIds.zetaPrimaryMinus1),
            q_2.a(-2, DrawableIds.zetaPrimaryMinus2),
            q_2.a(-3, DrawableIds.zetaPrimaryMinus3),
            q_2.a(-4, DrawableIds.zetaPrimaryMinus4),
            q_2.a(-5, DrawableIds.zetaPrimaryMinus5),
            q_2.a(-6, DrawableIds.zetaPrimaryMinus6),
            q_2.a(-7, DrawableIds.zetaPrimaryMinus7),
            q_2.a(-8, DrawableIds.zetaPrimaryMinus8),
            q_2.a(-9, DrawableIds.zetaPrimaryMinus9),
            q_2.a(-10, DrawableIds.zetaPrimaryMinus10),
            q_2.a(-11, DrawableIds.zetaPrimaryMinus7),
            q_2.a(-12, DrawableIds.zetaPrimaryMinus12)
    );

    // Secondary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> secondaryMap = f0_2.j(
            q_2.a(1, DrawableIds.zetaSecondary1),
            q_2.a(2, DrawableIds.zetaSecondary2),
            q_2.a(3, DrawableIds.zetaSecondary3),
            q_2.a(4, DrawableIds.zetaSecondary4),
            q_2.a(5, DrawableIds.zetaSecondary5),
            q_2.a(6, DrawableIds.zetaSecondary6),
            q_2.a(7, DrawableIds.zetaSecondary7),
            q_2.a(8, DrawableIds.zetaSecondary8),
            q_2.a(9, DrawableIds.zetaSecondary9),
            q_2.a(10, DrawableIds.zetaSecondary10),
            q_2.a(11, DrawableIds.zetaSecondary7),
            q_2.a(12, DrawableIds.zetaSecondary12),
            q_2.a(-1, DrawableIds.zetaSecondaryMinus1),
            q_2.a(-2, DrawableIds.zetaSecondaryMinus2),
            q_2.a(-3, DrawableIds.zetaSecondaryMinus3),
            q_2.a(-4, DrawableIds.zetaSecondaryMinus4),
            q_2.a(-5, DrawableIds.zetaSecondaryMinus5),
            q_2.a(-6, DrawableIds.zetaSecondaryMinus6),
            q_2.a(-7, DrawableIds.zetaSecondaryMinus7),
            q_2.a(-8, DrawableIds.zetaSecondaryMinus8),
            q_2.a(-9, DrawableIds.zetaSecondaryMinus9),
            q_2.a(-10, DrawableIds.zetaSecondaryMinus10),
            q_2.a(-11, DrawableIds.zetaSecondaryMinus7),
            q_2.a(-12, DrawableIds.zetaSecondaryMinus12)
    );

    public final int getBaseCode() {
        return baseCode;
    }

    /**
     * Returns the same shared map on every call. Key 0 and keys beyond ±12 have no entry.
     */
    public final Map<Integer, Integer> getPrimaryMap() {
        return primaryMap;
    }

    /**
     * Has the same key set as the primary map, so lookups miss on the same keys in both.
     */
    public final Map<Integer, Integer> getSecondaryMap() {
        return secondaryMap;
    }

    public final int getLayoutId() {
        return layoutId;
    }
}
