/*
 * ModuleBinding implementation constructed from a NodeProvider, with no members of its own.
 */
package unnamed;

public final class ProviderAdapter implements ModuleBinding {
    public ProviderAdapter(NodeProvider nodeProvider) {}
}
