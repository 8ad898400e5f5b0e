package unnamed;

/**
 * Metadata of a delegated property (its owner class, name and getter signature), handed to a delegate's
 * getValue. Kotlin's own property reference.
 */
public class KProperty extends kotlin.jvm.internal.PropertyReference1Impl {
    public KProperty(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
