package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public abstract class MapEntryJoiner {

    /**
     * Appends the entries in the given iterator to the given Appendable.
     *
     * @param appendable The appendable to append to.
     * @param iterator The iterator of the entries to be appended.
     * @param entrySeparator The joiner supplying the separator between consecutive entries in the output.
     * @param keyValueSeparator Not used; keys and values are always separated by {@code " : "}.
     *
     * @return {@code appendable}
     * @throws IOException If appending to appendable failed.
     */
    public static final Appendable appendEntries(Appendable appendable, Iterator iterator, TextJoiner entrySeparator, String keyValueSeparator) throws IOException {

        // The first entry is written without a separator, and later entries get one in front.
        // There is no leading or trailing separator, and an empty iterator leaves appendable
        // unchanged. Each element must be a Map.Entry.
        if (iterator.hasNext()) {

            Map.Entry firstEntry = (Map.Entry) iterator.next();

            appendable.append(TextJoiner.toText(firstEntry.getKey()));
            appendable.append(" : ");
            appendable.append(TextJoiner.toText(firstEntry.getValue()));

            while (iterator.hasNext()) {

                appendable.append(TextJoiner.separatorOf(entrySeparator));

                Map.Entry entry = (Map.Entry) iterator.next();
                appendable.append(TextJoiner.toText(entry.getKey()));
                appendable.append(" : ");
                appendable.append(TextJoiner.toText(entry.getValue()));
            }
        }

        return appendable;
    }
}
