/*
 * Renders the RSVP sheet as one LazyColumn: an optional event header, a conflict summary followed
 * by one row per conflicting event, a message field and three answer buttons. When it first enters
 * composition, and again whenever messageUuid changes, it asks the view model to load the
 * invitation. The loaded message arrives through derivedState. Each button passes the message
 * current at tap time to onSubmit, together with the event, its status and the typed text; the
 * message is null if it has not loaded yet.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent
import de.almelor.project.android.xworks.components.message.cache.XwMessage
import de.jalrinex.komfortcloud.R

/**
 * The answer to a calendar invitation in the RSVP sheet: the event and its time, the own events
 * that overlap it, a message to the organizer and the three answers. The invitation message is
 * loaded through the view model; an answer hands message, event, status and message text to
 * onSubmit.
 */
object MessageRsvpScreen {
    @JvmStatic
    @Composable
    fun RsvpContent(
        messageUuid: String,
        event: XwCalendarEvent?,
        conflicts: List<XwCalendarEvent>?,
        viewModel: MessageViewModel,
        onSubmit: (XwMessage?, XwCalendarEvent?, RsvpStatus, String) -> Unit,
    ) {
        // collectAsState recomposes the sheet on each emission. Because state is a delegated
        // property, the button lambdas read its latest value when they are tapped, not when they
        // were composed.
        val state by viewModel.derivedState.collectAsState()
        // rememberSaveable keeps the typed text across recomposition and configuration changes
        // such as rotation. The text starts empty.
        var comment by rememberSaveable { mutableStateOf("") }
        val resources = LocalContext.current.resources

        // The effect is keyed on messageUuid, so the load runs once per uuid instead of on every
        // recomposition.
        LaunchedEffect(messageUuid) {
            viewModel.sendMessage(messageUuid)
        }

        LazyColumn(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            // Without an event the header is omitted, but the buttons still work and pass null as
            // the event.
            if (event != null) {
                item {
                    Column(modifier = Modifier.padding(bottom = 16.dp)) {
                        Text(text = event.summary ?: "", fontSize = 18.sp, fontWeight = FontWeight.Bold)
                        Text(text = viewModel.formatEventTime(resources, event), fontSize = 14.sp)
                    }
                }
            }
            // Null conflicts count as none. With 2 conflicts the plural resource gets 2 as both
            // quantity and format argument, while 0 shows the fixed no-conflict text instead.
            val others = conflicts ?: emptyList()
            item {
                Text(
                    text = if (others.isEmpty()) stringResource(R.string.lblCalendarRsvpNoConflict)
                    else pluralStringResource(R.plurals.pluralsConflictF, others.size, others.size),
                    fontSize = 14.sp,
                    modifier = Modifier.padding(bottom = 8.dp),
                )
            }
            // Each conflict shows its summary, or an empty string, followed by its formatted time.
            items(others) { other ->
                Text(
                    text = "${other.summary ?: ""}, ${viewModel.formatEventTime(resources, other)}",
                    fontSize = 14.sp,
                    modifier = Modifier.padding(vertical = 4.dp),
                )
            }
            item {
                Text(
                    text = stringResource(R.string.lblCalendarRsvpOrganizerMessage),
                    modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                )
                OutlinedTextField(
                    value = comment,
                    onValueChange = { comment = it },
                    placeholder = { Text(text = stringResource(R.string.lblCalendarRsvpOrganizerMessagePlaceholder)) },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            item {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // weight(1f) on every button splits the row width, less the two 8 dp gaps,
                    // into three equal parts.
                    RsvpButton(R.string.lblCalendarRsvpAccept, Modifier.weight(1f)) { onSubmit(state.message, event, RsvpStatus.ACCEPTED, comment) }
                    RsvpButton(R.string.lblCalendarRsvpTentative, Modifier.weight(1f)) { onSubmit(state.message, event, RsvpStatus.TENTATIVE, comment) }
                    RsvpButton(R.string.lblCalendarRsvpDecline, Modifier.weight(1f)) { onSubmit(state.message, event, RsvpStatus.DECLINED, comment) }
                }
            }
        }
    }

    /**
     * label is a string resource id, shown in white at 16 sp.
     */
    @Composable
    private fun RsvpButton(label: Int, modifier: Modifier, onClick: () -> Unit) {
        Button(onClick = onClick, modifier = modifier) {
            Text(text = stringResource(label), color = colorResource(R.color.colorWhite), fontSize = 16.sp)
        }
    }
}
