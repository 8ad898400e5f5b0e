package unnamed;

/**
 * No receiver is bound; owner, name, signature and flags go to the base unchanged.
 */
public class UnboundPropertyReference extends PropertyReferenceBase {
    public UnboundPropertyReference(Class owner, String name, String signature, int flags) {
        super(CallableReferenceBase.NO_RECEIVER, owner, name, signature, flags);
    }

    @Override
    public Object get(Object receiver) {
        resolveReflected();
        throw null;
    }
}
