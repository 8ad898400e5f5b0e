package unnamed;

/**
 * Combines three contracts and adds no members of its own.
 */
public interface CompositeBridge extends BridgeContract, FailureListener, BridgeExtension {
}
