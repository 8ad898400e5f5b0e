/*
 * Connects a message's unknown-field store to the generic schema used for parsing, merging, sizing
 * and writing. Each Object-typed override casts its arguments and forwards to a typed helper that
 * calls into UnknownFieldStore. Before fields are added, getBuilderFromMessage gives the message a
 * store of its own in place of the shared default instance. merge likewise avoids calling
 * mergeFrom on that default.
 */
package unnamed;

/**
 * Keeps unknown fields in LiteMessageBase.unknownFields. Every Object parameter must be a
 * LiteMessageBase or an UnknownFieldStore, matching the casts below, or a ClassCastException
 * follows.
 */
public class UnknownFieldSetSchema extends UnknownFieldSchema {
    @Override
    public boolean shouldDiscardUnknownFields(Reader reader) {
        // Returning false for every reader makes parsing keep unrecognized fields instead of
        // dropping them.
        return false;
    }

    @Override
    public UnknownFieldStore getFromMessage(Object message) {
        return ((LiteMessageBase) message).unknownFields;
    }

    public void setUnknownFields(Object message, UnknownFieldStore fields) {
        ((LiteMessageBase) message).unknownFields = fields;
    }

    @Override
    public void applyBuilderToMessage(Object message, Object fields) {
        setUnknownFields(message, (UnknownFieldStore) fields);
    }

    @Override
    public UnknownFieldStore getBuilderFromMessage(Object message) {
        UnknownFieldStore unknownFields = getFromMessage(message);

        // Identity comparison: only the shared default instance is replaced, while a store the
        // message already owns is reused as is.
        if (unknownFields == UnknownFieldStore.getDefaultInstance()) {
            // Lazily initialize unknown fields.
            unknownFields = UnknownFieldStore.newInstance();
            // Stored back on the message, so later calls return this same store and fields added
            // to it stay with the message.
            setUnknownFields(message, unknownFields);
        }

        return unknownFields;
    }

    // Wire type 0: varint.
    public void addVarintField(UnknownFieldStore fields, int number, long value) {
        // The tag packs field number and wire type as (number << 3) | type in the protocol buffer
        // wire format; field 5 as a varint gets tag 40.
        fields.storeField(WireFormat.makeTag(number, 0), value);
    }

    // Wire type 5: fixed 32 bit.
    public void addFixed32Field(UnknownFieldStore fields, int number, int value) {
        fields.storeField(WireFormat.makeTag(number, 5), value);
    }

    // Wire type 1: fixed 64 bit.
    public void addFixed64Field(UnknownFieldStore fields, int number, long value) {
        fields.storeField(WireFormat.makeTag(number, 1), value);
    }

    // Wire type 2: length delimited.
    public void addLengthDelimited(
        UnknownFieldStore fields, int number, AbstractByteString value) {
        fields.storeField(WireFormat.makeTag(number, 2), value);
    }

    // Wire type 3: start group.
    public void addGroupField(UnknownFieldStore fields, int number, UnknownFieldStore subFieldSet) {
        fields.storeField(WireFormat.makeTag(number, 3), subFieldSet);
    }

    @Override
    public void addVarint(Object fields, int number, long value) {
        addVarintField((UnknownFieldStore) fields, number, value);
    }

    @Override
    public void addFixed32(Object fields, int number, int value) {
        addFixed32Field((UnknownFieldStore) fields, number, value);
    }

    @Override
    public void addFixed64(Object fields, int number, long value) {
        addFixed64Field((UnknownFieldStore) fields, number, value);
    }

    @Override
    public void addBytes(Object fields, int number, AbstractByteString value) {
        addLengthDelimited((UnknownFieldStore) fields, number, value);
    }

    @Override
    public void addGroup(Object fields, int number, Object subFieldSet) {
        addGroupField((UnknownFieldStore) fields, number, (UnknownFieldStore) subFieldSet);
    }

    /**
     * Gives the same kind of store that getBuilderFromMessage installs when a message still holds
     * the default.
     */
    @Override
    public UnknownFieldStore newBuilder() {
        return UnknownFieldStore.newInstance();
    }

    public UnknownFieldStore merge(UnknownFieldStore destFields, UnknownFieldStore srcFields) {
        // A source equal to the default instance adds nothing, so dest is returned untouched.
        if (UnknownFieldStore.getDefaultInstance().equals(srcFields)) {
            return destFields;
        } else if (UnknownFieldStore.getDefaultInstance().equals(destFields)) {
            // A default destination is shared, so the result is built by mutableCopyOf from both
            // stores rather than by mergeFrom on dest; otherwise the value of dest.mergeFrom is
            // returned.
            return UnknownFieldStore.mutableCopyOf(destFields, srcFields);
        }

        return destFields.mergeFrom(srcFields);
    }

    @Override
    public Object mergeFields(Object destFields, Object srcFields) {
        return merge((UnknownFieldStore) destFields, (UnknownFieldStore) srcFields);
    }

    public int sizeOf(UnknownFieldStore fields) {
        return fields.getSerializedSize();
    }

    /**
     * Gives the size for the message-set form that writeAsMessageSetTo writes; pair each size with
     * its own writer.
     */
    public int messageSetSizeOf(UnknownFieldStore fields) {
        return fields.getSerializedSizeAsMessageSet();
    }

    @Override
    public int getSerializedSize(Object fields) {
        return sizeOf((UnknownFieldStore) fields);
    }

    @Override
    public int getSerializedSizeAsMessageSet(Object fields) {
        return messageSetSizeOf((UnknownFieldStore) fields);
    }

    @Override
    public void makeImmutable(Object message) {
        // Unlike getBuilderFromMessage, this freezes whatever store the message holds, without
        // replacing the default.
        getFromMessage(message).makeImmutable();
    }

    public void setToMessage(Object message, UnknownFieldStore fields) {
        setUnknownFields(message, fields);
    }

    /**
     * Same effect as applyBuilderToMessage: the store is assigned to the message as is, with no
     * copy.
     */
    @Override
    public void applyToMessage(Object message, Object fields) {
        setToMessage(message, (UnknownFieldStore) fields);
    }

    /**
     * Freezes the given store and returns it with no copy, so the builder itself becomes the
     * immutable result.
     */
    public UnknownFieldStore toImmutable(UnknownFieldStore fields) {
        fields.makeImmutable();
        return fields;
    }

    @Override
    public Object buildImmutable(Object fields) {
        return toImmutable((UnknownFieldStore) fields);
    }

    public void writeTo(UnknownFieldStore unknownFields, FieldWriter writer) {
        unknownFields.writeTo(writer);
    }

    public void writeAsMessageSetTo(UnknownFieldStore unknownFields, FieldWriter writer) {
        unknownFields.writeAsMessageSetTo(writer);
    }

    @Override
    public void writeFieldsTo(Object unknownFields, FieldWriter writer) {
        writeTo((UnknownFieldStore) unknownFields, writer);
    }

    @Override
    public void writeFieldsAsMessageSetTo(Object unknownFields, FieldWriter writer) {
        writeAsMessageSetTo((UnknownFieldStore) unknownFields, writer);
    }
}
