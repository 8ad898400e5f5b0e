/*
 * Pairs a label with two property keys made from it, one for a value and one for that value's
 * maximum, and returns them through the MetricKeys getters.
 */
package unnamed;

public final class BoundedMetric implements MetricKeys {
    public final String label;
    public final PropertyKey value;
    public final PropertyKey maximum;

    public BoundedMetric(String label) {
        this.label = label;
        this.value = PropertyKeys.create(label);
        // The maximum key's name is the label plus " maximum", so the label "cpu" gives "cpu
        // maximum".
        this.maximum = PropertyKeys.create(label + " maximum");
    }

    @Override
    public PropertyKey getValue() {
        return this.value;
    }

    @Override
    public PropertyKey getMaximum() {
        return this.maximum;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
