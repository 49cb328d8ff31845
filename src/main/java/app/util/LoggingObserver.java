/*
 * A Completable observer that does nothing on subscribe or completion and passes any error to
 * Logger.logException.
 */
package app.util;

import common.Logger;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class LoggingObserver implements CompletableObserver {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        Logger.logException(e);

    }
}
