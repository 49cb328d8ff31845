/*
 * Looks up a code for an id in the KeyMapBeta primary map through ParameterRegistry.lookupValue,
 * as a two-argument Kotlin function object.
 */
package app.codes;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class KeyMapBetaLookup extends Lambda implements Function2 {
    public static final KeyMapBetaLookup INSTANCE = new KeyMapBetaLookup();

    KeyMapBetaLookup() {
        super(2);
    }

    /**
     * The prefer flag is accepted but ignored, so both values read the primary map.
     */
    public final Integer select(int id, boolean prefer) {
        return Integer.valueOf(ParameterRegistry.lookupValue(ParameterRegistry.INSTANCE, KeyMapBeta.INSTANCE.getPrimaryMap(), id));
    }

    @Override
    public Object invoke(Object id, Object prefer) {
        return select(((Number) id).intValue(), ((Boolean) prefer).booleanValue());
    }
}
