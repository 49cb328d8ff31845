/*
 * Factory helpers that return RxJava Disposables. Empty wraps a no-op Runnable through
 * fromRunnable, which rejects a null Runnable before wrapping it in a RunnableDisposable. Disposed
 * returns the shared EmptyDisposable instance.
 */
package core.disposables;

import io.reactivex.disposables.Disposable;

/**
 * Helper methods to create Disposables.
 */
public final class Disposables {

    public static Disposable empty() {
        return fromRunnable(io.reactivex.internal.functions.Functions.EMPTY_RUNNABLE);
    }

    public static Disposable disposed() {
        return io.reactivex.internal.disposables.EmptyDisposable.INSTANCE;
    }

    public static Disposable fromRunnable(Runnable run) {
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }

}
