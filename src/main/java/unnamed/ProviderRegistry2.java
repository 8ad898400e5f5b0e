package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.HashMap;
import java.util.Map;

/** Creates one shared instance per settings spec on first request and keeps it. */
public final class ProviderRegistry2 {
    public final Map<SettingsSpec, SharedInstance> instances = new HashMap<>();

    public ProviderRegistry2(DefaultConstructorMarker marker) {
    }

    public final synchronized Object get(SettingsSpec spec) {
        SharedInstance instance = instances.get(spec);
        if (instance == null) {
            instance = new SharedInstance(spec);
            instances.put(spec, instance);
        }
        return instance;
    }
}
