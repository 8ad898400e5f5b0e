/*
 * Serves elements by index from a list, passing the list's size at construction and capacity to
 * the base class.
 */
package unnamed;

import java.util.List;

public final class ListBackedSource extends IndexedListIterator {
	public final List list;
	
	@Override
	public final Object elementAt(int index) {
		return this.list.get(index);
	}


	public ListBackedSource(List list, int capacity) {
		super(list.size(), capacity);
		this.list = list;
	}
}
