package lifecycle;

import java.util.ArrayList;
import java.util.List;

import base.BaseSubview;

/**
 * The subviews that follow an activity's lifecycle. Each is held once; after ON_DESTROY the list
 * is emptied.
 */
public final class LifecycleListeners {
    private final List<BaseSubview> listeners = new ArrayList<>();

    public void add(BaseSubview listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(BaseSubview listener) {
        listeners.remove(listener);
    }

    public void dispatch(LifecycleEvent event) {
        // A copy, since a subview may remove itself while it is being told.
        for (BaseSubview listener : new ArrayList<>(listeners)) {
            switch (event) {
                case ON_START:
                    listener.onStart();
                    break;
                case ON_RESUME:
                    listener.onResume();
                    break;
                case ON_PAUSE:
                    listener.onPause();
                    break;
                case ON_STOP:
                    listener.onStop();
                    break;
                case ON_DESTROY:
                    listener.onDestroy();
                    break;
            }
        }
        if (event == LifecycleEvent.ON_DESTROY) {
            listeners.clear();
        }
    }
}
