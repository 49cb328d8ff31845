/*
 * Holds fixed int data as static fields only: arrays named ATTR_SET_1 through ATTR_SET_143, and
 * int constants named ATTR_SET_N_INDEX_k whose value is always k. Each index constant names a
 * position in the array with the same N. For every such constant in this class, the value is
 * smaller than that array's length, so ATTR_SET_N[ATTR_SET_N_INDEX_k] never goes out of bounds as
 * written. Nothing here runs except class initialization, which builds the arrays; callers only
 * read fields. Many sets have constants for just some of their positions, so a missing constant
 * does not mean a missing element.
 */
package app.resources;

/**
 * Arrays and index constants are tied only by the number N in their names; the compiler checks no
 * link between them. Editing one side alone shifts what the other refers to. For example,
 * inserting a value at the front of ATTR_SET_24 would make ATTR_SET_24_INDEX_23 read the element
 * that is now at position 22, while the old last element would move to 24 with no constant.
 */
public final class ResourceIds {
    /**
     * ATTR_SET_11 has nine elements, and these nine constants cover positions 0 through 8 with no
     * gap. Each is a static final int with a constant initializer, so the Java compiler copies its
     * value into the reading code; a changed number reaches callers only after they are
     * recompiled. Example: ATTR_SET_11[ATTR_SET_11_INDEX_3] is ATTR_SET_11[3], which is
     * 2130968997.
     */
    public static final int ATTR_SET_11_INDEX_0 = 0;
    public static final int ATTR_SET_11_INDEX_1 = 1;
    public static final int ATTR_SET_11_INDEX_2 = 2;
    public static final int ATTR_SET_11_INDEX_3 = 3;
    public static final int ATTR_SET_11_INDEX_4 = 4;
    public static final int ATTR_SET_11_INDEX_5 = 5;
    public static final int ATTR_SET_11_INDEX_6 = 6;
    public static final int ATTR_SET_11_INDEX_7 = 7;
    public static final int ATTR_SET_11_INDEX_8 = 8;
    /**
     * ATTR_SET_13 has three elements, and all three positions have a constant. ATTR_SET_13_INDEX_2
     * selects the last one, 2130969282. Any index of 3 or more would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int ATTR_SET_13_INDEX_0 = 0;
    public static final int ATTR_SET_13_INDEX_1 = 1;
    public static final int ATTR_SET_13_INDEX_2 = 2;
    /**
     * ATTR_SET_20 holds 27 values, and these constants run from 0 through 26 without a gap, so
     * every element can be read by name. The list ascends from position 0, holding 2130968638, to
     * position 26, holding 2130969871.
     */
    public static final int ATTR_SET_20_INDEX_0 = 0;
    public static final int ATTR_SET_20_INDEX_1 = 1;
    public static final int ATTR_SET_20_INDEX_2 = 2;
    public static final int ATTR_SET_20_INDEX_3 = 3;
    public static final int ATTR_SET_20_INDEX_4 = 4;
    public static final int ATTR_SET_20_INDEX_5 = 5;
    public static final int ATTR_SET_20_INDEX_6 = 6;
    public static final int ATTR_SET_20_INDEX_7 = 7;
    public static final int ATTR_SET_20_INDEX_8 = 8;
    public static final int ATTR_SET_20_INDEX_9 = 9;
    public static final int ATTR_SET_20_INDEX_10 = 10;
    public static final int ATTR_SET_20_INDEX_11 = 11;
    public static final int ATTR_SET_20_INDEX_12 = 12;
    public static final int ATTR_SET_20_INDEX_13 = 13;
    public static final int ATTR_SET_20_INDEX_14 = 14;
    public static final int ATTR_SET_20_INDEX_15 = 15;
    public static final int ATTR_SET_20_INDEX_16 = 16;
    public static final int ATTR_SET_20_INDEX_17 = 17;
    public static final int ATTR_SET_20_INDEX_18 = 18;
    public static final int ATTR_SET_20_INDEX_19 = 19;
    public static final int ATTR_SET_20_INDEX_20 = 20;
    public static final int ATTR_SET_20_INDEX_21 = 21;
    public static final int ATTR_SET_20_INDEX_22 = 22;
    public static final int ATTR_SET_20_INDEX_23 = 23;
    public static final int ATTR_SET_20_INDEX_24 = 24;
    public static final int ATTR_SET_20_INDEX_25 = 25;
    public static final int ATTR_SET_20_INDEX_26 = 26;
    /**
     * ATTR_SET_23 has five elements, but constants exist only for positions 0 to 2. Positions 3
     * and 4 hold 2130969592 and 2130969600 and have no named index. The same two values also lack
     * constants in several larger sets, for instance positions 17 and 18 of ATTR_SET_75.
     */
    public static final int ATTR_SET_23_INDEX_0 = 0;
    public static final int ATTR_SET_23_INDEX_1 = 1;
    public static final int ATTR_SET_23_INDEX_2 = 2;
    /**
     * ATTR_SET_24 has 24 elements. The constants cover positions 0 to 21 and then 23, leaving out
     * 22. Tracing the array: position 21 is 2130969592, position 22 is 2130969600, and
     * ATTR_SET_24_INDEX_23 reads the last element, 2130969604. Reading position 22 needs a literal
     * 22 or a loop.
     */
    public static final int ATTR_SET_24_INDEX_0 = 0;
    public static final int ATTR_SET_24_INDEX_1 = 1;
    public static final int ATTR_SET_24_INDEX_2 = 2;
    public static final int ATTR_SET_24_INDEX_3 = 3;
    public static final int ATTR_SET_24_INDEX_4 = 4;
    public static final int ATTR_SET_24_INDEX_5 = 5;
    public static final int ATTR_SET_24_INDEX_6 = 6;
    public static final int ATTR_SET_24_INDEX_7 = 7;
    public static final int ATTR_SET_24_INDEX_8 = 8;
    public static final int ATTR_SET_24_INDEX_9 = 9;
    public static final int ATTR_SET_24_INDEX_10 = 10;
    public static final int ATTR_SET_24_INDEX_11 = 11;
    public static final int ATTR_SET_24_INDEX_12 = 12;
    public static final int ATTR_SET_24_INDEX_13 = 13;
    public static final int ATTR_SET_24_INDEX_14 = 14;
    public static final int ATTR_SET_24_INDEX_15 = 15;
    public static final int ATTR_SET_24_INDEX_16 = 16;
    public static final int ATTR_SET_24_INDEX_17 = 17;
    public static final int ATTR_SET_24_INDEX_18 = 18;
    public static final int ATTR_SET_24_INDEX_19 = 19;
    public static final int ATTR_SET_24_INDEX_20 = 20;
    public static final int ATTR_SET_24_INDEX_21 = 21;
    public static final int ATTR_SET_24_INDEX_23 = 23;
    /**
     * ATTR_SET_28 is a one-element array, so 0 is its only valid index, and it yields 2130968749.
     */
    public static final int ATTR_SET_28_INDEX_0 = 0;
    /**
     * ATTR_SET_30 has 42 elements, and its constants cover 0 to 37 and 39 to 41, skipping 38.
     * Traced: position 37 is 2130969592, position 38 is 2130969600, and position 41, the last, is
     * 2130969768. The first seven entries are the small values 16842804 to 16843237, and the
     * values ascend all the way through.
     */
    public static final int ATTR_SET_30_INDEX_0 = 0;
    public static final int ATTR_SET_30_INDEX_1 = 1;
    public static final int ATTR_SET_30_INDEX_2 = 2;
    public static final int ATTR_SET_30_INDEX_3 = 3;
    public static final int ATTR_SET_30_INDEX_4 = 4;
    public static final int ATTR_SET_30_INDEX_5 = 5;
    public static final int ATTR_SET_30_INDEX_6 = 6;
    public static final int ATTR_SET_30_INDEX_7 = 7;
    public static final int ATTR_SET_30_INDEX_8 = 8;
    public static final int ATTR_SET_30_INDEX_9 = 9;
    public static final int ATTR_SET_30_INDEX_10 = 10;
    public static final int ATTR_SET_30_INDEX_11 = 11;
    public static final int ATTR_SET_30_INDEX_12 = 12;
    public static final int ATTR_SET_30_INDEX_13 = 13;
    public static final int ATTR_SET_30_INDEX_14 = 14;
    public static final int ATTR_SET_30_INDEX_15 = 15;
    public static final int ATTR_SET_30_INDEX_16 = 16;
    public static final int ATTR_SET_30_INDEX_17 = 17;
    public static final int ATTR_SET_30_INDEX_18 = 18;
    public static final int ATTR_SET_30_INDEX_19 = 19;
    public static final int ATTR_SET_30_INDEX_20 = 20;
    public static final int ATTR_SET_30_INDEX_21 = 21;
    public static final int ATTR_SET_30_INDEX_22 = 22;
    public static final int ATTR_SET_30_INDEX_23 = 23;
    public static final int ATTR_SET_30_INDEX_24 = 24;
    public static final int ATTR_SET_30_INDEX_25 = 25;
    public static final int ATTR_SET_30_INDEX_26 = 26;
    public static final int ATTR_SET_30_INDEX_27 = 27;
    public static final int ATTR_SET_30_INDEX_28 = 28;
    public static final int ATTR_SET_30_INDEX_29 = 29;
    public static final int ATTR_SET_30_INDEX_30 = 30;
    public static final int ATTR_SET_30_INDEX_31 = 31;
    public static final int ATTR_SET_30_INDEX_32 = 32;
    public static final int ATTR_SET_30_INDEX_33 = 33;
    public static final int ATTR_SET_30_INDEX_34 = 34;
    public static final int ATTR_SET_30_INDEX_35 = 35;
    public static final int ATTR_SET_30_INDEX_36 = 36;
    public static final int ATTR_SET_30_INDEX_37 = 37;
    public static final int ATTR_SET_30_INDEX_39 = 39;
    public static final int ATTR_SET_30_INDEX_40 = 40;
    public static final int ATTR_SET_30_INDEX_41 = 41;
    /**
     * Both positions of ATTR_SET_33 are named: index 0 gives 2130968800 and index 1 gives
     * 2130968803.
     */
    public static final int ATTR_SET_33_INDEX_0 = 0;
    public static final int ATTR_SET_33_INDEX_1 = 1;
    /**
     * ATTR_SET_34 has three elements, all named. Its position 1 holds 2130969348, the same value
     * that forms the whole of ATTR_SET_108.
     */
    public static final int ATTR_SET_34_INDEX_0 = 0;
    public static final int ATTR_SET_34_INDEX_1 = 1;
    public static final int ATTR_SET_34_INDEX_2 = 2;
    /**
     * ATTR_SET_49 holds 2130968681 and 2130968682. Its position 0 value is also the only element
     * of ATTR_SET_51, so index 0 reads the same number from either array.
     */
    public static final int ATTR_SET_49_INDEX_0 = 0;
    public static final int ATTR_SET_49_INDEX_1 = 1;
    /**
     * ATTR_SET_51 has length one, so this constant is the only index into it that does not throw.
     */
    public static final int ATTR_SET_51_INDEX_0 = 0;
    /**
     * ATTR_SET_55 has three elements, covered by positions 0 to 2. The first two are small values,
     * 16843017 and 16843264, and the last is 2130969118.
     */
    public static final int ATTR_SET_55_INDEX_0 = 0;
    public static final int ATTR_SET_55_INDEX_1 = 1;
    public static final int ATTR_SET_55_INDEX_2 = 2;
    /**
     * ATTR_SET_74 has seven elements, and all seven are named. Index 0 gives 16843296 and index 6
     * gives 2130969621.
     */
    public static final int ATTR_SET_74_INDEX_0 = 0;
    public static final int ATTR_SET_74_INDEX_1 = 1;
    public static final int ATTR_SET_74_INDEX_2 = 2;
    public static final int ATTR_SET_74_INDEX_3 = 3;
    public static final int ATTR_SET_74_INDEX_4 = 4;
    public static final int ATTR_SET_74_INDEX_5 = 5;
    public static final int ATTR_SET_74_INDEX_6 = 6;
    /**
     * ATTR_SET_75 has 22 elements. The constants cover 0 to 16 and 19 to 21. Positions 17 and 18,
     * holding 2130969592 and 2130969600, are unnamed. Example: ATTR_SET_75_INDEX_19 reads
     * 2130969663, the value right after that pair, and INDEX_21 reads the last element,
     * 2130969814.
     */
    public static final int ATTR_SET_75_INDEX_0 = 0;
    public static final int ATTR_SET_75_INDEX_1 = 1;
    public static final int ATTR_SET_75_INDEX_2 = 2;
    public static final int ATTR_SET_75_INDEX_3 = 3;
    public static final int ATTR_SET_75_INDEX_4 = 4;
    public static final int ATTR_SET_75_INDEX_5 = 5;
    public static final int ATTR_SET_75_INDEX_6 = 6;
    public static final int ATTR_SET_75_INDEX_7 = 7;
    public static final int ATTR_SET_75_INDEX_8 = 8;
    public static final int ATTR_SET_75_INDEX_9 = 9;
    public static final int ATTR_SET_75_INDEX_10 = 10;
    public static final int ATTR_SET_75_INDEX_11 = 11;
    public static final int ATTR_SET_75_INDEX_12 = 12;
    public static final int ATTR_SET_75_INDEX_13 = 13;
    public static final int ATTR_SET_75_INDEX_14 = 14;
    public static final int ATTR_SET_75_INDEX_15 = 15;
    public static final int ATTR_SET_75_INDEX_16 = 16;
    public static final int ATTR_SET_75_INDEX_19 = 19;
    public static final int ATTR_SET_75_INDEX_20 = 20;
    public static final int ATTR_SET_75_INDEX_21 = 21;
    /**
     * ATTR_SET_76 has four elements, all named. The values at positions 2 and 3, 2130969590 and
     * 2130969624, also appear near the end of ATTR_SET_31.
     */
    public static final int ATTR_SET_76_INDEX_0 = 0;
    public static final int ATTR_SET_76_INDEX_1 = 1;
    public static final int ATTR_SET_76_INDEX_2 = 2;
    public static final int ATTR_SET_76_INDEX_3 = 3;
    /**
     * Constants for ATTR_SET_77 start at 1. Its 11 elements leave position 0 (16843277) and
     * position 6 (2130969484) without a name. ATTR_SET_77_INDEX_10 reads the last element,
     * 2130969906.
     */
    public static final int ATTR_SET_77_INDEX_1 = 1;
    public static final int ATTR_SET_77_INDEX_2 = 2;
    public static final int ATTR_SET_77_INDEX_3 = 3;
    public static final int ATTR_SET_77_INDEX_4 = 4;
    public static final int ATTR_SET_77_INDEX_5 = 5;
    public static final int ATTR_SET_77_INDEX_7 = 7;
    public static final int ATTR_SET_77_INDEX_8 = 8;
    public static final int ATTR_SET_77_INDEX_9 = 9;
    public static final int ATTR_SET_77_INDEX_10 = 10;
    /**
     * ATTR_SET_78 has ten elements, all named. Its first four values, 16843191 to 16843194, also
     * sit at positions 1 to 4 of ATTR_SET_75, so the same number has a different index in each
     * set.
     */
    public static final int ATTR_SET_78_INDEX_0 = 0;
    public static final int ATTR_SET_78_INDEX_1 = 1;
    public static final int ATTR_SET_78_INDEX_2 = 2;
    public static final int ATTR_SET_78_INDEX_3 = 3;
    public static final int ATTR_SET_78_INDEX_4 = 4;
    public static final int ATTR_SET_78_INDEX_5 = 5;
    public static final int ATTR_SET_78_INDEX_6 = 6;
    public static final int ATTR_SET_78_INDEX_7 = 7;
    public static final int ATTR_SET_78_INDEX_8 = 8;
    public static final int ATTR_SET_78_INDEX_9 = 9;
    /**
     * ATTR_SET_80 has 11 elements, and the constants skip only position 5, which holds 2130968732.
     * That value is position 0 of ATTR_SET_83, and ATTR_SET_80's position 10 value, 2130969865, is
     * position 1 there.
     */
    public static final int ATTR_SET_80_INDEX_0 = 0;
    public static final int ATTR_SET_80_INDEX_1 = 1;
    public static final int ATTR_SET_80_INDEX_2 = 2;
    public static final int ATTR_SET_80_INDEX_3 = 3;
    public static final int ATTR_SET_80_INDEX_4 = 4;
    public static final int ATTR_SET_80_INDEX_6 = 6;
    public static final int ATTR_SET_80_INDEX_7 = 7;
    public static final int ATTR_SET_80_INDEX_8 = 8;
    public static final int ATTR_SET_80_INDEX_9 = 9;
    public static final int ATTR_SET_80_INDEX_10 = 10;
    /**
     * Both positions of ATTR_SET_83 are named. Its position 1 value, 2130969865, is also the sole
     * element of ATTR_SET_128.
     */
    public static final int ATTR_SET_83_INDEX_0 = 0;
    public static final int ATTR_SET_83_INDEX_1 = 1;
    /**
     * ATTR_SET_84 consists of just 2130969592 and 2130969600, the pair that goes unnamed in
     * several larger sets. Here both positions have constants.
     */
    public static final int ATTR_SET_84_INDEX_0 = 0;
    public static final int ATTR_SET_84_INDEX_1 = 1;
    /**
     * ATTR_SET_86 and ATTR_SET_87 differ only at position 0: 16843958 in one, 16842804 in the
     * other. Positions 1 and 2 hold the same two values in both, so INDEX_1 and INDEX_2 read equal
     * numbers from either array.
     */
    public static final int ATTR_SET_86_INDEX_0 = 0;
    public static final int ATTR_SET_86_INDEX_1 = 1;
    public static final int ATTR_SET_86_INDEX_2 = 2;
    public static final int ATTR_SET_87_INDEX_0 = 0;
    public static final int ATTR_SET_87_INDEX_1 = 1;
    public static final int ATTR_SET_87_INDEX_2 = 2;
    /**
     * ATTR_SET_89 has five elements, all named. Index 4 gives the last, 2130969799.
     */
    public static final int ATTR_SET_89_INDEX_0 = 0;
    public static final int ATTR_SET_89_INDEX_1 = 1;
    public static final int ATTR_SET_89_INDEX_2 = 2;
    public static final int ATTR_SET_89_INDEX_3 = 3;
    public static final int ATTR_SET_89_INDEX_4 = 4;
    /**
     * ATTR_SET_99 has five elements, all named: three small values, then 2130969316 and
     * 2130969592. Unlike ATTR_SET_84 it holds 2130969592 without 2130969600.
     */
    public static final int ATTR_SET_99_INDEX_0 = 0;
    public static final int ATTR_SET_99_INDEX_1 = 1;
    public static final int ATTR_SET_99_INDEX_2 = 2;
    public static final int ATTR_SET_99_INDEX_3 = 3;
    public static final int ATTR_SET_99_INDEX_4 = 4;
    /**
     * ATTR_SET_100 has 16 elements, and these constants cover 0 through 15 with no gap. Index 2
     * gives 2130968997, which is also the single element of ATTR_SET_47.
     */
    public static final int ATTR_SET_100_INDEX_0 = 0;
    public static final int ATTR_SET_100_INDEX_1 = 1;
    public static final int ATTR_SET_100_INDEX_2 = 2;
    public static final int ATTR_SET_100_INDEX_3 = 3;
    public static final int ATTR_SET_100_INDEX_4 = 4;
    public static final int ATTR_SET_100_INDEX_5 = 5;
    public static final int ATTR_SET_100_INDEX_6 = 6;
    public static final int ATTR_SET_100_INDEX_7 = 7;
    public static final int ATTR_SET_100_INDEX_8 = 8;
    public static final int ATTR_SET_100_INDEX_9 = 9;
    public static final int ATTR_SET_100_INDEX_10 = 10;
    public static final int ATTR_SET_100_INDEX_11 = 11;
    public static final int ATTR_SET_100_INDEX_12 = 12;
    public static final int ATTR_SET_100_INDEX_13 = 13;
    public static final int ATTR_SET_100_INDEX_14 = 14;
    public static final int ATTR_SET_100_INDEX_15 = 15;
    /**
     * ATTR_SET_102 has 36 elements. The constants cover 1 to 28 and 31 to 35. Position 0
     * (16842931) and positions 29 and 30 (2130969592 and 2130969600) have no name. Example:
     * ATTR_SET_102_INDEX_31 reads 2130969666, and INDEX_35 reads the last element, 2130969824.
     */
    public static final int ATTR_SET_102_INDEX_1 = 1;
    public static final int ATTR_SET_102_INDEX_2 = 2;
    public static final int ATTR_SET_102_INDEX_3 = 3;
    public static final int ATTR_SET_102_INDEX_4 = 4;
    public static final int ATTR_SET_102_INDEX_5 = 5;
    public static final int ATTR_SET_102_INDEX_6 = 6;
    public static final int ATTR_SET_102_INDEX_7 = 7;
    public static final int ATTR_SET_102_INDEX_8 = 8;
    public static final int ATTR_SET_102_INDEX_9 = 9;
    public static final int ATTR_SET_102_INDEX_10 = 10;
    public static final int ATTR_SET_102_INDEX_11 = 11;
    public static final int ATTR_SET_102_INDEX_12 = 12;
    public static final int ATTR_SET_102_INDEX_13 = 13;
    public static final int ATTR_SET_102_INDEX_14 = 14;
    public static final int ATTR_SET_102_INDEX_15 = 15;
    public static final int ATTR_SET_102_INDEX_16 = 16;
    public static final int ATTR_SET_102_INDEX_17 = 17;
    public static final int ATTR_SET_102_INDEX_18 = 18;
    public static final int ATTR_SET_102_INDEX_19 = 19;
    public static final int ATTR_SET_102_INDEX_20 = 20;
    public static final int ATTR_SET_102_INDEX_21 = 21;
    public static final int ATTR_SET_102_INDEX_22 = 22;
    public static final int ATTR_SET_102_INDEX_23 = 23;
    public static final int ATTR_SET_102_INDEX_24 = 24;
    public static final int ATTR_SET_102_INDEX_25 = 25;
    public static final int ATTR_SET_102_INDEX_26 = 26;
    public static final int ATTR_SET_102_INDEX_27 = 27;
    public static final int ATTR_SET_102_INDEX_28 = 28;
    public static final int ATTR_SET_102_INDEX_31 = 31;
    public static final int ATTR_SET_102_INDEX_32 = 32;
    public static final int ATTR_SET_102_INDEX_33 = 33;
    public static final int ATTR_SET_102_INDEX_34 = 34;
    public static final int ATTR_SET_102_INDEX_35 = 35;
    /**
     * ATTR_SET_108 is a single-element array, so index 0 is its only valid position.
     */
    public static final int ATTR_SET_108_INDEX_0 = 0;
    /**
     * ATTR_SET_111 has 12 elements, but only position 0, holding 16842948, has a constant. The
     * other eleven can be reached only by a literal index or by iterating.
     */
    public static final int ATTR_SET_111_INDEX_0 = 0;
    /**
     * ATTR_SET_112 and ATTR_SET_113 each hold one value, so their INDEX_0 constants are the only
     * indices that do not throw.
     */
    public static final int ATTR_SET_112_INDEX_0 = 0;
    public static final int ATTR_SET_113_INDEX_0 = 0;
    /**
     * ATTR_SET_116 has ten elements, and all ten are named, 0 through 9.
     */
    public static final int ATTR_SET_116_INDEX_0 = 0;
    public static final int ATTR_SET_116_INDEX_1 = 1;
    public static final int ATTR_SET_116_INDEX_2 = 2;
    public static final int ATTR_SET_116_INDEX_3 = 3;
    public static final int ATTR_SET_116_INDEX_4 = 4;
    public static final int ATTR_SET_116_INDEX_5 = 5;
    public static final int ATTR_SET_116_INDEX_6 = 6;
    public static final int ATTR_SET_116_INDEX_7 = 7;
    public static final int ATTR_SET_116_INDEX_8 = 8;
    public static final int ATTR_SET_116_INDEX_9 = 9;
    /**
     * ATTR_SET_117 has 11 elements, and the constants skip positions 7 and 8, which hold
     * 2130969592 and 2130969600. ATTR_SET_117_INDEX_9 therefore reads 2130969663, the value just
     * after that pair.
     */
    public static final int ATTR_SET_117_INDEX_0 = 0;
    public static final int ATTR_SET_117_INDEX_1 = 1;
    public static final int ATTR_SET_117_INDEX_2 = 2;
    public static final int ATTR_SET_117_INDEX_3 = 3;
    public static final int ATTR_SET_117_INDEX_4 = 4;
    public static final int ATTR_SET_117_INDEX_5 = 5;
    public static final int ATTR_SET_117_INDEX_6 = 6;
    public static final int ATTR_SET_117_INDEX_9 = 9;
    public static final int ATTR_SET_117_INDEX_10 = 10;
    /**
     * ATTR_SET_118 has eight elements, and its constants cover only 2 to 6. Positions 0 and 1
     * (16843039 and 16843040) and position 7 (2130969600) are unnamed. Position 6 holds 2130969592
     * and, unlike in several other sets, does have a constant.
     */
    public static final int ATTR_SET_118_INDEX_2 = 2;
    public static final int ATTR_SET_118_INDEX_3 = 3;
    public static final int ATTR_SET_118_INDEX_4 = 4;
    public static final int ATTR_SET_118_INDEX_5 = 5;
    public static final int ATTR_SET_118_INDEX_6 = 6;
    /**
     * ATTR_SET_121 has ten elements, all named. It includes 2130969592 at position 8 and
     * 2130969600 at position 9, and both have constants here.
     */
    public static final int ATTR_SET_121_INDEX_0 = 0;
    public static final int ATTR_SET_121_INDEX_1 = 1;
    public static final int ATTR_SET_121_INDEX_2 = 2;
    public static final int ATTR_SET_121_INDEX_3 = 3;
    public static final int ATTR_SET_121_INDEX_4 = 4;
    public static final int ATTR_SET_121_INDEX_5 = 5;
    public static final int ATTR_SET_121_INDEX_6 = 6;
    public static final int ATTR_SET_121_INDEX_7 = 7;
    public static final int ATTR_SET_121_INDEX_8 = 8;
    public static final int ATTR_SET_121_INDEX_9 = 9;
    /**
     * ATTR_SET_130 has 27 elements, all named. Its values climb from 2130969685 but skip
     * 2130969707 and 2130969710, so value minus 2130969685 equals the position only up to 21.
     * Position 22 holds 2130969708, not 2130969707.
     */
    public static final int ATTR_SET_130_INDEX_0 = 0;
    public static final int ATTR_SET_130_INDEX_1 = 1;
    public static final int ATTR_SET_130_INDEX_2 = 2;
    public static final int ATTR_SET_130_INDEX_3 = 3;
    public static final int ATTR_SET_130_INDEX_4 = 4;
    public static final int ATTR_SET_130_INDEX_5 = 5;
    public static final int ATTR_SET_130_INDEX_6 = 6;
    public static final int ATTR_SET_130_INDEX_7 = 7;
    public static final int ATTR_SET_130_INDEX_8 = 8;
    public static final int ATTR_SET_130_INDEX_9 = 9;
    public static final int ATTR_SET_130_INDEX_10 = 10;
    public static final int ATTR_SET_130_INDEX_11 = 11;
    public static final int ATTR_SET_130_INDEX_12 = 12;
    public static final int ATTR_SET_130_INDEX_13 = 13;
    public static final int ATTR_SET_130_INDEX_14 = 14;
    public static final int ATTR_SET_130_INDEX_15 = 15;
    public static final int ATTR_SET_130_INDEX_16 = 16;
    public static final int ATTR_SET_130_INDEX_17 = 17;
    public static final int ATTR_SET_130_INDEX_18 = 18;
    public static final int ATTR_SET_130_INDEX_19 = 19;
    public static final int ATTR_SET_130_INDEX_20 = 20;
    public static final int ATTR_SET_130_INDEX_21 = 21;
    public static final int ATTR_SET_130_INDEX_22 = 22;
    public static final int ATTR_SET_130_INDEX_23 = 23;
    public static final int ATTR_SET_130_INDEX_24 = 24;
    public static final int ATTR_SET_130_INDEX_25 = 25;
    public static final int ATTR_SET_130_INDEX_26 = 26;
    /**
     * ATTR_SET_131 has 16 elements, with constants for 0 to 10, 12 and 14. Positions 11
     * (16844165), 13 (2130969108) and 15 (2130969767) are unnamed. Its last four values also all
     * appear in ATTR_SET_18.
     */
    public static final int ATTR_SET_131_INDEX_0 = 0;
    public static final int ATTR_SET_131_INDEX_1 = 1;
    public static final int ATTR_SET_131_INDEX_2 = 2;
    public static final int ATTR_SET_131_INDEX_3 = 3;
    public static final int ATTR_SET_131_INDEX_4 = 4;
    public static final int ATTR_SET_131_INDEX_5 = 5;
    public static final int ATTR_SET_131_INDEX_6 = 6;
    public static final int ATTR_SET_131_INDEX_7 = 7;
    public static final int ATTR_SET_131_INDEX_8 = 8;
    public static final int ATTR_SET_131_INDEX_9 = 9;
    public static final int ATTR_SET_131_INDEX_10 = 10;
    public static final int ATTR_SET_131_INDEX_12 = 12;
    public static final int ATTR_SET_131_INDEX_14 = 14;
    /**
     * ATTR_SET_132 holds a single value, 2130969762, so index 0 is the only valid position.
     */
    public static final int ATTR_SET_132_INDEX_0 = 0;
    /**
     * ATTR_SET_133 has 74 elements, with constants for 0 to 61 and 64 to 73. The skipped positions
     * 62 and 63 hold 2130969592 and 2130969600. Example: ATTR_SET_133_INDEX_64 reads 2130969642,
     * and INDEX_73 reads the last element, 2130969678.
     */
    public static final int ATTR_SET_133_INDEX_0 = 0;
    public static final int ATTR_SET_133_INDEX_1 = 1;
    public static final int ATTR_SET_133_INDEX_2 = 2;
    public static final int ATTR_SET_133_INDEX_3 = 3;
    public static final int ATTR_SET_133_INDEX_4 = 4;
    public static final int ATTR_SET_133_INDEX_5 = 5;
    public static final int ATTR_SET_133_INDEX_6 = 6;
    public static final int ATTR_SET_133_INDEX_7 = 7;
    public static final int ATTR_SET_133_INDEX_8 = 8;
    public static final int ATTR_SET_133_INDEX_9 = 9;
    public static final int ATTR_SET_133_INDEX_10 = 10;
    public static final int ATTR_SET_133_INDEX_11 = 11;
    public static final int ATTR_SET_133_INDEX_12 = 12;
    public static final int ATTR_SET_133_INDEX_13 = 13;
    public static final int ATTR_SET_133_INDEX_14 = 14;
    public static final int ATTR_SET_133_INDEX_15 = 15;
    public static final int ATTR_SET_133_INDEX_16 = 16;
    public static final int ATTR_SET_133_INDEX_17 = 17;
    public static final int ATTR_SET_133_INDEX_18 = 18;
    public static final int ATTR_SET_133_INDEX_19 = 19;
    public static final int ATTR_SET_133_INDEX_20 = 20;
    public static final int ATTR_SET_133_INDEX_21 = 21;
    public static final int ATTR_SET_133_INDEX_22 = 22;
    public static final int ATTR_SET_133_INDEX_23 = 23;
    public static final int ATTR_SET_133_INDEX_24 = 24;
    public static final int ATTR_SET_133_INDEX_25 = 25;
    public static final int ATTR_SET_133_INDEX_26 = 26;
    public static final int ATTR_SET_133_INDEX_27 = 27;
    public static final int ATTR_SET_133_INDEX_28 = 28;
    public static final int ATTR_SET_133_INDEX_29 = 29;
    public static final int ATTR_SET_133_INDEX_30 = 30;
    public static final int ATTR_SET_133_INDEX_31 = 31;
    public static final int ATTR_SET_133_INDEX_32 = 32;
    public static final int ATTR_SET_133_INDEX_33 = 33;
    public static final int ATTR_SET_133_INDEX_34 = 34;
    public static final int ATTR_SET_133_INDEX_35 = 35;
    public static final int ATTR_SET_133_INDEX_36 = 36;
    public static final int ATTR_SET_133_INDEX_37 = 37;
    public static final int ATTR_SET_133_INDEX_38 = 38;
    public static final int ATTR_SET_133_INDEX_39 = 39;
    public static final int ATTR_SET_133_INDEX_40 = 40;
    public static final int ATTR_SET_133_INDEX_41 = 41;
    public static final int ATTR_SET_133_INDEX_42 = 42;
    public static final int ATTR_SET_133_INDEX_43 = 43;
    public static final int ATTR_SET_133_INDEX_44 = 44;
    public static final int ATTR_SET_133_INDEX_45 = 45;
    public static final int ATTR_SET_133_INDEX_46 = 46;
    public static final int ATTR_SET_133_INDEX_47 = 47;
    public static final int ATTR_SET_133_INDEX_48 = 48;
    public static final int ATTR_SET_133_INDEX_49 = 49;
    public static final int ATTR_SET_133_INDEX_50 = 50;
    public static final int ATTR_SET_133_INDEX_51 = 51;
    public static final int ATTR_SET_133_INDEX_52 = 52;
    public static final int ATTR_SET_133_INDEX_53 = 53;
    public static final int ATTR_SET_133_INDEX_54 = 54;
    public static final int ATTR_SET_133_INDEX_55 = 55;
    public static final int ATTR_SET_133_INDEX_56 = 56;
    public static final int ATTR_SET_133_INDEX_57 = 57;
    public static final int ATTR_SET_133_INDEX_58 = 58;
    public static final int ATTR_SET_133_INDEX_59 = 59;
    public static final int ATTR_SET_133_INDEX_60 = 60;
    public static final int ATTR_SET_133_INDEX_61 = 61;
    public static final int ATTR_SET_133_INDEX_64 = 64;
    public static final int ATTR_SET_133_INDEX_65 = 65;
    public static final int ATTR_SET_133_INDEX_66 = 66;
    public static final int ATTR_SET_133_INDEX_67 = 67;
    public static final int ATTR_SET_133_INDEX_68 = 68;
    public static final int ATTR_SET_133_INDEX_69 = 69;
    public static final int ATTR_SET_133_INDEX_70 = 70;
    public static final int ATTR_SET_133_INDEX_71 = 71;
    public static final int ATTR_SET_133_INDEX_72 = 72;
    public static final int ATTR_SET_133_INDEX_73 = 73;
    /**
     * ATTR_SET_134 has three elements, all named: 16842804, 2130969012 and 2130969013.
     */
    public static final int ATTR_SET_134_INDEX_0 = 0;
    public static final int ATTR_SET_134_INDEX_1 = 1;
    public static final int ATTR_SET_134_INDEX_2 = 2;
    /**
     * ATTR_SET_1 has 29 values in ascending order, and no index constants for it exist in this
     * class. Callers pick its elements by literal index or by scanning. Each array field holds one
     * instance built when the class initializes, and every reader of the field sees that same
     * instance.
     */
    public static final int[] ATTR_SET_1 = new int[]{2130968648, 2130968655, 2130968656, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900,
            2130968901, 2130968943, 2130968963, 2130968964, 2130968997, 2130969127, 2130969135, 2130969141,
            2130969142, 2130969146, 2130969159, 2130969182, 2130969310, 2130969479, 2130969539, 2130969553,
            2130969554, 2130969671, 2130969675, 2130969798, 2130969813};
    /**
     * ATTR_SET_2 holds only 16842931. The same value is position 0 of ATTR_SET_44, ATTR_SET_69 and
     * ATTR_SET_102; in ATTR_SET_102 that position has no constant.
     */
    public static final int[] ATTR_SET_2 = new int[]{16842931};
    /**
     * ATTR_SET_3 holds only 16843071. That value recurs inside ATTR_SET_27, ATTR_SET_39,
     * ATTR_SET_40, ATTR_SET_42, ATTR_SET_133 and ATTR_SET_136, at a different index in most of
     * them.
     */
    public static final int[] ATTR_SET_3 = new int[]{16843071};
    /**
     * ATTR_SET_4 has length zero: any index throws, and a loop over it runs zero times. It and
     * ATTR_SET_14 are separate objects, so comparing them with == gives false, while Arrays.equals
     * gives true.
     */
    public static final int[] ATTR_SET_4 = new int[0];
    /**
     * Five of ATTR_SET_5's six values also appear in ATTR_SET_1. The exception is 2130968811.
     */
    public static final int[] ATTR_SET_5 = new int[]{2130968648, 2130968655, 2130968811, 2130969127, 2130969675, 2130969813};
    public static final int[] ATTR_SET_6 = new int[]{2130969025, 2130969166};
    public static final int[] ATTR_SET_7 = new int[]{16842994, 2130968725, 2130968728, 2130969297, 2130969298, 2130969475, 2130969613, 2130969622};
    /**
     * ATTR_SET_8 has the same six values in the same order as ATTR_SET_124. They are still
     * distinct instances, so == between them is false.
     */
    public static final int[] ATTR_SET_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16843161 occurs in three sets: at index 1 here, at index 0 in ATTR_SET_10, and as the only
     * element of ATTR_SET_125.
     */
    public static final int[] ATTR_SET_9 = new int[]{16842960, 16843161};
    public static final int[] ATTR_SET_10 = new int[]{16843161, 16843849, 16843850, 16843851};
    /**
     * ATTR_SET_11 is the array that the ATTR_SET_11_INDEX constants address. Its nine positions
     * match INDEX_0 through INDEX_8 exactly, and position 8 holds 2130969661.
     */
    public static final int[] ATTR_SET_11 = new int[]{16842964, 16843919, 16844096, 2130968997, 2130969026, 2130969284, 2130969285, 2130969286,
            2130969661};
    public static final int[] ATTR_SET_12 = new int[]{2130969652, 2130969653, 2130969657, 2130969658};
    public static final int[] ATTR_SET_13 = new int[]{2130969280, 2130969281, 2130969282};
    public static final int[] ATTR_SET_14 = new int[0];
    public static final int[] ATTR_SET_15 = new int[]{16843033, 2130969639, 2130969795, 2130969796};
    public static final int[] ATTR_SET_16 = new int[]{16843074, 2130969789, 2130969790, 2130969791};
    public static final int[] ATTR_SET_17 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * ATTR_SET_18 has 22 values. It contains all four of 2130969099, 2130969108, 2130969718 and
     * 2130969767, which also end ATTR_SET_131.
     */
    public static final int[] ATTR_SET_18 = new int[]{16842804, 2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968977, 2130968978,
            2130968979, 2130968980, 2130968982, 2130968983, 2130968984, 2130968985, 2130969001, 2130969063,
            2130969099, 2130969108, 2130969211, 2130969288, 2130969718, 2130969767};
    /**
     * ATTR_SET_19 starts with two small values, then has a long ascending run from 2130968576 with
     * gaps. For instance, 2130968589 is absent between 2130968588 and 2130968590, although that
     * value does occur in ATTR_SET_91. No index constants address this array.
     */
    public static final int[] ATTR_SET_19 = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
            2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
            2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
            2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
            2130968607, 2130968608, 2130968613, 2130968618, 2130968619, 2130968620, 2130968621, 2130968639,
            2130968695, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968730, 2130968731,
            2130968756, 2130968767, 2130968824, 2130968825, 2130968826, 2130968828, 2130968829, 2130968830,
            2130968831, 2130968856, 2130968858, 2130968882, 2130968911, 2130968959, 2130968960, 2130968961,
            2130968966, 2130968971, 2130968990, 2130968991, 2130968994, 2130968995, 2130968996, 2130969141,
            2130969157, 2130969293, 2130969294, 2130969295, 2130969296, 2130969299, 2130969300, 2130969301,
            2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969507, 2130969508,
            2130969509, 2130969538, 2130969540, 2130969558, 2130969562, 2130969563, 2130969564, 2130969584,
            2130969585, 2130969586, 2130969587, 2130969635, 2130969636, 2130969683, 2130969741, 2130969743,
            2130969744, 2130969745, 2130969747, 2130969748, 2130969749, 2130969750, 2130969756, 2130969757,
            2130969816, 2130969817, 2130969819, 2130969820, 2130969872, 2130969890, 2130969891, 2130969892,
            2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899};
    public static final int[] ATTR_SET_20 = new int[]{2130968638, 2130968649, 2130968659, 2130968660, 2130968661, 2130968662, 2130968663, 2130968665,
            2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673,
            2130968674, 2130968675, 2130969143, 2130969144, 2130969210, 2130969371, 2130969375, 2130969485,
            2130969488, 2130969870, 2130969871};
    public static final int[] ATTR_SET_21 = new int[]{16843065, 2130969132, 2130969160, 2130969165, 2130969412, 2130969605, 2130969607, 2130969832,
            2130969835, 2130969842};
    public static final int[] ATTR_SET_22 = new int[]{2130968617, 2130968657, 2130968997, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048,
            2130969049, 2130969050, 2130969136, 2130969409, 2130969478, 2130969498, 2130969500, 2130969501,
            2130969570};
    public static final int[] ATTR_SET_23 = new int[]{16843072, 2130968888, 2130969176, 2130969592, 2130969600};
    public static final int[] ATTR_SET_24 = new int[]{16843039, 16843040, 16843840, 2130968657, 2130968683, 2130968684, 2130968685, 2130968686,
            2130968687, 2130968689, 2130968690, 2130968691, 2130968692, 2130969122, 2130969317, 2130969318,
            2130969319, 2130969498, 2130969500, 2130969501, 2130969505, 2130969592, 2130969600, 2130969604};
    public static final int[] ATTR_SET_25 = new int[]{2130968622};
    public static final int[] ATTR_SET_26 = new int[]{2130969557, 2130969603};
    public static final int[] ATTR_SET_27 = new int[]{16843071, 16843072, 2130968741, 2130968742, 2130968743, 2130968745, 2130968746, 2130968747,
            2130968902, 2130968903, 2130968905, 2130968906, 2130968908};
    public static final int[] ATTR_SET_28 = new int[]{2130968749};
    public static final int[] ATTR_SET_29 = new int[]{16843016, 2130968753, 2130968754, 2130968755};
    public static final int[] ATTR_SET_30 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968759, 2130968760,
            2130968764, 2130968765, 2130968768, 2130968769, 2130968770, 2130968772, 2130968773, 2130968774,
            2130968775, 2130968776, 2130968777, 2130968778, 2130968783, 2130968784, 2130968785, 2130968787,
            2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810, 2130969014,
            2130969133, 2130969147, 2130969151, 2130969573, 2130969592, 2130969600, 2130969610, 2130969758,
            2130969768};
    public static final int[] ATTR_SET_31 = new int[]{2130968758, 2130968779, 2130968780, 2130968781, 2130969590, 2130969623, 2130969624};
    public static final int[] ATTR_SET_32 = new int[]{2130969161, 2130969163, 2130969164};
    public static final int[] ATTR_SET_33 = new int[]{2130968800, 2130968803};
    public static final int[] ATTR_SET_34 = new int[]{2130968801, 2130969348, 2130969591};
    public static final int[] ATTR_SET_35 = new int[]{2130968815, 2130968816, 2130968817, 2130968909, 2130969028, 2130969029, 2130969030, 2130969031,
            2130969032, 2130969033, 2130969034, 2130969035, 2130969043, 2130969116, 2130969374, 2130969578,
            2130969580, 2130969662, 2130969798, 2130969800, 2130969801, 2130969809, 2130969812, 2130969815};
    public static final int[] ATTR_SET_36 = new int[]{2130969224, 2130969225};
    public static final int[] ATTR_SET_37 = new int[]{16843173, 16843551, 16844359, 2130968623, 2130969205};
    public static final int[] ATTR_SET_38 = new int[]{16843015, 2130968722, 2130968732, 2130968733};
    /**
     * ATTR_SET_39 shares its long run of 2130969226 through 2130969267 with ATTR_SET_40 and
     * ATTR_SET_42. In all three, 2130969268 is missing before 2130969269. Its last value,
     * 2130969873, is not in ATTR_SET_42.
     */
    public static final int[] ATTR_SET_39 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968629, 2130968678,
            2130968679, 2130968680, 2130968752, 2130968892, 2130968976, 2130969079, 2130969080, 2130969081,
            2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089,
            2130969090, 2130969091, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969226,
            2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234,
            2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242,
            2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250,
            2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
            2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
            2130969267, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
            2130969276, 2130969455, 2130969456, 2130969515, 2130969523, 2130969846, 2130969848, 2130969873};
    public static final int[] ATTR_SET_40 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
            16843071, 16843072, 16843699, 16843700, 16843840, 2130968678, 2130968679, 2130968680, 2130968752,
            2130968889, 2130968892, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084,
            2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969093,
            2130969094, 2130969095, 2130969096, 2130969097, 2130969218, 2130969226, 2130969227, 2130969228,
            2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236,
            2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
            2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252,
            2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260,
            2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969269,
            2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969279};
    public static final int[] ATTR_SET_41 = new int[]{2130968894, 2130969527};
    /**
     * ATTR_SET_42 holds every value of ATTR_SET_39 except 2130969873, plus 16843189, 16843190 and
     * 2130968958. Those extra entries shift positions, so the same value usually has a larger
     * index here than in ATTR_SET_39.
     */
    public static final int[] ATTR_SET_42 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968629, 2130968678, 2130968679, 2130968680, 2130968752, 2130968892, 2130968958, 2130968976,
            2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086,
            2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969093, 2130969094, 2130969095,
            2130969096, 2130969097, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231,
            2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239,
            2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247,
            2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255,
            2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263,
            2130969264, 2130969265, 2130969266, 2130969267, 2130969269, 2130969270, 2130969271, 2130969272,
            2130969273, 2130969274, 2130969275, 2130969276, 2130969455, 2130969456, 2130969515, 2130969523,
            2130969846, 2130969848};
    public static final int[] ATTR_SET_43 = new int[]{2130969204, 2130969660};
    public static final int[] ATTR_SET_44 = new int[]{16842931, 2130969221, 2130969222, 2130969223, 2130969268, 2130969277, 2130969278};
    public static final int[] ATTR_SET_45 = new int[]{2130968637, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968944,
            2130968945};
    public static final int[] ATTR_SET_46 = new int[]{2130968634, 2130968635, 2130968676, 2130968823, 2130968981, 2130969120, 2130969634, 2130969770};
    /**
     * ATTR_SET_47 holds only 2130968997. That value sits at a different position in each of
     * several named sets: 3 in ATTR_SET_11, 9 in ATTR_SET_75, 8 in ATTR_SET_102 and 6 in
     * ATTR_SET_121.
     */
    public static final int[] ATTR_SET_47 = new int[]{2130968997};
    public static final int[] ATTR_SET_48 = new int[]{2130968814, 2130968997, 2130969036, 2130969037, 2130969133, 2130969610, 2130969615};
    public static final int[] ATTR_SET_49 = new int[]{2130968681, 2130968682};
    public static final int[] ATTR_SET_50 = new int[]{16842766, 2130968657, 2130968658, 2130968694, 2130968997, 2130969014, 2130969051, 2130969052,
            2130969133, 2130969145, 2130969373, 2130969547, 2130969573, 2130969592, 2130969600, 2130969610,
            2130969863};
    public static final int[] ATTR_SET_51 = new int[]{2130968681};
    public static final int[] ATTR_SET_52 = new int[]{2130969193, 2130969290};
    /**
     * ATTR_SET_53 holds seven consecutive values, so position k holds 2130969100 + k. Example:
     * index 6 gives 2130969106.
     */
    public static final int[] ATTR_SET_53 = new int[]{2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106};
    public static final int[] ATTR_SET_54 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969098, 2130969107, 2130969108, 2130969109,
            2130969853};
    public static final int[] ATTR_SET_55 = new int[]{16843017, 16843264, 2130969118};
    /**
     * ATTR_SET_57 is ATTR_SET_56 without its middle value, 16842960. As a result, 16842961 is at
     * index 2 in ATTR_SET_56 but at index 1 in ATTR_SET_57.
     */
    public static final int[] ATTR_SET_56 = new int[]{16842755, 16842960, 16842961};
    public static final int[] ATTR_SET_57 = new int[]{16842755, 16842961};
    public static final int[] ATTR_SET_58 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static final int[] ATTR_SET_59 = new int[]{16843173, 16844052};
    public static final int[] ATTR_SET_60 = new int[]{2130968625, 2130968716, 2130968910, 2130968932, 2130969496, 2130969574, 2130969575, 2130969576,
            2130969881};
    public static final int[] ATTR_SET_61 = new int[]{2130969317, 2130969318, 2130969319, 2130969498, 2130969500, 2130969501, 2130969503, 2130969505};
    /**
     * ATTR_SET_62 begins with 16843551 through 16843560. ATTR_SET_63 and ATTR_SET_65 drop 16843552
     * and 16843553 from that run and share the next sixteen values. They then differ only in their
     * last four: 2130969883 to 2130969886 in ATTR_SET_63, and 2130969882 to 2130969885 in
     * ATTR_SET_65.
     */
    public static final int[] ATTR_SET_62 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968936, 2130969119, 2130969455, 2130969457, 2130969846, 2130969848};
    public static final int[] ATTR_SET_63 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968936, 2130969119, 2130969455, 2130969457, 2130969846, 2130969848, 2130969883,
            2130969884, 2130969885, 2130969886};
    public static final int[] ATTR_SET_64 = new int[]{2130968936, 2130968976, 2130969119, 2130969202, 2130969457, 2130969515, 2130969517, 2130969518,
            2130969519, 2130969520, 2130969625, 2130969846};
    public static final int[] ATTR_SET_65 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968936, 2130969119, 2130969455, 2130969457, 2130969846, 2130969848, 2130969882,
            2130969883, 2130969884, 2130969885};
    public static final int[] ATTR_SET_66 = new int[]{2130969119, 2130969457, 2130969458, 2130969459, 2130969489, 2130969491, 2130969492, 2130969850,
            2130969851, 2130969852};
    /**
     * ATTR_SET_67 follows the same 2130969226 run as ATTR_SET_39 but also lacks 2130969257. From
     * that point on, its indices for the run are one lower than a straight count would give.
     */
    public static final int[] ATTR_SET_67 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968678, 2130968679, 2130968680, 2130968752, 2130968892, 2130969226, 2130969227, 2130969228,
            2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236,
            2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
            2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252,
            2130969253, 2130969254, 2130969255, 2130969256, 2130969258, 2130969259, 2130969260, 2130969261,
            2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969269, 2130969270,
            2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969372, 2130969377,
            2130969411, 2130969416};
    public static final int[] ATTR_SET_68 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968964, 2130968969, 2130969407, 2130969608};
    public static final int[] ATTR_SET_69 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] ATTR_SET_70 = new int[]{2130969158, 2130969162, 2130969841};
    public static final int[] ATTR_SET_71 = new int[]{16843436, 16843437};
    public static final int[] ATTR_SET_72 = new int[]{2130968650, 2130968651, 2130968652, 2130968653, 2130968657};
    /**
     * ATTR_SET_73 holds six consecutive values, so position k is 2130969320 + k, and index 5 gives
     * 2130969325.
     */
    public static final int[] ATTR_SET_73 = new int[]{2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325};
    public static final int[] ATTR_SET_74 = new int[]{16843296, 16843916, 2130968989, 2130969618, 2130969619, 2130969620, 2130969621};
    public static final int[] ATTR_SET_75 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968657, 2130968658, 2130968919,
            2130968997, 2130969146, 2130969148, 2130969149, 2130969150, 2130969152, 2130969153, 2130969573,
            2130969592, 2130969600, 2130969663, 2130969664, 2130969814};
    public static final int[] ATTR_SET_76 = new int[]{16842766, 2130968757, 2130969590, 2130969624};
    public static final int[] ATTR_SET_77 = new int[]{16843277, 2130968657, 2130968946, 2130968947, 2130968948, 2130968949, 2130969484, 2130969561,
            2130969904, 2130969905, 2130969906};
    public static final int[] ATTR_SET_78 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969174, 2130969186, 2130969187, 2130969194,
            2130969195, 2130969200};
    public static final int[] ATTR_SET_79 = new int[]{16843237, 2130968744, 2130968759, 2130968761, 2130968762, 2130968763, 2130968764, 2130969573,
            2130969592, 2130969600, 2130969654, 2130969663, 2130969664};
    public static final int[] ATTR_SET_80 = new int[]{16843015, 2130968722, 2130968724, 2130968726, 2130968727, 2130968732, 2130968750, 2130968766,
            2130969015, 2130969022, 2130969865};
    public static final int[] ATTR_SET_81 = new int[]{2130969655, 2130969656};
    public static final int[] ATTR_SET_82 = new int[]{2130968965, 2130968967, 2130968968, 2130968970, 2130969212};
    public static final int[] ATTR_SET_83 = new int[]{2130968732, 2130969865};
    public static final int[] ATTR_SET_84 = new int[]{2130969592, 2130969600};
    public static final int[] ATTR_SET_85 = new int[]{2130969774, 2130969775, 2130969776, 2130969777, 2130969836, 2130969837, 2130969838};
    public static final int[] ATTR_SET_86 = new int[]{16843958, 16844159, 2130969288};
    public static final int[] ATTR_SET_87 = new int[]{16842804, 16844159, 2130969288};
    public static final int[] ATTR_SET_88 = new int[]{2130968657, 2130968802, 2130969203};
    public static final int[] ATTR_SET_89 = new int[]{2130969311, 2130969313, 2130969478, 2130969672, 2130969799};
    public static final int[] ATTR_SET_90 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] ATTR_SET_91 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968624, 2130968895,
            2130969152, 2130969153, 2130969487, 2130969606, 2130969822};
    public static final int[] ATTR_SET_92 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969546, 2130969665};
    /**
     * ATTR_SET_93 is also consecutive: position k holds 2130969417 + k, ending at 2130969422 for
     * index 5.
     */
    public static final int[] ATTR_SET_93 = new int[]{2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422};
    public static final int[] ATTR_SET_94 = new int[]{2130968629, 2130968976, 2130969454, 2130969456, 2130969515, 2130969846};
    public static final int[] ATTR_SET_95 = new int[]{2130969490, 2130969493};
    public static final int[] ATTR_SET_96 = new int[]{2130968632, 2130968933, 2130969218, 2130969423, 2130969455, 2130969611};
    public static final int[] ATTR_SET_97 = new int[]{2130968950, 2130969219};
    public static final int[] ATTR_SET_98 = new int[]{2130969715, 2130969716, 2130969717};
    public static final int[] ATTR_SET_99 = new int[]{16843093, 16843097, 16843173, 2130969316, 2130969592};
    public static final int[] ATTR_SET_100 = new int[]{2130968612, 2130968657, 2130968997, 2130969172, 2130969173, 2130969178, 2130969179, 2130969183,
            2130969184, 2130969185, 2130969197, 2130969198, 2130969199, 2130969200, 2130969209, 2130969408};
    public static final int[] ATTR_SET_101 = new int[]{2130969126, 2130969181, 2130969410, 2130969498, 2130969503, 2130969505, 2130969592, 2130969600};
    public static final int[] ATTR_SET_102 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968698, 2130968967, 2130968968, 2130968987,
            2130968997, 2130969126, 2130969173, 2130969175, 2130969177, 2130969178, 2130969179, 2130969180,
            2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192,
            2130969196, 2130969198, 2130969200, 2130969201, 2130969408, 2130969592, 2130969600, 2130969666,
            2130969667, 2130969668, 2130969669, 2130969824};
    public static final int[] ATTR_SET_103 = new int[]{2130968797, 2130969714};
    public static final int[] ATTR_SET_104 = new int[]{2130968972, 2130968973, 2130968974, 2130969287, 2130969368, 2130969376, 2130969460, 2130969482,
            2130969494, 2130969828, 2130969829, 2130969830};
    public static final int[] ATTR_SET_105 = new int[]{16843126, 16843465, 2130969495};
    public static final int[] ATTR_SET_106 = new int[]{2130969651};
    public static final int[] ATTR_SET_107 = new int[]{16842972, 16843551, 2130969257, 2130969455, 2130969873};
    public static final int[] ATTR_SET_108 = new int[]{2130969348};
    public static final int[] ATTR_SET_109 = new int[]{2130969413, 2130969869};
    public static final int[] ATTR_SET_110 = new int[]{2130969497, 2130969504};
    public static final int[] ATTR_SET_111 = new int[]{16842948, 16842987, 16842993, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060,
            2130969220, 2130969571, 2130969633, 2130969640};
    public static final int[] ATTR_SET_112 = new int[]{2130969167};
    public static final int[] ATTR_SET_113 = new int[]{2130968688};
    public static final int[] ATTR_SET_114 = new int[]{16842804, 16843087, 16843088, 2130968657, 2130968951, 2130968953, 2130968997, 2130969117,
            2130969134, 2130969478, 2130969663, 2130969664, 2130969797};
    public static final int[] ATTR_SET_115 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968627, 2130968628,
            2130968640, 2130968647, 2130968657, 2130968804, 2130968887, 2130968952, 2130969123, 2130969126,
            2130969134, 2130969154, 2130969217, 2130969555, 2130969556, 2130969581, 2130969582, 2130969583,
            2130969670, 2130969679, 2130969864, 2130969874};
    public static final int[] ATTR_SET_116 = new int[]{2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968920, 2130968921, 2130968922,
            2130968923, 2130968924};
    public static final int[] ATTR_SET_117 = new int[]{2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130969592,
            2130969600, 2130969663, 2130969664};
    public static final int[] ATTR_SET_118 = new int[]{16843039, 16843040, 16843840, 2130968657, 2130968683, 2130968913, 2130969592, 2130969600};
    public static final int[] ATTR_SET_119 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969124, 2130969125, 2130969206, 2130969208,
            2130969415, 2130969771, 2130969772, 2130969773, 2130969778, 2130969779, 2130969780, 2130969784,
            2130969785, 2130969786, 2130969787, 2130969788, 2130969792, 2130969793, 2130969794, 2130969832,
            2130969833, 2130969834, 2130969839, 2130969840, 2130969841};
    public static final int[] ATTR_SET_120 = new int[]{2130969629, 2130969630, 2130969631};
    public static final int[] ATTR_SET_121 = new int[]{16843039, 2130968610, 2130968630, 2130968654, 2130968657, 2130968658, 2130968997, 2130969369,
            2130969592, 2130969600};
    public static final int[] ATTR_SET_122 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969539};
    public static final int[] ATTR_SET_123 = new int[]{16842960, 2130968893};
    public static final int[] ATTR_SET_124 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] ATTR_SET_125 = new int[]{16843161};
    public static final int[] ATTR_SET_126 = new int[]{2130968954};
    public static final int[] ATTR_SET_127 = new int[]{16843044, 16843045, 16843074, 2130969612, 2130969638, 2130969681, 2130969682, 2130969684,
            2130969781, 2130969782, 2130969783, 2130969831, 2130969843, 2130969844};
    /**
     * ATTR_SET_128 holds only 2130969865, which also sits at position 10 of ATTR_SET_80 and
     * position 1 of ATTR_SET_83.
     */
    public static final int[] ATTR_SET_128 = new int[]{2130969865};
    public static final int[] ATTR_SET_129 = new int[]{16842754, 16842994, 16843087};
    public static final int[] ATTR_SET_130 = new int[]{2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692,
            2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699, 2130969700,
            2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706, 2130969708, 2130969709,
            2130969711, 2130969712, 2130969713};
    public static final int[] ATTR_SET_131 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969099, 2130969108, 2130969718, 2130969767};
    public static final int[] ATTR_SET_132 = new int[]{2130969762};
    public static final int[] ATTR_SET_133 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968705, 2130968706,
            2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714,
            2130968715, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968934,
            2130968935, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009,
            2130969010, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969023,
            2130969024, 2130969027, 2130969128, 2130969129, 2130969130, 2130969131, 2130969137, 2130969138,
            2130969139, 2130969140, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969524,
            2130969525, 2130969526, 2130969543, 2130969544, 2130969545, 2130969592, 2130969600, 2130969642,
            2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969676, 2130969677,
            2130969678};
    public static final int[] ATTR_SET_134 = new int[]{16842804, 2130969012, 2130969013};
    /**
     * ATTR_SET_135 has 30 values. It includes the six values 2130968896 through 2130968901, which
     * ATTR_SET_1 also holds, at positions 5 to 10 here and 3 to 8 there.
     */
    public static final int[] ATTR_SET_135 = new int[]{16842927, 16843072, 2130968723, 2130968812, 2130968813, 2130968896, 2130968897, 2130968898,
            2130968899, 2130968900, 2130968901, 2130969310, 2130969312, 2130969370, 2130969408, 2130969476,
            2130969477, 2130969539, 2130969671, 2130969673, 2130969674, 2130969798, 2130969802, 2130969803,
            2130969804, 2130969805, 2130969806, 2130969807, 2130969810, 2130969811};
    public static final int[] ATTR_SET_136 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968657, 2130969609};
    /**
     * ATTR_SET_137 has the same eleven values as positions 1 through 11 of ATTR_SET_62, so index i
     * here reads what index i + 1 reads there.
     */
    public static final int[] ATTR_SET_137 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840};
    public static final int[] ATTR_SET_138 = new int[]{16842960, 2130968646, 2130968890, 2130968891, 2130968992, 2130969219, 2130969452, 2130969515,
            2130969641, 2130969845, 2130969847};
    public static final int[] ATTR_SET_139 = new int[]{2130968893, 2130969566, 2130969567, 2130969568, 2130969569};
    public static final int[] ATTR_SET_140 = new int[]{16842752, 16842970, 2130969499, 2130969502, 2130969769};
    public static final int[] ATTR_SET_141 = new int[]{16842964, 2130968657, 2130968658};
    /**
     * ATTR_SET_142 holds only 16842948. That value is position 0 of ATTR_SET_39, ATTR_SET_40,
     * ATTR_SET_42, ATTR_SET_67 and ATTR_SET_111, and position 1 of ATTR_SET_68.
     */
    public static final int[] ATTR_SET_142 = new int[]{16842948};
    /**
     * ATTR_SET_143 is the last set. None of ATTR_SET_135 through ATTR_SET_143 has index constants.
     * Its value 16842994 also appears in ATTR_SET_7 and ATTR_SET_129.
     */
    public static final int[] ATTR_SET_143 = new int[]{16842960, 16842994, 16842995};
}
