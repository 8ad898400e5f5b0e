/*
 * Coroutine helpers. The first wraps a Job in a NoRetryHandler exposed as an ErrorFilter, with a
 * default-argument variant. The second runs a suspending block in a scope tied to the caller's
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

public abstract class EmitterFunctionsKt {
    public static final ErrorFilter newEmitter(Job errorSignalFilter) {
        return new NoRetryHandler(errorSignalFilter);
    }

    /**
     * Bit 0 of mask marks errorSignalFilter as omitted, so null is passed on instead.
     */
    public static ErrorFilter newEmitterDefault(Job errorSignalFilter, int mask, Object unused) {
        if ((mask & 1) != 0) {
            errorSignalFilter = null;
        }
        return newEmitter(errorSignalFilter);
    }

    public static final Object awaitResult(Function2 block, Continuation continuation) {
        ScopeCoroutine scopedContinuation = new ScopeCoroutine(continuation.getContext(), continuation);
        // Starts the block at once on the current thread. If it finishes without suspending, its
        // value is returned directly; otherwise COROUTINE_SUSPENDED comes back and the result
        // later resumes the continuation.
        Object objRun = UndispatchedKt.startUndispatchedOrReturn(scopedContinuation, scopedContinuation, block);
        // Debug probes hear of a suspension only when the block actually suspended.
        if (objRun == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return objRun;
    }
}
