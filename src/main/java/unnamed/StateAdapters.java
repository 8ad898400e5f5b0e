/*
 * Wraps a MeasureSource in a new SourceMeasurePolicy.
 */
package unnamed;

public abstract class StateAdapters {
    public static final MeasurePolicy asState(MeasureSource source) {
        return new SourceMeasurePolicy(source);
    }
}
