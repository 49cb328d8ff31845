/*
 * Tracks a changing group of RxJava disposables so they can be disposed together. Writers check
 * the volatile disposed flag, then check it again inside a lock on this object, so the lazily
 * created set only changes while the container is live. Both clear and dispose detach the set
 * under the lock and then dispose its members through disposeAll, outside the lock. Dispose also
 * sets the flag; after that, add disposes its argument and returns false, and delete and remove
 * return false.
 */
package core.disposables;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.util.OpenHashSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A disposable container that can hold onto multiple other disposables.
 */
public final class CompositeDisposable implements Disposable, io.reactivex.internal.disposables.DisposableContainer {

    /**
     * Created on the first add and reset to null by clear and dispose; null means the container is
     * empty.
     */
    OpenHashSet<Disposable> disposables;

    /**
     * Volatile so the unlocked fast-path checks see a dispose made on another thread; once set to
     * true it is never set back to false.
     */
    volatile boolean disposed;

    // Removes the disposable from this container without disposing it.
    @Override
    public boolean delete(final Disposable disposable) {
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(disposable, "disposables is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposables;
                    // Returns false when nothing was ever added or the disposable is not a member,
                    // so deleting the same disposable twice is harmless.
                    if (set == null || !set.remove(disposable)) {
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    // Removes the disposable from this container and disposes it.
    @Override
    public boolean remove(final Disposable disposable) {
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    // Adds the disposable, or disposes it right away if this container is already disposed.
    @Override
    public boolean add(final Disposable disposable) {
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new OpenHashSet<Disposable>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }

    /**
     * Disposes all {@link Disposable}s currently contained and removes them from
     * this container.
     * <p>
     * After the call completes, the {@code CompositeDisposable} remains
     * usable and new {@link Disposable} can be added.
     */
    public void clear() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

    void disposeAll(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        // The key array may hold null slots; the instanceof test skips them.
        for (Object o : set.keys()) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    // Fatal errors propagate at once; other errors are collected so every
                    // remaining member still gets disposed.
                    io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }

        if (errors != null) {
            // A single failure is rethrown on its own, with checked exceptions wrapped; two or
            // more are wrapped together in a CompositeException.
            if (errors.size() == 1) {
                throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new io.reactivex.exceptions.CompositeException(errors);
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
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            disposables = null;
        }
        disposeAll(set);
    }
}
