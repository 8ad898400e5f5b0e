package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/** Values of flags already read, by flag name. */
public final class FlagCache {
    public final Instances instances;
    public final Map<String, Object> values = new ConcurrentHashMap<>();

    public FlagCache(Instances instances) {
        this.instances = instances;
    }
}
