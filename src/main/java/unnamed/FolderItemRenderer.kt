package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder
import de.almelor.project.android.xworks.components.folder.IXwFolder
import de.almelor.project.android.xworks.intent.model.XwFileIntent

/**
 * One folder row of the import sheet's cloud folder list. Folders that cannot take files
 * (protected or read-only) get no tap handler.
 */
class FolderItemRenderer(
    private val items: List<IXwFolder>,
    private val uploadFiles: List<XwFileIntent>,
    private val moveCallback: (List<XwFileIntent>, FileAction) -> Unit,
) {
    @Composable
    fun Render(index: Int) {
        val folder = items[index]
        val cloudFolder = folder as? XwCloudFolder
        val selectable = cloudFolder == null || (!cloudFolder.isProtected && !cloudFolder.isReadOnly)
        val onSelect: ((IXwFolder) -> Unit)? = if (selectable) {
            remember(uploadFiles, folder, moveCallback) { FolderSelectCallback(uploadFiles, moveCallback, folder) }
        } else {
            null
        }
        CloudFolderRow(folder, false, onSelect)
    }
}
