package unnamed

import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder
import de.almelor.project.android.xworks.components.folder.IXwFolder
import de.almelor.project.android.xworks.intent.model.XwFileIntent
import java.util.Timer
import java.util.TimerTask

class FolderSelectCallback(private val uploadFiles: List<XwFileIntent>,
        private val moveCallback: (List<XwFileIntent>, ImportTarget) -> Unit,
        private val folder: IXwFolder) : (IXwFolder) -> Unit {
    fun scheduleUploadToFolder(selectedFolder: IXwFolder) {
        // Uses the folder this callback was created for, not the passed one
        Timer("SelectUploadMoveTarget", false).schedule(UploadMoveTask(uploadFiles, moveCallback, folder), 200L)
    }

    override fun invoke(selectedFolder: IXwFolder) {
        scheduleUploadToFolder(selectedFolder)
    }

    class UploadMoveTask(private val moveFiles: List<XwFileIntent>,
            private val moveCallback: (List<XwFileIntent>, ImportTarget) -> Unit,
            private val targetFolder: IXwFolder) : TimerTask() {
        override fun run() {
            for (intent in moveFiles) {
                // Every file gets the target folder before moveCallback is called. A folder that
                // is not an XwCloudFolder throws ClassCastException here, before any callback.
                intent.setCloudFolder(targetFolder as XwCloudFolder)
            }
            moveCallback.invoke(moveFiles, ImportTarget.UPLOAD_TO_CLOUD)
        }
    }
}
