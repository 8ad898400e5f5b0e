/*
 * Shared empty instances: a MutableLongList with capacity zero and a zero-length long array;
 * getEmptyLongs returns the same array on every call.
 */
package unnamed;

import androidx.collection.MutableLongList;

public abstract class Empty {
   public static final MutableLongList EMPTY;
   public static final long[] EMPTY_LONGS;

   static {
      EMPTY = new MutableLongList(0);
      EMPTY_LONGS = new long[0];
   }

   public static final long[] getEmptyLongs() {
      return EMPTY_LONGS;
   }
}
