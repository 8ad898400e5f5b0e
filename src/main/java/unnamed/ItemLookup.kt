package unnamed

import de.almelor.project.android.xworks.components.folder.IXwFolder

/** The lazy-list key of each folder row: the folder's path, so rows keep their state when the list changes. */
class ItemLookup(private val items: List<IXwFolder>) : (Int) -> Any {
    override fun invoke(index: Int): Any = items[index].path ?: index
}
