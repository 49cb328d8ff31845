package lockscreen;

/**
 * Told by the lock-screen view when it should close.
 */
public interface LockScreenListener {
    void onClose();
}
