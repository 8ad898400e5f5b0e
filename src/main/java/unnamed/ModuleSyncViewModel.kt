/*
 * Loads one message with its attachments for a mailbox, plus the permissions of up to three
 * modules, from the readable database on the IO dispatcher. It then publishes them together as one
 * MessageAttachmentActionState through a StateFlow. syncModules is the entry point: it runs each
 * lookup in turn inside viewModelScope and emits once all of them finish. The companion factory
 * builds the view model from the application stored under extrasKey in CreationExtras.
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
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable
import de.almelor.project.android.xworks.components.modules.cache.XwModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ModuleSyncViewModel(application: Application) : ViewModel() {
    /**
     * Starts with all four fields null, so observers see an empty state until the first
     * syncModules run emits.
     */
    private val mutableState = MutableStateFlow(MessageAttachmentActionState(null, null, null, null))
    val uiState = mutableState.asStateFlow()

    private val appContext = application.applicationContext

    /**
     * Each call launches its own coroutine and emits a fresh state that replaces the previous one.
     */
    fun syncModules(mailbox: String, modules: List<String>) {
        viewModelScope.launch {
            val user = BaseApplication.currentUser
            val messageSync = fetchMessage(appContext, user, mailbox)
            // Modules are only loaded when their uid was requested
            val signInSync = if (modules.contains("6"))
                fetchModule(appContext, user, "6") else null
            val signUpSync = if (modules.contains("2"))
                fetchModule(appContext, user, "2") else null
            val signOutSync = if (modules.contains("4"))
                fetchModule(appContext, user, "4") else null
            // A uid that was not requested, or whose row is not found, leaves null permissions in
            // its slot.
            mutableState.emit(
                MessageAttachmentActionState(
                    messageSync,
                    signInSync?.permissions,
                    signUpSync?.permissions,
                    signOutSync?.permissions
                )
            )
        }
    }

    /**
     * Runs the table query off the main thread, and the result may be null.
     */
    private suspend fun fetchMessage(context: Context, user: XwUser, mailbox: String): XwMessage? = withContext(Dispatchers.IO) {
        MessageTable().findWithAttachments(
            BaseApplication.getReadableDatabase2(),
            user.id,
            mailbox
        )
    }

    private suspend fun fetchModule(context: Context, user: XwUser, uid: String): XwModule? = withContext(Dispatchers.IO) {
        ModuleTable().findByUid(
            BaseApplication.getReadableDatabase2(),
            uid,
            user.id
        )
    }

    companion object {
        /**
         * Key for looking up the [BaseApplication] instance in a [CreationExtras] instance.
         */
        val extrasKey = object : CreationExtras.Key<BaseApplication> {}
        val viewModelFactory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // checkNotNull throws IllegalStateException when the extras hold no application
                // under extrasKey.
                return ModuleSyncViewModel(
                    checkNotNull(extras[extrasKey])
                ) as T
            }
        }
    }
}
