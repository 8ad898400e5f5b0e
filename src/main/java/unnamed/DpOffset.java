/*
 * Packs an x and a y offset into one long, with x's float bits in the upper 32 bits and y's in the
 * lower 32, and reads them back through Dp.of. Static methods work on the raw long so callers can
 * avoid allocation. A DpOffset instance only boxes that long for equals, hashCode and toString.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DpOffset {
   public static final long ZERO;
   public static final long UNSPECIFIED;
   public static final DpOffset.Companion Companion = new DpOffset.Companion((DefaultConstructorMarker)null);
   public final long packedValue;

   public static long create(long v) {
      return createPacked(v);
   }

   public static float getX(long v) {
      return getDpX(v);
   }

   public static float getY(long v) {
      return getDpY(v);
   }

   public static long createPacked(long v) {
      return v;
   }

   public static final boolean equalsLong(long v, long v1) {
      return v == v1;
   }

   public static final float getDpX(long v) {
      // The arithmetic shift moves the upper word down and the int cast drops the rest, which
      // leaves x's float bits.
      return Dp.of(Float.intBitsToFloat((int)(v >> 32)));
   }

   public static final float getDpY(long v) {
      // Masking keeps only the lower 32 bits, which hold y's float bits; a packed 0 reads back as
      // 0.0 on both axes.
      return Dp.of(Float.intBitsToFloat((int)(4294967295L & v)));
   }

   public static final DpOffset box(long v) {
      return new DpOffset(v);
   }

   public DpOffset(long v) {
      this.packedValue = v;
   }

   public final float getX() {
      return getDpX(this.packedValue);
   }

   public final float getY() {
      return getDpY(this.packedValue);
   }

   public static final long getZero() {
      return ZERO;
   }

   /**
    * Only another DpOffset can match, and values are compared by raw bits, so 0.0 and -0.0 on the
    * same axis are unequal.
    */
   public static boolean equals(long v, Object o) {
      if(o instanceof DpOffset) {
         return v == ((DpOffset)o).unbox();
      } else {
         return false;
      }
   }

   public static int hashCode(long v) {
      return Long.hashCode(v);
   }

   public static String toStringImpl(long v) {
      // This literal is the same one stored in UNSPECIFIED, which prints a fixed label instead of
      // coordinates.
      if(v != 9205357640488583168L) {
         float value = getDpX(v);
         String xText = Dp.toStringImpl(value);
         value = getDpY(v);
         String yText = Dp.toStringImpl(value);
         return "(" + xText + ", " + yText + ")";
      } else {
         return "DpOffset.Unspecified";
      }
   }

   @Override
   public boolean equals(Object v) {
      return equals(this.packedValue, v);
   }

   @Override
   public int hashCode() {
      return hashCode(this.packedValue);
   }

   public final long unbox() {
      return this.packedValue;
   }

   @Override
   public String toString() {
      return toStringImpl(this.packedValue);
   }

   static {
      ZERO = createPacked(0L);
      UNSPECIFIED = createPacked(9205357640488583168L);
   }

   public static final class Companion {
      public Companion() {
      }

      public final long getZero() {
         return DpOffset.getZero();
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
