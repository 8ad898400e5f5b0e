/*
 * Bidirectional read-only list iterator in which subclasses supply elements through get and this
 * class keeps the cursor. next reads at the cursor and then advances, while previous steps back
 * first and then reads, so next followed by previous returns the same element.
 */
package unnamed;



public abstract class IndexedListIterator2 extends ReadOnlyListIterator {
	public final int size;
	public int index;

	public IndexedListIterator2(int size, int index) {
		super();

		// With index equal to size, hasNext is false at once and previous returns get(size - 1).
		IndexChecks.checkPositionIndex(index, size, "index");
		this.size = size;
		this.index = index;
	}

	public abstract Object get(final int n);

	@Override
	public final boolean hasNext() {
		return this.index < this.size;
	}

	@Override
	public final boolean hasPrevious() {
		return this.index > 0;
	}

	@Override
	public final Object next() {
		if (this.hasNext()) {
			int current = this.index++;
			return this.get(current);
		} else {
			NoSuchElements.throwEmpty();
			return null;
		}
	}

	@Override
	public final int nextIndex() {
		return this.index;
	}

	@Override
	public final Object previous() {
		if (this.hasPrevious()) {
			return this.get(--this.index);
		} else {
			NoSuchElements.throwEmpty();
			return null;
		}
	}

	@Override
	public final int previousIndex() {
		// Returns -1 at the start, following the ListIterator convention.
		return this.index - 1;
	}
}
