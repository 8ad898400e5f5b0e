/*
 * Loads a user's module permissions and folder list and publishes them through a state flow in two
 * steps. load resolves the module uids, looks up modules "1" and "6", and emits state with the
 * locally stored folders; then it runs a cloud sync and emits again with the re-read folders.
 * Database and sync work runs on Dispatchers.IO inside viewModelScope, so it is cancelled when the
 * ViewModel is cleared. Instances are built by the companion factory, which takes the Application
 * from the creation extras.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import de.almelor.project.android.xworks.components.authentication.cache.XwUser
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable
import de.almelor.project.android.xworks.components.modules.cache.XwModule
import de.almelor.project.android.xworks.intent.model.XwFileIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel that loads module permissions and folder lists into [uiState].
 */
class AccountViewModel(application: Application) : ViewModel() {

    /**
     * The initial state has false as its first argument and no permissions or folders; both
     * emissions from load pass true instead.
     */
    private val _uiState = MutableStateFlow(FileAttachmentState(false, null, null, null, emptyList<Any>()))
    val uiState: StateFlow<FileAttachmentState> = _uiState.asStateFlow()

    private val appContext = application.applicationContext
    /**
     * Lazy, so the ViewHost is only created the first time a sync actually runs.
     */
    private val repository by lazy { ViewHost(appContext) }
    fun load(selectedIntents: List<XwFileIntent>?, allowedModules: List<String>) {
        viewModelScope.launch {
            val user = BaseApplication.currentUser
            val moduleUids = mutableListOf<String>()
            // An empty allowedModules list falls back to every module uid stored for the user, so
            // modules "1" and "6" then only count if the database lists them.
            if (allowedModules.isEmpty()) {
                moduleUids.addAll(fetchModules(user))
            } else {
                moduleUids.addAll(allowedModules)
            }

            val newsSize = if ("1" in moduleUids) fetchModule(user, "1") else null
            val filesSize = if ("6" in moduleUids) fetchModule(user, "6") else null
            // Folders are read only when module "6" exists and grants create permission; otherwise
            // the state carries an empty list.
            val cached = if (filesSize?.permissions?.canCreate == true)
                downloadModule(appContext, user, filesSize.id)
            else emptyList<Any>()
            val firstIntent = selectedIntents?.let { CollectionUtils3.first(it) }

            // First push the locally stored folders.
            _uiState.emit(
                FileAttachmentState(true, firstIntent, newsSize?.permissions, filesSize?.permissions, cached)
            )

            // Then sync with the cloud and push the updated folders.
            val refreshed = if (filesSize?.permissions?.canCreate == true)
                // The sync happens after the first emit, so the UI can show cached folders while
                // it runs; without create permission no sync runs and the same empty list is
                // emitted twice.
                syncModule(appContext, user, filesSize.id)
            else emptyList<Any>()
            _uiState.emit(
                FileAttachmentState(true, firstIntent, newsSize?.permissions, filesSize?.permissions, refreshed)
            )
        }
    }

    // ── DB helpers ─────

    private suspend fun fetchModules(user: XwUser): List<String> =
        withContext(Dispatchers.IO) {
            ModuleTable().getUidsForUser(BaseApplication.getReadableDatabase2(), user.id)
        }

    private suspend fun fetchModule(user: XwUser, uid: String): XwModule? =
        withContext(Dispatchers.IO) {
            ModuleTable().findByUid(BaseApplication.getReadableDatabase2(), uid, user.id)
        }

    private suspend fun downloadModule(appContext: Context, user: XwUser, moduleId: Long): List<*> =
        withContext(Dispatchers.IO) {
            CloudFolderTable().listVisibleFolders(user.id, emptyArray<String>(), moduleId, false, appContext)
        }

    private suspend fun syncModule(appContext: Context, user: XwUser, moduleId: Long): List<*> =
        withContext(Dispatchers.IO) {
            // Runs the cloud sync synchronously, then reads the updated list.
            CloudFolderSyncTask(repository, null, true).call()
            CloudFolderTable().listVisibleFolders(user.id, emptyArray<String>(), moduleId, false, appContext)
        }

    companion object {
        /**
         * Lookups match this exact key instance, so callers must store the Application under this
         * object.
         */
        val factoryKey: CreationExtras.Key<BaseApplication> = object : CreationExtras.Key<BaseApplication> {}

        val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(
                modelClass: Class<T>, extras: CreationExtras
            ): T {
                // Throws IllegalStateException when the extras lack factoryKey.
                val app = checkNotNull(extras[factoryKey])
                @Suppress("UNCHECKED_CAST")
                return AccountViewModel(app) as T
            }
        }
    }
}
