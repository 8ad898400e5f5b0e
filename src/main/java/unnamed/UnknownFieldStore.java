/*
 * Keeps unknown fields as two parallel lists, tags[i] paired with values[i], which every method
 * walks together by index. Each value's type follows its wire type: Long for varint and fixed64,
 * Integer for fixed32, AbstractByteString for length-delimited, and a nested UnknownFieldStore for
 * a group. The size and write methods cast by that rule. A store can be written until
 * makeImmutable; storeField and a merge of a non-empty store check the flag first. Sizing,
 * writing, equality and hashing all follow list order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The unknown fields of one message, as tags with their values, in the order read. */
public final class UnknownFieldStore {
    /**
     * Read-only from construction, so storeField on it throws UnsupportedOperationException.
     */
    public static final UnknownFieldStore DEFAULT_INSTANCE = new UnknownFieldStore(false);

    /**
     * Always the same length as values: storeField and the merges append to both lists together.
     */
    public final List<Integer> tags = new ArrayList<>();
    public final List<Object> values = new ArrayList<>();
    public boolean isMutable;

    public UnknownFieldStore(boolean isMutable) {
        this.isMutable = isMutable;
    }

    public static UnknownFieldStore getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UnknownFieldStore newInstance() {
        return new UnknownFieldStore(true);
    }

    /** A new mutable store with first's fields, then second's. */
    public static UnknownFieldStore mutableCopyOf(UnknownFieldStore first, UnknownFieldStore second) {
        // Neither argument is changed, so either may be immutable; stores of 2 and 3 fields give a
        // copy of 5, with first's fields in front.
        UnknownFieldStore copy = newInstance();
        copy.tags.addAll(first.tags);
        copy.values.addAll(first.values);
        copy.tags.addAll(second.tags);
        copy.values.addAll(second.values);
        return copy;
    }

    public final void storeField(int tag, Object value) {
        // Checked before either list grows, so a refused call leaves both lists as they were.
        checkMutable();
        tags.add(tag);
        values.add(value);
    }

    public final UnknownFieldStore mergeFrom(UnknownFieldStore other) {
        // equals compares contents, so any empty store counts as the default; merging one is a
        // no-op that succeeds even on an immutable store.
        if (other.equals(getDefaultInstance())) {
            return this;
        }
        checkMutable();
        tags.addAll(other.tags);
        values.addAll(other.values);
        return this;
    }

    /**
     * One-way: no method of this class sets the flag back to true.
     */
    public final void makeImmutable() {
        isMutable = false;
    }

    public final void checkMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    public final int getSerializedSize() {
        int size = 0;
        for (int i = 0; i < tags.size(); i++) {
            int tag = tags.get(i);
            int number = WireFormat.getTagFieldNumber(tag);
            Object value = values.get(i);
            // Each case adds the tag size plus the value's bytes; a fixed32 field whose tag takes
            // one byte adds 1 + 4 = 5.
            switch (WireFormat.getTagWireType(tag)) {
                case WireFormat.WIRETYPE_VARINT:
                    size += WireFormat.computeTagSize(number) + WireFormat.computeVarint64Size((Long) value);
                    break;
                case WireFormat.WIRETYPE_FIXED32:
                    size += WireFormat.computeTagSize(number) + 4;
                    break;
                case WireFormat.WIRETYPE_FIXED64:
                    size += WireFormat.computeTagSize(number) + 8;
                    break;
                case WireFormat.WIRETYPE_LENGTH_DELIMITED:
                    size += WireFormat.computeLengthDelimitedSize(number, ((AbstractByteString) value).size());
                    break;
                case WireFormat.WIRETYPE_START_GROUP:
                    // A group is written as a start tag and an end tag of the same field number,
                    // hence the tag size twice, plus the nested fields' own size, computed
                    // recursively.
                    size += WireFormat.computeTagSize(number) * 2 + ((UnknownFieldStore) value).getSerializedSize();
                    break;
                default:
                    throw new IllegalStateException("Invalid wire type " + tag);
            }
        }
        return size;
    }

    /** Size with every field written as a message-set item. */
    public final int getSerializedSizeAsMessageSet() {
        int size = 0;
        for (int i = 0; i < tags.size(); i++) {
            // Each value is cast to AbstractByteString; a store holding any other value type
            // throws ClassCastException here.
            size += WireFormat.computeMessageSetItemSize(WireFormat.getTagFieldNumber(tags.get(i)), ((AbstractByteString) values.get(i)).size());
        }
        return size;
    }

    public final void writeTo(FieldWriter writer) {
        for (int i = 0; i < tags.size(); i++) {
            int tag = tags.get(i);
            int number = WireFormat.getTagFieldNumber(tag);
            Object value = values.get(i);
            switch (WireFormat.getTagWireType(tag)) {
                case WireFormat.WIRETYPE_VARINT:
                    writer.writeInt64(number, (Long) value);
                    break;
                case WireFormat.WIRETYPE_FIXED32:
                    writer.writeFixed32(number, (Integer) value);
                    break;
                case WireFormat.WIRETYPE_FIXED64:
                    writer.writeFixed64(number, (Long) value);
                    break;
                case WireFormat.WIRETYPE_LENGTH_DELIMITED:
                    writer.writeBytes(number, (AbstractByteString) value);
                    break;
                case WireFormat.WIRETYPE_START_GROUP:
                    // Start tag, then the nested fields, then the end tag, which is the shape
                    // mergeOneFieldFrom reads back as a group.
                    writer.writeStartGroup(number);
                    ((UnknownFieldStore) value).writeTo(writer);
                    writer.writeEndGroup(number);
                    break;
                default:
                    throw new IllegalStateException("Invalid wire type " + tag);
            }
        }
    }

    /** Writes every field as a message-set item with its number as the type id. */
    public final void writeAsMessageSetTo(FieldWriter writer) {
        for (int i = 0; i < tags.size(); i++) {
            // The value goes to writeObject as it is; how it is encoded as a message-set item is
            // left to the FieldWriter.
            writer.writeObject(WireFormat.getTagFieldNumber(tags.get(i)), values.get(i));
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UnknownFieldStore)) {
            return false;
        }
        UnknownFieldStore that = (UnknownFieldStore) other;
        // Order matters: the same fields stored in another order are unequal.
        return tags.equals(that.tags) && values.equals(that.values);
    }

    @Override
    public int hashCode() {
        // Built from the same two lists that equals compares, so equal stores hash alike.
        return (17 * 31 + tags.hashCode()) * 31 + values.hashCode();
    }
}
