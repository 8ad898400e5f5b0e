/*
 * Range helpers over an Object array slice given by offset and length. The public content methods
 * forward to contentEqualsList, hashRange and toStringRange, which read array[offset] through
 * array[offset + length - 1], while arrayOfNulls, copyOf and the clear methods allocate, resize or
 * null out slots. Nothing here checks bounds, so a slice past the array end fails with the array's
 * own index exception.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class ArrayOpsKt {
  public static final boolean contentEquals(Object[] array, int offset, int length, List other) {
    return contentEqualsList(array, offset, length, other);
  }
  
  public static final int contentHashCode(Object[] array, int offset, int length) {
    return hashRange(array, offset, length);
  }
  
  public static final String contentToString(Object[] array, int offset, int length, Collection collection) {
    return toStringRange(array, offset, length, collection);
  }
  
  public static final Object[] arrayOfNulls(int size) {
    // A negative size is passed to Logger6.illegalArgument with a message instead of being
    // allocated.
    if (size >= 0) {
      return new Object[size];
    } 
    Logger6.illegalArgument("capacity must be non-negative.");
    return null;
  }
  
  public static final Object[] copyOf(Object[] array, int newSize) {
    return Arrays.copyOf(array, newSize);
  }
  
  public static final void clearAt(Object[] array, int index) {
    array[index] = null;
  }
  
  public static final void clearRange(Object[] array, int start, int end) {
    // Clears the half-open range from start to end; when start >= end nothing changes.
    while (start < end) {
      clearAt(array, start);
      start++;
    } 
  }
  
  public static final boolean contentEqualsList(Object[] array, int offset, int length, List other) {
    if (length != other.size())
      return false; 
    for (int index = 0; index < length; index++) {
      if (!Objects2.isEqual(array[offset + index], other.get(index)))
        return false; 
    } 
    return true;
  }
  
  public static final int hashRange(Object[] array, int offset, int length) {
    // Uses the same 31-based scheme as List.hashCode: an empty slice hashes to 1, and a slice
    // holding only null hashes to 31.
    int result = 1;
    for (int index = 0; index < length; index++) {
      Object e = array[offset + index];
      result = result * 31 + ((e != null) ? e.hashCode() : 0);
    } 
    return result;
  }
  
  public static final String toStringRange(Object[] array, int offset, int length, Collection collection) {
    StringBuilder sb = new StringBuilder(length * 3 + 2);
    sb.append("[");
    for (int index = 0; index < length; index++) {
      if (index > 0)
        sb.append(", "); 
      Object e = array[offset + index];
      // An element that is the collection itself prints as a marker, so a collection that holds
      // itself does not recurse into its own toString.
      if (e == collection) {
        sb.append("(this Collection)");
      } else {
        sb.append(e);
      } 
    } 
    return sb.append("]").toString();
  }
}
