/*
 * Draws a sheet for moving files between cloud folders. setFileMoveContent puts FileMoveView
 * inside a theme and surface. FileMoveView collects the view model's userState and asks it to
 * refresh for the given folder and items. It lists a sticky header of the files being moved, then
 * one row per folder. The chosen folder is held as a row index, highlighted at once and reported
 * after a timer delay. CloudFolderRow and MoveInfoHeader only draw from their arguments and hold
 * no state of their own.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder
import de.almelor.project.android.xworks.components.folder.IXwFolder
import de.jalrinex.komfortcloud.R
import java.util.Timer
import java.util.TimerTask

/**
 * Shows the move sheet in the compose view: the files being moved and the cloud folders to move
 * them to. A tap on a folder marks it and reports it 200 ms later (on the main thread).
 */
fun setFileMoveContent(
    composeView: ComposeView,
    folderUuid: String?,
    itemUuids: Array<String>,
    viewModel: CloudSyncViewModel,
    onFolderSelected: (IXwFolder) -> Unit,
) {
    // setContent replaces whatever this view showed before, so calling this again rebuilds the
    // sheet and resets the selection.
    composeView.setContent {
        MaterialTheme {
            Surface {
                // FileMoveView calls this lambda from its timer's thread; post queues
                // onFolderSelected on the view's UI thread, so the caller may touch views.
                FileMoveView(folderUuid, itemUuids, viewModel) { folder ->
                    composeView.post { onFolderSelected(folder) }
                }
            }
        }
    }
}

/**
 * The opt-in is needed for stickyHeader, which is marked experimental.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FileMoveView(folderUuid: String?, itemUuids: Array<String>, viewModel: CloudSyncViewModel, onFolderSelected: (IXwFolder) -> Unit) {
    // Each new userState value recomposes the sheet: files feed the header and folders feed the
    // rows.
    val state by viewModel.userState.collectAsState()
    // -1: nothing chosen yet.
    val selectedIndex = remember { mutableIntStateOf(-1) }
    // Loads once for the sheet; an empty result is not asked for again.
    LaunchedEffect(folderUuid, itemUuids.toList()) {
        // The key uses itemUuids.toList() because arrays compare by identity, while lists compare
        // by content. A fresh array with the same uuids therefore does not restart the effect. A
        // change in either key cancels the running refresh and starts a new one.
        viewModel.refresh(folderUuid, itemUuids)
    }
    LazyColumn {
        stickyHeader {
            Column(
                modifier = Modifier.fillMaxWidth().background(colorResource(R.color.colorBackground)),
                verticalArrangement = Arrangement.Top,
            ) {
                MoveInfoHeader(state.files)
                HorizontalDivider(thickness = 0.5.dp, color = colorResource(R.color.colorGray))
            }
        }
        // Selection is tracked by position, not by folder. If a later state reorders or shortens
        // folders, the highlight stays on the same index, e.g. row 3, whichever folder is there
        // now.
        itemsIndexed(state.folders) { index, folder ->
            val selectable = !folder.isProtected && !folder.isReadOnly
            CloudFolderRow(
                folder = folder,
                selected = index == selectedIndex.intValue,
                onSelect = if (!selectable) null else { target ->
                    selectedIndex.intValue = index
                    // Each tap makes its own Timer with a non-daemon thread. The index set just
                    // above highlights the row first, and onFolderSelected runs 200 ms later on
                    // that timer's thread.
                    Timer("SelectCloudMoveTarget", false).schedule(object : TimerTask() {
                        override fun run() {
                            onFolderSelected(target)
                        }
                    }, 200)
                },
            )
        }
    }
}

/** One folder of a cloud folder picker, indented by its level; rows without onSelect are dimmed. */
@Composable
fun CloudFolderRow(folder: IXwFolder, selected: Boolean, onSelect: ((IXwFolder) -> Unit)?) {
    // Only XwCloudFolder carries a level; any other IXwFolder is drawn unindented. Level 2 gives a
    // start padding of 16 + 16 * 2 = 48 dp.
    val level = (folder as? XwCloudFolder)?.level ?: 0
    // clickable comes before background and padding, so the whole row, padding included, takes the
    // tap and shows the ripple.
    val rowModifier = Modifier
        .fillMaxWidth()
        .let { if (onSelect != null) it.clickable { onSelect(folder) } else it }
        .background(if (selected) MaterialTheme.colorScheme.secondaryContainer else colorResource(R.color.colorBackground))
        .padding(start = (16 + 16 * level).dp, end = 16.dp, top = 12.dp, bottom = 12.dp)
    Row(modifier = rowModifier, verticalAlignment = Alignment.CenterVertically) {
        // The icon and the name both switch to the outline colour when onSelect is null, which
        // marks the row as not selectable.
        Icon(
            imageVector = Icons.Filled.Folder,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (onSelect != null) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = folder.name ?: "",
            fontSize = 16.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            color = if (onSelect != null) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.outline,
        )
    }
}

@Composable
private fun MoveInfoHeader(files: List<XwCloudFile>) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon reuses the actionMove string as its content description for accessibility.
        Icon(Icons.Filled.DriveFileMove, stringResource(R.string.actionMove), Modifier.size(24.dp))
        Spacer(modifier = Modifier.width(16.dp))
        Column(modifier = Modifier.fillMaxWidth()) {
            // size > 1 is tested before isNotEmpty, so a single file gets its own name-and-type
            // layout.
            when {
                files.size > 1 -> {
                    // "a, b, c" and the number of files.
                    Text(text = files.joinToString(", ") { it.name ?: "" }, fontSize = 16.sp, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    // Only the count is shown here, e.g. "3"; the names above may be cut off by
                    // the ellipsis.
                    Text(text = files.size.toString(), fontSize = 14.sp, color = MaterialTheme.colorScheme.onSurfaceVariant, overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
                files.isNotEmpty() -> {
                    // A missing type or subtype becomes empty, so a null subtype shows "image/".
                    val file = files.first()
                    Text(text = file.name ?: "", fontSize = 16.sp, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    // e.g. "image/jpeg"
                    Text(text = "${file.type ?: ""}/${file.subtype ?: ""}", fontSize = 14.sp, color = MaterialTheme.colorScheme.onSurfaceVariant, overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
                else -> Text(text = stringResource(R.string.actionMove), fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
