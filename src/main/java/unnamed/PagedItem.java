package unnamed;

/**
 * An entry of a composition's pending list: its key, its object key (null when it has none),
 * where it is, and the number of nodes it holds.
 */
public interface PagedItem {
    Object getKey();

    Object getObjectKey();

    int getSize();
}
