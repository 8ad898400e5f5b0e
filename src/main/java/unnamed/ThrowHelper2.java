/*
 * Throws an IllegalArgumentException whose message is the prefix followed directly by the three
 * values with no separators, so ("bad ", 1, 2, 3) gives "bad 123"; fail never returns normally.
 */
package unnamed;

public final class ThrowHelper2 {
  public static void fail(String message, Object value1, Object value2, Object value3) {
    StringBuilder stringBuilder = (new StringBuilder(message)).append(value1);
    stringBuilder = stringBuilder.append(value2);
    throw new IllegalArgumentException(stringBuilder.append(value3).toString());
  }
}
