/*
 * Holds one ordered, fixed table from thirteen integer codes to drawable ids, plus a layout id,
 * reached through the single shared instance. Iteration follows insertion order: 1, -1, 4, -4, 3,
 * 5, 9, 10, 6, 11, 2, 8, 12.
 */
package app.codes;

import java.util.LinkedHashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class LinkedCodeMapTwo {
    private static final LinkedHashMap<Integer, Integer> map;
    private static final int value;
    public static final LinkedCodeMapTwo instance = new LinkedCodeMapTwo();

    public final int getValue() {
        return value;
    }

    public final LinkedHashMap<Integer, Integer> getMap() {
        return map;
    }

    static {
        // Code 7 and every negative except -1 and -4 are not keys, so get returns null for them.
        map = MapsKt.linkedMapOf(TuplesKt.to(1, DrawableIds.linkedTwo1), TuplesKt.to(-1, DrawableIds.linkedTwoMinus1), TuplesKt.to(4, DrawableIds.linkedTwo4), TuplesKt.to(-4, DrawableIds.linkedTwoMinus4), TuplesKt.to(3, DrawableIds.linkedTwo3), TuplesKt.to(5, DrawableIds.linkedTwo5), TuplesKt.to(9, DrawableIds.linkedTwo9), TuplesKt.to(10, DrawableIds.linkedTwo10), TuplesKt.to(6, DrawableIds.linkedTwo6), TuplesKt.to(11, DrawableIds.linkedTwo11), TuplesKt.to(2, DrawableIds.linkedTwo2), TuplesKt.to(8, DrawableIds.linkedTwo8), TuplesKt.to(12, DrawableIds.linkedTwo12));
        // The third linked code map shares this layout constant, so the two classes differ only in
        // their drawables.
        value = LayoutIdConstants.linkedCodeMapTwoAndThree;
    }

    private LinkedCodeMapTwo() {}
}
