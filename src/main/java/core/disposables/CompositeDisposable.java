package core.disposables;

import ie.h_2;

import java.util.ArrayList;
import java.util.List;

/**
 * A disposable container that can hold onto multiple other disposables.
 */
public final class CompositeDisposable implements Disposable, vd.b_2 {

    /**
     * Created lazily on the first add. It is null before that and again after clear or dispose.
     * Guarded by this.
     */
    h_2<Disposable> disposables;

    /**
     * Read without the lock as a fast path, then rechecked under it. Once true, it is never reset.
     */
    volatile boolean disposed;

    // Removes the disposable from this container without disposing it.
    @Override
    public boolean a(final Disposable disposable) {
        wd.b_2.d(disposable, "disposables is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    h_2<Disposable> set = disposables;
                    // Returns false when nothing was ever added or the disposable is not in the
                    // set.
                    if (set == null || !set.e(disposable)) {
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
    public boolean b(final Disposable disposable) {
        if (a(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    // Adds the disposable, or disposes it right away if this container is already disposed.
    @Override
    public boolean c(final Disposable disposable) {
        wd.b_2.d(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    h_2<Disposable> set = disposables;
                    if (set == null) {
                        set = new h_2<Disposable>();
                        disposables = set;
                    }
                    set.a(disposable);
                    return true;
                }
            }
        }
        // Reached only when already disposed. The argument is disposed here so it is not left
        // open, and false is returned.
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
        h_2<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            set = disposables;
            // The set is detached under the lock and disposed outside it, so disposal code never
            // runs while holding this monitor.
            disposables = null;
        }

        disposeAll(set);
    }

    void disposeAll(h_2<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        // Every element is disposed even when an earlier one throws. Failures are collected and
        // rethrown after the loop.
        for (Object o : set.b()) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    td.b_2.b(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }

        if (errors != null) {
            // A single failure is rethrown through ie.e_2.c. Two or more are wrapped together in
            // td.a_2.
            if (errors.size() == 1) {
                throw ie.e_2.c(errors.get(0));
            }
            throw new td.a_2(errors);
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
        h_2<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // Set inside the lock so that a concurrent c() either lands in this snapshot or
            // disposes its own argument.
            disposed = true;
            set = disposables;
            disposables = null;
        }
        disposeAll(set);
    }
}
