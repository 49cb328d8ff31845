/*
 * Provides a single shared instance with a base code, a layout id and one map from the 24 signed
 * keys 1..12 and -1..-12 to ids defined in DrawableIds. Everything is static and set once during
 * class initialization, and the getters only read it back.
 */
package app.codes;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class KeyMapDelta {
    /**
     * Initialized ahead of the static fields that follow, in textual order. This works because the
     * constructor reads none of them.
     */
    public static final KeyMapDelta INSTANCE = new KeyMapDelta();

    /**
     * Both constants are pulled from other classes at class load and stay fixed.
     */
    private static final int baseCode = DrawableIds.deltaBase;
    private static final int layoutId = LayoutIdConstants.deltaLayout;

    /**
     * Private to keep INSTANCE unique. It does nothing, since all state is static.
     */
    private KeyMapDelta() {}

    // Primary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> primaryMap = MapsKt.mapOf(
            TuplesKt.to(1, DrawableIds.deltaPrimary1),
            TuplesKt.to(2, DrawableIds.deltaPrimary2),
            TuplesKt.to(3, DrawableIds.deltaPrimary3),
            TuplesKt.to(4, DrawableIds.deltaPrimary4),
            TuplesKt.to(5, DrawableIds.deltaPrimary5),
            TuplesKt.to(6, DrawableIds.deltaPrimary6),
            TuplesKt.to(7, DrawableIds.deltaPrimary7),
            TuplesKt.to(8, DrawableIds.deltaPrimary8),
            TuplesKt.to(9, DrawableIds.deltaPrimary9),
            TuplesKt.to(10, DrawableIds.deltaPrimary10),
            TuplesKt.to(11, DrawableIds.deltaPrimary7),
            TuplesKt.to(12, DrawableIds.deltaPrimary12),
            TuplesKt.to(-1, DrawableIds.deltaPrimaryMinus1),
            TuplesKt.to(-2, DrawableIds.deltaPrimaryMinus2),
            TuplesKt.to(-3, DrawableIds.deltaPrimaryMinus3),
            TuplesKt.to(-4, DrawableIds.deltaPrimaryMinus4),
            TuplesKt.to(-5, DrawableIds.deltaPrimaryMinus5),
            TuplesKt.to(-6, DrawableIds.deltaPrimaryMinus6),
            TuplesKt.to(-7, DrawableIds.deltaPrimary7),
            TuplesKt.to(-8, DrawableIds.deltaPrimaryMinus8),
            TuplesKt.to(-9, DrawableIds.deltaPrimaryMinus9),
            TuplesKt.to(-10, DrawableIds.deltaPrimaryMinus10),
            TuplesKt.to(-11, DrawableIds.deltaPrimary7),
            TuplesKt.to(-12, DrawableIds.deltaPrimaryMinus12)
    );

    public final int getBaseCode() {
        return baseCode;
    }

    /**
     * Gives every caller the same map object. Keys outside ±1..±12, including 0, are absent, so
     * get returns null and unboxing it would throw.
     */
    public final Map<Integer, Integer> getPrimaryMap() {
        return primaryMap;
    }

    /**
     * Returns the layout id captured from LayoutIdConstants at class initialization.
     */
    public final int getLayoutId() {
        return layoutId;
    }
}
