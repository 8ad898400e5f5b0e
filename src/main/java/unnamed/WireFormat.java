/*
 * Builds protocol buffer field tags and computes how many bytes encoded fields take, with no state
 * of its own. A tag packs the field number above the three low bits that hold the wire type, and
 * getTagWireType and getTagFieldNumber take it apart again. Each size is the varint size of the
 * tag plus that of the payload, or its fixed width; length-delimited fields add a varint length
 * before the bytes. A message-set item is sized as a start and end group tag around a varint type
 * id and a length-delimited message.
 */
package unnamed;

/** Tags and sizes of the protocol buffer wire format. */
public final class WireFormat {
    public static final int WIRETYPE_VARINT = 0;
    public static final int WIRETYPE_FIXED64 = 1;
    public static final int WIRETYPE_LENGTH_DELIMITED = 2;
    public static final int WIRETYPE_START_GROUP = 3;
    public static final int WIRETYPE_END_GROUP = 4;
    public static final int WIRETYPE_FIXED32 = 5;
    public static final int TAG_TYPE_BITS = 3;
    /**
     * Masks the three low bits of a tag, which hold the wire type.
     */
    public static final int TAG_TYPE_MASK = 7;

    public static final int MESSAGE_SET_ITEM = 1;
    public static final int MESSAGE_SET_TYPE_ID = 2;
    public static final int MESSAGE_SET_MESSAGE = 3;
    /**
     * These evaluate to (1<<3)|3 = 11, (1<<3)|4 = 12, (2<<3)|0 = 16 and (3<<3)|2 = 26.
     */
    public static final int MESSAGE_SET_ITEM_TAG = makeTag(MESSAGE_SET_ITEM, WIRETYPE_START_GROUP);
    public static final int MESSAGE_SET_ITEM_END_TAG = makeTag(MESSAGE_SET_ITEM, WIRETYPE_END_GROUP);
    public static final int MESSAGE_SET_TYPE_ID_TAG = makeTag(MESSAGE_SET_TYPE_ID, WIRETYPE_VARINT);
    public static final int MESSAGE_SET_MESSAGE_TAG = makeTag(MESSAGE_SET_MESSAGE, WIRETYPE_LENGTH_DELIMITED);

    public static int makeTag(int fieldNumber, int wireType) {
        return (fieldNumber << TAG_TYPE_BITS) | wireType;
    }

    public static int getTagWireType(int tag) {
        return tag & TAG_TYPE_MASK;
    }

    public static int getTagFieldNumber(int tag) {
        // The unsigned shift keeps the field number non-negative even when the tag's top bit is
        // set.
        return tag >>> TAG_TYPE_BITS;
    }

    /**
     * A varint carries 7 bits per byte, so each test asks whether any bit above 7, 14, 21 or 28 is
     * set; for 300, bits above 7 are set but none above 14, giving 2. Any negative int has its
     * high bits set and falls through to 5.
     */
    public static int computeVarint32Size(int value) {
        if ((value & (~0 << 7)) == 0) return 1;
        if ((value & (~0 << 14)) == 0) return 2;
        if ((value & (~0 << 21)) == 0) return 3;
        if ((value & (~0 << 28)) == 0) return 4;
        return 5;
    }

    public static int computeVarint64Size(long value) {
        int size = 1;
        // Drops 7 bits per pass until at most 7 remain: 127 gives 1 and 128 one pass and 2. The
        // unsigned shift lets a negative long end at 10 bytes rather than loop forever.
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int computeTagSize(int fieldNumber) {
        // Wire type 0 leaves the low bits clear, so the size depends only on the field number:
        // field 15 gives tag 120 and 1 byte, field 16 gives tag 128 and 2 bytes.
        return computeVarint32Size(makeTag(fieldNumber, 0));
    }

    /** A length-delimited field: tag, length and the bytes. */
    public static int computeLengthDelimitedSize(int fieldNumber, int length) {
        return computeTagSize(fieldNumber) + computeVarint32Size(length) + length;
    }

    /** A message-set item: its group tags, the type id and the message. */
    public static int computeMessageSetItemSize(int typeId, int messageLength) {
        // The item's tag is counted twice, once for the start group and once for the end group;
        // type id 5 with a 10-byte message gives 2 + 1 + 1 + (1 + 1 + 10) = 16.
        return computeTagSize(MESSAGE_SET_ITEM) * 2
                + computeTagSize(MESSAGE_SET_TYPE_ID) + computeVarint32Size(typeId)
                + computeLengthDelimitedSize(MESSAGE_SET_MESSAGE, messageLength);
    }

    /** Size of a field by the Java type of its value. */
    public static int computeFieldSize(int fieldNumber, Object value) {
        int tagSize = computeTagSize(fieldNumber);
        if (value instanceof Integer) {
            int v = (Integer) value;
            // A negative int is written sign-extended to 64 bits, which always takes the full 10
            // varint bytes; field 1 with -1 gives 1 + 10 = 11.
            return tagSize + (v >= 0 ? computeVarint32Size(v) : 10);
        }
        if (value instanceof Long) {
            return tagSize + computeVarint64Size((Long) value);
        }
        if (value instanceof Boolean) {
            // A boolean is a one-byte varint, 0 or 1.
            return tagSize + 1;
        }
        if (value instanceof Float) {
            // Float and double are fixed 32-bit and 64-bit fields, so 4 and 8 bytes.
            return tagSize + 4;
        }
        if (value instanceof Double) {
            return tagSize + 8;
        }
        if (value instanceof String) {
            // The length counts UTF-8 bytes, not chars, so a two-byte character such as "é" adds
            // 2.
            return computeLengthDelimitedSize(fieldNumber, ((String) value).getBytes(java.nio.charset.StandardCharsets.UTF_8).length);
        }
        if (value instanceof AbstractByteString) {
            return computeLengthDelimitedSize(fieldNumber, ((AbstractByteString) value).size());
        }
        if (value instanceof byte[]) {
            return computeLengthDelimitedSize(fieldNumber, ((byte[]) value).length);
        }
        // A null value passes none of the instanceof tests and fails here on getClass with a
        // NullPointerException instead.
        throw new IllegalArgumentException("No wire size for " + value.getClass().getName());
    }
}
