package app.coroutines;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public final class CoroutineIntrinsics extends CoroutineIntrinsicsBase {
    /**
     * Passes function, receiver and completion straight to ContinuationSupport.
     */
    public static Continuation createContinuation(Function2 function, Object receiver, Continuation completion) {
        return ContinuationSupport.createContinuation(function, receiver, completion);
    }

    public static Continuation interceptContinuation(Continuation continuation) {
        return ContinuationSupport.interceptContinuation(continuation);
    }

    /**
     * Forwards to CoroutineIntrinsicsBase, so both classes return the same marker.
     */
    public static Object getSuspendedMarker() {
        return CoroutineIntrinsicsBase.getSuspendedMarker();
    }
}
