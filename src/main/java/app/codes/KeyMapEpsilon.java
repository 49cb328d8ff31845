/*
 * Bundles one fixed configuration behind a shared instance: a base code, a layout id, and two
 * parallel maps. Each map takes a signed key from 1 to 12 or -1 to -12 to an id read from
 * DrawableIds. The static fields are filled once when the class initializes, and the four getters
 * simply return them, so all callers observe the same values and map objects.
 */
package app.codes;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class KeyMapEpsilon {
    /**
     * Constructed before the static fields below it, because static initializers run top to
     * bottom. This is safe only while the constructor reads none of those fields; reading them
     * there would give 0 or null.
     */
    public static final KeyMapEpsilon INSTANCE = new KeyMapEpsilon();

    /**
     * Taken from DrawableIds and LayoutIdConstants at class load and never reassigned.
     */
    private static final int baseCode = DrawableIds.epsilonBase;
    private static final int layoutId = LayoutIdConstants.epsilonLayout;

    /**
     * Private, so INSTANCE remains the sole object. Nothing is set here because the data is
     * static.
     */
    private KeyMapEpsilon() {}

    // Primary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> primaryMap = MapsKt.mapOf(
            TuplesKt.to(1, DrawableIds.epsilonPrimary1),
            TuplesKt.to(2, DrawableIds.epsilonPrimary2),
            TuplesKt.to(3, DrawableIds.epsilonPrimary3),
            TuplesKt.to(4, DrawableIds.epsilonPrimary4),
            TuplesKt.to(5, DrawableIds.epsilonPrimary5),
            TuplesKt.to(6, DrawableIds.epsilonPrimary6),
            TuplesKt.to(7, DrawableIds.epsilonPrimary7),
            TuplesKt.to(8, DrawableIds.epsilonPrimary8),
            TuplesKt.to(9, DrawableIds.epsilonPrimary9),
            TuplesKt.to(10, DrawableIds.epsilonPrimary10),
            TuplesKt.to(11, DrawableIds.epsilonPrimary7),
            TuplesKt.to(12, DrawableIds.epsilonPrimary12),
            TuplesKt.to(-1, DrawableIds.epsilonPrimaryMinus1),
            TuplesKt.to(-2, DrawableIds.epsilonPrimaryMinus2),
            TuplesKt.to(-3, DrawableIds.epsilonPrimaryMinus3),
            TuplesKt.to(-4, DrawableIds.epsilonPrimaryMinus4),
            TuplesKt.to(-5, DrawableIds.epsilonPrimaryMinus5),
            TuplesKt.to(-6, DrawableIds.epsilonPrimaryMinus6),
            TuplesKt.to(-7, DrawableIds.epsilonPrimaryMinus7),
            TuplesKt.to(-8, DrawableIds.epsilonPrimaryMinus8),
            TuplesKt.to(-9, DrawableIds.epsilonPrimaryMinus9),
            TuplesKt.to(-10, DrawableIds.epsilonPrimaryMinus10),
            TuplesKt.to(-11, DrawableIds.epsilonPrimaryMinus7),
            TuplesKt.to(-12, DrawableIds.epsilonPrimaryMinus12)
    );

    // Secondary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> secondaryMap = MapsKt.mapOf(
            TuplesKt.to(1, DrawableIds.epsilonSecondary1),
            TuplesKt.to(2, DrawableIds.epsilonSecondary2),
            TuplesKt.to(3, DrawableIds.epsilonSecondary3),
            TuplesKt.to(4, DrawableIds.epsilonSecondary4),
            TuplesKt.to(5, DrawableIds.epsilonSecondary5),
            TuplesKt.to(6, DrawableIds.epsilonSecondary6),
            TuplesKt.to(7, DrawableIds.epsilonSecondary7),
            TuplesKt.to(8, DrawableIds.epsilonSecondary8),
            TuplesKt.to(9, DrawableIds.epsilonSecondary9),
            TuplesKt.to(10, DrawableIds.epsilonSecondary10),
            TuplesKt.to(11, DrawableIds.epsilonSecondary7),
            TuplesKt.to(12, DrawableIds.epsilonSecondary12),
            TuplesKt.to(-1, DrawableIds.epsilonSecondaryMinus1),
            TuplesKt.to(-2, DrawableIds.epsilonSecondaryMinus2),
            TuplesKt.to(-3, DrawableIds.epsilonSecondaryMinus3),
            TuplesKt.to(-4, DrawableIds.epsilonSecondaryMinus4),
            TuplesKt.to(-5, DrawableIds.epsilonSecondaryMinus5),
            TuplesKt.to(-6, DrawableIds.epsilonSecondaryMinus6),
            TuplesKt.to(-7, DrawableIds.epsilonSecondaryMinus7),
            TuplesKt.to(-8, DrawableIds.epsilonSecondaryMinus8),
            TuplesKt.to(-9, DrawableIds.epsilonSecondaryMinus9),
            TuplesKt.to(-10, DrawableIds.epsilonSecondaryMinus10),
            TuplesKt.to(-11, DrawableIds.epsilonSecondaryMinus7),
            TuplesKt.to(-12, DrawableIds.epsilonSecondaryMinus12)
    );

    /**
     * Same number on every call, fixed during class initialization.
     */
    public final int getBaseCode() {
        return baseCode;
    }

    /**
     * Returns the shared map field directly. Only the 24 keys ±1..±12 exist; asking for 0 or 13
     * yields null, and unboxing that null into an int throws NullPointerException.
     */
    public final Map<Integer, Integer> getPrimaryMap() {
        return primaryMap;
    }

    /**
     * Parallel to getPrimaryMap with the same 24 keys and the same null result for missing keys.
     * Iteration follows the order listed above, because Kotlin's mapOf preserves insertion order.
     */
    public final Map<Integer, Integer> getSecondaryMap() {
        return secondaryMap;
    }

    /**
     * Constant layout id copied from LayoutIdConstants when the class loads.
     */
    public final int getLayoutId() {
        return layoutId;
    }
}
