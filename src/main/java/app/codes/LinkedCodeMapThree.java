/*
 * Holds one ordered, fixed table from thirteen integer codes to drawable ids, plus a layout id,
 * reached through the single shared instance. Iteration follows insertion order: 1, -1, 4, -4, 3,
 * 5, 9, 10, 6, 11, 2, 8, 12.
 */
package app.codes;

import java.util.LinkedHashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class LinkedCodeMapThree {
    private static final LinkedHashMap<Integer, Integer> map;
    private static final int value;
    public static final LinkedCodeMapThree instance = new LinkedCodeMapThree();

    public final LinkedHashMap<Integer, Integer> getMap() {
        return map;
    }

    public final int getValue() {
        return value;
    }

    static {
        // Code 7 and most negative codes are missing, so lookups of those codes return null.
        map = MapsKt.linkedMapOf(TuplesKt.to(1, DrawableIds.linkedThree1), TuplesKt.to(-1, DrawableIds.linkedThreeMinus1), TuplesKt.to(4, DrawableIds.linkedThree4), TuplesKt.to(-4, DrawableIds.linkedThreeMinus4), TuplesKt.to(3, DrawableIds.linkedThree3), TuplesKt.to(5, DrawableIds.linkedThree5), TuplesKt.to(9, DrawableIds.linkedThree9), TuplesKt.to(10, DrawableIds.linkedThree10), TuplesKt.to(6, DrawableIds.linkedThree6), TuplesKt.to(11, DrawableIds.linkedThree11), TuplesKt.to(2, DrawableIds.linkedThree2), TuplesKt.to(8, DrawableIds.linkedThree8), TuplesKt.to(12, DrawableIds.linkedThree12));
        // The second linked code map uses this same layout constant, so the two classes cannot be
        // told apart by getValue alone.
        value = LayoutIdConstants.linkedCodeMapTwoAndThree;
    }

    private LinkedCodeMapThree() {}
}
