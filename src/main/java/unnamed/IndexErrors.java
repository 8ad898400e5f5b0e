/*
 * Throws IndexOutOfBoundsException with prefix, index, separator and size concatenated, so "Index:
 * ", 5, ", Size: ", 3 gives "Index: 5, Size: 3".
 */
package unnamed;

public final class IndexErrors {
   public static void throwIndexOutOfBounds(String prefix, int index, Object separator, int size) {
      prefix = (new StringBuilder(prefix)).append(index).append(separator).append(size).toString();
      throw new IndexOutOfBoundsException(prefix);
   }
}
