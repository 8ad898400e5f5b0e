package unnamed

import de.almelor.project.android.xworks.components.folder.IXwFolder

/** The lazy-list content type of each folder row: none is given (rows have no key either, so they go by position). */
class ItemLookup(private val items: List<IXwFolder>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index].let { null }
}
