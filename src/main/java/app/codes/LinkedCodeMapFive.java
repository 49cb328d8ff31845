package app.codes;

import java.util.LinkedHashMap;

import se.q_2;
import te.f0_2;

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
        // 13 keys in a fixed, non-numeric order. LinkedHashMap iterates in insertion order, so
        // moving an entry can change iteration order. Code 7 and most negatives return null.
        map = f0_2.i(q_2.a(1, DrawableIds.linkedFive1), q_2.a(-1, DrawableIds.linkedFiveMinus1), q_2.a(4, DrawableIds.linkedFive4), q_2.a(-4, DrawableIds.linkedFiveMinus4), q_2.a(3, DrawableIds.linkedFive3), q_2.a(5, DrawableIds.linkedFive5), q_2.a(9, DrawableIds.linkedFive9), q_2.a(10, DrawableIds.linkedFive10), q_2.a(6, DrawableIds.linkedFive6), q_2.a(11, DrawableIds.linkedFive11), q_2.a(2, DrawableIds.linkedFive2), q_2.a(8, DrawableIds.linkedFive8), q_2.a(12, DrawableIds.linkedFive12));
        value = LayoutIdConstants.linkedCodeMapFive;
    }

    private LinkedCodeMapFive() {}
}
