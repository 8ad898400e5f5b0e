package unnamed

import de.almelor.project.android.xworks.components.folder.IXwFolder
import de.almelor.project.android.xworks.intent.model.XwFileIntent

class FolderItemRenderer(private val items: List<IXwFolder>, private val uploadFiles: List<XwFileIntent>,
        private val moveCallback: (List<XwFileIntent>, ImportTarget) -> Unit) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(itemScope: LazyItemScope, index: Int, pi: Composer, executeChanged: Int) {
        renderFolderItem(itemScope, index, pi, executeChanged)
    }

    fun renderFolderItem(itemScope: LazyItemScope, index: Int, pi: Composer, executeChanged: Int) {
        // The flags hold the item scope in bits 1-2 and the index in bits 4-5. Values 4 and 32
        // mean changed, 2 and 16 mean same.
        var dirty = if ((executeChanged and 6) == 0) {
            (if (pi.changed(itemScope)) 4 else 2) or executeChanged
        } else {
            executeChanged
        }
        if ((executeChanged and 0x30) == 0) {
            dirty = dirty or (if (pi.changed(index)) 32 else 16)
        }
        // 146 is 2|16|128. The body is skipped only when these flag bits all report same and
        // nothing forces a run.
        if (pi.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)")
            }
            val folder = items[index]
            pi.startReplaceGroup(62589469)
            val onSelect: ((IXwFolder) -> Unit)?
            // Only selectable folders get a click callback
            if (folder.isSelectable()) {
                pi.startReplaceGroup(62744747)
                // The callback is rebuilt when the files, this folder or moveCallback changes, so
                // each row uploads to its own folder.
                val callbackChanged = pi.changedInstance(uploadFiles) or pi.changedInstance(folder) or pi.changed(moveCallback)
                var callback = pi.rememberedValue()
                if (callbackChanged || callback === Composer.Empty) {
                    callback = FolderSelectCallback(uploadFiles, moveCallback, folder)
                    pi.updateRememberedValue(callback)
                }
                @Suppress("UNCHECKED_CAST")
                onSelect = callback as (IXwFolder) -> Unit
                pi.endReplaceGroup()
            } else {
                pi.startReplaceGroup(63363940)
                pi.endReplaceGroup()
                // Folders that are not selectable pass a null callback.
                onSelect = null
            }
            ImportFileIntentActionView_androidKt.ActionDialogFolderRow(folder, false, onSelect, pi, 48, 0)
            pi.endReplaceGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
            return
        }
        pi.skipToGroupEnd()
    }
}
