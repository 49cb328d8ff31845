/*
 * Keeps a base code, a layout id and two lookup maps in static fields behind one shared instance.
 * Each map takes the signed keys 1..12 and -1..-12 to ids from DrawableIds. The fields are
 * populated once during class initialization, and the getters only read them, so every caller
 * shares the same values.
 */
package app.codes;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class KeyMapGamma {
    /**
     * Created before the static fields that follow, in textual initialization order. No harm
     * results, since the private constructor reads none of them; if it did, it would see 0 or
     * null.
     */
    public static final KeyMapGamma INSTANCE = new KeyMapGamma();

    /**
     * Both are read from other classes once, at class load, and never change.
     */
    private static final int baseCode = DrawableIds.gammaBase;
    private static final int layoutId = LayoutIdConstants.gammaLayout;

    /**
     * Private, so INSTANCE is the only object. It assigns nothing because all state is static.
     */
    private KeyMapGamma() {}

    // Primary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> primaryMap = MapsKt.mapOf(
            TuplesKt.to(1, DrawableIds.gammaPrimary1),
            TuplesKt.to(2, DrawableIds.gammaPrimary2),
            TuplesKt.to(3, DrawableIds.gammaPrimary3),
            TuplesKt.to(4, DrawableIds.gammaPrimary4),
            TuplesKt.to(5, DrawableIds.gammaPrimary5),
            TuplesKt.to(6, DrawableIds.gammaPrimary6),
            TuplesKt.to(7, DrawableIds.gammaPrimary7),
            TuplesKt.to(8, DrawableIds.gammaPrimary8),
            TuplesKt.to(9, DrawableIds.gammaPrimary9),
            TuplesKt.to(10, DrawableIds.gammaPrimary10),
            TuplesKt.to(11, DrawableIds.gammaPrimary7),
            TuplesKt.to(12, DrawableIds.gammaPrimary12),
            TuplesKt.to(-1, DrawableIds.gammaPrimaryMinus1),
            TuplesKt.to(-2, DrawableIds.gammaPrimaryMinus2),
            TuplesKt.to(-3, DrawableIds.gammaPrimaryMinus3),
            TuplesKt.to(-4, DrawableIds.gammaPrimaryMinus4),
            TuplesKt.to(-5, DrawableIds.gammaPrimaryMinus5),
            TuplesKt.to(-6, DrawableIds.gammaPrimaryMinus6),
            TuplesKt.to(-7, DrawableIds.gammaPrimaryMinus7),
            TuplesKt.to(-8, DrawableIds.gammaPrimaryMinus8),
            TuplesKt.to(-9, DrawableIds.gammaPrimaryMinus9),
            TuplesKt.to(-10, DrawableIds.gammaPrimaryMinus10),
            TuplesKt.to(-11, DrawableIds.gammaPrimaryMinus7),
            TuplesKt.to(-12, DrawableIds.gammaPrimaryMinus12)
    );

    // Secondary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> secondaryMap = MapsKt.mapOf(
            TuplesKt.to(1, DrawableIds.gammaSecondary1),
            TuplesKt.to(2, DrawableIds.gammaSecondary2),
            TuplesKt.to(3, DrawableIds.gammaSecondary3),
            TuplesKt.to(4, DrawableIds.gammaSecondary4),
            TuplesKt.to(5, DrawableIds.gammaSecondary5),
            TuplesKt.to(6, DrawableIds.gammaSecondary6),
            TuplesKt.to(7, DrawableIds.gammaSecondary7),
            TuplesKt.to(8, DrawableIds.gammaSecondary8),
            TuplesKt.to(9, DrawableIds.gammaSecondary9),
            TuplesKt.to(10, DrawableIds.gammaSecondary10),
            TuplesKt.to(11, DrawableIds.gammaSecondary7),
            TuplesKt.to(12, DrawableIds.gammaSecondary12),
            TuplesKt.to(-1, DrawableIds.gammaSecondaryMinus1),
            TuplesKt.to(-2, DrawableIds.gammaSecondaryMinus2),
            TuplesKt.to(-3, DrawableIds.gammaSecondaryMinus3),
            TuplesKt.to(-4, DrawableIds.gammaSecondaryMinus4),
            TuplesKt.to(-5, DrawableIds.gammaSecondaryMinus5),
            TuplesKt.to(-6, DrawableIds.gammaSecondaryMinus6),
            TuplesKt.to(-7, DrawableIds.gammaSecondaryMinus7),
            TuplesKt.to(-8, DrawableIds.gammaSecondaryMinus8),
            TuplesKt.to(-9, DrawableIds.gammaSecondaryMinus9),
            TuplesKt.to(-10, DrawableIds.gammaSecondaryMinus10),
            TuplesKt.to(-11, DrawableIds.gammaSecondaryMinus7),
            TuplesKt.to(-12, DrawableIds.gammaSecondaryMinus12)
    );

    /**
     * Returns the value fixed at class initialization.
     */
    public final int getBaseCode() {
        return baseCode;
    }

    /**
     * Hands out the single shared map. A lookup of 0 or any key beyond ±12 returns null, which
     * throws NullPointerException if unboxed into an int.
     */
    public final Map<Integer, Integer> getPrimaryMap() {
        return primaryMap;
    }

    /**
     * Mirrors getPrimaryMap over the second table: 24 keys, null for missing ones, and iteration
     * in listed order because Kotlin's mapOf keeps insertion order.
     */
    public final Map<Integer, Integer> getSecondaryMap() {
        return secondaryMap;
    }

    /**
     * Layout id copied from LayoutIdConstants when the class initializes.
     */
    public final int getLayoutId() {
        return layoutId;
    }
}
