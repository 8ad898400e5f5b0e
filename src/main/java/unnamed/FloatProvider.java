package unnamed;

/** Provides a float value. */
public interface FloatProvider {
  /**
   * Returns any float; the interface sets no range or caching rule.
   */
  float getValue();
}
