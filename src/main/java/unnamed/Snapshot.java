package unnamed;

/**
 * A frozen copy of a Copyable's contents, from which copyWith rebuilds one; it declares no
 * members of its own.
 */
public interface Snapshot {
}
