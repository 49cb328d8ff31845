package coroutine

import common.Logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

/**
 * The context added to the billing coroutines: an uncaught failure in one is logged instead of
 * crashing the app.
 */
object CoroutineContextProvider {
    private val handler = CoroutineExceptionHandler { _, throwable -> Logger.error(throwable) }

    fun get(): CoroutineContext = handler
}
