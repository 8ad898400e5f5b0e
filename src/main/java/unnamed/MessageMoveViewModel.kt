/*
 * Loads messages by uuid and a set of folders on the IO dispatcher, then publishes both together
 * as one MoveState through a read-only StateFlow. FACTORY needs the application stored under
 * creationKey in the creation extras. Each syncPages call launches in viewModelScope, so its work
 * is cancelled when the ViewModel is cleared.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import de.almelor.project.android.xworks.components.authentication.cache.XwUser
import de.almelor.project.android.xworks.components.message.cache.XwMessage
import de.almelor.project.android.xworks.components.messagefolder.cache.XwMessageFolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessageMoveViewModel(application: Application) : ViewModel() {

    private val _uiState = MutableStateFlow(MoveState(emptyList<XwMessage>(), emptyList<XwMessageFolder>()))
    private val appContext: Context = application.applicationContext

    val uiState: StateFlow<MoveState> =  _uiState.asStateFlow()

    companion object {
        // The factory reads the application from the creation extras under this key.
        val creationKey = object : CreationExtras.Key<BaseApplication> {}

        val FACTORY = object : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // checkNotNull throws IllegalStateException when the extras hold no application
                // under creationKey.
                val application = checkNotNull(extras[creationKey])
                return MessageMoveViewModel(application) as T
            }
        }
    }

    fun syncPages(pageNumber: Long, uuids: Array<String>) {
        viewModelScope.launch {
            val user = BaseApplication.getCurrentUser()
            // The two loads run one after the other, not in parallel, and state is emitted only
            // after both finish.
            val uuidsDeferred = storeStringsAsync(uuids)
            // syncPages's pageNumber becomes the folder reference oid, while the page passed is
            // always 1.
            val pagesDeferred = fetchPages(appContext, user, 1, pageNumber)

            val newState = MoveState(
                uuidsDeferred,
                pagesDeferred
            )
            _uiState.emit(newState)
        }
    }

    suspend fun storeStringsAsync(messageUuids : Array<String>): List<XwMessage> {
        return withContext(Dispatchers.IO) {
            MessageTable().getMessagesByUuids(BaseApplication.getReadableDatabase2(), messageUuids) as List<XwMessage>
        }
    }

    suspend fun fetchPages(context: Context, user : XwUser, pageNumber : Long, referenceOid : Long): List<XwMessageFolder> {
        return withContext(Dispatchers.IO) {
            // The reference oid is converted to text and wrapped in a one-element array.
            FolderLoader().loadFolders(user.id, arrayOf(referenceOid.toString()), pageNumber,
                context )
        }
    }
}
