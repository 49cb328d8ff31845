/*
 * Holds one Disposable atomically. replace swaps in a new one without disposing the old one, while
 * update disposes the old one. Once the reference is disposed, both dispose any newcomer and
 * return false.
 */
package disposables;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A Disposable container that can hold exactly one other Disposable.
 */
public final class DisposableReference extends AtomicReference<Disposable> implements Disposable {

    public boolean replace(Disposable next) {
        return DisposableHelper.replace(this, next);
    }

    public boolean update(Disposable next) {
        return DisposableHelper.set(this, next);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }
}
