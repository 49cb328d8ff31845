package disposables;

import app.collections.ConcurrentQueue;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;

/**
 * A stateless, empty Disposable that also acts as an always-empty queue.
 */
public enum EmptyDisposable implements ConcurrentQueue<Object> {
    /**
     * Reports itself as disposed.
     */
    INSTANCE,

    /**
     * Never reports itself as disposed.
     */
    NEVER;

    /**
     * Sets this empty Disposable on the downstream and calls onComplete.
     *
     * @param observer the CompletableObserver of the active Completable
     */
    public static void complete(CompletableObserver observer) {
        // onSubscribe comes before the terminal call. INSTANCE makes the downstream see an
        // already-disposed upstream.
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    /**
     * Sets this empty Disposable on the downstream and calls onComplete.
     *
     * @param observer the Observer of the active Observable
     */
    public static void complete(Observer<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    /**
     * Sets this empty Disposable on the downstream and calls onError.
     *
     * @param e        the error to emit
     * @param observer the CompletableObserver of the active Completable
     */
    public static void error(Throwable e, CompletableObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    /**
     * Sets this empty Disposable on the downstream and calls onError.
     *
     * @param e        the error to emit
     * @param observer the Observer of the active Observable
     */
    public static void error(Throwable e, Observer<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    @Override
    public void dispose() {
        // deliberately no op
    }

    @Override
    public boolean isDisposed() {
        // dispose does nothing, so INSTANCE always reports disposed and NEVER never does.
        return this == INSTANCE;
    }

    @Override
    public boolean offer(Object v) {
        // The queue never accepts items; poll always returns null and isEmpty always returns true.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public Object poll() {
        // always empty
        return null;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {
        // nothing to do
    }

    @Override
    public int indexOf(int mode) {
        // Only bit 2 of the requested mode is granted: mode 3 yields 2, mode 1 yields 0.
        return mode & 2;
    }
}
