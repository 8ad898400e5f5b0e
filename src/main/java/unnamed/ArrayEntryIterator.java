package unnamed;

import java.util.AbstractMap.SimpleEntry;
import java.util.Map;

public final class ArrayEntryIterator extends ArrayMapIterator {

    @Override
    public Map.Entry next() {
        Checks.check(isInRange());
        // The index advances first, so the pair sits at index-2 and index-1.
        setIndex(getIndex() + 2);
        // The backing array stores keys and values alternately
        return new SimpleEntry(getArray()[getIndex() - 2], getArray()[getIndex() - 1]);
    }
}
