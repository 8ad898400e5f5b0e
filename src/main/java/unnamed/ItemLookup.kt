package unnamed

import de.almelor.project.android.xworks.components.folder.IXwFolder

class ItemLookup(private val items: List<IXwFolder>) : (Int) -> Any? {
    // Content type of each list entry; the item is read but no type is given
    override fun invoke(index: Int): Any? {
        // An index outside the list throws IndexOutOfBoundsException.
        items[index]
        return null
    }
}
