package unnamed;

import kotlin.jvm.functions.Function3;

/**
 * Function of three arguments: composable content with a scope (scope, composer, changed flags)
 * and suspend calls (receiver, value, continuation). It is a Kotlin Function3.
 */
public interface LayoutScope<P1, P2, P3, R> extends Function3<P1, P2, P3, R> {
}
