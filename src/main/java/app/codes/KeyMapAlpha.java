/*
 * Holds one fixed set of integer lookups behind a single shared instance. It keeps a base code, a
 * layout id, and two maps that each take a signed key from 1 to 12 or -1 to -12 to an id read from
 * DrawableIds. All state is static and set once during class initialization. The getters only read
 * those fields, so callers go through INSTANCE and share the same values.
 */
package app.codes;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class KeyMapAlpha {
    /**
     * Created before the static fields below are initialized, because Java runs static
     * initializers in textual order. This is harmless only because the private constructor reads
     * none of them; a constructor that did would see 0 or null.
     */
    public static final KeyMapAlpha INSTANCE = new KeyMapAlpha();

    /**
     * Both values are copied from DrawableIds and LayoutIdConstants when the class initializes and
     * are never reassigned afterwards.
     */
    private static final int baseCode = DrawableIds.alphaBase;
    private static final int layoutId = LayoutIdConstants.alphaLayout;

    /**
     * Private, so INSTANCE stays the only object. It sets nothing because all data lives in static
     * fields.
     */
    private KeyMapAlpha() {}

    // Primary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> primaryMap = MapsKt.mapOf(
            TuplesKt.to(1, DrawableIds.alphaPrimary1),
            TuplesKt.to(2, DrawableIds.alphaPrimary2),
            TuplesKt.to(3, DrawableIds.alphaPrimary3),
            TuplesKt.to(4, DrawableIds.alphaPrimary4),
            TuplesKt.to(5, DrawableIds.alphaPrimary5),
            TuplesKt.to(6, DrawableIds.alphaPrimary6),
            TuplesKt.to(7, DrawableIds.alphaPrimary7),
            TuplesKt.to(8, DrawableIds.alphaPrimary8),
            TuplesKt.to(9, DrawableIds.alphaPrimary9),
            TuplesKt.to(10, DrawableIds.alphaPrimary10),
            TuplesKt.to(11, DrawableIds.alphaPrimary7),
            TuplesKt.to(12, DrawableIds.alphaPrimary12),
            TuplesKt.to(-1, DrawableIds.alphaPrimaryMinus1),
            TuplesKt.to(-2, DrawableIds.alphaPrimaryMinus2),
            TuplesKt.to(-3, DrawableIds.alphaPrimaryMinus3),
            TuplesKt.to(-4, DrawableIds.alphaPrimaryMinus4),
            TuplesKt.to(-5, DrawableIds.alphaPrimaryMinus5),
            TuplesKt.to(-6, DrawableIds.alphaPrimaryMinus6),
            TuplesKt.to(-7, DrawableIds.alphaPrimaryMinus7),
            TuplesKt.to(-8, DrawableIds.alphaPrimaryMinus8),
            TuplesKt.to(-9, DrawableIds.alphaPrimaryMinus9),
            TuplesKt.to(-10, DrawableIds.alphaPrimaryMinus10),
            TuplesKt.to(-11, DrawableIds.alphaPrimaryMinus7),
            TuplesKt.to(-12, DrawableIds.alphaPrimaryMinus12)
    );

    // Secondary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> secondaryMap = MapsKt.mapOf(
            TuplesKt.to(1, DrawableIds.alphaSecondary1),
            TuplesKt.to(2, DrawableIds.alphaSecondary2),
            TuplesKt.to(3, DrawableIds.alphaSecondary3),
            TuplesKt.to(4, DrawableIds.alphaSecondary4),
            TuplesKt.to(5, DrawableIds.alphaSecondary5),
            TuplesKt.to(6, DrawableIds.alphaSecondary6),
            TuplesKt.to(7, DrawableIds.alphaSecondary7),
            TuplesKt.to(8, DrawableIds.alphaSecondary8),
            TuplesKt.to(9, DrawableIds.alphaSecondary9),
            TuplesKt.to(10, DrawableIds.alphaSecondary10),
            TuplesKt.to(11, DrawableIds.alphaSecondary7),
            TuplesKt.to(12, DrawableIds.alphaSecondary12),
            TuplesKt.to(-1, DrawableIds.alphaSecondaryMinus1),
            TuplesKt.to(-2, DrawableIds.alphaSecondaryMinus2),
            TuplesKt.to(-3, DrawableIds.alphaSecondaryMinus3),
            TuplesKt.to(-4, DrawableIds.alphaSecondaryMinus4),
            TuplesKt.to(-5, DrawableIds.alphaSecondaryMinus5),
            TuplesKt.to(-6, DrawableIds.alphaSecondaryMinus6),
            TuplesKt.to(-7, DrawableIds.alphaSecondaryMinus7),
            TuplesKt.to(-8, DrawableIds.alphaSecondaryMinus8),
            TuplesKt.to(-9, DrawableIds.alphaSecondaryMinus9),
            TuplesKt.to(-10, DrawableIds.alphaSecondaryMinus10),
            TuplesKt.to(-11, DrawableIds.alphaSecondaryMinus7),
            TuplesKt.to(-12, DrawableIds.alphaSecondaryMinus12)
    );

    /**
     * Returns the value fixed at class initialization, so every call yields the same number.
     */
    public final int getBaseCode() {
        return baseCode;
    }
    /**
     * Hands back the shared map field itself, so all callers see one object. Only the 24 keys
     * 1..12 and -1..-12 exist, so get(0) or get(13) returns null, and unboxing that into an int
     * throws NullPointerException.
     */
    public final Map<Integer, Integer> getPrimaryMap() {
        return primaryMap;
    }
    /**
     * Same contract as getPrimaryMap, applied to the second table. It has 24 entries, no key 0,
     * and null for anything outside ±1..±12. Iteration follows the listed order, since Kotlin's
     * mapOf keeps insertion order.
     */
    public final Map<Integer, Integer> getSecondaryMap() {
        return secondaryMap;
    }
    /**
     * Read from LayoutIdConstants at class load and constant for the life of the class.
     */
    public final int getLayoutId() {
        return layoutId;
    }
}
