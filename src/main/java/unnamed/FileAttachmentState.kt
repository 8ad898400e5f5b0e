package unnamed

import de.almelor.project.android.xworks.components.modules.cache.XwModule
import de.almelor.project.android.xworks.intent.model.XwFileIntent
import de.almelor.project.android.xworks.intent.model.XwImportFileIntent

/**
 * Immutable snapshot of the attachment (import) screen: whether the data is loaded, the file
 * intent, the permissions of the mail and cloud modules and the cloud folders to upload to.
 * The offered actions follow from these and are computed once.
 */
data class FileAttachmentState(
    val isDataLoaded: Boolean = false,
    val selectedFileIntent: XwFileIntent? = null,
    val newsModulePermissions: XwModule.Permissions? = null,
    val filesModulePermissions: XwModule.Permissions? = null,
    val remoteFolders: List<*> = emptyList<Any>(),
) {
    private val lazyActions: Lazy<Array<FileAction>> = lazy { computeActions(this) }

    fun isInitialized(): Boolean = isDataLoaded

    fun getIntent(): XwFileIntent? = selectedFileIntent

    fun getFolders(): List<*> = remoteFolders

    fun getFolderList(): List<*> = remoteFolders

    fun getActions(): Array<FileAction> = lazyActions.value

    companion object {
        /**
         * SEND_MAIL is offered only for an import intent whose mail permissions allow create;
         * UPLOAD_TO_CLOUD needs only cloud create permission. Mail comes before cloud; with
         * neither the result is empty.
         */
        @JvmStatic
        fun computeActions(state: FileAttachmentState): Array<FileAction> {
            val actions = ArrayList<FileAction>()
            val mail = state.newsModulePermissions
            if (mail != null && mail.canCreate() && state.selectedFileIntent is XwImportFileIntent) {
                actions.add(FileAction.SEND_MAIL)
            }
            val cloud = state.filesModulePermissions
            if (cloud != null && cloud.canCreate()) {
                actions.add(FileAction.UPLOAD_TO_CLOUD)
            }
            return actions.toTypedArray()
        }
    }
}
