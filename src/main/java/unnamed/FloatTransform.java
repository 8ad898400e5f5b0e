/*
 * Single-method interface that maps one float to another, so a lambda can implement it.
 */
package unnamed;

public interface FloatTransform {
   float apply(float f);
}
