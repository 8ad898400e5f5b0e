package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Function of one argument: a callback or a converter. It is a Kotlin Function1.
 */
public interface UnaryFunction<P1, R> extends Function1<P1, R> {
}
