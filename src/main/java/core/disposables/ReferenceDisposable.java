package core.disposables;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Base class that manages a holder object until it is disposed.
 *
 * @param <T> the held object's type
 */
abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {

    /**
     * Constructor that sets the initial non-null reference value.
     *
     * @param value the value
     */
    ReferenceDisposable(T value) {
        super(io.reactivex.internal.functions.ObjectHelper.requireNonNull(value, "value is null"));
    }

    @Override
    public final boolean isDisposed() {
        // Disposed means the reference has been cleared to null.
        return get() == null;
    }

    @Override
    public final void dispose() {
        // get() is a cheap pre-check. getAndSet ensures that onDisposed runs at most once, even
        // when threads race.
        if (get() != null) {
            T o = getAndSet(null);
            if (o != null) {
                onDisposed(o);
            }
        }
    }

    /**
     * Called with the non-null reference when this Disposable is being disposed.
     *
     * @param value the reference, never null
     */
    protected abstract void onDisposed(T value);
}
