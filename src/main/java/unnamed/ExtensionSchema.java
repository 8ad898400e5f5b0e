package unnamed;

import java.io.IOException;
import java.util.Map;

/** Access to the extensions of messages. */
public abstract class ExtensionSchema {
    public abstract boolean hasExtension(Settings2 prototype);

    public abstract FieldSet getFieldFor(Object message);

    public abstract void putField(Object message, FieldSet fields);

    public abstract FieldSet getMutableField(Object message);

    public abstract void lockField(Object message);

    public abstract int computeEntrySize(Map.Entry entry);

    public abstract void writeEntry(FieldWriter2 writer, Map.Entry entry);

    /** The extension of the message type with that number, or null when none is registered. */
    public Object findExtensionByNumber(ExtensionRegistry registry, Settings2 defaultInstance, int number) {
        return registry.findExtension(defaultInstance, number);
    }

    /** Reads the message of a message-set item for the extension; it is kept as its bytes. */
    public void parseMessageSetItem(Reader reader, Object extension, ExtensionRegistry registry, FieldSet extensions) throws IOException {
        extensions.setField(extension, reader.readBytes());
    }

    /** Keeps the already read message of a message-set item for the extension. */
    public void parseMessageSetItemBytes(AbstractByteString data, Object extension, ExtensionRegistry registry, FieldSet extensions) throws IOException {
        extensions.setField(extension, data);
    }
}
