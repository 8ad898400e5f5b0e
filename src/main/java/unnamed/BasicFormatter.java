/*
 * Shares one insertion-ordered map from each key to the list of records formatted under it,
 * guarded by the object's monitor. formatSpan appends to a list, decodeSpan reads the newest
 * record in it, and remove takes the whole list out.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the records it formats by key; decoding hands back the kept record for a key, and remove
 * drops and returns the records kept under one.
 */
public final class BasicFormatter implements Formatter {
    private final Map<String, List<SpanRecord>> records = new LinkedHashMap<>();

    @Override
    public synchronized ValueHolder formatSpan(SpanRecord record) {
        List<SpanRecord> list = this.records.get(record.getKey());
        if (list == null) {
            list = new ArrayList<>();
            this.records.put(record.getKey(), list);
        }
        list.add(record);
        return new ValueHolder(record);
    }

    @Override
    public synchronized ValueHolder decodeSpan(SpanRecord record) {
        List<SpanRecord> list = this.records.get(record.getKey());
        // With no list or an empty one, the record passed in is returned; after formatting A and
        // then B under key k, decoding any record with key k yields B.
        return new ValueHolder(list == null || list.isEmpty() ? record : list.get(list.size() - 1));
    }

    @Override
    public boolean isSupported(SpanRecord record) {
        return record.getSpan() != null;
    }

    @Override
    public synchronized List remove(String key) {
        List<SpanRecord> removed = new ArrayList<>();
        // Map keys are unique, so at most one entry matches; an unknown key returns an empty list.
        Iterator<Map.Entry<String, List<SpanRecord>>> iterator = this.records.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<SpanRecord>> entry = iterator.next();
            if (entry.getKey().equals(key)) {
                removed.addAll(entry.getValue());
                iterator.remove();
            }
        }
        return removed;
    }
}
