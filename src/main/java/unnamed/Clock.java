/*
 * Returns wall-clock milliseconds since the epoch from System.currentTimeMillis.
 */
package unnamed;

public abstract class Clock {
  public static final long currentTimeMillis() {
    long millis;
    millis = System.currentTimeMillis();
    return millis;
  }
}
