/*
 * Holds one ordered, fixed table from thirteen integer codes to drawable ids, plus a layout id,
 * both assigned in the static block and read through the single shared instance. Iteration follows
 * insertion order: 1, -1, 4, -4, 3, 5, 9, 10, 6, 11, 2, 8, 12.
 */
package app.codes;

import java.util.LinkedHashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class LinkedCodeMapOne {
    private static final int value;
    private static final LinkedHashMap<Integer, Integer> map;
    public static final LinkedCodeMapOne instance;

    public final LinkedHashMap<Integer, Integer> getMap() {
        return map;
    }

    public final int getValue() {
        return value;
    }

    static {
        // The instance is created before map and value are set, which is harmless because the
        // constructor reads neither.
        instance = new LinkedCodeMapOne();
        // 7 and every negative other than -1 and -4 are not keys, so get returns null for them.
        map = MapsKt.linkedMapOf(TuplesKt.to(1, DrawableIds.linkedOne1), TuplesKt.to(-1, DrawableIds.linkedOneMinus1), TuplesKt.to(4, DrawableIds.linkedOne4), TuplesKt.to(-4, DrawableIds.linkedOneMinus4), TuplesKt.to(3, DrawableIds.linkedOne3), TuplesKt.to(5, DrawableIds.linkedOne5), TuplesKt.to(9, DrawableIds.linkedOne9), TuplesKt.to(10, DrawableIds.linkedOne10), TuplesKt.to(6, DrawableIds.linkedOne6), TuplesKt.to(11, DrawableIds.linkedOne11), TuplesKt.to(2, DrawableIds.linkedOne2), TuplesKt.to(8, DrawableIds.linkedOne8), TuplesKt.to(12, DrawableIds.linkedOne12));
        value = LayoutIdConstants.linkedCodeMapOne;
    }

    private LinkedCodeMapOne() {}
}
