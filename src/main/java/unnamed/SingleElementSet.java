/*
 * An immutable set of exactly one non-null element. size is always 1, and contains, hashCode and
 * toString work directly on that element. Both iterators and asList are built around the same
 * single element.
 */
package unnamed;

import java.util.Iterator;

public final class SingleElementSet<E> extends FrozenSet<E> {
   public final transient E element;

   public SingleElementSet(E e) {
      // getClass throws NullPointerException when e is null, so element is never null and the
      // other methods can call it without a check.
      e.getClass();
      this.element = e;
   }

   @Override
   public final boolean contains(final Object target) {
      // Under the equals contract, a null target gives false here rather than an exception.
      return this.element.equals(target);
   }

   @Override
   public final int copyIntoArray(Object[] dst, int offset) {
      // Writes the element to dst[offset] and returns the index just past it.
      dst[offset] = this.element;
      return offset + 1;
   }

   @Override
   public final int hashCode() {
      // This matches the Set hash rule, under which a one-element set's hash equals its element's
      // hash.
      return this.element.hashCode();
   }

   @Override
   public final Iterator<E> iterator() {
      return new SingletonIterator(this.element);
   }

   @Override
   public final ReadOnlyIterator<E> internalIterator() {
      return new SingletonIterator(this.element);
   }

   @Override
   public final ImmutableList2<E> asList() {
      return ImmutableList2.of(this.element);
   }

   @Override
   public final int size() {
      return 1;
   }

   @Override
   public final String toString() {
      // An element whose toString is a is printed as [a].
      return '[' + this.element.toString() + ']';
   }
}
