package disposables;

import core.disposables.Disposable;

/**
 * Adds and removes Disposables; removeAndDispose also disposes what it removes.
 */
public interface DisposableContainer {

    boolean add(Disposable d);

    boolean remove(Disposable d);

    boolean removeAndDispose(Disposable d);
}
