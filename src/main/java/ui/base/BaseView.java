/*
 * The contract a screen offers its presenter: a Context plus showing and hiding progress.
 */
package ui.base;

import android.content.Context;

public interface BaseView extends MvpView {
    Context getContext();
    void showProgress();
    void hideProgress();
}
