/*
 * Defines, through abstract methods, how the unknown fields of a message are read, stored, built,
 * merged, sized and written. The one concrete step, mergeOneFieldFrom, drives the add methods. It
 * takes the Reader's current tag and dispatches on its wire type to the matching add call. For a
 * group, it collects the nested fields into a fresh newBuilder() object by calling itself until
 * the end tag arrives. It then freezes that object with buildImmutable and stores it through
 * addGroup.
 */
package unnamed;

import java.io.IOException;

/** Access to the fields of messages that their schema does not know. */
public abstract class UnknownFieldSchema {
    /** Depth at which nested groups are refused, as CodedInputStream's recursionLimit refuses messages. */
    private static final int RECURSION_LIMIT = 100;

    public abstract boolean shouldDiscardUnknownFields(Reader reader);

    public abstract Object getFromMessage(Object message);

    public abstract Object getBuilderFromMessage(Object message);

    public abstract void applyBuilderToMessage(Object message, Object fields);

    public abstract void applyToMessage(Object message, Object fields);

    public abstract void addVarint(Object fields, int number, long value);

    public abstract void addFixed32(Object fields, int number, int value);

    public abstract void addFixed64(Object fields, int number, long value);

    public abstract void addBytes(Object fields, int number, AbstractByteString value);

    public abstract void addGroup(Object fields, int number, Object subFields);

    public abstract Object newBuilder();

    public abstract Object buildImmutable(Object fields);

    public abstract Object mergeFields(Object destFields, Object srcFields);

    public abstract int getSerializedSize(Object fields);

    public abstract int getSerializedSizeAsMessageSet(Object fields);

    public abstract void makeImmutable(Object message);

    public abstract void writeFieldsTo(Object fields, FieldWriter writer);

    public abstract void writeFieldsAsMessageSetTo(Object fields, FieldWriter writer);

    /** Reads the reader's current field into fields; false when it is the end of a group. */
    public final boolean mergeOneFieldFrom(Object fields, Reader reader, int depth) throws IOException {
        // The tag carries both the field number and the wire type; each is split out once here and
        // used by every branch.
        int tag = reader.getTag();
        int number = WireFormat.getTagFieldNumber(tag);
        switch (WireFormat.getTagWireType(tag)) {
            case WireFormat.WIRETYPE_VARINT:
                addVarint(fields, number, reader.readInt64());
                return true;
            case WireFormat.WIRETYPE_FIXED32:
                addFixed32(fields, number, reader.readFixed32());
                return true;
            case WireFormat.WIRETYPE_FIXED64:
                addFixed64(fields, number, reader.readFixed64());
                return true;
            case WireFormat.WIRETYPE_LENGTH_DELIMITED:
                addBytes(fields, number, reader.readBytes());
                return true;
            case WireFormat.WIRETYPE_START_GROUP: {
                // depth counts the enclosing groups: a group met at depth 98 is still read, while
                // one at depth 99 throws, because 99 + 1 reaches the limit of 100.
                if (depth + 1 >= RECURSION_LIMIT) {
                    throw new InvalidProtocolBufferException("Protocol message had too many levels of nesting.");
                }
                Object subFields = newBuilder();
                // The group must close with a tag of the same field number and the end-group wire
                // type.
                int endGroupTag = WireFormat.makeTag(number, WireFormat.WIRETYPE_END_GROUP);
                // Nested fields are read until the reader reports no more fields
                // (Integer.MAX_VALUE) or the recursive call returns false on an end-group tag; all
                // work sits in the condition, so the body is empty.
                while (reader.getFieldNumber() != Integer.MAX_VALUE && mergeOneFieldFrom(subFields, reader, depth + 1)) {
                }
                // After the loop the reader still sits on the tag that stopped it; anything but
                // this group's own end tag is refused.
                if (endGroupTag != reader.getTag()) {
                    throw InvalidProtocolBufferException.invalidEndTag();
                }
                addGroup(fields, number, buildImmutable(subFields));
                return true;
            }
            // Returning false stops the enclosing group's loop, which then checks that this tag
            // matches its field number.
            case WireFormat.WIRETYPE_END_GROUP:
                return false;
            // Any other wire type value is refused.
            default:
                throw new InvalidProtocolBufferException("Protocol message tag had invalid wire type.");
        }
    }
}
