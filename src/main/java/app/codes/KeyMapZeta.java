/*
 * Stores one fixed set of lookups behind a single shared instance: a base code, a layout id, and
 * two maps keyed by 1..12 and -1..-12 whose values are ids from DrawableIds. Every field is static
 * and filled once when the class initializes. The getters only return those fields, so all callers
 * share the same numbers and map objects.
 */
package app.codes;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class KeyMapZeta {
    /**
     * Built ahead of the static fields below, because Java initializes statics top to bottom. This
     * holds only while the constructor ignores those fields, which would otherwise read as 0 or
     * null.
     */
    public static final KeyMapZeta INSTANCE = new KeyMapZeta();

    /**
     * Copied from DrawableIds and LayoutIdConstants at class load and fixed afterwards.
     */
    private static final int baseCode = DrawableIds.zetaBase;
    private static final int layoutId = LayoutIdConstants.zetaLayout;

    /**
     * Private so INSTANCE stays unique. Nothing is set because all state is static.
     */
    private KeyMapZeta() {}

    // Primary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> primaryMap = MapsKt.mapOf(
            TuplesKt.to(1, DrawableIds.zetaPrimary1),
            TuplesKt.to(2, DrawableIds.zetaPrimary2),
            TuplesKt.to(3, DrawableIds.zetaPrimary3),
            TuplesKt.to(4, DrawableIds.zetaPrimary4),
            TuplesKt.to(5, DrawableIds.zetaPrimary5),
            TuplesKt.to(6, DrawableIds.zetaPrimary6),
            TuplesKt.to(7, DrawableIds.zetaPrimary7),
            TuplesKt.to(8, DrawableIds.zetaPrimary8),
            TuplesKt.to(9, DrawableIds.zetaPrimary9),
            TuplesKt.to(10, DrawableIds.zetaPrimary10),
            TuplesKt.to(11, DrawableIds.zetaPrimary7),
            TuplesKt.to(12, DrawableIds.zetaPrimary12),
            TuplesKt.to(-1, DrawableIds.zetaPrimaryMinus1),
            TuplesKt.to(-2, DrawableIds.zetaPrimaryMinus2),
            TuplesKt.to(-3, DrawableIds.zetaPrimaryMinus3),
            TuplesKt.to(-4, DrawableIds.zetaPrimaryMinus4),
            TuplesKt.to(-5, DrawableIds.zetaPrimaryMinus5),
            TuplesKt.to(-6, DrawableIds.zetaPrimaryMinus6),
            TuplesKt.to(-7, DrawableIds.zetaPrimaryMinus7),
            TuplesKt.to(-8, DrawableIds.zetaPrimaryMinus8),
            TuplesKt.to(-9, DrawableIds.zetaPrimaryMinus9),
            TuplesKt.to(-10, DrawableIds.zetaPrimaryMinus10),
            TuplesKt.to(-11, DrawableIds.zetaPrimaryMinus7),
            TuplesKt.to(-12, DrawableIds.zetaPrimaryMinus12)
    );

    // Secondary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> secondaryMap = MapsKt.mapOf(
            TuplesKt.to(1, DrawableIds.zetaSecondary1),
            TuplesKt.to(2, DrawableIds.zetaSecondary2),
            TuplesKt.to(3, DrawableIds.zetaSecondary3),
            TuplesKt.to(4, DrawableIds.zetaSecondary4),
            TuplesKt.to(5, DrawableIds.zetaSecondary5),
            TuplesKt.to(6, DrawableIds.zetaSecondary6),
            TuplesKt.to(7, DrawableIds.zetaSecondary7),
            TuplesKt.to(8, DrawableIds.zetaSecondary8),
            TuplesKt.to(9, DrawableIds.zetaSecondary9),
            TuplesKt.to(10, DrawableIds.zetaSecondary10),
            TuplesKt.to(11, DrawableIds.zetaSecondary7),
            TuplesKt.to(12, DrawableIds.zetaSecondary12),
            TuplesKt.to(-1, DrawableIds.zetaSecondaryMinus1),
            TuplesKt.to(-2, DrawableIds.zetaSecondaryMinus2),
            TuplesKt.to(-3, DrawableIds.zetaSecondaryMinus3),
            TuplesKt.to(-4, DrawableIds.zetaSecondaryMinus4),
            TuplesKt.to(-5, DrawableIds.zetaSecondaryMinus5),
            TuplesKt.to(-6, DrawableIds.zetaSecondaryMinus6),
            TuplesKt.to(-7, DrawableIds.zetaSecondaryMinus7),
            TuplesKt.to(-8, DrawableIds.zetaSecondaryMinus8),
            TuplesKt.to(-9, DrawableIds.zetaSecondaryMinus9),
            TuplesKt.to(-10, DrawableIds.zetaSecondaryMinus10),
            TuplesKt.to(-11, DrawableIds.zetaSecondaryMinus7),
            TuplesKt.to(-12, DrawableIds.zetaSecondaryMinus12)
    );

    /**
     * Gives the same value on every call.
     */
    public final int getBaseCode() {
        return baseCode;
    }

    /**
     * Returns the shared map field itself. Key 0 and anything outside ±1..±12 are absent, so get
     * returns null, and unboxing that to int throws NullPointerException.
     */
    public final Map<Integer, Integer> getPrimaryMap() {
        return primaryMap;
    }

    /**
     * Same 24 keys and missing-key behaviour as getPrimaryMap. Iteration follows the listed order,
     * since Kotlin's mapOf preserves insertion order.
     */
    public final Map<Integer, Integer> getSecondaryMap() {
        return secondaryMap;
    }

    /**
     * Layout id taken from LayoutIdConstants at class initialization.
     */
    public final int getLayoutId() {
        return layoutId;
    }
}
