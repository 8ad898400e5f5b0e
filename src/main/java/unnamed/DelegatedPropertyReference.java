package unnamed;

/**
 * Reference to a property backed by a delegate, as listed in a class's delegated properties.
 */
public class DelegatedPropertyReference extends KProperty {
    public DelegatedPropertyReference(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
