package unnamed;

import java.util.Map;

public final class MapEntryIterator extends ArrayMapIterator {
    public final ArrayBackedMap map;

    public MapEntryIterator(ArrayBackedMap arrayMap) {
        this.map = arrayMap;
    }

    @Override
    public Map.Entry next() {
        // Fails before the index moves when no entry is left.
        Checks3.checkState(isInRange());

        // keys and values are stored side by side, so each entry takes two slots
        setIndex(getIndex() + 2);

        // After the step of 2, index 4 means the key is at slot 2 and the value at slot 3.
        final int keyIndex = getIndex() - 2;
        final int valueIndex = getIndex() - 1;
        return new SimpleEntry2(map, getArray()[keyIndex], getArray()[valueIndex]);
    }
}
