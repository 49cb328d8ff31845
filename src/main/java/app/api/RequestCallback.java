package app.api;

/**
 * Receives the outcome of a RequestHelper call: the body text on success, the exception on
 * failure.
 */
public interface RequestCallback {

    void onResult(Object result);

    default void onSuccess(String response) {
        onResult(response);
    }

    default void onError(Exception error) {
        onResult(error);
    }
}
