package errors;

import common.Logger;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/**
 * Builds the coroutine exception handler that view models add to their scopes: an uncaught
 * failure is logged instead of crashing the app.
 */
public final class CoroutineErrorHandler {
    public static final Companion Companion = new Companion();

    private CoroutineErrorHandler() {
    }

    public static final class Companion {
        private Companion() {
        }

        public CoroutineContext.Element create() {
            return CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, error) -> {
                Logger.logError(error);
                return Unit.INSTANCE;
            });
        }
    }
}
