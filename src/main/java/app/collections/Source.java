/*
 * Hands out a streams Producer of T through a single get method.
 */
package app.collections;

import streams.Producer;

public interface Source<T> {
    Producer<T> get();
}
