/*
 * Defines two int slot constants, 0 and 1, reachable through static methods and through a
 * Companion instance whose getters forward to those methods. intEquals compares two such values by
 * plain int equality.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SlotConstants {
   public static final int FIRST = identity(0);
   public static final int SECOND = identity(1);
   /**
    * Companion is created after FIRST and SECOND are set, and its getters read them at call time.
    */
   public static final SlotConstants.Companion Companion = new SlotConstants.Companion((DefaultConstructorMarker) null);

   public static final int first() {
      return FIRST;
   }

   public static final int second() {
      return SECOND;
   }

   public static int identity(int value) {
      return value;
   }

   public static final boolean intEquals(int first, int second) {
      return first == second;
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final int getFirst() {
         return SlotConstants.first();
      }

      public final int getSecond() {
         return SlotConstants.second();
      }

      public Companion() {
      }
   }
}
