package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a ResolutionPolicy: useDefaults enables it, useStrict enables it and warns as well, and
 * each added check runs, in the order added, when the policy evaluates a context.
 */
public final class PolicyBuilder {
    private boolean enabled;
    private boolean warn;
    private final List<ContextCommand> checks = new ArrayList<>();

    public PolicyBuilder(Object marker) {
    }

    public PolicyBuilder useDefaults() {
        this.enabled = true;
        return this;
    }

    public PolicyBuilder useStrict() {
        this.enabled = true;
        this.warn = true;
        return this;
    }

    public PolicyBuilder addCheck(ContextCommand check) {
        this.checks.add(check);
        return this;
    }

    public ResolutionPolicy build() {
        return new ResolutionPolicy(enabled, warn, Collections.unmodifiableList(new ArrayList<>(checks)), Collections.emptyList(), null);
    }
}
