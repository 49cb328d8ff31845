/*
 * Wraps one Subscription so it can be cancelled through Disposable; a null reference means
 * disposed, including one constructed with null.
 */
package disposables;

import core.disposables.Disposable;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.exceptions.Exceptions;

import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A Disposable container that can hold onto a single Subscription.
 */
public final class SubscriptionDisposable extends AtomicReference<Subscription> implements Disposable {

    public SubscriptionDisposable(Subscription subscription) {
        super(subscription);
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }

    @Override
    public void dispose() {
        if (get() != null) {
            // getAndSet hands the subscription to only one of several racing callers, so cancel
            // runs at most once.
            Subscription s = getAndSet(null);
            if (s != null) {
                try {
                    s.cancel();
                } catch (Exception ex) {
                    // Non-fatal cancel failures go to the global RxJava error handler instead of
                    // reaching the caller.
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }
}
