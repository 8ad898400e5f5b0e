package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Function of one argument: a result sink (the editor's JavaScript results), a cancellation handler. It is a Kotlin Function1.
 */
public interface Backend<P1, R> extends Function1<P1, R> {
}
