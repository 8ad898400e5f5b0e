/*
 * Turns any Comparator into an Ordering by handing compare straight to it. Equality, hash code and
 * string form all come from the wrapped comparator, so two wrappers around equal comparators are
 * equal and hash alike.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Objects;

public final class ComparatorOrdering extends Ordering implements Serializable {
    public final Comparator<Object> comparator;

  public ComparatorOrdering(Comparator<?> comparator) {
    // requireNonNull makes a null argument fail here, when the object is built, instead of at the
    // first compare. The unchecked cast lets any comparator be stored as Comparator<Object>.
    this.comparator = (Comparator<Object>) Objects.requireNonNull(comparator);
  }

  @Override
  public final int compare(Object a, Object b) {
    return comparator.compare(a, b);
  }

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof ComparatorOrdering) {
      ComparatorOrdering that = (ComparatorOrdering) object;
      return this.comparator.equals(that.comparator);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return comparator.hashCode();
  }

  @Override
  public final String toString() {
    return comparator.toString();
  }
}
