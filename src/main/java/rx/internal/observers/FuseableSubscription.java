/*
 * Delivers at most one value to an Observer, either pushed directly or, after synchronous fusion
 * is negotiated, stored for the consumer to poll. The inherited AtomicInteger holds the state; 0
 * means unfused and active. emit, fail, clear, poll and dispose all move the state forward, and
 * once it is terminated, disposed, ready or consumed, later emits are dropped.
 */
package rx.internal.observers;

import io.reactivex.Observer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Base class with basic fusion support.
 */
public class FuseableSubscription<T> extends BaseQueue<T> {

    /** The work states; FUSED_READY means there is a single value ready to be polled. */
    static final int TERMINATED                 = 2;
    static final int DISPOSED                   = 4;
    static final int FUSED_EMPTY                = 8;
    static final int FUSED_READY                = 16;
    static final int FUSED_CONSUMED             = 32;

    protected final Observer<? super T> actual;

    protected T value;

    public FuseableSubscription(Observer<? super T> actual) {
        this.actual = actual;
    }

    public final void emit(T value) {
        int state = get();
        // already terminated, disposed, holding a fused value or consumed
        if ((state & (TERMINATED | DISPOSED | FUSED_READY | FUSED_CONSUMED)) != 0) {
            return;
        }

        // State 0 gets the direct path; FUSED_EMPTY (set by indexOf) takes the fused path.
        Observer<? super T> a = actual;

        if (state == FUSED_EMPTY) {
            // Example of the fused path: state 8 becomes 16 with the value stored, and
            // onNext(null) tells the consumer to call poll, which returns the value and sets state
            // 32.
            this.value = value;
            lazySet(FUSED_READY);
            a.onNext(null);
        } else {
            lazySet(TERMINATED);

            a.onNext(value);
        }

        // If the observer disposed during onNext, completion is suppressed; any other state,
        // including FUSED_CONSUMED, still completes.
        if (get() != DISPOSED) {
            a.onComplete();
        }
    }

    public final void fail(Throwable t) {
        // A late error, or one arriving while a fused value waits, cannot be delivered, so it goes
        // to the plugin handler; FUSED_EMPTY is not in the mask, so errors still reach the
        // observer in that state.
        if ((get() & (TERMINATED | DISPOSED | FUSED_READY | FUSED_CONSUMED)) != 0) {
            RxJavaPlugins.onError(t);
        } else {
            lazySet(TERMINATED);
            actual.onError(t);
        }
    }

    @Override
    public final void clear() {
        // The state moves to FUSED_CONSUMED as well as dropping the value, so a later emit is
        // ignored.
        lazySet(FUSED_CONSUMED);
        value = null;
    }

    @Override
    public final boolean isDisposed() {
        return get() == DISPOSED;
    }

    @Override
    public final boolean isEmpty() {
        // Only FUSED_READY counts as non-empty, so a value can be polled at most once.
        return get() != FUSED_READY;
    }

    @Override
    public void dispose() {
        set(DISPOSED);
        value = null;
    }

    // Only synchronous fusion (mode 2) is supported; 0 means no fusion.
    @Override
    public final int indexOf(int mode) {
        if ((mode & 2) != 0) {
            // Switching to FUSED_EMPTY makes the next emit store its value instead of pushing it;
            // for example mode 3 is granted as mode 2.
            lazySet(FUSED_EMPTY);
            return 2;
        }
        return 0;
    }

    @Override
    public final T poll() {
        if (get() == FUSED_READY) {
            T v = value;
            value = null;
            lazySet(FUSED_CONSUMED);
            return v;
        }
        return null;
    }
}
