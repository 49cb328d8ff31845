package app.codes;

import java.util.LinkedHashMap;

import se.q_2;
import te.f0_2;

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
        // The instance is built before map and value are assigned, so the constructor must not
        // read them; they are still null or 0 here.
        instance = new LinkedCodeMapSix();
        // Same keys and listing order as the other linked maps; keep that order for LinkedHashMap
        // iteration.
        map = f0_2.i(q_2.a(1, DrawableIds.linkedSix1), q_2.a(-1, DrawableIds.linkedSixMinus1), q_2.a(4, DrawableIds.linkedSix4), q_2.a(-4, DrawableIds.linkedSixMinus4), q_2.a(3, DrawableIds.linkedSix3), q_2.a(5, DrawableIds.linkedSix5), q_2.a(9, DrawableIds.linkedSix9), q_2.a(10, DrawableIds.linkedSix10), q_2.a(6, DrawableIds.linkedSix6), q_2.a(11, DrawableIds.linkedSix11), q_2.a(2, DrawableIds.linkedSix2), q_2.a(8, DrawableIds.linkedSix8), q_2.a(12, DrawableIds.linkedSix12));
        value = LayoutIdConstants.linkedCodeMapSix;
    }

    private LinkedCodeMapSix() {}
}
