/*
 * Calls nodeProperties.getOrElse with a fallback function that returns null.
 */
package unnamed;

public abstract class NullableRunner {
    public static final Object runOrNull(NodeConfig nodeProperties, Object taskContext) {
        return nodeProperties.getOrElse(taskContext, NullSupplier.INSTANCE);
    }
}
