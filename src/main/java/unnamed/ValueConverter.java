/*
 * Single-method interface that turns a ContextMap into an Object result.
 */
package unnamed;

public interface ValueConverter {
  Object convert(ContextMap contextMap);
}
