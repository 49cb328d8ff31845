/*
 * Looks up index in the code map that ParameterRegistry.getDefaultsFor picks for id, as a
 * two-argument Kotlin function object; invoke casts both arguments to Number, unboxes them and
 * calls select.
 */
package app.codes;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class DerivedLookup1 extends Lambda implements Function2 {
    public static final DerivedLookup1 INSTANCE = new DerivedLookup1();

    DerivedLookup1() {
        super(2);
    }

    public final Integer select(int id, int index) {
        ParameterRegistry paramRegistry = ParameterRegistry.INSTANCE;
        return Integer.valueOf(ParameterRegistry.lookupValue(paramRegistry, paramRegistry.getDefaultsFor(id), index));
    }

    @Override
    public Object invoke(Object id, Object index) {
        return select(((Number) id).intValue(), ((Number) index).intValue());
    }
}
