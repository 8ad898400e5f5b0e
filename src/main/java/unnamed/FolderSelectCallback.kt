package unnamed

import android.os.Handler
import android.os.Looper
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder
import de.almelor.project.android.xworks.components.folder.IXwFolder
import de.almelor.project.android.xworks.intent.model.XwFileIntent
import java.util.Timer
import java.util.TimerTask

/**
 * The tap on a cloud folder of the import sheet: 200 ms later (so the row's selection shows) every
 * file is given that folder and the files are handed on for upload, on the main thread.
 */
class FolderSelectCallback(
    private val uploadFiles: List<XwFileIntent>,
    private val moveCallback: (List<XwFileIntent>, FileAction) -> Unit,
    private val folder: IXwFolder,
) : (IXwFolder) -> Unit {
    fun scheduleUploadToFolder() {
        Timer("SelectUploadMoveTarget", false).schedule(UploadMoveTask(uploadFiles, moveCallback, folder), 200L)
    }

    override fun invoke(selectedFolder: IXwFolder) {
        scheduleUploadToFolder()
    }

    class UploadMoveTask(
        private val moveFiles: List<XwFileIntent>,
        private val moveCallback: (List<XwFileIntent>, FileAction) -> Unit,
        private val targetFolder: IXwFolder,
    ) : TimerTask() {
        override fun run() {
            val cloudFolder = targetFolder as? XwCloudFolder ?: return
            for (intent in moveFiles) {
                intent.setCloudFolder(cloudFolder)
            }
            // the sheet and the activity it hands the files to act on the main thread
            Handler(Looper.getMainLooper()).post { moveCallback.invoke(moveFiles, FileAction.UPLOAD_TO_CLOUD) }
        }
    }
}
