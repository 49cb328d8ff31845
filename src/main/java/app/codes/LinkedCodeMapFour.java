/*
 * Holds one ordered, fixed table from thirteen integer codes to drawable ids, together with its
 * layout id, reached through a single shared instance. Iteration follows insertion order: 1, -1,
 * 4, -4, 3, 5, 9, 10, 6, 11, 2, 8, 12.
 */
package app.codes;

import java.util.LinkedHashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class LinkedCodeMapFour {
    private static final LinkedHashMap<Integer, Integer> map;
    private static final int value;
    public static final LinkedCodeMapFour instance = new LinkedCodeMapFour();

    public final LinkedHashMap<Integer, Integer> getMap() {
        return map;
    }

    public final int getValue() {
        return value;
    }

    static {
        // Of 1..12 only 7 is missing, and of the negatives only -1 and -4 appear, so a lookup of 7
        // or -2 returns null. getMap returns this same mutable LinkedHashMap object on every call.
        map = MapsKt.linkedMapOf(TuplesKt.to(1, DrawableIds.linkedFour1), TuplesKt.to(-1, DrawableIds.linkedFourMinus1), TuplesKt.to(4, DrawableIds.linkedFour4), TuplesKt.to(-4, DrawableIds.linkedFourMinus4), TuplesKt.to(3, DrawableIds.linkedFour3), TuplesKt.to(5, DrawableIds.linkedFour5), TuplesKt.to(9, DrawableIds.linkedFour9), TuplesKt.to(10, DrawableIds.linkedFour10), TuplesKt.to(6, DrawableIds.linkedFour6), TuplesKt.to(11, DrawableIds.linkedFour11), TuplesKt.to(2, DrawableIds.linkedFour2), TuplesKt.to(8, DrawableIds.linkedFour8), TuplesKt.to(12, DrawableIds.linkedFour12));
        value = LayoutIdConstants.linkedCodeMapFour;
    }

    private LinkedCodeMapFour() {}
}
