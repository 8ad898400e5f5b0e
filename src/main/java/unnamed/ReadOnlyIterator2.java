package unnamed;

import java.util.Iterator;

/**
 * Iterator that does not support removal.
 *
 * @param <T> element type
 */
public abstract class ReadOnlyIterator2<T> implements Iterator<T> {

  /**
   * Final, so no subclass can allow removal; this always throws.
   */
  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
