package unnamed;

import androidx.window.core.Logger;
import androidx.window.core.SpecificationComputer;
import androidx.window.core.VerificationMode;

import kotlin.jvm.functions.Function1;

public final class PendingValueResult extends SpecificationComputer {
    public final String name;
    public final Logger fallback;
    public final Object value;
    public final VerificationMode source;

    public PendingValueResult(Object value, String name, VerificationMode source, Logger fallback) {
        this.value = value;
        this.name = name;
        this.source = source;
        this.fallback = fallback;
    }

    @Override
    public Object compute() {
        return value;
    }

    /**
     * Returns this when data accepts the value; otherwise returns a FailedSpecification that
     * carries the extra string.
     */
    @Override
    public SpecificationComputer require(String extra, Function1 data) {
        // data must return a non-null Boolean, otherwise the cast or the unboxing throws.
        if (((Boolean) data.invoke(value)).booleanValue()) {
            return this;
        }
        return new FailedSpecification(value, name, extra, fallback, source);
    }
}
