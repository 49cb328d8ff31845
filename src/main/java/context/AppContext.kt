package context

import android.content.Context
import config.AppConfig

/**
 * Process-wide access to the application context for the theme code, and the switch for its
 * premium gating: until the app registers the feature flag as enabled, the context counts as
 * restricted and no theme is locked.
 */
object AppContext {
    @JvmField
    val instance: AppContext = this

    private var contextGetter: (() -> Context)? = null

    @Volatile
    var isEnabled: Boolean = false

    var config: AppConfig? = null

    /** The signature is the theme module's version, which the app passes along; nothing reads it. */
    fun init(contextGetter: () -> Context, @Suppress("UNUSED_PARAMETER") signature: String) {
        this.contextGetter = contextGetter
    }

    fun getContext(): Context =
        contextGetter?.invoke() ?: throw IllegalStateException("AppContext.init has not been called")

    fun isRestricted(): Boolean = !isEnabled
}
