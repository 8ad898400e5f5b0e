/*
 * Policy holding an enabled flag and two ordered lists of checks, with prebuilt DEFAULT and STRICT
 * instances made by PolicyBuilder in the static block. evaluateChecks runs the primary checks in
 * order and stops at the first one that answers 2. checkPackages consults the secondary list and
 * gives 3 when that list is empty.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Holds an ordered set of checks and evaluates them against a context.
 */
public final class ResolutionPolicy {

    public static final ResolutionPolicy DEFAULT;

    public static final ResolutionPolicy STRICT;

    /**
     * Passed to every primary check's handle call.
     */
    public final boolean enabled;
    public final List primaryChecks;
    public final List secondaryChecks;


    static {
        PolicyBuilder builder1 = new PolicyBuilder(null);
        builder1.useDefaults();
        DEFAULT = builder1.build();
        PolicyBuilder builder2 = new PolicyBuilder(null);
        builder2.useDefaults();
        builder2.addCheck(new PackageCheck());
        builder2.build();
        PolicyBuilder builder3 = new PolicyBuilder(null);
        builder3.useStrict();
        STRICT = builder3.build();
    }

    public ResolutionPolicy(
            boolean enabled,
            boolean warn,
            List primaryChecks,
            List secondaryChecks,
            byte[] unused) {
        this.enabled = enabled;
        this.primaryChecks = primaryChecks;
        this.secondaryChecks = secondaryChecks;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Result 2 means a check matched, and 3 means none did, which includes an empty primary list.
     */
    public final int evaluateChecks(Context context, AppContext request) {
        List primaryChecks = this.primaryChecks;
        int size = primaryChecks.size();
        for (int i = 0; i < size; i++) {
            java.lang.Object check = primaryChecks.get(i);
            int result = ((ContextCommand) check).handle(context, request, enabled);
            // Example: if the checks answer 1, 3, then 2, n is 0, 2, then 1, so the loop returns 2
            // at the third check without running any later check.
            int n = result - 1;
            if (n == 1) {
                return 2;
            }
        }
        return 3;
    }

    public final int checkPackages(
            Context context, String packageName) {
        List secondaryChecks = this.secondaryChecks;
        if (secondaryChecks.size() > 0) {
            java.lang.Object check = secondaryChecks.get(0);
            TypeChecks.check(check);
            throw null;
        }
        // An empty secondary list gives the same 3 as evaluateChecks gives when no check matches.
        return 3;
    }
}
