package app.codes;

import java.util.LinkedHashMap;

import se.q_2;
import te.f0_2;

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
        // Same keys and listing order as the other linked maps. Keep that order, since
        // LinkedHashMap iterates in insertion order.
        map = f0_2.i(q_2.a(1, DrawableIds.linkedTwo1), q_2.a(-1, DrawableIds.linkedTwoMinus1), q_2.a(4, DrawableIds.linkedTwo4), q_2.a(-4, DrawableIds.linkedTwoMinus4), q_2.a(3, DrawableIds.linkedTwo3), q_2.a(5, DrawableIds.linkedTwo5), q_2.a(9, DrawableIds.linkedTwo9), q_2.a(10, DrawableIds.linkedTwo10), q_2.a(6, DrawableIds.linkedTwo6), q_2.a(11, DrawableIds.linkedTwo11), q_2.a(2, DrawableIds.linkedTwo2), q_2.a(8, DrawableIds.linkedTwo8), q_2.a(12, DrawableIds.linkedTwo12));
        // This layout value is shared with LinkedCodeMapThree.
        value = LayoutIdConstants.linkedCodeMapTwoAndThree;
    }

    private LinkedCodeMapTwo() {}
}
