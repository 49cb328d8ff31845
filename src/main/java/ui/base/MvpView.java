package ui.base;

/**
 * Marker for the views that a {@link BasePresenter} attaches to.
 */
public interface MvpView {
}
