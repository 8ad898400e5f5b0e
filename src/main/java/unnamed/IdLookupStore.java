/*
 * Contract for finding a Long id by a name string and for registering a ListenerCallback.
 */
package unnamed;

public interface IdLookupStore {
    Long findIdByName(String name);

    void registerListener(ListenerCallback listener);
}
