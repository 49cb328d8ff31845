package app.collections;

import org.reactivestreams.Subscription;

/**
 * An indexed queue that can also be cancelled through Subscription.
 */
public interface ClosableQueue<T> extends IndexedQueue<T>, Subscription {
}
