/*
 * Exposes one method returning a long time value, letting callers read time through any
 * implementation.
 */
package unnamed;

public interface Clock2 {

  long getTimeMillis();
}
