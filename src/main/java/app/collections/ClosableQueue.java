package app.collections;

import control.Closable;

/**
 * An indexed queue that can also be closed through Closable.
 */
public interface ClosableQueue<T> extends IndexedQueue<T>, Closable {
}
