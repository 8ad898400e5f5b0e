package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Function of two arguments: composable content (composer, changed flags), fold operations, and
 * suspend blocks (receiver, continuation). It is a Kotlin Function2.
 */
public interface SuspendFunction2<P1, P2, R> extends Function2<P1, P2, R> {
}
