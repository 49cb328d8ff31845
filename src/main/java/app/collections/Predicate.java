/*
 * A Receiver of T that also offers a boolean test on a value.
 */
package app.collections;

import streams.Receiver;

public interface Predicate<T> extends Receiver<T> {
    boolean test(T t);
}
