package core.disposables;

/**
 * Both CompositeDisposable and ReferenceDisposable treat repeated dispose calls as no-ops.
 */
public interface Disposable extends io.reactivex.disposables.Disposable {

    /**
     * Dispose the resource.
     */
    void dispose();

    /**
     * Returns true if this resource has been disposed.
     *
     * @return true if this resource has been disposed
     */
    boolean isDisposed();
}
