/*
 * Time provider that returns System.currentTimeMillis, with a shared instance created lazily.
 */
package unnamed;

/**
 * Time provider based on the system clock.
 */
public class SystemClock2 implements TimeProvider {

  /**
   * Stays null until the first getInstance call creates it.
   */
  public static SystemClock2 instance = null;

  public static SystemClock2 getInstance() {
    if (instance == null) {
      instance = new SystemClock2();
    }

    return instance;
  }

  @Override
  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
