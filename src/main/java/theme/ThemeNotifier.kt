/*
 * register pushes the current theme state to a listener and, for icons, hooks the view's attach
 * state, but it adds the listener to no set. Notifications therefore reach only what was added
 * through addThemeListener, addBackgroundListener or addIconListener. The three listener sets and
 * the set of watched views are guarded by this object's lock. Each notify call copies a set under
 * that lock and then runs the callbacks outside it. A background change refreshes the background
 * listeners and sends onBackgroundChanged(0) to the theme listeners, while an icon change
 * refreshes both the icon and the theme listeners.
 */
package theme

import android.os.Handler
import android.os.Looper
import android.view.View
import java.util.Collections
import java.util.WeakHashMap

/**
 * Tells views about theme changes. Views add themselves and may never remove themselves, so
 * every listener is held weakly. Callbacks run on the main thread.
 */
object ThemeNotifier {
    /**
     * This gives Java callers ThemeNotifier.instance as a field.
     */
    @JvmField
    val instance: ThemeNotifier = this

    private const val STATE_DEFAULT = 1001
    private const val STATE_VIDEO = 1002

    /**
     * The handler is lazy, so it is only built when a notify call first comes from a thread other
     * than the main one.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val themeListeners = weakSet<ThemeListener>()
    private val backgroundListeners = weakSet<ThemeListener>()
    private val iconListeners = weakSet<WeatherIconListener>()
    private val watchedViews = weakSet<View>()

    /**
     * WeakHashMap is not thread-safe, which is why every access to these sets goes through
     * synchronized(this).
     */
    private fun <T> weakSet(): MutableSet<T> = Collections.newSetFromMap(WeakHashMap<T, Boolean>())

    /** Hands a view the current theme state; an icon is then told of its attach state. */
    fun register(listener: ThemeListener) {
        // The state is sent at once, before any attach handling.
        listener.onThemeStateChanged(if (ThemeManager.isVideoMode()) STATE_VIDEO else STATE_DEFAULT)
        if (listener is WeatherIconListener) {
            watchAttachState(listener)
        }
    }

    /**
     * The view stays in watchedViews, so an icon's attach-state listener remains on its view after
     * this call.
     */
    fun unregister(listener: ThemeListener) {
        synchronized(this) {
            themeListeners.remove(listener)
            backgroundListeners.remove(listener)
            iconListeners.remove(listener)
        }
    }

    fun addThemeListener(listener: ThemeListener) {
        synchronized(this) { themeListeners.add(listener) }
    }

    fun removeThemeListener(listener: ThemeListener) {
        synchronized(this) { themeListeners.remove(listener) }
    }

    fun addBackgroundListener(listener: ThemeListener) {
        synchronized(this) { backgroundListeners.add(listener) }
    }

    fun removeBackgroundListener(listener: ThemeListener) {
        synchronized(this) { backgroundListeners.remove(listener) }
    }

    fun addIconListener(listener: WeatherIconListener) {
        synchronized(this) { iconListeners.add(listener) }
    }

    fun notifyBackgroundChanged() {
        onMainThread {
            snapshot(backgroundListeners).forEach { it.onThemeRefresh() }
            // Theme listeners always get 0 here, the value ThemeListener documents for a theme
            // that sets no colour for controls.
            snapshot(themeListeners).forEach { it.onBackgroundChanged(0) }
        }
    }

    fun notifyIconChanged() {
        onMainThread {
            snapshot(iconListeners).forEach { it.onThemeRefresh() }
            snapshot(themeListeners).forEach { it.onThemeRefresh() }
        }
    }

    // An icon that is a view is told of its attach state; anything else counts as attached.
    private fun watchAttachState(listener: WeatherIconListener) {
        val view = listener as? View
        // A listener that is not a view, or a view already in a window, is told it is attached
        // straight away.
        if (view == null || view.isAttachedToWindow) {
            listener.onWeatherAttached()
        }
        // add returns false for a view already watched, so registering the same view twice hooks
        // only one attach-state listener.
        if (view != null && synchronized(this) { watchedViews.add(view) }) {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = listener.onWeatherAttached()

                override fun onViewDetachedFromWindow(v: View) = listener.onWeatherDetached()
            })
        }
    }

    /**
     * Iterating a copy lets a callback add or remove listeners without modifying the set being
     * walked.
     */
    private fun <T> snapshot(listeners: Set<T>): List<T> = synchronized(this) { listeners.toList() }

    private fun onMainThread(action: () -> Unit) {
        // On the main thread the action runs before notify returns; from any other thread it is
        // posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post { action() }
    }
}
