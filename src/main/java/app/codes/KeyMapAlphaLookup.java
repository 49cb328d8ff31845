/*
 * Picks a code for an id from one of two KeyMapAlpha maps, as a two-argument Kotlin function
 * object whose invoke unboxes both arguments and calls select.
 */
package app.codes;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class KeyMapAlphaLookup extends Lambda implements Function2 {
    public static final KeyMapAlphaLookup INSTANCE = new KeyMapAlphaLookup();

    KeyMapAlphaLookup() {
        super(2);
    }

    public final Integer select(int id, boolean prefer) {
        // True reads the secondary map and false the primary; both go through
        // ParameterRegistry.lookupValue and its fallback to key 3.
        if (prefer) {
            return Integer.valueOf(ParameterRegistry.lookupValue(ParameterRegistry.INSTANCE, KeyMapAlpha.INSTANCE.getSecondaryMap(), id));
        }
        return Integer.valueOf(ParameterRegistry.lookupValue(ParameterRegistry.INSTANCE, KeyMapAlpha.INSTANCE.getPrimaryMap(), id));
    }

    @Override
    public Object invoke(Object id, Object prefer) {
        return select(((Number) id).intValue(), ((Boolean) prefer).booleanValue());
    }
}
