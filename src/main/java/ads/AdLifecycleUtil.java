/*
 * Static register and unregister calls; both method bodies are empty.
 */
package ads;

public final class AdLifecycleUtil {

    public static void register(AdLifecycleListener listener) {
    }

    public static void unregister(AdLifecycleListener listener) {
    }
}
