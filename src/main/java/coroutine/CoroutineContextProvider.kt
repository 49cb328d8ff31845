package coroutine

import common.Logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * The context added to the billing coroutines: the main thread, since their listeners are screens
 * (added after Dispatchers.IO, it takes its place), and an uncaught failure in one is logged instead
 * of crashing the app.
 */
object CoroutineContextProvider {
    private val handler = CoroutineExceptionHandler { _, throwable -> Logger.error(throwable) }

    fun get(): CoroutineContext = Dispatchers.Main + handler
}
