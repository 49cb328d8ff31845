/*
 * Holds two fixed lookup tables from signed integer codes to drawable ids, plus one drawable id
 * and one layout id, built once in the static block. It has the same shape as the first code table
 * set but draws on its own drawables and layout constant. Callers read everything through the
 * getters of the single shared instance, and those getters return static fields only.
 */
package app.codes;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class CodeTableSetTwo {
    private static final int firstValue;
    private static final int secondValue;
    private static final Map<Integer, Integer> secondaryMap;
    public static final CodeTableSetTwo instance;
    private static final Map<Integer, Integer> primaryMap;

    public final int getSecondValue() {
        return secondValue;
    }

    public final int getFirstValue() {
        return firstValue;
    }

    public final Map<Integer, Integer> getSecondaryMap() {
        return secondaryMap;
    }

    public final Map<Integer, Integer> getPrimaryMap() {
        return primaryMap;
    }

    // Codes 1..12 and -1..-12 map to drawables; 7 and 11 (and -7 and -11) share one.
    static {
        // The instance is assigned first, while the maps and values are still unset. This is
        // harmless because the empty constructor reads nothing, and outside callers can only reach
        // the getters after the whole block has run.
        instance = new CodeTableSetTwo();
        // There are 24 entries mapping to 22 distinct drawables, since -7 and -11 share one just
        // as 7 and 11 do. A lookup of 0 or of any code beyond ±12 returns null.
        primaryMap = MapsKt.mapOf(TuplesKt.to(1, DrawableIds.setTwoPrimary1), TuplesKt.to(2, DrawableIds.setTwoPrimary2), TuplesKt.to(3, DrawableIds.setTwoPrimary3), TuplesKt.to(4, DrawableIds.setTwoPrimary4), TuplesKt.to(5, DrawableIds.setTwoPrimary5), TuplesKt.to(6, DrawableIds.setTwoPrimary6), TuplesKt.to(7, DrawableIds.setTwoPrimary7And11), TuplesKt.to(8, DrawableIds.setTwoPrimary8), TuplesKt.to(9, DrawableIds.setTwoPrimary9), TuplesKt.to(10, DrawableIds.setTwoPrimary10), TuplesKt.to(11, DrawableIds.setTwoPrimary7And11), TuplesKt.to(12, DrawableIds.setTwoPrimary12), TuplesKt.to(-1, DrawableIds.setTwoPrimaryMinus1), TuplesKt.to(-2, DrawableIds.setTwoPrimaryMinus2), TuplesKt.to(-3, DrawableIds.setTwoPrimaryMinus3), TuplesKt.to(-4, DrawableIds.setTwoPrimaryMinus4), TuplesKt.to(-5, DrawableIds.setTwoPrimaryMinus5), TuplesKt.to(-6, DrawableIds.setTwoPrimaryMinus6), TuplesKt.to(-7, DrawableIds.setTwoPrimaryMinus7And11), TuplesKt.to(-8, DrawableIds.setTwoPrimaryMinus8), TuplesKt.to(-9, DrawableIds.setTwoPrimaryMinus9), TuplesKt.to(-10, DrawableIds.setTwoPrimaryMinus10), TuplesKt.to(-11, DrawableIds.setTwoPrimaryMinus7And11), TuplesKt.to(-12, DrawableIds.setTwoPrimaryMinus12));
        // The keys match primaryMap exactly, so both tables cover the same codes.
        secondaryMap = MapsKt.mapOf(TuplesKt.to(1, DrawableIds.setTwoSecondary1), TuplesKt.to(2, DrawableIds.setTwoSecondary2), TuplesKt.to(3, DrawableIds.setTwoSecondary3), TuplesKt.to(4, DrawableIds.setTwoSecondary4), TuplesKt.to(5, DrawableIds.setTwoSecondary5), TuplesKt.to(6, DrawableIds.setTwoSecondary6), TuplesKt.to(7, DrawableIds.setTwoSecondary7And11), TuplesKt.to(8, DrawableIds.setTwoSecondary8), TuplesKt.to(9, DrawableIds.setTwoSecondary9), TuplesKt.to(10, DrawableIds.setTwoSecondary10), TuplesKt.to(11, DrawableIds.setTwoSecondary7And11), TuplesKt.to(12, DrawableIds.setTwoSecondary12), TuplesKt.to(-1, DrawableIds.setTwoSecondaryMinus1), TuplesKt.to(-2, DrawableIds.setTwoSecondaryMinus2), TuplesKt.to(-3, DrawableIds.setTwoSecondaryMinus3), TuplesKt.to(-4, DrawableIds.setTwoSecondaryMinus4), TuplesKt.to(-5, DrawableIds.setTwoSecondaryMinus5), TuplesKt.to(-6, DrawableIds.setTwoSecondaryMinus6), TuplesKt.to(-7, DrawableIds.setTwoSecondaryMinus7And11), TuplesKt.to(-8, DrawableIds.setTwoSecondaryMinus8), TuplesKt.to(-9, DrawableIds.setTwoSecondaryMinus9), TuplesKt.to(-10, DrawableIds.setTwoSecondaryMinus10), TuplesKt.to(-11, DrawableIds.setTwoSecondaryMinus7And11), TuplesKt.to(-12, DrawableIds.setTwoSecondaryMinus12));
        firstValue = DrawableIds.setTwoFirstValue;
        secondValue = LayoutIdConstants.codeTableSetTwo;
    }

    private CodeTableSetTwo() {}
}
