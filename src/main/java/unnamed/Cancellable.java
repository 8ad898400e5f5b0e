/*
 * Declares a continuation that can be cancelled with an optional cause, resumed through a
 * dispatcher or directly, and queried for whether it is still active, with a hook that registers a
 * handler for cancellation. tryResume and completeResume both take a callback for cancellation.
 * The nested helper lets callers invoke cancel with its cause left out.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.Continuation;

public interface Cancellable extends Continuation {

    boolean cancel(Throwable cause);

    void dispatchResume(Object value);

    boolean isActive();

    void invokeOnCancellation(Backend handler);

    void resumeUndispatched(CoroutineDispatcher dispatcher, Object value);

    Object tryResume(Object value, Object idempotent, EmitFunctionType onCancellation);

    void completeResume(Object value, EmitFunctionType onCancellation);

    /**
     * Static helpers that callers use to apply the interface's default arguments.
     */
    abstract class DefaultImpls {
        /**
         * Bit 1 of mask means cause was omitted, so cancel gets null. Any non-null marker is
         * rejected as unsupported.
         */
        public static boolean cancelDefault(Cancellable receiver, Throwable cause, int mask, Object marker) {
            if (marker == null) {
                return receiver.cancel((mask & 1) != 0 ? null : cause);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancel");
        }
    }
}
