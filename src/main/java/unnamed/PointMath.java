/*
 * Declares vector arithmetic: a sum, two time-driven blends between endpoints, a long distance and
 * a float factor.
 */
package unnamed;

public interface PointMath {
   Vector add(Vector first, Vector second);

   Vector lerp(long time, Vector start, Vector end);

   Vector interpolate(long time, Vector start, Vector end);

   long distance(Vector start, Vector end);

   float getFactor();
}
