package unnamed;

/**
 * Utility for probing the platform for runtime features.
 */

public abstract class ClassProbe {

  /**
   * libcore.io.Memory class, if present, null otherwise.
   */
  public static final Class memoryClass = loadClass("libcore.io.Memory");

  /**
   * Whether Robolectric is on the classpath; not probed when test mode is set.
   */
  public static final boolean robolectricPresent =
      !ClassProbe.testMode && loadClass("org.robolectric.Robolectric") != null;

  /**
   * When set, {@link #isTestEnvironment} returns true.
   */
  public static boolean testMode = false;


  public static Class loadClass(String name) {
    try {
      // Any failure, including errors during linking or initialization, counts as absent.
      return Class.forName(name);
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   * Returns libcore.io.Memory if present, null otherwise.
   */
  public static Class getMemoryClass() {
    return memoryClass;
  }

  /**
   * Returns true if test mode is set, or if libcore.io.Memory is present outside of Robolectric.
   */
  public static boolean isTestEnvironment() {
    // Both fields are fixed at class initialization; changing testMode later affects only the
    // first term.
    return testMode || memoryClass != null && !robolectricPresent;
  }
}
