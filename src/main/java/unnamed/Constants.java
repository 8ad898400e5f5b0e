/*
 * Holds two int constants, 1 and 2, and an array listing them in that order.
 */
package unnamed;

public abstract class Constants {
   public static final int FIRST;
   public static final int SECOND;
   public static final int[] PAIR;
   static {
      FIRST = 1;
      SECOND = 2;
      PAIR = new int[]{FIRST, SECOND};
   }
}
