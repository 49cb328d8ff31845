/*
 * Keeps a map of event listeners keyed by each listener's hashCode string and fans out load, start
 * and load-failure events to them. addListener registers a listener and then purges null entries,
 * and each notify method walks the current values in HashMap order. Subclasses reach the same map
 * through getListeners, which hands out the live field rather than a copy, so they can clear or
 * inspect it directly.
 */
package ads;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AdCallbackRegistry {

    private HashMap<String, AdEventListener> listeners = new HashMap<>();

    public final void addListener(AdEventListener listener) {
        if (listener != null) {
            try {
                // Two listeners with equal hashCode share a key, so the later one replaces the
                // earlier in the map.
                String key = String.valueOf(listener.hashCode());
                getListeners().put(key, listener);
            } catch (Exception unused) {
            }
        }
        removeNullListeners();
    }

    public HashMap<String, AdEventListener> getListeners() {
        return this.listeners;
    }

    public void notifyAdLoaded() {
        // The try wraps the whole loop, so a listener that throws ends delivery for the listeners
        // after it in iteration order.
        try {
            Collection<AdEventListener> values = getListeners().values();
            Iterator<AdEventListener> it = values.iterator();
            while (it.hasNext()) {
                AdEventListener next = it.next();
                if (next != null) {
                    next.onAdLoaded();
                }
            }
        } catch (Exception unused) {
        }
    }

    public void notifyAdStarted() {
        try {
            Collection<AdEventListener> values = getListeners().values();
            Iterator<AdEventListener> it = values.iterator();
            while (it.hasNext()) {
                AdEventListener next = it.next();
                if (next != null) {
                    next.onAdStarted();
                }
            }
        } catch (Exception unused) {
        }
    }

    public void notifyAdLoadFailed(int errorCode) {
        try {
            Collection<AdEventListener> values = getListeners().values();
            Iterator<AdEventListener> it = values.iterator();
            while (it.hasNext()) {
                AdEventListener next = it.next();
                if (next != null) {
                    next.onLoadFailed(errorCode);
                }
            }
        } catch (Exception unused) {
        }
    }

    private final void removeNullListeners() {
        try {
            // Keys are gathered first and removed in a second pass, because removing from the
            // HashMap while iterating its entry set would throw ConcurrentModificationException.
            List keysToRemove = new ArrayList();
            Set<Map.Entry<String, AdEventListener>> entrySet = getListeners().entrySet();
            for (Map.Entry entry : entrySet) {
                AdEventListener adEventListener = (AdEventListener) entry.getValue();
                if (adEventListener == null) {
                    keysToRemove.add((String) entry.getKey());
                }
            }
            Iterator it = keysToRemove.iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                getListeners().remove(key);
            }
        } catch (Exception unused) {
        }
    }
}
