/*
 * Holds one ordered, fixed table from thirteen integer codes to drawable ids, together with a
 * layout id, exposed through a single shared instance. linkedMapOf keeps insertion order, so
 * iteration yields 1, -1, 4, -4, 3, 5, 9, 10, 6, 11, 2, 8, 12.
 */
package app.codes;

import java.util.LinkedHashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class LinkedCodeMapFive {
    private static final LinkedHashMap<Integer, Integer> map;
    private static final int value;
    public static final LinkedCodeMapFive instance = new LinkedCodeMapFive();

    public final LinkedHashMap<Integer, Integer> getMap() {
        return map;
    }

    public final int getValue() {
        return value;
    }

    static {
        // Code 7 and every negative code except -1 and -4 are absent, so get returns null for
        // them. getMap hands out this same LinkedHashMap object, so any change a caller makes is
        // seen by all callers.
        map = MapsKt.linkedMapOf(TuplesKt.to(1, DrawableIds.linkedFive1), TuplesKt.to(-1, DrawableIds.linkedFiveMinus1), TuplesKt.to(4, DrawableIds.linkedFive4), TuplesKt.to(-4, DrawableIds.linkedFiveMinus4), TuplesKt.to(3, DrawableIds.linkedFive3), TuplesKt.to(5, DrawableIds.linkedFive5), TuplesKt.to(9, DrawableIds.linkedFive9), TuplesKt.to(10, DrawableIds.linkedFive10), TuplesKt.to(6, DrawableIds.linkedFive6), TuplesKt.to(11, DrawableIds.linkedFive11), TuplesKt.to(2, DrawableIds.linkedFive2), TuplesKt.to(8, DrawableIds.linkedFive8), TuplesKt.to(12, DrawableIds.linkedFive12));
        value = LayoutIdConstants.linkedCodeMapFive;
    }

    private LinkedCodeMapFive() {}
}
