package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * A function of two arguments; composable content takes (composer, changed flags).
 */
public interface TwoArgFunction extends Function2 {
}
