package unnamed;

import com.google.android.gms.common.api.Scope;

/**
 * Implemented by objects which can supply a {@link Scope}.
 */
public interface ScopeProvider {
  /**
   * Returns the {@link Scope} this object is holding.
   */
  Scope getScope();
}
