/*
 * Queue base whose offer always throws; subclasses must provide the other queue methods.
 */
package rx.internal.observers;

import app.collections.ConcurrentQueue;

public abstract class UnsupportedOfferQueue<T> implements ConcurrentQueue<T> {

    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
