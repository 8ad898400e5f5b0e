/*
 * Declares a single accessor through which an implementer hands out its Holder.
 */
package unnamed;

public interface Provider3 {
   Holder getHolder();
}
