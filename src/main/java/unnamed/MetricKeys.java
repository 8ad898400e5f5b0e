package unnamed;

/**
 * The property keys under which a metric's current value and maximum are stored.
 */
public interface MetricKeys {
    PropertyKey getValue();

    PropertyKey getMaximum();
}
