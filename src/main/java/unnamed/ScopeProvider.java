package unnamed;

/**
 * Implemented by objects which can supply a {@link Scope}.
 */
public interface ScopeProvider {
  /**
   * Returns the {@link Scope} this object is holding.
   */
  Scope getScope();
}
