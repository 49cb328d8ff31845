/*
 * Lists three coroutine states; their declaration order fixes their ordinal values.
 */
package app.coroutines;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
