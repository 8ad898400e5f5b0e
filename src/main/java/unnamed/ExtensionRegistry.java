package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The extension numbers known for each message type. */
public final class ExtensionRegistry {
    public final Map<Class<?>, Map<Integer, Object>> extensions = new HashMap<>();

    public final synchronized void add(Class<?> containingType, int number, Object extension) {
        Map<Integer, Object> byNumber = extensions.get(containingType);
        if (byNumber == null) {
            byNumber = new HashMap<>();
            extensions.put(containingType, byNumber);
        }
        byNumber.put(number, extension);
    }

    /** The extension of the containing message's type with that number, or null. */
    public final synchronized Object findExtension(Settings2 containingType, int number) {
        Map<Integer, Object> byNumber = extensions.get(containingType.getClass());
        return byNumber == null ? null : byNumber.get(number);
    }
}
