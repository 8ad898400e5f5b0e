package unnamed;

import kotlin.jvm.functions.Function3;

/**
 * Function of three arguments: composable content with a receiver (scope, composer, changed flags)
 * and cancellation handlers (cause, value, context). It is a Kotlin Function3.
 */
public interface EmitFunctionType<P1, P2, P3, R> extends Function3<P1, P2, P3, R> {
}
