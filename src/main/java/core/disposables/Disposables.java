package core.disposables;

/**
 * Helper methods to create Disposables.
 */
public final class Disposables {

    public static Disposable empty() {
        // Returns a new instance on every call, unlike disposed(), which returns vd.d_2.INSTANCE.
        return fromRunnable(wd.a_2.b);
    }

    public static Disposable disposed() {
        return vd.d_2.INSTANCE;
    }

    public static Disposable fromRunnable(Runnable run) {
        wd.b_2.d(run, "run is null");
        return new RunnableDisposable(run);
    }

}
