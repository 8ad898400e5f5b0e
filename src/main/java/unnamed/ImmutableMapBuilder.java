/*
 * Collects key/value pairs into a flat array and builds a RegularImmutableMap from them. Any
 * duplicate-key record present before or after that creation is thrown instead of returning the
 * map.
 */
package unnamed;

import java.util.Arrays;

public final class ImmutableMapBuilder {
	/**
	 * Keys sit at even slots with each value in the next odd slot, so the starting array has room
	 * for 4 pairs.
	 */
	public Object[] entries = new Object[8];

	public int size = 0;

	public DuplicateKeyRecord error;

	public final ImmutableMapBuilder put(Object key, Object value) {
		int nEntries = size + 1;
		Object[] tmpEntries = entries;
		int knownLength = tmpEntries.length;
		// The array grows when 2*(size+1) exceeds its length; for example, the fifth put needs 10
		// slots, which is more than 8.
		if (nEntries * 2 > knownLength) {
			int newLength = ArrayCapacity.expandedCapacity(knownLength, nEntries * 2);
			this.entries = Arrays.copyOf(tmpEntries, newLength);
		}
		EntryChecks.checkEntryNotNull(key, value);

		Object[] currentEntries = this.entries;
		int index = this.size * 2;
		currentEntries[index] = key;
		currentEntries[index + 1] = value;
		++this.size;
		return this;
	}

	public final ImmutableMapBase build() {
		DuplicateKeyRecord duplicate = this.error;
		if (duplicate != null) {
			throw duplicate.toException();
		} else {
			RegularImmutableMap map = RegularImmutableMap.create(this.size, this.entries, this);
			duplicate = this.error;
			if (duplicate != null) {
				throw duplicate.toException();
			} else {
				return map;
			}
		}
	}
}
