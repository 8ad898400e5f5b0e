/*
 * Single-method factory that turns a DualSource into an AnimationStateHolder.
 */
package unnamed;

public interface ViewFactory {
   AnimationStateHolder createView(DualSource source);
}
