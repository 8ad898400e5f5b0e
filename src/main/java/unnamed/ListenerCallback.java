package unnamed;

/**
 * A listener registered with an IdLookupStore; the store keeps it and tells it about changes.
 */
public interface ListenerCallback {
}
