/*
 * Adapts a MeasureSource to the MeasurePolicy interface by passing the scope, children and
 * constraints straight through and returning the source's result unchanged.
 */
package unnamed;

import java.util.List;

/**
 * A measure policy that measures through its source.
 */
public final class SourceMeasurePolicy implements MeasurePolicy {
    public final MeasureSource source;

    public SourceMeasurePolicy(MeasureSource source) {
        this.source = source;
    }

    @Override
    public MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
        return this.source.measure(scope, measurables, constraints);
    }
}
