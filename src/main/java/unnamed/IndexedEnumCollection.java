package unnamed;

import java.util.List;

/**
 * The constants of an enum class as a read-only list in ordinal order.
 */
public interface IndexedEnumCollection<E extends Enum<E>> extends List<E> {
}
