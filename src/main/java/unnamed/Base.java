package unnamed;

/**
 * Marker of the nodes that have children and properties (Node); it declares no members.
 */
public interface Base {
}
