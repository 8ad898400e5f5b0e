/*
 * Declares copying to a Snapshot and building a Copyable from a given Snapshot.
 */
package unnamed;

public interface Copyable extends Duplicable, Cloneable {
    Snapshot copy();

    Copyable copyWith(Snapshot snapshot);
}
