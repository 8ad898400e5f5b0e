package unnamed;

/**
 * A position in the slot table of a composition that stays valid while groups are inserted and
 * removed before it.
 */
public interface GroupAnchor {
}
