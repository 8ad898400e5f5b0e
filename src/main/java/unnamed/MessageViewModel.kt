/*
 * Keeps a single UI state flow for a message screen and exposes it read-only. sendMessage starts a
 * coroutine that takes the current user, looks up a message with attachments in the database on
 * the IO dispatcher, then replaces the state with one wrapping the result. formatEventTime is a
 * stateless helper for event date ranges. FACTORY builds the view model from creation extras.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.components.authentication.cache.XwUser
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent
import de.almelor.project.android.xworks.components.message.cache.XwMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessageViewModel(application: Application) : ViewModel() {

    /**
     * Each sendMessage call replaces the whole state with a new MessageViewUiState rather than
     * updating the old one.
     */
    private val uiState = MutableStateFlow(MessageViewUiState())

    val derivedState = uiState.asStateFlow()

    private val appContext = application.applicationContext

    /**
     * Formats the date range of an event according to the [R.string.formatDateTimeDayOfWeekShort] format.
     *
     * @param res The [Resources] to use.
     * @param calendarEvent The [XwCalendarEvent] to format.
     * @return A formatted string.
     */
    fun formatEventTime(res: Resources, calendarEvent: XwCalendarEvent): String {
        return DateFormatter().formatDateTimeRange(
            res,
            R.string.formatDateTimeDayOfWeekShort,
            calendarEvent.startTime,
            calendarEvent.endTime
        )
    }
    
    private suspend fun postMessage(context: Context, user: XwUser, messageText: String): XwMessage? {
        // The database read runs on the IO dispatcher, not the caller's, so the main thread is not
        // blocked.
        return withContext(Dispatchers.IO) {
            val db = BaseApplication.getReadableDatabase2()
            // The lookup is keyed by user id and the given text, and may return null when nothing
            // matches.
            MessageTable().findWithAttachments(db, user.id, messageText)
        }
    }

    fun sendMessage(messageText: String) {
        // The coroutine is cancelled when the view model is cleared, so no state is emitted after
        // that.
        viewModelScope.launch {
            val user = BaseApplication.getCurrentUser()
            val message = postMessage(appContext, user, messageText)
            // The result is emitted even when it is null.
            uiState.emit(MessageViewUiState(message))
        }
    }

    // ViewModel factory
    companion object {
        /**
         * Key under which the caller must place the BaseApplication in the CreationExtras.
         */
        val EXTRAS_KEY = object : CreationExtras.Key<BaseApplication> {}
        val FACTORY = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras
            ): T {
                // checkNotNull throws IllegalStateException if the key is missing, and the
                // unchecked cast assumes modelClass is MessageViewModel.
                return MessageViewModel(checkNotNull(extras[EXTRAS_KEY])) as T
            }
        }
    }
}
