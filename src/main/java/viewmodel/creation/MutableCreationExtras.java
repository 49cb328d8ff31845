/*
 * Editable extras: starts as a copy of another extras object, or empty by default, and then allows
 * typed puts and gets on its own map.
 */
package viewmodel.creation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MutableCreationExtras extends CreationExtras {

    public MutableCreationExtras() {
        // Mask 1 selects EmptyExtras as the source, so the new map starts empty.
        this(null, 1, null);
    }

    @Override
    public <T> T get(CreationKey<T> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The cast is unchecked, so a value stored under a key of a different type fails only
        // where the caller uses it.
        return (T) getValues().get(key);
    }

    public final <T> void put(CreationKey<T> key, T t) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A second put with the same key replaces the earlier value and keeps the key's original
        // position.
        getValues().put(key, t);
    }

    public MutableCreationExtras(CreationExtras initialExtras) {
        super();
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        // Entries are copied into this object's own map, so later puts do not change
        // initialExtras.
        getValues().putAll(initialExtras.getValues());
    }

    // Kotlin default-argument constructor; bit 1 selects the empty extras
    public MutableCreationExtras(CreationExtras value, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? CreationExtras.EmptyExtras.INSTANCE : value);
    }

}
