/*
 * Static helpers that read and write an AtomicReference's value with a plain get and set, adding
 * no extra ordering or checks.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AtomicReferenceKt {
    public static final <T> T getReferenceValue(AtomicReference<T> atomicReference) {
        return atomicReference.get();
    }

    public static final <T> void setReferenceValue(AtomicReference<T> atomicReference, T t) {
        atomicReference.set(t);
    }
}
