/*
 * Abstract reads and writes of object references at a raw offset inside an instance, with two
 * shared instances, a PlatformMemoryAccessor and a FallbackMemoryAccessor, each returned by its
 * static getter.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MemoryAccessor2 {
    public static final MemoryAccessor2 PLATFORM_ACCESSOR = new PlatformMemoryAccessor(null);
    public static final MemoryAccessor2 FALLBACK_ACCESSOR = new FallbackMemoryAccessor(null);

    public MemoryAccessor2() {
    }

    public abstract void putReference(Object instance, Object value, long offset);

    public abstract Object getReference(Object instance, long offset);

    public static MemoryAccessor2 getPlatformAccessor() {
        return PLATFORM_ACCESSOR;
    }

    public static MemoryAccessor2 getFallbackAccessor() {
        return FALLBACK_ACCESSOR;
    }

    /**
     * The marker argument is ignored; this only delegates to the no-argument constructor.
     */
    public MemoryAccessor2(DefaultConstructorMarker marker) {
        this();
    }
}
