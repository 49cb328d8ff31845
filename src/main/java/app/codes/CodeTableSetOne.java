/*
 * Holds two fixed lookup tables from signed integer codes to drawable ids, plus one drawable id
 * and one layout id, all as static state that is built once when the class initializes. Callers
 * reach the state through the getters of the single shared instance; the getters read static
 * fields only, so the instance carries no data of its own. Each code is looked up in primaryMap
 * and secondaryMap independently.
 */
package app.codes;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class CodeTableSetOne {
    private static final int secondValue;
    private static final Map<Integer, Integer> primaryMap;
    /**
     * This instance is created before firstValue and the maps are assigned, which does no harm
     * because the constructor reads no state.
     */
    public static final CodeTableSetOne instance = new CodeTableSetOne();
    private static final int firstValue = DrawableIds.setOneFirstValue;
    private static final Map<Integer, Integer> secondaryMap;

    public final int getSecondValue() {
        return secondValue;
    }

    public final Map<Integer, Integer> getSecondaryMap() {
        return secondaryMap;
    }

    public final int getFirstValue() {
        return firstValue;
    }

    /**
     * Every call returns the same map object. A code outside ±1..12, such as 0 or 13, is not a
     * key, so get returns null and unboxing it to int would throw a NullPointerException.
     */
    public final Map<Integer, Integer> getPrimaryMap() {
        return primaryMap;
    }

    // Codes 1..12 and -1..-12 map to drawables; 7 and 11 (and -7 and -11) share one.
    static {
        // There are 24 entries but only 22 distinct drawables, so mapping back from a drawable id
        // to a code is not one-to-one. Kotlin's mapOf keeps the insertion order, so iteration runs
        // 1..12 and then -1..-12.
        primaryMap = MapsKt.mapOf(TuplesKt.to(1, DrawableIds.setOnePrimary1), TuplesKt.to(2, DrawableIds.setOnePrimary2), TuplesKt.to(3, DrawableIds.setOnePrimary3), TuplesKt.to(4, DrawableIds.setOnePrimary4), TuplesKt.to(5, DrawableIds.setOnePrimary5), TuplesKt.to(6, DrawableIds.setOnePrimary6), TuplesKt.to(7, DrawableIds.setOnePrimary7And11), TuplesKt.to(8, DrawableIds.setOnePrimary8), TuplesKt.to(9, DrawableIds.setOnePrimary9), TuplesKt.to(10, DrawableIds.setOnePrimary10), TuplesKt.to(11, DrawableIds.setOnePrimary7And11), TuplesKt.to(12, DrawableIds.setOnePrimary12), TuplesKt.to(-1, DrawableIds.setOnePrimaryMinus1), TuplesKt.to(-2, DrawableIds.setOnePrimaryMinus2), TuplesKt.to(-3, DrawableIds.setOnePrimaryMinus3), TuplesKt.to(-4, DrawableIds.setOnePrimaryMinus4), TuplesKt.to(-5, DrawableIds.setOnePrimaryMinus5), TuplesKt.to(-6, DrawableIds.setOnePrimaryMinus6), TuplesKt.to(-7, DrawableIds.setOnePrimaryMinus7And11), TuplesKt.to(-8, DrawableIds.setOnePrimaryMinus8), TuplesKt.to(-9, DrawableIds.setOnePrimaryMinus9), TuplesKt.to(-10, DrawableIds.setOnePrimaryMinus10), TuplesKt.to(-11, DrawableIds.setOnePrimaryMinus7And11), TuplesKt.to(-12, DrawableIds.setOnePrimaryMinus12));
        secondValue = LayoutIdConstants.codeTableSetOne;
        // This map has the same key set as primaryMap, so a code found in one is always found in
        // the other.
        secondaryMap = MapsKt.mapOf(TuplesKt.to(1, DrawableIds.setOneSecondary1), TuplesKt.to(2, DrawableIds.setOneSecondary2), TuplesKt.to(3, DrawableIds.setOneSecondary3), TuplesKt.to(4, DrawableIds.setOneSecondary4), TuplesKt.to(5, DrawableIds.setOneSecondary5), TuplesKt.to(6, DrawableIds.setOneSecondary6), TuplesKt.to(7, DrawableIds.setOneSecondary7And11), TuplesKt.to(8, DrawableIds.setOneSecondary8), TuplesKt.to(9, DrawableIds.setOneSecondary9), TuplesKt.to(10, DrawableIds.setOneSecondary10), TuplesKt.to(11, DrawableIds.setOneSecondary7And11), TuplesKt.to(12, DrawableIds.setOneSecondary12), TuplesKt.to(-1, DrawableIds.setOneSecondaryMinus1), TuplesKt.to(-2, DrawableIds.setOneSecondaryMinus2), TuplesKt.to(-3, DrawableIds.setOneSecondaryMinus3), TuplesKt.to(-4, DrawableIds.setOneSecondaryMinus4), TuplesKt.to(-5, DrawableIds.setOneSecondaryMinus5), TuplesKt.to(-6, DrawableIds.setOneSecondaryMinus6), TuplesKt.to(-7, DrawableIds.setOneSecondaryMinus7And11), TuplesKt.to(-8, DrawableIds.setOneSecondaryMinus8), TuplesKt.to(-9, DrawableIds.setOneSecondaryMinus9), TuplesKt.to(-10, DrawableIds.setOneSecondaryMinus10), TuplesKt.to(-11, DrawableIds.setOneSecondaryMinus7And11), TuplesKt.to(-12, DrawableIds.setOneSecondaryMinus12));
    }

    private CodeTableSetOne() {}
}
