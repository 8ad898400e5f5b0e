package unnamed;

import kotlin.jvm.functions.Function0;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The semantics properties a layout declares (for accessibility and tests), by key.
 */
public final class NodeConfig implements SemanticsPropertyReceiver {
    public static final String INVISIBLE_TO_USER = "InvisibleToUser";

    private final Map<Object, Object> properties = new LinkedHashMap<>();

    @Override
    public void set(Object key, Object value) {
        this.properties.put(key, value);
    }

    /** The value of the key, or what defaultValue makes when it is not set. */
    public final Object getOrElse(Object key, Function0 defaultValue) {
        return this.properties.containsKey(key) ? this.properties.get(key) : defaultValue.invoke();
    }

    public final boolean contains(Object key) {
        return this.properties.containsKey(key);
    }

    /** The keys of the properties that are set. */
    public final java.util.Set<Object> getProperties() {
        return this.properties.keySet();
    }

    /** False when the layout is marked invisible to the user. */
    public final boolean isVisible() {
        return !this.properties.containsKey(INVISIBLE_TO_USER);
    }
}
