/*
 * Throws an IllegalArgumentException whose message is the prefix directly followed by both values,
 * so fail never returns normally.
 */
package unnamed;

public final class ThrowHelperSimple {
  public static void fail(String message, Object value1, Object value2) {
    String text = (new StringBuilder(message)).append(value1).append(value2).toString();
    throw new IllegalArgumentException(text);
  }
}
