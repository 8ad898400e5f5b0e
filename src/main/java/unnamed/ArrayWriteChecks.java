/*
 * Throws ArrayIndexOutOfBoundsException whose message shows the failed character and its index.
 */
package unnamed;

public final class ArrayWriteChecks {
  public static void throwWriteFailure(int e, long index2) {
    throw new ArrayIndexOutOfBoundsException("Failed writing " + (char) e + " at index " + index2);
  }
}
