package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The accessor used where no platform-specific one is chosen; it works the same way. */
public final class FallbackMemoryAccessor extends PlatformMemoryAccessor {
    public FallbackMemoryAccessor(DefaultConstructorMarker marker) {
        super(marker);
    }
}
