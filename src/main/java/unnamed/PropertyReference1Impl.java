package unnamed;

/**
 * Reference to a property with one receiver, as listed in a class's delegated properties.
 */
public class PropertyReference1Impl extends KProperty {
    public PropertyReference1Impl(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
