/*
 * Holds extra values keyed by typed CreationKey objects in an insertion-ordered map that
 * subclasses fill. EmptyExtras is a single shared instance whose get always returns null.
 */
package viewmodel.creation;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CreationExtras {
    /**
     * Insertion order is kept, so copies made with putAll list entries in the order they were
     * added.
     */
    private final Map<CreationKey<?>, Object> values = new LinkedHashMap<>();

    public final Map<CreationKey<?>, Object> getValues() {
        return this.values;
    }

    public abstract <T> T get(CreationKey<T> key);

    public static final class EmptyExtras extends CreationExtras {
        public static final EmptyExtras INSTANCE = new EmptyExtras();

        private EmptyExtras() {
        }

        @Override
        public <T> T get(CreationKey<T> key) {
            Intrinsics.checkNotNullParameter(key, "key");
            // Returns null for every key, whatever has been added to the inherited map.
            return null;
        }
    }

    public interface CreationKey<T> {
    }
}
