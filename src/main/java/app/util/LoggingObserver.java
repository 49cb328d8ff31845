package app.util;

import common.Logger;

import pd.d_2;
import core.disposables.b_2;

/**
 * Observer that ignores subscription and completion and only logs errors.
 */
public class LoggingObserver implements d_2 {
    @Override
    public void onSubscribe(b_2 d) {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        Logger.logException(e);

    }
}
