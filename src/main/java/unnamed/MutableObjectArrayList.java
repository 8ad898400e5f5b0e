/*
 * Stores objects in a growable array with an explicit element count, so slots past size are spare
 * capacity. When the array is full, inserts grow it to size*3/2+1, and each change bumps modCount.
 * Mutators call ensureMutable first. The shared EMPTY list is built with isMutable false.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class MutableObjectArrayList extends AbstractMutableList
  implements RandomAccess {

  public Object[] array;

  public int size;

  public static Object[] newArray(int initialCapacity) {
    return new Object[initialCapacity];
  }

  /**
   * Shared zero-length instance, created with isMutable false.
   */
  public static final MutableObjectArrayList EMPTY = new MutableObjectArrayList(new Object[0], 0, false);

  public static MutableObjectArrayList emptyList() {
    return EMPTY;
  }

  public MutableObjectArrayList(Object[] array, int size, boolean isMutable) {
    super(isMutable);
    this.array = array;
    this.size = size;
  }

  @Override
  public MutableObjectArrayList mutableCopyWithCapacity(int capacity) {
    // A capacity below size would lose elements. Extra slots in the copy are null.
    if (capacity < size) {
      throw new IllegalArgumentException();
    }
    Object[] newArray = Arrays.copyOf(array, capacity);
    return new MutableObjectArrayList(newArray, size, true);
  }

  @Override
  public void add(int index, Object element) {
    ensureMutable();

    // index may equal size, which appends.
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }

    if (size < array.length) {
      System.arraycopy(array, index, array, index + 1, size - index);
    } else {
      // Example: a full array of 4 grows to 7, and a zero-length array grows to 1. The prefix and
      // the shifted suffix are copied around the new gap in one pass.
      Object[] newArray = newArray(size * 3 / 2 + 1);
      System.arraycopy(array, 0, newArray, 0, index);
      System.arraycopy(array, index, newArray, index + 1, this.size - index);
      array = newArray;
    }

    array[index] = element;
    size++;
    modCount++;
  }

  @Override
  public Object get(int index) {
    checkIndex(index);
    return array[index];
  }

  public final void checkIndex(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }
  }

  public final String outOfBoundsMessage(int index) {
    return "Index:" + index + ", Size:" + size;
  }

  @Override
  public Object remove(int index) {
    ensureMutable();
    checkIndex(index);
    Object value = array[index];
    // Removing the last element needs no shift.
    if (index < size - 1) {
      System.arraycopy(array, index + 1, array, index, size - index - 1);
    }
    size--;
    modCount++;
    return value;
  }

  @Override
  public Object set(int index, Object element) {
    ensureMutable();
    checkIndex(index);
    Object original = array[index];
    array[index] = element;
    modCount++;
    return original;
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public boolean add(Object element) {
    ensureMutable();
    if (size == array.length) {
      // Same growth rule as insertion: a full array of 10 becomes 16.
      array = Arrays.copyOf(array, size * 3 / 2 + 1);
    }
    array[size++] = element;
    modCount++;
    return true;
  }

}
