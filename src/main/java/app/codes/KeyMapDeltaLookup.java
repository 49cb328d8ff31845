/*
 * Looks up a code for an id in the KeyMapDelta primary map through ParameterRegistry.lookupValue,
 * as a two-argument Kotlin function object.
 */
package app.codes;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class KeyMapDeltaLookup extends Lambda implements Function2 {
    public static final KeyMapDeltaLookup INSTANCE = new KeyMapDeltaLookup();

    KeyMapDeltaLookup() {
        super(2);
    }

    /**
     * The prefer flag is accepted but ignored, so both values read the primary map.
     */
    public final Integer select(int id, boolean prefer) {
        return Integer.valueOf(ParameterRegistry.lookupValue(ParameterRegistry.INSTANCE, KeyMapDelta.INSTANCE.getPrimaryMap(), id));
    }

    @Override
    public Object invoke(Object id, Object prefer) {
        return select(((Number) id).intValue(), ((Boolean) prefer).booleanValue());
    }
}
