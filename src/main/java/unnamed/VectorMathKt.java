/*
 * Float helpers for 2-D vectors packed into a long by PackedFloats.pack, covering angles, unit
 * vectors, normalization, polar offsets, a perpendicular, a minimum search, interpolation and a
 * wrap that always lands in range. TAU is set from PI in the static block.
 */
package unnamed;

public abstract class VectorMathKt {
   public static final float PI = 3.1415927F;

   public static final float TAU;
   public static final long ZERO = PackedFloats.pack(0.0f, 0.0f);

   public static final float angleOf(float x, float y) {
      float angle = (float) Math.atan2(y, x);
      // atan2 returns values from -PI to PI, and adding TAU before the remainder moves the result
      // into [0, TAU); for example, (0, -1) gives -PI/2 + TAU = 3PI/2.
      return (angle + TAU) % TAU;
   }

   public static final long unitVectorFromAngle(float angle) {
      return PackedFloats.pack((float) Math.cos(angle), (float) Math.sin(angle));
   }

   public static final long normalized(float x, float y) {
      float length = length(x, y);
      if (length > 0.0F) {
         return PackedFloats.pack(x / length, y / length);
      }
      // For a zero-length vector, the failure is reported and 0L is returned instead of a vector.
      Logger6.report("Required distance greater than zero");
      return 0L;
   }

   public static final float length(float x, float y) {
      return (float) Math.sqrt(x * x + y * y);
   }

   public static final float lengthSquared(float x, float y) {
      return x * x + y * y;
   }

   // Bit 4 of the mask selects the default origin
   public static long offsetByPolarDefault(float radius, float angle, long origin, int mask, Object marker) {
      // When mask has its 4 bit set, the given origin is replaced by ZERO.
      if ((mask & 4) != 0) {
         origin = ZERO;
      }

      return offsetByPolar(radius, angle, origin);
   }

   public static final long offsetByPolar(float radius, float angle, long origin) {
      return PackedVector.plus(PackedVector.times(unitVectorFromAngle(angle), radius), origin);
   }

   public static final long perpendicular(long v) {
      // The vector is turned a quarter turn from +x toward +y, so (x, y) becomes (-y, x); for
      // example, (1, 0) becomes (0, 1) up to the sign of zero.
      return PackedFloats.pack(-PackedVector.getY(v), PackedVector.getX(v));
   }

   public static final float findMinimum(float low, float high, float tolerance, FloatFunction f) {
      // This is a ternary search that expects f to have a single minimum in [low, high]. Each pass
      // keeps two thirds of the interval; for example, with low 0 and high 3 the probes are 1 and
      // 2. The loop stops once the width drops to tolerance or below.
      while(high - low > tolerance) {
         float mid1 = (2.0F * low + high) / 3.0F;
         float mid2 = (2.0F * high + low) / 3.0F;
         if (f.apply(mid1) < f.apply(mid2)) {
            high = mid2;
         } else {
            low = mid1;
         }
      }

      return (low + high) / 2.0F;
   }

   public static final float getPI() {
      return PI;
   }

   public static final float getTAU() {
      return TAU;
   }

   public static final float lerp(float start, float end, float t) {
      // t = 0 gives start and t = 1 gives end exactly, and t is not clamped.
      return (1.0F - t) * start + t * end;
   }

   public static final float wrap(float value, float modulus) {
      // Java's % keeps the sign of the dividend, so modulus is added before the second %; for
      // example, wrap(-1, 360) gives (-1 + 360) % 360 = 359.
      return (value % modulus + modulus) % modulus;
   }
   static {
      TAU = PI * 2.0F;
   }
    public static final float square(float value) {
        return value * value;
    }
}
