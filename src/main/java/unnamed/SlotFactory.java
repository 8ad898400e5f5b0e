package unnamed;

/**
 * The items of a lazy layout: the key and the content type of the item at an index.
 */
public interface SlotFactory {
    Object getKey(int index);

    Object getContentType(int index);
}
