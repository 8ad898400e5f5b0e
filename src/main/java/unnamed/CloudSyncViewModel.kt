package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import de.almelor.project.android.xworks.components.authentication.cache.XwUser
import de.almelor.project.android.xworks.components.cloud.cache.CloudFileTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CloudSyncViewModel(application: Application) : ViewModel() {
    private val stateHolder = MutableStateFlow(FilesState())
    val userState: StateFlow<FilesState> = stateHolder.asStateFlow()
    private val appContext = application.applicationContext

    /**
     * Both lists load one after the other and are published in one emit, so collectors never see
     * cached files paired with an older folder list.
     */
    fun refresh(parentId: String, filterIds: Array<String>) {
        viewModelScope.launch {
            val user = BaseApplication.currentUser
            val cached = fetchCache(filterIds)
            // Throws NullPointerException when no user is signed in, so the coroutine fails before
            // anything is emitted.
            val remote = fetchCloud(appContext, user!!, flags = 6L, folderId = parentId)
            stateHolder.emit(FilesState(files = cached, cloudFiles = remote))
        }
    }
    companion object {
        val CloudSyncViewModelKey = object : CreationExtras.Key<BaseApplication> {}
        val Factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // The factory must be given the application under CloudSyncViewModelKey; without
                // it checkNotNull throws IllegalStateException.
                val application = checkNotNull(extras[CloudSyncViewModelKey])
                @Suppress("UNCHECKED_CAST")
                return CloudSyncViewModel(application) as T
            }
        }
    }
    private suspend fun fetchCache(ids: Array<String>): List<XwGalleryEntry> = withContext(Dispatchers.IO) {
        CloudFileTable().findFilesByIds(BaseApplication.readableDatabase2, ids)
    }
    private suspend fun fetchCloud(context: Context, user: XwUser, flags: Long, folderId: String): List<XwGalleryFolder> = withContext(Dispatchers.IO) {
        CloudFolderTable().listVisibleFolders(user.id, arrayOf(folderId), flags, false, context)
    }
}
