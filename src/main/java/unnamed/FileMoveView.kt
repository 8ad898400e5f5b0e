package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.stickyHeader
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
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
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile
import de.almelor.project.android.xworks.components.folder.IXwFolder
import java.util.Timer
import java.util.TimerTask

@Composable
fun FileMoveView(id: String, ids: Array<String>, viewModel: CloudSyncViewModel, onFolderSelected: (IXwFolder) -> Unit) {
	val uiState = viewModel.userState.collectAsState()
	// -1 means no row is selected. The selection is held by position, so after the list changes it
	// marks whatever folder now sits at that index.
	val selectedIndex = remember { mutableIntStateOf(-1) }
	// Keys on the folder list, so the effect reruns only when the list changes. An empty result
	// equal to the last key does not restart it, so a refresh is asked for once per change.
	LaunchedEffect(getFolderState(uiState).folders) {
		if (getFolderState(uiState).folders.isEmpty()) {
			viewModel.refresh(id, ids)
		}
	}
	LazyColumn {
		buildFolderList(uiState, onFolderSelected, selectedIndex)
	}
}
private fun getFolderState(uiState: State<FolderTree>): FolderTree { return uiState.value }
private fun getSelectedIndex(selectedIndex: MutableIntState): Int { return selectedIndex.intValue }
private fun setSelectedIndex(selectedIndex: MutableIntState, index: Int) { selectedIndex.intValue = index }
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.buildFolderList(uiState: State<FolderTree>, onFolderSelected: (IXwFolder) -> Unit, selectedIndex: MutableIntState) {
	// Stays pinned above the folder rows while they scroll.
	stickyHeader { renderSheetSection(uiState) }
	itemsIndexed(getFolderState(uiState).folders) { index, folder ->
		val selected = index == getSelectedIndex(selectedIndex)
		// Rows that are not expanded get no handler. The handler is kept across recompositions
		// until its index or callback changes.
		val onSelect: ((IXwFolder) -> Unit)? = if (!folder.isExpanded) null else remember(index, onFolderSelected) {
			{ target: IXwFolder ->
				setSelectedIndex(selectedIndex, index)
				// Report the chosen folder after 200 ms from a timer thread
				Timer("SelectMessageMoveTarget", false).schedule(object : TimerTask() {
					override fun run() {
						// This runs on the timer's thread, so the callback must not assume the
						// composition or main thread.
						onFolderSelected(target)
					}
				}, 200)
			}
		}
		FolderListItem(folder, selected, onSelect)
	}
}
@Composable
private fun renderSheetSection(uiState: State<FolderTree>) {
	Column(modifier = Modifier.fillMaxWidth().background(colorResource(R.color.colorBackground)), verticalArrangement = Arrangement.Top) {
		MoveInfoHeaderView(getFolderState(uiState).files)
		Divider(thickness = 0.5.dp, color = colorResource(R.color.colorGray))
	}
}
@Composable
private fun MoveInfoHeaderView(list: List<XwCloudFile>) {
	Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
		Icon(tm3.a(hd2.b.a), stringResource(R.string.actionMove), Modifier.size(dimensionResource(R.dimen.iconSizeMedium)))
		Spacer(modifier = Modifier.width(16.dp))
		Column(modifier = Modifier.fillMaxWidth()) {
			// The size > 1 check comes first, so the next branch handles exactly one file.
			when {
				list.size > 1 -> {
					// Safe for reduce because this branch always has at least two items; ["a",
					// "b", "c"] gives "a, b, c".
					Text(text = list.map { it.name }.reduce { total, next -> "${total}, ${next}" }, fontSize = 16.sp, fontWeight = FontWeight.a(), overflow = TextOverflow.b(), maxLines = 1)
					// The count picks the plural form and also fills the format argument, e.g. 3.
					Text(text = pluralStringResource(R.plurals.pluralsDefaultF, list.size, list.size), fontSize = 14.sp, color = MaterialTheme.colorScheme.y(), overflow = TextOverflow.b(), maxLines = 1)
				}
				list.isNotEmpty() -> {
					Text(text = list.first().name, fontSize = 16.sp, fontWeight = FontWeight.a(), overflow = TextOverflow.b(), maxLines = 1)
					// A type "image" with subtype "jpeg" shows as "image/jpeg".
					Text(text = "${list.first().mimeType}/${list.first().mimeSubtype}", fontSize = 14.sp, color = MaterialTheme.colorScheme.y(), overflow = TextOverflow.b(), maxLines = 1)
				}
				else -> {
					// Placeholder texts shown when no files are given
					Text(text = "{name}", fontSize = 16.sp, fontWeight = FontWeight.a())
					Text(text = "{mimeType}", fontSize = 14.sp, color = MaterialTheme.colorScheme.y())
				}
			}
		}
	}
}
