/*
 * Answers false to hasExtension for any source; every other operation first null-checks its
 * argument and then executes throw null, which Java turns into a NullPointerException, so the
 * accessors, putField and the entry size and write calls never return normally.
 */
package unnamed;

import java.util.Map;

// Schema for messages that never carry extensions.
public final class EmptyFieldSchema extends ExtensionSchema {
    @Override
    public final FieldSet getFieldFor(Object object) {
        ArgumentChecks.checkNotNull(object);
        throw null;
    }

    @Override
    public final void putField(Object object, FieldSet fields) {
        ArgumentChecks.checkNotNull(object);
        throw null;
    }

    @Override
    public final FieldSet getMutableField(Object object) {
        // Built on getFieldFor, so it raises that same exception before any copy-on-write step
        // runs.
        FieldSet fields = getFieldFor(object);
        if (fields.isImmutable()) {
            fields = fields.clone();
            putField(object, fields);
        }
        return fields;
    }

    @Override
    public final void lockField(Object object) {
        getFieldFor(object).makeImmutable();
    }

    @Override
    public final boolean hasExtension(Settings2 sessionSource) {
        return false;
    }

    @Override
    public final int computeEntrySize(Map.Entry entry) {
        ArgumentChecks.checkNotNull(entry.getKey());
        throw null;
    }

    @Override
    public final void writeEntry(FieldWriter2 fieldWriter2, Map.Entry entry) {
        ArgumentChecks.checkNotNull(entry.getKey());
        throw null;
    }
}
