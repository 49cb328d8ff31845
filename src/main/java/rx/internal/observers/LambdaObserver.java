/*
 * Adapts four lambdas into an Observer whose AtomicReference holds the upstream Disposable.
 * Terminal events and failures inside the callbacks all end in the DISPOSED marker, so at most one
 * of onErrorAction or onCompleteAction runs, and signals after that are dropped or sent to the
 * plugin handler.
 */
package rx.internal.observers;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * A {@link Observer} implementation that wraps lambdas for the various callbacks.
 *
 * @param <T> the value type to consume
 */
public final class LambdaObserver<T>
        extends AtomicReference<Disposable>
        implements Observer<T>, Disposable {

    final Consumer<? super T> onNext;
    final Consumer<? super Throwable> onErrorAction;
    final Action onCompleteAction;
    final Consumer<? super Disposable> onSubscribeAction;

    public LambdaObserver(Consumer<? super T> onNext, Consumer<? super Throwable> onErrorAction, Action onCompleteAction, Consumer<? super Disposable> onSubscribeAction) {
        this.onNext = onNext;
        this.onErrorAction = onErrorAction;
        this.onCompleteAction = onCompleteAction;
        this.onSubscribeAction = onSubscribeAction;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce succeeds only for the first upstream, so onSubscribeAction receives this
        // observer at most once.
        if (DisposableHelper.setOnce(this, d)) {
            try {
                onSubscribeAction.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Only the upstream is disposed here; the reference still holds it, so the
                // following onError is not treated as disposed and onErrorAction runs.
                d.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void onNext(T value) {
        // Values arriving after dispose or after a terminal event are silently dropped.
        if (!isDisposed()) {
            try {
                onNext.accept(value);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                get().dispose();
                // As in onSubscribe, the upstream is disposed but not replaced, so onError still
                // reaches onErrorAction and then marks this observer disposed.
                onError(ex);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!isDisposed()) {
            // The reference is marked DISPOSED before the callback runs, so re-entrant or later
            // terminal signals are ignored or rerouted.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorAction.accept(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(new CompositeException(e, ex));
            }
        } else {
            // An error with no live subscriber to receive it is sent to the global plugin handler
            // instead of being dropped.
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            // Completion after disposal is ignored without notice; failures in the completion
            // action go to the plugin handler.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }
}
