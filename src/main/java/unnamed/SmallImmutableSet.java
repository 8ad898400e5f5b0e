/*
 * Stores an immutable set in two forms: the elements array keeps iteration order, and a separate
 * open-addressing hash table answers membership. A lookup smears the element's hash, masks it into
 * the table and probes successive slots until it finds an equal element or an empty slot. List
 * views, iteration and array copies read only the first elementCount entries of the elements
 * array. The hash code is stored rather than recomputed.
 */
package unnamed;

import java.util.Iterator;

public final class SmallImmutableSet extends FrozenSet {
   public static final Object[] EMPTY_ELEMENTS = new Object[0];
   /**
    * The empty instance uses one zero-length array for both elements and table, so contains
    * returns false before the mask is ever used.
    */
   public static final SmallImmutableSet EMPTY = new SmallImmutableSet(EMPTY_ELEMENTS, 0, EMPTY_ELEMENTS, 0, 0);
   public final transient Object[] elements;
   public final transient int hashCodeValue;
   public final transient Object[] table;
   /**
    * Applied to every probe index; the table needs at least one null slot, or the loop would never
    * end for an absent candidate.
    */
   public final transient int mask;
   public final transient int elementCount;

   public SmallImmutableSet(Object[] elements, int hashCodeValue, Object[] table, int mask, int elementCount) {
      this.elements = elements;
      this.hashCodeValue = hashCodeValue;
      this.table = table;
      this.mask = mask;
      this.elementCount = elementCount;
   }

   @Override
   public final boolean contains(Object candidate) {
      // Null is never a member, so it is rejected without hashing.
      if (candidate == null) {
         return false;
      } else {
         Object[] hashTable = this.table;
         if (hashTable.length == 0) {
            return false;
         } else {
            int index = Hashing.smear(candidate.hashCode());

            // Linear probing until an empty slot is reached.
            while(true) {
               // Masking on every pass keeps the incremented index inside the masked range.
               index &= this.mask;
               Object element = hashTable[index];
               if (element == null) {
                  return false;
               }

               if (element.equals(candidate)) {
                  return true;
               }

               ++index;
            }
         }
      }
   }

   @Override
   public final int copyIntoArray(Object[] target, int offset) {
      // Copies only the first elementCount entries, so the elements array may be longer than the
      // set; the return value is the next free offset in target.
      System.arraycopy(this.elements, 0, target, offset, this.elementCount);
      return offset + this.elementCount;
   }

   @Override
   public final Object[] getBackingArray() {
      return this.elements;
   }

   @Override
   public final int getEndIndex() {
      return this.elementCount;
   }

   @Override
   public final int getStartIndex() {
      return 0;
   }

   @Override
   public final int hashCode() {
      return this.hashCodeValue;
   }

   @Override
   public final boolean isPartialView() {
      return true;
   }

   @Override
   public final int size() {
      return this.elementCount;
   }

   @Override
   public final ReadOnlyIterator internalIterator() {
      return this.asList().listIterator(0);
   }

   @Override
   public final ImmutableList2 buildAsList() {
      return ImmutableList2.asImmutableList(this.elements, this.elementCount);
   }

   @Override
   public final Iterator iterator() {
      return this.asList().listIterator(0);
   }
}
