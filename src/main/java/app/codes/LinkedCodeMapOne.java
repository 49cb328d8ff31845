package app.codes;

import java.util.LinkedHashMap;

import se.q_2;
import te.f0_2;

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
        instance = new LinkedCodeMapOne();
        // 13 keys in a fixed, non-numeric order. LinkedHashMap iterates in insertion order, so
        // moving an entry can change iteration order. Code 7 and all negatives except -1 and -4
        // return null.
        map = f0_2.i(q_2.a(1, DrawableIds.linkedOne1), q_2.a(-1, DrawableIds.linkedOneMinus1), q_2.a(4, DrawableIds.linkedOne4), q_2.a(-4, DrawableIds.linkedOneMinus4), q_2.a(3, DrawableIds.linkedOne3), q_2.a(5, DrawableIds.linkedOne5), q_2.a(9, DrawableIds.linkedOne9), q_2.a(10, DrawableIds.linkedOne10), q_2.a(6, DrawableIds.linkedOne6), q_2.a(11, DrawableIds.linkedOne11), q_2.a(2, DrawableIds.linkedOne2), q_2.a(8, DrawableIds.linkedOne8), q_2.a(12, DrawableIds.linkedOne12));
        value = LayoutIdConstants.linkedCodeMapOne;
    }

    private LinkedCodeMapOne() {}
}
