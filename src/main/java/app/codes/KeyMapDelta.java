package app.codes;

import java.util.Map;

import se.q_2;
import te.f0_2;

/**
 * Keeps the delta set's base code, layout id and a single primary map. This class holds no
 * secondary map.
 */
public final class KeyMapDelta {
    /**
     * Built before primaryMap is assigned, because static fields initialize in textual order. The
     * constructor must not read the map.
     */
    public static final KeyMapDelta INSTANCE = new KeyMapDelta();

    private static final int baseCode = DrawableIds.deltaBase;
    private static final int layoutId = LayoutIdConstants.deltaLayout;

    private KeyMapDelta() {}

    // Primary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> primaryMap = f0_2.j(
            q_2.a(1, DrawableIds.deltaPrimary1),
            q_2.a(2, DrawableIds.deltaPrimary2),
            q_2.a(3, DrawableIds.deltaPrimary3),
            q_2.a(4, DrawableIds.deltaPrimary4),
            q_2.a(5, DrawableIds.deltaPrimary5),
            q_2.a(6, DrawableIds.deltaPrimary6),
            q_2.a(7, DrawableIds.deltaPrimary7),
            q_2.a(8, DrawableIds.deltaPrimary8),
            q_2.a(9, DrawableIds.deltaPrimary9),
            q_2.a(10, DrawableIds.deltaPrimary10),
            q_2.a(11, DrawableIds.deltaPrimary7),
            q_2.a(12, DrawableIds.deltaPrimary12),
            q_2.a(-1, DrawableIds.deltaPrimaryMinus1),
            q_2.a(-2, DrawableIds.deltaPrimaryMinus2),
            q_2.a(-3, DrawableIds.deltaPrimaryMinus3),
            q_2.a(-4, DrawableIds.deltaPrimaryMinus4),
            q_2.a(-5, DrawableIds.deltaPrimaryMinus5),
            q_2.a(-6, DrawableIds.deltaPrimaryMinus6),
            q_2.a(-7, DrawableIds.deltaPrimary7),
            q_2.a(-8, DrawableIds.deltaPrimaryMinus8),
            q_2.a(-9, DrawableIds.deltaPrimaryMinus9),
            q_2.a(-10, DrawableIds.deltaPrimaryMinus10),
            q_2.a(-11, DrawableIds.deltaPrimary7),
            q_2.a(-12, DrawableIds.deltaPrimaryMinus12)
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
