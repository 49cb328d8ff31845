/*
 * Extends the base queue with indexOf, which maps one int to another.
 */
package app.collections;

public interface IndexedQueue<T> extends Queue<T> {
    int indexOf(int i);
}
