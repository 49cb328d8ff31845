package app.codes;

import java.util.Map;

import se.q_2;
import te.f0_2;

/**
 * Keeps the epsilon set's base code, layout id and two lookup maps. All state is static, so every
 * caller shares it.
 */
public final class KeyMapEpsilon {
    /**
     * Static fields initialize in textual order, so this object is created before both maps are
     * assigned. A constructor that read either map would get null.
     */
    public static final KeyMapEpsilon INSTANCE = new KeyMapEpsilon();

    /**
     * Read once when the class initializes. Every later call to getBaseCode returns this stored
     * value.
     */
    private static final int baseCode = DrawableIds.epsilonBase;
    private static final int layoutId = LayoutIdConstants.epsilonLayout;

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private KeyMapEpsilon() {}

    // Primary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> primaryMap = f0_2.j(
            q_2.a(1, DrawableIds.epsilonPrimary1),
            q_2.a(2, DrawableIds.epsilonPrimary2),
            q_2.a(3, DrawableIds.epsilonPrimary3),
            q_2.a(4, DrawableIds.epsilonPrimary4),
            q_2.a(5, DrawableIds.epsilonPrimary5),
            q_2.a(6, DrawableIds.epsilonPrimary6),
            q_2.a(7, DrawableIds.epsilonPrimary7),
            q_2.a(8, DrawableIds.epsilonPrimary8),
            q_2.a(9, DrawableIds.epsilonPrimary9),
            q_2.a(10, DrawableIds.epsilonPrimary10),
            q_2.a(11, DrawableIds.epsilonPrimary7),
            q_2.a(12, DrawableIds.epsilonPrimary12),
            q_2.a(-1, DrawableIds.epsilonPrimaryMinus1),
            q_2.a(-2, DrawableIds.epsilonPrimaryMinus2),
            q_2.a(-3, DrawableIds.epsilonPrimaryMinus3),
            q_2.a(-4, DrawableIds.epsilonPrimaryMinus4),
            q_2.a(-5, DrawableIds.epsilonPrimaryMinus5),
            q_2.a(-6, DrawableIds.epsilonPrimaryMinus6),
            q_2.a(-7, DrawableIds.epsilonPrimaryMinus7),
            q_2.a(-8, DrawableIds.epsilonPrimaryMinus8),
            q_2.a(-9, DrawableIds.epsilonPrimaryMinus9),
            q_2.a(-10, DrawableIds.epsilonPrimaryMinus10),
            q_2.a(-11, DrawableIds.epsilonPrimaryMinus7),
            q_2.a(-12, DrawableIds.epsilonPrimaryMinus12)
    );

    // Secondary map, keyed 1 to 12 and -1 to -12
    private static final Map<Integer, Integer> secondaryMap = f0_2.j(
            q_2.a(1, DrawableIds.epsilonSecondary1),
            q_2.a(2, DrawableIds.epsilonSecondary2),
            q_2.a(3, DrawableIds.epsilonSecondary3),
            q_2.a(4, DrawableIds.epsilonSecondary4),
            q_2.a(5, DrawableIds.epsilonSecondary5),
            q_2.a(6, DrawableIds.epsilonSecondary6),
            q_2.a(7, DrawableIds.epsilonSecondary7),
            q_2.a(8, DrawableIds.epsilonSecondary8),
            q_2.a(9, DrawableIds.epsilonSecondary9),
            q_2.a(10, DrawableIds.epsilonSecondary10),
            q_2.a(11, DrawableIds.epsilonSecondary7),
            q_2.a(12, DrawableIds.epsilonSecondary12),
            q_2.a(-1, DrawableIds.epsilonSecondaryMinus1),
            q_2.a(-2, DrawableIds.epsilonSecondaryMinus2),
            q_2.a(-3, DrawableIds.epsilonSecondaryMinus3),
            q_2.a(-4, DrawableIds.epsilonSecondaryMinus4),
            q_2.a(-5, DrawableIds.epsilonSecondaryMinus5),
            q_2.a(-6, DrawableIds.epsilonSecondaryMinus6),
            q_2.a(-7, DrawableIds.epsilonSecondaryMinus7),
            q_2.a(-8, DrawableIds.epsilonSecondaryMinus8),
            q_2.a(-9, DrawableIds.epsilonSecondaryMinus9),
            q_2.a(-10, DrawableIds.epsilonSecondaryMinus10),
            q_2.a(-11, DrawableIds.epsilonSecondaryMinus7),
            q_2.a(-12, DrawableIds.epsilonSecondaryMinus12)
    );

    public final int getBaseCode() {
        return baseCode;
    }

    /**
     * Returns the same shared map each time. Key 0 and keys outside 1 to 12 and -1 to -12 have no
     * entry.
     */
    public final Map<Integer, Integer> getPrimaryMap() {
        return primaryMap;
    }

    /**
     * Has the same key set as the primary map, so a miss in one is a miss in the other.
     */
    public final Map<Integer, Integer> getSecondaryMap() {
        return secondaryMap;
    }

    public final int getLayoutId() {
        return layoutId;
    }
}
