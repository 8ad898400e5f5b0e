/*
 * Connector base sharing one static registry from SharedRegistry.getDefault() among subclasses.
 */
package unnamed;

public abstract class BaseConnector implements Connector {

    public static final SharedRegistry instance = SharedRegistry.getDefault();
}
