package unnamed;

/**
 * The element count is read from the list once at construction, so later size changes are not
 * reflected.
 */
public final class ListBackedSource extends IndexedListIterator {
	public final ItemList list;
	
	@Override
	public final Object elementAt(int index) {
		return this.list.get(index);
	}


	public ListBackedSource(ItemList list, int capacity) {
		super(list.size(), capacity);
		this.list = list;
	}
}
