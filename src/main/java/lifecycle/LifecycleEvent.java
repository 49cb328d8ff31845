package lifecycle;

/**
 * The activity lifecycle steps that BaseActivity hands on to its subviews.
 */
public enum LifecycleEvent {
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY
}
