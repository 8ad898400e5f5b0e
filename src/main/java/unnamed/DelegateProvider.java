/*
 * Single-method interface for types that expose a Settings2 delegate through getDelegate.
 */
package unnamed;

public interface DelegateProvider {
    Settings2 getDelegate();
}
