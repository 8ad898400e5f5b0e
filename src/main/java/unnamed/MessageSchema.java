/*
 * Implements the schema for message-set messages, whose content is only unknown fields and
 * extensions. Equality, hashing, size and merging use the unknown-field set, and also the
 * extension set when the default instance has extensions. Reading goes from mergeFromStream to
 * parseMessage, which calls parseField once per top-level field until the input ends or a call
 * returns false. parseField files each message-set item under its extension when the registry
 * knows the type id, and otherwise keeps it as unknown bytes.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public final class MessageSchema implements Schema {
    public final Settings2 defaultInstance;
    public final ExtensionSchema extensionSchema;
    /**
     * Computed once from the default instance; when false, equals, hashCode, getSerializedSize and
     * mergeFrom ignore extensions.
     */
    public final boolean hasExtensions;
    public final UnknownFieldSchema unknownFieldSchema;

    public MessageSchema(UnknownFieldSchema unknownFieldSchema, ExtensionSchema extensionSchema, Settings2 defaultInstance) {
        this.unknownFieldSchema = unknownFieldSchema;
        this.hasExtensions = extensionSchema.hasExtension(defaultInstance);
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }

    private int getUnknownSerializedSize(UnknownFieldSchema schema, Object message) {
        return schema.getSerializedSizeAsMessageSet(schema.getFromMessage(message));
    }

    private void parseMessage(UnknownFieldSchema unknownFieldSchema, ExtensionSchema extensionSchema, Object message, Reader reader, ExtensionRegistry extensionRegistry) throws IOException {
        Object unknownFields = unknownFieldSchema.getBuilderFromMessage(message);
        // Extensions parsed from the stream are added to this mutable set.
        FieldSet extensions = extensionSchema.getMutableField(message);
        try {
            // read until end of input or until a field stops the parse
            while (reader.getFieldNumber() != Integer.MAX_VALUE && parseField(reader, extensionRegistry, extensionSchema, extensions, unknownFieldSchema, unknownFields)) {
            }
        } finally {
            // Runs even when parsing throws, so unknown fields read up to that point are still
            // stored in the message.
            unknownFieldSchema.applyBuilderToMessage(message, unknownFields);
        }
    }

    public static MessageSchema create(UnknownFieldSchema unknownFieldSchema, ExtensionSchema extensionSchema, Settings2 defaultInstance) {
        return new MessageSchema(unknownFieldSchema, extensionSchema, defaultInstance);
    }

    @Override
    public boolean equals(Object message, Object other) {
        // Unknown fields are compared first, and a mismatch returns false without looking at
        // extensions.
        if (!this.unknownFieldSchema.getFromMessage(message).equals(this.unknownFieldSchema.getFromMessage(other))) {
            return false;
        }
        if (this.hasExtensions) {
            return this.extensionSchema.getFieldFor(message).equals(this.extensionSchema.getFieldFor(other));
        }
        return true;
    }

    @Override
    public int hashCode(Object message) {
        int hashCode = this.unknownFieldSchema.getFromMessage(message).hashCode();
        // For example, an unknown-field hash of 7 and an extension hash of 3 give 7 * 53 + 3 =
        // 374.
        return this.hasExtensions ? (hashCode * 53) + this.extensionSchema.getFieldFor(message).hashCode() : hashCode;
    }

    @Override
    public final boolean isInitialized(Object message) {
        // Only the extension set decides initialization; unknown fields are not checked.
        return this.extensionSchema.getFieldFor(message).isInitialized();
    }

    @Override
    public void makeImmutable(Object message) {
        this.unknownFieldSchema.makeImmutable(message);
        this.extensionSchema.lockField(message);
    }

    @Override
    public void mergeFrom(Object first, Object second) {
        SchemaUtil.mergeUnknownFields(this.unknownFieldSchema, first, second);
        if (this.hasExtensions) {
            SchemaUtil.mergeExtensions(this.extensionSchema, first, second);
        }
    }

    @Override
    public Object newInstance() {
        Settings2 instance = this.defaultInstance;
        // Lite messages get a mutable instance directly. Other types go through a builder, and
        // buildPartial skips the required-field check.
        if (instance instanceof LiteMessageBase) {
            return ((LiteMessageBase) instance).newMutableInstance();
        }
        return instance.newBuilderForType().buildPartial();
    }

    public final void writeUnknownFields(UnknownFieldSchema unknownFieldSchema, Object message, FieldWriter writer) {
        unknownFieldSchema.writeFieldsAsMessageSetTo(unknownFieldSchema.getFromMessage(message), writer);
    }

    @Override
    public int getSerializedSize(Object message) {
        int unknownSerializedSize = getUnknownSerializedSize(this.unknownFieldSchema, message);
        return this.hasExtensions ? unknownSerializedSize + this.extensionSchema.getFieldFor(message).getMessageSetSerializedSize() : unknownSerializedSize;
    }

    @Override
    public void writeTo(Object message, FieldWriter writer) {
        Iterator iterator = this.extensionSchema.getFieldFor(message).iterator();
        if (iterator.hasNext()) {
            ArgumentChecks.check(((Map.Entry) iterator.next()).getKey());
            throw null;
        }
        // Reached when the extension set has no entries; the unknown fields are then written in
        // message-set layout.
        writeUnknownFields(this.unknownFieldSchema, message, writer);
    }

    @Override
    public void mergeFromStream(Object message, Reader inputStream, ExtensionRegistry extensionRegistry) throws IOException {
        parseMessage(this.unknownFieldSchema, this.extensionSchema, message, inputStream, extensionRegistry);
    }

    public final boolean parseField(Reader reader, ExtensionRegistry extensionRegistry, ExtensionSchema extensionSchema, FieldSet extensions, UnknownFieldSchema unknownFieldSchema, Object unknownFields) throws IOException {
        int tag = reader.getTag();
        if (tag != WireFormat.MESSAGE_SET_ITEM_TAG) {
            // A tag other than an item start is handled on its own. Wire type 2 (length-delimited)
            // may be an extension keyed by its field number, and any other wire type is skipped.
            if (WireFormat.getTagWireType(tag) != 2) {
                return reader.skipField();
            }
            Object extension = extensionSchema.findExtensionByNumber(extensionRegistry, this.defaultInstance, WireFormat.getTagFieldNumber(tag));
            if (extension == null) {
                // A length-delimited field with no registered extension is kept as an unknown
                // field.
                return unknownFieldSchema.mergeOneFieldFrom(unknownFields, reader, 0);
            }
            extensionSchema.parseMessageSetItem(reader, extension, extensionRegistry, extensions);
            return true;
        }
        AbstractByteString rawBytes = null;
        int typeId = 0;
        Object extension = null;
        // An item holds a type id and a message in either order. This loop reads the item's fields
        // until skipField returns false or the input ends.
        while (reader.getFieldNumber() != Integer.MAX_VALUE) {
            int itemTag = reader.getTag();
            if (itemTag == WireFormat.MESSAGE_SET_TYPE_ID_TAG) {
                typeId = reader.readUInt32();
                extension = extensionSchema.findExtensionByNumber(extensionRegistry, this.defaultInstance, typeId);
            } else if (itemTag == WireFormat.MESSAGE_SET_MESSAGE_TAG) {
                if (extension != null) {
                    extensionSchema.parseMessageSetItem(reader, extension, extensionRegistry, extensions);
                } else {
                    // A message that arrives before its type id, or that has an unregistered one,
                    // is kept as raw bytes.
                    rawBytes = reader.readBytes();
                }
            } else if (!reader.skipField()) {
                break;
            }
        }
        // The field that ended the loop must be the item's end tag, otherwise the data is
        // rejected.
        if (reader.getTag() != WireFormat.MESSAGE_SET_ITEM_END_TAG) {
            throw InvalidProtocolBufferException.invalidEndTag();
        }
        // Buffered bytes are resolved only after the whole item is read. With type id 5 registered
        // they parse into that extension; otherwise they are stored as unknown bytes under 5, or
        // under 0 if no type id field came.
        if (rawBytes != null) {
            if (extension != null) {
                extensionSchema.parseMessageSetItemBytes(rawBytes, extension, extensionRegistry, extensions);
            } else {
                unknownFieldSchema.addBytes(unknownFields, typeId, rawBytes);
            }
        }
        return true;
    }
}
