package ui.base;

import core.disposables.CompositeDisposable;

public class BasePresenter<V extends MvpView> {

    private V view;
    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set or attach the view to this presenter
     */
    public void attachView(V view) {
        this.view = view;
    }

    /**
     * Clears the disposables and detaches the view.
     */
    public void detachView() {
        // Clearing the disposables first stops pending work before the view is dropped. The same
        // container is kept for a later attachView.
        disposables.clear();
        view = null;
    }

    /**
     * Get the attached view. You should always call {@link #isViewAttached()} to check if the view
     * is attached to avoid NullPointerExceptions.
     *
     * @return view attached to the presenter
     */
    public V getView() {
        return view;
    }

    /**
     * False before attachView and after detachView, when getView returns null.
     */
    public boolean isViewAttached() {
        return view != null;
    }
}
