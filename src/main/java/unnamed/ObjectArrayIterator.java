/*
 * Returns the element at the current index, then moves the index two places ahead.
 */
package unnamed;

public final class ObjectArrayIterator extends ArrayMapIterator {
   @Override
   public Object next() {
      Checks3.check(this.isInRange());
      this.setIndex(this.getIndex() + 2);
      return this.getArray()[this.getIndex() - 2];
   }
}
