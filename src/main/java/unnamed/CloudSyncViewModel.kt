package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import de.almelor.project.android.xworks.components.cloud.cache.CloudFileTable
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** What the move sheet shows: the files being moved and the folders they can go to. */
data class FolderTree(
    val files: List<XwCloudFile> = emptyList(),
    val folders: List<XwCloudFolder> = emptyList(),
)

/**
 * State of the cloud move sheet. refresh reads the moved files and the cloud folders of the
 * signed-in user from the tables; the current folder (and, when folders are moved, their
 * subtrees) is left out or marked so it cannot be chosen.
 */
class CloudSyncViewModel(application: Application) : ViewModel() {
    private val stateHolder = MutableStateFlow(FolderTree())
    val userState: StateFlow<FolderTree> = stateHolder.asStateFlow()
    private val appContext = application.applicationContext

    /** Files and folders are published together, so collectors never see a mix of two loads. */
    fun refresh(parentId: String?, fileIds: Array<String>) {
        viewModelScope.launch {
            val user = BaseApplication.getCurrentUser() ?: return@launch
            val files = withContext(Dispatchers.IO) {
                CloudFileTable().findFilesByIds(BaseApplication.getReadableDatabase2(), fileIds)
            }
            val folders = withContext(Dispatchers.IO) {
                val excluded = if (parentId != null) arrayOf(parentId) + fileIds else fileIds
                CloudFolderTable().listVisibleFolders(user.id, excluded, CLOUD_MODULE_ID, false, appContext)
                    .filterIsInstance<XwCloudFolder>()
            }
            stateHolder.emit(FolderTree(files = files ?: emptyList(), folders = folders))
        }
    }

    companion object {
        const val CLOUD_MODULE_ID = 6L

        /** A factory for ViewModelProvider that builds the model for this application. */
        @JvmStatic
        fun factory(application: Application): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return CloudSyncViewModel(application) as T
            }
        }
    }
}
