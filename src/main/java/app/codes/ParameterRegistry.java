/*
 * Holds fixed parameter and range descriptors keyed by id, each built once from a code table and
 * paired with a lookup function object from this package. Callers get the full sets from
 * getParamsById and getRangesById, and the code map for a range id from getDefaultsFor. Every
 * lookup function resolves values through lookupValue, which falls back to the entry for 3. Both
 * isEnabledFor and isAllowedFor return false for every id while AppContext reports restricted
 * mode.
 */
package app.codes;

import context.AppContext;
import params.ParamEntry;
import params.ParamInfo;
import ranges.RangeEntry;
import ranges.RangeInfo;
import weather.ResourceNames;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public final class ParameterRegistry {
    public static final ParameterRegistry INSTANCE = new ParameterRegistry();
    /**
     * Each ParamInfo pairs an id with two values read from one code table and the lookup function
     * that reads that same table's maps.
     */
    private static final ParamInfo paramForId1 = new ParamInfo(1, KeyMapDelta.INSTANCE.getBaseCode(), KeyMapDelta.INSTANCE.getLayoutId(), KeyMapDeltaLookup.INSTANCE);
    private static final ParamInfo paramForId2 = new ParamInfo(2, CodeTableSetOne.instance.getFirstValue(), CodeTableSetOne.instance.getSecondValue(), CodeTableSetOneLookup.INSTANCE);
    private static final ParamInfo paramForId3 = new ParamInfo(3, KeyMapAlpha.INSTANCE.getBaseCode(), KeyMapAlpha.INSTANCE.getLayoutId(), KeyMapAlphaLookup.INSTANCE);
    private static final ParamInfo paramForId4 = new ParamInfo(4, KeyMapBeta.INSTANCE.getBaseCode(), KeyMapBeta.INSTANCE.getLayoutId(), KeyMapBetaLookup.INSTANCE);
    private static final ParamInfo paramForId6 = new ParamInfo(6, KeyMapGamma.INSTANCE.getBaseCode(), KeyMapGamma.INSTANCE.getLayoutId(), KeyMapGammaLookup.INSTANCE);
    private static final ParamInfo paramForId5 = new ParamInfo(5, CodeTableSetTwo.instance.getFirstValue(), CodeTableSetTwo.instance.getSecondValue(), CodeTableSetTwoLookup.INSTANCE);
    private static final ParamInfo paramForId7 = new ParamInfo(7, KeyMapZeta.INSTANCE.getBaseCode(), KeyMapZeta.INSTANCE.getLayoutId(), KeyMapZetaLookup.INSTANCE);
    private static final ParamInfo paramForId8 = new ParamInfo(8, KeyMapEpsilon.INSTANCE.getBaseCode(), KeyMapEpsilon.INSTANCE.getLayoutId(), KeyMapEpsilonLookup.INSTANCE);

    /**
     * Each range is built from the same code map object that getDefaultsFor returns for its id.
     * The DerivedLookup classes all have identical code, so the id passed to select, not the
     * class, picks the map.
     */
    private static final RangeInfo rangeForId1 = new RangeInfo(1, LinkedCodeMapFour.instance.getValue(), DerivedLookup3.INSTANCE);

    private static final RangeInfo rangeForId4 = new RangeInfo(4, LinkedCodeMapOne.instance.getValue(), DerivedLookup4.INSTANCE);

    private static final RangeInfo rangeForId3 = new RangeInfo(3, LinkedCodeMapFive.instance.getValue(), DerivedLookup2.INSTANCE);

    private static final RangeInfo rangeForId2 = new RangeInfo(2, LinkedCodeMapSix.instance.getValue(), DerivedLookup1.INSTANCE);

    private static final RangeInfo rangeForId5 = new RangeInfo(5, LinkedCodeMapTwo.instance.getValue(), DerivedLookup5.INSTANCE);

    private static final RangeInfo rangeForId6 = new RangeInfo(6, LinkedCodeMapThree.instance.getValue(), DerivedLookup6.INSTANCE);

    private ParameterRegistry() {
    }

    public final ParamInfo getPrimaryParam() {
        return paramForId1;
    }

    public final RangeInfo getPrimaryRange() {
        return rangeForId1;
    }

    /**
     * Any id outside 2 to 6, including 1, zero and negatives, takes the default branch.
     */
    public final LinkedHashMap<Integer, Integer> getDefaultsFor(int id) {
        switch (id) {
            case 2:
                return LinkedCodeMapSix.instance.getMap();
            case 3:
                return LinkedCodeMapFive.instance.getMap();
            case 4:
                return LinkedCodeMapOne.instance.getMap();
            case 5:
                return LinkedCodeMapTwo.instance.getMap();
            case 6:
                return LinkedCodeMapThree.instance.getMap();
            default:
                return LinkedCodeMapFour.instance.getMap();
        }
    }

    /**
     * A new map is built on each call; LinkedHashMap keeps insertion order, so iteration yields
     * ids 1, 2, 6, 8, 7, 3, 4, 5 rather than numeric order.
     */
    public final LinkedHashMap<Integer, ParamEntry> getParamsById() {
        LinkedHashMap<Integer, ParamEntry> params = new LinkedHashMap<>();
        params.put(Integer.valueOf(paramForId1.getId()), paramForId1);
        params.put(Integer.valueOf(paramForId2.getId()), paramForId2);
        params.put(Integer.valueOf(paramForId6.getId()), paramForId6);
        params.put(Integer.valueOf(paramForId8.getId()), paramForId8);
        params.put(Integer.valueOf(paramForId7.getId()), paramForId7);
        params.put(Integer.valueOf(paramForId3.getId()), paramForId3);
        params.put(Integer.valueOf(paramForId4.getId()), paramForId4);
        params.put(Integer.valueOf(paramForId5.getId()), paramForId5);
        return params;
    }

    /**
     * A TreeMap sorts by key, so iteration yields ids 1 to 6 ascending whatever the put order.
     */
    public final TreeMap<Integer, RangeEntry> getRangesById() {
        TreeMap<Integer, RangeEntry> ranges = new TreeMap<>();
        ranges.put(Integer.valueOf(rangeForId1.getId()), rangeForId1);
        ranges.put(Integer.valueOf(rangeForId2.getId()), rangeForId2);
        ranges.put(Integer.valueOf(rangeForId3.getId()), rangeForId3);
        ranges.put(Integer.valueOf(rangeForId4.getId()), rangeForId4);
        ranges.put(Integer.valueOf(rangeForId5.getId()), rangeForId5);
        ranges.put(Integer.valueOf(rangeForId6.getId()), rangeForId6);
        return ranges;
    }

    /**
     * Example: unrestricted, id 3 gives true and id 6 gives false.
     */
    public final boolean isEnabledFor(int id) {
        if (AppContext.INSTANCE.isRestricted()) {
            return false;
        }
        return id != 1 && id != 2 && id != 6;
    }

    /**
     * Unlike isEnabledFor, id 6 passes here: unrestricted, only ids 1 and 2 give false.
     */
    public final boolean isAllowedFor(int id) {
        if (AppContext.INSTANCE.isRestricted()) {
            return false;
        }
        return (id == 1 || id == 2) ? false : true;
    }

    /**
     * Static entry point used by the lookup function objects; it delegates to the given registry's
     * private lookupOrDefault.
     */
    public static final int lookupValue(ParameterRegistry registry, Map map, int id) {
        return registry.lookupOrDefault(map, id);
    }

    /**
     * Precondition: map must hold key 3, since that entry is the fallback.
     */
    private final int lookupOrDefault(Map<Integer, Integer> map, int id) {
        Integer value;
        // An unsupported id never reads its own entry, even when the map holds one. Example: a
        // supported 7 present returns map[7]; absent, it returns map[3].
        if (ResourceNames.INSTANCE.isSupported(id)) {
            value = map.get(Integer.valueOf(id));
        } else {
            value = null;
        }
        if (value != null) {
            return value.intValue();
        }
        // Unsupported ids and missing entries fall back to the entry for 3.
        return map.get(3).intValue();
    }
}
