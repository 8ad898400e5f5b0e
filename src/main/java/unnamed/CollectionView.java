package unnamed;

import java.util.Collection;

/**
 * A collection that cannot be changed through this reference.
 */
public interface CollectionView<E> extends Collection<E> {
}
