/*
 * Declares an abstract subtype of CloseableResource that adds no members of its own.
 */
package unnamed;

public abstract class BaseTaskViewHolder extends CloseableResource {

}
