/*
 * Iterates over one value: next and previous run the base class's bounds check, move its index by
 * one and return the same stored value.
 */
package unnamed;

public final class SingleValueListIterator extends IndexedIterator {
   public final Object value;

   public SingleValueListIterator(Object value, int index) {
      super(index, 1);
      this.value = value;
   }

   @Override
   public Object next() {
      this.checkHasNext();
      this.setIndex(this.getIndex() + 1);
      return this.value;
   }

   @Override
   public Object previous() {
      this.checkHasPrevious();
      this.setIndex(this.getIndex() - 1);
      return this.value;
   }
}
