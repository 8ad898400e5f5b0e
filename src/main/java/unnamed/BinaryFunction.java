package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Function of two arguments: a callback or a comparator. It is a Kotlin Function2.
 */
public interface BinaryFunction<P1, P2, R> extends Function2<P1, P2, R> {
}
