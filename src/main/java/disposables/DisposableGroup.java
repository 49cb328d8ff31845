/*
 * Collects disposables and disposes them together; after that, any disposable passed to add is
 * disposed at once instead of being kept. The list is created lazily on the first add, and every
 * change to it happens under the object's lock. The volatile disposed flag is read before locking
 * as a fast exit and read again inside the lock. dispose swaps the list out under the lock but
 * disposes its members after releasing it, gathering failures and rethrowing a single one directly
 * or several as a CompositeException.
 */
package disposables;

import core.disposables.Disposable;

import io.reactivex.internal.util.ExceptionHelper;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A Disposable container that allows adding/removing Disposables and
 * disposes them all once the container itself is disposed.
 */
public final class DisposableGroup implements Disposable, DisposableContainer {

    /**
     * The tracked disposables.
     */
    List<Disposable> disposables;

    /**
     * Whether this container has been disposed.
     */
    volatile boolean disposed;

    @Override
    public boolean remove(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<Disposable> set = disposables;
            // Returns false for a null list or an item that is not present; remove itself never
            // disposes the item.
            if (set == null || !set.remove(disposable)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean removeAndDispose(Disposable disposable) {
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> set = disposables;
                    if (set == null) {
                        set = new LinkedList<Disposable>();
                        disposables = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }
        // Reached only once the group is disposed: the item is disposed immediately so it is not
        // left live, and false tells the caller it was not kept.
        d.dispose();
        return false;
    }

    void disposeAll(List<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Disposable d : set) {
            try {
                d.dispose();
            } catch (Throwable ex) {
                // Fatal errors such as VirtualMachineError are rethrown at once; other errors are
                // collected so that every remaining member still gets disposed.
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<Throwable>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            // Clearing the field drops the references to the members, and disposeAll then runs
            // outside the lock, so member callbacks do not hold this object's lock.
            disposables = null;
        }

        disposeAll(set);
    }
}
