/*
 * Exposes a single shared instance holding a base code, a layout id and one map from signed keys
 * 1..12 and -1..-12 to ids in DrawableIds. Every field is static and filled once at class
 * initialization, and the getters just return them.
 */
package app.codes;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class KeyMapBeta {
    /**
     * Built before the static fields below it are set. That is fine because the empty constructor
     * never touches them.
     */
    public static final KeyMapBeta INSTANCE = new KeyMapBeta();

    /**
     * Copied at class initialization and never changed afterwards.
     */
    private static final int baseCode = DrawableIds.betaBase;
    private static final int layoutId = LayoutIdConstants.betaLayout;

    /**
     * Private, so no other instance can exist. It has no work to do, since all data is static.
     */
    private KeyMapBeta() {}

    // Primary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> primaryMap = MapsKt.mapOf(
            TuplesKt.to(1, DrawableIds.betaPrimary1),
            TuplesKt.to(2, DrawableIds.betaPrimary2),
            TuplesKt.to(3, DrawableIds.betaPrimary3),
            TuplesKt.to(4, DrawableIds.betaPrimary4),
            TuplesKt.to(5, DrawableIds.betaPrimary5),
            TuplesKt.to(6, DrawableIds.betaPrimary6),
            TuplesKt.to(7, DrawableIds.betaPrimary7),
            TuplesKt.to(8, DrawableIds.betaPrimary8),
            TuplesKt.to(9, DrawableIds.betaPrimary9),
            TuplesKt.to(10, DrawableIds.betaPrimary10),
            TuplesKt.to(11, DrawableIds.betaPrimary7),
            TuplesKt.to(12, DrawableIds.betaPrimary12),
            TuplesKt.to(-1, DrawableIds.betaPrimaryMinus1),
            TuplesKt.to(-2, DrawableIds.betaPrimaryMinus2),
            TuplesKt.to(-3, DrawableIds.betaPrimaryMinus3),
            TuplesKt.to(-4, DrawableIds.betaPrimaryMinus4),
            TuplesKt.to(-5, DrawableIds.betaPrimaryMinus5),
            TuplesKt.to(-6, DrawableIds.betaPrimaryMinus6),
            TuplesKt.to(-7, DrawableIds.betaPrimaryMinus7),
            TuplesKt.to(-8, DrawableIds.betaPrimaryMinus8),
            TuplesKt.to(-9, DrawableIds.betaPrimaryMinus9),
            TuplesKt.to(-10, DrawableIds.betaPrimaryMinus10),
            TuplesKt.to(-11, DrawableIds.betaPrimaryMinus7),
            TuplesKt.to(-12, DrawableIds.betaPrimaryMinus12)
    );

    public final int getBaseCode() {
        return baseCode;
    }

    /**
     * Returns the one shared map, not a copy. Looking up 0 or any key beyond ±12 gives null, which
     * fails with NullPointerException if unboxed to int.
     */
    public final Map<Integer, Integer> getPrimaryMap() {
        return primaryMap;
    }

    /**
     * Fixed value taken from LayoutIdConstants when the class loads.
     */
    public final int getLayoutId() {
        return layoutId;
    }
}
