/*
 * Compose screen for picking the folder that selected messages are moved into. MessageMoveView
 * reads the view model's uiState, asks it to sync when the folder list is empty, and shows a
 * LazyColumn with a header row followed by one FolderListItem per folder. Tapping an expanded
 * folder highlights its row first, and about 200 ms later the chosen folder is passed to
 * onMoveTargetSelected. MoveInfoHeaderView sums up the messages being moved: a list of senders and
 * a count for several, or sender and subject for one.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DriveFileMove
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.components.folder.IXwFolder
import de.almelor.project.android.xworks.components.message.cache.XwMessage
import java.util.Timer
import kotlin.concurrent.schedule

@Composable
fun MessageMoveView(
    accountId: Long,
    messageIds: Array<String>,
    viewModel: MessageMoveViewModel,
    onMoveTargetSelected: (IXwFolder) -> Unit
) {
    // collectAsState recomposes this view whenever the view model emits a new uiState.
    val state by viewModel.uiState.collectAsState()

    // The highlight is a row position in folderList, not a folder, and -1 means no row is
    // highlighted. It survives recomposition, so if the list is replaced, the highlight stays on
    // the same position.
    var selectedIndex by remember { mutableIntStateOf(-1) }

    // Load the folders if none are there yet
    LaunchedEffect(key1 = state.folderList) {
        // The effect is keyed on the list's value. A later empty list equals the previous empty
        // one, so it does not start the effect again and syncPages is not called a second time.
        if (state.folderList.isEmpty()) {
            viewModel.syncPages(accountId, messageIds)
        }
    }

    LazyColumn {
        // Header: sender(s) and message count
        item {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.colorBackground))
            ) {
                MoveInfoHeaderView(
                    messageList = state.messageList
                )

                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = colorResource(id = R.color.colorGray)
                )
            }
        }

        // folder cards
        val folderList = state.folderList

        // The row index is captured by each click lambda, so selectedIndex matches the row the
        // user tapped.
        itemsIndexed(folderList) { index, folder ->
            val isSelected = (index == selectedIndex)
            // Only expanded folders get a selection callback; collapsed folders pass null to
            // FolderListItem.
            val onFolderSelected: ((IXwFolder) -> Unit)? = if (folder.isExpanded) {
                { selectedFolder: IXwFolder ->
                    selectedIndex = index
                    // Short delay so the selection is visible before the move happens
                    Timer("SelectMessageMoveTarget", false).schedule(200L) {
                        onMoveTargetSelected(selectedFolder)
                    }
                }
            } else null

            FolderListItem(
                folder = folder,
                isSelected = isSelected,
                onFolderSelected = onFolderSelected
            )
        }
    }
}

@Composable
fun MoveInfoHeaderView( messageList: List<XwMessage> ) {
    Row(
        modifier = Modifier
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon's content description comes from the move action string, so screen readers
        // announce the action.
        Icon(
            imageVector = Icons.Filled.DriveFileMove,
            contentDescription = stringResource( id = R.string.actionMove ),
            modifier = Modifier.size(dimensionResource(id = R.dimen.iconSizeMedium))
        )

        Spacer(modifier = Modifier.width(16.dp))

        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // With more than one message, the header shows all senders on one ellipsized line plus
            // a message count.
            if( messageList.size > 1 ) {
                // reduceIndexed starts at element index 1, so every join adds ", ". For example,
                // senders A, B and C become "A, B, C".
                Text(
                    text = messageList.map{ message -> message.firstSender }.reduceIndexed { index, acc, s -> "$acc${ if( index == 0 ) { "" } else { "," }} $s" },
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // messageList.size is passed twice: once to choose the plural form and once as the
                // format argument.
                Text(
                    text = pluralStringResource(
                        id = R.plurals.pluralsMessageF,
                        count = messageList.size,
                        messageList.size
                    ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            } else if( messageList.isNotEmpty() ) {
                // With exactly one message, the header shows its sender and the subject returned
                // by getSubjectTruncated(64).
                Text(
                    text = messageList.first().firstSender,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Text(
                    text = messageList.first().getSubjectTruncated( 64 ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            } else {
                // With an empty message list, the literal texts "{sender}" and "{subject}" are
                // shown.
                Text(
                    text = "{sender}",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                Text(
                    text = "{subject}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp
                )
            }
        }
    }
}
