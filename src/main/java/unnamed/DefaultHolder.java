/*
 * Exposes one shared BooleanProvider, built with false, through getDefaultState.
 */
package unnamed;

public abstract class DefaultHolder {

    public static final BooleanProvider defaultState =
            new BooleanProvider(false);

    public static final BooleanProvider getDefaultState() {
        return defaultState;
    }
}
