package app.codes;

import java.util.LinkedHashMap;

import se.q_2;
import te.f0_2;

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
        // 13 keys in a fixed, non-numeric order. LinkedHashMap iterates in insertion order, so
        // moving an entry can change iteration order. Code 7 and most negatives return null.
        map = f0_2.i(q_2.a(1, DrawableIds.linkedFour1), q_2.a(-1, DrawableIds.linkedFourMinus1), q_2.a(4, DrawableIds.linkedFour4), q_2.a(-4, DrawableIds.linkedFourMinus4), q_2.a(3, DrawableIds.linkedFour3), q_2.a(5, DrawableIds.linkedFour5), q_2.a(9, DrawableIds.linkedFour9), q_2.a(10, DrawableIds.linkedFour10), q_2.a(6, DrawableIds.linkedFour6), q_2.a(11, DrawableIds.linkedFour11), q_2.a(2, DrawableIds.linkedFour2), q_2.a(8, DrawableIds.linkedFour8), q_2.a(12, DrawableIds.linkedFour12));
        value = LayoutIdConstants.linkedCodeMapFour;
    }

    private LinkedCodeMapFour() {}
}
