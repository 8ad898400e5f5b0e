/*
 * Reads and writes object references directly at raw field offsets by passing each call straight
 * on to UnsafeUtil, with no checks of its own.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Object references at raw field offsets, through {@link UnsafeUtil}. */
public class PlatformMemoryAccessor extends MemoryAccessor2 {
    public PlatformMemoryAccessor(DefaultConstructorMarker marker) {
        super(marker);
    }

    @Override
    public void putReference(Object instance, Object value, long offset) {
        // The parameter order differs from UnsafeUtil's, which takes the offset before the value,
        // so the two are swapped here.
        UnsafeUtil.putObject(instance, offset, value);
    }

    @Override
    public Object getReference(Object instance, long offset) {
        return UnsafeUtil.getObject(instance, offset);
    }
}
