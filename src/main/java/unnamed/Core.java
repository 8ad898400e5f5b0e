package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * One direction of a two-way conversion between a value and its animation vector.
 */
public interface Core<P, R> extends Function1<P, R> {
}
