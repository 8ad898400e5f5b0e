package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Function of two arguments: composable content (composer, changed flags), fold operations and two-value callbacks. It is a Kotlin Function2.
 */
public interface ChipAction<P1, P2, R> extends Function2<P1, P2, R> {
}
