package rx.internal.observers;

import app.collections.ConcurrentQueue;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A queue abstract class that disables the offer() method.
 */
public abstract class BaseQueue<T> extends AtomicInteger implements ConcurrentQueue<T> {

    /**
     * Values never enter through offer: it always throws, and subclasses cannot override it.
     */
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
