/*
 * Hands out a new DefaultValueHolder, typed as ValueHolder2, on each create call.
 */
package unnamed;

public abstract class ObjectFactory {

    public static final ValueHolder2 create() {
        return new DefaultValueHolder();
    }
}
