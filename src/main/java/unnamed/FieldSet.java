package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The extension values of one message, keyed by extension. Values read from message-set items are
 * kept as their bytes, keyed by their type id.
 */
public final class FieldSet implements Cloneable {
    public LinkedHashMap<Object, Object> fields = new LinkedHashMap<>();
    public boolean isImmutable;

    public final boolean isImmutable() {
        return isImmutable;
    }

    public final void makeImmutable() {
        isImmutable = true;
    }

    public final void setField(Object extension, Object value) {
        if (isImmutable) {
            throw new UnsupportedOperationException();
        }
        fields.put(extension, value);
    }

    public final Object getField(Object extension) {
        return fields.get(extension);
    }

    public final Iterator<Map.Entry<Object, Object>> iterator() {
        return fields.entrySet().iterator();
    }

    /** True when every message value is itself initialized. */
    public final boolean isInitialized() {
        for (Object value : fields.values()) {
            if (value instanceof LiteMessageBase && !((LiteMessageBase) value).isInitialized()) {
                return false;
            }
        }
        return true;
    }

    /** Size of the byte values as message-set items: group start and end, type id, message. */
    public final int getMessageSetSerializedSize() {
        int size = 0;
        for (Map.Entry<Object, Object> entry : fields.entrySet()) {
            if (entry.getKey() instanceof Integer && entry.getValue() instanceof AbstractByteString) {
                size += WireFormat.computeMessageSetItemSize((Integer) entry.getKey(), ((AbstractByteString) entry.getValue()).size());
            }
        }
        return size;
    }

    @Override
    public FieldSet clone() {
        FieldSet copy = new FieldSet();
        copy.fields = new LinkedHashMap<>(fields);
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FieldSet && fields.equals(((FieldSet) other).fields);
    }

    @Override
    public int hashCode() {
        return fields.hashCode();
    }
}
