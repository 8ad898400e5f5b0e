/*
 * Kotlin property reference created without a bound receiver, so the receiver comes as the
 * argument to get; owner class, name, signature and flags are passed to the base reference.
 */
package unnamed;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.PropertyReference1;

public class UnboundPropertyReference extends PropertyReference1 {
    public UnboundPropertyReference(Class owner, String name, String signature, int flags) {
        super(CallableReference.NO_RECEIVER, owner, name, signature, flags);
    }

    @Override
    public Object get(Object receiver) {
        getReflected();
        throw null;
    }
}
