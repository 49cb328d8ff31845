/*
 * Combines the indexed queue contract with Disposable in a single type.
 */
package app.collections;

import core.disposables.Disposable;

public interface ConcurrentQueue<T> extends IndexedQueue<T>, Disposable {
}
