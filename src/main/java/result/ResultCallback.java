package result;

/**
 * Receives the outcome of a screen started through {@link ui.base.CoreActivity#registerForResult}.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
