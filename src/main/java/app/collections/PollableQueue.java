/*
 * Narrows poll so that callers need not handle a checked Exception.
 */
package app.collections;

public interface PollableQueue<T> extends Queue<T> {
    @Override
    T poll();
}
