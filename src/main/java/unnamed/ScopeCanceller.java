/*
 * Exposes the cancel inherited from ScopeBase as a public final method.
 */
package unnamed;

public final class ScopeCanceller extends ScopeBase {
    public final void cancelScope() {
        cancel();
    }
}
