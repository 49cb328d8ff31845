package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.functions.Function2;

public final class CoroutineIntrinsics {
    /**
     * Passes function, receiver and completion straight to the Kotlin intrinsics.
     */
    public static Continuation createContinuation(Function2 function, Object receiver, Continuation completion) {
        return IntrinsicsKt.createCoroutineUnintercepted(function, receiver, completion);
    }

    public static Continuation interceptContinuation(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    /**
     * Forwards to the Kotlin intrinsics, so both return the same marker.
     */
    public static Object getSuspendedMarker() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
