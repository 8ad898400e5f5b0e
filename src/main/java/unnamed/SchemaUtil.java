package unnamed;

import java.util.Iterator;
import java.util.Map;

/** Merging helpers shared by the schemas. */
public final class SchemaUtil {
    /** Merges other's unknown fields into message's. */
    public static void mergeUnknownFields(UnknownFieldSchema schema, Object message, Object other) {
        Object merged = schema.mergeFields(schema.getFromMessage(message), schema.getFromMessage(other));
        schema.applyToMessage(message, merged);
    }

    /** Copies other's extension values into message's; other's win for the same extension. */
    public static void mergeExtensions(ExtensionSchema schema, Object message, Object other) {
        Iterator<Map.Entry<Object, Object>> entries = schema.getFieldFor(other).iterator();
        if (!entries.hasNext()) {
            return;
        }
        FieldSet extensions = schema.getMutableField(message);
        while (entries.hasNext()) {
            Map.Entry<Object, Object> entry = entries.next();
            extensions.setField(entry.getKey(), entry.getValue());
        }
    }
}
