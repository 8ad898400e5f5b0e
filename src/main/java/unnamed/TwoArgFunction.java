package unnamed;

/**
 * A function of two arguments; composable content takes (composer, changed flags).
 */
public interface TwoArgFunction extends SuspendFunction2 {
}
