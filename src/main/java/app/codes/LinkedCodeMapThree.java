package app.codes;

import java.util.LinkedHashMap;

import se.q_2;
import te.f0_2;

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
        // Same keys and listing order as the other linked maps. Keep that order, since
        // LinkedHashMap iterates in insertion order; code 7 has no entry.
        map = f0_2.i(q_2.a(1, DrawableIds.linkedThree1), q_2.a(-1, DrawableIds.linkedThreeMinus1), q_2.a(4, DrawableIds.linkedThree4), q_2.a(-4, DrawableIds.linkedThreeMinus4), q_2.a(3, DrawableIds.linkedThree3), q_2.a(5, DrawableIds.linkedThree5), q_2.a(9, DrawableIds.linkedThree9), q_2.a(10, DrawableIds.linkedThree10), q_2.a(6, DrawableIds.linkedThree6), q_2.a(11, DrawableIds.linkedThree11), q_2.a(2, DrawableIds.linkedThree2), q_2.a(8, DrawableIds.linkedThree8), q_2.a(12, DrawableIds.linkedThree12));
        // This layout value is shared with LinkedCodeMapTwo.
        value = LayoutIdConstants.linkedCodeMapTwoAndThree;
    }

    private LinkedCodeMapThree() {}
}
