package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Function of no arguments (a block, factory or supplier). It is a Kotlin Function0, so it can be
 * handed to Kotlin code and libraries that take one.
 */
public interface CoroutineBlock<R> extends Function0<R> {
}
