package app.codes;

import java.util.Map;

import se.q_2;
import te.f0_2;

/**
 * Keeps the beta set's base code, layout id and a single primary map. This class holds no
 * secondary map.
 */
public final class KeyMapBeta {
    /**
     * Built before primaryMap is assigned, because static fields initialize in textual order. The
     * constructor must not read the map.
     */
    public static final KeyMapBeta INSTANCE = new KeyMapBeta();

    private static final int baseCode = DrawableIds.betaBase;
    private static final int layoutId = LayoutIdConstants.betaLayout;

    private KeyMapBeta() {}

    // Primary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> primaryMap = f0_2.j(
            q_2.a(1, DrawableIds.betaPrimary1),
            q_2.a(2, DrawableIds.betaPrimary2),
            q_2.a(3, DrawableIds.betaPrimary3),
            q_2.a(4, DrawableIds.betaPrimary4),
            q_2.a(5, DrawableIds.betaPrimary5),
            q_2.a(6, DrawableIds.betaPrimary6),
            q_2.a(7, DrawableIds.betaPrimary7),
            q_2.a(8, DrawableIds.betaPrimary8),
            q_2.a(9, DrawableIds.betaPrimary9),
            q_2.a(10, DrawableIds.betaPrimary10),
            q_2.a(11, DrawableIds.betaPrimary7),
            q_2.a(12, DrawableIds.betaPrimary12),
            q_2.a(-1, DrawableIds.betaPrimaryMinus1),
            q_2.a(-2, DrawableIds.betaPrimaryMinus2),
            q_2.a(-3, DrawableIds.betaPrimaryMinus3),
            q_2.a(-4, DrawableIds.betaPrimaryMinus4),
            q_2.a(-5, DrawableIds.betaPrimaryMinus5),
            q_2.a(-6, DrawableIds.betaPrimaryMinus6),
            q_2.a(-7, DrawableIds.betaPrimaryMinus7),
            q_2.a(-8, DrawableIds.betaPrimaryMinus8),
            q_2.a(-9, DrawableIds.betaPrimaryMinus9),
            q_2.a(-10, DrawableIds.betaPrimaryMinus10),
            q_2.a(-11, DrawableIds.betaPrimaryMinus7),
            q_2.a(-12, DrawableIds.betaPrimaryMinus12)
    );

    public final int getBaseCode() {
        return baseCode;
    }

    /**
     * Returns the shared map on every call. Key 0 and keys past ±12 find no entry.
     */
    public final Map<Integer, Integer> getPrimaryMap() {
        return primaryMap;
    }

    public final int getLayoutId() {
        return layoutId;
    }
}
