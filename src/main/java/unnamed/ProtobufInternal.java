package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

public abstract class ProtobufInternal {

  /** The {@code US-ASCII} charset. */
  public static final Charset US_ASCII = Charset.forName("US-ASCII");

  /** The {@code UTF-8} charset. */
  public static final Charset UTF_8 = Charset.forName("UTF-8");

  /** The {@code ISO-8859-1} charset (aka latin-1). */
  public static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");

  /** An empty {@code byte} array. */
  public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

  /** An empty NIO {@code ByteBuffer}. */
  public static final ByteBuffer EMPTY_BYTE_BUFFER = ByteBuffer.wrap(EMPTY_BYTE_ARRAY);

  /** An empty {@link AbstractByteString} (protobuf ByteString). */
  public static final AbstractByteString EMPTY_BYTE_STRING = AbstractByteString.copyFrom(EMPTY_BYTE_ARRAY);

  /** Checks whether an int is a valid enum value. */
  public interface EnumVerifier {
    boolean isValid(int value);
  }

  /** A random-access list that can be made immutable. */
  public interface ProtobufList extends List, RandomAccess {

    boolean isMutable();

    void makeImmutable();

    ProtobufList mutableCopyWithCapacity(int capacity);
  }

  /**
   * Throws a NullPointerException without a message; otherwise returns its argument.
   */
  public static Object checkNotNullValue(Object o) {
    if (o == null) {
      throw new NullPointerException();
    }
    return o;
  }

  public static Object checkNotNullWithMessage(Object o, String message) {
    if (o == null) {
      Preconditions.fail(message);
    }
    return o;
  }

  public static int hashBoolean(boolean b) {
    // These are the same values that Boolean.hashCode uses.
    return b ? 1231 : 1237;
  }

  public static int hashBytes(byte[] bytes) {
    return hashBytesRange(bytes, 0, bytes.length);
  }

  /** Never returns 0; an empty hash is reported as 1. */
  public static int hashBytesRange(byte[] bytes, int offset, int length) {
    // The length seeds the hash, and bytes are added as signed values. Example: {1} gives 1*31+1 =
    // 32.
    int h = updateHash(length, bytes, offset, length);
    return h == 0 ? 1 : h;
  }

  public static int hashLong(long n) {
    // Folds the high 32 bits into the low ones, matching Long.hashCode.
    return (int) (n ^ (n >>> 32));
  }

  /**
   * offset+length must stay within the array, or indexing throws.
   */
  public static int updateHash(int h, byte[] bytes, int offset, int length) {
    for (int i = offset; i < offset + length; i++) {
      h = h * 31 + bytes[i];
    }
    return h;
  }
}
