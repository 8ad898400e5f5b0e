/*
 * Keeps string elements that may be stored as String, as byte strings or as UTF-8 byte arrays, and
 * decodes them to String on read. get decodes lazily and writes the decoded String back into the
 * backing list when the bytes are valid UTF-8. getRaw and asUnmodifiableList expose the stored
 * form unchanged. Mutators check mutability before changing anything, and EMPTY is a shared
 * instance frozen at class load.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringArrayList extends AbstractModifiableList
    implements ProtobufList, RandomAccess {

  public static final LazyStringArrayList EMPTY = new LazyStringArrayList();
  static {
    EMPTY.makeImmutable();
    UNMODIFIABLE_EMPTY = EMPTY;
  }

  public static final ProtobufList UNMODIFIABLE_EMPTY;

  public final List list;

  public LazyStringArrayList(int initialCapacity) {
    this(new ArrayList(initialCapacity));
  }

  public LazyStringArrayList() {
    this(10);
  }

  public LazyStringArrayList(ArrayList list) {
    this.list = list;
  }

  @Override
  public CopyableList mutableCopyWithCapacity(int capacity) {
    // A capacity below the current size would drop elements, so it is rejected. Raw elements are
    // copied in their stored form, without decoding.
    if (capacity < size()) {
      throw new IllegalArgumentException();
    }
    ArrayList<Object> newList = new ArrayList<>(capacity);
    newList.addAll(list);
    return new LazyStringArrayList(newList);
  }

  @Override
  public ProtobufList asReadOnly() {
    // A list that is still modifiable is wrapped in a read-only view; a list that is already
    // immutable is returned as is.
    return isModifiable() ? new ListSource(this) : this;
  }

  @Override
  public void add(int index, Object element) {
    // Because of this cast, a non-String element fails with ClassCastException before mutability
    // is checked or the list is changed.
    String s = (String) element;
    ensureMutable();
    list.add(index, s);
    modCount++;
  }

  @Override
  public boolean addAll(int index, Collection c) {
    ensureMutable();
    // When copying from another ProtobufList, directly copy the underlying
    // elements rather than forcing each element to be decoded to the String
    // type.
    Collection<?> collection = c instanceof ProtobufList
        ? ((ProtobufList) c).asUnmodifiableList()
        : c;
    boolean ret = list.addAll(index, collection);
    // modCount is bumped even when nothing was added, for example when the collection is empty.
    modCount++;
    return ret;
  }

  @Override
  public void clear() {
    ensureMutable();
    list.clear();
    modCount++;
  }

  @Override
  public Object get(int index) {
    Object o = list.get(index);
    if (o instanceof String) {
      return (String) o;
    } else {
      if (o instanceof AbstractByteString) {
        AbstractByteString bs = (AbstractByteString) o;
        String s = bs.toStringUtf8();
        // Only valid UTF-8 is cached. Invalid bytes stay in raw form, so getRaw keeps returning
        // the original bytes and every later get decodes them again.
        if (bs.isValidUtf8()) {
          list.set(index, s);
        }
        return s;
      } else {
        byte[] ba = (byte[]) o;
        String s = Utf8.decodeUtf8(ba);
        if (Utf8.isValidUtf8(ba)) {
          list.set(index, s);
        }
        return s;
      }
    }
  }

  @Override
  public Object getRaw(int index) {
    return list.get(index);
  }

  @Override
  public int size() {
    return list.size();
  }

  @Override
  public Object set(int index, Object element) {
    String s = (String) element;
    ensureMutable();
    // Returns the replaced element as a String, decoding it first if it was stored in byte form.
    return asString(list.set(index, s));
  }

  /**
   * Takes a value from the list which may be String, ByteString, or byte[], and
   * returns a String.  If it's already a string, this casts the value.
   */
  public static String asString(Object o) {
    if (o instanceof String) {
      return (String) o;
    } else if (o instanceof AbstractByteString) {
      return ((AbstractByteString) o).toStringUtf8();
    } else {
      return Utf8.decodeUtf8((byte[]) o);
    }
  }

  @Override
  public Object remove(int index) {
    ensureMutable();
    Object o = list.remove(index);
    modCount++;
    // The removed element is decoded, so callers always get a String back whatever form was
    // stored.
    return asString(o);
  }

  @Override
  public boolean addAll(Collection c) {
    return addAll(size(), c);
  }

  /**
   * Returns an unmodifiable view of the underlying elements.
   */
  @Override
  public List asUnmodifiableList() {
    return Collections.unmodifiableList(list);
  }
}
