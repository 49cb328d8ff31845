/*
 * Holds one ordered, fixed table from thirteen integer codes to drawable ids, plus a layout id,
 * all set in the static block and read through the single shared instance. Iteration follows
 * insertion order: 1, -1, 4, -4, 3, 5, 9, 10, 6, 11, 2, 8, 12.
 */
package app.codes;

import java.util.LinkedHashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class LinkedCodeMapSix {
    private static final int value;
    private static final LinkedHashMap<Integer, Integer> map;
    public static final LinkedCodeMapSix instance;

    public final int getValue() {
        return value;
    }

    public final LinkedHashMap<Integer, Integer> getMap() {
        return map;
    }

    static {
        // The instance is created before map and value are set, which is harmless because the
        // constructor reads neither.
        instance = new LinkedCodeMapSix();
        // Codes 7, -2, -3 and -5 through -12 are absent, so get returns null for them.
        map = MapsKt.linkedMapOf(TuplesKt.to(1, DrawableIds.linkedSix1), TuplesKt.to(-1, DrawableIds.linkedSixMinus1), TuplesKt.to(4, DrawableIds.linkedSix4), TuplesKt.to(-4, DrawableIds.linkedSixMinus4), TuplesKt.to(3, DrawableIds.linkedSix3), TuplesKt.to(5, DrawableIds.linkedSix5), TuplesKt.to(9, DrawableIds.linkedSix9), TuplesKt.to(10, DrawableIds.linkedSix10), TuplesKt.to(6, DrawableIds.linkedSix6), TuplesKt.to(11, DrawableIds.linkedSix11), TuplesKt.to(2, DrawableIds.linkedSix2), TuplesKt.to(8, DrawableIds.linkedSix8), TuplesKt.to(12, DrawableIds.linkedSix12));
        value = LayoutIdConstants.linkedCodeMapSix;
    }

    private LinkedCodeMapSix() {}
}
